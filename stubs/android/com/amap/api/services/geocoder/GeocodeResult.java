// Stand-in for the AMap search SDK (com.amap.api.services), which can't be had here: forward geocoding is never asked for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
