package com.amap.api.maps.model;

/** Stands in for AMap's 3D map SDK marker: a position and a visibility, drawn by no one. */
public final class Marker {
    private LatLng position;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setPosition(LatLng position) { this.position = position; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }
}
