/*
 * Registers a native module that JavaScript sees as "SMOSmAlert". It declares nothing beyond its
 * constructor and that name.
 */
package com.reactlibrary.sm_alert;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class SMOSmAlertModule extends ReactContextBaseJavaModule {

  public SMOSmAlertModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SMOSmAlert";
  }
}
