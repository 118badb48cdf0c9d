/*
 * Offers a bottom sheet with two choices. OK closes it and opens SettingsActivity, while cancel
 * closes it and stores true through Config.setIsNeverShow. The buttons are wired in onCreate,
 * which runs when the dialog is first shown.
 */
package com.melletix.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.melletix.R;
import com.melletix.activities.SettingsActivity;
import com.melletix.pref.Config;

public class PaymentMethodDialog extends BottomSheetDialog implements View.OnClickListener {


    private Button btn_cancle, btn_ok;

    Context context;


    public PaymentMethodDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                // Only this button sets the flag. Back or a tap outside closes the sheet without
                // touching it, since the sheet is cancelable and its cancel listener is cleared.
                Config.setIsNeverShow(true);
                break;

            case R.id.btn_ok:
                dismiss();
                // Started from the stored context after the sheet has been dismissed.
                Intent intent = new Intent(context, SettingsActivity.class);
                context.startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same transparent background, dialogue_error animations and full-size window as
        // the other sheets.
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_payment_method, null);
        setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        btn_cancle = dialogLayout.findViewById(R.id.btn_cancle);
        btn_ok = dialogLayout.findViewById(R.id.btn_ok);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }


}
