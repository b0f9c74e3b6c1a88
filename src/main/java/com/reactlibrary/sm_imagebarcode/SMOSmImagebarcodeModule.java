/*
 * Registers a native module that JavaScript sees as "SMOSmImagebarcode". It declares nothing
 * beyond its constructor and that name.
 */
package com.reactlibrary.sm_imagebarcode;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class SMOSmImagebarcodeModule extends ReactContextBaseJavaModule {

  public SMOSmImagebarcodeModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SMOSmImagebarcode";
  }
}
