/*
 * Starts view animations and returns the started Animator so the caller can keep it and stop it
 * later through cancelAll. Each start method returns null for a null view. cancelAll tolerates a
 * null array and null entries, so references that were never started can be passed together.
 */
package com.ch.xiaolonglong.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.android.base.helper.ViewHelper;

public class AnimUtils {
    public static void cancelAll(Animator ...animators) {
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    public static Animator startRotation(View view) {
        if (view == null) {
            return null;
        }
        // With one value, rotation goes from the view's current angle to 360. From 0 that is one
        // full linear turn every 3000 ms, repeated forever.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 360);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setDuration(3000);
        rotation.start();
        return rotation;
    }

    public static Animator startShake(View view) {
        if (view == null) {
            return null;
        }
        // Both tracks have six values, from 0 to 210 dp across and from 0 to 170 dp down. They are
        // spread evenly over each 1700 ms cycle.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX",
            0, ViewHelper.dp2px(150), ViewHelper.dp2px(85), ViewHelper.dp2px(180), ViewHelper.dp2px(130), ViewHelper.dp2px(210));
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY",
            0f, -ViewHelper.dp2px(30), ViewHelper.dp2px(100), ViewHelper.dp2px(80), ViewHelper.dp2px(170), ViewHelper.dp2px(150));

        // The repeat is set on the children, so the set keeps running until it is cancelled.
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(1700);
        set.playTogether(animatorX, animatorY);
        set.start();
        return set;
    }

    public static Animator startPulse(View view) {
        if (view == null) {
            return null;
        }
        // Grows to 1.5 times its size and back in 700 ms, once; nothing repeats here.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(700);
        set.playTogether(animatorX, animatorY);
        set.start();
        return set;
    }
}
