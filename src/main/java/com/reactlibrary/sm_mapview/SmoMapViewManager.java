/*
 * Registers SmoMapView with React Native as sm_mapview_SmoMapView and creates each view with the
 * application context passed to the constructor. The geotype and zoomlevel props go straight to
 * the view's setters. The single onReceive command passes its first argument map to updateMapView,
 * and a command with no arguments is ignored.
 */
package com.reactlibrary.sm_mapview;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class SmoMapViewManager extends SimpleViewManager<SmoMapView> {
    protected static final String REACT_CLASS = "sm_mapview_SmoMapView";
    /**
     * This field is static, so each new manager replaces the context that every view created after
     * it receives.
     */
    private static ReactApplicationContext reactContext = null;

    public static final int COMMAND_ON_RECEIVE = 1;

    public SmoMapViewManager(ReactApplicationContext context) {
        reactContext = context;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public SmoMapView createViewInstance(ThemedReactContext context) {
        return new SmoMapView(context,reactContext);
    }

    /**
     * Delivers the event to JS as topChange on the view's id, the same event name SmoMapView uses
     * for tag taps.
     */
    public void sendNativeEvent(View view, WritableMap event) {
        ReactContext reactContext = (ReactContext) view.getContext();

        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                "topChange",
                event);
    }
    @Override
    public Map<String,Integer> getCommandsMap() {
        return MapBuilder.of(
                "onReceive", COMMAND_ON_RECEIVE
        );
    }
    @Override
    public void receiveCommand(SmoMapView view, int commandId, ReadableArray args) {
        switch (commandId) {
            case COMMAND_ON_RECEIVE:
                if(args.size()>0) {
                    ReadableMap params = args.getMap(0);
                    view.updateMapView(params);

                }
        }
    }
    @ReactProp(name = "geotype")
    public void setGeotype(SmoMapView view, String geotype) {
        view.setGeotype(geotype);
    }
    @ReactProp(name = "zoomlevel")
    public void setZoomlevel(SmoMapView view, double zoomlevel) {
        view.setZoomlevel(zoomlevel);
    }
}
