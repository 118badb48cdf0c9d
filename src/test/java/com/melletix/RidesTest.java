/*
 * Drives the rider's ride screens end to end under Robolectric. Each test sets up bookings through
 * api calls or by tapping through activities, then reads the resulting lists and labels back. The
 * @Before step places the device and nearby drivers at one point and captures userId, which every
 * helper sends as user_id. Robolectric records a started intent instead of opening the next
 * screen, so each test takes that intent from waitForStart and builds the activity itself;
 * choosePlace also hands a child screen's result back by hand. Lists fill in later, so they are
 * polled through waitFor.
 */
package com.melletix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melletix.activities.CustomerSupportActivity;
import com.melletix.activities.RideActivity;
import com.melletix.activities.RideDetailActivity;
import com.melletix.activities.ScheduleRideActivity;
import com.melletix.activities.SearchLocationActivity;
import com.melletix.activities.SupportActivity;
import com.melletix.activities.UpdateScheduleRideActivity;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.pref.Config;
import com.melletix.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Calendar;

import static com.melletix.Harness.api;
import static com.melletix.Harness.click;
import static com.melletix.Harness.type;
import static com.melletix.Harness.waitFor;
import static com.melletix.Harness.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RidesTest {
    /**
     * Date assertions pass the expected millis through Utils.getDate with this pattern instead of
     * writing the text out, so both sides use the same formatting for the same instant.
     */
    private static final String FMT = "dd/MM/yyyy, hh:mm aa";
    /**
     * Set in signIn after sign-in; every api call below sends it as user_id, so the bookings
     * belong to the signed-in user.
     */
    private String userId;

    @Before
    public void signIn() {
        Harness.signedInUser("Meera Iyer");
        // Device and drivers share one point, which is also the pickup point finishedRide and
        // scheduledRide use.
        Harness.moveDevice(26.9124, 75.7873);
        Harness.driversNear(26.9124, 75.7873);
        userId = Config.getUserid();
    }

    @Test
    public void myRidesListsUpcomingAndPreviousRides() {
        // The ride is finished before the screen opens, so the previous list has one row; its
        // total is kept to compare with that row's amount.
        String total = finishedRide().get("total").getAsString();
        long at = scheduledRide("Amer Fort Road");
        RideActivity rides = Robolectric.buildActivity(RideActivity.class).setup().get();
        // rows gives -1 until an adapter is attached, so this waits for a filled list with exactly
        // one booking, not merely for the list to exist.
        waitFor("upcoming row", () -> rows(rides, R.id.recy_upcomingRide) == 1);
        assertEquals("MI Road", text(rides, R.id.tv_pickupLocation));
        assertEquals("Amer Fort Road", text(rides, R.id.tv_dropLocation));
        assertEquals("Sedan", text(rides, R.id.tv_cartype));
        assertEquals(Utils.getDate(at, FMT), text(rides, R.id.tv_date));
        click(rides, R.id.tv_previousRide);
        waitFor("previous row", () -> rows(rides, R.id.recy_previousRide) == 1);
        // getChildAt(0) is the first laid-out child; with one item it is the finished ride's row.
        View row = ((RecyclerView) rides.findViewById(R.id.recy_previousRide)).getChildAt(0);
        assertEquals("Mini", ((TextView) row.findViewById(R.id.tv_carType)).getText().toString());
        // The amount is expected as the configured currency text followed directly by the server's
        // total string, with no separator.
        assertEquals(Config.getCurrency() + total, ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        // Robolectric's shadow drawable records the resource it was created from, so the cash
        // booking's icon is checked by id rather than by pixels.
        assertEquals(R.mipmap.cash, shadowOf(((ImageView) row.findViewById(R.id.img_paymentType)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rideDetailRaisesASupportRequestShownInTheSupportList() {
        JsonObject ride = finishedRide();
        RideActivity rides = Robolectric.buildActivity(RideActivity.class).setup().get();
        click(rides, R.id.tv_previousRide);
        waitFor("previous row", () -> rows(rides, R.id.recy_previousRide) == 1);
        ((RecyclerView) rides.findViewById(R.id.recy_previousRide)).getChildAt(0).performClick();
        // Building the detail screen with the intent the row tap started gives it the same extras
        // the app passed.
        RideDetailActivity detail = Robolectric.buildActivity(RideDetailActivity.class, waitForStart(rides, RideDetailActivity.class)).setup().get();
        // The driver label is expected as name(plate), with no space before the bracket.
        assertEquals(ride.get("name").getAsString() + "(" + ride.get("number_plate").getAsString() + ")", text(detail, R.id.tv_name));
        assertEquals(Config.getCurrency() + ride.get("total").getAsString(), text(detail, R.id.tv_fare));
        assertEquals(Utils.getDate(ride.get("date").getAsLong(), FMT), text(detail, R.id.tv_date));
        assertEquals("Mini", text(detail, R.id.tv_vehicletype));
        waitFor("support subjects", () -> rows(detail, R.id.recy_supportSubject) == 6);
        // With six subject rows, the activity-wide lookup returns the first row's label; that text
        // is followed onto the next two screens.
        String subject = text(detail, R.id.tv_supportSubject);
        click(detail, R.id.tv_supportSubject);
        CustomerSupportActivity support = Robolectric.buildActivity(CustomerSupportActivity.class,
                waitForStart(detail, CustomerSupportActivity.class)).setup().get();
        assertEquals(subject, text(support, R.id.tv_subject));
        // A submit with an empty comment must show a snackbar asking for a comment and keep the
        // screen open.
        click(support, R.id.btn_submit);
        assertEquals(support.getString(R.string.lists_enterComment), Harness.snackbar(support));
        type(support, R.id.et_comment, "The driver took a longer route");
        click(support, R.id.btn_submit);
        // Polling isFinishing waits for the screen to close itself after the second submit.
        waitFor("request sent", support::isFinishing);
        // The toast text doubles as the failure message, so an unexpected text is shown when the
        // check fails.
        assertTrue(Harness.toast(), Harness.toast().startsWith("Your support request has been submitted"));
        // A newly built support list must show the ticket just submitted, with the same subject
        // and status Open.
        SupportActivity tickets = Robolectric.buildActivity(SupportActivity.class).setup().get();
        waitFor("ticket row", () -> rows(tickets, R.id.recy_support) == 1);
        assertEquals(subject, text(tickets, R.id.tv_subject));
        assertEquals("Open", text(tickets, R.id.tv_status));
    }

    @Test
    public void scheduleARideListsItAsUpcoming() {
        ScheduleRideActivity schedule = Robolectric.buildActivity(ScheduleRideActivity.class).setup().get();
        Spinner cabs = schedule.findViewById(R.id.spin_selectCabType);
        // Three cab types are expected; index 2 is the third, which the upcoming list must later
        // show as SUV.
        waitFor("cab types", () -> cabs.getAdapter() != null && cabs.getAdapter().getCount() == 3);
        cabs.setSelection(2);
        choosePlace(schedule, R.id.tv_dropLocation, "Hawa Mahal");
        // The fare estimate is awaited only after the drop place is chosen.
        waitFor("fare estimate", () -> text(schedule, R.id.tv_faireEstimate).length() > 0);
        Calendar day = Calendar.getInstance();
        // Tomorrow is used so that 10:30 lies in the future whatever the current time, and passes
        // the past-time check.
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(schedule, day);
        pickTime(schedule, 10, 30);
        assertEquals("10:30 AM", text(schedule, R.id.tv_selectedTime));
        click(schedule, R.id.btn_scheduleRide);
        // The first submit, with no payment type chosen, must be refused with a toast and leave
        // the screen open.
        assertEquals(schedule.getString(R.string.pleaseSelectPaymentType), Harness.toast());
        schedule.findViewById(R.id.radio_case).performClick();
        click(schedule, R.id.btn_scheduleRide);
        waitFor("ride scheduled", schedule::isFinishing);
        assertEquals("Your ride has been scheduled", Harness.toast());

        RideActivity rides = Robolectric.buildActivity(RideActivity.class).setup().get();
        waitFor("upcoming row", () -> rows(rides, R.id.recy_upcomingRide) == 1);
        assertTrue(text(rides, R.id.tv_dropLocation).startsWith("Hawa Mahal"));
        assertEquals("SUV", text(rides, R.id.tv_cartype));
        // The expected time is tomorrow with hour and minute set to 10:30; seconds and
        // milliseconds keep the values from when the Calendar was made, which the minute-level FMT
        // does not show.
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 30);
        assertEquals(Utils.getDate(day.getTimeInMillis(), FMT), text(rides, R.id.tv_date));
    }

    @Test
    public void scheduleRefusesAPastDateAndATimeWithinTenMinutes() {
        ScheduleRideActivity schedule = Robolectric.buildActivity(ScheduleRideActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        click(schedule, R.id.lin_date);
        DatePickerDialog days = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // days before the picker's first day are not offered: that day is today
        assertEquals(Utils.getDate(today.getTimeInMillis(), "yyyy-MM-dd"), Utils.getDate(days.getDatePicker().getMinDate(), "yyyy-MM-dd"));
        // Confirming without a change keeps today, shown in the medium date format of the default
        // locale.
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(today.getTime()), text(schedule, R.id.tv_selectedDate));
        click(schedule, R.id.lin_time);
        // The label is read before confirming, so a refused time can be shown to leave it
        // unchanged.
        String shown = text(schedule, R.id.tv_selectedTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The current hour and minute are within ten minutes of now, so the app must refuse them.
        picker.updateTime(today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected toast, trailing space included, must match the app's message exactly.
        assertEquals("Past Time can not selected ", Harness.toast());
        assertEquals(shown, text(schedule, R.id.tv_selectedTime));
        // a time chosen on a later day is checked again when the day goes back to today
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(schedule, tomorrow);
        pickTime(schedule, 0, 0);
        // Midnight is accepted while the date is tomorrow.
        assertEquals("12:00 AM", text(schedule, R.id.tv_selectedTime));
        pickDate(schedule, today);
        // Back on today, 12:00 AM is past, so the label must change; only the change is checked,
        // not the new value.
        assertNotEquals("12:00 AM", text(schedule, R.id.tv_selectedTime));
    }

    @Test
    public void editAScheduledRideFromTheUpcomingList() {
        scheduledRide("Amer Fort Road");
        // The controller is kept so this same RideActivity can be paused and resumed later.
        ActivityController<RideActivity> controller = Robolectric.buildActivity(RideActivity.class).setup();
        RideActivity rides = controller.get();
        waitFor("upcoming row", () -> rows(rides, R.id.recy_upcomingRide) == 1);
        click(rides, R.id.btn_ok);
        UpdateScheduleRideActivity edit = Robolectric.buildActivity(UpdateScheduleRideActivity.class,
                waitForStart(rides, UpdateScheduleRideActivity.class)).setup().get();
        assertEquals("MI Road", text(edit, R.id.tv_pickupLocation));
        assertEquals("Amer Fort Road", text(edit, R.id.tv_dropLocation));
        waitFor("fare estimate", () -> text(edit, R.id.tv_faireEstimate).length() > 0);
        // scheduledRide booked tomorrow at the current minute; that time of day has already passed
        // today, so moving the date to today must change this label.
        String at = text(edit, R.id.tv_selectedTime);
        pickDate(edit, Calendar.getInstance()); // today, when the booking's time of day has passed
        assertNotEquals(at, text(edit, R.id.tv_selectedTime));
        choosePlace(edit, R.id.tv_pickupLocation, "Jal Mahal");
        edit.findViewById(R.id.radio_wallet).performClick();
        click(edit, R.id.btn_scheduleRide);
        waitFor("ride updated", edit::isFinishing);
        assertEquals("Your scheduled ride has been updated", Harness.toast());
        // The changed row is awaited on the existing instance, so the test relies on resume
        // reloading the list.
        controller.pause().resume();
        waitFor("changed row", () -> text(rides, R.id.tv_pickupLocation).startsWith("Jal Mahal"));

        // a booking without drop coordinates opens with its pickup alone
        UserPrevRideListModel.DataBean noDrop = new Gson().fromJson(api("upcomingRide", "user_id", userId)
                .getAsJsonArray("data").get(0), UserPrevRideListModel.DataBean.class);
        // Blank strings are set as the drop coordinates; the screen must still open and show the
        // pickup.
        noDrop.setDropoff_latitude("");
        noDrop.setDropoff_longitude("");
        // The intent is built by hand, with the changed booking under the rideData extra, instead
        // of coming from a tap on the list.
        UpdateScheduleRideActivity open = Robolectric.buildActivity(UpdateScheduleRideActivity.class,
                new Intent(rides, UpdateScheduleRideActivity.class).putExtra("rideData", noDrop)).setup().get();
        assertTrue(text(open, R.id.tv_pickupLocation).startsWith("Jal Mahal"));
    }

    @Test
    public void cancelAScheduledRideFromTheUpcomingList() {
        scheduledRide("Amer Fort Road");
        RideActivity rides = Robolectric.buildActivity(RideActivity.class).setup().get();
        waitFor("upcoming row", () -> rows(rides, R.id.recy_upcomingRide) == 1);
        click(rides, R.id.btn_cancle);
        // After cancelling, the list must empty itself and the empty-state label must become
        // visible.
        waitFor("row gone", () -> rows(rides, R.id.recy_upcomingRide) == 0);
        assertEquals(View.VISIBLE, rides.findViewById(R.id.tv_noRide).getVisibility());
        // The server is asked directly as well, so the cancellation must be stored and not only
        // removed from the screen.
        assertEquals(0, api("upcomingRide", "user_id", userId).getAsJsonArray("data").size());
    }

    // a cash ride of this user taken from booking to finish by the driver; returns its previous-ride row
    private JsonObject finishedRide() {
        // The tests expect vehicle_type_id 1 to show as Mini and payment_mode cash to show the
        // cash icon.
        JsonObject b = api("bookRide", "user_id", userId, "pickup_latitude", "26.9124", "pickup_longitude", "75.7873",
                "dropoff_latitude", "26.9239", "dropoff_longitude", "75.8267", "pickup_address", "MI Road",
                "dropoff_address", "Hawa Mahal", "vehicle_type_id", "1", "payment_mode", "cash");
        String id = b.get("booking_id").getAsString();
        // The driver steps run in this order, each naming itself as the assertion message, so the
        // first step not answered with 200 stops the chain and is named in the failure.
        for (String step : new String[]{"accept", "arrive", "start", "end", "finish"}) {
            assertEquals(step, 200, api("driver/" + step, "booking_id", id).get("status").getAsInt());
        }
        // Element 0 of previousRide's data is taken as this ride; the tests that call this expect
        // a single previous row.
        return api("previousRide", "user_id", userId).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    // a Sedan ride scheduled for tomorrow at this hour from MI Road; returns its time
    private long scheduledRide(String drop) {
        // Now is cut to the whole minute and one day is added: 09:41:27.500 becomes 09:41:00.000
        // tomorrow, so the value formats the same as the list's minute-level text.
        long at = System.currentTimeMillis() / DateUtils.MINUTE_IN_MILLIS * DateUtils.MINUTE_IN_MILLIS + DateUtils.DAY_IN_MILLIS;
        // pickup_dateTime is sent as the millis in decimal; the tests expect vehicle_type_id 2 to
        // show as Sedan.
        JsonObject r = api("scheduleRide", "user_id", userId, "pickup_dateTime", "" + at, "pickup_latitude", "26.9124",
                "pickup_longitude", "75.7873", "dropoff_latitude", "26.9855", "dropoff_longitude", "75.8513",
                "pickup_address", "MI Road", "dropoff_address", drop, "vehicle_type_id", "2", "payment_mode", "cash");
        assertEquals(200, r.get("status").getAsInt());
        return at;
    }

    // taps the place field, searches the name in SearchLocationActivity, takes the first suggestion back
    private static void choosePlace(Activity from, int field, String name) {
        click(from, field);
        // The same intent starts the search screen and, below, is matched with its result.
        Intent request = waitForStart(from, SearchLocationActivity.class);
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, request).setup().get();
        type(search, R.id.search_et, name);
        waitFor("suggestions", () -> rows(search, R.id.list_search) > 0);
        ((RecyclerView) search.findViewById(R.id.list_search)).getChildAt(0).performClick();
        waitFor("place chosen", search::isFinishing);
        // Robolectric returns nothing by itself, so the search screen's result code and intent are
        // handed to the caller as if it had returned; this is how the place reaches the field.
        shadowOf(from).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static void pickDate(Activity a, Calendar day) {
        click(a, R.id.lin_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so no adjustment is made.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button's message reaches the screen
    }

    private static void pickTime(Activity a, int hour, int minute) {
        click(a, R.id.lin_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Unlike pickDate, no looper idle follows; the tests read the time label straight after
        // this returns.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int rows(Activity a, int list) {
        RecyclerView r = a.findViewById(list);
        // -1 while no adapter is set keeps a wait for 0 rows from passing before the list has
        // loaded.
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        // A missing id makes this fail with a NullPointerException, and a view of another type
        // fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
