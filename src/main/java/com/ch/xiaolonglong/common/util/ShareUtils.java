/*
 * Builds a personal invitation image and either sends it to a chat app or hands it to a caller.
 * shareToPlatform fetches the user's account, copies its avatar, id, nickname and the share link
 * into a ShareInfo, then calls shareImage. That loads the avatar and picks a background, either
 * the remote bgimage or a bundled asset. drawShareCard then layers the avatar, nickname, invite
 * code and a QR code of the link onto the background. The finished bitmap goes to the callback
 * when one is given; otherwise it is saved as a PNG and sent with an explicit ACTION_SEND intent.
 */
package com.ch.xiaolonglong.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.android.base.controller.BaseController;
import com.android.base.helper.AppHelper;
import com.android.base.helper.StorageHelper;
import com.android.base.helper.ToastHelper;
import com.android.base.callback.Callback;
import com.android.base.util.IoHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.ShareInfo;
import com.ch.xiaolonglong.remote.model.VmAccount;
import com.ch.xiaolonglong.utils.AppFileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 分享的帮助类
 */
public class ShareUtils {

    /**
     * platform selects a share type: "wechat" gives 1, "qq" gives 3 and "qzone" gives 4, and any
     * other value does nothing; the app-installed check runs before any image work.
     */
    public static void shareToPlatform(final BaseController controller, final String platform, final String shareTitle, final String shareUrl) {
        UserApi.getInstance()
                .fetchHomepage()
                .subscribe(new BaseObserver(null) {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast to VmAccount, and a null account ends the share
                        // without any message.
                        handleAccount((VmAccount) response);
                    }

                    public void handleAccount(VmAccount vmAccount) {
                        if (vmAccount != null) {
                            final ShareInfo info = new ShareInfo();
                            info.userHeadImg = vmAccount.photoUrl;
                            info.userId = vmAccount.userId;
                            info.shareH5 = shareUrl;
                            info.nickName = vmAccount.nickName;

                            switch (platform) {
                                case "qq":
                                    if (AppHelper.isQqInstalled()) {
                                        // Passing a null callback makes drawShareCard save and
                                        // send the image instead of returning it.
                                        shareImage(controller, info, 3, null);
                                    }else {
                                        ToastHelper.show("未安装QQ");
                                    }
                                    break;
                                case "qzone":
                                    if (AppHelper.isQqInstalled()) {
                                        shareImage(controller, info, 4, null);
                                    }else {
                                        ToastHelper.show("未安装QQ");
                                    }
                                    break;
                                case "wechat":
                                    if (AppHelper.isWechatInstalled()) {
                                        shareImage(controller, info, 1, null);
                                    }  else {
                                        ToastHelper.show("未安装微信");
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    public static void shareImage(final BaseController controller,
                                  final ShareInfo shareInfo, final int shareType, final Callback<Bitmap> callback) {
        // The avatar is fetched at 130x130 and rescaled to 105x105 later, when it is drawn onto
        // the card.
        ImageUtils.loadAvatar(shareInfo.userHeadImg, 130, 130, avatar -> {
            onShareBitmapLoaded(controller, shareInfo, shareType, callback, avatar);
        });

    }

    private static void onShareBitmapLoaded(BaseController controller,
                                            ShareInfo shareInfo,
                                            int shareType,
                                            Callback callback,
                                            Bitmap avatar) {
        composeShareImage(controller, shareInfo, avatar, shareType, callback);
    }

    /**
     * BaseController is passed in as a Fragment here, and the fragment supplies
     * startActivityForResult for the share intent.
     */
    public static void composeShareImage(final Fragment controller,
                                         final ShareInfo shareInfo,
                                         final Bitmap avatar,
                                         final int shareType,
                                         final Callback<Bitmap> callback) {

        // Both branches end in drawShareCard; a missing or failed remote background falls back to
        // the asset share_default_bg.webp.
        if (!TextUtils.isEmpty(shareInfo.bgimage)) {
            ImageUtils.intoBitmapTarget(App.getInstance(), shareInfo.bgimage, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    drawShareCard(controller, shareInfo, bitmap, avatar, shareType, callback);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Bitmap bg = AppHelper.getAssetBitmap("share_default_bg.webp");
                    drawShareCard(controller, shareInfo, bg, avatar, shareType, callback);
                }
            });
        } else {
            Bitmap bg = AppHelper.getAssetBitmap("share_default_bg.webp");
            drawShareCard(controller, shareInfo, bg, avatar, shareType, callback);
        }
    }

    private static void drawShareCard(Fragment controller, ShareInfo shareInfo,
                                      Bitmap bg, Bitmap avatar, int shareType, Callback<Bitmap> callback) {
        // Without a background or a fragment the method returns quietly, so neither the callback
        // nor a share happens.
        if (bg == null || controller == null) {
            return;
        }
        Paint shareTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Each step returns a new bitmap that replaces bg, so the layers stack in order: the
        // avatar at (80, 75), the nickname and the label at baselines 105 and 165, the user id at
        // x 410, then a 231-pixel QR code at (259, 646). These are fixed pixel positions and are
        // not scaled to the background's size.
        bg = ImageUtils.overlayBitmap(bg, ImageUtils.scaleBitmap(avatar, 105, 105), 80, 75);
        shareTextPaint.setTextSize(35);
        shareTextPaint.setColor(Color.parseColor("#333333"));

        // String.valueOf turns a null nickname or user id into the text "null" instead of failing.
        bg = ImageUtils.drawTextOnBitmap(bg, String.valueOf(shareInfo.nickName), 210, 105, shareTextPaint);
        bg = ImageUtils.drawTextOnBitmap(bg, "我的邀请码：", 210, 165, shareTextPaint);

        // A color change on the shared paint affects only text drawn after it, so the label above
        // stays #333333.
        shareTextPaint.setColor(Color.parseColor("#df573c"));
        bg = ImageUtils.drawTextOnBitmap(bg, String.valueOf(shareInfo.userId), 410, 165, shareTextPaint);

        bg = ImageUtils.overlayQrCode(bg, shareInfo.shareH5, 231, 259, 646);

        if (null != callback) {
            callback.back(bg);
        } else {
            // Types 3 and 4 both go to the QQ component, and any other type leaves the image
            // unused; every share reuses file index 0, which overwrites the previous image.
            switch (shareType) {
                case 1:
                    // 微信
                    shareToWechat(controller, saveShareBitmap(bg, 0));
                    break;
                case 3:
                    // qq
                    shareToQq(controller, saveShareBitmap(bg, 0));
                    break;
                case 4:
                    shareToQq(controller, saveShareBitmap(bg, 0));
                    break;
            }
        }
    }

    public static void shareToWechat(Fragment controller, File pictureFile) {
        sendImageIntent(controller, pictureFile, getWechatComponent());

    }

    public static void shareToQq(Fragment controller, File pictureFile) {
        sendImageIntent(controller, pictureFile, getQqComponent());
    }

    public static ComponentName getWechatComponent() {
        return new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static ComponentName getQqComponent() {
        return new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    }


    public static void sendImageIntent(Fragment target, File shareFile, ComponentName component) {
        // No intent is sent when the fragment or the file is missing, for example after
        // saveShareBitmap could not open its file.
        if (target == null || shareFile == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri targetUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            targetUri = FileProvider
                    .getUriForFile(App.getInstance().getApplicationContext(),
                            AppFileProvider.class.getName(),
                            shareFile);
        } else {
            targetUri = Uri.fromFile(shareFile);
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, targetUri);
        intent.setComponent(component);
        // The explicit component bypasses the system chooser, so if that activity is missing this
        // call throws ActivityNotFoundException; the result returns to the fragment with request
        // code 101.
        target.startActivityForResult(intent, 101);
    }

    /**
     * @param sharePicture 被分享照片
     * @param index      文件序号
     * @return 返回该分享图片
     */
    public static File saveShareBitmap(Bitmap sharePicture, int index) {

        // Files are kept in a sharePic folder under the storage root, and index sets the name, so
        // index 0 gives share_0.png.
        String folderPath = StorageHelper.of(App.getInstance()).getRootDir().getPath() + File.separator + "sharePic";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File shareFile = new File(folderPath + File.separator + ("share_" + index) + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(shareFile);
            // A null bitmap still leaves an empty file on disk, and that file is returned.
            if (null != sharePicture) {
                sharePicture.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returns null only when the file cannot be opened for writing.
            shareFile = null;
        } finally {
            // The stream is closed on every path, whether or not the write succeeded.
            IoHelper.closeQuietly(fos);
        }
        return shareFile;
    }
}
