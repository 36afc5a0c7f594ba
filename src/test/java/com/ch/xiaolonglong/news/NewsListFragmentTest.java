package com.ch.xiaolonglong.news;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.home.HomeControllerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import launcher.Launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    private static final String NEWS = "http://news-test.example:8011/news/";

    @After
    public void close() {
        new HomeControllerTest().close();
    }

    /**
     * One character per row: "3" for three images, "L" for a single image taller than 100 dp, "1"
     * for a small single image.
     */
    static String kinds(ViewGroup rows) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            s.append(row.findViewById(R.id.news_image3) != null ? "3"
                    : row.findViewById(R.id.news_image1).getLayoutParams().height > 100 * row.getResources().getDisplayMetrics().density ? "L" : "1");
        }
        return s.toString();
    }

    /**
     * Opens row i, returns the URL its detail page loaded into the web view, then goes back.
     */
    static String detail(MainActivity a, ViewGroup rows, int i) throws Exception {
        rows.getChildAt(i).performClick();
        Launcher.run(500);
        assertTrue(a.navigator().top() instanceof NewsDetailFragment);
        String url = shadowOf((WebView) a.navigator().top().getView().findViewById(R.id.browser_js_web)).getLastLoadedUrl();
        a.onBackPressed();
        Launcher.run(300);
        return url;
    }

    static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0));
    }

    @Test
    public void rowsByThumbTypeDetailShareUrlsLoadMoreRefreshAndBackTwice() throws Exception {
        MainActivity a = HomeControllerTest.home(false, true);
        com.android.base.view.RecyclerView list = a.findViewById(R.id.news);
        ViewGroup rows = list.getListView();
        assertEquals("L311L3", kinds(rows));
        // Adjacent rows are exactly 1 px apart.
        assertEquals(1, rows.getChildAt(1).getTop() - rows.getChildAt(0).getBottom());
        assertEquals("https://www.article-share.example/share/xwz_article/article_three_new.html?id=1001&userId=1&environment=production", detail(a, rows, 0));
        // This row's detail loads its plain url rather than a share page.
        assertEquals(NEWS + "1003.html", detail(a, rows, 2));
        rows.getChildAt(2).performClick();
        Launcher.run(500);
        BaseController page = a.navigator().top();
        // Rebuilt the way the system restores a page: default constructor and saved arguments.
        page.open((BaseController) Fragment.instantiate(a, NewsDetailFragment.class.getName(), page.getArguments()));
        Launcher.run(500);
        assertEquals(NEWS + "1003.html", shadowOf((WebView) a.navigator().top().getView().findViewById(R.id.browser_js_web)).getLastLoadedUrl());
        // Two back presses: one for the rebuilt page and one for the detail page under it.
        a.onBackPressed();
        Launcher.run(300);
        a.onBackPressed();
        Launcher.run(300);
        assertEquals(NEWS + "1005.html?cArticleId=1005&userId=1&environment=production", detail(a, rows, 4));

        // Scrolling to the end loads the next page, growing the list from 6 to 12 rows.
        list.getListView().scrollBy(0, 100000);
        Launcher.run(1000);
        assertEquals("L311L311L313", kinds(rows));
        assertEquals("https://www.gallery-share.example/share/xwz_article/big_pic.html?id=1012&userId=1&environment=production", detail(a, rows, 11));

        list.getListView().scrollBy(0, -100000);
        // The list's parent handles pull-to-refresh. Drag from y=10 down to 600, then release.
        View pull = (View) rows.getParent();
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 200);
        touch(pull, MotionEvent.ACTION_MOVE, 600);
        touch(pull, MotionEvent.ACTION_UP, 600);
        Launcher.run(1000);
        // Refresh replaces the list with the first page's six rows.
        assertEquals(6, rows.getChildCount());

        // The first back press on Home only warns. The second one finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
