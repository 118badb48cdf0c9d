/*
 * Tests for Rest. Each test calls a Rest method, and the answer comes back through the single
 * Callback given to Rest's constructor, which stores either the body or the failure in the reply
 * field. reply(type) waits until that field is set, checks that it is the expected model class,
 * and clears it so the next answer cannot be mixed with the last. Calls must therefore be made one
 * at a time, each followed by reply before the next. One call goes through RestAdapter directly
 * and runs synchronously through execute.
 */
package com.melletix;

import com.melletix.exteas.RideStatus;
import com.melletix.model.CancleRideModel;
import com.melletix.modelClass.BookigRequestModel;
import com.melletix.modelClass.LoginRegister;
import com.melletix.modelClass.MobileVerifyModel;
import com.melletix.modelClass.UserRegisterModel;
import com.melletix.modelClass.UserStatusModel;
import com.melletix.models.RegisterModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.rest.RestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.melletix.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The REST layer against the server stand-in: Rest sends, the Callback it was given receives the model. */
@RunWith(RobolectricTestRunner.class)
public class RestTest {
    /**
     * This field is written by the callback and read and cleared by reply; null means no answer
     * has arrived yet.
     */
    private Object reply;
    private final Rest rest = new Rest(RuntimeEnvironment.getApplication(), new Callback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
            // An error status from the server still lands here as a parsed body, as
            // aWrongPasswordComesBackAsTheServersMessage shows.
            reply = response.body();
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
            // A network failure stores the Throwable, and reply's type check then reports it in
            // its failure text.
            reply = t;
        }
    });

    private <T> T reply(Class<T> type) {
        waitFor(type.getSimpleName(), () -> reply != null);
        assertTrue("got " + reply, type.isInstance(reply));
        T model = type.cast(reply);
        // Clearing the field before returning makes the next reply wait for a new answer.
        reply = null;
        return model;
    }

    @Test
    public void registerANewNumber() throws Exception {
        String mobile = Harness.newMobile();
        rest.validateMobileNumber(mobile);
        MobileVerifyModel check = reply(MobileVerifyModel.class);
        // An unregistered number answers 201 with an OTP of at least four digits; after
        // registration, the same check answers 200.
        assertEquals(201, check.getStatus());
        assertTrue(check.getOtp() >= 1000);
        rest.registerUser("Meera Das", "meera@mail.example", mobile, "pass1234", "android", Config.getDeviceId(),
                Config.getDeviceToke(), "Jaipur", "", "Rajasthan", "", "India");
        UserRegisterModel registered = reply(UserRegisterModel.class);
        assertEquals(200, registered.getStatus());
        assertEquals(mobile, registered.getData().getmobile_number());
        rest.validateMobileNumber(mobile);
        assertEquals(200, reply(MobileVerifyModel.class).getStatus());
        // the form-encoded registration call
        Response<RegisterModel> form = RestAdapter.getAdapter().registerUser("user", "Ravi Das", "ravi@mail.example",
                Harness.newMobile(), "pass1234", Config.getDeviceId(), Config.getDeviceToke(), "android", "register", "").execute();
        // execute runs the call on this thread, so neither the callback nor reply is involved.
        assertEquals(200, form.body().getStatus());
    }

    @Test
    public void signIn() {
        String mobile = Harness.registeredUser("Kabir Rao");
        rest.loginUser(mobile, Harness.PASSWORD, "android", Config.getDeviceId(), Config.getDeviceToke(), "user");
        LoginRegister login = reply(LoginRegister.class);
        assertEquals(200, login.getStatus());
        assertEquals("Kabir Rao", login.getData().getName());
    }

    @Test
    public void aNameChangeSendsThePictureOnTheServerNoMore() {
        Harness.signedInUser("Sara Ali");
        // The stored profile URL must already be a web address; the update sends that URL back
        // unchanged together with the new name.
        assertTrue(Config.getProfileUrl().startsWith("http"));
        rest.updateProfile(Config.getUserid(), "Sara Ali Khan", Config.getProfileUrl());
        LoginRegister profile = reply(LoginRegister.class);
        assertEquals(200, profile.getStatus());
        assertEquals("Sara Ali Khan", profile.getData().getName());
    }

    @Test
    public void aWrongPasswordComesBackAsTheServersMessage() {
        String mobile = Harness.registeredUser("Nina Paul");
        rest.loginUser(mobile, "not-the-password", "android", Config.getDeviceId(), Config.getDeviceToke(), "user");
        LoginRegister login = reply(LoginRegister.class);
        assertEquals(400, login.getStatus());
        assertEquals("Invalid mobile number or password", login.getMessage());
    }

    @Test
    public void bookARideAndCancelIt() {
        Harness.signedInUser("Omar Shah");
        rest.sendBookingRequest(Config.getUserid(), "26.9124", "75.7873", "26.9260", "75.8235", "1",
                "Station Road, Jaipur", "Hawa Mahal, Jaipur", "}_ibDabtmM", "Omar Shah", Config.getContactNo(),
                "Jaipur", "cash", "", "Rajasthan", "India");
        BookigRequestModel booking = reply(BookigRequestModel.class);
        assertEquals(146, booking.getStatus());
        // The booking id is a number in the model and is turned into text for cancleRide.
        rest.cancleRide(booking.getBooking_id() + "");
        assertEquals(135, reply(CancleRideModel.class).getStatus());
        rest.getUserCurrentStatus(Config.getUserid());
        UserStatusModel status = reply(UserStatusModel.class);
        // The booking status is turned into text so it can be compared with the RideStatus
        // constant.
        assertEquals(RideStatus.RIDE_CANCEL, "" + status.getLast_booking().getBooking_status());
    }
}
