/*
 * Draws an AMap driving route whose line colour and width come from two public fields, with start
 * and end markers drawn from this library's navigation icons; everything else is inherited from
 * DrivingRouteOverlay.
 */
package com.reactlibrary.sm_mapview;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class CustomRouteViewOvelay extends DrivingRouteOverlay {

	/**
	 * ARGB colour handed to the superclass for the route line; it stays 0 until setView or a
	 * direct write sets it.
	 */
	public int color;
	public float lineWidth;

	public CustomRouteViewOvelay(Context context, AMap amap, DrivePath drivePath,
			LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
		super(context, amap, drivePath, latLonPoint, latLonPoint2);
	}

	@Override
	protected float getBuslineWidth() {
		return lineWidth;
	}
	
	@Override
	protected int getDriveColor() {
		return color;
	}

	@Override
	protected BitmapDescriptor getEndBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_end);
	}

	@Override
	protected BitmapDescriptor getStartBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_start);
	}

	/**
	 * Stores both values that getDriveColor and getBuslineWidth read back; it redraws nothing by
	 * itself.
	 */
	public void setView(int color,float width){
		this.color = color;
		this.lineWidth = width;
	}
}
