package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/** Stands in for AMap's search SDK reverse geocoding address: the area, the address line and the places nearby. */
public final class RegeocodeAddress {
    private String formatAddress = "";
    private String city = "";
    private String district = "";
    private List<PoiItem> pois;

    public String getFormatAddress() { return formatAddress; }

    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = district; }

    public List<PoiItem> getPois() { return pois; }

    public void setPois(List<PoiItem> pois) { this.pois = pois; }
}
