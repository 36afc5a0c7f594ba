/*
 * Holds the signed-in user's profile and persists it through Pref under its class name. load
 * returns the stored instance, or an empty one when nothing is stored. login fills the fields,
 * reports the id to crash reporting, binds push and saves. The setters only change memory, so a
 * caller must call save() for a change to persist. logout clears the session fields and deletes
 * the stored copy. It keeps mobile, createTime and isRestricted in memory.
 */
package com.ch.xiaolonglong.application;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.android.base.util.StringUtils;
import com.ch.xiaolonglong.common.util.ImageUtils;
import com.meltezo.pushsdk.core.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

public class User implements Pref.Rememberable {
    private String userId;
    private String mobile;
    private String photoUrl;
    private String nickName;
    private String wxCode;
    private long createTime;
    private String accessKey;

    /**
     * A User that has not logged in counts as restricted until login passes a value.
     */
    private boolean isRestricted = true;

    /**
     * Private, so instances come only from load().
     */
    private User() {
    }

    static User load() {
        User fromPref = Pref.restore(User.class);
        return (fromPref != null) ? fromPref : new User();
    }

    public void login(String accessKey, String mobile, String photoUrl, String nickName, long createTime, boolean isRestricted) {
        // accessKey needs at least one underscore. The id is the segment after the first one: for
        // example, "k_42_x" gives "42". login leaves wxCode as it was.
        this.userId = accessKey.split("_")[1];
        this.nickName = nickName;
        this.mobile = mobile;
        this.photoUrl = photoUrl;
        this.accessKey = accessKey;
        this.createTime = createTime;
        this.isRestricted = isRestricted;
        // Guards against an empty middle segment: for example, "k__x" gives "", which is not sent
        // to crash reporting.
        if (StringUtils.isNotEmpty(userId)) {
            CrashReport.setUserId(userId);
        }
        // Binds push with the new userId before the profile is saved.
        this.bindPush();
        save();
    }

    public void logout() {
        clearSession();
        // Deletes the stored copy only after the fields are cleared. The in-memory object keeps
        // mobile, createTime and isRestricted.
        Pref.remove(this);
    }

    public void clearSession() {
        // Only changes memory; nothing is saved or removed from Pref here.
        userId = null;
        accessKey = null;
        photoUrl = null;
        nickName = null;
        wxCode = null;
    }

    public User setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    /**
     * userId changes only for a non-empty key. A null or empty key clears accessKey but keeps the
     * old userId.
     */
    public User setAccessKeyAndUserId(String accessKey) {
        this.accessKey = accessKey;
        if (StringUtils.isNotEmpty(accessKey)) {
            this.userId = accessKey.split("_")[1];
        }
        return this;
    }

    public User setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }

    public User setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public User setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public boolean isRestricted() {
        return this.isRestricted;
    }

    public String getWxCode() {
        return this.wxCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public User showInviteCode(TextView textView) {
        // The invite code shown is the userId. A null userId is shown as "null", because that is
        // how String.format renders null for %s.
        textView.setText(String.format(Locale.CHINA, "邀请码: %s", userId));
        return this;
    }

    public User showNickName(TextView textView) {
        textView.setText(nickName);
        return this;
    }

    public User loadPhoto(ImageView imageView) {
        // An empty URL leaves the ImageView's current image in place.
        if (StringUtils.isNotEmpty(photoUrl)) {
            ImageUtils.loadImage(imageView.getContext(), photoUrl, imageView, false);
        }
        return this;
    }

    public Pref.Rememberable save() {
        return Pref.save(this);
    }

    @Override
    public String getKey() {
        // The class name is the storage key, so at most one User is stored at a time.
        return getClass().getName();
    }

    public void bindPush() {
        PushManager.bindAll(App.getInstance(), userId, "1.0.2");
    }
}
