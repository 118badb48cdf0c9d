/*
 * Lets the user set a ride's pickup and drop points and choose whether the ride is for themselves
 * or for a phone contact, then returns the filled RideRequestModel to the caller. A pickup can
 * come from Places suggestions in the pickup field, from a saved home or work favourite, or from
 * the map centre after a camera move. A drop can come from the search screen opened by tapping the
 * drop field, from a favourite, or from the map centre while only the drop field has focus. Every
 * source writes the same coordinate fields and the model, then calls drawRootOverMap, which draws
 * a route once both points are non-zero. onCreate must create the model and Rest before initView
 * wires the listeners; map work waits for onMapReady, and the Places client reaches the suggestion
 * adapters only after it connects. dispatchTouchEvent turns off the map's own gestures during
 * multi-finger touches and feeds those touches to a ScaleGestureDetector, which zooms the camera
 * itself.
 */
package com.melletix.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melletix.R;
import com.melletix.adapters.BookingTypeAdapter;
import com.melletix.adapters.DropPlaceAdapter;
import com.melletix.adapters.PlaceArrayAdapter;
import com.melletix.interfaces.MapRutePoliLine;
import com.melletix.modelClass.FavLocationModel;
import com.melletix.modelClass.RideRequestModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.MapRouteHandler;
import com.melletix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, key, Places client, map-ready, route and Retrofit callback, so all of
 * these results land in this one instance and change the same pickup, drop and model fields.
 */
public class SelectLocationActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnKeyListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, MapRutePoliLine, Callback<Object> {
    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // views on this screen can use vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Client id passed to enableAutoManage in initView, which tells auto-managed clients on the
     * same activity apart.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * The coordinates stored in Config when the screen opens, as the place search's bias; null (no
     * bias) while no position is stored.
     */
    private LatLngBounds searchBounds;
    private PopupWindow mPopupWindow;
    /**
     * Main-thread handler used only for the delayed gesture re-enable; disableScrolling clears
     * everything queued on it.
     */
    private Handler handler = new Handler();
    private AutoCompleteTextView et_pickUpLocation;
    private TextView tv_addressHome, tv_addressWork, tv_selectForFriend;
    private ImageView img_haderBack, img_crossPickup, img_crossDrop;
    private AutoCompleteTextView et_whereToGo;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private DropPlaceAdapter dropPlaceAdapter;
    private GoogleApiClient mGoogleApiClient;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMapHome;
    private Button btn_done;
    private String rutePolyline;
    private LatLng place;
    private Rest rest;
    private View mapView;
    /**
     * Saved favourite places, read by the home and work taps. It is filled from the Config cache
     * at start or from a successful favourite response, and stays null when the cache holds none,
     * which onClick checks before indexing.
     */
    private ArrayList<FavLocationModel.DataBean> favLocationList;
    private String pickupAddress, dropAddress;
    private MapRutePoliLine mapRutePoliLine;
    /**
     * The ride request built up on this screen and handed back to the caller. Every pickup, drop
     * and passenger change is written into it as it happens, so it must exist before initView
     * wires any listener.
     */
    private RideRequestModel rideRequestModel;
    /**
     * Name and number of the contact picked for a friend booking; the number stays empty when the
     * contact has no phone.
     */
    private String friendNumber, friendName;
    /**
     * The signed-in user's own name and number, captured in onCreate so that choosing the first
     * spinner option can restore them.
     */
    private String userName, userNumber;
    private Spinner spin_selectUser;
    private BookingTypeAdapter bookingTypeAdapter;
    List<String> spinnerOptions;
    private boolean isSpinorSelected;
    // zoom
    private ScaleGestureDetector gestureDetector;
    /**
     * Pointers currently down, as counted by dispatchTouchEvent: set to 1 on the first touch,
     * raised and lowered for extra pointers, and reset to 0 on the last release. While it is above
     * 1 the map's own gestures are off.
     */
    private int fingers = 0;
    /**
     * Event time of the last applied zoom step, so a pinch changes the camera at most once per 50
     * ms.
     */
    private long lastZoomTime = 0;
    /**
     * Pinch span from the previous accepted onScale call; -1 means there is no reference yet, so
     * the first callback of each pinch only records the span.
     */
    private float lastSpan = -1;
    /**
     * Chosen pickup and drop coordinates, with 0.0 meaning not chosen. drawRootOverMap and
     * goTOhome test against 0, so a point lying exactly on latitude or longitude 0 counts as
     * unset.
     */
    private double pickupLattitude = 0.0, pickupLongitude = 0.0, dropLattitude = 0.0, dropLongitude = 0.0;
    /**
     * Handles a suggestion picked in the pickup field: it resolves the suggestion to full place
     * details asynchronously, then stores the result as the pickup point.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The item comes from the adapter attached to the pickup field, so position indexes
            // that adapter's current suggestion list.
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i("", "Selected: " + item.description);
            Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            // The place details arrive later, through the callback registered here.
            Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId)
                    .setResultCallback(new ResultCallback<PlaceBuffer>() {
                        @Override
                        public void onResult(PlaceBuffer places) {
                            try {
                                // On a failed status nothing changes and the buffer is only
                                // released; on success the first place in the buffer is taken as
                                // the chosen one.
                                if (places.getStatus().isSuccess()) {
                                    final Place myPlace = places.get(0);
                                    if (myPlace != null) {
                                        LatLng queriedLocation = places.get(0).getLatLng();
                                        Log.v("Latitude is", "" + queriedLocation.latitude);
                                        Log.v("Longitude is", "" + queriedLocation.longitude);
                                        place = places.get(0).getLatLng();
                                        places.getAttributions();
                                        pickupLattitude = place.latitude;
                                        pickupLongitude = place.longitude;
                                        // Concatenating with an empty string turns the
                                        // CharSequence address into a String, and gives the text
                                        // "null" when the place has no address.
                                        pickupAddress = "" + places.get(0).getAddress();
                                        rideRequestModel.setPickupAddress(pickupAddress);
                                        rideRequestModel.setPickupLattitude(pickupLattitude);
                                        rideRequestModel.setPickupLongitude(pickupLongitude);
                                        // Draws a route only if a drop point is already set;
                                        // otherwise this call just records the pickup.
                                        drawRootOverMap();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while reading the buffer falls back to geocoding
                                // the suggestion text through Utils. A null result returns early
                                // and leaves the pickup coordinates and the model unchanged.
                                place = Utils.getLocationFromAddress(item.description.toString(), SelectLocationActivity.this);
                                if (place == null) return;
                                pickupLattitude = place.latitude;
                                pickupLongitude = place.longitude;
                                pickupAddress = "" + item.description.toString();
                                rideRequestModel.setPickupAddress(pickupAddress);
                                rideRequestModel.setPickupLattitude(pickupLattitude);
                                rideRequestModel.setPickupLongitude(pickupLongitude);
                                drawRootOverMap();
                            } finally {
                                // Released after both branches, once every read from the buffer
                                // is done, even when the fallback finds no place.
                                places.release();
                            }
                        }
                    });
            Log.i("", "Fetching details for ID: " + item.placeId);
        }
    };
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("", "Place query did not complete. Error: " +
                        places.getStatus().toString());

                return;
            }

            place = places.get(0).getLatLng();
            places.getAttributions();
            pickupLattitude = place.latitude;
            pickupLongitude = place.longitude;
            pickupAddress = "" + places.get(0).getAddress();
            rideRequestModel.setPickupAddress(pickupAddress);
            rideRequestModel.setPickupLattitude(pickupLattitude);
            rideRequestModel.setPickupLongitude(pickupLongitude);
            drawRootOverMap();
        }
    };
    private AdapterView.OnItemClickListener mAutocompleteClickListenerForDrop
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final DropPlaceAdapter.PlaceAutocomplete item = dropPlaceAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i("", "Selected: " + item.description);
            Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
            Log.i("", "Fetching details for ID: " + item.placeId);
            Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId)
                    .setResultCallback(new ResultCallback<PlaceBuffer>() {
                        @Override
                        public void onResult(PlaceBuffer places) {
                            try {
                                if (places.getStatus().isSuccess()) {
                                    final Place myPlace = places.get(0);
                                    if (myPlace != null) {
                                        LatLng queriedLocation = places.get(0).getLatLng();
                                        Log.v("Latitude is", "" + queriedLocation.latitude);
                                        Log.v("Longitude is", "" + queriedLocation.longitude);
                                        place = places.get(0).getLatLng();
                                        dropLattitude = place.latitude;
                                        dropLongitude = place.longitude;
                                        dropAddress = "" + places.get(0).getAddress();
                                        rideRequestModel.setDropAddress(dropAddress);
                                        rideRequestModel.setDropLattitude(dropLattitude);
                                        rideRequestModel.setDropLongitude(dropLongitude);
                                        drawRootOverMap();
                                    }
                                }
                            } catch (Exception e) {
                                place = Utils.getLocationFromAddress(item.description.toString(), SelectLocationActivity.this);
                                dropLattitude = place.latitude;
                                dropLongitude = place.longitude;
                                dropAddress = "" + item.description.toString();
                                rideRequestModel.setDropAddress(dropAddress);
                                rideRequestModel.setDropLattitude(dropLattitude);
                                rideRequestModel.setDropLongitude(dropLongitude);
                                drawRootOverMap();
                            }
                            places.release();
                        }
                    });
        }
    };
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallbackForDrop
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("", "Place query did not complete. Error: " +
                        places.getStatus().toString());

                return;
            }

            // Selecting the first object buffer.
            place = places.get(0).getLatLng();
            places.getAttributions();
            dropLattitude = place.latitude;
            dropLongitude = place.longitude;
            dropAddress = "" + places.get(0).getAddress();
            rideRequestModel.setDropAddress(dropAddress);
            rideRequestModel.setDropLattitude(dropLattitude);
            rideRequestModel.setDropLongitude(dropLongitude);
            drawRootOverMap();
        }
    };

    // To disable scolling while there is multiple finger touch on the screen
    private void disableScrolling() {
        // Cancels any re-enable still pending from enableScrolling first; without this, a delayed
        // re-enable from an earlier gesture could turn map gestures back on in the middle of a
        // pinch. The scroll flag is the check for whether gestures are already off.
        handler.removeCallbacksAndMessages(null);
        if (googleMapHome != null && googleMapHome.getUiSettings().isScrollGesturesEnabled()) {
            googleMapHome.getUiSettings().setAllGesturesEnabled(false);
        }
    }

    // Draws the route between pickup and drop once both points are set
    private void drawRootOverMap() {

        // All four values must be non-zero. With either point missing the method does nothing, and
        // any route drawn earlier stays on the map.
        if (pickupLattitude != 0 && pickupLongitude != 0 && dropLattitude != 0 && dropLongitude != 0) {

            LatLng latLngSource = new LatLng(pickupLattitude, pickupLongitude);
            LatLng latLngDestination = new LatLng(dropLattitude, dropLongitude);
            List<LatLng> dataList = new ArrayList<>();
            dataList.add(latLngSource);
            dataList.add(latLngDestination);

            if (googleMapHome != null) {
                // Clears the map before drawing, so routes from earlier pickup or drop choices do
                // not stay on screen alongside the new one.
                googleMapHome.clear();
                // mapRutePoliLine, set to this activity in onCreate, is handed to MapRouteHandler
                // as its route listener.
                new MapRouteHandler(this, googleMapHome, false, mapRutePoliLine).drawRoute(latLngSource, latLngDestination);
            }

        }
    }

    // It is opposite to disable scroll, it re-enables the gestures after a short delay (50 milisecond)
    private void enableScrolling() {
        // Schedules only while gestures are off. The re-enable runs 50 ms later on handler, and a
        // new multi-finger touch within that time cancels it through disableScrolling.
        if (googleMapHome != null && !googleMapHome.getUiSettings().isScrollGesturesEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    googleMapHome.getUiSettings().setAllGesturesEnabled(true);
                }
            }, 50);
        }
    }

    // Converts the change of the pinch span into a zoom delta
    private float getZoomValue(float currentSpan, float lastSpan) {
        // The zoom delta is the base-1.55 logarithm of the span ratio. Spreading fingers from 200
        // px to 310 px gives a ratio of 1.55 and zoom +1; pinching from 200 to 100 gives 0.5 and
        // about -1.58; equal spans give 0.
        double value = (Math.log(currentSpan / lastSpan) / Math.log(1.55d));
        return (float) value;
    }

    // validate data and return on Home Screen
    private void goTOhome() {
        // Only the latitudes are tested, pickup before drop. The error snackbar is anchored on the
        // pickup field in both cases.
        if (pickupLattitude == 0) {
            Utils.showSnackError(et_pickUpLocation, getResources().getString(R.string.pleaseEnterPickupLocation));
        } else if (dropLattitude == 0) {
            Utils.showSnackError(et_pickUpLocation, getResources().getString(R.string.pleaseEnterDropLocation));
        } else {

            // The assembled model goes back to the caller under the key mobileData with RESULT_OK,
            // and the activity finishes right after. putExtra needs the model to be Parcelable or
            // Serializable.
            Intent intent = new Intent();
            intent.putExtra("mobileData", rideRequestModel);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    //Move the GPS button to go back to current location after doing random moves on the google map
    private void googleMapCurrentLocation() {
        // Without either location permission the method returns here. That also skips the button
        // move, its click listener and the creation of gestureDetector, so dispatchTouchEvent then
        // leaves multi-finger touches to the map itself.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Needs googleMapHome to be set already, which is why onMapReady calls this method only
        // after assigning it.
        googleMapHome.setMyLocationEnabled(true);
        // The view reached through these two numeric ids inside the map fragment's view has its
        // layout params cast to RelativeLayout ones. It is moved to the bottom right with a right
        // margin of 30 px and a bottom margin of 130 px.
        View myLocationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myLocationButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 30, 130);

        // Returning true consumes the tap, so the map's default behaviour is replaced by an
        // animation to the position stored in Config at zoom 15. With no stored latitude the tap
        // does nothing.
        googleMapHome.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                if (Config.getLattitude() != null && !Config.getLattitude().equalsIgnoreCase("")) {
                    googleMapHome.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(Double.parseDouble(Config.getLattitude()),
                                            Double.parseDouble(Config.getLongitude())),
                                    15.0f));
                }
                return true;
            }
        });

        // Define a ScaleGestureDetector to handle zoom events later
        gestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first callback of a pinch finds lastSpan at -1 and only records the span.
                // Later callbacks under 50 ms after the last applied zoom return before lastSpan
                // is updated, so the next accepted step measures from the older span and no finger
                // movement is lost.
                if (lastSpan != -1) {
                    if (detector.getEventTime() - lastZoomTime < 50) {
                        return false;
                    }
                    lastZoomTime = detector.getEventTime();

                    float value = getZoomValue(detector.getCurrentSpan(), lastSpan);
                    // Each accepted step animates the zoom over 50 ms, the same length as the
                    // throttle interval.
                    googleMapHome.animateCamera(CameraUpdateFactory.zoomBy(value), 50, null);
                }
                lastSpan = detector.getCurrentSpan();
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Resetting on begin and on end keeps one pinch's last span from becoming the
                // reference for the next pinch.
                lastSpan = -1;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                lastSpan = -1;
            }
        });

    }


    // Popup for Selecting a contact
    private void initPopup() {
        // Builds a fresh popup whenever onClick finds mPopupWindow null. Both choices dismiss the
        // popup and null the field, so the next tap on tv_selectForFriend builds a new one; while
        // the field is non-null, onClick ignores further taps.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = mLayoutInflater.inflate(R.layout.layout_for_friend, null);
        mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= 21) {
            // Elevation is available only from API 21, hence the version check.
            mPopupWindow.setElevation(5.0f);
        }

        TextView tv_ForME = customView.findViewById(R.id.tv_ForME);
        TextView tv_ForFriend = customView.findViewById(R.id.tv_ForFriend);
        tv_ForME.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing For Me writes the signed-in user's details from Config back into the
                // model and resets the label.
                mPopupWindow.dismiss();
                rideRequestModel.setUserName(Config.getUserName());
                rideRequestModel.setUserNumber(Config.getContactNo());
                tv_selectForFriend.setText("For Me");
                mPopupWindow = null;
            }
        });

        tv_ForFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact picker with request code 16; onActivityResult reads the
                // chosen contact.
                Intent intentPickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intentPickContact, 16);
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        });

        if (!mPopupWindow.isShowing()) {

            // A popup that was just constructed is not showing yet, so it is shown on the window
            // of tv_selectForFriend, offset 50 px and 150 px from the top-right corner.
            mPopupWindow.showAtLocation(tv_selectForFriend, Gravity.TOP | Gravity.RIGHT, 50, 150);
        } else {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }


    // Initialize Views
    private void initView() {
        // The map fragment's view is taken now because googleMapCurrentLocation later searches
        // inside it; the map object itself arrives asynchronously in onMapReady.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapSearch);
        mapView = mapFragment.getView();
        mapFragment.getMapAsync(this);

        et_pickUpLocation = findViewById(R.id.et_pickUpLocation);
        et_whereToGo = findViewById(R.id.et_whereToGo);
        tv_addressHome = findViewById(R.id.tv_addressHome);
        tv_addressWork = findViewById(R.id.tv_addressWork);
        btn_done = findViewById(R.id.btn_done);
        spin_selectUser = findViewById(R.id.spin_selectUser);
        tv_selectForFriend = findViewById(R.id.tv_selectForFriend);
        img_haderBack = findViewById(R.id.img_haderBack);
        img_crossPickup = findViewById(R.id.img_crossPickup);
        img_crossDrop = findViewById(R.id.img_crossDrop);

        // Fills the spinner with For Me and For Friend. This activity is passed to
        // BookingTypeAdapter as a click listener, and the tv_stateName case in onClick reads the
        // option position from the tapped view's tag.
        showSpinor("For Friend");
        btn_done.setOnClickListener(this);
        tv_selectForFriend.setOnClickListener(this);
        img_haderBack.setOnClickListener(this);
        tv_addressHome.setOnClickListener(this);
        tv_addressWork.setOnClickListener(this);
        img_crossPickup.setOnClickListener(this);
        img_crossDrop.setOnClickListener(this);
        // Tapping the drop field opens the search screen with request 14, and the chosen place
        // returns through onActivityResult.
        et_whereToGo.setOnClickListener(this);

        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API} using AutoManage
        // functionality, which automatically sets up the API client to handle Activity lifecycle
        // events. If your activity does not extend FragmentActivity, make sure to call connect()
        // and disconnect() explicitly.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();

        // Suggestion picks in the pickup field go to mAutocompleteClickListener, which uses
        // mGoogleApiClient and mPlaceArrayAdapter; both are created in this method.
        et_pickUpLocation.setOnItemClickListener(mAutocompleteClickListener);

        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT)
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_REGIONS)
                .build();

        // Bounds are built only when Config holds a valid latitude string. The stored longitude
        // must then also parse, or Double.parseDouble throws during onCreate.
        if (Utils.checkValidString(Config.getLattitude()))
            searchBounds = new LatLngBounds(
                    new LatLng(Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude())),
                    new LatLng(Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude())));
        // The adapter starts without a Places client; onConnected supplies one and
        // onConnectionSuspended takes it away again.
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                searchBounds, null);
        et_pickUpLocation.setAdapter(mPlaceArrayAdapter);


        dropPlaceAdapter = new DropPlaceAdapter(this, android.R.layout.simple_list_item_1,
                searchBounds, null);

        // Favourites cached in Config fill the home and work labels at once. A null or empty cache
        // leaves favLocationList null until a favourite is saved.
        FavLocationModel favLocationData = Config.getFavLocationData();
        if (favLocationData != null && favLocationData.getData().size() > 0) {
            favLocationList = favLocationData.getData();
            showFavorateLocation();
        }

        // Both fields share onKey, which hides the keyboard on Enter and treats Back as leaving
        // the screen.
        et_pickUpLocation.setOnKeyListener(this);
        et_whereToGo.setOnKeyListener(this);

        et_pickUpLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this change, not the field length.
                // Typing, or setText with text, shows the clear icon, while any deletion reports 0
                // and hides it even if text remains, for example backspacing "ab" to "a".
                if (count > 0) {
                    img_crossPickup.setVisibility(View.VISIBLE);
                } else {
                    img_crossPickup.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_whereToGo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the pickup watcher, applied to the drop field's clear icon.
                if (count > 0) {
                    img_crossDrop.setVisibility(View.VISIBLE);
                } else {
                    img_crossDrop.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    // Move Home icon Tetxview Click and ad location
    private void selectHomeLocation() {
        // Opens the search screen with request 17; onActivityResult posts the result as the home
        // favourite. The title extra reuses the pickup prompt string.
        Intent intent = new Intent(this, SearchLocationActivity.class);
        intent.putExtra("searchTital", getResources().getString(R.string.enterPickupLocation));
        startActivityForResult(intent, 17);
    }


    // Move Work icon Tetxview Click and ad location
    private void selectWorkLocation() {
        // Same flow as selectHomeLocation, using request 18 and saving under the work label.
        Intent intent = new Intent(this, SearchLocationActivity.class);
        intent.putExtra("searchTital", getResources().getString(R.string.enterPickupLocation));
        startActivityForResult(intent, 18);
    }

    // SetText to SearchBar on tap work or home Image which is already added.
    private void setDefaultLocationText(String label) {
        // The focused field decides which point the favourite fills, and with neither field
        // focused it fills the pickup. Every entry whose label matches is applied in turn, so with
        // duplicates the last one wins; in the pickup cases an unmatched label changes nothing.
        if (et_pickUpLocation.isFocused()) {
            for (int i = 0; i < favLocationList.size(); i++) {
                if (favLocationList.get(i).getLabel().equals(label)) {
                    // Stored coordinates are strings, and a non-numeric value throws
                    // NumberFormatException here.
                    pickupLattitude = Double.parseDouble(favLocationList.get(i).getLatitude());
                    pickupLongitude = Double.parseDouble(favLocationList.get(i).getLongitude());
                    pickupAddress = favLocationList.get(i).getAddress();
                    rideRequestModel.setPickupAddress(pickupAddress);
                    rideRequestModel.setPickupLattitude(pickupLattitude);
                    rideRequestModel.setPickupLongitude(pickupLongitude);
                    drawRootOverMap();
                    et_pickUpLocation.setText(Utils.viewShortAddress(pickupAddress));
                }
            }
        } else if (et_whereToGo.isFocused()) {
            // The drop field first shows the current dropAddress, and a matching entry then
            // replaces that text.
            et_whereToGo.setText(Utils.viewShortAddress(dropAddress));
            for (int i = 0; i < favLocationList.size(); i++) {
                if (favLocationList.get(i).getLabel().equals(label)) {
                    dropLattitude = Double.parseDouble(favLocationList.get(i).getLatitude());
                    dropLongitude = Double.parseDouble(favLocationList.get(i).getLongitude());
                    dropAddress = favLocationList.get(i).getAddress();
                    rideRequestModel.setDropAddress(dropAddress);
                    rideRequestModel.setDropLattitude(dropLattitude);
                    rideRequestModel.setDropLongitude(dropLongitude);
                    drawRootOverMap();
                    et_whereToGo.setText(Utils.viewShortAddress(dropAddress));
                }
            }
        } else {
            for (int i = 0; i < favLocationList.size(); i++) {
                if (favLocationList.get(i).getLabel().equals(label)) {
                    pickupLattitude = Double.parseDouble(favLocationList.get(i).getLatitude());
                    pickupLongitude = Double.parseDouble(favLocationList.get(i).getLongitude());
                    pickupAddress = favLocationList.get(i).getAddress();
                    rideRequestModel.setPickupAddress(pickupAddress);
                    rideRequestModel.setPickupLattitude(pickupLattitude);
                    rideRequestModel.setPickupLongitude(pickupLongitude);
                    drawRootOverMap();
                    et_pickUpLocation.setText(Utils.viewShortAddress(pickupAddress));
                }
            }
        }
    }

    //  Based on which field is focused, shows the matching address in it
    private void setLocationinText() {
        // Shows the short form of the address that belongs to the focused field, defaulting to
        // pickup, which matches the choice onCameraChange makes.
        AutoCompleteTextView editText = null;
        String address = null;
        if (et_pickUpLocation.isFocused()) {
            editText = et_pickUpLocation;
            address = pickupAddress;
        } else if (et_whereToGo.isFocused()) {
            editText = et_whereToGo;
            address = dropAddress;
        } else {
            editText = et_pickUpLocation;
            address = pickupAddress;
        }
        // setText also runs the field's TextWatcher, so the clear icon appears for a non-empty
        // address.
        editText.setText(Utils.viewShortAddress(address));
    }


    // Show  Favorate Location (Home And Work) on label for Home and Work
    private void showFavorateLocation() {
        // Only the labels home and work are shown; other labels are ignored, and a label that is
        // absent leaves its text view as laid out.
        if (favLocationList.size() > 0) {
            for (int i = 0; i < favLocationList.size(); i++) {
                if (favLocationList.get(i).getLabel().equals("home")) {
                    tv_addressHome.setText(Utils.viewShortAddress(favLocationList.get(i).getAddress()));
                } else if (favLocationList.get(i).getLabel().equals("work")) {
                    tv_addressWork.setText(Utils.viewShortAddress(favLocationList.get(i).getAddress()));
                }
            }
        }
    }


    // Populate Spinor
    private void showSpinor(String selectOptionName) {
        // Builds a new list and adapter on each call. The first entry is always For Me, so
        // position 0 means the user and position 1 means the given option.
        spinnerOptions = new ArrayList<>();
        spinnerOptions.add("For Me");
        spinnerOptions.add(selectOptionName);
        bookingTypeAdapter = new BookingTypeAdapter(SelectLocationActivity.this, spinnerOptions, this);
        spin_selectUser.setAdapter(bookingTypeAdapter);
    }


    /**
     * First hides the keyboard when a touch moves or lifts outside the focused EditText. It then
     * counts fingers to switch the map's gestures off or on, and sends pinches to gestureDetector.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();

        if (view != null &&
                (ev.getAction() == MotionEvent.ACTION_UP
                        || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                view instanceof EditText && !view.getClass()
                .getName().startsWith("android.webkit.")) {

            int[] coords = new int[2];

            view.getLocationOnScreen(coords);

            // Converts the raw screen point into the same space as the view's left and top. With
            // the view on screen at x 100 and getLeft 20, a touch at raw x 150 gives x 70, which
            // is inside when getRight is above 70.
            float x = ev.getRawX() + view.getLeft() - coords[0];

            float y = ev.getRawY() + view.getTop() - coords[1];
            if (x < view.getLeft() || x > view.getRight() ||
                    y < view.getTop() || y > view.getBottom()) {
                InputMethodManager mImputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mImputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().
                        getApplicationWindowToken(), 0);
            }


        }
        // ACTION_MASK strips the pointer index bits, so events from secondary fingers match the
        // POINTER cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Single touch
                fingers = 1;
                break;
            case MotionEvent.ACTION_UP:
                fingers = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Double touch
                fingers += 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                fingers -= 1;
                break;
        }
        // At exactly one finger neither branch runs. After a pinch the map therefore stays locked
        // until the last finger lifts and ACTION_UP sets the count to 0.
        if (fingers > 1) {
            disableScrolling();
        } else if (fingers < 1) {
            enableScrolling();
        }
        // Multi-finger events go only to gestureDetector and never reach the map or other views;
        // onScale applies the zoom instead.
        if (fingers > 1 && gestureDetector != null) {
            return gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    // Handles results of the location search, the contact picker and the favourite location screens
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls: 14 drop search, 16 contact pick,
        // 17 home favourite, 18 work favourite.
        switch (requestCode) {
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    // data and its extras are used without a check, so a screen returning
                    // RESULT_OK here must include them.
                    String selectedLocation = data.getExtras().getString("selectedLocation");
                    // getDouble returns 0.0 when a key is absent, which the rest of the class
                    // reads as "no drop point". This branch fills the drop field and the model and
                    // redraws the route.
                    dropLattitude = data.getExtras().getDouble("lati");
                    dropLongitude = data.getExtras().getDouble("longi");

                    et_whereToGo.setText(selectedLocation);
                    dropAddress = selectedLocation;
                    rideRequestModel.setDropAddress(dropAddress);
                    rideRequestModel.setDropLattitude(dropLattitude);
                    rideRequestModel.setDropLongitude(dropLongitude);
                    Log.e("Location", " " + dropLattitude + " " + dropLongitude);
                    drawRootOverMap();
                }
                break;
            case 16:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to this activity's lifecycle, so it is not
                    // closed here, unlike the phones cursor below.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String contactId = cursor
                                .getString(cursor
                                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone =
                                cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // HAS_PHONE_NUMBER is read as a string, and "1" means the contact has at
                        // least one number. Only the first phone row is used. Otherwise
                        // friendNumber stays empty.
                        friendNumber = "";
                        if (hasPhone.equalsIgnoreCase("1")) {
                            // The contact's id is concatenated into the selection to find that
                            // contact's phone rows.
                            Cursor phones = getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = " + contactId, null, null);
                            phones.moveToFirst();
                            friendNumber =
                                    phones.getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                            System.out.println("number is:" + "");
                        }

                        // The picked contact's display name and number replace the user's details
                        // in the model, so the ride is booked for that contact.
                        friendName = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        rideRequestModel.setUserName(friendName);
                        rideRequestModel.setUserNumber(friendNumber);
                        tv_selectForFriend.setText(friendName);
                    }
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    String selectedLocation = data.getExtras().getString("selectedLocation");
                    // getDouble returns 0.0 for an absent key, so the coordinates fall back to
                    // 0.0; only a missing address skips the post.
                    double lati = data.getExtras().getDouble("lati");
                    double longi = data.getExtras().getDouble("longi");
                    if (selectedLocation != null) {
                        // Rest was built in onCreate with this activity as an argument; when the
                        // reply body is a FavLocationModel, onResponse refreshes the favourites.
                        rest.addfavorateLocation("home", lati, longi, selectedLocation);
                    }
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    String selectedLocation = data.getExtras().getString("selectedLocation");
                    double lati = data.getExtras().getDouble("lati");
                    double longi = data.getExtras().getDouble("longi");
                    if (selectedLocation != null) {
                        rest.addfavorateLocation("work", lati, longi, selectedLocation);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out transition after finishing, opposite to the slide-in applied in
        // onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_done:
                goTOhome();
                break;

            case R.id.tv_selectForFriend:
                // A non-null popup means one is already open, so repeated taps are ignored until a
                // choice clears the field.
                if (mPopupWindow == null) {
                    initPopup();
                }
                break;

            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.et_whereToGo:
                intent = new Intent(this, SearchLocationActivity.class);
                startActivityForResult(intent, 14);
                break;
            case R.id.tv_addressHome:
                // Opens the search screen when no home favourite is found: the list is null or
                // empty, its one entry is not labelled home, or neither of its two entries is. For
                // example, [work] opens search and [work, home] fills from the favourite; with
                // three or more entries the fill path is always taken.
                if (favLocationList == null || favLocationList.size() == 0 ||
                        ((favLocationList.size() == 1 && !(favLocationList.get(0).getLabel().equals("home"))) ||
                                (favLocationList.size() == 2) && !favLocationList.get(0).getLabel().equals("home")
                                && !favLocationList.get(1).getLabel().equals("home"))) {
                    selectHomeLocation();
                } else {
                    setDefaultLocationText("home");
                }
                break;
            case R.id.tv_addressWork:
                if (favLocationList == null || favLocationList.size() == 0 ||
                        ((favLocationList.size() == 1 && !(favLocationList.get(0).getLabel().equals("work"))) ||
                                (favLocationList.size() == 2) && !favLocationList.get(0).getLabel().equals("work")
                                && !favLocationList.get(1).getLabel().equals("work"))) {
                    selectWorkLocation();
                } else {
                    setDefaultLocationText("work");
                }
                break;
            case R.id.img_crossPickup:
                et_pickUpLocation.setText("");
                break;
            case R.id.img_crossDrop:
                et_whereToGo.setText("");
                break;
            case R.id.tv_stateName:
                // The tapped view's tag must be an Integer position, because a null tag throws on
                // unboxing.
                int pos = (int) v.getTag();
                spin_selectUser.setSelection(pos);
                // Position 1 sends the user to pick a contact, and position 0 restores the
                // signed-in user's details captured in onCreate.
                if (pos == 1) {
                    Intent intentPickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intentPickContact, 16);
                } else if (pos == 0) {
                    rideRequestModel.setUserName(userName);
                    rideRequestModel.setUserNumber(userNumber);
                    bookingTypeAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Hands the connected client to both suggestion adapters; onConnectionSuspended takes it
        // back by passing null.
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        dropPlaceAdapter.setGoogleApiClient(mGoogleApiClient);
        Log.i("", "Google Places API connected.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Log.e("", "Google Places API connection failed with error code: "
                + result.getErrorCode());

        // Besides logging, the numeric error code is shown in a long toast, and nothing here
        // retries the connection.
        Toast.makeText(this,
                "Google Places API connection failed with error code:" +
                        result.getErrorCode(),
                Toast.LENGTH_LONG).show();

    }

    @Override
    public void onConnectionSuspended(int i) {
        mPlaceArrayAdapter.setGoogleApiClient(null);
        dropPlaceAdapter.setGoogleApiClient(null);
        Log.e("", "Google Places API connection suspended.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: Rest, the user's details and rideRequestModel are set before
        // initView, because the listeners and callbacks it wires use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        userName = Config.getUserName();
        userNumber = Config.getContactNo();
        // The route listener is this activity itself; drawRootOverMap passes it to
        // MapRouteHandler.
        mapRutePoliLine = this;
        rideRequestModel = new RideRequestModel();
        // A new request is booked for the signed-in user until a contact is picked.
        rideRequestModel.setUserName(userName);
        rideRequestModel.setUserNumber(userNumber);
        initView();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A network failure only closes the progress dialog and logs the message; nothing is shown
        // on screen.
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the keyboard and Back leaves the screen. The result of Activity.onKeyDown is
        // returned as whether the key was handled.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Utils.hideSoftKeyboard(this);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored before googleMapCurrentLocation runs, since that method
        // configures it and builds gestureDetector.
        googleMapHome = googleMap;
        googleMapCurrentLocation();
        // Set Zoom level on the Google Map
        if (Config.getLattitude() != null && !Config.getLattitude().equalsIgnoreCase("")) {
            googleMapHome.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude())),
                            15.0f));
        }
        googleMapHome.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.i("centerLat", cameraPosition.target.latitude + "");
                Log.i("centerLong", cameraPosition.target.longitude + "");
                // The camera centre becomes the drop point only while the drop field alone has
                // focus. In every other case, including when no field has focus, it becomes the
                // pickup.
                if (!et_pickUpLocation.isFocused() && et_whereToGo.isFocused()) {
                    dropLattitude = cameraPosition.target.latitude;
                    dropLongitude = cameraPosition.target.longitude;
                    // The centre is reverse-geocoded through Utils on every camera change and the
                    // model is updated at once, so moving the map is enough to set a point.
                    dropAddress = Utils.getCompleteAddressString(SelectLocationActivity.this, cameraPosition.target.latitude, cameraPosition.target.longitude);
                    rideRequestModel.setDropAddress(dropAddress);
                    rideRequestModel.setDropLattitude(dropLattitude);
                    rideRequestModel.setDropLongitude(dropLongitude);
                } else {
                    pickupLattitude = cameraPosition.target.latitude;
                    pickupLongitude = cameraPosition.target.longitude;
                    pickupAddress = Utils.getCompleteAddressString(SelectLocationActivity.this, cameraPosition.target.latitude, cameraPosition.target.longitude);
                    rideRequestModel.setPickupAddress(pickupAddress);
                    rideRequestModel.setPickupLattitude(pickupLattitude);
                    rideRequestModel.setPickupLongitude(pickupLongitude);
                }
                // The field text and the route follow the new point; the route is redrawn only
                // once both points are set.
                setLocationinText();
                drawRootOverMap();
            }
        });
    }


    @Override
    public void poliLinePath(String polyline, String totalDistance, String totalTime) {



    }


    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The progress dialog is closed for every response, whether it succeeded or not.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object ob = response.body();
            // Only FavLocationModel bodies are handled. Status 200 replaces favLocationList,
            // caches the model in Config for the next start and refreshes the home and work
            // labels, while any other status shows the server's message.
            if (ob instanceof FavLocationModel) {
                FavLocationModel model = (FavLocationModel) ob;
                if (model.getStatus() == 200) {
                    favLocationList = model.getData();
                    Config.setFavLocationData(model);
                    showFavorateLocation();
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }


}
