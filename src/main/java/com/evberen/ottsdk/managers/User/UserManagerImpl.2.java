package com.evberen.ottsdk.managers.User;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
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
import com.evberen.ottsdk.model.user.UserProfileForm;
import com.evberen.ottsdk.model.user.UserResponse;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import com.evberen.ottsdk.model.user.VideoComments;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagerImpl implements UserManager {
    String TAG = "UserManagerImpl";
    private RestAdapter mRestAdapter;

    @NonNull
    private <T, U> okhttp3.Callback getOkHttpCallback(final ResponseType type, final UserCallback<U> userCallback) {



        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                OttLog.error(TAG, "on failure : " + e.getMessage());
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
                if (response.code() == 200) {
                    String res = response.body().string();
                    Object responseArrayObject;
                    switch (type) {
                        case UserFavouritesListResponse:
                        case QuestionsListResponse:
                        case ActiveStreamSession:
                        case UserLinkedDevicesResponse:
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
                            responseArrayObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(res);
                            break;
                        case GdprConsentResponse:
                            responseArrayObject = DataHelper.getInstance(context).getJsonObjectFromResponse(res);
                            break;
                        default:
                            responseArrayObject = DataHelper.getInstance(context).getResponseObject(res);
                            break;
                    }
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
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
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
                                    RestAdapter.getInstance(context).resetClient();
                                    mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, userCallback));
                                }
                            });

                        } else {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                OttLog.error(TAG, "Current thread is Main thread");
                                userCallback.onFailure(((com.evberen.ottsdk.model.Error) responseArrayObject));
                            } else {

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
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            switch (type) {

                                case UserFavouritesListResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, Section.SectionData.class));
                                    break;
                                case UserExpressoRegistrationResponse:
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
                                    preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, User.class));
                                    break;
                                case EncryptedUserSignUPWithPaymentCompleteResponse:
                                case UserSignUPWithPaymentCompleteResponse:
                                    if (responseArrayObject instanceof JSONObject)
                                        try {
                                            preferenceManager.setLoggedInUser(((JSONObject) responseArrayObject).getJSONObject("loginResponse").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, SignUPWithPaymentResponse.class);
                                    break;
                                case EncryptedGenerateOtpResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, OTP.class));
                                    break;
                                case GdprConsentResponse:
                                    try {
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
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case EncryptedUserValidationResponse:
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
                                    preferenceManager.setLoggedInUser(responseArrayObject.toString());
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
                                    break;
                                case UserProfileFormResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserProfileForm.class));
                                    break;
                                case UserAdditionalDetailsObjectResponse:
                                    preferenceManager.setLoggedInUserAdditionDetails(responseArrayObject.toString());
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
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case UserAuthenticate:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserAuthentication.class));
                                    break;

                                case UserSubscriptionOfferResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseArrayObject, UserSubscriptionOffer.class));
                                    break;

                                case RemoveStreamSession:
                                case StreamPollResponse:
                                case sendClickDataResponse:
                                case UpdateUserRating:
                                    try {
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
                                    preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                    userPreferedLanguage = "";
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case UserTimeZonePreferenceResponse:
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
                                    DataHelper.getInstance(context).getUserResponseData(res, userCallback, OTP.class);
                                    break;

                                case FollowCountResponse:
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getString("count"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case LogoutmessageResponse:
                                    try {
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
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getJSONArray("genre"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case GenreContentResponse:
                                    try {
                                        userCallback.onSuccess(((JSONObject) responseArrayObject).getJSONArray("contentName"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case UserLinkedDevicesResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, UserLinkedDevices.class));
                                    break;
                                case renewalNotificationResponse:
                                    DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, RenewalNotification.class);
                                    break;
                                case PublishedQuestionsResponse:
                                    DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, PublishedQuestions.class);
                                    break;
                                case generatePasscodeResponse:
                                    DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, Passcode.class);
                                    break;
                                case generateQRCodeResponse:
                                    DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, QRCode.class);
                                    break;
                                case reporterVideosStatusResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, ReporterVideosStatus.class));
                                    break;
                                case reporterVideosListResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, ReporterUploadedVideos.class));
                                    break;
                                case videoCommentsResponse:
                                    userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseArrayObject, VideoComments.class));
                                    break;
                                case activatePartner:
                                    DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ActivatePartnerSuccess.class);
                                    break;
                                case UserAuthSSOResponse:
                                    DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserAuthSSO.class);
                                    break;
                                case activatePackage:
                                    DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ActivatePackage.class);
                                    break;
                            }

                        } else {
                            OttLog.error(TAG, "Current thread is Not Main thread");

                            final Object responseObject = responseArrayObject;
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    switch (type) {
                                        case UserFavouritesListResponse:
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Section.SectionData.class));
                                            break;
                                        case UserExpressoRegistrationResponse:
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

                                            DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserResponse.class);
                                            break;
                                        case UserObjectResponse:
                                            preferenceManager.setLoggedInUser(responseObject.toString());
                                            DataHelper.getInstance(context).getUserResponseData(res, userCallback, User.class);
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
                                            preferenceManager.setPreferedLanguages(userPreferedLanguage);
                                            userPreferedLanguage = "";
                                            try {
                                                userCallback.onSuccess(((JSONObject) responseObject).getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case UserTimeZonePreferenceResponse:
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
                                            DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, RenewalNotification.class);
                                            break;
                                        case PublishedQuestionsResponse:
                                            DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, PublishedQuestions.class);
                                            break;
                                        case generatePasscodeResponse:
                                            DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, Passcode.class);
                                            break;
                                        case generateQRCodeResponse:
                                            DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, QRCode.class);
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
                                            userCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, FingerPrint.class));
                                            break;
                                        case activatePartner:
                                            DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, ActivatePartnerSuccess.class);
                                            break;
                                        case UserAuthSSOResponse:
                                            DataHelper.getInstance(context).getUserResponseData(response.body().toString(), userCallback, UserAuthSSO.class);
                                            break;
                                        case activatePackage:
                                            DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                                            break;
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);

                        }
                    }
                } else {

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

    private Context context;
    private String userPreferedLanguage = "", userPreferedTimeZone = "";
    private SessionListener mSessionListener;
    private PreferenceManager preferenceManager;
}
