/*
 * A RecyclerView adapter listing vehicle types from a caller-supplied list. Each row shows the
 * vehicle type's name, image, per-kilometre price with the configured currency and a time in
 * minutes. A tap on the row goes to the shared listener, which reads the row position from the
 * tag.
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
import com.melletix.modelClass.VehicleTypeModel;
import com.melletix.pref.Config;
import com.melletix.utils.Utils;

import java.util.List;

public class CabTypeAdapter extends RecyclerView.Adapter<CabTypeAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private List<VehicleTypeModel.DataBean> vehicleList;

    /**
     * The list is kept by reference and its size drives getItemCount, so changes need a notify
     * call.
     */
    public CabTypeAdapter(Activity context, View.OnClickListener onClickListener, List<VehicleTypeModel.DataBean> vehicleList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.vehicleList = vehicleList;

    }


    @Override
    public CabTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cab_type, viewGroup, false);
        CabTypeAdapter.MyViewHolder holder = new CabTypeAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CabTypeAdapter.MyViewHolder holder, int position) {
        // The tag is the adapter position, which the listener uses to index vehicleList.
        holder.rel_cabItem.setOnClickListener(onClickListener);
        holder.rel_cabItem.setTag(position);
        // The text is built as price, space, currency, "/KM". For example, price 12 with currency
        // "USD" shows "12 USD/KM", and distance_time 5 shows "5 Min".
        holder.tv_farePerKM.setText(vehicleList.get(position).getPrice() + " " + Config.getCurrency() + "/KM");
        holder.tv_vehicleTime.setText(vehicleList.get(position).getDistance_time() + " Min");
        holder.tv_cabName.setText(vehicleList.get(position).getVehicle_type());
        Utils.loadImageSmall(context, vehicleList.get(position).getImage(), holder.img_cabType);
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_cabType;
        private TextView tv_vehicleTime, tv_farePerKM, tv_cabName;
        private RelativeLayout rel_cabItem;

        public MyViewHolder(View view) {
            super(view);
            rel_cabItem = view.findViewById(R.id.rel_cabItem);
            tv_vehicleTime = view.findViewById(R.id.tv_vehicleTime);
            tv_farePerKM = view.findViewById(R.id.tv_farePerKM);
            tv_cabName = view.findViewById(R.id.tv_cabName);
            img_cabType = view.findViewById(R.id.img_cabType);

        }
    }
}
