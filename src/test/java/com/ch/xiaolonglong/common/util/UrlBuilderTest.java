package com.ch.xiaolonglong.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    @Test
    public void appendsNewPairsAndReplacesValues() {
        // An exact duplicate pair and a null value are skipped. A new value for an existing name
        // is still added, so a=1 is followed by a=2.
        assertEquals("http://h/p?a=1&a=2", UrlBuilder.from("http://h/p").appendParam("a", "1").appendParam("a", "1")
                .appendParam("b", (String) null).appendParam("a", 2).getUrl());
        // replaceParam changes values in place, keeping the order of the pairs, and ignores an
        // empty name.
        assertEquals("http://h/p?userId=7&accessKey=k_7&x=1", UrlBuilder.from("http://h/p?userId=&accessKey=old&x=1")
                .replaceParam("userId", "7").replaceParam("accessKey", "k_7").replaceParam("", "z").getUrl());
    }
}
