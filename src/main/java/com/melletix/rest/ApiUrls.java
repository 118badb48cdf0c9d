/*
 * Gathers the server endpoint paths and public web page addresses the app requests. BASE_URL comes
 * from the melletix.baseUrl system property when it is set and otherwise from the built-in
 * default. Most endpoint constants are relative names, two already include BASE_URL, and the web
 * page constants are complete addresses.
 */
package com.melletix.rest;

public class ApiUrls {
  /**
   * Read once when the class initialises, so setting the property later has no effect on this
   * value or on the two constants built from it.
   */
  public static final String BASE_URL = System.getProperty("melletix.baseUrl", "https://api.taxiapp.example/api/");
    /**
     * Relative path with no leading slash; BASE_URL ends in a slash, so plain concatenation gives
     * a well-formed address.
     */
    public static final String URL_LOGIN = "login";
    public static final String URL_REGISTER = "userRegister";
    public static final String URL_USER_CURRENT_STATUS = "getUserDetail";
    public static final String URL_CITYLIST = "cityList";
    public static final String URL_STATELIST = "stateList";
    public static final String URL_COUNTRY_LIST = "countryList";
    public static final String URL_CAB_LIST = "cabList";
    public static final String URL_DRIVER_LIST = "driverList";
    public static final String URL_GET_SHAREDRIDE = "getSharedRide";
    public static final String URL_SHARE_RIDE = "shareRide";
    public static final String URL_PAYMENT_METHOD = "paymentMethod";
    public static final String URL_VEHICLE_TYPE = "getVehicleType";
    public static final String URL_BOOKING_REQUEST = "bookRide";
    public static final String URL_EDIT_SCHEDULED_RIDE = "editScheduledRide";
    public static final String URL_CANCEL_SCHDULEDRIDE = "cancelSchduledRide";
    public static final String USER_SCHEDULEDRIDE = "scheduleRide";
    public static final String URL_LOGOUT = "logout";
    public static final String URL_ADD_TRUSTED_CONTACTS = "addTrustedContacts";
    public static final String URL_GET_TRUSTED_CONTACTS = "getTrustedContacts";
    public static final String URL_BOOKING_CANCLE = "cancelRide";
    public static final String URL_DELETE_CONTACT = "deleteContact";
    public static final String URL_UPDATE_PROFILE = "updateProfile";
    public static final String URL_UPDATE_PASS = "updatePassword";
    public static final String URL_CHANGE_PASSWORD = "changePassword";
    public static final String URL_FORGOT_PASSWORD = "forgotPassword";
    /**
     * USER_FAREESTIMATE and URL_ESTIMATED_FAIR hold the same path, so both reach one endpoint.
     */
    public static final String USER_FAREESTIMATE = "getFareEstimate";
    public static final String URL_IS_COUPONCODE_EXIST = "isCouponCodeExist";
    public static final String URL_ISMOBILE_NUMBEREXIST = "isMobileNumberExist";
    /**
     * Already absolute: BASE_URL was joined at class load, so adding BASE_URL again would repeat
     * it.
     */
    public static final String USER_UPCOMING_RIDE = BASE_URL + "upcomingRide";
    public static final String URL_BOOKING_SUPPORT = "bookingSupport";
    public static final String URL_GET_SUPPORT_SUBJECT = "getSupportSubject";
    public static final String URL_ADD_FAVLOCATION = "addFavLocation";
    public static final String URL_GET_FAVLOCATION = "getFavLocation";
    public static final String URL_DELETE_FAV_LOCATION = "deleteFavLocation";
    public static final String URL_PAYTM_CONFIGURE = "paytmConfigure";
    public static final String URL_GET_BOOKING_SUPPORT = "getBookingSupport";
    public static final String URL_ESTIMATED_FAIR = "getFareEstimate";

    public static final String URL_GET_COUPON_CODES = "getCouponCodes";
    public static final String URL_GET_COMPLEMENTS = "getComplements";
    public static final String URL_RATE_USER = "userRating";
    public static final String URL_GET_RATING = "getUserRating";
    public static final String URL_GET_WALLET_HISTORY = "getWalletHistory";
    public static final String URL_GET_WALLET_BALANCE = "getWalletBalance";

    public static final String URL_UPDATE_RIDE = "updateRunningRide";
    /**
     * Absolute, like USER_UPCOMING_RIDE.
     */
    public static final String USER_PREVIOUS_RIDE = BASE_URL + "previousRide";
    public static final String URL_BOOK_AGAIN = "bookRideAgain";
    /**
     * Complete web page addresses, independent of BASE_URL and the system property.
     */
    public static final String URL_ABOUT_US = "https://www.taxiapp.example/about-us.html";
    public static final String URL_CONTACT_US = "https://www.taxiapp.example/contact-us.html";
    /**
     * Holds the same address as URL_CONTACT_US, so both open one page.
     */
    public static final String URL_FAQ = "https://www.taxiapp.example/contact-us.html";
    public static final String URL_TERMES_CONDITIONS = "https://www.taxiapp.example/terms-and-conditions.html";
    /**
     * Holds the same address as URL_TERMES_CONDITIONS.
     */
    public static final String URL_PRIVACY_POLICY = "https://www.taxiapp.example/terms-and-conditions.html";
    public static final String URL_REFUND_POLICY = "https://www.taxiapp.example/refund-policy.html";




  /**
   * Event and comment paths with a folder segment, still relative to BASE_URL.
   */
  public static final String get_event_list = "event/getEventsByDate";
  public  static  final  String add_event = "event";
  /**
   * get_comment_list and creat_comment_list share one path; anything that tells them apart must
   * come from how the request is made.
   */
  public  static  final  String get_comment_list = "meme/comment";
  public  static  final  String creat_comment_list = "meme/comment";


}
