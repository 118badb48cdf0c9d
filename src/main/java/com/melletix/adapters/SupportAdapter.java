package com.melletix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.SupportModel;

import java.util.ArrayList;

/**
 * Shows support tickets with subject, support code, booking code and an Open/Closed status. The
 * subject view carries the caller's click listener and the row position as its tag. The status
 * text and colour both come from the ticket's status code.
 */
public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<SupportModel.DataBean> supportList;

    public SupportAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<SupportModel.DataBean> supportList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.supportList = supportList;
    }

    @Override
    public int getItemCount() {
        return supportList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the subject text is clickable. Its tag, refreshed on each bind, holds the current
        // position so the shared listener can index supportList.
        holder.tv_subject.setOnClickListener(onClickListener);
        holder.tv_subject.setTag(position);
        holder.tv_subject.setText(supportList.get(position).getSubject());
        holder.tv_tokenNO.setText(supportList.get(position).getSupport_code());
        holder.tv_bookingID.setText(supportList.get(position).getBooking_code());
        // The match is exact and case-sensitive: only "AC" shows green "Open". Every other value,
        // including "ac", shows "Closed" in colorPrimary. Both branches set text and colour, so a
        // recycled row never keeps the previous ticket's status.
        if (supportList.get(position).getStatus().equals("AC")) {
            holder.tv_status.setText("Open");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            holder.tv_status.setText("Closed");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_support, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_subject, tv_tokenNO, tv_bookingID, tv_status;

        public MyViewHolder(View view) {
            super(view);
            tv_subject = view.findViewById(R.id.tv_subject);
            tv_tokenNO = view.findViewById(R.id.tv_tokenNO);
            tv_bookingID = view.findViewById(R.id.tv_bookingID);
            tv_status = view.findViewById(R.id.tv_status);
        }
    }
}
