/*
 * Static helpers for an Android app: user feedback (snackbars, toasts, hiding the keyboard, slide
 * animations), image loading through Picasso and Glide with fallback images, geocoding in both
 * directions, date formatting and parsing, folder creation, route polylines on a GoogleMap, a
 * share chooser, and saving login or registration results. The class holds no state of its own.
 * The only shared state is the Config store: the saveUserData overloads write it, and referApp
 * reads the referral message back from it. getLatLongFromAddress calls getRoot, which does a
 * blocking HTTP request. The Geocoder helpers also block, so callers should run them off the main
 * thread.
 */
package com.melletix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melletix.R;
import com.melletix.model.DriverStatusModel;
import com.melletix.modelClass.LoginRegister;
import com.melletix.modelClass.UserRegisterModel;
import com.melletix.modelClass.UserStatusModel;
import com.melletix.models.GoogleResponseModel;
import com.melletix.models.LocationModel;
import com.melletix.pref.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    /**
     * Returns false for null, for "" and for whitespace-only text such as "   ". Any other string
     * returns true.
     */
    public static synchronized boolean checkValidString(String str) {
        return str != null && !str.trim().isEmpty();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no view in focus there is no keyboard to hide.
        if (activity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * The OK action has an empty listener. Tapping it only dismisses the bar, which otherwise
     * stays up for the long duration.
     */
    public static void showSnackError(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    public static void showSnackMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * If the string is no longer than the requested length, it comes back unchanged. Otherwise it
     * is cut from length minus n. For example, "12345" with n = 3 gives startIndex 2 and returns
     * "345". A null input throws.
     */
    public static String getLastnCharacters(String inputString, int subStringLength) {
        int length = inputString.length();
        if (length <= subStringLength) {
            return inputString;
        }
        int startIndex = length - subStringLength;
        return inputString.substring(startIndex);
    }

    /**
     * Null or "" returns "". Otherwise non-digits are stripped and only the last ten digits are
     * kept. For example, "+1 (555) 123-4567" becomes "15551234567" (eleven digits), then
     * "5551234567". Inputs with fewer than ten digits come back shorter, not padded.
     */
    public static String getTenDigitContactNo(String inputString) {
        String number = "";
        if (inputString != null && !inputString.equals("")) {
            number = getOnlyDigits(inputString);
            if (number.length() > 10) {
                number = getLastnCharacters(number, 10);
            }
        }
        return number;
    }

    public static String getOnlyDigits(String s) {
        // The pattern matches every character outside 0-9, so replaceAll("") leaves only the
        // digits. "ab" gives "".
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(s);
        String number = matcher.replaceAll("");
        return number;
    }

    public static void slideUp(View view) {
        // The view is made visible first so that the animation can be seen.
        view.setVisibility(View.VISIBLE);
        // The view starts one full height below its laid-out position and moves back to it. Before
        // layout, getHeight() is 0 and nothing moves.
        TranslateAnimation animate = new TranslateAnimation(
                0, // fromXDelta
                0, // toXDelta
                view.getHeight(), // fromYDelta
                0);                // toYDelta
        animate.setDuration(500);
        // fillAfter keeps the final frame drawn after the 500 ms run ends. A view animation moves
        // only the drawing, not the view's bounds.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Visibility is left unchanged. With fillAfter, the view stays drawn one full height lower, so
     * callers that want it gone must hide it themselves.
     */
    public static void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void loadImage(Context context, String imageURL, ImageView image) {
        // The same car icon serves as the placeholder while loading and as the error image, so a
        // bad or null URL still shows the icon.
        Picasso.with(context).load(imageURL).
                placeholder(R.mipmap.car_icon)
                .error(R.mipmap.car_icon)
                .into(image);
    }

    public static void loadImageSmall(Context context, String imageURL, ImageView image) {
        Picasso.with(context).load(imageURL)
                .placeholder(R.mipmap.car_placeholder)
                .resize(100, 100)
                .error(R.mipmap.car_placeholder)
                .into(image);
    }

    /**
     * The caller supplies the resource used both while loading and on failure.
     */
    public static void loaddefaultImage(Context context, String imageURL, ImageView image, int placeholder_image) {
        Picasso.with(context).load(imageURL)
                .placeholder(placeholder_image)
                .resize(100, 100)
                .error(placeholder_image)
                .into(image);
    }

    public static void loadImageSelected(Context context, String imageURL, ImageView image) {
        Picasso.with(context).load(imageURL)
                .placeholder(R.color.colorPrimaryDark)
                .resize(100, 100)
                .error(R.color.colorPrimaryDark)
                .into(image);
    }

    public static void loadImageNotSelected(Context context, String imageURL, ImageView image) {
        // This matches loadImageSelected but uses a light grey colour, so the two differ only in
        // the fill shown while loading or on failure.
        Picasso.with(context).load(imageURL)
                .placeholder(R.color.colorGrayLight)
                .resize(100, 100)
                .error(R.color.colorGrayLight)
                .into(image);
    }

    public static String getCityName(Context context, double latitude, double longitude) {
        String cityName = "";
        // The English locale makes the returned names come back in English, whatever the device
        // language.
        Locale locale = new Locale("en");
        Geocoder gcd = new Geocoder(context, locale);
        List<Address> addresses = null;
        try {
            // Only one result is requested. A network failure is logged and leaves addresses null,
            // which yields "".
            addresses = gcd.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            String city = addresses.get(0).getLocality();
            String statename = addresses.get(0).getAdminArea();

            // Prefer the locality, then the admin area, then the country
            if (city != null && !city.equalsIgnoreCase("")) {
                cityName = addresses.get(0).getLocality();
            } else if (statename != null) {
                cityName = addresses.get(0).getAdminArea();
                if (cityName != null) {
                    cityName = cityName.replace("Division", "").trim();
                }
            } else if (city == null || city.equalsIgnoreCase("")) {
                cityName = addresses.get(0).getCountryName();
                if (cityName != null) {
                    cityName = cityName.replace("Division", "").trim();

                }
            }

        }
        return cityName;
    }

    /**
     * Returns the admin area with "Division" removed and trimmed, or the country name when there
     * is no admin area. Returns "" when the lookup fails or finds nothing.
     */
    public static String getStateName(Context context, double latitude, double longitude) {
        String stateName = "";
        Locale locale = new Locale("en");
        Geocoder gcd = new Geocoder(context, locale);
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            String statename = addresses.get(0).getAdminArea();

            if (statename != null) {
                stateName = addresses.get(0).getAdminArea();
                if (stateName != null) {
                    stateName = stateName.replace("Division", "").trim();

                }
            } else if (statename == null) {
                stateName = addresses.get(0).getCountryName();
                if (stateName != null) {
                    stateName = stateName.replace("Division", "").trim();

                }
            }

        }
        return stateName;
    }

    /**
     * Returns "" when the lookup fails or finds nothing. Otherwise it returns the first result's
     * country name, which Address reports as null when unknown.
     */
    public static String getCountryName(Context context, double latitude, double longitude) {
        String countryName = "";
        Locale locale = new Locale("en");
        Geocoder gcd = new Geocoder(context, locale);
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            countryName = addresses.get(0).getCountryName();
        }
        return countryName;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID is a per-device string from the system settings provider.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId.isEmpty()) {
            return "";
        }
        return deviceId;
    }

    /**
     * Unlike the other geocoding helpers, this one uses the device's default locale. The value
     * returned is only the first address line. Null is returned when there is no result or the
     * lookup throws IOException.
     */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        String strAdd = null;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i < returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strReturnedAddress.append(returnedAddress.getLocality()).append("\n")
                        .append(returnedAddress.getPostalCode()).append("\n")
                        .append(returnedAddress.getCountryName());
                if (returnedAddress != null) {
                    strAdd = returnedAddress.getAddressLine(0);
                }
            }
        } catch (IOException ignored) {
        }
        return strAdd;
    }

    /**
     * Keeps the first two comma-separated parts, with the comma between them. For example, "12
     * Main St, Springfield, IL" becomes "12 Main St, Springfield", because split leaves the
     * leading space on the second part. Null or "" gives "".
     */
    public static String viewShortAddress(String fulladd) {
        String full_address = "";
        if (fulladd != null && !fulladd.equals("")) {
            List<String> items = Arrays.asList(fulladd.split(","));
            // An address without a comma is shown whole.
            full_address = items.size() > 1 ? items.get(0) + "," + items.get(1) : items.get(0);
        }
        return full_address;
    }

    /**
     * Keeps only the text before the first comma. Input with no comma comes back whole, and null
     * or "" gives "".
     */
    public static String viewShortAddressOne(String fulladd) {
        String full_address = "";
        if (fulladd != null && !fulladd.equals("")) {
            List<String> items = Arrays.asList(fulladd.split(","));
            full_address = items.get(0);
        }
        return full_address;
    }


    /**
     * The pattern is applied in the device's default locale and time zone, so the same millisecond
     * value can print differently on different devices.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Date and time are joined with a space and parsed as "yyyy-MM-dd HH:mm" in the default time
     * zone. Text that does not parse returns 0, not an error.
     */
    public static long getTimeInMilisecond(String date, String time) {
        String dateStr = date + " " + time + "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date mDate = null;
        long timeInMilliseconds = 0;
        try {
            mDate = sdf.parse(dateStr);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    public static String getformatedDate(String date, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        // A date that does not parse is shown as it came.
        String mdateCustom = date;
        // The input must match "yyyy-MM-dd HH:mm:ss" exactly, including seconds. Otherwise the
        // parse fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        long timeInMilliseconds;
        try {
            mDate = sdf.parse(date);
            timeInMilliseconds = mDate.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            // Create a calendar object that will convert the date and time value in milliseconds to date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMilliseconds);
            mdateCustom = formatter.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mdateCustom;
    }


    /**
     * mkdirs returns false when the folder already exists, so "not created" is also printed for
     * existing folders. The File is returned either way, with no check that it exists.
     */
    public static File getApplicationFolder(String directory) {
        File folders = new File(directory);
        try {

            if (folders.mkdirs()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return folders;
    }

    /**
     * Creation is attempted only when the path is missing. The result of mkdirs is ignored, so
     * callers get the File even if creation failed.
     */
    public static File getApplicationFolderNew(String AppFolder) {
        File folders = new File(AppFolder);
        try {
            if (!folders.exists()) {
                folders.mkdirs();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return folders;
    }

    /**
     * Draws every point in order as one polyline, 10 pixels wide, in the accent colour. The bounds
     * builder collects the points, but no camera move is made here.
     */
    public static void drawRouteCustom(Context context, ArrayList<LatLng> points, GoogleMap mMap) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ArrayList<LatLng> points2 = new ArrayList<LatLng>();
        PolylineOptions lineOptions = new PolylineOptions();

        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            points2.add(point);
            builder.include(point);
        }
        lineOptions.addAll(points2);
        lineOptions.width(10);
        lineOptions.color(context.getResources().getColor(R.color.colorAccent));
        mMap.addPolyline(lineOptions);

    }

    /**
     * Draws a single segment to the user-selected point. It starts from the second-to-last point
     * when there are more than two. For example, with four points it draws from points[2] to the
     * selection. With exactly two it starts from the last point, and with one from the only point.
     * An empty list gives a one-vertex line with no visible segment.
     */
    public static void drawRouteCustom(Context context, ArrayList<LatLng> points, GoogleMap mMap, LatLng userSelectedLatlng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ArrayList<LatLng> points2 = new ArrayList<LatLng>();
        PolylineOptions lineOptions = new PolylineOptions();
        if (points.size() > 2) {
            LatLng point = points.get(points.size() - 2);
            points2.add(point);
        } else if(points.size() == 2) {
            LatLng point = points.get(points.size() - 1);
            points2.add(point);
        }else if(points.size() == 1) {
            LatLng point = points.get(0);
            points2.add(point);
        }
        points2.add(userSelectedLatlng);
        builder.include(userSelectedLatlng);
        lineOptions.addAll(points2);
        lineOptions.width(10);
        lineOptions.color(context.getResources().getColor(R.color.colorAccent));
        mMap.addPolyline(lineOptions);

    }

    public static LocationModel getLatLongFromAddress(final Context context, String youraddress) {
        LocationModel LatLong = new LocationModel();
        // The address is URL-encoded, so spaces and commas are safe to put in the query string.
        String uri = "http://maps.google.com/maps/api/geocode/json?address=" + Uri.encode(youraddress) + "&sensor=false";
        // The body, or "" when the request fails or the body is not JSON.
        String body = getRoot(uri);

        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or non-JSON body throws here, and the catch below returns the model with
            // nothing set.
            jsonObject = new JSONObject(body);
            // This read doubles as a check: an empty results array throws before Gson parses the
            // same body into the typed model.
            double lng = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lng");

            GoogleResponseModel data = new Gson().fromJson(body, GoogleResponseModel.class);

            LatLong.setLattitude(data.getResults().get(0).getGeometry()
                    .getLocation().getLat());

            LatLong.setLongitude(data.getResults().get(0).getGeometry()
                    .getLocation().getLng());

            Log.d("latitude", String.valueOf(data.getResults().get(0).getGeometry()
                    .getLocation().getLat()));
            Log.d("longitude", String.valueOf(data.getResults().get(0).getGeometry()
                    .getLocation().getLng()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        return LatLong;
    }

    /**
     * Up to five matches are requested, but only the first is used. An empty list throws inside
     * the try and ends as null, as does any lookup error.
     */
    public static LatLng getLocationFromAddress(String strAddress, Context mContext) {
        Geocoder coder = new Geocoder(mContext);
        List<Address> address;
        LatLng latLng = null;
        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            latLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return latLng;
    }


    /**
     * Opens the system share chooser with a fixed subject and the referral message stored by the
     * saveUserData overloads. Any exception, such as no app handling text, is silently ignored.
     */
    public static void referApp(Context context) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "EXAMPLE CAB");
            sendIntent.putExtra(Intent.EXTRA_TEXT, Config.getReferalMessage());
            context.startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Performs a blocking GET and returns the body only if it parses as a JSON object. It returns
     * "" on a non-200 status, a network error, or a body such as a top-level JSON array.
     */
    public static String getRoot(String urls) {
        int ch;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL(urls);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 50000 ms, so a stalled server can block the caller for up to 50
            // seconds per phase.
            httpConnection.setReadTimeout(50000);
            httpConnection.setConnectTimeout(50000);
            httpConnection.setRequestMethod("GET");

            int responseCode = httpConnection.getResponseCode();

            // On any other status the builder stays empty, and the JSON check below turns that
            // into "".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStreamReader in = new InputStreamReader(httpConnection.getInputStream(), StandardCharsets.UTF_8);
                // The body is read one character at a time as UTF-8 until end of stream.
                while ((ch = in.read()) != -1) {
                    char current = (char) ch;
                    stringBuilder.append(current);
                }
                in.close();
            }
            httpConnection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Only return the body if it is valid JSON
            jsonObject = new JSONObject(stringBuilder.toString());

        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }

        return stringBuilder.toString();
    }

    /**
     * Copies the rider status into Config. It stores the share-ride count, the currency symbol and
     * the referral message but no password. The "" prefix turns the id into a String whatever its
     * type. The registered flag is set last.
     */
    public static void saveUserData(UserStatusModel userData) {
        Config.setUserId("" + userData.getUser_status().getId());
        Config.setEmail(userData.getUser_status().getEmail());
        Config.setUserName(userData.getUser_status().getName());
        Config.setContactNo(userData.getUser_status().getMobile_number());
        Config.setProfileUrl(userData.getUser_status().getProfile_picture());
        Config.setRateUsCount(userData.getUser_status().getRating());
        Config.setShareCount(userData.getUser_status().getShare_ride_count());
        Config.setPaymentType(userData.getUser_status().getPayment_method());
        Config.setReferalMessage(userData.getRefer_message());
        Config.setCurrency(userData.getUser_status().getCurrency_symbol());
        Config.setIsRegister(true);


    }
    /**
     * For a non-empty URL, the given drawable is both placeholder and error image. For a null or
     * empty URL, a RequestOptions object is passed as the model instead of a URL, with the same
     * defaults applied.
     */
    public static void loadImageUsingGlidePlaceHolder(Context mContext, String imageUrl, ImageView imageView,int placeholderImage) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(mContext)
                    .applyDefaultRequestOptions(RequestOptions.errorOf(placeholderImage))
                    .applyDefaultRequestOptions(RequestOptions.placeholderOf(placeholderImage))
                    .load(imageUrl).into(imageView);
        } else {
            Glide.with(mContext)
                    .applyDefaultRequestOptions(RequestOptions.errorOf(placeholderImage))
                    .applyDefaultRequestOptions(RequestOptions.placeholderOf(placeholderImage))
                    .load(RequestOptions.placeholderOf(placeholderImage))
                    .into(imageView);
        }
    }
    /**
     * This matches loadImageUsingGlidePlaceHolder, with the app icon fixed as both placeholder and
     * error image.
     */
    public static void loadImageUsingGlide(Context mContext, String imageUrl, ImageView imageView) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(mContext)
                    .applyDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.app_icon))
                    .applyDefaultRequestOptions(RequestOptions.placeholderOf(R.mipmap.app_icon))
                    .load(imageUrl).into(imageView);
        } else {
            Glide.with(mContext)
                    .applyDefaultRequestOptions(RequestOptions.errorOf(R.mipmap.app_icon))
                    .applyDefaultRequestOptions(RequestOptions.placeholderOf(R.mipmap.app_icon))
                    .load(RequestOptions.placeholderOf(R.mipmap.app_icon))
                    .into(imageView);
        }
    }
    /**
     * Driver variant. The id is stored as returned by the bean, and the password comes from the
     * profile itself rather than a parameter. No city, state or referral data is kept.
     */
    public static void saveUserData(DriverStatusModel.UserProfileBean userData) {
        Config.setUserId(userData.getId());
        Config.setEmail(userData.getEmail());
        Config.setUserName(userData.getName());
        Config.setContactNo(userData.getPhone_no());
        Config.setUserPassword(userData.getPassword());
        Config.setProfileUrl(userData.getImage());
        Config.setRateUsCount(userData.getRating());
        Config.setPaymentType(userData.getPayment_method());
        Config.setIsRegister(true);

    }

    /**
     * Registration variant. It also stores city, state, referral code and referral message, and it
     * saves the password the caller passes in, since the response does not supply one.
     */
    public static void saveUserData(UserRegisterModel userData, String password) {

        Config.setUserId("" + userData.getData().getId());
        Config.setEmail(userData.getData().getEmail());
        Config.setUserName(userData.getData().getName());
        Config.setContactNo(userData.getData().getmobile_number());
        Config.setCity(userData.getData().getCity());
        Config.setState(userData.getData().getState());
        Config.setUserPassword(password);
        Config.setProfileUrl(userData.getData().getProfile_picture());
        Config.setRateUsCount(userData.getData().getRating());
        Config.setPaymentType(userData.getData().getPayment_method());
        Config.setReferalCode(userData.getData().getReferral_code());
        Config.setReferalMessage(userData.getData().getRefer_message());
        Config.setIsRegister(true);
    }

    /**
     * Login variant. It writes the same fields as the registration overload, in a different order.
     * Each setter writes its own key, so the order does not change the stored result.
     */
    public static void saveUserData(LoginRegister userData, String password) {

        Config.setUserId("" + userData.getData().getId());
        Config.setEmail(userData.getData().getEmail());
        Config.setUserName(userData.getData().getName());
        Config.setContactNo(userData.getData().getmobile_number());
        Config.setUserPassword(password);
        Config.setProfileUrl(userData.getData().getProfile_picture());
        Config.setCity(userData.getData().getCity());
        Config.setState(userData.getData().getState());
        Config.setRateUsCount(userData.getData().getRating());
        Config.setPaymentType(userData.getData().getPayment_method());
        Config.setReferalCode(userData.getData().getReferral_code());
        Config.setReferalMessage(userData.getData().getRefer_message());
        Config.setIsRegister(true);
    }
}
