/*
 * Runs the first step of account sign-up. It reads name, date of birth and gender, checks them,
 * and passes them in a Bundle to the next sign-up screen. It also offers Facebook and Google
 * sign-in and a link to the sign-in screen. A separate SDK registration path sends the results
 * through HandleRegisterSignupSuccessResponse and HandleRegisterSignupFailureResponse. Those two
 * methods pick the next screen (OTP verification, payments, packages, the main activity, or back
 * to the caller) from navFrom and the host LoadScreenActivity's navigatedFrom. State passes
 * between the lifecycle callbacks through fields: onAttach sets navFrom and resources,
 * onCreateView reads the other arguments, and initFragment wires the views that later handlers
 * read.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.OTPType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>SignupFragment</h1>
 *
 * This fragment shows the signup page
 */
public class SignupFragment extends Fragment implements DialogListener, UiUtils.CountryCodeListener {
    /**
     * Facebook button; its background is set in initFragment, and updateFBVisibility shows or
     * hides it from app configuration.
     */
    private AppCompatButton fbButton;
    /**
     * Created in initFragment and given to the Facebook LoginManager; onActivityResult forwards
     * every result except the Google one to it, so the Facebook callback can fire.
     */
    public CallbackManager callbackManager;
    private Resources resources;
    /**
     * Values collected from the form; perform_signup refills firstName, lastName, dob and gender
     * on each call.
     */
    private String userEmail,userPassword,userMobileCountryCode, gender, firstName, lastName, dob, confirmPassword;
    private Drawable bitmapDrawable;
    /**
     * Set to the host activity in onAttach; used for the toast in the code -40 branch of the
     * failure handler.
     */
    private Activity mactivty;
    private Activity activity;
    private TextInputEditText userConfirmPasswordText, userEmailMobileText, dateEditText, monthEditText, yearEditText,firstNameEditText, lastNameEditText;
    private TextInputEditText userMobileCountryCodeText;
    private TextInputLayout passwordTextInputLayout,firstNameTextInputLayout, lastNameTextLayout  , confirmTextInputLayout,mobileCodeTextInputLayout,mobileEmailTextInputLayout;
    private TextInputLayout dateSupportLayout, monthSupportLayout, yearSuportLayout;
    private TextInputEditText userPasswordText;

    /**
     * Login identifier passed to the SDK registration calls and used as the fallback phone number
     * for OTP navigation when the error details carry none.
     */
    private String loginInput;

    private int userLogintype;
    private AppCompatButton sign_up_button,mGoogleSignInButton;
    private ProgressBar progressBar;
    private TextView headerTitle, actionSupportText,sign_inTV,termAndConditionText;

    private Typeface typefacePassword;
    /**
     * Starts empty and is never reassigned, so it is never null.
     */
    private List<Country> countryArrayList = new ArrayList<>();
    /**
     * Holds the simple class name, "SignupFragment".
     */
    private String TAG = SignupFragment.class.getSimpleName();
    private TextView showConfirmPasswordTV, showPasswordTV, privacyPolicyTV;
    private View signupView;
    private LinearLayout orLayout,secondOrLayout;
    /**
     * Default to empty strings, so equalsIgnoreCase calls on them cannot throw even when no
     * argument supplies them. navFrom is set in onAttach, and navFromPath and pagePath in
     * onCreateView.
     */
    private String navFrom = "", navFromPath = "", pagePath = "";
    /**
     * Read from the "purchaseItem" argument in onCreateView if present; otherwise it stays null.
     */
    private PaymentsFragment.PurchaseItem purchaseItem;
    /**
     * SDK singleton, assigned in onCreate and used for user-manager calls and for the logged-user
     * check in launchMainActivity.
     */
    private OttSDK ottSDK;
    /**
     * Number stored in Preferences by the header lookup; onCreate reads it and records in
     * isValidNumberFromHeader whether it passes mobile-number validation.
     */
    private String headerEnrichedNumber = null;
    private boolean isValidNumberFromHeader = false;
    /**
     * Same SDK singleton, fetched again in initFragment to read app configuration for the header
     * title.
     */
    private OttSDK mOttSDK;
    /**
     * The host activity cast in onAttach; onResume uses it to set the toolbar title.
     */
    private FragmentCallback fragmentCallback;
    private CheckBox genderMaleCheckBox, genderFemaleCheckBox;
    /**
     * True only when the arguments carry TRANSACTIONALPACK as true. After a verified sign-up that
     * started from details, it sends the user to the packages screen instead of the main activity.
     */
    private boolean isTransactionalPack = false;

    /**
     * Looks up the views in the inflated layout, attaches the per-field error-clearing watchers,
     * picks the header title, builds the clickable terms text and registers the Facebook login
     * callback. It must run after onAttach, because it uses resources and navFrom-dependent
     * listeners. Only the sign-in link and the sign-up button get the shared click listener here.
     */
    void initFragment(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        termAndConditionText = view.findViewById(R.id.termAndConditionText);
        firstNameTextInputLayout = view.findViewById(R.id.firstNameTextInputLayout);
        lastNameTextLayout = view.findViewById(R.id.lastNameTextLayout);

        dateSupportLayout = view.findViewById(R.id.dateSupportLayout);
        monthSupportLayout = view.findViewById(R.id.monthSupportLayout);
        yearSuportLayout = view.findViewById(R.id.yearSupportLayout);

        firstNameEditText = view.findViewById(R.id.firstNameEditText);
        firstNameEditText.addTextChangedListener(firstNameTextWatcher);

        lastNameEditText = view.findViewById(R.id.lastNameEditText);
        lastNameEditText.addTextChangedListener(lastNameTextWatcher);

        dateEditText = view.findViewById(R.id.dateEditText);
        dateEditText.addTextChangedListener(dateTextWatcher);

        monthEditText = view.findViewById(R.id.monthEditText);
        monthEditText.addTextChangedListener(monthTextWatcher);

        yearEditText = view.findViewById(R.id.yearEditText);
        yearEditText.addTextChangedListener(yearTextWatcher);

        genderMaleCheckBox = view.findViewById(R.id.maleCheckbox);
        genderFemaleCheckBox = view.findViewById(R.id.femaleCheckbox);

        sign_up_button = (AppCompatButton) view.findViewById(R.id.sign_up_button);

        // The spinner starts hidden; each network path shows it and each of their callbacks hides
        // it again.
        progressBar.setVisibility(View.GONE);
        actionSupportText = (TextView) view.findViewById(R.id.actionSupportText);
        actionSupportText.setText(getResources().getString(R.string.have_a_acct));
        sign_inTV = (TextView) view.findViewById(R.id.footerActionsignupButton);
        sign_inTV.setText(getResources().getString(R.string.sign_in));
        fbButton = (AppCompatButton) view.findViewById(R.id.facebookButton);
        fbButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fb_signup_btn));
        orLayout = (LinearLayout) view.findViewById(R.id.or_layout);
        secondOrLayout = (LinearLayout) view.findViewById(R.id.second_or_layout);
        mGoogleSignInButton = (AppCompatButton) view.findViewById(R.id.google_sign_in_button);
        mGoogleSignInButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.google_signup_btn));
        headerTitle = (TextView) view.findViewById(R.id.headerTitle);
        mOttSDK = OttSDK.getInstance();
        String toolbarTitle = mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle();
        Configs userdisplayLanguageMethod = OTTApplication.getUserdisplayLanguageMethod();
        // The title comes from the first non-blank source in this order: the per-language signup
        // title (only when multiple display languages are supported and the language list is
        // loaded), then the app configuration's signup title, then the bundled signupTitle string.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && userdisplayLanguageMethod != null && userdisplayLanguageMethod.getSignupTitle() != null && userdisplayLanguageMethod.getSignupTitle().trim().length() > 0) {
            headerTitle.setText(userdisplayLanguageMethod.getSignupTitle());
        } else if (mOttSDK.getApplicationManager() != null && mOttSDK.getApplicationManager().getAppConfigurations() != null && mOttSDK.getApplicationManager().getAppConfigurations().getSignupTitle() != null && mOttSDK.getApplicationManager().getAppConfigurations().getSignupTitle().trim().length() > 0) {
            headerTitle.setText(mOttSDK.getApplicationManager().getAppConfigurations().getSignupTitle());
        } else {
            headerTitle.setText(getResources().getString(R.string.signupTitle));
        }
        sign_inTV.setOnClickListener(onclick);
        sign_up_button.setOnClickListener(onclick);

        // The agreement sentence is loaded from resources so the words "Terms" and "Conditions"
        // can be located inside it and turned into links.
        String mendetoryStr = getResources().getString(R.string.by_signing_in_you_agree_to_client_s_t_c_and_privacy_policy);

        final Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        Spannable wordtoSpan = new SpannableString(mendetoryStr);

        // The "Terms" link logs the privacy-policy analytics event and opens the configured
        // terms-and-conditions URL in the onboarding web view.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS, config.getTermsConditionsPageUrl(), "Terms");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default underline so the link is marked only by the colour span added
                // next to it.
                ds.setUnderlineText(false);
            }
        };

        if (mendetoryStr.contains("Terms")) {
            wordtoSpan.setSpan(clickableSpan1, wordtoSpan.toString().indexOf("Terms"), mendetoryStr.indexOf("Terms") + "Terms".length(), 0);
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)), wordtoSpan.toString().indexOf("Terms"), mendetoryStr.indexOf("Terms") + "Terms".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The "Conditions" link logs the same privacy-policy event but opens the configured
        // privacy-policy URL.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_PRIVACY, config.getPrivacyPolicyPageUrl(), "Conditions");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Same rule as for "Terms": only the first exact, case-sensitive "Conditions" gets a click
        // span and a colour span.
        if (mendetoryStr.contains("Conditions")) {
            wordtoSpan.setSpan(clickableSpan2, wordtoSpan.toString().indexOf("Conditions"), mendetoryStr.indexOf("Conditions") + "Conditions".length(), 0);
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)), wordtoSpan.toString().indexOf("Conditions"), mendetoryStr.indexOf("Conditions") + "Conditions".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        termAndConditionText.setText(wordtoSpan);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // neither link would respond.
        termAndConditionText.setMovementMethod(LinkMovementMethod.getInstance());

        callbackManager = CallbackManager.Factory.create();
        // The callback goes through callbackManager, so it fires only when onActivityResult
        // forwards the Facebook result to it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // A successful Facebook login leads to a Graph profile request, and from there to the
            // app's social sign-in.
            @Override
            public void onSuccess(final LoginResult loginResult) {
                getFbProfileDetails(loginResult);
            }
        });
    }

    /**
     * Called through UiUtils.CountryCodeListener once country codes are available, so the
     * country-code field can be filled with the default entry.
     */
    @Override
    public void onCountryCodeResponseReceived() {
        setSpinnerValues();
    }

    /**
     * Maps an SDK registration error to the next step. A null error only hides the spinner. If the
     * fragment is detached, nothing else happens, because every branch needs the activity.
     */
    private void HandleRegisterSignupFailureResponse(Error errorResponse) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null) return; //if context is null, return

        if (errorResponse != null) {
            switch (errorResponse.getCode()) {
                // Code -17 starts a new SDK session. If that works, perform_signup runs again and
                // re-reads the current form, so the user need not tap again. If the session cannot
                // be created, the session error is logged and shown.
                case -17:
                    OttSDK.getInstance().generateNewSession(new OttSDK.OttSDKCallback() {
                        @Override
                        public void onFailure(Error error) {
                            trackEvents(AnalyticsUtils.EVENT_SIGNUP_FAILURE, false, error.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object object) {
                            perform_signup();
                        }

                        @Override
                        public void onProgressChanged(double progress) {

                        }
                    });
                    return;
                // Code -40 opens mobile OTP verification when UiUtils.showOTP is set. Otherwise it
                // logs a sign-in failure event and shows the server message.
                case -40:
                    if (UiUtils.showOTP) {
                        String phonenumber = loginInput;
                        String referenceId = null;
                        // The reference id and phone number from the error details are used only
                        // when non-blank. Without them the reference id stays null and the phone
                        // number falls back to loginInput.
                        if ((errorResponse.getDetails() != null && errorResponse.getDetails().getReferenceId() != null && errorResponse.getDetails().getReferenceId().trim().length() > 0)) {
                            referenceId = errorResponse.getDetails().getReferenceId();
                        }
                        if ((errorResponse.getDetails() != null && errorResponse.getDetails().getPhoneNumber() != null && errorResponse.getDetails().getPhoneNumber().trim().length() > 0))
                            phonenumber = errorResponse.getDetails().getPhoneNumber();
                        // These origins are passed to the OTP screen so it can return to them. Any
                        // other origin is replaced by "signup". Because onAttach already rewrites
                        // "signin" to "signup", a fragment opened from sign-in also passes
                        // "signup".
                        if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER) || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) || navFrom.equalsIgnoreCase("signin") ||
                                navFrom.equalsIgnoreCase("my_library") || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                            NavigationUtils.onBoardOTPNavigation(getActivity(), phonenumber, OTPType.VERIFY_MOBILE, navFrom, navFromPath, referenceId, getArguments());
                        } else {
                            NavigationUtils.onBoardOTPNavigation(getActivity(), phonenumber, OTPType.VERIFY_MOBILE, "signup", navFromPath, referenceId, getArguments());
                        }
                    } else {
                        trackEvent(AnalyticsV2.EVENT_SIGNIN, true, errorResponse.getMessage());
                        Toast.makeText(mactivty, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                // Code -600 stores the reference id from the error details in
                // UiUtils.signupReferenceId, parsed as an int. It then opens PAYMENTS when the
                // flow began at the intro, and PAYMENT_GATEWAYS otherwise.
                case -600:
                    if ((errorResponse.getDetails() != null && errorResponse.getDetails().getReferenceId() != null && errorResponse.getDetails().getReferenceId().trim().length() > 0)) {
                        UiUtils.signupReferenceId = Integer.parseInt(errorResponse.getDetails().getReferenceId());
                    }
                    if (navFrom.equalsIgnoreCase(NavigationConstants.FROM_INTRO)) {
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYMENTS, getArguments());
                    } else {
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYMENT_GATEWAYS, getArguments());
                    }
                    return;
                // Any other code is logged as a signup failure with the server message as the
                // reason, and shown in a toast.
                default:
                    trackEvents(AnalyticsUtils.EVENT_SIGNUP_FAILURE, false, errorResponse.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
                    Toast.makeText(getActivity(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
            }
        }
    }

    /**
     * Completes a successful registration: it hides the spinner, logs success to both analytics
     * layers, refreshes the CleverTap profile, saves the user's preferred languages, and tags
     * Crashlytics with the user id. It then routes on phone verification and on where sign-up was
     * opened from.
     */
    private void HandleRegisterSignupSuccessResponse(User user) {

        progressBar.setVisibility(View.GONE);
        if (getActivity() == null) return; //if context is null, return

        // The three-argument trackEvent adds the success suffix to the event name; a null user
        // gives an empty message.
        trackEvent(AnalyticsV2.EVENT_SIGNUP, true, user == null ? "" : user.getMessage());
        AnalyticsUtils.getInstance().updateProfileToCleverTap(getActivity(), null);
        trackEvents(AnalyticsUtils.EVENT_SIGNUP_SUCCESS, false, user != null? user.getMessage(): "", AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
        if (user != null && user.getLanguages() != null) {
            OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
        }

        if ((user != null && user.getUserId() != null)) {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getUserId()));
        }

        // An unverified phone number goes to the OTP screen first. The origin is passed through
        // for the listed callers; any other origin is replaced by "signup".
        if (!user.getIsPhoneNumberVerified()) {
            if (!user.getIsPhoneNumberVerified()) {
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER) || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) ||
                        navFrom.equalsIgnoreCase("signin") || navFrom.equalsIgnoreCase("my_library")
                || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                    NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.VERIFY_MOBILE, navFrom, navFromPath, getArguments());
                }else { 
                    NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.VERIFY_MOBILE, "signup", navFromPath, getArguments()); 
                }
            } else {
                launchMainActivity();
            }
        } else {

            // When the host activity was opened from payments, result code 12 is set and the host
            // goes back, so the payment flow can continue. This takes priority over the navFrom
            // routing below.
            if(getActivity() != null && ((LoadScreenActivity)getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)){
                getActivity().setResult(12);
                ((LoadScreenActivity) getActivity()).onBackPressed();
                return;
            }

            // Empty, "signup", "signin" and any origin not matched below all lead to the main
            // activity. An origin of player only goes back. An origin of details goes to packages
            // only when a transactional pack is set.
            if (navFrom.isEmpty()) {
                launchMainActivity();
            }else if (navFrom.equalsIgnoreCase("signup")){
                launchMainActivity();
            }else if (navFrom.equalsIgnoreCase("signin")){
                launchMainActivity();
            }else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                ((LoadScreenActivity) getActivity()).onBackPressed();
            }else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) && isTransactionalPack) {
                // Opens the packages screen for a result under the details request code, passing
                // pagePath and the transactional flag along.
                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PACKAGES_MAIN, NavigationConstants.NAV_FROM_DETAILS, pagePath, NavigationConstants.ACTIVITY_RESULT_DETAILS_REQUESTCODE, false, isTransactionalPack);
            }else {
                launchMainActivity();
            }
        }
    }

    /**
     * Tries to log in with a social provider token. SDK error -1000 leads to registering a new
     * account with the same token, email and name. Any other error hides the spinner and shows the
     * message. The spinner stays visible through the fallback, because registerWithSocialLogin
     * shows it again and hides it in its own callbacks.
     */
    private void doSocialSignin(final String token, final String emailu, final String name, final String type){
        progressBar.setVisibility(View.VISIBLE);
        // The literal 5 is passed as the SDK requires; the callbacks check getActivity() first,
        // because the fragment may detach before the reply arrives.
        ottSDK.getUserManager().doSocialLoginEnc(token, type, 5, new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(Error error) {

                if (getActivity() == null) return; //if context is null, return

                if (error != null && error.getCode() == -1000) {
                    registerWithSocialLogin(token, emailu, name, type);
                }else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(User user) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return; //if context is null, return

                if (user != null && user.getLanguages() != null) {
                    OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
                }
                // As after a normal sign-up, a host opened from payments gets result code 12 and
                // goes back; otherwise the main activity starts.
                if(getActivity() != null && ((LoadScreenActivity)getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)){
                    getActivity().setResult(12);
                    ((LoadScreenActivity) getActivity()).onBackPressed();
                }else {
                    launchMainActivity();
                }
            }
        });
    }

    /**
     * Registers an account from social-login data. An email is required: when the email is null or
     * blank, the host's social sessions are signed out and an "email mandatory" toast is shown
     * instead of calling the SDK.
     */
    private void registerWithSocialLogin(final String token, final String emailu, final String name, String type) {
        if (emailu != null && emailu.trim().length() >= 1) {
            progressBar.setVisibility(View.VISIBLE);
            // Name, email, token and type are passed; the empty strings fill the parameters this
            // flow does not collect.
            ottSDK.getUserManager().registerWithSocialLoginEnc(name, emailu, "", token, type, "", "", new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(Error error) {
                    progressBar.setVisibility(View.GONE);

                    if (getActivity() == null) return; //if context is null, return

                    // On failure the provider sessions are signed out, so the next attempt starts
                    // fresh. This happens only if the host is a LoadScreenActivity that is not
                    // finishing.
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoadScreenActivity) {
                        ((LoadScreenActivity) getActivity()).signoutSocialLogins();
                    }
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(User user) {
                    progressBar.setVisibility(View.GONE);

                    if (getActivity() == null) return; //if context is null, return

                    if (user != null && user.getLanguages() != null) {
                        OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
                    }
                    // Success follows the same rule as the other sign-in paths: a host opened from
                    // payments gets result 12 and goes back, otherwise the main activity starts.
                    if(getActivity() != null && ((LoadScreenActivity)getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)){
                        getActivity().setResult(12);
                        ((LoadScreenActivity) getActivity()).onBackPressed();
                    }else {
                        launchMainActivity();
                    }
                }
            });
        } else {

            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoadScreenActivity) {
                ((LoadScreenActivity) getActivity()).signoutSocialLogins();
            }
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.email_mandatory), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the Facebook Graph API for the signed-in user's profile, then starts the app's social
     * sign-in with the returned id as the token.
     */
    private void getFbProfileDetails(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.v("LoginActivity", response.toString());
                String email = "", id = "", name = "";
                try {
                    // Each field missing from the response stays an empty string, so a profile
                    // without an email reaches registerWithSocialLogin with "" and is rejected
                    // there.
                    email = object.has("email") ? object.getString("email") : "";
                    id = object.has("id") ? object.getString("id") : "";
                    name = object.has("name") ? object.getString("name") : "";
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // The Facebook user id is used as the token argument, and "facebook" as the
                // provider type.
                doSocialSignin(id, email, name, "facebook");
            }
        });

        // The requested fields include gender and birthday, but the callback above reads only
        // email, id and name.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Starts MainActivity as the new root of a fresh task and finishes the host, so Back cannot
     * return to the onboarding screens.
     */
    private void launchMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // The fromSignup extra is added only when the origin is "signup" and the SDK already has a
        // logged-in user.
        if(navFrom != null && navFrom.equalsIgnoreCase("signup") && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            intent.putExtra("fromSignup", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Shared click handler. The first tap clears the host's isClicked flag and schedules the host
     * runnable to restore it after 2000 ms, and any tap made while the flag is cleared returns
     * without effect. This blocks double submissions. The handler casts the host to
     * LoadScreenActivity.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LoadScreenActivity loadScreenActivtyObj = (LoadScreenActivity) getActivity();
            if (loadScreenActivtyObj.isClicked) {
                loadScreenActivtyObj.isClicked = false;
                loadScreenActivtyObj.ClickHandler.postDelayed(loadScreenActivtyObj.isClickedRunnable, 2000);
            }else {
                return;
            }
            switch (view.getId()) {
                case R.id.footerActionsignupButton:
                    // The sign-in link pops one back-stack entry if there is any, so sign-in
                    // replaces this screen rather than stacking on top of it.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    trackEvent(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);
                    NavigationUtils.onBoardNavigation(getActivity(), ScreenType.SIGNIN, getArguments());
                    break;
                // Both country-code views open the countries dialog with this fragment as
                // listener; the choice comes back through itemClicked.
                case R.id.mobileCodeLayout:
                case R.id.userCountryCodeEditText:
                    HashMap<String, String> data=new HashMap<>();
                    NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, data, SignupFragment.this);
                    break;

                // Hides the keyboard before validation, so error labels and toasts are not
                // covered.
                case R.id.sign_up_button:
                    if (getActivity() != null) {
                        ((LoadScreenActivity) getActivity()).hideKeyBoard();
                    }
                    trackEvent(AnalyticsUtils.EVENT_SIGNUP_CLICKS);
                    perform_signup();
                    break;
                // Opens the combined privacy and terms page in the onboarding web view.
                case R.id.privacyPolicyTV:
                    trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                    NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PRIVACY_TERMS, null);
                    break;

                // The label text shows the current state: when it reads "hide", the password is
                // visible and gets masked again; otherwise it is revealed. The cursor then moves
                // to the end of the text.
                case R.id.showPasswordSignUp:
                    if (showPasswordTV.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.hide))) {
                        showPasswordTV.setText(getActivity().getResources().getString(R.string.show));
                        userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // The typeface is applied again after setInputType, because changing to or
                        // from a password input type resets the EditText's typeface.
                        userPasswordText.setTypeface(typefacePassword);
                        userPasswordText.setSelection(userPasswordText.length());
                    } else {
                        showPasswordTV.setText(getActivity().getResources().getString(R.string.hide));
                        userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT);
                        userPasswordText.setTypeface(typefacePassword);
                        userPasswordText.setSelection(userPasswordText.length());
                    }
                    break;

                // Same toggle as above, for the confirm-password field and its own label.
                case R.id.showConfirmPasswordSignUp:
                    if (showConfirmPasswordTV.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.hide))) {
                        showConfirmPasswordTV.setText(getActivity().getResources().getString(R.string.show));
                        userConfirmPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        userConfirmPasswordText.setTypeface(typefacePassword);
                        userConfirmPasswordText.setSelection(userConfirmPasswordText.length());
                    } else {
                        showConfirmPasswordTV.setText(getActivity().getResources().getString(R.string.hide));
                        userConfirmPasswordText.setInputType(InputType.TYPE_CLASS_TEXT);
                        userConfirmPasswordText.setTypeface(typefacePassword);
                        userConfirmPasswordText.setSelection(userConfirmPasswordText.length());
                    }
                    break;
            }
        }
    };

    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passwordTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String withoutWhiteSpaces = s.toString().replaceAll(" ", "");
            // Only replace when it makes sense to do so
            if (!s.toString().equals(withoutWhiteSpaces)) {
                userPasswordText.setText(withoutWhiteSpaces);
                userPasswordText.setSelection(withoutWhiteSpaces.length());
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
                mobileEmailTextInputLayout.setErrorEnabled(false);
                confirmTextInputLayout.setErrorEnabled(false);
                userPasswordText.requestFocus();
            }
        }
    };

    TextWatcher confirmPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            confirmTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String withoutWhiteSpaces = s.toString().replaceAll(" ", "");
            // Only replace when it makes sense to do so
            if (!s.toString().equals(withoutWhiteSpaces)) {
                userConfirmPasswordText.setText(withoutWhiteSpaces);
                userConfirmPasswordText.setSelection(withoutWhiteSpaces.length());
                confirmTextInputLayout.setErrorEnabled(true);
                confirmTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
                mobileEmailTextInputLayout.setErrorEnabled(false);
                passwordTextInputLayout.setErrorEnabled(false);
                userConfirmPasswordText.requestFocus();
            }
        }
    };

    private void perform_signup1() {
        if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER) || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) || navFrom.equalsIgnoreCase("signin") ||
                navFrom.equalsIgnoreCase("my_library") || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
            NavigationUtils.onBoardOTPNavigation(getActivity(), "9999999999", OTPType.VERIFY_MOBILE, navFrom, navFromPath, getArguments());
        } else {
            NavigationUtils.onBoardOTPNavigation(getActivity(), "9999999999", OTPType.VERIFY_MOBILE, "signup", navFromPath, getArguments());
        }
    }

    /**
     * Validates the first sign-up page in order, stopping at the first problem. When the page is
     * complete and a gender is chosen, it clears every error and opens SIGNUP2 with the collected
     * values. The failure handler also calls it again after a new session is created.
     */
    private void perform_signup() {
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        // The date of birth is the three raw field values joined with hyphens and not padded: day
        // "5", month "11" and year "1990" give "5-11-1990".
        dob = dateEditText.getText().toString() + "-" +  monthEditText.getText().toString() + "-" + yearEditText.getText().toString();

        // If both boxes are checked, Male wins; if neither is checked, gender is empty and the
        // gender toast is shown.
        if (genderMaleCheckBox.isChecked()) {
            gender = "Male";
        } else if (genderFemaleCheckBox.isChecked()) {
            gender = "Female";
        } else {
            gender = "";
        }

        // Only the first failing check shows its error. An empty first name hides any last-name or
        // date problem until it is fixed.
        if (firstName.length() == 0) {
            firstNameTextInputLayout.setErrorEnabled(true);
            firstNameTextInputLayout.setError(resources.getString(R.string.error_invalid_first_name));
            return;
        } else if (lastName.length() == 0) {
            lastNameTextLayout.setErrorEnabled(true);
            lastNameTextLayout.setError(resources.getString(R.string.error_invalid_last_name));
            return;
        } else if (dateEditText.getText().toString().trim().isEmpty()) {
            dateSupportLayout.setErrorEnabled(true);
            dateSupportLayout.setError(resources.getString(R.string.error_invalid_date));
        } else if (monthEditText.getText().toString().trim().isEmpty()) {
            monthSupportLayout.setErrorEnabled(true);
            monthSupportLayout.setError(resources.getString(R.string.error_invalid_month));
        } else if (yearEditText.getText().toString().trim().isEmpty() || yearEditText.getText().toString().trim().length() != resources.getInteger(R.integer.year_max)) {
            yearSuportLayout.setErrorEnabled(true);
            yearSuportLayout.setError(resources.getString(R.string.error_invalid_year));
        } else {

            if (gender.length() == 0) {
                Toast.makeText(getActivity(), "Please select the gender", Toast.LENGTH_LONG).show();
            } else {
                firstNameTextInputLayout.setErrorEnabled(false);
                lastNameTextLayout.setErrorEnabled(false);
                dateSupportLayout.setErrorEnabled(false);
                monthSupportLayout.setErrorEnabled(false);
                yearSuportLayout.setErrorEnabled(false);
                // The four values go to the next sign-up screen as Bundle string extras under
                // these keys.
                Bundle bundle = new Bundle();
                bundle.putString("firstName", firstName);
                bundle.putString("lastName", lastName);
                bundle.putString("dob", dob);
                bundle.putString("gender", gender);
                NavigationUtils.onBoardNavigation(getActivity(), bundle, ScreenType.SIGNUP2);
            }
            return;
        }

        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // The encrypted registration endpoint is used only when the system features' signup
        // encryption field equals "true", ignoring case. Any null along the chain, or any other
        // value, selects registerUserV2.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
            // Both endpoints send loginInput and userPassword and return through the same success
            // and failure handlers.
            ottSDK.getUserManager().registerUserEnc("", loginInput, userPassword, "", "", "", new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(Error error) {
                    HandleRegisterSignupFailureResponse(error);
                }

                @Override
                public void onSuccess(User user) {
                    HandleRegisterSignupSuccessResponse(user);
                }
            });
        } else {
            ottSDK.getUserManager().registerUserV2("", loginInput, userPassword, "", "", false, new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(Error error) {
                    HandleRegisterSignupFailureResponse(error);
                }

                @Override
                public void onSuccess(User user) {
                    HandleRegisterSignupSuccessResponse(user);
                }
            });
        }
    }

    /**
     * True only for a non-null, non-blank string that ValidationUtils accepts as an email address.
     */
    private boolean validateEmail(String email) {
        return email != null && email.trim().length() != 0 && ValidationUtils.isValidEmail(email);
    }

    /**
     * Needs at least nine characters before ValidationUtils checks the format: "12345678" is
     * rejected by length, while "123456789" goes on to isValidMobileNo.
     */
    private boolean validateMobile(String numberString) {
        return numberString != null && numberString.trim().length() != 0 && numberString.length() >= 9 && ValidationUtils.isValidMobileNo(numberString);
    }

    /**
     * Asks UiUtils to fill the country-code field with index -1, where the dialog path passes the
     * chosen position. It then keeps the text shown in userMobileCountryCode.
     */
    private void setSpinnerValues() {
        UiUtils.getCountryText(getActivity(), userMobileCountryCodeText, -1);
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
    }

    /**
     * Replaces any existing Google API client with a new one that asks for the user's email. It
     * then starts the Google account picker under RC_SIGN_IN, which onActivityResult handles.
     */
    private void signInWithGoogle() {
        if (OTTApplication.getInstance().getGoogleApiClient() != null) {
            // The previous client is disconnected before it is replaced in OTTApplication.
            OTTApplication.getInstance().getGoogleApiClient().disconnect();
        }
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
        OTTApplication.getInstance().setGoogleApiClient(
                new GoogleApiClient.Builder(getActivity())
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build());

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(OTTApplication.getInstance().getGoogleApiClient());
        startActivityForResult(signInIntent, NavigationConstants.RC_SIGN_IN);
    }

    /**
     * Routes activity results. RC_SIGN_IN is handled as a Google sign-in and any other request
     * code goes to the Facebook callbackManager. A failed Google result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == NavigationConstants.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleApiClient mGoogleApiClient = OTTApplication.getInstance().getGoogleApiClient();

                GoogleSignInAccount acct = result.getSignInAccount();
                String name = acct.getDisplayName();
                String givenname = acct.getGivenName();
                String familyname = acct.getFamilyName();
                String emailu = acct.getEmail();

                // The Google account id is used as the token and "google" as the provider type for
                // the app's social sign-in.
                doSocialSignin(acct.getId(), emailu, name, "google");
            }
        }else {
            callbackManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Captures the host activity and its resources and reads the origin argument, so they are
     * ready before onCreateView. The host must implement FragmentCallback, or the cast fails.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mactivty=getActivity();
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
        if (getArguments() != null && getArguments().getString(NavigationConstants.NAV_FROM) != null) {
            navFrom = getArguments().getString(NavigationConstants.NAV_FROM);
        }
        // An origin of "signin" is stored as "signup". All later routing and the fromSignup extra
        // therefore treat it as a sign-up that started here.
        if(navFrom.equalsIgnoreCase("signin")) {
            navFrom = "signup";
        }
    }

    /**
     * Asks whether to leave. Option 0 keeps the user on the screen. Any other option pops the back
     * stack if it holds more than one entry, or otherwise finishes the host with RESULT_CANCELED.
     */
    public void onBackPressed() {

        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("msg2","");
        metaData.put("msg1", "Do you want to exit the App?");
        NavigationUtils.showDialog(getActivity(), DialogType.LEAVE_PAGE_DIALOG, metaData, new DialogListener() {
            @Override
            public void itemClicked(boolean flag, int position, HashMap data) {
                if (position == 0) {
                    return;
                } else {
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    } else {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                }
            }
            @Override
            public void itemClicked(boolean flag, int position, int data) {}
        });
    }

    /**
     * Receives the choice from the countries dialog: the chosen position fills the country-code
     * field, and the resulting text is stored in userMobileCountryCode.
     */
    @Override
    public void itemClicked(boolean flag, int position, HashMap data) {
        UiUtils.getCountryText(getActivity(), userMobileCountryCodeText, position);
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
    }

    @Override
    public void itemClicked(boolean flag, int position, int data) {}

    /**
     * Gets the SDK instance and checks the number stored from the header lookup. The check runs
     * here, before any view exists, so the result is ready when the form is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ottSDK=OttSDK.getInstance();

        headerEnrichedNumber = Preferences.instance(getActivity()).getMobileNumberFromHeader();
        if (headerEnrichedNumber != null) {
            // A stored value longer than 10 characters loses its first two before validation: a
            // 12-character value is checked as its last 10. Shorter values are checked unchanged.
            if (headerEnrichedNumber.length() > 10) {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber.substring(2, headerEnrichedNumber.length()));
            } else {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber);
            }
        }
    }

    /**
     * Inflates the layout without a parent, reads the optional navigation arguments (missing keys
     * fall back to "" or false), and builds the form through initFragment.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        signupView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.signup_fragment_new, null);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM_PATH)) {
            navFromPath = bundle.getString(NavigationConstants.NAV_FROM_PATH);
        } else {
            navFromPath = "";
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
        if (bundle != null && bundle.containsKey("purchaseItem")) {
            purchaseItem = bundle.getParcelable("purchaseItem");
        }

        initFragment(signupView);

        return signupView;
    }

    /**
     * Sets the toolbar title through the host callback each time the fragment resumes, so it is
     * restored after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setTitle(resources.getString(R.string.sign_up));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Logs one action to both analytics layers. The AnalyticsV2 event name is navFromPath with the
     * action appended, and a NullPointerException there is ignored. The AnalyticsUtils event uses
     * the SIGNUP screen, the signup source and an empty value map.
     */
    private void trackEvent(String action) {
        try {
            AnalyticsV2.getInstance().trackEvent(navFromPath + action);
        } catch (NullPointerException e) {
        }

        HashMap<String, String> values = new HashMap<>();

        CustomLog.e("SIGNUP_EVENTS", action+"");
        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNUP, null, null, null, action, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP, values);
    }

    /**
     * Logs an outcome to AnalyticsV2 only. Success appends VALUE_SUCCESS to navFromPath plus
     * action. Failure appends VALUE_FAILED and attaches the message, with null turned into "".
     */
    private void trackEvent(String action, boolean success,String message) {
        try {
            HashMap<String, String> values = new HashMap<>();
            if (success) {
                AnalyticsV2.getInstance().trackEvent(navFromPath + action + AnalyticsV2.VALUE_SUCCESS);
            } else {
                values.put(AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, message == null ? "" : message);
                AnalyticsV2.getInstance().trackEvent(navFromPath + action + AnalyticsV2.VALUE_FAILED, values);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Logs a sign-up result to AnalyticsUtils. The reason attribute is added only when isSuccess
     * is false, and exceptions are ignored, so analytics problems never interrupt the sign-up
     * flow.
     */
    private void trackEvents(String eventType, boolean isSuccess, String reasonMessage, String source) {
        try {
            HashMap<String, String> values = new HashMap<>();

            try {
                if (!isSuccess)
                    values.put(AnalyticsUtils.ATTRIBUTE_REASON, reasonMessage);
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + reasonMessage);
            } catch (Exception e){}

            CustomLog.e("SIGNUP_EVENTS", eventType + " " + reasonMessage + " " + source);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNUP, null, null, null, eventType, source, values);
        } catch (Exception e){}
    }

    /**
     * Shows the Facebook button and its separator only when the app configuration flag is "true",
     * ignoring case. A missing flag or any other value hides them. The Google button and its
     * separator follow the same rule with the Google login flag.
     */
    private void updateFBVisibility() {
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("false")) {
            fbButton.setVisibility(View.GONE);
            orLayout.setVisibility(View.GONE);
        }

        // This check decides the final Facebook visibility on its own, because its else branch
        // also hides the views whenever the flag is not "true".
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("true")) {
            fbButton.setVisibility(View.VISIBLE);
            orLayout.setVisibility(View.VISIBLE);
        } else {
            orLayout.setVisibility(View.GONE);
            fbButton.setVisibility(View.GONE);
        }
        if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin().equalsIgnoreCase("true")) {
            mGoogleSignInButton.setVisibility(View.VISIBLE);
            secondOrLayout.setVisibility(View.VISIBLE);
        } else {
            mGoogleSignInButton.setVisibility(View.GONE);
            secondOrLayout.setVisibility(View.GONE);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String numberString = s.toString().trim();

            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileCodeTextInputLayout.setErrorEnabled(false);
            if (numberString.matches("[0-9+]+")) {
                // Handling mobile numbers.
                mobileCodeTextInputLayout.setVisibility(View.VISIBLE);
                mobileEmailTextInputLayout.setHint(getString(R.string.mobileNumber));
                userMobileCountryCodeText.setText(userMobileCountryCode, TextView.BufferType.EDITABLE);
                userLogintype = 1;
            } else if (numberString.length() != 0) {
                mobileEmailTextInputLayout.setErrorEnabled(true);
                mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                userLogintype = 1;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    };

    /**
     * Clears the first-name error as soon as the user edits the field.
     */
    private TextWatcher firstNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            firstNameTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clears the last-name error as soon as the user edits the field.
     */
    private TextWatcher lastNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastNameTextLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clears the day error on each edit. Once the trimmed day reaches two characters, focus moves
     * to the month field, so a two-digit day like "07" advances automatically.
     */
    private TextWatcher dateTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            dateSupportLayout.setErrorEnabled(false);
            if (s.toString().trim().length() == 2) {
                monthSupportLayout.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clears the month error on each edit. Once the trimmed month reaches two characters, focus
     * moves to the year field.
     */
    private TextWatcher monthTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            monthSupportLayout.setErrorEnabled(false);
            if (s.toString().trim().length() == 2) {
                yearSuportLayout.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clears the year error on each edit. Focus does not move on, because the year is the last
     * date field.
     */
    private TextWatcher yearTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            yearSuportLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
