/*
 * Shows a full-screen, non-cancellable waiting dialog from dialog_looking_driver with a
 * cancel-ride button that starts hidden. Callers toggle that button with hideCancleButton and
 * showCancleButton. A tap on it forwards to CancleRideInterface.cancleRideDialog without closing
 * the dialog, so the caller decides when to dismiss it.
 */
package com.melletix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.melletix.R;
import com.melletix.interfaces.CancleRideInterface;

public class LookingDriverDialog extends Dialog implements View.OnClickListener {

    Context context;

    Button cancelButton;
    CancleRideInterface cancelRideListener;

    public LookingDriverDialog(Context context, CancleRideInterface cancelRideListener) {
        super(context);
        this.context = context;
        this.cancelRideListener = cancelRideListener;
    }

    /**
     * cancelButton is set in onCreate, so this and showCancleButton throw NullPointerException if
     * called before the dialog is first shown.
     */
    public void hideCancleButton() {
        cancelButton.setVisibility(View.GONE);
    }

    public void showCancleButton() {

        cancelButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancleRunningRide:
                cancelRideListener.cancleRideDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so this has to stay ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_looking_driver, null);
        setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.gravity = Gravity.CENTER;
        // Dims what lies behind the window to 0.8 on a 0 to 1 scale.
        wmlp.dimAmount = 0.8f;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);


        cancelButton = dialogLayout.findViewById(R.id.btn_cancleRunningRide);


        cancelButton.setOnClickListener(this);

        // The button starts hidden, and only showCancleButton makes it available.
        hideCancleButton();

    }
}
