package com.ch.xiaolonglong.model;

import com.android.base.helper.GsonHolder;
import com.android.base.proguard.Keep;

public abstract class BaseNews implements Keep, SerialModel {
    public static final String ZERO = "0";
    protected transient boolean isExposure;
    protected transient boolean hasClick;

    private transient long lastCommentTime;

    protected String formatRelativeTime(long pubTime) {
        long curTime = System.currentTimeMillis();
        // Integer division happens before the float conversion, so seconds are truncated.
        float time = (curTime - pubTime) / 1000;
        int day = (int) (time / (3600 * 24));
        // A day or more shows the days; under a day, the hours or minutes below.
        if (day > 0) {
            return day + "天前";
        }
        time -= (day * 3600 * 24);
        int hour = (int) time / 3600;
        // Under an hour shows the minutes; zero minutes shows 1.
        if (hour > 0) {
            return hour + "小时前";
        } else {
            hour = (int) ((time - (hour * 3600)) / 60.0F);
            return (hour == 0 ? 1 : hour) + "分钟前";
        }

    }

    @Override
    public String toString() {
        return GsonHolder.get().toJson(this);
    }

    public boolean hasItems() {
        return false;
    }
}
