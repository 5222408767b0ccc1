// Stand-in for the AMap search SDK (com.amap.api.services), which can't be had here.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Geocoder takes no radius or coordinate type, so only the point is used. */
public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
