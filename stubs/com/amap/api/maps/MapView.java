package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stands in for AMap's 3D map SDK view (a native renderer there). It draws a plain background;
 * dragging it pans the camera (the move finishes when the finger lifts) and a tap is a map click.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap();
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xD8));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The lifecycle calls do nothing in this stub; in AMap's SDK they create, resume, pause and
     * free the native map, so callers must keep making them.
     */
    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only one-finger drags and taps are handled here; AMap's view also zooms, rotates and tilts
     * with gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                map.moveTo(panned(dx, dy));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.finishMove();
                } else {
                    map.click(panned(getWidth() / 2f - event.getX(), getHeight() / 2f - event.getY()).target);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The camera after the map's content moved by (dx, dy) pixels, 256-pixel tiles. */
    private CameraPosition panned(float dx, float dy) {
        CameraPosition camera = map.getCameraPosition();
        double cos = Math.cos(Math.toRadians(camera.target.latitude));
        double metersPerPixel = 156543.03 * cos / Math.pow(2, camera.zoom);
        LatLng target = new LatLng(camera.target.latitude + dy * metersPerPixel / 111320,
                camera.target.longitude - dx * metersPerPixel / (111320 * cos));
        return new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
    }
}
