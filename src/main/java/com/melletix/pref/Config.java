/*
 * Stores the app's user session, location and flag values in one private SharedPreferences file
 * through static getters and setters. init must run first, since it fills the shared preference
 * and editor fields that every other method uses; calling any accessor before it throws a
 * NullPointerException. Each setter writes through the single shared editor and then calls commit,
 * so the value is on disk when the call returns. Missing string keys read back as INVALID_STRING
 * and missing booleans as false, and the favourite location is stored as Gson JSON.
 */
package com.melletix.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melletix.modelClass.FavLocationModel;

public class Config {
    /**
     * Defaults returned when a key has never been written; a caller cannot tell a stored value
     * equal to these from an absent one.
     */
    public static final String INVALID_STRING = "";
    public static final int INVALID_INT = 0;
    public static final boolean INVALID_BOOLEN = false;


    /**
     * Name of the preferences file; changing it makes previously stored values unreachable, since
     * all reads go to the new file.
     */
    public static final String CONFIG_FILE = "SEO10";

    public static final String TOKEN = "gcm_id";
    public static final String INSTAGRAM_TOKEN = "instagram_token";
  public static final String FLD_PROVIDER = "providerType";
  public static final String FLD_USER_IMAGE = "userImage";

  public static final String FLD_REFERAL_CODE = "referalCode";
  public static final String FLD_REFERAL_MESSAGE = "referalMessage";
  public static final String FLD_RATE_US = "rateUs";
  public static final String FLD_MESSAGE_COUNT = "msgCount";

  public static final String FLD_USER_NAME = "userName";
  /**
   * Read and written by both getEmail/setEmail and getUserEmail/setUserEmail, so those two pairs
   * share one stored value.
   */
  public static final String FLD_USER_EMAIL = "email";
  public static final String FLD_USER_IMG = "userImage";
  public static final String FLD_IS_REGISTER = "isRegister";


  public static final String FLD_USER_ID = "userID";
  public static final String FLD_DEVICE_TOKEN = "deviceToken";
  public static final String FLD_PASSWORD = "password";
  public static final String FLD_CLIENT_ID = "clientId";
 public static final String FLD_LANGUAGE = "language";
 public static final String FLD_DEVICE_ID = "deviceId";
  public static final String FLD_REMEMBER_EMAIL = "rEmail";
  public static final String FLD_REMEMBER_PASSWORD = "rPassword";
  public static final String FLD_CONTACT_NO = "contactNo";
  public static final String FLD_CURRENCY = "currency";
 public static final String FLD_LAT = "lat";
  public static final String FLD_LONG = "lng";
  public static final String FLD_COUNTRY = "country";
  public static final String FLD_STATE = "state";
  public static final String FLD_CITY = "city";
  public static final String FLD_CAT_DATA = "catData";
  public static final String FLD_CAT_ID = "cat_id";
  public static final String FLD_IS_SEO_DATA = "isSEOData";
  public static final String FLD_IS_USABILITY_DATA = "isUsabilityData";
  public static final String FLD_IS_MOBILE_DATA = "isMobileData";
  public static final String FLD_NEVER_SHOW = "neverShow";
  public static final String FLD_FAV_LOCATION = "favLocation";
  public static final String FLD_PAYMENT_TYPE = "paymentType";
  public static final String FLD_SKIP_LOGIN = "skipLogin";
  /**
   * Static state shared by every accessor; it stays null until init runs.
   */
  private static Context mContext;
    private static SharedPreferences preference;
    /**
     * One editor is reused for all writes, so any pending puts go out together with the next
     * commit.
     */
    private static SharedPreferences.Editor editor;

  /**
   * Opens the file in MODE_PRIVATE and keeps the given context; calling it again replaces the
   * preference and editor with fresh ones.
   */
  public static void init(Context context) {
    mContext = context;
    preference = mContext.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    editor = preference.edit();
  }


  public static String getUserid() {
    return preference.getString(FLD_USER_ID, INVALID_STRING);
  }

  public static void setUserId(String value) {
    // Put then commit is the pattern of every setter here; commit blocks until the write finishes
    // and returns whether it succeeded, a result these setters do not read.
    editor.putString(FLD_USER_ID, value);
    editor.commit();
  }

  public static String getDeviceToke() {
    return preference.getString(FLD_DEVICE_TOKEN, INVALID_STRING);
  }

  public static void setDeviceToke(String value) {
    editor.putString(FLD_DEVICE_TOKEN, value);
    editor.commit();
  }

  public static String getClientId() {
    return preference.getString(FLD_CLIENT_ID, INVALID_STRING);
  }

  public static void setClientId(String value) {
    editor.putString(FLD_CLIENT_ID, value);
    editor.commit();
  }

  public static String getDeviceId() {
    return preference.getString(FLD_DEVICE_ID, INVALID_STRING);
  }

  public static void setDeviceId(String value) {
    editor.putString(FLD_DEVICE_ID, value);
    editor.commit();
  }

  /**
   * Coordinates are kept as strings, so callers parse them; a missing value comes back as
   * INVALID_STRING.
   */
  public static String getLattitude() {
    return preference.getString(FLD_LAT, INVALID_STRING);
  }

  public static void setLattitude(String value) {
    editor.putString(FLD_LAT, value);
    editor.commit();
  }
  public static String getLongitude() {
    return preference.getString(FLD_LONG, INVALID_STRING);
  }

  public static void setLongitude(String value) {
    editor.putString(FLD_LONG, value);
    editor.commit();
  }
  public static String getCountry() {
    return preference.getString(FLD_COUNTRY, INVALID_STRING);
  }

  public static void setCountry(String value) {
    editor.putString(FLD_COUNTRY, value);
    editor.commit();
  }

  public static String getState() {
    return preference.getString(FLD_STATE, INVALID_STRING);
  }

  public static void setState(String value) {
    editor.putString(FLD_STATE, value);
    editor.commit();
  }

  public static String getCity() {
    return preference.getString(FLD_CITY, INVALID_STRING);
  }

  public static void setCity(String value) {
    editor.putString(FLD_CITY, value);
    editor.commit();
  }
  public static String getPaymentType() {
    return preference.getString(FLD_PAYMENT_TYPE, INVALID_STRING);
  }

  public static void setPaymentType(String value) {
    editor.putString(FLD_PAYMENT_TYPE, value);
    editor.commit();
  }

  /**
   * Rebuilds the favourite location from JSON, or returns null when nothing usable is stored.
   */
  public static FavLocationModel getFavLocationData() {
    Gson gson = new Gson();
    // The key name doubles as the default value, so reading back that exact string signals that
    // the key is absent.
    String json = preference.getString(FLD_FAV_LOCATION, FLD_FAV_LOCATION);
    FavLocationModel favLocationModel = null;

    // A stored text equal to the literal key name is treated as absent too, and null is returned.
    if (json != null && !json.equals(FLD_FAV_LOCATION)) {

      favLocationModel = gson.fromJson(json, FavLocationModel.class);

    }

    return favLocationModel;
  }

  /**
   * Serialises the whole model with Gson and overwrites any earlier entry; passing null stores the
   * JSON text null, which getFavLocationData turns back into null.
   */
  public static void setFavLocationData(FavLocationModel favData) {
    Gson gson = new Gson();
    String json = gson.toJson(favData);
    editor.putString(FLD_FAV_LOCATION, json);
    editor.commit();
  }

  public static String getEmail() {
    return preference.getString(FLD_USER_EMAIL, INVALID_STRING);
  }

  public static void setEmail(String value) {

    editor.putString(FLD_USER_EMAIL, value);
    editor.commit();
  }

  public static String getCurrency() {
    return preference.getString(FLD_CURRENCY, INVALID_STRING);
  }

  public static void setCurrency(String value) {

    editor.putString(FLD_CURRENCY, value);
    editor.commit();
  }

  public static String getContactNo() {
    return preference.getString(FLD_CONTACT_NO, INVALID_STRING);
  }

  public static void setContactNo(String value) {

    editor.putString(FLD_CONTACT_NO, value);
    editor.commit();
  }

  public static String getReferalCode() {
    return preference.getString(FLD_REFERAL_CODE, INVALID_STRING);
  }

  public static void setReferalCode(String value) {

    editor.putString(FLD_REFERAL_CODE, value);
    editor.commit();
  }

  public static String getReferalMessage() {
    return preference.getString(FLD_REFERAL_MESSAGE, INVALID_STRING);
  }

  public static void setReferalMessage(String value) {

    editor.putString(FLD_REFERAL_MESSAGE, value);
    editor.commit();
  }

  /**
   * The count is stored as a string; callers convert it before doing arithmetic and get
   * INVALID_STRING before the first save.
   */
  public static String getRateUsCount() {
    return preference.getString(FLD_RATE_US, INVALID_STRING);
  }

  public static void setRateUsCount(String value) {

    editor.putString(FLD_RATE_US, value);
    editor.commit();
  }


  /**
   * Uses the msgCount key, so this is the value stored under FLD_MESSAGE_COUNT.
   */
  public static String getShareCount() {
    return preference.getString(FLD_MESSAGE_COUNT, INVALID_STRING);
  }

  public static void setShareCount(String value) {

    editor.putString(FLD_MESSAGE_COUNT, value);
    editor.commit();
  }

  /**
   * Stored under userImage, the key that both FLD_USER_IMAGE and FLD_USER_IMG name.
   */
  public static String getProfileUrl() {
    return preference.getString(FLD_USER_IMAGE, INVALID_STRING);
  }

  public static void setProfileUrl(String value) {
    editor.putString(FLD_USER_IMAGE, value);
    editor.commit();
  }

  public static String getUserName() {
    return preference.getString(FLD_USER_NAME, INVALID_STRING);
  }

  public static void setUserName(String value) {
    editor.putString(FLD_USER_NAME, value);
    editor.commit();
  }

  public static String getUserEmail() {
    return preference.getString(FLD_USER_EMAIL, INVALID_STRING);
  }

  public static void setUserEmail(String value) {
    editor.putString(FLD_USER_EMAIL, value);
    editor.commit();
  }

  /**
   * Returns the password saved by setUserPassword as plain text, exactly as it was given.
   */
  public static String getUserPassword() {
    return preference.getString(FLD_PASSWORD, INVALID_STRING);
  }

  public static void setUserPassword(String value) {
    editor.putString(FLD_PASSWORD, value);
    editor.commit();
  }

  public static String getProvider() {
    return preference.getString(FLD_PROVIDER, INVALID_STRING);
  }

  public static void setProvider(String value) {
    editor.putString(FLD_PROVIDER, value);
    editor.commit();
  }

  /**
   * Boolean flags default to false, so an unset flag reads as not registered.
   */
  public static boolean getIsRegister() {
    return preference.getBoolean(FLD_IS_REGISTER, INVALID_BOOLEN);
  }

  public static void setIsRegister(boolean value) {
    editor.putBoolean(FLD_IS_REGISTER, value);
    editor.commit();
  }

  public static boolean getIsSEOData() {
    return preference.getBoolean(FLD_IS_SEO_DATA, INVALID_BOOLEN);
  }

  public static void setIsSEOData(boolean value) {
    editor.putBoolean(FLD_IS_SEO_DATA, value);
    editor.commit();
  }

  public static boolean getIsMobileData() {
    return preference.getBoolean(FLD_IS_MOBILE_DATA, INVALID_BOOLEN);
  }

  public static void setIsMobileData(boolean value) {
    editor.putBoolean(FLD_IS_MOBILE_DATA, value);
    editor.commit();
  }

  public static boolean getIsNeverShow() {
    return preference.getBoolean(FLD_NEVER_SHOW, INVALID_BOOLEN);
  }

  public static void setIsNeverShow(boolean value) {
    editor.putBoolean(FLD_NEVER_SHOW, value);
    editor.commit();
  }

  public static boolean getIsUsabilityData() {
    return preference.getBoolean(FLD_IS_USABILITY_DATA, INVALID_BOOLEN);
  }

  public static void setIsUsabilityData(boolean value) {
    editor.putBoolean(FLD_IS_USABILITY_DATA, value);
    editor.commit();
  }

  /**
   * Reads the skipLogin key, which stays false until setIsSkip(true) is called.
   */
  public static boolean getIsSkip() {
    return preference.getBoolean(FLD_SKIP_LOGIN, INVALID_BOOLEN);
  }

  public static void setIsSkip(boolean value) {
    editor.putBoolean(FLD_SKIP_LOGIN, value);
    editor.commit();
  }

  /**
   * A null or blank key wipes every value in the file, including login data; any other key removes
   * only that entry, even when it does not exist.
   */
  public static void removeOrClearPerferance(String key) {
    if (key == null || key.trim().length() == 0) {
      editor.clear();

    } else {
      editor.remove(key);
    }
    // One commit serves both branches, so the clear or the remove is persisted before returning.
    editor.commit();
  }

}
