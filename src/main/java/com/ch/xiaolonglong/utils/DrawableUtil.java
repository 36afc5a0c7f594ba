package com.ch.xiaolonglong.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.StatusUiHolder;

public class DrawableUtil {

    /**
     * 选中状态的图标：原图标着主题色
     */
    public static Drawable getSelectedDrawable(int iconRes) {
        // mutate() gives this drawable its own state, so tinting it does not tint other uses of
        // the same icon.
        Drawable drawable = App.getInstance().getResources().getDrawable(iconRes).mutate();
        drawable.setColorFilter(App.getInstance().getResources().getColor(
                StatusUiHolder.getStatusUi().getThemeColor()), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
