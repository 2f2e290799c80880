package com.amap.api.services.geocoder;

/** Stands in for AMap's search SDK geocoding (address to point) result; the stand-in never geocodes. */
public class GeocodeResult {
}
