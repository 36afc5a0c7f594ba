package com.ch.xiaolonglong.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimUtilsTest {

    @Test
    public void animationsRunUntilCancelled() {
        // A null view gives a null animator instead of throwing.
        assertNull(AnimUtils.startRotation(null));
        assertNull(AnimUtils.startShake(null));
        View view = new View(RuntimeEnvironment.getApplication());
        // A pulse started on its own finishes once the looper idles and leaves the view at normal
        // scale.
        Animator pulse = AnimUtils.startPulse(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pulse.isRunning());
        assertEquals(1f, view.getScaleY(), 0.01f);

        Animator rotation = AnimUtils.startRotation(view);
        Animator shake = AnimUtils.startShake(view);
        pulse = AnimUtils.startPulse(view);
        assertTrue(rotation.isRunning() && shake.isRunning() && pulse.isRunning());
        ((ValueAnimator) rotation).setCurrentPlayTime(750);
        ((AnimatorSet) pulse).setCurrentPlayTime(350);
        // At 750 ms of play the rotation is at 90 degrees. At 350 ms the pulse has both axes at
        // 1.5.
        assertEquals(90f, view.getRotation(), 1f);
        assertEquals(1.5f, view.getScaleX(), 0.01f);
        assertEquals(1.5f, view.getScaleY(), 0.01f);
        // cancelAll skips null entries and a null array. Cancelling leaves the view where the
        // animators put it and does not reset it.
        AnimUtils.cancelAll(rotation, null, pulse, shake);
        AnimUtils.cancelAll((Animator[]) null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rotation.isRunning() || pulse.isRunning() || shake.isRunning());
        assertEquals(90f, view.getRotation(), 1f);
        assertEquals(1.5f, view.getScaleX(), 0.01f);
        assertEquals(1.5f, view.getScaleY(), 0.01f);
    }
}
