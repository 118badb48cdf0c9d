/*
 * Robolectric tests that drive the account screens as a user would, and then check both the UI and
 * the server's records, which they read back through Harness.api. The tests share static state in
 * Config and in ShadowDialog's list of shown dialogs, so some tests reset the dialogs or restore
 * server settings before they finish. When one screen starts another, waitForStart returns the
 * Intent it used, and the test builds the next activity from that Intent so the extras carry over.
 * Delays on the network are bridged by waitFor with a condition to poll.
 */
package com.melletix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melletix.activities.ForgotOTPActivity;
import com.melletix.activities.MobileNoActivity;
import com.melletix.activities.NewHomeActivity;
import com.melletix.activities.ProfileActivity;
import com.melletix.activities.SearchLocationActivity;
import com.melletix.activities.SettingsActivity;
import com.melletix.dialogs.ForceUpdate;
import com.melletix.dialogs.PaymentMethodDialog;
import com.melletix.modelClass.MobileVerifyModel;
import com.melletix.pref.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import static com.melletix.Harness.PASSWORD;
import static com.melletix.Harness.api;
import static com.melletix.Harness.click;
import static com.melletix.Harness.started;
import static com.melletix.Harness.toast;
import static com.melletix.Harness.type;
import static com.melletix.Harness.waitFor;
import static com.melletix.Harness.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The launcher shows the number entry and starts nothing while signed out; once a user is
     * signed in, a new launcher goes on to the home screen.
     */
    @Test
    public void theLauncherAsksForTheNumberUntilSignedIn() {
        MobileNoActivity signedOut = Robolectric.buildActivity(MobileNoActivity.class).setup().get();
        assertTrue(signedOut.findViewById(R.id.lin_mobileNo).isShown());
        assertNull(started(signedOut));
        Harness.signedInUser("Kiran Rao");
        waitForStart(Robolectric.buildActivity(MobileNoActivity.class).setup().get(), NewHomeActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewNumberRegistersAfterItsOtpWithThePlaceListsAndPhoto() throws Exception {
        MobileNoActivity launcher = Robolectric.buildActivity(MobileNoActivity.class).setup().get();
        String mobile = Harness.newMobile();
        type(launcher, R.id.et_mobileNo, mobile);
        click(launcher, R.id.btn_next);
        waitFor("OTP step", () -> launcher.findViewById(R.id.lin_otp).isShown());
        // A code the test expects to differ from the one that was sent, so the screen must refuse
        // it with the wrong-OTP toast.
        type(launcher, R.id.et_otp, "12345");
        click(launcher, R.id.btn_verifyOtp);
        assertEquals(launcher.getString(R.string.account_wrongOtp), toast());
        // The sent OTP stands in for the user's SMS.
        type(launcher, R.id.et_otp, String.valueOf(sentOtp(launcher)));
        click(launcher, R.id.btn_verifyOtp);
        Spinner state = launcher.findViewById(R.id.spin_state), city = launcher.findViewById(R.id.spin_city);
        // The city spinner fills only after the state list has loaded; the first state's selected
        // city is Mumbai, and choosing the second state must reload the cities to Bengaluru.
        waitFor("the first state's cities", () -> state.getCount() > 1 && "Mumbai".equals(city.getSelectedItem()));
        state.setSelection(1);
        waitFor("its cities", () -> city.getCount() > 0 && "Bengaluru".equals(city.getSelectedItem()));
        type(launcher, R.id.et_name, "Nisha Gupta");
        type(launcher, R.id.et_email, "nisha@mail.example");
        type(launcher, R.id.et_registerPassword, PASSWORD);
        pickPhoto(launcher, () -> launcher);
        // Registering before compression has set profileImagePath would send no photo, and the
        // server would keep the default avatar.
        waitFor("the compressed photo", () -> !"".equals(ReflectionHelpers.getField(launcher, "profileImagePath")));
        click(launcher, R.id.btn_register);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, waitForStart(launcher, NewHomeActivity.class)).setup().get();
        waitFor("the name in the drawer", () -> "Nisha Gupta".contentEquals(((TextView) home.findViewById(R.id.tv_name)).getText()));
        assertEquals("Bengaluru", Config.getCity());
        assertEquals(mobile, Config.getContactNo());
        // The default picture's path ends with avatar.png, so any other ending shows that the
        // upload was stored.
        assertFalse(userDetail().get("profile_picture").getAsString().endsWith("avatar.png"));
    }

    @Test
    public void aForgottenPasswordIsReplacedThroughTheOtpScreen() {
        String mobile = Harness.registeredUser("Tara Singh");
        MobileNoActivity launcher = Robolectric.buildActivity(MobileNoActivity.class).setup().get();
        type(launcher, R.id.et_mobileNo, mobile);
        click(launcher, R.id.btn_next);
        waitFor("password step", () -> launcher.findViewById(R.id.lin_password).isShown());
        click(launcher, R.id.tv_forgotPassword);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With the field still empty, tapping ok only toasts the prompt and opens nothing.
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals(launcher.getString(R.string.pleaseEnterMobileNo), toast());
        ((TextView) sheet.findViewById(R.id.et_email)).setText(mobile);
        sheet.findViewById(R.id.btn_ok).performClick();
        // The OTP screen gets the server's MobileVerifyModel under "mobileData", and the test
        // reads the code from it.
        Intent otpScreen = waitForStart(launcher, ForgotOTPActivity.class);
        ForgotOTPActivity reset = Robolectric.buildActivity(ForgotOTPActivity.class, otpScreen).setup().get();
        type(reset, R.id.et_otp, String.valueOf(((MobileVerifyModel) otpScreen.getSerializableExtra("mobileData")).getOtp()));
        type(reset, R.id.et_newPassword, "fresh123");
        type(reset, R.id.et_confirmPassword, "fresh123");
        click(reset, R.id.btn_submit);
        MobileNoActivity again = Robolectric.buildActivity(MobileNoActivity.class, waitForStart(reset, MobileNoActivity.class)).setup().get();
        type(again, R.id.et_mobileNo, mobile);
        click(again, R.id.btn_next);
        waitFor("password step", () -> again.findViewById(R.id.lin_password).isShown());
        type(again, R.id.et_password, PASSWORD);
        click(again, R.id.btn_login);
        // The refusal text comes from the server, so the test waits for it instead of reading it
        // straight away.
        waitFor("the server's refusal", () -> "Invalid mobile number or password".equals(toast()));
        type(again, R.id.et_password, "fresh123");
        click(again, R.id.btn_login);
        waitForStart(again, NewHomeActivity.class);
    }

    @Test
    public void signingOutFromTheDrawerClearsTheTaskBackToTheNumberEntry() {
        Harness.signedInUser("Sana Iqbal");
        NewHomeActivity home = home();
        click(home, R.id.tv_drawerLogout);
        Intent launcher = waitForStart(home, MobileNoActivity.class);
        // The flags must be exactly these two, so the task is cleared and the number entry is all
        // that is left to go back to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());
        MobileNoActivity later = Robolectric.buildActivity(MobileNoActivity.class, launcher).setup().get();
        assertTrue(later.findViewById(R.id.lin_mobileNo).isShown());
    }

    @Test
    public void theProfileNameChangeIsSavedAndShown() {
        Harness.signedInUser("Amit Shah");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        click(profile, R.id.img_editName);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.et_fullName)).setText("Amit Kumar Shah");
        sheet.findViewById(R.id.btn_ok).performClick();
        waitFor("the new name", () -> "Amit Kumar Shah".contentEquals(((TextView) profile.findViewById(R.id.tv_name)).getText()));
        // The new name must reach both the screen and the server's record.
        assertEquals("Amit Kumar Shah", userDetail().get("name").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsCompressedAndKeptByTheServer() throws Exception {
        Harness.signedInUser("Leela Das");
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        // The supplier is called only when the result is delivered, so the result goes to the
        // recreated instance, which must still upload the photo.
        pickPhoto(screen.get(), () -> screen.recreate().get()); // the system recreates the screen while the picker is open
        waitFor("the new picture in Config", () -> !Config.getProfileUrl().endsWith("avatar.png"));
        // The URL in Config must be the very one the server stores.
        assertEquals(Config.getProfileUrl(), userDetail().get("profile_picture").getAsString());
    }

    @Test
    public void aPasswordChangeChecksEachRuleThenSignsOut() {
        // The wrong entries are tried in turn in the same sheet, then a valid change must sign the
        // user out and leave the server with the new password.
        String mobile = Harness.signedInUser("Rohan Pillai");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        click(profile, R.id.img_editpassword);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each row is old, new, confirm and the expected message, and each breaks one rule: an
        // empty old password, five characters ("abc12") against the minimum of 6, a space, and a
        // confirmation that doesn't match.
        Object[][] refused = {{"", "newpass1", "newpass1", R.string.pleaseEnterpasswordOld},
                {PASSWORD, "abc12", "abc12", R.string.pleaseEnterpasswordMinimumCharacter},
                {PASSWORD, "new pass1", "new pass1", R.string.spaceNotAllowInPasswordnew},
                {PASSWORD, "newpass1", "newpass2", R.string.account_passwordNotMatch}};
        for (Object[] c : refused) {
            fillPasswords(sheet, (String) c[0], (String) c[1], (String) c[2]);
            assertEquals(profile.getString((Integer) c[3]), toast());
            // A refused entry keeps the sheet open for the next try.
            assertTrue(sheet.isShowing());
        }
        fillPasswords(sheet, PASSWORD, "newpass1", "newpass1");
        Intent launcher = waitForStart(profile, MobileNoActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());
        // Signing out after the change also clears the registered flag in Config.
        assertFalse(Config.getIsRegister());
        // Logging in with the new password straight through the API proves that the server took
        // the change.
        assertEquals(200, api("login", "mobile_number", mobile, "password", "newpass1").get("status").getAsInt());
    }

    @Test
    public void homeAndWorkPlacesAreAddedListedAndOneDeleted() {
        Harness.signedInUser("Vikram Joshi");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        addPlace(profile, R.id.lin_addHome, "Hawa Mahal");
        waitFor("home listed", () -> profile.findViewById(R.id.tv_profileHomeAddress).isShown());
        addPlace(profile, R.id.lin_addWork, "City Palace");
        waitFor("work listed", () -> profile.findViewById(R.id.tv_workAddressProfile).isShown());
        assertEquals("Hawa Mahal, Jaipur", ((TextView) profile.findViewById(R.id.tv_profileHomeAddress)).getText().toString());
        assertEquals("City Palace, Jaipur", ((TextView) profile.findViewById(R.id.tv_workAddressProfile)).getText().toString());
        click(profile, R.id.img_deletHomeAddress);
        waitFor("home deleted", () -> !profile.findViewById(R.id.tv_profileHomeAddress).isShown());
        assertTrue(profile.findViewById(R.id.tv_workAddressProfile).isShown());
        // After the delete, the server lists only the work place.
        assertEquals(1, api("getFavLocation", "user_id", Config.getUserid()).getAsJsonArray("data").size());
        // a place saved with an address without a comma is shown whole
        api("addFavLocation", "user_id", Config.getUserid(), "label", "work", "latitude", "26.9855", "longitude", "75.8513", "address", "Amer");
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor("Amer listed", () -> "Amer".contentEquals(((TextView) again.findViewById(R.id.tv_workAddressProfile)).getText()));
    }

    @Test
    public void thePaymentPromptOpensSettingsUntilNeverAskAgain() {
        Harness.signedInUser("Meera Nair");
        NewHomeActivity home = home();
        shown(PaymentMethodDialog.class).findViewById(R.id.btn_ok).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, waitForStart(home, SettingsActivity.class)).setup().get();
        ((RadioButton) settings.findViewById(R.id.radio_wallet)).setChecked(true);
        click(settings, R.id.btn_save);
        // The choice is saved to Config and to the server's user record.
        waitFor("the choice in Config", () -> "wallet".equals(Config.getPaymentType()));
        assertEquals("wallet", userDetail().get("payment_method").getAsString());
        // Clears the list of shown dialogs, so shown() finds only the prompt of the next home
        // screen.
        ShadowDialog.reset();
        home();
        shown(PaymentMethodDialog.class).findViewById(R.id.btn_cancle).performClick();
        assertTrue(Config.getIsNeverShow());
        ShadowDialog.reset();
        home();
        assertNull(shown(PaymentMethodDialog.class));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateMessage() {
        Harness.signedInUser("Dev Patel");
        // Raises the server's user version to 2 and turns the update flag on, so the home screen
        // shows the server's message.
        api("admin/appInfo", "android_version_user", "2", "android_update_user", "1", "app_update_msg", "Version 2 is out");
        try {
            home();
            waitFor("the update prompt", () -> shown(ForceUpdate.class) != null);
            assertEquals("Version 2 is out", ((TextView) shown(ForceUpdate.class).findViewById(R.id.tv_logoutMessage)).getText().toString());
        } finally {
            // The server is shared by all the tests, so the version and flag are set back even
            // when an assertion fails.
            api("admin/appInfo", "android_version_user", "1", "android_update_user", "0");
        }
    }

    /**
     * Sets fixed device coordinates before each home screen is built.
     */
    private static NewHomeActivity home() {
        Harness.moveDevice(26.9124, 75.7873);
        return Robolectric.buildActivity(NewHomeActivity.class).setup().get();
    }

    private static JsonObject userDetail() {
        // The server's record for the user id in Config, taken from the "user_status" object of
        // getUserDetail.
        return api("getUserDetail", "user_id", Config.getUserid()).getAsJsonObject("user_status");
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // The list holds every dialog shown since the last reset, including closed ones, so only
        // one still showing counts; null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /** The OTP the server sent with its reply (the user's SMS). */
    private static int sentOtp(MobileNoActivity launcher) throws Exception {
        // The field is private, so it is read by reflection.
        Field f = MobileNoActivity.class.getDeclaredField("mobileVerifyModel");
        f.setAccessible(true);
        return ((MobileVerifyModel) f.get(launcher)).getOtp();
    }

    /** Taps the photo, refuses the camera, and picks a small image from the phone for the screen that receiver gives then. */
    private static void pickPhoto(Activity a, Supplier<Activity> receiver) throws Exception {
        click(a, R.id.profile_image);
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // With the camera refused, the screen starts the gallery picker for a result, and the test
        // answers that request.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity(); // the same start, off the list that waitForStart reads
        shadow.getNextStartedActivity(); // and the camera permission'shadow request before it
        // A 40 by 30 image written to the cache directory serves as the picked file.
        File photo = new File(a.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Answers with the picker's own intent so the request code matches, and passes the file's
        // Uri as the picked data.
        shadowOf(receiver.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static void fillPasswords(Dialog sheet, String old, String fresh, String confirm) {
        ((TextView) sheet.findViewById(R.id.et_oldPassword)).setText(old);
        ((TextView) sheet.findViewById(R.id.et_newPassword)).setText(fresh);
        ((TextView) sheet.findViewById(R.id.et_confirmPassword)).setText(confirm);
        // Each call submits once, so each refused case gets a toast of its own.
        sheet.findViewById(R.id.btn_ok).performClick();
    }

    /** Opens the place search from the row, types the place and taps the first suggestion. */
    private static void addPlace(ProfileActivity profile, int row, String place) {
        click(profile, row);
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, request.intent).setup().get();
        // The search screen shows the pickup header even when it is picking a home or work place.
        assertEquals(profile.getString(R.string.enterPickupLocation), ((TextView) search.findViewById(R.id.tv_hader)).getText().toString());
        type(search, R.id.search_et, place);
        RecyclerView list = search.findViewById(R.id.list_search);
        waitFor("a suggestion", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The search screen finishes after a suggestion is chosen, and only then are its result
        // code and intent set.
        waitFor("the place chosen", search::isFinishing);
        // Passes the search screen's result to the profile, as the system would when the search
        // screen closes.
        shadowOf(profile).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }
}
