/*
 * Native map view for React Native that shows one marker at the position given by the lat, lon,
 * location and geotype props and lets the user pan the map to pick a new spot. Every prop setter,
 * and onMapLoaded, goes through updataPosition, which redraws the marker and centres the camera on
 * it. The marker is pinned to the view's pixel centre, so panning moves the map under it. When a
 * pan ends, onCameraChangeFinish reverse-geocodes the new centre, and onRegeocodeSearched sends
 * lon, lat and address to JavaScript as a topChange event.
 */
package com.reactlibrary.sm_mapview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class SmoMapTrimView extends FrameLayout implements
		AMap.OnCameraChangeListener, View.OnClickListener, AMap.OnInfoWindowClickListener,
		AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
		GeocodeSearch.OnGeocodeSearchListener {

	private static String TAG = "RNSMOBILERMAP";
	private Marker marker;
	protected MapView m_map;
	protected AMap aMap;
	private TextView TEXTVIEW;
	/**
	 * Prop values kept so updataPosition can redraw from them; they are 0 and empty until props
	 * arrive, and a 0 lat or lon keeps the camera from moving.
	 */
	private double _lat = 0;
	private double _lon = 0;
	private String _location = "";
	private String _geotype = "";
	private LatLonPoint latLonPoint = new LatLonPoint(40.003662,116.465271);
	/**
	 * Marker position in map coordinates: either the props, converted when geotype is BD_09, or
	 * the camera target after a pan; onRegeocodeSearched reports its values.
	 */
	private LatLng touchPoint;
	private Context CONTEXT;
	/**
	 * Set only by onMapLoaded; until then updataPosition does nothing, so props that arrive early
	 * are drawn once the map has loaded.
	 */
	private boolean loadView;
	/**
	 * 0: finished camera moves are ignored; 1: the next finished move shows _location and, 500 ms
	 * later, switches to 2; 2: each finished move reverse-geocodes the map centre.
	 */
	private int mViewCanLoction;

	public SmoMapTrimView(Context context) {
		super(context);
		this.CONTEXT = context;
		loadView = false;
		mViewCanLoction = 0;
	}

	// Converts BD-09 coordinates to GCJ-02
	private LatLng marsCoords(LatLng coords) {
		// x ends up as the latitude and y as the longitude, matching LatLng(latitude, longitude).
		// Example: lat 40.006 and lon 116.4715 give x 116.465 and y 40.0, and the small sin and
		// cos terms leave about LatLng(40.0, 116.465).
		double x = coords.longitude - 0.0065, y = coords.latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
		x = z * Math.sin(theta);
		y = z * Math.cos(theta);
		return new LatLng(x, y);
	}

	@Override
	protected void onAttachedToWindow() {
		// A new MapView, location button and label are built on every attach, matching the
		// teardown in onDetachedFromWindow.
		init();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// All children are removed and the map destroyed, so the next attach can add a new MapView,
		// button and label without leaving the old ones behind.
		removeAllViews();
		m_map.onDestroy();
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Map rendering is resumed when the window gains focus and paused when it loses it.
		if (hasWindowFocus)
			m_map.onResume();
		else
			m_map.onPause();
		Log.d(TAG, "onWindowFocusChanged");
	}

	private void init() {
		m_map = new MapView(CONTEXT);
		m_map.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(m_map);
		// Passing null restores no saved state, so the map starts from its default camera.
		m_map.onCreate(null);
		aMap = m_map.getMap();
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setScaleControlsEnabled(true);
		mUiSettings.setZoomControlsEnabled(false);
		// All map callbacks come back to this view; GeocodeSearch gets its listener later, once
		// per lookup.
		aMap.setOnMapLoadedListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnCameraChangeListener(this);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The location button sits in the bottom-right corner, 5 px from the right and 20 px from
		// the bottom; onClick recognises it by its id.
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.rightMargin = 5;
		layoutParams.bottomMargin = 20;
		ImageView returns = new ImageView(CONTEXT);
		returns.setImageResource(R.drawable.btn_location);
		returns.setId(R.id.back_image);
		returns.setLayoutParams(layoutParams);
		addView(returns);
		returns.setOnClickListener(this);

		TEXTVIEW = new TextView(getContext());
		TEXTVIEW.setTextSize(18);
		TEXTVIEW.setGravity(Gravity.CENTER_VERTICAL);
		TEXTVIEW.setGravity(Gravity.TOP);
		TEXTVIEW.setTextColor(Color.BLACK);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(10, 10, 0, 0);
		// The label fills the view but has top gravity and a 10 px top-left margin, so its text
		// sits along the upper edge over the map.
		addView(TEXTVIEW, lp);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Clears the map and rebuilds the only marker from the stored props, converting from BD_09
	 * when asked. Only when both lat and lon are non-zero does it centre the camera at zoom 17 and
	 * set state 1.
	 */
	private void updataPosition() {
		if (loadView) {
			aMap.clear();
			touchPoint = new LatLng(_lat, _lon);
			if (_geotype.equalsIgnoreCase("BD_09")) {
				touchPoint = marsCoords(touchPoint);
			}

			MarkerOptions markerOption = new MarkerOptions();
			markerOption.position(touchPoint);
			markerOption.visible(true);
			markerOption.draggable(false);
			markerOption.title("位置信息");
			markerOption.snippet(_location);
			TEXTVIEW.setText(_location);
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_point));
			marker = aMap.addMarker(markerOption);

			Log.d(TAG, "lat = " + _lat + " lon = " + _lon + " loc = " + _location);
			if (_lat != 0 && _lon != 0) {
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(touchPoint));
				aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
				// Pinning the marker to the view's pixel centre keeps it in the middle while later
				// pans move the map beneath it.
				marker.setPositionByPixels(getWidth() / 2, getHeight() / 2);
				mViewCanLoction = 1;
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		}
	}

	@Override
	public void onMapLoaded() {
		loadView = true;
		updataPosition();
	}

	/**
	 * Redraws the given marker as the only one on the map, with the same position and snippet,
	 * pinned to the centre. The view also calls this itself to show a new snippet, because
	 * aMap.clear removes every marker. Returns true so the click counts as handled.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		this.marker = marker;
		LatLng point = marker.getPosition();
		String snippet = marker.getSnippet();
		aMap.clear();
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(point);
		markerOption.visible(true);
		markerOption.draggable(false);
		markerOption.title("位置信息");
		markerOption.snippet(snippet);
		markerOption.icon(
				BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_point));
		this.marker = aMap.addMarker(markerOption);
		this.marker.setPositionByPixels(getWidth() / 2, getHeight() / 2);

		return true;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		}
	}

	@Override
	public void onClick(View view) {
		// State 1 makes the camera move started here end by showing _location instead of starting
		// a lookup.
		if (view.getId() == R.id.back_image) {
			mViewCanLoction = 1;
			// Converted from BD_09 as in updataPosition, so the camera goes back to the marker.
			touchPoint = new LatLng(_lat, _lon);
			if (_geotype.equalsIgnoreCase("BD_09")) {
				touchPoint = marsCoords(touchPoint);
			}
			CameraUpdate update = CameraUpdateFactory.changeLatLng(touchPoint);
			aMap.animateCamera(update);
		}
	}

	/**
	 * Each prop setter stores its value and redraws. Because props arrive one at a time, the
	 * camera moves only once both lat and lon are non-zero.
	 */
	public void setLat(Double lat) {
		this._lat = lat;
		updataPosition();
	}

	public void setLon(Double lon) {
		this._lon = lon;
		updataPosition();
	}

	public void setLocation(String location) {
		this._location = location;
		updataPosition();
	}

	public void setGeotype(String geotype) {
		this._geotype = geotype;
		updataPosition();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	/**
	 * In state 1 a finished move shows the given address and allows lookups after 500 ms. In state
	 * 2 it shows a pending text and starts an asynchronous reverse-geocode of the camera target,
	 * which onRegeocodeSearched answers.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		if (mViewCanLoction != 0) {
			if (mViewCanLoction == 1) {
				marker.setSnippet(_location);
				TEXTVIEW.setText(_location);
				onMarkerClick(marker);
				// Until the 500 ms have passed, further finished moves also just show _location
				// without a lookup.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mViewCanLoction = 2;
					}
				}, 500);

			} else {
				marker.setSnippet("正在定位");
				TEXTVIEW.setText("正在定位");
				onMarkerClick(marker);
				GeocodeSearch geocoderSearch = new GeocodeSearch(CONTEXT);
				LatLng target = position.target;
				latLonPoint = new LatLonPoint(target.latitude, target.longitude);

				// touchPoint now holds the raw camera target, with no conversion, and this is the
				// value onRegeocodeSearched reports to JavaScript.
				touchPoint = new LatLng(target.latitude, target.longitude);

				// Searches with a radius of 200 around the point, in AMap coordinates.
				RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
						GeocodeSearch.AMAP);

				geocoderSearch.setOnGeocodeSearchListener(this);
				geocoderSearch.getFromLocationAsyn(query);
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only a success code with a non-null formatted address updates the label and emits
		// topChange; every other outcome shows the failure text.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress().getFormatAddress();
				marker.setSnippet(addressName);
				TEXTVIEW.setText(addressName);
				onMarkerClick(marker);
				// The cast holds because the manager creates this view with a ThemedReactContext.
				ReactContext reactContext = (ReactContext) getContext();
				Log.d(TAG, "lon " + touchPoint.longitude + " lat "
						+ touchPoint.latitude + " location " + addressName);

				WritableMap event = Arguments.createMap();
				event.putDouble("lon", touchPoint.longitude);
				event.putDouble("lat", touchPoint.latitude);
				event.putString("location", addressName);
				// The event goes to the JS component with this view's id; lon and lat are read
				// from touchPoint when the answer arrives.
				reactContext.getJSModule(
						RCTEventEmitter.class).receiveEvent(getId(),
						"topChange", event);

			} else {
				marker.setSnippet("定位失败");
				TEXTVIEW.setText("定位失败");
				onMarkerClick(marker);
			}
		} else {
			marker.setSnippet("定位失败");
			TEXTVIEW.setText("定位失败");
			onMarkerClick(marker);
		}
	}
}
