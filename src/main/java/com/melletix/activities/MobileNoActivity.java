/*
 * Drives sign-in and sign-up from one layout with four panels, and showStep keeps exactly one of
 * them visible. onCreate skips all of this for a registered user. Otherwise the number step calls
 * validateMobileNumber, and onResponse, which receives every Rest reply here, moves on according
 * to the reply's type and status. Registration also loads country, state and city lists as a chain
 * through onItemSelected, and a picked profile photo is compressed before its path is kept for the
 * upload. Sign-in and sign-up both end in saveUserData and openHome, which replaces the task with
 * the home screen.
 */
package com.melletix.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.myhexaville.smartimagepicker.ImagePicker;
import com.myhexaville.smartimagepicker.OnImagePickedListener;
import com.melletix.R;
import com.melletix.dialogs.ForgotPasswordDialog;
import com.melletix.interfaces.CompresedImageInterface;
import com.melletix.modelClass.CityListModel;
import com.melletix.modelClass.CountryModel;
import com.melletix.modelClass.LoginRegister;
import com.melletix.modelClass.MobileVerifyModel;
import com.melletix.modelClass.StateListModel;
import com.melletix.modelClass.UserRegisterModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.FileUtils;
import com.melletix.utils.ImageCompression;
import com.melletix.utils.Utils;
import com.melletix.utils.Validator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. A signed-in user goes straight on to the home screen. Otherwise the mobile number is
 * checked with the server, and the screen switches in place to the step that follows: the
 * password of a registered number (status 200), or the OTP and then the registration form of a
 * new number (status 201).
 */
public class MobileNoActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        OnImagePickedListener, CompresedImageInterface, Callback<Object> {

    static {
        // Turns on AppCompat's support for vector drawables from resources when the class first
        // loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The four step panels. showStep compares its argument with these exact references.
     */
    private LinearLayout lin_mobileNo, lin_password, lin_otp, lin_register;
    private EditText et_mobileNo, et_password, et_otp, et_name, et_email, et_registerPassword, et_referralCode;
    private Button btn_next, btn_login, btn_verifyOtp, btn_register;
    private TextView tv_forgotPassword;
    private ImageView profile_image;
    private Spinner spin_country, spin_state, spin_city;
    private ImagePicker imagePicker;
    private Rest rest;
    /**
     * Set only by a 201 reply. It holds the OTP that the verify step checks the typed code
     * against.
     */
    private MobileVerifyModel mobileVerifyModel;
    /**
     * mobileNumber is kept from the number step and reused by login and register. password is set
     * just before a request, so onResponse can pass it to saveUserData. profileImagePath starts
     * empty and stays empty when no photo is picked.
     */
    private String mobileNumber, password, profileImagePath = "";
    /**
     * These stay in step with the spinner rows, so a spinner position indexes the matching entry
     * and its id.
     */
    private ArrayList<CountryModel.DataBean> countryList = new ArrayList<>();
    private ArrayList<StateListModel.DataBean> stateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return keeps the layout from being built for an activity that openHome has already
        // finished.
        if (Config.getIsRegister()) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_mobile_no);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        lin_mobileNo = findViewById(R.id.lin_mobileNo);
        lin_password = findViewById(R.id.lin_password);
        lin_otp = findViewById(R.id.lin_otp);
        lin_register = findViewById(R.id.lin_register);
        et_mobileNo = findViewById(R.id.et_mobileNo);
        et_password = findViewById(R.id.et_password);
        et_otp = findViewById(R.id.et_otp);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_registerPassword = findViewById(R.id.et_registerPassword);
        et_referralCode = findViewById(R.id.et_referralCode);
        btn_next = findViewById(R.id.btn_next);
        btn_login = findViewById(R.id.btn_login);
        btn_verifyOtp = findViewById(R.id.btn_verifyOtp);
        btn_register = findViewById(R.id.btn_register);
        tv_forgotPassword = findViewById(R.id.tv_forgotPassword);
        profile_image = findViewById(R.id.profile_image);
        spin_country = findViewById(R.id.spin_country);
        spin_state = findViewById(R.id.spin_state);
        spin_city = findViewById(R.id.spin_city);

        btn_next.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_verifyOtp.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_forgotPassword.setOnClickListener(this);
        profile_image.setOnClickListener(this);
        spin_country.setOnItemSelectedListener(this);
        spin_state.setOnItemSelectedListener(this);
    }

    /**
     * Shows one step and hides the others.
     */
    private void showStep(View step) {
        // Each panel is compared by reference with the argument, so passing a view that is none of
        // the four hides all of them.
        lin_mobileNo.setVisibility(step == lin_mobileNo ? View.VISIBLE : View.GONE);
        lin_password.setVisibility(step == lin_password ? View.VISIBLE : View.GONE);
        lin_otp.setVisibility(step == lin_otp ? View.VISIBLE : View.GONE);
        lin_register.setVisibility(step == lin_register ? View.VISIBLE : View.GONE);
    }

    private void openHome() {
        Intent intent = new Intent(this, NewHomeActivity.class);
        // A fresh task means that back from the home screen does not return to sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Used for all three spinners. An empty list leaves the spinner with no selection, which
     * selectedName turns into an empty string.
     */
    private void showNames(Spinner spinner, ArrayList<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private String selectedName(Spinner spinner) {
        // Returns the row's text, or an empty string when the spinner has no rows, for example
        // before the city list arrives.
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
    }

    /**
     * Only the name, email and password are checked. The place fields, the photo and the referral
     * code may be empty. The password is copied into the field before the call because onResponse
     * saves it with the user data.
     */
    private void register() {
        String name = et_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String newPassword = et_registerPassword.getText().toString();
        if (Validator.checkNullValidation(this, name, getResources().getString(R.string.account_pleaseEnterName))
                && Validator.checkNullValidation(this, email, getResources().getString(R.string.account_pleaseEnterEmail))
                && Validator.checkNullValidation(this, newPassword, getResources().getString(R.string.account_pleaseEnterPassword))
                && Validator.checkpasswordValidation(this, newPassword, getResources().getString(R.string.account_passwordMinimumCharacter))
                && Validator.checkSpaceValidation(this, newPassword, getResources().getString(R.string.account_spaceNotAllowInPassword))) {
            password = newPassword;
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            // The place values are the names shown in the spinners, not ids. The photo path is the
            // compressed copy, or empty when no photo was picked.
            rest.registerUser(name, email, mobileNumber, password, "android", Config.getDeviceId(), Config.getDeviceToke(),
                    selectedName(spin_city), profileImagePath, selectedName(spin_state),
                    et_referralCode.getText().toString().trim(), selectedName(spin_country));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Stored here and reused by the login and register calls, so it is always set
                // before either of those steps is reached.
                mobileNumber = et_mobileNo.getText().toString().trim();
                if (Validator.checkNullValidation(this, mobileNumber, getResources().getString(R.string.pleaseEnterMobileNo))) {
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.validateMobileNumber(mobileNumber);
                }
                break;
            case R.id.btn_login:
                // Not trimmed, so spaces in a password are sent exactly as typed.
                password = et_password.getText().toString();
                if (Validator.checkNullValidation(this, password, getResources().getString(R.string.account_pleaseEnterPassword))) {
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.loginUser(mobileNumber, password, "android", Config.getDeviceId(), Config.getDeviceToke(), "user");
                }
                break;
            case R.id.tv_forgotPassword:
                new ForgotPasswordDialog(this).show();
                break;
            case R.id.btn_verifyOtp:
                String otp = et_otp.getText().toString();
                // The OTP is checked only on the device, against the one in the 201 reply. No
                // request confirms it.
                if (Validator.checkNullValidation(this, otp, getResources().getString(R.string.account_pleaseEnterOtp))
                        && Validator.checkOtp(this, otp, mobileVerifyModel.getOtp(), getResources().getString(R.string.account_wrongOtp))) {
                    // The form is shown at once, and the country list fills it when it arrives.
                    // Setting that list selects its first country, which starts the state and city
                    // loads.
                    showStep(lin_register);
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.getCountryList();
                }
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.profile_image:
                // A new picker is made on each tap and kept in the field, so the activity and
                // permission results below can reach it.
                imagePicker = new ImagePicker(this, null, this);
                imagePicker.choosePicture(true);
                break;
        }
    }

    /**
     * A chosen country loads its states, a chosen state its cities. Setting a list on a spinner
     * selects its first row, so the lists below follow on their own.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the size of the backing list, so a row without a
        // matching entry sends nothing.
        if (parent.getId() == R.id.spin_country && position < countryList.size()) {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            // For example, picking the third country sends the id of countryList.get(2). The state
            // reply then resets both the state and the city spinners.
            rest.getStateList(countryList.get(position).getId());
        } else if (parent.getId() == R.id.spin_state && position < stateList.size()) {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.getCityList(stateList.get(position).getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onImagePicked(Uri imageUri) {
        // The preview shows the original image right away, while compression runs separately.
        profile_image.setImageURI(imageUri);
        // The compressed copy is what registerUser uploads, see getCompressedimage.
        new ImageCompression(this, this).execute(FileUtils.getPath(this, imageUri));
    }

    @Override
    public void getCompressedimage(String path) {
        // A null result from compression is stored as empty, so registration then sends an empty
        // photo path.
        profileImagePath = path == null ? "" : path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            // The picker gets the result only if a photo pick was started on this screen.
            imagePicker.handleActivityResult(resultCode, requestCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.handlePermission(requestCode, grantResults);
        }
    }

    /**
     * Back from a later step returns to the number step, so another number can be entered.
     */
    @Override
    public void onBackPressed() {
        // Any step other than the number step returns there instead of leaving, and the values
        // typed in that step stay in their fields.
        if (lin_mobileNo.getVisibility() != View.VISIBLE) {
            showStep(lin_mobileNo);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Closed for every reply, since this one callback serves all seven kinds of request.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof MobileVerifyModel) {
                MobileVerifyModel model = (MobileVerifyModel) object;
                // Status 200 marks a known number. The password step follows, and login reuses
                // mobileNumber.
                if (model.getStatus() == 200) {
                    showStep(lin_password);
                } else if (model.getStatus() == 201) {
                    // A new number: the reply carries the OTP that the user has to type.
                    mobileVerifyModel = model;
                    // Cleared so that an OTP typed for an earlier number is not submitted again.
                    et_otp.setText("");
                    showStep(lin_otp);
                } else {
                    // Any other status keeps the number step and only shows the message.
                    Utils.showToast(this, model.getMessage());
                }
            } else if (object instanceof LoginRegister) {
                LoginRegister loginRegister = (LoginRegister) object;
                if (loginRegister.getStatus() == 200) {
                    // Saves the password the user typed at the login step together with the
                    // reply's user data, before leaving for home.
                    Utils.saveUserData(loginRegister, password);
                    openHome();
                } else {
                    Utils.showToast(this, loginRegister.getMessage());
                }
            } else if (object instanceof UserRegisterModel) {
                UserRegisterModel userRegisterModel = (UserRegisterModel) object;
                if (userRegisterModel.getStatus() == 200) {
                    Utils.saveUserData(userRegisterModel, password);
                    openHome();
                } else {
                    Utils.showToast(this, userRegisterModel.getMessage());
                }
            } else if (object instanceof CountryModel) {
                CountryModel model = (CountryModel) object;
                if (model.getStatus() == 200 && model.getData() != null) {
                    // Replaced before the spinner is filled, so the selection callback that
                    // follows indexes the new list.
                    countryList = model.getData();
                    ArrayList<String> names = new ArrayList<>();
                    for (CountryModel.DataBean country : countryList) {
                        names.add(country.getName());
                    }
                    showNames(spin_country, names);
                }
            } else if (object instanceof StateListModel) {
                StateListModel model = (StateListModel) object;
                // A failed or empty state reply becomes an empty list rather than keeping the old
                // one, so old state ids cannot be picked.
                stateList = model.getStatus() == 200 && model.getData() != null ? model.getData() : new ArrayList<StateListModel.DataBean>();
                ArrayList<String> names = new ArrayList<>();
                for (StateListModel.DataBean state : stateList) {
                    names.add(state.getName());
                }
                showNames(spin_state, names);
                // The city spinner is emptied too, because its cities belonged to the previous
                // state. The new state selection loads the new ones.
                showNames(spin_city, new ArrayList<String>());
            } else if (object instanceof CityListModel) {
                CityListModel model = (CityListModel) object;
                ArrayList<String> names = new ArrayList<>();
                // No city list is kept, only the names, because registration sends the city's text
                // through selectedName.
                if (model.getStatus() == 200 && model.getData() != null) {
                    for (CityListModel.DataBean city : model.getData()) {
                        names.add(city.getName());
                    }
                }
                // An error reply still leaves the city spinner empty instead of keeping old
                // cities.
                showNames(spin_city, names);
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed call closes the dialog and logs only. The current step stays as it was.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }
}
