/*
 * Robolectric tests of a ride as the rider sees it on the home screen and on the screens that
 * follow. Each test signs in, books through Harness.api and plays the driver's steps on the
 * server, then delivers pushes or resumes home and waits for the matching panel, dialog or started
 * activity. Several checks read private fields of home and of its map by name through reflection,
 * so renaming those fields breaks the tests. Most tests call finishRide at the end.
 */
package com.melletix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pusher.PusherHandler;
import com.pusher.client.connection.ConnectionState;
import com.melletix.activities.ChangeDestinationActivity;
import com.melletix.activities.NewHomeActivity;
import com.melletix.activities.RatingReviewActivity;
import com.melletix.activities.RideDetailActivity;
import com.melletix.activities.RideFinishActivity;
import com.melletix.activities.SearchLocationActivity;
import com.melletix.exteas.RideStatus;
import com.melletix.model.NotificationDetailModel;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.pref.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.melletix.Harness.api;
import static com.melletix.Harness.click;
import static com.melletix.Harness.deliverPushes;
import static com.melletix.Harness.snackbar;
import static com.melletix.Harness.started;
import static com.melletix.Harness.toast;
import static com.melletix.Harness.waitFor;
import static com.melletix.Harness.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RideTest {

    /** Books a ride for the signed-in user and plays the driver's steps; the last reply. */
    private static JsonObject ride(String... driverSteps) {
        // Every booking uses the same pickup, the Airport Road drop and vehicle type 1; with no
        // steps given, the bookRide reply itself is returned.
        JsonObject reply = api("bookRide", "user_id", Config.getUserid(), "pickup_latitude", "26.9124",
                "pickup_longitude", "75.7873", "dropoff_latitude", "26.8242", "dropoff_longitude", "75.8122",
                "pickup_address", "1 Station Road", "dropoff_address", "Airport Road", "vehicle_type_id", "1");
        String id = reply.get("booking_id").getAsString();
        // Each step replaces reply, so the caller gets the last step's answer, whose push object
        // the tests read.
        for (String step : driverSteps) reply = api("driver/" + step, "booking_id", id);
        return reply;
    }

    /** Plays the ride to its finish (steps that do not fit are refused): the driver is free again. */
    private static void finishRide(JsonObject ride) {
        // All four steps are sent in order whatever the ride's state, so a ride already played to
        // end only needs the finish call to take effect.
        for (String step : new String[]{"arrive", "start", "end", "finish"}) api("driver/" + step, "booking_id", id(ride));
    }

    private static String id(JsonObject ride) {
        return ride.get("booking_id").getAsString();
    }

    private static NewHomeActivity home(String user) {
        // Passing null skips sign-in for tests that book before home is built, so home opens onto
        // a ride that already exists.
        if (user != null) signIn(user);
        return Robolectric.buildActivity(NewHomeActivity.class).setup().get();
    }

    private static void signIn(String user) {
        Harness.signedInUser(user);
        Harness.moveDevice(26.9124, 75.7873);
        Harness.driversNear(26.9124, 75.7873);
    }

    private static boolean shown(Activity a, int id) {
        // isShown is false when the view or any of its ancestors is hidden, so a panel inside a
        // hidden container counts as not shown.
        return a.findViewById(id).isShown();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Object field(Object o, String name) {
        // The field is read by name, so the named field must exist in the object's class.
        return ReflectionHelpers.getField(o, name);
    }

    /** The searching-for-a-driver dialog is up with its cancel button. */
    private static boolean searching() {
        View cancel = ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancleRunningRide);
        // A dialog without that button, such as a message dialog, gives null and counts as not
        // searching.
        return cancel != null && cancel.isShown();
    }

    /** Lets 200 ms pass: the car's image loader and its animation run on delays. */
    private static void passTime() {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due, which a
        // plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The directions server's polyline from the driver's pushed position to the pickup. */
    private static String routeToPickup(JsonObject push) throws Exception {
        // The directions server's address comes from a system property. The origin is the driver's
        // pushed position and the destination is the pickup, both written as lat,lng.
        String url = System.getProperty("melletix.directionsUrl") + "?origin=" + point(push, "") + "&destination=" + point(push, "pickup_");
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Only the first route's overview polyline is used; it is the string the test expects
            // in home's poliLine field.
            return new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonArray("routes").get(0).getAsJsonObject()
                    .getAsJsonObject("overview_polyline").get("points").getAsString();
        }
    }

    private static String point(JsonObject o, String prefix) {
        // Parsing to double makes the text match Double.toString, so a value sent as 26.9150 is
        // written as 26.915.
        return Double.parseDouble(o.get(prefix + "latitude").getAsString()) + "," + Double.parseDouble(o.get(prefix + "longitude").getAsString());
    }

    @Test
    public void rideEventsByPushWhileHomeIsOnScreen() throws Exception {
        NewHomeActivity home = home("Kiran Rao");
        // The accept reply's push object holds the driver's name, phone and position, which home
        // should show.
        JsonObject ride = ride("accept"), push = ride.getAsJsonObject("push");
        deliverPushes();
        waitFor("driver panel", () -> shown(home, R.id.lin_beforeStartBottom));
        assertEquals(push.get("name").getAsString(), text(home, R.id.tv_driverName));
        String toPickup = routeToPickup(push);
        // Home's stored route must equal the directions server's polyline from the driver to the
        // pickup.
        waitFor("route driver to pickup", () -> toPickup.equals(field(home, "poliLine")));
        click(home, R.id.img_call);
        Intent call = started(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call button dials the pushed driver's number directly, with ACTION_CALL.
        assertEquals("tel:" + push.get("mobile_number").getAsString(), call.getDataString());

        api("driver/arrive", "booking_id", id(ride));
        deliverPushes();
        // After arrival the route to pickup is removed; this is checked through the map's private
        // polylines list.
        waitFor("route cleared on arrival", () -> ((List<?>) field(field(home, "googleMapHome"), "polylines")).isEmpty());
        assertTrue(shown(home, R.id.lin_beforeStartBottom));

        api("driver/start", "booking_id", id(ride));
        deliverPushes();
        waitFor("ride panel", () -> shown(home, R.id.lin_afterStartBottom));
        assertTrue(shown(home, R.id.card_changeDestination));
        // Once the ride starts, the before-start panel hides and the change destination card
        // appears.
        assertFalse(shown(home, R.id.lin_beforeStartBottom));

        api("driver/end", "booking_id", id(ride));
        deliverPushes();
        Intent summary = waitForStart(home, RideFinishActivity.class);
        // The summary receives the pushed ride detail as endRide, and its booking id must be this
        // ride's.
        assertEquals(id(ride), ((NotificationDetailModel) summary.getSerializableExtra("endRide")).getBooking_id());
        finishRide(ride);
    }

    @Test
    public void homeReplaysTheRideWhenItComesBack() {
        signIn("Meera Iyer");
        JsonObject ride = ride("accept", "arrive", "start");
        // The ride has already started before home is built, so home must learn of it from the
        // server rather than from a push.
        ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class).setup();
        NewHomeActivity home = controller.get();
        waitFor("started ride replayed", () -> shown(home, R.id.lin_afterStartBottom));
        assertTrue(shown(home, R.id.card_changeDestination));
        assertEquals(ride.getAsJsonObject("push").get("name").getAsString(), text(home, R.id.tv_driverName));

        api("driver/end", "booking_id", id(ride));
        // No push is delivered for end; pausing and resuming home is what makes it notice that the
        // ride has ended.
        controller.pause().resume();
        Intent summary = waitForStart(home, RideFinishActivity.class);
        assertEquals(id(ride), ((NotificationDetailModel) summary.getSerializableExtra("endRide")).getBooking_id());
        finishRide(ride);
    }

    @Test
    public void driverPositionsMoveTheCar() {
        NewHomeActivity home = home("Dev Patel");
        JsonObject ride = ride("accept");
        deliverPushes();
        waitFor("driver panel", () -> shown(home, R.id.lin_beforeStartBottom));
        // Each poll also sends a position, and a subscriber count above 0 in the reply shows that
        // home has subscribed to the driver's channel.
        waitFor("driver channel subscribed", () -> api("driver/location", "booking_id", id(ride),
                "latitude", "26.9150", "longitude", "75.7900").get("subscribers").getAsInt() > 0);
        waitFor("car on the map", () -> {
            passTime();
            // Time is advanced on every poll because the marker only appears after the delayed
            // image load.
            return field(home, "carMarker") != null;
        });
        Marker car = (Marker) field(home, "carMarker");
        // The car sits at the position sent while waiting: 26.9150, 75.7900 compares equal to
        // 26.915, 75.79.
        assertEquals(new LatLng(26.915, 75.79), car.getPosition());
        waitFor("nearby cars drawn in the ride", () -> {
            passTime();
            // More than one marker means nearby cars are drawn as well as the ride's car.
            return ((Map<?, ?>) field(field(home, "googleMapHome"), "markers")).size() > 1;
        });

        api("driver/location", "booking_id", id(ride), "latitude", "26.9200", "longitude", "75.7900"); // due north
        // The car animates toward the new point, so the test keeps advancing time until the marker
        // reaches it exactly.
        waitFor("car moved", () -> {
            passTime();
            return new LatLng(26.92, 75.79).equals(car.getPosition());
        });
        // the connection drops and comes back: home still hears the driver
        PusherHandler pusher = PusherHandler.getInstance();
        pusher.getPusher().disconnect();
        waitFor("disconnected", () -> pusher.getPusher().getConnection().getState() == ConnectionState.DISCONNECTED);
        // After the disconnect, connectPusher must subscribe to the driver's channel again; the
        // poll below keeps sending a third position until someone listens.
        pusher.connectPusher();
        waitFor("subscribed again", () -> api("driver/location", "booking_id", id(ride),
                "latitude", "26.9250", "longitude", "75.7900").get("subscribers").getAsInt() > 0);
        waitFor("car moved again", () -> {
            passTime();
            return new LatLng(26.925, 75.79).equals(car.getPosition());
        });
        finishRide(ride);
    }

    @Test
    public void shareAndSosGoToTrustedContacts() {
        signIn("Nisha Jain");
        JsonObject ride = ride("accept", "arrive", "start");
        NewHomeActivity home = home(null);
        waitFor("ride panel", () -> shown(home, R.id.lin_afterStartBottom));
        click(home, R.id.btn_shareLocation);
        // With no trusted contact, sharing is refused with a message instead of being sent.
        waitFor("refused without contacts", () -> "Please add a trusted contact first".equals(snackbar(home)));

        api("addTrustedContacts", "user_id", Config.getUserid(), "name", "Asha", "mobile_number", "9811122233");
        click(home, R.id.btn_shareLocation);
        waitFor("shared", () -> "Ride shared with 1 trusted contact(s)".equals(snackbar(home)));
        click(home, R.id.btn_sos);
        waitFor("sos sent", () -> "SOS alert sent to 1 trusted contact(s)".equals(snackbar(home)));
        // The share and the SOS each leave one shared ride record, so the server lists two.
        assertEquals(2, api("getSharedRide", "user_id", Config.getUserid()).getAsJsonArray("data").size());
        finishRide(ride);
    }

    @Test
    public void changeDestinationDuringTheRide() {
        signIn("Omar Sheikh");
        JsonObject ride = ride("accept", "arrive", "start");
        NewHomeActivity home = home(null);
        waitFor("change destination offered", () -> shown(home, R.id.card_changeDestination));
        click(home, R.id.card_changeDestination);
        ChangeDestinationActivity change = Robolectric.buildActivity(ChangeDestinationActivity.class,
                waitForStart(home, ChangeDestinationActivity.class)).setup().get();
        click(change, R.id.btn_changeDestination);
        // Confirming before a drop is chosen is refused with the select-drop message.
        assertEquals(change.getString(R.string.lists_selectDropLocation), snackbar(change));

        click(change, R.id.tv_dropLocation);
        Intent search = waitForStart(change, SearchLocationActivity.class);
        // The search screen itself is not run; its result is handed back with a place name and
        // coordinates under the extra names the change screen reads.
        shadowOf(change).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("selectedLocation", "City Palace, Jaipur").putExtra("lati", 26.9258).putExtra("longi", 75.8237));
        click(change, R.id.btn_changeDestination);
        // The change screen finishes itself once the new drop is sent, and the server's last
        // booking then holds the new address.
        waitFor("destination changed", change::isFinishing);
        assertEquals("Destination updated", toast());
        assertEquals("City Palace, Jaipur", api("getUserDetail", "user_id", Config.getUserid())
                .getAsJsonObject("last_booking").get("dropoff_address").getAsString());
        finishRide(ride);
    }

    @Test
    public void rideSummaryThenRatingThenHome() {
        signIn("Leela Nair");
        // The ride is ended but not finished, so the summary opens with its rating section still
        // hidden.
        JsonObject ride = ride("accept", "arrive", "start", "end");
        NewHomeActivity home = home(null);
        Intent ended = waitForStart(home, RideFinishActivity.class);
        String fare = ride.getAsJsonObject("push").get("totalRideCharge").getAsString();
        Harness.serverDown(() -> { // the summary shows the ride it was opened with when its status cannot be had
            ActivityController<RideFinishActivity> offline = Robolectric.buildActivity(RideFinishActivity.class, ended).setup();
            // endsWith leaves room for text in front of the amount, such as a currency sign.
            waitFor("fare shown offline", () -> text(offline.get(), R.id.tv_rideFare).endsWith(fare));
            // The offline copy is stopped before the online one is built, so only one summary is
            // running.
            offline.pause().stop();
        });
        ActivityController<RideFinishActivity> finish = Robolectric.buildActivity(RideFinishActivity.class, ended).setup();
        RideFinishActivity summary = finish.get();
        waitFor("fare shown", () -> text(summary, R.id.tv_rideFare).endsWith(fare));
        // Before the driver finishes, the rating section stays hidden.
        assertFalse(shown(summary, R.id.lin_submitRating));

        api("driver/finish", "booking_id", id(ride));
        deliverPushes();
        // The finish push moves the summary on to the rating screen, and that intent is reused for
        // both the offline build and the online build.
        Intent rateIntent = waitForStart(summary, RatingReviewActivity.class);
        Harness.serverDown(() -> { // no compliments to be had: a submit still goes out, and back leaves
            RatingReviewActivity back = Robolectric.buildActivity(RatingReviewActivity.class, rateIntent).setup().get();
            click(back, R.id.btn_submitRating);
            click(back, R.id.img_haderBack);
            assertTrue(back.isFinishing());
        });

        RatingReviewActivity rate = Robolectric.buildActivity(RatingReviewActivity.class, rateIntent).setup().get();
        RecyclerView compliments = rate.findViewById(R.id.recy_compliment);
        // An adapter being set with more than one compliment row drawn shows that the compliments
        // have arrived.
        waitFor("compliments", () -> compliments.getAdapter() != null && compliments.getChildCount() > 1);
        click(rate, R.id.btn_submitRating);
        // Submitting with zero stars is refused.
        waitFor("no stars refused", () -> "Please give a rating from 1 to 5".equals(snackbar(rate)));

        ((RatingBar) rate.findViewById(R.id.rating_driverRate)).setRating(4);
        // A 4-star rating shows the Very_Good label.
        assertEquals(rate.getString(R.string.Very_Good), text(rate, R.id.tv_ratingStatus));
        // The second compliment is picked by clicking its row, which must have a click listener.
        assertTrue(compliments.getChildAt(1).performClick());
        click(rate, R.id.btn_submitRating);
        Intent next = waitForStart(rate, NewHomeActivity.class);
        // Home is started with CLEAR_TASK, so the ride screens leave the back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The newest previous ride on the server carries the 4 stars that were submitted.
        assertEquals("4", api("previousRide", "user_id", Config.getUserid()).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("rating").getAsString());
        finish.pause().stop();
    }

    @Test
    public void bookAgainFromAPastRide() {
        signIn("Tara Singh");
        JsonObject old = ride("accept", "arrive", "start", "end", "finish");
        api("userRating", "user_id", Config.getUserid(), "booking_id", id(old), "rating", "5");
        // The past ride is rebuilt from the server's JSON with Gson into the model that
        // RideDetailActivity takes as previousRideDetails.
        UserPrevRideListModel.DataBean past = new Gson().fromJson(api("previousRide", "user_id", Config.getUserid())
                .getAsJsonArray("data").get(0), UserPrevRideListModel.DataBean.class);
        RideDetailActivity detail = Robolectric.buildActivity(RideDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RideDetailActivity.class).putExtra("previousRideDetails", past)).setup().get();
        click(detail, R.id.btn_bookAgain);
        // Book again hands home a new booking to make, and home then shows the searching dialog.
        Robolectric.buildActivity(NewHomeActivity.class, waitForStart(detail, NewHomeActivity.class)).setup();
        waitFor("searching, cancel offered", RideTest::searching);
        JsonObject status = api("getUserDetail", "user_id", Config.getUserid());
        // The server holds a pending booking with the old ride's pickup address.
        assertEquals(RideStatus.RIDE_PENDING, status.getAsJsonObject("user_status").get("user_status").getAsString());
        assertEquals(old.getAsJsonObject("push").get("pickup_address").getAsString(),
                status.getAsJsonObject("last_booking").get("pickup_address").getAsString());

        click(detail, R.id.btn_bookAgain);
        ActivityController<NewHomeActivity> again = Robolectric.buildActivity(NewHomeActivity.class,
                waitForStart(detail, NewHomeActivity.class)).setup();
        // A second book again while the first booking is pending is refused, and no searching
        // dialog appears.
        waitFor("refused, a ride runs", () -> "You already have a ride in progress".equals(snackbar(again.get())));
        assertFalse(searching());
        again.pause().resume();
        // Pausing and resuming makes home pick up the running booking and show the searching
        // dialog again.
        waitFor("running booking replayed", RideTest::searching);
    }
}
