/*
 * Declares the SDK's user-facing contract: sign-in and registration in several forms, OTP and
 * passcode handling, signup linked to payment, preferences, favourites, profiles, reporter
 * features, polls and questions. Every method returns void and passes its outcome to a
 * UserCallback typed to its result, which may be a model object or a raw String, JSONObject or
 * JSONArray. Many operations come as overload families or as an Enc-suffixed twin. Several
 * overloads differ only in parameter order, or in boxed versus primitive types, so callers must
 * pick the signature with care. As an interface it keeps no instance state.
 */
package com.evberen.ottsdk.managers.User;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Passcode;
import com.evberen.ottsdk.model.QRCode;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.reporter.ReporterUploadedVideos;
import com.evberen.ottsdk.model.reporter.ReporterVideosStatus;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.ExpressoRegistrationResponse;
import com.evberen.ottsdk.model.user.PasscodeDetails;
import com.evberen.ottsdk.model.user.PublishedQuestions;
import com.evberen.ottsdk.model.user.Questions;
import com.evberen.ottsdk.model.user.RenewalNotification;
import com.evberen.ottsdk.model.user.UserAdditionalDetails;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.model.user.UserAuthentication;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.model.user.UserOfferDetails;
import com.evberen.ottsdk.model.user.UserProfile;
import com.evberen.ottsdk.model.user.UserProfileForm;
import com.evberen.ottsdk.model.user.UserResponse;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import com.evberen.ottsdk.model.user.VideoComments;
import com.evberen.ottsdk.utils.SessionListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method except sessionListener takes its UserCallback as the last parameter, so
 * implementations report results only through that argument.
 */
public interface UserManager {

    /**
     * Generic result channel shared by all operations, where T fixes the success payload per
     * method, for example UserCallback<OTP> for generateOTP against UserCallback<String> for
     * verifyOTP. As a member of an interface it is implicitly public and static, so it can be
     * implemented as UserManager.UserCallback without an outer instance.
     */
    interface UserCallback<T> {
        void onSuccess(T result);

        /**
         * Error is written fully qualified because a bare Error would resolve to the implicitly
         * imported java.lang.Error, and dropping the qualifier would silently change the parameter
         * type.
         */
        void onFailure(com.evberen.ottsdk.model.Error error);
    }
     /**
      * This is the only member that takes a long-lived listener instead of a per-call callback,
      * and the only one without a UserCallback parameter.
      */
     void sessionListener(SessionListener sessionListener);
    /**Login
     **/
    void doSocialLogin(String accessToken, String appSecret, int appId, UserCallback<User> callback);
    /**
     * Takes exactly the same parameters and result type as doSocialLogin, so the two are told
     * apart by name alone.
     */
    void doSocialLoginEnc(String accessToken, String appSecret, int appId, UserCallback<User> callback);
    void login(String username, String password, UserCallback<User> callback);
    /**
     * Here rememberMe is a primitive boolean, while the four-argument loginWithOTP overloads take
     * a boxed Boolean, for which null is a legal argument.
     */
    void login(String username, String password, boolean rememberMe, UserCallback<User> callback);
    void loginWithOTP(String mobile, int otp, UserCallback<User> callback);
    void loginWithOTP(String mobile, int otp, Boolean rememberMe, UserCallback<User> callback);
    /**
     * Same parameter list as the four-argument loginWithOTP just above.
     */
    void loginWithOTPEnc(String mobile, int otp, Boolean rememberMe, UserCallback<User> callback);
    /**
     * Unlike any login overload, this one adds an int appId before the callback, while the
     * two-String loginEnc below matches login(username, password).
     */
    void loginEnc(String username, String password, int appId, UserCallback<User> callback);
    void loginEnc(String username, String password, UserCallback<User> callback);

    /**Generate OTP for login
     * @param mobile for which OTP is required*/
    void generateOTP(String mobile, String locale, UserCallback<OTP> callback);
    void generateOTPEnc(String mobile, String locale, UserCallback<OTP> callback);

    /**Verify OTP for login
     * @param mobile username*/
    void verifyOTP(String mobile, int otp, boolean rememberMe, UserCallback<String> callback);
    /**
     * Instead of passing fields one by one, the caller builds the OTP payload as a JSONObject, and
     * this signature does not fix which keys it holds.
     */
    void verifyOTP(JSONObject otpObject, UserCallback<String> callback);
    /**
     * Not a direct twin of verifyOTP: the third argument is a String context rather than the
     * rememberMe boolean.
     */
    void verifyOTPEnc(String mobile, int otp, String context, UserCallback<String> callback);

    /**Verify OTP for login
     * @param mobile username*/
    void verifyMobileOTP(String mobile, int otp, UserCallback<String> callback);

    /**Register user with username and password*/
    void registerUser(String name, String email, String mobile, String password, UserCallback<User> callback);
    /**
     * Same parameter list as the six-argument registerUser overload further down, and the distinct
     * name is what lets both exist, since Java cannot overload on identical parameter types.
     */
    void registerUserV2(String name, String email, String mobile, String password, String location,boolean subscriptionOptin, UserCallback<User> callback);

    /**Register user with mobile*/
    void registerUserWithOtp(int mobile, int otp, UserCallback<User> callback);
    /**
     * Overloads are picked by the first argument's type: an int mobile selects the two-value form,
     * and a String mobile selects this form, which adds an int referenceId between mobile and otp.
     */
    void registerUserWithOtp(String mobile, int referenceId, int otp, UserCallback<User> callback);

    /**Generate OTP for user to verify mobile
     * @param mobile for which OTP is required*/
    void resendOTP(Long mobile, UserCallback<String> callback);
    /**
     * Mobile is a boxed Long here, while most other methods take it as a String; a primitive long
     * autoboxes, and a null also compiles.
     */
    void resendOTPEnc(Long mobile, UserCallback<String> callback);

    /**Register user with username and password
     * @param name*/
    void registerUser(String email, String mobile, String name, String pass, String referralCode, UserCallback<User> callback);
    /**
     * The five-String overload just above takes email, mobile, name in that order, whereas this
     * one and the other overloads start with name, email, mobile; since all of them are Strings,
     * swapped arguments still compile.
     */
    void registerUser(String name, String email, String mobile, String password, String referralCode, String otp, UserCallback<User> callback);
    /**
     * Has the same signature as registerUserV2, so the two names reach one identical parameter
     * set.
     */
    void registerUser(String name, String email, String mobile, String password, String location, boolean subscriptionOptin, UserCallback<User> callback);
    /**
     * Same parameters as the seven-argument registerUser overload with referralCode and otp.
     */
    void registerUserEnc(String name, String email, String mobile, String password, String referralCode, String otp, UserCallback<User> callback);

    /**Validating user
     * @param userId user name or email*/
    void validateUser(String userId, UserCallback<String> callback);

    /**Registration With Payment*/
    void signupWithPayment(String mobile, String email, String name, UserCallback<User> callback);
    /**
     * Same parameters as signupWithPayment.
     */
    void signupWithPaymentEnc(String mobile, String email, String name, UserCallback<User> callback);

    /**
     * The two signupWithPaymentComplete overloads differ in count and types: this one sends
     * planID, mobile, email and otp, and the other sends planID, a vpa String and a card
     * JSONObject.
     */
    void signupWithPaymentComplete(int planID, String mobile, String email, String otp, UserCallback<SignUPWithPaymentResponse> callback);
    void signupWithPaymentCompleteEnc(int planID, String mobile, String email, String otp, UserCallback<SignUPWithPaymentResponse> callback);

    void signupWithPaymentComplete(int planID, String vpa, JSONObject cardObject, UserCallback<SignUPWithPaymentResponse> callback);
    void signupWithPaymentCompleteEnc(int planID, String vpa, JSONObject cardObject, UserCallback<SignUPWithPaymentResponse> callback);

    /**
     * Token : FCM Token
     * UserId : User Id or UDID
     * Source : User agent
     **/
    void sendNotificationToken(String token, String userId, Device source, UserCallback<String> callback);
    /**
     * Takes only the token, whereas sendNotificationToken also carries a user id and a Device
     * source.
     */
    void saveUserFcmToken(String fireToken, UserCallback<String> callback);

    /**GetSubscription**/
    void getUserSubscriptionOffer(UserCallback<UserSubscriptionOffer> callback);
    void renewalNotification(UserCallback<RenewalNotification> callback);

	void getUserAdditionalDetails(UserCallback<UserAdditionalDetails> userAdditionalDetailsUserCallback);
	/**
	 * Results arrive as a raw JSONArray with no model type applied, so callers parse the entries
	 * themselves, as with getGenreContent.
	 */
	void getGenres(UserCallback<JSONArray> callback);
	void getGenreContent(String genreId, String details, UserCallback<JSONArray> callback);
    /**
     * The names updateUserPreferences and updateUserPreference differ by one letter yet share this
     * two-String parameter list, so choosing the wrong one still compiles.
     */
    void updateUserPreferences(String languages, String genres, UserCallback<String> callback);
    void updateUserPreference(String languages, String genres, UserCallback<String> callback);
    /**
     * This single-String form takes preferredLanguages only, whereas the JSONObject form below
     * takes the whole preference map.
     */
    void updateUserPreferences(String preferredLanguages, UserCallback<String> callback);
    void updateUserPreference(JSONObject userPreferenceMapAsString, UserCallback<String> callback);

    /**
     * Features
     **/
    void getUserFavourites(UserCallback<List<Section.SectionData>> callback);
    /**
     * Paged form with explicit startIndex and count, while the overload above takes no paging
     * arguments.
     */
    void getUserFavourites(int startIndex, int count, UserCallback<List<Section.SectionData>> callback);
    void removeUserFavourite(String contentId, UserCallback<String> callback);
    void addUserFavourite(String contentId, UserCallback<String> callback);
    void userLiked(String contentID, int contentType, UserCallback<String> callback);
    void likeUnlikeContent(String contentId, String action, UserCallback<String> callback);
    void fetchOfferDetails(String offerCode, UserCallback<UserOfferDetails> callback);
    /**
     * Returns an OTP object rather than a plain status, as updateMobile does.
     */
    void updateEmail(String email, UserCallback<OTP> callback);
    void verifyEmailOTP(String otp, int type, UserCallback<String> callback);
    void updateMobile(String mobile, UserCallback<OTP> callback);
    void updatePassword(String oldPass, int type, String newPass, UserCallback<String> callback);
    void getUserLinkedDevices(UserCallback<List<UserLinkedDevices>> callback);
    void delinkUserDevice(String maskId, int type, UserCallback<String> callback);
    void getUserInfo(UserCallback<User> callback);
    /**
     * Same signature and result type as getUserInfo.
     */
    void getUserInfoEnc(UserCallback<User> callback);
    void doReporterLogin(String mobile, String otp, boolean isOtpVerification, UserCallback<User> callback);
    /**
     * senderId is an int, while most content ids in this interface are Strings, with
     * addToRemoveFromFavourites as another int exception.
     */
    void followReporter(int senderId, UserCallback<String> callback);
    void unfollowReporter(int senderId, UserCallback<String> callback);
    void getFollowersCount(UserCallback<String> callback);
    void getFollowingCount(UserCallback<String> callback);
    void addVideoComment(String contentID, String text, UserCallback<String> callback);
    void getVideoComments(String contentId, int startIndex, int count, UserCallback<List<VideoComments>> callback);
    /**
     * generatePasscode, getSigninWithPasscodeDetails, signinWithPasscode and validatePasscode form
     * one passcode group, where the last three take a String code; the interface itself imposes no
     * call order among them.
     */
    void generatePasscode(UserCallback<Passcode> callback);
    void getSigninWithPasscodeDetails(String code, UserCallback<PasscodeDetails> callback);
    void signinWithPasscode(String code, UserCallback<User> callback);
    void generateQRCode(String email, UserCallback<QRCode> callback);
    void getFingerPrintListner(UserCallback<FingerPrint> callback);
    void authenticateUser(String mobile, String otp, UserCallback<UserAuthentication> callback);
    void authenticateUserWithSSO(UserAuthSSORequestBody requestBody, UserCallback<UserAuthSSO> callback);
    void activatePartner(ActivatePartner activatePartner, UserCallback<ActivatePartnerSuccess> callback);
    void registerWithSocialLogin(String email, String domainID, String profileImage, String firstName, String lastName, String applicationID, String referenceCode, UserCallback<User> callback);
    /**
     * Same parameters as registerWithSocialLogin.
     */
    void registerWithSocialLoginEnc(String email, String domainID, String profileImage, String firstName, String lastName, String applicationID, String referenceCode, UserCallback<User> callback);
    void signupWithCaptcha(String firstName, String lastName, String email, UserCallback<User> callback);
    void doForceLogin(String mobile, String streamType, boolean isOtpLogin, boolean isDeleteSession, UserCallback<User> callback);
    void logout(UserCallback<String> callback);
    /**
     * Shares the List<UserLinkedDevices> result type with getUserLinkedDevices.
     */
    void getUserActiveSessions(UserCallback<List<UserLinkedDevices>> callback);
    void getActiveStreamSessions(String usedId, UserCallback<List<ActiveStreamSessions>> callback);
    void validatePasscode(String code, UserCallback<String> callback);
    void reporterGoLive(String eventJson, String callerJson, UserCallback<JSONObject> callback);
    void signupComplete(JSONObject signupObject, UserCallback<UserResponse> callback);
    /**
     * Same parameters as signupComplete, as is signupValidateEnc with signupValidate.
     */
    void signupCompleteEnc(JSONObject signupObject, UserCallback<UserResponse> callback);
    void signupValidate(JSONObject signupObject, UserCallback<UserResponse> callback);
    void signupValidateEnc(JSONObject signupObject, UserCallback<UserResponse> callback);
    void fetchUserProfilesList(UserCallback<List<UserProfile>> callback);
    void getUserProfileForm(String userDetailId, String osType, UserCallback<List<UserProfileForm>> callback);
    void updateUserProfile(JSONObject profileObject, UserCallback<String> callback);
    void updateUserProfileLock(JSONObject profileLockObject, UserCallback<String> callback);
    void createUserProfile(JSONObject profileObject, UserCallback<String> callback);
    void activateUserProfile(int profileId, String userProfileLock, UserCallback<String> callback);
    void createUserProfileLock(JSONObject profileLockObject, UserCallback<String> callback);
    /**
     * activateUserProfile takes the profile id as an int, but this method takes a boxed Long, so a
     * caller holding one form must convert it before calling the other.
     */
    void validateUserProfilePin(Long profileId, String pin, UserCallback<String> callback);
    void activatePackages(String productName, UserCallback<ActivatePackage> callback);
    void updateContentRating(String videoId, String rating, UserCallback<String> callback);
	void logoutSession(String session, UserCallback<String> callback);
	/**
	 * Unlike getUserFavourites, this returns a raw JSONObject and takes a String contentType plus
	 * a count instead of a start index.
	 */
	void getFavourites(String contentType, int count, UserCallback<JSONObject> callback);
    void submitUserFeedback(String feedback, int partnerID, String email, UserCallback<String> callback);
    void changePassword(String oldPaswd, String newPswrd, String userID, UserCallback<String> callback);
    /**
     * Same parameters as changePassword.
     */
    void changePasswordEnc(String oldPaswd, String newPswrd, String userID, UserCallback<String> callback);

    void removedStreamActiveSession(String sessionID, UserCallback<String> callback);

    void addToRemoveFromFavourites(String streamType, int contentID, String deleteKey, String userID, UserCallback<String> callback);

	void sendMyrecoEvents(JSONObject myrecoObject, UserCallback<String> callback);

    void sendClickData(String event, UserCallback<String> callback);

    void updateUserTimeZonePreference(String timeZone, UserCallback<String> callback);

	void doStreamPoll(String sessionID,UserCallback<String> callback);
    void submitGdprConsent(long userId, UserCallback<String> callback);

    void getGdprConsentStatus(long userId, UserCallback<String> callback);
	/**
	 * The final modifier on the callback has no effect on implementations, which may declare the
	 * parameter without it.
	 */
	void expressoRegistration(String email, String mobile, String name, final UserCallback<ExpressoRegistrationResponse> callback);
    void updateUnifySeriesRecord(String type, int code, UserCallback<String> callback);
	void submitPollAnswer(JSONObject answersJson, UserCallback<String> callback);

    void getPollQuestions(UserCallback<String> callback);
    void getPollResults(UserCallback<String> callback);

    void submitInstallReferrerDetails(JSONObject gclid, UserCallback<JSONObject> callback);

    void updateUserDisplayPreference(String source, UserCallback<String> callback);

    void postQuestion(String contentId, String question, String questionType, UserCallback<String> callback);
    /**
     * Extends the three-String postQuestion with title and tags, and since both overloads take
     * only Strings, argument count alone selects between them.
     */
    void postQuestion(String contentId, String question, String questionType, String title, String tags, UserCallback<String> callback);
    void fetchQuestionsList(String collectionId, String collectionType, UserCallback<List<Questions>> callback);
    /**
     * Paging values arrive as Strings here, unlike getUserFavourites, which takes ints.
     */
    void getMyQuestions(String userId, String pageSize, String pageNum, UserCallback<PublishedQuestions> callback);
    void feedbackSubmit(String feedback, String description, UserCallback<String> callback);
    void getReporterVideosListCountWithStatus(UserCallback<List<ReporterVideosStatus>> callback);
    /**
     * Takes boxed Integers, so a null id, pageNo or pageSize still compiles.
     */
    void getReporterVideosList(Integer id, Integer pageNo, Integer pageSize, UserCallback<List<ReporterUploadedVideos>> callback);
}
