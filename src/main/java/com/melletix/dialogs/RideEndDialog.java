/*
 * Shows a message in a non-cancellable bottom sheet. When OK is tapped, it tells the
 * EndRideInterface that the ride ended and then closes. The message and listener come from the
 * constructor, and onCreate puts the message into the tv_logoutMessage view of dialog_end_ride.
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
import android.widget.TextView;

import com.melletix.R;
import com.melletix.interfaces.EndRideInterface;

public class RideEndDialog extends BottomSheetDialog implements View.OnClickListener {


    private Button btn_ok;
    private TextView tv_logoutMessage;
    Context context;
    private String message;
    EndRideInterface endRideListener;


    public RideEndDialog(@NonNull Context context, String message, EndRideInterface endRideListener) {
        super(context);
        this.context = context;
        this.message = message;
        this.endRideListener = endRideListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The listener runs before dismiss, so it is called while the sheet is still
                // showing.
                endRideListener.rideEnded();
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_end_ride, null);
        setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        // Back and outside taps are blocked, so this class closes the sheet only after the
        // listener has been told.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);
        btn_ok = dialogLayout.findViewById(R.id.btn_ok);
        tv_logoutMessage = dialogLayout.findViewById(R.id.tv_logoutMessage);
        tv_logoutMessage.setText(message);

        btn_ok.setOnClickListener(this);
    }


}
