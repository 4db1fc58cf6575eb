// Stand-in for AMap's BusRouteOverlay (com.amap.api.maps2d.overlay; sample source, not in the served
// jars); working replacement: draws each step of a transit path - walks, bus or subway lines with
// their boarding and alighting stations, railway and taxi legs - in the walk, bus and drive colours.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusRouteOverlay extends RouteOverlay {

    private final BusPath busPath;

    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        busPath = path;
    }

    @Override
    public void addToMap() {
        LatLng last = startPoint;
        if (busPath != null && busPath.getSteps() != null) {
            for (BusStep step : busPath.getSteps()) {
                last = addWalk(step.getWalk(), last);
                last = addBusLine(step.getBusLine(), last);
                last = addRailway(step.getRailway(), last);
                last = addTaxi(step.getTaxi(), last);
            }
        }
        if (last != null && endPoint != null) {
            addPolyLine(Arrays.asList(last, endPoint), getWalkColor());
        }
        addStartAndEndMarker();
    }

    private LatLng addWalk(RouteBusWalkItem walk, LatLng last) {
        if (walk == null || walk.getSteps() == null) {
            return last;
        }
        List<LatLng> points = new ArrayList<>();
        if (last != null) {
            points.add(last);
        }
        for (WalkStep step : walk.getSteps()) {
            points.addAll(toLatLngs(step.getPolyline()));
        }
        addPolyLine(points, getWalkColor());
        return points.isEmpty() ? last : points.get(points.size() - 1);
    }

    private LatLng addBusLine(RouteBusLineItem line, LatLng last) {
        if (line == null) {
            return last;
        }
        List<LatLng> points = toLatLngs(line.getPolyline());
        if (points.isEmpty()) {
            return last;
        }
        if (last != null) {
            addPolyLine(Arrays.asList(last, points.get(0)), getWalkColor());
        }
        addPolyLine(points, getBusColor());
        addStation(line.getDepartureBusStation(), line.getBusLineName());
        addStation(line.getArrivalBusStation(), line.getBusLineName());
        return points.get(points.size() - 1);
    }

    private void addStation(BusStationItem station, String lineName) {
        if (station != null) {
            addStationMarker(toLatLng(station.getLatLonPoint()), lineName, station.getBusStationName());
        }
    }

    private LatLng addRailway(RouteRailwayItem railway, LatLng last) {
        if (railway == null || railway.getDeparturestop() == null || railway.getArrivalstop() == null) {
            return last;
        }
        LatLng from = toLatLng(railway.getDeparturestop().getLocation());
        LatLng to = toLatLng(railway.getArrivalstop().getLocation());
        if (from == null || to == null) {
            return last;
        }
        if (last != null) {
            addPolyLine(Arrays.asList(last, from), getWalkColor());
        }
        addPolyLine(Arrays.asList(from, to), getBusColor());
        addStationMarker(from, railway.getTrip(), railway.getDeparturestop().getName());
        addStationMarker(to, railway.getTrip(), railway.getArrivalstop().getName());
        return to;
    }

    private LatLng addTaxi(TaxiItem taxi, LatLng last) {
        if (taxi == null || taxi.getOrigin() == null || taxi.getDestination() == null) {
            return last;
        }
        LatLng from = toLatLng(taxi.getOrigin());
        LatLng to = toLatLng(taxi.getDestination());
        if (last != null) {
            addPolyLine(Arrays.asList(last, from), getWalkColor());
        }
        addPolyLine(Arrays.asList(from, to), getDriveColor());
        return to;
    }
}
