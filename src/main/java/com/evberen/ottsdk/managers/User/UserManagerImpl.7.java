package com.evberen.ottsdk.managers.User;

import android.content.Context;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserResponse;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.ValidatorUtils;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagerImpl implements UserManager {
    String TAG = "UserManagerImpl";
    private Context context;
    private PreferenceManager preferenceManager;
    private Map<String, Object> callMap;
    private RestAdapter mRestAdapter;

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

    @Override
    public void submitGdprConsent(long consentId, final UserCallback<String> callback) {
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).submitGdprConsent(consentId);
        requestAPI(call, ResponseType.GdprConsentResponse, callback);
    }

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
        Call<JsonObject> call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).updateContentRating(path, rating);
        requestAPI(call, ResponseType.UpdateUserRating, callback);
    }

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


}
