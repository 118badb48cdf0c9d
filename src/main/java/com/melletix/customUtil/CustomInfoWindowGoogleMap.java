package com.melletix.customUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.melletix.R;
import com.melletix.modelClass.InfoWindowData;

/**
 * Info window of the pickup and drop markers: the address from the marker's InfoWindowData tag,
 * else its title, in tv_address, whose clicks go to the given listener.
 */
public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private View.OnClickListener onClickListener;

    public CustomInfoWindowGoogleMap(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    // null keeps the default window frame around getInfoContents
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null);
        TextView tv_address = view.findViewById(R.id.tv_address);
        if (marker.getTag() instanceof InfoWindowData) {
            tv_address.setText(((InfoWindowData) marker.getTag()).getAddress());
        } else {
            tv_address.setText(marker.getTitle());
        }
        tv_address.setOnClickListener(onClickListener);
        return view;
    }
}
