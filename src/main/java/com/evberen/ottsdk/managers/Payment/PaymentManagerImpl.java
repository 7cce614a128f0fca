/*
 * Runs the SDK's payment operations as asynchronous REST calls. Each public method checks its
 * input, builds a Retrofit call and passes it to requestAPI together with a ResponseType. The call
 * is built from a JSON body, a few query values, or a payload and a metadata object that both go
 * through CipherUtils. The ResponseType drives getCallback: it chooses how a 200 body is parsed
 * (JSON array, unwrapped JSON object or plain object) and which model the caller's PaymentCallback
 * receives. A 401 embedded in a 200 body clears the logged-in user, notifies the SessionListener,
 * rebuilds the session through generateSession and replays the request on the raw OkHttp client,
 * where getOkHttpCallback parses the reply the same way and posts results to the main thread.
 */
package com.evberen.ottsdk.managers.Payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.R;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.SessionInfo;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.AddOnPackages;
import com.evberen.ottsdk.model.payments.AppliedCoupon;
import com.evberen.ottsdk.model.payments.CCDetails;
import com.evberen.ottsdk.model.payments.CCInfo;
import com.evberen.ottsdk.model.payments.CancelReasons;
import com.evberen.ottsdk.model.payments.CellulantPackageDetails;
import com.evberen.ottsdk.model.payments.GeneratePaymentLink;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.OrderSummaryResponse;
import com.evberen.ottsdk.model.payments.Packages;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.PackagesV3;
import com.evberen.ottsdk.model.payments.PayBillDetails;
import com.evberen.ottsdk.model.payments.PaymentGateWay;
import com.evberen.ottsdk.model.payments.RedeemStatus;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.payments.ValidatePaymentLink;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.rest.DataHelper;
import com.evberen.ottsdk.rest.api.PaymentAPI;
import com.evberen.ottsdk.rest.api.StatusClientAPI;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.DisplayMessagesResponse;
import com.evberen.ottsdk.utils.MultipleMessagesResponse;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.ottsdk.utils.SessionListener;
import com.evberen.ottsdk.utils.ValidatorUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request method answers through the PaymentCallback it is given, with either
 * onFailure(Error) or onSuccess(value). Validation and offline failures call onFailure
 * synchronously on the caller's thread, before any network work. The value handed to onSuccess is
 * fixed by the ResponseType passed to requestAPI, not by the callback's declared type parameter.
 */
public class PaymentManagerImpl implements PaymentManager {

    /**
     * Adapter taken from RestAdapter.getInstance in the constructor. It supplies both the general
     * API client and the separate payment client, and its resetClient is called on the 401 path
     * before a new session is requested.
     */
    private RestAdapter mRestAdapter;
    private Context context;
    /**
     * Log tag passed to every OttLog call in this class.
     */
    String TAG = "UserManagerImpl";
    /**
     * Store for the logged-in user, session id, serialized session info and the device, tenant,
     * product and language fields that generateSession sends. The 401 handling and generateSession
     * both write to it.
     */
    private PreferenceManager preferenceManager;
    /**
     * Optional listener set through sessionListener. It stays null until then, and the 401
     * handling calls it only when a logged-in user was stored.
     */
    private SessionListener mSessionListener;

    /**
     * Keeps the context for connectivity checks and string resources, plus the preference store
     * passed in. No request is made here; the adapter is only looked up.
     */
    public PaymentManagerImpl(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager=preferenceManager;
        mRestAdapter = RestAdapter.getInstance(context);
    }

    /**
     * Common entry for the payment requests below. When ValidatorUtils reports no connectivity, it
     * fails synchronously with an Error of code 1 and the localized check-internet text, and the
     * call is never touched. Otherwise the call is enqueued with a callback built for the given
     * ResponseType. U is not checked against that type, so a caller expecting List<Packages> must
     * pair its callback with PaymentResponse.
     */
    private <T, U> void requestAPI(Call<T> call, final ResponseType type, final PaymentCallback<U> callback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            callback.onFailure(error);
        } else {
            // Enqueues a clone, so the Call object passed in stays unexecuted; a Retrofit call can
            // run only once, and the clone carries the same request.
            call.clone().enqueue(getCallback(type, callback));
        }
    }

    /**
     * Builds the Retrofit callback that turns an HTTP response into a model for the given
     * ResponseType. Parsing runs in two steps. The first switch picks the DataHelper routine by
     * response shape; the second casts the result to JSONArray or JSONObject and converts it to
     * the model class. A new ResponseType needs a case in both switches here and in
     * getOkHttpCallback; otherwise it is parsed as a plain object and the caller hears nothing on
     * success.
     */
    @NonNull
    private <T, U> Callback<T> getCallback(final ResponseType type, final PaymentCallback paymentCallback) {

        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                OttLog.error(TAG,"code:"+response.code());
                // Only status 200 reaches the body parsers. Any other status, including other 2xx
                // codes such as 201 or 204, goes to the final else branch and becomes an Error
                // holding that code and the HTTP message.
                if (response.code() == 200) {
                    Object responseObject = null;
                    // List responses, encrypted responses and plain object responses are parsed differently
                    switch (type) {
                        case PaymentResponse:
                        case ActivePackagesResponse:
                        case TransactionHistoryResponse:
                        case PaymentContentResponse:
                        case CCdetailsResponse:
                            // These five types carry a JSON array. The second switch casts
                            // responseObject to JSONArray for them, so any type added to this
                            // group must also be read there with getDataFromArray.
                            responseObject = DataHelper.getInstance(context).getResponseArrayObject(response.body().toString());
                            break;

                        case EncryptedPaymentOrderIdResponse:
                        case UpdateCCDetailsResponse:
                        case EncryptedAddNewCardResponse:
                        case EncryptedChangePackage:
                        case EncryptedUpgradePackage:
                            // Replies to the requests whose bodies were built with CipherUtils.
                            // getEncryptedResponseJsonData returns the object that the second
                            // switch then reads as a JSONObject.
                            responseObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(response.body().toString());
                            break;

                        default:
                            // Every other type expects a single JSON object. This includes the
                            // types that end up delivering only a String, such as
                            // ServermessageResponse and ClientTokenResponse.
                            responseObject = DataHelper.getInstance(context).getResponseObject(response.body().toString());
                            break;
                    }
                    // DataHelper reports a failure inside a 200 body by returning an Error instead
                    // of JSON, so an HTTP 200 can still end in onFailure.
                    if (responseObject instanceof Error) {
                        OttLog.error(TAG,"Error code:" + ((Error) responseObject).getCode());
                        // The stored user is cleared and the listener notified before the new
                        // session is requested. A listener therefore sees the logout even when
                        // session creation later fails.
                        if (((Error) responseObject).getCode() == 401) {
                            // Session expired: create a new session and replay the original request
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error)responseObject);
                            }
                            // Caching is switched off and the client rebuilt before
                            // generateSession, which repeats both steps itself. The cache flag is
                            // set through a static call on RestAdapter, so it is not scoped to
                            // this one request.
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(Error e) {
                                    // If no new session can be made, the caller receives the
                                    // session error, not the original 401.
                                    paymentCallback.onFailure(e);
                                }

                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    RestAdapter.getInstance(context).resetClient();
                                    // The original request is rebuilt from call.request() and sent
                                    // on the raw OkHttp client, so its outcome arrives through
                                    // getOkHttpCallback with the same type and caller callback. A
                                    // replay that again reports 401 in its body runs the same
                                    // expiry steps there.
                                    mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, paymentCallback));
                                }
                            });
                        } else {
                            // Any other embedded error code is passed to the caller unchanged.
                            paymentCallback.onFailure((Error) responseObject);
                        }
                    } else {
                        OttLog.error(TAG,"Not Error Instance");
                        // Maps the parsed JSON to the value the caller receives. The
                        // PaymentCallback is raw here, so nothing checks that its declared type
                        // matches. For example, PaymentResponse always delivers a List<Packages>
                        // and ClientTokenResponse always delivers a String.
                        switch (type) {

                            case PaymentResponse:
                                // An array of two package objects becomes a two-element
                                // List<Packages> built by getDataFromArray.
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Packages.class));
                                break;

                            case ActivePackagesResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ActivePackagesResponse.class));
                                break;

                            case TransactionHistoryResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, TransactionHistory.class));
                                break;

                            case PaymentContentResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, PackagesV2.class));
                                break;
                            case CCdetailsResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, CCDetails.class));
                                break;

                            // Both order-checkout variants, getOrderIdEnc and getEncryptedOrderId,
                            // land here after unwrapping and become an OrderIdResponse.
                            case EncryptedPaymentOrderIdResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderIdResponse.class));
                                break;

                            case UpdateCCDetailsResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, CCInfo.class));
                                break;

                            // Only the message field is delivered, as a String. If the object has
                            // no such field, getString throws, the stack trace is printed and the
                            // caller gets no callback at all.
                            case EncryptedAddNewCardResponse:
                                try {
                                    JSONObject messageObject = (JSONObject) responseObject;
                                    paymentCallback.onSuccess(messageObject.getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            // Parsed through the default plain-object path in the first switch,
                            // then converted to PackagesV3 for getPackagesUpGradeDownGrade.
                            case PackagesUpgradeDownGrade:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PackagesV3.class));
                                break;

                            // Five types share the OrderIdResponse model: the two
                            // CipherUtils-wrapped variants after unwrapping, and the plain change,
                            // upgrade and downgrade calls.
                            case EncryptedUpgradePackage:
                            case EncryptedChangePackage:
                            case changePackage:
                            case UpgradePackage:
                            case DowngradePackage:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderIdResponse.class));
                                break;

                            case addOnPackageResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, AddOnPackages.class));
                                break;

                            case generatePaymentLinkResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, GeneratePaymentLink.class));
                                break;

                            case validatePaymentLinkResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, ValidatePaymentLink.class));
                                break;
                            // Shared by getPackagePreInfo and getSignupPackagePreInfo, so both
                            // receive the same PackagePreInfo model.
                            case PackagePreInfo:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PackagePreInfo.class));
                                break;
                            case cancelSubscriptionReasonsResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, CancelReasons.class));
                                break;

                            // Order creation, payment capture, both completion reports and gift
                            // purchases all arrive as an OrderIdResponse.
                            case PaymentOrderResponse:
                            case GiftPackResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderIdResponse.class));
                                break;
                            case PaymentOrderSummaryResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderSummaryResponse.class));
                                break;
                            case PaymentStatusResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderStatusResponse.class));
                                break;

                            case PaymentGateWayResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PaymentGateWay.class));
                                break;

                            case PackageGenericResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PackageGeneric.class));
                                break;

                            case RedeemVoucherResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, RedeemStatus.class));
                                break;

                            case PayBillDetailsResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PayBillDetails.class));
                                break;

                            // Used by resubscribePackage, addCard and resubscriptionCheck, which
                            // all receive a MultipleMessagesResponse.
                            case MultipleMessagesResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, MultipleMessagesResponse.class));
                                break;
                            case DisplayMessagesResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, DisplayMessagesResponse.class));
                                break;
                            // Shared by several actions whose callers need only the server's
                            // message text. As in the add-card case, a missing message field ends
                            // with no callback.
                            case ServermessageResponse:
                                try {
                                    JSONObject messageObject = (JSONObject) responseObject;
                                    paymentCallback.onSuccess(messageObject.getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case ApplyCouponResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, AppliedCoupon.class));
                                break;

                            case CellulantPackDetailsResponse:
                                paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, CellulantPackageDetails.class));
                                break;
                            // Used by both getClientToken and getCancelSubscriptionToken; the
                            // token field is delivered as a String, and a missing field ends with
                            // no callback.
                            case ClientTokenResponse:
                                try {
                                    JSONObject messageObject = (JSONObject) responseObject;
                                    paymentCallback.onSuccess(messageObject.getString("token"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            // A type without a case here produces no callback on a 200 response,
                            // so the caller waits indefinitely.
                            default:
                                break;
                        }
                    }
                } else {
                    // The Error carries the HTTP status and reason phrase; for example, a 500
                    // becomes Error(500, message) with the message Retrofit reports.
                    Error error = new Error(response.code(), response.message());
                    paymentCallback.onFailure(error);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                OttLog.error(TAG, "on failure : " + t.getMessage());
                paymentCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }
        };
    }

    /**
     * Fetches the package list, and the array reply arrives as List<Packages>. The call is built
     * and its URL logged before requestAPI checks connectivity.
     */
    @Override
    public void getPackages(final PaymentCallback<List<Packages>> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackages();
        OttLog.error(TAG, "payment request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentResponse, paymentCallback);
    }
    /**
     * Content-info variant of the listing; each array element becomes a PackagesV2 through
     * PaymentContentResponse.
     */
    @Override
    public void getPackagesWithContentInfo(final PaymentCallback<List<PackagesV2>> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesWithContent();
        OttLog.error(TAG, "payment request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentContentResponse, paymentCallback);
    }

    /**
     * Paged form of the content-info listing. page, pageSize and platform are passed to the API as
     * given, with no range or null checks here.
     */
    @Override
    public void getPackagesWithContentInfo(int page, int pageSize,String platform, final PaymentCallback<List<PackagesV2>> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesWithContent(page, pageSize,platform);
        OttLog.error(TAG, "payment request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentContentResponse, paymentCallback);
    }


    /**
     * Lists the packages for one content item. contentId and the integer type go straight into the
     * call, and the result is a List<Packages>, as in getPackages.
     */
    @Override
    public void getPackagesForContent(String contentId, int type, final PaymentCallback<List<Packages>> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForContent(contentId, type);
        OttLog.error(TAG, "payment request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentResponse, paymentCallback);
    }

    /**
     * Returns a single PackageGeneric object rather than a list, because it uses
     * PackageGenericResponse and the plain-object parser.
     */
    @Override
    public void getPackagesForContentV2(String contentId, int type, PaymentCallback<PackageGeneric> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForContentV2(contentId, type);
        OttLog.error(TAG, "payment request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PackageGenericResponse, paymentCallback);
    }

    /**
     * Packages for one content item with content info attached, delivered as List<PackagesV2>.
     */
    @Override
    public void getPackagesForContentWithContentInfo(String contentId, int type, final PaymentCallback<List<PackagesV2>> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForContentWithContent(contentId, type);
        OttLog.error(TAG, "payment request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentContentResponse, paymentCallback);
    }

    /**
     * Extended form that also passes the pack-selection screen flag, a package id and a
     * first-screen flag through unchanged; the results come back as List<PackagesV2>.
     */
    @Override
    public void getPackagesForContentWithContentInfo(String contentId, int type, int showpackselecScreen, String PackageId, int firstScreenFlag, final PaymentCallback<List<PackagesV2>> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForContentWithContent(contentId, type, showpackselecScreen,PackageId,firstScreenFlag);
        OttLog.error(TAG, "payment request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentContentResponse, paymentCallback);
    }


    /**
     * Generic lookup that takes type as a String instead of an int, delivering one PackageGeneric.
     */
    @Override
    public void getPackagesGeneric(String contentId, String type, PaymentCallback<PackageGeneric> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesGeneric(contentId,type);
        OttLog.error(TAG, "package Generic request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PackageGenericResponse, paymentCallback);
    }

    /**
     * Adds a plan or changes the current one through the same endpoint; the two are told apart by
     * the request name. The offline and missing-field checks fail synchronously, and requestAPI
     * checks connectivity once more before sending.
     */
    @Override
    public void addOrChangePlan(String packageId, boolean isChangePackage, String key1, String value1, String callbackUrl, PaymentCallback<PackageGeneric> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        // Changing a plan needs key1 and value1 to be non-null and non-blank after trimming. For
        // example, a value1 of "  " trims to length 0 and fails with the fields-missing message.
        // Adding a plan skips this check, so both may be null.
        if(isChangePackage){
            if((key1 == null || key1.trim().length()<1)
                    || (value1 == null || value1.trim().length()<1)) {
                Error error = new Error();
                error.setCode(1);
                error.setMessage(context.getResources().getString(R.string.error_fields_missing));
                paymentCallback.onFailure(error);
                return;
            }
        }
        // isChangePackage true sends change_plan and false sends add_plan, along with the
        // key/value pair and callbackUrl as given.
        String requestName = isChangePackage ? "change_plan" : "add_plan";
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).addOrChangePlan(packageId, requestName, key1, value1, callbackUrl);
        OttLog.error(TAG, "package Generic request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PackageGenericResponse, paymentCallback);
    }



    /**
     * Asks for upgrade or downgrade options for a numeric package id; the single-object reply
     * becomes PackagesV3.
     */
    @Override
    public void getPackagesUpGradeDownGrade(long packageId, boolean isUpgrade, PaymentCallback<PackagesV3> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackageUpGradeDownGrade(packageId,isUpgrade);
        OttLog.error(TAG, "package upgrade down grade url : " + call1.request().url());
        requestAPI(call1, ResponseType.PackagesUpgradeDownGrade, paymentCallback);

    }

    /**
     * String-id form of the upgrade/downgrade lookup that also passes a packageIds string. It
     * returns PackageGeneric rather than PackagesV3.
     */
    @Override
    public void getPackagesToUpgradeDowngrade(String packageId, boolean isUpgrade, String packageIds, PaymentCallback<PackageGeneric> paymentCallback) {
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagesForUpgradeDowngrade(packageId, isUpgrade, packageIds);
        OttLog.error(TAG, "package Generic request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PackageGenericResponse, paymentCallback);
    }



    /**
     * Gateways available for a country code, delivered as one PaymentGateWay object; countryCode
     * is not validated here.
     */
    @Override
    public void getPaymentGateWays(String countryCode, final PaymentCallback<PaymentGateWay> paymentCallback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getPaymentGateWay(countryCode), ResponseType.PaymentGateWayResponse, paymentCallback);
    }

    /**
     * Switches response caching off before fetching a client token for the given payment method;
     * the token field is delivered as a String.
     */
    @Override
    public void getClientToken(String paymentMethod, final PaymentCallback<String> paymentCallback) {
        RestAdapter.enableCache(false);
        long l = System.currentTimeMillis();
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getClientToken(paymentMethod), ResponseType.ClientTokenResponse, paymentCallback);
    }

    /**
     * Sends the caller's JSON as the body unchanged. Unlike most requests here, it goes through
     * the payment client rather than the general API client. jsonObject must be non-null because
     * its toString is called directly.
     */
    @Override
    public void getOrderId(JSONObject jsonObject, final PaymentCallback<OrderIdResponse> paymentCallback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).getOrderId(requestBody), ResponseType.PaymentOrderResponse, paymentCallback);
    }

    /**
     * Posts the caller's JSON to the completion endpoint that the two completion reports below
     * also use, after its own connectivity check, and reads the reply as an OrderIdResponse.
     */
    @Override
    public void doPaymentCapture(JSONObject jsonObject, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).completeRazorPayment(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentOrderResponse, paymentCallback);
    }

    /**
     * Order checkout with a wrapped body. The caller's JSON and a metadata object naming the
     * order/checkout request each go through CipherUtils, sit under data and metadata, and are
     * posted to getOrderIdEnc. The reply is unwrapped before it becomes an OrderIdResponse.
     */
    @Override
    public void getOrderIdEnc(JSONObject jsonObject, final PaymentCallback<OrderIdResponse> paymentCallback) {
        // A null jsonObject fails synchronously with the valid-path message, before anything is
        // wrapped or sent.
        if (context == null || jsonObject == null) {
            Error error = new Error();
            error.setCode(1);
            if (jsonObject == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            paymentCallback.onFailure(error);
            return;
        } else {
            JSONObject data = new JSONObject();
            JSONObject metadata = new JSONObject();
            // If a put throws, the exception is printed and whatever keys were already added are
            // still sent.
            try {
                metadata.put("request", "order/checkout");

                data.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
                data.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getOrderIdEnc(requestBody), ResponseType.EncryptedPaymentOrderIdResponse, paymentCallback);
        }
    }

    /**
     * Same flow and endpoint as getOrderIdEnc. The only difference is the request name placed in
     * the metadata object before wrapping.
     */
    @Override
    public void getEncryptedOrderId(JSONObject jsonObject, final PaymentCallback<OrderIdResponse> paymentCallback) {
        if (context == null || jsonObject == null) {
            Error error = new Error();
            error.setCode(1);
            if (jsonObject == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            paymentCallback.onFailure(error);
            return;
        } else {
            JSONObject data = new JSONObject();
            JSONObject metadata = new JSONObject();
            try {
                metadata.put("request", "brain/tree/order/checkout");

                data.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
                data.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getOrderIdEnc(requestBody), ResponseType.EncryptedPaymentOrderIdResponse, paymentCallback);
        }
    }

    /**
     * Posts the caller's JSON on the payment client and delivers an OrderSummaryResponse.
     */
    @Override
    public void getOrderSummary(JSONObject jsonObject, PaymentCallback<OrderSummaryResponse> paymentCallback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).getOrderSummary(requestBody), ResponseType.PaymentOrderSummaryResponse, paymentCallback);
    }

    /**
     * Disables caching and sends the current epoch milliseconds as an extra string parameter.
     * Successive polls for the same order therefore carry different values, for example
     * "1700000000000" and then a larger one.
     */
    @Override
    public void getOrderStatus(String orderId, PaymentCallback<OrderStatusResponse> paymentCallback) {
        RestAdapter.enableCache(false);
        long l = System.currentTimeMillis();
        String time = "" + l;
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getOrderStatus(orderId, time), ResponseType.PaymentStatusResponse, paymentCallback);
    }

    /**
     * Active subscriptions arrive as a JSON array and are delivered as
     * List<ActivePackagesResponse>.
     */
    @Override
    public void getActivePackages(final PaymentCallback<List<ActivePackagesResponse>> paymentCallback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getActivePackages(), ResponseType.ActivePackagesResponse, paymentCallback);
    }

    /**
     * Plain change-plan request. After the connectivity check, a null gateway type fails with the
     * no-gateway message. orderId and packageId are not checked and are passed as given.
     */
    @Override
    public void changePlan(String orderId, String packageId, String type, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        if (type == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_nogateway));
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).changePlan(orderId,packageId,type), ResponseType.changePackage, paymentCallback);
    }

    /**
     * Wrapped variant of changePlan with the same two synchronous checks; the reply is unwrapped
     * into an OrderIdResponse.
     */
    @Override
    public void changePlanEnc(String orderId, String packageId, String type, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        if (type == null) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_nogateway));
            paymentCallback.onFailure(error);
            return;
        }

        // The three arguments become order_id, package_id and gateway in a JSON object, which is
        // wrapped next to a change/plan metadata object. A null orderId or packageId makes
        // JSONObject.put drop that key.
        JSONObject data = new JSONObject();
        JSONObject metadata = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            data.put("order_id", orderId);
            data.put("package_id", packageId);
            data.put("gateway", type);

            metadata.put("request", "change/plan");

            body.put("data", CipherUtils.getobfuscatedData(data.toString(), true, context));
            body.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).changePlanEnc(requestBody), ResponseType.EncryptedChangePackage, paymentCallback);
    }

    /**
     * Posts the caller's JSON unchanged and reads the reply under the changePackage type, which
     * yields an OrderIdResponse.
     */
    @Override
    public void changePackage(JSONObject jsonObject, PaymentCallback<OrderIdResponse> paymentCallback) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).changePackage(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.changePackage, paymentCallback);
    }

    /**
     * Wrapped change-package request with change/package metadata. It has no connectivity check of
     * its own and relies on the one in requestAPI.
     */
    @Override
    public void changePackageEnc(JSONObject jsonObject, PaymentCallback<OrderIdResponse> paymentCallback) {
        JSONObject metadata = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            metadata.put("request", "change/package");
            body.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
            body.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).changePackageEnc(requestBody), ResponseType.EncryptedChangePackage, paymentCallback);
    }

    /**
     * Wrapped upgrade request with package/upgrade metadata, checked for connectivity first and
     * delivered as an OrderIdResponse after unwrapping.
     */
    @Override
    public void upgradePackageEnc(JSONObject jsonObject, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        JSONObject metadata = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            metadata.put("request", "package/upgrade");

            body.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
            body.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).upgradePackageEnc(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.EncryptedUpgradePackage, paymentCallback);
    }

    /**
     * Creates a fresh server session. It first clears the stored user, session id and session
     * info, turns caching off and resets the client. It then requests a session with the device,
     * tenant, product, language, time-zone and app-version values from the preferences. On success
     * it stores the session and pushes language preferences, and it calls statusCallback.onSuccess
     * only after the preferred-language step finishes.
     */
    public void generateSession(StatusManager.StatusCallback<SessionInfo> statusCallback) {
        OttLog.error(TAG, "box id : " + preferenceManager.getDeviceUniqueId());
        OttLog.error(TAG, "deviceType : " + Integer.toString(preferenceManager.getYuppDeviceId()));
        // Clearing before the request means a failed attempt leaves no session id or session info
        // stored.
        preferenceManager.setLoggedInUser("");
        preferenceManager.setSessionId("");
        preferenceManager.setSessionInfo("");
        RestAdapter.enableCache(false);
        RestAdapter.getInstance(context).resetClient();
        // The SDK time zone is sent in the locale position, and it is sent as null when OttSDK has
        // no instance.
        String locale = OttSDK.getInstance() != null ? OttSDK.getInstance().getTimeZone() : null;

        Callback<SessionInfo> callback = new Callback<SessionInfo>() {
            @Override
            public void onResponse(Call<SessionInfo> call, Response<SessionInfo> response) {
                // A non-200 status or an empty body fails with the HTTP code and message, and
                // nothing is stored in that case.
                if (response == null || response.code() != 200 || response.body() == null) {

                    statusCallback.onFailure(new Error(response.code(), response.message()));
                } else {
                    OttLog.error(TAG, "generate session : " + response.code());
                    OttLog.error(TAG, "generate session : " + response.toString());


                    // The session id is stored on its own, and the whole response is stored as
                    // Gson JSON in the session info.
                    preferenceManager.setSessionId(response.body().getSession().getSessionId());
                    preferenceManager.setSessionInfo(new Gson().toJson(response.body()));
                    OttLog.error(TAG, "generate session : " + preferenceManager.toString());
                    // The display-language update is not awaited. updateUserLanguagePreference
                    // alone decides when the caller hears of success.
                    updateUserDisplayLanguagePreference();
                    updateUserLanguagePreference(statusCallback, response.body());
                }
            }

            @Override
            public void onFailure(Call<SessionInfo> call, Throwable t) {
                // A network failure of the session request maps to the same timeout Error that the
                // payment calls use.
                statusCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
            }
        };

        // Uses the adapter from getInstance rather than the field and enqueues the call directly.
        // The session request itself therefore has no connectivity pre-check and no 401 handling.
        RestAdapter.getInstance(context).getApiClient().create(StatusClientAPI.class).getSession(preferenceManager.getDeviceUniqueId(), Integer.toString(preferenceManager.getYuppDeviceId()), preferenceManager.getTenantCode(), preferenceManager.getDeviceSubType(), preferenceManager.getProductCode(), preferenceManager.getDisplayLanguage(), locale, preferenceManager.getAppVersionName()).enqueue(callback);
    }

    /**
     * Paged history. pageNo and pageSize pass through unchecked, and the array reply becomes
     * List<TransactionHistory>.
     */
    @Override
    public void getTransactionHistory(int pageNo, int pageSize, PaymentCallback<List<TransactionHistory>> paymentCallback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getTransactionHistory(pageNo, pageSize), ResponseType.TransactionHistoryResponse, paymentCallback);

    }

    /**
     * Posts the caller's JSON after a connectivity check and converts the reply to PackagePreInfo.
     */
    @Override
    public void getPackagePreInfo(JSONObject jsonObject, PaymentCallback<PackagePreInfo> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getPackagePreInfo(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());

        requestAPI(call1, ResponseType.PackagePreInfo, paymentCallback);
    }

    /**
     * Resubscription request whose reply is a MultipleMessagesResponse.
     */
    @Override
    public void resubscribePackage(JSONObject jsonObject, PaymentCallback<MultipleMessagesResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).resubscribePackage(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.MultipleMessagesResponse, paymentCallback);
    }

    /**
     * Posts the caller's JSON to the upgrade endpoint; the plain UpgradePackage type yields an
     * OrderIdResponse.
     */
    @Override
    public void upgradePackage(JSONObject jsonObject, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).upgradePackage(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.UpgradePackage, paymentCallback);
    }

    /**
     * Downgrade counterpart of upgradePackage, with the same body handling and an OrderIdResponse
     * reply.
     */
    @Override
    public void downgradePackage(JSONObject jsonObject, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).downgradePackage(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.DowngradePackage, paymentCallback);
    }

    /**
     * Signup form of getPackagePreInfo that hits a different endpoint but parses the reply into
     * the same PackagePreInfo model.
     */
    @Override
    public void getSignupPackagePreInfo(JSONObject jsonObject, PaymentCallback<PackagePreInfo> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).getSignupPackagePreInfo(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PackagePreInfo, paymentCallback);
    }

    /**
     * Add-on packages for a package id. The Integer is passed to the API as given, including null.
     */
    @Override
    public void getAddOnPackages(Integer packageId, PaymentCallback<AddOnPackages> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getAddOnPackages(packageId), ResponseType.addOnPackageResponse, paymentCallback);
    }

    /**
     * Cancels an add-on. After the connectivity check, a null addOnPackageId fails with the
     * no-package-ids message and a null packageId with the no-coupon message; comment may be null.
     */
    @Override
    public void addOnCancelSubscription(Long addOnPackageId, String packageId, String comment, PaymentCallback<DisplayMessagesResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }

        if (addOnPackageId == null || packageId == null) {
            Error error = new Error();
            error.setCode(1);
            if (addOnPackageId == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (packageId == null) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            paymentCallback.onFailure(error);
            return;
        }

        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).addOnCancelSubscription(addOnPackageId, packageId, comment), ResponseType.DisplayMessagesResponse, paymentCallback);
    }

    /**
     * Redeems a voucher through the adapter from getInstance instead of the field; the reply is a
     * RedeemStatus.
     */
    @Override
    public void redeemVoucher(String voucherCode, String vendorId, PaymentCallback<RedeemStatus> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(RestAdapter.getInstance(context).getApiClient().create(PaymentAPI.class).redeemVoucher(voucherCode, vendorId), ResponseType.RedeemVoucherResponse, paymentCallback);
    }


    /**
     * Fetches the cancellation reasons as one CancelReasons object.
     */
    @Override
    public void getCancelSubscriptionReasons(PaymentCallback<CancelReasons> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCancelSubReasonsList(), ResponseType.cancelSubscriptionReasonsResponse, paymentCallback);
    }

    /**
     * Cancels a subscription. packageId and reasonsId must be non-null, and the first missing one
     * decides the message. The server's message text is delivered as a String.
     */
    @Override
    public void cancelSubscription(Long packageId, String reasonsId, String comment, PaymentCallback<String> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }

        if (packageId == null || reasonsId == null) {
            Error error = new Error();
            error.setCode(1);
            if (packageId == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (reasonsId == null) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            paymentCallback.onFailure(error);
            return;
        }

        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).cancelSubscription(packageId, reasonsId, comment), ResponseType.ServermessageResponse, paymentCallback);
    }

    /**
     * Bill-payment details for a package id, delivered as PayBillDetails; the id is not checked
     * here.
     */
    @Override
    public void getPayBillNumber(String packageId, PaymentCallback<PayBillDetails> paymentCallback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getPayBillDetails(packageId), ResponseType.PayBillDetailsResponse, paymentCallback);
    }

    /**
     * Checks payment status for a package and an order, and delivers only the server's message
     * text.
     */
    @Override
    public void getPaymentStatus(String packageId, String orderId, PaymentCallback<String> paymentCallback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getPaymentStatus(packageId, orderId), ResponseType.ServermessageResponse, paymentCallback);
    }

    /**
     * Builds a body with receiver_mobile and packages from the arguments, where packageId is sent
     * as one string. The reply is an OrderIdResponse.
     */
    @Override
    public void giftPack(String mobileNo, String packageId, PaymentCallback<OrderIdResponse> paymentCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiver_mobile", mobileNo);
            jsonObject.put("packages", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OttLog.error(TAG, "updatpwd object : " + jsonObject.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).giftPack(requestBody), ResponseType.GiftPackResponse, paymentCallback);
    }

    /**
     * Completes an approval-based payment. With isBA true the agreement endpoint is used and
     * PayerID is left out; with false, PayerID is included and the execute endpoint is used.
     * tenantCode is added only when the preference store is present, and the reply's message text
     * is delivered.
     */
    @Override
    public void executePayPalPayment(String paymentId, String payerId, String status, boolean isBA, PaymentCallback<String> paymentCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("paymentId", paymentId);
            jsonObject.put("status", status);
            if (!isBA) {
                jsonObject.put("PayerID", payerId);
            }
            if (preferenceManager != null) {
                jsonObject.put("tenantCode", preferenceManager.getTenantCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        Call call = isBA ? mRestAdapter.getApiClient().create(PaymentAPI.class).agreementPayPalPayment(requestBody) : mRestAdapter.getApiClient().create(PaymentAPI.class).executePayPalPayment(requestBody);
        requestAPI(call, ResponseType.ServermessageResponse, paymentCallback);
    }

    /**
     * Reports a completed checkout after the connectivity and status checks. It posts order_id,
     * the gateway order id under the key named by status, the payment id and the signature.
     */
    @Override
    public void completeRazorPayPayment(String orderId, String status, String razorpayOrderId, String razorpayPaymentId, String razorpaySignature, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }

        // status is required because it becomes a JSON key; a null or blank value fails with the
        // key-missing message.
        if (status == null || status.trim().length() < 1) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_keymissing));
            paymentCallback.onFailure(error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            // For example, status "gw_order" with a third argument of "o1" puts "gw_order":"o1" in
            // the body, while a null third argument drops that key.
            jsonObject.put(status, razorpayOrderId);
            jsonObject.put("razorpay_payment_id", razorpayPaymentId);
            jsonObject.put("razorpay_signature", razorpaySignature);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).completeRazorPayment(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentOrderResponse, paymentCallback);
    }

    /**
     * Reports a failed checkout to the same completion endpoint with order_id, error_code and
     * error_message, so both outcomes come back as an OrderIdResponse.
     */
    @Override
    public void completeRazorPayPaymentOnFailure(String orderId, String errorCode, String errorDescription, PaymentCallback<OrderIdResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_message", errorDescription);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getApiClient().create(PaymentAPI.class).completeRazorPayment(requestBody);
        OttLog.error(TAG, "change package request url : " + call1.request().url());
        requestAPI(call1, ResponseType.PaymentOrderResponse, paymentCallback);
    }

    /**
     * Asks the server to create a payment link. No input is needed, and the reply is a
     * GeneratePaymentLink.
     */
    @Override
    public void generatePaymentLink(PaymentCallback<GeneratePaymentLink> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).generatePaymentLink(), ResponseType.generatePaymentLinkResponse, paymentCallback);
    }

    /**
     * Validates a payment link from its encrypted data and key, which are both passed as given.
     */
    @Override
    public void validatePaymentLink(String encryptedData, String key, PaymentCallback<ValidatePaymentLink> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).validatePaymentLink(encryptedData, key), ResponseType.validatePaymentLinkResponse, paymentCallback);
    }

    /**
     * Saved card details as List<CCDetails>; the overload below adds only a platform argument.
     */
    @Override
    public void getCCDetails(final PaymentCallback<List<CCDetails>> paymentCallback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCCDetails(), ResponseType.CCdetailsResponse, paymentCallback);
    }
    @Override
    public void getCCDetails(String platform,final PaymentCallback<List<CCDetails>> paymentCallback) {
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCCDetails(platform), ResponseType.CCdetailsResponse, paymentCallback);
    }
    /**
     * Only a null ids string is rejected here; an empty string is sent to the server.
     */
    @Override
    public void getPackageDetailsForCellulant(String ids, PaymentCallback<CellulantPackageDetails> paymentCallback) {
        if (ids == null) {
            Error error = new Error();
            error.setCode(1);
            if (ids == null) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            }
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCellulantPackDetails(ids), ResponseType.CellulantPackDetailsResponse, paymentCallback);
    }

    /**
     * Adds a card using the caller's JSON on the payment client; the reply is a
     * MultipleMessagesResponse.
     */
    @Override
    public void addCard(JSONObject jsonObject, PaymentCallback<MultipleMessagesResponse> paymentCallback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call call1 = mRestAdapter.getPaymentClient().create(PaymentAPI.class).addCard(requestBody);
        requestAPI(call1, ResponseType.MultipleMessagesResponse, paymentCallback);
    }

    /**
     * Wrapped add-card request with add/card/details metadata. A null jsonObject fails
     * synchronously, and on success only the message text is delivered as a String.
     */
    @Override
    public void addCardEncrypted(JSONObject jsonObject, PaymentCallback<String> paymentCallback) {
        if (context == null || jsonObject == null) {
            Error error = new Error();
            error.setCode(1);
            if (jsonObject == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            paymentCallback.onFailure(error);
            return;
        } else {
            JSONObject data = new JSONObject();
            JSONObject metadata = new JSONObject();
            try {
                metadata.put("request", "add/card/details");

                data.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
                data.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).addCardEncrypted(requestBody), ResponseType.EncryptedAddNewCardResponse, paymentCallback);
        }
    }

    /**
     * Applies a coupon to a set of packages. A null packageIds or couponCode fails with its own
     * message. Otherwise the ids become a JSONArray, so ids [3, 7] with code "SAVE" give
     * {"packageIds":[3,7],"couponCode":"SAVE"}, and the reply is an AppliedCoupon.
     */
    @Override
    public void applyCoupon(List<Long> packageIds, String couponCode, PaymentCallback<AppliedCoupon> paymentCallback) {
        if (context == null || packageIds == null || couponCode == null) {
            Error error = new Error();
            error.setCode(1);
            if (context == null) {
                error.setMessage(context.getResources().getString(R.string.error_context));
            } else if (packageIds == null || packageIds.size() < 1) {
                error.setMessage(context.getResources().getString(R.string.error_nopackids));
            } else if (couponCode == null || couponCode.trim().length() == 0) {
                error.setMessage(context.getResources().getString(R.string.error_nocoupon));
            }
            paymentCallback.onFailure(error);
            return;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("packageIds", new JSONArray(packageIds));
                jsonObject.put("couponCode", couponCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).applyCoupon(requestBody), ResponseType.ApplyCouponResponse, paymentCallback);
        }
    }

    /**
     * Posts in-app receipt JSON after a connectivity check and delivers the reply's message text.
     */
    @Override
    public void updateAmazonInAppReceipts(JSONObject jsonObject, PaymentCallback<String> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).updateAmazonReceipts(requestBody), ResponseType.ServermessageResponse, paymentCallback);

    }

    /**
     * Deletes a card through the payment client; only the message text is delivered.
     */
    @Override
    public void deleteCard(JSONObject jsonObject, PaymentCallback<String> paymentCallback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).deleteCard(requestBody), ResponseType.ServermessageResponse, paymentCallback);
    }

    /**
     * Wrapped card-details update with update/payment/profile metadata. The unwrapped reply
     * becomes a CCInfo.
     */
    @Override
    public void updateCCDetailsEnc(JSONObject jsonObject, PaymentCallback<CCInfo> paymentCallback) {
        if (context == null || jsonObject == null) {
            Error error = new Error();
            error.setCode(1);
            if (jsonObject == null) {
                error.setMessage(context.getResources().getString(R.string.error_validpath));
            } else {
                error.setMessage(context.getResources().getString(R.string.error_context));
            }
            paymentCallback.onFailure(error);
            return;
        } else {
            JSONObject data = new JSONObject();
            JSONObject metadata = new JSONObject();
            try {
                metadata.put("request", "update/payment/profile");

                data.put("data", CipherUtils.getobfuscatedData(jsonObject.toString(), true, context));
                data.put("metadata", CipherUtils.getobfuscatedData(metadata.toString(), true, context));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
            requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).updateCCDetailsEnc(requestBody), ResponseType.UpdateCCDetailsResponse, paymentCallback);
        }
    }

    /**
     * Pushes the stored display language through the user manager and ignores both outcomes; it
     * returns early when none is stored. It reads the language through OttSDK.getInstance() rather
     * than the preferenceManager field.
     */
    private void updateUserDisplayLanguagePreference() {
        String displayLanguage = OttSDK.getInstance().getPreferenceManager().getDisplayLanguage();
        if(displayLanguage==null)
            return;
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(displayLanguage, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(Error error) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    /**
     * Always ends by calling statusCallback.onSuccess with the session, either at once or after
     * the user-manager call returns, whatever its outcome. A failed language sync therefore never
     * fails session creation.
     */
    private void updateUserLanguagePreference(final StatusManager.StatusCallback<SessionInfo> statusCallback, final SessionInfo sessionInfo) {
            String prefLang = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
            OttLog.error(TAG, "SDK prefered Language  : " + prefLang);
            // Only a single preferred language is pushed to the server
            if (prefLang == null || prefLang.length() < 1 || prefLang.contains(",")) {
                // For example, "hin" is pushed to the server, while null, "" or "eng,hin" skip the
                // update and succeed at once.
                statusCallback.onSuccess(sessionInfo);
                return;
            }
            OttSDK.getInstance().getUserManager().updateUserPreferences(prefLang, new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(Error error) {
                    statusCallback.onSuccess(sessionInfo);
                }

                @Override
                public void onSuccess(String data) {
                    statusCallback.onSuccess(sessionInfo);
                }
            });
    }

    /**
     * Resubscription check through the payment client; the reply is a MultipleMessagesResponse.
     */
    @Override
    public void resubscriptionCheck(JSONObject jsonObject, PaymentCallback<MultipleMessagesResponse> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        requestAPI(mRestAdapter.getPaymentClient().create(PaymentAPI.class).resubscriptionCheck(requestBody), ResponseType.MultipleMessagesResponse, paymentCallback);

    }

    /**
     * Posts purchase request details after a connectivity check and delivers the message text.
     */
    @Override
    public void sendPurchaseRequestDetails(JSONObject jsonObject, PaymentCallback<String> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).purchaseRequestDetails(requestBody), ResponseType.ServermessageResponse, paymentCallback);

    }

    /**
     * Stores the listener used on the 401 path; passing null turns those notifications off.
     */
    @Override
    public void sessionListener(SessionListener sessionListener) {
        this.mSessionListener=sessionListener;
    }

    /**
     * Fetches a cancellation token. It shares ClientTokenResponse with getClientToken, so the
     * token field is delivered as a String.
     */
    @Override
    public void getCancelSubscriptionToken(PaymentCallback<String> paymentCallback) {
        if (!ValidatorUtils.hasInternet(context)) {
            Error error = new Error();
            error.setCode(1);
            error.setMessage(context.getResources().getString(R.string.error_checkinternet));
            paymentCallback.onFailure(error);
            return;
        }
        requestAPI(mRestAdapter.getApiClient().create(PaymentAPI.class).getCancelSubscriptionToken(), ResponseType.ClientTokenResponse, paymentCallback);
    }

    /**
     * OkHttp counterpart of getCallback, used only for requests replayed after a session renewal.
     * OkHttp runs these callbacks on a background thread, so each delivered outcome is handed to
     * the main looper before the caller's PaymentCallback runs. Parsing and type mapping match
     * getCallback case for case.
     */
    @NonNull
    private <T, U> okhttp3.Callback getOkHttpCallback(final ResponseType type, final PaymentCallback paymentCallback) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                OttLog.error(TAG, "on failure : " + e.getMessage());
                // As in the Retrofit path, any IOException becomes the timeout Error. It is posted
                // so that the caller runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        paymentCallback.onFailure(new Error(Constants.API_REQUEST_FAILED, context.getResources().getString(R.string.error_timeout)));
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                OttLog.error(TAG,"code:"+response.code());
                if (response.code() == 200) {
                    Object responseObject = null;
                    // string() reads the whole body once and closes it, so responseString is the
                    // only copy available to the parsers below.
                    String responseString = response.body().string();
                    switch (type) {
                        case PaymentResponse:
                        case ActivePackagesResponse:
                        case TransactionHistoryResponse:
                        case PaymentContentResponse:
                        case CCdetailsResponse:
                            responseObject = DataHelper.getInstance(context).getResponseArrayObject(responseString);
                            break;

                        case EncryptedPaymentOrderIdResponse:
                        case UpdateCCDetailsResponse:
                        case EncryptedAddNewCardResponse:
                        case EncryptedChangePackage:
                        case EncryptedUpgradePackage:
                            responseObject = DataHelper.getInstance(context).getEncryptedResponseJsonData(responseString);
                            break;

                        default:
                            responseObject = DataHelper.getInstance(context).getResponseObject(responseString);
                            break;
                    }
                    if (responseObject instanceof Error) {
                        OttLog.error(TAG,"Error code:" + ((Error) responseObject).getCode());
                        // Same expiry steps as getCallback. The replay after a new session is
                        // enqueued with another callback from this method.
                        if (((Error) responseObject).getCode() == 401) {
                            // Session expired: create a new session and replay the original request
                            if (preferenceManager.getLoggedUser() != null) {
                                OttLog.debug(TAG, "#getCallback#LoggedInUser");
                                preferenceManager.setLoggedInUser("");
                                if (mSessionListener != null)
                                    mSessionListener.onSessionExpired((Error)responseObject);
                            }
                            RestAdapter.enableCache(false);
                            mRestAdapter.resetClient();
                            generateSession(new StatusManager.StatusCallback<SessionInfo>() {
                                @Override
                                public void onFailure(final Error e) {
                                    // Delivers the session error directly when already on the main
                                    // looper and posts it otherwise.
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        OttLog.error(TAG, "Current thread is Main thread");
                                        paymentCallback.onFailure(e);
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                paymentCallback.onFailure(e);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onSuccess(SessionInfo responseBody) {
                                    RestAdapter.getInstance(context).resetClient();
                                    mRestAdapter.getHttpClient().newCall(call.request()).clone().enqueue(getOkHttpCallback(type, paymentCallback));
                                }
                            });
                        } else {
                            // Embedded non-401 errors reach the caller on the main thread; a final
                            // copy is posted when this runs on the OkHttp thread.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                OttLog.error(TAG, "Current thread is Main thread");
                                paymentCallback.onFailure((Error) responseObject);
                            } else {
                                final Object finalResponseObject = responseObject;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        paymentCallback.onFailure((Error) finalResponseObject);
                                    }
                                });
                            }
                        }
                    } else {
                        OttLog.error(TAG,"Not Error Instance");
                        // Results are always delivered on the main thread
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            OttLog.error(TAG, "Current thread is Main thread");
                            // Taken only when this callback already runs on the main looper. Its
                            // cases mirror the posted switch below.
                            switch (type) {

                                case PaymentResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, Packages.class));
                                    break;

                                case ActivePackagesResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, ActivePackagesResponse.class));
                                    break;

                                case TransactionHistoryResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, TransactionHistory.class));
                                    break;

                                case PaymentContentResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, PackagesV2.class));
                                    break;

                                case CCdetailsResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) responseObject, CCDetails.class));
                                    break;

                                case EncryptedPaymentOrderIdResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderIdResponse.class));
                                    break;

                                case UpdateCCDetailsResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, CCInfo.class));
                                    break;

                                case EncryptedAddNewCardResponse:
                                    try {
                                        JSONObject messageObject = (JSONObject) responseObject;
                                        paymentCallback.onSuccess(messageObject.getString("message"));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    break;

                                case PackagesUpgradeDownGrade:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PackagesV3.class));
                                    break;

                                case EncryptedUpgradePackage:
                                case EncryptedChangePackage:
                                case changePackage:
                                case UpgradePackage:
                                case DowngradePackage:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderIdResponse.class));
                                    break;

                                case addOnPackageResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, AddOnPackages.class));
                                    break;

                                case generatePaymentLinkResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, GeneratePaymentLink.class));
                                    break;

                                case validatePaymentLinkResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, ValidatePaymentLink.class));
                                    break;
                                case PackagePreInfo:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PackagePreInfo.class));
                                    break;
                                case cancelSubscriptionReasonsResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, CancelReasons.class));
                                    break;

                                case PaymentOrderResponse:
                                case GiftPackResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderIdResponse.class));
                                    break;
                                case PaymentOrderSummaryResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderSummaryResponse.class));
                                    break;
                                case PaymentStatusResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, OrderStatusResponse.class));
                                    break;

                                case PaymentGateWayResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PaymentGateWay.class));
                                    break;

                                case PackageGenericResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PackageGeneric.class));
                                    break;

                                case RedeemVoucherResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, RedeemStatus.class));
                                    break;

                                case PayBillDetailsResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, PayBillDetails.class));
                                    break;

                                case MultipleMessagesResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, MultipleMessagesResponse.class));
                                    break;
                                case DisplayMessagesResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, DisplayMessagesResponse.class));
                                    break;
                                case ServermessageResponse:
                                    try {
                                        JSONObject messageObject = (JSONObject) responseObject;
                                        paymentCallback.onSuccess(messageObject.getString("message"));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    break;
                                case ApplyCouponResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, AppliedCoupon.class));
                                    break;

                                case CellulantPackDetailsResponse:
                                    paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) responseObject, CellulantPackageDetails.class));
                                    break;

                                case ClientTokenResponse:
                                    try {
                                        JSONObject messageObject = (JSONObject) responseObject;
                                        paymentCallback.onSuccess(messageObject.getString("token"));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            OttLog.error(TAG, "Current thread is Not Main thread");
                            // Captured in a final local so the posted Runnable can read it. The
                            // switch inside repeats the main-thread one and must be kept in step
                            // with it and with getCallback.
                            final Object finalResponseObject = responseObject;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    switch (type) {

                                        case PaymentResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, Packages.class));
                                            break;

                                        case ActivePackagesResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, ActivePackagesResponse.class));
                                            break;

                                        case TransactionHistoryResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, TransactionHistory.class));
                                            break;

                                        case PaymentContentResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, PackagesV2.class));
                                            break;
                                        case CCdetailsResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromArray((JSONArray) finalResponseObject, CCDetails.class));
                                            break;

                                        case EncryptedPaymentOrderIdResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, OrderIdResponse.class));
                                            break;

                                        case UpdateCCDetailsResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, CCInfo.class));
                                            break;

                                        case EncryptedAddNewCardResponse:
                                            try {
                                                JSONObject messageObject = (JSONObject) finalResponseObject;
                                                paymentCallback.onSuccess(messageObject.getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        case PackagesUpgradeDownGrade:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, PackagesV3.class));
                                            break;

                                        case EncryptedUpgradePackage:
                                        case EncryptedChangePackage:
                                        case changePackage:
                                        case UpgradePackage:
                                        case DowngradePackage:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, OrderIdResponse.class));
                                            break;

                                        case addOnPackageResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, AddOnPackages.class));
                                            break;

                                        case generatePaymentLinkResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, GeneratePaymentLink.class));
                                            break;

                                        case validatePaymentLinkResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, ValidatePaymentLink.class));
                                            break;
                                        case PackagePreInfo:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, PackagePreInfo.class));
                                            break;
                                        case cancelSubscriptionReasonsResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, CancelReasons.class));
                                            break;

                                        case PaymentOrderResponse:
                                        case GiftPackResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, OrderIdResponse.class));
                                            break;
                                        case PaymentOrderSummaryResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, OrderSummaryResponse.class));
                                            break;
                                        case PaymentStatusResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, OrderStatusResponse.class));
                                            break;

                                        case PaymentGateWayResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, PaymentGateWay.class));
                                            break;

                                        case PackageGenericResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, PackageGeneric.class));
                                            break;

                                        case RedeemVoucherResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, RedeemStatus.class));
                                            break;

                                        case PayBillDetailsResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, PayBillDetails.class));
                                            break;
                                        case MultipleMessagesResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, MultipleMessagesResponse.class));
                                            break;
                                        case DisplayMessagesResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, DisplayMessagesResponse.class));
                                            break;
                                        case ServermessageResponse:
                                            try {
                                                JSONObject messageObject = (JSONObject) finalResponseObject;
                                                paymentCallback.onSuccess(messageObject.getString("message"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case ApplyCouponResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, AppliedCoupon.class));
                                            break;

                                        case CellulantPackDetailsResponse:
                                            paymentCallback.onSuccess(DataHelper.getInstance(context).getDataFromJSONObject((JSONObject) finalResponseObject, CellulantPackageDetails.class));
                                            break;

                                        case ClientTokenResponse:
                                            try {
                                                JSONObject messageObject = (JSONObject) finalResponseObject;
                                                paymentCallback.onSuccess(messageObject.getString("token"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Closes the unread body before posting. The code and message stay readable on
                    // the closed Response, so a 503 reaches the caller as Error(503, message).
                    response.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            paymentCallback.onFailure(new Error(response.code(), response.message()));
                        }
                    });
                }
            }
        };
    }

}
