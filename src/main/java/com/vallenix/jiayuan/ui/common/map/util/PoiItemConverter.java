/*
 * Turns reverse-geocode results and the current location into PoiItems for the place list. The
 * title is the address, and the snippet is the city followed directly by the district.
 */
package com.vallenix.jiayuan.ui.common.map.util;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 定位结果、逆地理编码结果转为列表中的地点
 */
public class PoiItemConverter {

    /**
     * 地图中心点的地址，没有地址时为null
     */
    public static PoiItem fromRegeocodeResult(RegeocodeResult result) {
        RegeocodeAddress address = result.getRegeocodeAddress();
        // No address, or an empty formatted one, gives null, so callers must check before adding
        // the item to the list.
        if (null == address || TextUtils.isEmpty(address.getFormatAddress())) {
            return null;
        }
        // The id is empty and the point is the queried point. The snippet concatenates city and
        // district without a separator, for example "杭州市" plus "西湖区" gives "杭州市西湖区".
        return new PoiItem("", result.getRegeocodeQuery().getPoint(), address.getFormatAddress(),
                address.getCity() + address.getDistrict());
    }

    /**
     * 用户当前位置
     */
    public static PoiItem fromLocation(AMapLocation location) {
        // Built the same way as fromRegeocodeResult, with the location's own coordinates and
        // address.
        return new PoiItem("", new LatLonPoint(location.getLatitude(), location.getLongitude()),
                location.getAddress(), location.getCity() + location.getDistrict());
    }
}
