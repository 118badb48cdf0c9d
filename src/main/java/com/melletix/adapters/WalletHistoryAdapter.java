/*
 * Feeds a RecyclerView with wallet history rows, each inflated from item_wallet_history and filled
 * from one WalletHistoryModel.DataBean. The RecyclerView first calls onCreateViewHolder, which
 * builds a MyViewHolder that finds its seven views once. It then calls onBindViewHolder for each
 * position to fill those views. The entry's type string decides which nested object (booking,
 * transaction or referrer) supplies the code, amount, status and date shown.
 */
package com.melletix.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.modelClass.WalletHistoryModel;
import com.melletix.pref.Config;
import com.melletix.utils.Utils;

import java.util.ArrayList;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.MyViewHolder> {
    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<WalletHistoryModel.DataBean> walletHistoryList;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear through
     * getItemCount and onBindViewHolder once the RecyclerView is notified.
     */
    public WalletHistoryAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<WalletHistoryModel.DataBean> walletHistoryList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.walletHistoryList = walletHistoryList;
    }

    @Override
    public int getItemCount() {
        return walletHistoryList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each branch reads only the nested object for its type; for example, a "booking" entry
        // uses only getGet_booking(). An entry whose type matches none of the three strings sets
        // no view.
        WalletHistoryModel.DataBean walletHistoryModel = walletHistoryList.get(position);
        if (walletHistoryModel.getType().equals("booking")) {
            Utils.loaddefaultImage(context, "http//hello", holder.img_transactionType, R.mipmap.rigo_ride1);
            Utils.loaddefaultImage(context, "http//hello", holder.img_paymentType, R.mipmap.rigo_wallet_red);
            holder.tv_orderNo.setText(walletHistoryModel.getGet_booking().getBooking_code());
            // The currency string is joined directly to the amount with no separator, so a
            // currency "X" and a total of 120 show as "X120".
            holder.tv_amount.setText(Config.getCurrency() + walletHistoryModel.getGet_booking().getTotal());
            // Booking status 4 shows the cancel text, and every other status, such as 3, shows the
            // finished-ride text.
            if (walletHistoryModel.getGet_booking().getBooking_status() == 4) {
                holder.tv_transactionStatus.setText(context.getResources().getString(R.string.cancel));
            } else {
                holder.tv_transactionStatus.setText(context.getResources().getString(R.string.finishRide));
            }
            holder.tv_typeOfTranasaction.setText(context.getResources().getString(R.string.paidForRide));
            // The pattern gives day/month/year, then a 12-hour clock with an AM/PM marker.
            holder.tv_dateTime.setText(Utils.getformatedDate(walletHistoryModel.getGet_booking().getCreated_at(), "dd/MM/yyyy, hh:mm aa"));
        } else if (walletHistoryModel.getType().equals("transaction")) {
            Utils.loaddefaultImage(context, "http//hello", holder.img_transactionType, R.mipmap.rigo_wallet_black);
            Utils.loaddefaultImage(context, "http//hello", holder.img_paymentType, R.mipmap.paytm_logo);
            holder.tv_orderNo.setText(walletHistoryModel.getGet_transaction().getTransaction_code());
            holder.tv_amount.setText(Config.getCurrency() + walletHistoryModel.getGet_transaction().getAmount());
            // Unlike the other two branches, the status here is the transaction's own text rather
            // than a string resource, so it is shown exactly as the model holds it.
            holder.tv_transactionStatus.setText(walletHistoryModel.getGet_transaction().getTransaction_status());
            holder.tv_typeOfTranasaction.setText(context.getResources().getString(R.string.addedToRigoWallet));
            holder.tv_dateTime.setText(Utils.getformatedDate(walletHistoryModel.getGet_transaction().getCreated_at(), "dd/MM/yyyy, hh:mm aa"));
        } else if (walletHistoryModel.getType().equals("refer")) {
            Utils.loaddefaultImage(context, "http//hello", holder.img_transactionType, R.mipmap.rigo_wallet_black);
            Utils.loaddefaultImage(context, "http//hello", holder.img_paymentType, R.mipmap.rigo_wallet_red);
            holder.tv_orderNo.setText(walletHistoryModel.getGet_referrer().getRef_code());
            holder.tv_amount.setText(Config.getCurrency() + walletHistoryModel.getGet_referrer().getAmount());
            holder.tv_typeOfTranasaction.setText(context.getResources().getString(R.string.addedTowalltetFromRegeral));
            // Referral rows always show the success text, whatever the referrer object contains.
            holder.tv_transactionStatus.setText(context.getResources().getString(R.string.success));
            holder.tv_dateTime.setText(Utils.getformatedDate(walletHistoryModel.getGet_referrer().getCreated_at(), "dd/MM/yyyy, hh:mm aa"));
        }

    }

    @Override
    public WalletHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, but the parent is
        // still passed so the root's layout params resolve against it. viewType is ignored because
        // every row uses the same layout.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet_history, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Holds the row's views, found by id once at creation, so that binding a recycled row does not
     * search the view hierarchy again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_orderNo;
        private TextView tv_dateTime;
        private TextView tv_typeOfTranasaction;
        private TextView tv_amount;
        private TextView tv_transactionStatus;
        private ImageView img_transactionType;
        private ImageView img_paymentType;

        public MyViewHolder(View view) {
            super(view);
            tv_orderNo = view.findViewById(R.id.tv_orderNo);
            tv_dateTime = view.findViewById(R.id.tv_dateTime);
            tv_typeOfTranasaction = view.findViewById(R.id.tv_typeOfTranasaction);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_transactionStatus = view.findViewById(R.id.tv_transactionStatus);
            img_transactionType = view.findViewById(R.id.img_transactionType);
            img_paymentType = view.findViewById(R.id.img_paymentType);
        }
    }


}
