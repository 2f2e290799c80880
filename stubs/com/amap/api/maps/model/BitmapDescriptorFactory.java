package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stands in for AMap's 3D map SDK marker image factory. */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
