package com.ch.xiaolonglong.remote.api;

import com.ch.xiaolonglong.model.VmNews;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;
import server.StubServer;

import static com.ch.xiaolonglong.remote.api.UserApiTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NewsApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    @Test
    public void pagesFollowOnAndFilterByType() throws Exception {
        NewsApi api = NewsApi.getInstance();
        // The first page holds six items; a second call for the same type must continue after it
        // rather than repeat it, so twelve distinct ids are expected.
        List<VmNews.NewsKH> news = new ArrayList<>(await(api.fetchNews("")));
        assertEquals(6, news.size());
        news.addAll(await(api.fetchNews("")));
        assertEquals(12, news.stream().map(n -> n.id).distinct().count());
        // Each item needs at least one thumbnail; the title names the item that lacks one.
        for (VmNews.NewsKH n : news) assertFalse(n.title, n.getThumbUrls().isEmpty());
        // With type "2", every item returned must carry that type id.
        for (VmNews.NewsKH n : await(api.fetchNews("2"))) assertEquals("2", n.typeId);
    }
}
