package com.evberen.ottsdk.managers.User;

import android.content.Context;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.RenewalNotification;
import com.evberen.ottsdk.model.user.UserResponse;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManagerImpl implements UserManager {

    String TAG = "UserManagerImpl";
    private Context context;
    private PreferenceManager preferenceManager;
    private RestAdapter mRestAdapter;
    private SessionListener mSessionListener;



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

    @Override
    public void renewalNotification(UserCallback<RenewalNotification> callback) {
        UserClientAPI apiService = mRestAdapter.getApiClient().create(UserClientAPI.class);
        requestAPI(apiService.renewalNotification(), ResponseType.renewalNotificationResponse, callback);
    }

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
        this.mSessionListener = mSessionListener;
    }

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

    @Override
    public void signupComplete(JSONObject body, UserCallback<UserResponse> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).signupComplete(requestBody), ResponseType.UserValidationResponse, callback);
    }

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


}
