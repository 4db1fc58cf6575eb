/*
 * Styles how the map library's driving-route overlay draws one DrivePath. The overlay calls these
 * overridden getters for line colors and the start and end marker icons, so changing a value here
 * restyles every drive route drawn through this class.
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

/**
 * Uses the same red, magenta and marker drawables as BusRouteDrawer, all at alpha 180. getBusColor() is
 * not overridden here.
 */
public class DriveRouteDrawer extends DrivingRouteOverlay {

    /**
     * The path and end points go straight to the overlay, which does the drawing.
     */
    public DriveRouteDrawer(Context context, AMap aMap, DrivePath drivePath, LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context, aMap, drivePath, startPoint, endPoint);
    }

    @Override
    public int getDriveColor() {
        return Color.argb(180, 255, 0, 0);
    }

    /**
     * Builds a new descriptor from the drawable on each call.
     */
    @Override
    public BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_destination_location); // 绘出自定义终点的点标记
    }

    @Override
    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_current_location); // 绘出自定义起点的点标记
    }

    @Override
    public int getWalkColor() {
        return Color.argb(180, 255, 0, 255);
    }
}
