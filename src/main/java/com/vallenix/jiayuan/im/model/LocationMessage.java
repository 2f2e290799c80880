/*
 * Chat message for a location element. The POI constructor copies a point of interest's
 * coordinates and title into a new element. A row hides the text bubble and shows that side's
 * location panel, with a marker, a camera move to zoom 16 and the place name. The summary joins
 * the location label with that name.
 */
package com.vallenix.jiayuan.im.model;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.im.adapters.ChatAdapter;
import com.vallenix.jiayuan.im.ui.customview.CustomMapView;

import android.widget.TextView;

public class LocationMessage extends Message {

    public LocationMessage(TIMMessage message) {
        this.message = message;
    }

    public LocationMessage(PoiItem poi) {
        message = new TIMMessage();
        TIMLocationElem elem = new TIMLocationElem();
        // Only latitude, longitude and title are kept from the POI. The title becomes the
        // element's description, which is the text shown under the map.
        elem.setLatitude(poi.getLatLonPoint().getLatitude());
        elem.setLongitude(poi.getLatLonPoint().getLongitude());
        elem.setDesc(poi.getTitle());
        message.addElement(elem);
    }

    private TIMLocationElem elem() {
        return (TIMLocationElem) message.getElement(0);
    }

    @Override
    public String getSummary() {
        return com.vallenix.jiayuan.App.getContext().getString(R.string.summary_location) + elem().getDesc();
    }

    /** A small map centred on the place, with its name, instead of a bubble. */
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // getBubbleView is still called for its side effects: it sets the time line, the panels
        // and the send status. A null result means the message was recalled, and a recalled
        // message shows no map.
        if (getBubbleView(viewHolder, context) == null) return;
        View location = isSelf() ? viewHolder.rightLocation : viewHolder.leftLocation;
        CustomMapView map = isSelf() ? viewHolder.rightMapView : viewHolder.leftMapView;
        TextView address = isSelf() ? viewHolder.rightAddress : viewHolder.leftAddress;
        (isSelf() ? viewHolder.rightMessage : viewHolder.leftMessage).setVisibility(View.GONE);
        // The line above hides the side's text bubble, so only the map panel shows. getBubbleView
        // had reset both the bubble and the panel to their defaults.
        location.setVisibility(View.VISIBLE);
        LatLng latLng = new LatLng(elem().getLatitude(), elem().getLongitude());
        map.getMap().addMarker(new MarkerOptions().position(latLng));
        // animateCamera moves to the place over time instead of jumping there. Zoom level 16
        // frames a few streets around the marker.
        map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        address.setText(elem().getDesc());
    }
}
