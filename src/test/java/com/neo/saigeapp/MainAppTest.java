/*
 * Starts the app activity under Robolectric and checks what startup sets up: crash reporting tied
 * to the device id, a welcome image that covers the React root once for three seconds, a broadcast
 * when the configuration changes, and the native modules and view managers React Native receives.
 * The welcome test depends on the static MainActivity.isFirst flag, so it forces that flag before
 * building the activity.
 */
package com.neo.saigeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.react.ReactRootView;
import com.neo.saigeapp.start.ReactHost;
import com.tencent.bugly.crashreport.CrashReport;
import com.velrilor.smc.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    @Test
    public void appStartSetsUpCrashReportingWithTheDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        // CrashReport must already hold a 32-character lowercase hex id, and it must equal the id
        // DeviceInfo gives for the same application, so crash reports and DeviceInfo agree on the
        // device.
        String deviceId = CrashReport.getDeviceID(app);
        assertTrue(deviceId, deviceId.matches("[0-9a-f]{32}"));
        assertEquals(DeviceInfo.getDeviceId(app), deviceId);
        // The channel and app id are expected to be set already when the application starts,
        // before any activity is built.
        assertEquals("RELEASE", CrashReport.getAppChannel());
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    @Test
    public void welcomeImageCoversTheReactRootForThreeSecondsOnlyOnce() {
        // The flag is static and survives across activities in one process, so it is forced back
        // to true to get a first-launch activity.
        MainActivity.isFirst = true;
        ViewGroup content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ReactRootView);
        // Child 0 of the content view is the React root, and child 1 is the welcome image laid
        // over it.
        ImageView welcome = (ImageView) content.getChildAt(1);
        assertEquals(R.drawable.welcomepic, shadowOf(welcome.getDrawable()).getCreatedFromResId());

        // Worked timing: after 2900 ms the image is still there (two children). Another 100 ms
        // reaches 3000 ms, which removes it, leaving one child and clearing isFirst.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(2, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, content.getChildCount());
        assertFalse(MainActivity.isFirst);

        // A second activity sees isFirst as false and shows only the React root.
        ViewGroup again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals(1, again.getChildCount());
    }

    @Test
    public void configurationChangeIsRebroadcastWithTheNewConfiguration() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final List<Intent> received = new ArrayList<>();
        // The receiver is registered before the change so the broadcast is caught. Its filter
        // action must match the action string the activity sends.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("onConfigurationChanged"), Context.RECEIVER_EXPORTED);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        controller.configurationChange(landscape);
        // Idling the main looper delivers the broadcast queued by the configuration change.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // The new configuration travels as a parcelable extra named newConfig and carries the
        // landscape orientation set above.
        Configuration sent = received.get(0).getParcelableExtra("newConfig");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, sent.orientation);
    }

    @Test
    public void everyPackageGivesReactNativeItsModulesAndViews() {
        // The host's modules and viewManagers maps are keyed by JS name. Because containsAll is
        // used, extra entries are allowed, but every listed name must be present.
        ReactHost host = new ReactHost(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(host.modules.keySet().containsAll(Arrays.asList("SmcManager", "UtilsModule", "SMOSmAlert",
                "SMOSmContact", "SMOSmImagebarcode", "RNSmImagepicker", "SMOSmPermission")));
        assertTrue(host.viewManagers.keySet().containsAll(Arrays.asList("RCTBarChart", "RCTHorizontalBarChart",
                "RCTBubbleChart", "RCTCandleChart", "RCTLineChart", "RCTPieChart", "RCTRadarChart",
                "RCTScatterChart", "sm_mapview_SmoMapView", "sm_mapview_SmoMapTrimView")));
    }
}
