/*
 * A RecyclerView adapter for selectable compliment items. Each row shows a name and image from the
 * model and a second image whose loader depends on the model's selected flag. Row taps go to the
 * caller's listener with the position as tag. The caller toggles selection in the same list and
 * rebinds the rows to update the indicator.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.ComplementModel;
import com.melletix.utils.Utils;

import java.util.ArrayList;

public class ComplimentAdapter extends RecyclerView.Adapter<ComplimentAdapter.MyViewHolder> {
    private View.OnClickListener onClickListener;
    private Activity context;
    private ArrayList<ComplementModel.DataBean> complementList;

    public ComplimentAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<ComplementModel.DataBean> complementList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.complementList = complementList;
    }

    @Override
    public ComplimentAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_compliment, viewGroup, false);
        ComplimentAdapter.MyViewHolder holder = new ComplimentAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ComplimentAdapter.MyViewHolder holder, int position) {
        // The listener reads the position from the tag and indexes complementList to find the
        // compliment.
        holder.lin_complement.setOnClickListener(onClickListener);
        holder.lin_complement.setTag(position);
        holder.tv_complement.setText(complementList.get(position).getName());
        // img_complemet shows the compliment's own image, while img_complemets shows the selection
        // indicator below it.
        Utils.loadImageSmall(context, complementList.get(position).getImage(), holder.img_complemet);
        // The same string is passed in both branches, so only the choice of loader (selected or
        // not selected) differs. This is driven by isSelected() on each bind.
        if (complementList.get(position).isSelected()) {
            Utils.loadImageSelected(context, "http//:hello", holder.img_complemets);
        } else
            Utils.loadImageNotSelected(context, "http//:hello", holder.img_complemets);

    }

    @Override
    public int getItemCount() {
        return complementList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_complement;
        private ImageView img_complemet;
        private LinearLayout lin_complement;
        private ImageView img_complemets;

        public MyViewHolder(View view) {
            super(view);
            lin_complement = view.findViewById(R.id.lin_complement);
            tv_complement = view.findViewById(R.id.tv_complement);
            img_complemet = view.findViewById(R.id.img_complemet);
            img_complemets = view.findViewById(R.id.img_complemets);
        }
    }
}
