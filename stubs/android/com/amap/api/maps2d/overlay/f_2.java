// Stand-in for AMap's walk route overlay base under the callers' shrunk name f_2
// (com.amap.api.maps2d.overlay); working replacement. p() draws the route (addToMap).
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;

public abstract class f_2 extends RouteOverlay {

    protected f_2(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
    }

    /** addToMap under its shrunk name. */
    public void p() {
        addToMap();
    }
}
