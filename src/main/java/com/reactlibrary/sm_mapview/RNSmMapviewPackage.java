/*
 * Supplies React Native with the two map view managers, and, as the empty module list shows,
 * nothing callable as a native module.
 */
package com.reactlibrary.sm_mapview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the two map view managers with React Native and no native modules.
 */
public class RNSmMapviewPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // New managers are made on each call. Only the full map manager receives the React context;
    // the trim view manager is built without arguments.
    return Arrays.<ViewManager>asList(
            new SmoMapViewManager(reactContext),
            new SmoMapTrimViewManager());
  }

}
