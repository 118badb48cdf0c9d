/*
 * Sends the app's requests to its server and shows the connectivity and progress dialogs that go
 * with them. Each request method packs its arguments, mostly as multipart text parts in a map
 * keyed by field name, passes them with any file parts to the adapter from
 * RestAdapter.getAdapter(), and enqueues the call with the one Callback given to the constructor.
 * Responses from every request made through an instance arrive at that same callback. Most methods
 * show an "Internet Not avalible" alert when offline, some return silently and three skip the
 * check. A non-cancelable progress dialog built at construction is opened by ShowDialogue and
 * closed by dismissProgressdialog or by the alert's OK button.
 */
package com.melletix.rest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melletix.pref.Config;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * One instance serves the requests of one caller. The context it holds drives the connectivity
 * check and both dialogs. The callback it holds receives the result of every call it enqueues, so
 * a caller that sends two different requests through one instance must tell the responses apart
 * inside that callback.
 */
public class Rest {

    RestService service;
    /**
     * Public so callers can reach it directly. It is created once in init and reused by
     * ShowDialogue, dismissProgressdialog and the OK button of the offline alert, so every request
     * through this instance shares the same dialog.
     */
    public ProgressDialog dialog;
    /**
     * Initial text of the progress dialog. ShowDialogue overwrites the dialog's message, so after
     * its first call this text no longer appears for the rest of the instance's life.
     */
    private String pDialogMessage = "Loading...";
    /**
     * Used for the connectivity lookup and as the owner of both dialogs. It therefore needs to be
     * a context that can show windows, such as an Activity.
     */
    public Context ctx;

    /**
     * Raw retrofit2 Callback shared by every enqueue in this class. On Android, Retrofit delivers
     * onResponse and onFailure on the main thread, so the callback can dismiss the dialog
     * directly.
     */
    Callback callback;

    /**
     * Both fields are assigned before init runs, because init builds the progress dialog from ctx.
     */
    public Rest(Context ctx, Callback callback) {
        this.callback = callback;
        this.ctx = ctx;
        init();
    }


    private void init() {


        // Built here but not shown; it appears only when ShowDialogue is called.
        dialog = new ProgressDialog(ctx);
        dialog.setMessage(pDialogMessage);
        // Not cancelable, so back presses and outside touches leave it on screen. It closes only
        // through dismissProgressdialog, which the offline alert's OK button also calls.
        dialog.setCancelable(false);
        service = RestAdapter.getAdapter();


    }

    /**
     * Static, so code with no instance can use it. Every message is written at error level under
     * the one tag shown, whatever its real severity.
     */
    public static void printLog(String mess) {
        Log.e("hommzi", mess);

    }

    /**
     * Every text field in the maps below goes through this method, so changing the media type here
     * changes every text part the class sends. Non-text values are turned into strings by the
     * callers first, as with doubles and ints.
     */
    @NonNull
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }
    /**
     * It is declared after its first use, which works because a static constant is set up before
     * any instance method can run. The file parts below build the same media type from the literal
     * instead of from this field.
     */
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";


    /**
     * Returns the lower-cased extension of the file name, or null if it has none.
     */
    public static String getExtension(String filename) {
        // Stays null unless a usable extension is found.
        String extension = null;
        // Only the last path segment is inspected, so a period in a directory name does not count.
        // For "/my.dir/photo" the name is "photo", there is no period, and the result is null.
        File selectedFile = new File(filename);
        String fileName = selectedFile.getName();
        int lastPeriodPos = fileName.lastIndexOf(".");
        // The period must be neither the first nor the last character. "photo.JPG" has it at
        // position 5 and yields "jpg". ".nomedia" has it at 0 and "file." has it at the end, and
        // both give null.
        if (lastPeriodPos > 0 && lastPeriodPos < fileName.length() - 1) {
            // toLowerCase() with no Locale follows the device's default locale. Everything after
            // the last period is kept, so "a.tar.gz" gives "gz".
            extension = fileName.substring(lastPeriodPos + 1).toLowerCase();
        } else {
            return extension;
        }
        return extension;
    }

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected. With no active network the first test fails and the result is false. The active
     * network info is fetched anew for each of the three tests.
     */
    public boolean isInterentAvaliable() {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }




    /**
     * Shows a plain alert with one OK button and returns at once. The request that called it has
     * already been skipped, and nothing here retries it.
     */
    public void AlertForInternet() {

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);

        alert.setMessage("Internet Not avalible");

        // Inside onClick the parameter named dialog is the alert itself. dismissProgressdialog
        // still reads the field, so pressing OK closes any progress dialog a caller opened with
        // ShowDialogue before the request.
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                dismissProgressdialog();
            }
        });
        alert.show();
    }




    /**
     * Can be called when nothing is showing, because the null and isShowing checks make it do
     * nothing then. Any exception from dismiss is logged through printLog instead of being thrown
     * to the caller.
     */
    public void dismissProgressdialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            printLog("" + e);
        }
    }

    /**
     * Sends plain string arguments rather than multipart parts. The adapter receives them in the
     * order mobile number, password, device id, device token, device type, user type. That differs
     * from this method's own parameter order, so callers match values to the parameter names here.
     */
    public void loginUser(String mobileNumber, String password, String deviceType, String deviceId,
                          String deviceToken, String userType) {
        if (isInterentAvaliable()) {
            RestAdapter.getAdapter().loginUser(mobileNumber, password, deviceId, deviceToken, deviceType, userType).enqueue(callback);

        } else {

            AlertForInternet();

        }

    }

    /**
     * Builds eleven text parts and an optional profile_picture file part, and sends them in one
     * multipart request.
     */
    public void registerUser(String name, String email, String mobileNumber, String password,
                             String deviceType, String deviceId, String deviceToken, String city, String profilePicturePath,
                             String state, String referralCode, String country) {
        if (isInterentAvaliable()) {

            MultipartBody.Part profilePicturePart = null;
            if (profilePicturePath != null && !profilePicturePath.isEmpty() && !profilePicturePath.contains("http")) {
                File file = new File(profilePicturePath);
                // The file goes with media type multipart/form-data rather than an image type,
                // whatever its extension.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                profilePicturePart = MultipartBody.Part.createFormData("profile_picture",
                        file.getName(), requestFile);
            }

            RequestBody namePart = createPartFromString(name);
            RequestBody mobileNumberPart = createPartFromString(mobileNumber);
            RequestBody passwordPart = createPartFromString(password);
            RequestBody emailPart = createPartFromString(email);
            RequestBody deviceTypePart = createPartFromString(deviceType);
            RequestBody deviceIdPart = createPartFromString(deviceId);
            RequestBody deviceTokenPart = createPartFromString(deviceToken);
            RequestBody cityPart = createPartFromString(city);
            RequestBody statePart = createPartFromString(state);
            RequestBody referralCodePart = createPartFromString(referralCode);
            RequestBody countryPart = createPartFromString(country);

            // A HashMap keeps no insertion order, so the order of these puts does not fix the
            // order of parts in the request.
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("name", namePart);
            map.put("mobile_number", mobileNumberPart);
            map.put("password", passwordPart);
            map.put("email", emailPart);
            map.put("device_type", deviceTypePart);
            map.put("device_id", deviceIdPart);
            map.put("device_token", deviceTokenPart);
            map.put("city", cityPart);
            map.put("state", statePart);
            map.put("referral_code", referralCodePart);
            map.put("country", countryPart);

            // profilePicturePart may be null here; the adapter method receives null when no local
            // picture was given.
            RestAdapter.getAdapter().registerUser(map, profilePicturePart).enqueue(callback);

        } else {

            AlertForInternet();

        }

    }

    /**
     * Passes the three strings straight to the adapter as plain arguments. This method never
     * compares newPassword with confirmPassword.
     */
    public void updatePass(String mobileNumber, String newPassword, String confirmPassword) {
        if (isInterentAvaliable()) {
            RestAdapter.getAdapter().updatePass(mobileNumber, newPassword, confirmPassword).enqueue(callback);

        } else {

            AlertForInternet();

        }

    }


    /**
     * Sends user_id, name and a fixed user_type of "user", plus a profile_picture part only when
     * the path names a local file.
     */
    public void updateProfile(String userId, String name, String path) {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(userId);
            RequestBody nameBody = createPartFromString(name);
            RequestBody userTypeBody = createPartFromString("user");

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("name", nameBody);
            map.put("user_type", userTypeBody);

            MultipartBody.Part fileUpload = null;
            // Same local-path rule as registerUser: a null or empty path, or one containing
            // "http" (the picture already on the server), sends no file part.
            if (path != null && !path.isEmpty() && !path.contains("http")) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                fileUpload = MultipartBody.Part.createFormData("profile_picture", file.getName(), requestBody);
            }
            RestAdapter.getAdapter().updateProfile(map, fileUpload).enqueue(callback);

        } else {

            AlertForInternet();

        }

    }

    public void sendEvent(String name, String desc, String location, String isPublic, String timestamp,
                          String image1Path, String image2Path, String image3Path, String image4Path) {
        if (isInterentAvaliable()) {

            // Declared null up front and set only by the if near the end of this block. That has
            // the same effect as the else branches the other three slots use.
            MultipartBody.Part image4Upload = null;

            MultipartBody.Part image1Upload;
            if (image1Path != null && !image1Path.isEmpty() && !image1Path.contains("http")) {
                File file = new File(image1Path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                image1Upload = MultipartBody.Part.createFormData("image1", file.getName(), requestBody);
            } else {
                image1Upload = null;
            }

            MultipartBody.Part image2Upload;
            if (image2Path != null && !image2Path.isEmpty() && !image2Path.contains("http")) {
                File file = new File(image2Path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                image2Upload = MultipartBody.Part.createFormData("image2", file.getName(), requestBody);
            } else {
                image2Upload = null;
            }

            MultipartBody.Part image3Upload;
            if (image3Path != null && !image3Path.isEmpty() && !image3Path.contains("http")) {
                File file = new File(image3Path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                image3Upload = MultipartBody.Part.createFormData("image3", file.getName(), requestBody);
            } else {
                image3Upload = null;
            }

            if (image4Path != null && !image4Path.isEmpty() && !image4Path.contains("http")) {
                File file = new File(image4Path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                image4Upload = MultipartBody.Part.createFormData("image4", file.getName(), requestBody);
            }

            RequestBody nameBody = createPartFromString(name);
            RequestBody descBody = createPartFromString(desc);
            RequestBody locationBody = createPartFromString(location);
            RequestBody isPublicBody = createPartFromString(isPublic);
            RequestBody timestampBody = createPartFromString(timestamp);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("name", nameBody);
            map.put("desc", descBody);
            map.put("location", locationBody);
            // The key is all lower case, "ispublic". isPublic is sent exactly as given, with no
            // conversion.
            map.put("ispublic", isPublicBody);
            map.put("timestamp", timestampBody);

            RestAdapter.getAdapter().sendEvent(map, image1Upload, image2Upload, image3Upload, image4Upload).enqueue(callback);


        } else {
            AlertForInternet();
        }

    }

    public void getEventList(String timestamp) {
        if (isInterentAvaliable()) {
            // This endpoint takes the timestamp as a plain argument rather than a multipart part.
            RestAdapter.getAdapter().getEventList(timestamp).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Takes no input, yet still sends a mobile_number part holding the empty string, so the
     * request carries one form field.
     */
    public void getCountryList() {
        if (isInterentAvaliable()) {

            RequestBody mobileBody = createPartFromString("");

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("mobile_number", mobileBody);

            RestAdapter.getAdapter().getCountryList(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Coordinates arrive as doubles and become text through String.valueOf, so 12.9716 becomes
     * "12.9716" and 0.0 becomes "0.0". Very small magnitudes switch to exponent form, so 0.00001
     * becomes "1.0E-5". The location is sent under the pickup_ keys, and the user id comes from
     * Config.getUserid() at call time.
     */
    public void getAvailableCars(String city, String state, double latitude, double longitude, String country) {
        if (isInterentAvaliable()) {

            RequestBody stateBody = createPartFromString(state);
            RequestBody cityBody = createPartFromString(city);

            RequestBody userIdBody = createPartFromString(Config.getUserid());
            RequestBody latitudeBody = createPartFromString(String.valueOf(latitude));
            RequestBody longitudeBody = createPartFromString(String.valueOf(longitude));
            RequestBody countryBody = createPartFromString(country);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("city", cityBody);
            map.put("state", stateBody);
            map.put("user_id", userIdBody);
            map.put("pickup_latitude", latitudeBody);
            map.put("pickup_longitude", longitudeBody);
            map.put("country", countryBody);


            RestAdapter.getAdapter().getAvailableCars(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Parameters come in the order state, city, country, unlike getAvailableCars, which takes city
     * first. Swapping them at a call site puts each value under the other key. The user id is read
     * from Config.getUserid().
     */
    public void getVehicleType(String state, String city, String counrty) {
        if (isInterentAvaliable()) {
            RequestBody cityBofy = createPartFromString(city);
            RequestBody userIdBody = createPartFromString(Config.getUserid());
            RequestBody stateBofy = createPartFromString(state);
            RequestBody countryBody = createPartFromString(counrty);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("city", cityBofy);
            map.put("state", stateBofy);
            map.put("country", countryBody);

            RestAdapter.getAdapter().getVehicleType(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Sends ten text parts for an immediate booking. The device token is read from
     * Config.getDeviceToke() instead of being passed in. The longer overload below adds seven
     * fields and uses the same adapter method.
     */
    public void sendBookingRequest(String userId, String pickupLatitude, String pickupLongitude,
                                   String dropoffLatitude, String dropoffLongitude, String vehicleTypeId,
                                   String pickupAddress, String dropoffAddress, String polyline) {
        if (isInterentAvaliable()) {

            RequestBody userBody = createPartFromString(userId);
            RequestBody pupLatitudeBody = createPartFromString(pickupLatitude);
            RequestBody pupLongitudeBody = createPartFromString(pickupLongitude);
            RequestBody dfropLatitudeBody = createPartFromString(dropoffLatitude);
            RequestBody dropLongitudeBody = createPartFromString(dropoffLongitude);
            RequestBody vehicleTypeIdBody = createPartFromString(vehicleTypeId);
            RequestBody pickupAddressBody = createPartFromString(pickupAddress);
            RequestBody dropoffAddressBody = createPartFromString(dropoffAddress);
            RequestBody deviceTokenBody = createPartFromString(Config.getDeviceToke());
            RequestBody polylineBody = createPartFromString(polyline);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userBody);
            map.put("pickup_latitude", pupLatitudeBody);
            map.put("pickup_longitude", pupLongitudeBody);
            map.put("dropoff_latitude", dfropLatitudeBody);
            map.put("dropoff_longitude", dropLongitudeBody);
            map.put("vehicle_type_id", vehicleTypeIdBody);
            map.put("pickup_address", pickupAddressBody);
            map.put("dropoff_address", dropoffAddressBody);
            map.put("device_token", deviceTokenBody);
            map.put("polyline", polylineBody);

            RestAdapter.getAdapter().sendBookingRequest(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the ten fields of the shorter overload plus name, mobile_number, city, payment_mode,
     * coupon_code_id, state and country: seventeen parts in all, through the same adapter method.
     * The paymentType argument is sent under the key payment_mode.
     */
    public void sendBookingRequest(String userId, String pickupLatitude, String pickupLongitude,
                                   String dropoffLatitude, String dropoffLongitude, String vehicleTypeId,
                                   String pickupAddress, String dropoffAddress, String polyline, String name,
                                   String mNumber, String city, String paymentType, String couponCodeId,
                                   String state, String country) {
        if (isInterentAvaliable()) {

            RequestBody userBody = createPartFromString(userId);
            RequestBody pupLatitudeBody = createPartFromString(pickupLatitude);
            RequestBody pupLongitudeBody = createPartFromString(pickupLongitude);
            RequestBody dfropLatitudeBody = createPartFromString(dropoffLatitude);
            RequestBody dropLongitudeBody = createPartFromString(dropoffLongitude);
            RequestBody vehicleTypeIdBody = createPartFromString(vehicleTypeId);
            RequestBody pickupAddressBody = createPartFromString(pickupAddress);
            RequestBody dropoffAddressBody = createPartFromString(dropoffAddress);
            RequestBody deviceTokenBody = createPartFromString(Config.getDeviceToke());
            RequestBody polylineBody = createPartFromString(polyline);
            RequestBody nameBody = createPartFromString(name);
            RequestBody mNumBody = createPartFromString(mNumber);
            RequestBody cityBody = createPartFromString(city);
            RequestBody payBody = createPartFromString(paymentType);
            RequestBody couponCodeIdBody = createPartFromString(couponCodeId);
            RequestBody stateBody = createPartFromString(state);
            RequestBody countryBody = createPartFromString(country);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userBody);
            map.put("pickup_latitude", pupLatitudeBody);
            map.put("pickup_longitude", pupLongitudeBody);
            map.put("dropoff_latitude", dfropLatitudeBody);
            map.put("dropoff_longitude", dropLongitudeBody);
            map.put("vehicle_type_id", vehicleTypeIdBody);
            map.put("pickup_address", pickupAddressBody);
            map.put("dropoff_address", dropoffAddressBody);
            map.put("device_token", deviceTokenBody);
            map.put("polyline", polylineBody);
            map.put("name", nameBody);
            map.put("mobile_number", mNumBody);
            map.put("city", cityBody);
            map.put("payment_mode", payBody);
            map.put("coupon_code_id", couponCodeIdBody);
            map.put("state", stateBody);
            map.put("country", countryBody);

            RestAdapter.getAdapter().sendBookingRequest(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends only the user id, which here is an argument rather than a value read from Config.
     */
    public void logoutUser(String userId) {
        if (isInterentAvaliable()) {

            RequestBody userIdBofy = createPartFromString(userId);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBofy);

            RestAdapter.getAdapter().logoutUser(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Sends the same two parts as forgotPassword, the number and a fixed user_type of "user", but
     * through a different adapter method.
     */
    public void validateMobileNumber(String mobileNumber) {
        if (isInterentAvaliable()) {

            RequestBody mobileNumberBofy = createPartFromString(mobileNumber);
            RequestBody userTypeBofy = createPartFromString("user");

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("mobile_number", mobileNumberBofy);
            map.put("user_type", userTypeBofy);

            RestAdapter.getAdapter().validateMobileNumber(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The body is the same as validateMobileNumber; only the adapter method that receives the map
     * differs.
     */
    public void forgotPassword(String mobileNumber) {
        if (isInterentAvaliable()) {

            RequestBody mobileNumberBofy = createPartFromString(mobileNumber);
            RequestBody userTypeBofy = createPartFromString("user");

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("mobile_number", mobileNumberBofy);
            map.put("user_type", userTypeBofy);
            RestAdapter.getAdapter().forgotPassword(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * When offline, this returns without sending anything or showing the alert, so the callback is
     * never called. Every method below that lacks an else branch behaves the same way. Coordinates
     * become text by concatenation with "", so 19.07 gives "19.07".
     */
    public void addfavorateLocation(String label, double lat, double lang, String address) {
        if (isInterentAvaliable()) {

            RequestBody userIdBofy = createPartFromString(Config.getUserid());
            RequestBody saveLabelBofy = createPartFromString(label);
            RequestBody latBody = createPartFromString(lat + "");
            RequestBody langBody = createPartFromString(lang + "");
            RequestBody addressBody = createPartFromString(address);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBofy);
            map.put("label", saveLabelBofy);
            map.put("latitude", latBody);
            map.put("longitude", langBody);
            map.put("address", addressBody);

            RestAdapter.getAdapter().addfavorateLocation(map).enqueue(callback);
        }
    }

    /**
     * Sends only the current user id from Config.getUserid(). When offline it returns silently.
     */
    public void getBookingSubject() {
        if (isInterentAvaliable()) {

            RequestBody userIdBofy = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBofy);
            RestAdapter.getAdapter().getBookingSubject(map).enqueue(callback);
        }
    }

    /**
     * Sends only the current user id from Config.getUserid(), through its own adapter method. When
     * offline it returns silently.
     */
    public void getSupport() {
        if (isInterentAvaliable()) {

            RequestBody userIdBofy = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBofy);
            RestAdapter.getAdapter().getSupport(map).enqueue(callback);
        }
    }

    /**
     * Unlike getSupport, the user id here is an argument rather than read from Config. The
     * parameter order is bookingId, userId, comment, subjectId. When offline it returns without a
     * call.
     */
    public void RequestForSupport(String bookingId, String userId, String comment, String subjectId) {
        if (isInterentAvaliable()) {

            RequestBody userIdBofy = createPartFromString(userId);
            RequestBody bookingIdBody = createPartFromString(bookingId);
            RequestBody commentBody = createPartFromString(comment);
            RequestBody subjectIdbody = createPartFromString(subjectId);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBofy);
            map.put("booking_id", bookingIdBody);
            map.put("comment", commentBody);
            map.put("subject_id", subjectIdbody);
            RestAdapter.getAdapter().RequestForSupport(map).enqueue(callback);
        }
    }


    /**
     * Parameters come in the order state, city, countryName, and the user id comes from
     * Config.getUserid(). The country value is sent under the key "country".
     */
    public void getCouponCodes(String state, String city, String countryName) {
        if (isInterentAvaliable()) {


            RequestBody userIdBofy = createPartFromString(Config.getUserid());
            RequestBody cityBody = createPartFromString(city);
            RequestBody stateBody = createPartFromString(state);
            RequestBody countryBody = createPartFromString(countryName);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("city", cityBody);
            map.put("state", stateBody);
            map.put("user_id", userIdBofy);
            map.put("country", countryBody);

            RestAdapter.getAdapter().getCouponCodes(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Enqueues without checking connectivity, so no alert appears when offline. A failed call
     * reaches the callback's onFailure instead.
     */
    public void getShareDetails() {
        RequestBody userIdBofy = createPartFromString(Config.getUserid());
        RequestBody userTypeBody = createPartFromString("user");
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("user_id", userIdBofy);
        map.put("user_type", userTypeBody);

        RestAdapter.getAdapter().getShareDetails(map).enqueue(callback);
    }

    /**
     * The old password is sent under "password" and the new one under "new_password". device_id
     * comes from Config.getDeviceId(). Unlike updatePass, this method needs the user id and
     * current password rather than a mobile number and a confirmation.
     */
    public void updatePassword(String userId, String oldPass, String newPass) {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(userId);
            RequestBody oldPassBody = createPartFromString(oldPass);
            RequestBody newPassBody = createPartFromString(newPass);
            RequestBody userTypeBody = createPartFromString("user");
            RequestBody deviceIdBody = createPartFromString(Config.getDeviceId());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("password", oldPassBody);
            map.put("new_password", newPassBody);
            map.put("user_type", userTypeBody);
            map.put("device_id", deviceIdBody);

            RestAdapter.getAdapter().updatePassword(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * fareAmount is sent exactly as given, so its format, such as "150" versus "150.00", is set by
     * the caller. When offline it returns silently.
     */
    public void checkCouponCodeExist(String couponCode, String userId, String fareAmount, String state,
                                     String city, String counryValue) {
        if (isInterentAvaliable()) {


            RequestBody userIdBody = createPartFromString(userId);
            RequestBody couponCodeBody = createPartFromString(couponCode);
            RequestBody fareBody = createPartFromString(fareAmount);
            RequestBody cityBody = createPartFromString(city);
            RequestBody stateBody = createPartFromString(state);
            RequestBody countryBody = createPartFromString(counryValue);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("coupon_code", couponCodeBody);
            map.put("fare_amount", fareBody);
            map.put("city", cityBody);
            map.put("state", stateBody);
            map.put("country", countryBody);

            RestAdapter.getAdapter().checkCouponCodeExist(map).enqueue(callback);
        }
    }

    /**
     * Resends a request for an existing booking. device_token and user_id are read from Config
     * when this runs, not taken from the booking.
     */
    public void sendRequestAgain(String bookingId) {
        if (isInterentAvaliable()) {

            RequestBody bookingIdBody = createPartFromString(bookingId);

            RequestBody deviceTokenBody = createPartFromString(Config.getDeviceToke());
            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("booking_id", bookingIdBody);
            map.put("device_token", deviceTokenBody);
            map.put("user_id", userIdBody);

            RestAdapter.getAdapter().sendRequestAgain(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends eighteen parts. pickupDateTime goes under "pickup_dateTime" with a capital T, and
     * bookingStatus is passed through unchanged. In the parameter list, state comes before city
     * and polyline sits between mNumber and paymentType, so call sites must follow that order.
     * There is no coupon field here.
     */
    public void scheduleBooking(String userId, String pickupDateTime, String pickupLatitude, String pickupLongitude, String dropoffLatitude,
                                String dropoffLongitude, String vehicleTypeId, String bookingStatus, String pickupAddress,
                                String dropoffAddress, String state, String city, String name, String mNumber, String polyline,
                                String paymentType, String country) {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(userId);
            RequestBody pickupDateTimeBody = createPartFromString(pickupDateTime);
            RequestBody pickupLatitudeBody = createPartFromString(pickupLatitude);
            RequestBody pickupLongitudeBody = createPartFromString(pickupLongitude);
            RequestBody dropoffLatitudeBody = createPartFromString(dropoffLatitude);
            RequestBody dropoffLongitudeBody = createPartFromString(dropoffLongitude);
            RequestBody vehicleTypeIdBody = createPartFromString(vehicleTypeId);
            RequestBody bookingStatusBody = createPartFromString(bookingStatus);
            RequestBody pickupAddressBody = createPartFromString(pickupAddress);
            RequestBody dropoffAddressBody = createPartFromString(dropoffAddress);
            RequestBody deviceTokenBody = createPartFromString(Config.getDeviceToke());
            RequestBody polylineBody = createPartFromString(polyline);
            RequestBody nameBody = createPartFromString(name);
            RequestBody mNumBody = createPartFromString(mNumber);
            RequestBody cityBody = createPartFromString(city);
            RequestBody stateBody = createPartFromString(state);
            RequestBody payBody = createPartFromString(paymentType);
            RequestBody countryBody = createPartFromString(country);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("pickup_dateTime", pickupDateTimeBody);
            map.put("pickup_latitude", pickupLatitudeBody);
            map.put("pickup_longitude", pickupLongitudeBody);
            map.put("dropoff_latitude", dropoffLatitudeBody);
            map.put("dropoff_longitude", dropoffLongitudeBody);
            map.put("vehicle_type_id", vehicleTypeIdBody);
            map.put("booking_status", bookingStatusBody);
            map.put("pickup_address", pickupAddressBody);
            map.put("dropoff_address", dropoffAddressBody);
            map.put("device_token", deviceTokenBody);
            map.put("polyline", polylineBody);
            map.put("name", nameBody);
            map.put("mobile_number", mNumBody);
            map.put("city", cityBody);
            map.put("state", stateBody);
            map.put("payment_mode", payBody);
            map.put("country", countryBody);


            RestAdapter.getAdapter().scheduleBooking(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends only the current user id from Config.getUserid().
     */
    public void getTrustedContact() {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            RestAdapter.getAdapter().getTrustedContact(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the current user id from Config.getUserid(). When offline it returns silently.
     */
    public void getFavorateLocation() {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            RestAdapter.getAdapter().getFavorateLocation(map).enqueue(callback);
        }
    }

    /**
     * Passes the constant ApiUrls.USER_UPCOMING_RIDE to the adapter along with the map. When
     * offline it returns silently.
     */
    public void getUpcomingRide() {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            RestAdapter.getAdapter().getUpcomingRide(ApiUrls.USER_UPCOMING_RIDE, map).enqueue(callback);
        }
    }

    /**
     * Works like getUpcomingRide but passes ApiUrls.USER_PREVIOUS_RIDE to its own adapter method.
     * When offline it returns silently.
     */
    public void getPreviousRide() {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            RestAdapter.getAdapter().getPreviousRide(ApiUrls.USER_PREVIOUS_RIDE, map).enqueue(callback);
        }
    }


    /**
     * Takes the user id as an argument and adds a fixed user_type of "user".
     */
    public void getUserRating(String userId) {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(userId);
            RequestBody userTypeBody = createPartFromString("user");

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("user_type", userTypeBody);
            RestAdapter.getAdapter().getUserRating(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Adds a fixed user_type of "user" and the device_id from Config.getDeviceId() to the given
     * user id.
     */
    public void getUserCurrentStatus(String userId) {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(userId);
            RequestBody userTypeBody = createPartFromString("user");
            RequestBody deviceidBody = createPartFromString(Config.getDeviceId());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("user_type", userTypeBody);
            map.put("device_id", deviceidBody);

            RestAdapter.getAdapter().getUserCurrentStatus(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Sends eleven parts, all from arguments. estimationTime goes under "time" and distance under
     * "distance", each as the string given. Unlike getEsimatedFairCharge, this method also sends
     * the pickup date-time and both addresses, and takes the user id as an argument.
     */
    public void getEstimateFaire(String pickupDateTime, String pickup_Latitude, String pickup_Longitude, String dropoff_Latitude,
                                 String dropoff_Longitude, String vehicleTypeId, String pickupAddress, String dropoffAddress, String userId, String distance, String estimationTime) {

        if (isInterentAvaliable()) {

            RequestBody pickupDateTimeBody = createPartFromString(pickupDateTime);
            RequestBody pickupLatitude = createPartFromString(pickup_Latitude);
            RequestBody pickupLongitude = createPartFromString(pickup_Longitude);
            RequestBody dropoffLatitude = createPartFromString(dropoff_Latitude);
            RequestBody dropoffLongitude = createPartFromString(dropoff_Longitude);
            RequestBody vehicleType = createPartFromString(vehicleTypeId);
            RequestBody pickupAddr = createPartFromString(pickupAddress);
            RequestBody dropoffAddr = createPartFromString(dropoffAddress);
            RequestBody userIdBody = createPartFromString(userId);
            RequestBody distance_body = createPartFromString(distance);
            RequestBody estimation_timeBody = createPartFromString(estimationTime);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("pickup_dateTime", pickupDateTimeBody);
            map.put("pickup_latitude", pickupLatitude);
            map.put("pickup_longitude", pickupLongitude);
            map.put("dropoff_latitude", dropoffLatitude);
            map.put("dropoff_longitude", dropoffLongitude);
            map.put("vehicle_type_id", vehicleType);
            map.put("pickup_address", pickupAddr);
            map.put("dropoff_address", dropoffAddr);
            map.put("user_id", userIdBody);
            map.put("distance", distance_body);
            map.put("time", estimation_timeBody);

            RestAdapter.getAdapter().getEstimateFaire(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Sends eight parts. The coordinates are doubles appended to "", so 18.5204 gives "18.5204".
     * user_id is read from Config.getUserid(), and distance and time are passed through as the
     * strings given.
     */
    public void getEsimatedFairCharge(double pickupLat, double pickupLong, double dropOffLat, double dropOffLng,
                                      String vehicleTypeId, String disatance, String time) {

        if (isInterentAvaliable()) {

            RequestBody dropoffLatBody = createPartFromString(dropOffLat + "");
            RequestBody dropoffLngBody = createPartFromString(dropOffLng + "");
            RequestBody pickupLatBody = createPartFromString(pickupLat + "");
            RequestBody pickupLngBody = createPartFromString(pickupLong + "");
            RequestBody vehicleTypeIdBody = createPartFromString(vehicleTypeId);
            RequestBody userIdBody = createPartFromString(Config.getUserid());
            RequestBody distanceBody = createPartFromString(disatance);
            RequestBody timeBody = createPartFromString(time);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("dropoff_latitude", dropoffLatBody);
            map.put("dropoff_longitude", dropoffLngBody);
            map.put("pickup_latitude", pickupLatBody);
            map.put("pickup_longitude", pickupLngBody);
            map.put("vehicle_type_id", vehicleTypeIdBody);
            map.put("user_id", userIdBody);
            map.put("distance", distanceBody);
            map.put("time", timeBody);


            RestAdapter.getAdapter().getEsimatedFairCharge(map).enqueue(callback);
        } else {
            AlertForInternet();
        }

    }

    /**
     * Sends eighteen parts, as scheduleBooking does, but with booking_id in place of polyline. The
     * payment type is sent under payment_mode, and the device token comes from
     * Config.getDeviceToke().
     */
    public void editScheduleBooking(String userId, String pickupDateTime, String pickupLatitude, String pickupLongitude, String dropoffLatitude,
                                    String dropoffLongitude, String vehicleTypeId, String bookingStatus, String pickupAddress,
                                    String dropoffAddress, String bookingId, String state, String city, String name, String mNum,
                                    String pyementType, String country) {
        if (isInterentAvaliable()) {

            RequestBody userIdBody = createPartFromString(userId);
            RequestBody pickupDateTimeBody = createPartFromString(pickupDateTime);
            RequestBody pickupLatitudeBody = createPartFromString(pickupLatitude);
            RequestBody pickupLongitudeBody = createPartFromString(pickupLongitude);
            RequestBody dropoffLatitudeBody = createPartFromString(dropoffLatitude);
            RequestBody dropoffLongitudeBody = createPartFromString(dropoffLongitude);
            RequestBody vehicleTypeIdBody = createPartFromString(vehicleTypeId);
            RequestBody bookingStatusBody = createPartFromString(bookingStatus);
            RequestBody pickupAddressBody = createPartFromString(pickupAddress);
            RequestBody dropoffAddressBody = createPartFromString(dropoffAddress);
            RequestBody bookingIdBody = createPartFromString(bookingId);
            RequestBody deviceTokenBody = createPartFromString(Config.getDeviceToke());
            RequestBody namenBody = createPartFromString(name);
            RequestBody mNumBody = createPartFromString(mNum);
            RequestBody cityBody = createPartFromString(city);
            RequestBody stateBody = createPartFromString(state);
            RequestBody paymentBody = createPartFromString(pyementType);
            RequestBody countryBody = createPartFromString(country);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("pickup_dateTime", pickupDateTimeBody);
            map.put("pickup_latitude", pickupLatitudeBody);
            map.put("pickup_longitude", pickupLongitudeBody);
            map.put("dropoff_latitude", dropoffLatitudeBody);
            map.put("dropoff_longitude", dropoffLongitudeBody);
            map.put("vehicle_type_id", vehicleTypeIdBody);
            map.put("booking_status", bookingStatusBody);
            map.put("pickup_address", pickupAddressBody);
            map.put("dropoff_address", dropoffAddressBody);
            map.put("booking_id", bookingIdBody);
            map.put("device_token", deviceTokenBody);
            map.put("name", namenBody);
            map.put("mobile_number", mNumBody);
            map.put("city", cityBody);
            map.put("state", stateBody);
            map.put("payment_mode", paymentBody);
            map.put("country", countryBody);


            RestAdapter.getAdapter().editScheduleBooking(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the same three parts as cancleScheduleRide and sendRequestAgain: the booking id plus
     * device_token and user_id from Config. Only the adapter method differs.
     */
    public void cancleRide(String bookingId) {
        if (isInterentAvaliable()) {

            RequestBody bookingIdBody = createPartFromString(bookingId);
            RequestBody deviceTokenBody = createPartFromString(Config.getDeviceToke());
            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("booking_id", bookingIdBody);
            map.put("device_token", deviceTokenBody);
            map.put("user_id", userIdBody);

            RestAdapter.getAdapter().cancleRide(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same parts as cancleRide, sent to the adapter method for scheduled rides.
     */
    public void cancleScheduleRide(String bookingId) {
        if (isInterentAvaliable()) {

            RequestBody bookingIdBody = createPartFromString(bookingId);
            RequestBody deviceTokenBody = createPartFromString(Config.getDeviceToke());
            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("booking_id", bookingIdBody);
            map.put("device_token", deviceTokenBody);
            map.put("user_id", userIdBody);

            RestAdapter.getAdapter().cancleScheduleRide(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The contact's name and number go under name and mobile_number. The owning user comes from
     * Config.getUserid().
     */
    public void saveContactNumber(String nameValue, String numberValue) {
        if (isInterentAvaliable()) {

            RequestBody nameBody = createPartFromString(nameValue);
            RequestBody numbBody = createPartFromString(numberValue);
            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("name", nameBody);
            map.put("mobile_number", numbBody);
            map.put("user_id", userIdBody);

            RestAdapter.getAdapter().saveContactNumber(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the contact id under "trusted_id" together with the current user id from Config.
     */
    public void deletTrustedContact(String trustedId) {
        if (isInterentAvaliable()) {

            RequestBody trusteBody = createPartFromString(trustedId);
            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("trusted_id", trusteBody);
            map.put("user_id", userIdBody);

            RestAdapter.getAdapter().deletTrustedContact(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Latitude and longitude are strings here, not doubles, so they are sent exactly as the caller
     * formatted them. No user id is included.
     */
    public void getDriverList(String latitude, String longitude, String state, String city, String country) {
        if (isInterentAvaliable()) {
            RequestBody cityBody = createPartFromString(city);
            RequestBody stateBody = createPartFromString(state);
            RequestBody latBody = createPartFromString(latitude);
            RequestBody lngBody = createPartFromString(longitude);

            RequestBody ConutryBody = createPartFromString(country);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("city", cityBody);
            map.put("state", stateBody);
            map.put("latitude", latBody);
            map.put("longitude", lngBody);
            map.put("country", ConutryBody);

            RestAdapter.getAdapter().getDriverList(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The amount is sent as the string given, with no parsing. When offline it returns silently.
     */
    public void addAmount(String userId, String amount) {
        if (isInterentAvaliable()) {
            RequestBody userIdBody = createPartFromString(userId);
            RequestBody amountBody = createPartFromString(amount);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            map.put("amount", amountBody);

            RestAdapter.getAdapter().addAmount(map).enqueue(callback);
        }
    }

    /**
     * The new destination is sent under the dropoff_ keys along with the booking id. Coordinates
     * become text by concatenation, so 28.6139 gives "28.6139". When offline it returns silently.
     */
    public void changeDestination(String bookingId, double latitude, double longitude, String address) {
        if (isInterentAvaliable()) {
            RequestBody bookingIdBody = createPartFromString(bookingId);
            RequestBody latitudeBody = createPartFromString(latitude + "");
            RequestBody longitudeBody = createPartFromString(longitude + "");
            RequestBody addressBody = createPartFromString(address);


            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("booking_id", bookingIdBody);
            map.put("dropoff_latitude", latitudeBody);
            map.put("dropoff_longitude", longitudeBody);
            map.put("dropoff_address", addressBody);


            RestAdapter.getAdapter().changeDestination(map).enqueue(callback);
        }
    }

    /**
     * Takes the user id as an argument rather than reading Config. When offline it returns
     * silently.
     */
    public void getwalletHistory(String userId) {
        if (isInterentAvaliable()) {
            RequestBody userIdBody = createPartFromString(userId);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);

            RestAdapter.getAdapter().getwalletHistory(map).enqueue(callback);
        }
    }

    /**
     * Enqueues without checking connectivity and reads the user id from Config.getUserid(). A
     * network failure reaches the callback's onFailure rather than an alert.
     */
    public void getWalletBalance() {
        RequestBody userIdBody = createPartFromString(Config.getUserid());

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("user_id", userIdBody);

        RestAdapter.getAdapter().getWalletBalance(map).enqueue(callback);
    }

    /**
     * Sends only the latitude and longitude strings, with no user id or region fields.
     */
    public void getDrivers(String lat, String lng) {
        if (isInterentAvaliable()) {
            RequestBody latBody = createPartFromString(lat);
            RequestBody lngBody = createPartFromString(lng);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("latitude", latBody);
            map.put("longitude", lngBody);

            RestAdapter.getAdapter().getDrivers(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends only the current user id from Config.getUserid().
     */
    public void getComplements() {
        if (isInterentAvaliable()) {
            RequestBody userIdBody = createPartFromString(Config.getUserid());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);

            RestAdapter.getAdapter().getComplements(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * userType and deviceId are arguments here, not the fixed "user" and Config value that other
     * methods use. complementId is sent under complement_id.
     */
    public void giveRating(String userId, String driverId, String rating, String comment,
                           String bookingId, String userType, String deviceId, String complementId) {
        if (isInterentAvaliable()) {
            RequestBody userIdBody = createPartFromString(userId);
            RequestBody driverIdBody = createPartFromString(driverId);
            RequestBody ratingBody = createPartFromString(rating);
            RequestBody commentBody = createPartFromString(comment);
            RequestBody bookingIdBody = createPartFromString(bookingId);
            RequestBody userTypeBody = createPartFromString(userType);
            RequestBody deviceIdBody = createPartFromString(deviceId);
            RequestBody complementIdBody = createPartFromString(complementId);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userIdBody);
            // The driver id goes under parent_id.
            map.put("parent_id", driverIdBody);
            map.put("rating", ratingBody);
            map.put("comment", commentBody);
            map.put("booking_id", bookingIdBody);
            map.put("user_type", userTypeBody);
            map.put("device_id", deviceIdBody);

            map.put("complement_id", complementIdBody);

            RestAdapter.getAdapter().giveRating(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The int id becomes text by concatenation, so 101 is sent as "101".
     */
    public void getStateList(int countryId) {
        if (isInterentAvaliable()) {

            RequestBody countryIdBody = createPartFromString(countryId + "");

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("country_id", countryIdBody);

            RestAdapter.getAdapter().getStateList(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Same as getStateList: for example, state id 7 is sent as "7" under "state_id".
     */
    public void getCityList(int stateId) {
        if (isInterentAvaliable()) {

            RequestBody stateIdBody = createPartFromString(stateId + "");

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("state_id", stateIdBody);

            RestAdapter.getAdapter().getCityList(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Uses the same payment_mode key that the booking requests use for their payment type.
     */
    public void setPaymentMethod(String userId, String paymentMtehod) {
        if (isInterentAvaliable()) {
            RequestBody userIdBody = createPartFromString(userId);
            RequestBody paymentMethodBody = createPartFromString(paymentMtehod);

            HashMap<String, RequestBody> map = new HashMap<>();

            map.put("user_id", userIdBody);
            map.put("payment_mode", paymentMethodBody);


            RestAdapter.getAdapter().setPaymentMethod(map).enqueue(callback);
        } else {
            AlertForInternet();
        }
    }


    /**
     * Sends the booking id and share type as given. When offline it returns silently.
     */
    public void shareRide(String bookingId, String shareType) {
        if (isInterentAvaliable()) {
            RequestBody bookingIdBody = createPartFromString(bookingId);
            RequestBody shareTypeBody = createPartFromString(shareType);


            HashMap<String, RequestBody> map = new HashMap<>();

            map.put("booking_id", bookingIdBody);
            map.put("share_type", shareTypeBody);


            RestAdapter.getAdapter().shareRide(map).enqueue(callback);
        }
    }

    /**
     * Enqueues without checking connectivity. The int id becomes text, so 12 is sent as "12" under
     * "favourite_id".
     */
    public void deletFevriteLocation(String userId, int favouriteId) {
        RequestBody userIDBody = createPartFromString(userId);
        RequestBody favouriteIdBody = createPartFromString(favouriteId + "");

        HashMap<String, RequestBody> map = new HashMap<>();

        map.put("user_id", userIDBody);
        map.put("favourite_id", favouriteIdBody);

        RestAdapter.getAdapter().deletFevriteLocation(map).enqueue(callback);
    }

    /**
     * Replaces the message of the one shared dialog and shows it. Because the dialog is not
     * cancelable, each call needs a later dismissProgressdialog, either from the callback or from
     * the offline alert's OK button. Otherwise it stays on screen.
     */
    public void ShowDialogue(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }


    public void getCommentOnMeme(String postId) {
        if (isInterentAvaliable()) {
            // This endpoint takes the post id as a plain argument rather than a multipart part.
            RestAdapter.getAdapter().getCommentOnMeme(postId).enqueue(callback);
        } else {
            AlertForInternet();

        }
    }

    /**
     * The file part follows the same local-path rule as registerUser: a null or empty path, or one
     * containing "http", sends no file. The request goes to the adapter's createComment method.
     */
    public void crestCommentOnMemo(String userID, String postId, String comment, String path) {
        if (isInterentAvaliable()) {
            MultipartBody.Part fileUpload = null;

            if (path != null && !path.isEmpty() && !path.contains("http")) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // For example, "/sdcard/clip.png" yields a part with filename "clip.png", sent
                // with media type multipart/form-data.
                fileUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            }


            RequestBody userIdbody = createPartFromString(userID);
            RequestBody postIdbody = createPartFromString(postId);
            RequestBody commentbody = createPartFromString(comment);
            
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("userId", userIdbody);
            map.put("postId", postIdbody);
            map.put("comment", commentbody);


            // The file part is named "file", and the text keys are camelCase, unlike the
            // snake_case keys in the other requests.
            RestAdapter.getAdapter().createComment(map, fileUpload).enqueue(callback);


        } else {
            AlertForInternet();
        }

    }
}
