/*
 * Tests the way into the app and out of home's drawer: a registered user signs in through the
 * launcher's mobile and password steps and reaches home with the user's name in the drawer, and
 * each drawer item starts its own screen, which then builds and shows. Users are created on the
 * server through Harness, and the phone is placed at a fixed coordinate before home is built.
 */
package com.melletix;

import android.app.Activity;
import android.content.Intent;

import com.melletix.activities.AboutActivity;
import com.melletix.activities.FAQActivity;
import com.melletix.activities.FreeRideActivity;
import com.melletix.activities.LiveLocationActivity;
import com.melletix.activities.MobileNoActivity;
import com.melletix.activities.MyContactActivity;
import com.melletix.activities.MyWalletActivity;
import com.melletix.activities.NewHomeActivity;
import com.melletix.activities.ProfileActivity;
import com.melletix.activities.RideActivity;
import com.melletix.activities.ScheduleRideActivity;
import com.melletix.activities.SupportActivity;
import com.melletix.activities.TermsAndCondition;
import com.melletix.activities.WhoWeAreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melletix.Harness.click;
import static com.melletix.Harness.type;
import static com.melletix.Harness.waitFor;
import static com.melletix.Harness.waitForStart;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void signInFromTheLauncherReachesHome() {
        // registeredUser does not sign in, so the launcher's own login is what brings the user to
        // home.
        String mobile = Harness.registeredUser("Asha Verma");
        Harness.moveDevice(26.9124, 75.7873);
        MobileNoActivity launcher = Robolectric.buildActivity(MobileNoActivity.class).setup().get();
        type(launcher, R.id.et_mobileNo, mobile);
        click(launcher, R.id.btn_next);
        // The password step appears only after the server has answered the mobile number check, so
        // the test waits for it.
        waitFor("password step", () -> launcher.findViewById(R.id.lin_password).isShown());
        type(launcher, R.id.et_password, Harness.PASSWORD);
        click(launcher, R.id.btn_login);
        Intent home = waitForStart(launcher, NewHomeActivity.class);
        // Home is built from the launcher's intent so it starts as it would after the login.
        NewHomeActivity screen = Robolectric.buildActivity(NewHomeActivity.class, home).setup().get();
        waitFor("the user's name in the drawer",
                () -> "Asha Verma".contentEquals(((android.widget.TextView) screen.findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        Harness.signedInUser("Ravi Menon");
        Harness.moveDevice(26.9124, 75.7873);
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Pairs each drawer view id with the activity class its click must start.
        Object[][] items = {{R.id.tv_drawerMyRides, RideActivity.class}, {R.id.tv_drawerLiveLocation, LiveLocationActivity.class},
                {R.id.tv_drawerWallet, MyWalletActivity.class}, {R.id.tv_drawerSupport, SupportActivity.class},
                {R.id.tv_drawerScheduleRide, ScheduleRideActivity.class}, {R.id.tv_drawerMyContacts, MyContactActivity.class},
                {R.id.tv_drawerRefer, FreeRideActivity.class}, {R.id.tv_drawerTermsCondition, TermsAndCondition.class},
                {R.id.tv_drawerFAQ, FAQActivity.class}, {R.id.tv_drawerAbout, AboutActivity.class},
                {R.id.lin_drawerProfile, ProfileActivity.class}, {R.id.tv_whoWeAre, WhoWeAreActivity.class}};
        for (Object[] item : items) {
            // started() returns each started activity only once, so each item's check sees only
            // the screen that its own click started.
            click(home, (Integer) item[0]);
            @SuppressWarnings("unchecked") Class<? extends Activity> target = (Class<? extends Activity>) item[1];
            // The screen is built from home's intent so it starts with whatever extras home
            // supplied.
            Activity screen = Robolectric.buildActivity(target, waitForStart(home, target)).setup().get();
            assertTrue(target.getSimpleName(), screen.getWindow().getDecorView().isShown());
        }
    }
}
