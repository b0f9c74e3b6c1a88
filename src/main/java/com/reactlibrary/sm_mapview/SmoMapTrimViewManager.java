/*
 * Exposes SmoMapTrimView to JavaScript under the component name in REACT_CLASS. React creates one
 * view per component instance, and each of the four props goes straight to the view's setter,
 * which redraws the view. Events reach JavaScript as topChange on the view's id, the same channel
 * the view itself uses.
 */
package com.reactlibrary.sm_mapview;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class SmoMapTrimViewManager extends SimpleViewManager<SmoMapTrimView> {

	protected static final String REACT_CLASS = "sm_mapview_SmoMapTrimView";
	public static final int COMMAND_ON_RECEIVE = 1;

	@Override
	public String getName() {
		return REACT_CLASS;
	}

	@Override
	public SmoMapTrimView createViewInstance(ThemedReactContext reactContext) {
		return new SmoMapTrimView(reactContext);
	}

	/**
	 * Sends the given map to the JS component with the view's id under the topChange event name.
	 */
	public void sendNativeEvent(View view, WritableMap event) {
		ReactContext reactContext = (ReactContext) view.getContext();
		reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
				view.getId(), "topChange", event);
	}

	@Override
	public Map<String, Integer> getCommandsMap() {
		// JavaScript refers to command id 1 by the name onReceive.
		return MapBuilder.of("onReceive", COMMAND_ON_RECEIVE);
	}

	@Override
	public void receiveCommand(SmoMapTrimView root, int commandId, ReadableArray args) {
		switch (commandId) {
		case COMMAND_ON_RECEIVE:
			// A command sent without arguments is accepted and does nothing.
			if (args.size() > 0) {
				args.getMap(0);
			}
			break;
		}
	}

	@ReactProp(name = "lat")
	public void setLat(SmoMapTrimView view, double lat) {
		view.setLat(lat);
	}

	@ReactProp(name = "lon")
	public void setLon(SmoMapTrimView view, double lon) {
		view.setLon(lon);
	}

	@ReactProp(name = "location")
	public void setLocation(SmoMapTrimView view, String location) {
		view.setLocation(location);
	}

	@ReactProp(name = "geotype")
	public void setGeotype(SmoMapTrimView view, String geotype) {
		view.setGeotype(geotype);
	}
}
