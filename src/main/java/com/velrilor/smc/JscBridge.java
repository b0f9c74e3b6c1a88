/*
 * React Native module "SmcManager" that connects JavaScript to the native "smc" library. Its
 * constructor publishes the React context to Context.reactContext, passes the APK path to native
 * code and registers a process-wide marker listener. That listener calls nativeInit with the
 * JavaScript context when the JS bundle starts running. JS calls to request and dispatchEvent are
 * packed into JSON strings for native code; postMessage turns JSON into a "smc_received" device
 * event, and runOnJsQueueThread runs a native callback on the JS queue thread.
 */
package com.velrilor.smc;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JscBridge extends ReactContextBaseJavaModule {

    /**
     * Event name used both when postMessage emits and in getConstants, so JS can subscribe using
     * the exported constant.
     */
    public static String SmcReceived = "smc_received";
    /**
     * Static, so the listener is registered once per process even when the module is constructed
     * again. The listener reads Context.reactContext when it fires, so it uses whichever context
     * was set most recently.
     */
    private static ReactMarker.MarkerListener sMarkerListener = null;

    static {
        try {
            // A load failure is only logged; the native methods then throw UnsatisfiedLinkError
            // when called.
            System.loadLibrary("smc");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("WARNING: Could not load smc library!");
        }
    }

    @Override
    public String getName() {
        return "SmcManager";
    }

    /**
     * Passes the installed APK path to the native library.
     *
     * @param apkPath - source path of the application APK
     */
    private static native void nativeSetApkPath(String apkPath);

    private static native void nativeInit(long jsContext);

    private static native void nativeRunOnJsQueueThread();

    private static native void nativeDebugRequest(String msg);

    private static native void nativeDebugDispatchEvent(String msg);

    public JscBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        Context.reactContext = reactContext;
        if (sMarkerListener == null) {
            // initialize the native side once the JS bundle starts running
            sMarkerListener = new ReactMarker.MarkerListener() {
                @Override
                public void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
                    // Only the RUN_JS_BUNDLE_START marker triggers native initialization; all
                    // other markers are ignored.
                    if (name.equals(ReactMarkerConstants.RUN_JS_BUNDLE_START)) {
                        nativeInit(Context.reactContext.getJavaScriptContext());
                    }
                }
            };

            ReactMarker.addListener(sMarkerListener);
        }

        // Runs on every construction, unlike the listener registration, so native code receives
        // the APK path each time.
        nativeSetApkPath(reactContext.getApplicationInfo().sourceDir);
    }

    private static void runOnJsQueueThread() {
        // The Runnable executes on the React JS queue thread, so the native callback runs there
        // and not on the caller's thread.
        Context.reactContext.runOnJSQueueThread(new Runnable() {
            @Override
            public void run() {
                JscBridge.nativeRunOnJsQueueThread();
            }
        });
    }

    /**
     * The input must be a JSON object string. Malformed input is printed and dropped without
     * emitting any event.
     */
    private static void postMessage(String json_params) {
        try {
            JSONObject jsonObj = new JSONObject(json_params);
            WritableMap paramsMap = JsonUtils.jsonToReact(jsonObj);
            Context.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(SmcReceived, paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        // Exported to JS as SmcManager.SmcReceived.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("SmcReceived", SmcReceived);
        return constants;
    }


    @ReactMethod
    public void initSmc() {
    }

    @ReactMethod
    public void request(String addr, boolean reset) {
        JSONObject request = new JSONObject();
        try {
            request.put("msg", addr);
            request.put("reset", reset);
        } catch (JSONException ex) {
            System.err.println(ex.toString());
        }

        nativeDebugRequest(request.toString());
    }

    @ReactMethod
    public void dispatchEvent(String eventType, String id, ReadableMap params) {
        JSONObject request = new JSONObject();
        try {
            request.put("eventType", eventType);
            request.put("key", id);
            JSONObject json_params = JsonUtils.react2json(params);
            request.put("params", json_params);
        } catch (JSONException ex) {
            System.err.println(ex.toString());
        }

        nativeDebugDispatchEvent(request.toString());
    }
}
