/*
 * A RecyclerView adapter that always reports six rows of the item_cab_details layout. It binds no
 * data and looks up no child views, so each row shows the layout as inflated.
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

public class CabEstimateAdapter extends RecyclerView.Adapter<CabEstimateAdapter.MyViewHolder> {
    private View.OnClickListener onClickListener;
    private Activity context;
    /**
     * The context and listener are stored, but onBindViewHolder does not use either of them.
     */
    public CabEstimateAdapter(Activity context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public CabEstimateAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cab_details, viewGroup, false);
        CabEstimateAdapter.MyViewHolder holder = new CabEstimateAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CabEstimateAdapter.MyViewHolder holder, int position) {


    }

    /**
     * The count does not depend on any data: six rows are always shown.
     */
    @Override
    public int getItemCount() {
        return 6;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_cabType;
        private TextView tv_vehicleTime, tv_farePerKM;
        private RelativeLayout rel_cabItem;

        public MyViewHolder(View view) {
            super(view);

        }
    }
}
