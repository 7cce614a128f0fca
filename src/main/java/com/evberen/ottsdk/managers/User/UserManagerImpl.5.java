package com.evberen.ottsdk.managers.User;

import android.content.Context;
import com.google.gson.JsonObject;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.PasscodeDetails;
import com.evberen.ottsdk.model.user.UserAdditionalDetails;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.model.user.UserProfileForm;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import com.evberen.ottsdk.model.user.VideoComments;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagerImpl implements UserManager {
    String TAG = "UserManagerImpl";
    private Context context;
    private Map<String, Object> callMap;
    private RestAdapter mRestAdapter;
    private PreferenceManager preferenceManager;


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
            if (config != null && config.getPasscodeJson() != null && config.getPasscodeJson().trim().length() > 0) {
                signinIdentifier = config.getPasscodeJson();
            } else {
                signinIdentifier = null;
            }
        }
        if (signinIdentifier != null && signinIdentifier.length() >= 1) {
            Call call = RestAdapter.getInstance(context).getRetrofit().create(UserClientAPI.class).getSigninWithPasscodeDetails(signinIdentifier);
            callMap.put("signinwithpasscode" + call.toString(), call);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    callMap.remove("signinwithpasscode" + call.toString());
                    if (response.code() == 200) {
                        OttLog.error(TAG, "signiwithpasscode data : " + response.toString());
                        JSONObject json = (JSONObject) DataHelper.getInstance(context).getJsonObjectFromResponse(response.body().toString());
                        PasscodeDetails page = (PasscodeDetails) DataHelper.getInstance(context).getDataFromJSONObject(json, PasscodeDetails.class);
                        userCallback.onSuccess(page);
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
            userCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_no_url)));
        }
    }

    @Override
    public void getUserActiveSessions(final UserCallback<List<UserLinkedDevices>> userCallback) {
        RestAdapter restAdapter = mRestAdapter;
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserActiveSessions();
        requestAPI(call, ResponseType.UserLinkedDevicesResponse, userCallback);
    }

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

    @Override
    public void getUserLinkedDevices(final UserCallback<List<UserLinkedDevices>> userCallback) {
        RestAdapter restAdapter = mRestAdapter;
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserLinkedDevices();
        requestAPI(call, ResponseType.UserLinkedDevicesResponse, userCallback);
    }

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

    @Override
    public void getUserSubscriptionOffer(final UserCallback<UserSubscriptionOffer> userCallback) {
        RestAdapter restAdapter = RestAdapter.getInstance(context);
        Call call = restAdapter.getApiClient().create(UserClientAPI.class).getUserSubscriptionOffers();
        requestAPI(call, ResponseType.UserSubscriptionOfferResponse, userCallback);
    }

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
        String passWrd = "" + password;
        login(id, passWrd, Constants.LOGIN_OTP, false, false, null, false, callback);
    }

    @Override
    public void loginWithOTPEnc(String id, int password, Boolean isPromoLogin, UserCallback<User> callback) {
        String passWrd = "" + password;
        loginEnc(id, passWrd, Constants.LOGIN_OTP, callback);
    }


    @Override
    public void logout(final UserCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", String.valueOf(Constants.CONTENT_TYPE_URL_ENCODED));
        Call call = mRestAdapter.getApiClient().create(UserClientAPI.class).logout(params);
        requestAPI(call, ResponseType.LogoutmessageResponse, callback);
    }

    @Override
    public void logoutSession(String session_id, UserCallback<String> userCallback) {
        Call call = RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).logoutSession(session_id);
        requestAPI(call, ResponseType.ServermessageResponse, userCallback);
    }

    @Override
    public void postQuestion(String cms_category, String subject, String question, String img_path, String imgType, final UserCallback<String> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        if (img_path == null && img_path.trim().length() == 0) {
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

    @Override
    public void registerUser(String id, String pass, String confirmPass, String countryCode, final UserCallback<User> callback) {
        if (id == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_emailormobilerequired));
            callback.onFailure(error);
            return;
        }
        if (pass == null || pass.length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_validpassword));
            callback.onFailure(error);
            return;
        }
        if (ValidatorUtils.isNumber(id)) {
            registerUser(null, id, pass, countryCode, confirmPass, callback);
        } else {
            registerUser(id, null, pass, countryCode, confirmPass, callback);
        }
    }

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

}
