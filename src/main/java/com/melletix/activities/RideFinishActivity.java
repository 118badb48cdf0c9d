/*
 * Shows the fare, distance and discount of a finished ride and leads the user on to rate it. On
 * every start the screen asks the server for the user's current status. checkCurrentStatus turns
 * the reply into a NotificationDetailModel and dispatches it through the RideRequestInterface
 * methods, which other code can also call through the static rideRequestInterface. Accept, arrived
 * and start states, and any status not listed there, send the user to NewHomeActivity in a cleared
 * task. End fills the summary with the rating section hidden, while finish fills it and opens
 * RatingReviewActivity.
 */
package com.melletix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melletix.R;
import com.melletix.exteas.RideStatus;
import com.melletix.interfaces.RideRequestInterface;
import com.melletix.model.NotificationDetailModel;
import com.melletix.model.RatingModel;
import com.melletix.modelClass.UserStatusModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;

import retrofit2.Call;
import retrofit2.Response;

public class RideFinishActivity extends AppCompatActivity implements View.OnClickListener,RideRequestInterface,
        retrofit2.Callback<Object> {

    /**
     * Enables AppCompat vector drawables from resources once, when the class loads.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private ImageView img_haderBack;
    private RatingBar rating_driverRate;
    private EditText et_driverFeedback;
    private Button btn_submitRating;
    private TextView tv_rideKM,tv_rideDiscount,tv_rideFare;
    private LinearLayout lin_submitRating;

    /**
     * The ride that initView shows; it is first set from the intent and then replaced by each end
     * or finish event.
     */
    private NotificationDetailModel notificationDataModel;
    private Rest rest;
    /**
     * The user's server status as text; it is set only from a status 200 UserStatusModel, just
     * before checkCurrentStatus reads it.
     */
    private String rideStatus;
    /**
     * Set to true in onStart and back to false in onStop, so it is true only while an instance is
     * started.
     */
    public static boolean isFinish;
    /**
     * Set to the newest instance in onCreate and never cleared in this class, so events sent
     * through it reach the most recently created screen.
     */
    public static RideRequestInterface rideRequestInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_finish);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this,this);
        rideRequestInterface = this;

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Views are not filled here. They are filled when endRideRequest or finishRideRequest
            // arrives, including those triggered by the status check, or when that check fails.
            if(bundle.containsKey("endRide"))
                notificationDataModel = (NotificationDetailModel)bundle.getSerializable("endRide");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The status is fetched on every start, including returns from RatingReviewActivity, so
        // the screen resyncs with the server each time it becomes visible.
        isFinish = true;
        getUserCurrentStatus();
    }

    private void getUserCurrentStatus(){
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getUserCurrentStatus(Config.getUserid());
    }

    /**
     * These three earlier ride states send the user home through onBackPressed, and the passed
     * model is ignored.
     */
    @Override
    public void acceptRideRequest(NotificationDetailModel notificationDetailModel) {
        onBackPressed();
    }

    @Override
    public void driverArrivedRequest(NotificationDetailModel notificationDetailModel) {
        onBackPressed();
    }

    @Override
    public void startRideRequest(NotificationDetailModel notificationDetailModel) {
        onBackPressed();
    }

    @Override
    public void endRideRequest(final NotificationDetailModel notificationDetailModel) {
        // Posted to the UI thread so that the views are updated on the main thread, whichever
        // thread calls the interface.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationDataModel = notificationDetailModel;
                initView();
            }
        });
    }

    @Override
    public void finishRideRequest(final NotificationDetailModel notificationDetailModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationDataModel = notificationDetailModel;
                // Forcing RIDE_FINISH makes initView open the rating screen, matching the check there.
                notificationDataModel.setUser_status(RideStatus.RIDE_FINISH);
                initView();
            }
        });
    }

    @Override
    public void cancelRideRequest(String bookingId) {

    }

    /**
     * Looks up the views and attaches listeners on every call, so repeated events refresh the same
     * views. It requires notificationDataModel to be non-null.
     */
    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        rating_driverRate = findViewById(R.id.rating_driverRate);
        et_driverFeedback = findViewById(R.id.et_driverFeedback);
        btn_submitRating = findViewById(R.id.btn_submitRating);
        tv_rideFare = findViewById(R.id.tv_rideFare);
        tv_rideKM = findViewById(R.id.tv_rideKM);
        tv_rideDiscount = findViewById(R.id.tv_rideDiscount);
        lin_submitRating = findViewById(R.id.lin_submitRating);

        // E.g. a charge of 150, distance 12 and deduction 20 show as the currency text plus 150,
        // "12 Km." and the currency text plus 20.
        tv_rideFare.setText(Config.getCurrency() + notificationDataModel.getTotalRideCharge());
        tv_rideKM.setText(notificationDataModel.getTotalDistance()+" Km.");
        tv_rideDiscount.setText(Config.getCurrency() + notificationDataModel.getPromo_deduct());

        // Status RIDE_FINISH opens the rating screen immediately. Any other status hides the rating
        // section.
        if(notificationDataModel.getUser_status().equalsIgnoreCase(RideStatus.RIDE_FINISH)){
            giveRating();
        }else
            lin_submitRating.setVisibility(View.GONE);

        // Listeners are attached only here, so the back arrow and submit button do nothing until
        // the first initView call.
        img_haderBack.setOnClickListener(this);
        btn_submitRating.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does not call super, so back never just finishes this screen. Instead it starts
     * NewHomeActivity in a new, cleared task, which removes this activity along with the rest of
     * the task.
     */
    @Override
    public void onBackPressed() {
        Intent back = new Intent(this,NewHomeActivity.class);
        back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.btn_submitRating:
                giveRating();
                break;
        }
    }

    /**
     * Passes the current ride under "ratingRide". With RIDE_FINISH this runs from initView without
     * a tap, and the button opens it again.
     */
    private void giveRating(){
        Intent intent = new Intent(this,RatingReviewActivity.class);
        intent.putExtra("ratingRide",notificationDataModel);
        startActivity(intent);
    }

    /**
     * Shared callback for every Rest call from this screen, branched on the body's type; an
     * unsuccessful HTTP response only closes the dialog.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object responseModel = response.body();
            // A RatingModel with a true status sends the user home in a cleared task; otherwise
            // its message is shown in a long toast.
            if(responseModel instanceof RatingModel){
                RatingModel statusModel = (RatingModel)responseModel;
                if (statusModel.isStatus()) {
                    Intent intent = new Intent(this,NewHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            }else if(responseModel instanceof UserStatusModel){
                rest.dismissProgressdialog();
                UserStatusModel statusModel = (UserStatusModel)responseModel;
                if(statusModel.getStatus() == 200){
                    // Concatenating with an empty string turns whatever getUser_status returns
                    // into text for the equals checks in checkCurrentStatus.
                    rideStatus = ""+statusModel.getUser_status().getUser_status();
                    checkCurrentStatus(statusModel);
                }
            }
        }
    }

    /**
     * Rebuilds the model that the event callbacks receive from the last booking and the driver's
     * status, then dispatches by status. E.g. RIDE_END reaches endRideRequest and shows the
     * summary without opening the rating screen. The booking and driver data are read only when
     * the status is one of the five listed; any other status goes straight home.
     */
    private void checkCurrentStatus(UserStatusModel statusModel){
        if(rideStatus.equals(RideStatus.RIDE_ACCEPT) || rideStatus.equals(RideStatus.RIDE_ARRIVED) ||
                rideStatus.equals(RideStatus.RIDE_START) || rideStatus.equals(RideStatus.RIDE_END) ||
                rideStatus.equals(RideStatus.RIDE_FINISH)) {

            NotificationDetailModel detailModel = new NotificationDetailModel();
            detailModel.setBody("TaxiApp");
            detailModel.setUser_status(rideStatus);
            detailModel.setBooking_id(""+statusModel.getLast_booking().getId());
            detailModel.setDropoff_latitude(statusModel.getLast_booking().getDropoff_latitude());
            detailModel.setDropoff_longitude(statusModel.getLast_booking().getDropoff_longitude());
            detailModel.setImage(statusModel.getDriver_status().getProfile_picture());
            detailModel.setMessage("");
            detailModel.setName(statusModel.getDriver_status().getName());
            detailModel.setPayment_method(statusModel.getLast_booking().getPayment_mode());
            detailModel.setPhone_no(statusModel.getDriver_status().getMobile_number());
            detailModel.setPickup_latitude(statusModel.getLast_booking().getPickup_latitude());
            detailModel.setPickup_longitude(statusModel.getLast_booking().getPickup_longitude());
            detailModel.setPickup_address(statusModel.getLast_booking().getPickup_address());
            detailModel.setBooking_status(statusModel.getLast_booking().getBooking_status());
            detailModel.setDropoff_address(statusModel.getLast_booking().getDropoff_address());
            detailModel.setPath_image(statusModel.getLast_booking().getPath_image());
            detailModel.setRating(statusModel.getDriver_status().getRating());
            detailModel.setUser_id(""+statusModel.getDriver_status().getUser_id());
            detailModel.setLatitude(statusModel.getDriver_status().getLatitude());
            detailModel.setLongitude(statusModel.getDriver_status().getLongitude());
            detailModel.setNumber_plate(statusModel.getDriver_status().getNumber_plate());
            detailModel.setVehicle_type(statusModel.getDriver_status().getVehicle_type());
            detailModel.setProfile_picture(statusModel.getDriver_status().getProfile_picture());
            detailModel.setTotalDistance(statusModel.getLast_booking().getDistance());
            detailModel.setTotalRideCharge(statusModel.getLast_booking().getTotal());
            detailModel.setPromo_deduct(statusModel.getLast_booking().getPromo_deduct());

            if(rideStatus.equals(RideStatus.RIDE_ACCEPT))
                acceptRideRequest(detailModel);
            else if(rideStatus.equals(RideStatus.RIDE_ARRIVED))
                driverArrivedRequest(detailModel);
            else if(rideStatus.equals(RideStatus.RIDE_START))
                startRideRequest(detailModel);
            else if(rideStatus.equals(RideStatus.RIDE_END))
                endRideRequest(detailModel);
            else if(rideStatus.equals(RideStatus.RIDE_FINISH))
                finishRideRequest(detailModel);

        }else
            onBackPressed();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable throwable) {
        rest.dismissProgressdialog();
        Log.e("error",""+throwable.getMessage());
        // Without the status, the summary shows the ride this screen was opened with.
        if (notificationDataModel != null)
            initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFinish = false;
    }
}
