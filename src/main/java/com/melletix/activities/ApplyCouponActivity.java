/*
 * Lets the user pick or type a coupon for one fare estimate and hands the coupon the server
 * accepts back to the caller. onCreate reads the estimate from the extras. initView wires the
 * views and, when a latitude is stored in Config, turns the stored position into state, city and
 * country and asks Rest for the coupon list. Both kinds of request answer through this activity's
 * onResponse, which tells them apart by the type of the reply: a CouponCodeModel fills the list,
 * and a CouponCodeSuccessModel ends the screen with RESULT_OK. The place fields worked out in
 * initView are reused by every later code check.
 */
package com.melletix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melletix.R;
import com.melletix.adapters.AvailableCouponAdapter;
import com.melletix.dialogs.CouponDetailsDialog;
import com.melletix.interfaces.ApplyCouponInterface;
import com.melletix.model.EstimatedFairModel;
import com.melletix.modelClass.CouponCodeModel;
import com.melletix.modelClass.CouponCodeSuccessModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Coupons for a fare estimate ("estimateData"), started for result 17 by NewHomeActivity: lists
 * the coupons of the current place, or takes a typed code; the server checks the code against the
 * estimate's fare and an accepted code goes back as "couponCodeResponse".
 */
public class ApplyCouponActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>, ApplyCouponInterface {
    private ImageView img_haderBack;
    private EditText et_couponCode;
    private Button btn_applyCode;
    private RecyclerView recy_couponCode;
    private Rest rest;
    private EstimatedFairModel estimatedFairModel;
    /**
     * Replaced whole by each coupon-list reply. Row clicks index into it through the view's tag,
     * so it must stay the same list the current adapter shows.
     */
    private ArrayList<CouponCodeModel.DataBean> couponCodeList = new ArrayList<>();
    /**
     * Set once in initView from the stored position. They stay null when no latitude is stored,
     * and a later code check then passes them on as null.
     */
    private String state, city, country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_coupon);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // The activity is both the context and the Retrofit callback, so every reply of this Rest
        // lands in onResponse below.
        rest = new Rest(this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            estimatedFairModel = (EstimatedFairModel) bundle.getSerializable("estimateData");
        }
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        et_couponCode = findViewById(R.id.et_couponCode);
        btn_applyCode = findViewById(R.id.btn_applyCode);
        recy_couponCode = findViewById(R.id.recy_couponCode);
        recy_couponCode.setLayoutManager(new LinearLayoutManager(this));
        recy_couponCode.setItemAnimator(new DefaultItemAnimator());
        img_haderBack.setOnClickListener(this);
        btn_applyCode.setOnClickListener(this);

        // coupons are given per place: the current position's state, city and country, once stored
        if (Utils.checkValidString(Config.getLattitude())) {
            double lat = Double.parseDouble(Config.getLattitude());
            double lng = Double.parseDouble(Config.getLongitude());
            state = Utils.getStateName(this, lat, lng);
            city = Utils.getCityName(this, lat, lng);
            country = Utils.getCountryName(this, lat, lng);
            // The progress dialog opened here is closed by onResponse or onFailure, whichever
            // runs.
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.getCouponCodes(state, city, country);
        }
    }

    /**
     * Shared by three triggers: the typed code, a list row's apply button and the details dialog.
     * An empty code stops with a snackbar under the input before any network check or request.
     */
    private void applyCode(String couponCode) {
        if (TextUtils.isEmpty(couponCode)) {
            Utils.showSnackError(et_couponCode, getResources().getString(R.string.lists_enterCouponCode));
            return;
        }
        // checkCouponCodeExist sends nothing offline and never calls back, so no dialog is left open.
        if (!rest.isInterentAvaliable()) {
            rest.AlertForInternet();
            return;
        }
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // The fare charge of the estimate is sent with the code, so the server judges the coupon
        // against this particular trip, together with the same place the list was loaded for.
        rest.checkCouponCodeExist(couponCode, Config.getUserid(), estimatedFairModel.getData().getFare_charge(), state, city, country);
    }

    // OK of CouponDetailsDialog
    @Override
    public void applyaCouponCode(CouponCodeModel.DataBean detailModel) {
        applyCode(detailModel.getCoupon_code());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.btn_applyCode:
                applyCode(et_couponCode.getText().toString().trim());
                break;
            case R.id.tv_applyCode:
                // These two ids are not wired in initView. The view's tag is taken as the row's
                // index into couponCodeList, so the tag must be the integer position in the list
                // the adapter was given.
                applyCode(couponCodeList.get((int) view.getTag()).getCoupon_code());
                break;
            case R.id.tv_moreDetails:
                // The dialog gets this activity as its ApplyCouponInterface, so a confirm in the
                // dialog comes back through applyaCouponCode and then applyCode.
                new CouponDetailsDialog(this, couponCodeList.get((int) view.getTag()), this).show();
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Closed first, before any checks, so the dialog goes away for every reply, whatever its
        // type or status.
        rest.dismissProgressdialog();
        // A reply outside the 2xx range ends here and shows nothing to the user.
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof CouponCodeModel) {
                CouponCodeModel model = (CouponCodeModel) o;
                // Status 200 with data replaces the list and builds a fresh adapter. A 200 without
                // data, or any other status, falls to the else branch and shows the server's
                // message.
                if (model.getStatus() == 200 && model.getData() != null) {
                    couponCodeList = model.getData();
                    recy_couponCode.setAdapter(new AvailableCouponAdapter(this, this, couponCodeList));
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            } else if (o instanceof CouponCodeSuccessModel) {
                CouponCodeSuccessModel model = (CouponCodeSuccessModel) o;
                if (model.getStatus() == 200) {
                    // The accepted reply model itself is the result. putExtra takes it only as a
                    // Serializable or Parcelable object, so the model must stay one of them.
                    Intent intent = new Intent();
                    intent.putExtra("couponCodeResponse", model);
                    setResult(RESULT_OK, intent);
                    finish();
                    // finish does not go through onBackPressed, so the exit animation is set here
                    // as well.
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed call only closes the dialog and logs. The list and the typed code stay as they
        // were, so the user can try again.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }
}
