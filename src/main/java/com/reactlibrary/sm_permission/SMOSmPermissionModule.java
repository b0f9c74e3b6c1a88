/*
 * Registers a native module that JavaScript sees as "SMOSmPermission". It declares nothing beyond
 * its constructor and that name.
 */
package com.reactlibrary.sm_permission;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class SMOSmPermissionModule extends ReactContextBaseJavaModule {

  public SMOSmPermissionModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SMOSmPermission";
  }
}
