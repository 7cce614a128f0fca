/*
 * Runs the sign-in screen of the onboarding flow. It switches the identifier field between mobile
 * number and email, checks the input, and sends the credentials through the OTT SDK user manager.
 * The Facebook, Google and Apple (via Firebase) buttons each collect a provider id and end in
 * doSocialSignin. onCreateView reads the navigation arguments before initFragment binds views and
 * listeners, and onResume re-runs handleInputs. The sign-in callbacks then choose between an OTP
 * screen, the device delink dialog, payments or redirectBack. userLogintype, loginInput and
 * userMobileCountryCode are shared by the click handler, the text watchers and the country dialog,
 * and a visible progress bar blocks further clicks.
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
import androidx.appcompat.app.AppCompatActivity;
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
import com.facebook.FacebookSdk;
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
import com.google.gson.Gson;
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
 * Acts as its own DialogListener, so a country picked in the countries dialog comes back through
 * itemClicked. As a CountryCodeListener it gets onCountryCodeResponseReceived once UiUtils has
 * loaded the country list. The host activity is cast to LoadScreenActivity, FragmentCallback and
 * AppCompatActivity in several places, so it must be all three.
 */
public class SignInFragment extends Fragment implements DialogListener, UiUtils.CountryCodeListener {

    /**
     * loginInput holds the identifier sent to the login call: country code plus digits in mobile
     * mode, or the typed email in email mode. The mobile text watcher empties it on every edit.
     * userMobileCountryCode is a copy of the read-only code field's text.
     */
    String loginInput, userMobileCountryCode;
    private ViewGroup signupView;
    private TextView showPassword, forgotPassword, headerTitle, headerDesc, signupTV, privacyPolicyTV, ageConfirmationTextView, promotionalTextView,tv_apple;
    private Activity activity;
    private TextInputLayout mobileCodeTextInputLayout, mobileEmailTextInputLayout,
            passwordTextInputLayout;
    private AppCompatButton signInButton;
    private PaymentsFragment.PurchaseItem purchaseItem;
    private FragmentCallback fragmentCallback;
    private TextInputEditText userEmailMobileText, userMobileCountryCodeText, userPasswordText;
    private ProgressBar progressBar;
    public static ArrayList<Country> countryArrayList = new ArrayList<Country>();
    private Typeface typefacePassword;
    private AppCompatButton mGoogleSignInButton;
    private LinearLayout mAppleSignInButton;
    private Resources resources;
    private TextView termAndConditionText;
    private AppCompatButton fbButton, signinFlagButton;
    /**
     * Set to OttSDK.getInstance() in onAttach. signin and doSocialSignin create a new instance
     * only if it is still null. Login, social login and registration calls go through it, while
     * configuration reads mostly go through mOttSDK or OttSDK.getInstance().
     */
    OttSDK ottSDK;
    private LinearLayout orLayout, secondOrLayout, footerActionLayout;
    private AppCompatButton continue_as_guest_button;
    /**
     * The serializable map passed under NavigationConstants.ITEM, or null when absent. When set, a
     * successful sign-in compares its MASTER_PACK_ID entry with the user's packages to choose
     * between payments and redirectBack.
     */
    private HashMap map;
    private String signUpHeaderPreviewImageURL;
    private RelativeLayout signInHeaderThumb;
    private LinearLayout signInSignUpFooterLayout;
    private AppCompatCheckBox ageConfirmationCheckBox;
    private AppCompatImageView signInSignUpHeaderImage;
    private TextView otpText, helpText;
    private AppCompatCheckBox isOptedForPromotionCheckBox;
    /**
     * Index of the country picked in the countries dialog. It stays -1 until the user picks one
     * and is passed as is to UiUtils.getCountryText.
     */
    int clickedPosition = -1;
    private Drawable bitmapDrawable;
    private OttSDK mOttSDK;
    private int navBackReference = -1;
    /**
     * Origin of the navigation, read from the arguments. It is "" when absent, and "signup" is
     * rewritten to "signin". redirectBack, the OTP routing and the guest button branch on it,
     * always comparing without case.
     */
    private String navFrom = "";
    /**
     * Prefix put in front of every V2 analytics event name, for example "" plus the event name
     * when no path was passed.
     */
    private String navFromPath = "";
    private String pagePath = "";
    private String packageId = "";
    private boolean isTransactionalPack = false;
    /**
     * 1 means mobile-number sign-in and 2 means email sign-in. initFragment sets it from
     * ClientConfiguration and the flag button flips it. handleInputs, the sign-in click, signin
     * and the -6 failure branch all read it.
     */
    private int userLogintype = 1;
    private int userpreviuslogintype = 1;
    /**
     * Mobile number read from Preferences in onCreateView. isValidNumberFromHeader records whether
     * ValidationUtils accepted it.
     */
    private String headerEnrichedNumber = null;
    private boolean isValidNumberFromHeader = false;
    /**
     * On click listener
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            // Every later branch relies on this cast, so the host must be a LoadScreenActivity or
            // the cast throws ClassCastException. When the fragment is detached, getActivity() is
            // null and the click is dropped.
            LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
            if(loadScreenActivity != null) {
                loadScreenActivity.hideKeyBoard(v);
            if (loadScreenActivity.isClicked) {
                // The mode toggle button does not clear the debounce flag, so the user can flip
                // between mobile and email quickly without the one-second lockout.
                if(v.getId() != R.id.signin_flag_button) {
                    loadScreenActivity.isClicked = false;
                    loadScreenActivity.ClickHandler.postDelayed(loadScreenActivity.isClickedRunnable, 1000);
                }

                switch (v.getId()) {
                    case R.id.privacyPolicyTV:
                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PRIVACY_TERMS, null);
                        break;
                    case R.id.showPasswordSignIn:
                        // The current state is read from the toggle label itself: if it shows the
                        // "hide" text, the password is visible and gets masked again, and
                        // otherwise it is unmasked. Changing the input type can reset the typeface
                        // and cursor, so both are set again after each switch.
                        if (showPassword.getText().toString().equalsIgnoreCase(loadScreenActivity.getResources().getString(R.string.hide))) {
                            showPassword.setText(loadScreenActivity.getResources().getString(R.string.show));
                            userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            userPasswordText.setTypeface(typefacePassword);
                            userPasswordText.setSelection(userPasswordText.length());

                        } else {
                            showPassword.setText(loadScreenActivity.getResources().getString(R.string.hide));
                            userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT);
                            userPasswordText.setTypeface(typefacePassword);
                            userPasswordText.setSelection(userPasswordText.length());
                        }
                        break;
                    case R.id.signin_flag_button:
                        // Coming from email mode (2), the field becomes a numeric mobile field
                        // capped at 16 characters with the code field shown. Coming from mobile
                        // mode, it becomes a free-length email field with the code field and OTP
                        // text hidden. Both identifier and password are cleared either way, so no
                        // value carries over into the other format.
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
                            int MAX_LENGTH_WHILE_LOOP = 16;
                            InputFilter[] filterArray = new InputFilter[1];
                            // setFilters replaces the whole filter array, so this single
                            // LengthFilter is the field's only input filter from now on.
                            filterArray[0] = new InputFilter.LengthFilter(MAX_LENGTH_WHILE_LOOP);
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
                            int MAX_LENGTH_WHILE_LOOP = Integer.MAX_VALUE;
                            InputFilter[] filterArray = new InputFilter[1];
                            // A LengthFilter of Integer.MAX_VALUE lifts the 16-character cap the
                            // mobile mode put on the same field.
                            filterArray[0] = new InputFilter.LengthFilter(MAX_LENGTH_WHILE_LOOP);
                            userEmailMobileText.setFilters(filterArray);
                            if(otpText != null) {
                                otpText.setVisibility(View.GONE);
                            }
                        }
                        userEmailMobileText.requestFocus();
                        break;

                    case R.id.sign_in_button:
                        // The identifier is checked first, then the password, and signin runs only
                        // when both pass. Each failed check returns or stops with an error shown
                        // on the matching TextInputLayout.
                        loginInput = userEmailMobileText.getText().toString().trim();
                        AnalyticsUtils.getInstance().trackEventForAppsflyer("Sign_in_Clicks", AnalyticsManager.getInstance().generateSignInCTA("settings"));
                        loginInput = userEmailMobileText.getText().toString().trim();
                        if (userLogintype == 1) {
                            // The raw digits are joined to the code text, so "+1" and "5551234567"
                            // give "+15551234567". signin later passes this through
                            // ValidationUtils.checkNumber before sending it.
                            loginInput = userMobileCountryCode + userEmailMobileText.getText().toString();
                            if (userEmailMobileText == null || userEmailMobileText.getText().toString() == null ||
                                    userEmailMobileText.getText().toString().isEmpty() || userEmailMobileText.getText().toString().length() <= 0 || !ValidationUtils.isValidMobileNo(userEmailMobileText.getText().toString())) {
                                mobileCodeTextInputLayout.setErrorEnabled(true);
                                // The code layout gets an empty error so it is drawn in the error
                                // state next to the number field, while only the number field
                                // shows the message text.
                                mobileCodeTextInputLayout.setError("");
                                mobileEmailTextInputLayout.setErrorEnabled(true);
                                mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                                return;
                            } else {
                                mobileEmailTextInputLayout.setErrorEnabled(false);
                                mobileEmailTextInputLayout.setError("");
                                mobileCodeTextInputLayout.setErrorEnabled(false);
                                mobileCodeTextInputLayout.setError("");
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


                        // The password must be non-empty and at least 4 characters: "abc" is
                        // refused with the length error and "abcd" passes. The show/hide toggle is
                        // hidden while either error is shown. The password watcher makes it
                        // visible again on the next edit.
                        if (userPasswordText.getText().length() == 0) {
                            userPasswordText.requestFocus();
                            passwordTextInputLayout.setErrorEnabled(true);
                            passwordTextInputLayout.setError(resources.getString(R.string.error_empty_password));

                            userPasswordText.requestFocus();
                            showPassword.setVisibility(View.GONE);
                        } else if (userPasswordText.getText().length() < 4) {
                            userPasswordText.requestFocus();
                            passwordTextInputLayout.setErrorEnabled(true);
                            passwordTextInputLayout.setError(resources.getString(R.string.errorPasswordField));
                            showPassword.setVisibility(View.GONE);


                            userPasswordText.requestFocus();

                        } else {
                            if (getActivity() != null) {
                                ((LoadScreenActivity) getActivity()).hideKeyBoard(v);
                            }
                            trackEvent(AnalyticsUtils.EVENT_SIGNIN_CLICKS);
                            // Showing the progress bar here also arms the busy guard at the top of
                            // this handler until a callback hides it.
                            progressBar.setVisibility(View.VISIBLE);

                            signin();
                        }
                        break;
                    case R.id.signin_forgotPwdTV:
                        Bundle bundle = new Bundle();
                        // Defaults to 1 (mobile). The system feature forgotPasswordIdentifierType
                        // switches it to 2 only when it equals "email" ignoring case. A missing,
                        // blank or unknown value leaves 1, and the forgot-password screen receives
                        // it under "login_type".
                        int login_type = 1;
                        if (mOttSDK == null) {
                        mOttSDK = OttSDK.getInstance();
                        }
                        if (mOttSDK.getPreferenceManager() != null && mOttSDK.getPreferenceManager().getSystemFeaturesData() != null
                                && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                                && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null
                                && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null
                                && mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType() != null
                                && !mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().trim().isEmpty()) {
                            if (mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("email")) {
                                login_type = 2;
                            } else {
                                if (mOttSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getForgotPasswordIdentifierType().equalsIgnoreCase("mobile")) {
                                    login_type = 1;
                                }
                            }
                        }
                        bundle.putInt("login_type", login_type);
                        NavigationUtils.onBoardNavigation(getActivity(), bundle, ScreenType.FORGOT_PASSWORD);
                        break;
                    case R.id.userCountryCodeEditText:
                    // Both the code field and its layout open the countries dialog with this
                    // fragment as listener. The chosen country then arrives in itemClicked.
                    case R.id.mobileCodeLayout:
                        NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, new HashMap(), SignInFragment.this);
                        break;
                    case R.id.footerActionsignupButton:
                        // The top back stack entry is popped if there is one. SIGNUP2 then opens
                        // with this fragment's own arguments, so the navigation origin and item
                        // carry over to sign-up.
                        if ((getActivity()).getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            (getActivity()).getSupportFragmentManager().popBackStack();
                        }
                        trackEvent(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP);
                        NavigationUtils.onBoardNavigation(getActivity(), getArguments(), ScreenType.SIGNUP2);
                        break;


                    case R.id.continue_as_guest_button:
                        AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN_GUEST, AnalyticsManager.getInstance().generateSignInClick(AnalyticsUtils.EVENT_SIGN_IN_GUEST,AnalyticsManager.EVENTS_FOR_CLEVERTAP));
                        {
                            // From settings, account or home, the activity finishes with the guest
                            // result code so the caller can tell a guest choice apart. From
                            // anywhere else, one fragment is popped when more than one is stacked,
                            // otherwise the result is set to cancelled. The activity is finished
                            // in both of those cases.
                            if (navFrom != null && navFrom.trim().length() > 0 && (navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS) ||
                                    navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_ACCOUNT) ||navFrom.trim().equalsIgnoreCase(NavigationConstants.NAV_FROM_HOME))) {
                                SignInFragment.this.getActivity().setResult(NavigationConstants.NAV_FOR_GUEST_USER_FROM_SIGNIN);
                                SignInFragment.this.getActivity().finish();
                            }else {
                                // Navigate back to Home
                                if ((getActivity()).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                    (getActivity()).getSupportFragmentManager().popBackStackImmediate();
                                } else {
                                    getActivity().setResult(Activity.RESULT_CANCELED);
                                }
                                getActivity().finish();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }}
        }
    };
    /**
     * Each edit of the identifier empties loginInput, and the click handler and handleInputs
     * rebuild it from the field. handleInputs calls setText, which fires this watcher too, so
     * loginInput is empty again after handleInputs returns. The watcher uses getContext(), which
     * is only valid while the fragment is attached.
     */
    TextWatcher listenToMobileTextChanges = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            loginInput = "";

           signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Typing clears the identifier error state at once.
            mobileEmailTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any edit clears the password error. The show/hide toggle is shown again only while
            // the password layout itself is visible.
            passwordTextInputLayout.setErrorEnabled(false);
            passwordTextInputLayout.setError(null);

            CustomLog.e("userLoginTypeIs2CheckPoint", userLogintype + " is the user login type");

            if (passwordTextInputLayout != null && passwordTextInputLayout.getVisibility() == View.VISIBLE) {
                showPassword.setVisibility(View.VISIBLE);
            } else {
                showPassword.setVisibility(View.GONE);
            }

            // spaces are not allowed in the password
            String password_text = s.toString();
            // Spaces are stripped as they are typed: "ab c" becomes "abc". The corrected text is
            // written back with the cursor at its end and an invalid-password error is shown. That
            // setText fires this watcher again, but the new text has no spaces, so this branch
            // does not run a second time.
            password_text = password_text
                    .replaceAll(" ", "");

            if (!s.toString().equals(password_text)) {
                userPasswordText.setText(password_text);
                userPasswordText.setSelection(password_text.length());
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
                showPassword.setVisibility(View.GONE);
                mobileEmailTextInputLayout.setErrorEnabled(false);

                userPasswordText.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Context  context = getContext();
        }
    };



    /**
     * set email or mobile no in the input field based on @userLogintype (1 mobile, 2 email)
     */
    private void handleInputs() {

        // Rebuilds the identifier field for the current userLogintype from whatever it already
        // holds. It runs from initFragment and again from onResume, so returning to the screen
        // keeps the mode's keyboard, hint, length cap and toggle label consistent.
        String temporaryInitialString; // initial string
        String finalString;

        if (userLogintype == 1) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");

            if(userEmailMobileText != null && userEmailMobileText.getText() != null && userEmailMobileText.getText().toString().trim().length() > 0) {
                // In mobile mode the field text goes through ValidationUtils.checkNumber and the
                // result becomes loginInput. The cursor move is posted, so it runs after the
                // setText further down and lands at the end of the new text.
                this.loginInput = ValidationUtils.checkNumber(this.loginInput = userEmailMobileText.getText().toString());
                userEmailMobileText.post(() -> userEmailMobileText.setSelection(userEmailMobileText.getText().length()));
            }
            mobileCodeTextInputLayout.setVisibility(View.VISIBLE);
            mobileEmailTextInputLayout.setHint(getString(R.string.signup_mbl_no));
            // A leading copy of the country code digits is removed before the number is shown.
            // With code "+44", the stored "447700900123" is shown as "7700900123", while
            // "7700900123" has no such prefix and stays as it is.
            if (this.loginInput != null && this.loginInput.trim().length() > 0) {
                    // mobile with +CountryCode
                temporaryInitialString = this.loginInput;
                String countryCode = userMobileCountryCode;
                finalString = temporaryInitialString;

                // Check if the first string starts with the second string
                if (temporaryInitialString.startsWith(countryCode.replace("+",""))) {
                    // Remove the second string from the start of the first string
                    finalString = temporaryInitialString.substring(countryCode.replace("+","").length());
                }
                userEmailMobileText.setText(finalString);

            } else {
                userEmailMobileText.setText("");
            }



            userEmailMobileText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The code field is refreshed from userMobileCountryCode. Removing its key listener
            // makes it read-only from the keyboard, so it changes only through the countries
            // dialog.
            userMobileCountryCodeText.setText(userMobileCountryCode, TextView.BufferType.EDITABLE);

            // Disable user input (keyboard) and set focus to false
            userMobileCountryCodeText.setFocusable(false);

            // Also, disable DPad center (clicks) to prevent keyboard from showing up
            userMobileCountryCodeText.setClickable(false);
            userMobileCountryCodeText.setKeyListener(null);
            // Mobile numbers are capped at 16 characters, and this filter array replaces any
            // earlier one.
            int MAX_LENGTH_WHILE_LOOP = 16;
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(MAX_LENGTH_WHILE_LOOP);
            userEmailMobileText.setFilters(filterArray);
            signinFlagButton.setText(getString(R.string.signin_with_email));

        } else {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");
            if(userEmailMobileText != null && userEmailMobileText.getText() != null && userEmailMobileText.getText().toString().trim().length() > 0) {
                this.loginInput = userEmailMobileText.getText().toString();
                ValidationUtils.isValidEmail(this.loginInput);
                userEmailMobileText.post(() -> userEmailMobileText.setSelection(userEmailMobileText.getText().length()));
            }
            mobileCodeTextInputLayout.setVisibility(View.GONE);
            mobileEmailTextInputLayout.setHint(getString(R.string.email));
            if (this.loginInput != null && this.loginInput.trim().length() > 0) {
                temporaryInitialString = this.loginInput;
                String countryCode = userMobileCountryCode;
                finalString = temporaryInitialString;

                // Check if the first string is not an email and starts with the second string
                if (!temporaryInitialString.contains("@") && temporaryInitialString.startsWith(countryCode.replace("+",""))) {
                    // Remove the second string from the start of the first string
                    finalString = temporaryInitialString.substring(countryCode.replace("+","").length());
                }
                userEmailMobileText.setText(finalString);
            } else {
                userEmailMobileText.setText("");
            }

            signinFlagButton.setText(getString(R.string.signin_with_mobile));
            userEmailMobileText.setInputType(InputType.TYPE_CLASS_TEXT);
            // The email mode has no practical length cap, and the OTP text is hidden because only
            // mobile mode uses it.
            int MAX_LENGTH_WHILE_LOOP = Integer.MAX_VALUE;
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(MAX_LENGTH_WHILE_LOOP);
            userEmailMobileText.setFilters(filterArray);
            otpText.setVisibility(View.GONE);
        }

    }

    /**
     * @param view
     */
    private void initFragment(final ViewGroup view) {

        // Some views are looked up in the passed view and others in signupView. onCreateView
        // passes signupView itself, so both are the same inflated layout. The text watchers are
        // attached before handleInputs fills the field, so its setText calls already fire them.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        otpText = (TextView) view.findViewById(R.id.otp_text);
        tv_apple = (TextView) view.findViewById(R.id.tv_apple);
        showPassword = (TextView) view.findViewById(R.id.showPasswordSignIn);
        forgotPassword = (TextView) view.findViewById(R.id.signin_forgotPwdTV);
        userEmailMobileText = (TextInputEditText) view.findViewById(R.id.userEmailMobileEdittext);
        mobileCodeTextInputLayout = (TextInputLayout) view.findViewById(R.id.mobileCodeLayout);
        mobileEmailTextInputLayout = (TextInputLayout) view.findViewById(R.id.mobileEmailTextInputLayout);
        userMobileCountryCodeText = (TextInputEditText) view.findViewById(R.id.userCountryCodeEditText);
        userEmailMobileText.addTextChangedListener(listenToMobileTextChanges);
        passwordTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordSupportLayout);
        userPasswordText = (TextInputEditText) view.findViewById(R.id.passwordEditText);
        userPasswordText.addTextChangedListener(passwordTextWatcher);
        signInButton = (AppCompatButton) view.findViewById(R.id.sign_in_button);
        continue_as_guest_button = (AppCompatButton) view.findViewById(R.id.continue_as_guest_button);
        signupTV = (TextView) view.findViewById(R.id.footerActionsignupButton);
        fbButton = (AppCompatButton) signupView.findViewById(R.id.facebookButton);
        orLayout = (LinearLayout) signupView.findViewById(R.id.or_layout);
        secondOrLayout = (LinearLayout) signupView.findViewById(R.id.second_or_layout);
        mGoogleSignInButton = (AppCompatButton) view.findViewById(R.id.google_sign_in_button);
        mAppleSignInButton = (LinearLayout) view.findViewById(R.id.apple_sign_in_button);

        termAndConditionText = (TextView) view.findViewById(R.id.termAndConditionText);
        privacyPolicyTV = (TextView) view.findViewById(R.id.privacyPolicyTV);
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


        String signIn_page_info = mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle();
        // The Apple button is shown only when supportAppleLogin, trimmed, equals "true" ignoring
        // case. This visibility must be set before updateFBVisibility runs, because that method
        // reads it to decide whether the "or" divider is needed.
        if(mOttSDK.getApplicationManager() != null && mOttSDK.getApplicationManager().getAppConfigurations() != null && mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin() != null
                && mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin().trim().equalsIgnoreCase("true")){
            mAppleSignInButton.setVisibility(View.VISIBLE);
            tv_apple.setText("Sign in with Apple");
        }else{
            mAppleSignInButton.setVisibility(View.GONE);
        }

        // A non-blank signinTitle from the app configuration becomes the header. Otherwise the
        // built-in signinTitle string is used.
        if(mOttSDK.getApplicationManager() != null && mOttSDK.getApplicationManager().getAppConfigurations() != null && mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle() != null
                  && mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle().trim().length() > 0){
            headerTitle.setText(mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle());
        } else
            headerTitle.setText(getResources().getString(R.string.signinTitle));

        progressBar.setVisibility(View.GONE);

        /**
         * below lines of code are used for setting typeface for password
         */
        typefacePassword = ResourcesCompat.getFont(requireContext(), R.font.poppins_regular);
        // The password starts masked, and the toggle label starts as "show". The toggle compares
        // its own label against the "hide" string, so label and masking must start in this
        // matching state.
        userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        userPasswordText.setTypeface(typefacePassword, 0);
        showPassword.setText(activity.getResources().getString(R.string.show));
        signinFlagButton.setVisibility(View.VISIBLE);
        // Seeds userMobileCountryCode from the layout's default code text before any country list
        // is loaded. setSpinnerValues and itemClicked replace it later.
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
        // Focusing the code field hides the keyboard and opens the countries dialog, as a click
        // does.
        userMobileCountryCodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (getActivity() != null) {
                    ((LoadScreenActivity) getActivity()).hideKeyBoard(view);
                }
                if (hasFocus) {
                    HashMap params = new HashMap();
                    NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, params, SignInFragment.this);
                }
            }
        });

        // Both fields enabled gives mobile mode with the toggle shown. Email only gives mode 2 and
        // mobile only gives mode 1, each with the toggle hidden. If neither flag is set, no branch
        // runs, userLogintype keeps its value and the toggle stays visible from the call above.
        if (ClientConfiguration.isShowMobileField && ClientConfiguration.isShowEmailField) {
            // both the fields are available
            userLogintype = 1;
            signinFlagButton.setVisibility(View.VISIBLE);
        } else if (!ClientConfiguration.isShowMobileField && ClientConfiguration.isShowEmailField) {
            // email only
            userLogintype = 2;
            signinFlagButton.setVisibility(View.GONE);
        } else if (ClientConfiguration.isShowMobileField && !ClientConfiguration.isShowEmailField) {
            // mobile only
            userLogintype = 1;
            signinFlagButton.setVisibility(View.GONE);
        }

        // Must follow the mode choice above, because handleInputs lays out the field purely from
        // userLogintype.
        handleInputs();

        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out first clears any earlier session so the permission dialog starts
                // afresh. The callback is registered on each click against callbackManager.
                // initFragment creates that manager before any click can happen, and
                // onActivityResult forwards non-Google results to it.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(SignInFragment.this, Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The login result can arrive after the fragment is detached. In that case
                        // it is dropped instead of starting the profile request.
                        if (getActivity() == null)
                            return;
                        Log.v("LoginActivity", loginResult.toString());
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

        mAppleSignInButton.setOnClickListener(v -> startSigninWithApple());

        // Fetched a second time from the same layout, and the click only shows a short "Help"
        // toast.
        helpText = (TextView) signupView.findViewById(R.id.helpText);
        if (helpText != null) {
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "Help", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Using clickspan, we are displaying the agree to terms and conditions in signin screen

        SpannableString linkedText = null;
        // Builds the agreement sentence with tappable terms and privacy links. Each of the terms,
        // termsofuse and privacypolicy strings that occurs in the sentence gets a ClickableSpan
        // over its first occurrence plus a colour span. Both links go through
        // NavigationUtils.onBoardWebViewNavigation with URLs from the app configuration captured
        // here.
        String agreementText = getResources().getString(R.string.by_signing_in_you_agree_to_client_s_t_c_and_privacy_policy);
        //        init config data
        Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        linkedText = new SpannableString(agreementText);

        // Opens the configured terms page and logs the privacy-policy event. updateDrawState keeps
        // the default link style but forces an underline.
        ClickableSpan termCondition = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS, config.getTermsConditionsPageUrl(), getResources().getString(R.string.terms));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Opens the configured privacy page, passing "Privacy Policy" as the page title.
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS, config.getPrivacyPolicyPageUrl(), "Privacy Policy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };


        if (agreementText.contains(getResources().getString(R.string.terms))) {
            // The clickable range starts at the first index of the terms string and is
            // end-exclusive. A 5-character string first found at index 20 makes characters 20 to
            // 24 tappable.
            int startIndexOfLink = agreementText.indexOf(getResources().getString(R.string.terms));
            linkedText.setSpan(termCondition, linkedText.toString().indexOf(getResources().getString(R.string.terms)),
                    startIndexOfLink + String.valueOf(getResources().getString(R.string.terms)).length(), 0);
            linkedText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)),
                    linkedText.toString().indexOf(getResources().getString(R.string.terms)), (agreementText.indexOf(getResources().getString(R.string.terms_text)) + String.valueOf(getResources().getString(R.string.terms)).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (agreementText.contains(getResources().getString(R.string.termsofuse))) {
            int startIndexOfLink = agreementText.indexOf(getResources().getString(R.string.termsofuse));
            linkedText.setSpan(termCondition, linkedText.toString().indexOf(getResources().getString(R.string.termsofuse)),
                    startIndexOfLink + String.valueOf(getResources().getString(R.string.termsofuse)).length(), 0);
            linkedText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)),
                    linkedText.toString().indexOf(getResources().getString(R.string.termsofuse)), (agreementText.indexOf(getResources().getString(R.string.terms_text)) + String.valueOf(getResources().getString(R.string.termsofuse)).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        if (agreementText.contains(getResources().getString(R.string.privacypolicy))) {
            // The privacy span uses the same start and end for both the clickable and the colour
            // span, for example indices 40 to 53 for a 14-character string found at 40.
            int startIndexOfLink = agreementText.indexOf(getResources().getString(R.string.privacypolicy));
            linkedText.setSpan(privacyPolicy, linkedText.toString().indexOf(getResources().getString(R.string.privacypolicy)),
                    startIndexOfLink + String.valueOf(getResources().getString(R.string.privacypolicy)).length(), 0);
            linkedText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.privacy_policy_text_color)),
                    linkedText.toString().indexOf(getResources().getString(R.string.privacypolicy)), (startIndexOfLink + String.valueOf(getResources().getString(R.string.privacypolicy)).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        termAndConditionText.setText(linkedText);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would be drawn but do nothing.
        termAndConditionText.setMovementMethod(LinkMovementMethod.getInstance());

        // Created here, once per view creation. It must exist before the Facebook button is tapped
        // and before onActivityResult forwards a result to it.
        callbackManager = CallbackManager.Factory.create();


        // Runs after the Apple visibility is set, because the "or" divider depends on all three
        // social buttons.
        updateFBVisibility();

        // Sign-up is hidden only when showSignup equals "false" ignoring case. A null or any other
        // value shows the footer.
        if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowSignup() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowSignup().equalsIgnoreCase("false")) {
            footerActionLayout.setVisibility(View.GONE);
        } else {
            footerActionLayout.setVisibility(View.VISIBLE);
        }

        // With no cached countries, UiUtils.countryCodeList loads them with this fragment as
        // listener, and onCountryCodeResponseReceived then fills the code. Otherwise the code is
        // filled at once from the cached list.
        if (OTTApplication.countries.size() == 0) {
            UiUtils.countryCodeList(this);
        } else {
            setSpinnerValues();
        }
    }


    private void setSpinnerValues() {
      // Writes the country text for clickedPosition into the code field and copies that text into
      // userMobileCountryCode. It still runs when no country has been picked and the index is -1.
      UiUtils.getCountryText(getActivity(),userMobileCountryCodeText,clickedPosition);
      userMobileCountryCode = userMobileCountryCodeText.getText().toString();
    }

    /**
     * Sends the credentials. Both the click handler and the retries run it: after a fresh session
     * for error -17, and after a device is delinked. In mobile mode the identifier is normalised
     * by ValidationUtils.checkNumber, while an email is sent as typed. Spaces in the password were
     * already removed by its watcher.
     */
    private void signin() {
        if (getActivity() == null)
            return;

        // Set again here because the retry paths call signin without going through the click
        // handler that normally shows it.
        progressBar.setVisibility(View.VISIBLE);

        if (ottSDK == null) {
            ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        String loginInputNumber = loginInput;
        if(userLogintype == 1){
            loginInputNumber = ValidationUtils.checkNumber(loginInput);
        }
        // The encrypted login variant is used only when the system features mark the signin entry
        // of encryptApisList as "true" ignoring case. Any missing level or other value falls back
        // to the plain login. Both variants report to the same two handlers.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null &&
                OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null &&
                OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")){
            ottSDK.getUserManager().loginEnc(loginInputNumber, userPasswordText.getText().toString(), new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(Error error) {
                    HandleSigninFailureResponse(error);
                }

                @Override
                public void onSuccess(User response) {
                    HandleSigninSuccessResponse(response);
                }
            });
        }else {
            ottSDK.getUserManager().login(loginInputNumber, userPasswordText.getText().toString(), false, new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(Error response) {
                    HandleSigninFailureResponse(response);
                }

                @Override
                public void onSuccess(User user) {
                    HandleSigninSuccessResponse(user);
                }
            });
        }


    }

    /**
     * Hides the progress bar first, even when detached, so the screen is not left blocked. Both
     * analytics trackers record the failure, then the error code chooses the follow-up: -17 renews
     * the session and retries, -6 moves to an OTP screen when UiUtils.showOTP is on, and 101
     * offers to delink a device. Any other code shows the server message.
     */
    private void HandleSigninFailureResponse(Error error) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() == null)
            return;

        // Only logs whether notifications are enabled. The result has no effect on the sign-in
        // outcome.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getActivity());
        boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
        if (areNotificationsEnabled) {
            CustomLog.e("NotificationManagerCompat", " : ");
        }

        String message = (error == null ? "" : error.getMessage());
        trackEvent(AnalyticsV2.EVENT_SIGNIN, false, message);
        trackEvents(AnalyticsUtils.EVENT_SIGNIN_FAILURE, false, error.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);

        switch (error.getCode()) {
            case -17:
                // Renews the SDK session and calls signin again on success with the same
                // loginInput and password. A failure only shows its message.
                OttSDK.getInstance().generateNewSession(new OttSDK.OttSDKCallback() {
                    @Override
                    public void onFailure(Error response) {
                        if (getActivity() == null)
                            return;
                        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        signin();
                    }

                    @Override
                    public void onProgressChanged(double progress) {

                    }
                });
                break;
            case -6:
                if (UiUtils.showOTP) {
                    // The OTP identifier defaults to the normalised number in mobile mode or the
                    // email in email mode. A non-empty identifier in the error details replaces
                    // it.
                    String identifier = userLogintype == 1 ? ValidationUtils.checkNumber(loginInput) : loginInput;
                    if (error.getDetails().getIdentifier() != null && !error.getDetails().getIdentifier().isEmpty()) {
                        identifier = error.getDetails().getIdentifier();
                    }

                    // Player, details, "my_library" and payment origins are forwarded as is to the
                    // OTP screen together with navFromPath. Every other origin is reported to it
                    // as "signin".
                    if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER) ||
                            navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) || navFrom.equalsIgnoreCase("my_library")
                            || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                        NavigationUtils.onBoardOTPNavigation(getActivity(), identifier, OTPType.LOGIN_OTP, navFrom, navFromPath, "login", false, getArguments());

                    } else {
                        NavigationUtils.onBoardOTPNavigation(getActivity(), identifier, OTPType.LOGIN_OTP, "signin", navFromPath, "login", false, getArguments());

                    }
                } else {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 101: {
                launchDelinkDeviceDialog();
                break;
            }
            default:
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * A null user only hides the progress bar. Otherwise the user is stored, tracked and routed,
     * and the progress bar is left visible while the next screen opens. The user JSON is saved
     * through Gson, preferred languages are stored when present, and the user id is set on
     * Crashlytics.
     */
    private void HandleSigninSuccessResponse(User user) {
        if (getActivity() == null)
            return;

        if (user == null) {
            progressBar.setVisibility(View.GONE);
        } else {
            trackEvent(AnalyticsV2.EVENT_SIGNIN, true, user.getMessage());
            trackEvents(AnalyticsUtils.EVENT_SIGNIN_SUCCESS, true, user.getMessage(), AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);

            OttSDK.getInstance().getPreferenceManager().setLoggedInUser(new Gson().toJson(user));
            if (user.getLanguages() != null) {
                OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
            }

            if (user.getUserId() != null) {
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getUserId()));
            }
            updateFreshChatUser(user);

            // action codes 2 and 4 continue the sign in with an OTP to the phone number or email
            if (user.getActionCode() != null && user.getActionCode() == 2) {
                // Action code 2 sends the phone number to the OTP screen, with the same origin
                // rule as the -6 failure case.
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER) ||
                        navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) || navFrom.equalsIgnoreCase("my_library")
                        || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                    NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.LOGIN_OTP, navFrom, navFromPath, "", true, getArguments());

                } else {
                    NavigationUtils.onBoardOTPNavigation(getActivity(), user.getPhoneNumber(), OTPType.LOGIN_OTP, "signin", navFromPath, "", true, getArguments());

                }
            } else if (user.getActionCode() != null && user.getActionCode() == 4) {
                // Action code 4 sends the email to the OTP screen, with the same origin rule.
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER) ||
                        navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS) || navFrom.equalsIgnoreCase("my_library")
                        || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                    NavigationUtils.onBoardOTPNavigation(getActivity(), user.getEmail(), OTPType.LOGIN_OTP, navFrom, navFromPath, "", true, getArguments());
                } else {
                    NavigationUtils.onBoardOTPNavigation(getActivity(), user.getEmail(), OTPType.LOGIN_OTP, "signin", navFromPath, "", true, getArguments());
                }
            } else if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                 // When the activity was opened from payments, it marks the details page for
                 // refresh and finishes with result 12. The map-based routing below is skipped.
                 LoadScreenActivity.isRefreshDetailsPage = true;
                getActivity().setResult(12);
                 getActivity().finish();
            } else {
                    if (map != null) {
                        if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)) {
                            redirectBack();
                        } else {
                            // The user counts as subscribed when any package's master pack id
                            // equals the map's MASTER_PACK_ID. With map id "P1" and packages "P2"
                            // and "P1", the loop sets it to true and redirectBack runs. No
                            // packages, no match or no MASTER_PACK_ID in the map leaves it false
                            // and opens payments with the same arguments.
                            int packSize = user.getPackages() != null ? user.getPackages().size() : 0;
                            boolean IS_SUBSCRIBED = false;
                            for (int i = 0; i < packSize; i++) {
                                if (map.get(NavigationConstants.MASTER_PACK_ID) != null) {
                                    if (user.getPackages().get(i) != null && ((User.UserPackage) user.getPackages().get(i)).getMasterPackId() != null && map.get(NavigationConstants.MASTER_PACK_ID).equals(((User.UserPackage) user.getPackages().get(i)).getMasterPackId())) {
                                        IS_SUBSCRIBED = true;
                                    }
                                }
                            }
                            if (!IS_SUBSCRIBED) {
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
     * Fetches the configuration for the tenant build type. Success and failure are treated alike:
     * the progress bar is hidden and redirectBack runs as long as the activity is still alive.
     */
    private void getConfigurationData() {
        TenantBuildType tenantBuildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(tenantBuildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onFailure(Error error) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    redirectBack();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    redirectBack();
                }
            }
        });
    }

    /**
     * Chooses where to go after a successful sign-in. A payments origin on the activity goes back.
     * An empty navFrom opens MainActivity. For "signin", "from_intro", settings and home it opens
     * profiles when supported, else a pending device activation or MainActivity. Details and
     * player open profiles or MainActivity, and any other origin finishes with RESULT_OK.
     */
    private void redirectBack() {

        if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
            ((LoadScreenActivity) getActivity()).onBackPressed();
        } else {
            if (navFrom.isEmpty()) {
                launchMainActivity();
            } else if (navFrom.equalsIgnoreCase("signin") || navFrom.equalsIgnoreCase("from_intro") || navFrom.equalsIgnoreCase("nav_from_settings") || navFrom.equalsIgnoreCase("nav_from_home")) {
                if (Constants.IS_USER_PROFILES_SUPPORTED) {
                    NavigationUtils.onBoardNavigation(getActivity(), ScreenType.USER_PROFILES, null);
                } else {
                    // Only a deep link whose target path contains "activate" takes this branch.
                    // The deep-link flag is cleared first, so a later sign-in does not replay the
                    // activation.
                    if (ClientConfiguration.isFromDeeplink && ClientConfiguration.activateDeviceTargetPath.contains("activate")) {
                        ClientConfiguration.isFromDeeplink = false;

                        if (ClientConfiguration.activateDeviceTargetPath != null) {
                            NavigationUtils.launchActivateDeviceFragment(getContext(), ClientConfiguration.activateDeviceTargetPath);
                            getActivity().finish();
                        }
                    } else {
                        launchMainActivity();
                    }
                }
            } else if (navFrom.equalsIgnoreCase("nav_from_details") || navFrom.equalsIgnoreCase("nav_from_player")) {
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
     * Returns RESULT_OK with nav_status true to the caller and closes the screen. It uses the
     * activity saved in onAttach.
     */
    private void setResultMainActivity() {
        Intent resultValue = new Intent();
        resultValue.putExtra("nav_status", true);
        activity.setResult(Activity.RESULT_OK, resultValue);
        activity.finish();
    }

    private void launchMainActivity() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so SDK callbacks can
        // call this from any thread. The flags make MainActivity the only activity in a fresh
        // task.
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
     * Receives Facebook login results forwarded by onActivityResult, and is created in
     * initFragment.
     */
    protected CallbackManager callbackManager;

    /**
     * For each signing certificate of the app, logs the Base64 form of its SHA digest. Base64 flag
     * 0 is DEFAULT, which ends the encoded text with a line break. Any failure is logged instead
     * of thrown.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i("AppLog", "key:" + hashKey + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }

    private void updateFBVisibility() {
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("false")) {
            fbButton.setVisibility(View.GONE);
        }
        // This second check sets the final Facebook state: the button is shown only when
        // isFacebookLoginSupported equals "true", and a null SDK or config hides it.
        if (ottSDK != null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported() != null && ottSDK.getApplicationManager().getAppConfigurations().getIsFacebookLoginSupported().equalsIgnoreCase("true")) {
            fbButton.setVisibility(View.VISIBLE);
        } else {
            fbButton.setVisibility(View.GONE);
        }

        // Google sign-in is shown only when supportGoogleLogin equals "true" ignoring case.
        if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin().equalsIgnoreCase("true")) {
            mGoogleSignInButton.setVisibility(View.VISIBLE);
        } else {
            mGoogleSignInButton.setVisibility(View.GONE);
        }
        // The "or" divider is hidden only when all three social buttons are GONE, so any one
        // visible provider keeps it.
        if((fbButton.getVisibility() == View.GONE) && (mGoogleSignInButton.getVisibility() == View.GONE) && (mAppleSignInButton.getVisibility() == View.GONE))
        {
            if (orLayout != null) {
                orLayout.setVisibility(View.GONE);
            }
        }else
        {
            if (orLayout != null) {
                orLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the Facebook profile asynchronously with the login token, asking for id, name,
     * email, gender and birthday. Only id, email and name are passed on to doSocialSignin with
     * provider "facebook", and any missing field is sent as "". A null profile object stops here
     * with the progress bar hidden.
     */
    private void getFbProfileDetails(LoginResult loginResult) {
        progressBar.setVisibility(View.VISIBLE);
        CustomLog.e("FB", "token received");
        /*
         * creating graph api call
         * */
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.v("LoginActivity", response.toString());
                CustomLog.e("FB", "graph on completed : ");
                progressBar.setVisibility(View.GONE);
                if (object == null) {
                    return;
                }
                String email = "", id = "", name = "";
                try {
                    if (object.has("email")) {
                        email = object.getString("email");
                    } else {
                        email = "";
                    }
                    if (object.has("id")) {
                        id = object.getString("id");
                    } else {
                        id = "";
                    }

                    if (object.has("name")) {
                        name = object.getString("name");
                    } else {
                        name = "";
                    }
                    CustomLog.e("FB", "email : " + email);
                    CustomLog.e("FB", "id : " + id);
                    CustomLog.e("FB", "name : " + name);

                    doSocialSignin(id, email, name, "facebook");
                } catch (JSONException e) {
                    // A JSON read error shows whatever email was read so far instead of signing
                    // in.
                    Toast.makeText(getActivity(), "Email id : " + email, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Signs in to the OTT back end with a social provider id. It sets Constants.Social_Signup
     * first, then creates the SDK instance only if none exists. Error -1000 opens the update
     * email/mobile screen with id, email, name, provider and navFrom, and leaves the progress bar
     * visible. Any other failure hides it and shows the message.
     */
    private void doSocialSignin(final String id, final String email, final String name, final String provider) {
        Constants.Social_Signup = true;
        if (ottSDK == null && getActivity() != null) {
            ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }

        // Returns only when there is neither an SDK instance nor an activity. One of them alone is
        // enough to go on.
        if (ottSDK == null && getActivity() == null)
            return;

        progressBar.setVisibility(View.VISIBLE);
        ottSDK.getUserManager().doSocialLogin(id, provider, 5, new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(Error response) {
                if (getActivity() == null)
                    return;

                if (response != null && response.getCode() == -1000) {
                    // Go to update email mobile page
                    Bundle bundle = new Bundle();
                    bundle.putString("email", email);
                    bundle.putString("id", id);
                    bundle.putString("name", name);
                    bundle.putString("login_type", provider);
                    bundle.putString(NavigationConstants.NAV_FROM, navFrom);
                    NavigationUtils.onBoardNavigation(getActivity(), bundle, ScreenType.UPDATE_EMAIL_MOBILE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(User response) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null)
                    return;

                // On success, languages are stored when present. A payments origin marks refresh
                // and finishes with result 12. An empty navFrom or a settings origin opens
                // MainActivity, while player and any other origin finish with RESULT_OK.
                if (response != null && response.getLanguages() != null) {
                    OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(response.getLanguages());
                }

                if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                    LoadScreenActivity.isRefreshDetailsPage = true;
                    getActivity().setResult(12);
                    getActivity().finish();
                } else {
                    if (navFrom.isEmpty())
                        launchMainActivity();
                    else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER))
                        setResultMainActivity();
                    else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS))
                        launchMainActivity();
                    else
                        setResultMainActivity();
                }
            }
        });

    }

    private void getAppleProfileDetails(FirebaseUser user) {
        // Uses the Firebase uid as the provider id, along with the Firebase email and display
        // name, and sends them with provider "apple".
        doSocialSignin(user.getUid(), user.getEmail(), user.getDisplayName(), "apple");

    }

    /**
     * Reuses an already signed-in Firebase user if there is one. Otherwise it finishes a pending
     * Firebase sign-in, falling back to a new Apple flow if that fails, or starts the new flow at
     * once when nothing is pending.
     */
    private void startSigninWithApple(){
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Check if user is already signed in (non-null)
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            getAppleProfileDetails(currentUser);
        }else {
            Task<AuthResult> pendingResultTask = mAuth.getPendingAuthResult();
            if (pendingResultTask != null) {
                // There's something already here! Finish the sign-in for your user.
                pendingResultTask
                        .addOnSuccessListener(
                                new OnSuccessListener<AuthResult>() {
                                    @Override
                                    public void onSuccess(AuthResult authResult) {
                                        // User is signed in.
                                        getAppleProfileDetails(authResult.getUser());
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // Handle failure.

                                        Log.w("DEBUG", "checkPending:onFailure", e);

                                        signinWithApple(mAuth);
                                    }
                                });
            } else {
                // There was no pending result. Proceed with sign-in.
                Log.d("DEBUG", "pending: null");
                signinWithApple(mAuth);
            }
        }

    }

    private void signinWithApple(FirebaseAuth firebaseAuth){
        // Initialize your OAuthProvider.Builder and its scopes.
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");
        provider.setScopes(new ArrayList<String>() {{
            add("email");
            add("name");
        }});

        Task<AuthResult> pendingResultTask = firebaseAuth.startActivityForSignInWithProvider(
                activity, provider.build());
        pendingResultTask
                .addOnSuccessListener(
                        new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                // Sign-in successful!

                                Log.d("DEBUG", "activitySignIn:onSuccess:" + authResult.getUser());

                                getAppleProfileDetails(authResult.getUser());
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Handle failure.
                                if (getActivity() != null) {
                                    ((LoadScreenActivity) getActivity()).hideKeyBoard(signupView);
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                                }
                                Log.w("DEBUG", "activitySignIn:onFailure", e);
                            }
                        });
    }

    /**
     * Disconnects any client the application already holds and builds a new Google API client that
     * requests the email. It stores the client on the application, so only one is kept, then
     * starts the sign-in intent. The result comes back in onActivityResult under RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        if (OTTApplication.getInstance().getGoogleApiClient() != null) {
            OTTApplication.getInstance().getGoogleApiClient().disconnect();
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        OTTApplication.getInstance().setGoogleApiClient(new GoogleApiClient.Builder(getActivity())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build());
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(OTTApplication.getInstance().getGoogleApiClient());
        startActivityForResult(signInIntent, NavigationConstants.RC_SIGN_IN);
    }

    private void registerWithSocialLogin(final String name, final String email, final String id, final String provider) {

        // An email is required. A null or blank email signs out the social logins, hides the
        // progress bar and shows the email-mandatory message instead of registering.
        if (email == null || email.trim().length() < 1) {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoadScreenActivity) {
                ((LoadScreenActivity) getActivity()).signoutSocialLogins();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.email_mandatory), Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Registers the social account with id, email, name and provider, and empty strings in the
        // remaining fields. A failure signs out the social logins again. Success routes like
        // doSocialSignin, except that a payments origin goes back with onBackPressed.
        ottSDK.getUserManager().registerWithSocialLogin(id, email, "", name, provider, "", "", new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(Error error) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoadScreenActivity) {
                    ((LoadScreenActivity) getActivity()).signoutSocialLogins();
                }
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(User user) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                if (user != null && user.getLanguages() != null) {
                    OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
                }
                if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                    ((LoadScreenActivity) getActivity()).onBackPressed();
                } else {
                    if (navFrom.isEmpty())
                        launchMainActivity();
                    else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER))
                        setResultMainActivity();
                    else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS))
                        launchMainActivity();
                    else
                        setResultMainActivity();
                }
            }
        });
    }

    /**
     * Accepts the number only when Configurations.mobileSeriesRegex is set and ValidationUtils
     * matches the number against it. A null regex counts as invalid. The sign-in button is enabled
     * or disabled to match, and the errors are cleared or shown on both layouts.
     */
    private boolean isValidaMobileNumber(String number) {
        String mobileSeriesRegex = Configurations.mobileSeriesRegex;
        if (mobileSeriesRegex != null && ValidationUtils.isValidOperatorMobileNo(number, mobileSeriesRegex)) {
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileEmailTextInputLayout.setError("");
            mobileCodeTextInputLayout.setErrorEnabled(false);
            mobileCodeTextInputLayout.setError("");

            signInButton.setEnabled(true);

            signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            return true;
        } else {
            mobileCodeTextInputLayout.setErrorEnabled(true);
            mobileCodeTextInputLayout.setError("");
            mobileEmailTextInputLayout.setErrorEnabled(true);
            mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));

            signInButton.setEnabled(false);

            signInButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.banner_watch_now_background));
            return false;
        }

    }

    private void updateFreshChatUser(User user) {
    }

    /**
     * Receives the country picked in the countries dialog. It saves the position, writes that
     * country into the code field, copies the code into userMobileCountryCode and moves focus to
     * the number field.
     */
    @Override
    public void itemClicked(boolean selected, int position, HashMap data) {
        clickedPosition = position;
        UiUtils.getCountryText(getActivity(),userMobileCountryCodeText,clickedPosition);
        userMobileCountryCode = userMobileCountryCodeText.getText().toString();
        userEmailMobileText.requestFocus();
    }

    @Override
    public void itemClicked(boolean selected, int position, int clickedPosition) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from the Google sign-in intent
        if (requestCode == NavigationConstants.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            CustomLog.e("GoogleSIgnIn", "" + result.getStatus().getStatusCode());
            if (result.isSuccess()) {
                GoogleApiClient mGoogleApiClient = OTTApplication.getInstance().getGoogleApiClient();
                GoogleSignInAccount acct = result.getSignInAccount();
                String userName = acct.getDisplayName();
                String firstName = acct.getGivenName();
                String lastName = acct.getFamilyName();
                String email = acct.getEmail();
                String id = acct.getId();

                doSocialSignin(id, email, userName, "google");
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves the activity, the SDK instance and the resources before any view exists, because the
     * watchers, setResultMainActivity and the Apple flow read these fields. The context must
     * implement FragmentCallback or the cast throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        ottSDK = OttSDK.getInstance();
        resources = context.getResources();
        this.fragmentCallback = (FragmentCallback) context;
    }


    /**
     * A public method, not a framework override, so the host has to call it. It asks before
     * leaving. Choosing position 0 keeps the screen, while any other choice pops one fragment when
     * more than one is stacked, or else cancels and finishes the activity.
     */
    public void onBackPressed() {
        HashMap params = new HashMap();
        params.put("msg2", "");
        params.put("msg1", "Do you want to exit the App?");
        NavigationUtils.showDialog(getActivity(), DialogType.LEAVE_PAGE_DIALOG, params, new DialogListener() {
            @Override
            public void itemClicked(boolean selected, int position, HashMap data) {
                if (position == 0) {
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
            public void itemClicked(boolean selected, int position, int clickedPosition) {

            }
        });
    }

    /**
     * Inflates the sign in layout and reads the navigation arguments.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View for the fragment UI
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The Facebook SDK is initialised before the layout is inflated, so the login manager used
        // by the Facebook button is ready.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent. signupView is the root that initFragment and
        // signinWithApple's failure path use later.
        signupView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.signin_fragment_new, null);
        // Initialize arguments using getArguments method and obtain it where ever required.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("BACK_NAVIGATION_REFERENCE")) {
            navBackReference = bundle.getInt("BACK_NAVIGATION_REFERENCE");
        }

        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM)) {
            navFrom = bundle.getString(NavigationConstants.NAV_FROM);
        } else {
            navFrom = "";
        }
        // A sign-up origin is treated as a sign-in origin, so redirectBack and the OTP routing
        // follow the "signin" rules for it.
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
        if (bundle != null && bundle.containsKey("purchaseItem")) {
            purchaseItem = bundle.getParcelable("purchaseItem");
        }

        if (bundle != null && bundle.getSerializable(NavigationConstants.ITEM) != null) {
            map = (HashMap) bundle.getSerializable(NavigationConstants.ITEM);
        }


        headerEnrichedNumber = Preferences.instance(getActivity()).getMobileNumberFromHeader();

        if(headerEnrichedNumber != null) {
            // A header number longer than 10 characters is checked without its first two
            // characters. For example, a 12-character value is checked on its last 10, while a
            // shorter value is checked whole.
            if (headerEnrichedNumber.length() > 10) {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber
                        .substring(2, headerEnrichedNumber.length()));
            } else {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber);
            }
        }

        // Runs after every argument is read, so navFrom, navFromPath and map are set before any
        // listener it attaches can fire.
        initFragment(signupView);
  AnalyticsUtils.getInstance().trackEventForCleverTap(AnalyticsUtils.EVENT_SIGN_IN, AnalyticsManager.getInstance().generateSignInClick(AnalyticsUtils.EVENT_SIGN_IN, AnalyticsManager.EVENTS_FOR_CLEVERTAP));

        return signupView;
    }


    @Override
    public void onResume() {
        super.onResume();
        if ((AppCompatActivity) getActivity() != null
                && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        // Sets the activity title through fragmentCallback, shows the client logo, and re-runs
        // handleInputs so the field matches the current mode after returning to the screen.
        this.fragmentCallback.setTitle(resources.getString(R.string.sign_in));
        ((LoadScreenActivity) getActivity()).client_logo_layout.setVisibility(View.VISIBLE);
        handleInputs();

    }

    @Override
    public void onCountryCodeResponseReceived() {
        setSpinnerValues();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The V2 event name is navFromPath followed by eventType, and a NullPointerException from the
     * V2 tracker is swallowed. The event is then also sent through AnalyticsUtils with the SIGNIN
     * screen, the signin source and an empty property map.
     */
    final void trackEvent(String eventType) {
        try {
            AnalyticsV2.getInstance().trackEvent(navFromPath + eventType);
        } catch (NullPointerException npe) {

        }
        HashMap<String, String> properties = new HashMap<>();
        CustomLog.e("SIGNIN_EVENTS : ", "" + eventType);

        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNIN, null, null, null,
                eventType, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN, properties);

    }

    /**
     * The reason is attached only to failures, and any exception is swallowed so analytics never
     * interrupts the sign-in flow.
     */
    private void trackEvents(String eventType, boolean success, String reason, String source) {
        try {
            HashMap<String, String> properties = new HashMap<>();
            try {
                if (!success) {
                    properties.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
                }
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + reason);
            } catch (Exception e) {
            }

            CustomLog.e("SIGNIN_EVENTS : ", eventType + " : " + source + " : " + reason);

            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNIN, null,
                    null, null, eventType, source, properties);

        } catch (Exception e) {

        }
    }

    /**
     * Builds a timestamp and the IP country code, then sends navFromPath plus eventType plus the
     * success or failed suffix. A failure also carries the reason, or "" when it is null. A
     * NullPointerException, such as a missing IP info, is swallowed and no event is sent.
     */
    private void trackEvent(String eventType, boolean sucess, String reason) {
        try {
            HashMap eventData = new HashMap();
            eventData.put(AnalyticsV2.ATTRIBUTE_TIMESTAMP, System.currentTimeMillis() + "");
            eventData.put(AnalyticsV2.ATTRIBUTE_COUNTRY, OttSDK.getInstance().getPreferenceManager().getIpInfo().getCountryCode());

            if (sucess) {
                AnalyticsV2.getInstance().trackEvent(navFromPath + eventType + AnalyticsV2.VALUE_SUCCESS, eventData);
            } else {
                eventData.put(AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, (reason == null ? "" : reason));
                AnalyticsV2.getInstance().trackEvent(navFromPath + eventType + AnalyticsV2.VALUE_FAILED, eventData);
            }

        } catch (NullPointerException npe) {
        }
    }

    /**
     * Offers to free a device slot after error 101. Any dialog click loads the user's linked
     * devices and delinks the first one in the list by box id and device id. On success it retries
     * signin and shows the server message. An empty or null list only hides the progress bar.
     */
    private void launchDelinkDeviceDialog()
    {
        HashMap dataHashMap = new HashMap();
        dataHashMap.put("msg1", getActivity().getResources().getString(R.string.delinkdevicemessage1));
        dataHashMap.put("msg2", getActivity().getResources().getString(R.string.delinkdevicemessage2));
        NavigationUtils.showDialog(getActivity(), DialogType.DELINK_DEVICE, dataHashMap, new DialogListener() {
            @Override
            public void itemClicked(boolean selected, int position, HashMap data) {

                progressBar.setVisibility(View.VISIBLE);
                OttSDK.getInstance().getUserManager().getUserLinkedDevices(new UserManager.UserCallback<List<UserLinkedDevices>>() {
                    @Override
                    public void onFailure(Error error) {
                        progressBar.setVisibility(View.GONE);
                        if (getActivity() == null)
                            return;

                        Toast.makeText(getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(List<UserLinkedDevices> response) {
                        if (getActivity() == null)
                            return;

                        if (response != null && response.size() > 0) {
                            // now call delink
                            progressBar.setVisibility(View.VISIBLE);
                            OttSDK.getInstance().getUserManager().delinkUserDevice(response.get(0).getBoxId(), response.get(0).getDeviceId(), new UserManager.UserCallback<String>() {
                                @Override
                                public void onFailure(Error error) {
                                    if (getActivity() == null)
                                        return;

                                    Toast.makeText(getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    if (getActivity() == null)
                                        return;

                                    signin();
                                    Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void itemClicked(boolean selected, int position, int clickedPosition) {

            }
        });
    }

    /**
     * "Eng" sets the English locale and "FRE" French, ignoring case, and any other value sets
     * Portuguese. The choice is stored and the config request time is reset to 0 before
     * getConfigurationData runs, which also calls redirectBack.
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

}
