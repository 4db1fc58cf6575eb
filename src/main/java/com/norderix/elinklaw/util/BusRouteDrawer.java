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

/**
 * About: Provide helper methods for draw bus route line and points on map
 */
public class BusRouteDrawer extends BusRouteOverlay {

    public BusRouteDrawer(Context context, AMap aMap, BusPath busPath, LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context, aMap, busPath, startPoint, endPoint);
    }

    /**
     * Every color in this class uses alpha 180 of 255, about 71% opaque: getBusColor() is blue,
     * getDriveColor() red and getWalkColor() magenta.
     */
    @Override
    public int getBusColor() {
        return Color.argb(180, 0, 0, 255);
    }

    @Override
    public int getDriveColor() {
        return Color.argb(180, 255, 0, 0);
    }

    /**
     * getEndBitmapDescriptor() returns the destination drawable and getStartBitmapDescriptor() the
     * current-location drawable, matching the other route drawers.
     */
    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_destination_location);
    }

    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_current_location);
    }

    @Override
    public int getWalkColor() {
        return Color.argb(180, 255, 0, 255);
    }

}
