/*
 * Turns raw server JSON strings into model objects, JSONObjects or Error values, or hands the
 * result to a manager's callback. Most methods follow the same path: parse the text, read the
 * boolean "status", then either convert "response" through Gson or build an Error from the "error"
 * object's "code", "message" and optional "details". getDataFromJSONObject is the shared
 * converter, and getResponseObject is the shared envelope reader that the decryption path also
 * relies on. The media methods deliver results on the main thread, posting through a Handler when
 * they are called from another thread. Callers get the object through getInstance, which keeps the
 * context needed for decryption.
 */
package com.evberen.ottsdk.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.evberen.ottsdk.constants.Constants;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManagerImp;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Configuration;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.utils.CipherUtils;
import com.evberen.ottsdk.utils.OttLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper {

    String TAG = "DataHelper";
    /**
     * Created by the first getInstance call and then returned as is, so the context passed on
     * later calls is not used.
     */
    private static DataHelper mInstance;
    private Context mContext;
    /**
     * Static and assigned in the constructor, so any DataHelper built directly in this package
     * replaces the manager seen by every instance.
     */
    private static PreferenceManager preferenceManager;

    DataHelper(Context context) {
        mContext = context;
        preferenceManager = new PreferenceManagerImp(context);
    }

    public static DataHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataHelper(context);
        }
        return mInstance;
    }

    /**
     * Each array element must be a JSON object that Gson can map to type. Elements that fail are
     * printed and skipped, so the list can be shorter than the array: [{"a":1}, 5, {"a":2}] gives
     * two items.
     */
    public <T> ArrayList getDataFromArray(JSONArray jsonArray, Class<T> type) {
        ArrayList dataList = new ArrayList();
        dataList.clear();
        Gson gson = new Gson();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            try {
                dataList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), type));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return dataList;
    }

    /**
     * Round-trips through Gson text. It returns null on any exception or on OutOfMemoryError,
     * including when Gson's output is a JSON array or primitive that JSONObject cannot parse.
     */
    public <T> JSONObject getJSONObjectFromData(Object object) {
        try {
            String jsonString = new Gson().toJson(object);
            return new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError o) {
            return null;
        }

    }

    /**
     * Converts by re-serialising the JSONObject to text for Gson. A null input or a mapping error
     * returns null, and several callback methods below pass that null straight to onSuccess.
     */
    public <T> T getDataFromJSONObject(JSONObject jsonObject, Class<T> type) {
        try {
            return (new Gson()).fromJson(jsonObject.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError o) {
            return null;
        }
    }

    /**
     * Returns one of three kinds of value: a JSONObject, an Error, or the untouched input string.
     * {"response":{"data":"X"}} decrypts X and parses it as a plain object with no status check.
     * {"data":"X"} sends the decrypted text through getResponseObject. Input with no "data" goes
     * to getResponseObject unchanged, so unparsable input ends as an Error.
     */
    public Object getEncryptedResponseJsonData(String jsonString) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encrypted "data" is read from the nested "response" object when present, otherwise from the top level
        JSONObject dataHolder = json;
        // Decides whether the decrypted text is treated as a bare payload (nested case) or as a
        // full status envelope (top-level case).
        boolean dataInResponse = false;
        try {
            if (json != null && json.has("response")) {
                dataHolder = json.getJSONObject("response");
                dataInResponse = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (dataHolder != null && dataHolder.has("data")) {
                String decryptedData = CipherUtils.getDecryptedData(dataHolder.getString("data"), mContext);
                // If decryption yields null, the caller gets the raw input string back and has to
                // check the returned type.
                if(decryptedData == null) return jsonString;
                if (dataInResponse) {
                    return new JSONObject(decryptedData);
                } else {
                    return this.getResponseObject(decryptedData);
                }
            } else {
                return this.getResponseObject(jsonString);
            }
        } catch (JSONException e) {
            // Covers a failed getString and decrypted nested text that is not a JSON object; both
            // hand back the original string.
            return jsonString;
        }
    }

    /**
     * A null array gives an empty list. Each element is turned into text with toString, so the
     * number 5 becomes "5" and a nested object becomes its JSON text.
     */
    public List<String> getDataFromStringArray(JSONArray jsonArray) {
        List<String> dataList = new ArrayList<String>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                try {
                    dataList.add(jsonArray.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataList;
    }


    /**
     * Outcomes in order: null input gives null; text that does not parse gives an Error with
     * API_REQUEST_FAILED; an object with neither "status" nor "response" is returned whole.
     * Otherwise a true status returns the "response" object, and a false one returns an Error.
     * Example: {"status":false,"error":{"code":401,"message":"m"}} yields Error(401, "m").
     */
    public Object getResponseObject(String strJSON) {
        OttLog.error(TAG, "Response Object" + strJSON);
        if (strJSON == null) return null;
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            return new Error(Constants.API_REQUEST_FAILED, e.getMessage());
        }
        // Payloads without an envelope pass straight through. An object that has "response" but no
        // "status" continues on, so getBoolean throws and the result is an API_REQUEST_FAILED
        // Error.
        if (verifyStatusResponse != null && !verifyStatusResponse.has("status") && !verifyStatusResponse.has("response")) {
            return verifyStatusResponse;
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            // org.json's getBoolean also accepts the strings "true" and "false"; any other value
            // throws and lands in the catch below.
            if (verifyStatusResponse.getBoolean("status")) {
                return verifyStatusResponse.getJSONObject("response");
            } else {
                JSONObject json_error = verifyStatusResponse.getJSONObject("error");
                // "details" is optional. optJSONObject gives null when it is absent or not an
                // object, and that case falls through to a plain code and message Error.
                if (json_error != null && json_error.optJSONObject("details") != null) {
                    // The conversion can return null, so the Error may carry null details.
                    ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(json_error.getJSONObject("details"), ErrorDetails.class);
                    Error error = new Error(Integer.valueOf(json_error.getInt("code")),
                            json_error.getString("message"), errorDetails);
                    return error;


                } else {
                    return new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message"));
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return new Error(Constants.API_REQUEST_FAILED, e1.getMessage());
        }
    }

    private <T> ArrayList getSectionDataList(JSONArray jsonArray) {
        ArrayList sectionDataList = new ArrayList();
        sectionDataList.clear();

        return sectionDataList;
    }

    /**
     * Same as getResponseObject, except that "response" must be a JSON array and there is no
     * pass-through for input without an envelope. A missing "status" gives an API_REQUEST_FAILED
     * Error.
     */
    public Object getResponseArrayObject(String strJSON) {
        OttLog.error(TAG, "Response Object" + strJSON);
        if (strJSON == null) return null;
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            return new Error(Constants.API_REQUEST_FAILED, e.getMessage());
        }
        try {

            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            if (verifyStatusResponse.getBoolean("status")) {
                return verifyStatusResponse.getJSONArray("response");

            } else {
                JSONObject json_error = verifyStatusResponse.getJSONObject("error");
                if (json_error != null && json_error.optJSONObject("details") != null) {
                    ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(json_error.getJSONObject("details"), ErrorDetails.class);
                    Error error = new Error(Integer.valueOf(json_error.getInt("code")),
                            json_error.getString("message"), errorDetails);
                    return error;


                } else {
                    return new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message"));
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return new Error(Constants.API_REQUEST_FAILED, e1.getMessage());
        }
    }

    /**
     * Only parses the text; it does no status check. The result is null for null input, an Error
     * for text that does not parse, and the parsed object otherwise.
     */
    public Object getJsonObjectFromResponse(String strJSON) {
        OttLog.error(TAG, "Response Object" + strJSON);
        if (strJSON == null) return null;
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            return new Error(Constants.API_REQUEST_FAILED, e.getMessage());
        }
        return verifyStatusResponse;
    }

    /**
     * Only reports failures. When "status" is true, nothing is called on the callback, whatever
     * responseType is.
     */
    public <T> void getStatusManagerResponseData(String strJSON, ResponseType responseType, StatusManager.StatusCallback<T> callback) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            OttLog.error("api_response ", "+++" + strJSON);
            if (!verifyStatusResponse.getBoolean("status")) {
                JSONObject json_error = verifyStatusResponse.getJSONObject("error");
                // As in getResponseObject, a "details" object is converted and attached when
                // present; otherwise the Error has just code and message.
                if (json_error != null && json_error.optJSONObject("details") != null) {
                    ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(json_error.getJSONObject("details"), ErrorDetails.class);
                    Error error = new Error(Integer.valueOf(json_error.getInt("code")),
                            json_error.getString("message"), errorDetails);
                    callback.onFailure(error);


                } else {
                    callback.onFailure(new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message")));
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e1.getMessage()));
        }
    }

    /**
     * Returns the named top-level object as JSON text only when status is true and the key exists.
     * Example: name "response" with {"status":true,"response":{"id":1}} returns {"id":1}. A value
     * under that name that is not an object throws and gives null.
     */
    public String getResponseData(String strJSON, String name) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            OttLog.error("api_response ", "+++" + strJSON);
            if (verifyStatusResponse.getBoolean("status") && verifyStatusResponse.has(name)) {
                OttLog.error("json object ", "+++" + verifyStatusResponse.getJSONObject(name).toString());
                return verifyStatusResponse.getJSONObject(name).toString();
            } else {
                return null;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * On success, only ConfigDataResponse triggers onSuccess, with a Configuration. Other response
     * types end without a callback.
     */
    public <T> void getAppManagerResponseData(String strJSON, ResponseType responseType, AppManager.AppManagerCallback<T> callback) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            OttLog.error("api_response ", "+++" + strJSON);
            if (verifyStatusResponse.getBoolean("status")) {
                switch (responseType) {
                    case ConfigDataResponse:
                        callback.onSuccess((T) getDataFromJSONObject(verifyStatusResponse.getJSONObject("response"), Configuration.class));
                        break;

                    default:
                        break;
                }
            } else {
                JSONObject json_error = verifyStatusResponse.getJSONObject("error");
                // This path ignores "details". A missing "code" or "message" throws and is
                // reported as API_REQUEST_FAILED.
                callback.onFailure(new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message")));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e1.getMessage()));
        }
    }

    /**
     * The callback runs on the main thread, except that errors found while parsing or reading the
     * envelope are reported on the calling thread.
     */
    public <T, U> void getMediaResponseData(String strJSON, MediaCatalogManager.MediaCatalogCallback<T> callback, Class<U> type) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that does not parse fails at once on the calling thread, and the method returns
            // before any thread hand-off.
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.toString()));
            return;
        }
        // A payload with no envelope is wrapped as a success, so {"items":[]} becomes
        // {"status":true,"response":{"items":[]}} and the original object is converted to type.
        if (!verifyStatusResponse.has("status")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", true);
                jsonObject.put("response", verifyStatusResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            verifyStatusResponse = jsonObject;
        }
        try {

            if (verifyStatusResponse.getBoolean("status")) {
                // On the main thread the callback runs synchronously. From any other thread, the
                // Gson conversion and onSuccess both happen inside the posted runnable.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onSuccess((T) getDataFromJSONObject(verifyStatusResponse.getJSONObject("response"), type));
                } else {
                    // The anonymous Runnable can only capture an effectively final variable, and
                    // verifyStatusResponse is reassigned above, hence this copy.
                    final JSONObject finalResponseObject = verifyStatusResponse;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess((T) getDataFromJSONObject(finalResponseObject.getJSONObject("response"), type));
                            } catch (JSONException e1) {
                                // Inside the posted runnable a JSONException is only printed, so
                                // the callback receives neither success nor failure.
                                e1.printStackTrace();
                            }
                        }
                    });
                }


            } else {
                // Read before posting; a missing "error" object throws here and is reported by the
                // outer catch on the calling thread.
                JSONObject json_error = verifyStatusResponse.getJSONObject("error");

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callback.onFailure(new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message")));
                } else {
                    //To make the caller work on main Thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // "code" and "message" are read on the main thread. If they are
                                // missing, the exception is printed and no callback follows.
                                callback.onFailure(new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message")));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (JSONException e1) {
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e1.toString()));
        }
    }

    /**
     * Converts the "map" child to type and delivers it on the main thread. A null object fails
     * with "null exception". An object without "map" produces no callback at all.
     */
    public <T, U> void getMapDataFromJSONObject(JSONObject jsonObject, MediaCatalogManager.MediaCatalogCallback<T> callback, Class<U> type) {
        try {
            if(jsonObject != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (jsonObject.has("map")) {
                        // A "map" value that is not an object throws here and is reported through
                        // the outer catch.
                        callback.onSuccess((T) getDataFromJSONObject(jsonObject.getJSONObject("map"), type));
                    }
                } else {
                    //To make the caller work on main Thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checked again inside the runnable because this branch skipped
                                // the check made on the main-thread path.
                                if (jsonObject != null && jsonObject.has("map")) {
                                    callback.onSuccess((T) getDataFromJSONObject(jsonObject.getJSONObject("map"), type));
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                // Unlike getMediaResponseData, a failure in the posted runnable is
                                // passed on to onFailure.
                                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e1.toString()));
                            }
                        }
                    });
                }
            } else {
                callback.onFailure(new Error(Constants.API_REQUEST_FAILED, "null exception"));
            }
        } catch (JSONException e1) {
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e1.toString()));
        }
    }


    /**
     * Only a false status reaches the callback, with code and message. A true status has no
     * handling for any response type, and JSON errors are only printed.
     */
    public <T> void getPaymentManagerResponseData(String strJSON, ResponseType responseType, PaymentManager.PaymentCallback<T> callback) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            if (verifyStatusResponse.getBoolean("status")) {
                switch (responseType) {
                    default:
                        break;
                }
            } else {
                JSONObject json_error = verifyStatusResponse.getJSONObject("error");
                callback.onFailure(new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message")));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs entirely on the calling thread. Text that does not parse fails with API_REQUEST_FAILED.
     * A JSONException after parsing is reported with code 0 instead.
     */
    public <T, U> void getUserResponseData(String strJSON, UserManager.UserCallback<T> callback, Class<U> type) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
            return;
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            if (verifyStatusResponse.getBoolean("status")) {
                // A null conversion result is still passed to onSuccess, so callers may receive
                // null on success.
                callback.onSuccess((T) getDataFromJSONObject(verifyStatusResponse.getJSONObject("response"), type));
            } else {

                JSONObject json_error = verifyStatusResponse.getJSONObject("error");
                if (json_error != null && json_error.optJSONObject("details") != null) {
                    ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(json_error.getJSONObject("details"), ErrorDetails.class);
                    Error error = new Error(Integer.valueOf(json_error.getInt("code")),
                            json_error.getString("message"), errorDetails);
                    callback.onFailure(error);


                } else {
                    callback.onFailure(new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message")));
                }
            }
        } catch (JSONException e1) {
            callback.onFailure(new Error(0, e1.getMessage()));
            e1.printStackTrace();
        }
    }

    /**
     * Same flow as getUserResponseData but for an AppManager callback: converted "response" on
     * success, an Error with details on false status, and code 0 on later JSON errors.
     */
    public <T, U> void getSystemFeaturesResponseData(String strJSON, AppManager.AppManagerCallback<T> callback, Class<U> type) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new Error(Constants.API_REQUEST_FAILED, e.getMessage()));
            return;
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            if (verifyStatusResponse.getBoolean("status")) {
                callback.onSuccess((T) getDataFromJSONObject(verifyStatusResponse.getJSONObject("response"), type));

            } else {
                JSONObject json_error = verifyStatusResponse.getJSONObject("error");
                if (json_error != null && json_error.optJSONObject("details") != null) {
                    ErrorDetails errorDetails = (ErrorDetails) getDataFromJSONObject(json_error.getJSONObject("details"), ErrorDetails.class);
                    Error error = new Error(Integer.valueOf(json_error.getInt("code")),
                            json_error.getString("message"), errorDetails);
                    callback.onFailure(error);


                } else {
                    callback.onFailure(new Error(Integer.valueOf(json_error.getInt("code")), json_error.getString("message")));
                }
            }
        } catch (JSONException e1) {
            callback.onFailure(new Error(0, e1.getMessage()));
            e1.printStackTrace();
        }
    }

    /**
     * Synchronous variant that returns the converted "response" when status is true. A false
     * status, a missing key and a failed conversion all return null, so callers cannot tell these
     * cases apart.
     */
    public <T> T getStatusManagerResponseData(String strJSON, Class<T> type) {
        JSONObject verifyStatusResponse = null;
        try {
            verifyStatusResponse = new JSONObject(strJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            OttLog.error("status ", "+++" + verifyStatusResponse.getBoolean("status"));
            OttLog.error("api_response ", "+++" + strJSON);
            if (verifyStatusResponse.getBoolean("status")) {
                return (T) getDataFromJSONObject(verifyStatusResponse.getJSONObject("response"), type);
            } else {
                return null;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }
    }

}
