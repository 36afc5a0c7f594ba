/*
 * Wraps the image loader to fetch remote images into views, bitmap targets or callbacks, and
 * composes bitmaps on a canvas. Drawable requests go through applyDefaultOptions so every variant
 * is cached on disk, while bitmap requests skip those options. The composition helpers each return
 * a new ARGB_8888 bitmap the size of the background, so callers can chain them. overlayQrCode
 * writes a QR image to a fixed file and decodes it back before overlaying it. loadAvatar answers
 * its callback with a scaled bitmap on success, on failure and on an empty address.
 */
package com.ch.xiaolonglong.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.android.base.glide.ImageLoader;
import com.android.base.glide.RoundTransformation;
import com.android.base.helper.StorageHelper;
import com.android.base.util.StringUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.dtr.zxing.encode.QrCodeEncoder;

import java.io.File;

public class ImageUtils {
    /**
     * 基础图片请求：统一加上缓存策略
     */
    public static RequestBuilder<Drawable> requestImage(Fragment fm, String url) {
        return applyDefaultOptions(ImageLoader.with(fm).load(url));
    }

    public static void loadImage(Fragment fm, String url, ImageView imageView, boolean enableAnim) {
        // No request is started for a fragment that is detached or not attached to an activity.
        if (fm == null || fm.isDetached() || fm.getActivity() == null) return;
        RequestBuilder<Drawable> builder = requestImage(fm, url);
        // With animation off, the default transition is dropped and the image is shown as soon as
        // it is ready.
        if (!enableAnim) builder = builder.apply(new RequestOptions().dontAnimate());
        builder.into(imageView);
    }

    /**
     * Unlike the fragment overload, this one makes no lifecycle check, so the caller must pass a
     * usable context.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean enableAnim) {
        RequestBuilder<Drawable> builder = requestImage(context, url);
        if (!enableAnim) builder = builder.apply(new RequestOptions().dontAnimate());
        builder.into(imageView);
    }

    /**
     * 基础图片请求：统一加上缓存策略
     */
    public static RequestBuilder<Drawable> requestImage(Context context, String url) {
        return applyDefaultOptions(ImageLoader.with(context).load(url));
    }

    public static void intoBitmapTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        // Bitmap requests bypass applyDefaultOptions, so the disk cache strategy stays at the
        // loader's default.
        ImageLoader.with(context).asBitmap().load(url).into(target);
    }

    private static RequestBuilder<Drawable> applyDefaultOptions(RequestBuilder<Drawable> requestBuilder) {
        // DiskCacheStrategy.ALL caches both the original data and the transformed result on disk.
        return requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void downloadBitmap(Activity context, String url, SimpleTarget<Bitmap> target) {

        if (context == null) {
            return;
        }
        // isDestroyed exists only from API 17, so on API 16 and older the finishing flag is the
        // only check; in either case no load starts for a dead activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (context.isDestroyed()) return;
        } else if (context.isFinishing()) return;
        ImageLoader.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    public static Bitmap overlayBitmap(Bitmap bgBitmap,
                                       Bitmap icon,
                                       float iconX,
                                       float iconY) {

        // Returns null rather than throwing when either input is missing, so callers must handle a
        // null result.
        if (bgBitmap == null || icon == null) return null;
        Bitmap contentBitmap;
        //画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        //将底图画入
        contentBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The result keeps the background's width and height, and any part of the icon past the
        // edges is clipped; for example, a 105x105 icon at (80, 75) on a 720x1280 background
        // covers x 80 to 185 and y 75 to 180.
        Canvas canvas = new Canvas(contentBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, paint);

        //将图片画入
        canvas.drawBitmap(icon, iconX, iconY, paint);
        canvas.save();
        canvas.restore();
        return contentBitmap;
    }

    public static Bitmap drawTextOnBitmap(Bitmap bgBitmap, String text, float startX, float startY, Paint paint){
        // This sets the flags on the caller's Paint, so the change stays on that object after the
        // call; the same paint also draws the background.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Bitmap contentBitmap;

        //将底图画入
        contentBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // startY is the text baseline, not its top, so the glyphs extend above that y.
        Canvas canvas = new Canvas(contentBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, paint);

        //将文字画入
        canvas.drawText(text, startX, startY, paint);
        canvas.save();
        canvas.restore();
        return contentBitmap;
    }

    /**
     * 根据给定的宽和高进行拉伸
     *
     * @param origin    原图
     * @param newWidth  新图的宽
     * @param newHeight 新图的高
     * @return new Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is target size over source size; a 260x130 origin scaled to 130x130
        // gives nw = 0.5 and nh = 1.0, so the aspect ratio is not kept.
        float nw = ((float) newWidth / width);
        float nh = ((float) newHeight / height);
        matrix.postScale(nw, nh);
        // The final true turns on filtering for smoother resampling.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    public static String createQrCodeFile(String text, int width, int height) {
        // A zero size falls back to 220 pixels; a negative value passes through unchanged.
        if (width == 0) width = 220;
        if (height == 0) height = 220;
        String folderPath = StorageHelper.of(App.getInstance()).getRootDir().getPath() + File.separator + "qrImage";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            // mkdir creates only the last path segment, so the storage root must already exist.
            folder.mkdir();
        }
        // Every call writes to the same file name, so a later call overwrites the previous QR
        // image.
        String uri = folderPath + File.separator + "qrImage.jpg";
        boolean success = QrCodeEncoder.createQrImage(text, width, height, uri);
        return success ? uri : null;
    }

    /**
     * 将一个二维码叠加到bitmap上
     */
    public static Bitmap overlayQrCode(Bitmap bitmap, String text, int size, int startX, int startY) {
        String uri = createQrCodeFile(text, size, size);
        Bitmap qrcodeBitmap = BitmapFactory.decodeFile(uri);
        // The square QR image is drawn with its top-left corner at (startX, startY) on the given
        // bitmap.
        return overlayBitmap(bitmap, qrcodeBitmap, startX, startY);
    }

    /**
     * 处理头像：下载并缩放，失败或地址为空时使用默认头像
     */
    public static void loadAvatar(String avatarUrl, final int width, final int height, AvatarCallback callback) {
        // An empty or missing address skips the network and goes straight to the default avatar.
        if (StringUtils.isNotEmpty(avatarUrl)) {
            // The request uses the application context, so it is not tied to any screen's
            // lifecycle; RoundTransformation is applied before the result is scaled to width x
            // height.
            ImageLoader.with(App.getInstance())
                    .asBitmap()
                    .load(avatarUrl)
                    .apply(new RequestOptions().transform(new RoundTransformation(30)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            callback.onAvatarDownloaded(scaleBitmap(bitmap, width, height));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // On failure the bundled default avatar is used at the same size, so
                            // the callback still receives a bitmap.
                            super.onLoadFailed(errorDrawable);
                            Bitmap bitmap = BitmapFactory.
                                    decodeResource(App.getInstance().getResources(), R.mipmap.default_avatar);
                            callback.onAvatarDownloaded(scaleBitmap(bitmap, width, height));
                        }
                    });
        } else {
            Bitmap bitmap = BitmapFactory.
                    decodeResource(App.getInstance().getResources(), R.mipmap.default_avatar);
            callback.onAvatarDownloaded(scaleBitmap(bitmap, width, height));
        }

    }

    /**
     * Receives the final avatar, already scaled to the requested width and height.
     */
    public interface AvatarCallback {

        void onAvatarDownloaded(Bitmap bitmap);
    }
}
