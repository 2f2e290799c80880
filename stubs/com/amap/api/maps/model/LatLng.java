package com.amap.api.maps.model;

/** Stands in for AMap's 3D map SDK coordinate. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
