package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for AMap's search SDK place search (AMap's servers there), over PlaceTable: places
 * whose name or address holds the keyword, in the query's city, within the bound (nearest first
 * when the bound says so), one page of them (pages count from 0). The result arrives on the main
 * looper with code 1000.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The code is always 1000, AMap's success code; the SDK also reports failure
                    // codes, which never arise in this stub.
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private PoiResult search() {
        final List<PlaceTable.Place> found = new ArrayList<>();
        String keyword = query.getQueryString().trim().toLowerCase();
        String city = query.getCity();
        for (PlaceTable.Place place : PlaceTable.all()) {
            boolean named = place.name.toLowerCase().contains(keyword) || place.address().toLowerCase().contains(keyword);
            // A non-empty city always limits the results here, matching either way round by
            // substring; AMap's search treats the city as a preference unless the query's city
            // limit is set.
            boolean inCity = city.isEmpty() || place.city.contains(city) || city.contains(place.city);
            boolean inBound = bound == null || PlaceTable.distance(bound.getCenter(), place.point) <= bound.getRange();
            if (named && inCity && inBound) {
                found.add(place);
            }
        }
        if (bound != null && bound.isDistanceSort()) {
            Collections.sort(found, new Comparator<PlaceTable.Place>() {
                @Override
                public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                    return Double.compare(PlaceTable.distance(bound.getCenter(), a.point),
                            PlaceTable.distance(bound.getCenter(), b.point));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.getPageNum() * query.getPageSize();
        for (int i = from; i < found.size() && i < from + query.getPageSize(); i++) {
            page.add(found.get(i).toPoiItem());
        }
        int pageCount = (found.size() + query.getPageSize() - 1) / query.getPageSize();
        return new PoiResult(query, pageCount, page);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        /**
         * The category argument is ignored in this stub; AMap's search also filters by it.
         */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString == null ? "" : queryString;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return queryString; }

        public String getCity() { return city; }

        public int getPageNum() { return pageNum; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }

        public int getPageSize() { return pageSize; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
            this.distanceSort = distanceSort;
        }

        public LatLonPoint getCenter() { return center; }

        public int getRange() { return range; }

        public boolean isDistanceSort() { return distanceSort; }
    }
}
