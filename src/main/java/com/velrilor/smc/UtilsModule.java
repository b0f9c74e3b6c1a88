/*
 * React Native module "UtilsModule" that exposes a synchronous native string call to JS as a
 * promise, plus a setter for the crash reporter's app version. invoke serializes the JS map to a
 * JSON string, passes it to nativeInvoke, parses the reply as a JSON object and resolves the
 * promise with it converted to a React map.
 */
package com.velrilor.smc;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilsModule extends ReactContextBaseJavaModule {

    private static native String nativeInvoke(String msg);

    public UtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UtilsModule";
    }

    @ReactMethod
    public void invoke(ReadableMap params, Promise promise) {
        try {
            String result_str = nativeInvoke(JsonUtils.react2jsonstr(params));
            JSONObject result = new JSONObject(result_str);
            WritableMap map = JsonUtils.jsonToReact(result);
            promise.resolve(map);
        } catch (JSONException e) {
            promise.reject("json error", e.getMessage());
        }

    }

    @ReactMethod
    public void setFrameworkVersion(String version){
        // Tags later Bugly crash reports with the version string that JS supplies.
        CrashReport.setAppVersion(getReactApplicationContext(),version);
    }

}
