/*
 * Declares the client's HTTP contract with its server as a Retrofit interface. Retrofit builds an
 * implementation in which each method turns its arguments into one request and returns an
 * unexecuted Call, which does nothing until the caller runs execute() or enqueue(). Annotated
 * paths are resolved against the base URL of the Retrofit instance that creates the
 * implementation, except where a full URL is passed in. Most methods send a multipart form built
 * from a map of part names to RequestBody values, while a few send URL-encoded fields or GET query
 * parameters, and each response body is converted into the declared model type. No state is kept
 * between calls, and some endpoints are reached by more than one method, such as driverList
 * through getDrivers and getDriverList with different result types.
 */
package com.melletix.rest;

import com.melletix.model.AddEventModel;
import com.melletix.model.CancelScheduleRide;
import com.melletix.model.CancleRideModel;
import com.melletix.model.ChangePasswordModel;
import com.melletix.model.CommentListModel;
import com.melletix.model.DriverListModel;
import com.melletix.model.EstimatedFairModel;
import com.melletix.model.GetEventListModel;
import com.melletix.model.LogoutModel;
import com.melletix.model.ScheduleRideModel;
import com.melletix.model.UserPrevRideListModel;
import com.melletix.model.UserRatingModel;
import com.melletix.model.UserUpcomingRideListModel;
import com.melletix.modelClass.AmountOrderModel;
import com.melletix.modelClass.BookigRequestModel;
import com.melletix.modelClass.BookingSupportModel;
import com.melletix.modelClass.CityListModel;
import com.melletix.modelClass.ComplementModel;
import com.melletix.modelClass.CountryModel;
import com.melletix.modelClass.CouponCodeModel;
import com.melletix.modelClass.CouponCodeSuccessModel;
import com.melletix.modelClass.DestinationChangeModel;
import com.melletix.modelClass.DriverModel;
import com.melletix.modelClass.FavLocationModel;
import com.melletix.modelClass.LoginRegister;
import com.melletix.modelClass.MobileVerifyModel;
import com.melletix.modelClass.RateDriverModel;
import com.melletix.modelClass.ShareRideModel;
import com.melletix.modelClass.SharedRideModel;
import com.melletix.modelClass.StateListModel;
import com.melletix.modelClass.SupportModel;
import com.melletix.modelClass.SupportSubjectModel;
import com.melletix.modelClass.TrustedContactModel;
import com.melletix.modelClass.UserRegisterModel;
import com.melletix.modelClass.UserStatusModel;
import com.melletix.modelClass.VehicleModel;
import com.melletix.modelClass.VehicleTypeModel;
import com.melletix.modelClass.WalletBalanceModel;
import com.melletix.modelClass.WalletHistoryModel;
import com.melletix.models.CreatCommentModel;
import com.melletix.models.RegisterModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestService {

    /**
     * Register
     */
    @FormUrlEncoded
    @POST("userRegister")
    Call<RegisterModel> registerUser(@Field("user_type") String userType, @Field("name") String name, @Field("email") String email, @Field("mobile_number") String mobileNumber,
                                     @Field("password") String password, @Field("device_id") String device_id, @Field("device_token") String device_token,
                                     @Field("device_type") String device_type,@Field("screen") String screen,@Field("profile_image") String profile_image);

    @Multipart
    @POST("userRegister")
    Call<UserRegisterModel> registerUser(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part  profile_image);

    /**
     * login
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginRegister> loginUser(@Field("mobile_number") String mobile_number, @Field("password") String password, @Field("device_id") String device_id,
                                  @Field("device_token") String device_token, @Field("device_type") String device_type, @Field("user_type") String user_type);

    /**
     * UpdatePass
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Call<LogoutModel> updatePass(@Field("mobile_number") String mobile_number, @Field("password") String password, @Field("re_password") String re_password);

    /**
     * Both this method and forgotPassword below read their reply as MobileVerifyModel, so one
     * response shape serves both the mobile number check and the password reset request.
     */
    @Multipart
    @POST("isMobileNumberExist")
    Call<MobileVerifyModel> validateMobileNumber(@PartMap HashMap<String, RequestBody> params);

    /**
     * forgotPassword
     */
    @Multipart
    @POST("forgotPassword")
    Call<MobileVerifyModel> forgotPassword(@PartMap HashMap<String, RequestBody> params);

    /**
     * The country, state and city list methods follow one pattern: each posts whatever entries the
     * caller puts in the map and reads back its own list model.
     */
    @Multipart
    @POST("countryList")
    Call<CountryModel> getCountryList(@PartMap HashMap<String, RequestBody> params);

    /**
     * Takes the same kind of caller-filled map as getCountryList and reads the reply as
     * StateListModel.
     */
    @Multipart
    @POST("stateList")
    Call<StateListModel> getStateList(@PartMap HashMap<String, RequestBody> params);

    /**
     * Takes the same kind of caller-filled map as the country and state lists and reads the reply
     * as CityListModel.
     */
    @Multipart
    @POST("cityList")
    Call<CityListModel> getCityList(@PartMap HashMap<String, RequestBody> params);

    /**
     * Update Profile
     */
    @Multipart
    @POST("updateProfile")
    Call<LoginRegister> updateProfile( @PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * ChangePassword
     */
    @Multipart
    @POST("changePassword")
    Call<ChangePasswordModel> updatePassword(@PartMap HashMap<String, RequestBody> params);

    /**
     * GetFevriteLocations
     */
    @Multipart
    @POST("getFavLocation")
    Call<FavLocationModel> getFavorateLocation(@PartMap HashMap<String, RequestBody> params);

    /**
     * addLocaton
     */
    @Multipart
    @POST("addFavLocation")
    Call<FavLocationModel> addfavorateLocation(@PartMap HashMap<String, RequestBody> params);

    /**
     * delet_location
     */
    @Multipart
    @POST("deleteFavLocation")
    Call<FavLocationModel> deletFevriteLocation(@PartMap HashMap<String, RequestBody> params);

    /**
     * getTrustedContact
     */
    @Multipart
    @POST("getTrustedContacts")
    Call<TrustedContactModel> getTrustedContact(@PartMap HashMap<String, RequestBody> params);

    /**
     *add contact
     */
    @Multipart
    @POST("addTrustedContacts")
    Call<TrustedContactModel> saveContactNumber(@PartMap HashMap<String, RequestBody> params);

    /**
    *deletTrustedContact
    *
    */
    @Multipart
    @POST("deleteContact")
    Call<TrustedContactModel> deletTrustedContact(@PartMap HashMap<String, RequestBody> params);

    /**
     * getAvailableCar
     */
    @Multipart
    @POST("cabList")
    Call<VehicleTypeModel> getAvailableCars(@PartMap HashMap<String, RequestBody> params);

    /**
     * get EstimatedFairCharge
     */
    @Multipart
    @POST("getFareEstimate")
    Call<EstimatedFairModel> getEsimatedFairCharge(@PartMap HashMap<String, RequestBody> params);

    /**
     * Posts to the same getFareEstimate path with the same parameter and result types as
     * getEsimatedFairCharge, so the two methods send identical requests and either can be called.
     */
    @Multipart
    @POST("getFareEstimate")
    Call<EstimatedFairModel> getEstimateFaire(@PartMap HashMap<String, RequestBody> params);

    /**
     *schduleBooking
     */
    @Multipart
    @POST("scheduleRide")
    Call<ScheduleRideModel> scheduleBooking(@PartMap HashMap<String, RequestBody> params);

    /**
     *requestForSendBooking
     */
    @Multipart
    @POST("bookRide")
    Call<BookigRequestModel> sendBookingRequest(@PartMap HashMap<String, RequestBody> params);

    /**
     *sendRequestAgain
     */
    @Multipart
    @POST("bookRideAgain")
    Call<BookigRequestModel> sendRequestAgain(@PartMap HashMap<String, RequestBody> params);

    /**
     *RequestForSupport
     */
    @Multipart
    @POST("bookingSupport")
    Call<BookingSupportModel> RequestForSupport(@PartMap HashMap<String, RequestBody> params);

    /**
     *getUserCurrentStatus
     */
    @Multipart
    @POST("getUserDetail")
    Call<UserStatusModel> getUserCurrentStatus(@PartMap HashMap<String, RequestBody> params);

    /**
     *getComplements
     */
    @Multipart
    @POST("getComplements")
    Call<ComplementModel> getComplements(@PartMap HashMap<String, RequestBody> params);

    /**
     *getSupport
     */
    @Multipart
    @POST("getBookingSupport")
    Call<SupportModel> getSupport(@PartMap HashMap<String, RequestBody> params);

    /**
     * Fetches the subjects offered for a support request as SupportSubjectModel, separately from
     * getBookingSupport above, which returns SupportModel.
     */
    @Multipart
    @POST("getSupportSubject")
    Call<SupportSubjectModel> getBookingSubject(@PartMap HashMap<String, RequestBody> params);

    /**
     *getVehicleType
     */
    @Multipart
    @POST("getVehicleType")
    Call<VehicleModel> getVehicleType(@PartMap HashMap<String, RequestBody> params);

    /**
     *GetDrivers
     */
    @Multipart
    @POST("driverList")
    Call<DriverListModel> getDrivers(@PartMap HashMap<String, RequestBody> params);

    /**
     *getCouponCodes
     */
    @Multipart
    @POST("getCouponCodes")
    Call<CouponCodeModel> getCouponCodes(@PartMap HashMap<String, RequestBody> params);

    /**
     *Logout
     */
    @Multipart
    @POST("logout")
    Call<LogoutModel> logoutUser(@PartMap HashMap<String, RequestBody> params);

    /**
     *getDriverList
     */
    @Multipart
    @POST("driverList")
    Call<DriverModel> getDriverList(@PartMap HashMap<String, RequestBody> params);

    /**
     *cancleRide
     */
    @Multipart
    @POST("cancelRide")
    Call<CancleRideModel> cancleRide(@PartMap HashMap<String, RequestBody> params);

    /**
     * RateDriver
     */
    @Multipart
    @POST("userRating")
    Call<RateDriverModel> giveRating(@PartMap HashMap<String, RequestBody> params);

    /**
     * getUserRating
     */
    @Multipart
    @POST("getUserRating")
    Call<UserRatingModel> getUserRating(@PartMap HashMap<String, RequestBody> params);

    /**
     *editScheduleBooking
     */
    @Multipart
    @POST("editScheduledRide")
    Call<ScheduleRideModel> editScheduleBooking(@PartMap HashMap<String, RequestBody> params);

    /**
     *cancleScheduleRide
     */
    @Multipart
    @POST("cancelSchduledRide")
    Call<CancelScheduleRide> cancleScheduleRide(@PartMap HashMap<String, RequestBody> params);

    /**
     * upcomingRide (full URL ApiUrls.USER_UPCOMING_RIDE)
     */
    @Multipart
    @POST
    Call<UserUpcomingRideListModel> getUpcomingRide(@Url String url, @PartMap HashMap<String, RequestBody> params);

    /**
     * previousRide (full URL ApiUrls.USER_PREVIOUS_RIDE)
     */
    @Multipart
    @POST
    Call<UserPrevRideListModel> getPreviousRide(@Url String url, @PartMap HashMap<String, RequestBody> params);

    /**
     *getWalletBalance
     */
    @Multipart
    @POST("getWalletBalance")
    Call<WalletBalanceModel> getWalletBalance(@PartMap HashMap<String, RequestBody> params);

    /**
     *getWalletHistory
     */
    @Multipart
    @POST("getWalletHistory")
    Call<WalletHistoryModel> getwalletHistory(@PartMap HashMap<String, RequestBody> params);

    /**
     *setPaymentMethod
     */
    @Multipart
    @POST("paymentMethod")
    Call<RegisterModel> setPaymentMethod(@PartMap HashMap<String, RequestBody> params);
    /**
     *paytmConfigure
     */
    @Multipart
    @POST("paytmConfigure")
    Call<AmountOrderModel> addAmount(@PartMap HashMap<String, RequestBody> params);

    /**
     *isCouponCodeExist
     */
    @Multipart
    @POST("isCouponCodeExist")
    Call<CouponCodeSuccessModel> checkCouponCodeExist(@PartMap HashMap<String, RequestBody> params);

    /**
     *get Shared Ride Details
     */
    @Multipart
    @POST("getSharedRide")
    Call<SharedRideModel> getShareDetails(@PartMap HashMap<String, RequestBody> params);

    /**
     *shareRide
     */
    @Multipart
    @POST("shareRide")
    Call<ShareRideModel> shareRide(@PartMap HashMap<String, RequestBody> params);

    /**
     *updateRunningRide
     */
    @Multipart
    @POST("updateRunningRide")
    Call<DestinationChangeModel> changeDestination(@PartMap HashMap<String, RequestBody> params);

    /**
     * Shares the path meme/comment with getCommentOnMeme below: this method uses POST to create a
     * comment with an attached file part, and the other uses GET to list comments. Passing null
     * for the file sends the map fields alone.
     */
    @Multipart
    @POST("meme/comment")
    Call<CreatCommentModel> createComment(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * The four file parts are added in the order of the parameters, each under the name given when
     * its MultipartBody.Part was built. Passing null for any of them leaves that part out while
     * the map fields and the other parts still go.
     */
    @Multipart
    @POST("event")
    Call<AddEventModel> sendEvent(@PartMap Map<String, RequestBody> params,
                                  @Part MultipartBody.Part eventMemeImage,
                                  @Part MultipartBody.Part eventMainImage,
                                  @Part MultipartBody.Part sponsorLogo,
                                  @Part MultipartBody.Part eventTicket

    );

    /**
     * The timestamp string is sent as given, URL-encoded, as the timestamp query parameter. A null
     * value drops the parameter, and the path is then requested with no query.
     */
    @GET("event/getEventsByDate")
    Call<GetEventListModel>getEventList(@Query("timestamp") String timestamp);
    /**
     * The postId chooses which post's comments come back. As with other query arguments, a null
     * value is omitted from the URL.
     */
    @GET("meme/comment")
    Call<CommentListModel> getCommentOnMeme(@Query("postId") String postId);
}
