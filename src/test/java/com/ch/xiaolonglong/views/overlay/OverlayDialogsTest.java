package com.ch.xiaolonglong.views.overlay;

import android.view.View;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.settings.SettingsControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import launcher.Launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayDialogsTest {
    /** The page's script posts a bridge message; lets the app handle it. */
    public static void page(BridgeWebViewNative web, String message) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface(BridgeWebViewNative.BRIDGE_NAME);
        Method post = js.getClass().getDeclaredMethod("postMessage", String.class, String.class);
        post.setAccessible(true);
        post.invoke(js, message, "9");
        Launcher.run(500);
    }

    private static boolean answered(BridgeWebViewNative web) {
        // True only if the last evaluated script answers callback "9" with code 0.
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("onNativeCallback(\"9\",\"{\\\"code\\\":0");
    }

    private MainActivity gamePage() throws Exception {
        Pref.edit().putBoolean("new_user_reward", true).commit();
        return SettingsControllerTest.home(true);
    }

    @Test
    public void notificationTaskButtons() throws Exception {
        MainActivity a = gamePage();
        BridgeWebViewNative web = a.findViewById(R.id.browser_js_web);
        page(web, "{\"func\":\"notificationTask\",\"params\":{\"type\":1}}");
        // Type 1 hides the dontTip option.
        assertEquals(View.GONE, a.findViewById(R.id.dontTip).getVisibility());
        a.findViewById(R.id.close).performClick();
        Launcher.run(300);
        assertNull(a.findViewById(R.id.gotoReceive));
        // Closing dismisses the dialog without answering the page; only gotoReceive answers.
        assertFalse(answered(web));

        page(web, "{\"func\":\"notificationTask\",\"params\":{\"type\":0}}");
        TextView dontTip = a.findViewById(R.id.dontTip);
        dontTip.performClick();
        // dontTip toggles its selected state on each click.
        assertTrue(dontTip.isSelected());
        a.findViewById(R.id.gotoReceive).performClick();
        Launcher.run(300);
        assertNull(a.findViewById(R.id.gotoReceive));
        assertTrue(answered(web));
    }

    @Test
    public void readGuideButtons() throws Exception {
        MainActivity a = gamePage();
        BridgeWebViewNative web = a.findViewById(R.id.browser_js_web);
        page(web, "{\"func\":\"readGuide\",\"params\":{\"desc\":\"read 3 articles\",\"type\":2}}");
        assertTrue(((TextView) a.findViewById(R.id.descText)).getText().toString().contains("read 3 articles"));
        a.findViewById(R.id.close).performClick();
        Launcher.run(300);
        assertNull(a.findViewById(R.id.descText));
        assertFalse(answered(web));

        page(web, "{\"func\":\"readGuide\",\"params\":{\"desc\":\"x\",\"type\":2}}");
        a.findViewById(R.id.dontTip).performClick();
        a.findViewById(R.id.gotoReceive).performClick();
        Launcher.run(300);
        assertTrue(answered(web));
        // With dontTip chosen, the guide's type "2" is stored as a pref key set to true.
        assertTrue(Pref.getBoolean("2"));
    }

    @Test
    public void alertButtonAnswersAndOnlyCancelableClosesOnOutsideTap() throws Exception {
        MainActivity a = gamePage();
        BridgeWebViewNative web = a.findViewById(R.id.browser_js_web);
        page(web, "{\"func\":\"alert\",\"params\":{\"title\":\"T\",\"desc\":\"<b>D</b>\",\"btn\":\"OK\",\"cancelable\":true}}");
        View title = a.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        // desc is HTML; its tags are dropped from the shown text.
        assertEquals("D", ((TextView) a.findViewById(R.id.desc)).getText().toString());
        ((View) title.getParent().getParent()).performClick();
        assertNull(a.findViewById(R.id.btn));
        assertFalse(answered(web));

        page(web, "{\"func\":\"alert\",\"params\":{\"desc\":\"D\",\"btn\":\"OK\"}}");
        title = a.findViewById(R.id.title);
        // Without a title, the title view is hidden.
        assertEquals(View.GONE, title.getVisibility());
        ((View) title.getParent()).performClick();
        ((View) title.getParent().getParent()).performClick();
        // Not cancelable: the taps above left the alert in place. Only its button closes it and
        // answers the page.
        TextView btn = a.findViewById(R.id.btn);
        assertEquals("OK", btn.getText().toString());
        btn.performClick();
        Launcher.run(300);
        assertNull(a.findViewById(R.id.btn));
        assertTrue(answered(web));
    }
}
