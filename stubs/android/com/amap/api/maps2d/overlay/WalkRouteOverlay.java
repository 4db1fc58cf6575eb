// Stand-in for AMap's WalkRouteOverlay (com.amap.api.maps2d.overlay; sample source, not in the served
// jars); working replacement: draws a walking path's steps as one line with a marker per step.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {

    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        walkPath = path;
    }

    @Override
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                List<LatLng> stepPoints = toLatLngs(step.getPolyline());
                if (!stepPoints.isEmpty()) {
                    // Walking-step markers get the shared azure node pin, unlike AMap's sample,
                    // which gives them a walking icon.
                    addStationMarker(stepPoints.get(0), step.getRoad(), step.getInstruction());
                }
                points.addAll(stepPoints);
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        addPolyLine(points, getWalkColor());
        addStartAndEndMarker();
    }
}
