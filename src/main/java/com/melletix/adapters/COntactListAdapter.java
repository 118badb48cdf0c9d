/*
 * A RecyclerView adapter for the trusted-contacts list. It shows each contact's name and mobile
 * number and exposes one delete area per row. All delete taps go to a single listener supplied by
 * the caller, which finds the contact from the position stored as the view's tag.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.TrustedContactModel;

import java.util.ArrayList;

public class COntactListAdapter extends RecyclerView.Adapter<COntactListAdapter.MyViewHolder> {
    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<TrustedContactModel.DataBean> trustedContactList;
    private View view;

    /**
     * The list is kept by reference. The caller must call a notify method after removing a
     * contact, or positions in the tags go stale.
     */
    public COntactListAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<TrustedContactModel.DataBean> trustedContactList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.trustedContactList = trustedContactList;
    }

    @Override
    public COntactListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itme_contact_list, viewGroup, false);
        COntactListAdapter.MyViewHolder holder = new COntactListAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(COntactListAdapter.MyViewHolder holder, int position) {
        holder.friendNameView.setText(trustedContactList.get(position).getName());
        holder.friendContactView.setText(trustedContactList.get(position).getMobile_number());
        // The tag is the adapter position at bind time. For example, tapping delete on the third
        // row hands the listener tag 2.
        holder.deleteNumberLayout.setOnClickListener(onClickListener);
        holder.deleteNumberLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return trustedContactList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView friendNameView;
        TextView friendContactView;
        LinearLayout deleteNumberLayout;

        public MyViewHolder(View view) {
            super(view);
            friendNameView = view.findViewById(R.id.tv_friendName);
            friendContactView = view.findViewById(R.id.tv_friendContact);
            deleteNumberLayout = view.findViewById(R.id.lin_deletNumber);
        }
    }
}
