package com.ch.xiaolonglong.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Turns the light rays behind an overlay's top icon, endlessly; the caller cancels the result.
 */
public class LightAnimator {

    public static Animator start(View light) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(light, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        // Infinite repeats with a linear interpolator give a steady spin of one full turn every 6
        // seconds that never stops by itself.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(6000);
        animator.start();
        return animator;
    }
}
