/*
 * Holds the React application context in a static field; JscBridge's constructor fills it, and
 * JscBridge and DeviceInfo read it.
 */
package com.velrilor.smc;

import com.facebook.react.bridge.ReactApplicationContext;

public class Context {
    public static ReactApplicationContext reactContext;
}
