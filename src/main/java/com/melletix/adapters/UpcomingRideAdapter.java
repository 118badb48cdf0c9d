/*
 * Renders upcoming rides from the same ride model as the previous-rides list, showing pickup and
 * drop addresses, vehicle type and a formatted date. Each row has cancel and OK buttons that share
 * the caller's click listener and are tagged with the row position. A whole-row tap is sent to a
 * static listener typed as PreviousRideAdapter.MyClickListener, which setOnItemClickListener must
 * set before any row is tapped.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UpcomingRideAdapter extends RecyclerView.Adapter<UpcomingRideAdapter.MyViewHolder> {

    /**
     * This listener is static, so all instances share it. It uses PreviousRideAdapter's interface,
     * not the one declared in this class.
     */
    private static PreviousRideAdapter.MyClickListener myClickListener;
    List<UserPrevRideListModel.DataBean> rideList = new ArrayList<>();
    private Activity context;
    private View.OnClickListener onClickListener;

    /**
     * The list is stored by reference, so the adapter shows the caller's list.
     */
    public UpcomingRideAdapter(Activity context, View.OnClickListener onClickListener, List<UserPrevRideListModel.DataBean> list) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.rideList = list;
    }

    @Override
    public int getItemCount() {
        return rideList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String pickup_latitude = rideList.get(position).getPickup_latitude();
        String pickup_longitude = rideList.get(position).getPickup_longitude();
        String dropoff_latitude = rideList.get(position).getDropoff_latitude();
        String dropoff_longitude = rideList.get(position).getDropoff_longitude();
        String vehicle_type = rideList.get(position).getVehicle_type();
        String date = rideList.get(position).getDate();

        // The pickup address is shown only when both pickup coordinates are non-empty, else none
        // (the row may be recycled). The address itself is not checked. The drop-off check below
        // follows the same rule.
        if (!TextUtils.isEmpty(pickup_latitude) && !TextUtils.isEmpty(pickup_longitude)) {
            holder.tv_pickupLocation.setText(rideList.get(position).getPickup_address());
        } else holder.tv_pickupLocation.setText("");
        if (!TextUtils.isEmpty(dropoff_latitude) && !TextUtils.isEmpty(dropoff_longitude)) {
            holder.tv_dropLocation.setText(rideList.get(position).getDropoff_address());
        } else holder.tv_dropLocation.setText("");
        // An empty vehicle type leaves tv_cartype unchanged.
        if (!TextUtils.isEmpty(vehicle_type)) {
            holder.tv_cartype.setText(vehicle_type);
        }

        // A date that is not a number shows no date.
        try {
            if (!TextUtils.isEmpty(date)) {
                holder.tv_date.setText(Utils.getDate(Long.parseLong(date), "dd/MM/yyyy, hh:mm aa"));
            }
        } catch (Exception e) {
            holder.tv_date.setText("");
        }

        // Both buttons go to the same handler and carry the same position tag, so the handler must
        // tell them apart by the View it receives. Tags are reset on every bind so that recycled
        // rows report their current position.
        holder.btn_cancle.setOnClickListener(onClickListener);
        holder.btn_cancle.setTag(position);
        holder.btn_ok.setOnClickListener(onClickListener);
        holder.btn_ok.setTag(position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, leaving that to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ride_list_new, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    /**
     * This writes the static field and replaces the listener for every UpcomingRideAdapter.
     */
    public void setOnItemClickListener(PreviousRideAdapter.MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The setter does not take this interface. Only PreviousRideAdapter.MyClickListener can be
     * registered.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private RelativeLayout rel_rideItem;
        private TextView tv_pickupLocation, tv_dropLocation, tv_cartype, tv_date;
        private Button btn_cancle, btn_ok;

        public MyViewHolder(View itemView) {
            super(itemView);
            rel_rideItem = itemView.findViewById(R.id.rel_rideItem);
            tv_pickupLocation = itemView.findViewById(R.id.tv_pickupLocation);
            tv_dropLocation = itemView.findViewById(R.id.tv_dropLocation);
            tv_cartype = itemView.findViewById(R.id.tv_cartype);
            tv_date = itemView.findViewById(R.id.tv_date);
            btn_cancle = itemView.findViewById(R.id.btn_cancle);
            btn_ok = itemView.findViewById(R.id.btn_ok);
            // A tap on the row area outside the buttons reaches onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This passes the holder's position and the tapped view to the shared static listener.
            myClickListener.onItemClick(getPosition(), view);

        }
    }
}
