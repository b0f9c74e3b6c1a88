/*
 * Checks under Robolectric which device id DeviceInfo.getDeviceId returns. Without telephony ids
 * it returns 32 lowercase hex digits derived from ANDROID_ID. With a React context set, it returns
 * the telephony device id or the SIM serial. When ANDROID_ID is the special value, it returns a
 * stable hex id from the telephony id, or a random one. Each test sets only the inputs it varies
 * on top of what setUp grants.
 */
package com.velrilor.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private Application app;
    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Context.reactContext is static, so it is cleared before every test; only the test that
        // needs a React context sets one.
        Context.reactContext = null;
        // Both phone-state permissions are granted so that the code under test may read the
        // telephony ids set through the shadow below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PRIVILEGED_PHONE_STATE);
        telephony = shadowOf((TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE));
    }

    /**
     * Writes ANDROID_ID through the content resolver that the code under test reads it from.
     */
    private void androidId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void androidIdGivesTheSameHexIdEachTime() {
        androidId("3f9c2a71b04e5d86");
        String id = DeviceInfo.getDeviceId(app);
        // The raw 16-digit ANDROID_ID never comes back as is; the result must be 32 lowercase hex
        // digits, and the assertion message shows the value that failed.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, DeviceInfo.getDeviceId(app));
        androidId("51aa07c3e9d24b10");
        // A different ANDROID_ID gives a different id, so the result follows the current setting
        // rather than the first one read.
        assertNotEquals(id, DeviceInfo.getDeviceId(app));
    }

    @Test
    public void imeiComesFirstThenTheSimSerial() {
        Context.reactContext = new ReactApplicationContext(app);
        androidId("3f9c2a71b04e5d86");
        // The dashes are dropped: "861234-56789012-3" must come back as "861234567890123".
        telephony.setDeviceId("861234-56789012-3");
        telephony.setSimSerialNumber("89860012345678901234");
        assertEquals("861234567890123", DeviceInfo.getDeviceId(app));
        // A device id of zeros is passed over, and the SIM serial is returned instead.
        telephony.setDeviceId("000000000000000");
        assertEquals("89860012345678901234", DeviceInfo.getDeviceId(app));
        // getVersionInfo is private static, so it is called by reflection.
        assertEquals("1.0.0", ReflectionHelpers.callStaticMethod(DeviceInfo.class, "getVersionInfo"));
    }

    @Test
    public void specialAndroidIdFallsToTheTelephonyIdOrARandomOne() {
        // The special ANDROID_ID value makes getDeviceId look past ANDROID_ID.
        androidId("9774d56d682e549c");
        telephony.setDeviceId("861234567890123");
        String id = DeviceInfo.getDeviceId(app);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, DeviceInfo.getDeviceId(app));
        androidId("3f9c2a71b04e5d86");
        // Going back to an ordinary ANDROID_ID changes the result, so the first id came from the
        // special-value path.
        assertNotEquals(id, DeviceInfo.getDeviceId(app));

        androidId("9774d56d682e549c");
        // With no telephony id either, each call makes a new random id, so two calls differ.
        telephony.setDeviceId(null);
        String random = DeviceInfo.getDeviceId(app);
        assertTrue(random, random.matches("[0-9a-f]{32}"));
        assertNotEquals(random, DeviceInfo.getDeviceId(app));
    }
}
