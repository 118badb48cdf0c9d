/*
 * Lets the user book a ride for a later time by collecting a day, a time, pickup and drop points,
 * a cab type and a payment type, showing a fare estimate and then sending the booking. Picking a
 * cab type or a location runs getTimeEstimate, which checks the inputs and asks RouteDataHandler
 * for a route. poliLinePath stores that route and requests the fare. Each server reply, whether
 * cab types, fare or booking result, arrives in onResponse and is told apart by its body class.
 * The fields hold the shared state: date and time strings, coordinates where 0.0 means unset, the
 * cab id, and the last route polyline that scheduleRide sends with the booking.
 */
package com.melletix.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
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

public class ScheduleRideActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, MapRutePoliLine, Callback<Object> {
    /**
     * Sends the cab type, fare and booking requests; their replies come back to onResponse and
     * onFailure in this activity.
     */
    private Rest rest;
    /**
     * The chosen day, either today at midnight from setdefaultDate or the day from onDateSet; the
     * time picker writes hour and minute into it before comparing it with now plus 10 minutes.
     */
    private Calendar dateCalander;

    private ImageView img_haderBack;
    private Spinner spin_selectCabType;
    private LinearLayout lin_date, lin_time;
    private TextView tv_selectedDate, tv_selectedTime, tv_pickupLocation, tv_dropLocation, tv_faireEstimate;
    private Button btn_scheduleRide;
    private RadioButton radio_case, radio_wallet;
    private MapRutePoliLine mapRutePoliLine;
    private CarTypeAdapter carTypeAdapter;

    /**
     * sDate is year-month-day, zero-padded when setdefaultDate writes it but not when onDateSet
     * does; sTime is 24-hour H:m without padding, for example 9:5, and only updateTime writes it.
     */
    private String sDate, sTime;
    /**
     * Encoded route from the most recent poliLinePath call, sent unchanged with the booking, so it
     * is the route for the points that were last estimated.
     */
    private String poliLine;
    private String totalDistance;
    private String totalTime;
    private String pickupAddress;
    private String dropAddress;
    private String cabType;
    static {
        // Lets AppCompat load vector drawables referenced from resources; being static, it runs
        // once before any of this class's views inflate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Cab types from the server; spinner position n maps to element n because the adapter is built
     * from this same list.
     */
    private ArrayList<VehicleModel.DataBean> vehicleList;

    /**
     * A coordinate of exactly 0.0 counts as not chosen, because the checks compare its string form
     * with "0.0".
     */
    private double pickupLattitude = 0.0;
    private double pickupLongitude = 0.0;
    private double dropLattitude = 0.0;
    private double dropLongitude = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_ride);
        // Slide-in animation; onBackPressed plays the matching slide-out.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        // Route results reach poliLinePath on this activity.
        mapRutePoliLine = this;
        initView();
    }

    /**
     * Checks date, time, pickup and drop in that order and toasts on the first one missing. When
     * all are present it shows the wait dialog and starts the route lookup. cabType is not checked
     * here.
     */
    private void getTimeEstimate() {
            String pickupLattidue =  "" + pickupLattitude;
            String pickupLongtude = "" + pickupLongitude;
            String dropLattitude = "" + this.dropLattitude;
            String dropLongitude = "" + this.dropLongitude;
            String date = sDate;
        if(date == null || date.equalsIgnoreCase(""))
        {
            Utils.showToast(this,getResources().getString(R.string.pleaseSelectDate));
            return;
        }
        String time = sTime;
        if(time == null || time.equalsIgnoreCase(""))
        {
            Utils.showToast(this,getResources().getString(R.string.pleaseSelecttime));
            return;
        }
        // "" + 0.0 yields "0.0", so a latitude or longitude of exactly zero is rejected as
        // missing.
        if(pickupLattidue == null || pickupLattidue.equalsIgnoreCase("0.0") || pickupLongtude == null || pickupLongtude.equalsIgnoreCase("0.0"))
        {
            Utils.showToast(this,getResources().getString(R.string.enterPickupLocation));
            return;
        }
        if(dropLattitude == null || dropLattitude.equalsIgnoreCase("0.0") || dropLongitude == null || dropLongitude.equalsIgnoreCase("0.0"))
        {
            Utils.showToast(this,getResources().getString(R.string.enterDropLocation));
            return;
        }
            // The fare is requested once the route has been computed (see poliLinePath)
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            LatLng pickupLatlng = new LatLng(Double.parseDouble(pickupLattidue),Double.parseDouble(pickupLongtude));
            LatLng droplatlng = new LatLng(Double.parseDouble(dropLattitude),Double.parseDouble(dropLongitude));
            // Builds both points from the strings just checked and asks for the route between
            // them; the result arrives through mapRutePoliLine.
            new RouteDataHandler(this,false,mapRutePoliLine).drawRoute(pickupLatlng,droplatlng);

    }

    /**
     * Binds views and click handlers, loads cab types for the stored position, then fills in the
     * default pickup, date and time. Without a stored position the pickup stays 0.0 and the
     * spinner gets no adapter.
     */
    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        spin_selectCabType = findViewById(R.id.spin_selectCabType);
        spin_selectCabType.setBackgroundResource(R.drawable.bg_spinor);
        spin_selectCabType.setPopupBackgroundResource(R.drawable.bg_spinor);
        lin_date = findViewById(R.id.lin_date);
        lin_time = findViewById(R.id.lin_time);
        tv_selectedDate = findViewById(R.id.tv_selectedDate);
        tv_selectedTime = findViewById(R.id.tv_selectedTime);
        tv_pickupLocation = findViewById(R.id.tv_pickupLocation);
        tv_dropLocation = findViewById(R.id.tv_dropLocation);
        tv_faireEstimate = findViewById(R.id.tv_faireEstimate);
        btn_scheduleRide = findViewById(R.id.btn_scheduleRide);
        radio_case = findViewById(R.id.radio_case);
        radio_wallet = findViewById(R.id.radio_wallet);
        img_haderBack.setOnClickListener(this);
        lin_date.setOnClickListener(this);
        lin_time.setOnClickListener(this);
        tv_pickupLocation.setOnClickListener(this);
        tv_dropLocation.setOnClickListener(this);
        btn_scheduleRide.setOnClickListener(this);

        // Config holds numeric latitude and longitude strings once a position is stored; before
        // that, neither the cab types nor the default pickup below are looked up.
        if (Utils.checkValidString(Config.getLattitude())) {
            // State, city and country are geocoded from the stored position and sent with the cab
            // type request; the wait dialog closes in onResponse or onFailure.
            String state = Utils.getStateName(ScheduleRideActivity.this,Double.parseDouble(Config.getLattitude()),Double.parseDouble(Config.getLongitude()));
            String city = Utils.getCityName(ScheduleRideActivity.this,Double.parseDouble(Config.getLattitude()),Double.parseDouble(Config.getLongitude()));
            String country = Utils.getCountryName(ScheduleRideActivity.this,Double.parseDouble(Config.getLattitude()),Double.parseDouble(Config.getLongitude()));
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.getVehicleType(state,city,country);
        }

        // Android reports the first item as selected once an adapter is set, so loading the cab
        // types starts an estimate for the first type without a tap.
        spin_selectCabType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept as the vehicle id in string form; poliLinePath and scheduleRide send it as
                // the category.
                cabType = vehicleList.get(position).getId() +"";
                getTimeEstimate();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // set defalt value
        if (Utils.checkValidString(Config.getLattitude())) {
            // The default pickup is the stored position with its geocoded address;
            // onActivityResult replaces it when the user picks another place.
            pickupLattitude           =      Double.parseDouble(Config.getLattitude());
            pickupLongitude           =      Double.parseDouble(Config.getLongitude());
            pickupAddress = Utils.getCompleteAddressString(this,pickupLattitude,pickupLongitude);
            tv_pickupLocation.setText(pickupAddress);
        }
        // Today as the date and now plus 10 minutes as the time, so the booking has values even if
        // neither picker is opened.
        setdefaultDate();
        setdefaultTime();
    }



    /**
     * Builds every field first, then validates date, time, pickup, drop and payment in that order,
     * stopping at the first failure with a toast; only a full set of inputs reaches
     * scheduleBooking.
     */
    private void scheduleRide() {
        String userId         =  Config.getUserid();
        String bookTime = "" + Utils.getTimeInMilisecond(sDate,sTime);
        String pickupLattidue =  "" + pickupLattitude;
        String pickupLongtude = "" + pickupLongitude;
        String dropLattitude = "" + this.dropLattitude;
        String dropLongitude = "" + this.dropLongitude;
        String catType = cabType;
        String pickupAddress = this.pickupAddress;
        String dropAddress = this.dropAddress;
        String city = Utils.getCityName(this,pickupLattitude,pickupLongitude);
        String state = Utils.getStateName(this,pickupLattitude,pickupLongitude);
        String country = Utils.getCountryName(this,pickupLattitude,pickupLongitude);
        String userName = Config.getUserName();
        String userMobile = Config.getContactNo();
        // Starts as cash and becomes wallet only when that radio is checked; if neither radio is
        // checked, the test further down stops the booking.
        String paymentType = "cash";
        if (radio_case.isChecked())
        {
            paymentType = "cash";
        }
        else if (radio_wallet.isChecked())
        {
            paymentType = "wallet";
        }
        if(sDate == null || sDate.equalsIgnoreCase(""))
        {
            Utils.showToast(this,getResources().getString(R.string.pleaseSelectDate));
            return;
        }
        if(sTime == null || sTime.equalsIgnoreCase(""))
        {
            Utils.showToast(this,getResources().getString(R.string.pleaseSelecttime));
            return;
        }
        if(pickupLattidue == null || pickupLattidue.equalsIgnoreCase("0.0") || pickupLongtude == null || pickupLongtude.equalsIgnoreCase("0.0"))
        {
            Utils.showToast(this,getResources().getString(R.string.enterPickupLocation));
            return;
        }
        if(dropLattitude == null || dropLattitude.equalsIgnoreCase("0.0") || dropLongitude == null || dropLongitude.equalsIgnoreCase("0.0"))
        {
            Utils.showToast(this,getResources().getString(R.string.enterDropLocation));
            return;
        }
        if(!radio_case.isChecked())
        {
            if(!radio_wallet.isChecked()){
                Utils.showToast(this,getResources().getString(R.string.pleaseSelectPaymentType));
                return;
            }
        }
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // Sends the schedule status and the polyline from the last route; the reply is handled in
        // onResponse as a ScheduleRideModel.
        rest.scheduleBooking(userId,bookTime,pickupLattidue,pickupLongtude,dropLattitude,dropLongitude,catType,RideStatus.RIDE_SCHEDULE,pickupAddress,dropAddress,state,city,userName,userMobile,poliLine,paymentType,country);
    }



    /**
     * Rebuilt on every cab type reply; setting the adapter refreshes the spinner and, through its
     * listener, the estimate.
     */
    private void setCabType() {
       carTypeAdapter = new CarTypeAdapter(this,vehicleList);
        spin_selectCabType.setAdapter(carTypeAdapter);
    }
    /**
     * Stores the picked time in sTime as 24-hour H:m and shows it in 12-hour form: 0:05 becomes
     * 12:05 AM, 12:30 stays 12:30 PM, and 13:30 becomes 1:30 PM. Only the minutes are padded on
     * screen.
     */
    private void updateTime(int hours,int mins) {

        String timeSet = "";
        // Written before hours is changed below, so sTime keeps the 24-hour value.
        sTime = hours+":"+mins;
        if (hours > 12)
        {
            hours -= 12;
            timeSet = "PM";
        }
        else if (hours == 0)
        {
            hours += 12;
            timeSet = "AM";
        }
        else if (hours == 12)
        {
            timeSet = "PM";
        }
        else
        {
            timeSet = "AM";
        }

        String minutes = "";
        if (mins < 10)
        {
            minutes = "0" + mins;
        }
        else
        {
            minutes = String.valueOf(mins);
        }
        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeSet).toString();
        tv_selectedTime.setText(aTime);
    }
    /**
     * Opens a 12-hour picker preset to the current clock time; dateCalander must already hold a
     * day, which onClick checks first.
     */
    public void ShowTImePicker()
    {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The selected time must be at least 10 minutes from now
                Calendar soon = Calendar.getInstance();
                soon.add(Calendar.MINUTE, 10);

                // The picked hour and minute go into dateCalander before the check and stay there
                // even if the time is rejected; sTime and the label change only when it passes.
                dateCalander.set(Calendar.HOUR_OF_DAY,selectedHour);
                dateCalander.set(Calendar.MINUTE,selectedMinute);

                // Example: on today's date at 14:00, 14:05 is refused and 14:10 is accepted,
                // because equality passes. On a later day any time passes.
                if (dateCalander.getTimeInMillis() >= soon.getTimeInMillis()) {
                    updateTime(selectedHour,selectedMinute);
                } else {
                    Toast.makeText(getApplicationContext(), "Past Time can not selected ", Toast.LENGTH_LONG).show();
                }

            }
        }, hour, minute, false);
       mTimePicker.show();
    }

    /**
     * Hides the soft keyboard when a finger lifts or moves outside the focused EditText; WebView
     * inputs are left alone. The event always continues to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hide the keyboard when touching outside the focused EditText
        View v = getCurrentFocus();
        if ( v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int sccoords[] = new int[2];
            v.getLocationOnScreen(sccoords);
            // Moves the raw screen point into the same coordinates as the view's left, top, right
            // and bottom, so the bounds test below compares like with like.
            float x = event.getRawX() + v.getLeft() - sccoords[0];
            float y = event.getRawY() + v.getTop() - sccoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom() ) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Parses date and time as yyyy-MM-dd HH:mm in the device's zone and returns that instant as
     * epoch milliseconds in a string; setting the calendar's zone to UTC afterwards leaves the
     * instant unchanged.
     */
    public String getLocalToUTCDate(String date, String time)
    {
        Calendar cal = Calendar.getInstance();
        String stringdate = date +" "+time;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date myDate = null;
        try {
            myDate = df.parse(stringdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(myDate);
        TimeZone tz = TimeZone.getTimeZone("UTC");
        cal.setTimeZone(tz);
        String UTCTime = ""+cal.getTime().getTime();
        return UTCTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 13 carries the pickup and 14 the drop, as set in onClick. The extras keys
        // match those that SearchLocationActivity returns. Each new point re-runs the estimate.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == 13 ){
                // The place arrives as its address text plus doubles under lati and longi.
                String fullAddress = data.getExtras().getString("selectedLocation");
                pickupLattitude = data.getExtras().getDouble("lati");
                pickupLongitude = data.getExtras().getDouble("longi");
                tv_pickupLocation.setText(fullAddress);
                pickupAddress = fullAddress;
                // Re-runs all the checks; if only one point is chosen so far, this just toasts for
                // the other one.
                getTimeEstimate();
            }
            else if(requestCode == 14 ){
                String fullAddress = data.getExtras().getString("selectedLocation");
                dropLattitude = data.getExtras().getDouble("lati");
                dropLongitude = data.getExtras().getDouble("longi");
                tv_dropLocation.setText(fullAddress);
                dropAddress = fullAddress;
                getTimeEstimate();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide-in from onCreate; this also runs after a booking
        // succeeds.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId())
        {
            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.lin_date:
              DatePickerFragment  newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.lin_time:
                // Resets the time to now plus 10 minutes before the picker opens, so cancelling
                // the picker still leaves a valid default.
                setdefaultTime();
                if(dateCalander != null)
                ShowTImePicker();
                else Utils.showToast(ScheduleRideActivity.this,getResources().getString(R.string.pleaseSelectDate));
                break;
            // Request codes 13 and 14 tell pickup and drop apart in onActivityResult.
            case R.id.tv_pickupLocation:
                 intent = new Intent(this,SearchLocationActivity.class);
                startActivityForResult(intent,13);
                break;
            case R.id.tv_dropLocation:
                 intent = new Intent(this,SearchLocationActivity.class);
                startActivityForResult(intent,14);
                break;
            case R.id.btn_scheduleRide:
                scheduleRide();
                break;
        }
    }

    /**
     * Replaces the day, with the time at midnight, and sets sDate without zero padding; the month
     * arrives zero-based, hence month + 1.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        dateCalander = new GregorianCalendar(year,month,dayOfMonth);
        sDate = year+"-"+(month + 1)+"-"+dayOfMonth;
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);

        tv_selectedDate.setText(dateFormat.format(dateCalander.getTime()));
        // A time kept from another day must still be at least 10 minutes ahead on this one;
        // otherwise it goes back to the default.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        if (Utils.getTimeInMilisecond(sDate, sTime) < soon.getTimeInMillis())
            setdefaultTime();
    }

    /**
     * Handles every Rest reply: it closes the wait dialog, then acts on the body's class. A status
     * of 200 in the body means success, and any other status shows the server message. An
     * unsuccessful HTTP reply only closes the dialog.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if(response.isSuccessful())
        {
            Object object = response.body();
            if(object instanceof VehicleModel)
            {
                VehicleModel vehicleModel = (VehicleModel)object;
                if(vehicleModel.getStatus() == 200)
                {
                    vehicleList = vehicleModel.getData();
                    setCabType();
                }
                else {
                    Utils.showToast(this,vehicleModel.getMessage());
                }
            }
            else if(object instanceof EstimatedFairModel)
            {
                EstimatedFairModel estimatedFairModel = (EstimatedFairModel)object;
                if(estimatedFairModel.getStatus() == 200)
                {
                    // Shows the fare with the stored currency as a prefix.
                    tv_faireEstimate.setText(Config.getCurrency() + estimatedFairModel.getData().getFare_charge());
                }
                else {
                    Utils.showToast(this,estimatedFairModel.getMessage());
                }
            }
            else if(object instanceof ScheduleRideModel)
            {
                ScheduleRideModel scheduleRideModel = (ScheduleRideModel)object;
                if(scheduleRideModel.getStatus() ==200)
                {
                    Utils.showToast(this,scheduleRideModel.getMessage());
                    // Leaves the screen after a confirmed booking.
                    onBackPressed();
                }
                else {
                    Utils.showToast(this,scheduleRideModel.getMessage());
                }

            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error",""+t.getMessage());
    }

    @Override
    public void poliLinePath(String polyString, String totalDistance, String totalTime) {
        poliLine = polyString;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
        String pickupDate =sDate + " " +sTime;
        String pickupLattidue =  "" + pickupLattitude;
        String pickupLongtude = "" + pickupLongitude;
        String dropLattitude = "" + this.dropLattitude;
        String dropLongitude = "" + this.dropLongitude;
        String catType = cabType;
        String pickupAddress = this.pickupAddress;
        String dropAddress = this.dropAddress;
      rest.getEstimateFaire(pickupDate,pickupLattidue,pickupLongtude,dropLattitude,dropLongitude,catType,pickupAddress,dropAddress,Config.getUserid(),totalDistance,totalTime);
    }

    /**
     * Shows today in the locale's medium date style, stores sDate as yyyy-MM-dd, and sets
     * dateCalander to today at midnight.
     */
    public void setdefaultDate(){
        Calendar cal = Calendar.getInstance();
        if (cal != null) {
            java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
            tv_selectedDate.setText(dateFormat.format(cal.getTime()));
             dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat Yformat   = new SimpleDateFormat("yyyy");
            SimpleDateFormat mformat   = new SimpleDateFormat("MM");
            SimpleDateFormat dformat   = new SimpleDateFormat("dd");
            sDate =dateFormat.format(cal.getTime());

            // Year, month and day are read back from the formatted strings; MM is 1-based, so 1 is
            // subtracted for the calendar.
            dateCalander = new GregorianCalendar(Integer.parseInt(Yformat.format(cal.getTime())),Integer.parseInt(mformat.format(cal.getTime())) - 1,Integer.parseInt(dformat.format(cal.getTime())));

        }
    }
    /**
     * Now plus 10 minutes, as local hours and minutes, goes through updateTime so both sTime and
     * the label change; dateCalander is left untouched.
     */
    public void setdefaultTime(){
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        updateTime(soon.getTime().getHours(),soon.getTime().getMinutes());

    }
}
