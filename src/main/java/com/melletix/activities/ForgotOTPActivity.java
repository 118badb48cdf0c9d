/*
 * Finishes a password reset. The user types the OTP and the new password twice. The OTP is matched
 * on the device against the one in the mobile-check reply, and only then is the new password sent
 * with that reply's phone number. onClick runs the checks as one chain, and onResponse takes the
 * LogoutModel reply and on status 200 restarts the task at MobileNoActivity.
 */
package com.melletix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melletix.R;
import com.melletix.model.LogoutModel;
import com.melletix.modelClass.MobileVerifyModel;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;
import com.melletix.utils.Validator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second half of "forgot password": the OTP of the reply that ForgotPasswordDialog passes as
 * "mobileData" is checked here, then the new password is sent for that mobile number.
 */
public class ForgotOTPActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    static {
        // Turns on AppCompat's support for vector drawables from resources when the class first
        // loads; the setting applies to the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageView img_haderBack;
    private EditText et_otp, et_newPassword, et_confirmPassword;
    private Button btn_submit;
    /**
     * Holds the expected OTP and the phone number. Both are read from it when the user submits.
     */
    private MobileVerifyModel mobileVerifyModel;
    private Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_otp);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        mobileVerifyModel = (MobileVerifyModel) getIntent().getSerializableExtra("mobileData");
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        et_otp = findViewById(R.id.et_otp);
        et_newPassword = findViewById(R.id.et_newPassword);
        et_confirmPassword = findViewById(R.id.et_confirmPassword);
        btn_submit = findViewById(R.id.btn_submit);
        img_haderBack.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // None of the three inputs is trimmed before it is checked.
                String otp = et_otp.getText().toString();
                String newPassword = et_newPassword.getText().toString();
                String confirmPassword = et_confirmPassword.getText().toString();
                // The && chain stops at the first check that fails, so one message shows at a
                // time. The order is: OTP present and matching, new password present and passing
                // the length and space checks, then the confirmation present and equal to it.
                if (Validator.checkNullValidation(this, otp, getResources().getString(R.string.account_pleaseEnterOtp))
                        && Validator.checkOtp(this, otp, mobileVerifyModel.getOtp(), getResources().getString(R.string.account_wrongOtp))
                        && Validator.checkNullValidation(this, newPassword, getResources().getString(R.string.pleaseEnterpasswordNew))
                        && Validator.checkpasswordValidation(this, newPassword, getResources().getString(R.string.pleaseEnterpasswordMinimumCharacter))
                        && Validator.checkSpaceValidation(this, newPassword, getResources().getString(R.string.spaceNotAllowInPasswordnew))
                        && Validator.checkNullValidation(this, confirmPassword, getResources().getString(R.string.pleaseEnterConfirmpassword))
                        && Validator.checkpassword(this, newPassword, confirmPassword)) {
                    // The dialog is closed by onResponse or onFailure.
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    // Rest.updatePass sends its three values as mobile_number, password, re_password.
                    rest.updatePass(mobileVerifyModel.getPhone_no(), newPassword, confirmPassword);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof LogoutModel) {
                LogoutModel model = (LogoutModel) object;
                if (model.getStatus() == 200) {
                    // Back to the start, to sign in with the new password.
                    Utils.showToast(this, model.getMessage());
                    Intent intent = new Intent(this, MobileNoActivity.class);
                    // CLEAR_TASK together with NEW_TASK drops every activity of the task, this one
                    // included, so back cannot return to the reset screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // Error statuses keep all three fields filled, so the user can submit again.
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed call leaves the form as it was.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }
}
