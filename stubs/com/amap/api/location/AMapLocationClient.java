package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for AMap's location client (the device's location and AMap's location servers). It
 * reports the place that the system property "amap.location" gives, as
 * "lat,lng,province,city,district,address" (default: Tiananmen, Beijing); a value that does not
 * start with two numbers reports error 12. Fixes arrive on the main looper, once per start or
 * every interval until stopLocation, as the options say.
 */
public class AMapLocationClient {
    private static final String SETTING = "amap.location";
    private static final String DEFAULT_LOCATION = "39.908722,116.397499,北京市,北京市,东城区,北京市东城区东长安街天安门";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        String setting = System.getProperty(SETTING, DEFAULT_LOCATION);
        String[] parts = setting.split(",", 6);
        AMapLocation location = new AMapLocation("lbs");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(12);
            location.setErrorInfo("no location: " + SETTING + " is \"" + setting + "\"");
            return location;
        }
        if (option.isNeedAddress()) {
            location.setProvince(parts.length > 2 ? parts[2] : "");
            location.setCity(parts.length > 3 ? parts[3] : "");
            location.setDistrict(parts.length > 4 ? parts[4] : "");
            location.setAddress(parts.length > 5 ? parts[5] : "");
        }
        return location;
    }
}
