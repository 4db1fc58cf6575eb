// Stand-in for AMap's DrivingRouteOverlay (com.amap.api.maps2d.overlay; sample source, not in the served
// jars); working replacement: draws a driving path's steps as one line with a marker per step, and the
// walks to and from the road. setThroughPointIconVisibility(..) keeps whether through points are shown
// (this path type carries none).
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteOverlay extends RouteOverlay {

    private final DrivePath drivePath;
    private boolean throughPointVisible = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        drivePath = path;
    }

    @Override
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLng> stepPoints = toLatLngs(step.getPolyline());
                if (!stepPoints.isEmpty()) {
                    addStationMarker(stepPoints.get(0), step.getRoad(), step.getInstruction());
                }
                points.addAll(stepPoints);
            }
        }
        if (!points.isEmpty()) {
            if (startPoint != null) {
                addPolyLine(Arrays.asList(startPoint, points.get(0)), getWalkColor());
            }
            if (endPoint != null) {
                addPolyLine(Arrays.asList(points.get(points.size() - 1), endPoint), getWalkColor());
            }
        }
        addPolyLine(points, getDriveColor());
        addStartAndEndMarker();
    }

    public void setThroughPointIconVisibility(boolean visible) {
        throughPointVisible = visible;
    }

    public boolean isThroughPointIconVisible() {
        return throughPointVisible;
    }
}
