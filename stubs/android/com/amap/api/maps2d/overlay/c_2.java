// Stand-in for AMap's bus route overlay base under the callers' shrunk name c_2
// (com.amap.api.maps2d.overlay); working replacement. w() draws the route (addToMap).
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;

public abstract class c_2 extends RouteOverlay {

    protected c_2(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
    }

    /** addToMap under its shrunk name. */
    public void w() {
        addToMap();
    }
}
