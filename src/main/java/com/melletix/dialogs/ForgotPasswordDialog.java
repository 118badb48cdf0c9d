/*
 * Asks for a mobile number in a bottom sheet and sends it through Rest.forgotPassword. When the
 * server answers with a MobileVerifyModel of status 200, it opens ForgotOTPActivity with that
 * model and closes the sheet. The dialog is its own Retrofit callback: onCreate builds the Rest
 * helper with this, and onClick shows Rest's progress dialog before the request, which both
 * onResponse and onFailure close. Any other outcome leaves the sheet open so the number can be
 * edited and sent again.
 */
package com.melletix.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melletix.R;
import com.melletix.activities.ForgotOTPActivity;
import com.melletix.modelClass.MobileVerifyModel;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordDialog extends BottomSheetDialog implements View.OnClickListener, Callback<Object> {


    private Button btn_cancle, btn_ok;
    private EditText et_email;
    Context context;

    /**
     * Created in onCreate, so it exists only after the dialog has been shown, before any click can
     * reach onClick.
     */
    Rest rest;


    public ForgotPasswordDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;

            case R.id.btn_ok:

                String mobileNumber = et_email.getText().toString();

                // Only empty text is refused, so a value of spaces such as "  " passes and is sent
                // as is.
                if (mobileNumber != null && !mobileNumber.isEmpty()) {
                    rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                    rest.forgotPassword(mobileNumber);
                } else {
                    Utils.showToast(context, context.getResources().getString(R.string.pleaseEnterMobileNo));
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = mInflater.inflate(R.layout.dialog_forgot_password, null);
        setContentView(dialogLayout);
        rest = new Rest(context, this);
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
        et_email = dialogLayout.findViewById(R.id.et_email);

        btn_cancle.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

        // Closed first on every response, whatever its status, so the progress dialog never stays
        // up after an answer.
        rest.dismissProgressdialog();

        if (response.isSuccessful()) {
            Object object = response.body();
            // Bodies of any other type, and unsuccessful HTTP responses, end here with only the
            // progress dialog closed.
            if (object instanceof MobileVerifyModel) {
                MobileVerifyModel model = (MobileVerifyModel) object;
                if (model.getStatus() == 200) {
                    Intent intent = new Intent(context, ForgotOTPActivity.class);
                    // The whole model goes to the OTP screen under the key "mobileData", which
                    // that screen must read by the same key.
                    intent.putExtra("mobileData", model);
                    context.startActivity(intent);
                    dismiss();
                } else {
                    // A non-200 status in the body shows the server's message as a long toast, and
                    // the sheet stays open.
                    Toast.makeText(context, model.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }


    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Network or conversion failures are only logged, and the user sees no message.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }
}
