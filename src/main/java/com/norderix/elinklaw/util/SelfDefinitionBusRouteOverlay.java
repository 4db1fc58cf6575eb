/*
 * Draws a bus route on an AMap 2D map, replacing the base overlay's start and end icons with the
 * app's own drawables and setting its drive, walk and bus line colors.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.norderix.elinklaw.R;

public class SelfDefinitionBusRouteOverlay extends BusRouteOverlay{

	public SelfDefinitionBusRouteOverlay(Context context, AMap aMap, BusPath path,
			LatLonPoint start, LatLonPoint end) {
		super(context, aMap, path, start, end);
	}
	/**
	 * The start marker uses the app's current-location drawable, and the end marker uses its
	 * destination drawable.
	 */
	@Override
	public BitmapDescriptor getStartBitmapDescriptor() {
		return BitmapDescriptorFactory
				.fromResource(R.drawable.map_current_location);	
	}
	@Override
	public BitmapDescriptor getEndBitmapDescriptor() {
		return BitmapDescriptorFactory
				.fromResource(R.drawable.map_destination_location);	
	}
	@Override
	public int getDriveColor() {
		// Alpha 180 of 255 keeps the lines about 70% opaque, so the map shows through. Red is for
		// drive segments, magenta for walking, blue for bus.
		return Color.argb(180, 255, 0, 0);
	}
	@Override
	public int getWalkColor() {
		return Color.argb(180, 255, 0, 255);
	}
	@Override
	public int getBusColor() {
		return Color.argb(180, 0, 0, 255);
	}

}
