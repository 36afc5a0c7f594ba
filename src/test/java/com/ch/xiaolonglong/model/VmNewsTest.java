package com.ch.xiaolonglong.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VmNewsTest {

    @Test
    public void thumbTypeShareUrlThumbsAndTime() {
        VmNews.NewsKH news = new VmNews.NewsKH();
        news.id = "5";
        news.url = "http://n/5";
        // Each pair is {thumbMode, expected thumb type}: 0 gives -1, 1 gives 0, 2 gives 2, 3 gives
        // 1. gallery=true overrides all of them with 3.
        int[][] modes = {{0, -1}, {1, 0}, {2, 2}, {3, 1}};
        for (int[] mode : modes) {
            news.thumbMode = mode[0];
            assertEquals(mode[1], news.getThumbType());
        }
        news.gallery = true;
        assertEquals(3, news.getThumbType());

        // Gallery with priority 13 gives the big-picture share page, and gallery with 99 gives the
        // article url plus cArticleId. Non-gallery gives the three-picture page, unless items are
        // set or isVideo is 1, which give the bare url.
        news.priority = 13;
        assertEquals("https://www.gallery-share.example/share/xwz_article/big_pic.html?id=5&userId=1&environment=production", news.getShareUrl());
        news.priority = 99;
        assertEquals("http://n/5?cArticleId=5&userId=1&environment=production", news.getShareUrl());
        news.priority = 100;
        news.gallery = false;
        assertEquals("https://www.article-share.example/share/xwz_article/article_three_new.html?id=5&userId=1&environment=production", news.getShareUrl());
        news.items = Collections.singletonList(new VmNews.NewsKH.Side());
        assertEquals("http://n/5", news.getShareUrl());
        news.items = null;
        news.isVideo = 1;
        assertEquals("http://n/5", news.getShareUrl());

        assertTrue(news.getThumbUrls().isEmpty());
        VmNews.ThumbUrl thumb = new VmNews.ThumbUrl();
        thumb.url = "http://img/1.png";
        // A thumb without a url stays in the list as null rather than being dropped.
        news.thumbArr = Arrays.asList(thumb, new VmNews.ThumbUrl());
        assertEquals(Arrays.asList("http://img/1.png", null), news.getThumbUrls());

        long now = System.currentTimeMillis();
        // Each entry is {days, seconds} before now. 5400 s shows 1 hour and 600 s shows 10
        // minutes. 10 s still shows 1 minute, and 2 days plus 5400 s shows days.
        long[][] times = {{0, 5400}, {0, 600}, {0, 10}, {2 * 86400, 5400}};
        String[] texts = {"1小时前", "10分钟前", "1分钟前", "2天前"};
        for (int i = 0; i < times.length; i++) {
            news.pubTime = now - (times[i][0] + times[i][1]) * 1000;
            assertEquals(texts[i], news.getPubTimeText());
        }
    }
}
