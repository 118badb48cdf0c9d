/*
 * Collects an old password, a new password and its confirmation in a full-screen bottom sheet.
 * Once a chain of Validator checks passes, it closes the sheet and hands both passwords to the
 * ResponseInterface given at construction. onCreate inflates the layout and wires both buttons to
 * onClick, so the input fields stay null until the dialog is first shown. Cancel, back or a tap
 * outside closes the sheet without calling the interface.
 */
package com.melletix.dialogs;

import android.app.Activity;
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
import com.melletix.interfaces.ResponseInterface;
import com.melletix.utils.Validator;

public class ChangePasswordDialog extends BottomSheetDialog implements View.OnClickListener {


    private Button btn_cancle, btn_ok;
    private EditText et_confirmPassword, et_newPassword, et_oldPassword;

    /**
     * Used for resources, inflation and the Validator calls. onClick casts it to Activity, so it
     * must be an Activity or OK throws ClassCastException.
     */
    Context context;
    private ResponseInterface responseInterface;

    public ChangePasswordDialog(@NonNull Context context, ResponseInterface responseInterface) {
        super(context);
        this.context = context;
        this.responseInterface = responseInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;

            case R.id.btn_ok:
                String oldPassword = et_oldPassword.getText().toString();
                String newPassword = et_newPassword.getText().toString();
                String confirmPassword = et_confirmPassword.getText().toString();

                // The checks run in a fixed order and stop at the first one that returns false,
                // each given its own message. The order is: old password present, new password
                // present, the minimum-character check and the space check on the new password,
                // confirmation present, then new and confirmation compared by checkpassword. The
                // old password gets only the presence check.
                if (Validator.checkNullValidation((Activity) context, oldPassword, context.getResources().getString(R.string.pleaseEnterpasswordOld))) {
                    if (Validator.checkNullValidation((Activity) context, newPassword, context.getResources().getString(R.string.pleaseEnterpasswordNew))) {
                        if (Validator.checkpasswordValidation((Activity) context, newPassword, context.getResources().getString(R.string.pleaseEnterpasswordMinimumCharacter))) {
                            if (Validator.checkSpaceValidation((Activity) context, newPassword, context.getResources().getString(R.string.spaceNotAllowInPasswordnew))) {
                                if (Validator.checkNullValidation((Activity) context, confirmPassword, context.getResources().getString(R.string.pleaseEnterConfirmpassword))) {
                                    if (Validator.checkpassword((Activity) context, newPassword, confirmPassword)) {
                                        // The sheet closes before the callback, so the receiver
                                        // may open other UI. The "updatePassword" tag travels with
                                        // the values, with the new password first and the old one
                                        // third.
                                        dismiss();
                                        responseInterface.getResponse(newPassword, "updatePassword", oldPassword);
                                    }
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the inflated layout draw its own shape.
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_change_password, null);
        setContentView(dialogLayout);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With no cancel listener, cancelling just closes the sheet and nothing is reported.
        setOnCancelListener(null);
        btn_cancle = dialogLayout.findViewById(R.id.btn_cancle);
        btn_ok = dialogLayout.findViewById(R.id.btn_ok);
        et_oldPassword = dialogLayout.findViewById(R.id.et_oldPassword);
        et_newPassword = dialogLayout.findViewById(R.id.et_newPassword);
        et_confirmPassword = dialogLayout.findViewById(R.id.et_confirmPassword);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }
}
