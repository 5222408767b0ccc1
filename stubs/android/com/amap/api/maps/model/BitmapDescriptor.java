// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which can't be had here: names a marker image.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resId;
    final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }
}
