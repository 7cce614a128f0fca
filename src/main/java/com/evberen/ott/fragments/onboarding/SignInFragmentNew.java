/*
 * Runs the sign-in screen of onboarding. One field takes either a mobile number or an email, the
 * password is checked locally, and the SDK user manager signs the user in, in plain or encrypted
 * form depending on a system feature flag. Facebook, Google and Apple (through Firebase) each
 * fetch a profile and pass it to doSocialSignin. Responses lead to OTP screens, device delinking,
 * session refresh with retry, payments, or redirectBack, which routes on navFrom read in
 * onCreateView. The click handler, watchers and async callbacks share state through fields, and
 * initFragment must bind every view before any of them runs.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserLinkedDevices;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the DialogListener for the countries dialog, so a picked country comes back through
 * itemClicked(boolean, int, HashMap). Acts as the CountryCodeListener so setSpinnerValues can run
 * once UiUtils has loaded the country list in the background.
 */
public class SignInFragmentNew extends Fragment implements DialogListener, UiUtils.CountryCodeListener {
    /**
     * Index of the country picked in the countries dialog. It stays -1 until the user picks one,
     * and it is passed to UiUtils.getCountryText both when a pick is made and when the country
     * list finishes loading.
     */
    int clickedPosition = -1;
    /**
     * Watches the mobile/email field and enables the sign-in button only while the trimmed text
     * has at least one character. For example, "  " trims to length 0 and disables the button,
     * while " 7" enables it and clears any earlier error on both the identifier and country-code
     * layouts.
     */
    TextWatcher listenToMobileTextChanges = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A null CharSequence takes the else branch, so the button is disabled rather than the
            // call failing on s.toString().
            if (s != null && s.toString().trim().length() >= 1) {
                if(mobileEmailTextInputLayout != null) {
                    mobileEmailTextInputLayout.setErrorEnabled(false);
                    mobileEmailTextInputLayout.setError("");
                }

                if(mobileCodeTextInputLayout != null) {
                    mobileCodeTextInputLayout.setErrorEnabled(false);
                    mobileCodeTextInputLayout.setError("");
                }

                // signInButton is bound in initFragment after this watcher is attached, but before
                // handleInputs first sets text on the field. That order means it is already
                // assigned when the first text change arrives.
                signInButton.setEnabled(true);
                signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            } else {
                signInButton.setEnabled(false);
                signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Routing key read from the arguments in onCreateView. It never stays null: a missing key
     * gives "", and "signup" is rewritten to "signin", because redirectBack and the success
     * handlers compare it with equalsIgnoreCase and isEmpty.
     */
    private String navFrom = "";
    /**
     * Prefix put in front of every AnalyticsV2 event name in trackEvent, so the same event is
     * reported under different names depending on where the user came from.
     */
    private String navFromPath = "";
    private String pagePath = "";
    private String packageId = "";
    private boolean isTransactionalPack = false;
    private TextInputEditText userEmailMobileText;
    private TextInputEditText userPasswordText;
    private Drawable bitmapDrawable;
    private Typeface typefacePassword;
    private TextView otpText, showPassword, tv_apple;
    private TextView forgotPassword;
    private String signUpHeaderPreviewImageURL;
    private TextView termAndConditionText;
    private TextView privacyPolicyTV;
    private AppCompatButton signInButton;
    private AppCompatButton signinFlagButton;
    private AppCompatButton continue_as_guest_button;
    private LinearLayout footerActionLayout;
    private TextView headerDesc;
    private TextView headerTitle;
    private LinearLayout orLayout;
    private LinearLayout secondOrLayout;
    private TextView helpText;
    private LinearLayout signInSignUpFooterLayout;
    private RelativeLayout signInHeaderThumb;
    private TextView signupTV;
    private TextInputLayout mobileCodeTextInputLayout;
    private TextInputLayout passwordTextInputLayout;

    private TextInputEditText userMobileCountryCodeText;
    public static ArrayList<Country> countryArrayList = new ArrayList<>();
    private AppCompatCheckBox ageConfirmationCheckBox;
    private AppCompatCheckBox isOptedForPromotionCheckBox;
    private TextView ageConfirmationTextView;
    private TextView promotionalTextView;
    private TextInputLayout mobileEmailTextInputLayout;
    String userMobileCountryCode;
    String loginInput;
    private AppCompatImageView signInSignUpHeaderImage;
    private PaymentsFragment.PurchaseItem purchaseItem;
    private AppCompatButton fbButton;
    private AppCompatButton mGoogleSignInButton;
    private LinearLayout mAppleSignInButton;
    private ProgressBar progressBar;
    protected CallbackManager callbackManager;
    private OttSDK mOttSDK;
    OttSDK ottSDK;
    /**
     * Input mode of the identifier field. A value of 1 means mobile-number entry, with the
     * country-code box shown and a 16-character limit. A value of 2 means email entry with no
     * length limit. The sign-in click, signin() and the failure handler all branch on it.
     */
    private int userLogintype = 1;
    private FragmentCallback fragmentCallback;
    /**
     * Mobile number read from Preferences in onCreateView. isValidNumberFromHeader records whether
     * it passed ValidationUtils.isValidMobileNo.
     */
    private String headerEnrichedNumber = null;
    private boolean isValidNumberFromHeader = false;
    /**
     * Purchase context from the ITEM argument. When present, HandleSigninSuccessResponse checks
     * its MASTER_PACK_ID against the user's packages before choosing between payments and
     * redirectBack.
     */
    private HashMap map;
    private ViewGroup signupView;
    private Resources resources;
    private Activity activity;
    private int navBackReference = -1;

    /**
     * A single listener serves every plain button on the screen and dispatches on the view id.
     * Each branch sits behind two guards: a visible progress bar, and the host activity's
     * isClicked flag.
     */
    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            // A visible progress bar means a sign-in or social request is in flight, so every tap
            // is dropped until a response handler hides it again.
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            // The cast assumes the fragment is hosted by LoadScreenActivity. That activity
            // supplies hideKeyBoard, the isClicked debounce flag and its handler.
            LoadScreenActivity activity = (LoadScreenActivity) getActivity();
            if (activity != null) {
                activity.hideKeyBoard(v);
                // The debounce clears isClicked and schedules the activity's isClickedRunnable
                // 1000 ms later. The mode toggle button is exempt, so switching between mobile and
                // email never consumes the debounce window.
                if (activity.isClicked) {
                    if (v.getId() != R.id.signin_flag_button) {
                        activity.isClicked = false;
                        activity.ClickHandler.postDelayed(activity.isClickedRunnable, 1000);
                    }

                    // This local map shadows the field of the same name. The countries dialog
                    // below receives a fresh empty map, not the purchase context.
                    HashMap<String, String> map = null;

                    switch (v.getId()) {
                        // Flips the password field between masked and plain text, using the label
                        // text as the current state. If the label reads "hide", the text is
                        // currently visible and gets masked again.
                        case R.id.showPasswordSignIn:
                            if (showPassword.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.hide))) {
                                showPassword.setText(activity.getResources().getString(R.string.show));
                                // Changing the input type can change the font and move the caret.
                                // So the Poppins typeface is re-applied and the selection moved to
                                // the end after each switch, in both branches.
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
                        // Opens the forgot-password screen with login_type 1 (mobile) by default.
                        // It switches to 2 only when the OTP feature config names "email" as the
                        // identifier type. Any other non-empty value keeps 1.
                        case R.id.signin_forgotPwdTV:
                            Bundle bundle1 = new Bundle();
                            int login_type = 1;
                            if (mOttSDK == null) {
                                mOttSDK = OttSDK.getInstance();
                            }
                            // Each link of the system-features chain can be absent when the config
                            // has not loaded. Every level is checked before the identifier type is
                            // read.
                            if (mOttSDK.getPreferenceManager() != null && mOttSDK.getPreferenceManager().getSystemFeaturesData() != null
                                    && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                                    && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null
                                    && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null
                                    && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType() != null
                                    && !mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().trim().isEmpty()) {
                                if (mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("email")) {
                                    login_type = 2;
                                } else if (mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("mobile")) {
                                    login_type = 1;
                                }
                            }
                            bundle1.putInt("login_type", login_type);
                            NavigationUtils.onBoardNavigation(getActivity(), bundle1, ScreenType.FORGOT_PASSWORD);
                            break;
                        // Sign-in validates the identifier for the current mode, then the
                        // password, and stops at the first failure by showing an error on the
                        // matching layout. Only when all checks pass does it show the progress bar
                        // and call signin().
                        case R.id.sign_in_button:
                            loginInput = userEmailMobileText.getText().toString().trim();
                            AnalyticsUtils.getInstance().trackEventForAppsflyer("Sign_in_Clicks",
                                    AnalyticsManager.getInstance().generateSignInCTA("settings"));
                            loginInput = userEmailMobileText.getText().toString().trim();
                            if (userLogintype == 1){
                                // In mobile mode the country code and the raw, untrimmed digits
                                // are joined before validation. For example, "+44" and
                                // "7700900123" become "+447700900123". That joined string stays in
                                // loginInput for signin() and the OTP path.
                                loginInput = userMobileCountryCode + userEmailMobileText.getText().toString();
                                if (ValidationUtils.isValidMobileNo(loginInput)) {
                                    mobileEmailTextInputLayout.setErrorEnabled(false);
                                    mobileEmailTextInputLayout.setError("");

                                    mobileCodeTextInputLayout.setErrorEnabled(false);
                                    mobileCodeTextInputLayout.setError("");
                                } else {
                                    // Setting an empty error on the country-code layout turns on
                                    // its error styling without any text, so only the number field
                                    // shows the message.
                                    mobileCodeTextInputLayout.setErrorEnabled(true);
                                    mobileCodeTextInputLayout.setError("");

                                    mobileEmailTextInputLayout.setErrorEnabled(true);
                                    mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                                    return;
                                }
                            } else if (userLogintype == 2) {
                                loginInput = userEmailMobileText.getText().toString();
                                if (!ValidationUtils.isValidEmail(loginInput)) {
                                    mobileEmailTextInputLayout.setErrorEnabled(true);
                                    mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongEmailField));
                                    return;
                                } else {
                                    mobileEmailTextInputLayout.setErrorEnabled(false);
                                    mobileEmailTextInputLayout.setError("");
                                }
                            }

                            // An empty password gets its own message before the length check. With
                            // a 3-character password this check passes, and the check below
                            // rejects it because 3 < 4. A 4-character password passes both.
                            if (userPasswordText.getText().length() == 0) {
                                userPasswordText.requestFocus();
                                passwordTextInputLayout.setErrorEnabled(true);
                                passwordTextInputLayout.setError(resources.getString(R.string.error_empty_password));
                                userPasswordText.requestFocus();
                                // The show/hide label is hidden while a password error is shown.
                                // passwordTextWatcher brings it back on the next edit.
                                showPassword.setVisibility(View.GONE);
                                return;
                            }

                            if (userPasswordText.getText().length() < 4) {
                                userPasswordText.requestFocus();
                                passwordTextInputLayout.setErrorEnabled(true);
                                passwordTextInputLayout.setError(resources.getString(R.string.errorPasswordField));
                                showPassword.setVisibility(View.GONE);
                                userPasswordText.requestFocus();
                                return;
                            }

                            if (getActivity() != null) {
                                ((LoadScreenActivity) getActivity()).hideKeyBoard(v);
                            }

                            // Showing the progress bar here, before signin(), makes the guard at
                            // the top of onClick block repeat taps until a success or failure
                            // handler hides it.
                            trackEvent(AnalyticsUtils.EVENT_SIGNIN_CLICKS);
                            progressBar.setVisibility(View.VISIBLE);

                            signin();
                            break;

                        // Pops one back-stack entry when there is one, so sign-in is not left
                        // under the signup screen. It then opens signup with the same arguments
                        // this fragment received.
                        case R.id.footerActionsignupButton:
                            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            trackEvent(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
                            NavigationUtils.onBoardNavigation(getActivity(), getArguments(), ScreenType.SIGNUP2);
                            break;
                        // Toggles between mobile and email entry. It clears both fields and the
                        // identifier error, swaps the hint, keyboard type and length filter, and
                        // flips userLogintype. handleInputs applies the same layout whenever the
                        // fragment resumes.
                        case R.id.signin_flag_button:
                            if (userLogintype == 2) {
                                mobileEmailTextInputLayout.setErrorEnabled(false);
                                mobileEmailTextInputLayout.setError("");
                                mobileCodeTextInputLayout.setVisibility(View.VISIBLE);
                                mobileEmailTextInputLayout.setHint(getString(R.string.signup_mbl_no));
                                userEmailMobileText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                userMobileCountryCodeText.setText(userMobileCountryCode, TextView.BufferType.EDITABLE);
                                signinFlagButton.setText(getString(R.string.signin_with_email));
                                userEmailMobileText.setText("");
                                userPasswordText.setText("");
                                // Mobile mode caps the field at 16 characters. Email mode replaces
                                // this filter with Integer.MAX_VALUE, which removes the limit in
                                // practice.
                                InputFilter[] filterArray = new InputFilter[1];
                                filterArray[0] = new InputFilter.LengthFilter(16);
                                userEmailMobileText.setFilters(filterArray);
                                userLogintype = 1;
                            } else {
                                mobileEmailTextInputLayout.setErrorEnabled(false);
                                mobileEmailTextInputLayout.setError("");
                                mobileCodeTextInputLayout.setVisibility(View.GONE);
                                mobileEmailTextInputLayout.setHint(getString(R.string.email));
                                signinFlagButton.setText(getString(R.string.signin_with_mobile));
                                userEmailMobileText.setInputType(InputType.TYPE_CLASS_TEXT);
                                userEmailMobileText.setText("");
                                userPasswordText.setText("");
                                userLogintype = 2;
                                InputFilter[] filterArray = new InputFilter[1];
                                filterArray[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
                                userEmailMobileText.setFilters(filterArray);

                                // otpText is checked for null here, unlike in handleInputs,
                                // because the layout may not contain an otp_text view.
                                if (otpText != null) {
                                    otpText.setVisibility(View.GONE);
                                }
                            }
                            userEmailMobileText.requestFocus();
                            break;
                        // Tapping either the country-code layout or its edit text opens the
                        // countries dialog. The pick comes back through itemClicked with this
                        // fragment as listener.
                        case R.id.mobileCodeLayout:
                        case R.id.userCountryCodeEditText:
                            map = new HashMap();
                            NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, map, SignInFragmentNew.this);
                            break;
                        // Continue-as-guest leaves the sign-in activity. Callers from settings,
                        // account or home get NAV_FOR_GUEST_USER_FROM_SIGNIN so they can act on
                        // it. With a deeper back stack (more than 1 entry), one entry is popped
                        // before finishing. Otherwise the activity finishes with RESULT_CANCELED.
                        case R.id.continue_as_guest_button:
                            AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN_GUEST,
                                    AnalyticsManager.getInstance().generateSignInClick(AnalyticsUtils.EVENT_SIGN_IN_GUEST, AnalyticsManager.EVENTS_FOR_CLEVERTAP));
                            // navFrom is trimmed and compared case-insensitively, so "
                            // nav_from_settings " still matches the settings constant.
                            if (navFrom != null && navFrom.trim().length() > 0 && (navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS) || navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT) || navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_FROM_HOME))) {
                                getActivity().setResult(NavigationConstants.NAV_FOR_GUEST_USER_FROM_SIGNIN);
                                getActivity().finish();
                            } else if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                                getActivity().finish();
                            } else {
                                getActivity().setResult(Activity.RESULT_CANCELED);
                                getActivity().finish();
                            }
                            break;
                        case R.id.privacyPolicyTV:
                            NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PRIVACY_TERMS, null);
                            break;
                    }
                }
            }
        }
    };
    /**
     * Attached to the age-confirmation checkbox in initFragment. It does nothing on change, so the
     * checkbox has no effect on sign-in.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on every password edit. It clears the password error, shows the show/hide label
     * whenever the password layout is visible, and strips spaces.
     */
    private TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passwordTextInputLayout.setErrorEnabled(false);
            passwordTextInputLayout.setError(null);
            CustomLog.e("userLoginTypeIs2CheckPoint", userLogintype + " is the user login type");
            // The visibility check relies on passwordTextInputLayout being bound. That holds
            // because initFragment binds it before attaching this watcher.
            if (passwordTextInputLayout != null && passwordTextInputLayout.getVisibility() == View.VISIBLE) {
                showPassword.setVisibility(View.VISIBLE);
            } else {
                showPassword.setVisibility(View.GONE);
            }
            String userPassword = s.toString().replaceAll(" ", "");

            // spaces are stripped from the password and flagged as invalid
            if (!s.toString().equals(userPassword)) {
                // setText here fires this watcher again. The nested pass sees text with no spaces,
                // clears the error and returns, and then the outer pass sets the invalid-password
                // error. For example, typing "ab c" leaves "abc", the caret at 3 and the error
                // shown.
                userPasswordText.setText(userPassword);
                userPasswordText.setSelection(userPassword.length());
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
                showPassword.setVisibility(View.GONE);
                mobileEmailTextInputLayout.setErrorEnabled(false);
                userPasswordText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Central failure path for both login and loginEnc. It hides the progress bar, records the
     * failure in analytics, then branches on the SDK error code: a session retry, an OTP redirect,
     * the delink dialog, or a toast.
     */
    private void HandleSigninFailureResponse(Error error) {

        progressBar.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        // Only logs whether notifications are enabled. It does not affect the outcome.
        if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            CustomLog.e("NotificationManagerCompat", " : ");
        }
        // From the second tracking call onward, error is dereferenced directly, so callers must
        // pass a non-null Error with a non-null code.
        trackEvent(AnalyticsV2.EVENT_SIGNIN, false, error == null ? "" : error.getMessage());
        trackEvents(AnalyticsUtils.EVENT_SIGNIN_FAILURE, false, error.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);

        switch (error.getCode().intValue()) {
            case -17:
                // refresh the session and retry the sign-in
                OttSDK.getInstance().generateNewSession(new OttSDK.OttSDKCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        signin();
                    }

                    @Override
                    public void onFailure(Error error) {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgressChanged(double v) {
                    }
                });
                break;
            case -6:
                // When UiUtils.showOTP is set, this code sends the user to login OTP verification
                // instead of showing the message.
                if (UiUtils.showOTP) {

                    // The OTP identifier starts as loginInput, normalised by
                    // ValidationUtils.checkNumber in mobile mode. A non-empty identifier in the
                    // error details overrides both.
                    String identifier = loginInput;
                    if (userLogintype == 1) {
                        identifier = ValidationUtils.checkNumber(loginInput);
                    }
                    if (error.getDetails().getIdentifier() != null && !error.getDetails().getIdentifier().isEmpty()) {
                        identifier = error.getDetails().getIdentifier();
                    }
                    // Origins that need the user returned to them (player, details, my_library,
                    // payment) keep their navFrom on the OTP screen. Every other origin, including
                    // "", is passed as "signin".
                    if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)
                            || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)
                            || navFrom.equalsIgnoreCase("my_library")
                            || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT))
                        NavigationUtils.onBoardOTPNavigation(getActivity(), identifier, OTPType.LOGIN_OTP, navFrom, navFromPath, "login", false, getArguments());
                    else
                        NavigationUtils.onBoardOTPNavigation(getActivity(), identifier, OTPType.LOGIN_OTP, "signin", navFromPath, "login", false, getArguments());


                }else{
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // This code means the sign-in was refused by device linking. launchDelinkDeviceDialog
            // offers to remove a linked device and retry.
            case 101:
                launchDelinkDeviceDialog();
                break;
            default:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Central success path for password sign-in. It records analytics, stores preferred languages,
     * tags the crash reporter with the user id, and then picks the next screen. An actionCode of 2
     * or 4 leads to OTP, an activity opened from payment gets result 12, a pending purchase leads
     * to payments, and anything else goes to redirectBack.
     */
    private void HandleSigninSuccessResponse(User user) {
        if (getActivity() == null) {
            return;
        }
        // A null user only hides the progress bar and leaves the user on this screen with no
        // message.
        if (user == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        trackEvent(AnalyticsV2.EVENT_SIGNIN, true, user.getMessage());
        trackEvents(AnalyticsUtils.EVENT_SIGNIN_SUCCESS, true, user.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);

        if (user.getLanguages() != null) {
            OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
        }

        if (user.getUserId() != null)
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getUserId()));
        updateFreshChatUser(user);
        // Action code 2 verifies through the phone number and 4 through the email. Both use the
        // same origin rule as the failure handler. Only player, details, my_library and payment
        // keep their own navFrom.
        if (user.getActionCode() != null && user.getActionCode() == 2) {
            if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)
                    || navFrom.equalsIgnoreCase("my_library")
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT))
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.LOGIN_OTP, navFrom, navFromPath, "", true, getArguments());
            else
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.LOGIN_OTP, "signin", navFromPath, "", true, getArguments());
        } else if (user.getActionCode() != null && user.getActionCode() == 4) {
            if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)
                    || navFrom.equalsIgnoreCase("my_library")
                    || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT))
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getEmail(), OTPType.LOGIN_OTP, navFrom, navFromPath, "", true, getArguments());
            else
                NavigationUtils.onBoardOTPNavigation(getActivity(), user.getEmail(), OTPType.LOGIN_OTP, "signin", navFromPath, "", true, getArguments());
        } else if ((getActivity() != null) && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {

            LoadScreenActivity mainActivity = (LoadScreenActivity) getActivity();
            mainActivity.isRefreshDetailsPage = true;
            getActivity().setResult(12);
            getActivity().finish();

        } else {
            // A purchase context from the arguments is honoured only when the user did not arrive
            // from details. Details always goes back through redirectBack.
            if (map != null) {
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)) {
                    redirectBack();
                } else {
                    boolean isPackPurchased = false;
                    int packSize = user.getPackages() != null ? user.getPackages().size() : 0;
                    for (int i = 0; i < packSize; i++) {
                        // Both ids are compared as strings, so values of different numeric types
                        // still match. For example, an Integer 42 in the map and a Long 42 on the
                        // package both become "42". Null ids on either side are skipped, not
                        // matched.
                        if (map.get(NavigationConstants.MASTER_PACK_ID) != null && user.getPackages().get(i) != null && user.getPackages().get(i).getMasterPackId() != null && String.valueOf(map.get(NavigationConstants.MASTER_PACK_ID)).equals(String.valueOf(user.getPackages().get(i).getMasterPackId()))){
                            isPackPurchased = true;
                        }
                    }
                    // If no owned package matches the requested master pack, the user goes to the
                    // payments screen with the original arguments. Otherwise they go straight
                    // back.
                    if (!isPackPurchased) {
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

    /**
     * Shared finish step for Facebook, Google and Apple sign-in. It sends the provider's user id
     * and type to the SDK's doSocialLogin and routes the result with the same origin rules as
     * redirectBack, apart from the profiles step.
     */
    private void doSocialSignin(String socialId, String userEmail, String userName, String socialType) {
        // Creates an SDK instance when onAttach did not provide one and an activity is available.
        // With neither, it returns before touching the progress bar.
        if (ottSDK == null && getActivity() != null) {
            ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        if (ottSDK == null && getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ottSDK.getUserManager().doSocialLogin(socialId,
                socialType, 5, new UserManager.UserCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        progressBar.setVisibility(View.GONE);
                        if (getActivity() == null) return;
                        if (user != null && user.getLanguages() != null) {
                            OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
                        }
                        if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                            LoadScreenActivity mainActivity = (LoadScreenActivity) getActivity();
                            mainActivity.isRefreshDetailsPage = true;
                            getActivity().setResult(12);
                            getActivity().finish();
                        } else if (navFrom.isEmpty()) {
                            launchMainActivity();
                        } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                            setResultMainActivity();
                        } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS)) {
                            launchMainActivity();
                        } else {
                            setResultMainActivity();
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        if(getActivity()==null) return;
                        // Code -1000 sends the user to the update-email-or-mobile screen with the
                        // social id, email, name, provider and origin. The progress bar is not
                        // hidden on this branch because the screen is left.
                        if (error != null && error.getCode() == -1000) {
                            Bundle bundle = new Bundle();
                            bundle.putString("email", userEmail);
                            bundle.putString("id", socialId);
                            bundle.putString("name", userName);
                            bundle.putString("login_type", socialType);
                            bundle.putString(NavigationConstants.NAV_FROM, navFrom);
                            NavigationUtils.onBoardNavigation(getActivity(), bundle, ScreenType.UPDATE_EMAIL_MOBILE);
                        } else {
                            // Any other failure hides the progress bar and shows a toast. The
                            // error is dereferenced here, so a null error would fail on this line.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Reloads the tenant configuration and then calls redirectBack whether the request succeeds or
     * fails. The activity-alive check keeps a finished screen from navigating again.
     */
    private void getConfigurationData() {
        TenantBuildType tenantBuildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(tenantBuildType,new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultsObject) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    redirectBack();
                }
            }

            @Override
            public void onFailure(Error error) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    redirectBack();
                }
            }
        });

    }

    /**
     * Takes a Facebook login result, requests the user's Graph "me" profile, and passes id, email
     * and name to doSocialSignin with provider "facebook".
     */
    private void getFbProfileDetails(LoginResult loginResult) {

        progressBar.setVisibility(View.VISIBLE);
        CustomLog.e("FB", "token received");

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());
                        CustomLog.e("FB", "graph on completed : ");
                        progressBar.setVisibility(View.GONE);
                        String email = "";
                        String id = "";
                        String name = "";
                        try {
                            // A null profile returns with the progress bar already hidden, so the
                            // user stays on sign-in with no message.
                            if (object == null)
                                return;
                            // Each field defaults to "" when absent. A profile without email still
                            // reaches doSocialSignin, where the SDK decides, and error -1000 then
                            // routes to the update-email screen.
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
        // The Graph fields parameter limits the response to these profile attributes. Only id,
        // name and email are read back.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Returns the configured sign-in page info text, or "" when the SDK, its configuration or the
     * value is missing or blank.
     */
    private String getSignInScreenConfigs() {
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null
                && ottSDK.getApplicationManager().getAppConfigurations().getSigninPageInfo() != null
                && !ottSDK.getApplicationManager().getAppConfigurations().getSigninPageInfo().equalsIgnoreCase("")) {
            return ottSDK.getApplicationManager().getAppConfigurations().getSigninPageInfo();
        }
        return "";
    }

    /**
     * Strips the selected country code from a stored mobile input, first with its "+" and then
     * without it. For example, with "+44", both "+447700900123" and "447700900123" give
     * "7700900123". Any other value comes back unchanged.
     */
    private String removeCountryCodePrefix(String value) {
        if (value.startsWith(userMobileCountryCode)) {
            return value.substring(userMobileCountryCode.length());
        }
        String code = userMobileCountryCode.replace("+", "");
        return value.startsWith(code) ? value.substring(code.length()) : value;
    }

    /**
     * Rebuilds the identifier field for the current userLogintype from loginInput. initFragment
     * and onResume call it, so the field matches the mode after the view is recreated or the user
     * returns.
     */
    private void handleInputs() {
        if (userLogintype == 1) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");
            mobileCodeTextInputLayout.setVisibility(View.VISIBLE);
            mobileEmailTextInputLayout.setHint(getString(R.string.signup_mbl_no));
            // In mobile mode loginInput holds the country code joined to the number, so the code
            // is stripped before the number is put back in the field.
            if (loginInput != null && loginInput.trim().length() > 0) {
                String inputVal = loginInput;
                inputVal = removeCountryCodePrefix(inputVal);
                userEmailMobileText.setText(inputVal);
            } else {
                userEmailMobileText.setText("");
            }

            userEmailMobileText.setInputType(InputType.TYPE_CLASS_NUMBER);
            userMobileCountryCodeText.setText(userMobileCountryCode, TextView.BufferType.EDITABLE);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(16);
            userEmailMobileText.setFilters(filterArray);
            signinFlagButton.setText(getString(R.string.signin_with_email));

        } else {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");
            mobileCodeTextInputLayout.setVisibility(View.GONE);
            mobileEmailTextInputLayout.setHint(getString(R.string.email));
            if (loginInput != null && loginInput.trim().length() > 0) {
                String inputVal = loginInput;
                // The email branch also goes through removeCountryCodePrefix. An email that
                // happens to start with the country-code digits loses them here.
                inputVal = removeCountryCodePrefix(inputVal);
                userEmailMobileText.setText(inputVal);
            } else {
                userEmailMobileText.setText("");
            }
            signinFlagButton.setText(getString(R.string.signin_with_mobile));
            userEmailMobileText.setInputType(InputType.TYPE_CLASS_TEXT);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
            userEmailMobileText.setFilters(filterArray);
            // otpText is dereferenced without a null check here, so the layout must contain
            // otp_text whenever email mode is applied.
            otpText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, applies config-driven visibility (Apple, Facebook, Google, signup footer),
     * chooses the initial input mode, wires all listeners, builds the clickable terms text and
     * starts the country-list load. It must finish before any click, watcher or callback runs.
     */
    private void initFragment(final ViewGroup signupView) {

        progressBar = (ProgressBar) signupView.findViewById(R.id.progressBar);
        otpText = (TextView) signupView.findViewById(R.id.otp_text);
        tv_apple = signupView.findViewById(R.id.tv_apple);
        showPassword = (TextView) signupView.findViewById(R.id.showPasswordSignIn);
        forgotPassword = (TextView) signupView.findViewById(R.id.signin_forgotPwdTV);
        userEmailMobileText = (TextInputEditText) signupView.findViewById(R.id.userEmailMobileEdittext);
        mobileCodeTextInputLayout = (TextInputLayout) signupView.findViewById(R.id.mobileCodeLayout);
        mobileEmailTextInputLayout = (TextInputLayout) signupView.findViewById(R.id.mobileEmailTextInputLayout);
        userMobileCountryCodeText = (TextInputEditText) signupView.findViewById(R.id.userCountryCodeEditText);
        // The identifier watcher is attached before signInButton is bound. That is fine only
        // because no text is set on the field until handleInputs runs further down.
        userEmailMobileText.addTextChangedListener(listenToMobileTextChanges);
        passwordTextInputLayout = (TextInputLayout) signupView.findViewById(R.id.passwordSupportLayout);
        userPasswordText = (TextInputEditText) signupView.findViewById(R.id.passwordEditText);
        userPasswordText.addTextChangedListener(passwordTextWatcher);
        signInButton = (AppCompatButton) signupView.findViewById(R.id.sign_in_button);
        continue_as_guest_button = signupView.findViewById(R.id.continue_as_guest_button);
        signupTV = (TextView) signupView.findViewById(R.id.footerActionsignupButton);
        fbButton = (AppCompatButton) signupView.findViewById(R.id.facebookButton);
        orLayout = (LinearLayout) signupView.findViewById(R.id.or_layout);
        secondOrLayout = (LinearLayout) signupView.findViewById(R.id.second_or_layout);
        mGoogleSignInButton = (AppCompatButton) signupView.findViewById(R.id.google_sign_in_button);
        mAppleSignInButton = signupView.findViewById(R.id.apple_sign_in_button);

        termAndConditionText = (TextView) signupView.findViewById(R.id.termAndConditionText);
        privacyPolicyTV = (TextView) signupView.findViewById(R.id.privacyPolicyTV);
        footerActionLayout = (LinearLayout) signupView.findViewById(R.id.footeractionlayout);
        helpText = (TextView) signupView.findViewById(R.id.helpText);
        headerTitle = (TextView) signupView.findViewById(R.id.headerTitle);
        headerDesc = (TextView) signupView.findViewById(R.id.desc);
        signinFlagButton = (AppCompatButton) signupView.findViewById(R.id.signin_flag_button);
        signInHeaderThumb = (RelativeLayout) signupView.findViewById(R.id.signInSignUpHeaderPreview);
        signInSignUpFooterLayout = (LinearLayout) signupView.findViewById(R.id.signInSignUpFooterLayout);
        ageConfirmationCheckBox = (AppCompatCheckBox) signupView.findViewById(R.id.ageConfirmationCheckBox);
        signInSignUpHeaderImage = (AppCompatImageView) signupView.findViewById(R.id.signInSignUpHeaderImage);
        isOptedForPromotionCheckBox = (AppCompatCheckBox) signupView.findViewById(R.id.appPromotionsPermissionsCheck);
        ageConfirmationTextView = (TextView) signupView.findViewById(R.id.ageConfirmationLabel);
        promotionalTextView = (TextView) signupView.findViewById(R.id.appPromotionsPermissionsLabel);
        ageConfirmationCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        mOttSDK = OttSDK.getInstance();
        mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle();

        // The Apple button is shown only when the supportAppleLogin setting is exactly "true",
        // ignoring case and surrounding spaces. It must be settled before updateFBVisibility,
        // which reads its visibility to decide on the "or" divider.
        if (
                mOttSDK.getApplicationManager() != null
                        && mOttSDK.getApplicationManager().getAppConfigurations() != null
                        && mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin() != null
                        && mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin().trim().equalsIgnoreCase("true")
        ) {
            mAppleSignInButton.setVisibility(View.VISIBLE);
            tv_apple.setText("Sign in with Apple");
        } else {
            mAppleSignInButton.setVisibility(View.GONE);
        }

        // A configured, non-blank sign-in title overrides the default R.string.signinTitle.
        if ( mOttSDK.getApplicationManager() != null && mOttSDK.getApplicationManager().getAppConfigurations() != null
                && mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle() != null
                && mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle().trim().length() > 0) {
            headerTitle.setText(mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle());
        } else {
            headerTitle.setText(getResources().getString(R.string.signinTitle));
        }

        progressBar.setVisibility(View.GONE);
        // The password starts masked, in Poppins regular. The show/hide handler re-applies this
        // typeface on each toggle.
        typefacePassword = ResourcesCompat.getFont(requireContext(), R.font.poppins_regular);
        userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        userPasswordText.setTypeface(typefacePassword, Typeface.NORMAL);
        showPassword.setText(activity.getResources().getString(R.string.show));
        signinFlagButton.setVisibility(View.VISIBLE);
        // This reads whatever country code text the layout starts with. setSpinnerValues replaces
        // it once the country list is available.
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

        // Focusing the country-code field hides the keyboard and opens the countries dialog. The
        // user picks a code instead of typing one.
        userMobileCountryCodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focused) {
                if (getActivity() != null) {
                    ((LoadScreenActivity) getActivity()).hideKeyBoard(view);
            }
                if (focused) {
                    HashMap map = new HashMap();
                    NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, map, SignInFragmentNew.this);
                }
            }
        });

        // The client flags choose the starting mode. With both fields enabled, mobile comes first
        // and the toggle is shown. With only one enabled, the toggle is hidden. If both are false,
        // userLogintype keeps its current value and the toggle stays visible.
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
        handleInputs();
        // Each tap logs out any earlier Facebook session and starts a new read-permission login.
        // It then registers the callback on callbackManager, which receives the result through
        // onActivityResult.
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(SignInFragmentNew.this, Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));

                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // If the fragment is detached by the time Facebook answers, the
                                // result is dropped.
                                if (getActivity() == null) return;
                                Log.v("LoginActivity", loginResult.toString());
                                getFbProfileDetails(loginResult);
                            }


                            @Override
                            public void onCancel() {
                                Log.v("LoginActivity", "error");
                            }


                            @Override
                            public void onError(FacebookException error) {
                                Log.v("LoginActivity", error.toString());
                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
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

        // Apple sign-in goes through Firebase, reusing an existing or pending Firebase session
        // when there is one.
        mAppleSignInButton.setOnClickListener(v -> startSigninWithApple());

        helpText = (TextView) signupView.findViewById(R.id.helpText);
        if (helpText != null) {
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), "Help", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The agreement sentence is made tappable. The "terms" and "terms of use" substrings open
        // the terms URL, and "privacy policy" opens the privacy URL, both from the app
        // configuration. Each matched range is also recoloured.
        String term = getResources().getString(R.string.by_signing_in_you_agree_to_client_s_t_c_and_privacy_policy);

        final Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();


        Spannable spannable = new SpannableString(term);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS, config.getTermsConditionsPageUrl(), "Terms");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS, config.getPrivacyPolicyPageUrl(), "Privacy Policy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Spans are added only when the localized substring appears in the sentence, so a
        // translation without the phrase gets plain text and no crash from indexOf returning -1.
        if (term.contains(getResources().getString(R.string.terms))) {
            spannable.setSpan(clickableSpan, spannable.toString().indexOf(getResources().getString(R.string.terms)),
                    term.indexOf(getResources().getString(R.string.terms)) + String.valueOf(getResources().getString(R.string.terms)).length(), 0);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)),
                    spannable.toString().indexOf(getResources().getString(R.string.terms)),
                    term.indexOf("Terms") + String.valueOf(getResources().getString(R.string.terms)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (term.contains(getResources().getString(R.string.termsofuse))) {
            spannable.setSpan(clickableSpan, spannable.toString().indexOf(getResources().getString(R.string.termsofuse)),
                    term.indexOf(getResources().getString(R.string.termsofuse)) + String.valueOf(getResources().getString(R.string.termsofuse)).length(), 0);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)),
                    spannable.toString().indexOf(getResources().getString(R.string.termsofuse)),
                    term.indexOf("Terms") + String.valueOf(getResources().getString(R.string.termsofuse)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (term.contains(getResources().getString(R.string.privacypolicy))) {
            spannable.setSpan(clickableSpan2, spannable.toString().indexOf(getResources().getString(R.string.privacypolicy)),
                    term.indexOf(getResources().getString(R.string.privacypolicy)) + String.valueOf(getResources().getString(R.string.privacypolicy)).length(), 0);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)),
                    spannable.toString().indexOf(getResources().getString(R.string.privacypolicy)),
                    term.indexOf("Privacy") + String.valueOf(getResources().getString(R.string.privacypolicy)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        termAndConditionText.setText(spannable);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. Without it, the
        // text renders but does not respond.
        termAndConditionText.setMovementMethod(LinkMovementMethod.getInstance());

        // The Facebook callback manager is created here, before the Facebook button can be tapped.
        // Both the button handler and onActivityResult rely on it existing.
        callbackManager = CallbackManager.Factory.create();

        updateFBVisibility();

        // The signup footer is hidden only when showSignup is the string "false". A missing value
        // shows it.
        if (
                OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowSignup() != null
                        &&
                        OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowSignup().equalsIgnoreCase("false")
        ) {
            footerActionLayout.setVisibility(View.GONE);
        } else {
            footerActionLayout.setVisibility(View.VISIBLE);
        }
        // If the app-wide country list is empty, it is fetched and onCountryCodeResponseReceived
        // fills the code later. Otherwise the code is filled in now.
        if (OTTApplication.countries.size() == 0) {
            UiUtils.countryCodeList(this);
        } else {
            setSpinnerValues();
        }
    }

    /**
     * Checks a number against the operator series regex in Configurations and sets the field
     * errors and button state to match. A null regex counts as invalid and disables sign-in.
     */
    private boolean isValidaMobileNumber(String mobileNumber) {
        String mobileSeriesRegex = Configurations.mobileSeriesRegex;
        if (mobileSeriesRegex != null && ValidationUtils.isValidOperatorMobileNo(mobileNumber, mobileSeriesRegex)) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");


            mobileCodeTextInputLayout.setErrorEnabled(false);
            mobileCodeTextInputLayout.setError("");

            signInButton.setEnabled(true);
            signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            return true;
        }  else {
            mobileCodeTextInputLayout.setErrorEnabled(true);
            mobileCodeTextInputLayout.setError("");

            mobileEmailTextInputLayout.setErrorEnabled(true);
            mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));

            signInButton.setEnabled(false);
            signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            return false;
        }
    }

    /**
     * Shows the delink-device dialog. Any choice in it fetches the user's linked devices, delinks
     * the first one, then retries signin() and shows the server's confirmation text.
     */
    private void launchDelinkDeviceDialog() {
        HashMap map = new HashMap();
        map.put("msg1", getActivity().getResources().getString(R.string.delinkdevicemessage1));
        map.put("msg2", getActivity().getResources().getString(R.string.delinkdevicemessage2));
        // The listener ignores which dialog button was pressed. Every call of the three-argument
        // itemClicked starts the delink sequence.
        NavigationUtils.showDialog(getActivity(), DialogType.DELINK_DEVICE, map, new DialogListener() {
            @Override
            public void itemClicked(boolean isClicked, int position, HashMap map) {
                progressBar.setVisibility(View.VISIBLE);
                OttSDK.getInstance().getUserManager().getUserLinkedDevices(new UserManager.UserCallback<List<UserLinkedDevices>>() {
                    @Override
                    public void onSuccess(List<UserLinkedDevices> results) {
                        if(getActivity()==null) return;
                        // delink the first linked device, then retry the sign-in
                        if (results != null && results.size() > 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            OttSDK.getInstance().getUserManager().delinkUserDevice(results.get(0).getBoxId(), results.get(0).getDeviceId(), new UserManager.UserCallback<String>() {
                                @Override
                                public void onSuccess(String results) {
                                    if(getActivity()==null) return;
                                    // signin() re-reads loginInput and the password field, which
                                    // still hold the values from the refused attempt.
                                    signin();
                                    Toast.makeText(getActivity(), results, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFailure(Error error) {
                                    if(getActivity()==null) return;
                                    Toast.makeText(getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        progressBar.setVisibility(View.GONE);
                        if(getActivity()==null) return;
                        Toast.makeText(getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void itemClicked(boolean isClicked, int position, int parentPosition) {

            }
        });
    }

    /**
     * Opens the main activity as the root of a new task, clearing this one. It is posted to the UI
     * thread, so callers in SDK callbacks can use it directly.
     */
    private void launchMainActivity() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of the installed package, the key
     * format Facebook login setup asks for. Any failure is only logged.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.i("AppLog", "key:" + new String(Base64.encode(md.digest(), 0)) + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }

    /**
     * Chooses where to go after a successful sign-in. An activity opened from payment just goes
     * back. An empty navFrom restarts the main activity. The player gets RESULT_OK. Sign-in,
     * intro, settings and home go to profile selection when profiles are supported, or else to the
     * main activity. Any other origin gets RESULT_OK.
     */
    private void redirectBack() {
        if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
            ((LoadScreenActivity) getActivity()).onBackPressed();
            return;
        }
        if (navFrom.isEmpty()) {
            launchMainActivity();
        } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
            setResultMainActivity();
        } else if (navFrom.equalsIgnoreCase("signin") || navFrom.equalsIgnoreCase("from_intro")
                || navFrom.equalsIgnoreCase("nav_from_settings") || navFrom.equalsIgnoreCase("nav_from_home")) {
            if (Constants.IS_USER_PROFILES_SUPPORTED) {
                NavigationUtils.onBoardNavigation(getActivity(), ScreenType.USER_PROFILES, null);
            } else {
                launchMainActivity();
            }
        } else {
            setResultMainActivity();
        }
    }

    /**
     * Registers a new account from social login details. An empty or blank email ends the attempt
     * at once: it signs out of the social providers, hides the progress bar and shows the
     * email-mandatory toast.
     */
    private void registerWithSocialLogin(String loginType, String userEmail, String id, String name) {
        if (userEmail == null || userEmail.trim().length() < 1) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (getActivity() instanceof LoadScreenActivity) {
                    ((LoadScreenActivity) getActivity()).signoutSocialLogins();
                }
            }
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.email_mandatory), Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // ottSDK must already be set, which onAttach or an earlier sign-in call guarantees. The
        // routing after success matches doSocialSignin's, except that a payment origin goes back
        // instead of setting result 12.
        ottSDK.getUserManager().registerWithSocialLogin(id, userEmail, "", loginType, name, "", "", new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                progressBar.setVisibility(View.GONE);
                if(getActivity()==null) return;
                if (user != null && user.getLanguages() != null) {
                    OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
                }
                if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                    ((LoadScreenActivity) getActivity()).onBackPressed();
                } else if (navFrom.isEmpty()) {
                    launchMainActivity();
                } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                    setResultMainActivity();
                } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS)) {
                    launchMainActivity();
                } else {
                    setResultMainActivity();
                }
            }

            @Override
            public void onFailure(Error error) {
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() == null) return;
                    if (getActivity() != null && !getActivity().isFinishing()
                            && getActivity() instanceof LoadScreenActivity) {
                        ((LoadScreenActivity) getActivity()).signoutSocialLogins();
                    }
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Finishes the host activity with RESULT_OK and nav_status=true so the caller knows sign-in
     * completed. It uses the activity cached in onAttach.
     */
    private void setResultMainActivity() {
        Intent intent = new Intent();
        intent.putExtra("nav_status", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Writes the country text for clickedPosition into the code field, then caches that text as
     * userMobileCountryCode. Mobile validation and removeCountryCodePrefix read this cached value.
     */
    private void setSpinnerValues() {
        UiUtils.getCountryText(getActivity(), userMobileCountryCodeText, clickedPosition);
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
    }

    /**
     * Replaces any app-wide GoogleApiClient with a new one that requests email, then launches
     * Google's sign-in screen. The result comes back in onActivityResult under RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        if((OTTApplication.getInstance().getGoogleApiClient()!=null))
            OTTApplication.getInstance().getGoogleApiClient().disconnect();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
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
     * Sends the credentials to the SDK. Both the encrypted and plain login paths share
     * HandleSigninSuccessResponse and HandleSigninFailureResponse. The session-retry and delink
     * flows call it again without re-validating the fields.
     */
    private void signin() {
        if(getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        if (ottSDK == null) {
            ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        // In mobile mode the stored country-code-plus-number is normalised by
        // ValidationUtils.checkNumber before it is sent. In email mode loginInput is sent as is.
        String userName = loginInput;
        if (userLogintype == 1) {
            userName = ValidationUtils.checkNumber(loginInput);
        }


        // The encrypted loginEnc is used only when the system feature flag for signin is "true",
        // ignoring case. A missing config at any level falls back to the plain login call.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin() != null
                && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")
        ) {
            ottSDK.getUserManager().loginEnc(userName, userPasswordText.getText().toString(), new UserManager.UserCallback<User>() {
                @Override
                public void onSuccess(User user) {

                    HandleSigninSuccessResponse(user);

                }

                @Override
                public void onFailure(Error error) {
                    HandleSigninFailureResponse(error);
                }
            });
        } else {
            ottSDK.getUserManager().login(userName, userPasswordText.getText().toString(), false, new UserManager.UserCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    HandleSigninSuccessResponse(user);
                }

                @Override
                public void onFailure(Error error) {
                    HandleSigninFailureResponse(error);
                }
            });
        }
    }

    /**
     * Reports one event to AnalyticsV2 under navFromPath plus the event name, and to
     * AnalyticsUtils tagged with the sign-in screen and source. For example, with navFromPath
     * "settings_" the V2 name becomes "settings_" followed by the event.
     */
    final void trackEvent(String event) {
        // A NullPointerException from AnalyticsV2 is swallowed, so analytics setup problems never
        // stop the sign-in flow. The second report still runs.
        try {
            AnalyticsV2.getInstance().trackEvent(navFromPath + event);
        } catch (NullPointerException e) {

        }
        HashMap<String, String> map = new HashMap<>();
        CustomLog.e("SIGNIN_EVENTS : ", "" + event);
        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNIN, null, null,
                null, event, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN, map);
    }

    /**
     * Sends a timestamped success or failure event whose name ends with the V2 success or failed
     * suffix. Failures carry the status message, or "" when it is null.
     */
    private void trackEvent(String event, boolean status, String message) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsV2.ATTRIBUTE_TIMESTAMP, System.currentTimeMillis() + "");
            // The country comes from the cached IP info. If that is missing, the resulting
            // NullPointerException skips the whole event silently.
            map.put(AnalyticsV2.ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());
            if (status) {
                AnalyticsV2.getInstance().trackEvent(navFromPath + event + AnalyticsV2.VALUE_SUCCESS, map);
            } else {
                map.put(AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, message == null ? "" : message);
                AnalyticsV2.getInstance().trackEvent(navFromPath + event + AnalyticsV2.VALUE_FAILED, map);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Reports a sign-in outcome through AnalyticsUtils with the given source. Only failures carry
     * the reason attribute, and any exception during reporting is swallowed.
     */
    private void trackEvents(String event, boolean status, String message, String source) {
        try {
            HashMap<String, String> map = new HashMap<>();
            try {
                if (!status) {
                    map.put(AnalyticsUtils.ATTRIBUTE_REASON, message);
                }
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + message);
            } catch (Exception e) {
            }
            CustomLog.e("SIGNIN_EVENTS : ", "" + event + " : " + source + " : " + message);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNIN, null, null,
                    null, event, source, map);

        } catch (Exception e) {
        }

    }

    /**
     * Switches the app locale: "Eng" gives English and "FRE" gives French, ignoring case, and any
     * other code gives Portuguese. It saves the choice, zeroes the stored config request time and
     * reloads configuration, which then redirects back.
     */
    private void updateDisplayLanguage(String language) {
        progressBar.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("Eng")) {
            OTTApplication.setLocaleEnglish(getActivity());
        } else if (language.equalsIgnoreCase("FRE")) {
            OTTApplication.setLocaleFrench(getActivity());
        } else {
            OTTApplication.setLocalePortuguese(getActivity());
        }
        OttSDK.getInstance().getPreferenceManager().setDisplayLanguage(language);
        OttSDK.getInstance().getPreferenceManager().setConfigRequestTimeinMillis(0L);

        getConfigurationData();
    }

    /**
     * Shows the Facebook and Google buttons only when their config flags are exactly "true",
     * ignoring case. It hides the "or" divider when Facebook, Google and Apple are all hidden, so
     * it must run after the Apple visibility is set.
     */
    private void updateFBVisibility() {
        if (ottSDK != null
                && ottSDK.getApplicationManager() != null
                && ottSDK.getApplicationManager().getAppConfigurations() != null
                && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null
                && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("false")) {
            fbButton.setVisibility(View.GONE);
        }

        if (ottSDK != null
                && ottSDK.getApplicationManager() != null
                && ottSDK.getApplicationManager().getAppConfigurations() != null
                && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null
                && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("true")) {
            fbButton.setVisibility(View.VISIBLE);
        } else {
            fbButton.setVisibility(View.GONE);
        }
        if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin()!=null&&OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin().equalsIgnoreCase("true"))
        {
            mGoogleSignInButton.setVisibility(View.VISIBLE);
        }
        else mGoogleSignInButton.setVisibility(View.GONE);
        if (fbButton.getVisibility()==View.GONE&&mGoogleSignInButton.getVisibility()==View.GONE && mAppleSignInButton.getVisibility()==View.GONE) {
            if (orLayout != null)
                orLayout.setVisibility(View.GONE);
        } else {
            if (orLayout != null)
                orLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback from the countries dialog: spinnerId is the chosen index. It is saved as
     * clickedPosition, shown in the code field and cached, and focus moves to the number field so
     * typing can continue.
     */
    @Override
    public void itemClicked(boolean isChecked, int spinnerId, HashMap map) {
        clickedPosition = spinnerId;
        UiUtils.getCountryText(getActivity(), userMobileCountryCodeText, clickedPosition);
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
        userEmailMobileText.requestFocus();
    }

    @Override
    public void itemClicked(boolean isClicked, int position, int parentPosition) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google results are decoded here. Every other request code goes to the Facebook callback
        // manager, which owns the login started from the Facebook button.
        if (requestCode == NavigationConstants.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null or unsuccessful Google result ends silently, apart from logging the status
            // code. Only a successful result reaches doSocialSignin with the account id.
            if (result == null)
                return;
            CustomLog.e("GoogleSIgnIn",result.getStatus().getStatusCode()+"");
            if (result.isSuccess()) {
                GoogleApiClient mGoogleApiClient = OTTApplication.getInstance().getGoogleApiClient();
                GoogleSignInAccount acct = result.getSignInAccount();
                String personName = acct.getDisplayName();
                String givenName = acct.getGivenName();
                String familyName = acct.getFamilyName();
                String email = acct.getEmail();
                doSocialSignin(acct.getId(), email, personName, "google");
            }
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caches the activity, SDK instance and resources for use in callbacks. The host must
     * implement FragmentCallback, or the cast throws ClassCastException on attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        ottSDK = OttSDK.getInstance();
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
    }

    /**
     * Asks whether to leave the app. Position 0 keeps the user here. Any other choice pops the
     * back stack when it has more than one entry, or else finishes with RESULT_CANCELED.
     */
    public void onBackPressed() {

        HashMap map = new HashMap();
        map.put("msg2", "");
        map.put("msg1", "Do you want to exit the App?");

        NavigationUtils.showDialog(getActivity(), DialogType.LEAVE_PAGE_DIALOG, map, new DialogListener() {

            @Override
            public void itemClicked(boolean isClicked, int position, HashMap map) {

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
            public void itemClicked(boolean isClicked, int position, int parentPosition) {

            }
        });
    }

    /**
     * Called once UiUtils has loaded the country list that initFragment requested. It fills in the
     * country code that was empty at startup.
     */
    @Override
    public void onCountryCodeResponseReceived() {
        setSpinnerValues();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so attributes that depend on layout params of
        // the root are not applied from the container.
        signupView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.signin_fragment_new, null);
        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey("BACK_NAVIGATION_REFERENCE")) {
            navBackReference = bundle.getInt("BACK_NAVIGATION_REFERENCE");
        }

        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM)) {
            navFrom = bundle.getString(NavigationConstants.NAV_FROM);
        } else {
            navFrom = "";
        }
        // Rewriting "signup" to "signin" makes users who came from signup follow the sign-in
        // branches in redirectBack and the OTP navigation.
        if (navFrom.equalsIgnoreCase("signup")) {
            navFrom = "signin";
        }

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
        if (bundle != null && bundle.containsKey(NavigationConstants.PURCHASE_IDS)) {
            packageId = bundle.getString(NavigationConstants.PURCHASE_IDS);
        } else {
            packageId = "";
        }
        if (bundle != null && bundle.containsKey("purchaseItem"))
            purchaseItem = bundle.getParcelable("purchaseItem");
        // getSerializable returning non-null is the only condition, so any serializable ITEM
        // argument must be a HashMap or the cast throws.
        if (bundle != null && (bundle.getSerializable(NavigationConstants.ITEM)) != null) {
            map = (HashMap) bundle.getSerializable(NavigationConstants.ITEM);
        }
        headerEnrichedNumber = Preferences.instance(getActivity()).getMobileNumberFromHeader();
        if (headerEnrichedNumber != null) {
            // Values longer than 10 characters lose their first two characters before validation.
            // For example, a 12-character value has its last 10 checked, while shorter values are
            // checked whole.
            if (headerEnrichedNumber.length() > 10) {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber.substring(2, headerEnrichedNumber.length()));
            } else {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber);
            }
        }

        initFragment(signupView);

        AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN,
                AnalyticsManager.getInstance().generateSignInClick(AnalyticsUtils.EVENT_SIGN_IN, AnalyticsManager.EVENTS_FOR_CLEVERTAP));

        return signupView;
    }

    /**
     * Sets the screen title and shows the client logo on the host. It then re-applies the input
     * mode so the field matches userLogintype and loginInput after the user returns.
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

    private void updateFreshChatUser(User user) {
    }

    /**
     * Starts Firebase's Apple OAuth flow from the cached activity, asking for email and name
     * scopes. On success the Firebase user goes to getAppleProfileDetails. On failure it only
     * hides the keyboard and logs.
     */
    private void signinWithApple(FirebaseAuth mAuth) {
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");
                // The scope list is an anonymous ArrayList subclass filled in its initializer
                // block.
                provider.setScopes(new ArrayList<String>() {
                    {
                        add("email");
                        add("name");
                    }
                });
        mAuth.startActivityForSignInWithProvider(activity, provider.build())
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
                        if (getActivity() != null)
                            ((LoadScreenActivity) getActivity()).hideKeyBoard(signupView);
                        Log.w("DEBUG", "activitySignIn:onFailure", e);
                    }
                });
    }

    /**
     * Reuses a signed-in Firebase user when there is one. Otherwise it resumes a pending Apple
     * result left by an interrupted flow, and starts a new flow only when there is nothing pending
     * or the pending result fails.
     */
    private void startSigninWithApple() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            getAppleProfileDetails(currentUser);
        } else {
            Task<AuthResult> pendingResultTask = mAuth.getPendingAuthResult();

            if (pendingResultTask != null) {
                pendingResultTask
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                getAppleProfileDetails(authResult.getUser());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.w("DEBUG", "checkPending:onFailure", e);
                                signinWithApple(mAuth);
                            }
                        });
            } else {
                Log.d("DEBUG", "pending: null");
                signinWithApple(mAuth);
            }
        }

    }

    /**
     * Passes the Firebase uid as the social id, along with the Firebase email and display name, to
     * doSocialSignin with provider "apple".
     */
    private void getAppleProfileDetails(FirebaseUser user) {
        doSocialSignin(user.getUid(), user.getEmail(), user.getDisplayName(), "apple");
    }

}
