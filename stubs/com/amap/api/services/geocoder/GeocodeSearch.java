package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for AMap's search SDK geocoding (AMap's servers there). Reverse geocoding, over
 * PlaceTable: the area of the nearest place within 50 km and an address line near the nearest
 * place, the places within the query's radius (nearest first). The result arrives on the main
 * looper with code 1000.
 */
public final class GeocodeSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The code is always 1000, AMap's success code; the SDK also reports failure
                    // codes (network, key, quota), which never arise in this stub.
                    listener.onRegeocodeSearched(new RegeocodeResult(query, regeocode(query)), 1000);
                }
            }
        });
    }

    private RegeocodeAddress regeocode(final RegeocodeQuery query) {
        List<PlaceTable.Place> near = new ArrayList<>(PlaceTable.all());
        Collections.sort(near, new Comparator<PlaceTable.Place>() {
            @Override
            public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                return Double.compare(PlaceTable.distance(query.getPoint(), a.point),
                        PlaceTable.distance(query.getPoint(), b.point));
            }
        });
        RegeocodeAddress address = new RegeocodeAddress();
        List<PoiItem> pois = new ArrayList<>();
        for (PlaceTable.Place place : near) {
            if (PlaceTable.distance(query.getPoint(), place.point) <= query.getRadius()) {
                pois.add(place.toPoiItem());
            }
        }
        address.setPois(pois);
        PlaceTable.Place nearest = near.get(0);
        if (PlaceTable.distance(query.getPoint(), nearest.point) <= 50000) {
            address.setCity(nearest.city);
            address.setDistrict(nearest.district);
            address.setFormatAddress(nearest.address() + "附近");
        }
        return address;
    }
}
