/*
 * Runs one-time-password verification for sign-in, sign-up, password reset and email or mobile
 * changes, then sends the user on to the next screen or back to the caller with a result. The
 * newInstance overloads pack an arguments bundle, onAttach copies it into fields, onCreate derives
 * the resend countdown and a masked header note, and onCreateView wires the views and may request
 * a code. The code can be typed, or it can arrive through an SMS Retriever broadcast receiver that
 * is registered in onResume, unregistered in onPause, and feeds otpReceived. verifyOTP picks one
 * of several SDK calls from isMobile, mReferenceKey and otpType; success paths meet in
 * actionAfterVerify, which refreshes configuration and then calls doActionAfterVerify to choose
 * the exit. referenceID, otpContext and mReferenceKey are shared: SDK callbacks set them, and
 * later requests read them.
 */
package com.evberen.ott.fragments.onboarding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.OTPType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.messaging.interfaces.OTPListener;
import com.evberen.ott.messaging.messagingutils.MessagingUtils;
import com.evberen.ott.messaging.receiver.OTPReceiver;
import com.evberen.ott.messaging.receiver.SMSBroadCastReceiver;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.UtilsBase;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserResponse;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPVerificationFragment extends Fragment implements OTPListener {
    private static final String TAG = OTPVerificationFragment.class.getSimpleName();
    /**
     * Argument key for the phone number or email the code is sent to. onAttach reads it into
     * inputString, and every generate, verify and login request uses that value.
     */
    private static final String GIVEN_INPUT = "given_input";
    private static final String MOBILE_STATUS = "ismobile";
    private static final String CONTEXT_TYPE = "context_type";
    private static final String SCREEN_TITLE = "screenTitle";
    /**
     * The running resend countdown. startTimer assigns a new timer each time it runs, and
     * stopTimer cancels whichever timer is stored here.
     */
    CountDownTimer countDownTimer;
    LinearLayout header_ll;
    AnalyticsManager analyticsManager;
    /**
     * Read from arguments in onAttach. It selects the screen title, the context of the first
     * generate request, and which verify branch runs when no reference key is set.
     */
    public OTPType otpType;
    private String [] senderIds;
    private View otpVerificationFragmentView;
    private Activity mActivity;
    /**
     * Static holder used only by getInstance; the newInstance factories build separate fragments
     * and never store them here.
     */
    public static OTPVerificationFragment instance;
    private Resources resources;
    /**
     * The identifier being verified. For mobile numbers, getOTPFromAPI strips dashes and plus
     * signs before any request uses it.
     */
    private String inputString;
    private TextInputLayout otpTextInputLayout;
    private EditText otp_enterEditText, otp_textbox_four, otp_textbox_three, otp_textbox_two, otp_textbox_one;
    private AppCompatButton otpVerify, otpVoiceCall;
    private TextView otpResend, headerTitle, headerNoteTV, editMobileNumber, timer_otp;
    private FragmentCallback fragmentCallback;
    /**
     * Server reference for the current code. It comes from arguments, or from generateOTP and
     * validateSignUp success callbacks. resendOTPAPI does nothing while it is null, and the
     * reset-password navigation passes it on.
     */
    public Integer referenceID;
    private String screenTitle;
    /**
     * Set in onCreate when the input parses as a number. It decides between the "mobile" and
     * "email" verify payloads and between the two sets of sign-up completion handlers.
     */
    private boolean isMobile;
    OttSDK ottSDK;
    /**
     * Context string sent with generate and verify requests. When arguments do not supply it, it
     * is derived lazily: a reference key of "login" gives the LOGIN_OTP value, any other non-blank
     * key gives SIGNUP_OTP, and no key falls back to otpType's value.
     */
    private String otpContext;
    private PaymentsFragment.PurchaseItem purchaseItem;
    private ProgressBar progressBar;
    /**
     * Name of the originating flow, compared case-insensitively against literals such as "signup",
     * "signin", "Change Mobile" and the NavigationConstants values to pick timers, labels and
     * exits.
     */
    private String navFrom = "";
    private String packageId="";
    /**
     * Kept as a string. signin turns it into a boolean with equalsIgnoreCase("true"), and
     * validateSignUp copies it into the additional parameters.
     */
    private String isOptedForPromotions = "false";
    private String navFromPath = "";
    /**
     * A value of "login" routes verification through loginWithOTP; any other non-blank value is
     * sent as the reference_key of a sign-up completion.
     */
    public String mReferenceKey = null;
    public String mOTPReferenceKey = null;
    /**
     * When non-null it is added to the verify payload under the NEW_IDENTIFIER key.
     */
    public String newIdentifier = null;
    private String headerImagePreviewURL;

    /**
     * When true, onBackPressed leaves toward payment, profiles or home instead of popping or
     * cancelling.
     */
    public boolean otpSkippable = false;
    boolean isResendTimerExpired = false;
    private int resendOTPCount = 0;
    /**
     * onCreate replaces this with UiUtils.resendOtpCount.
     */
    private int resendOTPMaxCount = 9;
    /**
     * Default of 15 seconds; onCreate always replaces it with the server value or the UiUtils
     * fallback.
     */
    private long resendOTPTimerInMilliSecs = 15 * 1000;
    /**
     * Set when a resend fails with code -203 and cleared when a resend succeeds.
     */
    private boolean isExceedMaxOTPLimit = false;
    private String headerNote;

    private String pagePath = "";
    private boolean isTransactionalPack = false;
    /**
     * Serialized ITEM argument. A non-null value makes a successful verify finish with RESULT_OK,
     * and makes a skippable back press open the payments screen.
     */
    private HashMap map;
    private boolean isUserLoginWithOTP = true;
    /**
     * Built by initBroadCast with this fragment as its listener. onResume registers it with
     * intentFilter and onPause unregisters it.
     */
    private SMSBroadCastReceiver smsBroadcastReceiver = null;
    private IntentFilter intentFilter = null;

    private AppCompatImageView signInSignUpHeaderImage;

    /**
     * Lazily creates one shared fragment in the static field and returns that same object on later
     * calls. No arguments bundle is set on it here.
     */
    public static OTPVerificationFragment getInstance() {
        if (instance == null) {
            instance = new OTPVerificationFragment();
        }

        return instance;
    }


    /**
     * Clears the error shown by the verify-button checks as soon as the user edits the code, so an
     * old message does not stay next to new input.
     */
    private TextWatcher otpTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            otpTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Builds the SMS receiver and its filter before the first onResume registers them. It also
     * caches the analytics manager that the sign-in failure callback uses.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBroadCast();
        analyticsManager = AnalyticsManager.getInstance();
    }

    /**
     * Success handler for completing an email sign-up. It hides progress, stops if the fragment is
     * detached, logs the success with the server's user-details message (or an empty string),
     * stores preferred languages when present, and continues into the shared post-verify path.
     */
    private void mHandleSignupcomplete(UserResponse response) {
        progressBar.setVisibility(View.GONE);
        if(getActivity() == null) return;
        trackEvent(AnalyticsV2.EVENT_OTP_SUCCESS);
        String msg = "";
        if (response != null && response.getUserDetails() != null) {
            if (response.getUserDetails().getMessage() != null) {
                msg = response.getUserDetails().getMessage();
            }
        }
        trackEvents(AnalyticsUtils.EVENT_SIGNUP_SUCCESS, true, msg, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);

        if (response != null && response.getUserDetails() != null && response.getUserDetails().getLanguages() != null)
            ottSDK.getPreferenceManager().setPreferedLanguages(response.getUserDetails().getLanguages());
        actionAfterVerify();

    }

    /**
     * Hides the keyboard before the view is torn down. The cast requires the host to be a
     * LoadScreenActivity.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            ((LoadScreenActivity) getActivity()).hideKeyBoard();
        }
        super.onDestroyView();
    }

    /**
     * Shared step after any successful verification, sign-in or sign-up. It logs sign-in success,
     * adds a completion event when the reference key is "login", pushes the profile to analytics
     * and cancels the countdown. Only when still attached does it refresh configuration, which in
     * turn calls doActionAfterVerify.
     */
    void actionAfterVerify() {
        AnalyticsUtils.getInstance().trackEventForAppsflyer("Sign_in_Success",
                AnalyticsManager.getInstance().generateSignInSuccess(AnalyticsManager.getInstance().getSignInScreenCTA()));
        if (mReferenceKey!=null && mReferenceKey.equalsIgnoreCase("login")) {
            AnalyticsUtils.getInstance().trackEventForCleverTap("signin_completed",
                    AnalyticsManager.getInstance().generateSignInSuccessCleverTap(AnalyticsManager.getInstance().getSignInScreenCTA()));
        }
        AnalyticsUtils.getInstance(). updateProfileToCleverTap(getActivity(),null);
        stopTimer();
        if(getActivity() == null)  return;
        getConfigurationData();

    }

    /**
     * Alternative SMS route through OTPReceiver. A message is accepted only if it contains the
     * expected OTP phrase and a dash; MessagingUtils extracts the code, which must pass
     * UtilsBase.validateOTP before it is auto-submitted.
     */
    public void bindListener() {
        OTPReceiver.bindListener(new OTPListener() {
            @Override
            public void otpReceived(String messageText) {
                if (otp_enterEditText != null && messageText != null && messageText.contains("OTP for ExampleApp")
                        && messageText.contains("-")) {
                    String verificationCode = MessagingUtils.getVerificationCode(messageText);
                    if (verificationCode != null && UtilsBase.validateOTP(verificationCode)) {
                        // The code is written into the field first because verifyOTP reads the
                        // code back from the field through getOtpString.
                        otp_enterEditText.setText(verificationCode);
                        otp_enterEditText.requestFocus();
                        otp_enterEditText.setSelection(otp_enterEditText.getText().toString().length());
                        verifyOTP();
                    }
                }
            }
        }, senderIds);
    }

    /**
     * Chooses where the user goes after verification; the first matching branch wins. With
     * profiles supported and a caller other than payment, it goes to profiles or home. Otherwise
     * the order is: a deeplinked activate path, then payment (result 12), a purchase map
     * (RESULT_OK), player (result 9), details (RESULT_OK), change mobile or email (RESULT_OK with
     * nav_status true), and finally the main screen.
     */
    void doActionAfterVerify(){

        if(getActivity() == null) return;
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        // Stores the current time, in milliseconds, under the USRSUB_OFFER_POPUP_SHOWTIME
        // preference.
        Preferences.instance(getActivity()).setLongPreference("USRSUB_OFFER_POPUP_SHOWTIME", System.currentTimeMillis());
        OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        if (Constants.IS_USER_PROFILES_SUPPORTED && !((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) { // from the plans, on to pay first
            gotoUserProfilesPageOrHome();
        } else if (ClientConfiguration.isFromDeeplink && ClientConfiguration.activateDeviceTargetPath.contains("activate")) {
            // The deeplink flag is cleared before launching, so a later verification does not
            // route to the activate-device screen again.
            ClientConfiguration.isFromDeeplink = false;
            if (ClientConfiguration.activateDeviceTargetPath != null) {
                NavigationUtils.launchActivateDeviceFragment(getContext(), ClientConfiguration.activateDeviceTargetPath);
                getActivity().finish();
            }
        } else if(getActivity()!=null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)){
            // Result code 12 goes back to the payment caller; onBackPressed uses the same code on
            // a skippable exit.
            getActivity().setResult(12);
            getActivity().finish();
        }  else if (map != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else if(((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)){
            if (getActivity() != null &&  ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                // Result code 9 goes back to a caller that opened sign-in from the player.
                getActivity().setResult(9);
                getActivity().finish();

            }
            return;
        }else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)) {
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else if (navFrom.equalsIgnoreCase("Change Mobile") ||
                navFrom.equalsIgnoreCase("Change Email")) {
            if (getActivity() != null) {
                Intent intent = new Intent();
                // The nav_status extra tells the change-mobile or change-email caller that
                // verification completed.
                intent.putExtra("nav_status", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            launchMainActivity();
        }
    }

    /**
     * Used only when user profiles are supported. A "signin" flow opens the profile picker with
     * the current arguments. A "signup" flow with a logged user opens profile creation, prefilled
     * from the email or else the phone number. Every other case launches the main screen.
     */
    private void gotoUserProfilesPageOrHome() {
        if (Constants.IS_USER_PROFILES_SUPPORTED) {
            if (navFrom.equalsIgnoreCase("signin")) {
                Bundle mbndle = getArguments();
                NavigationUtils.onBoardNavigation(getActivity(), ScreenType.USER_PROFILES, mbndle);
            } else if(navFrom.equalsIgnoreCase("signup")){
                User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                if(user!=null) {
                    Bundle mbndle = getArguments();
                    // The profile name comes from the email when it is non-blank, otherwise from
                    // the phone number. profile_id is added only in the phone case, and the values
                    // are written into this fragment's own arguments bundle.
                    if (!user.getEmail().trim().isEmpty()) {
                        Log.d("DEBUG", "otp master profile name " + user.getEmail());
                        mbndle.putString("profile_name", user.getEmail());
                    } else if (!user.getPhoneNumber().trim().isEmpty()) {
                        Log.d("DEBUG", "otp master profile name " + user.getPhoneNumber());
                        mbndle.putString("profile_name", user.getPhoneNumber());
                        mbndle.putInt("profile_id", user.getProfileId());
                    }
                    NavigationUtils.onBoardNavigation(getActivity(), ScreenType.CREATE_USER_PROFILES, mbndle);
                }else{
                    launchMainActivity();
                }
            } else {
                launchMainActivity();
            }
        } else {
            launchMainActivity();
        }
    }

    /**
     * method to get configuration file
     */
    private void getConfigurationData() {
        RestAdapter.enableCache(false);
        TenantBuildType buildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(buildType,
                new AppManager.AppManagerCallback<JSONObject>() {

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        doActionAfterVerify();
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        progressBar.setVisibility(View.INVISIBLE);
                        doActionAfterVerify();
                    }
                });
    }

    /**
     * Opens the main screen in a cleared task, so back cannot return to onboarding. fromSignup is
     * added only when the flow was "signup" and a user is now logged in.
     */
    public void launchMainActivity() {
        if(getActivity() == null)  return;
        Intent intent = new Intent(getActivity(), MainActivity.class);

        if(navFrom!=null && navFrom.equalsIgnoreCase("signup") &&
            ottSDK.getPreferenceManager().getLoggedUser()!=null) {
            intent.putExtra("fromSignup",true);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so that toasts and timer callbacks that run later still have an activity
        // reference.
        mActivity = getActivity();
        resources = context.getResources();
        ottSDK = OttSDK.getInstance();
        // The host must implement FragmentCallback, or this cast throws ClassCastException during
        // attach.
        fragmentCallback = (FragmentCallback) context;
        resources = mActivity.getResources();

        if (getArguments() != null) {
            otpType = (OTPType) getArguments().getSerializable(NavigationConstants.SCREEN_TYPE);
            inputString = getArguments().getString(GIVEN_INPUT);
            navFrom = getArguments().getString(NavigationConstants.NAV_FROM);
            if(getArguments().containsKey(NavigationConstants.NAV_FROM_PATH)){
                navFromPath = getArguments().getString(NavigationConstants.NAV_FROM_PATH);
            }
            if(getArguments().containsKey(NavigationConstants.REFERENCE_KEY)){
                mReferenceKey = getArguments().getString(NavigationConstants.REFERENCE_KEY);
            }
            if(getArguments().containsKey(NavigationConstants.REFERENCE_VAL_ID)){
                // The first factory writes -1 when it gets no source bundle, so this key can be
                // present with -1. In that case referenceID is -1 rather than null, and
                // resendOTPAPI does not return early.
                referenceID = getArguments().getInt(NavigationConstants.REFERENCE_VAL_ID);
            }
            if(getArguments().containsKey(NavigationConstants.OTP_SKIPPABLE)){
                otpSkippable = getArguments().getBoolean(NavigationConstants.OTP_SKIPPABLE);
            }
            // Keys that are absent reset these fields to false or "" rather than keeping earlier
            // values.
            if(getArguments() != null && getArguments().containsKey(NavigationConstants.TRANSACTIONALPACK))
                isTransactionalPack = getArguments().getBoolean(NavigationConstants.TRANSACTIONALPACK);
            else
                isTransactionalPack = false;

            if(getArguments() != null && getArguments().containsKey(NavigationConstants.PAGEPATH))
                pagePath = getArguments().getString(NavigationConstants.PAGEPATH);
            else
                pagePath = "";

            if (getArguments() != null && getArguments().containsKey("purchaseItem")) {
                purchaseItem = getArguments().getParcelable("purchaseItem");
            }
            if(getArguments().containsKey(NavigationConstants.NEW_IDENTIFIER)){
                newIdentifier = getArguments().getString(NavigationConstants.NEW_IDENTIFIER);
            }
            if(getArguments().containsKey(NavigationConstants.CONTEXT)){
                otpContext = getArguments().getString(NavigationConstants.CONTEXT);
            }
            // Only a non-null ITEM replaces map. The factories always write the key, but they
            // write null when they have no source bundle.
            if(getArguments() != null && getArguments().getSerializable(NavigationConstants.ITEM) != null){
                map = (HashMap) getArguments().getSerializable(NavigationConstants.ITEM);
            }
            if(getArguments() != null && getArguments().containsKey(NavigationConstants.PURCHASE_IDS))
                packageId = getArguments().getString(NavigationConstants.PURCHASE_IDS);
            else
                packageId = "";

            if(getArguments() != null && getArguments().containsKey(NavigationConstants.IS_OPTED_FOR_PROMOTIONS))
                isOptedForPromotions = getArguments().getString(NavigationConstants.IS_OPTED_FOR_PROMOTIONS);

            if(getArguments() != null && getArguments().containsKey(NavigationConstants.HEADER_IMAGE_PREVIEW_URL))
                headerImagePreviewURL = getArguments().getString(NavigationConstants.HEADER_IMAGE_PREVIEW_URL);
        }
        Log.e("otpType","+++++++"+otpType);
        // Maps the OTP type to a title string. SIGNUP_OTP and LOGIN_OTP are not listed, so those
        // types leave screenTitle unset.
        switch (otpType) {
            case VERIFY_EMAIL:
                screenTitle = resources.getString(R.string.update_email);
                break;
            case VERIFY_MOBILE:
                screenTitle = resources.getString(R.string.otp_verify);
                break;
            case SIGNIN_OTP:
                screenTitle = resources.getString(R.string.sign_in);
                break;
            case FORGOT_PWD:
                screenTitle = resources.getString(R.string.forgt_pwd);
                break;
            case NEW_MOBILE:
                screenTitle = resources.getString(R.string.update_mobile);
                break;
            case CHANGE_EMAIL:
                screenTitle = resources.getString(R.string.otp_verify);
                break;

        }
    }

    /**
     * Reads the server's resend interval in seconds and converts it to milliseconds; for example,
     * "30" becomes 30000. Without that feature value it uses UiUtils.resendOtpTimerInSecs times
     * 1000. It then builds the header note, masking mobile numbers and showing emails in full.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resendOTPMaxCount = UiUtils.resendOtpCount;
        if(ottSDK == null) ottSDK = OttSDK.getInstance();
        if(ottSDK != null && ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getSystemFeaturesData() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null &&
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null &&
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null &&
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpResendTime() != null &&
                !ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpResendTime().trim().isEmpty()){
            resendOTPTimerInMilliSecs = (Integer.parseInt(ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().
                    getFields().getOtpResendTime()) * 1000);
        }else{
            resendOTPTimerInMilliSecs = UiUtils.resendOtpTimerInSecs * 1000L;
        }
        resendOTPCount = 0;
        if (inputString != null) {
            // Number of trailing characters to reveal, capped at 4.
            int length = inputString.length() >= 4 ? 4 : inputString.length();
            if (ValidationUtils.isNumber(UtilsBase.checkNumber(inputString))) {
                isMobile = true;
                headerNote = resources.getString(R.string.opt_dynamic_sub_text) + " ";
                // Inputs longer than four characters keep only their last four after six
                // asterisks; for example, "9876543210" becomes "******3210". Inputs of four
                // characters or fewer are shown as they are.
                String mobile = (inputString.length()>4 ? ("******" + inputString.substring(inputString.length() - length)) : inputString);
                headerNote += mobile;

            } else {
                // Email inputs appear in full, followed by a trailing space.
                headerNote = resources.getString(R.string.otpHeaderDynamicSubTextEmail) + " " + inputString + " ";

            }
        }
    }

    /**
     * Inflates and wires the layout. The forgot-password, change-mobile and change-email flows
     * only start the countdown and send no generate request from here. Every other flow calls
     * getOTPFromAPI, which also starts the countdown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomLog.e(TAG,"onCreateView");
        otpVerificationFragmentView = inflater.inflate(R.layout.signup_fragment_step_3_otp_verification, container, false);
        initFragment();
        if (getActivity() != null) {
            ((LoadScreenActivity) getActivity()).hideKeyBoard();
        }

        if(navFrom.equalsIgnoreCase("Forgot Password") || navFrom.equalsIgnoreCase("Change Mobile") ||
                navFrom.equalsIgnoreCase("Change Email")){
            startTimer();
        }else {
            getOTPFromAPI();
        }
        return otpVerificationFragmentView;
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Unregisters the SMS receiver. The IllegalArgumentException thrown for a receiver that is not
     * registered is caught, so a pause before any registration does not crash.
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
            getActivity().unregisterReceiver(smsBroadcastReceiver);
        }catch (IllegalArgumentException e){

        }

    }
    /**
     * From Android 13 on, a receiver registered at runtime must declare whether it is exported.
     * The SMS Retriever broadcast is sent from Google Play services, so this receiver is
     * registered as exported. The action bar and client logo are shown again on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(smsBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(smsBroadcastReceiver, intentFilter);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((LoadScreenActivity)getActivity()).client_logo_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the countdown and shows progress before requesting a code. A VERIFY_EMAIL type first
     * sends one generate request with its own type value. Every type, VERIFY_EMAIL included, then
     * sends a second request with otpContext after the SMS listener has started. Success stores
     * the returned reference id; failure stops the countdown and shows the server message.
     */
    void getOTPFromAPI() {
        startTimer();
        progressBar.setVisibility(View.VISIBLE);
        // Creates a fresh SDK instance only when none is held and an activity is available.
        if(ottSDK == null && getActivity() != null) ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);

        switch(otpType){
            case VERIFY_EMAIL:
                ottSDK.getUserManager().generateOTP(inputString, otpType.getValue(), new UserManager.UserCallback<OTP>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        progressBar.setVisibility(View.INVISIBLE);
                        if (getActivity() == null || mActivity == null) return;
                        trackEvent(AnalyticsV2.EVENT_GENERATE_OTP_FAILED, error.getMessage());
                        Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                        stopTimer();
                    }

                    @Override
                    public void onSuccess(OTP data) {
                        progressBar.setVisibility(View.INVISIBLE);
                        if(getActivity() == null || mActivity == null) return;
                        Toast.makeText(mActivity, data.getMessage(), Toast.LENGTH_SHORT).show();
                        referenceID = data.getReferenceId();
                    }
                });
                break;
        }
        // Mobile numbers lose every "-" and "+" before the request; for example, "+1-555-0100"
        // becomes "15550100".
        if(isMobile) {
            inputString = inputString.replace("-", "");
            if(inputString != null && inputString.contains("+")){
                inputString = inputString.replace("+","");
            }
            isUserLoginWithOTP = true;
        }
        // Same derivation as in verifyOTP and signin: the first call that finds otpContext null
        // fixes it, and later calls reuse that value.
        if (otpContext == null)
            otpContext = (mReferenceKey != null && mReferenceKey.trim().length() > 0) ?
                    (mReferenceKey.equalsIgnoreCase("login") ? OTPType.LOGIN_OTP.getValue() : OTPType.SIGNUP_OTP.getValue()) :
                    otpType.getValue();
        
        // The SMS Retriever is started before the generate request, so a message that arrives
        // quickly is still caught.
        startSmsListener();
        // Replaces the receiver and filter fields. The object registered in onResume stays
        // registered until onPause, and the new one is registered at the next onResume.
        initBroadCast();
        ottSDK.getUserManager().generateOTP(inputString, otpContext, new UserManager.UserCallback<OTP>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                progressBar.setVisibility(View.INVISIBLE);
                if(getActivity() == null || mActivity == null) return;
                trackEvent(AnalyticsV2.EVENT_GENERATE_OTP_FAILED, error.getMessage());
                isUserLoginWithOTP = true;
                stopTimer();
                if(error.getMessage() != null)
                    Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(OTP data) {
                initBroadCast();
                progressBar.setVisibility(View.INVISIBLE);
                if(getActivity() == null || mActivity == null) return;
                Toast.makeText(mActivity, data.getMessage(), Toast.LENGTH_SHORT).show();
                // Stored for resendOTPAPI and for the reset-password navigation.
                referenceID = data.getReferenceId();
            }
        });
    }

    /**
     * Requests a code with the fixed context "signup". Success stores the reference id and shows
     * the verify button. No progress, countdown or SMS listener is involved.
     */
    public void getOTP() {
        ottSDK.getUserManager().generateOTP(inputString, "signup", new UserManager.UserCallback<OTP>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if(getActivity() == null)  return;
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(OTP data) {
                referenceID = data.getReferenceId();
                otpVerify.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Back handling called from the host. A skippable flow returns result 12 to payment, opens
     * payments when a purchase map exists, or goes to profiles or home. A flow that is not
     * skippable first pops or finishes with RESULT_CANCELED. If a reference key is set and nobody
     * is logged in, it then offers a leave dialog; otherwise it stops the timer and routes by
     * navFrom.
     */
    public void onBackPressed() {
        if(getActivity() instanceof LoadScreenActivity) {
            ((LoadScreenActivity) getActivity()).hideKeyBoard(otpVerificationFragmentView);
        }
        if(otpSkippable) {

            if(getActivity()!=null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)){
                getActivity().setResult(12);
                ((LoadScreenActivity)getActivity()).onBackPressed();
                return;
            }else if (map != null) {
                NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYMENTS, getArguments());
                return;
            }
            gotoUserProfilesPageOrHome();
        }else {
            // More than one back-stack entry means an earlier onboarding fragment is showing under
            // this one, so popping returns to it; otherwise the whole activity is cancelled.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }

            PreferenceManager preferenceManager = OttSDK.getInstance().getPreferenceManager();
            if (mReferenceKey != null && preferenceManager != null && preferenceManager.getLoggedUser() == null) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("msg2", "");
                hashMap.put("msg1", "Are you sure you want to leave this page?");
                if (getActivity() != null) {
                    NavigationUtils.showDialog(getActivity(), DialogType.LEAVE_PAGE_DIALOG, hashMap, new DialogListener() {
                        @Override
                        public void itemClicked(boolean isShow, int position, int value) {

                        }

                        @Override
                        public void itemClicked(boolean isShow, int position, HashMap value) {
                            // Position 0 keeps the user on the page. Any other choice repeats the
                            // exit: payment result 12, the main screen, a back-stack pop, or
                            // cancellation.
                            switch (position) {
                                case 0:
                                    break;
                                default:


                                    if(otpSkippable) {

                                        if(getActivity()!=null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)){
                                            getActivity().setResult(12);
                                            ((LoadScreenActivity)getActivity()).onBackPressed();
                                        }else{
                                            launchMainActivity();
                                        }

                                    }else {
                                        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                                        } else {
                                            getActivity().setResult(Activity.RESULT_CANCELED);
                                            getActivity().finish();
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                }
            } else {
                stopTimer();
                otpResend.setVisibility(View.VISIBLE);
                // A "signup" flow drops one back-stack entry before opening the main screen;
                // "signin" opens it directly. Player, payment, details and "my_library" callers
                // simply finish.
                if(navFrom.equalsIgnoreCase("signup")){
                    if(getActivity() !=null && getActivity().getSupportFragmentManager().getBackStackEntryCount() >0)
                        getActivity().getSupportFragmentManager().popBackStack();
                    launchMainActivity();
                } else if(navFrom.equalsIgnoreCase("signin")){
                    launchMainActivity();
                }
                else if(navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER) ||
                        navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT) ||
                        navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) ||
                        navFrom.equalsIgnoreCase("my_library")){
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Keeps only the digits of the trimmed input; for example, " 12-34 " becomes "1234".
     * Verification and the emptiness check both use this value.
     */
    private String getOtpString() {
        String otpString = otp_enterEditText.getText().toString().trim();
        return otpString.replaceAll("[\\D]", "");
    }

    private void trackEvent(String event) {
        trackEvent(event, null);
    }


    /**
     * A status message is attached only when it is non-empty. A NullPointerException inside the
     * analytics call is swallowed, so tracking never interrupts the OTP flow.
     */
    private void trackEvent(String event, String error_msg) {
        try {
            if (error_msg != null && error_msg.length() > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, error_msg);
                    AnalyticsV2.getInstance().trackEvent(event, params);
            } else {
                AnalyticsV2.getInstance().trackEvent(event);
            }
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * The event name is navFromPath plus the event plus a success or failed suffix, so flows with
     * different paths log separate names. A timestamp and the IP country code are always attached,
     * and a failure message is attached only on failure.
     */
    private void trackEvent(String event, boolean isSuccess, String message) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(AnalyticsV2.ATTRIBUTE_TIMESTAMP, "" + System.currentTimeMillis());
            params.put(AnalyticsV2.ATTRIBUTE_COUNTRY,
                    OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
            if (isSuccess) {
                AnalyticsV2.getInstance().trackEvent(navFromPath + event + AnalyticsV2.VALUE_SUCCESS, params);
            } else {
                params.put(AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, message == null ? "" : message);
                AnalyticsV2.getInstance().trackEvent(navFromPath + event + AnalyticsV2.VALUE_FAILED, params);
            }
        } catch (NullPointerException ignore) {
        }
    }


    /**
     * The user type is operator or non-operator when a mobile-series regex is configured, and
     * not-available otherwise. The reason is attached only on failure. Exceptions at either level
     * are swallowed, and the inner catch still lets the event be sent without attributes.
     */
    private void trackEvents(String event, boolean isSucess, String message, String source) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            try {
                attributes.put(AnalyticsUtils.ATTRIBUTE_USER_TYPE, Configurations.mobileSeriesRegex != null && Configurations.mobileSeriesRegex.trim().length() >= 1 ?
                        (ValidationUtils.isValidOperatorMobileNo(inputString.toString(), Configurations.mobileSeriesRegex) ?
                                AnalyticsUtils.ATTRIBUTE_VALUE_OPERATOR : AnalyticsUtils.ATTRIBUTE_VALUE_NON_OPERATOR) :
                        AnalyticsUtils.NOT_AVAILABLE);
                CustomLog.e("TAG", "#ATTRIBUTE_USER_TYPE : " + AnalyticsUtils.ATTRIBUTE_VALUE_NON_OPERATOR);

                if (!isSucess) {
                    attributes.put(AnalyticsUtils.ATTRIBUTE_REASON, message);
                }
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + message);
            } catch (Exception ignore) {}
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNIN, null,
                    null, null, event, source, attributes);
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds a sign-up validation request for the mobile input. On success it stores the returned
     * reference key and OTP reference id, which lets verifyOTP take the sign-up completion branch.
     * Errors are shown as a toast, and JSON or other exceptions are ignored.
     */
    private void validateSignUp() {
        try {
            JSONObject additionalParams = new JSONObject();
            new JSONObject();
            JSONObject params = new JSONObject();
            params.put("password", "CHANGE_ME_PASSWORD");
            additionalParams.put("isOptedForPromotions", isOptedForPromotions);
            if (inputString != null && inputString.length() > 0) {
                params.put("mobile", inputString);
            }
            params.put("referral_type", "");
            params.put("referral_id", "");
            params.put("cookie", "");
            if (ottSDK != null && ottSDK.getUserManager() != null) {
                // When the features list marks sign-up as "true" for encryption, the encrypted
                // endpoint is used; it takes additional_params as a JSON string and
                // is_header_enrichment as the string "false".
                if(OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true"))
                {
                    params.put("additional_params", additionalParams.toString());
                    params.put("is_header_enrichment", "false");
                    ottSDK.getUserManager().signupValidateEnc(params, new UserManager.UserCallback<UserResponse>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            CustomLog.e("validateSignUpResponse", "response " + error.toString());
                            if (error.getMessage() != null) {
                                Toast.makeText(mActivity, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(UserResponse data) {
                            CustomLog.e("validateSignUpResponse", "response " + data.toString());
                            mReferenceKey = data.getValidateUserDetails().getReferenceKey();
                            referenceID = Integer.valueOf(data.getValidateUserDetails().getOtpReferenceId());
                        }
                    });
                }
                else
                {
                    // The plain endpoint takes additional_params as a nested object and
                    // is_header_enrichment as a boolean.
                    params.put("additional_params", additionalParams);
                    params.put("is_header_enrichment", false);
                    ottSDK.getUserManager().signupValidate(params, new UserManager.UserCallback<UserResponse>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            CustomLog.e("validateSignUpResponse", "response " + error.toString());
                            if (error.getMessage() != null) {
                                Toast.makeText(mActivity, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(UserResponse data) {
                            CustomLog.e("validateSignUpResponse", "response " + data.toString());
                            mReferenceKey = data.getValidateUserDetails().getReferenceKey();
                            referenceID = Integer.valueOf(data.getValidateUserDetails().getOtpReferenceId());
                        }
                    });
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Resends against the current reference id, restarting the countdown, progress and SMS
     * listener first. On failure the timer label is hidden and the countdown stopped. On success
     * the server's text is shown and the limit flag is cleared.
     */
    void resendOTPAPI() {
        if(referenceID == null)  return;
        startTimer();
        progressBar.setVisibility(View.VISIBLE);
        trackEvent(AnalyticsV2.EVENT_OTP_RESEND);
        startSmsListener();
        // The cast unboxes the Integer; the null check above guarantees a value here.
        ottSDK.getUserManager().resendOTP((long) referenceID, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                progressBar.setVisibility(View.INVISIBLE);
                if(getActivity() == null)  return;
                trackEvent(AnalyticsV2.EVENT_OTP_RESEND_FAILED, error.getMessage());
                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                if (timer_otp != null) {
                    timer_otp.setVisibility(View.INVISIBLE);
                }
                stopTimer();
                // -203: too many OTP requests in succession
                if (error.getCode() != null && error.getCode() == -203) {
                    isExceedMaxOTPLimit = true;
                }
            }

            @Override
            public void onSuccess(String data) {
                progressBar.setVisibility(View.INVISIBLE);
                if(getActivity() == null)  return;
                Toast.makeText(mActivity, data, Toast.LENGTH_SHORT).show();
                isExceedMaxOTPLimit = false;
            }
        });
    }

    /**
     * Hides the keyboard, logs the attempt, parses the digits into an int and dispatches. With a
     * "login" key it signs in; with another non-blank key it completes sign-up. Otherwise, mobile
     * inputs verify for VERIFY_MOBILE, SIGNUP_OTP or LOGIN_OTP and go to the reset-password screen
     * for other types. Email inputs go to reset password for FORGOT_PWD and otherwise continue to
     * the post-verify step.
     */
    void verifyOTP() {
        if (getActivity() != null) {
            ((LoadScreenActivity) getActivity()).hideKeyBoard(otpVerificationFragmentView);
        }
        trackEvent(AnalyticsV2.EVENT_OTP_VERIFY);
        progressBar.setVisibility(View.VISIBLE);
        // getOtpString returns digits only; callers check for an empty value before reaching this
        // call.
        int otp = Integer.parseInt(getOtpString());
        if (otpContext == null)
            otpContext = (mReferenceKey != null && mReferenceKey.trim().length() > 0) ?
                    (mReferenceKey.equalsIgnoreCase("login") ? OTPType.LOGIN_OTP.getValue() : OTPType.SIGNUP_OTP.getValue()) :
                    otpType.getValue();
        CustomLog.e("isMobileCheck",isMobile+" "+mReferenceKey);
        if (isMobile) {
            if (mReferenceKey != null && mReferenceKey.trim().length() > 0) {
                if (mReferenceKey.equalsIgnoreCase("login")) {
                    signin(otp);
                } else {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("reference_key", mReferenceKey);
                        if(OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true"))
                        {
                            // The encrypted completion sends the code as a string; the plain
                            // variant below sends it as a long.
                            params.put("otp", getOtpString());
                            ottSDK.getUserManager().signupCompleteEnc(params, new UserManager.UserCallback<UserResponse>() {
                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                    HandleSignupcompleteFailureResponse(error);
                                }

                                @Override
                                public void onSuccess(UserResponse data) {

                                    HandleSignupcompleteSuccessResponse(data);
                                }
                            });
                        }
                        else
                        {
                            params.put("otp", Long.parseLong(getOtpString()));
                            CustomLog.e("isMobileCheck",isMobile+" / "+mReferenceKey);
                            ottSDK.getUserManager().signupComplete(params, new UserManager.UserCallback<UserResponse>() {
                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                    HandleSignupcompleteFailureResponse(error);
                                }

                                @Override
                                public void onSuccess(UserResponse data) {
                                    // Set before the shared handler so that launchMainActivity
                                    // adds fromSignup and gotoUserProfilesPageOrHome takes the
                                    // profile-creation path. This happens only on the plain
                                    // completion path.
                                    navFrom = "signup";
                                    HandleSignupcompleteSuccessResponse(data);
                                }
                            });
                        }
                    } catch (JSONException e) {

                    }
                }
            } else if (otpType.equals(OTPType.VERIFY_MOBILE) || otpType.equals(OTPType.SIGNUP_OTP)|| otpType.equals(OTPType.LOGIN_OTP)) {
                // Passing false builds a payload keyed "mobile".
                JSONObject params =verifyOTP(inputString, otp, false, otpContext);
                ottSDK.getUserManager().verifyOTP(params, new UserManager.UserCallback<String>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        progressBar.setVisibility(View.GONE);
                        if(getActivity() == null)  return;
                        trackEvent(AnalyticsV2.EVENT_OTP_FAILED, false, error.getMessage());
                        Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String data) {
                        if(getActivity() == null)  return;
                        if (navFrom.equalsIgnoreCase("Change Mobile") ||
                                navFrom.equalsIgnoreCase("Change Email")) {
                            Toast.makeText(getActivity(), data, Toast.LENGTH_LONG).show();
                        }
                        ((LoadScreenActivity)getActivity()).isUserRefresh = true;
                        progressBar.setVisibility(View.GONE);
                        trackEvent(AnalyticsV2.EVENT_OTP_SUCCESS);
                        actionAfterVerify();
                    }
                });
            }else {
                JSONObject params =verifyOTP(inputString, otp, false, otpContext);
                ottSDK.getUserManager().verifyOTP(params, new UserManager.UserCallback<String>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if(getActivity() == null)  return;
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String data) {
                        if(getActivity() == null)  return;
                        progressBar.setVisibility(View.INVISIBLE);
                        stopTimer();
                        // The reset-password screen gets the identifier, the parsed code and the
                        // reference id, so the password change can be tied to this verification.
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.RESET_PASSWORD, inputString, false, false, otp, referenceID, navFrom);
                    }
                });
            }
        } else {
            if (mReferenceKey != null && mReferenceKey.trim().length() > 0) {
                if (mReferenceKey.equalsIgnoreCase("login")) {
                    signin(otp);
                } else {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("reference_key", mReferenceKey);
                        if(OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null
                                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true"))
                        {
                            params.put("otp", getOtpString());
                            ottSDK.getUserManager().signupCompleteEnc(params, new UserManager.UserCallback<UserResponse>() {
                                        @Override
                                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                                            mHandleSignupFailure(error);
                                        }

                                        @Override
                                        public void onSuccess(UserResponse data) {
                                            mHandleSignupcomplete(data);
                                        }
                                    });

                        }
                        else
                        {
                            params.put("otp", Long.parseLong(getOtpString()));
                            ottSDK.getUserManager().signupComplete(params, new UserManager.UserCallback<UserResponse>() {
                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                    mHandleSignupFailure(error);
                                }

                                @Override
                                public void onSuccess(UserResponse data) {
                                    mHandleSignupcomplete(data);
                                }
                            });
                        }
                    } catch (JSONException e) {

                    }
                }
            } else if (otpType.equals(OTPType.FORGOT_PWD)) {
                // Passing true builds a payload keyed "email".
                JSONObject params = verifyOTP(inputString, otp, true, otpContext);
                ottSDK.getUserManager().verifyOTP(params, new UserManager.UserCallback<String>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if(getActivity() == null)  return;
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String data) {
                        if(getActivity() == null)  return;
                        progressBar.setVisibility(View.INVISIBLE);
                        stopTimer();
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.RESET_PASSWORD, inputString, false, false, otp, referenceID, navFrom);
                    }
                });
            } else {
                JSONObject params = verifyOTP(inputString, otp, true, otpContext);
                ottSDK.getUserManager().verifyOTP(params, new UserManager.UserCallback<String>() {
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        progressBar.setVisibility(View.GONE);
                        if(getActivity() == null)  return;
                        trackEvent(AnalyticsV2.EVENT_OTP_FAILED, error.getMessage());
                        CustomLog.e("error", "+++++++" + error.toString());
                        Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String data) {
                        if(getActivity() == null)  return;
                        if (navFrom.equalsIgnoreCase("Change Mobile") ||
                                navFrom.equalsIgnoreCase("Change Email")) {
                            Toast.makeText(getActivity(), data, Toast.LENGTH_LONG).show();
                        }
                        ((LoadScreenActivity)getActivity()).isUserRefresh = true;
                        progressBar.setVisibility(View.GONE);
                        trackEvent(AnalyticsV2.EVENT_OTP_SUCCESS);

                        actionAfterVerify();
                    }
                });

            }
        }

    }

    /**
     * Logs in with the identifier and code; the promotions flag is sent as a boolean. A failure is
     * logged to several analytics channels and shown as a toast. On success the event is logged,
     * languages are stored, and the flow continues to actionAfterVerify. A null user only hides
     * progress.
     */
    private void signin(int otp) {
        progressBar.setVisibility(View.VISIBLE);
        if (ottSDK == null) ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        if (otpContext == null)
            otpContext = (mReferenceKey != null && mReferenceKey.trim().length() > 0) ?
                    (mReferenceKey.equalsIgnoreCase("login") ? OTPType.LOGIN_OTP.getValue() : OTPType.SIGNUP_OTP.getValue()) :
                    otpType.getValue();
        ottSDK.getUserManager().loginWithOTP(inputString, otp, isOptedForPromotions.equalsIgnoreCase("true"), new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // This analytics call runs before the detach check and uses the manager cached in
                // onActivityCreated.
                AnalyticsUtils.getInstance().trackEventForAppsflyer("Sign_in_Failure",
                        analyticsManager.generateSignInFailure(analyticsManager.getSignInScreenCTA(),error.getMessage()));
                progressBar.setVisibility(View.GONE);
                if(getActivity() == null) return;
                trackEvent(AnalyticsV2.EVENT_SIGNIN, false, error.getMessage());
                trackEvents(AnalyticsUtils.EVENT_SIGNIN_FAILURE, false, error.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(User data) {
                if(getActivity() == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if(data == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                trackEvent(AnalyticsV2.EVENT_SIGNIN, true, data.getMessage());
                trackEvents(AnalyticsUtils.EVENT_SIGNIN_SUCCESS, true, data.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);

                if (data.getLanguages() != null)
                    OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(data.getLanguages());

                // Progress is hidden here only for the "login" context. In other contexts it stays
                // visible until getConfigurationData's callback hides it.
                if (otpContext != null && otpContext.equalsIgnoreCase("login")) {
                    progressBar.setVisibility(View.GONE);
                }

                actionAfterVerify();
            }
        });
    }

    /**
     * Does nothing when the interval is under one second. It shows the timer label, hides resend,
     * and rewrites the label every second with the remaining seconds, padding values under 10 with
     * a zero; for example, 5 seconds left reads "in 00:05".
     */
    private void startTimer() {
        if(resendOTPTimerInMilliSecs < 1000) return;
        timer_otp.setVisibility(View.VISIBLE);
        otpResend.setVisibility(View.INVISIBLE);
        countDownTimer = new CountDownTimer(resendOTPTimerInMilliSecs, 1000) {
            public void onTick(long millisUntilFinished) {
                if (getActivity() != null) {
                    if ((millisUntilFinished / 1000) > 9)
                        timer_otp.setText(getActivity().getResources().getString(R.string.otpResendCodeButton) + " in 00:" + (int)(millisUntilFinished / 1000));
                    else
                        timer_otp.setText(getActivity().getResources().getString(R.string.otpResendCodeButton) + " in 00:0" + (int)(millisUntilFinished / 1000));
                }
            }

            // When the countdown ends, the timer label is hidden and resend and verify are shown.
            public void onFinish() {
                timer_otp.setVisibility(View.INVISIBLE);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                otpResend.setVisibility(View.VISIBLE);
                otpVerify.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Cancels the stored countdown and hides its label. Resend visibility is not changed here, so
     * callers such as onBackPressed show it themselves.
     */
    private void stopTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            timer_otp.setVisibility(View.INVISIBLE);
        }
    }

    public OTPVerificationFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, sets the header note and the edit link's label, and attaches the verify and
     * resend handlers. It also forces the soft keyboard open and loads the optional header image.
     * The edit link pops one back-stack entry when more than one exists. It pops a second one when
     * the social sign-up flag is set, and then clears that flag.
     */
    private void initFragment() {
        headerTitle = otpVerificationFragmentView.findViewById(R.id.headerTitle);
        headerNoteTV = otpVerificationFragmentView.findViewById(R.id.headerNote);
        progressBar = otpVerificationFragmentView.findViewById(R.id.progressBar);
        otpTextInputLayout = otpVerificationFragmentView.findViewById(R.id.otpTextInputLayout);
        editMobileNumber = (TextView)otpVerificationFragmentView.findViewById(R.id.editMobileNumber);
        timer_otp = otpVerificationFragmentView.findViewById(R.id.timer_otp);
        header_ll = otpVerificationFragmentView.findViewById(R.id.header_ll);
        signInSignUpHeaderImage = otpVerificationFragmentView.findViewById(R.id.signInSignUpHeaderImage);
        editMobileNumber.getPaint().setUnderlineText(true);
        progressBar.setVisibility(View.INVISIBLE);
        headerNoteTV.setText(headerNote);
        // The edit link is hidden for player callers, so the identifier cannot be changed from
        // that flow.
        if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
            editMobileNumber.setVisibility(View.GONE);
        }
        editMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp_enterEditText != null && getActivity() != null) {
                    ((LoadScreenActivity) getActivity()).hideKeyBoard(otp_enterEditText);
                }
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 1)
                    fragmentManager.popBackStack();

                if (fragmentManager.getBackStackEntryCount() > 1 && Constants.Social_Signup) {
                    fragmentManager.popBackStack();
                    Constants.Social_Signup = false;
                }
            }
        });

        otpTextInputLayout = (TextInputLayout) otpVerificationFragmentView.findViewById(R.id.otpTextInputLayout);
        otp_enterEditText = otpVerificationFragmentView.findViewById(R.id.otpEditText);
        otp_enterEditText.addTextChangedListener(otpTextChangedListener);
        otpResend = otpVerificationFragmentView.findViewById(R.id.resend_otp);

        otpVerify = otpVerificationFragmentView.findViewById(R.id.verifyButton);
        ResourcesCompat.getFont(mActivity, R.font.poppins_bold);
        otpVerify.setVisibility(View.VISIBLE);
        verifyButtonClickListener();
        reSendClickListener();

        // The link label follows the input kind, but the explicit change-email and change-mobile
        // flows override it.
        if(!isMobile){
            editMobileNumber.setText(resources.getString(R.string.update_email));
        }else{
            editMobileNumber.setText(resources.getString(R.string.change_mobile_number));
        }
        if(navFrom.equalsIgnoreCase("Change Email")){
            editMobileNumber.setText(resources.getString(R.string.update_email));
        }

        if(navFrom.equalsIgnoreCase("Change Mobile")){
            editMobileNumber.setText(resources.getString(R.string.change_mobile_number));
        }


        InputMethodManager imm =(InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard so the user can type the code straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        header_ll.setVisibility(View.GONE);
        // The image loads only for a non-empty preview path; the media manager resolves it to an
        // absolute URL, and default_img is shown on error.
        if(headerImagePreviewURL != null &&  !headerImagePreviewURL.equalsIgnoreCase("") && !headerImagePreviewURL.isEmpty() && headerImagePreviewURL.length() > 0) {
            Glide.with(getActivity())
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(headerImagePreviewURL))
                    .error(R.drawable.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(signInSignUpHeaderImage);
        }
    }
    /**
     * Failure handler for completing an email sign-up. It hides progress and, if still attached,
     * logs the failure with the server message and shows that message as a long toast.
     */
    private void mHandleSignupFailure(com.evberen.ottsdk.model.Error error) {
        progressBar.setVisibility(View.GONE);

        if(getActivity() == null) return;
        trackEvent(AnalyticsV2.EVENT_OTP_FAILED, false, error.getMessage());
        trackEvents(AnalyticsUtils.EVENT_SIGNUP_FAILURE, false, error.getMessage(),
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
        Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * The fullest factory. With a null source bundle, REFERENCE_VAL_ID becomes -1, and
     * NEW_IDENTIFIER and CONTEXT become empty strings. An empty CONTEXT still counts as non-null
     * in onAttach, so otpContext is "" and the lazy derivation is skipped. navFromPath defaults to
     * "" so analytics event names never get a "null" prefix.
     */
    public static OTPVerificationFragment newInstance(String inputString, OTPType indicator, String navFrom,String navFromPath,
                                                      String referenceKey, boolean otpSkippable,
                                                      Bundle bundle, String another,String headerImagePreviewUrl,
                                                      int reference) {
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        Bundle args = new Bundle();
        args.putString(GIVEN_INPUT, inputString);
        args.putSerializable(NavigationConstants.SCREEN_TYPE, indicator);
        args.putString(NavigationConstants.NAV_FROM, navFrom);
        args.putString(NavigationConstants.IS_OPTED_FOR_PROMOTIONS, another);
        // A reference of -1 means none, and the key is then left out.
        if(reference != -1)
            args.putInt("BACK_NAVIGATION_REFERENCE", reference);
        args.putString(NavigationConstants.HEADER_IMAGE_PREVIEW_URL, headerImagePreviewUrl);
        if(navFromPath == null) navFromPath = "";
        args.putString(NavigationConstants.NAV_FROM_PATH, navFromPath);
        args.putString(NavigationConstants.REFERENCE_KEY, referenceKey);
        args.putBoolean(NavigationConstants.OTP_SKIPPABLE, otpSkippable);
        args.putInt(NavigationConstants.REFERENCE_VAL_ID, bundle != null ? bundle.getInt("reference_id") : -1);
        args.putString(NavigationConstants.NEW_IDENTIFIER, bundle != null ? bundle.getString("new_identifier") : "");
        args.putString(NavigationConstants.CONTEXT, bundle != null ? bundle.getString("context") : "");
        args.putString(NavigationConstants.PAGEPATH, bundle != null && bundle.get(NavigationConstants.PAGEPATH) != null ? (String) bundle.get(NavigationConstants.PAGEPATH) : "");
        args.putBoolean(NavigationConstants.TRANSACTIONALPACK, bundle != null ? bundle.getBoolean(NavigationConstants.TRANSACTIONALPACK) : false);
        args.putParcelable("purchaseItem", bundle != null ? bundle.getParcelable("purchaseItem") : null);
        args.putSerializable(NavigationConstants.ITEM, bundle != null ? bundle.getSerializable(NavigationConstants.ITEM) : null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for flows that carry purchase ids. It has no skip flag, reference id, context or
     * header image, so those fields keep their defaults.
     */
    public static OTPVerificationFragment newInstance(String inputString, OTPType indicator, String navFrom,String navFromPath,
                                                      String referenceKey, Bundle bundle) {
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        Bundle args = new Bundle();
        args.putString(GIVEN_INPUT, inputString);
        args.putSerializable(NavigationConstants.SCREEN_TYPE, indicator);
        args.putString(NavigationConstants.NAV_FROM, navFrom);
        if(navFromPath == null) navFromPath = "";
        args.putString(NavigationConstants.NAV_FROM_PATH, navFromPath);
        args.putString(NavigationConstants.REFERENCE_KEY, referenceKey);
        args.putString(NavigationConstants.PAGEPATH, bundle != null && bundle.get(NavigationConstants.PAGEPATH) != null ? (String) bundle.get(NavigationConstants.PAGEPATH) : "");
        args.putString(NavigationConstants.PURCHASE_IDS, bundle != null && bundle.get(NavigationConstants.PURCHASE_IDS) != null ? (String) bundle.get(NavigationConstants.PURCHASE_IDS) : "");
        args.putBoolean(NavigationConstants.TRANSACTIONALPACK, bundle != null ? bundle.getBoolean(NavigationConstants.TRANSACTIONALPACK) : false);
        args.putParcelable("purchaseItem", bundle != null ? bundle.getParcelable("purchaseItem") : null);
        args.putSerializable(NavigationConstants.ITEM, bundle != null ? bundle.getSerializable(NavigationConstants.ITEM) : null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Minimal factory with no reference key, so verification is chosen by otpType and isMobile
     * alone.
     */
    public static OTPVerificationFragment newInstance(String inputString, OTPType indicator, String navFrom,String navFromPath,Bundle bundle) {
        OTPVerificationFragment fragment = new OTPVerificationFragment();
        Bundle args = new Bundle();
        args.putString(GIVEN_INPUT, inputString);
        args.putSerializable(NavigationConstants.SCREEN_TYPE, indicator);
        args.putString(NavigationConstants.NAV_FROM, navFrom);
        if(navFromPath == null) navFromPath = "";
        args.putString(NavigationConstants.NAV_FROM_PATH, navFromPath);
        args.putString(NavigationConstants.PAGEPATH, bundle != null && bundle.get(NavigationConstants.PAGEPATH) != null ? (String) bundle.get(NavigationConstants.PAGEPATH) : "");
        args.putBoolean(NavigationConstants.TRANSACTIONALPACK, bundle != null ? bundle.getBoolean(NavigationConstants.TRANSACTIONALPACK) : false);
        args.putParcelable("purchaseItem", bundle != null ? bundle.getParcelable("purchaseItem") : null);
        args.putSerializable(NavigationConstants.ITEM, bundle != null ? bundle.getSerializable(NavigationConstants.ITEM) : null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by SMSBroadCastReceiver through initBroadCast's setSMSReceiver. The message text
     * itself must pass UtilsBase.validateOTP before it fills the field and is submitted.
     */
    @Override
    public void otpReceived(String messageText) {
        if (otp_enterEditText != null && messageText != null && UtilsBase.validateOTP(messageText)) {
            otp_enterEditText.setText(messageText);
            otp_enterEditText.requestFocus();
            otp_enterEditText.setSelection(otp_enterEditText.getText().toString().length());
            verifyOTP();
        }

    }

    /**
     * Adds a watcher that disables and greys out the verify button before every edit, and enables
     * it in theme colour only when the field holds exactly 4 characters.
     */
    private void verifyButtonEnabled() {
        otp_enterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {
                otpVerify.setEnabled(false);
                otpVerify.setBackgroundColor(resources.getColor(R.color.brownishGrey));
            }

            public void onTextChanged(CharSequence charSequence, int i,
                                      int i1, int i2) {
                if (otp_enterEditText.length() == 4) {
                    otpVerify.setEnabled(true);
                    otpVerify.setBackgroundColor(resources.getColor(R.color.rm_theme_color));
                }
            }

            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Logs a resend event with at most the last 10 characters of the identifier; for example, a
     * 12-character "919876543210" is logged as "9876543210". It then resends, hides the link until
     * the next countdown finishes, and re-attaches the verify handler.
     */
    public void reSendClickListener() {
        otpResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputString != null && inputString.trim().length() > 0) {
                    String mNo = inputString;
                    if (mNo != null) {
                        if (mNo.trim().length() > 10) {
                            mNo = mNo.substring(mNo.length() - 10);
                        }
                    } else {
                        mNo = "";
                    }
                    HashMap<String, Object> eventDetail = AnalyticsManager.getInstance().generateMapForSignInInit(mNo, AnalyticsManager.EVENTS_FOR_CLEVERTAP);
                    AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN_RESEND_OTP, eventDetail);
                }

                resendOTPAPI();
                otpResend.setVisibility(View.INVISIBLE);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                verifyButtonClickListener();
            }
        });
    }

    /**
     * Asks Google Play services to watch for a matching SMS. The result arrives later as an
     * SMS_RETRIEVED broadcast to the registered receiver, and this task's listeners only log
     * whether the watch started.
     */
    private void startSmsListener() {
        Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SMS", "smsretriver init success");

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("SMS", "smsretriver init failed");

            }
        });
    }


    /**
     * Replaces the resend link's click handler. A tap logs the event, hides the resend and
     * voice-call controls, shows verify, and puts back the normal resend handler, so the next tap
     * sends a real resend.
     */
    public void voiceCallClickListener() {
        otpResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputString != null && inputString.trim().length() > 0) {
                    HashMap<String, Object> eventDetail = AnalyticsManager.getInstance().generateMapForSignInInit(inputString, AnalyticsManager.EVENTS_FOR_CLEVERTAP);
                    AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN_RESEND_OTP, eventDetail);
                }
                otpResend.setVisibility(View.INVISIBLE);
                otpVoiceCall.setVisibility(View.GONE);
                otpVerify.setVisibility(View.VISIBLE);
                verifyButtonClickListener();
                reSendClickListener();
            }
        });
    }

    /**
     * Checks the typed code before verifying. OTP_SIZE defaults to 6 unless the server supplies
     * otpLength. Empty digits show "Please enter OTP", and text longer than OTP_SIZE shows "Please
     * enter valid OTP"; shorter codes are accepted. For example, with size 6, "1234567" is
     * rejected and "1234" is submitted.
     */
    public void verifyButtonClickListener() {
        otpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ottSDK == null) ottSDK = OttSDK.getInstance();

                int OTP_SIZE = 6;
                if(ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getSystemFeaturesData() != null
                        && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null &&
                        ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null &&
                        ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null &&
                        ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength() != null &&
                        !ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength().trim().isEmpty()){
                    OTP_SIZE = Integer.parseInt(ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().
                            getFields().getOtpLength());
                }
                if (getOtpString().isEmpty()) {
                    // setError with a non-null message turns the error display back on, so
                    // disabling it first only resets the layout's state.
                    otpTextInputLayout.setErrorEnabled(false);
                    otpTextInputLayout.setError("Please enter OTP");
                } else if(otp_enterEditText.getText().toString().trim().isEmpty()){
                    otpTextInputLayout.setErrorEnabled(false);
                    otpTextInputLayout.setError("Please fill in OTP");
                } else if(otp_enterEditText.getText().toString().trim().length() > OTP_SIZE){
                    otpTextInputLayout.setErrorEnabled(false);
                    otpTextInputLayout.setError("Please enter valid OTP");
                }  else {
                    verifyOTP();
                }

            }
        });
    }

    /**
     * Links four single-character boxes. A tap is redirected to the box after the last filled one,
     * up to the box that was tapped; for example, tapping box 4 with only box 1 filled focuses box
     * 2. Returning true consumes the touch so the default cursor placement does not happen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void otpClickListeners() {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    switch (view.getId()) {
                        case R.id.otp_edit_box1:
                            otp_textbox_one.requestFocus();
                            showKeyboard(view);
                            break;

                        case R.id.otp_edit_box2:
                            if (otp_textbox_one.getText().toString().length() == 1) {
                                otp_textbox_two.requestFocus();
                                showKeyboard(view);
                            } else {
                                otp_textbox_one.requestFocus();
                                showKeyboard(otp_textbox_one);
                            }

                            break;

                        case R.id.otp_edit_box3:
                            if (otp_textbox_two.getText().toString().length() == 1) {
                                otp_textbox_three.requestFocus();
                                showKeyboard(otp_textbox_three);
                            } else if (otp_textbox_one.getText().toString().length() == 1) {
                                otp_textbox_two.requestFocus();
                                showKeyboard(otp_textbox_two);
                            } else {
                                otp_textbox_one.requestFocus();
                                showKeyboard(otp_textbox_one);
                            }

                            break;

                        case R.id.otp_edit_box4:
                            if (otp_textbox_three.getText().toString().length() == 1) {
                                otp_textbox_four.requestFocus();
                                showKeyboard(otp_textbox_four);
                            } else if (otp_textbox_two.getText().toString().length() == 1) {
                                otp_textbox_three.requestFocus();
                                showKeyboard(otp_textbox_three);
                            } else if (otp_textbox_one.getText().toString().length() == 1) {
                                otp_textbox_two.requestFocus();
                                showKeyboard(otp_textbox_two);
                            } else {
                                otp_textbox_one.requestFocus();
                                showKeyboard(otp_textbox_one);
                            }
                            break;
                    }
                }
                return true;
            }

        };
        otp_textbox_one.setOnTouchListener(touchListener);
        otp_textbox_two.setOnTouchListener(touchListener);
        otp_textbox_three.setOnTouchListener(touchListener);
        otp_textbox_four.setOnTouchListener(touchListener);

        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String s;
                // On a delete key release, a box holding one character returns false so the
                // deletion goes ahead. An empty box moves focus to the previous box and consumes
                // the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {

                    switch (v.getId()) {
                        case R.id.otp_edit_box1:
                            s = otp_textbox_one.getText().toString();
                            if (s.length() == 1) {
                                return false;
                            } else
                                return true;
                        case R.id.otp_edit_box2:
                            s = otp_textbox_two.getText().toString();
                            if (s.length() == 1) {
                                return false;
                            } else if (s.length() == 0) {
                                otp_textbox_one.requestFocus();
                                return true;
                            } else
                                return true;
                        case R.id.otp_edit_box3:
                            s = otp_textbox_three.getText().toString();
                            if (s.length() == 1)
                                return false;
                            else if (s.length() == 0) {
                                otp_textbox_two.requestFocus();
                                return true;
                            } else
                                return true;
                        case R.id.otp_edit_box4:
                            s = otp_textbox_four.getText().toString();
                            if (s.length() == 1)
                                return false;
                            else if (s.length() == 0) {
                                otp_textbox_three.requestFocus();
                                return true;
                            } else
                                return true;
                        default:
                            return true;

                    }

                } else
                    return false;
            }
        };

        otp_textbox_one.setOnKeyListener(keyListener);
        otp_textbox_two.setOnKeyListener(keyListener);
        otp_textbox_three.setOnKeyListener(keyListener);
        otp_textbox_four.setOnKeyListener(keyListener);

    }

        /**
         * Per-box watcher that moves focus forward once a character is typed and back when a box
         * is cleared. The array must hold the four boxes in order, because indexes 0 to 3 are
         * addressed directly.
         */
        public class OtpTextWatcher implements TextWatcher {

        private View view;
        private final EditText[] editText;

        public OtpTextWatcher(View view, EditText[] editText) {
            this.editText = editText;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }


        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {
                case R.id.otp_edit_box1:
                    if (text.length() == 1) {
                        editText[1].requestFocus();
                    }
                    break;
                case R.id.otp_edit_box2:
                    if (text.length() == 1) {
                        editText[2].requestFocus();
                    } else if (text.length() == 0) {
                        editText[0].requestFocus();
                    }
                    break;
                case R.id.otp_edit_box3:
                    if (text.length() == 1) {
                        editText[3].requestFocus();
                    } else if (text.length() == 0) {
                        editText[1].requestFocus();
                    }
                    break;
                case R.id.otp_edit_box4:
                    if (text.length() == 0) {
                        editText[2].requestFocus();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the input method to show the keyboard for the given view, using the activity cached in
     * onAttach.
     */
    private void showKeyboard(View view) {
        InputMethodManager imm =(InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view,0);
    }

    /**
     * Builds a verify payload: the identifier under "email" when the flag is true and under
     * "mobile" otherwise, the code as a number, the context, and NEW_IDENTIFIER when it is set. A
     * JSONException is printed, and the payload is returned with whatever fields were added.
     */
    public JSONObject verifyOTP(String input, int otp, boolean isEmailANDMobile, String otpContext) {
        JSONObject otpJson = new JSONObject();
        try {
            if(isEmailANDMobile){
                otpJson.put("email", input);
            }else {
                otpJson.put("mobile", input);
            }
            otpJson.put("otp", otp);
            otpJson.put("context", otpContext);
            if(newIdentifier != null)
                otpJson.put(NavigationConstants.NEW_IDENTIFIER, newIdentifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return otpJson;
    }

    /**
     * Each call creates a new receiver whose listener is this fragment, so broadcasts it receives
     * reach otpReceived.
     */
    private void initBroadCast() {
        intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        smsBroadcastReceiver = new SMSBroadCastReceiver();
        smsBroadcastReceiver.setSMSReceiver(this);
    }

    /**
     * Failure handler for completing a mobile sign-up. It logs the failure to both analytics
     * helpers and shows the server message if still attached.
     */
    private void HandleSignupcompleteFailureResponse(com.evberen.ottsdk.model.Error error) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null) return;
        trackEvent(AnalyticsV2.EVENT_OTP_FAILED, false, error.getMessage());
        trackEvents(AnalyticsUtils.EVENT_SIGNUP_FAILURE, false, error.getMessage(),
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
        Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Success handler for completing a mobile sign-up. It logs success with the user-details
     * message, stores preferred languages, sends first-registration events, and then continues to
     * actionAfterVerify.
     */
    private void HandleSignupcompleteSuccessResponse(UserResponse data) {
        CustomLog.e("",data.toString());
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null) return;
        trackEvent(AnalyticsV2.EVENT_OTP_SUCCESS);
        trackEvents(AnalyticsUtils.EVENT_SIGNUP_SUCCESS, true,
                data.getUserDetails() != null ? data.getUserDetails().getMessage() : "",
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
        if (data != null && data.getUserDetails() != null && data.getUserDetails().getLanguages() != null)
            ottSDK.getPreferenceManager().setPreferedLanguages(data.getUserDetails().getLanguages());
        AnalyticsUtils.getInstance().trackEventForAppsflyer("first_time_register",
                AnalyticsManager.getInstance().generateFirstTimeRegistration(AnalyticsManager.getInstance().getSignInScreenCTA(),AnalyticsManager.EVENTS_FOR_APPS_FLYER));

        // The registration event carries at most the last 10 characters of the identifier, and an
        // empty string when it is null.
        String mNo = (inputString != null) ? inputString : "";
        if (inputString != null) {
            if (inputString.trim().length() > 10) {
                mNo = inputString;
                mNo = mNo.substring(mNo.length() - 10);
            }
        }
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("mobile_number",mNo);
        AnalyticsUtils.getInstance().trackEventForCleverTap("first_time_register",mMap);

        actionAfterVerify();
    }
}
