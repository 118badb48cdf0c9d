/*
 * Blocks the app with a non-cancellable bottom sheet showing a given message, whose only button
 * sends the user to this app's store listing. It uses the dialog_logout layout and puts the
 * message into its tv_logoutMessage view in onCreate. The button opens the store app through a
 * market URI built from the package name. When no activity handles that URI, it falls back to the
 * web listing.
 */
package com.melletix.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class ForceUpdate extends BottomSheetDialog implements View.OnClickListener {


    private Button btn_ok;
    private TextView tv_logoutMessage;
    Context context;
    private String message, updateLink;


    public ForceUpdate(@NonNull Context context, String message, String updateLink) {
        super(context);
        this.context = context;
        this.message = message;
        this.updateLink = updateLink;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:


                final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // The sheet closes after either launch.
                dismiss();
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_logout, null);
        setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        // Neither back nor an outside tap can dismiss it, so OK is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);
        btn_ok = dialogLayout.findViewById(R.id.btn_ok);
        tv_logoutMessage = dialogLayout.findViewById(R.id.tv_logoutMessage);
        tv_logoutMessage.setText(message);
        btn_ok.setOnClickListener(this);
    }
}
