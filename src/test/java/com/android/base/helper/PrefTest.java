package com.android.base.helper;

import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.application.User;
import com.ch.xiaolonglong.remote.model.VmConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrefTest {

    @Test
    public void userAndConfSaveRestoreAndRemove() {
        // Missing keys give "" for strings and the passed default for the rest.
        assertEquals("", Pref.getString("none"));
        assertEquals(7, Pref.getInt("none", 7));
        assertTrue(Pref.getBoolean("none", true));

        // Expects no saved user at the start.
        assertNull(Pref.restore(User.class));
        App.user().login("wx_42", null, "http://img/a.png", "Nick", 0, false);
        User saved = Pref.restore(User.class);
        // Login saves the user at once; for access key "wx_42" the id is expected as "42".
        assertEquals("42", saved.getUserId());
        assertEquals("wx_42", saved.getAccessKey());
        assertFalse(saved.isRestricted());
        App.user().logout();
        assertNull(Pref.restore(User.class));

        VmConf conf = VmConf.get();
        // Defaults before anything is saved: 3000, and no login task.
        assertEquals(3000, conf.splashAdTimeOut);
        assertNull(conf.loginTask);
        conf.splashAdTimeOut = 5000;
        conf.loginTask = new VmConf.LoginTask();
        conf.loginTask.gold = 500;
        conf.save();
        assertEquals(5000, VmConf.get().splashAdTimeOut);
        assertEquals(500, VmConf.get().loginTask.gold);
        // Unparsable JSON under the class name makes get fall back to the defaults.
        Pref.edit().putString(VmConf.class.getName(), "{broken").commit();
        assertEquals(3000, VmConf.get().splashAdTimeOut);
    }
}
