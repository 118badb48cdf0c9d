package com.melletix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melletix.modelClass.LoginRegister;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.rest.RestAdapter;
import com.melletix.rest.RestService;
import com.melletix.utils.PushMessagingService;
import com.melletix.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stub.AppServer;
import stub.PusherServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in servers, the driver's side, the push host and waiting for replies. */
public final class Harness {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final AtomicInteger NUMBERS = new AtomicInteger((int) (System.nanoTime() % 100000));
    public static final String PASSWORD = "secret12";

    private Harness() {
    }

    /** Starts the REST and Pusher stand-ins once and points the app's settings at them. */
    static synchronized void startServers() {
        if (System.getProperty("melletix.baseUrl") != null) return;
        PusherServer pusher = new PusherServer(0).start();
        AppServer app = new AppServer(0).setPusher(pusher).start();
        System.setProperty("melletix.baseUrl", app.baseUrl());
        System.setProperty("melletix.pusherKey", PusherServer.KEY);
        System.setProperty("melletix.pusherAuthUrl", app.pusherAuthUrl());
        System.setProperty("melletix.pusherHost", "127.0.0.1");
        System.setProperty("melletix.pusherPort", String.valueOf(pusher.port()));
        System.setProperty("melletix.directionsUrl", app.directionsUrl());
    }

    /** Runs the steps with the app's server out of reach: its calls fail as on a lost connection. */
    public static void serverDown(Runnable steps) {
        ReflectionHelpers.setStaticField(RestAdapter.class, "service", new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(RestService.class));
        try {
            steps.run();
        } finally {
            ReflectionHelpers.setStaticField(RestAdapter.class, "service", null);
        }
    }

    /** POSTs a form to the stand-in server (the driver's app, a second user) and returns the reply. */
    public static JsonObject api(String path, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        return call(new Request.Builder().url(System.getProperty("melletix.baseUrl") + path).post(form.build()).build())
                .getAsJsonObject();
    }

    private static JsonElement call(Request request) {
        try (okhttp3.Response r = HTTP.newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), JsonElement.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String newMobile() {
        return String.valueOf(9000000000L + NUMBERS.incrementAndGet());
    }

    /** Registers a new user on the server and returns the number. */
    public static String registeredUser(String name) {
        String mobile = newMobile();
        api("isMobileNumberExist", "mobile_number", mobile, "user_type", "user");
        api("userRegister", "mobile_number", mobile, "name", name, "email", name.toLowerCase().replace(' ', '.') + "@mail.example",
                "password", PASSWORD, "city", "Jaipur", "state", "Rajasthan", "country", "India");
        return mobile;
    }

    /** A registered user signed in as the launcher does it: loginUser, then Utils.saveUserData. */
    public static String signedInUser(String name) {
        String mobile = registeredUser(name);
        final Object[] reply = new Object[1];
        new Rest(RuntimeEnvironment.getApplication(), new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                reply[0] = response.body();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                reply[0] = t;
            }
        }).loginUser(mobile, PASSWORD, "android", Config.getDeviceId(), Config.getDeviceToke(), "user");
        waitFor("sign in", () -> reply[0] != null);
        Utils.saveUserData((LoginRegister) reply[0], PASSWORD);
        return mobile;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The phone reports a position through its location providers. */
    public static void moveDevice(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // the phone drops a fix that comes sooner than the updates' fastest interval after the last one
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the drivers' apps: drivers 501 to 506 report themselves 0.3 km apart north-east of a point; their positions. */
    public static List<LatLng> driversNear(double latitude, double longitude) {
        List<LatLng> reported = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            reported.add(new LatLng(latitude + 0.002 * i, longitude + 0.002 * i));
            api("driver/location", "driver_id", "" + (500 + i), "latitude", "" + reported.get(i - 1).latitude,
                    "longitude", "" + reported.get(i - 1).longitude);
        }
        return reported;
    }

    /** Plays the push host: hands the messages queued for the signed-in user to the app's receiver. */
    public static int deliverPushes() {
        JsonElement queue = call(new Request.Builder()
                .url(System.getProperty("melletix.baseUrl") + "pushQueue?user_id=" + Config.getUserid()).build());
        List<Map<String, String>> messages = new Gson().fromJson(queue, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        for (Map<String, String> m : messages) service.onMessageReceived(new RemoteMessage(m));
        shadowOf(Looper.getMainLooper()).idle();
        return messages.size();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (!v.performClick()) throw new AssertionError(a.getResources().getResourceEntryName(id) + " has no click listener");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, or null. */
    public static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent waitForStart(Activity a, Class<? extends Activity> target) {
        final Intent[] next = new Intent[1];
        waitFor(target.getSimpleName(), () -> (next[0] = started(a)) != null);
        org.junit.Assert.assertEquals(target.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbar(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
