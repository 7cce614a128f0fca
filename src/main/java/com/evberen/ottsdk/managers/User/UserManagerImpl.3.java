package com.evberen.ottsdk.managers.User;

import android.content.Context;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.model.user.UserAuthentication;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.ValidatorUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * API calls related to Users
 */
public class UserManagerImpl implements UserManager {

    String TAG="UserManagerImpl";
    private Context context;
    private RestAdapter mRestAdapter;

    private <T, U> void requestAPI(Call<T> call, ResponseType responseType, final UserCallback callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
            return;
        }
        Callback<T> callback1 = getCallback(responseType, callback);
        call.clone().enqueue(callback1);
    }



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
        boolean requestSocialLogin = false;
        JSONObject userDetails = new JSONObject();
        try {
            userDetails.put("login_key", password);
            userDetails.put("login_id", mobile);
            userDetails.put("login_mode", loginMode);
            userDetails.put("os_version", DeviceUtils.os_version);
            userDetails.put("app_version", DeviceUtils.app_version);
            userDetails.put("manufacturer", DeviceUtils.deviceManufacturer);

            if (isOptedForPromotions != null) {
                JSONObject additionalParams = new JSONObject();

                additionalParams.put("isOptedForPromotions", isOptedForPromotions ? "true" : "false");
                userDetails.put("additional_params", additionalParams.toString());
            }
            if (isReporterShift) {
                userDetails.put("reporter_app_login", 2);
            }

            // The tenants below log in through the social login endpoint
            if (OttSDK.getInstance().getTenantBuildType() != null) {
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
        login(mobile, password, Constants.LOGIN_OTP, false,false, null, Boolean.TRUE, callback);
    }


    @Override
    public void doForceLogin(String mobile, String password, boolean isHeaderEnrichment, boolean forceLogin,UserCallback<User> callback) {
        login(mobile, password, Constants.LOGIN_PASSWORD, isHeaderEnrichment,forceLogin, null, Boolean.FALSE, callback);
    }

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

    private void updateUserLanguagePreference(final StatusManager.StatusCallback<SessionInfo> statusCallback, final SessionInfo responseBody) {
        String filterLangCode = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        OttLog.error(TAG,"SDK prefered Language  : "+filterLangCode);
        if (filterLangCode != null && filterLangCode.length() >= 1 && !filterLangCode.contains(",")) {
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
            metaData.put("login_mode", "" + app_code);
            metaData.put("login_type", profileToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject metadataObject = new JSONObject();
        JSONObject jakiObjext = new JSONObject();

        try {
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
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).authenticateUser(userId, password),
                ResponseType.UserAuthenticate, callback);
    }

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

    @Override
    public void createUserProfile(JSONObject profileObject, final UserCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), profileObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).createUserProfile(requestBody), ResponseType.UserProfileCreate, callback);
    }

    @Override
    public void createUserProfileLock(JSONObject profileObject, final UserCallback<String> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), profileObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).createUserProfileLock(requestBody), ResponseType.UserProfileCreate, callback);
    }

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

}
