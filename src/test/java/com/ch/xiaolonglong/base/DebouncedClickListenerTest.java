package com.ch.xiaolonglong.base;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DebouncedClickListenerTest {

    @Test
    public void repeatedClicksWithin100msAreDropped() throws Exception {
        int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clicks[0]++;
            }
        });
        // Two clicks in a row fall inside the 100 ms window, so only the first reaches
        // onDebouncedClick.
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // Waiting 150 ms, past the 100 ms window, lets the next click through.
        Thread.sleep(150);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
