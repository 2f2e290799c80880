package com.amap.api.maps;

/** Stands in for AMap's 3D map SDK controls settings; the stand-in map draws no controls. */
public final class UiSettings {
    private boolean scaleControls;
    private boolean zoomControls = true;
    private boolean myLocationButton;

    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
}
