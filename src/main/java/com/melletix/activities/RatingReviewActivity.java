/*
 * Lets the rider rate a finished ride's driver, write feedback and choose one compliment, then
 * sends all of it to the server. onCreate reads the ride from the "ratingRide" extra, and initView
 * asks Rest for the compliment list. This activity is passed as both arguments to Rest, and
 * onResponse handles both replies, telling them apart by body type: the compliment reply fills the
 * horizontal list, and a successful rating reply opens the home screen. A compliment click marks
 * that one item as selected, and rateToDriver reads that selection when the rider submits.
 */
package com.melletix.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.adapters.ComplimentAdapter;
import com.melletix.interfaces.RideRequestInterface;
import com.melletix.model.NotificationDetailModel;
import com.melletix.modelClass.ComplementModel;
import com.melletix.modelClass.RateDriverModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingReviewActivity extends AppCompatActivity implements View.OnClickListener, RideRequestInterface, Callback<Object> {

    private ImageView img_haderBack;
    private Button btn_submitRating;
    private RatingBar rating_driverRate;
    private EditText et_driverFeedback;
    private TextView tv_ratingStatus;
    private RecyclerView recy_compliment;

    private Rest rest;
    private NotificationDetailModel notificationDataModel;
    /**
     * The same list object is handed to the adapter in showComplement, so the changes onClick
     * makes to its selection are the ones the adapter redraws.
     */
    private ArrayList<ComplementModel.DataBean> complementList = new ArrayList<>();
    private ComplimentAdapter complimentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_review);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // The ride may be missing when there are no extras or no "ratingRide" key; rateToDriver
        // reads its driver and booking ids.
        Bundle bundleData = getIntent().getExtras();
        if (bundleData != null) {
            if (bundleData.containsKey("ratingRide")) {
                notificationDataModel = (NotificationDetailModel) bundleData.getSerializable("ratingRide");
            }
        }
        // Must be built before initView, which calls rest to show the wait dialog and fetch
        // compliments.
        rest = new Rest(this, this);
        initView();
    }

    private void goTOHome() {
        Intent intent = new Intent(this, NewHomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it, so the
        // home screen becomes the task root and pressing back does not come back here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        btn_submitRating = findViewById(R.id.btn_submitRating);
        rating_driverRate = findViewById(R.id.rating_driverRate);
        et_driverFeedback = findViewById(R.id.et_driverFeedback);
        tv_ratingStatus = findViewById(R.id.tv_ratingStatus);
        recy_compliment = findViewById(R.id.recy_compliment);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recy_compliment.setLayoutManager(layoutManager);
        recy_compliment.setItemAnimator(new DefaultItemAnimator());

        btn_submitRating.setOnClickListener(this);
        img_haderBack.setOnClickListener(this);
        // The dialog shown here is closed in onResponse or onFailure, whichever one the compliment
        // request ends in.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getComplements();


        rating_driverRate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser)
            {

                // Only the whole values 1 to 5 set a label; any other value, such as 0 or 2.5,
                // leaves the previous text in place.
                if (rating == 1.0)
                {

                    tv_ratingStatus.setText(getResources().getString(R.string.Poor));
                }
                if (rating == 2.0)
                {

                    tv_ratingStatus.setText(getResources().getString(R.string.Average));
                }
                if (rating == 3.0)
                {

                    tv_ratingStatus.setText(getResources().getString(R.string.Good));
                }
                if (rating == 4.0)
                {

                    tv_ratingStatus.setText(getResources().getString(R.string.Very_Good));
                }
                if (rating == 5.0)
                {

                    tv_ratingStatus.setText(getResources().getString(R.string.Excellent));
                }

            }
        });
    }

    private void rateToDriver() {
        String user_id = Config.getUserid();
        String device_id = Config.getDeviceId();
        String driverId = notificationDataModel.getUser_id();
        String booking_id = notificationDataModel.getBooking_id();
        // String concatenation prints the float rating, so four stars is sent as "4.0".
        String ratings = "" + rating_driverRate.getRating();
        String comment = et_driverFeedback.getText().toString();
        String complimentsId = "";

        // The loop keeps the id of the last selected item, or "" if nothing is selected; onClick
        // allows only one selection unless two items share an id.
        for (int i = 0; i < complementList.size(); i++) {
            if (complementList.get(i).isSelected()) {
                complimentsId = "" + complementList.get(i).getId();
            }
        }
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // "user" is passed as a fixed argument next to the booking id, and the reply arrives in
        // onResponse as a RateDriverModel.
        rest.giveRating(user_id, driverId, ratings, comment, booking_id, "user", device_id, complimentsId);
    }

    private void showComplement() {
        // Called only once the list is non-empty, so complimentAdapter stays null when the server
        // sends no compliments.
        complimentAdapter = new ComplimentAdapter(this, this, complementList);
        recy_compliment.setAdapter(complimentAdapter);
    }

    /**
     * These RideRequestInterface events need no handling on this screen, so the bodies are left
     * empty.
     */
    @Override
    public void acceptRideRequest(NotificationDetailModel notificationDetailModel) {

    }

    @Override
    public void cancelRideRequest(String canceledRideRequestId) {

    }

    @Override
    public void startRideRequest(NotificationDetailModel notificationDetailModel) {

    }

    @Override
    public void driverArrivedRequest(NotificationDetailModel notificationDetailModel) {

    }

    @Override
    public void endRideRequest(NotificationDetailModel notificationDetailModel) {

    }

    @Override
    public void finishRideRequest(NotificationDetailModel notificationDetailModel) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submitRating:
                rateToDriver();
                break;
            case R.id.lin_complement:
                // The clicked compliment view's tag must be an Integer position in complementList.
                int pos = (int) view.getTag();
                int selectedId = complementList.get(pos).getId();
                // Clears every flag and then sets only the items whose id matches, which keeps the
                // selection to a single compliment.
                for (int i = 0; i < complementList.size(); i++) {
                    complementList.get(i).setSelected(false);
                    if (complementList.get(i).getId() == selectedId) {
                        complementList.get(i).setSelected(true);
                    }
                }
                complimentAdapter.notifyDataSetChanged();
                break;
            case R.id.img_haderBack:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();

        // Works only while an EditText has focus and the touch is moving or lifting; WebKit views
        // are excluded.
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns screen coordinates into the view's parent coordinates. Example: view at screen
            // x 100 with left 20, touch at rawX 50 gives x = 50 + 20 - 100 = -30, which is below
            // left, so the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so a touch that hides the keyboard still reaches its
        // target view.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Closes the wait dialog for either request before the reply is checked; an unsuccessful
        // HTTP reply has no other effect.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof ComplementModel) {
                ComplementModel complementModel = (ComplementModel) object;
                // A status of 200 in the body means success even when the HTTP call itself
                // succeeded.
                if (complementModel.getStatus() == 200) {
                    // Replaces the list reference, so any earlier selection is lost.
                    complementList = complementModel.getData();
                    if (complementList.size() > 0) {
                        showComplement();
                    }
                } else {
                    Utils.showSnackError(recy_compliment, complementModel.getMessage());
                }
            } else if (object instanceof RateDriverModel) {
                RateDriverModel rateDriverModel = (RateDriverModel) object;
                if (rateDriverModel.getStatus() == 200) {
                    goTOHome();
                } else {
                    Utils.showSnackError(recy_compliment, rateDriverModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // A failed request is only logged after the dialog is closed, and the rider sees no
        // message.
        Log.e("error",""+t.getMessage());
    }
}
