/*
 * Shows a fare estimate for one vehicle type taken from an EstimatedFairModel. From the sheet the
 * user can pick cash or wallet payment, apply or clear a coupon, or go back to choose another
 * vehicle. Each of these actions is reported through the EstimateDialogInterface; the dialog
 * itself only fills views and toggles the coupon cross icon. Because the sheet is not cancelable,
 * only Cancel and a successful OK close it. After applyCoupon, the caller shows the result through
 * setCouponCode, which must run after onCreate.
 */
package com.melletix.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.interfaces.EstimateDialogInterface;
import com.melletix.model.EstimatedFairModel;
import com.melletix.pref.Config;
import com.melletix.utils.Utils;

public class CabEstimateDialog extends BottomSheetDialog implements View.OnClickListener {
    private Context context;

    private Button btn_cancle;
    private Button btn_ok;
    private ImageView img_cabType, img_cross;
    private TextView tv_carType, tv_fare, tv_capacity, tv_estimatedArrival, tv_perminuteWaitingTime, tv_couponCode, tv_cabFare;
    private RelativeLayout rel_applyCoupon;
    private RadioButton radio_case, radio_wallet;

    /**
     * Source of every value onCreate displays; its getData() is dereferenced repeatedly there, so
     * it must be set.
     */
    private EstimatedFairModel estimatedFairModel;
    private EstimateDialogInterface estimateDialogInterface;

    public CabEstimateDialog(Context context, EstimatedFairModel estimatedFairModel, EstimateDialogInterface estimateDialogInterface) {
        super(context);
        this.context = context;
        this.estimatedFairModel = estimatedFairModel;
        this.estimateDialogInterface = estimateDialogInterface;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:

                // The sheet is dismissed before the listener is told to offer another vehicle, so
                // any new dialog that selectAnother opens appears after this one is gone.
                dismiss();
                estimateDialogInterface.selectAnother();

                break;
            case R.id.btn_ok:

                // Cash is tested first, so it would win if both radios were checked. With neither
                // checked, a toast asks for a payment type and the sheet stays open.
                if (radio_case.isChecked()) {
                    estimateDialogInterface.continueBooking("cash");
                    dismiss();
                } else if (radio_wallet.isChecked()) {
                    estimateDialogInterface.continueBooking("wallet");
                    dismiss();
                } else {
                    Utils.showToast(context, context.getResources().getString(R.string.pleaseSelectPaymentType));
                }


                break;

            case R.id.rel_applyCoupon:
                // Only forwards the model; the label changes only when the caller later calls
                // setCouponCode.
                estimateDialogInterface.applyCoupon(estimatedFairModel);
                break;

            case R.id.img_cross:
                estimateDialogInterface.cancelCoupon();
                // Resetting the label to the applyCoupon string makes the visibility check on the
                // next line hide the cross every time.
                tv_couponCode.setText(context.getResources().getString(R.string.applyCoupon));
                img_cross.setVisibility(tv_couponCode.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.applyCoupon)) ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_cab_estimate, null);
        this.setContentView(v);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.windowAnimations = R.style.dialogue_error;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.setTitle(null);
        // Back presses and outside touches are ignored, so the listener is always told which way
        // the user left.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(null);

        btn_cancle = v.findViewById(R.id.btn_cancle);
        btn_ok = v.findViewById(R.id.btn_ok);
        img_cabType = v.findViewById(R.id.img_cabType);
        img_cross = v.findViewById(R.id.img_cross);
        tv_carType = v.findViewById(R.id.tv_carType);
        tv_fare = v.findViewById(R.id.tv_fare);
        tv_capacity = v.findViewById(R.id.tv_capacity);
        tv_estimatedArrival = v.findViewById(R.id.tv_estimatedArrival);
        tv_perminuteWaitingTime = v.findViewById(R.id.tv_perminuteWaitingTime);
        tv_couponCode = v.findViewById(R.id.tv_couponCode);
        tv_cabFare = v.findViewById(R.id.tv_cabFare);
        rel_applyCoupon = v.findViewById(R.id.rel_applyCoupon);
        radio_case = v.findViewById(R.id.radio_case);
        radio_case = v.findViewById(R.id.radio_case);
        radio_wallet = v.findViewById(R.id.radio_wallet);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        rel_applyCoupon.setOnClickListener(this);
        img_cross.setOnClickListener(this);

        // The car placeholder shows while the vehicle image loads, and stays if loading fails.
        Utils.loadImageUsingGlidePlaceHolder(context, estimatedFairModel.getData().getImage(), img_cabType, R.mipmap.car_placeholder);
        tv_carType.setText(estimatedFairModel.getData().getVehicle_type());
        // The fare and the waiting charge put the currency before the value, while the per-km rate
        // puts it after. For example, a capacity of 4 and an arrival time of 5 show as "4 People"
        // and "5 Mins.".
        tv_fare.setText(Config.getCurrency() + estimatedFairModel.getData().getFare_charge());

        tv_capacity.setText(estimatedFairModel.getData().getCapacity() + " People");

        tv_estimatedArrival.setText(estimatedFairModel.getData().getEstimate_arrival_time() + " Mins.");
        tv_perminuteWaitingTime.setText(Config.getCurrency() + estimatedFairModel.getData().getWaiting_time());

        tv_cabFare.setText(estimatedFairModel.getData().getPrice() +Config.getCurrency()+ "/Km");


        // The cross is shown only when the label differs from the applyCoupon string, ignoring
        // case, which means a coupon is on display.
        img_cross.setVisibility(tv_couponCode.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.applyCoupon)) ? View.GONE : View.VISIBLE);

    }

    /**
     * tv_couponCode and img_cross are bound in onCreate, so calling this earlier hits null fields.
     * Passing the applyCoupon string itself hides the cross, just as clearing does.
     */
    public void setCouponCode(String code) {
        tv_couponCode.setText(code);
        img_cross.setVisibility(tv_couponCode.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.applyCoupon)) ? View.GONE : View.VISIBLE);
    }
}
