/*
 * A RecyclerView adapter that lists coupons from a caller-supplied list it keeps by reference.
 * Each row shows the coupon code, its title and an HTML description. Clicks on the apply and
 * details buttons go to one shared listener, which finds the row's coupon through the position
 * stored as each button's tag.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.CouponCodeModel;

import java.util.ArrayList;

public class AvailableCouponAdapter extends RecyclerView.Adapter<AvailableCouponAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<CouponCodeModel.DataBean> couponCodeList;

    /**
     * The listener must read getTag() as an Integer position and look it up in the same list
     * passed here.
     */
    public AvailableCouponAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<CouponCodeModel.DataBean> couponCodeList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.couponCodeList = couponCodeList;
    }

    @Override
    public AvailableCouponAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_available_coupon, viewGroup, false);
        AvailableCouponAdapter.MyViewHolder holder = new AvailableCouponAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AvailableCouponAdapter.MyViewHolder holder, int position) {
        CouponCodeModel.DataBean dataBean=couponCodeList.get(position);
        holder.tv_moreDetails.setOnClickListener(onClickListener);
        holder.tv_applyCode.setOnClickListener(onClickListener);
        // Both buttons carry the same position. The shared listener tells the two actions apart by
        // view id and finds the coupon by tag.
        holder.tv_applyCode.setTag(position);
        holder.tv_moreDetails.setTag(position);
        holder.tv_couponCode.setText(dataBean.getCoupon_code());
        holder.tv_couponTitle.setText(dataBean.getTitle());
        // Html.fromHtml with a mode flag exists only from API 24 (N). Older devices use the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv_couponDescription.setText(Html.fromHtml(dataBean.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else
            holder.tv_couponDescription.setText(Html.fromHtml(dataBean.getDescription()));
    }

    @Override
    public int getItemCount() {
        return couponCodeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_moreDetails, tv_couponCode, tv_applyCode,tv_couponTitle,tv_couponDescription;

        public MyViewHolder(View view) {
            super(view);
            tv_moreDetails = view.findViewById(R.id.tv_moreDetails);
            tv_couponCode = view.findViewById(R.id.tv_couponCode);
            tv_applyCode = view.findViewById(R.id.tv_applyCode);
            tv_couponTitle = view.findViewById(R.id.tv_couponTitle);
            tv_couponDescription=view.findViewById(R.id.tv_couponDescription);

        }
    }


}
