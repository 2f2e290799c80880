package com.amap.api.location;

/**
 * Stands in for AMap's location SDK fix: a point with an error code and the address parts that
 * AMapLocationClient fills from the "amap.location" setting. AMap's extends android.location.Location;
 * this one does not, because the app caches fixes with Gson, which cannot read Location's fields on
 * this JVM.
 */
public class AMapLocation {
    private final String provider;
    private double latitude;
    private double longitude;
    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";

    public AMapLocation(String provider) {
        this.provider = provider;
    }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = district; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }
}
