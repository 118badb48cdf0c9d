/*
 * Shows one coupon's code, title, description and terms in a bottom sheet. When OK is tapped, it
 * closes and passes the same DataBean to ApplyCouponInterface.applyaCouponCode. The bean and the
 * interface come from the constructor, and onCreate fills the text views from the bean, so the
 * bean must be non-null by the time the dialog is shown. Back or a tap outside closes the sheet
 * without applying.
 */
package com.melletix.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.interfaces.ApplyCouponInterface;
import com.melletix.modelClass.CouponCodeModel;

public class CouponDetailsDialog extends BottomSheetDialog implements View.OnClickListener {


    private Button btn_ok;
    private TextView tv_couponCode, tv_couponTitle, tv_couponDescription, tv_couponTerms;
    Context context;

    private ApplyCouponInterface applyCouponInterface;
    /**
     * Read in onCreate to fill the views and handed back unchanged on OK.
     */
    private CouponCodeModel.DataBean dataBean;


    public CouponDetailsDialog(@NonNull Context context, CouponCodeModel.DataBean dataBean, ApplyCouponInterface applyCouponInterface) {
        super(context);
        this.context = context;
        this.dataBean = dataBean;
        this.applyCouponInterface = applyCouponInterface;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;

            case R.id.btn_ok:
                // Closing first means the sheet is gone before the caller reacts to the applied
                // coupon.
                dismiss();
                applyCouponInterface.applyaCouponCode(dataBean);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_coupon_details, null);
        setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        // OK applies the coupon; cancel only closes the sheet.
        btn_ok = dialogLayout.findViewById(R.id.btn_ok);
        tv_couponCode = dialogLayout.findViewById(R.id.tv_couponCode);
        tv_couponTitle = dialogLayout.findViewById(R.id.tv_couponTitle);
        tv_couponDescription = dialogLayout.findViewById(R.id.tv_couponDescription);
        tv_couponTerms = dialogLayout.findViewById(R.id.tv_couponTerms);

        tv_couponCode.setText(dataBean.getCoupon_code());
        tv_couponTitle.setText(dataBean.getTitle());
        tv_couponDescription.setText(dataBean.getDescription());
        // The terms are rendered as HTML. On API 24 and up the flag form with
        // FROM_HTML_MODE_COMPACT is used, while earlier versions only have the one-argument form,
        // so the branch keeps both paths working.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_couponTerms.setText(Html.fromHtml(dataBean.getTerms(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_couponTerms.setText(Html.fromHtml(dataBean.getTerms()));
        }

        btn_ok.setOnClickListener(this);
        // The cancel button has no field. It is found and wired here directly, and onClick still
        // routes it by its id.
        dialogLayout.findViewById(R.id.btn_cancle).setOnClickListener(this);
    }
}
