/*
 * Registers a native module that JavaScript sees as "SMOSmContact". It adds nothing else to the
 * base module it extends.
 */
package com.reactlibrary.sm_contact;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class SMOSmContactModule extends ReactContextBaseJavaModule {

  public SMOSmContactModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SMOSmContact";
  }
}
