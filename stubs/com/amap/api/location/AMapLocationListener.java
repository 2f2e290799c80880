package com.amap.api.location;

/** Stands in for AMap's location SDK listener: receives each fix (or error) of an AMapLocationClient. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
