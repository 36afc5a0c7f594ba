package com.ch.xiaolonglong.ad.task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdTaskTypeTest {

    @Test
    public void fromCodeFindsEachTypeElseError() {
        // Every type must round-trip through its code and belong to category 3.
        for (AdTaskType type : AdTaskType.values()) {
            assertSame(type, AdTaskType.fromCode(type.code));
            assertEquals(3, type.category);
        }
        assertSame(AdTaskType.AD_TASK_UNLOCK_TEN_PET, AdTaskType.fromCode(7));
        // Codes with no type, such as 5 or -1, map to ERROR rather than to null.
        assertSame(AdTaskType.ERROR, AdTaskType.fromCode(5));
        assertSame(AdTaskType.ERROR, AdTaskType.fromCode(-1));
    }
}
