package com.evberen.ottsdk.managers.User;

import android.content.Context;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.ValidatorUtils;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManagerImpl implements UserManager {

    String TAG = UserManagerImpl.class.getSimpleName();
    private Context context;
    private RestAdapter mRestAdapter;

    private String userPreferedLanguage = "";
    private String userPreferedTimeZone = "";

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

        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).validateUserProfilePin(personaId,pin), ResponseType.UserProfilePinValidate, callback);
    }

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
        login(emailOrMobile, String.valueOf(otp), Constants.LOGIN_OTP, false, false, isMemberLoginRequired, false, callback);
    }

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


    @Override
    public void verifyOTP(JSONObject jsonObject, final UserManager.UserCallback<String> callback) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(UserClientAPI.class).verifyOTP(body), ResponseType.ServermessageResponse, callback);
    }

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
        loginEnc(emailOrMobileLogin, password, Constants.LOGIN_PASSWORD, callback);
    }

    @Override
    public void login(String emailOrMobileLogin, String password, UserCallback<User> callback){
        login(emailOrMobileLogin, password, Constants.LOGIN_PASSWORD, false, false, null, false, callback);
    }

    @Override
    public void login(String emailOrMobileLogin, String password, boolean keepMeLoggedIn, final UserCallback<User> callback){
        login(emailOrMobileLogin, password, Constants.LOGIN_PASSWORD, keepMeLoggedIn, false, null,false, callback);
    }
}
