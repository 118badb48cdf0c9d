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

/**
 * Always shows six rows of item_share_ride_details. No data is bound, so every row shows the
 * layout as inflated.
 */
public class ShareRideDetailsAdapter extends RecyclerView.Adapter<ShareRideDetailsAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;

    public ShareRideDetailsAdapter(Activity context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data.
        return 6;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share_ride_details, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_cabType;
        private TextView tv_vehicleTime, tv_farePerKM;
        private RelativeLayout rel_cabItem;

        /**
         * None of the declared views are looked up here, so they stay null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
