package com.norderix.elinklaw.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Converts between the map's and the search service's coordinate types.
 */
public class CoordinateUtil {

	public static LatLonPoint toLatLonPoint(LatLng latLng) {
		if (latLng == null) {
			return null;
		}
		return new LatLonPoint(latLng.latitude, latLng.longitude);
	}
}
