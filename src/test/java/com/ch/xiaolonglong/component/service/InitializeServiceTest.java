package com.ch.xiaolonglong.component.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.android.base.helper.Pref;
import com.baidu.location.LocationClient;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.LocationManager;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Launcher.prepareHost();
        app = RuntimeEnvironment.getApplication();
        // Each test starts with a registered user saved to the store. The 3.5 s run gives the
        // registration time to finish.
        UserApi.getInstance().registerUser().subscribe(k -> App.user().setAccessKeyAndUserId(k.accessKey).save());
        Launcher.run(3500);
    }

    @After
    public void tearDown() {
        LocationManager.getInstance().clearListeners();
        // Clears the location fix so one test's position cannot leak into the next.
        System.clearProperty(LocationClient.FIX_SETTING);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appStartRunsKeepAliveServicesJobsAndNews() throws Exception {
        // Start-up stores an oaid before the services are checked.
        assertFalse(Pref.getString("oaid").isEmpty());
        Map<String, Intent> started = new HashMap<>();
        // Drains every started service into a map keyed by class name, so the start order does not
        // matter.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.put(i.getComponent().getClassName(), i);
        assertTrue(started.keySet().containsAll(Arrays.asList(RemoteService.class.getName(), InitializeService.class.getName())));
        Intent remote = started.get(RemoteService.class.getName());
        RemoteService remoteService = Robolectric.buildService(RemoteService.class, remote).create().startCommand(0, 1).get();
        SharedPreferences keepAlive = app.getSharedPreferences("keepalive", 0);
        assertEquals("RemoteService", keepAlive.getString("status", null));
        // The binder returned by onBind reports the name of the process that bound it.
        assertEquals("RemoteService", PairedService.readProcessName(remoteService.onBind(remote)));

        Robolectric.buildService(InitializeService.class, started.get(InitializeService.class.getName())).create().startCommand(0, 1);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Three periodic jobs are expected, each at 15 minutes, the shortest period the platform
        // allows for periodic jobs.
        assertEquals(3, jobs.size());
        for (JobInfo job : jobs) {
            assertEquals(15 * 60 * 1000L, job.getIntervalMillis());
            // Each job's service is built and started by hand so its work runs within the test.
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
            ((JobService) Robolectric.buildService(type).create().get()).onStartJob(null);
        }
        Launcher.run(2000);
        Notification news = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationNewsService.NOTIFICATION_ID);
        assertEquals("dragon_notifycation", news.getChannelId());
        assertFalse(news.extras.getString(Notification.EXTRA_TEXT).isEmpty());
        // The jobs overwrite the keep-alive status, so the last writer is a JobService and no
        // longer RemoteService.
        assertTrue(keepAlive.getString("status", "").endsWith("JobService"));
    }

    /**
     * Location and installed apps go up at most once a day per login. Logging out lets the next
     * start upload again.
     */
    @Test
    public void uploadsLocationAndAppsOnceADayUntilLogout() throws Exception {
        String uid = App.userId();
        install("com.example.game");
        List<Double> fixes = new ArrayList<>();
        LocationManager.getInstance().addListener((lat, lon) -> fixes.add(lat));
        startWithFix("30.5,114.25");
        JsonObject user = StubServer.userState(uid);
        assertEquals(30.5, user.get("lat").getAsDouble(), 0);
        assertEquals(114.25, user.get("lon").getAsDouble(), 0);
        assertTrue(user.get("installedApps").getAsString().contains("com.example.game"));

        install("com.example.other");
        // A second start on the same day neither fires the listener nor changes the stored
        // latitude or app list.
        startWithFix("1,2");
        assertEquals(1, fixes.size());
        assertEquals(30.5, StubServer.userState(uid).get("lat").getAsDouble(), 0);
        assertFalse(StubServer.userState(uid).get("installedApps").getAsString().contains("com.example.other"));

        App.logout();
        // After logout with no fix set, the app list is uploaded again but no location is
        // reported.
        startWithFix(null);
        assertEquals(1, fixes.size());
        assertTrue(StubServer.userState(uid).get("installedApps").getAsString().contains("com.example.other"));
        // A fix after logout reaches both the listener and the server.
        startWithFix("1,2");
        assertEquals(1.0, fixes.get(1), 0);
        assertEquals(1.0, StubServer.userState(uid).get("lat").getAsDouble(), 0);
    }

    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void startWithFix(String fix) throws Exception {
        // A null fix clears the property, so the location client has no position to report.
        if (fix == null) System.clearProperty(LocationClient.FIX_SETTING);
        else System.setProperty(LocationClient.FIX_SETTING, fix);
        Robolectric.buildService(InitializeService.class).create().startCommand(0, 1);
        Launcher.run(1500);
    }
}
