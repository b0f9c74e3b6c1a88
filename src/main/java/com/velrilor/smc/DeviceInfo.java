/*
 * Gathers device identifiers and facts from Android APIs, reading the static Context.reactContext,
 * which JscBridge's constructor sets. getDeviceId tries the IMEI or SIM serial first, then a UUID
 * derived from ANDROID_ID, then a random UUID, and strips everything but letters and digits.
 * getDeviceInfo packs OS, model, id, screen size, density and app version into a JSON string.
 * getWritablePath caches the app's files directory in a static field after the first lookup.
 */
package com.velrilor.smc;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Cache for getWritablePath; it stays null until that method first runs.
     */
    static String writeableFilepath;

    public static String getDeviceId(android.content.Context context) {
        // getIMEI returns "" on any exception, so a failed lookup falls into the fallback branch
        // below.
        String deviceid = "" + getIMEI();

        // An id made only of zeros, such as "000000000000000", is treated as missing, just like an
        // empty string or "null".
        if (deviceid == null || deviceid.length() == 0 ||
                "null".equalsIgnoreCase(deviceid) ||
                deviceid.replaceAll("0", "").length() == 0) {
            // 无IMEI时由ANDROID_ID生成UUID
            deviceid = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            UUID randomuuid = null;
            try {
                // One fixed ANDROID_ID value is not hashed. For it, the telephony device id is
                // hashed instead, or a random UUID is used when that is null.
                if (!"9774d56d682e549c".equals(deviceid)) {
                    // nameUUIDFromBytes is name-based (MD5), so the same ANDROID_ID always gives
                    // the same UUID.
                    randomuuid = UUID.nameUUIDFromBytes(deviceid.getBytes("utf8"));
                } else {
                    final String rtId = ((TelephonyManager) context
                            .getSystemService(android.content.Context.TELEPHONY_SERVICE)).getDeviceId();
                    randomuuid = rtId != null ? UUID.nameUUIDFromBytes(rtId
                            .getBytes("utf8")) : UUID.randomUUID();
                }
                deviceid = randomuuid.toString();
            } catch (UnsupportedEncodingException e) {
                // The random UUID here differs on every call, so an id produced this way is not
                // stable.
                deviceid = UUID.randomUUID().toString();
            }
        }

        // 仍无有效ID时使用随机UUID
        if (deviceid.replaceAll("0",
                "").length() == 0 || deviceid.replaceAll("0", "").trim().length() == 0) {
            deviceid = UUID.randomUUID().toString();
        }

        // Removes hyphens and any other non-alphanumeric characters, so a UUID becomes a
        // 32-character hex string.
        return deviceid.replaceAll("[^a-zA-Z0-9]", "");

    }


    /**
     * Returns the telephony device id, or the SIM serial when that is null, empty or all zeros.
     * Appending "" turns a null result into the text "null", which is why "null" is compared. Any
     * exception, such as a SecurityException when permission is missing, yields "".
     */
    private static String getIMEI() {
        String strValue = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Context.reactContext
                    .getSystemService(android.content.Context.TELEPHONY_SERVICE);

            // 获取IMEI
            strValue = telephonyManager.getDeviceId() + "";
            if ("null".equals(strValue) || strValue.length() == 0 || strValue.replaceAll("0",
                    "").length() == 0) {
                // 获取SIM卡的序列号
                strValue = telephonyManager.getSimSerialNumber() + "";
            }
        } catch (Exception e) {
            strValue = "";
        }
        return strValue;

    }

    /**
     * Returns the app's versionName, or "" when the package lookup fails.
     */
    private static String getVersionInfo() {
        String version = "";
        PackageManager pm = Context.reactContext.getPackageManager();
        String packageName = Context.reactContext.getPackageName();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            version = pInfo.versionName;
        }
        return version;
    }

    private static String getDeviceInfo() {
        // Build.SERIAL is tried first. getDeviceId is consulted only when it is empty, and
        // "UNKNOWN" is used only when both are empty.
        String deviceId = Build.SERIAL;

        if (deviceId.isEmpty()) {
            deviceId = getDeviceId(Context.reactContext);
        }

        if (deviceId.isEmpty()) {
            deviceId = "UNKNOWN";
        }


        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("deviceOS", "Android");

            deviceInfo.put("deviceOSVersion", Build.VERSION.RELEASE);
            deviceInfo.put("deviceModel", Build.MODEL);
            deviceInfo.put("deviceId", deviceId);

            WindowManager wmManager = (WindowManager) Context.reactContext
                    .getSystemService(android.content.Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getMetrics and getSize fill the objects passed in. The size is in pixels, and
            // density is the scale factor, where 2.0 means two pixels per dp.
            wmManager.getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;

            Point pt = new Point();
            wmManager.getDefaultDisplay().getSize(pt);
            JSONObject screenSize = new JSONObject();
            screenSize.put("width", pt.x);
            screenSize.put("height", pt.y);
            deviceInfo.put("screenSize", screenSize);

            deviceInfo.put("density", density);
            deviceInfo.put("version", getVersionInfo());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfo.toString();
    }

    /**
     * Looks up the app's internal files directory once and then serves it from the static cache.
     */
    private static String getWritablePath() {
        if (writeableFilepath == null || writeableFilepath.isEmpty()) {
            writeableFilepath = Context.reactContext.getFilesDir().getAbsolutePath();
        }

        return writeableFilepath;
    }
}
