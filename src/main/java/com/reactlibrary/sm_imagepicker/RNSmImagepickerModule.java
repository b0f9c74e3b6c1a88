/*
 * Registers a native module that JavaScript sees as "RNSmImagepicker". It adds nothing else to the
 * base module it extends.
 */
package com.reactlibrary.sm_imagepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNSmImagepickerModule extends ReactContextBaseJavaModule {

  public RNSmImagepickerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNSmImagepicker";
  }
}
