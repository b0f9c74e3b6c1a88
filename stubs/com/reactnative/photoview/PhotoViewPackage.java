package com.reactnative.photoview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for PhotoViewPackage of react-native-photo-view, which no reachable registry serves in a form
 * that builds here: a package with no modules and no views, so that MainApplication can list it.
 */
public class PhotoViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No views, unlike the real package's photo view.
        return Collections.emptyList();
    }
}
