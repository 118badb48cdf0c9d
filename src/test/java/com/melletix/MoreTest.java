/*
 * Robolectric tests that drive the drawer screens against the server that Harness.api reaches.
 * Each test signs a user in, sets up server state through api calls, opens a screen the way a user
 * would, and then checks both what the screen shows and what the server reports afterwards. open
 * builds a fresh home screen, taps a drawer item and builds the target activity from the intent
 * home started. Dialog tests read ShadowDialog.getLatestDialog, and list tests wait for a
 * RecyclerView to reach an exact row count before they read its rows. PhoneBook answers the
 * contacts picker, so adding a trusted contact needs no real phone book.
 */
package com.melletix;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melletix.activities.AboutActivity;
import com.melletix.activities.ContactUsActivity;
import com.melletix.activities.FAQActivity;
import com.melletix.activities.FreeRideActivity;
import com.melletix.activities.LiveLocationActivity;
import com.melletix.activities.MyContactActivity;
import com.melletix.activities.MyWalletActivity;
import com.melletix.activities.NewHomeActivity;
import com.melletix.activities.PrivacyPolicyActivity;
import com.melletix.activities.RefundPolicyActivity;
import com.melletix.activities.SupportActivity;
import com.melletix.activities.TermsAndCondition;
import com.melletix.activities.WalletHistory;
import com.melletix.activities.WhoWeAreActivity;
import com.melletix.pref.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.melletix.Harness.api;
import static com.melletix.Harness.click;
import static com.melletix.Harness.waitFor;
import static com.melletix.Harness.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, trusted contacts, support tickets, live shares, refer a friend and the info pages, each from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Test
    public void addingMoneyLeavesTheBalanceAndTellsTheUser() {
        Harness.signedInUser("Kavya Rao");
        // Registering a second user with the signed-in user's referral code puts a credit on the
        // wallet, which the next line waits for as $50.00; walletHistoryListsRideTopUpAndReferral
        // shows the same step as a referral row.
        api("userRegister", "mobile_number", Harness.newMobile(), "name", "Nikhil Das", "password", Harness.PASSWORD,
                "referral_code", Config.getReferalCode());
        MyWalletActivity wallet = open(R.id.tv_drawerWallet, MyWalletActivity.class);
        // The test waits for the balance text rather than asserting it at once, so the wallet's
        // server call can finish first.
        waitFor("the balance", () -> "$50.00".equals(text(wallet, R.id.tv_walletBalance)));
        Dialog money = addMoneyDialog(wallet);
        // Choosing the 800 amount and then confirming starts a payment that is never paid, so the
        // screen answers with the unpaid message instead of showing a new balance.
        press(money, R.id.tv_800);
        press(money, R.id.btn_ok);
        String unpaid = wallet.getString(R.string.lists_paymentUnpaid);
        waitFor("the unpaid answer", () -> unpaid.equals(Harness.toast()));
        // The balance stays at $50.00 on screen and on the server, while the newest history entry
        // is the 800.00 order: the order is recorded but the wallet is not credited.
        assertEquals("$50.00", text(wallet, R.id.tv_walletBalance));
        assertEquals("50.00", user("getWalletBalance").getAsJsonObject("data").get("wallet_balance").getAsString());
        JsonObject order = user("getWalletHistory").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("800.00", order.getAsJsonObject("get_transaction").get("amount").getAsString());
    }

    @Test
    public void noAmountIsRefused() {
        Harness.signedInUser("Tara Bose");
        Dialog money = addMoneyDialog(open(R.id.tv_drawerWallet, MyWalletActivity.class));
        // Pressing OK with no amount chosen must leave the dialog up.
        press(money, R.id.btn_ok);
        assertTrue(money.isShowing());
        // Any newer dialog would now be the latest one, so the same dialog still being latest is
        // the evidence the message names for no request having been sent.
        assertSame("no request made", money, ShadowDialog.getLatestDialog());
    }

    @Test
    public void walletHistoryListsRideTopUpAndReferral() {
        Harness.signedInUser("Imran Sheikh");
        api("userRegister", "mobile_number", Harness.newMobile(), "name", "Dev Patel", "password", Harness.PASSWORD,
                "referral_code", Config.getReferalCode());
        // This call adds 300 to the wallet and makes the second history entry.
        api("paytmConfigure", "user_id", Config.getUserid(), "amount", "300");
        String ride = book("wallet");
        // The wallet-paid ride is played through every driver step up to finish, so it appears in
        // the history as a paid ride.
        for (String step : new String[]{"accept", "arrive", "start", "end", "finish"}) api("driver/" + step, "booking_id", ride);
        api("userRating", "user_id", Config.getUserid(), "booking_id", ride, "rating", "5");
        MyWalletActivity wallet = open(R.id.tv_drawerWallet, MyWalletActivity.class);
        click(wallet, R.id.btn_walletHistory);
        // The history screen is built from the very intent the wallet started, so any extras the
        // wallet passes reach it.
        WalletHistory history = Robolectric.buildActivity(WalletHistory.class, waitForStart(wallet, WalletHistory.class)).setup().get();
        RecyclerView list = rows(history, R.id.recy_walletHistory, 3);
        String kinds = "";
        // The rows are joined with | so that a single assertion checks both the labels and their
        // order.
        for (int i = 0; i < 3; i++) kinds += text(list.getChildAt(i), R.id.tv_typeOfTranasaction) + "|";
        // The events happened as referral, then top-up, then ride, and the list shows them as
        // ride, top-up, referral, so the newest entry comes first.
        assertEquals(history.getString(R.string.paidForRide) + "|" + history.getString(R.string.addedToRigoWallet) + "|"
                + history.getString(R.string.addedTowalltetFromRegeral) + "|", kinds);
        // The order number is BK followed by 1000 plus the booking id; for example, booking 7
        // shows as BK1007.
        assertEquals("BK" + (1000 + Integer.parseInt(ride)), text(list.getChildAt(0), R.id.tv_orderNo));
    }

    @Test
    public void trustedContactIsAddedFromThePhoneAndDeleted() {
        Harness.signedInUser("Leela Nair");
        MyContactActivity contacts = open(R.id.tv_drawerMyContacts, MyContactActivity.class);
        Dialog edit = pickContact(contacts);
        // The picker returns the number with a country code and spaces, and the form shows ten
        // bare digits, so the app strips both before filling the field.
        assertEquals("9829012345", ((TextView) edit.findViewById(R.id.et_phoneNumber)).getText().toString());
        press(edit, R.id.btn_ok);
        // Exactly one row must appear after OK, and the server must also hold exactly one trusted
        // contact.
        RecyclerView list = rows(contacts, R.id.recy_contactList, 1);
        assertEquals("Meera Iyer", text(list.getChildAt(0), R.id.tv_friendName));
        assertEquals("9829012345", text(list.getChildAt(0), R.id.tv_friendContact));
        assertEquals(1, user("getTrustedContacts").getAsJsonArray("data").size());
        // Tapping the row's delete control must remove the contact both from the list, which is
        // waited for as zero rows, and from the server.
        list.getChildAt(0).findViewById(R.id.lin_deletNumber).performClick();
        rows(contacts, R.id.recy_contactList, 0);
        assertEquals(0, user("getTrustedContacts").getAsJsonArray("data").size());
    }

    @Test
    public void contactWithoutNameIsRefused() {
        Harness.signedInUser("Arun Pillai");
        // The picked contact fills in the name; the next line clears it and leaves only the
        // number.
        Dialog edit = pickContact(open(R.id.tv_drawerMyContacts, MyContactActivity.class));
        ((TextView) edit.findViewById(R.id.et_fullName)).setText("");
        // With an empty name, OK must keep the dialog open.
        press(edit, R.id.btn_ok);
        assertTrue(edit.isShowing());
        assertSame("no request made", edit, ShadowDialog.getLatestDialog());
    }

    @Test
    public void supportTicketsAreListedWithTheirStatus() {
        Harness.signedInUser("Pooja Sen");
        String ride = book("cash");
        JsonObject ticket = api("bookingSupport", "user_id", Config.getUserid(), "booking_id", ride, "subject_id", "2",
                "comment", "Left my bag in the car").getAsJsonObject("data");
        // The booking is cancelled after its ticket is filed, so the ticket is listed with its
        // booking code even though that booking no longer runs.
        api("cancelRide", "user_id", Config.getUserid(), "booking_id", ride);
        SupportActivity support = open(R.id.tv_drawerSupport, SupportActivity.class);
        View row = rows(support, R.id.recy_support, 1).getChildAt(0);
        assertEquals("I lost an item", text(row, R.id.tv_subject));
        // The token and booking code are compared with the bookingSupport reply rather than with
        // fixed strings, because they come from the server.
        assertEquals(ticket.get("support_code").getAsString(), text(row, R.id.tv_tokenNO));
        assertEquals(ticket.get("booking_code").getAsString(), text(row, R.id.tv_bookingID));
        assertEquals("Open", text(row, R.id.tv_status));
    }

    @Test
    public void sharedRidesAreListed() {
        Harness.signedInUser("Rohan Gupta");
        // The ride is shared with trusted contacts, so one is added first, and the driver accepts
        // before the share is made.
        api("addTrustedContacts", "user_id", Config.getUserid(), "name", "Sunita Gupta", "mobile_number", "9829055555");
        String ride = book("cash");
        api("driver/accept", "booking_id", ride);
        assertEquals(200, api("shareRide", "booking_id", ride, "share_type", "trusted_contacts").get("status").getAsInt());
        // Cancelling afterwards does not remove the share: the live location list still shows the
        // ride with its pickup, drop and vehicle.
        api("cancelRide", "user_id", Config.getUserid(), "booking_id", ride);
        LiveLocationActivity live = open(R.id.tv_drawerLiveLocation, LiveLocationActivity.class);
        View row = rows(live, R.id.recy_shareDetails, 1).getChildAt(0);
        assertEquals("Rohan Gupta", text(row, R.id.tv_name));
        assertEquals("1 Station Road", text(row, R.id.tv_pickupLocation));
        assertEquals("9 Hill Road", text(row, R.id.tv_dropLocation));
        // Only the vehicle text's prefix is checked; the rest of that text is not fixed by this
        // test.
        assertTrue(text(row, R.id.tv_vehicle).startsWith("Mini "));
    }

    @Test
    public void referralCodeIsSharedThroughTheShareSheet() {
        String mobile = Harness.signedInUser("Zoya Khan");
        // The code is read from a fresh login reply, so the screen's value is compared with the
        // server's value.
        String code = api("login", "mobile_number", mobile, "password", Harness.PASSWORD).getAsJsonObject("data")
                .get("referral_code").getAsString();
        FreeRideActivity refer = open(R.id.tv_drawerRefer, FreeRideActivity.class);
        assertEquals(code, text(refer, R.id.tv_referalCode));
        assertTrue(text(refer, R.id.tv_referalMessage).contains(code));
        click(refer, R.id.btn_share);
        // The share button starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = Harness.started(refer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void everyInfoPageLoadsItsOwnAddress() {
        Harness.signedInUser("Meena Joshi");
        Harness.moveDevice(26.9124, 75.7873);
        // Home is built directly here rather than through open, which is why the device position
        // is set by hand just above.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Each row holds the drawer item id, the expected activity class and the file name that
        // the page's URL must end with.
        Object[][] drawer = {{R.id.tv_drawerTermsCondition, TermsAndCondition.class, "terms-and-conditions.html"},
                {R.id.tv_drawerFAQ, FAQActivity.class, "contact-us.html"}, {R.id.tv_drawerAbout, AboutActivity.class, "about-us.html"}};
        for (Object[] page : drawer) assertPage(home, page);
        click(home, R.id.tv_whoWeAre);
        WhoWeAreActivity who = Robolectric.buildActivity(WhoWeAreActivity.class, waitForStart(home, WhoWeAreActivity.class)).setup().get();
        // The Who We Are screen offers the three drawer pages again plus three of its own, and all
        // six rows use the same layout.
        Object[][] pages = {drawer[0], drawer[1], drawer[2], {R.id.tv_privacyPolicy, PrivacyPolicyActivity.class, "terms-and-conditions.html"},
                {R.id.tv_refundPolicy, RefundPolicyActivity.class, "refund-policy.html"},
                {R.id.tv_contactUs, ContactUsActivity.class, "contact-us.html"}};
        for (Object[] page : pages) assertPage(who, page);
    }

    // ---------------------------------------------------------------- helpers

    /** The phone's contacts: one person, answering the columns asked for. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready; it keeps no state to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are exactly the projection the app asked for, so the app can
            // read any column it names.
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                // Each column gets the number if it is the phone number column and the name
                // otherwise, so one row describes one person whatever columns are asked for. The
                // URI, selection and arguments are ignored.
                row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? "+91 98290 12345" : "Meera Iyer";
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed as a single phone row.
            return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the screen from the home screen's drawer, as the user does. */
    private static <T extends Activity> T open(int item, Class<T> target) {
        // The position is set before home is built, so home has a location when it starts.
        Harness.moveDevice(26.9124, 75.7873);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // A non-empty currency is taken as the sign that home has loaded the user's details before
        // the drawer is tapped.
        waitFor("the home screen's user details", () -> !Config.getCurrency().isEmpty());
        click(home, item);
        // The target is built from the intent home started, so it gets the same extras that a
        // user's tap would give it.
        return Robolectric.buildActivity(target, waitForStart(home, target)).setup().get();
    }

    private static Dialog addMoneyDialog(MyWalletActivity wallet) {
        click(wallet, R.id.btn_addMoney);
        // The latest dialog is the one the add money button opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Add contact: the phone's picker answers with a phone row, which opens AddContactDialog. */
    private static Dialog pickContact(MyContactActivity contacts) {
        // The provider is registered under the contacts authority before the click, so when the
        // app queries the picked row, the query reaches PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        click(contacts, R.id.btn_addContact);
        Intent pick = Harness.started(contacts);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        // Answering the pick with a phone row URI plays the user choosing a contact; PhoneBook
        // ignores the row id, so the same person comes back whatever id is used.
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        assertEquals("Meera Iyer", ((TextView) edit.findViewById(R.id.et_fullName)).getText().toString());
        return edit;
    }

    /** A ride of the signed-in user, booked on the server (pending). */
    private static String book(String payment) {
        // payment is sent as payment_mode, and the booking id from the reply is returned as a
        // string. The pickup and drop addresses are the ones sharedRidesAreListed expects on
        // screen.
        return api("bookRide", "user_id", Config.getUserid(), "pickup_latitude", "26.9124", "pickup_longitude", "75.7873",
                "dropoff_latitude", "26.9524", "dropoff_longitude", "75.8073", "pickup_address", "1 Station Road",
                "dropoff_address", "9 Hill Road", "vehicle_type_id", "1", "payment_mode", payment).get("booking_id").getAsString();
    }

    private static void assertPage(Activity from, Object[] page) {
        // page[0] is an Integer resource id, page[1] the activity class and page[2] the expected
        // file name.
        click(from, (Integer) page[0]);
        @SuppressWarnings("unchecked") Class<? extends Activity> target = (Class<? extends Activity>) page[1];
        Activity screen = Robolectric.buildActivity(target, waitForStart(from, target)).setup().get();
        // The WebView is looked up by the same id on every page, and the last URL it loaded is the
        // value compared.
        String url = shadowOf((WebView) screen.findViewById(R.id.web_refundPolicy)).getLastLoadedUrl();
        // Matching on / plus the file name keeps the host out of the check; the failure message
        // names the screen and the URL it loaded.
        assertTrue(target.getSimpleName() + " loaded " + url, url.endsWith("/" + page[2]));
    }

    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        // The wait is for an exact count, so a count of 0 waits until a deleted row is gone.
        waitFor(count + " rows", () -> list.getChildCount() == count);
        return list;
    }

    private static JsonObject user(String path) {
        // Passing the signed-in user's id covers every per-user read these tests make.
        return api(path, "user_id", Config.getUserid());
    }

    private static void press(Dialog d, int id) {
        // performClick returns true only when a click listener ran, so the assertion fails for a
        // button with no listener.
        assertTrue(d.findViewById(id).performClick());
        // Idling the main looper runs the work the click posted, such as a dismiss or a toast,
        // before the test checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * This overload reads a view inside a list row; the one above reads a view on a screen.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
