package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stands in for AMap's 3D map SDK marker image. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
