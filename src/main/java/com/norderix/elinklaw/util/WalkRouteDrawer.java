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

/**
 * Shares the destination and current-location drawables and the semi-transparent magenta of the
 * other route drawers. getBusColor() and getDriveColor() are left to WalkRouteOverlay.
 */
public class WalkRouteDrawer extends WalkRouteOverlay {
    public WalkRouteDrawer(Context context, AMap aMap, WalkPath walkPath, LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context, aMap, walkPath, startPoint, endPoint);
    }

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
