/*
 * Runs the rider's home screen for booking a ride. It shows nearby cars on a map, takes a
 * destination, lists cab types and shows a fare estimate. After booking it waits for a driver and
 * then tracks that driver until the ride ends. Every Rest reply returns to onResponse, which
 * branches on the reply's model type. Ride-state changes arrive through the RideRequestInterface
 * methods, either from outside via the static references or from checkCurrentStatus replaying the
 * server's state. These paths share and overwrite rideStatus, notificationDataModel, bookingId and
 * the route fields. A fare estimate needs poliLinePath's route data first, and Pusher messages on
 * the driver's channel move the car marker.
 */
package com.melletix.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.pusher.PusherConnectionListner;
import com.pusher.PusherHandler;
import com.pusher.PusherListner;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.melletix.R;
import com.melletix.adapters.CabTypeAdapter;
import com.melletix.customUtil.CustomInfoWindowGoogleMap;
import com.melletix.customUtil.SimpleGestureFilter;
import com.melletix.customUtil.SlidingDrawer;
import com.melletix.dialogs.CabEstimateDialog;
import com.melletix.dialogs.ForceUpdate;
import com.melletix.dialogs.LookingDriverDialog;
import com.melletix.dialogs.PaymentMethodDialog;
import com.melletix.exteas.RideStatus;
import com.melletix.interfaces.CancleRideInterface;
import com.melletix.interfaces.EstimateDialogInterface;
import com.melletix.interfaces.MapRutePoliLine;
import com.melletix.interfaces.RideRequestInterface;
import com.melletix.interfaces.UpdateLocationInterface;
import com.melletix.model.CancleRideModel;
import com.melletix.model.EstimatedFairModel;
import com.melletix.model.LogoutModel;
import com.melletix.model.NotificationDetailModel;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.modelClass.BookigRequestModel;
import com.melletix.modelClass.CouponCodeSuccessModel;
import com.melletix.modelClass.DriverModel;
import com.melletix.modelClass.InfoWindowData;
import com.melletix.modelClass.RideRequestModel;
import com.melletix.modelClass.ShareRideModel;
import com.melletix.modelClass.UserStatusModel;
import com.melletix.modelClass.VehicleTypeModel;
import com.melletix.models.PusharDataModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.LocationUpdater;
import com.melletix.utils.MapRouteHandler;
import com.melletix.utils.MarkerMove;
import com.melletix.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the callback for every Rest call (Callback<Object>), for the route handler, the
 * estimate dialog, the swipe filter, Pusher messages and ride-state notifications, so most flows
 * re-enter the class through one of these interface methods rather than through direct calls.
 */
public class NewHomeActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        PusherListner, SimpleGestureFilter.SimpleGestureListener,
        CancleRideInterface, EstimateDialogInterface, MapRutePoliLine,
        RideRequestInterface, UpdateLocationInterface, Callback<Object> {

    /**
     * Exposed statically so code outside the activity can reach the live instance; onCreate
     * overwrites both with the newest instance and nothing in this class resets them.
     */
    public static RideRequestInterface rideRequestInterface;
    public static UpdateLocationInterface updateLocationInterface;
    /**
     * isHome is true from onStart or onResume until onPause. isDriverList gates the 3-second
     * nearby-driver poll and is cleared in onPause, so the poll keeps re-posting itself in the
     * background but sends no request.
     */
    public static boolean isHome = false;
    public static boolean isDriverList = true;
    /**
     * Marker for the assigned driver's car. It is created on the first Pusher location after a map
     * clear and animated by markerMove afterwards; every map clear sets it back to null, so a
     * marker that is no longer on the map is never moved.
     */
    Marker carMarker;
    MarkerMove markerMove;
    /**
     * Nearby-car markers from the latest poll; drawCarMarker removes and rebuilds them on each
     * DriverModel reply that has at least one driver.
     */
    private ArrayList<Marker> nearbyCars = new ArrayList<>();
    UserPrevRideListModel.DataBean previousRide;
    private SupportMapFragment mapFragment;
    private DrawerLayout drawer_layout;
    private NavigationView navigationView;
    private TextView tv_drawerMyRides, tv_drawerLiveLocation, tv_drawerWallet, tv_drawerSupport,
            tv_drawerScheduleRide, tv_drawerMyContacts, tv_drawerRefer, tv_drawerTermsCondition, tv_drawerFAQ,
            tv_drawerAbout, tv_drawerLogout;
    private ImageView img_haderDrawer, img_haderBack, img_call, profile_image, img_scheduleRide, img_UserpaymenTytpeS;
    private LinearLayout lin_drawerProfile, lin_beforeStartBottom, lin_afterStartBottom;
    private RatingBar rating_profileDrawer, rating_driver;
    private TextView tv_whoWeAre, tv_whereToGO, tv_name, tv_ratingCount, tv_liveCount,
            tv_driverName, tv_driverRating, tv_driverCarName, tv_driverCarNumber;
    private CardView card_whereToGo, card_changeDestination, card_cabType;
    private SlidingDrawer mSlidingDrawer;
    /**
     * handler only carries the delayed gesture re-enable from enableScrolling, and driverHandler
     * only carries the nearby-driver poll, so clearing one never stops the other.
     */
    private Handler handler = new Handler();
    private Handler driverHandler = new Handler();
    private RelativeLayout content, rel_bottom;
    private SimpleGestureFilter detector;
    private RecyclerView recy_cabType;
    private CabTypeAdapter cabTypeAdapter;
    private GoogleMap googleMapHome;
    /**
     * Cab types from the last non-empty VehicleTypeModel reply; a cab item click reads the entry
     * at the index stored in the item's tag.
     */
    private ArrayList<VehicleTypeModel.DataBean> vehicleList;
    private LookingDriverDialog lookingDriverDialog;
    private MapRutePoliLine mapRutePoliLine;
    private Rest rest;
    /**
     * Pickup and drop chosen on the location screen, null until the first request-code-12 result;
     * route drawing, cab lookup, fare estimate and booking all read it.
     */
    private RideRequestModel rideRequestModel;
    /**
     * poliLine, totalDistance and totalTime are filled by poliLinePath once a route is computed;
     * cabId is the chosen vehicle type; bookingId is the current booking that cancel, share, SOS
     * and destination change send to the server.
     */
    private String poliLine, cabId, totalTime, totalDistance, bookingId;
    private CabEstimateDialog cabEstimateDialog;
    private GoogleApiClient googleApiClient;
    private View mapView;
    private PusherHandler pusherHandler;

    //tab gesture code
    private int fingers = 0;
    /**
     * gestureDetector handles pinches once more than one finger is down, as counted in fingers by
     * dispatchTouchEvent; it stays null until googleMapCurrentLocation runs with a location
     * permission held.
     */
    private ScaleGestureDetector gestureDetector;
    private long lastZoomTime = 0;
    /**
     * -1 marks the start of a pinch, so the first onScale after onScaleBegin only records the span
     * and each zoom step compares two measured spans; lastZoomTime limits zoom steps to one per 50
     * ms.
     */
    private float lastSpan = -1;
    private EstimateDialogInterface estimateDialogInterface;
    private Button btn_sos, btn_cancleRide, btn_shareLocation;

    /**
     * Coordinates of the previous Pusher location message; both start at 0.0, so the first real
     * message always counts as a move unless it is exactly 0,0.
     */
    double lastLatitude = 0.0, lastLongitude = 0.0;

    /**
     * Current ride state, starting as declined. UpdateCUrrentLocation reads it to decide whether
     * the driver channel stays subscribed, and checkCurrentStatus branches on it to restore a
     * screen.
     */
    private String rideStatus = RideStatus.RIDE_DECLINE;
    /**
     * An empty string means no coupon. It is set from the coupon screen result, cleared by
     * cancelCoupon and after every booking reply, and sent unchanged with the booking request.
     */
    private String CouponCodeId = "";

    /**
     * Driver and booking details of the active ride, taken from a ride-state callback or rebuilt
     * in checkCurrentStatus; the driver panel, the call button, the Pusher channel name and the
     * ride-finish screen read it.
     */
    public NotificationDetailModel notificationDataModel;

    /**
     * True from a book-again launch until the booking reply arrives; while it is set, onResume
     * skips the status fetch.
     */
    private boolean isBookAgainRequest = false;

    static {
        // Lets AppCompat load vector drawables from resources on older platforms; it runs once,
        // when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageView img_driverImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Rest receives this activity as its callback, so each reply lands in onResponse or
        // onFailure rather than in a per-call handler.
        rest = new Rest(this, this);
        detector = new SimpleGestureFilter(this, this);
        lookingDriverDialog = new LookingDriverDialog(this, NewHomeActivity.this);
        // The interface fields point back at this instance; MapRouteHandler later reports through
        // mapRutePoliLine and the estimate dialog through estimateDialogInterface.
        mapRutePoliLine = this;
        updateLocationInterface = this;
        rideRequestInterface = this;
        estimateDialogInterface = this;
        // Asks for the payment method at each start of home until the user picks "never ask again".
        if (!Config.getIsNeverShow())
            new PaymentMethodDialog(this).show();
        // Binds every view, starts the asynchronous map load and picks the launch path from the
        // intent extras; the permission request that follows does not wait for the map.
        initView();
        // Asks for what the app uses and the user has not granted yet: location for the map,
        // calling the driver, and the contacts for booking for a friend.
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted go into one request with code 1, and no dialog appears
        // when all three are held. Example: location already granted, phone and contacts not, so
        // the array holds CALL_PHONE and READ_CONTACTS.
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS}) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A location grant starts the updates and shows the position on the map.
        int location = Arrays.asList(permissions).indexOf(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location permission's position is looked up because the request held any subset of
        // the three permissions; indexOf gives -1 when location was not part of this request,
        // which skips the block.
        if (location >= 0 && grantResults[location] == PackageManager.PERMISSION_GRANTED) {
            LocationUpdater.permissionGranted(this);
            // onMapReady runs again so the my-location layer, the button placement and the pinch
            // setup, skipped earlier without permission, take effect now; if the map is not ready
            // yet, its own onMapReady call does this later.
            if (googleMapHome != null) onMapReady(googleMapHome);
        }
    }

    //initializing all views over the page
    private void initView() {
        //initializing drawer layout and navigation view
        drawer_layout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // INITIALIZING SLIDING DRAWER
        mSlidingDrawer = findViewById(R.id.slidingdrawer);
        // Heights for the panel's closed, partly open and auto-rewind positions, passed to
        // SlidingDrawer as plain numbers.
        mSlidingDrawer.setClosedPostionHeight(150);
        mSlidingDrawer.setPartlyPositionHeight(230);
        mSlidingDrawer.setAutoRewindHeight(280);

        //for google map setting up map Fragment
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapHome);
        // The fragment's view is kept for googleMapCurrentLocation, which searches it for the
        // my-location button; getMapAsync later calls onMapReady on this activity.
        mapView = mapFragment.getView();
        mapFragment.getMapAsync(this);


        //=====================navigation view items==========================
        tv_drawerMyRides = navigationView.findViewById(R.id.tv_drawerMyRides);
        tv_drawerLiveLocation = navigationView.findViewById(R.id.tv_drawerLiveLocation);
        tv_drawerWallet = navigationView.findViewById(R.id.tv_drawerWallet);
        tv_drawerSupport = navigationView.findViewById(R.id.tv_drawerSupport);
        tv_drawerScheduleRide = navigationView.findViewById(R.id.tv_drawerScheduleRide);
        tv_drawerMyContacts = navigationView.findViewById(R.id.tv_drawerMyContacts);
        tv_drawerRefer = navigationView.findViewById(R.id.tv_drawerRefer);
        tv_drawerTermsCondition = navigationView.findViewById(R.id.tv_drawerTermsCondition);
        tv_drawerFAQ = navigationView.findViewById(R.id.tv_drawerFAQ);
        tv_drawerAbout = navigationView.findViewById(R.id.tv_drawerAbout);
        tv_drawerLogout = navigationView.findViewById(R.id.tv_drawerLogout);

        tv_name = navigationView.findViewById(R.id.tv_name);
        tv_ratingCount = navigationView.findViewById(R.id.tv_ratingCount);

        profile_image = navigationView.findViewById(R.id.profile_image);

        lin_drawerProfile = navigationView.findViewById(R.id.lin_drawerProfile);

        rating_profileDrawer = navigationView.findViewById(R.id.rating_profileDrawer);
        tv_liveCount = navigationView.findViewById(R.id.tv_liveCount);

        tv_whoWeAre = navigationView.findViewById(R.id.tv_whoWeAre);

        //============================================================================
        card_whereToGo = findViewById(R.id.card_whereToGo);
        card_changeDestination = findViewById(R.id.card_changeDestination);
        img_call = findViewById(R.id.img_call);

        img_scheduleRide = findViewById(R.id.img_scheduleRide);

        img_haderDrawer = findViewById(R.id.img_haderDrawer);
        img_haderBack = findViewById(R.id.img_haderBack);

        tv_whereToGO = findViewById(R.id.tv_whereToGO);


        card_cabType = findViewById(R.id.card_cabType);

        img_driverImage = findViewById(R.id.img_driverImage);
        img_UserpaymenTytpeS = findViewById(R.id.img_UserpaymenTytpeS);
        tv_driverName = findViewById(R.id.tv_driverName);
        tv_driverRating = findViewById(R.id.tv_driverRating);
        tv_driverCarName = findViewById(R.id.tv_driverCarName);
        tv_driverCarNumber = findViewById(R.id.tv_driverCarNumber);
        rating_driver = findViewById(R.id.rating_driver);
        lin_afterStartBottom = findViewById(R.id.lin_afterStartBottom);
        lin_beforeStartBottom = findViewById(R.id.lin_beforeStartBottom);

        btn_sos = findViewById(R.id.btn_sos);
        btn_cancleRide = findViewById(R.id.btn_cancleRide);
        btn_shareLocation = findViewById(R.id.btn_shareLocation);

        content = findViewById(R.id.contentss);
        rel_bottom = findViewById(R.id.rel_bottom);
        recy_cabType = findViewById(R.id.recy_cabType);


        // Cab types scroll in one horizontal row; the adapter is attached only when a non-empty
        // VehicleTypeModel reply arrives.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recy_cabType.setLayoutManager(horizontalLayoutManagaer);
        recy_cabType.setItemAnimator(new DefaultItemAnimator());


        // All these clicks go to onClick, which switches on the view id; img_call gets its own
        // dialling listener later, once a driver is assigned.
        img_call.setOnClickListener(this);
        btn_cancleRide.setOnClickListener(this);
        tv_whereToGO.setOnClickListener(this);
        card_changeDestination.setOnClickListener(this);
        btn_shareLocation.setOnClickListener(this);
        btn_sos.setOnClickListener(this);
        img_scheduleRide.setOnClickListener(this);

        img_haderDrawer.setOnClickListener(this);
        img_haderBack.setOnClickListener(this);
        lin_drawerProfile.setOnClickListener(this);

        tv_drawerMyRides.setOnClickListener(this);
        tv_drawerLiveLocation.setOnClickListener(this);
        tv_drawerWallet.setOnClickListener(this);
        tv_drawerSupport.setOnClickListener(this);
        tv_drawerScheduleRide.setOnClickListener(this);
        tv_drawerMyContacts.setOnClickListener(this);
        tv_drawerRefer.setOnClickListener(this);
        tv_drawerTermsCondition.setOnClickListener(this);
        tv_drawerFAQ.setOnClickListener(this);
        tv_drawerAbout.setOnClickListener(this);
        tv_drawerLogout.setOnClickListener(this);
        tv_whoWeAre.setOnClickListener(this);

        // The call icon follows the panel: shown when fully open, hidden when closed, left as it
        // is when partly open.
        mSlidingDrawer.setOnStatusChangeListener(new SlidingDrawer.OnStatusChangeListener() {

            @Override
            public void onOpen() {
                img_call.setVisibility(View.VISIBLE);
            }

            @Override
            public void onOpenPartly() {

            }

            @Override
            public void onClosed() {
                img_call.setVisibility(View.INVISIBLE);
            }
        });
        // Touches on the bottom panel feed the swipe detector, which reports through onSwipe;
        // returning true claims the touch, so the rest of the gesture keeps coming to this
        // listener.
        rel_bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
        // The launch extras pick one of three paths: a notification refreshes the ride state from
        // the server, a previous ride is booked again, and otherwise the nearby-driver poll is
        // scheduled. Only the last path starts the poll.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("notificationType")) {
            getUserCurrentStatus();

        } else if (bundle != null && bundle.containsKey("previousRideDetails")) {
            // The previous ride's extra is removed from both the bundle and the intent, so a later
            // read of the same intent does not find it and book that ride a second time.
            previousRide = (UserPrevRideListModel.DataBean) bundle.getSerializable("previousRideDetails");
            isBookAgainRequest = true;
            bundle.remove("previousRideDetails");
            bundle.clear();
            getIntent().removeExtra("previousRideDetails");
            sendRequestAgain(previousRide.getBooking_id() + "");
        } else {
            // Polls nearby drivers every 3 seconds while home is in the foreground
            // (isDriverList). The runnable re-posts itself on its own handler until onDestroy clears it.
            driverHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDriverList) driverListDetails();
                    driverHandler.postDelayed(this, 3000);
                }
            }, 3000);

        }

    }

    private void sendRequestAgain(String booking_id) {
        // Shows the searching dialog without its cancel button; bookingSend shows the button again
        // once the server confirms a booking.
        lookingDriverDialog.show();

        lookingDriverDialog.hideCancleButton();
        rest.sendRequestAgain(booking_id);

    }


    /**
     * Fetches the user's current ride state behind a wait dialog; the UserStatusModel reply
     * restores the matching screen through checkCurrentStatus and checks for a forced update.
     */
    public void getUserCurrentStatus() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getUserCurrentStatus(Config.getUserid());
    }

    //getting details of driver running near me
    private void driverListDetails() {
        // Skipped while no position is stored. Otherwise the stored coordinates are
        // reverse-geocoded three times, into state, city and country, and sent with the raw
        // coordinates; the reply comes back as a DriverModel.
        if (!Config.getLattitude().equalsIgnoreCase("") && !Config.getLongitude().equalsIgnoreCase("")) {
            String address = Utils.getStateName(NewHomeActivity.this, Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude()));
            String city = Utils.getCityName(NewHomeActivity.this, Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude()));
            String country = Utils.getCountryName(NewHomeActivity.this, Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude()));

            rest.getDriverList(Config.getLattitude(), Config.getLongitude(),
                    address,
                    city, country);
        }

    }

    /**
     * Opens the left drawer when it is closed and closes it when it is open; drawer items call it
     * first so that the drawer is closed when the user comes back.
     */
    public void toggleDrawer() {
        if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            drawer_layout.openDrawer(Gravity.LEFT);

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each drawer item closes the drawer before starting its screen; logout and the ride
        // actions call the server instead and finish in onResponse.
        switch (v.getId()) {
            case R.id.tv_drawerMyRides:
                toggleDrawer();
                startActivity(new Intent(this, RideActivity.class));
                break;
            case R.id.tv_drawerLiveLocation:
                toggleDrawer();
                startActivity(new Intent(this, LiveLocationActivity.class));
                break;
            case R.id.tv_drawerWallet:
                toggleDrawer();
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.tv_drawerSupport:
                toggleDrawer();
                startActivity(new Intent(this, SupportActivity.class));
                break;
            case R.id.tv_drawerScheduleRide:
                toggleDrawer();
                startActivity(new Intent(this, ScheduleRideActivity.class));
                break;
            case R.id.tv_drawerMyContacts:
                toggleDrawer();
                startActivity(new Intent(this, MyContactActivity.class));
                break;
            case R.id.tv_drawerRefer:
                toggleDrawer();
                startActivity(new Intent(this, FreeRideActivity.class));
                break;
            case R.id.tv_drawerTermsCondition:
                toggleDrawer();
                startActivity(new Intent(this, TermsAndCondition.class));
                break;
            case R.id.tv_drawerFAQ:
                toggleDrawer();
                startActivity(new Intent(this, FAQActivity.class));
                break;
            case R.id.tv_drawerAbout:
                toggleDrawer();
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_drawerLogout:
                toggleDrawer();
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.logoutUser(Config.getUserid());

                break;
            case R.id.lin_drawerProfile:
                toggleDrawer();
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.img_scheduleRide:
                startActivity(new Intent(this, ScheduleRideActivity.class));
                break;
            case R.id.img_haderDrawer:
                toggleDrawer();
                break;
            case R.id.img_haderBack:
                // The back icon resets the screen locally through cancelRideRequest, with no
                // server call; btn_cancleRide differs, because it asks the server to cancel the
                // booking first.
                cancelRideRequest("");
                break;
            case R.id.tv_whereToGO:
            case R.id.tv_address:
                selectLocation();
                break;
            case R.id.card_changeDestination: {
                intent = new Intent(this, ChangeDestinationActivity.class);
                // The card is shown only after a ride has started, when bookingId already holds
                // the current booking.
                intent.putExtra("bookingID", bookingId);
                startActivity(intent);
            }
            break;
            case R.id.btn_cancleRide: {
                cancleRideDialog();
            }
            break;
            case R.id.tv_whoWeAre:
                toggleDrawer();
                startActivity(new Intent(this, WhoWeAreActivity.class));
                break;
            case R.id.btn_shareLocation:

                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                // Share and SOS send the same booking id with a different mode string; the
                // ShareRideModel reply is shown as a snackbar message whatever its status.
                rest.shareRide(bookingId, "trusted_contacts");

                break;
            case R.id.btn_sos:
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.shareRide(bookingId, "sos");

                break;
            case R.id.rel_cabItem:
                // A cab item carries its Integer index into vehicleList in its tag, and the chosen
                // type's id becomes cabId before the estimate is requested; panels are hidden
                // first so the estimate dialog replaces the cab list.
                showEsitmateFair(true);
                int pos = (int) v.getTag();

                cabId = vehicleList.get(pos).getId() + "";

                getfairEstimate();

                break;
        }
    }

    private void getfairEstimate() {
        // The estimate needs the route's distance and time from poliLinePath. If a cab is tapped
        // before that callback has arrived, only an error snackbar appears and no request is sent.
        if (totalTime != null && totalDistance != null) {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.getEsimatedFairCharge(rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude(),
                    rideRequestModel.getDropLattitude(), rideRequestModel.getDropLongitude(), cabId, totalDistance, totalTime);
        } else {
            Utils.showSnackError(img_haderDrawer, getResources().getString(R.string.sorry));
        }

    }

    /**
     * Resets the screen to the where-to-go state. carMarker is nulled along with the map clear, so
     * the next driver location creates a fresh marker instead of moving one that is no longer on
     * the map. Nearby drivers are then reloaded and the camera returns to the stored position at
     * zoom 15; both steps read the stored coordinates and are skipped while none is stored.
     */
    private void cancelRide() {
        if (googleMapHome != null) {
            googleMapHome.clear();
            carMarker = null;
        }

        card_cabType.setVisibility(View.GONE);
        img_haderDrawer.setVisibility(View.VISIBLE);
        img_haderBack.setVisibility(View.GONE);
        rel_bottom.setVisibility(View.GONE);
        card_changeDestination.setVisibility(View.GONE);
        card_whereToGo.setVisibility(View.VISIBLE);


        if (Config.getLattitude() != null && !Config.getLattitude().equalsIgnoreCase("")) {
            driverListDetails();
            googleMapHome.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude())), 15));
        }
    }

    /**
     * Runs after the server accepts a booking or a pending one is restored: the searching dialog
     * gets its cancel button back and the cab list is hidden.
     */
    private void bookingSend() {
        lookingDriverDialog.showCancleButton();
        card_cabType.setVisibility(View.GONE);
    }

    /**
     * After a destination is chosen, the cab list takes the place of the where-to card and the
     * bottom panel.
     */
    private void locatonSelected() {
        card_cabType.setVisibility(View.VISIBLE);
        rel_bottom.setVisibility(View.GONE);
        card_whereToGo.setVisibility(View.GONE);
    }

    private void showCartype(boolean show) {
        if (show) {
            card_cabType.setVisibility(View.VISIBLE);
            rel_bottom.setVisibility(View.GONE);
        } else {
            card_cabType.setVisibility(View.GONE);
        }
    }

    /**
     * With show true every panel is hidden while the estimate dialog is up; with show false the
     * cab list comes back, which is used when the user picks another cab or a booking fails.
     */
    private void showEsitmateFair(boolean show) {
        if (show) {
            card_cabType.setVisibility(View.GONE);
            card_whereToGo.setVisibility(View.GONE);
            rel_bottom.setVisibility(View.GONE);
        } else {
            card_cabType.setVisibility(View.VISIBLE);
            rel_bottom.setVisibility(View.GONE);
            card_whereToGo.setVisibility(View.GONE);
        }
    }

    /**
     * Connects Pusher and subscribes to the driver's private channel for the location, drop and
     * arrive events, with this activity as the message listener. The subscription is tried right
     * away and again from the connection callback.
     */
    private void setupPusher(final String driverId) {
        pusherHandler = PusherHandler.getInstance();
        // Subscribes once connected: subcribeChannelwithEvent below does nothing before.
        pusherHandler.addPusherConnectionListner(new PusherConnectionListner() {
            @Override
            public void pusherConnected() {
                pusherHandler.subcribeChannelwithEvent("private-driver_" + driverId, "client-driverlocation", "client-driverdrop", "client-driverarrive");
            }

            @Override
            public void pusherDisconnected() {
            }
        });
        pusherHandler.connectPusher();
        pusherHandler.addPusherListner(this);
        try {

            String channelName = "private-driver_" + driverId;
            pusherHandler.subcribeChannelwithEvent(channelName, "client-driverlocation","client-driverdrop", "client-driverarrive");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible back icon means a destination or cab choice is in progress, so back resets
        // that choice instead of leaving the screen.
        if (img_haderBack.getVisibility() == View.VISIBLE) {
            cancelRideRequest("");
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * A failed call only closes the wait dialog and logs the message; no screen state changes.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {

        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());

    }

    //driver marker over map with perticular latitude and longitude need to be update when driver update its location to the server
    private void drawCarMarker(final DriverModel response) {
        // The cars of the previous poll make way for these.
        for (Marker car : nearbyCars) car.remove();
        nearbyCars.clear();
        // Cars with a missing or empty coordinate are skipped. Each car's image is loaded at
        // 100×100, and its marker is added only when the bitmap arrives, so markers appear in load
        // order, not list order.
        for (int i = 0; i < response.getData().size(); i++) {
            if (googleMapHome != null) {
                final String latitude = response.getData().get(i).getLatitude();
                final String longitude = response.getData().get(i).getLongitude();
                //drawing car over google map if lat lon is there with perticular car Marker
                if (latitude != null && !latitude.isEmpty() && longitude != null && !longitude.isEmpty()) {
                    Log.d("NearbyCar",""+response.getData().get(i).getAerial_image());
                    // index copies i so that the image callback, which runs after the loop has
                    // finished, reads this car's coordinates.
                    int index = i;
                    Picasso.with(this)
                            .load(response.getData().get(i).getAerial_image()).resize(100,100)
                        .into(new Target() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                                Marker nearbyCar = addCarMarker(Double.parseDouble(response.getData().get(index).getLatitude()),
                                        Double.parseDouble(response.getData().get(index).getLongitude()),
                                        "",
                                        "", bitmap);
                                // Added to nearbyCars so the next poll can remove it.
                                nearbyCars.add(nearbyCar);

                                nearbyCar.hideInfoWindow();
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                }

            }


        }
    }

    //apply coupon over payment request
    @Override
    public void applyCoupon(EstimatedFairModel estimatedFairModel) {
        // Opens the coupon screen with request code 17; onActivityResult stores the returned
        // coupon id and shows the code in the open estimate dialog.
        Intent intent = new Intent(this, ApplyCouponActivity.class);
        intent.putExtra("estimateData", estimatedFairModel);
        startActivityForResult(intent, 17);
    }

    //cancle coupon code for perticular payment
    @Override
    public void cancelCoupon() {
        CouponCodeId = "";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Also called from onRequestPermissionsResult to redo setup after a location grant; the
        // camera moves to the stored position at zoom 15 only when a position is stored.
        googleMapHome = googleMap;
        googleMapCurrentLocation();
        if (Config.getLattitude() != null && !Config.getLattitude().equalsIgnoreCase("")) {
            googleMapHome.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude())), 15));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the home flags so the poll sends nothing while paused, closes the searching
        // dialog and drops the Pusher connection; onResume's status fetch later restores the ride
        // screen and, through it, the driver channel.
        isHome = false;
        isDriverList = false;
        if (lookingDriverDialog != null)
            lookingDriverDialog.dismiss();

        if (pusherHandler != null && pusherHandler.ispusherConnected()) {
            pusherHandler.destroyPusher();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the nearby-driver poll, which re-posts itself every 3 seconds and would
        // otherwise keep running after the activity is gone.
        driverHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Every Rest reply comes here, and the body's runtime type picks the branch; an
        // unsuccessful HTTP response only closes the wait dialog.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();

            if (object instanceof LogoutModel) {
                LogoutModel logoutModel = (LogoutModel) object;
                // Status 200 means logout succeeded: registration is cleared and the phone-number
                // screen starts in a new task with the old one cleared, so back cannot return
                // here.
                if (logoutModel.getStatus() == 200) {
                    Config.setIsRegister(false);
                    Utils.showToast(this, logoutModel.getMessage());

                    Intent intent = new Intent(this, MobileNoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else
                    Utils.showSnackError(img_haderDrawer, logoutModel.getMessage());
            } else if (object instanceof DriverModel) {
                DriverModel driverModel = (DriverModel) object;
                if (driverModel.getStatus() == 200) {
                    // An empty driver list leaves the previous cars on the map, because
                    // drawCarMarker, which removes them, is not called.
                    if (driverModel.getData().size() > 0) {
                        drawCarMarker(driverModel);
                    }
                } else
                    Utils.showSnackError(img_haderDrawer, driverModel.getMessage());
            } else if (object instanceof VehicleTypeModel) {
                VehicleTypeModel vehicleTypeModel = (VehicleTypeModel) object;
                if (vehicleTypeModel.getStatus() == 200) {
                    // An empty list shows nothing and keeps the cab card hidden.
                    if (vehicleTypeModel.getData().size() > 0) {
                        vehicleList = vehicleTypeModel.getData();
                        cabTypeAdapter = new CabTypeAdapter(this, NewHomeActivity.this, vehicleTypeModel.getData());
                        recy_cabType.setAdapter(cabTypeAdapter);
                        showCartype(true);
                    }

                } else
                    Utils.showSnackError(img_haderDrawer, vehicleTypeModel.getMessage());

            } else if (object instanceof EstimatedFairModel) {
                rest.dismissProgressdialog();
                EstimatedFairModel estimatedFairModel = (EstimatedFairModel) object;
                // On 200 a new estimate dialog opens with this activity as its listener, which
                // later calls applyCoupon, cancelCoupon, selectAnother or continueBooking.
                if (estimatedFairModel.getStatus() == 200) {
                    showEsitmateFair(true);
                    cabEstimateDialog = new CabEstimateDialog(this, estimatedFairModel, estimateDialogInterface);
                    cabEstimateDialog.show();

                } else
                    Utils.showSnackError(img_haderDrawer, estimatedFairModel.getMessage());
            } else if (object instanceof BookigRequestModel) {
                rest.dismissProgressdialog();
                // The coupon and the book-again flag reset on any booking reply. Status 146 is the
                // only one treated as a placed booking: its id is kept and the cancel button
                // appears. Any other status closes the dialog and returns to the cab list.
                CouponCodeId = "";
                BookigRequestModel bookigRequestModel = (BookigRequestModel) object;
                isBookAgainRequest = false;
                if (bookigRequestModel.getStatus() == 146) {
                    bookingId = bookigRequestModel.getBooking_id() + "";
                    bookingSend();
                } else {
                    lookingDriverDialog.dismiss();
                    Utils.showSnackError(img_haderDrawer, bookigRequestModel.getMessage());
                    showEsitmateFair(false);

                }
            } else if (object instanceof CancleRideModel) {
                rest.dismissProgressdialog();
                CancleRideModel cancleRideModel = (CancleRideModel) object;
                // Status 135 is treated as a confirmed cancel, after which the same local reset as
                // the back icon runs.
                if (cancleRideModel.getStatus() == 135) {
                    lookingDriverDialog.dismiss();
                    rideStatus = RideStatus.RIDE_CANCEL;
                    cancelRideRequest(cancleRideModel.getMessage());
                } else
                    Utils.showSnackError(img_haderDrawer, cancleRideModel.getMessage());
            } else if (object instanceof UserStatusModel) {
                rest.dismissProgressdialog();
                UserStatusModel userStatusModel = (UserStatusModel) object;
                if (userStatusModel.getStatus() == 200) {

                    // rideStatus is taken from the server before checkCurrentStatus, which
                    // branches on it.
                    rideStatus = userStatusModel.getUser_status().getUser_status() + "";
                    checkCurrentStatus(userStatusModel);
                    checkForceUpdate(userStatusModel.getApp_info());

                }
            } else if (object instanceof ShareRideModel) {
                rest.dismissProgressdialog();
                ShareRideModel shareRideModel = (ShareRideModel) object;
                if (shareRideModel.getStatus() == 0) {
                    Utils.showSnackError(img_haderDrawer, shareRideModel.getMessage());

                } else {
                    Utils.showSnackError(img_haderDrawer, shareRideModel.getMessage());
                }
            }
        }

    }

    /**
     * Scans the rule list for four named rules, and when a name repeats the last one wins. The
     * dialog opens only when the update flag is "1" and the latest version is above the installed
     * versionCode. Example: latest 42, installed 40, flag "1" opens it; flag "0" does not. A
     * non-numeric version or a null list throws into the outer catch, so no dialog appears.
     */
    private void checkForceUpdate(List<UserStatusModel.AppInfoBean> appInfo) {
        try {
            int latestVersion = 0;
            String updateMessage = "";
            String updateUrl = "";
            String appVersionFlag = "";
            for (int i = 0; i < appInfo.size(); i++) {
                if (appInfo.get(i).getRule_name().equalsIgnoreCase("android_version_user")) {
                    latestVersion = Integer.parseInt(appInfo.get(i).getRule_value());
                }
                if (appInfo.get(i).getRule_name().equalsIgnoreCase("app_update_msg")) {
                    updateMessage = appInfo.get(i).getRule_value();
                }
                if (appInfo.get(i).getRule_name().equalsIgnoreCase("android_url_user")) {
                    updateUrl = appInfo.get(i).getRule_value();
                }
                if (appInfo.get(i).getRule_name().equalsIgnoreCase("android_update_user")) {
                    appVersionFlag = appInfo.get(i).getRule_value();
                }
            }
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int installedVersion = pInfo.versionCode;
                if (appVersionFlag.equalsIgnoreCase("1") && latestVersion > installedVersion) {
                    new ForceUpdate(this, updateMessage, updateUrl).show();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Saves the server's user data and refreshes the drawer, then restores the screen for the ride
     * state. For accepted, arrived, started, ended or finished rides, a NotificationDetailModel is
     * rebuilt from the last booking and the driver status and passed to the same handler a
     * notification would call. Any state not handled here leaves the screen unchanged.
     */
    private void checkCurrentStatus(UserStatusModel userStatusModel) {
        Utils.saveUserData(userStatusModel);

        showProfileData();

        if (rideStatus.equals(RideStatus.RIDE_ACCEPT) ||
                rideStatus.equals(RideStatus.RIDE_ARRIVED) ||
                rideStatus.equals(RideStatus.RIDE_START) ||
                rideStatus.equals(RideStatus.RIDE_END) ||
                rideStatus.equals(RideStatus.RIDE_FINISH)) {
            notificationDataModel = new NotificationDetailModel();
            notificationDataModel.setBody("TaxiApp");
            notificationDataModel.setUser_status(rideStatus);
            notificationDataModel.setBooking_id(userStatusModel.getLast_booking().getId() + "");
            notificationDataModel.setDropoff_latitude(userStatusModel.getLast_booking().getDropoff_latitude());
            notificationDataModel.setDropoff_longitude(userStatusModel.getLast_booking().getDropoff_longitude());
            notificationDataModel.setImage(userStatusModel.getDriver_status().getProfile_picture());
            notificationDataModel.setMessage("");
            notificationDataModel.setName(userStatusModel.getDriver_status().getName());
            notificationDataModel.setPayment_method(userStatusModel.getLast_booking().getPayment_mode());
            notificationDataModel.setPhone_no(userStatusModel.getDriver_status().getMobile_number());
            notificationDataModel.setPickup_latitude(userStatusModel.getLast_booking().getPickup_latitude());
            notificationDataModel.setPickup_longitude(userStatusModel.getLast_booking().getPickup_longitude());
            notificationDataModel.setPickup_address(userStatusModel.getLast_booking().getPickup_address());
            notificationDataModel.setBooking_status(userStatusModel.getLast_booking().getBooking_status());
            notificationDataModel.setDropoff_address(userStatusModel.getLast_booking().getDropoff_address());
            notificationDataModel.setPath_image(userStatusModel.getLast_booking().getPath_image());
            notificationDataModel.setRating(userStatusModel.getDriver_status().getRating());
            notificationDataModel.setUser_id(userStatusModel.getDriver_status().getUser_id() + "");
            notificationDataModel.setLatitude(userStatusModel.getDriver_status().getLatitude());
            notificationDataModel.setLongitude(userStatusModel.getDriver_status().getLongitude());
            notificationDataModel.setNumber_plate(userStatusModel.getDriver_status().getNumber_plate());
            notificationDataModel.setVehicle_type(userStatusModel.getDriver_status().getVehicle_type());
            notificationDataModel.setProfile_picture(userStatusModel.getDriver_status().getProfile_picture());
            notificationDataModel.setTotalDistance(userStatusModel.getLast_booking().getDistance());
            notificationDataModel.setTotalRideCharge(userStatusModel.getLast_booking().getTotal());
            notificationDataModel.setPromo_deduct(userStatusModel.getLast_booking().getPromo_deduct());
            notificationDataModel.setAerial_image(userStatusModel.getDriver_status().getAerial_image());

            if (rideStatus.equals(RideStatus.RIDE_ACCEPT)) {
                acceptRideRequest(notificationDataModel);
            } else if (rideStatus.equals(RideStatus.RIDE_ARRIVED)) {
                driverArrivedRequest(notificationDataModel);
            } else if (rideStatus.equals(RideStatus.RIDE_START)) {
                startRideRequest(notificationDataModel);
            } else if (rideStatus.equals(RideStatus.RIDE_END)) {
                endRideRequest(notificationDataModel);
            } else if (rideStatus.equals(RideStatus.RIDE_FINISH)) {
                finishRideRequest(notificationDataModel);
            }

        } else if (rideStatus.equals(RideStatus.RIDE_PENDING)) {
            // The last booking's id lets the searching dialog's cancel button reach the server for
            // this pending ride.
            bookingId = userStatusModel.getLast_booking().getId() + "";
            lookingDriverDialog.show();
            img_haderDrawer.setVisibility(View.VISIBLE);
            img_haderBack.setVisibility(View.GONE);
            bookingSend();

        }


    }

    /**
     * Fills the driver panel, points the call icon at the driver's number, sets the payment icon,
     * makes sure the driver channel is subscribed and redraws the map with the route from driver
     * to pickup.
     */
    private void showRequestAccepted() {
        rest.dismissProgressdialog();
        lookingDriverDialog.dismiss();
        if (notificationDataModel.getRating() != null) {
            int rate = 0;
            // An empty rating string counts as 0; a non-empty one must be a whole number, or
            // parseInt throws. Example: "4" gives four stars and the label "4".
            if (!notificationDataModel.getRating().isEmpty()) {
                rate = Integer.parseInt(notificationDataModel.getRating());
            }
            rating_driver.setRating(rate);
            tv_driverRating.setText(notificationDataModel.getRating());
        }
        Utils.loadImageUsingGlidePlaceHolder(this, notificationDataModel.getImage(), img_driverImage, R.mipmap.user_placeholder);

        tv_driverName.setText(notificationDataModel.getName());
        tv_driverCarName.setText(notificationDataModel.getVehicle_type());
        tv_driverCarNumber.setText(notificationDataModel.getNumber_plate());

        // Dialling uses ACTION_CALL, which places the call directly and needs the CALL_PHONE
        // permission requested in onCreate.
        img_call.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + notificationDataModel.getPhone_no()));
                startActivity(intent);
            }
        });

        // Any payment method other than cash, compared ignoring case, shows the wallet image.
        if (notificationDataModel.getPayment_method().equalsIgnoreCase("cash")) {
            img_UserpaymenTytpeS.setImageResource(R.mipmap.cash);
        } else {
            Utils.loaddefaultImage(this, "http//hello", img_UserpaymenTytpeS, R.mipmap.rigo_wallet_red);
        }
        rideStatus = RideStatus.RIDE_ACCEPT;
        // If Pusher is connected but lacks this driver's channel, it is torn down and set up again
        // for this driver; if it is not connected, it is set up. A connection that already has the
        // channel is kept.
        if (pusherHandler != null && pusherHandler.ispusherConnected()) {
            String channelName = "private-driver_" + notificationDataModel.getUser_id();
            if (pusherHandler.getPusher().getPrivateChannel(channelName) == null) {
                if (pusherHandler != null && pusherHandler.ispusherConnected()) {
                    pusherHandler.destroyPusher();
                }
                setupPusher(notificationDataModel.getUser_id());

            }
        } else {
            setupPusher(notificationDataModel.getUser_id());
        }

        // Clearing the map drops the pickup and drop markers and the nearby cars; carMarker is
        // nulled so the next Pusher location creates a new car marker.
        if (googleMapHome != null) {
            googleMapHome.clear();
            carMarker = null;
            drawRootOverMapAccept();
        }


    }

    /**
     * Same panel, call and channel setup as showRequestAccepted, but the map is only cleared and
     * no route is drawn.
     */
    private void showRequestArrived() {
        rest.dismissProgressdialog();
        lookingDriverDialog.dismiss();

        if (notificationDataModel.getRating() != null) {
            int rate = 0;
            if (!notificationDataModel.getRating().isEmpty()) {
                rate = Integer.parseInt(notificationDataModel.getRating());
            }
            rating_driver.setRating(rate);
            tv_driverRating.setText(notificationDataModel.getRating());
        }
        Utils.loadImageUsingGlidePlaceHolder(this, notificationDataModel.getImage(), img_driverImage, R.mipmap.user_placeholder);

        tv_driverName.setText(notificationDataModel.getName());
        tv_driverCarName.setText(notificationDataModel.getVehicle_type());
        tv_driverCarNumber.setText(notificationDataModel.getNumber_plate());

        img_call.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + notificationDataModel.getPhone_no()));
                startActivity(intent);
            }
        });
        if (notificationDataModel.getPayment_method().equalsIgnoreCase("cash")) {
            img_UserpaymenTytpeS.setImageResource(R.mipmap.cash);
        } else {
            Utils.loaddefaultImage(this, "http//hello", img_UserpaymenTytpeS, R.mipmap.rigo_wallet_red);
        }
        rideStatus = RideStatus.RIDE_ACCEPT;
        if (pusherHandler != null &&  pusherHandler.ispusherConnected()){
           String channelName = "private-driver_" + notificationDataModel.getUser_id();
           if (pusherHandler.getPusher().getPrivateChannel(channelName) == null) {
               if (pusherHandler != null && pusherHandler.ispusherConnected()) {
                   pusherHandler.destroyPusher();
               }
               setupPusher(notificationDataModel.getUser_id());

           }
        }else {
            setupPusher(notificationDataModel.getUser_id());

        }

        // clear the map markers
        if (googleMapHome != null) {
            googleMapHome.clear();
            carMarker = null;
        }


    }

    /**
     * Reads the cached profile. An empty rating count shows as 0, and otherwise it must parse as a
     * whole number; the share count goes to the live-location counter as stored.
     */
    private void showProfileData() {
        tv_name.setText(Config.getUserName());
        int rate = 0;
        if (!Config.getRateUsCount().isEmpty()) {
            rate = Integer.parseInt(Config.getRateUsCount());
        }
        rating_profileDrawer.setRating(rate);
        tv_ratingCount.setText(String.valueOf(rate));
        tv_liveCount.setText(Config.getShareCount());

        Utils.loadImageUsingGlidePlaceHolder(this, Config.getProfileUrl(), profile_image, R.mipmap.user_placeholder);
    }

    //receives the route polyline with its distance and duration
    @Override
    public void poliLinePath(String path, String totalDistance, String totalTime) {
        // Called back through mapRutePoliLine once MapRouteHandler has a route. The polyline goes
        // into the booking request, and the distance and time let getfairEstimate run; a later
        // route overwrites all three.
        Log.e("poliLine=", path);
        poliLine = path;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;

    }

    /**
     * SWIPE_UP shows the content panel and SWIPE_DOWN hides it; other directions are ignored.
     */
    @Override
    public void onSwipe(int direction) {

        switch (direction) {

            case SimpleGestureFilter.SWIPE_UP:
                content.setVisibility(View.VISIBLE);
                break;
            case SimpleGestureFilter.SWIPE_DOWN:
                content.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens destination selection with request code 12; the chosen RideRequestModel comes back in
     * onActivityResult.
     */
    private void selectLocation() {
        Intent locationIntent = new Intent(this, SelectLocationActivity.class);
        startActivityForResult(locationIntent, 12);
    }


    //result returned from location selection, coupon and location settings screens
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Code 12 (destination chosen) draws the route, asks
        // for cab types and shows the cab list; 17 (coupon applied) stores the coupon; 199
        // (location settings resolved) reloads the ride state.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                Bundle bundle = data.getExtras();

                // The extra must hold a RideRequestModel; the route, cab lookup, estimate and
                // booking steps read its pickup and drop fields.
                rideRequestModel = (RideRequestModel) bundle.getSerializable("mobileData");

                img_haderDrawer.setVisibility(View.GONE);
                img_haderBack.setVisibility(View.VISIBLE);
                Log.e("DropAddress", " " + rideRequestModel.getDropAddress());

                drawRootOverMap();

                getAvailableCars();

                locatonSelected();


            }
            // The coupon id goes into the next booking request, and the code itself is shown in
            // the estimate dialog that is still open.
            if (requestCode == 17) {
                Bundle bundle = data.getExtras();
                CouponCodeSuccessModel couponCodeModel = (CouponCodeSuccessModel) bundle.getSerializable("couponCodeResponse");
                CouponCodeId = couponCodeModel.getCoupon_code_id() + "";
                cabEstimateDialog.setCouponCode(couponCodeModel.getCoupon_code());
            }
            if (requestCode==199){
                getUserCurrentStatus();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks home active and refreshes the drawer profile each time the screen becomes visible.
        isHome = true;
        showProfileData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the driver poll and marks home active each time the screen returns to the
        // foreground.
        isHome = true;
        isDriverList = true;

        // Skipped while a book-again request is in flight, so a status fetch cannot override the
        // searching dialog. The flag clears when the booking response arrives.
        if (!isBookAgainRequest)
            getUserCurrentStatus();

    }

    /**
     * Clears the map, fits pickup and drop into view, adds both markers and asks MapRouteHandler
     * for the route, which reports back through poliLinePath.
     */
    private void drawRootOverMap() {
        googleMapHome.clear();
        carMarker = null;
        LatLng latLngPickup = new LatLng(rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        LatLng latLngDrop = new LatLng(rideRequestModel.getDropLattitude(), rideRequestModel.getDropLongitude());

        List<LatLng> list = new ArrayList<>();
        list.add(latLngPickup);
        list.add(latLngDrop);
        if (googleMapHome != null) {
            zoomRoute(googleMapHome, list);
        }
        createPickupMarker();
        createDropMarker();
        if (googleMapHome != null) {
            MapRouteHandler mapRouteHandler = new MapRouteHandler(NewHomeActivity.this, googleMapHome, true, mapRutePoliLine);
            mapRouteHandler.drawRoute(latLngPickup, latLngDrop);
        }

    }

    private void createPickupMarker() {

        LatLng latLng = new LatLng(rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        MarkerOptions markerOptions = new MarkerOptions();

        // The marker's title holds the address, which the info window click compares with the
        // pickup and drop addresses.
        markerOptions.position(latLng).title(rideRequestModel.getPickupAddress()).
                icon(BitmapDescriptorFactory.fromBitmap(getmarkerIcon(R.mipmap.location_ping)));
        InfoWindowData info = new InfoWindowData();
        info.setAddress(rideRequestModel.getPickupAddress());

        // The tag carries the address in an InfoWindowData, and showInfoWindow opens the window as
        // soon as the marker is added.
        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this, this);
        googleMapHome.setInfoWindowAdapter(customInfoWindow);

        Marker marker = googleMapHome.addMarker(markerOptions);
        marker.setTag(info);
        marker.showInfoWindow();

        googleMapHome.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.getTitle().equals(rideRequestModel.getPickupAddress()) || marker.getTitle().equals(rideRequestModel.getDropAddress())) {
                    selectLocation();

                }

            }
        });

    }

    private void createDropMarker() {
        LatLng latLng = new LatLng(rideRequestModel.getDropLattitude(), rideRequestModel.getDropLongitude());
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(latLng).title(rideRequestModel.getDropAddress()).
                icon(BitmapDescriptorFactory.fromBitmap(getmarkerIcon(R.mipmap.location_ping)));

        InfoWindowData info = new InfoWindowData();
        info.setAddress(rideRequestModel.getDropAddress());

        CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(this, this);
        googleMapHome.setInfoWindowAdapter(customInfoWindow);

        Marker marker = googleMapHome.addMarker(markerOptions);
        marker.setTag(info);
        marker.showInfoWindow();

        googleMapHome.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                Log.e("markerData", " " + marker.getTitle() + " " + rideRequestModel.getDropAddress() + " " + rideRequestModel.getPickupAddress());

            }
        });

    }

    /**
     * The resource must be a bitmap drawable for the cast to succeed; it is scaled to 50×50 pixels
     * without filtering.
     */
    private Bitmap getmarkerIcon(int markerLocation) {
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(markerLocation);
        Bitmap b = bitmapdraw.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 50, 50, false);
        return smallMarker;
    }

    /**
     * Does nothing for a null map or a null or empty list. Otherwise the camera jumps, without
     * animation, to the bounds of all points with 200 pixels of padding, so both ends of the route
     * are in view.
     */
    public void zoomRoute(GoogleMap googleMap, List<LatLng> lstLatLngRoute) {

        if (googleMap == null || lstLatLngRoute == null || lstLatLngRoute.isEmpty()) return;

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLngPoint : lstLatLngRoute)
            boundsBuilder.include(latLngPoint);

        int routePadding = 200;
        LatLngBounds latLngBounds = boundsBuilder.build();

        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, routePadding));
    }

    //request got Accepted by the driver
    @Override
    public void acceptRideRequest(final NotificationDetailModel notificationModel) {

        // The work runs on the UI thread, so this callback may be invoked from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationDataModel = notificationModel;
                Log.e("Notification Data ", notificationDataModel.toString());
                bookingId = notificationModel.getBooking_id();
                rideStatus = RideStatus.RIDE_ACCEPT;
                card_changeDestination.setVisibility(View.GONE);
                acceptRide();
                showRequestAccepted();
            }
        });

    }

    /**
     * Layout before the ride starts: the driver panel with its pre-start row, the call icon shown,
     * and the back icon and cab list hidden.
     */
    private void acceptRide() {
        rel_bottom.setVisibility(View.VISIBLE);
        img_call.setVisibility(View.VISIBLE);
        card_whereToGo.setVisibility(View.GONE);
        lin_beforeStartBottom.setVisibility(View.VISIBLE);
        lin_afterStartBottom.setVisibility(View.GONE);
        img_haderDrawer.setVisibility(View.VISIBLE);
        img_haderBack.setVisibility(View.GONE);

        card_cabType.setVisibility(View.GONE);
    }

    /**
     * The route runs from the driver's reported position to the pickup. Both positions arrive as
     * strings and must parse as numbers.
     */
    private void drawRootOverMapAccept() {
        googleMapHome.clear();
        carMarker = null;
        LatLng latLngPickup = new LatLng(Double.parseDouble(notificationDataModel.getPickup_latitude()), Double.parseDouble(notificationDataModel.getPickup_longitude()));
        LatLng latLngDriver = new LatLng(Double.parseDouble(notificationDataModel.getLatitude()), Double.parseDouble(notificationDataModel.getLongitude()));

        List<LatLng> list = new ArrayList<>();
        list.add(latLngDriver);
        list.add(latLngPickup);
        if (googleMapHome != null) {
            zoomRoute(googleMapHome, list);
        }

        if (googleMapHome != null) {
            MapRouteHandler mapRouteHandler = new MapRouteHandler(NewHomeActivity.this, googleMapHome, false, mapRutePoliLine);
            mapRouteHandler.drawRoute(latLngDriver, latLngPickup);
        }

    }

    //requests the cab types available at the pickup point
    private void getAvailableCars() {
        // Reverse-geocodes the pickup into state, city and country and asks for the cab types
        // there; the reply arrives as a VehicleTypeModel.
        String address = Utils.getStateName(NewHomeActivity.this, rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        String city = Utils.getCityName(NewHomeActivity.this, rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        String country = Utils.getCountryName(NewHomeActivity.this, rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        rest.getAvailableCars(city, address, rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude(), country);
    }

    @Override
    public void UpdateCUrrentLocation(double currentLatitude, double currentLongitude) {
        Log.e("Currence...", "Latitude=" + currentLatitude + "Longitude=" + currentLongitude);

        // Runs on each location update. While rideStatus is outside the listed statuses, the
        // driver channel is kept subscribed and set up again when it is missing; for a listed
        // status, any Pusher connection is closed. Example: RIDE_PENDING closes it.
        if (!rideStatus.equalsIgnoreCase(RideStatus.RIDE_DECLINE)
                && !rideStatus.equalsIgnoreCase(RideStatus.RIDE_CANCEL)
                && !rideStatus.equalsIgnoreCase(RideStatus.RIDE_FINISH)
                && !rideStatus.equalsIgnoreCase(RideStatus.RIDE_PENDING)
                && !rideStatus.equalsIgnoreCase(RideStatus.RIDE_END)
                && !rideStatus.equalsIgnoreCase(RideStatus.RIDE_SCHEDULE)
                && !rideStatus.equalsIgnoreCase(RideStatus.RIDE_FREE)) {

            if (pusherHandler != null && pusherHandler.ispusherConnected()) {
                String channelName = "private-driver_" + notificationDataModel.getUser_id();
                if (pusherHandler.getPusher().getPrivateChannel(channelName) == null) {
                    if (pusherHandler != null && pusherHandler.ispusherConnected()) {
                        pusherHandler.destroyPusher();
                    }
                    setupPusher(notificationDataModel.getUser_id());
                }

            } else {
                setupPusher(notificationDataModel.getUser_id());

            }
        } else {
            if (pusherHandler != null && pusherHandler.ispusherConnected()) {
                pusherHandler.destroyPusher();
            }
        }

    }

    @Override
    public void driverArrivedRequest(final NotificationDetailModel notificationModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationDataModel = notificationModel;
                Log.e("Notification Data ", notificationDataModel.toString());
                bookingId = notificationModel.getBooking_id();
                rideStatus = RideStatus.RIDE_ARRIVED;
                card_changeDestination.setVisibility(View.GONE);

                acceptRide();
                showRequestArrived();
            }
        });

    }

    @Override
    public void startRideRequest(final NotificationDetailModel notificationModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationDataModel = notificationModel;
                Log.e("Notification Data ", notificationDataModel.toString());
                bookingId = notificationModel.getBooking_id();
                rideStatus = RideStatus.RIDE_START;
                // The change-destination card is shown only once the ride has started; every other
                // state hides it.
                card_changeDestination.setVisibility(View.VISIBLE);
                startRide();
                showRequestArrived();
            }
        });

    }

    /**
     * Layout after the ride starts: the pre-start row swaps for the in-ride row, with the call
     * icon and drawer icon shown.
     */
    private void startRide() {
        card_cabType.setVisibility(View.GONE);
        rel_bottom.setVisibility(View.VISIBLE);
        card_whereToGo.setVisibility(View.GONE);
        img_call.setVisibility(View.VISIBLE);
        lin_beforeStartBottom.setVisibility(View.GONE);
        lin_afterStartBottom.setVisibility(View.VISIBLE);
        img_haderDrawer.setVisibility(View.VISIBLE);
        img_haderBack.setVisibility(View.GONE);
    }

    /**
     * End and finish both open the ride-finish screen through endRide and differ only in the
     * rideStatus set here, which endRide then sets to RIDE_END.
     */
    @Override
    public void endRideRequest(final NotificationDetailModel notificationModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationDataModel = notificationModel;
                Log.e("Notification Data ", notificationDataModel.toString());
                rideStatus = RideStatus.RIDE_END;
                card_changeDestination.setVisibility(View.GONE);
                endRide();

            }
        });

    }

    @Override
    public void finishRideRequest(final NotificationDetailModel notificationModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationDataModel = notificationModel;
                Log.e("Notification Data ", notificationDataModel.toString());
                rideStatus = RideStatus.RIDE_FINISH;
                card_changeDestination.setVisibility(View.GONE);
                endRide();
            }
        });

    }

    @Override
    public void locationDisable() {
        // Runs the location settings check on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enableLoc();
            }
        });

    }

    /**
     * Local reset only: closes the searching dialog, marks the ride cancelled and returns the
     * screen to where-to-go. reason is not read.
     */
    @Override
    public void cancelRideRequest(String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lookingDriverDialog.dismiss();
                rideStatus = RideStatus.RIDE_CANCEL;
                cancelRide();
            }
        });

    }

    @Override
    public void cancleRideDialog() {
        // Asks the server to cancel the current booking; a CancleRideModel reply with status 135
        // then runs cancelRideRequest.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.cancleRide(bookingId);
    }


    /**
     * Turns off the my-location layer, hides the ride panels, closes the Pusher connection and
     * opens RideFinishActivity with the ride's details.
     */
    private void endRide() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        if (googleMapHome != null) {
            googleMapHome.setMyLocationEnabled(false);
        }
        rideStatus = RideStatus.RIDE_END;

        card_cabType.setVisibility(View.GONE);
        img_haderDrawer.setVisibility(View.VISIBLE);
        img_haderBack.setVisibility(View.GONE);
        rel_bottom.setVisibility(View.GONE);


        if (pusherHandler != null)
            pusherHandler.destroyPusher();
        Intent intent = new Intent(this, RideFinishActivity.class);
        intent.putExtra("endRide", notificationDataModel);
        startActivity(intent);
    }

    @Override
    public void channelConnected(String data) {
        Log.e("Pushar", data.toString());
    }

    @Override
    public void messageRecieved(String channelName, String eventName, Object data) {
        Log.e("Pushar", data.toString());

        // Each message is JSON with the driver's latitude and longitude as strings, mapped by Gson
        // to PusharDataModel; map work is posted to the main looper because the message may arrive
        // off the main thread.
        PusharDataModel pusharDataModel = new Gson().fromJson(data.toString(), PusharDataModel.class);
        final double lat = Double.parseDouble(pusharDataModel.getLattitude());
        final double lng = Double.parseDouble(pusharDataModel.getLongitude());

        // The marker moves when latitude or longitude differs from the previous message; a message
        // at the same point is skipped.
        if (lastLatitude != lat || lastLongitude != lng) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    // Once a car marker exists, it is animated to the new point. Otherwise the
                    // driver's aerial image is loaded and the marker and its MarkerMove are
                    // created; until that image arrives carMarker stays null, so further messages
                    // start another load.
                    if (carMarker != null && (carMarker.getPosition() != null || isDestroyed() || !isHome || notificationDataModel == null
                            || notificationDataModel.getAerial_image() == null)) {
                        LatLng latLng = new LatLng(lat, lng);
                        markerMove.animateMarkerToGB(latLng);
                    } else {
                        Picasso.with(NewHomeActivity.this).load(notificationDataModel.getAerial_image()).resize(100,100).into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                carMarker = addCarMarker(lat, lng, "",
                                        "", bitmap);

                                markerMove = new MarkerMove(carMarker, googleMapHome);
                                carMarker.hideInfoWindow();
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    }
                }
            });

        }
        // Stored after the check so the next message is compared with this one. Example: previous
        // 12.97,77.59 and new 12.97,77.59 cause no move; new 12.98,77.59 moves the marker.
        lastLatitude = lat;
        lastLongitude = lng;

    }

    @Override
    public void pusherError(String message, Exception e) {
        Log.e("Pushar", message.toString());

    }




    /**
     * The 0.5,0.5 anchor centres the icon on the point, so a car image sits over the location
     * rather than above it.
     */
    protected Marker addCarMarker(double latitude, double longitude, String title,
                                  String snippet, Bitmap descriptor) {
        return googleMapHome.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f).title(title).snippet(snippet)
                .icon(BitmapDescriptorFactory.fromBitmap(descriptor)));
    }

    @Override
    public void selectAnother() {
        // Returns from the estimate dialog to the cab list.
        showEsitmateFair(false);
    }

    @Override
    public void continueBooking(String paymentMode) {

        // Collects pickup and drop from rideRequestModel, the polyline from poliLinePath, the
        // chosen cabId and coupon, and the pickup's city, state and country. It then shows the
        // searching dialog without a cancel button; the BookigRequestModel reply decides what
        // follows.
        String userId = Config.getUserid();
        String picUpLat = rideRequestModel.getPickupLattitude() + "";
        String picUpLon = rideRequestModel.getPickupLongitude() + "";
        String dropLat = rideRequestModel.getDropLattitude() + "";
        String dropLon = rideRequestModel.getDropLongitude() + "";
        String picUpAddress = rideRequestModel.getPickupAddress();
        String dropAddress = rideRequestModel.getDropAddress();
        String routePolyLine = poliLine;
        String username = rideRequestModel.getUserName();
        String usernumber = rideRequestModel.getUserNumber();
        String city = Utils.getCityName(this, rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        String couponId = CouponCodeId;
        String state = Utils.getStateName(NewHomeActivity.this, rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        String country = Utils.getCountryName(NewHomeActivity.this, rideRequestModel.getPickupLattitude(), rideRequestModel.getPickupLongitude());
        lookingDriverDialog.show();
        lookingDriverDialog.hideCancleButton();
        rest.sendBookingRequest(userId, picUpLat, picUpLon, dropLat, dropLon,
                cabId, picUpAddress, dropAddress
                , routePolyLine, username, usernumber, city, paymentMode, couponId, state, country);

    }

    private void enableLoc() {
        // A client is built only when none is pending, so repeated calls while one is in flight do
        // nothing; the connected callback nulls the field, which lets a later call start over.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {
                            googleApiClient = null;
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    })
                    .build();
            googleApiClient.connect();

            // High accuracy with a 30 s interval and a 5 s fastest interval; the request only
            // feeds the settings check and receives no updates here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // Shows the resolution dialog without its "never" choice.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();

                    switch (status.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is acted on: the system dialog opens with code
                        // 199, whose OK result reloads the ride state in onActivityResult. Every
                        // other outcome is ignored.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(NewHomeActivity.this, 199);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }

                }
            });
        }
    }

    /**
     * Needs fine or coarse location; without either nothing here runs, including the pinch setup,
     * so gestureDetector stays null and dispatchTouchEvent keeps normal handling.
     */
    private void googleMapCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //fetching map current location
        googleMapHome.setMyLocationEnabled(true);
        // change the position of the current location button on the map

        // Get the button view
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));

        // and next place it, bottom right (like Google does)
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        // position on right bottom
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        // The button, found by fixed child ids inside the map fragment's view, is moved from the
        // top rule to the bottom rule with 30-pixel right and bottom margins.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 30, 30);
        // Returning true replaces the default action: the camera animates to the stored position
        // at zoom 15, or stays put when none is stored.
        googleMapHome.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                //on my loaction click move to that location
                if (Config.getLattitude() != null && !Config.getLattitude().equalsIgnoreCase("")) {
                    googleMapHome.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude())), 15));

                }
                //to disbale further action of original button this is required
                return true;


            }
        });

        //Zooming functionality for google map
        gestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
            // Returns false because the span is tracked in lastSpan instead. Steps less than 50 ms
            // apart are dropped without updating lastSpan, so the next step compares against the
            // last applied span.
            public boolean onScale(ScaleGestureDetector detector) {
                if (lastSpan != -1) {
                    if (detector.getEventTime() - lastZoomTime < 50) {
                        return false;
                    }
                    float scale_factor = getZoomValue(detector.getCurrentSpan(), lastSpan);
                    lastZoomTime = detector.getEventTime();
                    // The zoom change animates over 50 ms, matching the throttle.
                    googleMapHome.animateCamera(CameraUpdateFactory.zoomBy(scale_factor), 50, null);
                }
                lastSpan = detector.getCurrentSpan();
                return false;
            }

            public boolean onScaleBegin(ScaleGestureDetector detector) {
                lastSpan = -1;
                return true;
            }

            public void onScaleEnd(ScaleGestureDetector detector) {
                lastSpan = -1;
            }
        });

    }

    /**
     * Re-enables gestures after 50 ms, and only when they are off; disableScrolling cancels this
     * if a second finger lands first.
     */
    private void enableScrolling() {
        if (googleMapHome != null && !googleMapHome.getUiSettings().isScrollGesturesEnabled()) {

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    googleMapHome.getUiSettings().setAllGesturesEnabled(true);
                }
            }, 50);
        }
    }

    private void disableScrolling() {
        // Clears every pending runnable on the shared handler: the delayed re-enable from
        // enableScrolling (the driver-list poll runs on its own handler).
        handler.removeCallbacksAndMessages(null);
        if (googleMapHome != null && googleMapHome.getUiSettings().isScrollGesturesEnabled()) {
            googleMapHome.getUiSettings().setAllGesturesEnabled(false);
        }
    }


    /**
     * when onDispatchTouchEvent two finger 5...ACTION_POINTER_DOWN 6....ACTION_POINTER_UP
     * and when single touch both remain same 0...ACTION_DOWN 1....ACTION_UP
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View w = getCurrentFocus();

        // hide the keyboard when touching outside the focused text field
        if (w != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE)
                && w instanceof EditText && !w.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // The raw touch point is converted to the field's parent coordinates and compared with
            // its bounds. Example: a field at screen x 100 with left 20, touched at raw x 50,
            // gives x = 50 + 20 − 100 = −30, left of 20, so the keyboard hides. Web view fields
            // are excluded by class name.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (x < w.getLeft() || x > w.getRight() || y < w.getTop()
                    || y > w.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getApplicationWindowToken(), 0);
            }
        }

        // Example: first finger down gives 1; a second finger gives 2, which turns map gestures
        // off and routes events to the scale detector; one finger up gives 1 and changes nothing;
        // last finger up gives 0, and gestures return after 50 ms.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //single finger
                fingers = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://two finger
                fingers += 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                fingers -= 1;
                break;
            case MotionEvent.ACTION_UP:// single finger
                fingers = 0;
                break;
        }

        if (fingers > 1)
            disableScrolling();
        else if (fingers < 1)
            enableScrolling();

        // With two or more fingers the scale detector consumes the event and it never reaches the
        // map, so the custom zoom replaces the map's own pinch.
        if (fingers > 1 && gestureDetector != null)
            return gestureDetector.onTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    /**
     * Converts the span ratio to zoom levels with a log base of 1.55, so each 1.55-fold widening
     * adds one level. Example: spans 310 and 200 give a ratio of 1.55 and a zoom of 1; 100 and 155
     * give −1.
     */
    private float getZoomValue(float currentSpan, float lastSpan) {
        double value = (Math.log(currentSpan / lastSpan) / Math.log(1.55));
        return (float) value;
    }

}
