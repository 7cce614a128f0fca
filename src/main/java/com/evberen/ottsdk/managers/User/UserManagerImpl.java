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

public class UserManagerImpl implements UserManager {
    private SessionListener mSessionListener;
    private RestAdapter mRestAdapter;
    private Context context;
    private PreferenceManager preferenceManager;
    private Map<String, Object> callMap;
    private String userPreferedLanguage = "";
    private String userPreferedTimeZone = "";
    String TAG = "UserManagerImpl";


    public UserManagerImpl(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.callMap = new HashMap<>();
        mRestAdapter = RestAdapter.getInstance(context);

    }
    
    @NonNull
    private <T, U> Callback<T> getCallback(ResponseType type, UserManager.UserCallback<U> cb) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                OttLog.error(TAG, "code:" + response.code());
                Object obj;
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
                            obj = DataHelper.getInstance(context).getResponseArrayObject(response.body().toString());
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
                            obj = DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                            break;
                        case SignUPEmailExists:
                        case VERIFYOTP:
                            obj = DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                            break;
                        default:
                            obj = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                    }
                    if (obj instanceof Error) {
                        OttLog.error(TAG, "Error code:" + ((Error) obj).getCode());

                        if ((((Error) obj).getCode() == 401)) {
                            //User logged in so Trigger session expiry
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error) (obj));
                            }


                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onSuccess(SessionInfo response) {
                                    RestAdapter.getInstance(context).resetClient();
                                    mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, cb));
                                }

                                @Override
                                public void onFailure(Error error) {

                                    cb.onFailure(error);
                                }
                            });

                        } else {
                            cb.onFailure((Error) obj);
                        }
                    } else {
                        OttLog.error(TAG, "Not Error Instance");
                        switch (type) {
                            case UserLinkedDeviceList:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, UserLinkedDevices.class));
                                break;
                            case SECTION:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, Section.SectionData.class));
                                break;
                            case ActiveOrderList:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, ActiveStreamSessions.class));
                                break;
                            case GET_QUESTIONS:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, Questions.class));
                                break;
                            case GetPartnerConfig:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, UserProfileForm.class));
                                break;
                            case GetProfileDetails:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, UserProfile.class));
                                break;
                            case UserUploadedVideoStatus:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, ReporterVideosStatus.class));
                                break;
                            case UserUploadedVideos:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, ReporterUploadedVideos.class));
                                break;
                            case GetVideoComments:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) obj, VideoComments.class));
                                break;
                            case SignUP:
                            case SignUPv2:
                            case SineUPEmail:
                            case ImportSubscriptionForm:
                            case SignUPEmailv2:
                            case SignUPEmail:
                                preferenceManager.setLoggedInUser(obj.toString());
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) obj, User.class));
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
                                    cb.onSuccess(((JSONObject) obj).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case SignIn:
                                if (obj instanceof JSONObject) {
                                    try {
                                        if (((JSONObject) obj).getJSONObject("userDetails") != null) {
                                            //User logged in so update session
                                            preferenceManager.setLoggedInUser(((JSONObject) obj).getJSONObject("userDetails").toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                cb.onSuccess( DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) obj, UserResponse.class));
                                break;
                            case CustomLogin:
                            case VOCCustomLogin:
                                if (obj instanceof JSONObject) {
                                    try {
                                        //User logged in so update session
                                        preferenceManager.setLoggedInUser(((JSONObject) obj).getJSONObject("loginResponse").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, SignUPWithPaymentResponse.class);
                                break;
                            case ActivatePackage:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) obj, ActivatePackage.class));
                                break;
                            case SendOTP:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) obj, OTP.class));
                                break;
                            case SignUPEmailExists:
                                try {
                                    if (((JSONObject) obj).getBoolean("status")) {
                                        cb.onSuccess("true");
                                    } else {
                                        cb.onSuccess("false");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case EXPRESS_REG:
                                if (obj instanceof JSONObject) {
                                    try {
                                        //User logged in so update session
                                        preferenceManager.setLoggedInUser(((JSONObject) obj).getJSONObject("loginResponse").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, ExpressoRegistrationResponse.class);
                                break;
                            case ExpressLogin:
                                if (obj instanceof JSONObject) {
                                    try {
                                        //User logged in so update session
                                        if (((JSONObject) obj).getJSONObject("userDetails") != null) {
                                            preferenceManager.setLoggedInUser(((JSONObject) obj).getJSONObject("userDetails").toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, UserResponse.class);
                                break;
                            case UPDATE_USER_INFO:
                                preferenceManager.setLoggedInUser(obj.toString());
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, User.class);
                                break;
                            case UPDATE_USER_ADDITIONAL_INFO:
                                preferenceManager.setLoggedInUserAdditionDetails(obj.toString());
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
                                    cb.onSuccess(((JSONObject) obj).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case UPDATE_FAV_LANGUAGE:
                                preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                userPreferedLanguage = "";
                                try {
                                    cb.onSuccess(((JSONObject) obj).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case UPDATE_USER_TIMEZONE:
                                preferenceManager.setUserPreferedTimezone(userPreferedTimeZone);
                                userPreferedTimeZone = "";
                                try {
                                    cb.onSuccess(((JSONObject) obj).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_USER_FAVREVIEW:
                                try {
                                    cb.onSuccess(((JSONObject) obj).getString("count"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;


                            case UPDATE_PERSONALIZE:
                                try {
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

                                    cb.onSuccess(((JSONObject) obj).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_PERSONALIZE:
                                try {
                                    cb.onSuccess(((JSONObject) obj).getJSONArray("genre"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_LANGUAGE:
                                try {
                                    cb.onSuccess(((JSONObject) obj).getJSONArray("contentName"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case ADD_ANSWER:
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
                                    cb.onSuccess(((JSONObject) obj).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case UNLIKE_COMMINUITY_FAV:
                            case UNFOLLOW_COMMINUITY_FAV:
                                try {
                                    cb.onSuccess(((JSONObject) obj).getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case GET_SUBSCRIPTION_PLAN:
                                cb.onSuccess((JSONObject) obj);
                                break;
                            case GET_ONBOARDING_CARD:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) obj, UserAuthentication.class));
                                break;
                            case GET_SUBSCRIPTION_OFFER:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) obj, UserSubscriptionOffer.class));
                                break;
                            case AddReporterSubscription:
                                DataHelper.getInstance(context).getUserResponseData(response.body().toString(), cb, RenewalNotification.class);
                                break ;
                            case FINGERPRINT_LOGIN:
                                cb.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) obj, FingerPrint.class));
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
                    cb.onFailure(new Error(Integer.valueOf(response.code()), response.message()));
                }


            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                OttLog.error(TAG, "on failure : " + t.getMessage());
                cb.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }
        };
    }

}
