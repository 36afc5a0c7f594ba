package com.android.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide: picks the request manager for a context or a fragment.
 */
public class ImageLoader {
    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    /**
     * Requests follow the lifecycle of the given context; with the application context they run
     * until cleared.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    /**
     * Support fragments of this library version have no child fragment manager, so a fragment's
     * requests follow its activity's lifecycle. The fragment must be attached.
     */
    public static ImageLoader with(Fragment fragment) {
        // getActivity() is null once detached.
        return new ImageLoader(Glide.with(fragment.getActivity()));
    }

    /** A drawable request, to be given a model with load(). */
    public RequestBuilder<Drawable> request() {
        return manager.asDrawable();
    }

    public RequestBuilder<Drawable> load(String url) {
        return manager.load(url);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return manager.asBitmap();
    }
}
