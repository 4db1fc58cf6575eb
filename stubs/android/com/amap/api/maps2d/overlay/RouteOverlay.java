// Stand-in for AMap's route overlay base (com.amap.api.maps2d.overlay; it ships as sample source, not in
// the served map2d/search jars); working replacement drawing with the real AMap classes.
// Keeps the markers and lines it put on the map so it can take them off again and zoom to them.
// Colours and icons can be overridden (getBusColor, getDriveColor, getWalkColor,
// getStartBitmapDescriptor, getEndBitmapDescriptor).
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteOverlay {

    private static final int SPAN_PADDING = 50;

    protected final Context mContext;
    protected final AMap mAMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected final List<Marker> stationMarkers = new ArrayList<>();
    protected final List<Polyline> allPolyLines = new ArrayList<>();
    protected boolean nodeIconVisible = true;

    protected RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = aMap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
    }

    /** Draws the route. */
    public abstract void addToMap();

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    /** Moves the camera so the start, the end and every drawn line are in view. */
    public void zoomToSpan() {
        if (mAMap == null || (startPoint == null && endPoint == null && allPolyLines.isEmpty())) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (startPoint != null) {
            builder.include(startPoint);
        }
        if (endPoint != null) {
            builder.include(endPoint);
        }
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    /**
     * This overlay draws its start and end markers as the default green and red pins, whereas
     * AMap's sample overlay loads its own start and end images.
     */
    public BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    public BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    /**
     * Every node marker gets this one azure default pin, whether it marks a bus stop, a railway
     * station or a walking or driving step; AMap's sample picks a separate icon for each kind of
     * route.
     */
    protected BitmapDescriptor getNodeBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
    }

    public int getBusColor() {
        return Color.parseColor("#537EDC");
    }

    public int getDriveColor() {
        return Color.parseColor("#537EDC");
    }

    public int getWalkColor() {
        return Color.parseColor("#6DB74D");
    }

    protected float getRouteWidth() {
        return 18f;
    }

    protected void addStartAndEndMarker() {
        if (startPoint != null) {
            startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor()));
        }
        if (endPoint != null) {
            endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor()));
        }
    }

    protected void addStationMarker(LatLng position, String title, String snippet) {
        if (position == null) {
            return;
        }
        Marker marker = mAMap.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet)
                .anchor(0.5f, 0.5f).visible(nodeIconVisible).icon(getNodeBitmapDescriptor()));
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(List<LatLng> points, int color) {
        if (points == null || points.size() < 2) {
            return;
        }
        Polyline line = mAMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(getRouteWidth()));
        if (line != null) {
            allPolyLines.add(line);
        }
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    protected static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> result = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                result.add(toLatLng(point));
            }
        }
        return result;
    }
}
