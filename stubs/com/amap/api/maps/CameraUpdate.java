package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Stands in for AMap's 3D map SDK camera move: the camera it ends at. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
