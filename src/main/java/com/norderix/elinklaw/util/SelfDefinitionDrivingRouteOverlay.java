/*
 * Draws a driving route on an AMap 2D map, using the app's current-location and destination
 * drawables for the endpoints and semi-transparent colors for the route lines.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.norderix.elinklaw.R;

public class SelfDefinitionDrivingRouteOverlay extends DrivingRouteOverlay {


	public SelfDefinitionDrivingRouteOverlay(Context context, AMap aMap,
			DrivePath path, LatLonPoint start, LatLonPoint end) {
		super(context, aMap, path, start, end);
	
	}
	/**
	 * Returns the app's current-location drawable for the route start, replacing the base
	 * overlay's default icon.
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
	/**
	 * ARGB (180, 255, 0, 0) is red at about 70% opacity, the same drive color as the bus overlay.
	 */
	@Override
	public int getDriveColor() {
		return Color.argb(180, 255, 0, 0);
	}
	/**
	 * Magenta at the same alpha, matching the walk color in the bus and walk overlays.
	 */
	@Override
	public int getWalkColor() {
		return Color.argb(180, 255, 0, 255);
	}

}
