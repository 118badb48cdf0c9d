/*
 * Drives the rider's home screens end to end under Robolectric. Each test signs in a new user
 * through Harness, places the phone at LAT/LNG and builds NewHomeActivity. Every screen that home
 * starts is then built from the intent it was started with, and its result is fed back with
 * receiveResult as if it had finished. The private helpers build on each other: home prepares the
 * user and the nearby drivers, trip goes through SelectLocationActivity and SearchLocationActivity
 * until home shows a route and cab types, and estimate opens the fare dialog on top of that. Map
 * contents are read from the GoogleMap's own marker and polyline fields, and server state is read
 * through Harness.api.
 */
package com.melletix;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.melletix.activities.ApplyCouponActivity;
import com.melletix.activities.NewHomeActivity;
import com.melletix.activities.SearchLocationActivity;
import com.melletix.activities.SelectLocationActivity;
import com.melletix.dialogs.CabEstimateDialog;
import com.melletix.dialogs.CouponDetailsDialog;
import com.melletix.dialogs.LookingDriverDialog;
import com.melletix.exteas.RideStatus;
import com.melletix.modelClass.RideRequestModel;
import com.melletix.pref.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.melletix.Harness.click;
import static com.melletix.Harness.snackbar;
import static com.melletix.Harness.type;
import static com.melletix.Harness.waitFor;
import static com.melletix.Harness.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: map and nearby cars, pickup and drop, cab types, fare estimate, coupon, book and cancel. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The phone's position, and the point from which Harness.driversNear places drivers 501 to 506
     * at steps of 0.002 degrees in each axis.
     */
    private static final double LAT = 26.9124, LNG = 75.7873;

    /**
     * The home camera centres on the phone's fix and shows the cars of nearby drivers, replacing
     * them on each 3 s poll. A pinch and a rotation must not stop the polling, and the map of the
     * replaced screen must stop changing.
     */
    @Test
    public void homeMapIsOnThePhoneWithNearbyCars() {
        Harness.signedInUser("Kiran Rao");
        Harness.moveDevice(LAT, LNG);
        // Driver i stands at LAT + 0.002·i, LNG + 0.002·i, so the first five entries are drivers
        // 501 to 505; 506 is moved away by the next call and left out.
        List<LatLng> near = Harness.driversNear(LAT, LNG).subList(0, 5);
        Harness.api("driver/location", "driver_id", "506", "latitude", "" + (LAT + 0.5), "longitude", "" + LNG); // 55 km off
        ActivityController<NewHomeActivity> screen = Robolectric.buildActivity(NewHomeActivity.class).setup();
        GoogleMap map = map(screen.get(), R.id.mapHome);
        assertEquals(new LatLng(LAT, LNG), map.getCameraPosition().target);
        // The expected car count comes from the server's own driverList for the same point, so the
        // test does not depend on the server's search radius.
        int free = Harness.api("driverList", "latitude", "" + LAT, "longitude", "" + LNG).getAsJsonArray("data").size();
        // An empty "before" list accepts any set of markers. Later calls pass the previous poll's
        // markers, so a poll only counts once every marker has been replaced.
        List<Marker> cars = nextPoll(map, free, new ArrayList<Marker>());
        assertTrue(free > 0);
        // A marker for driver 506, or at any position other than the five near ones, fails here.
        for (Marker car : cars) assertTrue(car.getPosition() + " is no driver's", near.contains(car.getPosition()));
        cars = nextPoll(map, free, cars);
        long t = SystemClock.uptimeMillis();
        // All four events use the same time and point (100, 100), so the map receives them as a
        // touch with no movement between its steps.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP}) { // a pinch on the map
            screen.get().dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 100, 0));
        }
        // The first poll after the pinch may only reflect a reply that was already in flight; the
        // second shows that polling went on.
        nextPoll(map, free, nextPoll(map, free, cars)); // (a reply may have been on its way)
        screen.recreate(); // the phone turned
        // The map is looked up again because the recreated activity has its own fragment and
        // GoogleMap; the variable map still holds the old screen's map.
        nextPoll(map(screen.get(), R.id.mapHome), free, new ArrayList<Marker>());
        // markers returns a new list, so left keeps the old map's markers as they are now.
        List<Marker> left = markers(map); // the turned-away screen polls no more
        // Two full polls on the new screen give the old screen time to change its map if it were
        // still polling.
        nextPoll(map(screen.get(), R.id.mapHome), free, nextPoll(map(screen.get(), R.id.mapHome), free, new ArrayList<Marker>()));
        assertEquals(left, markers(map));
    }

    /**
     * With TestApp.Ungranted no permission is held at start, so home must not turn on the
     * my-location layer or move the camera until the grant arrives.
     */
    @Test
    @org.robolectric.annotation.Config(application = TestApp.Ungranted.class)
    public void homeAsksForPermissionsAndALocationGrantShowsThePosition() {
        Harness.signedInUser("Asha Verma");
        Harness.moveDevice(LAT, LNG);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        GoogleMap map = map(home, R.id.mapHome);
        assertFalse(map.isMyLocationEnabled());
        assertNotEquals(new LatLng(LAT, LNG), map.getCameraPosition().target);
        // The last request must ask for fine location, phone calls and contacts, in that order.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS), Arrays.asList(asked.requestedPermissions));
        shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[3] holds three zeros, and zero is PackageManager.PERMISSION_GRANTED, so this
        // reports each of the three permissions as granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        assertTrue(map.isMyLocationEnabled());
        // The stored latitude equals LAT as a string, which shows that the grant made home read
        // the fix and save it in Config.
        assertEquals(LAT + "", Config.getLattitude());
        assertEquals(new LatLng(LAT, LNG), map.getCameraPosition().target);
    }

    /**
     * A pickup chosen from suggestions and a drop found by place search give a trip; back on home,
     * that trip draws one route with titled markers and brings up the cab types.
     */
    @Test
    public void pickupAndDropChosenThenHomeDrawsTheRoute() {
        NewHomeActivity home = home("Lata Iyer");
        Intent pick = openSelectLocation(home);
        SelectLocationActivity select = build(SelectLocationActivity.class, pick);
        AutoCompleteTextView pickup = select.findViewById(R.id.et_pickUpLocation);
        // The pickup field is filled from the map centre on another thread, so the test waits
        // until its text ends with the expected street.
        waitFor("the map centre as pickup", () -> pickup.getText().toString().endsWith("Station Road, Jaipur"));
        type(select, R.id.et_pickUpLocation, "Hawa Mahal");
        waitFor("suggestions", () -> pickup.getAdapter().getCount() > 0);
        // The listener is called directly, with a null parent, to pick the first suggestion.
        pickup.getOnItemClickListener().onItemClick(null, pickup, 0, 0);
        // Tapping the drop field starts SearchLocationActivity, which searchPlace picks up through
        // waitForStart.
        click(select, R.id.et_whereToGo);
        searchPlace(select, "City Palace");
        waitFor("the route on the selection map", () -> polylines(map(select, R.id.mapSearch)).size() == 1);
        RideRequestModel trip = done(select);
        assertEquals("Hawa Mahal, Jaipur, Rajasthan, India", trip.getPickupAddress());
        assertEquals("City Palace, Jaipur, Rajasthan, India", trip.getDropAddress());

        // The selection screen's result intent, which carries the trip, is handed back to home as
        // a RESULT_OK result for the same request.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        GoogleMap map = map(home, R.id.mapHome);
        waitFor("the route at home", () -> polylines(map).size() == 1);
        // Index 0 is expected to be the pickup and index 1 the drop, so this relies on the order
        // of the keys in the map's marker field.
        assertEquals(trip.getPickupAddress(), markers(map).get(0).getTitle());
        assertEquals(trip.getDropAddress(), markers(map).get(1).getTitle());
        waitFor("cab types", () -> ((RecyclerView) home.findViewById(R.id.recy_cabType)).getChildCount() > 0);
        assertTrue(home.findViewById(R.id.card_cabType).isShown());
    }

    /**
     * A first tap on the empty home label starts a place search and saves the chosen place. Once
     * the label shows that place, a second tap starts no screen and copies the place into the
     * pickup field.
     */
    @Test
    public void homeShortcutIsSavedThenFillsThePickup() {
        SelectLocationActivity select = select(home("Neha Bose"));
        click(select, R.id.tv_addressHome);
        searchPlace(select, "Railway Station");
        TextView label = select.findViewById(R.id.tv_addressHome);
        waitFor("home saved", () -> "Railway Station, Jaipur".contentEquals(label.getText()));
        click(select, R.id.tv_addressHome);
        assertNull(Harness.started(select));
        assertEquals("Railway Station, Jaipur", text(select.findViewById(R.id.et_pickUpLocation)));
    }

    @Test
    public void bookingForAFriendTakesTheContactsNameAndNumber() {
        // Installs the Contacts provider below under the contacts authority, so the app's contact
        // lookups reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SelectLocationActivity select = select(home("Omar Sheikh"));
        // Contact 7 has a number, so both the name label and the trip's number are filled.
        pickContact(select, 7);
        assertEquals("Meera Joshi", text(select.findViewById(R.id.tv_selectForFriend)));
        click(select, R.id.et_whereToGo);
        searchPlace(select, "City Palace");
        RideRequestModel trip = done(select);
        assertEquals("Meera Joshi", trip.getUserName());
        assertEquals("98290 12345", trip.getUserNumber());
        // a contact without a number does not keep the previous contact's number
        pickContact(select, 8);
        // done taps "done" again and reads the new result intent, so the trip reflects contact 8.
        trip = done(select);
        assertEquals("Dev Nair", trip.getUserName());
        assertEquals("", trip.getUserNumber());
    }

    @Test
    public void doneWithoutPickupOrDropIsRefused() {
        // "done" tapped before the map has reported its centre, then with the centre but no drop
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class,
                openSelectLocation(home("Pooja Das"))).create().get();
        // Built with create() only, so the screen has not gone through start and resume when
        // "done" is first tapped.
        click(select, R.id.btn_done);
        assertEquals(select.getString(R.string.pleaseEnterPickupLocation), snackbar(select));
        // The second tap must now be refused for the missing drop, and the screen must stay open.
        click(select, R.id.btn_done);
        assertEquals(select.getString(R.string.pleaseEnterDropLocation), snackbar(select));
        assertFalse(select.isFinishing());
    }

    @Test
    public void withNoStoredPositionThePlaceScreenOpensAndBackLeavesTheTrip() {
        NewHomeActivity home = home("Irfan Khan");
        String lat = Config.getLattitude(), lng = Config.getLongitude();
        // Opening the selection screen with no stored coordinates must still work.
        noStoredPosition(); // as on a phone that has not reported a position yet
        SelectLocationActivity select = select(home);
        // Enter on the drop field hides the keyboard, with no field in focus
        select.findViewById(R.id.et_whereToGo).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(select.isFinishing());
        Config.setLattitude(lat); // the phone has reported since
        Config.setLongitude(lng);
        // The coordinates are restored first, because trip needs a real map centre for the pickup.
        trip(home);
        noStoredPosition();
        // With cab types showing, back must return home to the "where to" card and hide the cab
        // types.
        home.onBackPressed();
        assertTrue(home.findViewById(R.id.card_whereToGo).isShown());
        assertFalse(home.findViewById(R.id.card_cabType).isShown());
    }

    /**
     * Clears both coordinates that Config stores for the phone.
     */
    private static void noStoredPosition() {
        Config.setLattitude("");
        Config.setLongitude("");
    }

    /**
     * The fare dialog names the cab type that was tapped and shows a dollar fare. OK without a
     * payment type only shows a toast and leaves the dialog open.
     */
    @Test
    public void cabTypeGivesItsFareEstimateAndBookingNeedsAPaymentType() {
        NewHomeActivity home = home("Rahul Jain");
        CabEstimateDialog estimate = estimate(home);
        View cab = ((RecyclerView) home.findViewById(R.id.recy_cabType)).getChildAt(0);
        assertEquals(text(cab.findViewById(R.id.tv_cabName)), text(estimate.findViewById(R.id.tv_carType)));
        // Requires a dollar sign, one or more digits, a dot and exactly two digits, for example
        // "$120.00".
        assertTrue(text(estimate.findViewById(R.id.tv_fare)).matches("\\$\\d+\\.\\d\\d"));
        estimate.findViewById(R.id.btn_ok).performClick();
        assertEquals(home.getString(R.string.pleaseSelectPaymentType), Harness.toast());
        assertTrue(estimate.isShowing());
    }

    /**
     * An unknown code is refused with a snackbar and the coupon screen stays open. A listed coupon
     * is applied after its details dialog is cancelled once and then accepted, and the cross on
     * the estimate removes it again.
     */
    @Test
    public void couponIsAppliedFromTheListAndRemovedAndAnUnknownCodeIsRefused() {
        NewHomeActivity home = home("Sunil Roy");
        CabEstimateDialog estimate = estimate(home);
        estimate.findViewById(R.id.rel_applyCoupon).performClick();
        Intent request = waitForStart(home, ApplyCouponActivity.class);
        ApplyCouponActivity coupons = build(ApplyCouponActivity.class, request);
        type(coupons, R.id.et_couponCode, "NOPE");
        click(coupons, R.id.btn_applyCode);
        // The refusal comes from the server's reply, so the test waits for the snackbar text.
        waitFor("refusal", () -> "Invalid coupon code".equals(snackbar(coupons)));
        assertFalse(coupons.isFinishing());

        RecyclerView list = coupons.findViewById(R.id.recy_couponCode);
        // The coupon list loads from the server after the screen opens.
        waitFor("coupons", () -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        String code = text(row.findViewById(R.id.tv_couponCode));
        row.findViewById(R.id.tv_moreDetails).performClick();
        CouponDetailsDialog details = dialog(CouponDetailsDialog.class);
        details.findViewById(R.id.btn_cancle).performClick();
        assertFalse(details.isShowing());
        row.findViewById(R.id.tv_moreDetails).performClick();
        dialog(CouponDetailsDialog.class).findViewById(R.id.btn_ok).performClick();
        waitFor("coupon accepted", coupons::isFinishing);
        // The coupon screen's result code and intent are passed back to home for the same request,
        // so the open estimate dialog can show the code.
        shadowOf(home).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

        TextView label = estimate.findViewById(R.id.tv_couponCode);
        assertEquals(code, label.getText().toString());
        estimate.findViewById(R.id.img_cross).performClick();
        // After the cross is tapped the label returns to the applyCoupon string and the cross is
        // hidden.
        assertEquals(home.getString(R.string.applyCoupon), label.getText().toString());
        assertFalse(estimate.findViewById(R.id.img_cross).isShown());
    }

    /**
     * Checking radio_case supplies the payment type that the fare test showed is required. Booking
     * then opens the "looking for a driver" dialog, and cancelling there changes the booking on
     * the server and returns home to the "where to" card.
     */
    @Test
    public void bookedRideIsCancelledWhileLookingForADriver() {
        NewHomeActivity home = home("Tara Singh");
        CabEstimateDialog estimate = estimate(home);
        ((RadioButton) estimate.findViewById(R.id.radio_case)).setChecked(true);
        estimate.findViewById(R.id.btn_ok).performClick();
        LookingDriverDialog looking = dialog(LookingDriverDialog.class);
        View cancel = looking.findViewById(R.id.btn_cancleRunningRide);
        // The cancel button is only expected once the server has accepted the booking, so its
        // visibility is the signal to go on.
        waitFor("booking accepted", () -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(RideStatus.RIDE_PENDING, bookingStatus());
        cancel.performClick();
        waitFor("booking cancelled", () -> !looking.isShowing());
        assertEquals(RideStatus.RIDE_CANCEL, bookingStatus());
        assertTrue(home.findViewById(R.id.card_whereToGo).isShown());
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners are
     * ready.
     */
    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Every test that starts here has a fresh signed-in user, a position at LAT/LNG and six
     * drivers reported around it.
     */
    private static NewHomeActivity home(String name) {
        Harness.signedInUser(name);
        Harness.moveDevice(LAT, LNG);
        Harness.driversNear(LAT, LNG);
        return Robolectric.buildActivity(NewHomeActivity.class).setup().get();
    }

    private static Intent openSelectLocation(NewHomeActivity home) {
        // Tapping tv_whereToGO must start SelectLocationActivity; waitForStart fails if any other
        // screen comes next.
        click(home, R.id.tv_whereToGO);
        return waitForStart(home, SelectLocationActivity.class);
    }

    private static SelectLocationActivity select(NewHomeActivity home) {
        return build(SelectLocationActivity.class, openSelectLocation(home));
    }

    /** The place search the caller has just opened: the place typed, the first result tapped. */
    private static void searchPlace(Activity caller, String place) {
        // Waits for the caller to start the search screen, and uses that same intent as the
        // request whose result is returned.
        Intent request = waitForStart(caller, SearchLocationActivity.class);
        SearchLocationActivity search = build(SearchLocationActivity.class, request);
        type(search, R.id.search_et, place);
        RecyclerView list = search.findViewById(R.id.list_search);
        waitFor("places found", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // A tap on a result finishes the search screen; the wait is needed because the place is
        // fetched before it finishes.
        waitFor("place chosen", search::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /**
     * Taps "done" and reads the RideRequestModel that the screen put under "mobileData" in its
     * result intent.
     */
    private static RideRequestModel done(SelectLocationActivity select) {
        click(select, R.id.btn_done);
        return (RideRequestModel) shadowOf(select).getResultIntent().getSerializableExtra("mobileData");
    }

    /**
     * Opens the booking-for popup, chooses the friend entry and expects a contact picker. It then
     * returns Contacts.CONTENT_URI with the contact id appended, which the app looks up in the
     * Contacts provider below.
     */
    private static void pickContact(SelectLocationActivity select, int contactId) {
        click(select, R.id.tv_selectForFriend);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ForFriend).performClick();
        Intent picker = Harness.started(select);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + contactId)));
    }

    /** The map centre as pickup, City Palace as drop, back home with the route and the cab types. */
    private static void trip(NewHomeActivity home) {
        Intent pick = openSelectLocation(home);
        SelectLocationActivity select = build(SelectLocationActivity.class, pick);
        click(select, R.id.et_whereToGo);
        searchPlace(select, "City Palace");
        click(select, R.id.btn_done);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Both the route and at least one cab type must be present, because the callers tap the
        // first cab type next.
        waitFor("route and cab types", () -> polylines(map(home, R.id.mapHome)).size() == 1
                && ((RecyclerView) home.findViewById(R.id.recy_cabType)).getChildCount() > 0);
    }

    private static CabEstimateDialog estimate(NewHomeActivity home) {
        trip(home);
        ((RecyclerView) home.findViewById(R.id.recy_cabType)).getChildAt(0).performClick();
        return dialog(CabEstimateDialog.class);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String bookingStatus() {
        // Reads booking_status of last_booking from the server's user details. It fails with an
        // exception if the reply has no last_booking.
        return Harness.api("getUserDetail", "user_id", Config.getUserid()).getAsJsonObject("last_booking").get("booking_status").getAsString();
    }

    /**
     * Polls the dialogs that Robolectric has shown, keeping the last one of the given class that
     * is still showing, until there is one or the wait times out.
     */
    private static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        waitFor(type.getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The cars of the next 3 s poll, in place of those before (car images load on Picasso's clocked threads). */
    private static List<Marker> nextPoll(GoogleMap map, int count, List<Marker> before) {
        // Moves the main looper's clock ahead by 3 s so the app's next poll is due. Each round of
        // the wait then adds 250 ms more until the new markers appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(count + " cars", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            List<Marker> now = markers(map);
            // Both the count and the disjointness must hold, so a partly updated set of markers or
            // the old set does not pass.
            return now.size() == count && Collections.disjoint(now, before);
        });
        return markers(map);
    }

    private static GoogleMap map(FragmentActivity a, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        waitFor("map", () -> map[0] != null);
        return map[0];
    }

    // what the app put on the map, from the map stand-in's own lists
    private static List<Marker> markers(GoogleMap map) {
        // Copies the keys into a new list, so a snapshot is not changed by later updates to the
        // map.
        return new ArrayList<>(ReflectionHelpers.<Map<Marker, ?>>getField(map, "markers").keySet());
    }

    private static List<?> polylines(GoogleMap map) {
        // Returns the field's own list, so later reads see new polylines.
        return ReflectionHelpers.getField(map, "polylines");
    }

    /** The phone's contacts: 7 Meera Joshi with a number, 8 Dev Nair without one. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A phone-number lookup returns one row only when the selection ends with "= 7"; for
            // any other contact it returns an empty cursor.
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER});
                if (selection.endsWith("= 7")) phones.addRow(new Object[]{"98290 12345"});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            // Contact 7 is Meera Joshi with HAS_PHONE_NUMBER "1"; any other id gives Dev Nair with
            // "0".
            boolean meera = uri.getLastPathSegment().equals("7");
            contact.addRow(new Object[]{meera ? 7 : 8, meera ? "1" : "0", meera ? "Meera Joshi" : "Dev Nair"});
            return contact;
        }

        /**
         * Apart from query, the provider stores nothing: writes change no rows and getType returns
         * null.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
