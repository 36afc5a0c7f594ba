// Stand-in for the phone that hosts the app: starts it under Robolectric (with the stand-in server
// running), lets the main looper run a few seconds, prints the screen it reached and saves a picture.
package launcher;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.android.base.controller.BaseController;
import com.android.base.device.DeviceInfo;
import com.android.base.helper.Pref;
import com.android.base.net.ApiEnvironment;
import com.android.base.net.HostConfig;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The device's own values and the saved env setting, as a phone with the test env chosen has
     * them; App read them before this ran, so the parts of its start that use them run again.
     */
    public static void prepareHost() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Pref.edit().putString("apiEnv", "_test").commit();
        ApiEnvironment.setEnv(Pref.getString("apiEnv"));
        SensorsDataAPI.sharedInstance(app).setServerUrl(HostConfig.getSensorsServerUrl());
        DeviceInfo.loadTelephonyInfo(app);
        LoginFragment.initAds();
    }

    /** Runs the main looper for about the given time (its clock too), letting network answers arrive. */
    public static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void start() throws Exception {
        prepareHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(5000);
        BaseController top = activity.navigator().top();
        System.out.println("Screen reached: " + (top == null ? activity.getClass().getSimpleName() : top.getClass().getSimpleName()));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
