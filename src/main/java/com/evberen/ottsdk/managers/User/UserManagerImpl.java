/*
 * Implements the SDK's user-account operations over a REST backend: sign-in and sign-up (plain and
 * with CipherUtils-wrapped payloads), OTP, passwords, profiles, preferences, favourites, and
 * reporter and poll calls. Most public methods validate input, build a JSON or multipart body, get
 * a Retrofit Call from UserClientAPI and pass it to requestAPI. requestAPI runs that call's
 * okhttp3 Request on the adapter's HTTP client, with a callback from getOkHttpCallback chosen by
 * ResponseType. That callback reads the body once and picks a parser. It then reports an Error,
 * restarts the session and replays the request on an in-body 401, or converts the payload, stores
 * login state in PreferenceManager and calls the caller's UserCallback. generateSession fetches
 * and stores a new session, then pushes the stored language preferences before it reports success.
 */
package com.evberen.ottsdk.managers.User;

import android.content.Context;
import androidx.annotation.NonNull;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Passcode;
import com.evberen.ottsdk.model.QRCode;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.reporter.ReporterUploadedVideos;
import com.evberen.ottsdk.model.reporter.ReporterVideosStatus;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.ExpressoRegistrationResponse;
import com.evberen.ottsdk.model.user.PublishedQuestions;
import com.evberen.ottsdk.model.user.Questions;
import com.evberen.ottsdk.model.user.RenewalNotification;
import com.evberen.ottsdk.model.user.UserAdditionalDetails;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthentication;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.model.user.UserOfferDetails;
import com.evberen.ottsdk.model.user.UserProfile;
import com.evberen.ottsdk.model.user.UserProfileForm;
import com.evberen.ottsdk.model.user.UserResponse;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import com.evberen.ottsdk.model.user.VideoComments;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.ValidatorUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import java.util.List;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.PasscodeDetails;
import java.io.File;
import okhttp3.MultipartBody;
import com.evberen.ottsdk.enums.Device;




/**
 * Response handlers write login, session and preference state into the shared preferenceManager
 * rather than into this object. The only mutable per-request state kept here is the two staged
 * preference strings and callMap.
 */
public class UserManagerImpl implements UserManager {
    /**
     * Optional listener set through sessionListener. It stays null until then, and both 401
     * handlers check for null before reporting the expired session to it. Only the most recently
     * set listener is kept.
     */
    private SessionListener mSessionListener;
    /**
     * Adapter fetched once in the constructor. requestAPI sends every request through its HTTP
     * client, and the 401 handlers reset this same object before replaying. Some methods instead
     * build their API object from a new RestAdapter.getInstance(context) call.
     */
    private RestAdapter mRestAdapter;
    /**
     * Used for resource strings in every Error message and for the connectivity checks. It is also
     * passed to DataHelper and CipherUtils. The constructor stores it as given.
     */
    private Context context;
    /**
     * Store for the logged-in user JSON, session id and info, language and time-zone preferences,
     * and device identifiers. Response handlers write to it before calling back, so code run from
     * onSuccess on the same thread reads the new values.
     */
    private PreferenceManager preferenceManager;
    /**
     * In-flight Retrofit calls made outside requestAPI, keyed by a fixed prefix plus
     * call.toString(). Each entry is added just before enqueue and removed in both onResponse and
     * onFailure, so it holds only calls still running.
     */
    private Map<String, Object> callMap;
    /**
     * Language list staged by updateUserPreferences(String, ...). It is written to preferences
     * only when a UserLanguagePreferenceResponse or UPDATE_FAV_LANGUAGE reply succeeds, and then
     * reset to empty. A failed request leaves the value staged until the next staging call
     * overwrites it.
     */
    private String userPreferedLanguage = "";
    /**
     * Time zone staged by updateUserTimeZonePreference. It is committed to preferences and cleared
     * only by a successful UserTimeZonePreferenceResponse or UPDATE_USER_TIMEZONE reply; a failure
     * leaves it staged.
     */
    private String userPreferedTimeZone = "";
    String TAG = "UserManagerImpl";


    /**
     * Stores the collaborators and creates the empty callMap; no request is made until a public
     * method is called. mRestAdapter is taken from RestAdapter.getInstance(context) here, and
     * every later resetClient call on mRestAdapter acts on this same object.
     */
    public UserManagerImpl(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.callMap = new HashMap<>();
        mRestAdapter = RestAdapter.getInstance(context);

    }
    
    /**
     * Builds a Retrofit callback that turns a JSON body into a typed result for one ResponseType,
     * following the same steps as getOkHttpCallback with its own set of type names. Unlike the
     * OkHttp version it hands nothing to the main looper and calls cb directly. The type
     * parameters only type the Callback: the body is converted with toString and parsed again by
     * DataHelper.
     */
    @NonNull
    private <T, U> Callback<T> getCallback(ResponseType type, UserManager.UserCallback cb) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                OttLog.error(TAG, "code:" + response.code());
                Object responseObject;
                // Only HTTP 200 is parsed; any other status goes straight to the else branch at
                // the end with the HTTP code and message. Application failures, including an
                // expired session, arrive inside a 200 body and come back from the parser as
                // Error.
                if (response.code() == 200) {

                    // Pick the parser that matches how each response type is delivered
                    switch (type) {
                        case UserLinkedDeviceList:
                        case SECTION:
                        case ActiveOrderList:
                        case GET_QUESTIONS:
                        case GetPartnerConfig:
                        case GetProfileDetails:
                        case UserUploadedVideoStatus:
                        case UserUploadedVideos:
                        case GetVideoComments:
                            // List types: the parser result is cast to JSONArray in the success
                            // switch and mapped element by element to a model class.
                            responseObject = DataHelper.getInstance(context).getResponseArrayObject(response.body().toString());
                            break;
                        case SignUP:
                        case SignUPv2:
                        case SineUPEmail:
                        case ImportSubscriptionForm:
                        case SignUPEmailv2:
                        case SignUPEmail:
                        case ChangePassword:
                        case ForgotPassword:
                        case SignOut:
                        case SignIn:
                        case CustomLogin:
                        case ActivatePackage:
                        case SendOTP:
                            // Sign-up, sign-in and account types go through the wrapped-payload
                            // parser; their success cases below cast the result to JSONObject
                            // before mapping or storing it.
                            responseObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                            break;
                        case SignUPEmailExists:
                        case VERIFYOTP:
                            // These two only need a flag or a field from the body, so the plain
                            // JSON object parser is used; SignUPEmailExists reads its status field
                            // in the success switch.
                            responseObject = DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                            break;
                        default:
                            // Every type not listed above, including all the message-only replies,
                            // uses the default object parser.
                            responseObject = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                    }
                    // Each parser returns either an Error or the parsed payload, and this
                    // instanceof test splits the two. A server error reported in the body must
                    // come back as Error for the failure path to see it.
                    if (responseObject instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) responseObject).getCode());

                        // Code 401 inside a 200 body marks an expired session. The stored user is
                        // cleared and the listener told only if a user exists. The cache reset,
                        // client reset, new session and replay happen in every 401 case.
                        if ((((Error) responseObject).getCode() == 401)) {
                            //User logged in so Trigger session expiry
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) (responseObject));
                            }


                            // The cache is switched off and the client rebuilt before the session
                            // request goes out; generateSession repeats both steps itself before
                            // calling getSession.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onSuccess(SessionInfo response) {
                                    // Once the new session is stored, the client is reset again
                                    // and a new okhttp3 call is built from the original request.
                                    // Reusing call.request() keeps the original URL, headers and
                                    // body. The replay's reply is handled by getOkHttpCallback
                                    // with the same type and cb, so the caller hears only the
                                    // replayed result.
                                    RestAdapter.getInstance(context).resetClient();
                                    mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, cb));
                                }

                                @Override
                                public void onFailure(Error error) {

                                    // If no new session can be had, the caller receives the
                                    // session error in place of the original 401, and the request
                                    // is not replayed.
                                    cb.onFailure(error);
                                }
                            });

                        } else {
                            // Any in-body error code other than 401 is passed to the caller
                            // unchanged.
                            cb.onFailure((Error) responseObject);
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // Success dispatch: each case converts responseObject to the model the
                        // caller's callback expects, so the cast must match the parser picked
                        // above. The switch has no default, so a type without a case here produces
                        // no callback.
                        switch (type) {
                            case UserLinkedDeviceList:
                                // getDataFromArray maps each array element to the given class, and
                                // the callback receives the resulting list; the same pattern
                                // repeats for the other list types below.
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserLinkedDevices.class));
                                break;
                            case SECTION:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Section.SectionData.class));
                                break;
                            case ActiveOrderList:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ActiveStreamSessions.class));
                                break;
                            case GET_QUESTIONS:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Questions.class));
                                break;
                            case GetPartnerConfig:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserProfileForm.class));
                                break;
                            case GetProfileDetails:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserProfile.class));
                                break;
                            case UserUploadedVideoStatus:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ReporterVideosStatus.class));
                                break;
                            case UserUploadedVideos:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ReporterUploadedVideos.class));
                                break;
                            case GetVideoComments:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, VideoComments.class));
                                break;
                            case SignUP:
                            case SignUPv2:
                            case SineUPEmail:
                            case ImportSubscriptionForm:
                            case SignUPEmailv2:
                            case SignUPEmail:
                                // The whole returned object is stored as the logged-in user before
                                // the callback fires, so code run from onSuccess already sees the
                                // user as logged in.
                                preferenceManager.setLoggedInUser(responseObject.toString());
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, User.class));
                                break;
                            case ChangePassword:
                            case ForgotPassword:
                            case SignOut:
                            case SIGN_UP_PAYMENT:
                            case ORDER_UPDATE_BY_PARTNER:
                            case UploadReporterVideo:
                            case FORGOTPASSWORD:
                            case EXPRESS_VERFIY:
                            case UpdateProfile:
                                try {
                                    // These types return only the server's message text. If the
                                    // body has no message key, getString throws, the exception is
                                    // printed and cb is never called.
                                    cb.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case SignIn:
                                // Only the userDetails sub-object is stored as the logged-in user;
                                // the full object still goes to the caller as UserResponse. When
                                // the key is absent getJSONObject throws, the catch prints it, and
                                // the stored user is left as it was.
                                if (responseObject instanceof JSONObject) {
                                    try {
                                        if (((JSONObject) responseObject).getJSONObject("userDetails") != null) {
                                            //User logged in so update session
                                            preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("userDetails").toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                cb.onSuccess( DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserResponse.class));
                                break;
                            case CustomLogin:
                            case VOCCustomLogin:
                                // Stores the loginResponse sub-object as the user, then re-parses
                                // the raw body into SignUPWithPaymentResponse.
                                if (responseObject instanceof JSONObject) {
                                    try {
                                        //User logged in so update session
                                        preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The callback is passed on to getUserResponseData together with
                                // the raw body text rather than being called in this case.
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, SignUPWithPaymentResponse.class);
                                break;
                            case ActivatePackage:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, ActivatePackage.class));
                                break;
                            case SendOTP:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OTP.class));
                                break;
                            case SignUPEmailExists:
                                try {
                                    // Reports the boolean status field as the string "true" or
                                    // "false": for example {"status":false} gives
                                    // onSuccess("false"). A missing status throws, and no callback
                                    // is made.
                                    if (((JSONObject) responseObject).getBoolean("status")) {
                                        cb.onSuccess("true");
                                    } else {
                                        cb.onSuccess("false");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case EXPRESS_REG:
                                // Express registration stores loginResponse as the user, like
                                // CustomLogin, and then hands the raw body to getUserResponseData
                                // for ExpressoRegistrationResponse.
                                if (responseObject instanceof JSONObject) {
                                    try {
                                        //User logged in so update session
                                        preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, ExpressoRegistrationResponse.class);
                                break;
                            case ExpressLogin:
                                // Express login stores userDetails as the user, like SignIn, but
                                // delivers UserResponse by re-parsing the raw body through
                                // getUserResponseData.
                                if (responseObject instanceof JSONObject) {
                                    try {
                                        //User logged in so update session
                                        if (((JSONObject) responseObject).getJSONObject("userDetails") != null) {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("userDetails").toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, UserResponse.class);
                                break;
                            case UPDATE_USER_INFO:
                                // The whole payload replaces the stored user before the body is
                                // re-parsed into User.
                                preferenceManager.setLoggedInUser(responseObject.toString());
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, User.class);
                                break;
                            case UPDATE_USER_ADDITIONAL_INFO:
                                // The payload is saved as the user's additional details, separate
                                // from the stored user, before being parsed into
                                // UserAdditionalDetails.
                                preferenceManager.setLoggedInUserAdditionDetails(responseObject.toString());
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, UserAdditionalDetails.class);
                                break;
                            case GET_USER_STATUS:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, UserOfferDetails.class);
                                break;
                            case UPDATE_CONSENT_STATUS:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, User.class);
                                break;
                            case VERIFY_CHANGE_PASSWORD:
                            case CHANGE_PASSWORD:
                                try {
                                    cb.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case UPDATE_FAV_LANGUAGE:
                                // The staged language list is committed only now that the server
                                // has accepted it, and the field is then cleared. The preference
                                // is written before the message is read, so it is stored even if
                                // the message key is missing.
                                preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                userPreferedLanguage = "";
                                try {
                                    cb.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case UPDATE_USER_TIMEZONE:
                                // Same commit-then-clear step as the language case, for the staged
                                // time zone.
                                preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                userPreferedTimeZone = "";
                                try {
                                    cb.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_USER_FAVREVIEW:
                                try {
                                    // Count replies deliver the count field as text: {"count":12}
                                    // gives onSuccess("12").
                                    cb.onSuccess(((JSONObject) responseObject).getString("count"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;


                            case UPDATE_PERSONALIZE:
                                try {
                                    // Resets the cache and client, clears the stored preferred
                                    // languages and starts a new session whose outcome is ignored.
                                    // The message is delivered at once, without waiting for that
                                    // session.
                                    RestAdapter.enableCache(false);
                                    mRestAdapter.resetClient();
                                    preferenceManager.setPreferedLanguages("");
                                    generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                        @Override
                                        public void onSuccess(SessionInfo response) {

                                        }

                                        @Override
                                        public void onFailure(Error error) {

                                        }
                                    });

                                    cb.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_PERSONALIZE:
                                try {
                                    // The genre array is delivered as a raw JSONArray with no
                                    // mapping to a model.
                                    cb.onSuccess(((JSONObject) responseObject).getJSONArray("genre"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_LANGUAGE:
                                try {
                                    // The contentName array is delivered raw, in the same way as
                                    // genre.
                                    cb.onSuccess(((JSONObject) responseObject).getJSONArray("contentName"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case ADD_ANSWER:
                                // The following cases only name a model class and let
                                // getUserResponseData parse the raw body and receive the callback.
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, PublishedQuestions.class);
                                break;
                            case SEND_PASSCODE:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, Passcode.class);
                                break;
                            case GENERATE_QR_CODE:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, QRCode.class);
                                break;
                            case WHATSAPP_SEND_OTP:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, OTP.class);
                                break;
                            case LIKE_COMMINUITY_FAV:
                            case FOLLOW_COMMINUITY_FAV:
                                try {
                                    // Like and follow, and the unlike and unfollow cases below,
                                    // all return just the server message.
                                    cb.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case UNLIKE_COMMINUITY_FAV:
                            case UNFOLLOW_COMMINUITY_FAV:
                                try {
                                    cb.onSuccess(((JSONObject) responseObject).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_SUBSCRIPTION_PLAN:
                                // The subscription plan reply is handed over as the raw
                                // JSONObject.
                                cb.onSuccess((JSONObject) responseObject);
                                break;
                            case GET_ONBOARDING_CARD:
                                // The onboarding card reply is mapped to UserAuthentication.
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserAuthentication.class));
                                break;
                            case GET_SUBSCRIPTION_OFFER:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserSubscriptionOffer.class));
                                break;
                            case AddReporterSubscription:
                                // The reporter subscription reply is parsed into
                                // RenewalNotification.
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, RenewalNotification.class);
                                break ;
                            case FINGERPRINT_LOGIN:
                                // The fingerprint login reply is mapped straight from the parsed
                                // object to FingerPrint.
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, FingerPrint.class));
                                break ;
                            case ActivatePartner:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, ActivatePartnerSuccess.class);
                                break ;
                            case SSO_LOGIN:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, UserAuthSSO.class);
                                break ;
                            case CUSTOM_LOGIN_SEND_OTP:
                                DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                                break ;
                        }
                    }
                } else {
                    // HTTP failure: the status code and reason phrase become the Error, so a 500
                    // reply gives Error(500, message). An HTTP 401 status here does not start the
                    // session restart; only a 401 inside a 200 body does.
                    cb.onFailure(new Error(Integer.valueOf(response.code()), response.message()));
                }


            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                OttLog.error(TAG, "on failure : " + t.getMessage());
                // Transport failures of any kind, not only timeouts, are reported with
                // API_REQUEST_FAILED and the timeout text. The Throwable itself is only logged.
                cb.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }
        };
    }

    /**
     * Builds the okhttp3 callback used by requestAPI and by both 401 replays. OkHttp calls it on
     * its own worker threads, so each outcome that reaches userCallback is either delivered
     * directly when already on the main looper or posted to the main looper through a Handler.
     * Parsing and Error detection follow the same steps as getCallback.
     */
    @NonNull
    private <T, U> okhttp3.Callback getOkHttpCallback(final ResponseType type, final UserCallback userCallback) {



        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // Network-level failures are always posted to the main looper and reported as
                // API_REQUEST_FAILED with the timeout text, whatever the IOException was.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        userCallback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));

                    }
                };
                mainHandler.post(myRunnable);

            }

            @Override
            public void onResponse(final okhttp3.Call call, final okhttp3.Response response) throws IOException {
                OttLog.error(TAG, "code:" + response.code());
                // Only status 200 is parsed. The body is read into res once, because an OkHttp
                // body can be consumed only once, and several cases below need the text again for
                // getUserResponseData.
                if (response.code() == 200) {
                    String res = response.body().string();
                    Object responseArrayObject;
                    // Same parser grouping as in getCallback, keyed by this callback's type names.
                    // List types go to the array parser, wrapped account types to the wrapped
                    // parser, the consent check to the plain object parser, and all others to the
                    // default parser.
                    switch (type) {
                        case UserFavouritesListResponse:
                        case QuestionsListResponse:
                        case ActiveStreamSession:
                        case UserLinkedDevicesResponse:
                        case UserProfileResponse:
                        case UserProfileFormResponse:
                        case videoCommentsResponse:
                        case reporterVideosStatusResponse:
                        case reporterVideosListResponse:
                            responseArrayObject = DataHelper.getInstance(context).getResponseArrayObject(res);
                            break;
                        case EncryptedLoginResponse:
                        case EncryptedRegisterResponse:
                        case EncryptedSocialLoginResponse:
                        case EncryptedSocialRegisterResponse:
                        case EncryptedUserinfoResponse:
                        case EncryptedUserSignUPWithPaymentResponse:
                        case EncryptedChangePasswordResponse:
                        case EncryptedVerifyOtpResponse:
                        case EncryptedResendOtpResponse:
                        case EncryptedUserSignUPWithPaymentCompleteResponse:
                        case EncryptedGenerateOtpResponse:
                        case EncryptedActivatePackageResponse:
                            responseArrayObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(res);
                            break;
                        case GdprConsentResponse:
                            responseArrayObject = DataHelper.getInstance(context).getJsonObjectFromResponse(res);
                            break;
                        default:
                            responseArrayObject = DataHelper.getInstance(context).getResponseObject(res);
                            break;
                    }
                    // Either the parser's Error or the parsed payload is held here; the branches
                    // below decide by instanceof exactly as getCallback does.
                    if (responseArrayObject instanceof com.evberen.ottsdk.model.Error) {

                        OttLog.error(TAG, "Error code:" + ((com.evberen.ottsdk.model.Error) responseArrayObject).getCode());
                        if (((com.evberen.ottsdk.model.Error) responseArrayObject).getCode() == 401) {
                            // Session expired: drop the logged-in user, regenerate the session and retry the request
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null) {
                                    mSessionListener.onSessionExpired(((com.evberen.ottsdk.model.Error) responseArrayObject));
                                }
                            }
                            // The cache reset, client reset and new session happen whether or not
                            // a user was logged in, so an expired anonymous session is also
                            // renewed and the request replayed.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                    // When a new session cannot be obtained, the caller receives
                                    // the session error on the main thread in place of the
                                    // original 401, and the request is not replayed.
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        userCallback.onFailure(error);
                                    } else {

                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        Runnable myRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                userCallback.onFailure(error);
                                            }
                                        };
                                        mainHandler.post(myRunnable);

                                    }


                                }

                                @Override
                                public void onSuccess(SessionInfo data) {
                                    // After the new session is stored, the client is reset again
                                    // and the same okhttp3 Request is enqueued with a fresh
                                    // callback for the same type and caller. The caller therefore
                                    // gets exactly one result, the replay's. A replay that again
                                    // returns 401 goes round this path again.
                                    RestAdapter.getInstance(context).resetClient();
                                    mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, userCallback));
                                }
                            });

                        } else {
                            // In-body errors other than 401 go to the caller unchanged, directly
                            // if this thread is the main one, otherwise posted.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                OttLog.error(TAG, "Current thread is Main thread");
                                userCallback.onFailure(((com.evberen.ottsdk.model.Error) responseArrayObject));
                            } else {

                                // Copied into a final local because responseArrayObject is
                                // assigned in the switch and so cannot be captured by the
                                // anonymous Runnable.
                                final Object responseObject = responseArrayObject;
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                Runnable myRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        userCallback.onFailure(((com.evberen.ottsdk.model.Error) responseObject));
                                    }
                                };
                                mainHandler.post(myRunnable);

                            }

                        }

                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        // Successful payloads: the conversions are written twice, once here for
                        // direct delivery on the main thread and once inside a Runnable posted to
                        // it. Neither switch has a default, so a type absent from one of them gets
                        // no callback when that path runs.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            switch (type) {

                                case UserFavouritesListResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, Section.SectionData.class));
                                    break;
                                case UserExpressoRegistrationResponse:
                                    // Stores loginResponse as the user when the payload is an
                                    // object, then re-parses res into ExpressoRegistrationResponse
                                    // through getUserResponseData, which receives the callback.
                                    if (responseArrayObject instanceof JSONObject)
                                        try {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("loginResponse").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, ExpressoRegistrationResponse.class);
                                    break;
                                case EncryptedLoginResponse:
                                case EncryptedRegisterResponse:
                                case EncryptedSocialLoginResponse:
                                case EncryptedSocialRegisterResponse:
                                case EncryptedUserinfoResponse:
                                case EncryptedUserSignUPWithPaymentResponse:
                                    // The wrapped login, sign-up and user-info types store the
                                    // whole parsed object as the logged-in user and deliver it as
                                    // User. A user-info fetch therefore overwrites the stored user
                                    // in the same way as a login.
                                    preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, User.class));
                                    break;
                                case EncryptedUserSignUPWithPaymentCompleteResponse:
                                case UserSignUPWithPaymentCompleteResponse:
                                    // Payment-complete replies, plain or wrapped, store only the
                                    // loginResponse sub-object, then deliver
                                    // SignUPWithPaymentResponse parsed from res.
                                    if (responseArrayObject instanceof JSONObject)
                                        try {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("loginResponse").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, SignUPWithPaymentResponse.class);
                                    break;
                                case EncryptedGenerateOtpResponse:
                                    // The wrapped OTP reply is mapped from the parsed object;
                                    // GenerateOTPmessageResponse below reaches OTP through
                                    // getUserResponseData instead.
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, OTP.class));
                                    break;
                                case GdprConsentResponse:
                                    try {
                                        // The consent status flag becomes the string "true" or
                                        // "false"; a missing flag throws, and no callback is made.
                                        if(((JSONObject) responseArrayObject).getBoolean("status")){
                                            userCallback.onSuccess("true");
                                        } else {
                                            userCallback.onSuccess("false");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case EncryptedChangePasswordResponse:
                                case EncryptedVerifyOtpResponse:
                                case EncryptedResendOtpResponse:
                                    try {
                                        // Wrapped change-password, verify-OTP and resend-OTP
                                        // replies all deliver only the message text.
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case EncryptedUserValidationResponse:
                                    // Stores userDetails when the key is present, then maps the
                                    // already parsed object to UserResponse; without the key,
                                    // getJSONObject throws and the stored user is unchanged.
                                    if (responseArrayObject instanceof JSONObject)
                                        try {
                                            if (((JSONObject) responseArrayObject).getJSONObject("userDetails") != null)
                                                preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("userDetails").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserResponse.class));
                                    break;
                                case UserValidationResponse:
                                    // Same storing step as the wrapped validation case, but the
                                    // result is built by re-parsing res through
                                    // getUserResponseData.
                                    if (responseArrayObject instanceof JSONObject)
                                        try {
                                            if (((JSONObject) responseArrayObject).getJSONObject("userDetails") != null)
                                                preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("userDetails").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserResponse.class);
                                    break;
                                case UserObjectResponse:
                                    // Used by plain login, social login, the registrations,
                                    // passcode sign-in and user-info calls. The whole payload
                                    // becomes the stored user before it is parsed again from res
                                    // into User.
                                    preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                    break;
                                case UserProfileResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserProfile.class));
                                    break;
                                case UserProfileFormResponse:
                                    // Profile form fields come back as a list of UserProfileForm.
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserProfileForm.class));
                                    break;
                                case UserAdditionalDetailsObjectResponse:
                                    // The payload is saved as the stored additional details, then
                                    // parsed into UserAdditionalDetails.
                                    preferenceManager.setLoggedInUserAdditionDetails(responseArrayObject.toString());
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAdditionalDetails.class);
                                    break;
                                case OfferDetailsResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserOfferDetails.class);
                                    break;
                                case UserSignUPWithPaymentResponse:
                                    // Unlike the login types, sign-up with payment stores no user;
                                    // the reply is only parsed into User.
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                    break;
                                case UserProfileUpdate:
                                case UserProfileCreate:
                                    try {
                                        // Profile create and update replies deliver only the
                                        // message.
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case UserAuthenticate:
                                    // The authentication reply is mapped directly to
                                    // UserAuthentication with no stored state.
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserAuthentication.class));
                                    break;

                                case UserSubscriptionOfferResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserSubscriptionOffer.class));
                                    break;

                                case UserProfileActivate:
                                case UserProfilePinValidate:
                                case RemoveStreamSession:
                                case StreamPollResponse:
                                case sendClickDataResponse:
                                case UpdateUserRating:
                                    try {
                                        // Profile activation, PIN validation, stream-session
                                        // removal, stream polls, click data and ratings all
                                        // deliver just the message.
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case ActiveStreamSession:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, ActiveStreamSessions.class));
                                    break;

                                case QuestionsListResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, Questions.class));
                                    break;

                                case UserLanguagePreferenceResponse:
                                    // Commits the staged language list and clears the field before
                                    // reading the message, so the preference is saved even if the
                                    // message key is missing.
                                    preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                    userPreferedLanguage = "";
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case UserTimeZonePreferenceResponse:
                                    // Commits the staged time zone and clears the field in the
                                    // same order as the language case.
                                    preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                    userPreferedTimeZone = "";
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case UserPreferencesResponse:
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case ServermessageResponse:
                                    try {
                                        // ServermessageResponse is the generic reply type for most
                                        // simple actions here; a body without a message key
                                        // produces no callback.
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case NotificationTokenResponse:
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case GenerateOTPmessageResponse:
                                    // Used by generateOTP, updateEmail and updateMobile: the raw
                                    // body is parsed into OTP by getUserResponseData.
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, OTP.class);
                                    break;

                                case FollowCountResponse:
                                    try {
                                        // Followers and following counts both arrive here, and the
                                        // count field is delivered as text.
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("count"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case LogoutmessageResponse:
                                    try {
                                        // Clears the stored languages and starts a new session in
                                        // the background, ignoring its outcome, then reports the
                                        // logout message at once. generateSession clears the
                                        // stored user only when its own reply arrives, so that
                                        // happens after the caller's onSuccess has been called.
                                        preferenceManager.setPreferedLanguages("");
                                        generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                            @Override
                                            public void onFailure(com.evberen.ottsdk.model.Error error) {

                                            }

                                            @Override
                                            public void onSuccess(SessionInfo data) {

                                            }
                                        });
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    break;

                                case UpdatePasswordResponse:
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case GenreResponse:
                                    try {
                                        // The genre array is delivered raw as a JSONArray.
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getJSONArray("genre"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case GenreContentResponse:
                                    try {
                                        // The contentName array is delivered raw.
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getJSONArray("contentName"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case UserLinkedDevicesResponse:
                                    // Linked devices and active user sessions both map to a list
                                    // of UserLinkedDevices.
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserLinkedDevices.class));
                                    break;
                                case renewalNotificationResponse:
                                    // These cases only choose the model class and leave parsing of
                                    // res and the callback to getUserResponseData.
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, RenewalNotification.class);
                                    break;
                                case PublishedQuestionsResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, PublishedQuestions.class);
                                    break;
                                case generatePasscodeResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, Passcode.class);
                                    break;
                                case generateQRCodeResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, QRCode.class);
                                    break;
                                case reporterVideosStatusResponse:
                                    // Reporter video status and video list replies are arrays
                                    // mapped to their model lists.
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, ReporterVideosStatus.class));
                                    break;
                                case reporterVideosListResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, ReporterUploadedVideos.class));
                                    break;
                                case videoCommentsResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, VideoComments.class));
                                    break;
                                case activatePartner:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, ActivatePartnerSuccess.class);
                                    break;
                                case UserAuthSSOResponse:
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAuthSSO.class);
                                    break;
                                case activatePackage:
                                    // The plain package activation reply is parsed from res into
                                    // ActivatePackage.
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, ActivatePackage.class);
                                    break;
                                case EncryptedActivatePackageResponse:
                                    // The wrapped package activation reply is mapped from the
                                    // parsed object to ActivatePackage.
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, ActivatePackage.class));
                                    break;
                                case FavouriteResponce:
                                case reporterGoLiveResponse:
                                    // Favourites and reporter go-live replies are handed over as
                                    // the raw JSONObject.
                                    userCallback.onSuccess((JSONObject) responseArrayObject);
                                    break;
                                case PollResponse:
                                    // Poll replies are delivered as the JSON text of whatever the
                                    // default parser returned.
                                    userCallback.onSuccess(responseArrayObject.toString());
                                    break;
                            }

                        } else {
                            // This is not the main thread, so the conversion and the callback both
                            // run inside a Runnable posted to the main looper. Model mapping for
                            // this path therefore also runs on the main thread.
                            OttLog.error(TAG, "Current thread is Not Main thread");

                            // Final copy so the Runnable can capture the payload, since
                            // responseArrayObject is reassigned in the parser switch.
                            final Object responseObject = responseArrayObject;
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Posted copy of the direct-delivery switch. Besides the
                                    // shared cases it handles FingerPrintResponce, which has no
                                    // case in the direct switch, so getFingerPrintListner callers
                                    // hear back only on this path.
                                    switch (type) {
                                        case UserFavouritesListResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Section.SectionData.class));
                                            break;
                                        case UserExpressoRegistrationResponse:
                                            // As in the direct switch, loginResponse is stored
                                            // before getUserResponseData re-parses res.
                                            if (responseObject instanceof JSONObject)
                                                try {
                                                    preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, ExpressoRegistrationResponse.class);
                                            break;

                                        case EncryptedLoginResponse:
                                        case EncryptedRegisterResponse:
                                        case EncryptedSocialLoginResponse:
                                        case EncryptedSocialRegisterResponse:
                                        case EncryptedUserinfoResponse:
                                        case EncryptedUserSignUPWithPaymentResponse:
                                            // The wrapped login and sign-up types store the whole
                                            // payload as the user before the callback, matching
                                            // the direct path.
                                            preferenceManager.setLoggedInUser(responseObject.toString());
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, User.class));
                                            break;
                                        case EncryptedUserValidationResponse:
                                            if (responseObject instanceof JSONObject)
                                                try {
                                                    if (((JSONObject) responseObject).getJSONObject("userDetails") != null)
                                                        preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("userDetails").toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserResponse.class));
                                            break;
                                        case EncryptedUserSignUPWithPaymentCompleteResponse:
                                        case UserSignUPWithPaymentCompleteResponse:

                                            // Payment completion stores loginResponse when the
                                            // payload is an object, then parses res into
                                            // SignUPWithPaymentResponse.
                                            if (responseObject instanceof JSONObject)
                                                try {

                                                    preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("loginResponse").toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, SignUPWithPaymentResponse.class);
                                            break;
                                        case EncryptedGenerateOtpResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OTP.class));
                                            break;
                                        case GdprConsentResponse:
                                            try {
                                                if(((JSONObject) responseObject).getBoolean("status")){
                                                    userCallback.onSuccess("true");
                                                } else {
                                                    userCallback.onSuccess("false");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            break;
                                        case EncryptedChangePasswordResponse:
                                        case EncryptedVerifyOtpResponse:
                                        case EncryptedResendOtpResponse:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case UserValidationResponse:
                                            if (responseObject instanceof JSONObject)
                                                try {
                                                    if (((JSONObject) responseObject).getJSONObject("userDetails") != null)
                                                        preferenceManager.setLoggedInUser(((JSONObject) responseObject).getJSONObject("userDetails").toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserResponse.class);
                                            break;
                                        case UserObjectResponse:
                                            // The whole payload replaces the stored user before
                                            // re-parsing, as on the direct path.
                                            preferenceManager.setLoggedInUser(responseObject.toString());
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                            break;
                                        case UserProfileResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserProfile.class));
                                            break;
                                        case UserProfileFormResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserProfileForm.class));
                                            break;
                                        case UserAdditionalDetailsObjectResponse:
                                            preferenceManager.setLoggedInUserAdditionDetails(responseObject.toString());
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAdditionalDetails.class);
                                            break;
                                        case OfferDetailsResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserOfferDetails.class);
                                            break;
                                        case UserSignUPWithPaymentResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                            break;
                                        case UserProfileUpdate:
                                        case UserProfileCreate:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case UserAuthenticate:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserAuthentication.class));
                                            break;

                                        case UserSubscriptionOfferResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, UserSubscriptionOffer.class));
                                            break;

                                        case UserProfileActivate:
                                        case UserProfilePinValidate:
                                        case RemoveStreamSession:
                                        case StreamPollResponse:
                                        case sendClickDataResponse:
                                        case UpdateUserRating:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case ActiveStreamSession:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ActiveStreamSessions.class));
                                            break;
                                        case QuestionsListResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Questions.class));
                                            break;
                                        case UserLanguagePreferenceResponse:
                                            // Staged language commit and reset, run on the main
                                            // thread here.
                                            preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                            userPreferedLanguage = "";
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case UserTimeZonePreferenceResponse:
                                            // Staged time-zone commit and reset, run on the main
                                            // thread here.
                                            preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                            userPreferedTimeZone = "";
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case UserPreferencesResponse:
                                            try {

                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case UpdatePasswordResponse:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case ServermessageResponse:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case NotificationTokenResponse:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case GenerateOTPmessageResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, OTP.class);
                                            break;

                                        case FollowCountResponse:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("count"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            break;

                                        case LogoutmessageResponse:
                                            try {
                                                // Logout clears languages and starts a new session
                                                // whose result is ignored before the message is
                                                // delivered, as on the direct path.
                                                preferenceManager.setPreferedLanguages("");
                                                generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                                    @Override
                                                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                                                    }

                                                    @Override
                                                    public void onSuccess(SessionInfo data) {

                                                    }
                                                });
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case GenreResponse:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getJSONArray("genre"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case GenreContentResponse:
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getJSONArray("contentName"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case UserLinkedDevicesResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, UserLinkedDevices.class));
                                            break;
                                        case renewalNotificationResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, RenewalNotification.class);
                                            break;
                                        case PublishedQuestionsResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, PublishedQuestions.class);
                                            break;
                                        case generatePasscodeResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, Passcode.class);
                                            break;
                                        case generateQRCodeResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, QRCode.class);
                                            break;
                                        case reporterVideosStatusResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ReporterVideosStatus.class));
                                            break;
                                        case reporterVideosListResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ReporterUploadedVideos.class));
                                            break;
                                        case videoCommentsResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, VideoComments.class));
                                            break;
                                        case FingerPrintResponce:
                                            // Only this path maps the fingerprint reply to
                                            // FingerPrint.
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, FingerPrint.class));
                                            break;
                                        case activatePartner:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, ActivatePartnerSuccess.class);
                                            break;
                                        case UserAuthSSOResponse:
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, UserAuthSSO.class);
                                            break;
                                        case activatePackage:
                                            DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                                            break;
                                        case EncryptedActivatePackageResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, ActivatePackage.class));
                                            break;
                                        case FavouriteResponce:
                                        case reporterGoLiveResponse:
                                            userCallback.onSuccess((JSONObject) responseObject);
                                            break;
                                        case PollResponse:
                                            userCallback.onSuccess(responseObject.toString());
                                            break;
                                    }
                                }
                            };
                            // Everything in the switch above runs later on the main looper, after
                            // onResponse has already returned.
                            mainHandler.post(myRunnable);

                        }
                    }
                } else {
                    // A non-200 status is closed without reading the body. The status code and
                    // message stay available after close, and they are posted to the main looper
                    // as the Error. An HTTP 401 here does not start the session restart.
                    response.close();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            userCallback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                        }
                    };
                    mainHandler.post(myRunnable);

                }
            }
        };
    }


    /**
     * Dispatcher for most public methods. After the connectivity check it takes only the okhttp3
     * Request that Retrofit built for the call and enqueues it on mRestAdapter's HTTP client. The
     * Retrofit Call is never executed and its converter is bypassed. When offline, the caller gets
     * Error code 1 with the check-internet text at once, on the calling thread.
     */
    private <T, U> void requestAPI(Call<T> call, ResponseType responseType, final UserCallback callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        // the response types requested here are the ones getOkHttpCallback parses (getCallback has none of them)
        mRestAdapter.getHttpClient().newCall(call.request()).enqueue(getOkHttpCallback(responseType, callback));
    }



    /**
     * Sends action 1 to updateUserFavourites; removeUserFavourite sends 2 to the same endpoint, so
     * the number alone chooses add or remove. The early connectivity check avoids creating the API
     * object when offline, and requestAPI checks again.
     */
    @Override
    public void addUserFavourite(String contentId, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        UserClientAPI userClientAPI = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.updateUserFavourites(contentId, 1), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Passes actionId and progress through unchanged, unlike addUserFavourite and
     * removeUserFavourite, which fix the action at 1 and 2.
     */
    @Override
    public void addToRemoveFromFavourites(String id, int actionId, String userId, String progress, UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        UserClientAPI userClientAPI = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.addToRemoveFromFavourites(id, actionId, userId, progress), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Shared builder for the plain password and OTP logins. It rejects a null id (an empty one
     * passes) and a null or empty password with code 1. It then builds the login JSON with device
     * fields, adds tenant-specific keys, and posts to loginUser or socialLogin. Either reply is
     * handled as UserObjectResponse, which stores the user. For example, loginWithOTP sends
     * Constants.LOGIN_OTP as login_mode with "4321" in login_key.
     */
    private void login(String mobile, String password,int loginMode, boolean isHeaderEnrichment,boolean forceLogin, Boolean isOptedForPromotions, Boolean isReporterShift, final UserCallback<User> callback) {

        if (mobile == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        if (password == null || password.length() < 1 ) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }
        // Starts false, so builds with no tenant type, or a type outside the cases below, use the
        // loginUser endpoint.
        boolean requestSocialLogin = false;
        JSONObject userDetails = new JSONObject();
        try {
            userDetails.put("login_key", password);
            userDetails.put("login_id", mobile);
            userDetails.put("login_mode", loginMode);
            userDetails.put("os_version", DeviceUtils.os_version);
            userDetails.put("app_version", DeviceUtils.app_version);
            userDetails.put("manufacturer", DeviceUtils.deviceManufacturer);

            // additional_params is sent as a JSON string, not a nested object: a true flag becomes
            // the text {"isOptedForPromotions":"true"} as the key's value. A null flag, as passed
            // by the password logins, omits the key.
            if (isOptedForPromotions != null) {
                JSONObject additionalParams = new JSONObject();

                additionalParams.put("isOptedForPromotions", isOptedForPromotions ? "true" : "false");
                userDetails.put("additional_params", additionalParams.toString());
            }
            // Unboxed here, so every caller passes a non-null value. doReporterLogin passes TRUE,
            // which adds reporter_app_login 2; the other callers pass false.
            if (isReporterShift) {
                userDetails.put("reporter_app_login", 2);
            }

            // The tenants below log in through the social login endpoint
            if (OttSDK.getInstance().getTenantBuildType() != null) {
                // Every case switches to socialLogin; they differ only in extra keys. The first
                // case adds force_login and is_header_enrichment, the next three add force_login
                // only, the following six add version 1, and the last two add nothing.
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case MOBITEL_BETA: {
                        requestSocialLogin = true;
                        userDetails.put("force_login", forceLogin);
                        userDetails.put("is_header_enrichment",isHeaderEnrichment);
                        break;
                    }
                    case MOBITEL_LIVE:
                    case MOBITEL_UAT:
                    case MOBITEL_FUSION: {
                        requestSocialLogin = true;
                        userDetails.put("force_login", forceLogin);
                        break;
                    }
                    case TSAT_LIVE:
                    case TSAT_BETA:
                    case TSAT_FUSION:
                    case AASTHA_LIVE:
                    case AASTHA_BETA:
                    case AASTHA_FUSION: {
                        requestSocialLogin = true;
                        userDetails.put("version", 1);
                        break;
                    }
                    case PURALOCAL_LIVE:
                    case PURALOCAL_BETA: {
                        requestSocialLogin = true;
                        break;
                    }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The same body goes to whichever endpoint was chosen above; both replies are parsed
        // through UserObjectResponse.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), userDetails.toString());
        Call<?> call;
        if(!requestSocialLogin){
            call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginUser(requestBody);
        }else{
            call = mRestAdapter.getApiClient().create(UserClientAPI.class).socialLogin(requestBody);
        }
        requestAPI(call, ResponseType.UserObjectResponse, callback);
    }

    @Override
    public void doReporterLogin(String mobile, String password,
                                boolean keepMeLogin
            , final UserCallback<User> callback) {
        // Reporter login reuses login with Constants.LOGIN_OTP, no header enrichment or forced
        // login, no promotions flag and isReporterShift TRUE, so the body gains reporter_app_login
        // 2.
        login(mobile, password, Constants.LOGIN_OTP, false,false, null, Boolean.TRUE, callback);
    }


    @Override
    public void doForceLogin(String mobile, String password, boolean isHeaderEnrichment, boolean forceLogin,UserCallback<User> callback) {
        // Password login that forwards both flags. They reach the body only for the tenant cases
        // in login that read them; on other builds the request matches a plain password login.
        login(mobile, password, Constants.LOGIN_PASSWORD, isHeaderEnrichment,forceLogin, null, Boolean.FALSE, callback);
    }

    /**
     * Pushes the stored display language to the server after a new session and ignores the result.
     * A null stored value sends nothing. It reads through OttSDK's preference manager rather than
     * this.preferenceManager.
     */
    private void updateUserDisplayLanguagePreference() {
        String filterLangCode = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();

        if (filterLangCode == null)
            return;

        updateUserDisplayPreference(filterLangCode, new UserCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    /**
     * Last step of generateSession: it re-sends the stored preferred language, then reports the
     * new session. It sends only when the stored value is a single non-empty code, so "en" is sent
     * but "en,hi" or "" is not. The session is reported as success whether that update succeeds or
     * fails.
     */
    private void updateUserLanguagePreference(final StatusManager.StatusCallback<SessionInfo> statusCallback, final SessionInfo responseBody) {
        String filterLangCode = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        OttLog.error(TAG,"SDK prefered Language  : "+filterLangCode);
        if (filterLangCode != null && filterLangCode.length() >= 1 && !filterLangCode.contains(",")) {
            // updateUserPreferences stages this same value, so a successful reply writes it back
            // into the preference it was read from.
            updateUserPreferences(filterLangCode, new UserCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    statusCallback.onSuccess(responseBody);
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                        statusCallback.onSuccess(responseBody);
                }
            });
        }
        else statusCallback.onSuccess(responseBody);
    }

    /**
     * Social sign-in with a wrapped payload. The token fields go into an inner JSON. Its text, and
     * a metadata object naming request signin/v1, are each passed through CipherUtils and sent as
     * data and metadata. The reply is handled as EncryptedSocialLoginResponse, which stores the
     * whole payload as the logged-in user.
     */
    @Override
    public void doSocialLoginEnc(String accessToken, String profileToken, int app_code, final UserCallback<User> callback) {
        boolean hasInternet = ValidatorUtils.hasInternet(context);

        if (!hasInternet) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        // A null or empty access token fails with code 1 and the invalid-token text before any
        // request is built.
        if (accessToken == null || accessToken.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_invalidtoken));
            callback.onFailure(error);
            return;
        }
        JSONObject metaData = new JSONObject();
        try {
            metaData.put("login_id", accessToken);
            // login_mode is sent as a string here, so an app_code of 3 becomes "3"; doSocialLogin
            // sends the number itself.
            metaData.put("login_mode", "" + app_code);
            metaData.put("login_type", profileToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject metadataObject = new JSONObject();
        JSONObject jakiObjext = new JSONObject();

        try {
            // registerWithSocialLoginEnc posts to the same socilaLoginEnc endpoint with signup/v1,
            // so this metadata value is what distinguishes a sign-in body from a sign-up body.
            metadataObject.put("request", "signin/v1");
            jakiObjext.put("data", CipherUtils.getobfuscatedData(metaData.toString(), true, context));
            jakiObjext.put("metadata", CipherUtils.getobfuscatedData(metadataObject.toString(), true, context));
            OttLog.error(TAG, "metadata : " + jakiObjext.get("metadata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jakiObjext.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).socilaLoginEnc(requestBody), ResponseType.EncryptedSocialLoginResponse, callback);
    }

    /**
     * Plain social sign-in with the same three fields as doSocialLoginEnc, but with login_mode as
     * a number. It posts to socialLogin and is handled as UserObjectResponse, which stores the
     * user.
     */
    @Override
    public void doSocialLogin(String accessToken, String profileToken, int app_code, final UserCallback<User> callback) {
        boolean hasInternet = ValidatorUtils.hasInternet(context);

        if (!hasInternet) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        if (accessToken == null || accessToken.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_invalidtoken));
            callback.onFailure(error);
            return;
        }
        JSONObject requestBodyJson = new JSONObject();
        try {
            requestBodyJson.put("login_id", accessToken);
            requestBodyJson.put("login_mode", app_code);
            requestBodyJson.put("login_type", profileToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyJson.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).socialLogin(requestBody), ResponseType.UserObjectResponse, callback);
    }



    /**
     * Polls the given URL through the API client; the caller gets only the reply's message field.
     */
    @Override
    public void doStreamPoll(String url, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        UserClientAPI userClientAPI = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class);
        requestAPI(userClientAPI.doStreamPoll(url), ResponseType.StreamPollResponse, callback);
    }

    /**
     * Posts path and comment as a JSON body; requestAPI's check is the only connectivity check for
     * this call.
     */
    @Override
    public void addVideoComment(String path, String comment, final UserCallback<String> callback) {

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("path", path);
            requestBody.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).addVideoComment(requestBody2), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Serialises the request model with DataHelper.getJSONObjectFromData and posts it. The
     * UserAuthSSOResponse case parses the raw body into UserAuthSSO and stores no user.
     */
    @Override
    public void authenticateUserWithSSO(UserAuthSSORequestBody userAuthSSORequestBody,
                                        final UserCallback<UserAuthSSO> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                DataHelper.getInstance(context).getJSONObjectFromData(userAuthSSORequestBody).toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).userAuthenticateSSO(requestBody),
                ResponseType.UserAuthSSOResponse, callback);
    }

    @Override
    public void authenticateUser(String userId, String password, final UserCallback<UserAuthentication> callback) {
        // userId and password go as call arguments rather than a body; the reply is mapped to
        // UserAuthentication.
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).authenticateUser(userId, password),
                ResponseType.UserAuthenticate, callback);
    }

    /**
     * Wrapped activation: packageIds is sent as the single string given, inside data, and request
     * activate/packages goes inside metadata. Both go through CipherUtils' instance method. The
     * reply is handled as EncryptedActivatePackageResponse.
     */
    @Override
    public void activatePackages(String packageIds, final UserCallback<ActivatePackage> callback) {
        JSONObject packagesObject = new JSONObject();
        JSONObject metadataObject = new JSONObject();
        JSONObject jakiObjext = new JSONObject();
        try {
            packagesObject.put("packageIds", packageIds);
            metadataObject.put("request", "activate/packages");
            jakiObjext.put("data", CipherUtils.getInstance().getobfuscatedData(packagesObject.toString(), true, context));
            jakiObjext.put("metadata", CipherUtils.getInstance().getobfuscatedData(metadataObject.toString(), true, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jakiObjext.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).activatePackages(requestBody), ResponseType.EncryptedActivatePackageResponse, callback);
    }

    /**
     * Serialises the ActivatePartner model as the JSON body; the reply is parsed into
     * ActivatePartnerSuccess.
     */
    @Override
    public void activatePartner(ActivatePartner activatePartner, final UserCallback<ActivatePartnerSuccess> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                DataHelper.getInstance(context).getJSONObjectFromData(activatePartner).toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).activatePartner(requestBody),
                ResponseType.activatePartner, callback);
    }

    /**
     * passCode is optional: null omits the key, so only profileId is sent. The reply is read as
     * UserProfileActivate, which delivers the message.
     */
    @Override
    public void activateUserProfile(int profileId, String passCode, final UserCallback<String> callback) {
        JSONObject requestBodyJson = new JSONObject();
        try {
            requestBodyJson.put("profileId", profileId);
            if (passCode != null) {
                requestBodyJson.put("passCode", passCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyJson.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).activateUserProfile(requestBody), ResponseType.UserProfileActivate, callback);
    }

    @Override
    public void changePassword(String emailOrMobile, String oldPassword, String newPassword, final UserCallback<String> callback) {
        JSONObject passwordObject = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(emailOrMobile.toString())) {
                passwordObject.put("mobile", emailOrMobile);
            } else {
                passwordObject.put("email", emailOrMobile);
            }
            passwordObject.put("oldPassword", oldPassword);
            passwordObject.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), passwordObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).changePassword(requestBody), ResponseType.UpdatePasswordResponse, callback);
    }

    /**
     * Wrapped change password: the id must be non-null and both passwords non-empty (code 1). It
     * builds the same mobile-or-email body as changePassword, then sends its text through
     * CipherUtils as data, with metadata request change/password.
     */
    @Override
    public void changePasswordEnc(String emailOrMobile, String oldPassword, String newPassword, final UserCallback<String> callback) {
        if (emailOrMobile == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        if (oldPassword == null || oldPassword.length() < 1 || newPassword == null || newPassword.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }
        JSONObject passwordObject = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(emailOrMobile)) {
                passwordObject.put("mobile", emailOrMobile);
            } else {
                passwordObject.put("email", emailOrMobile);
            }
            passwordObject.put("oldPassword", oldPassword);
            passwordObject.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (context == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_unknown));
            callback.onFailure(error);
            return;
        }

        JSONObject metadataObject = new JSONObject();
        JSONObject jakiObjext = new JSONObject();
        try {
            metadataObject.put("request", "change/password");
            jakiObjext.put("data", CipherUtils.getobfuscatedData(passwordObject.toString(), true, context));
            jakiObjext.put("metadata", CipherUtils.getobfuscatedData(metadataObject.toString(), true, context));
            OttLog.error(TAG, "metadata : " + jakiObjext.get("metadata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jakiObjext.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).changePasswordEnc(requestBody), ResponseType.EncryptedChangePasswordResponse, callback);
    }

    /**
     * Sends the caller's JSON unchanged, so profileObject must be non-null; the reply delivers
     * only the message.
     */
    @Override
    public void createUserProfile(JSONObject profileObject, final UserCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), profileObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).createUserProfile(requestBody), ResponseType.UserProfileCreate, callback);
    }

    /**
     * Same as createUserProfile but posted to createUserProfileLock; both replies are handled as
     * UserProfileCreate.
     */
    @Override
    public void createUserProfileLock(JSONObject profileObject, final UserCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), profileObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).createUserProfileLock(requestBody), ResponseType.UserProfileCreate, callback);
    }

    /**
     * box_id and device_type identify the device to unlink; the reply is a plain server message.
     */
    @Override
    public void delinkUserDevice(String boxId, int deviceType, final UserCallback<String> callback) {
        JSONObject requestBodyJson = new JSONObject();
        try {
            requestBodyJson.put("box_id", boxId);
            requestBodyJson.put("device_type", deviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyJson.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).delinkDevice(requestBody), ResponseType.ServermessageResponse, callback);
    }

 /**
  * The body holds mobileNumber, plus packageCode only when code has non-blank text. The cookie is
  * passed as the first argument of the call. The reply stores loginResponse as the user and is
  * parsed into ExpressoRegistrationResponse.
  */
 @Override
    public void expressoRegistration(String cookie, String mobileNumber, String code, final UserCallback<ExpressoRegistrationResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            JSONObject param = new JSONObject();
            try {
                param.put("mobileNumber",mobileNumber);
                // A code of "  " trims to empty, so packageCode is left out.
                if (null != code && code.trim().length() > 0) {
                    param.put("packageCode",code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // In effect a null cookie is sent as the empty string, and any non-null cookie is sent
            // as given.
            String auth_client = "";
            if (null == cookie || cookie.trim().length() < 0) {
            } else {
                auth_client = cookie;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    param.toString());

            Call<JsonObject> responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class)
                    .expressoRegistration(auth_client,body);
            requestAPI(responseCall, ResponseType.UserExpressoRegistrationResponse, callback);
        }
    }
     /**
      * The comment text travels under the key components, next to rating; the reply is a plain
      * message.
      */
     @Override
    public void feedbackSubmit(String rating, String comment, final UserCallback<String> callback) {

        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            JSONObject param = new JSONObject();
            try {
                param.put("rating", rating);
                param.put("components", comment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OttLog.error(TAG, "object : " + param.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .feedbackSubmit(body);
            requestAPI(responseCall, ResponseType.ServermessageResponse, callback);
        }
    }
     /**
      * The offer code is a call argument; the reply is parsed into UserOfferDetails.
      */
     @Override
    public void fetchOfferDetails(String offerCode, final UserCallback<UserOfferDetails> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getOfferDetails(offerCode);
            requestAPI(responseCall, ResponseType.OfferDetailsResponse, callback);
        }
    }
   /**
    * type and pageKey select and page the questions; the array reply becomes a list of Questions.
    */
   @Override
    public void fetchQuestionsList(String type, String pageKey, final UserCallback<List<Questions>> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {

            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .fetchQuestionsList(type, pageKey);
            requestAPI(responseCall, ResponseType.QuestionsListResponse, callback);
        }
    }
/**
 * No arguments; the array reply becomes a list of UserProfile.
 */
@Override
    public void fetchUserProfilesList(final UserCallback<List<UserProfile>> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {

            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .fetchUserProfilesList();
            requestAPI(responseCall, ResponseType.UserProfileResponse, callback);
        }
    }

    /**
     * reporterId goes as a JSON body; unfollowReporter sends the same body to its own endpoint.
     */
    @Override
    public void followReporter(int reporterId, final UserCallback<String> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("reporterId", reporterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , param.toString());
        Call<JsonObject> responseCall;
        responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class)
                .followReporter(body);
        requestAPI(responseCall, ResponseType.ServermessageResponse, callback);
    }
     /**
      * The String parameter named context shadows the field, so resources are reached through
      * this.context. The parameter itself is sent as the OTP context value.
      */
     @Override
    public void generateOTP(String mobileorEmail, String context, final UserCallback<OTP> callback) {

        if (mobileorEmail == null) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(this.context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
        } else {
            JSONObject param = new JSONObject();
            try {
                if (ValidatorUtils.isNumber(mobileorEmail)) {
                    param.put("mobile", mobileorEmail);
                } else {
                    param.put("email", mobileorEmail);
                }
                param.put("context", context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    param.toString());
            Call<JsonObject> responseCall;
            // Mobitel tenants request the OTP through the dedicated OTP client
            if (OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_UAT
                    && OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_LIVE
                    && OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_BETA
                    && OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_FUSION) {
                // A null tenant build type matches none of the four, so it also uses the API
                // client.
                responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class).generateOTP(body);
            } else {
                responseCall = mRestAdapter.getOTPClient().create(UserClientAPI.class).generateOTP(body);
            }
            requestAPI(responseCall, ResponseType.GenerateOTPmessageResponse, callback);
        }
    }
    /**
     * Same body as generateOTP, wrapped with metadata request get/otp. It always goes through
     * mRestAdapter's API client whatever the tenant, and the reply is
     * EncryptedGenerateOtpResponse, mapped to OTP.
     */
    @Override
    public void generateOTPEnc(String mobileorEmail, String context, final UserCallback<OTP> callback) {

        if (mobileorEmail == null) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(this.context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
        } else {
            JSONObject param = new JSONObject();
            try {
                if (ValidatorUtils.isNumber(mobileorEmail)) {
                    param.put("mobile", mobileorEmail);
                } else {
                    param.put("email", mobileorEmail);
                }
                param.put("context", context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (this.context == null) {
                com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
                error.setCode(1);
                error.setMessage(this.context.getResources().getString(R.string.error_unknown));
                callback.onFailure(error);
                return;
            }
            JSONObject finalenc = new JSONObject();
            JSONObject metadata = new JSONObject();
            try {
                metadata.put("request", "get/otp");
                finalenc.put("data", CipherUtils.getobfuscatedData(param.toString(), true, this.context));
                finalenc.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, this.context));
                OttLog.error(TAG, "metadata : " + finalenc.get("metadata"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    finalenc.toString());
            RestAdapter restadapter = null;

            restadapter = mRestAdapter;

            Call<JsonObject> responseCall = restadapter.getApiClient().create(UserClientAPI.class).generateOTPEnc(body);
            requestAPI(responseCall, ResponseType.EncryptedGenerateOtpResponse, callback);
        }
    }

    /**
     * Requests a passcode with no arguments; the reply is parsed into Passcode.
     */
    @Override
    public void generatePasscode(final UserCallback<Passcode> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {

            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .generatePasscode();
            requestAPI(responseCall, ResponseType.generatePasscodeResponse, callback);
        }
    }
/**
 * Sends the given code as a call argument; the reply is parsed into QRCode.
 */
@Override
    public void generateQRCode(String qrCode, final UserCallback<QRCode> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {

            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .generateQRCode(qrCode);
            requestAPI(responseCall, ResponseType.generateQRCodeResponse, callback);
        }
    }

    /**
     * Obtains a new session for this device and makes it current. It disables the cache, resets
     * the client and calls getSession with device, tenant, language, time-zone and version values.
     * On 200 with a body it replaces the stored user, session id and session info, then pushes
     * language preferences before reporting success. It is called by the 401 handlers,
     * UPDATE_PERSONALIZE and logout.
     */
    public void generateSession(final StatusManager.StatusCallback<SessionInfo> callback) {

        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));

        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        // The time zone stays null when no SDK instance exists, and is passed to getSession as it
        // is.
        String timezone = null;
        if (OttSDK.getInstance() != null) {
            timezone = OttSDK.getInstance().getTimeZone();
        }
        Call<SessionInfo> responseCall = RestAdapter.getInstance(context).getApiClient().
                create(StatusClientAPI.class).
                getSession(preferenceManager.getDeviceUniqueId(),
                        Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(),
                        preferenceManager.getDeviceSubType(), preferenceManager.getProductCode(),
                        preferenceManager.getDisplayLanguage(), timezone, preferenceManager.getAppVersionName());

        responseCall.enqueue(new Callback<SessionInfo>() {
            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                callback.onFailure(new com.evberen.ottsdk.model.Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<SessionInfo> call, retrofit2.Response<SessionInfo> response) {
                // A 200 reply without a body, or any other status, reports Error with the HTTP
                // code and message and leaves the stored session untouched.
                if (null != response && response.code() == 200) {
                    SessionInfo responseBody = response.body();
                    if (null != responseBody) {
                        OttLog.error(TAG, "generate session : " + response.code());
                        OttLog.error(TAG,"generate session : "+response.toString());
                        // The user, session id and session info are cleared before the new id and
                        // the Gson JSON of the SessionInfo are written, so each new session also
                        // logs the user out locally.
                        preferenceManager.setLoggedInUser("");
                        preferenceManager.setSessionId("");
                        preferenceManager.setSessionInfo("");
                        preferenceManager.setSessionId(responseBody.getSession().getSessionId());
                        preferenceManager.setSessionInfo(new Gson().toJson(response.body()));
                        OttLog.error(TAG,"generate session : "+preferenceManager.toString());
                        // The display-language push is fire-and-forget; the language-list push
                        // decides when the caller hears success.
                        updateUserDisplayLanguagePreference();
                        updateUserLanguagePreference(callback, response.body());
                    } else {
                        callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                    }
                } else {
                    callback.onFailure(new com.evberen.ottsdk.model.Error(response.code(), response.message()));
                }
            }
        });
    }

/**
 * The session key is a call argument; the array reply becomes a list of ActiveStreamSessions.
 */
@Override
    public void getActiveStreamSessions( String sessionKey,final UserCallback<List<ActiveStreamSessions>> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;

            responseCall = restAdapter.getApiClient().create(UserClientAPI.class).getActiveStreamSessions(sessionKey);
            requestAPI(responseCall, ResponseType.ActiveStreamSession, callback);
        }
    }
    @Override
    public void getFavourites(String userToken, int num, final UserCallback<JSONObject> callback) {
        // requestAPI's check is the only connectivity check; the favourites reply is delivered as
        // the raw JSONObject.
        requestAPI(RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getFavourite(userToken, num), ResponseType.FavouriteResponce, callback);
    }
    @Override
    public void getFingerPrintListner(final UserCallback<FingerPrint> callback) {
        // Uses FingerPrintResponce, which only the posted switch in getOkHttpCallback converts to
        // FingerPrint.
        requestAPI(RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getFingerPrintData(), ResponseType.FingerPrintResponce, callback);
    }

    /**
     * Followers and following counts share FollowCountResponse, so the caller gets the count field
     * as a string.
     */
    @Override
    public void getFollowersCount(final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        } else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getFollowersCount();
            requestAPI(responseCall, ResponseType.FollowCountResponse, callback);
        }
    }

@Override
    public void getFollowingCount(final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getFollowingCount();
            requestAPI(responseCall, ResponseType.FollowCountResponse, callback);
        }
    }

/**
 * The reply's status flag comes back as "true" or "false"; submitGdprConsent uses the same
 * response type.
 */
@Override
    public void getGdprConsentStatus(long consentId, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getGdprConsentStatus(consentId);
            requestAPI(responseCall, ResponseType.GdprConsentResponse, callback);
        }
    }

/**
 * Delivers the reply's contentName array raw.
 */
@Override
    public void getGenreContent(String userToken, String Id, final UserCallback<JSONArray> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getGenreContent(userToken, Id);
            requestAPI(responseCall, ResponseType.GenreContentResponse, callback);
        }
    }

    /**
     * Delivers the reply's genre array raw.
     */
    @Override
    public void getGenres(final UserCallback<JSONArray> callback) {
        if (!ValidatorUtils.hasInternet(context)){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        }else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getGenres();
            requestAPI(responseCall, ResponseType.GenreResponse, callback);
        }
    }

    /**
     * publisherId, type and pageKey go as call arguments; the reply is parsed into
     * PublishedQuestions.
     */
    @Override
    public void getMyQuestions(String publisherId, String type, String pageKey
            , final UserCallback<PublishedQuestions> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        } else {
            RestAdapter restAdapter;
            restAdapter = RestAdapter.getInstance(context);
            Call<JsonObject> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getMyQuestions(publisherId, type, pageKey);
            requestAPI(responseCall, ResponseType.PublishedQuestionsResponse, callback);
        }
    }
@Override
    public void getPollQuestions(final UserCallback<String> callback) {
        // Poll question and poll results both use PollResponse, so the caller receives JSON text
        // rather than a model.
        RestAdapter restAdapter;
        restAdapter = RestAdapter.getInstance(context);
        Call<JsonObject> responseCall;
        responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                .getPollQuestion();
        requestAPI(responseCall, ResponseType.PollResponse, callback);
    }

    @Override
    public void getPollResults(final UserCallback<String> callback) {
        RestAdapter restAdapter;
        restAdapter = RestAdapter.getInstance(context);
        Call<JsonObject> responseCall;
        responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                .getPollResult();
        requestAPI(responseCall, ResponseType.PollResponse, callback);
    }
      /**
       * The paging values are passed to the call as the boxed Integers given; the array reply
       * becomes a list of ReporterUploadedVideos.
       */
      @Override
    public void getReporterVideosList(Integer itemsPerSet, Integer pageNo, Integer startNo, final UserCallback<List<ReporterUploadedVideos>> callback) {
        Call<JsonObject> responseCall = null;
        responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class)
                .getReporterVideosList(itemsPerSet, pageNo, startNo);

        requestAPI(responseCall, ResponseType.reporterVideosListResponse, callback);
    }
     /**
      * The status counts come back as an array mapped to a list of ReporterVideosStatus.
      */
     @Override
    public void getReporterVideosListCountWithStatus(final UserCallback<List<ReporterVideosStatus>> callback) {
        Call<JsonObject> responseCall = null;
        RestAdapter restAdapter;
        restAdapter = mRestAdapter;
        responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                .getReporterVideosStatus();

        requestAPI(responseCall, ResponseType.reporterVideosStatusResponse, callback);
    }

    /**
     * Fetches passcode sign-in details outside requestAPI. It uses the adapter's Retrofit
     * instance, tracks the call in callMap and parses the body itself, so this call has no 401
     * session restart and no hand-off to the main looper.
     */
    @Override
    public void getSigninWithPasscodeDetails(String signinIdentifier, final UserCallback<PasscodeDetails> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }
        // Without an explicit value, fall back to the passcode URL from the app configuration
        if (signinIdentifier == null || signinIdentifier.trim().isEmpty()) {
            Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            // A blank configured value such as "  " counts as missing and leads to the no-URL
            // error below.
            if (config != null && config.getPasscodeJson() != null && config.getPasscodeJson().trim().length() > 0) {
                signinIdentifier = config.getPasscodeJson();
            } else {
                signinIdentifier = null;
            }
        }
        if (signinIdentifier != null && signinIdentifier.length() >= 1) {
            Call call = RestAdapter.getInstance(context).getRetrofit().create(UserClientAPI.class).getSigninWithPasscodeDetails(signinIdentifier);
            // Keyed by the signinwithpasscode prefix plus the call's toString, so the same key can
            // be rebuilt and removed when the call finishes.
            callMap.put("signinwithpasscode" + call.toString(), call);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("signinwithpasscode" + call.toString());
                    if (response.code() == 200) {
                        OttLog.error(TAG, "signiwithpasscode data : " + response.toString());
                        // The Retrofit body is turned back into text, re-parsed, cast to
                        // JSONObject and mapped to PasscodeDetails.
                        JSONObject json = (JSONObject) DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                        PasscodeDetails passcodeDetails = DataHelper.getInstance(context).getDataFromJSONObject(json, PasscodeDetails.class);
                        userCallback.onSuccess(passcodeDetails);
                    } else {
                        userCallback.onFailure(new Error(response.code(), response.message()));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    callMap.remove("signinwithpasscode" + call.toString());
                    userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
                }
            });
        } else {
            // With neither an argument nor a configured value, the caller gets API_REQUEST_FAILED
            // with the no-URL text, and no request is made.
            userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_no_url)));
        }
    }

    /**
     * Shares UserLinkedDevicesResponse with getUserLinkedDevices, so both deliver a list of
     * UserLinkedDevices.
     */
    @Override
    public void getUserActiveSessions(final UserCallback<List<UserLinkedDevices>> userCallback) {
        RestAdapter restAdapter = mRestAdapter;
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserActiveSessions();
        requestAPI(call, ResponseType.UserLinkedDevicesResponse, userCallback);
    }

    /**
     * Turns the cache off and resets the client first. The reply's payload is then stored as the
     * user's additional details before it is parsed.
     */
    @Override
    public void getUserAdditionalDetails(final UserCallback<UserAdditionalDetails> userCallback) {
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        RestAdapter restAdapter = mRestAdapter;
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserAdditionalDetails();
        OttLog.error(TAG, "user additional details : " + call.request().url());
        requestAPI(call, ResponseType.UserAdditionalDetailsObjectResponse, userCallback);
    }

    @Override
    public void getUserFavourites(final UserCallback<List<Section.SectionData>> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }
        Call call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getUserFavourites();
        requestAPI(call, ResponseType.UserFavouritesListResponse, userCallback);
    }

    /**
     * Cache off and client reset first. For the three listed tenant build types the request goes
     * through the OTP client with the MSISDN saved from headers; all others use the API client
     * with no arguments. Either way the reply replaces the stored user.
     */
    @Override
    public void getUserInfo(final UserCallback<User> userCallback) {
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        Call call;
        OttSDK sdk = OttSDK.getInstance();
        if (sdk != null && sdk.getTenantBuildType() != null &&
                (sdk.getTenantBuildType() == TenantBuildType.AIRTEL_LANKA_BETA ||
                        OttSDK.getInstance().getTenantBuildType() == TenantBuildType.AIRTEL_LANKA_LIVE ||
                        OttSDK.getInstance().getTenantBuildType() == TenantBuildType.AIRTEL_LANKA_FUSION)) {
            String msisdn = preferenceManager.getMsisdnFromHeader();
            call = mRestAdapter.getOTPClient().create(UserClientAPI.class).getUserInfo(msisdn);
        } else {
            call = mRestAdapter.getApiClient().create(UserClientAPI.class).getUserInfo();
        }
        OttLog.error(TAG, "user info : " + call.request().url());
        requestAPI(call, ResponseType.UserObjectResponse, userCallback);
    }

    /**
     * The data field is the empty string, and only the metadata naming user/info goes through
     * CipherUtils. The reply is stored whole as the user.
     */
    @Override
    public void getUserInfoEnc(final UserCallback<User> userCallback) {
        JSONObject metaJObj = new JSONObject();
        JSONObject jObject = new JSONObject();
        try {
            metaJObj.put("request", "user/info");
            jObject.put("data", "");
            jObject.put("metadata", CipherUtils.getobfuscatedData(metaJObj.toString(), true, context));
            OttLog.error(TAG, "metadata : " + jObject.get("metadata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jObject.toString());
        Call call = mRestAdapter.getApiClient().create(UserClientAPI.class).getUserInfoEnc(body);
        requestAPI(call, ResponseType.EncryptedUserinfoResponse, userCallback);
    }

    /**
     * Returns the linked devices as a list of UserLinkedDevices; nothing is stored.
     */
    @Override
    public void getUserLinkedDevices(final UserCallback<List<UserLinkedDevices>> userCallback) {
        RestAdapter restAdapter = mRestAdapter;
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserLinkedDevices();
        requestAPI(call, ResponseType.UserLinkedDevicesResponse, userCallback);
    }

    /**
     * identifier and config select the form; the array reply becomes a list of UserProfileForm.
     */
    @Override
    public void getUserProfileForm(String identifier,String config, final UserCallback<List<UserProfileForm>> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }
        RestAdapter restAdapter = RestAdapter.getInstance(context);
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserProfileForm(identifier,config);
        requestAPI(call, ResponseType.UserProfileFormResponse, userCallback);
    }

    /**
     * The reply is mapped directly to UserSubscriptionOffer.
     */
    @Override
    public void getUserSubscriptionOffer(final UserCallback<UserSubscriptionOffer> userCallback) {
        RestAdapter restAdapter = RestAdapter.getInstance(context);
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserSubscriptionOffers();
        requestAPI(call, ResponseType.UserSubscriptionOfferResponse, userCallback);
    }

    /**
     * offset and limit page the comments; the array reply becomes a list of VideoComments.
     */
    @Override
    public void getVideoComments(String contentId, int offset, int limit, final UserCallback<List<VideoComments>> userCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            userCallback.onFailure(error);
            return;
        }
        RestAdapter restAdapter = RestAdapter.getInstance(context);
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getVideoComments(contentId, offset, limit);
        requestAPI(call, ResponseType.videoCommentsResponse, userCallback);
    }

    /**
     * action and path go as a JSON body; the reply is a plain message.
     */
    @Override
    public void likeUnlikeContent(String action, String path, final UserCallback<String> userCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call = mRestAdapter.getApiClient().create(UserClientAPI.class).likeUnlikeContent(body);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Sign-in with a wrapped payload. It checks id and password like login and builds the same
     * device fields, but sends login_mode as a string (a loginType of 2 becomes "2") and adds no
     * tenant keys. Data and metadata (request signin) go through CipherUtils.
     * EncryptedLoginResponse stores the whole payload as the user.
     */
    @Override
    public void loginEnc(String loginId, String password, int loginType, final UserCallback<User> callback) {
        if (loginId == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        if (password == null || password.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("login_key", password);
            obj.put("login_id", loginId);
            obj.put("login_mode", loginType + "");
            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", DeviceUtils.app_version);
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (context != null) {
            JSONObject metaJObj = new JSONObject();
            JSONObject jObject = new JSONObject();
            try {
                metaJObj.put("request", "signin");
                jObject.put("data", CipherUtils.getobfuscatedData(obj.toString(), true, context));
                jObject.put("metadata", CipherUtils.getobfuscatedData(metaJObj.toString(), true, context));
                OttLog.error(TAG, "metadata : " + jObject.get("metadata"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jObject.toString());
            Call call = mRestAdapter.getApiClient().create(UserClientAPI.class).loginEnc(body);
            requestAPI(call, ResponseType.EncryptedLoginResponse, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_unknown));
            callback.onFailure(error);
        }
    }

    @Override
    public void loginWithOTP(String id, int password, UserCallback<User> callback) {
        // The OTP integer becomes the password text: 4321 becomes "4321". An OTP written with a
        // leading zero, such as 0123, arrives as the int 123 and is sent as "123".
        String passWrd = "" + password;
        login(id, passWrd, Constants.LOGIN_OTP, false, false, null, false, callback);
    }

    @Override
    public void loginWithOTPEnc(String id, int password, Boolean isPromoLogin, UserCallback<User> callback) {
        // Sends the OTP text through loginEnc with Constants.LOGIN_OTP.
        String passWrd = "" + password;
        loginEnc(id, passWrd, Constants.LOGIN_OTP, callback);
    }


    @Override
    public void logout(final UserCallback<String> callback) {
        // The header map carries the form-encoded content type. The reply is handled as
        // LogoutmessageResponse, which clears languages and starts a new session.
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", String.valueOf(Constants.CONTENT_TYPE_URL_ENCODED));
        Call call = mRestAdapter.getApiClient().create(UserClientAPI.class).logout(params);
        requestAPI(call, ResponseType.LogoutmessageResponse, callback);
    }

    @Override
    public void logoutSession(String session_id, UserCallback<String> userCallback) {
        // Ends the session with the given id and reports only the server message; no local state
        // changes.
        Call call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).logoutSession(session_id);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    /**
     * Multipart upload. A blank image path fails with code 1 before any request. The file goes in
     * part attached-file, imgType is sent as its own text part, and null text fields become empty
     * parts.
     */
    @Override
    public void postQuestion(String cms_category, String subject, String question, String img_path, String imgType, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        if (img_path == null || img_path.trim().length() == 0) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpath));
            callback.onFailure(error);
            return;
        }
        RequestBody requestFile = null;
        MultipartBody.Part part = null;
        if (img_path != null && img_path.trim().length() > 0) {
            File file = new File(img_path);
            // requestFile first holds the file content for the part, then is reassigned to the
            // imgType text, which is what postQuestion receives as its fourth argument.
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part = MultipartBody.Part.createFormData("attached-file", file.getName(), requestFile);
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgType);
        }
        RequestBody cms_category_rqstfile = RequestBody.create(MediaType.parse("multipart/form-data"), cms_category == null ? "" : cms_category);
        RequestBody subject_rqstfile = RequestBody.create(MediaType.parse("multipart/form-data"), subject == null ? "" : subject);
        RequestBody question_reqstfile = RequestBody.create(MediaType.parse("multipart/form-data"), question == null ? "" : question);
        Call call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).postQuestion(cms_category_rqstfile, subject_rqstfile, question_reqstfile, requestFile, part);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Validates and then delegates to the five-field registerUser. pass must be non-empty and
     * equal to confirmPass; "abc" against "abd" fails with code 1. A numeric id is sent as mobile,
     * anything else as email.
     */
    @Override
    public void registerUser(String id, String pass, String confirmPass, String countryCode, final UserCallback<User> callback) {
        if (id == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        if (pass == null || pass.length() < 1 || !pass.equals(confirmPass)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }
        if (ValidatorUtils.isNumber(id)) {
            registerUser(null, id, pass, null, null, callback);
        } else {
            registerUser(id, null, pass, null, null, callback);
        }
    }

    /**
     * At least one of email and mobile must be non-null. Empty strings are then left out of the
     * body, so "" and "" pass validation but send neither key. The body is wrapped with metadata
     * request signup, and EncryptedRegisterResponse stores the payload as the user.
     */
    @Override
    public void registerUserEnc(String email, String mobile, String password, String userName, String referralId, String referralType, final UserCallback<User> callback) {
        if (email == null && mobile == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        if ((password == null || password.length() < 1)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("password", password);
            if ((mobile != null) && (mobile.length() > 0)) {
                obj.put("mobile", mobile);
            }
            if ((email != null) && (email.length() > 0)) {
                obj.put("email", email);
            }
            if (userName != null && userName.length() > 0) {

                obj.put("userName", userName);
            }
            obj.put("os_version", DeviceUtils.os_version);
            obj.put("app_version", DeviceUtils.app_version);
            obj.put("manufacturer", DeviceUtils.deviceManufacturer);
            // The referral keys are sent as referal_id and referral_type, each only when non-null.
            if (referralId != null) {
                obj.put("referal_id", referralId);
            }
            if (referralType != null) {
                obj.put("referral_type", referralType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (context != null) {
            JSONObject metaJObj = new JSONObject();
            JSONObject jObject = new JSONObject();
            try {
                metaJObj.put("request", "signup");
                jObject.put("data", CipherUtils.getobfuscatedData(obj.toString(), true, context));
                jObject.put("metadata", CipherUtils.getobfuscatedData(metaJObj.toString(), true, context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jObject.toString());
            Call call = mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserEnc(body);
            requestAPI(call, ResponseType.EncryptedRegisterResponse, callback);
        } else {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_context));
            callback.onFailure(error);
        }
    }

    /**
     * reference_id is sent as a JSON number. A null referenceId makes JSONObject.put remove the
     * key, so the body becomes {}. OTP requests use the same tenant routing as generateOTP.
     */
    @Override
    public void resendOTP(Long referenceId, UserCallback<String> callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("reference_id", referenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        UserClientAPI apiService;

        // Mobitel tenants send OTP requests through the dedicated OTP client
        if (OttSDK.getInstance().getTenantBuildType()==TenantBuildType.MOBITEL_UAT
                || OttSDK.getInstance().getTenantBuildType()==TenantBuildType.MOBITEL_LIVE
                || OttSDK.getInstance().getTenantBuildType()==TenantBuildType.MOBITEL_BETA
                || OttSDK.getInstance().getTenantBuildType()==TenantBuildType.MOBITEL_FUSION) {
            apiService =  mRestAdapter.getOTPClient().create(UserClientAPI.class);
        } else{
            apiService =  mRestAdapter.getApiClient().create(UserClientAPI.class);
        }
        requestAPI(apiService.resendOTP(body), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Rejects a null referenceId with the fields-missing text, then sends it as a string (42
     * becomes "42"), wrapped with metadata resend/otp. It always goes through the API client.
     */
    @Override
    public void resendOTPEnc(Long referenceId,UserCallback<String> callback) {
        if (referenceId == null) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_fields_missing));
            callback.onFailure(error);
            return;
        }
        JSONObject json = new JSONObject();

        try {
            json.put("reference_id", "" + referenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject metadata_json = new JSONObject();
        JSONObject request_json = new JSONObject();
        try {
            metadata_json.put("request", "resend/otp");
            request_json.put("data", CipherUtils.getobfuscatedData(json.toString(), true, context));
            request_json.put("metadata", CipherUtils.getobfuscatedData(metadata_json.toString(), true, context));
            OttLog.error(TAG, "metadata : " + request_json.get("metadata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request_json.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).resendOTPEnc(body), ResponseType.EncryptedResendOtpResponse, callback);
    }

    /**
     * mobile, reference_id and otp go in a plain body; the reply replaces the stored user.
     */
    @Override
    public void registerUserWithOtp(String mobile,int referenceId,int otp,UserCallback<User> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        JSONObject json = new JSONObject();

        try {

            json.put("mobile", mobile);
            json.put("reference_id", referenceId);
            json.put("otp", otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserWithOtp(body), ResponseType.UserObjectResponse, callback);
    }

    /**
     * email is sent only when non-empty, but mobile whenever it is non-null, so an empty mobile
     * string is still sent. is_header_enrichment is added only for the four tenant build types in
     * the switch.
     */
    @Override
    public void registerUserV2(String email, String mobile, String password, final String first_name, final String last_name, boolean is_header_enrichment, UserCallback<User> callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("password", password);

            if (email != null && email.length() > 0){
                json.put("email", email);
            }

            if (mobile != null){
                json.put("mobile", mobile);
            }

            json.put("os_version",DeviceUtils.os_version);
            json.put("app_version",DeviceUtils.app_version);
            json.put("manufacturer",DeviceUtils.deviceManufacturer);

            if (first_name != null){
                json.put("first_name", first_name);
            }

            if (last_name != null){
                json.put("last_name", last_name);
            }
            // A null OttSDK instance throws here; the NullPointerException catch prints it, and
            // the body goes out without the tenant key.
            if(OttSDK.getInstance().getTenantBuildType()!=null){
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case MOBITEL_BETA:
                    case MOBITEL_LIVE:
                    case MOBITEL_UAT:
                    case MOBITEL_FUSION:
                        json.put("is_header_enrichment", is_header_enrichment);
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserV2(body), ResponseType.UserObjectResponse, callback);
    }

    /**
     * other_login is a JSON object keyed by the provider name as given and holding userToken; a
     * blank provider leaves it empty. login_mode is Constants.SOCIAL_LOGIN, and the reply replaces
     * the stored user.
     */
    @Override
    public void registerWithSocialLogin(String userName, String email, String mobile, String userToken, String authProvider, String first_name, String last_name, UserCallback<User> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            if (email != null && email.length() > 0) {
                json.put("email", email);
            }
            if (mobile!= null && mobile.length() > 0){
                json.put("mobile", mobile);
            }

            if (userName != null) {
                json.put("userName", userName);
            }
            if (first_name != null){
                json.put("first_name", first_name);
            }
            if (last_name != null){
                json.put("last_name", last_name);
            }

            JSONObject other_login = new JSONObject();

            if (authProvider != null && !authProvider.trim().isEmpty()) {
                other_login.put(authProvider, userToken);
            }
            json.put("other_login", other_login);
            json.put("login_mode", Constants.SOCIAL_LOGIN);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).registerWithSocialLogin(body), ResponseType.UserObjectResponse, callback);
    }

    /**
     * Here other_login accepts only three provider names, compared ignoring case and written in
     * lower case; any other name leaves other_login empty. It posts to the same endpoint as
     * doSocialLoginEnc, with request signup/v1 in the metadata.
     */
    @Override
    public void registerWithSocialLoginEnc(String userName, String email, String mobile, String userToken, String authProvider, String first_name, String last_name, UserCallback<User> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            if (email != null && email.length() > 0) {
                json.put("email", email);
            }
            if (mobile!= null && mobile.length() > 0){
                json.put("mobile", mobile);
            }

            if (userName != null) {
                json.put("userName", userName);
            }
            if (first_name != null){
                json.put("first_name", first_name);
            }
            if (last_name != null){
                json.put("last_name", last_name);
            }

            JSONObject other_login = new JSONObject();

            if (authProvider != null){
                if (authProvider.equalsIgnoreCase("facebook")){
                    other_login.put("facebook",userToken);
                }
                else if(authProvider.equalsIgnoreCase("google")){
                    other_login.put("google",userToken);
                }
                else if (authProvider.equalsIgnoreCase("twitter")){
                    other_login.put("twitter",userToken);
                }
            }

            json.put("other_login", other_login);
            json.put("login_mode", Constants.SOCIAL_LOGIN);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject metadata_json = new JSONObject();
        JSONObject request_json = new JSONObject();
        try {
            metadata_json.put("request", "signup/v1");
            request_json.put("data", CipherUtils.getobfuscatedData(json.toString(), true, context));
            request_json.put("metadata", CipherUtils.getobfuscatedData(metadata_json.toString(), true, context));
            OttLog.error(TAG, "metadata : " + request_json.get("metadata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request_json.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).socilaLoginEnc(body), ResponseType.EncryptedSocialRegisterResponse, callback);
    }

    /**
     * Sends action 2 to the same updateUserFavourites endpoint that addUserFavourite calls with 1.
     */
    @Override
    public void removeUserFavourite(String contentId, UserCallback<String> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        UserClientAPI apiService = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class);
        requestAPI(apiService.updateUserFavourites(contentId, 2), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Removes the stream session with the given id; the reply is read for its message.
     */
    @Override
    public void removedStreamActiveSession(String sessionId, UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        UserClientAPI apiService = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class);
        requestAPI(apiService.removeActiveStreamSession(sessionId), ResponseType.RemoveStreamSession, callback);
    }

    /**
     * The reply is parsed into RenewalNotification; there is no early connectivity check.
     */
    @Override
    public void renewalNotification(UserCallback<RenewalNotification> callback) {
        UserClientAPI apiService = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(apiService.renewalNotification(), ResponseType.renewalNotificationResponse, callback);
    }

    /**
     * contentId and bufferType go as call arguments; the reply is delivered as the raw JSONObject.
     */
    @Override
    public void reporterGoLive(String contentId, String bufferType, UserCallback<JSONObject> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        UserClientAPI apiService = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class);
        requestAPI(apiService.reporterGoLive(contentId, bufferType), ResponseType.reporterGoLiveResponse, callback);
    }

    /**
     * Only contentId is passed to the call; the reply's message is delivered.
     */
    @Override
    public void sendClickData(String contentId, UserCallback<String> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("content_path", contentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserClientAPI apiService = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class);
            requestAPI(apiService.sendClickData(contentId), ResponseType.sendClickDataResponse, callback);
        }
    }


    /**
     * A null event object fails with code 404 and the fields-missing text, unlike the code 1 used
     * elsewhere; otherwise the JSON is posted as it is.
     */
    @Override
    public void sendMyrecoEvents(JSONObject json, UserCallback<String> callback) {

        if(json == null){
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(404);
            error.setMessage(context.getResources().getString(R.string.error_fields_missing));
            callback.onFailure(error);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        UserClientAPI apiService = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(apiService.sendMyrecoEvents(body), ResponseType.ServermessageResponse, callback);
    }


    /**
     * Registers the token with the device's unique id as boxId. A null token fails before any
     * request; an empty but non-null token passes this check and is sent.
     */
    @Override
    public void saveUserFcmToken(String token, UserCallback<String> callback) {

        if (context != null && token != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("token", token);
                json.put("boxId", preferenceManager.getDeviceUniqueId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            UserClientAPI apiService = mRestAdapter.getApiClient().create(UserClientAPI.class);
            requestAPI(apiService.saveUserFcmToken(body), ResponseType.NotificationTokenResponse, callback);
        } else {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            if (context == null) {
                error.setMessage(context.getResources().getString(R.string.error_context));
            } else if (token == null || token.trim().length() < 1) {
                error.setMessage(context.getResources().getString(R.string.error_invalidtoken));
            }
            callback.onFailure(error);
        }
    }

    /**
     * userId defaults to "-1" when subscriberID is null or empty. token and deviceType must be
     * non-null, and a null deviceType fails with the no-device-id text.
     */
    @Override
    public void sendNotificationToken(String subscriberID, String token, Device deviceType, UserCallback<String> callback) {
        if (context != null && deviceType != null && token != null) {
            String user = "-1";
            if (subscriberID != null && subscriberID.length() != 0) {
                user = subscriberID;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("userId", user);
                json.put("token", token);
                json.put("boxId", preferenceManager.getDeviceUniqueId());
                json.put("deviceType", deviceType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            UserClientAPI apiService = mRestAdapter.getApiClient().create(UserClientAPI.class);
            requestAPI(apiService.sendNotificationToken(body), ResponseType.NotificationTokenResponse, callback);
        } else {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            if (context == null) {
                error.setMessage(context.getResources().getString(R.string.error_context));
            } else if (token == null || token.trim().length() < 1) {
                error.setMessage(context.getResources().getString(R.string.error_invalidtoken));
            } else if (deviceType == null) {
                error.setMessage(context.getResources().getString(R.string.error_nodeviceid));
            }
            callback.onFailure(error);
        }
    }

    @Override
    public void sessionListener(SessionListener mSessionListener) {
        // Replaces any previous listener; the 401 handlers call it only when a logged-in user was
        // stored.
        this.mSessionListener = mSessionListener;
    }

    /**
     * Sends the passcode token with login_mode 1; the reply replaces the stored user. A null or
     * empty token fails with the invalid-passcode text.
     */
    @Override
    public void signinWithPasscode(String token, UserCallback<User> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        if (token == null || token.length() < 1) {
            com.evberen.ottsdk.model.Error error = new com.evberen.ottsdk.model.Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_invalidpasscode));
            callback.onFailure(error);
            return;
        }
        JSONObject json = new JSONObject();
        try {

            json.put("token", token);
            json.put("login_mode", 1);


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        UserClientAPI apiService = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(apiService.signInWithPasscode(body), ResponseType.UserObjectResponse, callback);
    }

    /**
     * The body is sent unchanged and must be non-null; the reply stores userDetails when present.
     */
    @Override
    public void signupComplete(JSONObject body, UserCallback<UserResponse> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).signupComplete(requestBody), ResponseType.UserValidationResponse, callback);
    }

    /**
     * Wraps the caller's body with metadata signup/complete. A null body throws inside the try and
     * is caught, so request_json stays {} and that is what gets sent.
     */
    @Override
    public void signupCompleteEnc(JSONObject body, UserCallback<UserResponse> callback) {
        JSONObject json = new JSONObject();
        JSONObject request_json = new JSONObject();
        try {
            json.put("request", "signup/complete");
            request_json.put("data", CipherUtils.getobfuscatedData(body.toString(), true, context));
            request_json.put("metadata", CipherUtils.getobfuscatedData(json.toString(), true, context));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request_json.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).signupCompleteEnc(requestBody), ResponseType.EncryptedUserValidationResponse, callback);
    }

    /**
     * A null body becomes an empty object; otherwise the caller's object is modified in place. It
     * gains the device fields and, for the six listed tenant build types, version 1.
     */
    @Override
    public void signupValidate(JSONObject body, UserCallback<UserResponse> callback) {
        if (body == null) {
            body = new JSONObject();
        }

        try {
            body.put("os_version",DeviceUtils.os_version);
            body.put("app_version",DeviceUtils.app_version);
            body.put("manufacturer",DeviceUtils.deviceManufacturer);

            if(OttSDK.getInstance().getTenantBuildType()!=null){

                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case TSAT_LIVE:
                    case TSAT_BETA:
                    case TSAT_FUSION:
                        body.put("version", 1);
                        break;
                    case AASTHA_LIVE:
                    case AASTHA_BETA:
                    case AASTHA_FUSION:
                        body.put("version", 1);
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).signupValidate(requestBody), ResponseType.UserValidationResponse, callback);
    }

    /**
     * Adds the same fields to jsonObject in place, then sends its text with metadata
     * signup/validate. jsonObject must be non-null; a null one throws, the catch prints it, and an
     * empty {} body is sent.
     */
    @Override
    public void signupValidateEnc(JSONObject jsonObject, final UserCallback<UserResponse> callback) {

        JSONObject dataObject = new JSONObject();
        try {
            jsonObject.put("os_version", DeviceUtils.os_version);
            jsonObject.put("app_version", DeviceUtils.app_version);
            jsonObject.put("manufacturer", DeviceUtils.deviceManufacturer);
            if(OttSDK.getInstance().getTenantBuildType() != null) {
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case TSAT_LIVE:
                    case TSAT_BETA:
                    case TSAT_FUSION:
                    case AASTHA_LIVE:
                    case AASTHA_BETA:
                    case AASTHA_FUSION:
                        jsonObject.put("version", 1);
                        break;
                    default:
                        break;
                }
            }
            JSONObject metaJson = new JSONObject();
            metaJson.put("request", "signup/validate");
            dataObject.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(),true,context));
            dataObject.put("metadata", CipherUtils.getobfuscatedData(metaJson.toString(),true,context));
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }

        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString());
        Call<JsonObject> call2 = mRestAdapter.getApiClient().create(
                UserClientAPI.class).signupValidateEnc(requestPayload);
        requestAPI(call2, ResponseType.EncryptedUserValidationResponse, callback);

    }

    /**
     * Posts to the same signUPWithPayment endpoint as signupWithPayment. recaptcha_token is added
     * only for a non-empty token, and the reply is parsed into User without being stored.
     */
    @Override
    public void signupWithCaptcha(String emil, String pasword, String recaptchaToken, final UserCallback<User> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            object.put("email", emil);
            object.put("password", pasword);
            object.put("os_version", DeviceUtils.os_version);
            object.put("app_version", DeviceUtils.app_version);
            object.put("manufacturer", DeviceUtils.deviceManufacturer);
            if(recaptchaToken != null && !recaptchaToken.equals("")) {
                object.put("recaptcha_token", recaptchaToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPayment(requestPayload);
        requestAPI(call, ResponseType.UserSignUPWithPaymentResponse, callback);
    }

    /**
     * device_linked_userid is sent only for a non-blank userId; "  " is left out.
     */
    @Override
    public void signupWithPayment(String emil, String pasword, final String userId, final UserCallback<User> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            object.put("email", emil);
            object.put("password", pasword);
            object.put("os_version", DeviceUtils.os_version);
            object.put("app_version", DeviceUtils.app_version);
            object.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (userId != null && userId.trim().length() > 0) {
                object.put("device_linked_userid", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPayment(requestPayload);
        requestAPI(call, ResponseType.UserSignUPWithPaymentResponse, callback);
    }

    /**
     * Nests packages, gateway and transactionId under params next to reference_id, as in
     * {"reference_id":7,"params":{...}}. The reply stores loginResponse as the user.
     */
    @Override
    public void signupWithPaymentComplete(int referenceId, String packages, String gateway, String transactionId, final UserCallback<SignUPWithPaymentResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        final JSONObject paramsObject = new JSONObject();
        final JSONObject requestObject = new JSONObject();
        try {
            paramsObject.put("packages", packages);
            paramsObject.put("gateway", gateway);
            paramsObject.put("transactionId", transactionId);
            requestObject.put("reference_id", referenceId);
            requestObject.put("params", paramsObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestObject.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPaymentComplete(requestPayload);
        requestAPI(call, ResponseType.UserSignUPWithPaymentCompleteResponse, callback);
    }

    /**
     * Same nested body as signupWithPaymentComplete, wrapped with metadata signup/payment/complete
     * through CipherUtils.
     */
    @Override
    public void signupWithPaymentCompleteEnc(int referenceId, String packages, String gateway, String transactionId, final UserCallback<SignUPWithPaymentResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        final JSONObject paramsObject = new JSONObject();
        final JSONObject requestObject = new JSONObject();
        final JSONObject dataObject = new JSONObject();
        try {
            paramsObject.put("packages", packages);
            paramsObject.put("gateway", gateway);
            paramsObject.put("transactionId", transactionId);
            requestObject.put("reference_id", referenceId);
            requestObject.put("params", paramsObject);
            JSONObject metaJson = new JSONObject();
            metaJson.put("request", "signup/payment/complete");
            dataObject.put("data", CipherUtils.getobfuscatedData(requestObject.toString(),true,context));
            dataObject.put("metadata", CipherUtils.getobfuscatedData(metaJson.toString(),true,context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPaymentCompleteEnc(requestPayload);
        requestAPI(call, ResponseType.EncryptedUserSignUPWithPaymentCompleteResponse, callback);
    }

    /**
     * Same fields as signupWithPayment, wrapped with metadata signup/payment.
     * EncryptedUserSignUPWithPaymentResponse stores the whole payload as the user.
     */
    @Override
    public void signupWithPaymentEnc(String emil, String pasword, final String userId, final UserCallback<User> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject dataObject = new JSONObject();
        final JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("email", emil);
            mainObject.put("password", pasword);
            mainObject.put("os_version", DeviceUtils.os_version);
            mainObject.put("app_version", DeviceUtils.app_version);
            mainObject.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (userId != null && userId.trim().length() > 0) {
                mainObject.put("device_linked_userid", userId);
            }

            JSONObject metaJson = new JSONObject();
            metaJson.put("request", "signup/payment");
            dataObject.put("data", CipherUtils.getobfuscatedData(mainObject.toString(),true,context));
            dataObject.put("metadata", CipherUtils.getobfuscatedData(metaJson.toString(),true,context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPaymentEnc(requestPayload);
        requestAPI(call, ResponseType.EncryptedUserSignUPWithPaymentResponse, callback);
    }

    /**
     * Submits consent by id; the reply's status flag comes back as "true" or "false".
     */
    @Override
    public void submitGdprConsent(long consentId, final UserCallback<String> callback) {
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).submitGdprConsent(consentId);
        requestAPI(call, ResponseType.GdprConsentResponse, callback);
    }

    /**
     * Posts install-referrer JSON through the adapter's referrer client, outside requestAPI, and
     * tracks the call in callMap under the appinstallreferrer prefix. A null input is sent as {}.
     * On 200 the body is re-parsed into a JSONObject, and if that fails the caller receives
     * onSuccess(null).
     */
    @Override
    public void submitInstallReferrerDetails(JSONObject jsonObject, final UserCallback<JSONObject> referrerdetailscallback) {
        JSONObject jsonObject1;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        } else {
            jsonObject1 = jsonObject;
        }
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());
        Call<JsonObject> call = RestAdapter.getInstance(context).getReferrerClient().create(UserClientAPI.class).submitInstallReferrerDetails(requestPayload);
        callMap.put("appinstallreferrer" + call.toString(), call);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callMap.remove("appinstallreferrer" + call.toString());
                referrerdetailscallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callMap.remove("appinstallreferrer" + call.toString());
                if (response != null && response.code() == 200) {
                    JSONObject _cb;
                    try {
                        _cb = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        _cb = null;
                        e.printStackTrace();
                    }
                    referrerdetailscallback.onSuccess(_cb);
                } else {
                    referrerdetailscallback.onFailure(new Error(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * A null answer object is sent as {}; the reply is delivered as JSON text through
     * PollResponse.
     */
    @Override
    public void submitPollAnswer(JSONObject jsonObject, final UserCallback<String> callback) {
        JSONObject jsonObject1;
        if (jsonObject == null) {
            jsonObject1 = new JSONObject();
        } else {
            jsonObject1 = jsonObject;
        }
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).submitPollAnswer(requestPayload);
        requestAPI(call, ResponseType.PollResponse, callback);
    }

    /**
     * feedbackID, rating and text go as call arguments; the reply is a plain message.
     */
    @Override
    public void submitUserFeedback(String feedbackID, int feedbackRating, String feedbackText, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).submitUserFeeback(feedbackID, feedbackRating, feedbackText);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    @Override
    public void unfollowReporter(final int reporterID, final UserCallback<String> callback) {
        final JSONObject object = new JSONObject();
        try {
            object.put("reporterId", reporterID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(
                UserClientAPI.class).unfollowReporter(requestPayload);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    @Override
    public void updateContentRating(final String path, final String rating, final UserCallback<String> callback) {
        final JSONObject object = new JSONObject();
        try {
            object.put("path", path);
            object.put("rating", rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // path and rating go as call arguments; UpdateUserRating delivers the reply's message.
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).updateContentRating(path, rating);
        requestAPI(call, ResponseType.UpdateUserRating, callback);
    }

    /**
     * An address that fails ValidatorUtils.isValidEmail is left out, so the body is {} and the
     * request still goes out. The reply is parsed as OTP.
     */
    @Override
    public void updateEmail(String emil, final UserCallback<OTP> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            if (ValidatorUtils.isValidEmail(emil))
                object.put("email", emil);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "updateEmail object : " + object.toString());
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(
                UserClientAPI.class).updateEmail(requestPayload);
        requestAPI(call, ResponseType.GenerateOTPmessageResponse, callback);
    }

    /**
     * A value that fails ValidatorUtils.isNumber is left out, so the body is {} and the request
     * still goes out. The reply is parsed as OTP.
     */
    @Override
    public void updateMobile(String mobile, final UserCallback<OTP> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(mobile))
                object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "updateMobile object : " + object.toString());
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(
                UserClientAPI.class).updateMobile(requestPayload);
        requestAPI(call, ResponseType.GenerateOTPmessageResponse, callback);
    }

    /**
     * A numeric identifier is sent as mobile, otherwise as email; emailOrPhone must be non-null
     * because toString is called on it.
     */
    @Override
    public void updatePassword(String emailOrPhone, int otp, String password, final UserCallback<String> callback) {
        final JSONObject object = new JSONObject();
        try {

            if (ValidatorUtils.isNumber(emailOrPhone.toString()))
                object.put("mobile", emailOrPhone);
            else
                object.put("email", emailOrPhone);

            object.put("password", password);
            object.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload holds the password and OTP, so only the event is logged
        OttLog.error(TAG, "updatpwd object prepared");
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(
                UserClientAPI.class).updatePassword(requestPayload);
        requestAPI(call, ResponseType.UpdatePasswordResponse, callback);
    }

    /**
     * recordPath and contractId go as call arguments; the reply is a plain message.
     */
    @Override
    public void updateUnifySeriesRecord(String recordPath, int contractId, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).updateUnifySeriesRecord(recordPath, contractId);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Sends display_lang_code and resets the stored config request time to 0 before the request.
     * The reply is only a message; the display language is not written to preferences here.
     */
    @Override
    public void updateUserDisplayPreference(String langName, final UserCallback<String> callback) {
        JSONObject preferencesObject = new JSONObject();
        try {
            preferencesObject.put("display_lang_code", langName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG, "preferencesObject : " + preferencesObject.toString());
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), preferencesObject.toString());
        preferenceManager.setConfigRequestTimeinMillis(0L);
        Call<JsonObject> call = mRestAdapter.getApiClient().create(
                UserClientAPI.class).updateUserDisplayPreferences(requestPayload);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * jsonObject must be non-null. The reply type UserPreferencesResponse delivers just the
     * message.
     */
    @Override
    public void updateUserPreference(JSONObject jsonObject, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserPreferences(body);
        requestAPI(call, ResponseType.UserPreferencesResponse, callback);


    }

    /**
     * Sends both values as given, null included; the reply is a plain message.
     */
    @Override
    public void updateUserPreferences(String blockedContentPartners, String payType, final UserCallback<String> callback) {
        JSONObject pref = new JSONObject();
        try {
            pref.put("blocked_content_partners", blockedContentPartners);
            pref.put("pay_type_preference", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pref.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserPreferences(requestPayload);
        requestAPI(call, ResponseType.ServermessageResponse, callback);
    }

    /**
     * Sends the caller's JSON unchanged; the lock variant below posts to its own endpoint with the
     * same reply handling.
     */
    @Override
    public void updateUserProfile(JSONObject jsonObject, final UserCallback<String> callback) {
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserProfile(requestPayload);
        requestAPI(call, ResponseType.UserProfileUpdate, callback);
    }

    @Override
    public void updateUserProfileLock(JSONObject pinLockObj, final UserCallback<String> callback) {
        RequestBody requestPayload = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pinLockObj.toString());
        Call<JsonObject> call = mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserProfileLock(requestPayload);
        requestAPI(call, ResponseType.UserProfileUpdate, callback);
    }

    /**
     * contentId and rating go as call arguments; the reply is a plain message.
     */
    @Override
    public void userLiked(String contentId, int rating, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        requestAPI(RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class)
                .userLiked(contentId, rating), ResponseType.ServermessageResponse, callback);
    }

    /**
     * The passcode travels under the key key. A null or empty passcode fails with the
     * invalid-passcode text.
     */
    @Override
    public void validatePasscode(String passcode, final UserManager.UserCallback<String> callback) {
        if(!ValidatorUtils.hasInternet(context)){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        if(passcode == null || passcode.length() < 1){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_invalidpasscode));
            callback.onFailure(error);
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("key", passcode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).validatePasscode(body), ResponseType.ServermessageResponse, callback);
    }

    /**
     * subscriberId goes as a call argument; the reply is a plain message.
     */
    @Override
    public void validateUser(String subscriberId, final UserCallback<String> callback){
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).validateUser(subscriberId), ResponseType.ServermessageResponse, callback);
    } @Override
    public void validateUserProfilePin(Long personaId,String pin, final UserCallback<String> callback){

        // personaId and pin go as call arguments; UserProfilePinValidate delivers the message.
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).validateUserProfilePin(personaId,pin), ResponseType.UserProfilePinValidate, callback);
    }

    /**
     * Always sends the identifier under email, whatever its form.
     */
    @Override
    public void verifyEmailOTP(String emailOrMobile, int otp, final UserManager.UserCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", emailOrMobile);
            params.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).verifyEmailOTP(body), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Always sends the identifier under mobile, whatever its form.
     */
    @Override
    public void verifyMobileOTP(String emailOrMobile, int otp, final UserManager.UserCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", emailOrMobile);
            params.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).verifyMobileOTP(body), ResponseType.ServermessageResponse, callback);
    }

    /**
     * The caller states the identifier's kind through isEmail rather than having it inferred, so
     * "12345" with isEmail true is sent with identifierType email.
     */
    @Override
    public void verifyOTP(String emailOrMobile, int otp, boolean isEmail, final UserManager.UserCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            if (isEmail){
                params.put("identifierType", "email");
            }else{
                params.put("identifierType", "mobile");
            }
            params.put("identifier", emailOrMobile);
            params.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).verifyOTP(body), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Infers mobile or email with ValidatorUtils.isNumber, adds otp and the login context, and
     * wraps the body with metadata verify/otp.
     */
    @Override
    public void verifyOTPEnc(String emailOrMobile, int otp, String loginContext, final UserManager.UserCallback<String> callback) {
        if(emailOrMobile == null){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        JSONObject paramsBody = new JSONObject();
        try {
            if (ValidatorUtils.isNumber(emailOrMobile)){
                paramsBody.put("mobile", emailOrMobile);
            }else{
                paramsBody.put("email", emailOrMobile);
            }
            paramsBody.put("otp", otp);
            paramsBody.put("context", loginContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(context == null){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_unknown));
            callback.onFailure(error);
            return;
        }
        JSONObject params = new JSONObject();
        JSONObject metaData = new JSONObject();
        try {
            metaData.put("request", "verify/otp");
            params.put("data", CipherUtils.getobfuscatedData(paramsBody.toString(), true, context));
            params.put("metadata", CipherUtils.getobfuscatedData(metaData.toString(), true, context));
            OttLog.error(TAG,"metadata : "+params.get("metadata"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).verifyOTPEnc(body), ResponseType.EncryptedVerifyOtpResponse, callback);
    }

    @Override
    public void loginWithOTP(String emailOrMobile, int otp, final Boolean isMemberLoginRequired, UserCallback<User> callback) {
        // The flag is passed as isOptedForPromotions, so a non-null value becomes
        // additional_params in the login body and null omits it.
        login(emailOrMobile, String.valueOf(otp), Constants.LOGIN_OTP, false, false, isMemberLoginRequired, false, callback);
    }

    /**
     * pageSize and index page the favourites; the array reply becomes a list of
     * Section.SectionData.
     */
    @Override
    public void getUserFavourites(int pageSize, int index, final UserCallback<List<Section.SectionData>> callback) {
        if(!ValidatorUtils.hasInternet(context)){
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        requestAPI(RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class)
                .getUserFavourites(pageSize, index), ResponseType.UserFavouritesListResponse, callback);
    }


    /**
     * Stages languageList before the request, so the UserLanguagePreferenceResponse handler can
     * save it on success. The value goes as selected_lang_codes to the display-preferences
     * endpoint.
     */
    @Override
    public void updateUserPreferences(String languageList, final UserManager.UserCallback<String> userCallback) {
        JSONObject preferencesObject = new JSONObject();

        try {
            preferencesObject.put("selected_lang_codes", languageList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userPreferedLanguage = languageList;
        OttLog.error(TAG,"preferencesObject : " + preferencesObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), preferencesObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserDisplayPreferences(body), ResponseType.UserLanguagePreferenceResponse, userCallback);
    }

    /**
     * Stages timeZone before the request, so the UserTimeZonePreferenceResponse handler can save
     * it on success.
     */
    @Override
    public void updateUserTimeZonePreference(String timeZone, UserCallback<String> userCallback) {
        JSONObject preferencesObject = new JSONObject();

        try {
            preferencesObject.put("timezone", timeZone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userPreferedTimeZone = timeZone;
        OttLog.error(TAG,"preferencesObject : " + preferencesObject.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), preferencesObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserDisplayPreferences(body), ResponseType.UserTimeZonePreferenceResponse, userCallback);
    }

    /**
     * Sends one key/value pair through the display-preferences endpoint: ("autoplay","on") gives
     * {"autoplay":"on"}. Nothing is stored locally.
     */
    @Override
    public void updateUserPreference(String preference,String value,UserCallback<String> callback){
        JSONObject preferencesObject = new JSONObject();
        try {
            preferencesObject.put(preference, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OttLog.error(TAG,"preferencesObject : " + preferencesObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), preferencesObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).updateUserDisplayPreferences(body), ResponseType.ServermessageResponse, callback);
    }


    /**
     * A null object is sent as {}; the reply is a plain message.
     */
    @Override
    public void verifyOTP(JSONObject jsonObject, final UserManager.UserCallback<String> callback) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).verifyOTP(body), ResponseType.ServermessageResponse, callback);
    }

    /**
     * mobile is sent only when non-empty here, unlike the five-field overload; the referral keys
     * are sent when non-null.
     */
    @Override
    public void registerUser(
            String emailSignup,
            String mobileSignup,
            String password,
            String userNameSignup,
            String referalId,
            String referalType,
            final UserCallback<User> callback) {
        JSONObject signUpObject = new JSONObject();
        try {
            signUpObject.put("password", password);
            if (emailSignup != null && emailSignup.length() > 0)
                signUpObject.put("email", emailSignup);
            if (mobileSignup!=null&&mobileSignup.length()>0)
                signUpObject.put("mobile", mobileSignup);
            signUpObject.put("os_version", DeviceUtils.os_version);
            signUpObject.put("app_version",DeviceUtils.app_version);
            signUpObject.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (userNameSignup!= null)
                signUpObject.put("userName", userNameSignup);
            if (referalId != null)
                signUpObject.put("referal_id", referalId);
            if (referalType != null)
                signUpObject.put("referral_type", referalType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signUpObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).registerUser(body), ResponseType.UserObjectResponse, callback);
    }

    /**
     * mobile is sent whenever it is non-null, empty included; first_name and last_name are sent
     * when non-null.
     */
    @Override
    public void registerUser(
            String emailSignup,
            String mobileSignup,
            String password,
            String firstName,
            String lastName,
            final UserCallback<User> callback) {
        JSONObject signUpObject = new JSONObject();
        try {
            signUpObject.put("password", password);
            if (emailSignup != null && emailSignup.length() > 0)
                signUpObject.put("email", emailSignup);
            if (mobileSignup!=null)
                signUpObject.put("mobile", mobileSignup);
            signUpObject.put("os_version", DeviceUtils.os_version);
            signUpObject.put("app_version", DeviceUtils.app_version);
            signUpObject.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (firstName!= null)
                signUpObject.put("first_name", firstName);
            if (lastName != null)
                signUpObject.put("last_name", lastName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signUpObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).registerUser(body), ResponseType.UserObjectResponse, callback);
    }

    /**
     * Sends reference_id and otp with the device fields; the reply replaces the stored user.
     */
    @Override
    public void registerUserWithOtp( int referenceId, int otp, final UserCallback<User> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject signUpObject = new JSONObject();
        try {
            signUpObject.put("reference_id", referenceId);
            signUpObject.put("otp", otp);
            signUpObject.put("os_version", DeviceUtils.os_version);
            signUpObject.put("app_version", DeviceUtils.app_version);
            signUpObject.put("manufacturer", DeviceUtils.deviceManufacturer);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signUpObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).registerUserWithOtp(body), ResponseType.UserObjectResponse, callback);

    }

    /**
     * reference_key is preferred over reference_id: a key of "  " trims to empty, so reference_id
     * is sent instead. The caller's params object is nested as given.
     */
    @Override
    public void signupWithPaymentComplete(int reference_id, String reference_key, JSONObject params, UserCallback<SignUPWithPaymentResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject paramBody = new JSONObject();
        try {
            if (reference_key != null && reference_key.trim().length() > 0) {
                paramBody.put("reference_key", reference_key);
            } else {
                paramBody.put("reference_id", reference_id);
            }
            paramBody.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramBody.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPaymentComplete(body), ResponseType.UserSignUPWithPaymentCompleteResponse, callback);
    }

    /**
     * Null fields are turned into empty strings, so all three multipart parts are always present.
     */
    @Override
    public void postQuestion(
            String question,
            String name,
            String email,
            UserCallback<String> callback) {

        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        if(question == null)question = "";
        if(name == null)name= "";
        if(email == null)email= "";

        RequestBody part1 = RequestBody.create(MediaType.parse("multipart/form-data"), question);
        RequestBody part2 = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody part3 = RequestBody.create(MediaType.parse("multipart/form-data"), email);
        requestAPI(RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class)
                .postQuestion(part1,part2,part3), ResponseType.ServermessageResponse, callback);
    }

    /**
     * Same key-or-id choice as signupWithPaymentComplete, wrapped with metadata
     * signup/payment/complete.
     */
    @Override
    public void signupWithPaymentCompleteEnc(int referenceId, String referenceKey, JSONObject params, UserCallback<SignUPWithPaymentResponse> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }

        JSONObject paramBody = new JSONObject();
        JSONObject params2 = new JSONObject();
        JSONObject metaData = new JSONObject();
        try {
            if (referenceKey != null && referenceKey.trim().length() > 0) {
                paramBody.put("reference_key", referenceKey);
            } else {
                paramBody.put("reference_id", referenceId);
            }
            paramBody.put("params", params);
            metaData.put("request", "signup/payment/complete");
            params2.put("data", CipherUtils.getobfuscatedData(paramBody.toString(), true, context));
            params2.put("metadata", CipherUtils.getobfuscatedData(metaData.toString(), true, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params2.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).signUPWithPaymentCompleteEnc(body), ResponseType.EncryptedUserSignUPWithPaymentCompleteResponse, callback);
    }


    /**
     * isMemberLoginRequired is sent as is_header_enrichment, and only for the four tenant build
     * types in the switch.
     */
    @Override
    public void registerUser(
            String emailSignup,
            String mobileSignup,
            String password,
            String firstName,
            String lastName,
            boolean isMemberLoginRequired,
            final UserCallback<User> callback) {

        JSONObject signUpObject = new JSONObject();
        try {
            signUpObject.put("password", password);
            if (emailSignup != null && emailSignup.length() > 0)
                signUpObject.put("email", emailSignup);
            if (mobileSignup!=null)
                signUpObject.put("mobile", mobileSignup);
            signUpObject.put("os_version", DeviceUtils.os_version);
            signUpObject.put("app_version", DeviceUtils.app_version);
            signUpObject.put("manufacturer", DeviceUtils.deviceManufacturer);
            if (firstName!= null)
                signUpObject.put("first_name", firstName);
            if (lastName != null)
                signUpObject.put("last_name", lastName);
            if (OttSDK.getInstance().getTenantBuildType() != null) {
                switch (OttSDK.getInstance().getTenantBuildType()) {
                    case MOBITEL_BETA:
                    case MOBITEL_LIVE:
                    case MOBITEL_UAT:
                    case MOBITEL_FUSION:
                        signUpObject.put("is_header_enrichment", isMemberLoginRequired);
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signUpObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).registerUser(body), ResponseType.UserObjectResponse, callback);
    }

    @Override
    public void loginEnc(String emailOrMobileLogin, String password, UserCallback<User> callback) {
        // Password sign-in through the wrapped path, using Constants.LOGIN_PASSWORD.
        loginEnc(emailOrMobileLogin, password, Constants.LOGIN_PASSWORD, callback);
    }

    @Override
    public void login(String emailOrMobileLogin, String password, UserCallback<User> callback){
        // Plain password login, with no tenant flags set, no promotions flag and not a reporter
        // login.
        login(emailOrMobileLogin, password, Constants.LOGIN_PASSWORD, false, false, null, false, callback);
    }

    @Override
    public void login(String emailOrMobileLogin, String password, boolean keepMeLoggedIn, final UserCallback<User> callback){
        // Sends the same request as the two-argument login.
        login(emailOrMobileLogin, password, Constants.LOGIN_PASSWORD, false, false, null,false, callback);
    }
}
