/*
 * Keeps the caller's list of SharedRideModel entries and renders one row per entry.
 * onCreateViewHolder inflates a row and caches four text views, and onBindViewHolder copies the
 * entry's fields into them by position. No click handling is wired up here.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.SharedRideModel;

import java.util.ArrayList;

/**
 * Shows one row of item_share_ride_details per shared ride: name, vehicle, pickup and drop.
 */
public class ShareRideDetailsAdapter extends RecyclerView.Adapter<ShareRideDetailsAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<SharedRideModel.DataBean> shareList;

    public ShareRideDetailsAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<SharedRideModel.DataBean> shareList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.shareList = shareList;
    }

    @Override
    public int getItemCount() {
        return shareList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every bind sets all four texts, so a recycled row never shows values from an earlier
        // ride.
        SharedRideModel.DataBean share = shareList.get(position);
        holder.tv_name.setText(share.getName());
        // Type and plate are joined with one space, e.g. "Sedan" and "AB 123" give "Sedan AB 123".
        // A null field is concatenated as the text "null".
        holder.tv_vehicle.setText(share.getVehicle_type() + " " + share.getNumber_plate());
        holder.tv_pickupLocation.setText(share.getPickup_address());
        holder.tv_dropLocation.setText(share.getDropoff_address());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share_ride_details, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_cabType;
        private TextView tv_vehicleTime, tv_farePerKM;
        private RelativeLayout rel_cabItem;
        private TextView tv_name, tv_vehicle, tv_pickupLocation, tv_dropLocation;

        /**
         * img_cabType, tv_vehicleTime, tv_farePerKM and rel_cabItem are not looked up and stay null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_vehicle = itemView.findViewById(R.id.tv_vehicle);
            tv_pickupLocation = itemView.findViewById(R.id.tv_pickupLocation);
            tv_dropLocation = itemView.findViewById(R.id.tv_dropLocation);
        }
    }
}
