/*
 * Runs the second sign-up screen as a fragment inside LoadScreenActivity. initFragment builds the
 * form from app and system-feature configuration. perform_signup checks the typed fields in a
 * fixed order and sends them to the SDK's signup-validate call, and HandleSignupSuccessResponse
 * then opens an OTP screen or ends sign-up according to the returned action code. The Facebook,
 * Google and Apple buttons each gather a provider id, email and name and hand them to
 * doSocialSignin, whose result chooses between launchMainActivity, redirectBack and
 * setResultMainActivity. The navFrom, navFromPath and map values read from the fragment arguments
 * steer those exits, and text watchers clear or set field errors as the user types.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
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
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogListener so the countries dialog reports the picked row through itemClicked.
 * Implements CountryCodeListener so a country list that loads late still fills the code field
 * through onCountryCodeResponseReceived. Implements OnCheckedChangeListener so the three gender
 * boxes behave as a single choice.
 */
public class SignupFragmentStep2 extends Fragment implements DialogListener, UiUtils.CountryCodeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Request code given to startActivityForResult for the Google sign-in intent. onActivityResult
     * compares against it to tell the Google result apart from everything else, which is forwarded
     * to the Facebook callbackManager.
     */
    private static final int RC_SIGN_IN = 9001;

    private String confirmPassword;
    private TextView actionSupportText;
    private TextView sign_inTV;
    private TextView termAndConditionText;
    private TextView privacyPolicyTV;
    private RelativeLayout firstNameLayout;
    private RelativeLayout lastNameLayout;
    private RelativeLayout emailNameLayout;
    LinearLayout mobileNameLayout;
    private TextInputEditText firstNameEditText;
    private TextInputEditText lastNameEditText;
    private TextInputEditText userEmailText;
    private TextInputEditText userMobileText;
    private TextInputEditText userConfirmPasswordText;
    private TextInputEditText usercountryCodeEditText;
    private TextView showPasswordSignUp;
    private TextView showConfirmPasswordSignUp;
    private TextInputEditText userPasswordText;
    private TextInputEditText dobEditText;
    private CheckBox maleCheckbox;
    private CheckBox femaleCheckbox;
    private CheckBox othersCheckbox;
    private TextInputLayout dobInputLayout;
    private TextInputLayout firstNameTextInputLayout;
    private TextInputLayout lastNameTextLayout;
    private TextInputLayout emailTextInputLayout;
    private TextInputLayout mobileNumberTextInputLayout;
    private TextInputLayout passwordTextInputLayout;
    private ProgressBar progressBar;
    private AppCompatButton fbButton;
    private AppCompatButton mGoogleSignInButton;
    private AppCompatButton sign_up_button;
    private LinearLayout mAppleSignInButton;
    private RelativeLayout genderLayout;
    private TextView headerTitle;
    private LinearLayout orLayout;
    private LinearLayout secondOrLayout;

    /**
     * Created in initFragment. The Facebook login callback is registered on it, and
     * onActivityResult hands it every result whose request code is not RC_SIGN_IN, so it has to
     * exist before any activity result arrives.
     */
    public CallbackManager callbackManager;

    private TextInputLayout confirmPasswordTextInputLayout;
    private FragmentCallback fragmentCallback;
    private PaymentsFragment.PurchaseItem purchaseItem;
    private List<Country> countryArrayList = new ArrayList<>();

    /**
     * Host activity, captured in onAttach. It is the context for the password-mismatch toast and
     * the activity that launches the Apple sign-in flow.
     */
    private Activity mactivty;

    /**
     * Snapshot of form values. firstName, lastName, dob and gender can be seeded from the fragment
     * arguments in onCreateView, but perform_signup reads firstName and lastName from the edit
     * texts again, and sets gender from the checkboxes, before building the request.
     */
    private String firstName;
    private String lastName;
    private String dob;
    private String gender;
    /**
     * Set to true by initFragment when the system-features user fields mark gender or age as "2".
     * perform_signup then requires a gender box to be checked and passes isDOB to
     * ValidationUtils.validateDOB.
     */
    boolean isGender, isDOB;
    private String userEmail;
    private String userPassword;
    /**
     * Starts as null. perform_signup first stores the raw typed number here. After validation it
     * replaces that with the country code minus its first character followed by the number. The
     * combined value is what goes into the request and is later handed to the OTP screen.
     */
    private String mobileNumber;

    private TextView tv_apple;

    private String TAG = "SignupFragment";

    /**
     * Origin screen, taken from the NAV_FROM argument in onAttach, where "signin" is rewritten to
     * "signup". Empty means no origin was given. Sign-up and social login both branch on it to
     * pick their exit.
     */
    private String navFrom = "";
    /**
     * NAV_FROM_PATH argument, or empty. It is passed on to the OTP screens, and both trackEvent
     * overloads put it in front of AnalyticsV2 event names.
     */
    private String navFromPath = "";
    private String pagePath = "";

    private TextView emailOtpText, mobileOtpText;

    /**
     * Mobile number read from Preferences in onCreate. isValidNumberFromHeader records whether
     * that number, after onCreate's length handling, passes ValidationUtils.isValidMobileNo.
     */
    private String headerEnrichedNumber = null;
    private boolean isValidNumberFromHeader = false;
    private boolean isTransactionalPack = false;
    /**
     * Index of the country picked in the countries dialog; it is -1 until a pick is made.
     * setSpinnerValues passes it to UiUtils.getCountryText, so the code field can be refilled once
     * the country list has loaded.
     */
    private int countryCodePosition = -1;

    /**
     * Keeps the password free of spaces. onTextChanged clears the field error and shows the
     * show/hide toggle on every edit. afterTextChanged removes any space that was typed and shows
     * the invalid-password error in its place.
     */
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            passwordTextInputLayout.setErrorEnabled(false);
            showPasswordSignUp.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A copy with every space removed. If it differs from the typed text, a space was
            // present.
            String password = editable.toString().replaceAll(" ", "");

            if (!editable.toString().equals(password)) {
                // Writing the cleaned text re-enters this watcher once. onTextChanged clears the
                // error, and the nested afterTextChanged finds no spaces and returns, so the
                // recursion stops after one level and the error set next is what remains. For
                // example, "ab c" becomes "abc" with the cursor at 3.
                userPasswordText.setText(password);
                userPasswordText.setSelection(password.length());
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
                // The show/hide toggle stays hidden while this error shows; the next edit makes it
                // visible again through onTextChanged.
                showPasswordSignUp.setVisibility(View.GONE);
                // Only the password error stays visible, because the email and confirm errors are
                // cleared.
                emailTextInputLayout.setErrorEnabled(false);
                confirmPasswordTextInputLayout.setErrorEnabled(false);
                userPasswordText.requestFocus();
                return;
            }
        }
    };
    /**
     * Same space-stripping rule for the confirm-password field. It clears its own error on each
     * edit and sets the invalid-password error when a space is removed.
     */
    TextWatcher confirmPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            confirmPasswordTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String confirmpassword = editable.toString().replaceAll(" ", "");

            if (!editable.toString().equals(confirmpassword)) {
                // As in the password watcher, this setText re-enters the watcher once. The nested
                // pass finds no spaces and stops, leaving the error set on the next lines.
                userConfirmPasswordText.setText(confirmpassword);
                userConfirmPasswordText.setSelection(confirmpassword.length());
                confirmPasswordTextInputLayout.setErrorEnabled(true);
                confirmPasswordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
                emailTextInputLayout.setErrorEnabled(false);
                passwordTextInputLayout.setErrorEnabled(false);
                showPasswordSignUp.setVisibility(View.VISIBLE);
                userConfirmPasswordText.requestFocus();
                return;
            }
        }
    };
    /**
     * Resources taken from the context in onAttach. perform_signup and the watchers read their
     * error strings from it.
     */
    private Resources resources;
    private Typeface typefacePassword;
    /**
     * Both SDK references come from OttSDK.getInstance(): ottSDK in onCreate and mOttSDK in
     * initFragment. initFragment reads system features through ottSDK, so onCreate must have run
     * first.
     */
    private OttSDK ottSDK;
    private OttSDK mOttSDK;
    private View signupView;


    /**
     * One shared handler for the sign-up button, the sign-in link, the three social buttons, the
     * country code field and the two show/hide toggles. It casts the host to LoadScreenActivity,
     * so this fragment only works inside that activity.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /*PREVENT MULTIPLE CLICKS*/
            LoadScreenActivity modulecontainerActivity = (LoadScreenActivity) getActivity();

            // Debounce on the activity's isClicked flag. A click that finds the flag false is
            // dropped. A click that finds it true clears the flag and posts the activity's
            // isClickedRunnable to run after 1000 ms.
            if (modulecontainerActivity.isClicked) {
                modulecontainerActivity.isClicked = false;
                modulecontainerActivity.ClickHandler.postDelayed(modulecontainerActivity.isClickedRunnable, 1000);
            } else {
                return;
            }

            switch (v.getId()) {
                // Hides the keyboard and logs the click before perform_signup validates and
                // submits. Validation errors show on the form, so nothing navigates until every
                // check passes.
                case R.id.sign_up_button:
                    if (getActivity() != null)
                        ((LoadScreenActivity) getActivity()).hideKeyBoard();
                    trackEvent(AnalyticsUtils.EVENT_SIGNUP_CLICKS);
                    perform_signup();

                    break;

                // Pops this screen if the back stack has any entry, then opens the sign-in screen
                // with this fragment's own arguments, so the origin and path information carry
                // over.
                case R.id.footerActionsignupButton:
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    trackEvent(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNIN);
                    NavigationUtils.onBoardNavigation(getActivity(),
                            ScreenType.SIGNIN,
                            getArguments());
                    break;

                case R.id.privacyPolicyTV:
                    trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                    NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PRIVACY_TERMS, null);
                    break;

                // Ends any current Facebook session, then starts a login asking for the four
                // listed read permissions. The callback is registered on callbackManager on every
                // click. The login result reaches it through onActivityResult, which forwards any
                // request code other than RC_SIGN_IN.
                case R.id.facebookButton:
                    LoginManager.getInstance().logOut();
                    LoginManager.getInstance().logInWithReadPermissions(
                            getActivity(),
                            Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    // Stops here if the fragment is no longer attached; otherwise
                                    // the Graph profile request in getFbProfileDetails turns the
                                    // token into an id, email and name.
                                    if (getActivity() == null){
                                        return;
                                    }else {
                                        Log.v("LoginActivity", loginResult.toString());
                                        getFbProfileDetails(loginResult);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    Log.v("LoginActivity", "error");
                                }

                                @Override
                                public void onError(FacebookException exception) {
                                    Log.v("LoginActivity", exception.toString());
                                    // A Facebook error is shown as a short toast; cancelling only
                                    // logs.
                                    Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                    break;
                case R.id.google_sign_in_button:
                    signInWithGoogle();
                    break;
                case R.id.apple_sign_in_button:
                    startSigninWithApple();
                    break;
                // Both the layout around the code and the code field itself open the countries
                // dialog with an empty map. The pick comes back through itemClicked, because this
                // fragment is passed as the listener.
                case R.id.mobileCodeLayout:
                case R.id.userCountryCodeEditText:
                    HashMap hashMap = new HashMap<>();
                    NavigationUtils.showDialog(getActivity(),
                            DialogType.COUNTRIES_DIALOG,
                            hashMap,
                            SignupFragmentStep2.this);
                    break;

                // Chooses by comparing the toggle label with the hide string. If it reads hide,
                // the password is masked again and the label becomes show; otherwise the text is
                // shown plainly and the label becomes hide. The cursor is then moved to the end of
                // the text.
                case R.id.showPasswordSignUp:
                    if (showPasswordSignUp.getText().toString().equalsIgnoreCase(getActivity()
                            .getResources().getString(R.string.hide))) {

                        showPasswordSignUp.setText(getActivity()
                                .getResources().getString(R.string.show));
                        userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        userPasswordText.setTypeface(typefacePassword);
                        userPasswordText.setSelection(userPasswordText.length());


                    } else {
                        showPasswordSignUp.setText(getActivity()
                                .getResources().getString(R.string.hide));

                        userPasswordText.setInputType(InputType.TYPE_CLASS_TEXT);
                        userPasswordText.setTypeface(typefacePassword);
                        userPasswordText.setSelection(userPasswordText.length());


                    }
                    break;
                // Same toggle logic, applied to the confirm-password field and its own label.
                case R.id.showConfirmPasswordSignUp:
                    if (showConfirmPasswordSignUp.getText().toString().equalsIgnoreCase(getActivity()
                            .getResources().getString(R.string.hide))) {

                        showConfirmPasswordSignUp.setText(getActivity()
                                .getResources().getString(R.string.show));
                        userConfirmPasswordText.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        userConfirmPasswordText.setTypeface(typefacePassword);
                        userConfirmPasswordText.setSelection(userConfirmPasswordText.length());


                    } else {
                        showConfirmPasswordSignUp.setText(getActivity()
                                .getResources().getString(R.string.hide));
                        userConfirmPasswordText.setInputType(InputType.TYPE_CLASS_TEXT);
                        userConfirmPasswordText.setTypeface(typefacePassword);
                        userConfirmPasswordText.setSelection(userConfirmPasswordText.length());

                    }
                    break;
            }
        }
    };
    private int userLogintype;
    /**
     * ITEM argument read in onCreateView. When it is present, a finished email or mobile sign-up
     * either goes back to a details origin or continues to the payments screen, instead of taking
     * the usual exits.
     */
    private HashMap map;

    /**
     * Finds the form's views, wires their listeners and applies configuration: social buttons, the
     * consent text, the country code, whether mobile and email are shown, the OTP helper text, and
     * whether DOB and gender are hidden, optional or required. Called from onCreateView. It uses
     * ottSDK, which onCreate sets.
     */
    void initFragment(View view) {

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        termAndConditionText = (TextView) view.findViewById(R.id.termAndConditionText);
        privacyPolicyTV = (TextView) view.findViewById(R.id.privacyPolicyTV);
        emailOtpText = (TextView) view.findViewById(R.id.email_otp_text);
        mobileOtpText = (TextView) view.findViewById(R.id.mobile_otp_text);
        tv_apple = (TextView) view.findViewById(R.id.tv_apple);


        emailTextInputLayout = (TextInputLayout) view.findViewById(R.id.emailTextInputLayout);
        mobileNumberTextInputLayout = (TextInputLayout) view.findViewById(R.id.mobileTextInputLayout);
        passwordTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordSupportLayout);
        confirmPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.confirmPasswordSupportLayout);
        usercountryCodeEditText = (TextInputEditText) view.findViewById(R.id.userCountryCodeEditText);
        showPasswordSignUp = (TextView) view.findViewById(R.id.showPasswordSignUp);
        showConfirmPasswordSignUp = (TextView) view.findViewById(R.id.showConfirmPasswordSignUp);

        genderLayout = view.findViewById(R.id.genderLayout);
        mobileNameLayout = view.findViewById(R.id.mobileNameLayout);
        emailNameLayout = (RelativeLayout) view.findViewById(R.id.emailNameLayout);

        firstNameLayout = (RelativeLayout) view.findViewById(R.id.firstNameLayout);
        lastNameLayout = (RelativeLayout) view.findViewById(R.id.lastNameLayout);

        firstNameEditText = (TextInputEditText) view.findViewById(R.id.firstNameEditText);
        // Each field gets a watcher that clears that field's error on change, so an error set by
        // perform_signup goes away as soon as the user edits the field.
        firstNameEditText.addTextChangedListener(firstNameTextWatcher);

        lastNameEditText = (TextInputEditText) view.findViewById(R.id.lastNameEditText);
        lastNameEditText.addTextChangedListener(lastNameTextWatcher);

        userEmailText = (TextInputEditText) view.findViewById(R.id.emailEditText);
        userEmailText.addTextChangedListener(emailTextWatcher);

        userMobileText = (TextInputEditText) view.findViewById(R.id.mobileEditText);
        userMobileText.addTextChangedListener(mobileNumTextWatcher);

        userPasswordText = (TextInputEditText) view.findViewById(R.id.passwordEditText);
        userPasswordText.addTextChangedListener(passwordTextWatcher);

        userConfirmPasswordText = (TextInputEditText) view.findViewById(R.id.confirmpasswordEditText);
        userConfirmPasswordText.addTextChangedListener(confirmPasswordTextWatcher);
        // The confirm field and its toggle are made visible here only when
        // confirmPasswordFieldEnable is set. perform_signup applies the confirm-password checks
        // under the same flag.
        if (ClientConfiguration.confirmPasswordFieldEnable) {
            confirmPasswordTextInputLayout.setVisibility(View.VISIBLE);
            showConfirmPasswordSignUp.setVisibility(View.VISIBLE);
        }

        sign_up_button = (AppCompatButton) view.findViewById(R.id.sign_up_button);
        progressBar.setVisibility(View.GONE);

        actionSupportText = (TextView) view.findViewById(R.id.actionSupportText);
        actionSupportText.setText(getResources().getString(R.string.have_a_acct));

        sign_inTV = (TextView) view.findViewById(R.id.footerActionsignupButton);
        sign_inTV.setText(getResources().getString(R.string.sign_in));
        // Adds the underline flag to the paint flags the sign-in link already has, so the link
        // looks clickable.
        sign_inTV.setPaintFlags(sign_inTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        firstNameLayout.setVisibility(View.VISIBLE);
        lastNameLayout.setVisibility(View.VISIBLE);
        sign_inTV.setText(Html.fromHtml(getContext().getResources().getString(R.string.sign_in_text)));
        fbButton = (AppCompatButton) view.findViewById(R.id.facebookButton);
        orLayout = (LinearLayout) view.findViewById(R.id.or_layout);
        secondOrLayout = (LinearLayout) view.findViewById(R.id.second_or_layout);
        mGoogleSignInButton = (AppCompatButton) view.findViewById(R.id.google_sign_in_button);
        mAppleSignInButton = (LinearLayout) view.findViewById(R.id.apple_sign_in_button);
        headerTitle = (TextView) view.findViewById(R.id.headerTitle);

        firstNameTextInputLayout = (TextInputLayout) view.findViewById(R.id.firstNameTextInputLayout);
        lastNameTextLayout = (TextInputLayout) view.findViewById(R.id.lastNameTextLayout);
        dobInputLayout = (TextInputLayout) view.findViewById(R.id.dobInputLayout);
        dobEditText = (TextInputEditText) view.findViewById(R.id.dobEditText);
        maleCheckbox = (CheckBox) view.findViewById(R.id.maleCheckbox);
        femaleCheckbox = (CheckBox) view.findViewById(R.id.femaleCheckbox);
        othersCheckbox = (CheckBox) view.findViewById(R.id.othersCheckbox);


        // This fragment listens to all three gender boxes. onCheckedChanged leaves at most one of
        // them checked.
        maleCheckbox.setOnCheckedChangeListener(this);
        femaleCheckbox.setOnCheckedChangeListener(this);
        othersCheckbox.setOnCheckedChangeListener(this);

        dobEditText.addTextChangedListener(textWatcher);
        // The DOB layout's error icon and end icon both open the date picker through onClick, so
        // the picker can be reached whether or not an error is showing. Both icons are tinted
        // white with SRC_IN.
        dobInputLayout.setErrorIconOnClickListener(onClick);
        dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getErrorIconDrawable().setColorFilter(getResources()
                .getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        dobInputLayout.setEndIconOnClickListener(onClick);
        dobInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getEndIconDrawable().setColorFilter(getResources()
                .getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        // Calendar captured when the form is built. The date picker opens on the date stored in
        // it.
        this.calendar = Calendar.getInstance();

        mOttSDK = OttSDK.getInstance();

        String signupTitle = mOttSDK.getApplicationManager().getAppConfigurations().getSigninTitle();
        // The Apple button is shown only when supportAppleLogin, trimmed, equals "true" ignoring
        // case. A null configuration, a null setting or any other value hides it.
        if (mOttSDK.getApplicationManager() != null && mOttSDK.getApplicationManager().getAppConfigurations() != null
                && mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin() != null
                && mOttSDK.getApplicationManager().getAppConfigurations().getSupportAppleLogin().trim().equalsIgnoreCase("true")) {
            mAppleSignInButton.setVisibility(View.VISIBLE);
            tv_apple.setText("Sign up with Apple");
        } else {
            mAppleSignInButton.setVisibility(View.GONE);
        }

        /**Multi language support*/
        Configs fields = OTTApplication.getUserdisplayLanguageMethod();
        // With multi-language support on, a non-blank sign-up title from the user's
        // display-language configs is used. Otherwise the app configuration's non-blank title is
        // used, and the signupTitle string resource comes last.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages
                && OTTApplication.multiLanguageList != null
                && fields != null
                && fields.getSignupTitle() != null
                && fields.getSignupTitle().trim().length() > 0) {

            headerTitle.setText(fields.getSignupTitle());
        } else {

            if (mOttSDK.getApplicationManager() != null
                    && mOttSDK.getApplicationManager().getAppConfigurations() != null
                    && mOttSDK.getApplicationManager().getAppConfigurations().getSignupTitle()
                    != null && mOttSDK.getApplicationManager()
                    .getAppConfigurations().getSignupTitle().trim().length() > 0) {
                headerTitle.setText(mOttSDK.getApplicationManager()
                        .getAppConfigurations().getSignupTitle());
            } else {
                headerTitle.setText(getResources().getString(R.string.signupTitle));
            }
        }
        headerTitle.setText(getResources().getString(R.string.signupTitle));

        this.sign_inTV.setOnClickListener(onclick);
        fbButton.setOnClickListener(onclick);
        mGoogleSignInButton.setOnClickListener(onclick);
        mAppleSignInButton.setOnClickListener(onclick);
        sign_up_button.setOnClickListener(onclick);
        // The separate privacy link is hidden; the consent text built below carries the terms and
        // privacy links.
        privacyPolicyTV.setVisibility(View.GONE);
        usercountryCodeEditText.setOnClickListener(onclick);
        showPasswordSignUp.setOnClickListener(onclick);
        showConfirmPasswordSignUp.setOnClickListener(onclick);
        // Focus on the code field hides the keyboard and turns off the soft input for that field.
        // When focus is gained, the countries dialog opens, so the code is chosen from the list.
        usercountryCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (getActivity() != null){
                    ((LoadScreenActivity) getActivity()).hideKeyBoard(view);
                    usercountryCodeEditText.setShowSoftInputOnFocus(false);
                }
                if (b) {
                    HashMap hashMap = new HashMap<>();
                    NavigationUtils.showDialog(getActivity(),
                            DialogType.COUNTRIES_DIALOG,
                            hashMap,
                            SignupFragmentStep2.this);
                }
            }
        });

        // Builds the consent sentence with tappable links. The terms, terms-of-use and
        // privacy-policy strings are each looked up in it. Where one is found, a click span and a
        // colour span are laid from its first occurrence. The contains checks keep indexOf from
        // returning -1 when a translation lacks a phrase.
        String text = getResources().getString(R.string.by_signing_in_you_agree_to_client_s_t_c_and_privacy_policy);
        Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        Spannable spannable = new SpannableString(text);

        // Opens the terms page URL from the app configuration read above in the web view screen,
        // titled with the terms string. The tap is logged under the privacy-policy event.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(),
                        NavigationConstants.NAV_FROM_HAMBURGER_TERMS,
                        config.getTermsConditionsPageUrl(),
                        getResources().getString(R.string.terms));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Opens the privacy policy page URL from the same configuration, with a fixed "Privacy
        // Policy" title.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                trackEvent(AnalyticsV2.EVENT_SIGNUP_PRIVACYPOLICY);
                NavigationUtils.onBoardWebViewNavigation(getActivity(),
                        NavigationConstants.NAV_FROM_HAMBURGER_TERMS,
                        config.getPrivacyPolicyPageUrl(),
                        "Privacy Policy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Example: if the sentence were "By signing in you agree to T&C" and the terms string were
        // "T&C", indexOf would give 27 and the click span would cover indices 27 to 30.
        if (text.contains(getResources().getString(R.string.terms))) {
            spannable.setSpan(clickableSpan,
                    spannable.toString().indexOf(getResources().getString(R.string.terms)),
                    text.indexOf(getResources().getString(R.string.terms)) +
                            String.valueOf(getResources().getString(R.string.terms)).length(),
                    0);
            spannable.setSpan
                    (new ForegroundColorSpan
                                    (ContextCompat.getColor
                                            (getActivity(), R.color.privacy_policy_text_color)),
                            spannable.toString().indexOf(getResources().getString(R.string.terms)),
                            text.indexOf(getResources().getString(R.string.terms_text)) +
                                    String.valueOf(getResources().getString(R.string.terms)).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same link treatment for the terms-of-use wording, using the same terms click span.
        if (text.contains(getResources().getString(R.string.termsofuse))) {
            spannable.setSpan(clickableSpan,
                    spannable.toString().indexOf(getResources().getString(R.string.termsofuse)),
                    text.indexOf(getResources().getString(R.string.termsofuse)) +
                            String.valueOf(getResources().getString(R.string.termsofuse)).length(),
                    0);
            spannable.setSpan
                    (new ForegroundColorSpan
                                    (ContextCompat.getColor
                                            (getActivity(), R.color.privacy_policy_text_color)),
                            spannable.toString().indexOf(getResources().getString(R.string.termsofuse)),
                            text.indexOf(getResources().getString(R.string.terms_text)) +
                                    String.valueOf(getResources().getString(R.string.termsofuse)).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The privacy phrase gets the second click span, so a tap on it opens the privacy URL
        // instead of the terms URL.
        if (text.contains(getResources().getString(R.string.privacypolicy))) {
            spannable.setSpan(clickableSpan1,
                    spannable.toString().indexOf(getResources().getString(R.string.privacypolicy)),
                    text.indexOf(getResources().getString(R.string.privacypolicy)) +
                            String.valueOf(getResources().getString(R.string.privacypolicy)).length(),
                    0);
            spannable.setSpan
                    (new ForegroundColorSpan
                                    (ContextCompat.getColor
                                            (getActivity(), R.color.privacy_policy_text_color)),
                            spannable.toString().indexOf(getResources().getString(R.string.privacypolicy)),
                            text.indexOf(getResources().getString(R.string.privacypolicy)) + String.valueOf(getResources().getString(R.string.privacypolicy)).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Runs after the social buttons and the or-divider have been found, since it only sets
        // their visibility.
        updateFBVisibility();
        termAndConditionText.setText(spannable);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps inside the TextView.
        termAndConditionText.setMovementMethod(LinkMovementMethod.getInstance());
        // Created here, before any Facebook button tap can register a callback on it.
        callbackManager = CallbackManager.Factory.create();

        // If the shared country list is still empty, it is requested, and
        // onCountryCodeResponseReceived fills the code field when it arrives. Otherwise the field
        // is filled at once.
        if (OTTApplication.countries.size() == 0)
            UiUtils.countryCodeList(this);
        else
            setSpinnerValues();

        if (ClientConfiguration.isShowMobileField) {
            mobileNameLayout.setVisibility(View.VISIBLE);
        } else {
            mobileNameLayout.setVisibility(View.GONE);
        }

        if (ClientConfiguration.isShowEmailField) {
            emailNameLayout.setVisibility(View.VISIBLE);
        } else {
            emailNameLayout.setVisibility(View.GONE);
        }

        // Shows one helper line based on otpVerificationOrder. Exactly "email" shows the email
        // hint and exactly "mobile" shows the mobile hint, both compared case-sensitively. Any
        // other non-blank value, or a missing or blank setting, hides both.
        if (ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getSystemFeaturesData() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder() != null
                && !ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder().trim().isEmpty()) {
            if (ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder().equals("email")) {
                emailOtpText.setText(getResources().getString(R.string.otp_helper_email_text));
                emailOtpText.setVisibility(View.VISIBLE);
            } else if (ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder().equals("mobile")) {
                mobileOtpText.setText(getResources().getString(R.string.otp_helper_mobile_text));
                mobileOtpText.setVisibility(View.VISIBLE);
            } else {
                emailOtpText.setVisibility(View.GONE);
                mobileOtpText.setVisibility(View.GONE);
            }
        } else {
            emailOtpText.setVisibility(View.GONE);
            mobileOtpText.setVisibility(View.GONE);
        }

        // Age and gender each map "0" to hidden, "1" to shown but optional, "2" to shown and
        // required, and any other non-blank value to hidden. A null or blank value leaves the
        // layout's visibility as it was inflated.
        if (ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getSystemFeaturesData() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields().getFields() != null) {
            com.evberen.ottsdk.model.systemfeatures.Fields UserFields = ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields().getFields();
            if (UserFields.getAge() != null && !UserFields.getAge().trim().isEmpty()) {
                String isAgeMandatory = UserFields.getAge();
                if (isAgeMandatory.equals("0")) {
                    //not showing
                    dobInputLayout.setVisibility(View.GONE);
                } else if (isAgeMandatory.equals("1")) {
                    //optional
                    dobInputLayout.setVisibility(View.VISIBLE);
                } else if (isAgeMandatory.equals("2")) {
                    //mandatory
                    dobInputLayout.setVisibility(View.VISIBLE);
                    // Tells ValidationUtils.validateDOB in perform_signup that a date must be
                    // given.
                    isDOB = true;
                } else {
                    dobInputLayout.setVisibility(View.GONE);
                }
            }

            if (UserFields.getGender() != null && !UserFields.getGender().trim().isEmpty()) {
                String isGenderMandatory = UserFields.getGender();
                if (isGenderMandatory.equals("0")) {
                    //not showing
                    genderLayout.setVisibility(View.GONE);
                } else if (isGenderMandatory.equals("1")) {
                    //optional
                    genderLayout.setVisibility(View.VISIBLE);

                } else if (isGenderMandatory.equals("2")) {
                    //mandatory
                    genderLayout.setVisibility(View.VISIBLE);
                    // Makes perform_signup reject submission until one gender box is checked.
                    isGender = true;
                } else {
                    genderLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the mobile OTP screen with a fixed number string. The origin passed on is navFrom for
     * player, details, sign-in, library and payment origins, and "signup" for anything else.
     */
    private void perform_signup1() {
        if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)
                || navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)
                || navFrom.equalsIgnoreCase("signin") || navFrom.equalsIgnoreCase("my_library") ||
                navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
            NavigationUtils.onBoardOTPNavigation(getActivity(), "9999999999", OTPType.VERIFY_MOBILE,
                    navFrom, navFromPath, getArguments());
        } else {
            NavigationUtils.onBoardOTPNavigation(getActivity(), "9999999999", OTPType.VERIFY_MOBILE,
                    "signup", navFromPath, getArguments());
        }
    }

    /**
     * Reads the form and checks it field by field: names, email, mobile, passwords, DOB, gender.
     * It stops at the first failure and marks that field. Only after every check passes does it
     * build the request. Both the encrypted and the plain call report back through
     * HandleSignupSuccessResponse or HandleSignupFailureResponse.
     */
    private void perform_signup() {
        this.userEmail = this.userEmailText.getText().toString().toString().trim();
        this.firstName = this.firstNameEditText.getText().toString();
        this.lastName = this.lastNameEditText.getText().toString();
        // The raw number is read only when the code field holds more than one character and the
        // mobile field is shown. Otherwise mobileNumber keeps whatever value it had before.
        if (this.usercountryCodeEditText != null && this.usercountryCodeEditText.getText() != null &&
                this.usercountryCodeEditText.getText().toString().trim().length() > 1 && ClientConfiguration.isShowMobileField) {
            this.mobileNumber = this.userMobileText.getText().toString().trim();

        }
        this.userPassword = this.userPasswordText.getText().toString();
        this.confirmPassword = this.userConfirmPasswordText.getText().toString();

        // The name checks apply only while their rows are visible; initFragment makes both
        // visible.
        if (this.firstName.length() == 0 && firstNameLayout.getVisibility() == View.VISIBLE) {
            this.firstNameTextInputLayout.setErrorEnabled(true);
            this.firstNameTextInputLayout.setError(resources.getString(R.string.error_invalid_first_name));
            return;
        }
        if (this.lastName.length() == 0 && lastNameLayout.getVisibility() == View.VISIBLE) {
            this.lastNameTextLayout.setErrorEnabled(true);
            this.lastNameTextLayout.setError(resources.getString(R.string.error_invalid_last_name));
            return;
        }
        // Checked only when the email field is configured to show. An empty address and one
        // rejected by ValidationUtils.isValidEmail get the same message.
        if (ClientConfiguration.isShowEmailField) {
            if (this.userEmail.length() == 0) {
                emailTextInputLayout.setErrorEnabled(true);
                emailTextInputLayout.setError(resources.getString(R.string.errorWrongEmailField));
                return;
            }
            if (!ValidationUtils.isValidEmail(this.userEmail)) {
                emailTextInputLayout.setErrorEnabled(true);
                emailTextInputLayout.setError(resources.getString(R.string.errorWrongEmailField));
                return;
            }
        }
        if (ClientConfiguration.isShowMobileField) {
            // An empty typed number is reported before format validation, so the user sees the
            // same message for both cases.
            if (this.mobileNumber != null && this.mobileNumber.length() == 0) {
                mobileNumberTextInputLayout.setErrorEnabled(true);
                mobileNumberTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                return;
            }

            if (!(ValidationUtils.isValidMobileNo(this.mobileNumber))) {
                mobileNumberTextInputLayout.setErrorEnabled(true);
                mobileNumberTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                return;
            }

        }

        // After validation, the number is rebuilt as the code without its first character followed
        // by the typed number. For example, code "+44" and number "7700900123" give
        // "447700900123". Validation therefore only ever saw the local part.
        if (this.usercountryCodeEditText != null && this.usercountryCodeEditText.getText() != null &&
                this.usercountryCodeEditText.getText().toString().trim().length() > 1 && ClientConfiguration.isShowMobileField) {
            this.mobileNumber = this.usercountryCodeEditText.getText().toString().trim().substring
                    (1, this.usercountryCodeEditText.getText().toString().length()) + this.userMobileText.getText().toString().trim();
        }

        // Password rules in order: not empty, at least 4 characters, no spaces. If the confirm
        // field is enabled, the same three rules apply to it, and equality is checked last. Each
        // branch clears the other fields' errors so that only one error shows at a time.
        if (this.userPassword.length() == 0) {
            passwordTextInputLayout.setErrorEnabled(true);
            passwordTextInputLayout.setError(resources.getString(R.string.error_empty_password));
            emailTextInputLayout.setErrorEnabled(false);
            showPasswordSignUp.setVisibility(View.GONE);
            confirmPasswordTextInputLayout.setErrorEnabled(false);
            userPasswordText.requestFocus();
            return;
        } else if (this.userPassword.length() < 4) {
            passwordTextInputLayout.setErrorEnabled(true);
            passwordTextInputLayout.setError(resources.getString(R.string.errorPasswordField));
            showPasswordSignUp.setVisibility(View.GONE);
            emailTextInputLayout.setErrorEnabled(false);
            confirmPasswordTextInputLayout.setErrorEnabled(false);
            userPasswordText.requestFocus();
            return;
        } else if (this.userPassword.contains(" ")) {
            passwordTextInputLayout.setErrorEnabled(true);
            passwordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
            showPasswordSignUp.setVisibility(View.GONE);
            emailTextInputLayout.setErrorEnabled(false);
            confirmPasswordTextInputLayout.setErrorEnabled(false);
            userPasswordText.requestFocus();
            return;
        } else if (ClientConfiguration.confirmPasswordFieldEnable && this.confirmPassword.length() == 0) {
            confirmPasswordTextInputLayout.setErrorEnabled(true);
            confirmPasswordTextInputLayout.setError(resources.getString(R.string.error_empty_password));
            emailTextInputLayout.setErrorEnabled(false);
            passwordTextInputLayout.setErrorEnabled(false);
            showPasswordSignUp.setVisibility(View.VISIBLE);
            userConfirmPasswordText.requestFocus();
            return;
        } else if (ClientConfiguration.confirmPasswordFieldEnable && this.confirmPassword.length() < 4) {
            confirmPasswordTextInputLayout.setErrorEnabled(true);
            confirmPasswordTextInputLayout.setError(resources.getString(R.string.errorPasswordField));
            emailTextInputLayout.setErrorEnabled(false);
            passwordTextInputLayout.setErrorEnabled(false);
            showPasswordSignUp.setVisibility(View.VISIBLE);
            userConfirmPasswordText.requestFocus();

            return;
        } else if (ClientConfiguration.confirmPasswordFieldEnable && this.confirmPassword.contains(" ")) {
            confirmPasswordTextInputLayout.setErrorEnabled(true);
            confirmPasswordTextInputLayout.setError(resources.getString(R.string.errorPassworinvalid));
            this.emailTextInputLayout.setErrorEnabled(false);
            passwordTextInputLayout.setErrorEnabled(false);
            showPasswordSignUp.setVisibility(View.VISIBLE);
            userConfirmPasswordText.requestFocus();

            return;
        } else if (ClientConfiguration.confirmPasswordFieldEnable && !this.userPassword.equals(this.confirmPassword)) {
            // A mismatch is reported by toast instead of on a field, so no field error is set on
            // this path.
            Toast.makeText(this.mactivty, R.string.password_mismatch_text, Toast.LENGTH_SHORT).show();
            return;
        }


        // ValidationUtils.validateDOB receives the layout, the field and isDOB, and decides
        // whether the DOB text is acceptable. If it returns false, submission stops.
        if (!ValidationUtils.validateDOB(getContext(), dobInputLayout, dobEditText, isDOB)) {
            return;
        }
        // Enforced only when isGender is set. An empty trimmed result from validateGender blocks
        // submission with a toast.
        if (isGender && ValidationUtils.validateGender(maleCheckbox, femaleCheckbox, othersCheckbox).trim().isEmpty()) {
            Toast toast = Toast.makeText(getActivity(), "Please select the gender", Toast.LENGTH_LONG);
            toast.show();
            return;
        }


        // Every check has passed, so all field errors are cleared before the request goes out.
        firstNameTextInputLayout.setErrorEnabled(false);
        lastNameTextLayout.setErrorEnabled(false);
        emailTextInputLayout.setErrorEnabled(false);
        mobileNumberTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setErrorEnabled(false);
        showPasswordSignUp.setVisibility(View.VISIBLE);
        confirmPasswordTextInputLayout.setErrorEnabled(false);

        // Email, password, mobile and names go into the top-level params. DOB and gender go into
        // the nested jsonObject sent as additional_params. Email and mobile are left out when
        // empty, while the names are sent even when empty.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject encriptedParams = new JSONObject();
            if (userEmail != null && userEmail.length() > 0)
                encriptedParams.put("email", userEmail);
            encriptedParams.put("password", userPassword);
            if (mobileNumber != null && mobileNumber.length() > 0)
                encriptedParams.put("mobile", mobileNumber);
            if (firstName != null)
                encriptedParams.put("first_name", firstName);
            if (lastName != null)
                encriptedParams.put("last_name", lastName);
            // The DOB text in dd/MM/yyyy form is parsed in the device's default time zone and sent
            // as epoch milliseconds in a string. For example, "05/03/1990" becomes local midnight
            // of 5 March 1990 in milliseconds.
            if (dobEditText.getText().toString() != null && !dobEditText.getText().toString().isEmpty()) {
                Date date = null;
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    date = sdf.parse(dobEditText.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                jsonObject.put("dob", String.valueOf(date.getTime()));
            }
            // Gender is sent only when validateGender returns a non-empty value, that is, only
            // when a box is checked.
            gender = ValidationUtils.validateGender(maleCheckbox, femaleCheckbox, othersCheckbox);
            if (gender != null && !gender.isEmpty()) {
                jsonObject.put("gender", gender);
            }
            // The referral and cookie keys are always sent, each as an empty string.
            encriptedParams.put("referral_type", "");
            encriptedParams.put("referral_id", "");
            encriptedParams.put("cookie", "");

            if (ottSDK != null && ottSDK.getUserManager() != null) {
                String encryption = null;
                // Encryption depends on the signup entry of the encrypted-APIs list in system
                // features. A value equal to "true", ignoring case, selects signupValidateEnc. Any
                // other value, or a missing entry anywhere in the chain, selects signupValidate.
                if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup() != null
                        && OttSDK.getInstance().getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignup().equalsIgnoreCase("true")) {
                    encryption = "true";
                } else {
                    encryption = "false";
                }

                if (encryption != null && encryption.equalsIgnoreCase("true")) {
                    // The encrypted call receives additional_params as a JSON string and the
                    // header-enrichment flag as the string "false". The plain call below sends the
                    // nested object itself and a boolean false.
                    encriptedParams.put("additional_params", jsonObject.toString());
                    encriptedParams.put("is_header_enrichment", "false");
                    ottSDK.getUserManager().signupValidateEnc(encriptedParams, new UserManager.UserCallback<UserResponse>() {

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            HandleSignupFailureResponse(error);
                        }

                        @Override
                        public void onSuccess(UserResponse body) {
                            HandleSignupSuccessResponse(body);
                        }
                    });

                } else {
                    encriptedParams.put("additional_params", jsonObject);
                    encriptedParams.put("is_header_enrichment", false);
                    ottSDK.getUserManager().signupValidate(encriptedParams, new UserManager.UserCallback<UserResponse>() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            HandleSignupFailureResponse(error);
                        }

                        @Override
                        public void onSuccess(UserResponse body) {
                            HandleSignupSuccessResponse(body);
                        }
                    });
                }
            }
        } catch (Exception e) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores the response when the fragment is detached or the body is null. A reference key, if
     * present, travels to the OTP screen as the temporary token.
     */
    private void HandleSignupSuccessResponse(UserResponse body) {
        if (getActivity() == null) {
            return;
        } else if (body == null) {
            return;
        }

        String tempToken = "";
        if (body.getValidateUserDetails() != null) {
            tempToken = body.getValidateUserDetails().getReferenceKey();
        }
        // A missing action code is treated as 5, so a response without one finishes sign-up
        // directly.
        if (body.getActionCode() == null) {
            body.setActionCode(5);
        }
        // Codes 1 and 2 open the sign-up OTP screen for the combined mobile number; codes 3 and 4
        // open it for the email. Within each pair, the odd and even codes differ only in the
        // boolean passed to the OTP screen. A code outside 1 to 5 leads nowhere.
        if (body.getActionCode() == 1) {
            NavigationUtils.onBoardOTPNavigation(getActivity(), mobileNumber,
                    OTPType.SIGNUP_OTP, "signup", navFromPath, tempToken, false, getArguments());
        } else if (body.getActionCode() == 2) {
            NavigationUtils.onBoardOTPNavigation(getActivity(), mobileNumber,
                    OTPType.SIGNUP_OTP, "signup", navFromPath, tempToken, true, getArguments());
        } else if (body.getActionCode() == 3) {
            NavigationUtils.onBoardOTPNavigation(getActivity(), userEmail,
                    OTPType.SIGNUP_OTP, "signup", navFromPath, tempToken, false, getArguments());
        } else if (body.getActionCode() == 4) {
            NavigationUtils.onBoardOTPNavigation(getActivity(), userEmail,
                    OTPType.SIGNUP_OTP, "signup", navFromPath, tempToken, true, getArguments());
        } else if (body.getActionCode() == 5) {
            // Code 5: the user's preferred languages are saved first, so they are stored whichever
            // exit follows.
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                    && body != null && body.getUserDetails() != null && body.getUserDetails().getLanguages() != null) {
                OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(body.getUserDetails().getLanguages());
            }

            // If the host activity was opened from payment, it returns result 12 and closes, and
            // none of the later routing runs.
            if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                getActivity().setResult(12);
                getActivity().finish();
                return;
            }
            // With map present, a details origin goes back through redirectBack, and any other
            // origin continues to the payments screen with the same arguments.
            if (map != null) {
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS)) {
                    redirectBack();
                } else {
                    NavigationUtils.onBoardNavigation(getActivity(),
                            ScreenType.PAYMENTS,
                            getArguments());
                }
            } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                redirectBack();
            } else if (Constants.IS_USER_PROFILES_SUPPORTED) {
                Bundle bundle = getArguments();
                if (body.getUserDetails().getEmail() != null && !body.getUserDetails().getEmail().trim().isEmpty()) {
                    Log.d("DEBUG", "master profile name " + body.getUserDetails().getEmail());
                    bundle.putString("profile_name", body.getUserDetails().getEmail());
                } else if (body.getUserDetails().getPhoneNumber() != null && !body.getUserDetails().getPhoneNumber().trim().isEmpty()) {
                    Log.d("DEBUG", "master profile name " + body.getUserDetails().getPhoneNumber());
                    bundle.putString("profile_name", body.getUserDetails().getPhoneNumber());
                }
                NavigationUtils.onBoardNavigation(getActivity(),
                        ScreenType.CREATE_USER_PROFILES,
                        bundle);
            } else {
                redirectBack();
            }
        }
    }

    /**
     * Shows the SDK error message as a toast; the form stays as it was so the user can correct it
     * and retry.
     */
    private void HandleSignupFailureResponse(com.evberen.ottsdk.model.Error error) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Tries three sources in turn. A Firebase user who is already signed in is used directly.
     * Otherwise a pending auth result is awaited. If there is no pending result, or it fails, a
     * new Apple sign-in is started. Each success ends in getAppleProfileDetails.
     */
    private void startSigninWithApple() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            getAppleProfileDetails(user);
            return;
        }

        Task<AuthResult> pending = auth.getPendingAuthResult();
        if (pending != null) {
            pending.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    Log.d("DEBUG", "checkPending:onSuccess:" + authResult);
                    // Get the user profile with authResult.getUser() and
                    // authResult.getAdditionalUserInfo(), and the ID
                    // token from Apple with authResult.getCredential().
                    getAppleProfileDetails(authResult.getUser());
                }
            }).addOnFailureListener(new OnFailureListener() {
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

    /**
     * Disconnects any earlier client and builds a new one requesting email. The client is stored
     * on the application so onActivityResult can reach it. The sign-in intent is launched under
     * RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        if (OTTApplication.getInstance().getGoogleApiClient() != null) {
            OTTApplication.getInstance().getGoogleApiClient().disconnect();
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        OTTApplication.getInstance().setGoogleApiClient(
                new GoogleApiClient.Builder(getActivity())
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build());
        Intent signInIntent = Auth.GoogleSignInApi
                .getSignInIntent(OTTApplication.getInstance().getGoogleApiClient());
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Starts the Firebase Apple provider flow, asking for the email and name scopes and launched
     * from mactivty. Success passes the Firebase user on; failure shows the generic error toast if
     * still attached.
     */
    private void signinWithApple(FirebaseAuth auth) {
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");
        provider.setScopes(new ArrayList<String>() {{
            add("email");
            add("name");
        }});
        auth.startActivityForSignInWithProvider(mactivty, provider.build())
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        Log.d("DEBUG", "activitySignIn:onSuccess:" +
                                authResult.getUser());
                        // Sign-in successful!
                        getAppleProfileDetails(authResult.getUser());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                        Log.w("DEBUG", "activitySignIn:onFailure", e);
                    }
                });

    }

    /**
     * Hands the Firebase uid, email and display name to doSocialSignin with the login type
     * "apple".
     */
    private void getAppleProfileDetails(FirebaseUser authResult) {
        String id = authResult.getUid();
        String userEmail = authResult.getEmail();
        String String = authResult.getDisplayName();


        doSocialSignin(id, userEmail, String, "apple");

    }

    /**
     * Shows the progress bar, sets Constants.Social_Signup, and asks the SDK to log in with the
     * provider id and type. Nothing is called if the SDK or its user manager is unavailable.
     */
    private void doSocialSignin(String id, String email, String name, String loginType) {
        progressBar.setVisibility(View.VISIBLE);
        Constants.Social_Signup = true;
        if (ottSDK != null && ottSDK.getUserManager() != null) {
            ottSDK.getUserManager().doSocialLogin(id, loginType, 5, new UserManager.UserCallback<User>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Error code -1000 sends the user to the UPDATE_EMAIL_MOBILE screen with the
                    // social id, email, name, login type and origin; the progress bar is left
                    // showing on this path. Any other error hides it and shows the message.
                    if (error != null && error.getCode() == -1000) {
                        Bundle bundle = new Bundle();
                        bundle.putString("email", email);
                        bundle.putString("id", id);
                        bundle.putString("name", name);
                        bundle.putString("login_type", loginType);
                        bundle.putString(NavigationConstants.NAV_FROM, navFrom);
                        NavigationUtils.onBoardNavigation(getActivity(), bundle,
                                ScreenType.UPDATE_EMAIL_MOBILE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(User response) {
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }

                    // Saves the preferred languages before any navigation, as the email sign-up
                    // path also does.
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null
                            && response != null && response.getLanguages() != null) {
                        OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(response.getLanguages());
                    }

                    // A payment-launched host is told to refresh its details page, returns result
                    // 12 and closes.
                    if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                        LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
                        LoadScreenActivity.isRefreshDetailsPage = true;
                        getActivity().setResult(12);
                        getActivity().finish();
                        return;
                    }

                    // An empty origin or the settings origin restarts MainActivity. The player
                    // origin goes through redirectBack. Any other origin returns RESULT_OK to the
                    // caller through setResultMainActivity.
                    if (navFrom.isEmpty()) {
                        launchMainActivity();
                    } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                        redirectBack();
                    } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS)) {
                        launchMainActivity();
                    } else {
                        setResultMainActivity();
                    }
                }
            });
        }
    }

    /**
     * Starts MainActivity in a fresh task with the old one cleared, then finishes the host.
     * fromSignup is added only when navFrom is "signup" and the SDK has a logged user, which
     * covers arrivals from sign-in because onAttach renames that origin.
     */
    private void launchMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (ottSDK != null && ottSDK.getPreferenceManager() != null && navFrom != null && navFrom.equalsIgnoreCase("signup")
                && ottSDK.getPreferenceManager().getLoggedUser() != null) {
            intent.putExtra("fromSignup", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * A payment-launched host just goes back. An empty origin restarts MainActivity. A player
     * origin returns RESULT_OK. The sign-in, intro, settings and home origins restart
     * MainActivity. Anything else returns RESULT_OK.
     */
    private void redirectBack() {
        if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
            ((LoadScreenActivity) getActivity()).onBackPressed();
        } else if (navFrom.isEmpty()) {
            launchMainActivity();
        } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
            setResultMainActivity();
        } else if (navFrom.equalsIgnoreCase("signin") || navFrom.equalsIgnoreCase("from_intro")
                || navFrom.equalsIgnoreCase("nav_from_settings") || navFrom.equalsIgnoreCase("nav_from_home")) {

            launchMainActivity();
        } else {
            setResultMainActivity();
        }
    }

    /**
     * Returns RESULT_OK with nav_status set to true, then closes the host so the caller can
     * resume.
     */
    private void setResultMainActivity() {
        Intent intent = new Intent();
        intent.putExtra("nav_status", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Called when a country is picked in the dialog. Writes the code text for that position,
     * remembers the position for setSpinnerValues, and moves focus to the mobile number.
     */
    @Override
    public void itemClicked(boolean bool, final int position, HashMap map) {
        UiUtils.getCountryText(getActivity(), usercountryCodeEditText, position);
        this.countryCodePosition = position;
        userMobileText.requestFocus();
    }

    @Override
    public void itemClicked(boolean bool, int position, int value) {

    }

    /**
     * A Google result continues only when it was read and succeeded; the account id, email and
     * display name then go to doSocialSignin with type "google". Every other request code goes to
     * the Facebook callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult googleResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (googleResult != null && googleResult.isSuccess()) {
                GoogleApiClient mCredentialsApiClient = OTTApplication.getInstance().getGoogleApiClient();
                GoogleSignInAccount acct = googleResult.getSignInAccount();
                String fullName = acct.getDisplayName();
                String firstName = acct.getGivenName();
                String lastName = acct.getFamilyName();
                String email = acct.getEmail();
                String id = acct.getId();

                doSocialSignin(id, email, fullName, "google");
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host context must implement FragmentCallback, or the cast fails here. The arguments are
     * read this early so navFrom is ready before onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.resources = context.getResources();
        this.fragmentCallback = (FragmentCallback) context;
        mactivty = getActivity();
        if (getArguments() != null) {
            if (getArguments().getString(NavigationConstants.NAV_FROM) != null)
                navFrom = getArguments().getString(NavigationConstants.NAV_FROM);
        }
        // A "signin" origin is treated as "signup" from here on, so launchMainActivity marks the
        // new session as coming from sign-up.
        if (navFrom.equalsIgnoreCase("signin")) {
            navFrom = "signup";
        }
    }

    /**
     * Not a framework callback, so it runs only when the host calls it. It asks whether to exit.
     * Option 0 stays on the page. Any other option pops one entry when more than one is on the
     * back stack, or else finishes the host with RESULT_CANCELED.
     */
    public void onBackPressed() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("msg2","");
        hashMap.put("msg1", "Do you want to exit the App?");

        NavigationUtils.showDialog(getActivity(),
                DialogType.LEAVE_PAGE_DIALOG,
                hashMap,
                new DialogListener() {
                    @Override
                    public void itemClicked(boolean selection, int pos, HashMap hashMap) {
                        if (pos == 0) { /* Stay on Page*/
                            return;
                        }

                        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1 ) {
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        } else {
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void itemClicked(boolean bool, int position, int showTitle) {

                    }
                });
    }

    /**
     * Checking one box unchecks the other two. The setChecked(false) calls come back here with
     * isChecked false, which does nothing, so there is no loop. Unchecking a box leaves all three
     * unchecked, which is allowed unless gender is required.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.maleCheckbox:
                if (isChecked) {
                    othersCheckbox.setChecked(false);
                    femaleCheckbox.setChecked(false);
                }
                break;
            case R.id.femaleCheckbox:
                if (isChecked) {
                    othersCheckbox.setChecked(false);
                    maleCheckbox.setChecked(false);
                }
                break;
            case R.id.othersCheckbox:
                if (isChecked) {
                    femaleCheckbox.setChecked(false);
                    maleCheckbox.setChecked(false);
                }
                break;

        }
    }

    @Override
    public void onCountryCodeResponseReceived() {
        setSpinnerValues();
    }

    /**
     * Refills the code field for countryCodePosition, which is -1 until a country has been picked.
     */
    private void setSpinnerValues() {
        UiUtils.getCountryText(getActivity(), usercountryCodeEditText, countryCodePosition);
    }

    /**
     * Rejects null, blank, and anything shorter than 9 characters before deferring to
     * ValidationUtils.isValidMobileNo. For example, "12345678" has 8 characters and returns false
     * without that call.
     */
    private boolean validateMobile(String mobile) {
        if (mobile == null || mobile.trim().length() == 0)
            return false;
        else if (mobile.length() < 9)
            return false;
        else return ValidationUtils.isValidMobileNo(mobile);
    }

    /**
     * Rejects null or blank input before deferring to ValidationUtils.isValidEmail.
     */
    private boolean validateEmail(String email) {
        if (email == null || email.trim().length() == 0)
            return false;
        else
            return ValidationUtils.isValidEmail(email);
    }

    /**
     * Asks the Graph "me" endpoint, with the login's access token, for id, name, email, gender and
     * birthday. Missing keys leave empty strings, and doSocialSignin still runs with whatever was
     * read, even after a JSONException.
     */
    private void getFbProfileDetails(LoginResult loginResult) {
        progressBar.setVisibility(View.VISIBLE);
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.v("LoginActivity", response.toString());
                        progressBar.setVisibility(View.GONE);
                        String email = "";
                        String id = "";
                        String fullName = "";
                        try {
                            if (object.has("email"))
                                email = object.getString("email");

                            if (object.has("id"))
                                id = object.getString("id");
                            if (object.has("name"))
                                fullName = object.getString("name");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        doSocialSignin(id, email, fullName, "facebook");

                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initFragment, which reads system features through ottSDK.
        ottSDK = OttSDK.getInstance();
        headerEnrichedNumber = Preferences.instance(getActivity()).getMobileNumberFromHeader();
        if (headerEnrichedNumber != null) {
            // A number longer than 10 characters loses its first two characters before validation:
            // "919876543210" is checked as "9876543210". A number of 10 or fewer characters is
            // checked as it is.
            if (headerEnrichedNumber.length() > 10) {
                String topNumber = headerEnrichedNumber.substring(2, headerEnrichedNumber.length());
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(topNumber);
            } else {
                isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber);
            }
        }
    }

    private Calendar calendar;
    private int year, month, day;
    private DatePickerDialog datePickerDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent. The argument fields are filled before initFragment runs, so
        // they are set before any listener wired there can fire.
        signupView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.signup_fragment_step_2, null);

        Bundle bundle = getArguments();
        // For path, transactional flag and page path, a missing key falls back to empty or false.
        // The remaining keys only change their fields when present.
        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM_PATH))
            navFromPath = bundle.getString(NavigationConstants.NAV_FROM_PATH);
        else
            navFromPath = "";

        if (bundle != null && bundle.containsKey(NavigationConstants.TRANSACTIONALPACK)) {
            isTransactionalPack = bundle.getBoolean(NavigationConstants.TRANSACTIONALPACK);
        } else
            isTransactionalPack = false;

        if (bundle != null && bundle.containsKey(NavigationConstants.PAGEPATH))
            pagePath = bundle.getString(NavigationConstants.PAGEPATH);
        else
            pagePath = "";

        if (bundle != null && bundle.containsKey("purchaseItem")) {
            purchaseItem = (PaymentsFragment.PurchaseItem) bundle.getParcelable("purchaseItem");
        }

        if (bundle != null && bundle.containsKey("firstName")) {
            firstName = bundle.getString("firstName");
        }

        if (bundle != null && bundle.containsKey("lastName")) {
            lastName = bundle.getString("lastName");
        }

        if (bundle != null && bundle.containsKey("dob")) {
            dob = bundle.getString("dob");
        }

        if (bundle != null && bundle.containsKey("gender")) {
            gender = bundle.getString("gender");
        }

        if (bundle != null && null != bundle.getSerializable(NavigationConstants.ITEM)) {
            map = (HashMap) bundle.getSerializable(NavigationConstants.ITEM);
        }

        initFragment(signupView);
        return signupView;
    }

    /**
     * Sets the host's title to the sign-up string, shows the client logo, and shows the action bar
     * when one exists. The casts again assume a LoadScreenActivity host.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setTitle(resources.getString(R.string.sign_up));
        ((LoadScreenActivity) getActivity()).client_logo_layout.setVisibility(View.VISIBLE);
        if (((AppCompatActivity)getActivity()) != null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the first-name error on each edit so a message from perform_signup disappears once
     * the user starts typing.
     */
    private TextWatcher firstNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            firstNameTextInputLayout.setErrorEnabled(false);

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Clears the last-name error on each edit.
     */
    private TextWatcher lastNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            lastNameTextLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Clears the email error on each edit.
     */
    private TextWatcher emailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            emailTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Clears the mobile number error on each edit.
     */
    private TextWatcher mobileNumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mobileNumberTextInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Checks only the shape of a 10-character DOB: slashes at indices 2 and 5, as the date picker
     * writes them. "05/03/1990" passes, while "1990-03-05", also 10 characters, shows the format
     * error. Text of any other length clears the error, leaving completeness to validateDOB.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String dob = dobEditText.getText().toString();
            if (dob.trim().length() == 10) {
                if (dob.charAt(2) == '/' && dob.charAt(5) == '/') {
                    dobInputLayout.setErrorEnabled(false);
                    dobInputLayout.setError("");
                    dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
                    dobInputLayout.getErrorIconDrawable().setColorFilter(getResources()
                            .getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    dobInputLayout.setErrorEnabled(true);
                    dobInputLayout.setError("Please enter a valid date format");
                    dobEditText.requestFocus();
                }
            } else {
                dobInputLayout.setErrorEnabled(false);
                dobInputLayout.setError("");
                dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
                dobInputLayout.getErrorIconDrawable().setColorFilter(getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_IN);

            }
        }
    };

    /**
     * Opens a date picker on the calendar's stored date and writes the chosen date back as
     * dd/MM/yyyy.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                    // Pads day and month to two digits; the month is zero-based, so 1 is added.
                    // Day 5 and month index 2 in 1990 give "05/03/1990". Month index 9 gives "10"
                    // with no padding.
                    dobEditText.setText("" + (selectedDay > 9 ? selectedDay : ("0" + selectedDay))
                            + "/" + (selectedMonth > 8 ? (selectedMonth + 1) : ("0" + (selectedMonth + 1)))
                            + "/" + selectedYear);
                }
            }, year, month, day);
            // Dates after the current moment cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    };

    /**
     * Sends each event to two places. AnalyticsV2 gets navFromPath in front of the name, and a
     * NullPointerException there is ignored. AnalyticsUtils gets it for the sign-up screen with
     * the sign-up source and an empty attribute map.
     */
    private void trackEvent(String event) {
        try {
            AnalyticsV2.getInstance().trackEvent(navFromPath + event);
        } catch (NullPointerException e) {

        }

        HashMap<String, String> map = new HashMap<>();
        CustomLog.e("SIGNUP_EVENTS", "" + event);
        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNUP, null,
                null, null,
                event, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SIGNUP, map);
    }

    /**
     * Adds a reason attribute only on failure and sends the event with the given source. All
     * exceptions are swallowed, so analytics cannot interrupt the flow.
     */
    private void trackEvents(String event, boolean success, String reason, String source) {
        try {
            HashMap<String, String> map = new HashMap<>();
            try {
                if (!success)
                    map.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + reason);
            }catch (Exception ex){}

            CustomLog.e("SIGNUP_EVENTS", "" + event + " " + reason + " " + source);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SIGNUP, null,
                    null, null,
                    event, source, map);
        } catch (Exception ex) {
        }
    }

    /**
     * Adds the success or failure suffix to the prefixed event name. Failures carry the reason as
     * a status message, with null sent as an empty string.
     */
    private void trackEvent(String event, boolean success, String reason) {
        try {
            HashMap<String, String> map = new HashMap<>();

            if (success) {
                AnalyticsV2.getInstance().trackEvent(navFromPath + event
                        + AnalyticsV2.VALUE_SUCCESS);
            } else {
                map.put(AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, (reason == null) ? "" : reason);
                AnalyticsV2.getInstance().trackEvent(navFromPath + event
                        + AnalyticsV2.VALUE_FAILED, map);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Sets social-button visibility from configuration. Facebook and the or-divider are shown only
     * when isFacebookLoginSupported equals "true" ignoring case, and hidden for "false", for null
     * or for any other value.
     */
    private void updateFBVisibility() {
        if (ottSDK != null && ottSDK.getApplicationManager() != null
                && ottSDK.getApplicationManager().getAppConfigurations() != null
                && ottSDK.getApplicationManager()
                .getAppConfigurations().getIsFacebookLoginSupported() != null &&
                ottSDK.getApplicationManager()
                        .getAppConfigurations().
                        getIsFacebookLoginSupported().equalsIgnoreCase("false")) {
            fbButton.setVisibility(View.GONE);
            orLayout.setVisibility(View.GONE);
        }

        if (ottSDK != null && ottSDK.getApplicationManager() != null
                && ottSDK.getApplicationManager().getAppConfigurations() != null
                && ottSDK.getApplicationManager()
                .getAppConfigurations().getIsFacebookLoginSupported() != null &&
                ottSDK.getApplicationManager()
                        .getAppConfigurations().
                        getIsFacebookLoginSupported().equalsIgnoreCase("true")) {
            fbButton.setVisibility(View.VISIBLE);
            orLayout.setVisibility(View.VISIBLE);
        } else {
            orLayout.setVisibility(View.GONE);
            fbButton.setVisibility(View.GONE);
        }

        // The Google button follows supportGoogleLogin equalling "true" ignoring case. This block
        // also sets the or-divider, and it runs after the Facebook blocks.
        if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin() != null &&
                OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportGoogleLogin().equalsIgnoreCase("true")) {
            mGoogleSignInButton.setVisibility(View.VISIBLE);
            orLayout.setVisibility(View.VISIBLE);
        } else {
            mGoogleSignInButton.setVisibility(View.GONE);
            orLayout.setVisibility(View.GONE);
        }
    }

}
