/*
 * Shows one past ride, passed in as a serialized UserPrevRideListModel.DataBean under
 * "previousRideDetails", and lists support subjects fetched from the server. onCreate reads the
 * ride. initView then binds the views and starts the subject request through Rest, and setValues
 * copies the ride fields into those views. The subject list arrives later in onResponse, which
 * builds the adapter. Taps go through onClick: back, booking the same ride again from
 * NewHomeActivity, or opening CustomerSupportActivity with the chosen subject and the ride.
 */
package com.melletix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.melletix.R;
import com.melletix.adapters.SubjectListAdapter;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.modelClass.SupportSubjectModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class RideDetailActivity extends AppCompatActivity implements View.OnClickListener,
        OnMapReadyCallback,retrofit2.Callback<Object> {

    /**
     * Runs once when the class loads, before any instance inflates its layout, so AppCompat can
     * use vector drawables referenced from resources on this screen.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private CircleImageView profile_image;
    private ImageView img_haderBack,iv_map,img_paymentType;
    private Button btn_bookAgain;
    private TextView tv_name,tv_pickupLocation,tv_dropLocation,tv_vehicletype,tv_fare,tv_date,tv_rating,tv_cabModel;
    private RatingBar rating_bar;
    private RecyclerView recy_supportSubject;

    /**
     * Filled from previousRide in setValues and read only there.
     */
    String driverName,rideDate,pathImage,pickupLatitude,pickupLongitude,dropoffLatitude,dropoffLongitude;
    String vehicleType,numberPlate,fareTotal,rating,profilePicture;
    UserPrevRideListModel.DataBean previousRide;

    private SupportMapFragment mapFragment;
    private Rest rest;
    /**
     * Stays null until a successful subject response with at least one entry arrives; the subject
     * branch of onClick indexes into it.
     */
    private ArrayList<SupportSubjectModel.DataBean> supportSubjectList;
    private SubjectListAdapter subjectListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_detail);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // Created before initView, which uses it to show the wait dialog and request subjects;
        // this activity serves as both the context and the response callback.
        rest = new Rest(this,this);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("previousRideDetails"))
                previousRide = (UserPrevRideListModel.DataBean) bundle.getSerializable("previousRideDetails");
        }

        // initView must run before setValues, because setValues writes into the views that
        // initView looks up.
        initView();
        setValues();
    }

    // Initialize All View
    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        btn_bookAgain = findViewById(R.id.btn_bookAgain);
        iv_map = findViewById(R.id.iv_map);
        img_paymentType = findViewById(R.id.img_paymentType);

        tv_name = findViewById(R.id.tv_name);
        tv_pickupLocation = findViewById(R.id.tv_pickupLocation);
        tv_dropLocation = findViewById(R.id.tv_dropLocation);
        tv_vehicletype = findViewById(R.id.tv_vehicletype);
        tv_fare = findViewById(R.id.tv_fare);
        tv_date = findViewById(R.id.tv_date);
        tv_rating = findViewById(R.id.tv_rating);
        tv_cabModel = findViewById(R.id.tv_cabModel);
        rating_bar = findViewById(R.id.rating_bar);
        profile_image = findViewById(R.id.profile_image);

        recy_supportSubject = findViewById(R.id.recy_supportSubject);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_supportSubject.setLayoutManager(layoutManager);
        recy_supportSubject.setItemAnimator(new DefaultItemAnimator());

        img_haderBack.setOnClickListener(this);
        btn_bookAgain.setOnClickListener(this);

        // The dialog is dismissed in onResponse or onFailure, whichever ends the call.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getBookingSubject();
    }

    /**
     * Builds a new adapter over the current supportSubjectList each time a subject response
     * arrives, replacing the previous one.
     */
    private void showSupportSubject() {
        subjectListAdapter = new SubjectListAdapter(this,this,supportSubjectList);
        recy_supportSubject.setAdapter(subjectListAdapter);
    }

    /**
     * Hides the keyboard when the user touches outside the focused EditText, then lets the event
     * continue as normal; only up and move actions are checked, and web views are excluded by
     * their class name.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the coordinate space of the view's parent so it
            // can be compared with getLeft and getTop; e.g. a view at screen x 100 with left 20
            // touched at raw x 50 gives 50 + 20 - 100 = -30.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            // With the numbers above, -30 is less than the left edge of 20, so the touch is
            // outside and the keyboard is hidden.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.btn_bookAgain:
                Intent intent = new Intent(RideDetailActivity.this,NewHomeActivity.class);
                intent.putExtra("previousRideDetails", previousRide);
                // Clearing the task leaves NewHomeActivity as the only activity, so pressing back
                // from there cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // Subject rows report clicks with this id. Their tag must hold the row position as an
            // Integer, which is unboxed and used as an index into supportSubjectList.
            case R.id.tv_supportSubject:
                int position = (int)v.getTag();
                SupportSubjectModel.DataBean supportSubject = supportSubjectList.get(position);
                Intent callsupportObj = new Intent(this,CustomerSupportActivity.class);
                callsupportObj.putExtra("customerSupport",supportSubject);
                callsupportObj.putExtra("bookingDetails",previousRide);
                startActivity(callsupportObj);
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Centers the camera on a fixed coordinate at zoom 15, regardless of the ride's pickup and
        // drop points.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.8761722,75.8157575), 15));
    }

    /**
     * Every Rest call made with this activity as callback ends here, so the body's type picks the
     * branch. Only a SupportSubjectModel with status 200 and at least one entry updates the list;
     * anything else leaves the screen unchanged.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object responseModel = response.body();
            if(responseModel instanceof SupportSubjectModel){
                SupportSubjectModel subjectModel = (SupportSubjectModel)responseModel;
                if (subjectModel.getStatus() == 200) {
                    if(subjectModel.getData().size() > 0){
                        supportSubjectList =  subjectModel.getData();
                        showSupportSubject();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable throwable) {
        rest.dismissProgressdialog();
        Log.e("error",""+throwable.getMessage());
    }

    public void setValues(){

        driverName = previousRide.getName();
        rideDate = previousRide.getDate();
        pathImage = previousRide.getPath_image();
        pickupLatitude = previousRide.getPickup_latitude();
        pickupLongitude = previousRide.getPickup_longitude();
        dropoffLatitude = previousRide.getDropoff_latitude();
        dropoffLongitude = previousRide.getDropoff_longitude();
        vehicleType = previousRide.getVehicle_type();
        numberPlate = previousRide.getNumber_plate();
        fareTotal = previousRide.getTotal();
        rating = previousRide.getRating();
        profilePicture = previousRide.getProfile_picture();

        tv_cabModel.setText(previousRide.getVehicle_type());
        // rideDate is parsed as a number and formatted by Utils.getDate with the given pattern; a
        // value that is not numeric throws NumberFormatException.
        if(!TextUtils.isEmpty(rideDate))
            tv_date.setText(Utils.getDate(Long.parseLong(rideDate),"dd/MM/yyyy, hh:mm aa"));

        // The image loads are wrapped so that an exception from Utils.loadImageUsingGlide is only
        // printed and the remaining fields are still filled.
        if(!TextUtils.isEmpty(pathImage))
            try{
                Utils.loadImageUsingGlide(this, pathImage, iv_map);
            }catch (Exception e){
                e.printStackTrace();
            }

        if(!TextUtils.isEmpty(profilePicture))
        try{
            Utils.loadImageUsingGlide(this, profilePicture, profile_image);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Shows the name followed by the plate in parentheses; e.g. name Sam and plate AB12 give
        // "Sam(AB12)".
        if(!TextUtils.isEmpty(driverName))
            tv_name.setText(driverName+"("+ numberPlate +")");

        if(!TextUtils.isEmpty(vehicleType))
            tv_vehicletype.setText(vehicleType);

        // The currency text from Config is prefixed with no space; e.g. a total of 120 shows as
        // that text followed directly by 120.
        if(!TextUtils.isEmpty(fareTotal))
            tv_fare.setText(Config.getCurrency() + fareTotal);

        // A rating such as "4.5" labels the row with the driver name and sets the bar to 4.5; a
        // rating that is not numeric throws NumberFormatException.
        if(!TextUtils.isEmpty(rating))
        {
            tv_rating.setText("You Rated "+driverName);
            rating_bar.setRating(Float.parseFloat(rating));
        }

        // Coordinates are parsed to doubles and turned into an address string by
        // Utils.getCompleteAddressString. Both parts must be present, or the label keeps its
        // layout text.
        if(!TextUtils.isEmpty(pickupLatitude) && !TextUtils.isEmpty(pickupLongitude))
            tv_pickupLocation.setText(Utils.getCompleteAddressString(this, Double.parseDouble(pickupLatitude),Double.parseDouble(pickupLongitude)));

        if(!TextUtils.isEmpty(dropoffLatitude) && !TextUtils.isEmpty(dropoffLongitude))
            tv_dropLocation.setText(Utils.getCompleteAddressString(this, Double.parseDouble(dropoffLatitude),Double.parseDouble(dropoffLongitude)));

        // The payment method is compared ignoring case, so "Cash" or "CASH" also show the cash
        // icon; every other method goes through Utils.loaddefaultImage with the wallet resource.
        if(previousRide.getPayment_method().equalsIgnoreCase("cash")) {
            img_paymentType.setImageResource(R.mipmap.cash);
        }else {
            Utils.loaddefaultImage(this, "http//hello", img_paymentType,R.mipmap.rigo_wallet_red);
        }
    }
}
