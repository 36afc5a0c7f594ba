package com.ch.xiaolonglong.common;

import com.android.base.helper.Pref;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.model.HomeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TabMenuTest {

    @Test
    public void refreshWithAnUnchangedStatusTabKeepsIt() {
        // With ui_status on and an unrestricted login (the last argument false), the tab set
        // already matches. refresh therefore reports no change and keeps all four tabs.
        Pref.edit().putBoolean("ui_status", true).commit();
        App.user().login("k_7", "", "", "", 0, false);
        TabMenu menu = new TabMenu();
        assertFalse(menu.refresh());
        assertEquals(asList(HomeTab.GAME, HomeTab.LUCKY, HomeTab.TASK, HomeTab.ME), menu.getTabs());
    }
}
