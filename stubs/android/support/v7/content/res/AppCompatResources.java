// Stand-in for the appcompat library's android.support.v7.content.res.AppCompatResources (Glide's
// resource drawable decoding); the framework loads vector drawables itself on this API level.
package android.support.v7.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {

    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
