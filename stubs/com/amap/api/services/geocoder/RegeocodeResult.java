package com.amap.api.services.geocoder;

/** Stands in for AMap's search SDK reverse geocoding result. */
public class RegeocodeResult {
    private final RegeocodeQuery regeocodeQuery;
    private final RegeocodeAddress regeocodeAddress;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        regeocodeQuery = query;
        regeocodeAddress = address;
    }

    public RegeocodeQuery getRegeocodeQuery() { return regeocodeQuery; }

    public RegeocodeAddress getRegeocodeAddress() { return regeocodeAddress; }
}
