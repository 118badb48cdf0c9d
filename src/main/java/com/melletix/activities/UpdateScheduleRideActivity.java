/*
 * Lets the user edit an existing scheduled booking passed in as the "rideData" extra: pickup and
 * drop point, date, time, vehicle type and payment type. onCreate loads the booking and initView
 * fills the screen from it, then asks Rest for vehicle types. Picking a vehicle or a location
 * calls getTimeEstimate, which checks the inputs and computes a route; poliLinePath then requests
 * a fare. Confirm sends the edit through scheduleRide. All three server replies come back to the
 * one onResponse, which tells them apart by body type, while sDate, sTime, dateCalander, the
 * coordinates and cabType are state shared by every step.
 */
package com.melletix.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.melletix.R;
import com.melletix.adapters.CarTypeAdapter;
import com.melletix.dialogs.DatePickerFragment;
import com.melletix.exteas.RideStatus;
import com.melletix.interfaces.MapRutePoliLine;
import com.melletix.model.EstimatedFairModel;
import com.melletix.model.ScheduleRideModel;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.modelClass.VehicleModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.RouteDataHandler;
import com.melletix.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateScheduleRideActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, MapRutePoliLine, Callback<Object> {

    /**
     * Views from activity_schedule_ride; initView binds them and gives the header and button their
     * edit-mode text.
     */
    private TextView tv_pickupLocation, tv_dropLocation, tv_faireEstimate, tv_hader, tv_selectedDate, tv_selectedTime;
    private LinearLayout lin_date, lin_time;
    private Button btn_scheduleRide;
    private ImageView img_haderBack;
    private RadioButton radio_wallet, radio_case;
    private Spinner spin_selectCabType;
    /**
     * Points at this activity, so the route callback from RouteDataHandler lands in poliLinePath.
     */
    private MapRutePoliLine mapRutePoliLine;
    private Rest rest;
    /**
     * Route results stored by poliLinePath; totalDistance and totalTime are also sent with the
     * fare request.
     */
    private String poliLine, totalDistance, totalTime;
    /**
     * The booking being edited, read from the "rideData" extra; it supplies the default points,
     * date, time and vehicle type.
     */
    private UserPrevRideListModel.DataBean dataBean;
    /**
     * sDate is either zero-padded "yyyy-MM-dd" from setdefaultDate or unpadded "yyyy-M-d" from
     * onDateSet; sTime is always unpadded 24-hour "H:m", for example "9:5" for 09:05.
     */
    private String sDate, sTime, pickupAddress, dropAddress;
    /**
     * The chosen day at midnight; the time picker writes its hour and minute into it to test
     * against the ten-minute minimum.
     */
    private Calendar dateCalander;
    private CarTypeAdapter carTypeAdapter;
    /**
     * Server list of vehicles; spinner positions index straight into it.
     */
    private ArrayList<VehicleModel.DataBean> vehicleList;
    /**
     * A coordinate of exactly 0.0 counts as not chosen in every validation below.
     */
    private double pickupLattitude = 0.0, pickupLongitude = 0.0, dropLattitude = 0.0, dropLongitude = 0.0;
    /**
     * Id of the selected vehicle as a string; it is sent as the vehicle type for both fare and
     * edit requests.
     */
    private String cabType;


    static {
        // Lets AppCompat load vector drawables from resources on platforms without built-in vector
        // support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Checks that date, time and both points are set, then starts route drawing; the fare request
     * follows in poliLinePath. Only the first failing check shows a toast.
     */
    private void getTimeEstimate() {

        String picLat = "", picLng = "", dropLat = "", dropLng = "";

        // Doubles become strings so a value of 0.0 reads as "0.0", which the checks below treat as
        // an unset point.
        picLat = picLat + pickupLattitude;
        picLng = picLng + pickupLongitude;
        dropLat = dropLat + dropLattitude;
        dropLng = dropLng + dropLongitude;

        if (sDate == null || sDate.equalsIgnoreCase("")) {
            Utils.showToast(this, getResources().getString(R.string.pleaseSelectDate));
        } else if (sTime == null || sTime.equalsIgnoreCase("")) {
            Utils.showToast(this, getResources().getString(R.string.pleaseSelecttime));
        } else if (picLat == null || picLat.equalsIgnoreCase("0.0") || picLng == null || picLng.equalsIgnoreCase("0.0")) {
            Utils.showToast(this, getResources().getString(R.string.enterPickupLocation));
        } else if (dropLat == null || dropLat.equalsIgnoreCase("0.0") || dropLng == null || dropLng.equalsIgnoreCase("0.0")) {
            Utils.showToast(this, getResources().getString(R.string.enterDropLocation));
        } else {
            LatLng pickUPLatlng = new LatLng(Double.parseDouble(picLat), Double.parseDouble(picLng));
            LatLng dropLatlng = new LatLng(Double.parseDouble(dropLat), Double.parseDouble(dropLng));

            // The progress dialog stays up across the route step and is dismissed in onResponse or
            // onFailure of the fare request.
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));

            // The fare estimate is requested once the route has been computed (see poliLinePath)
            RouteDataHandler routeDataHandler = new RouteDataHandler(this, false, mapRutePoliLine);
            routeDataHandler.drawRoute(pickUPLatlng, dropLatlng);
        }
    }

    /**
     * Binds views, seeds the points and addresses from the booking, starts the vehicle lookup and
     * sets the default date and time. onCreate must have set dataBean and rest first.
     */
    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        spin_selectCabType = findViewById(R.id.spin_selectCabType);
        lin_date = findViewById(R.id.lin_date);
        lin_time = findViewById(R.id.lin_time);
        tv_selectedDate = findViewById(R.id.tv_selectedDate);
        tv_selectedTime = findViewById(R.id.tv_selectedTime);
        tv_pickupLocation = findViewById(R.id.tv_pickupLocation);
        tv_dropLocation = findViewById(R.id.tv_dropLocation);
        tv_faireEstimate = findViewById(R.id.tv_faireEstimate);
        tv_hader = findViewById(R.id.tv_hader);
        btn_scheduleRide = findViewById(R.id.btn_scheduleRide);
        radio_case = findViewById(R.id.radio_case);
        radio_wallet = findViewById(R.id.radio_wallet);

        // The layout is shared with ride creation, so the header and button text are replaced for
        // editing.
        tv_hader.setText(getResources().getString(R.string.editRide));
        btn_scheduleRide.setText(getResources().getString(R.string.confirm));

        img_haderBack.setOnClickListener(this);
        lin_date.setOnClickListener(this);
        lin_time.setOnClickListener(this);
        tv_pickupLocation.setOnClickListener(this);
        tv_dropLocation.setOnClickListener(this);
        btn_scheduleRide.setOnClickListener(this);


        String picLat = "", picLng = "", dropLat = "", dropLng = "";

        if (dataBean != null) {
            picLat = dataBean.getPickup_latitude();
            picLng = dataBean.getPickup_longitude();
            dropLat = dataBean.getDropoff_latitude();
            dropLng = dataBean.getDropoff_longitude();

            // The booking date is a string of epoch milliseconds, parsed with Long.parseLong here
            // and in setdefaultDate.
            String date = dataBean.getDate();

            pickupAddress = dataBean.getPickup_address();
            dropAddress = dataBean.getDropoff_address();

            // An empty coordinate leaves its point at 0.0, not chosen.
            if (!TextUtils.isEmpty(picLat) && !TextUtils.isEmpty(picLng)) {
                pickupLattitude = Double.parseDouble(dataBean.getPickup_latitude());
                pickupLongitude = Double.parseDouble(dataBean.getPickup_longitude());
                tv_pickupLocation.setText(dataBean.getPickup_address());
            }

            if (!TextUtils.isEmpty(dropLat) && !TextUtils.isEmpty(dropLng)) {
                dropLattitude = Double.parseDouble(dataBean.getDropoff_latitude());
                dropLongitude = Double.parseDouble(dataBean.getDropoff_longitude());
                tv_dropLocation.setText(dataBean.getDropoff_address());
            }
            // Parse or format errors are swallowed; setdefaultDate at the end of initView
            // overwrites this text with a medium-style date anyway.
            try {
                if (!TextUtils.isEmpty(date)) {
                    tv_selectedDate.setText(Utils.getDate(Long.parseLong(date), "dd/MM/yyyy, hh:mm aa"));
                }
            } catch (Exception e) {
            }
        }

        // Vehicle types are looked up for the location stored in Config, not for the booking's
        // pickup point, once a position is stored.
        if (Utils.checkValidString(Config.getLattitude())) {
            String state = Utils.getStateName(this, Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude()));
            String city = Utils.getCityName(this, Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude()));
            String countryName = Utils.getCountryName(this, Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude()));

            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));

            rest.getVehicleType(state, city, countryName);
        }


        // Runs for user choices and for selections made by setCabType; each selection stores the
        // vehicle id and asks for a new fare.
        spin_selectCabType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cabType = "" + vehicleList.get(position).getId();
                getTimeEstimate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Date must come first: it sets sDate and dateCalander before setdefaultTime sets sTime.
        setdefaultDate();
        setdefaultTime();
    }

    /**
     * Checks date, time, points and payment type in that order, then sends the edited booking;
     * success is handled in onResponse by status 327.
     */
    private void scheduleRide() {
        String userId = Config.getUserid();
        String bookingDate = "";
        // Booking time is sent as the millisecond value from Utils.getTimeInMilisecond for sDate
        // and sTime, turned into a decimal string.
        bookingDate = bookingDate + Utils.getTimeInMilisecond(sDate, sTime);
        String bookingId = dataBean.getBooking_id() + "";
        String picLat = "", picLng = "", dropLat = "", dropLng = "";
        picLat = picLat + pickupLattitude;
        picLng = picLng + pickupLongitude;
        dropLat = dropLat + dropLattitude;
        dropLng = dropLng + dropLongitude;

        String pickUpLocation = tv_pickupLocation.getText().toString();
        String destinatioLocation = tv_dropLocation.getText().toString();
        // State, city and country here come from the pickup point, unlike the vehicle lookup,
        // which uses the location stored in Config.
        String state = Utils.getStateName(this, pickupLattitude, pickupLongitude);
        String city = Utils.getCityName(this, pickupLattitude, pickupLongitude);

        String countryName = Utils.getCountryName(this, pickupLattitude, pickupLongitude);
        String name = Config.getUserName();
        String phone_number = Config.getContactNo();
        // The initial "cash" is replaced by whichever radio is checked; if neither is checked, the
        // validation below stops the request.
        String paymentType = "cash";
        if (radio_case.isChecked()) {
            paymentType = "cash";
        } else if (radio_wallet.isChecked()) {
            paymentType = "wallet";
        }

        if (sDate == null || sDate.equalsIgnoreCase("")) {
            Utils.showToast(this, getResources().getString(R.string.pleaseSelectDate));
        } else if (sTime == null || sTime.equalsIgnoreCase("")) {
            Utils.showToast(this, getResources().getString(R.string.pleaseSelecttime));
        } else if (picLat == null || picLat.equalsIgnoreCase("0.0") || picLng == null || picLng.equalsIgnoreCase("0.0")) {
            Utils.showToast(this, getResources().getString(R.string.enterPickupLocation));
        } else if (dropLat == null || dropLat.equalsIgnoreCase("0.0") || dropLng == null || dropLng.equalsIgnoreCase("0.0")) {
            Utils.showToast(this, getResources().getString(R.string.enterDropLocation));
        } else if (radio_case.isChecked() == false && radio_wallet.isChecked() == false) {
            Utils.showToast(this, getResources().getString(R.string.pleaseSelectPaymentType));
        } else {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.editScheduleBooking(userId, bookingDate, picLat, picLng, dropLat, dropLng, cabType, RideStatus.RIDE_SCHEDULE, pickUpLocation,
                    destinatioLocation, bookingId, state, city, name, phone_number, paymentType, countryName);
        }
    }

    /**
     * Fills the spinner and preselects the vehicle whose type name matches the booking's, ignoring
     * case. If several match, the last one wins; if none match, the spinner keeps its default
     * position.
     */
    private void setCabType() {
        carTypeAdapter = new CarTypeAdapter(this, vehicleList);
        spin_selectCabType.setAdapter(carTypeAdapter);

        for (int i = 0; i < vehicleList.size(); i++) {
            if (vehicleList.get(i).getVehicle_type().equalsIgnoreCase(dataBean.getVehicle_type())) {
                spin_selectCabType.setSelection(i);
            }
        }

    }

    /**
     * Stores the time as 24-hour "H:m" in sTime and shows it in 12-hour form. For example 21 and 5
     * give sTime "21:5" and label "9:05 PM"; 0 shows as 12 AM and 12 as 12 PM. Minutes are
     * zero-padded only in the label.
     */
    private void updateTime(int hours, int mins) {
        sTime = hours + ":" + mins;

        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else timeSet = "AM";

        String min = "";
        if (mins < 10) min = "0" + mins;
        else min = String.valueOf(mins);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(':')
                .append(min).append(" ").append(timeSet).toString();

        tv_selectedTime.setText(aTime);
    }

    /**
     * Opens a 12-hour time picker starting at the current time; a chosen time is kept only if
     * dateCalander, set to that time, is at least ten minutes from now.
     */
    public void ShowTImePicker() {
        final Calendar cal = Calendar.getInstance();
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Earliest allowed time is ten minutes from now
                Calendar datetime = Calendar.getInstance();
                datetime.add(Calendar.MINUTE, 10);
                // Hour and minute are written into dateCalander before the check, so the day
                // picked earlier decides the outcome: today at 14:05 with the clock at 14:00 is
                // refused, while tomorrow at 14:05 is accepted.
                dateCalander.set(Calendar.HOUR_OF_DAY, selectedHour);
                dateCalander.set(Calendar.MINUTE, selectedMinute);

                if (dateCalander.getTimeInMillis() >= datetime.getTimeInMillis()) {
                    //it's after current
                    updateTime(selectedHour, selectedMinute);
                } else {
                    //it's before current'
                    Toast.makeText(getApplicationContext(), "Past Time can not selected ", Toast.LENGTH_LONG).show();
                }
            }
        }, hour, minute, false);

        mTimePicker.show();
    }

    /**
     * Hides the soft keyboard when a touch lifts or moves outside the focused EditText; WebKit
     * views are left alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scr[] = new int[2];
            view.getLocationOnScreen(scr);
            // Turns raw screen coordinates into the view's parent coordinates. With the view at
            // screen x 100, left 20 and right 220, a raw x of 350 gives 270, which lies past
            // right, so the keyboard is hidden.
            float x = ev.getRawX() + view.getLeft() - scr[0];
            float y = ev.getRawY() + view.getTop() - scr[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default zone and returns epoch milliseconds as a string.
     * Setting the calendar's zone to UTC does not move the instant, so the result equals the
     * local-zone parse.
     */
    public String getLocalToUTCDate(String date, String time) {
        String yourDate = "";

        String dateTime = date + " " + time;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date value = null;
        try {
            value = formatter.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();

        cal.setTime(value);
        TimeZone tz = TimeZone.getTimeZone("UTC");
        cal.setTimeZone(tz);

        yourDate = yourDate + cal.getTime().getTime();

        return yourDate;

    }

    /**
     * Receives the point chosen in SearchLocationActivity: request code 13 is pickup and 14 is
     * drop, matching onClick. Results that are not OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                String locationAddress = data.getExtras().getString("selectedLocation");
                pickupLattitude = data.getExtras().getDouble("lati");
                pickupLongitude = data.getExtras().getDouble("longi");
                tv_pickupLocation.setText(locationAddress);
                pickupAddress = locationAddress;
            } else if (requestCode == 14) {
                String locationAddress = data.getExtras().getString("selectedLocation");
                dropLattitude = data.getExtras().getDouble("lati");
                dropLongitude = data.getExtras().getDouble("longi");
                tv_dropLocation.setText(locationAddress);
                dropAddress = locationAddress;
            } else {
                // Unknown request codes return before the fare is estimated again.
                return;
            }
            getTimeEstimate();
        }
    }

    /**
     * Adds the slide-out animation; it is also used by the header back button and after a
     * successful edit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_scheduleRide:
                scheduleRide();
                break;

            case R.id.img_haderBack:
                onBackPressed();
                break;
            // The picked date reaches onDateSet, which this activity implements.
            case R.id.lin_date:
                new DatePickerFragment().show(getSupportFragmentManager(), "");
                break;

            case R.id.lin_time:
                // Resets sTime and the label to the booking's stored time before the picker opens,
                // so cancelling leaves that time in place.
                setdefaultTime();
                if(dateCalander!=null){
                ShowTImePicker();}else {
                    Utils.showToast(this, getResources().getString(R.string.pleaseSelectDate));
                }
                break;

            case R.id.tv_pickupLocation:
                // Pickup and drop reuse one search screen and are told apart only by request code.
                Intent intent = new Intent(this, SearchLocationActivity.class);
                startActivityForResult(intent, 13);
                break;

            case R.id.tv_dropLocation:
                Intent intent1 = new Intent(this, SearchLocationActivity.class);
                startActivityForResult(intent1, 14);
                break;

        }
    }

    /**
     * Reads the booking before creating Rest and calling initView, because initView needs both
     * dataBean and rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_ride);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("rideData")) {
                dataBean = (UserPrevRideListModel.DataBean) bundle.getSerializable("rideData");
            }
        }
        // Rest reports results to this activity, so every request ends in onResponse or onFailure.
        rest = new Rest(this, this);
        mapRutePoliLine = this;
        initView();
    }

    /**
     * Rebuilds dateCalander at midnight of the picked day. The month is zero-based, so month index
     * 2 and day 7 produce "-3-7" after the year in sDate, without zero padding.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        dateCalander = new GregorianCalendar(year, month, dayOfMonth);
        sDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        tv_selectedDate.setText(df.format(dateCalander.getTime()));
        // A time kept from another day must still be at least 10 minutes ahead on this one;
        // otherwise it becomes now plus 10 minutes.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        if (Utils.getTimeInMilisecond(sDate, sTime) < soon.getTimeInMillis())
            updateTime(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
    }

    /**
     * Only dismisses the dialog and logs; the user gets no toast on network failure.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", "" + t.getMessage());
    }

    /**
     * One callback serves vehicle list, fare estimate and booking edit, so the body's runtime type
     * selects the branch. Unsuccessful HTTP responses only dismiss the dialog.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object responceObject = response.body();
            if (responceObject instanceof VehicleModel) {
                VehicleModel VehicleModelResponce = (VehicleModel) response.body();
                if (VehicleModelResponce.getStatus() == 200) {
                    vehicleList = VehicleModelResponce.getData();
                    // Filling the spinner can set a selection, which leads to a fare estimate
                    // through the spinner listener.
                    setCabType();
                } else {
                    Utils.showToast(this, VehicleModelResponce.getMessage());
                }
            } else if (responceObject instanceof EstimatedFairModel) {
                EstimatedFairModel estimateFaireResponce = (EstimatedFairModel) response.body();
                if (estimateFaireResponce.getStatus() == 200) {
                    tv_faireEstimate.setText(Config.getCurrency() + estimateFaireResponce.getData().getFare_charge());
                } else {
                    Utils.showToast(this, estimateFaireResponce.getMessage());
                }
            } else if (responceObject instanceof ScheduleRideModel) {
                ScheduleRideModel scheduleRideResponce = (ScheduleRideModel) response.body();
                // For the edit reply, 327 means success and closes the screen; any other status
                // only shows the server message.
                if (scheduleRideResponce.getStatus() == 327) {
                    Utils.showToast(this, scheduleRideResponce.getMessage());
                    onBackPressed();
                } else {
                    Utils.showToast(this, scheduleRideResponce.getMessage());
                }
            }
        }
    }

    /**
     * Route callback: stores the route and requests the fare. The date is sent as sDate and sTime
     * joined by a space, not as milliseconds, and the vehicle type is the cabType id.
     */
    @Override
    public void poliLinePath(String poliLine, String totalDistance, String totalTime) {
        this.poliLine = poliLine;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;

        String date = sDate + " " + sTime;
        String picLat = "", picLng = "", dropLat = "", dropLng = "";
        picLat = picLat + pickupLattitude;
        picLng = picLng + pickupLongitude;
        dropLat = dropLat + dropLattitude;
        dropLng = dropLng + dropLongitude;
        String vehicle_type = cabType;
        String pickUpLocation = pickupAddress;
        String destinatioLocation = dropAddress;

        rest.getEstimateFaire(date, picLat, picLng, dropLat, dropLng, vehicle_type, pickUpLocation, destinatioLocation,
                Config.getUserid(), totalDistance, totalTime);
    }

    /**
     * Shows the booking's day in medium style and sets sDate as zero-padded "yyyy-MM-dd". It reads
     * the booking date as epoch milliseconds.
     */
    public void setdefaultDate() {
        String date = dataBean.getDate();
        final Calendar myCalendar = Calendar.getInstance();

        myCalendar.setTimeInMillis(Long.parseLong(date));
        if (myCalendar != null) {
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
            tv_selectedDate.setText(df.format(myCalendar.getTime()));

            SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleformatyear = new SimpleDateFormat("yyyy");
            SimpleDateFormat simpleformatmonth = new SimpleDateFormat("MM");
            SimpleDateFormat simpleformatday = new SimpleDateFormat("dd");

            sDate = simpleformat.format(myCalendar.getTime());

            // Year, month and day are read back from formatted text so dateCalander becomes that
            // day at midnight; monthP - 1 converts to the zero-based month.
            int yearP = Integer.parseInt(simpleformatyear.format(myCalendar.getTime()));
            int monthP = Integer.parseInt(simpleformatmonth.format(myCalendar.getTime()));
            int dayP = Integer.parseInt(simpleformatday.format(myCalendar.getTime()));

            dateCalander = new GregorianCalendar(yearP, monthP - 1, dayP);
        }
    }

    /**
     * Sets sTime and the label from the hour and minute of the booking's stored time in the
     * default zone, through updateTime.
     */
    public void setdefaultTime() {
        final Calendar myCalendar = Calendar.getInstance();
        String date = dataBean.getDate();
        myCalendar.setTimeInMillis(Long.parseLong(date));

        updateTime(myCalendar.getTime().getHours(), myCalendar.getTime().getMinutes());
    }
}
