/*
 * Binds a list of past ride records to item_ride_list rows, showing a formatted date, vehicle
 * type, currency-prefixed total, a route image and a payment icon. onCreateViewHolder inflates a
 * row and MyViewHolder looks up its views once. onBindViewHolder then fills them by position from
 * rideList. A row tap goes from MyViewHolder.onClick to a listener held in a static field, so
 * setOnItemClickListener has to run before the first tap. The adapter also registers itself as its
 * own map-ready callback, but that callback does nothing.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.melletix.R;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.pref.Config;
import com.melletix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PreviousRideAdapter extends RecyclerView.Adapter<PreviousRideAdapter.MyViewHolder> implements OnMapReadyCallback {

    private static final String TAG = "PreviousRideAdapter";
    /**
     * Static, so every instance of this adapter shares one listener, and the latest
     * setOnItemClickListener call replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    /**
     * MAX_WIDTH and MAX_HEIGHT feed only the sideLength calculation in onBindViewHolder: sqrt(400
     * * 300) = sqrt(120000) ≈ 346.41, which is rounded up to 347.
     */
    private static final int MAX_WIDTH = 400;
    private static final int MAX_HEIGHT = 300;
    private View.OnClickListener onClickListener;
    /**
     * The constructor overwrites this with the caller's list reference, so the adapter reads the
     * caller's list and does not keep a copy of its own.
     */
    List<UserPrevRideListModel.DataBean> rideList = new ArrayList<>();
    private Activity context;
    private FragmentManager supportFragmentManager;
    private View view;
    private OnMapReadyCallback onMapReadyCallback;

    public PreviousRideAdapter(Activity context, FragmentManager supportFragmentManager, List<UserPrevRideListModel.DataBean> list) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.supportFragmentManager = supportFragmentManager;
        this.onMapReadyCallback = this;
        this.rideList = list;
    }

    @Override
    public int getItemCount() {
        return rideList.size();

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The ride's image URL decides whether a route picture is loaded below.
        String staticMapUrl = rideList.get(position).getPath_image();
        String date = rideList.get(position).getDate();

        // The date string is parsed as a long and formatted by Utils.getDate as "dd/MM/yyyy, hh:mm
        // aa", a 12-hour time with an AM/PM marker. A parse failure is swallowed, and tv_date
        // keeps whatever text it already had.
        try {
            if (!TextUtils.isEmpty(date)) {
                holder.tv_date.setText(Utils.getDate(Long.parseLong(date), "dd/MM/yyyy, hh:mm aa"));
            }
        } catch (Exception e) {
        }
        // An empty vehicle type or total leaves that text view unchanged.
        if (!TextUtils.isEmpty(rideList.get(position).getVehicle_type())) {
            holder.tv_carType.setText(rideList.get(position).getVehicle_type());
        }
        if (!TextUtils.isEmpty(rideList.get(position).getTotal())) {
            // The currency text from Config is placed directly before the total with no space, so
            // "$" and "12.50" would show "$12.50".
            holder.tv_amount.setText(Config.getCurrency() + rideList.get(position).getTotal());

        }


        // Glide is only asked to load when the URL is non-null and non-empty. Any exception thrown
        // by the call itself is printed and the row still binds.
        if (staticMapUrl != null && !staticMapUrl.isEmpty()) {

            double maxSide = Math.sqrt(MAX_WIDTH * MAX_HEIGHT);
            int sideLength = (int) Math.ceil(maxSide);
            try {
                Glide.with(context).load(staticMapUrl).into(holder.map);

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        // The comparison ignores case, so "Cash" and "CASH" both show the cash icon. Any other
        // method goes through Utils.loaddefaultImage, with rigo_wallet_red as its default image.
        if (rideList.get(position).getPayment_method().equalsIgnoreCase("cash")) {
            holder.img_paymentType.setImageResource(R.mipmap.cash);

        } else {
            Utils.loaddefaultImage(context, "http//hello", holder.img_paymentType, R.mipmap.rigo_wallet_red);

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ride_list, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
    }

    /**
     * This writes the static field, so it affects all instances of this adapter.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private RelativeLayout rel_rideItem;
        private SupportMapFragment mapFragment;
        private ImageView map, img_paymentType;
        private TextView tv_date, tv_carType, tv_amount;

        public MyViewHolder(View itemView) {
            super(itemView);
            rel_rideItem = itemView.findViewById(R.id.rel_rideItem);
            map = itemView.findViewById(R.id.map);
            img_paymentType = itemView.findViewById(R.id.img_paymentType);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_carType = itemView.findViewById(R.id.tv_carType);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            // The whole row is clickable, and the holder is its own listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This reports the holder's position and the clicked view to the shared static
            // listener.
            myClickListener.onItemClick(getPosition(), view);

        }
    }

}
