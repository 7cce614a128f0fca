package com.evberen.ottsdk.managers.User;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.Passcode;
import com.evberen.ottsdk.model.QRCode;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.reporter.ReporterUploadedVideos;
import com.evberen.ottsdk.model.reporter.ReporterVideosStatus;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.ExpressoRegistrationResponse;
import com.evberen.ottsdk.model.user.PublishedQuestions;
import com.evberen.ottsdk.model.user.Questions;
import com.evberen.ottsdk.model.user.UserOfferDetails;
import com.evberen.ottsdk.model.user.UserProfile;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.api.UserClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.ValidatorUtils;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagerImpl implements UserManager {
    String TAG = "UserManagerImpl";
    private Context context;
    private PreferenceManager preferenceManager;
    private RestAdapter mRestAdapter;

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
                if (null != code && code.trim().length() > 0) {
                    param.put("packageCode",code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            String auth_client = "";
            if (null == cookie || cookie.trim().length() < 0) {
            } else {
                auth_client = cookie;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    param.toString());

            Call<JsonElement> responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class)
                    .expressoRegistration(auth_client,body);
            requestAPI(responseCall, ResponseType.UserExpressoRegistrationResponse, callback);
        }
    }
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
            Call<JsonElement> responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .feedbackSubmit(body);
            requestAPI(responseCall, ResponseType.ServermessageResponse, callback);
        }
    }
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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getOfferDetails(offerCode);
            requestAPI(responseCall, ResponseType.OfferDetailsResponse, callback);
        }
    }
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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .fetchQuestionsList(type, pageKey);
            requestAPI(responseCall, ResponseType.QuestionsListResponse, callback);
        }
    }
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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .fetchUserProfilesList();
            requestAPI(responseCall, ResponseType.UserProfileResponse, callback);
        }
    }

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
        Call<JsonElement> responseCall;
        responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class)
                .followReporter(body);
        requestAPI(responseCall, ResponseType.ServermessageResponse, callback);
    }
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
            Call<JsonElement> responseCall;
            // Mobitel tenants request the OTP through the dedicated OTP client
            if (OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_UAT
                    && OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_LIVE
                    && OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_BETA
                    && OttSDK.getInstance().getTenantBuildType() != TenantBuildType.MOBITEL_FUSION) {
                responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class).generateOTP(body);
            } else {
                responseCall = mRestAdapter.getOTPClient().create(UserClientAPI.class).generateOTP(body);
            }
            requestAPI(responseCall, ResponseType.GenerateOTPmessageResponse, callback);
        }
    }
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

            Call<JsonElement> responseCall = restadapter.getApiClient().create(UserClientAPI.class).generateOTPEnc(body);
            requestAPI(responseCall, ResponseType.EncryptedGenerateOtpResponse, callback);
        }
    }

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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .generatePasscode();
            requestAPI(responseCall, ResponseType.generatePasscodeResponse, callback);
        }
    }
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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .generateQRCode(qrCode);
            requestAPI(responseCall, ResponseType.generateQRCodeResponse, callback);
        }
    }

    public void generateSession(final StatusManager.StatusCallback<SessionInfo> callback) {

        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));

        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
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
                if (null != response && response.code() == 200) {
                    SessionInfo responseBody = response.body();
                    if (null != responseBody) {
                        OttLog.error(TAG, "generate session : " + response.code());
                        OttLog.error(TAG,"generate session : "+response.toString());
                        preferenceManager.setLoggedInUser("");
                        preferenceManager.setSessionId("");
                        preferenceManager.setSessionInfo("");
                        preferenceManager.setSessionId(responseBody.getSession().getSessionId());
                        preferenceManager.setSessionInfo(new Gson().toJson(response.body()));
                        OttLog.error(TAG,"generate session : "+preferenceManager.toString());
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
            Call<JsonElement> responseCall;

            responseCall = restAdapter.getApiClient().create(UserClientAPI.class).getActiveStreamSessions(sessionKey);
            requestAPI(responseCall, ResponseType.ActiveStreamSession, callback);
        }
    }
    @Override
    public void getFavourites(String userToken, int num, final UserCallback<JSONObject> callback) {
        requestAPI(RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getFavourite(userToken, num), ResponseType.FavouriteResponce, callback);
    }
    @Override
    public void getFingerPrintListner(final UserCallback<FingerPrint> callback) {
        requestAPI(RestAdapter.getInstance(context).getApiClient().create(UserClientAPI.class).getFingerPrintData(), ResponseType.FingerPrintResponce, callback);
    }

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
            Call<JsonElement> responseCall;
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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getFollowingCount();
            requestAPI(responseCall, ResponseType.FollowCountResponse, callback);
        }
    }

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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getGdprConsentStatus(consentId);
            requestAPI(responseCall, ResponseType.GdprConsentResponse, callback);
        }
    }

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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getGenreContent(userToken, Id);
            requestAPI(responseCall, ResponseType.GenreContentResponse, callback);
        }
    }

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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getGenres();
            requestAPI(responseCall, ResponseType.GenreResponse, callback);
        }
    }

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
            Call<JsonElement> responseCall;
            responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                    .getMyQuestions(publisherId, type, pageKey);
            requestAPI(responseCall, ResponseType.PublishedQuestionsResponse, callback);
        }
    }
@Override
    public void getPollQuestions(final UserCallback<String> callback) {
        RestAdapter restAdapter;
        restAdapter = RestAdapter.getInstance(context);
        Call<JsonElement> responseCall;
        responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                .getPollQuestion();
        requestAPI(responseCall, ResponseType.PollResponse, callback);
    }

    @Override
    public void getPollResults(final UserCallback<String> callback) {
        RestAdapter restAdapter;
        restAdapter = RestAdapter.getInstance(context);
        Call<JsonElement> responseCall;
        responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                .getPollResult();
        requestAPI(responseCall, ResponseType.PollResponse, callback);
    }
      @Override
    public void getReporterVideosList(Integer itemsPerSet, Integer pageNo, Integer startNo, final UserCallback<List<ReporterUploadedVideos>> callback) {
        Call<JsonElement> responseCall = null;
        responseCall = mRestAdapter.getApiClient().create(UserClientAPI.class)
                .getReporterVideosList(itemsPerSet, pageNo, startNo);

        requestAPI(responseCall, ResponseType.reporterVideosListResponse, callback);
    }
     @Override
    public void getReporterVideosListCountWithStatus(final UserCallback<List<ReporterVideosStatus>> callback) {
        Call<JsonElement> responseCall = null;
        RestAdapter restAdapter;
        restAdapter = mRestAdapter;
        responseCall = restAdapter.getApiClient().create(UserClientAPI.class)
                .getReporterVideosStatus();

        requestAPI(responseCall, ResponseType.reporterVideosStatusResponse, callback);
    }

}
