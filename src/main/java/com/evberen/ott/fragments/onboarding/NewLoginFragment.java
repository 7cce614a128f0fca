/*
 * Runs the onboarding sign-in screen. A mobile number is sent to get a one-time code, and the code
 * is either typed or read from an incoming SMS. The code then signs the user in, or it completes a
 * pending signup; Facebook, Google and Apple sign-in all end in the same social login call.
 * onCreateView copies the navigation arguments into fields, initFragment binds the views and
 * listeners, and one shared click listener handles the buttons. Requests go through the OttSDK
 * user manager and answer in callbacks that check getActivity() before touching the screen. State
 * such as navFrom, mReferenceKey, referenceID and mobileNumber carries between steps, so a code
 * can only be resent after one was requested.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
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
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserLinkedDevices;
import com.evberen.ottsdk.model.user.UserResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own DialogListener for the country picker, the UiUtils.CountryCodeListener
 * told when the country list has loaded, and the OTPListener the SMS receiver calls with a
 * retrieved code. Many methods cast the host to LoadScreenActivity, so any other host activity
 * fails those casts.
 */
public class NewLoginFragment extends Fragment implements DialogListener, UiUtils.CountryCodeListener, OTPListener {

    /**
     * Request code for the Google sign-in intent. onActivityResult passes every other request code
     * to the Facebook callbackManager.
     */
    private static final int REQUEST_SIGN_IN = 9001;
    public static ArrayList<Country> countryArrayList = new ArrayList<>();
    private ViewGroup signupView;
    private ProgressBar progressBar;
    /**
     * Created near the end of initFragment. The Facebook button registers its login callback on
     * it, and onActivityResult forwards non-Google results to it.
     */
    protected CallbackManager callbackManager;
    private TextInputEditText otpEdit;
    private TextInputEditText userPasswordText;
    private TextInputEditText userEmailMobileText;
    private AppCompatButton signInButton;
    private AppCompatButton continue_as_guest_button;
    private AppCompatButton fbButton;
    private LinearLayout orLayout;
    private LinearLayout secondOrLayout;
    private LinearLayout mAppleSignInButton;
    private AppCompatButton mGoogleSignInButton;
    private LinearLayout footerActionLayout;
    private RelativeLayout signInHeaderThumb;
    private TextView signupTV;
    private TextView helpText;
    private AppCompatButton verifyBtn;
    private AppCompatButton signinFlagButton;
    private AppCompatCheckBox ageConfirmationCheckBox;
    private AppCompatCheckBox isOptedForPromotionCheckBox;
    /**
     * Set from getActivity() in onAttach, together with the activity field below. SDK callbacks
     * toast through mActivity, while setResultMainActivity and the Apple provider flow use
     * activity.
     */
    private Activity mActivity;
    private RelativeLayout otpLayout;
    private TextInputLayout otpTextInputLayout;
    private TextView timerOtpTxt;
    private TextView resendOtpTxt;
    private TextView headerTitle;
    private TextView headerDesc;
    private TextView headerDescription;
    private LinearLayout signInSignUpFooterLayout;
    private AppCompatImageView signInSignUpHeaderImage;
    private String signUpHeaderPreviewImageURL;

    private TextView showPassword;
    private Typeface typefacePassword;
    private TextView forgotPassword;
    /**
     * True only when the arguments carry a non-empty PD_VALUE. It sends gotoUserProfilesPageOrHome
     * down the plan-redirect branch and is cleared once that redirect is launched.
     */
    private boolean isFromFlexiPage = false;

    private Activity activity;
    private Resources resources;
    private OttSDK ottSDK;
    private FragmentCallback fragmentCallback;
    /**
     * Screen that opened sign-in, read from the NAV_FROM argument. An incoming signup value
     * becomes signin, a generated OTP sets signin, and a completed plain signup sets signup.
     * Routing after success branches on this value.
     */
    private String navFrom = "";
    /**
     * Prefix put in front of the AnalyticsV2 event names sent by the trackEvent helpers. It is
     * also passed to the OTP screen.
     */
    private String navFromPath = "";
    private String pagePath = "";
    private String packageId = "";
    /**
     * Last identifier the user entered. In mobile mode it is normalized with
     * ValidationUtils.checkNumber, and after the verify button it starts with the country code.
     */
    String loginInput;
    /**
     * Base64 argument that onCreateView decodes into dtValue and piValue.
     */
    private String pdValue = "";
    private boolean isTransactionalPack = false;
    /**
     * 1 selects the mobile layout: country code, numeric keyboard and a 16-character limit. 2
     * selects the email layout. initFragment picks the value from ClientConfiguration and the
     * toggle button flips it.
     */
    private int userLogintype = 1;
    /**
     * Current resend countdown. startTimer assigns a new one and stopTimer cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Item map from the ITEM argument. When it is present, a successful password login compares
     * its MASTER_PACK_ID with the user's packages to choose between payments and going back.
     */
    private HashMap map;
    /**
     * Number stored in preferences from header enrichment. onCreateView validates it into
     * isValidNumberFromHeader.
     */
    private String headerEnrichedNumber = null;
    private boolean isValidNumberFromHeader = false;
    private TextView tv_apple;
    private TextView ageConfirmationTextView;
    private TextView promotionalTextView;
    private TextView termAndConditionText;
    private PaymentsFragment.PurchaseItem purchaseItem;
    private TextView privacyPolicyTV;
    /**
     * OTP reference id returned by generateOTP or signupValidate. resendOTPAPI does nothing while
     * it is null.
     */
    public Integer referenceID;
    /**
     * Computed on the first verifyOTP call from mReferenceKey and kept for later calls.
     */
    private String otpContext;
    /**
     * Country list position picked in the dialog. It stays -1 until a pick and is passed to
     * UiUtils.getCountryText whenever the field is refreshed.
     */
    int clickedPosition = -1;
    private TextInputEditText userMobileCountryCodeText;
    private TextInputLayout mobileEmailTextInputLayout;
    private TextInputLayout mobileCodeTextInputLayout;
    private int navBackReference = -1;
    /**
     * With "login", verifyOTP signs in through loginWithOTP. Any other value, which signupValidate
     * sets from the server response, sends verifyOTP down the signup-complete path. The key is
     * also passed to generateOTP.
     */
    private String mReferenceKey = "login";
    /**
     * Non-null only while a receiver is registered. unregisterSmsReceiver clears it, so
     * initBroadCast never leaves two receivers registered.
     */
    private SMSBroadCastReceiver smsBroadcastReceiver=null;
    private IntentFilter intentFilter = null;
    private Drawable bitmapDrawable;
    /**
     * Set when a resend fails with code -203 and cleared by a successful resend.
     */
    private boolean isExceedMaxOTPLimit = false;
    /**
     * Length of the resend countdown. 30000 ms gives thirty one-second ticks, and startTimer skips
     * any value under 1000 ms.
     */
    private long resendOTPTimerInMilliSecs = 30000;
    /**
     * Number sent to generateOTP with '-' and '+' removed. loginWithOTP, the resend tracking and
     * the registration event read it later.
     */
    private String mobileNumber="";
    private TextView otpText;

    private TextInputLayout passwordTextInputLayout;
    private OttSDK mOttSDK;
    private boolean isUserNotExists = false;
    /**
     * Filled when pdValue is decoded. dtValue replaces the header title in initFragment, and
     * piValue goes to the plan order-summary webview.
     */
    public String dtValue="";
    public String piValue="";

    /**
     * Registers a new SMSBroadCastReceiver for SmsRetriever.SMS_RETRIEVED_ACTION, with this
     * fragment as the listener that gets the code. The previous receiver is removed first, so
     * repeated OTP requests never stack receivers. Passing SmsRetriever.SEND_PERMISSION limits
     * delivery to senders that hold that permission. RECEIVER_EXPORTED is needed because the
     * broadcast comes from Play services, outside the app.
     */
    private void initBroadCast(){
        unregisterSmsReceiver();
        intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        smsBroadcastReceiver = new SMSBroadCastReceiver();
        smsBroadcastReceiver.setSMSReceiver(this);
        ContextCompat.registerReceiver(requireActivity(), smsBroadcastReceiver, intentFilter,
                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Does nothing without a receiver or an activity. Android throws IllegalArgumentException when
     * the receiver is not registered; that exception is swallowed and the field is still cleared,
     * so a second call is a no-op.
     */
    private void unregisterSmsReceiver() {
        if (smsBroadcastReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(smsBroadcastReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            smsBroadcastReceiver = null;
        }
    }

    /**
     * Shared finish step after an OTP sign-in or a completed signup. Tracking events go out first;
     * signin_completed is sent only when the code was for login. The countdown is then stopped
     * and, if the fragment is still attached, configuration is refreshed before navigating.
     */
    void actionAfterVerify() {
        AnalyticsUtils.getInstance().trackEventForAppsflyer(
                "Sign_in_Success",
                AnalyticsManager.getInstance().generateSignInSuccess(
                        AnalyticsManager.getInstance().getSignInScreenCTA()));
        if (this.mReferenceKey != null && this.mReferenceKey.equalsIgnoreCase("login")) {
            AnalyticsUtils.getInstance().trackEventForCleverTap("signin_completed",
                    AnalyticsManager.getInstance().generateSignInSuccessCleverTap(
                            AnalyticsManager.getInstance().getSignInScreenCTA()));
        }
        AnalyticsUtils.getInstance().updateProfileToCleverTap(getActivity(), null);
        stopTimer();
        if (this.getActivity() == null) {
            return;
        }
        getConfigurationData();
    }

    /**
     * Refreshes the tenant configuration before leaving the screen. Success and failure both hide
     * the spinner and continue to doActionAfterVerify, so a failed refresh does not hold back a
     * signed-in user. The finishing check keeps navigation away from an activity that is closing.
     */
    private void getConfigurationData() {
        TenantBuildType buildType = UiUtils.getTenantBuildType(OTTApplication.context);

        OttSDK.getInstance().getApplicationManager().getConfigurationData(buildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onFailure(Error error) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    doActionAfterVerify();
                }
            }

            @Override
            public void onSuccess(JSONObject config) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    doActionAfterVerify();
                }
            }
        });

    }

    void doActionAfterVerify() {
        // Guards again, because this runs from an SDK callback after the configuration request.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Stores the current time as the reference time for the subscription offer popup.
        Preferences.instance(getActivity()).setLongPreference("USRSUB_OFFER_POPUP_SHOWTIME", System.currentTimeMillis());
        OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        gotoUserProfilesPageOrHome();
    }

    /**
     * Chooses where a user goes after OTP sign-in. From a plan page with a non-null NAV_PLAN_URL,
     * the plan order summary opens. If that URL is null, the user gets the create-profile screen
     * or the main activity, and without the key the profiles screen opens. Otherwise, when
     * profiles are supported, existing users see their profiles and new users from signup get
     * profile creation; every remaining case opens the main activity.
     */
    private void gotoUserProfilesPageOrHome() {
        if (isFromFlexiPage) {
            Bundle extras = getArguments();
            if (extras != null && extras.containsKey(NavigationConstants.NAV_PLAN_URL)) {
                String redirectionalUrl = extras.getString(NavigationConstants.NAV_PLAN_URL, null);
                if (redirectionalUrl != null) {
                    CustomLog.e("redirectionalUrl", " 3 : " + redirectionalUrl);
                    // Saved so the next screen knows whether to ask for a profile name. The same
                    // flag is also passed to the webview.
                    Preferences.instance(getContext()).setBooleanPreference("isProfileNameRequired", isUserNotExists);
                    ((LoadScreenActivity) getActivity()).launchWebviewFlexiPlansOrderSummaryPage(redirectionalUrl, piValue,
                            isUserNotExists);
                    // Cleared so that a later pass through this method takes the normal route.
                    isFromFlexiPage = false;
                } else {
                    if (isUserNotExists) {
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.CREATE_USER_PROFILES, extras);
                    } else {
                        launchMainActivity();
                    }
                }
            } else {
                NavigationUtils.onBoardNavigation(getActivity(), ScreenType.USER_PROFILES, extras);
            }
        } else {
            if (Constants.IS_USER_PROFILES_SUPPORTED) {
                CustomLog.e("Newloginfragment", "nav from : " + navFrom);
                if (!isUserNotExists) {
                    Bundle extras = getArguments();
                    NavigationUtils.onBoardNavigation(getActivity(), ScreenType.USER_PROFILES, extras);
                } else {
                    if (navFrom.equalsIgnoreCase("signup")) {
                        User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                        Bundle extras = getArguments();
                        if (user != null) {
                            // Email takes priority over phone when both are present. Only the
                            // phone branch also passes profile_id.
                            if (!user.getEmail().trim().isEmpty()) {
                                Log.d("DEBUG", "otp master profile name " + user.getEmail());
                                extras.putString("profile_name", user.getEmail());
                            } else if (!user.getPhoneNumber().trim().isEmpty()) {
                                Log.d("DEBUG", "otp master profile name " + user.getPhoneNumber());
                                extras.putString("profile_name", user.getPhoneNumber());
                                extras.putInt("profile_id", user.getProfileId());
                            }
                            // A missing logged-in user skips profile creation and opens the main
                            // activity instead.
                            NavigationUtils.onBoardNavigation(getActivity(), ScreenType.CREATE_USER_PROFILES, extras);
                        } else {
                            launchMainActivity();
                        }
                    } else {
                        launchMainActivity();
                    }
                }
            } else {
                launchMainActivity();
            }
        }
    }

    /**
     * Posts to the UI thread so SDK callbacks can call it. CLEAR_TASK together with NEW_TASK
     * empties the task before MainActivity starts, so back does not return to onboarding. The
     * current activity is finished as well.
     */
    private void launchMainActivity() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent( getActivity(), MainActivity.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                startActivity( intent );
                getActivity().finish();
            }
        });
    }

    /**
     * Requests a login OTP for the given number. The countdown starts before the request, so
     * resend stays hidden, and it is stopped again on failure. '-' and '+' are removed:
     * '+44-7700900123' becomes '447700900123', and that cleaned value stays in mobileNumber for
     * loginWithOTP. On success, the reference id is kept for resend and the OTP field is shown
     * with the keyboard.
     */
    void getOTPFromAPI(String loginInput) {
        mobileNumber = loginInput;
        startTimer();
        progressBar.setVisibility(View.VISIBLE);
        // Creates an SDK instance when onAttach did not provide one.
        if (ottSDK == null && getActivity() != null) {
            ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }

        mobileNumber = mobileNumber.replace("-","");
        if(mobileNumber.contains("+")){
            mobileNumber = mobileNumber.replace("+","");
        }
        // The retriever and receiver are set up before the request is sent, so the SMS can be
        // caught however quickly it arrives.
        startSmsListener();
        initBroadCast();
        ottSDK.getUserManager().generateOTP(mobileNumber, mReferenceKey, new UserManager.UserCallback<OTP>() {
            @Override
            public void onFailure(Error e) {
                progressBar.setVisibility( View.INVISIBLE );
                if ( getActivity() == null ) {
                    return;
                }
                trackEvent( AnalyticsV2.EVENT_GENERATE_OTP_FAILED, e.getMessage() );
                // Stopping the timer hides the countdown text after a failed request.
                stopTimer();
                if (e.getMessage() != null)
                    Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(OTP otp) {
                progressBar.setVisibility( View.INVISIBLE );
                // resendOTPAPI needs this id and does nothing without it.
                referenceID = otp.getReferenceId();
                otpLayout.setVisibility(View.VISIBLE);

                // Marks the flow as a sign-in so that later routing treats it as one.
                navFrom = "signin";
                showKeyboard(otpEdit);
            }
        });
    }

    /**
     * Starts the Play services SMS Retriever, which then delivers a matching message to the
     * registered receiver. Both outcomes are only logged, so if the start fails the user has to
     * type the code.
     */
    private void startSmsListener(){
        Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SMS","smsretriver init success");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("SMS","smsretriver init failed");
            }
        });
    }

    /**
     * Failure handler shared by both password login calls. After tracking, it branches on the SDK
     * error code. Code 101 opens the de-link device dialog, and -6 moves to the OTP screen when
     * UiUtils.showOTP is set. Every other code, except the retried one below, is shown as a toast.
     */
    private void HandleSigninFailureResponse(Error e) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        // The notification state is only logged and does not change the outcome.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        boolean enabled =  notificationManagerCompat.areNotificationsEnabled();
        if(enabled){
            CustomLog.e("NotificationManagerCompat"," : ");
        }

        trackEvent( AnalyticsV2.EVENT_SIGNIN, false, e == null ? "" : e.getMessage() );
        trackEvents( AnalyticsUtils.EVENT_SIGNIN_FAILURE, false, e.getMessage(),
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN );
        if (e.getCode() == -17 ) {
            // Session expired: renew it and retry the sign in
            OttSDK.getInstance().generateNewSession(new OttSDK.OttSDKCallback() {
                @Override
                public void onSuccess(Object response) {
                    signin();
                }

                @Override
                public void onProgressChanged(double progressPercentage) {

                }

                @Override
                public void onFailure(Error error) {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (e.getCode() == 101) {
            launchDelinkDeviceDialog();
        } else if (e.getCode() == -6 && UiUtils.showOTP) {
            // In mobile mode the typed value is normalized with checkNumber. A non-empty
            // identifier in the error details then replaces it.
            String identifier;
            if (userLogintype == 1) {
                identifier = ValidationUtils.checkNumber(loginInput);
            } else {
                identifier = loginInput;
            }
            if (e.getDetails().getIdentifier() != null && !e.getDetails().getIdentifier().isEmpty()) {
                identifier = e.getDetails().getIdentifier();
            }
            // Callers from player, details, my_library or payment are passed on with their own
            // navFrom; any other source is passed as signin.
            if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)
                    || navFrom.equalsIgnoreCase("my_library")
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                NavigationUtils.onBoardOTPNavigation(getActivity(), identifier, OTPType.LOGIN_OTP, navFrom, navFromPath,
                        "login", false, getArguments());
            } else {
                NavigationUtils.onBoardOTPNavigation(getActivity(), identifier, OTPType.LOGIN_OTP,
                        "signin", navFromPath, "login", false, getArguments());
            }
        } else {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Success handler for password login. A null user only hides the spinner. Action code 2 sends
     * the phone number to the login OTP screen, and 4 sends the email. Any other code finishes
     * sign-in: it returns a result to a payment caller, checks the item map against the user's
     * packages, or goes back through redirectBack.
     */
    private void HandleSigninSuccessResponse(User user) {
        if (getActivity() == null) {
            return;
        }
        if (user == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        trackEvent(AnalyticsV2.EVENT_SIGNIN, true, user.getMessage());
        trackEvents(AnalyticsUtils.EVENT_SIGNIN_SUCCESS, true, user.getMessage(),
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);
        // Stores the user's language choices so that later screens can read them.
        if (user.getLanguages() != null) {
            OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
        }
        // Tags later crash reports with the signed-in user id.
        if (user.getUserId() != null)
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getUserId()));
        if ((user.getActionCode() != null) && (user.getActionCode() == 2)) {
            if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)
                    || navFrom.equalsIgnoreCase("my_library")
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.LOGIN_OTP, navFrom, navFromPath,
                        "", true, getArguments());
            } else {
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.LOGIN_OTP,
                        "signin", navFromPath, "", true, getArguments());
            }
        } else if ((user.getActionCode() != null) && (user.getActionCode() == 4)) {
            if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)
                    || navFrom.equalsIgnoreCase("my_library")
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getEmail(), OTPType.LOGIN_OTP, navFrom, navFromPath,
                        "", true, getArguments());
            } else {
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getEmail(), OTPType.LOGIN_OTP,
                        "signin", navFromPath, "", true, getArguments());
            }
        } else {
            // A caller from payments gets result code 12 and a refresh flag for the details page
            // instead of further navigation.
            if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
                LoadScreenActivity.isRefreshDetailsPage = true;
                getActivity().setResult(12);
                getActivity().finish();
            } else {
                // Without an item map the user always goes back. With one, callers from details
                // also go back directly.
                if (map != null) {
                    if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)) {
                        redirectBack();
                    } else {
                        // Send the user to payments unless one of the packages already matches the requested master pack
                        int count = user.getPackages() != null ? user.getPackages().size() : 0;
                        int masterpackageid = 0;
                        // A package whose master pack id equals the requested one counts as a
                        // match. With MASTER_PACK_ID 7 and packages 3 and 7, masterpackageid
                        // becomes 1 and the user goes back; with packages 3 and 5 it stays 0 and
                        // payments open. The comparison uses equals, so the map value and
                        // getMasterPackId() must have the same type to match.
                        for (int i = 0; i < count; i++) {
                            if (map.get(NavigationConstants.MASTER_PACK_ID) != null) {
                                if (user.getPackages().get(i) != null && user.getPackages().get(i).getMasterPackId() != null && map.get(NavigationConstants.MASTER_PACK_ID).equals(user.getPackages().get(i).getMasterPackId())) {
                                    masterpackageid = 1;
                                }
                            }
                        }
                        if (masterpackageid == 0) {
                            NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYMENTS, getArguments());
                        } else {
                            redirectBack();
                        }
                    }
                } else {
                    redirectBack();
                }
            }
        }
    }

    /**
     * Sends the user back to where sign-in started. Payment callers use the activity's back
     * handling, and an empty navFrom opens the main activity. Player callers get RESULT_OK with
     * nav_status. Signin, intro, settings and home callers go to profiles when supported, else to
     * the main activity; any other caller also gets the RESULT_OK result.
     */
    private void redirectBack() {
        if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
            LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
            loadScreenActivity.onBackPressed();
        } else {
            if (navFrom.isEmpty()) {
                launchMainActivity();
            } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                setResultMainActivity();
            } else if (navFrom.equalsIgnoreCase("signin") ||
                    navFrom.equalsIgnoreCase("from_intro") ||
                    navFrom.equalsIgnoreCase("nav_from_settings") ||
                    navFrom.equalsIgnoreCase("nav_from_home")) {
                if (Constants.IS_USER_PROFILES_SUPPORTED) {
                    NavigationUtils.onBoardNavigation(getActivity(), ScreenType.USER_PROFILES, null);
                } else {
                    launchMainActivity();
                }
            } else {
                setResultMainActivity();
            }
        }
    }

    /**
     * Returns the sign-in page text. The per-language user configuration comes first when multiple
     * display languages are on, then the app configuration. An empty string is returned when
     * neither has a non-empty value.
     */
    private String getSignInScreenConfigs() {
        Configs config = OTTApplication.getUserdisplayLanguageMethod();
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null
                && config != null && config.getSigninPageInfo() != null && !config.getSigninPageInfo().equalsIgnoreCase("")) {
            return config.getSigninPageInfo();
        }
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null &&
                ottSDK.getApplicationManager().getAppConfigurations().getSigninPageInfo() != null && !ottSDK.getApplicationManager().getAppConfigurations().getSigninPageInfo().equalsIgnoreCase("")) {
            return ottSDK.getApplicationManager().getAppConfigurations().getSigninPageInfo();
        }
        return "";
    }

    /**
     * Uses the activity captured in onAttach. It sets RESULT_OK with nav_status true, then
     * finishes.
     */
    private void setResultMainActivity() {
        Intent intent = new Intent();
        intent.putExtra("nav_status", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Shows the Facebook and Google buttons only when their configuration value is "true",
     * ignoring case; null or any other value hides them. The "or" divider is hidden when Facebook,
     * Google and Apple are all gone. That check reads Apple's visibility, which initFragment sets
     * before calling this.
     */
    private void updateFBVisibility() {
        if (ottSDK != null &&
                ottSDK.getApplicationManager() != null &&
                ottSDK.getApplicationManager().getAppConfigurations() != null &&
                ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null &&
                ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("false")) {
            fbButton.setVisibility(View.GONE);
        }
        // This check decides the final Facebook visibility; the one above can only hide the
        // button.
        if (ottSDK != null &&
                ottSDK.getApplicationManager() != null &&
                ottSDK.getApplicationManager().getAppConfigurations() != null &&
                ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null &&
                ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("true")) {
            fbButton.setVisibility(View.VISIBLE);
        } else {
            fbButton.setVisibility(View.GONE);
        }
        // Reads the global SDK instance and calls getAppConfigurations() with no null check.
        if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin() != null &&
                OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin().equalsIgnoreCase("true")) {
            mGoogleSignInButton.setVisibility(View.VISIBLE);
        } else {
            mGoogleSignInButton.setVisibility(View.GONE);
        }

        // The "or" divider is shown as soon as at least one social button remains.
        if (fbButton.getVisibility() == View.GONE &&
                mGoogleSignInButton.getVisibility() == View.GONE &&
                mAppleSignInButton.getVisibility() == View.GONE) {
            if (orLayout != null) {
                orLayout.setVisibility(View.GONE);
            }
        } else {
            if (orLayout != null) {
                orLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Runs the resend countdown in one-second ticks and keeps verify disabled while it runs. When
     * it ends, the countdown text hides and the resend link, the sign-in button and verify come
     * back.
     */
    private void startTimer() {
        // Values below one second would give no full tick, so no timer starts.
        if (resendOTPTimerInMilliSecs <  1000) {
            return;
        }
        timerOtpTxt.setVisibility(View.VISIBLE);
        resendOtpTxt.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(resendOTPTimerInMilliSecs, 1000) {
            public void onTick(long millisUntilFinished) {
                if (getActivity() != null) {
                    // Integer division drops the fraction, so 12,400 ms left shows as 12. From 9
                    // down a leading zero is added: 5 seconds shows "in 05 sec".
                    long secsLeft = millisUntilFinished / 1000;
                    if(secsLeft >  9 ){
                        verifyBtn.setEnabled(false);
                        timerOtpTxt.setText(getActivity().getResources().getString(R.string.otpResendBtn) + "(in " + (int) secsLeft + " sec)");
                    }else if (secsLeft <= 9) {
                        verifyBtn.setEnabled(false);
                        timerOtpTxt.setText(getActivity().getResources().getString(R.string.otpResendBtn) + " (in 0" + (int) secsLeft + " sec)");
                    }else{
                        verifyBtn.setEnabled(true);
                    }
                }
            }

            // Shows the resend link and re-enables verify, so the user can ask for a new code.
            public void onFinish() {
                timerOtpTxt.setVisibility(View.GONE);
                if(getActivity() != null) {
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                resendOtpTxt.setVisibility(View.VISIBLE);
                signInButton.setVisibility(View.VISIBLE);
                verifyBtn.setEnabled(true);
            }
        }.start();
    }

    /**
     * Cancels the countdown and hides its text. It does not show the resend link; callers that
     * want the link visible set it themselves.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timerOtpTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by Facebook, Google and Apple. Callers pass the provider's user id as token, the
     * email as profileId, and the provider name as vendorId. On failure code -1000 these values go
     * to the update email/mobile screen; other failures are toasted. On success, the preferred
     * languages are saved and routing follows redirectBack, except that settings callers open the
     * main activity and signin callers get a RESULT_OK result.
     */
    private void doSocialSignin(String token, String profileId, String name, String vendorId) {
        if (ottSDK == null && getActivity() != null) {
            ottSDK = OttSDK.getNewInstance( getActivity(), Device.MOBILE );
        }
        // Returns when there is no SDK instance and no activity to create one.
        if (ottSDK == null && getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);


        ottSDK.getUserManager().doSocialLogin( token, vendorId, 5, new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(Error e) {
                if (getActivity() == null)
                    return;
                if (e != null && e.getCode() == -1000) {
                    // Social account is not linked yet: ask the user for email / mobile
                    Bundle bundle = new Bundle();
                    bundle.putString("email", profileId);
                    bundle.putString("id", token);
                    bundle.putString("name", name);
                    bundle.putString("login_type", vendorId);
                    bundle.putString(NavigationConstants.NAV_FROM, navFrom);
                    NavigationUtils.onBoardNavigation(getActivity(), bundle, ScreenType.UPDATE_EMAIL_MOBILE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(User user) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null)
                    return;
                if (user != null && user.getLanguages() != null) {
                    OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
                }

                // A caller from payments gets result 12 and a details refresh, the same as in the
                // password success path.
                if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                    LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
                    LoadScreenActivity.isRefreshDetailsPage = true;
                    getActivity().setResult(12);

                    getActivity().finish();
                } else {
                    if (navFrom.isEmpty()) {
                        launchMainActivity();
                    } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                        setResultMainActivity();
                    } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS)) {
                        launchMainActivity();
                    } else {
                        setResultMainActivity();
                    }
                }
            }
        });
    }


    /**
     * Rebuilds the identifier field for the current userLogintype and keeps loginInput. Mobile
     * mode shows the country code, a numeric keyboard and a 16-character limit; email mode hides
     * the code, uses a text keyboard and removes the limit. Both modes remove the country-code
     * digits before display: with code '+44', '447700900123' shows as '7700900123'. Called from
     * initFragment and again on every onResume.
     */
    private void handleInputs() {
        if (userLogintype == 1) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");
            if(userEmailMobileText!=null && userEmailMobileText.getText()!=null && userEmailMobileText.getText().toString().trim().length() > 0) {
                loginInput = userEmailMobileText.getText().toString();
                loginInput = ValidationUtils.checkNumber(loginInput);
                // The post runs after the setText below, so the cursor ends up at the end of the
                // displayed text.
                userEmailMobileText.post(() -> {
                    userEmailMobileText.setSelection(userEmailMobileText.getText().length());
                });
            }
            mobileCodeTextInputLayout.setVisibility(View.VISIBLE);
            mobileEmailTextInputLayout.setHint(getString(R.string.signup_mbl_no));
            if (loginInput != null && loginInput.trim().length() > 0) {
                String displayInput = loginInput;
                // String.replace removes every occurrence of the code's digits, not only a leading
                // one.
                if (loginInput.contains(userMobileCountryCode.replace("+",""))) {
                    displayInput = loginInput.replace(userMobileCountryCode.replace("+",""), "");
                }
                userEmailMobileText.setText(displayInput);
            } else {
                userEmailMobileText.setText("");
            }
            // A numeric keyboard plus the 16-character filter limits what can be typed as a
            // number.
            userEmailMobileText.setInputType(InputType.TYPE_CLASS_NUMBER);
            userMobileCountryCodeText.setText(userMobileCountryCode, TextView.BufferType.EDITABLE);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(16);
            userEmailMobileText.setFilters(FilterArray);
            signinFlagButton.setText(getString(R.string.signin_with_email));
        } else {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");
            mobileCodeTextInputLayout.setVisibility(View.GONE);
            mobileEmailTextInputLayout.setHint(getString(R.string.email));
            if (loginInput != null && loginInput.trim().length() > 0) {
                String displayInput = loginInput;
                if (loginInput.contains(userMobileCountryCode.replace("+",""))) {
                    displayInput = loginInput.replace(userMobileCountryCode.replace("+",""), "");
                }
                userEmailMobileText.setText(displayInput);
            } else {
                userEmailMobileText.setText("");
            }
            signinFlagButton.setText(getString(R.string.signin_with_mobile));
            userEmailMobileText.setInputType(InputType.TYPE_CLASS_TEXT);
            InputFilter[] FilterArray = new InputFilter[1];
            // Integer.MAX_VALUE in effect removes the length limit for email addresses.
            FilterArray[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
            userEmailMobileText.setFilters(FilterArray);
            // The OTP hint applies only to mobile login, so it is hidden in email mode.
            otpText.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the number against Configurations.mobileSeriesRegex and shows the result on screen. A
     * match clears both field errors and enables the sign-in button. No match, or a null regex,
     * shows the wrong-mobile error and disables and greys the button.
     */
    private boolean isValidaMobileNumber(String mobile) {
        String mobileSeriesRegex = Configurations.mobileSeriesRegex;
        if (mobileSeriesRegex != null && ValidationUtils.isValidOperatorMobileNo(mobile, mobileSeriesRegex)) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");
            mobileCodeTextInputLayout.setErrorEnabled(false);
            mobileCodeTextInputLayout.setError("");
            signInButton.setEnabled(true);
            signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            return true;
        }
        mobileCodeTextInputLayout.setErrorEnabled(true);
        mobileCodeTextInputLayout.setError("");
        mobileEmailTextInputLayout.setErrorEnabled(true);
        mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
        signInButton.setEnabled(false);
        signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.brownishGrey));
        return false;
    }

    /**
     * Shows the de-link device dialog. Its HashMap callback fetches the linked devices, de-links
     * the first one and then retries signin(). An empty list only hides the spinner, and failures
     * toast the SDK message.
     */
    private void launchDelinkDeviceDialog() {
        HashMap data = new HashMap();
        data.put("msg1",getActivity().getResources().getString(R.string.delinkdevicemessage1));
        data.put("msg2", getActivity().getResources().getString(R.string.delinkdevicemessage2));
        NavigationUtils.showDialog(getActivity(), DialogType.DELINK_DEVICE, data, new DialogListener() {
            @Override
            public void itemClicked(boolean isOkayBtn, int position, int type) {

            }

            @Override
            public void itemClicked(boolean isSelection, int position, HashMap data) {
                progressBar.setVisibility(View.VISIBLE);
                OttSDK.getInstance().getUserManager().getUserLinkedDevices(new UserManager.UserCallback<List<UserLinkedDevices>>() {
                    @Override
                    public void onFailure(Error e) {
                        progressBar.setVisibility(View.GONE);
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(List<UserLinkedDevices> userLinkedDevices) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (userLinkedDevices != null && userLinkedDevices.size() > 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Only the first device in the returned list is de-linked.
                            OttSDK.getInstance().getUserManager().delinkUserDevice(userLinkedDevices.get(0).getBoxId(),
                                    userLinkedDevices.get(0).getDeviceId(), new UserManager.UserCallback<String>() {
                                        @Override
                                        public void onFailure(Error e) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                                            progressBar.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onSuccess(String deviceDelinked) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // The original password sign-in runs again now that a
                                            // device slot is free.
                                            signin();
                                            Toast.makeText(getActivity(), deviceDelinked, Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends the event to AnalyticsV2 under navFromPath plus the name, so path "a_" and name "b"
     * give "a_b". It also sends the plain name to AnalyticsUtils with the signin source. A
     * NullPointerException from AnalyticsV2 is swallowed, so the second call still runs.
     */
    final void trackEvent(String eventName) {
        try {
            AnalyticsV2.getInstance().trackEvent( navFromPath + eventName );
        } catch (NullPointerException e) {
        }
        HashMap<String, String> attributes = new HashMap<>();
        CustomLog.e("SIGNIN_EVENTS : ", "" + eventName);
        AnalyticsUtils.getInstance().trackAnalyticsEvent( ScreenType.SIGNIN, null,
                null,
                null,
                eventName,
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN, attributes );
    }
    /**
     * Adds a timestamp and the IP-based country, then appends VALUE_SUCCESS or VALUE_FAILED to the
     * prefixed name. Failures also carry the reason, with null sent as empty. If the IP info is
     * null, the NullPointerException is caught and the event is dropped without breaking sign-in.
     */
    private void trackEvent(String eventName, boolean isSuccess, String failureReason) {
        try {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put( AnalyticsV2.ATTRIBUTE_TIMESTAMP, System.currentTimeMillis() + "" );
            attributes.put( AnalyticsV2.ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode() );
            if ( isSuccess ) {
                AnalyticsV2.getInstance().trackEvent( navFromPath + eventName + AnalyticsV2.VALUE_SUCCESS, attributes );
            } else {
                attributes.put( AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, (failureReason == null ? "" : failureReason) );
                AnalyticsV2.getInstance().trackEvent( navFromPath + eventName + AnalyticsV2.VALUE_FAILED, attributes );
            }
        } catch (NullPointerException e) {
        }
    }
    /**
     * Attaches the status message only when it is non-empty. Unlike the other overloads, this one
     * does not add navFromPath.
     */
    private void trackEvent(String eventName, String statusMessage) {
        try {
            if (statusMessage != null && statusMessage.length() > 0) {
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put( AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, statusMessage );
                AnalyticsV2.getInstance().trackEvent( eventName, attributes );
            } else {
                AnalyticsV2.getInstance().trackEvent( eventName );
            }
        } catch (NullPointerException e) {
        }
    }
    /**
     * Sends the event through AnalyticsUtils, with the given source value. The reason is attached
     * only on failure, and every exception is swallowed, so tracking cannot break the login flow.
     */
    private void trackEvents(String eventname, boolean isSuccess, String reason, String value) {

        try {
            HashMap<String, String> attributes = new HashMap<>();
            try {
                if (!isSuccess)
                    attributes.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + reason);
            } catch (Exception e) {

            }
            CustomLog.e("SIGNIN_EVENTS : ", eventname + " : " + value + " : " + reason);
            AnalyticsUtils.getInstance().trackAnalyticsEvent( ScreenType.SIGNIN,
                    null,
                    null,
                    null,
                    eventname,
                    value, attributes );
        } catch (Exception ex) {

        }
    }

    /**
     * Binds every view and applies configuration: the Apple, Facebook and Google buttons, the
     * title and the signup footer. It also picks the login type, attaches listeners and formats
     * the terms text. It must run after signupView is inflated, because many lookups go through
     * that field. It must also run before onResume, whose handleInputs uses the fields bound here.
     */
    private void initFragment(ViewGroup fragmentView) {
        progressBar = (ProgressBar) fragmentView.findViewById( R.id.progressBar );
        showPassword = (TextView) fragmentView.findViewById(R.id.showPasswordSignIn);
        otpText = (TextView) fragmentView.findViewById(R.id.otp_text);
        headerDescription = (TextView) fragmentView.findViewById(R.id.desc);
        tv_apple = fragmentView.findViewById(R.id.tv_apple);
        forgotPassword = (TextView) fragmentView.findViewById(R.id.signin_forgotPwdTV);
        userEmailMobileText = (TextInputEditText) fragmentView.findViewById(R.id.userEmailMobileEdittext);
        mobileCodeTextInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.mobileCodeLayout);
        mobileEmailTextInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.mobileEmailTextInputLayout);
        otpEdit = (TextInputEditText) fragmentView.findViewById( R.id.otpEditText );
        // Every change to the OTP field updates which of sign-in and verify is available.
        otpEdit.addTextChangedListener(listenToOTPTextChanges);
        passwordTextInputLayout = (TextInputLayout) fragmentView.findViewById( R.id.passwordSupportLayout);
        userPasswordText = (TextInputEditText) fragmentView.findViewById( R.id.passwordEditText);
        userPasswordText.addTextChangedListener(passwordTextWatcher);
        signInButton = (AppCompatButton) fragmentView.findViewById( R.id.sign_in_button );
        continue_as_guest_button = (AppCompatButton) fragmentView.findViewById( R.id.continue_as_guest_button );

        signupTV = (TextView) fragmentView.findViewById( R.id.footerActionsignupButton );
        fbButton = (AppCompatButton) signupView.findViewById( R.id.facebookButton );
        orLayout = (LinearLayout) signupView.findViewById( R.id.or_layout );
        secondOrLayout = (LinearLayout) signupView.findViewById( R.id.second_or_layout );
        mGoogleSignInButton = (AppCompatButton) fragmentView.findViewById( R.id.google_sign_in_button );
        mAppleSignInButton = (LinearLayout) fragmentView.findViewById( R.id.apple_sign_in_button );
        termAndConditionText = (TextView) fragmentView.findViewById(R.id.termAndConditionText);
        privacyPolicyTV = (TextView) fragmentView.findViewById(R.id.privacyPolicyTV);

        footerActionLayout = (LinearLayout) signupView.findViewById( R.id.footeractionlayout );

        helpText = (TextView) signupView.findViewById( R.id.helpText );
        headerTitle = (TextView) signupView.findViewById( R.id.headerTitle );
        headerDesc = (TextView) signupView.findViewById( R.id.desc );
        signinFlagButton = (AppCompatButton) signupView.findViewById( R.id.signin_flag_button );
        signInHeaderThumb = (RelativeLayout) signupView.findViewById( R.id.signInSignUpHeaderPreview );
        signInSignUpFooterLayout = (LinearLayout) signupView.findViewById( R.id.signInSignUpFooterLayout );
        ageConfirmationCheckBox = (AppCompatCheckBox) signupView.findViewById( R.id.ageConfirmationCheckBox );
        signInSignUpHeaderImage = (AppCompatImageView) signupView.findViewById( R.id.signInSignUpHeaderImage );
        isOptedForPromotionCheckBox = (AppCompatCheckBox) signupView.findViewById( R.id.appPromotionsPermissionsCheck );
        ageConfirmationTextView = (TextView) signupView.findViewById( R.id.ageConfirmationLabel );
        promotionalTextView = (TextView) signupView.findViewById( R.id.appPromotionsPermissionsLabel );
        // The age box has to be checked before the verify button requests an OTP.
        ageConfirmationCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        verifyBtn = (AppCompatButton) signupView.findViewById(R.id.verifyButton);
        verifyBtn.setOnClickListener(onclick);
        otpTextInputLayout = (TextInputLayout) signupView.findViewById( R.id.otpTextInputLayout );
        timerOtpTxt = (TextView) signupView.findViewById(R.id.timer_otp);
        resendOtpTxt = (TextView) signupView.findViewById(R.id.resend_otp);
        otpLayout = (RelativeLayout) signupView.findViewById(R.id.otpLayout);
        resendOtpTxt.setOnClickListener(onclick);
        userEmailMobileText.addTextChangedListener(listenToMobileTextChanges);

        mOttSDK = OttSDK.getInstance();
        mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle();
        // Apple sign-in is shown only when supportAppleLogin, trimmed, equals "true".
        if (mOttSDK.getApplicationManager() != null &&
                mOttSDK.getApplicationManager().getAppConfigurations() != null &&
                mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin() != null &&
                mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin().trim().equalsIgnoreCase("true")) {
            mAppleSignInButton.setVisibility(View.VISIBLE);
            tv_apple.setText("Sign in with Apple");
        } else {
            mAppleSignInButton.setVisibility(View.GONE);
        }

        // Title priority: first the plan title decoded from pdValue, then the configured sign-in
        // title, then the string resource.
        if (dtValue!=null && !dtValue.isEmpty()) {
            headerTitle.setText(dtValue);
        } else if (mOttSDK.getApplicationManager() != null &&
                mOttSDK.getApplicationManager().getAppConfigurations() != null &&
                mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle() != null &&
                mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle().trim().length() > 0) {
            headerTitle.setText(mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle());
        } else {
            headerTitle.setText(getResources().getString(R.string.signinTitle));
        }

        signInButton.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Starts idle. The click handler ignores taps while this spinner is visible.
        progressBar.setVisibility(View.GONE);

        // The password starts masked. The typeface is set explicitly because changing the input
        // type resets it.
        typefacePassword = ResourcesCompat.getFont(requireContext(), R.font.poppins_regular);
        userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        userPasswordText.setTypeface(typefacePassword, Typeface.NORMAL);
        showPassword.setText(activity.getResources().getString(R.string.show));

        signinFlagButton.setVisibility(View.VISIBLE);

        userMobileCountryCodeText = (TextInputEditText)fragmentView.findViewById(R.id.userCountryCodeEditText);
        // Takes whatever the country field holds at this point. Loading the country list or a pick
        // in the dialog replaces it later.
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
        mobileEmailTextInputLayout.requestFocus();

        showPassword.setOnClickListener(onclick);
        forgotPassword.setOnClickListener(onclick);
        signInButton.setOnClickListener(onclick);
        continue_as_guest_button.setOnClickListener(onclick);
        signupTV.setOnClickListener(onclick);
        signinFlagButton.setOnClickListener(onclick);
        privacyPolicyTV.setVisibility(View.GONE);
        mobileCodeTextInputLayout.setOnClickListener(onclick);
        userMobileCountryCodeText.setOnClickListener(onclick);
        // Focusing the country field hides the keyboard and opens the country dialog. The pick
        // arrives in itemClicked with the HashMap signature.
        userMobileCountryCodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(getActivity()!=null) {
                    ((LoadScreenActivity)getActivity()).hideKeyBoard(v);
                }
                if (hasFocus) {
                    HashMap data = new HashMap();
                    NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, data, NewLoginFragment.this);
                }
            }
        });
        // With both mobile and email enabled the toggle is shown; with only one it is hidden. If
        // neither flag is set, the default mobile mode is kept and the toggle stays visible.
        if (ClientConfiguration.isShowMobileField && ClientConfiguration.isShowEmailField) {
            userLogintype = 1;
            signinFlagButton.setVisibility(View.VISIBLE);
        } else if (!ClientConfiguration.isShowMobileField && ClientConfiguration.isShowEmailField) {
            userLogintype = 2;
            signinFlagButton.setVisibility(View.GONE);
        } else if (ClientConfiguration.isShowMobileField && !ClientConfiguration.isShowEmailField) {
            userLogintype = 1;
            signinFlagButton.setVisibility(View.GONE);
        }

        // Applies the chosen login type to the field, hint and filters.
        handleInputs();

        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears any cached Facebook token, so each tap starts a new login.
                // The callback is registered on every tap and uses callbackManager, which exists
                // by then because it is created later in this method.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(NewLoginFragment.this,
                        Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                if (getActivity() == null) {
                                    return;
                                }
                                Log.v("LoginActivity", loginResult.toString());
                                // Profile fields come from a separate Graph request before the
                                // social login call.
                                getFbProfileDetails(loginResult);
                            }

                            @Override
                            public void onCancel() {
                                Log.v("LoginActivity", "error");
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                Log.v("LoginActivity", exception.toString());
                                Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

        mGoogleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithGoogle();
            }
        });

        // Apple sign-in goes through Firebase rather than a platform SDK.
        mAppleSignInButton.setOnClickListener(view -> {
            startSigninWithApple();
        });

        helpText = (TextView) signupView.findViewById( R.id.helpText );
        if (helpText != null) {
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "Help", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The agreement text comes from resources. The terms and privacy phrases found inside it
        // become links to the configured URLs.
        String termsAndConditionsAndPrivcy = getResources().getString(R.string.by_signing_in_you_agree_to_client_s_t_c_and_privacy_policy);
        Configs appConfig = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        ClickableSpan termsLink = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                trackEvent( AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY );
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS,
                        appConfig.getTermsConditionsPageUrl(), "Terms");
            }

        };

        ClickableSpan privacyLink = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                trackEvent( AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY );
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS,
                        appConfig.getPrivacyPolicyPageUrl(), "Privacy Policy");
            }
        };

        // Each phrase found in the agreement text becomes a clickable, coloured span from its
        // first occurrence to that index plus its length. A phrase at 20 with length 5 covers 20
        // to 25. A phrase that is not in the text stays plain.
        Spannable spanText = new SpannableString(termsAndConditionsAndPrivcy);
        if (termsAndConditionsAndPrivcy.contains(getResources().getString(R.string.terms))) {
            int termstart = spanText.toString().indexOf(getResources().getString(R.string.terms));
            int termsEnd = termsAndConditionsAndPrivcy.indexOf(getResources().getString(R.string.terms)) + String.valueOf(getResources().getString(R.string.terms)).length();
            spanText.setSpan(termsLink, termstart, termsEnd, 0);
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.privacy_policy_text_color)), termstart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (termsAndConditionsAndPrivcy.contains(getResources().getString(R.string.privacypolicy))) {
            int privacyStart = spanText.toString().indexOf(getResources().getString(R.string.privacypolicy));
            int privacyEnd = termsAndConditionsAndPrivcy.indexOf(getResources().getString(R.string.privacypolicy)) + String.valueOf(getResources().getString(R.string.privacypolicy)).length();
            spanText.setSpan(privacyLink, privacyStart, privacyEnd, 0);
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.privacy_policy_text_color)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        termAndConditionText.setText(spanText);
        // Without LinkMovementMethod the clickable spans would not get taps.
        termAndConditionText.setMovementMethod(LinkMovementMethod.getInstance());

        // Must exist before the first Facebook tap and before onActivityResult forwards to it.
        callbackManager = CallbackManager.Factory.create();

        // Runs after the Apple visibility is set, because the divider check reads it.
        updateFBVisibility();

        // The signup footer is hidden only when showSignup is "false"; null keeps it visible.
        if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowSignup() != null &&
                OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowSignup().equalsIgnoreCase("false")) {
            footerActionLayout.setVisibility(View.GONE);
        } else {
            footerActionLayout.setVisibility(View.VISIBLE);
        }
        // If the countries are not loaded yet, the list is requested and
        // onCountryCodeResponseReceived fills the field later.
        if(OTTApplication.countries.size() == 0){
            UiUtils.countryCodeList(this);
        }else {
            setSpinnerValues();
        }
    }


    /**
     * Captures the activity, SDK, resources and host callback before any view is built. The
     * context is cast to FragmentCallback, so a host that does not implement it fails here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach( context );
        activity = getActivity();
        mActivity = getActivity();
        ottSDK = OttSDK.getInstance();
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
    }

    /**
     * Resets the profile-name flag that the plan redirect in gotoUserProfilesPageOrHome may have
     * set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Preferences.instance(getActivity()).setBooleanPreference("isProfileNameRequired", false);
    }

    /**
     * Text of the country-code field, such as '+44'. The verify button puts it in front of the
     * typed number, and handleInputs removes its digits for display.
     */
    String userMobileCountryCode;

    /**
     * Refreshes the field from the loaded list for clickedPosition and copies the shown code into
     * userMobileCountryCode.
     */
    private void setSpinnerValues() {
        UiUtils.getCountryText(getActivity(), userMobileCountryCodeText, clickedPosition);
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
    }

    /**
     * Reads every navigation argument into fields before initFragment binds the views, because
     * initFragment already uses dtValue. A missing argument resets its field to an empty or false
     * default.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView( inflater, container, savedInstanceState );
        signupView = (ViewGroup) LayoutInflater.from( getActivity() ).inflate( R.layout.new_login_fragment, null );

        Bundle bundle = getArguments();
        isFromFlexiPage = false;

        if (bundle != null && bundle.containsKey("BACK_NAVIGATION_REFERENCE")) {
            navBackReference = bundle.getInt("BACK_NAVIGATION_REFERENCE");
        }
        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM)) {
            navFrom = bundle.getString(NavigationConstants.NAV_FROM);
        } else {
            navFrom = "";
        }
        // A signup caller is treated as signin for the rest of this screen.
        if (navFrom.equalsIgnoreCase("signup")) {
            navFrom = "signin";
        }
        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM_PATH)) {
            navFromPath = bundle.getString(NavigationConstants.NAV_FROM_PATH);
        } else {
            navFromPath = "";
        }
        if (bundle != null && bundle.containsKey(NavigationConstants.PD_VALUE)) {
            CustomLog.d(" pdValueTest ", "" + pdValue);
            pdValue = bundle.getString(NavigationConstants.PD_VALUE);
            // Only a non-empty value turns on the plan flow.
            if ( pdValue != null && !pdValue.equals("") ) {
                isFromFlexiPage = true;

                // Base64 payload of "key===value" pairs joined by "&&&": display title first, plan id second
                byte[] data = new byte[0];
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                    data = Base64.getDecoder().decode( pdValue );
                }
                String decoded = new String( data );
                // A decoded value of 'a===b&&&c===d' makes dtValue 'b' and piValue 'd'.
                String[] strTokens = decoded.split( "&&&" );
                String[] tempdt = strTokens[0].split( "===" );
                dtValue = tempdt[1];
                String[] tempdp = strTokens[1].split( "===" );
                piValue = tempdp[1];
                CustomLog.d( "decodedString", decoded );
                CustomLog.d( "piValue", piValue );
                CustomLog.d( "dtValue", dtValue );
            }
        } else {
            pdValue = "";
        }
        if (bundle != null && bundle.containsKey(NavigationConstants.TRANSACTIONALPACK)) {
            isTransactionalPack = bundle.getBoolean(NavigationConstants.TRANSACTIONALPACK);
        } else {
            isTransactionalPack = false;
        }
        if (bundle != null && bundle.containsKey(NavigationConstants.PAGEPATH)) {
            pagePath = bundle.getString(NavigationConstants.PAGEPATH);
        } else {
            pagePath = "";
        }
        if (bundle != null && bundle.containsKey(NavigationConstants.PURCHASE_IDS)) {
            packageId = bundle.getString(NavigationConstants.PURCHASE_IDS);
        } else {
            packageId = "";
        }
        if (bundle != null && bundle.containsKey("purchaseItem")) {
            purchaseItem = bundle.getParcelable("purchaseItem");
        }
        // The map is read only when the ITEM argument holds a serializable value.
        if (bundle != null && bundle.getSerializable(NavigationConstants.ITEM) != null) {
            map = (HashMap) bundle.getSerializable(NavigationConstants.ITEM);
        }
        // A stored number longer than 10 characters loses its first two characters before
        // validation, so 12 characters leave 10. Shorter values are checked unchanged.
        headerEnrichedNumber = Preferences.instance(getActivity()).getMobileNumberFromHeader();
        if (headerEnrichedNumber != null) {
            if (headerEnrichedNumber.length() > 10) {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber.substring(2, headerEnrichedNumber.length()));
            } else {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber);
            }
        }
        // Runs after all arguments are read, because the views use dtValue and the login type.
        initFragment( signupView );

        // Records that the sign-in screen was shown.
        AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN,
                AnalyticsManager.getInstance().generateSignInClick(AnalyticsUtils.EVENT_SIGN_IN,
                        AnalyticsManager.EVENTS_FOR_CLEVERTAP));

        return signupView;
    }

    /**
     * Asks the Graph API for the user's id, name and email and passes them to doSocialSignin, with
     * the id as token. A missing field stays empty. A JSON error toasts whatever email was read so
     * far.
     */
    private void getFbProfileDetails(LoginResult loginResult) {
        progressBar.setVisibility( View.VISIBLE );
        CustomLog.e( "FB", "token received" );
        {
            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(
                                JSONObject object,
                                GraphResponse response) {

                            Log.v("LoginActivity", response.toString());
                            CustomLog.e("FB", "graph on completed : ");
                            progressBar.setVisibility(View.GONE);
                            String email = "";
                            String id = "";
                            String name = "";

                            try {
                                if (object.has("email"))
                                    email = object.getString("email");


                                if (object.has("id"))
                                    id = object.getString("id");

                                if (object.has("name"))
                                    name = object.getString("name");

                                CustomLog.e("FB", "email : " + email);
                                CustomLog.e("FB", "id : " + id);
                                CustomLog.e("FB", "name : " + name);
                                doSocialSignin(id, email, name, "facebook");
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Email id : " + email, Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }

                        }
                    });
            Bundle parameters = new Bundle();
            // Only the requested fields come back. gender and birthday are requested but are not
            // read in the callback.
            parameters.putString("fields", "id,name,email,gender,birthday");
            request.setParameters(parameters);
            request.executeAsync();

        }

    }

    /**
     * Result of the country picker. It remembers the position for later refreshes, writes the
     * chosen code into the field and moves focus to the number.
     */
    @Override
    public void itemClicked(boolean isSelection, int position, HashMap data) {
        clickedPosition = position;
        UiUtils.getCountryText(getActivity(), userMobileCountryCodeText, position);
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
        userEmailMobileText.requestFocus();
    }

    /**
     * Called once UiUtils.countryCodeList has finished loading the countries.
     */
    @Override
    public void onCountryCodeResponseReceived() {
        setSpinnerValues();
    }

    /**
     * Tracks a resend using only the last 10 digits of the number, so '447700900123' is tracked as
     * '7700900123'. Then it resends and hides the resend link until the new countdown ends.
     */
    public void onResendClickListener() {
        if (mobileNumber != null && mobileNumber.trim().length() > 0) {
            String mobileNumberForTrack = mobileNumber;
            if (mobileNumberForTrack != null) {
                if (mobileNumberForTrack.trim().length() > 10) {
                    mobileNumberForTrack = mobileNumberForTrack.substring(mobileNumberForTrack.length() - 10);
                }
            } else {
                mobileNumberForTrack = "";
            }
            AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN_RESEND_OTP,
                    AnalyticsManager.getInstance().generateMapForSignInInit(mobileNumberForTrack, AnalyticsManager.EVENTS_FOR_CLEVERTAP));
        }
        resendOTPAPI();
        resendOtpTxt.setVisibility(View.INVISIBLE);
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Resends the code for referenceID and restarts the countdown and the SMS listener. Any
     * failure stops the countdown and hides its text; code -203 also sets isExceedMaxOTPLimit,
     * which a later success clears.
     */
    void resendOTPAPI() {
        // No reference id means no code was requested yet, so there is nothing to resend.
        if (referenceID == null) {
            return;
        }
        startTimer();
        progressBar.setVisibility(View.VISIBLE);
        trackEvent(AnalyticsV2.EVENT_OTP_RESEND);
        startSmsListener();
        // The cast unboxes referenceID, which the null check above guards.
        ottSDK.getUserManager().resendOTP((long) referenceID, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(Error e) {
                progressBar.setVisibility( View.INVISIBLE );
                if ( getActivity() == null ) {
                    return;
                }
                trackEvent( AnalyticsV2.EVENT_OTP_RESEND_FAILED, e.getMessage() );
                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                if (timerOtpTxt != null) {
                    timerOtpTxt.setVisibility(View.INVISIBLE);
                }
                stopTimer();
                if (e.getCode() == -203) {
                    isExceedMaxOTPLimit = true;
                }
            }

            @Override
            public void onSuccess(String status) {
                progressBar.setVisibility( View.INVISIBLE );
                if ( getActivity() == null ) {
                    return;
                }
                isExceedMaxOTPLimit = false;
            }
        });

    }


    /**
     * Keeps only the digits, so '12 34-56' becomes '123456'. An empty result means no code was
     * typed.
     */
    private String getOtpString() {
        String strValue = otpEdit.getText().toString().trim();
        strValue = strValue.replaceAll( "[\\D]", "" );
        return strValue;

    }

    /**
     * Failure handler for signup completion: it hides the spinner, records the OTP and signup
     * failures and toasts the SDK message.
     */
    private void HandleSignupcompleteFailureResponse(Error e) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        trackEvent( AnalyticsV2.EVENT_OTP_FAILED, false, e.getMessage() );

        trackEvents(AnalyticsUtils.EVENT_SIGNUP_FAILURE, false, e.getMessage(),
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);

        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();

    }

    /**
     * Runs after a completed signup. It tracks the signup, saves preferred languages and sends a
     * first-registration event with the last 10 digits of mobileNumber. It then follows the same
     * actionAfterVerify path as an OTP login.
     */
    private void HandleSignupcompleteSuccessResponse(UserResponse userResponse) {

        CustomLog.e("", userResponse.toString() );
        progressBar.setVisibility( View.GONE );
        if ( getActivity() == null ) {
            return;
        }

        trackEvent( AnalyticsV2.EVENT_OTP_SUCCESS );
        trackEvents(AnalyticsUtils.EVENT_SIGNUP_SUCCESS, true, userResponse.getUserDetails().getMessage(),
                AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
        if (userResponse.getUserDetails() != null && userResponse.getUserDetails().getLanguages() != null) {
            ottSDK.getPreferenceManager().setPreferedLanguages(userResponse.getUserDetails().getLanguages());
        }
        AnalyticsUtils.getInstance().trackEventForAppsflyer("first_time_register",
                AnalyticsManager.getInstance().generateFirstTimeRegistration(AnalyticsManager.getInstance().getSignInScreenCTA(),
                        AnalyticsManager.EVENTS_FOR_APPS_FLYER));
        // Reads the field into a local so the field keeps the full number: '447700900123' is sent
        // as '7700900123'.
        String mobileNumber = this.mobileNumber;
        if (mobileNumber != null) {
            if (mobileNumber.trim().length() > 10) {
                mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
            }
        } else {
            mobileNumber = "";
        }
        HashMap<String, Object> firstTimeRegistrationEvent = new HashMap<>();
        firstTimeRegistrationEvent.put("mobile_number", mobileNumber);
        AnalyticsUtils.getInstance().trackEventForCleverTap("first_time_register", firstTimeRegistrationEvent);
        actionAfterVerify();
    }

    /**
     * Replaces the application's shared GoogleApiClient with a new one that requests email, then
     * starts the sign-in intent. The answer arrives in onActivityResult under REQUEST_SIGN_IN.
     */
    private void signInWithGoogle() {
        if ( OTTApplication.getInstance().getGoogleApiClient() != null ) {
            // The old client is disconnected so that only one client stays attached to the
            // application.
            OTTApplication.getInstance().getGoogleApiClient().disconnect();
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN )
                .requestEmail()
                .build();
        GoogleApiClient mGoogleSignInClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        OTTApplication.getInstance().setGoogleApiClient(mGoogleSignInClient);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(OTTApplication.getInstance().getGoogleApiClient());
        startActivityForResult(signInIntent, REQUEST_SIGN_IN);
    }

    /**
     * Password login with loginInput, normalized in mobile mode, and the password field. It runs
     * again after a session renewal and after a device is de-linked.
     */
    private void signin() {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility( View.VISIBLE );
        if (ottSDK == null)
            ottSDK = OttSDK.getNewInstance( getActivity(), Device.MOBILE );
        String loginId;
        if (userLogintype == 1) {
            loginId = ValidationUtils.checkNumber(loginInput);
        } else {
            loginId = loginInput;
        }
        // If system features set the signin encryption flag to "true", the encrypted call is used.
        // Both variants use the same success and failure handlers.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
            ottSDK.getUserManager().loginEnc(loginId, userPasswordText.getText().toString(), new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(Error e) {
                    HandleSigninFailureResponse(e);
                }

                @Override
                public void onSuccess(User user) {
                    HandleSigninSuccessResponse(user);
                }
            });
        } else {
            ottSDK.getUserManager().login(loginId, userPasswordText.getText().toString(), false, new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(Error e) {
                    HandleSigninFailureResponse(e);
                }

                @Override
                public void onSuccess(User user) {
                    HandleSigninSuccessResponse(user);
                }
            });
        }
    }

    /**
     * Sends a signup validation for mobileNumber with the promotions opt-in. On success it stores
     * the returned reference key and OTP reference id; the next verifyOTP then completes a signup,
     * and resend becomes possible. JSON and all other exceptions are swallowed.
     */
    private void validateSignUp() {
        try {
            JSONObject signupRequest = new JSONObject();

            JSONObject additionalParams = new JSONObject();
            signupRequest.put("password", "PLACEHOLDER_PASSWORD");
            additionalParams.put("isOptedForPromotions", isOptedForPromotionCheckBox.isChecked()?"true" :"false");
            signupRequest.put("mobile", mobileNumber);
            signupRequest.put("referral_type", "");
            signupRequest.put("referral_id", "");
            signupRequest.put("cookie", "");

        if (ottSDK != null && ottSDK.getUserManager() != null) {
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
                // The encrypted API receives additional_params and is_header_enrichment as
                // strings, while the plain call below sends a JSON object and a boolean.
                signupRequest.put("additional_params", additionalParams.toString());
                signupRequest.put("is_header_enrichment", false + "");
                Log.v("signup request", "signupValidateEnc");
                    ottSDK.getUserManager().signupValidateEnc(signupRequest, new UserManager.UserCallback<UserResponse>() {
                    @Override
                    public void onFailure(Error e) {
                        CustomLog.e("validateSignUpResponse", "response " + e.toString());

                        if (e.getMessage() != null) {
                            Toast.makeText(mActivity, " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(UserResponse userResponse) {

                        CustomLog.e("validateSignUpResponse", "response " + userResponse.toString());
                            // A reference key other than "login" changes verifyOTP from sign-in to
                            // signup completion.
                            mReferenceKey = userResponse.getValidateUserDetails().getReferenceKey();
                        referenceID = Integer.valueOf(userResponse.getValidateUserDetails().getOtpReferenceId());
                    }
                });
                } else {
                    signupRequest.put("additional_params", additionalParams);
                    signupRequest.put("is_header_enrichment", false);
                    ottSDK.getUserManager().signupValidate(signupRequest, new UserManager.UserCallback<UserResponse>() {
                        @Override
                        public void onFailure(Error e) {
                            CustomLog.e("validateSignUpResponse", "response " + e.toString());

                            if (e.getMessage() != null) {
                                Toast.makeText(requireContext(), " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(UserResponse userResponse) {

                            CustomLog.e("validateSignUpResponse", "response " + userResponse.toString());
                            mReferenceKey = userResponse.getValidateUserDetails().getReferenceKey();
                            referenceID = Integer.valueOf(userResponse.getValidateUserDetails().getOtpReferenceId());
                            if(otpLayout != null) {
                                otpLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Verifies the typed code. A reference key of "login" signs in with the number, and any other
     * key completes the pending signup. The signup path uses the encrypted API when system
     * features enable it for signup. A blank reference key makes no call.
     */
    void verifyOTP() {
        trackEvent(AnalyticsV2.EVENT_OTP_VERIFY);
        progressBar.setVisibility( View.VISIBLE );

        int otpValue = Integer.parseInt(getOtpString());
        // Set only on the first call. "login" or an empty key gives LOGIN_OTP, and any other key
        // gives SIGNUP_OTP.
        if (otpContext == null) {
            otpContext = (mReferenceKey != null && mReferenceKey.trim().length() > 0) ?
                    (mReferenceKey.equalsIgnoreCase("login") ? OTPType.LOGIN_OTP.getValue() : OTPType.SIGNUP_OTP.getValue())
                    : OTPType.LOGIN_OTP.getValue();
        }

        if (mReferenceKey != null && mReferenceKey.trim().length() > 0) {
            if (mReferenceKey.equalsIgnoreCase("login")) {
                signin(otpValue);
            } else {
                try {
                    JSONObject signupRequest = new JSONObject();
                    signupRequest.put("reference_key", mReferenceKey);
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null
                            && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                            && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
                        signupRequest.put("otp", getOtpString());
                        ottSDK.getUserManager().signupCompleteEnc(signupRequest, new UserManager.UserCallback<UserResponse>() {
                            @Override
                            public void onFailure(Error e) {
                                HandleSignupcompleteFailureResponse(e);
                            }

                            @Override
                            public void onSuccess(UserResponse userResponse) {
                                HandleSignupcompleteSuccessResponse(userResponse);
                            }
                        });
                    } else {
                        // The plain API takes the code as a long, while the encrypted call above
                        // sends the digit string.
                        signupRequest.put("otp", Long.parseLong(getOtpString()));
                        ottSDK.getUserManager().signupComplete(signupRequest, new UserManager.UserCallback<UserResponse>() {
                            @Override
                            public void onFailure(Error e) {
                                HandleSignupcompleteFailureResponse(e);
                            }

                            @Override
                            public void onSuccess(UserResponse userResponse) {
                                // Marks a fresh signup so that gotoUserProfilesPageOrHome can
                                // offer profile creation.
                                navFrom = "signup";
                                HandleSignupcompleteSuccessResponse(userResponse);
                            }
                        });
                    }
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * OTP login using the cleaned mobileNumber from getOTPFromAPI and the promotions opt-in. On
     * success it records the event, saves languages and runs actionAfterVerify; on failure it
     * records the event and toasts.
     */
    private void signin(int otp) {
        progressBar.setVisibility( View.VISIBLE );
        if (ottSDK == null)
            ottSDK = OttSDK.getNewInstance( getActivity(), Device.MOBILE );

        ottSDK.getUserManager().loginWithOTP(mobileNumber, otp, isOptedForPromotionCheckBox.isChecked(), new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(Error e) {
                progressBar.setVisibility( View.GONE );
                if ( getActivity() == null ) {
                    return;
                }
                trackEvent( AnalyticsV2.EVENT_SIGNIN, false, e == null ? "" : e.getMessage() );
                trackEvents( AnalyticsUtils.EVENT_SIGNIN_FAILURE, false, e.getMessage(),
                        AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN );

                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(User user) {
                if (getActivity() == null) {
                    // Hides the spinner even when the screen has gone, before returning.
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (user == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                trackEvent(AnalyticsV2.EVENT_SIGNIN, true, user.getMessage());
                trackEvents(AnalyticsUtils.EVENT_SIGNIN_SUCCESS, true, user.getMessage(),
                        AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);
                if (user.getLanguages() != null) {
                    OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
                }

                progressBar.setVisibility(View.GONE);
                actionAfterVerify();
            }
        });
    }

    @Override
    public void itemClicked(boolean isOkayBtn, int position, int type) {

    }

    /**
     * Called by the SMS receiver. A code that passes UtilsBase.validateOTP is written into the
     * field and verified straight away, with no tap needed.
     */
    @Override
    public void otpReceived(String otp) {
        if(otpEdit != null && otp != null && UtilsBase.validateOTP(otp)) {
            otpEdit.setText(otp);
            otpEdit.requestFocus();
            otpEdit.setSelection(otpEdit.getText().toString().length());
            Integer.parseInt(getOtpString());
            verifyOTP();

        }
    }

    /**
     * Unregisters the SMS receiver before the view is destroyed, so a late SMS cannot reach a
     * screen that no longer exists.
     */
    @Override
    public void onDestroyView() {
        if(getActivity()!=null) {
            ((LoadScreenActivity)getActivity()).hideKeyBoard();
        }
        unregisterSmsReceiver();
        super.onDestroyView();
    }

    /**
     * Sets the host title and shows the logo, then rebuilds the identifier field. loginInput is
     * kept across pauses.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setTitle(resources.getString(R.string.sign_in));
        ((LoadScreenActivity) getActivity()).client_logo_layout.setVisibility(View.VISIBLE);
        handleInputs();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Google results are read from the intent. Only a successful result reaches doSocialSignin,
     * with the account id as token. Every other request code goes to the Facebook callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            CustomLog.e("GoogleSIgnIn", "" + result.getStatus().getStatusCode());
            if (result.isSuccess()) {
                OTTApplication.getInstance().getGoogleApiClient();
                GoogleSignInAccount account = result.getSignInAccount();
                String personName = account.getDisplayName();
                account.getGivenName();
                account.getFamilyName();
                String email = account.getEmail();
                String id = account.getId();

                doSocialSignin(id, email, personName, "google");

            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Not a framework callback, so the host has to call it. It asks for confirmation: position 0
     * keeps the screen. Any other choice pops this fragment when the back stack has more than one
     * entry, or finishes with RESULT_CANCELED.
     */
    public void onBackPressed() {
        HashMap data = new HashMap();
        data.put("msg1", "Do you want to exit the App?");
        data.put("msg2", "");
        NavigationUtils.showDialog(getActivity(), DialogType.LEAVE_PAGE_DIALOG, data, new DialogListener() {
            @Override
            public void itemClicked(boolean b, int pos, int type) {
            }

            @Override
            public void itemClicked(boolean status, int position, HashMap data) {
                if (position == 0) {
                    return;
                }
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * Focuses the view first, because showSoftInput only acts on a focused view.
     */
    private void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * One click handler for every button on the screen. Taps are ignored while the spinner is
     * visible, which acts as a busy flag during requests. The host's isClicked flag also blocks
     * repeated taps until it is reset one second later.
     */
    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Configs applicationConfigurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();

            if((progressBar!=null) && (progressBar.getVisibility() == View.VISIBLE)){
                return;
            }
            LoadScreenActivity activity = (LoadScreenActivity) getActivity();
            if (activity != null) {
                activity.hideKeyBoard( view );
                if ( activity.isClicked ) {
                    // Debounce repeated taps, except for the email / mobile toggle
                    if ( view.getId() != R.id.signin_flag_button  ) {
                        // isClickedRunnable sets the flag again after 1000 ms.
                        activity.isClicked = false;
                        activity.ClickHandler.postDelayed( activity.isClickedRunnable, 1000 );
                    }
                    switch ( view.getId() ) {
                        case R.id.privacyPolicyTV:
                            NavigationUtils.onBoardWebViewNavigation(getActivity(),
                                    NavigationConstants.NAV_PRIVACY_TERMS, null);
                            break;
                        case R.id.userCountryCodeEditText:
                        case R.id.mobileCodeLayout:
                            NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, new HashMap(), NewLoginFragment.this);
                            break;
                        case R.id.continue_as_guest_button:
                            AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN_GUEST,
                                    AnalyticsManager.getInstance().generateSignInClick(AnalyticsUtils.EVENT_SIGN_IN_GUEST,
                                            AnalyticsManager.EVENTS_FOR_CLEVERTAP));
                            // Settings, account and home callers get
                            // NAV_FOR_GUEST_USER_FROM_SIGNIN. Other callers pop this fragment when
                            // it is not alone, or set RESULT_CANCELED; the activity finishes in
                            // both cases.
                            if (navFrom != null && navFrom.trim().length() > 0
                                    && (navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS) ||
                                    navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT) ||
                                    navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_FROM_HOME))) {
                                getActivity().setResult(NavigationConstants.NAV_FOR_GUEST_USER_FROM_SIGNIN);
                                getActivity().finish();
                            } else {
                                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                } else {
                                    getActivity().setResult(Activity.RESULT_CANCELED);
                                }
                                getActivity().finish();
                            }
                            break;
                        // The label text holds the state: a label reading "hide" means the
                        // password is visible. Changing the input type resets the typeface and
                        // cursor, so both are restored each time.
                        case R.id.showPasswordSignIn:
                            if (showPassword.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.hide))) {
                                showPassword.setText(activity.getResources().getString(R.string.show));
                                userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                userPasswordText.setTypeface(typefacePassword);
                                userPasswordText.setSelection(userPasswordText.length());
                            } else {
                                showPassword.setText(activity.getResources().getString(R.string.hide));
                                userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT);
                                userPasswordText.setTypeface(typefacePassword);
                                userPasswordText.setSelection(userPasswordText.length());
                            }
                            break;
                        // Opens the signup screen with the same arguments, popping the top back
                        // stack entry first when there is one.
                        case R.id.footerActionsignupButton:
                            if( getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0 ) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            trackEvent( AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP );
                            NavigationUtils.onBoardNavigation(getActivity(), getArguments(), ScreenType.SIGNUP2);
                            break;
                        // Switches between mobile and email mode and clears both fields, so a
                        // half-typed value does not carry over.
                        case R.id.signin_flag_button:
                        {
                            if(userLogintype == 2) {
                                mobileEmailTextInputLayout.setErrorEnabled(false);
                                mobileEmailTextInputLayout.setError("");
                                mobileCodeTextInputLayout.setVisibility(View.VISIBLE);
                                mobileEmailTextInputLayout.setHint(getString(R.string.signup_mbl_no));
                                userEmailMobileText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                userMobileCountryCodeText.setText(userMobileCountryCode, TextView.BufferType.EDITABLE);
                                signinFlagButton.setText(getString(R.string.signin_with_email));
                                userEmailMobileText.setText("");
                                userPasswordText.setText("");
                                InputFilter[] FilterArray = new InputFilter[1];
                                FilterArray[0] = new InputFilter.LengthFilter(16);
                                userEmailMobileText.setFilters(FilterArray);
                                userLogintype = 1;
                            }else {
                                mobileEmailTextInputLayout.setErrorEnabled(false);
                                mobileEmailTextInputLayout.setError("");
                                mobileCodeTextInputLayout.setVisibility(View.GONE);
                                mobileEmailTextInputLayout.setHint(getString(R.string.email));
                                signinFlagButton.setText(getString(R.string.signin_with_mobile));
                                userEmailMobileText.setInputType(InputType.TYPE_CLASS_TEXT);
                                userEmailMobileText.setText("");
                                userPasswordText.setText("");
                                userLogintype = 2;
                                InputFilter[] FilterArray = new InputFilter[1];
                                FilterArray[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
                                userEmailMobileText.setFilters(FilterArray);
                                if (otpText != null) {
                                    otpText.setVisibility(View.GONE);
                                }
                            }
                            userEmailMobileText.requestFocus();
                            break;
                        }
                        case R.id.sign_in_button:
                        {
                            // If a redirection URL is configured, it opens in a browser first, and
                            // the click still goes on to check the OTP. When no app resolves the
                            // intent it is started anyway, and a failure shows a toast.
                            String URL = applicationConfigurations.getAndroidSignupRedirectionUrl();
                            if ( URL != null ) {
                                Intent browseInt = new Intent( Intent.ACTION_VIEW, Uri.parse( URL ) );
                                if ( browseInt.resolveActivity( getContext().getPackageManager() ) != null ) {
                                    startActivity( browseInt );
                                } else {
                                    try {
                                        startActivity( browseInt );
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText( getActivity(), "No application can handle the link", Toast.LENGTH_SHORT ).show();
                                    } catch (Exception e) {
                                        Toast.makeText( getActivity(), "No application can handle the link", Toast.LENGTH_SHORT ).show();
                                    }
                                }
                            }
                            // The OTP length limit defaults to 6 and is replaced by the system
                            // features value when one is set.
                            int otpLengthForAuth = 6;
                            if(ottSDK==null){
                                ottSDK = OttSDK.getInstance();
                            }
                            if(ottSDK!=null && ottSDK.getPreferenceManager() != null &&
                                    ottSDK.getPreferenceManager().getSystemFeaturesData() != null &&
                                    ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null &&
                                    ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null &&
                                    ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null &&
                                    ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength() != null &&
                                    !ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength().trim().isEmpty()){
                                otpLengthForAuth = Integer.parseInt(ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpLength());
                            }
                            // A code with no digits stops here with a prompt.
                            if (getOtpString().isEmpty()) {
                                otpTextInputLayout.setErrorEnabled(false);
                                otpTextInputLayout.setError("Please enter OTP");
                                return;
                            }
                            // Length is measured on the trimmed text, so separators count:
                            // '123-456' has 7 characters and fails a limit of 6. A code shorter
                            // than the limit is still sent.
                            if(otpEdit.getText().toString().trim().isEmpty()){
                                otpTextInputLayout.setErrorEnabled(false);
                                otpTextInputLayout.setError("Please fill in OTP");
                            }else if(otpEdit.getText().toString().trim().length() > otpLengthForAuth){
                                otpTextInputLayout.setErrorEnabled(false);
                                otpTextInputLayout.setError("Please enter valid OTP");
                            }else{
                                verifyOTP();
                            }
                            break;
                        }
                        // Requests an OTP. The typed number must be exactly 10 characters and
                        // match the operator regex, or the code falls through to the error below.
                        // The age box must be checked. The country code is then prepended and the
                        // full number is checked, normalized, tracked by its last 10 digits and
                        // sent to getOTPFromAPI.
                        case R.id.verifyButton:
                        {
                            // Verify always works in mobile mode, whatever the toggle showed.
                            userLogintype = 1;
                            loginInput = userEmailMobileText.getText().toString().trim();
                            AnalyticsUtils.getInstance().trackEventForAppsflyer("Sign_in_Clicks",
                                    AnalyticsManager.getInstance().generateSignInCTA("settings"));
                            loginInput = userEmailMobileText.getText().toString().trim();
                            if (!loginInput.isEmpty() && loginInput.length() == 10) {
                                String mobileSeriesRegex = Configurations.mobileSeriesRegex;
                                if (mobileSeriesRegex != null && ValidationUtils.isValidOperatorMobileNo(loginInput, mobileSeriesRegex)) {
                                    mobileEmailTextInputLayout.setErrorEnabled(false);
                                    mobileEmailTextInputLayout.setError("");
                                    mobileCodeTextInputLayout.setErrorEnabled(false);
                                    mobileCodeTextInputLayout.setError("");
                                    if (ageConfirmationCheckBox != null ) {
                                        if (!ageConfirmationCheckBox.isChecked()) {
                                            Toast.makeText(activity, getContext().getResources().getString(R.string.age_confirmation_message), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    // The code is put in front of the 10 typed digits, so '+44'
                                    // with '7700900123' gives '+447700900123' before
                                    // normalization.
                                    loginInput = userMobileCountryCode + userEmailMobileText.getText().toString();
                                    if (!ValidationUtils.isValidMobileNo(loginInput)) {
                                        mobileCodeTextInputLayout.setErrorEnabled(true);
                                        mobileCodeTextInputLayout.setError("");
                                        mobileEmailTextInputLayout.setErrorEnabled(true);
                                        mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                                        return;
                                    } else {
                                        mobileEmailTextInputLayout.setErrorEnabled( false );
                                        mobileEmailTextInputLayout.setError( "" );
                                        mobileCodeTextInputLayout.setErrorEnabled( false );
                                        mobileCodeTextInputLayout.setError( "" );
                                    }
                                    loginInput = ValidationUtils.checkNumber(loginInput);
                                        String loginInputForTrack = loginInput;
                                        if (loginInputForTrack != null) {
                                            if (loginInputForTrack.trim().length() > 10) {
                                                loginInputForTrack = loginInputForTrack.substring(loginInputForTrack.length() - 10);
                                            }
                                        } else {
                                            loginInputForTrack = "";
                                        }
                                        // The spinner is shown before the request, so taps are
                                        // ignored until getOTPFromAPI answers.
                                        progressBar.setVisibility( View.VISIBLE );
                                        AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN_INITIATED,
                                                AnalyticsManager.getInstance().generateMapForSignInInit(loginInputForTrack, AnalyticsManager.EVENTS_FOR_CLEVERTAP));
                                        getOTPFromAPI(loginInput);
                                        return;
                                    }
                                }
                        // Reached only when the length or regex checks fail.
                        mobileCodeTextInputLayout.setErrorEnabled(true);
                        mobileCodeTextInputLayout.setError("");
                        mobileEmailTextInputLayout.setErrorEnabled(true);
                        mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                        break;
                    }
                        case R.id.resend_otp:
                            onResendClickListener();
                            break;
                        case R.id.signin_forgotPwdTV:
                            Bundle bundle = new Bundle();
                            if (mOttSDK == null) {
                                mOttSDK = OttSDK.getInstance();
                            }
                            // 2 = email, 1 = mobile (default)
                            int loginOptType = 1;
                            // The forgot-password screen gets login_type 2 only when the
                            // configured identifier type is "email", ignoring case; otherwise it
                            // keeps 1.
                            if (mOttSDK != null && mOttSDK.getPreferenceManager() != null &&
                                    mOttSDK.getPreferenceManager().getSystemFeaturesData() != null &&
                                    mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null &&
                                    mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null &&
                                    mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null &&
                                    mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType() != null &&
                                    !mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().trim().isEmpty()
                            ){
                                String  identifierType = mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType();
                                if(identifierType.equalsIgnoreCase("email")){
                                    loginOptType = 2;
                                }

                            }
                            bundle.putInt("login_type", loginOptType);
                            NavigationUtils.onBoardNavigation(getActivity(), bundle, ScreenType.FORGOT_PASSWORD);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    };
    /**
     * With at least 4 characters in mobile mode, the sign-in button is enabled and verify is
     * hidden. A shorter code, or email mode, disables sign-in and shows verify again.
     */
    private TextWatcher listenToOTPTextChanges = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence != null && charSequence.toString().trim().length() >= 4
                    && userLogintype == 1 ) {
                signInButton.setEnabled(true);
                verifyBtn.setVisibility(View.GONE);
                verifyBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
                signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fb_button_bg));
            } else {
                signInButton.setEnabled(false);
                verifyBtn.setEnabled(true);
                verifyBtn.setVisibility(View.VISIBLE);
                verifyBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
                signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.brownishGrey));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };



    /**
     * Exactly 10 characters in mobile mode enables verify. Any other length clears the OTP,
     * disables both buttons and greys them. Every edit also stops the countdown and shows the
     * resend link.
     */
    private TextWatcher listenToMobileTextChanges = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence != null && charSequence.toString().trim().length() == 10 && userLogintype == 1) {
                verifyBtn.setEnabled(true);
                otpEdit.setVisibility(View.VISIBLE);
                otpEdit.setSelection( otpEdit.getText().toString().length() );
                verifyBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            } else {
                // setText runs the OTP watcher immediately, and that watcher enables verify. The
                // setEnabled(false) below then overrides it, so it must stay after this line.
                otpEdit.setText("");
                otpEdit.setVisibility(View.VISIBLE);
                signInButton.setEnabled(false);
                verifyBtn.setVisibility(View.VISIBLE);
                verifyBtn.setEnabled(false);
                signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.brownishGrey));
                verifyBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.brownishGrey));
            }
            stopTimer();
            resendOtpTxt.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (getContext() == null) {
                return;
            }
        }
    };

    /**
     * Clears the password error on each edit and matches the show/hide label to the password
     * layout's visibility.
     */
    private TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            passwordTextInputLayout.setErrorEnabled(false);
            passwordTextInputLayout.setError(null);
            CustomLog.e( "userLoginTypeIs2CheckPoint", userLogintype +" is the user login type" );
            if(passwordTextInputLayout!=null && passwordTextInputLayout.getVisibility() == View.VISIBLE){
                showPassword.setVisibility(View.VISIBLE);
            }else{
                showPassword.setVisibility(View.GONE);
            }
            // Spaces are not allowed in the password: strip them and show an error
            String password = charSequence.toString().replaceAll(" ", "");
            // setText runs this watcher again, but the second pass finds no spaces, so there is no
            // loop. The cursor is moved back to the end, and the error stays until the next edit.
            if (!charSequence.toString().equals(password)) {
                userPasswordText.setText(password);
                userPasswordText.setSelection(password.length());
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
                showPassword.setVisibility(View.GONE);
                mobileEmailTextInputLayout.setErrorEnabled(false);
                userPasswordText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Reuses a Firebase user who is already signed in. Otherwise it completes a pending provider
     * sign-in if there is one, and starts a new Apple flow when there is none or it fails. Every
     * successful path ends in getAppleProfileDetails.
     */
    private void startSigninWithApple() {

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            getAppleProfileDetails(user);
        } else {
            Task<AuthResult> pending = auth.getPendingAuthResult();
            if (pending != null) {
                pending.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                getAppleProfileDetails(authResult.getUser());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.w("DEBUG", "checkPending:onFailure", e);
                                signinWithApple(auth);
                            }
                        });
            } else {
                Log.d("DEBUG", "pending: null");
                signinWithApple(auth);
            }
        }
    }

    /**
     * Builds an OAuth provider for apple.com that asks for email and name, and runs it through
     * Firebase from the activity captured in onAttach. Success passes the Firebase user on;
     * failure only hides the keyboard and logs.
     */
    private void signinWithApple(FirebaseAuth auth) {
        OAuthProvider.Builder administrateOnMicrosoft = OAuthProvider.newBuilder("apple.com");
        List<String> appleScopes = new ArrayList<String>() {{
            add("email");
            add("name");
        }};
        administrateOnMicrosoft.setScopes(appleScopes);
        Task<AuthResult> authResultTask = auth.startActivityForSignInWithProvider(activity, administrateOnMicrosoft.build());
        authResultTask
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        Log.d("DEBUG", "activitySignIn:onSuccess:" + authResult.getUser());
                        getAppleProfileDetails(authResult.getUser());


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (getActivity() != null) {
                            ((LoadScreenActivity) getActivity()).hideKeyBoard(signupView);
                        }
                        Log.w("DEBUG", "activitySignIn:onFailure", e);
                    }
                });

    }

    /**
     * The Firebase uid is used as the token and the email as the profile id. FirebaseUser may
     * return null for the email or display name, and they are passed on as they are.
     */
    private void getAppleProfileDetails(FirebaseUser user) {
        String id = user.getUid();
        String profileId = user.getEmail();
        String name = user.getDisplayName();
        doSocialSignin(id, profileId, name, "apple");
    }

}
