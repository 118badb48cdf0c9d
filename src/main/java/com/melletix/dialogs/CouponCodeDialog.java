/*
 * Shows the dialog_coupon_code layout in a full-screen bottom sheet whose cancel and OK buttons
 * both only close it, and nothing is passed back to the caller. The views are looked up in
 * onCreate, which runs when the dialog is first shown.
 */
package com.melletix.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.melletix.R;

public class CouponCodeDialog extends BottomSheetDialog implements View.OnClickListener {


    private Button btn_cancle, btn_ok;
    private EditText et_fullName;
    Context context;


    public CouponCodeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so any other view given this listener falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;

            case R.id.btn_ok:
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window setup matches the other sheets: a transparent background so the layout's own
        // shape shows, the dialogue_error animation style, and full width and height.
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_coupon_code, null);
        setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        // Back and a tap outside also close the sheet, and with the cancel listener cleared
        // nothing else happens on cancel.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        btn_cancle = dialogLayout.findViewById(R.id.btn_cancle);
        btn_ok = dialogLayout.findViewById(R.id.btn_ok);
        et_fullName = dialogLayout.findViewById(R.id.et_fullName);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }
}
