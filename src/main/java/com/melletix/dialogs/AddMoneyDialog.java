/*
 * Bottom sheet for choosing an amount, either typed into a text field or picked from three preset
 * chips for 500, 800 and 1000. Tapping a chip fills the field and highlights that chip. onCreate
 * inflates the layout, binds the views and registers this dialog as the click listener for both
 * buttons and all three chips. onClick routes each tap by view id. OK passes the field text to the
 * ResponseInterface and dismisses, while Cancel, back or an outside touch close the sheet with no
 * callback.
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
import android.widget.EditText;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.interfaces.ResponseInterface;

public class AddMoneyDialog extends BottomSheetDialog implements View.OnClickListener {
    Context context;

    private Button btn_cancle;
    private Button btn_ok;
    private EditText et_fullName;
    private TextView tv_500;
    private TextView tv_800;
    private TextView tv_1000;

    private ResponseInterface responseInterface;

    public AddMoneyDialog(Context context, ResponseInterface responseInterface) {
        super(context);
        this.context = context;
        this.responseInterface = responseInterface;
    }


    /**
     * Resets every chip to the bordered background with black text, then highlights at most one
     * with btn_bg and white text. The else-if chain means only the first true flag takes effect.
     * For example, setSelected(false, true, false) resets all three chips, then turns only tv_800
     * white on btn_bg. It reads the chip fields, so it needs onCreate to have bound them first.
     */
    private void setSelected(boolean select500, boolean select800, boolean select1000) {
        tv_500.setBackground(context.getResources().getDrawable(R.drawable.bg_button_bordor));
        tv_800.setBackground(context.getResources().getDrawable(R.drawable.bg_button_bordor));
        tv_1000.setBackground(context.getResources().getDrawable(R.drawable.bg_button_bordor));
        tv_500.setTextColor(context.getResources().getColor(R.color.black));
        tv_800.setTextColor(context.getResources().getColor(R.color.black));
        tv_1000.setTextColor(context.getResources().getColor(R.color.black));

        if (select500) {
            tv_500.setBackground(context.getResources().getDrawable(R.drawable.btn_bg));
            tv_500.setTextColor(context.getResources().getColor(R.color.white));
        } else if (select800) {
            tv_800.setBackground(context.getResources().getDrawable(R.drawable.btn_bg));
            tv_800.setTextColor(context.getResources().getColor(R.color.white));
        } else if (select1000) {
            tv_1000.setBackground(context.getResources().getDrawable(R.drawable.btn_bg));
            tv_1000.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_ok:

                // The amount is whatever the field holds, so an edit made after tapping a chip is
                // what gets sent, even though the chip stays highlighted.
                String amount = et_fullName.getText().toString();

                // Empty text keeps the dialog open and sends nothing.
                if (amount == null || amount.isEmpty()) {
                    return;
                }
                // The amount goes in the first argument, followed by the fixed string "updateName"
                // and an empty string, the same call shape ChangeNameDialog uses.
                responseInterface.getResponse(amount, "updateName", "");
                dismiss();

                break;

            case R.id.tv_500:
                // Writing the preset into the field means OK sends exactly "500" unless the user
                // edits it afterwards.
                et_fullName.setText("500");
                setSelected(true, false, false);
                break;

            case R.id.tv_800:
                et_fullName.setText("800");
                setSelected(false, true, false);
                break;

            case R.id.tv_1000:
                et_fullName.setText("1000");
                setSelected(false, false, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_add_money, null);
        this.setContentView(v);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.windowAnimations = R.style.dialogue_error;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.setTitle(null);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(null);

        btn_cancle = v.findViewById(R.id.btn_cancle);
        btn_ok = v.findViewById(R.id.btn_ok);
        et_fullName = v.findViewById(R.id.et_fullName);
        tv_500 = v.findViewById(R.id.tv_500);
        tv_800 = v.findViewById(R.id.tv_800);
        tv_1000 = v.findViewById(R.id.tv_1000);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_500.setOnClickListener(this);
        tv_800.setOnClickListener(this);
        tv_1000.setOnClickListener(this);
    }

}
