/*
 * Registers one native module, SMOSmImagebarcodeModule, with React Native; the bridge calls both
 * factory methods on this package and gets a one-element module list and no view managers.
 */
package com.reactlibrary.sm_imagebarcode;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SMOSmImagebarcodePackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new SMOSmImagebarcodeModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No native UI components are provided, so the view manager list is always empty.
    return Collections.emptyList();
  }

}
