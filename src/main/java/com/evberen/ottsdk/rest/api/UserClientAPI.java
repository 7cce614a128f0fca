/*
 * Declares the Retrofit endpoints for user-facing calls: OTP, sign-in and sign-up flows, passcode
 * and QR login, profiles and locks, favourites, likes, comments, polls, stream-session polling,
 * reporter features and account updates. Each method returns an unsent Call<JsonObject> that does
 * nothing until executed or enqueued, so callers own threading and response parsing. Many flows
 * come in pairs: a plain method posting to its own path, and an Enc-suffixed twin posting to the
 * shared /service/api/v1/send endpoint. Most bodies arrive as ready-built RequestBody objects,
 * while the form-encoded methods let Retrofit build the body from @Field values.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserClientAPI {

    @GET("/service/api/v1/genres")
    public Call<JsonObject> getGenres();

    @GET("/service/api/v1/genres/content")
    public Call<JsonObject> getGenreContent(@Query("content_type") String contentType, @Query("genre") String genre);

    /**
     * Every Enc-suffixed method, plus activatePackages and getUserInfoEnc, posts to this same
     * path. The method name never reaches the server, so which operation runs depends entirely on
     * the RequestBody the caller builds.
     */
    @POST("/service/api/v1/send")
    public Call<JsonObject> generateOTPEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/get/otp")
    public Call<JsonObject> generateOTP(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> verifyOTPEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/verify/otp")
    public Call<JsonObject> verifyOTP(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> loginEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/signin")
    public Call<JsonObject> loginUser(@Body RequestBody jsonObject);

    /**
     * The two getUserInfo overloads share one GET. The second adds an msisdn header, which
     * Retrofit omits when the argument is null.
     */
    @GET("/service/api/auth/user/info")
    public Call<JsonObject> getUserInfo();

    @GET("/service/api/auth/user/info")
    public Call<JsonObject> getUserInfo(@Header("msisdn") String msisdn);

    @POST("/service/api/v1/send")
    public Call<JsonObject> activatePackages(@Body RequestBody jsonObject);

    @POST("/service/v1/install/referrer/details")
    public Call<JsonObject> submitInstallReferrerDetails(@Body RequestBody jsonObject);

    /**
     * The network value is substituted into the path segment and URL-encoded. Retrofit rejects a
     * null value with an IllegalArgumentException before sending.
     */
    @POST("/service/api/{network}/registration") //send network attribute here
    public Call<JsonObject> expressoRegistration(@Path("network") String network, @Body RequestBody jsonObject);

    @POST("/service/api/auth/external/process/network")
    public Call<JsonObject> activatePartner(@Body RequestBody jsonObject);


    /*Get Web User Session details */
    @GET
    public Call<JsonObject> getSigninWithPasscodeDetails(@Url String url);

    @POST("/service/api/v1/send")
    public Call<JsonObject> changePasswordEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/change/password")
    public Call<JsonObject> changePassword(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> signUPWithPaymentEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/signup/payment")
    public Call<JsonObject> signUPWithPayment(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> signUPWithPaymentCompleteEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/signup/payment/complete")
    public Call<JsonObject> signUPWithPaymentComplete(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> socilaLoginEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/v1/signin")
    public Call<JsonObject> socialLogin(@Body RequestBody jsonObject);


    /*Signup and Registration*/
    @POST("/service/api/v1/send")
    public Call<JsonObject> signupCompleteEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/signup/complete")
    public Call<JsonObject> signupComplete(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> signupValidateEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/signup/validate")
    public Call<JsonObject> signupValidate(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> resendOTPEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/resend/otp")
    public Call<JsonObject> resendOTP(@Body RequestBody jsonObject);

    /*Passcode based login*/
    @GET("/service/api/auth/generate/passcode")
    public Call<JsonObject> generatePasscode();

    /**
     * Sends the token as a query parameter; a null token is dropped from the URL rather than sent
     * empty.
     */
    @GET("/service/api/auth/generate/qrcode")
    public Call<JsonObject> generateQRCode(@Query("token") String token);

    @POST("/service/api/auth/passcode/signin")
    public Call<JsonObject> signInWithPasscode(@Body RequestBody jsonObject);

    @POST("/service/api/auth/validate/passcode")
    public Call<JsonObject> validatePasscode(@Body RequestBody jsonObject);

    /**
     * Three sign-up variants sit side by side: this v1 path, registerUserV2 and the v2 completion
     * call. Each takes a caller-built body.
     */
    @POST("/service/api/auth/signup")
    public Call<JsonObject> registerUser(@Body RequestBody jsonObject);

    @POST("/service/api/v1/send")
    public Call<JsonObject> registerUserEnc(@Body RequestBody jsonObject);

    @POST("/service/api/auth/v2/signup")
    public Call<JsonObject> registerUserV2(@Body RequestBody jsonObject);

    @POST("/service/api/auth/v2/signup/complete")
    public Call<JsonObject> registerUserWithOtp(@Body RequestBody jsonObject);

    @POST("/service/api/auth/v1/signup")
    public Call<JsonObject> registerWithSocialLogin(@Body RequestBody jsonObject);

    @GET("/service/api/auth/get/user/questions")
    public Call<JsonObject> fetchQuestionsList(@Query("path") String contentPath, @Query("from_time") String fromTime);

    @Multipart
    @POST("/service/api/auth/add/question")
    public Call<JsonObject> postQuestion(@Part("question") RequestBody questionJson,
                                         @Part("path") RequestBody contentPath, @Part("username") RequestBody user);

    @Multipart
    @POST("/service/api/auth/add/question")
    public Call<JsonObject> postQuestion(@Part("question") RequestBody questionJson,
                                         @Part("path") RequestBody contentPath, @Part("username") RequestBody user,
                                         @Part("file_format") RequestBody fileExtension, @Part MultipartBody.Part file);

    @GET("/service/api/v1/my/questions")
    public Call<JsonObject> getMyQuestions(@Query("content_type") String contentType,
                                           @Query("content_id") String contentId, @Query("genre") String genre);

    /*User Info*/
    @POST("/service/api/v1/send")
    public Call<JsonObject> getUserInfoEnc(@Body RequestBody jsonObject);


    /**
     * Relative path with no leading slash, so it is appended to the base URL path, unlike the
     * /service/api paths that start at the host root.
     */
    @GET("evberen/api/v2/user/preferences")
    public Call<JsonObject> getUserPreferences();

    @POST("/service/api/auth/update/preference")
    public Call<JsonObject> updateUserPreferences(@Body RequestBody jsonObject);

    @POST("/service/api/auth/update/session/preference")
    public Call<JsonObject> updateUserDisplayPreferences(@Body RequestBody jsonObject);

    @GET("/service/api/v1/get/field/configuration")
    public Call<JsonObject> getUserProfileForm(@Query("form_code") String category, @Query("group_code") String groupID);

    @GET("/service/api/auth/user/offers")
    public Call<JsonObject> getUserSubscriptionOffers();

    @GET("/service/api/auth/list/user/sessions")
    public Call<JsonObject> getUserActiveSessions();

    @GET("/service/api/auth/linked/devices/list")
    public Call<JsonObject> getUserLinkedDevices();

    /**
     * Pages by count and last_index; both are primitive ints, so both are always sent.
     */
    @GET("evberen/api/v2/user/purchase/history")
    public Call<JsonObject> getUserTranscations(@Query("count") int count, @Query("last_index") int lastIndex);

    @GET("/service/api/auth/list/user/profile")
    public Call<JsonObject> fetchUserProfilesList();

    @POST("/service/api/auth/create/user/profile")
    public Call<JsonObject> createUserProfile(@Body RequestBody jsonObject);

    @POST("/service/api/auth/activate/user/profile")
    public Call<JsonObject> activateUserProfile(@Body RequestBody jsonObject);


    @POST("/service/api/auth/create/user/profile/lock")
    public Call<JsonObject> createUserProfileLock(@Body RequestBody jsonObject);

    @POST("/service/api/auth/update/user/profile/lock")
    public Call<JsonObject> updateUserProfileLock(@Body RequestBody jsonObject);

    /**
     * profileID is a boxed Long, so a null value is left out of the form body instead of being
     * sent.
     */
    @FormUrlEncoded
    @POST("/service/api/auth/validate/pin")
    public Call<JsonObject> validateUserProfilePin(@Field("profile_id") Long profileID,
                                                   @Field("pin") String pin);

    @POST("/service/api/auth/update/user/profile")
    public Call<JsonObject> updateUserProfile(@Body RequestBody jsonObject);

    @GET("evberen/api/v2/user/account/details")
    public Call<JsonObject> getUserAccountDetails();

    /**
     * Also relative, like service/api/auth/user/like below. These differ from the sibling /service
     * paths only by the missing leading slash, which changes the resolved URL whenever the base
     * URL has a path of its own.
     */
    @GET("service/api/auth/user/additional/details")
    public Call<JsonObject> getUserAdditionalDetails();

    /**
     * The paged form sends offset and count; the no-argument overload below sends neither.
     */
    @GET("/service/api/auth/user/favourites/list")
    public Call<JsonObject> getUserFavourites(@Query("offset") int offset, @Query("count") int noOfItems);

    @GET("/service/api/auth/user/favourites/list")
    public Call<JsonObject> getUserFavourites();

    /**
     * updateUserFavourites and getFavourite issue the identical GET with the same parameters.
     * addToRemoveFromFavourites posts to the same path as a form, and the action integer is passed
     * through unchanged.
     */
    @GET("/service/api/auth/user/favourite/item")
    public Call<JsonObject> updateUserFavourites(@Query("path") String contentPath, @Query("action") int action);

    @GET("service/api/auth/user/like")
    public Call<JsonObject> userLiked(@Query("path") String contentPath, @Query("action") int action);

    @GET("/service/api/auth/user/favourite/item")
    public Call<JsonObject> getFavourite(@Query("path") String contentPath, @Query("action") int action);

    /**
     * A POST with no parameters, so Retrofit sends it with an empty body.
     */
    @POST("/service/api/auth/user/renewal/notifications")
    public Call<JsonObject> renewalNotification();

    /**
     * Retrofit URL-encodes the password and context fields into the form body.
     */
    @FormUrlEncoded
    @POST("/service/api/auth/user/authentication")
    public Call<JsonObject> authenticateUser(@Field("password") String passsword, @Field("context") String context);

    @POST("/service/api/auth/sso")
    public Call<JsonObject> userAuthenticateSSO(@Body RequestBody jsonObject);

    @GET("/service/api/auth/validate/identifier")
    public Call<JsonObject> validateUser(@Query("identifier") String identifier);

    @POST("/service/api/auth/save/user/fcm/token")
    public Call<JsonObject> saveUserFcmToken(@Body RequestBody jsonObject);

    /**
     * Each map entry is added as a request header for this call only; the request carries no body.
     */
    @POST("/service/api/auth/signout")
    public Call<JsonObject> logout(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/service/api/auth/logout/session")
    public Call<JsonObject> logoutSession(@Field("session_id") String sessionId);

    @POST("/service/api/auth/verify/email")
    public Call<JsonObject> verifyEmailOTP(@Body RequestBody jsonObject);

    /**
     * Email and mobile OTP sign-in share one path and differ only in which identifier field is
     * sent; the OTP is form-encoded from an int.
     */
    @FormUrlEncoded
    @POST("auth/api/v2/signin/otp")
    public Call<JsonObject> loginWithOTP_Email(@Field("email") String email, @Field("otp") int otp);

    @FormUrlEncoded
    @POST("auth/api/v2/signin/otp")
    public Call<JsonObject> loginWithOTP_Mobile(@Field("mobile") String mobile, @Field("otp") int otp);

    @FormUrlEncoded
    @POST("auth/api/v2/signin")
    public Call<JsonObject> loginWithEmail(@Field("email") String email, @Field("password") String password,
                                           @Field("manufacturer") String manufacturer, @Field("os_version") String osVersion, @Field("app_version") String appVersion);

    /**
     * Password reset likewise splits by identifier, with email sent as text here and the mobile
     * number as a long in the next variant.
     */
    @FormUrlEncoded
    @POST("auth/api/v2/forgot/password")
    public Call<JsonObject> resetPasswordByEmail(@Field("email") String email, @Field("otp") int otp, @Field("password") String password);

    @FormUrlEncoded
    @POST("auth/api/v2/forgot/password")
    public Call<JsonObject> resetPasswordByMobile(@Field("mobile") long mobile, @Field("otp") int otp, @Field("password") String password);

    /**
     * The poll endpoints start at the host root with no /service prefix, so they go to whichever
     * host the Retrofit instance was built for.
     */
    @GET("/ReadAdminJson")
    public Call<JsonObject> getPollQuestion();

    @GET("/ReadResultJson")
    public Call<JsonObject> getPollResult();

    @POST("/Submitanswer")
    public Call<JsonObject> submitPollAnswer(@Body RequestBody jsonObject);

    @POST("/service/api/auth/user/feedback/submit")
    public Call<JsonObject> feedbackSubmit(@Body RequestBody jsonObject);

    /**
     * The parameter named title is what is sent as the path field.
     */
    @FormUrlEncoded
    @POST("/service/api/auth/content/feedback/submit")
    public Call<JsonObject> submitUserFeeback(@Field("path") String title,
                                              @Field("rating") int rating,
                                              @Field("description") String description);


    @FormUrlEncoded
    @POST("/service/api/auth/user/favourite/item")
    public Call<JsonObject> addToRemoveFromFavourites(@Field("path") String contentPath, @Field("action") int action,
                                                      @Field("contentType") String contentType, @Field("contentId") String contentId);


    @FormUrlEncoded
    @POST("/service/api/auth/user/update/content/rating")
    public Call<JsonObject> updateContentRating(@Field("path") String contentPath, @Field("rating") String rating);

    /* GDPR Consent*/
    @GET("/service/api/auth/consent/status")
    public Call<JsonObject> getGdprConsentStatus(@Query("user_id") long userId);

    @FormUrlEncoded
    @POST("/service/api/auth/consent/request")
    public Call<JsonObject> submitGdprConsent(@Field("user_id") long userId);


    @FormUrlEncoded
    @POST("/service/api/auth/unify/series/record")
    public Call<JsonObject> updateUnifySeriesRecord(@Field("path") String contentPath, @Field("action") int action);

    @POST("/service/api/user/like/content")
    public Call<JsonObject> likeUnlikeContent(@Body RequestBody jsonObject);

    @POST("/service/api/user/video/comments")
    public Call<JsonObject> addVideoComment(@Body RequestBody jsonObject);

    /**
     * Pages comments by pageNo and pageSize, both always sent as primitives.
     */
    @GET("/service/api/user/get/video/comments")
    public Call<JsonObject> getVideoComments(@Query("path") String content_path, @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);

    @GET("/service/api/reporter/get/following/count")
    public Call<JsonObject> getFollowingCount();

    @GET("/service/api/reporter/get/followers/count")
    public Call<JsonObject> getFollowersCount();

    @POST("/service/api/reporter/follow/reporter")
    public Call<JsonObject> followReporter(@Body RequestBody jsonObject);

    @POST("/service/api/reporter/unfollow/reporter")
    public Call<JsonObject> unfollowReporter(@Body RequestBody jsonObject);

    /* Active Stream Polling API*/
    @GET("/service/api/v1/stream/active/sessions")
    public Call<JsonObject> getActiveStreamSessions(@Query("current_poll_key") String currentPollKey);

    /**
     * getActiveStreamSessions passes the current poll key as a query value, while ending a session
     * and polling send the same key as the poll_key form field. That key value is what ties these
     * three calls together at this layer.
     */
    @FormUrlEncoded
    @POST("/service/api/v1/stream/session/end")
    public Call<JsonObject> removeActiveStreamSession(@Field("poll_key") String pollKey);

    @FormUrlEncoded
    @POST("/service/api/v1/stream/poll")
    public Call<JsonObject> doStreamPoll(@Field("poll_key") String pollKey);

    @GET("/service/api/v1/get/offer/details")
    public Call<JsonObject> getOfferDetails(@Query("path") String offerPlanPath);

    @POST("/service/api/v1/send/myreco/events")
    public Call<JsonObject> sendMyrecoEvents(@Body RequestBody jsonObject);

    @FormUrlEncoded
    @POST("/service/click/analytics/v1/send/data")
    public Call<JsonObject> sendClickData(@Field("content_path") String contentPath);

    @GET("/service/api/v1/get/fingerprint")
    public Call<JsonObject> getFingerPrintData();

    /**
     * The two updateMobile overloads hit different endpoints. This one posts a JSON body under
     * /service; the other form-encodes new_mobile to the relative auth/api/v1 path.
     */
    @POST("/service/api/auth/update/mobile")
    public Call<JsonObject> updateMobile(@Body RequestBody body);

    @POST("/service/api/auth/update/email")
    public Call<JsonObject> updateEmail(@Body RequestBody body);

    /**
     * The number is a primitive long, so it is always sent, as plain digits.
     */
    @FormUrlEncoded
    @POST("auth/api/v1/mobile/update")
    public Call<JsonObject> updateMobile(@Field("new_mobile") long newMobile);

    @POST("/service/api/auth/update/password")
    public Call<JsonObject> updatePassword(@Body RequestBody body);

    @POST("/service/api/auth/verify/mobile")
    public Call<JsonObject> verifyMobileOTP(@Body RequestBody body);

    @POST("/service/notification/v1/send/token")
    public Call<JsonObject> sendNotificationToken(@Body RequestBody body);

    /* GO LIVE API*/
    @GET("/service/api/reporter/go/live")
    public Call<JsonObject> reporterGoLive(@Query("streamName") String streamName, @Query("thumbnail") String thumbnail);

    /**
     * The boxed Integer arguments let the caller pass null, and Retrofit then omits that query
     * parameter entirely.
     */
    @GET("/service/api/v1/user/content/bystatus")
    public Call<JsonObject> getReporterVideosList(@Query("status") Integer status,
                                                  @Query("page") Integer pageNo, @Query("pageSize") Integer pageSize);

    @GET("/service/api/v1/user/content/count")
    public Call<JsonObject> getReporterVideosStatus();

    @POST("auth/api/v1/card/update")
    @FormUrlEncoded
    public Call<JsonObject> updateCardDetails(@Field("card_no") long cardNo, @Field("vcc") int vcc, @Field("exp_date") int expDate);

    @POST("auth/api/v1/address/update")
    public Call<JsonObject> updateUserAdddress(@Body RequestBody body);


    /**
     * Distinct from the header-map delinkDevice in StatusClientAPI, which uses a different,
     * relative path and no body.
     */
    @POST("/service/api/auth/delink/device")
    public Call<JsonObject> delinkDevice(@Body RequestBody body);

}
