package com.melletix;

import android.widget.EditText;

import com.melletix.activities.MobileNoActivity;
import com.melletix.activities.NewHomeActivity;
import com.melletix.pref.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.melletix.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void signInFromTheLauncherReachesHome() {
        String mobile = Harness.registeredUser("Asha Verma");
        MobileNoActivity launcher = Robolectric.buildActivity(MobileNoActivity.class).setup().get();
        ((EditText) launcher.findViewById(R.id.et_mobileNo)).setText(mobile);
        launcher.findViewById(R.id.btn_next).performClick();
        waitFor("password step", () -> launcher.findViewById(R.id.lin_password).isShown());
        ((EditText) launcher.findViewById(R.id.et_password)).setText(Harness.PASSWORD);
        launcher.findViewById(R.id.btn_login).performClick();
        waitFor("home", () -> shadowOf(launcher).getNextStartedActivity() != null);
        assertEquals("Asha Verma", Config.getUserName());
    }
}
