/*
 * Draws a walking route on an AMap 2D map, with the app's current-location and destination
 * drawables at the ends and a semi-transparent magenta line.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.norderix.elinklaw.R;

public class SelfDefinitionWalkRouteOverlay extends WalkRouteOverlay {

	public SelfDefinitionWalkRouteOverlay(Context context, AMap aMap,
			WalkPath path, LatLonPoint start, LatLonPoint end) {
		super(context, aMap, path, start, end);
		

	}
	/**
	 * The start marker uses the same current-location drawable as the bus and driving overlays, so
	 * all route types look alike.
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
	 * ARGB (180, 255, 0, 255) is magenta at about 70% opacity, the same walk color as the other
	 * two overlays.
	 */
	@Override
	public int getWalkColor() {
		return Color.argb(180, 255, 0, 255);
	}

}
