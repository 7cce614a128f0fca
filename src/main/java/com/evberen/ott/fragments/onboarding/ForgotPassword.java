/*
 * Collects the email address or phone number for password recovery and asks the SDK to send a
 * one-time code to it. The "login_type" argument (1 for phone, 2 for email, phone when absent)
 * sets the hint, the input type and whether the country-code field shows, and a text watcher
 * updates isMobile as the user types. The country code is filled by UiUtils, either at once or
 * through onCountryCodeResponseReceived when the country list must load first, and a choice in the
 * countries dialog comes back through itemClicked. On send, the input is validated, a phone number
 * is prefixed with the country code and reduced to digits, and generateOTP is called; on success
 * the reference id from the response is bundled and the code-entry screen opens. A valid mobile
 * number kept in preferences pre-fills the field.
 */
package com.evberen.ott.fragments.onboarding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.OTPType;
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
import com.evberen.ottsdk.model.OTP;

import java.util.HashMap;

/**
 * The ForgotPassword Fragment Class is forgot password screen.
 *It has Edittext and button listeners.
 **/
public class ForgotPassword extends Fragment implements UiUtils.CountryCodeListener, DialogListener {

    private TextInputLayout mobileEmailTextInputLayout, mobileCountryCodeInputLayout;
    private AppCompatButton sendOTPButton, cancelButton;
    private TextView subTitle;
    TextView goToSignin;
    private TextInputEditText emailMobileEditText;
    private ProgressBar mProgressBar;
    private TextInputEditText mobileCountryCodeEditText;
    /**
     * Set only by the text watcher, and it picks the phone or email branch on send; it stays false
     * until typed text matches the phone pattern under login type 1.
     */
    private boolean isMobile;
    Bundle bundle;
    /**
     * 1 selects phone entry and 2 selects email; onCreateView replaces the default when the
     * "login_type" argument is present.
     */
    private int userLogintype = 1;

    /**
     * Mobile number read from preferences in onCreateView; it pre-fills the field only when
     * isValidMobileNo accepts it.
     */
    private String headerEnrichedNumber = null;
    /**
     * Passed unchanged to the code-entry screen; it is empty unless the arguments carry
     * NAV_FROM_PATH.
     */
    private String navFromPath = "";
    private boolean isValidNumberFromHeader = false;
    /**
     * Text of the country-code field, copied each time UiUtils fills it and put in front of the
     * typed number on send.
     */
    private String userMobileCountryCode;
    private Resources resources;
    /**
     * The host activity cast in onAttach, so the host must implement FragmentCallback or onAttach
     * throws ClassCastException.
     */
    FragmentCallback fragmentCallback;
    private Drawable bitmapDrawable;


    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The keyboard is hidden on every click, including the clicks that open the countries
            // dialog.
            if (getActivity() != null) {
                ((LoadScreenActivity) getActivity()).hideKeyBoard();
            }
            switch (v.getId()) {

                // The field and its layout both open the countries dialog, and the chosen country
                // comes back through itemClicked.
                case R.id.usercountryCodeEditText:
                case R.id.countryCodeLayout:
                    HashMap<String, Object> userDetails = new HashMap<>();
                    NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, userDetails, ForgotPassword.this);

                    break;
                case R.id.sendOTPButton:
                    // An empty field gets a message that depends on the login type, and only types
                    // 1 and 2 have one; the country layout gets an empty error so that it shows
                    // the error state too.
                    if (emailMobileEditText.length() == 0) {
                        mobileEmailTextInputLayout.setErrorEnabled(true);
                        if (userLogintype==1) {
                            mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                        } else if (userLogintype==2) {
                            mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongEmailField));
                        }
                        mobileCountryCodeInputLayout.setErrorEnabled(true);
                        mobileCountryCodeInputLayout.setError("");
                    } else {
                        String emailOrMobileNumber = "";
                        if (isMobile) {
                            // With code "+91" and typed "98765 43210", the spaces are removed to
                            // give "+919876543210", which then goes through checkNumber and
                            // isValidMobileNo.
                            emailOrMobileNumber = userMobileCountryCode + emailMobileEditText.getText().toString();
                            String validNumber = emailOrMobileNumber.replace(" ", "");
                            emailOrMobileNumber = ValidationUtils.checkNumber(validNumber);

                            if (!ValidationUtils.isValidMobileNo(emailOrMobileNumber, true)) {
                                mobileCountryCodeInputLayout.setErrorEnabled(true);
                                mobileCountryCodeInputLayout.setError("");
                                mobileEmailTextInputLayout.setErrorEnabled(true);
                                mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongMobileField));
                                // Returning early keeps the progress bar hidden and sends no
                                // request.
                                return;
                            }
                        } else {
                            emailOrMobileNumber = emailMobileEditText.getText().toString();
                            if (!ValidationUtils.isValidEmail(emailOrMobileNumber)) {
                                mobileEmailTextInputLayout.setErrorEnabled(true);
                                mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongEmailField));
                                return;
                            }
                        }
                        mProgressBar.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            ((LoadScreenActivity) getActivity()).hideKeyBoard();
                        }
                        // A phone number loses every non-digit, so "+919876543210" is sent as
                        // "919876543210"; an email is sent exactly as typed.
                        String finalEmailOrMobileNumber = isMobile ? emailOrMobileNumber.replaceAll("[^0-9]", "") : emailOrMobileNumber;

                        OttSDK.getInstance().getUserManager().generateOTP(finalEmailOrMobileNumber, OTPType.FORGOT_PWD.getValue(), new UserManager.UserCallback<OTP>() {
                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                if (getActivity() == null)
                                    return;
                                mProgressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                                CustomLog.e("Error", "++++" + error.getMessage());
                            }

                            @Override
                            public void onSuccess(OTP response) {
                                // The response can arrive after the fragment has left its
                                // activity, so the UI is not touched then.
                                if (getActivity() == null)
                                    return;
                                mProgressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
                                // This local bundle hides the field of the same name and carries
                                // the response's reference id under "reference_id" to the
                                // code-entry screen, together with the sent string, "Forgot
                                // Password" and navFromPath.
                                Bundle bundle = new Bundle();
                                bundle.putInt("reference_id", response.getReferenceId());
                                NavigationUtils.onBoardOTPNavigation(getActivity(), finalEmailOrMobileNumber, OTPType.FORGOT_PWD,
                                        "Forgot Password", navFromPath, "", false, bundle);
                            }
                        });
                    }
                    break;
                // Cancel and the sign-in link both act as the back button.
                case R.id.cancelButton:
                    case R.id.goToSignin:
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    break;
            }
        }
    };

    /**
     * Fills the country field through UiUtils with position -1, then copies the shown code so that
     * a later send uses the same code.
     */
    private void setSpinnerValues() {
        UiUtils.getCountryText(getActivity(), mobileCountryCodeEditText, -1);
        userMobileCountryCode = mobileCountryCodeEditText.getText().toString();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each keystroke clears the error state on both layouts before the text is classified.
            String text = charSequence.toString();
            mobileEmailTextInputLayout.setErrorEnabled(false);
            mobileCountryCodeInputLayout.setErrorEnabled(false);
            // Under login type 1, text of only digits and plus signs, such as "98", shows the
            // country field, switches to the phone hint and writes the stored code back into the
            // country field.
            if (userLogintype==1 && text.matches("[0-9+]+")) {
                isMobile = true;
                mobileCountryCodeInputLayout.setVisibility(View.VISIBLE);
                mobileEmailTextInputLayout.setHint(getString(R.string.mobileNumber));
                mobileCountryCodeEditText.setText(userMobileCountryCode, TextView.BufferType.EDITABLE);
            } else if (userLogintype==2 && text.matches("[a-z0-9]+")) {
                isMobile = false;
            }
        }


        @Override
        public void afterTextChanged(Editable editable) {

        }

    };

    @Override
    public void itemClicked(boolean isCountryClicked, int position, int langSelectedPosition) {
    }

    /**
     * A country chosen in the dialog fills the code field, focus returns to the number field, and
     * the new code is copied for the next send.
     */
    @Override
    public void itemClicked(boolean isCountryClicked, int position, HashMap isCountryLanguageClicked) {
        UiUtils.getCountryText(getActivity(), mobileCountryCodeEditText, position);
        emailMobileEditText.requestFocus();
        userMobileCountryCode = mobileCountryCodeEditText.getText().toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //Store the listener (activity) that will have events fired once the fragment is attached
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
    }

    @Override
    public void onCountryCodeResponseReceived() {
        setSpinnerValues();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The login type is read before any view setup, because the layout choices below depend on
        // it.
        Bundle bundle =getArguments();
        if(bundle!=null) {
            if (bundle.containsKey("login_type")) {
                userLogintype=bundle.getInt("login_type");
            }
        }
        View view = inflater.inflate(R.layout.forgot_pwd, null);
        subTitle = (TextView) view.findViewById(R.id.forgot_pwd_subtitleTV);
        mobileCountryCodeInputLayout = (TextInputLayout) view.findViewById(R.id.countryCodeLayout);
        mobileEmailTextInputLayout = (TextInputLayout) view.findViewById(R.id.userEmailMobileLayout);
        mobileCountryCodeEditText = (TextInputEditText) view.findViewById(R.id.usercountryCodeEditText);
        emailMobileEditText = (TextInputEditText) view.findViewById(R.id.userEmailMobileEdittext);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        sendOTPButton = (AppCompatButton) view.findViewById(R.id.sendOTPButton);
        cancelButton = (AppCompatButton) view.findViewById(R.id.cancelButton);
        goToSignin=(TextView)view.findViewById(R.id.goToSignin);

        emailMobileEditText.addTextChangedListener(textWatcher);
        subTitle.setVisibility(View.VISIBLE);
        // Type 2 hides the country field and switches to email hint, input type and subtitle,
        // while type 1 keeps the phone layout and only sets its subtitle.
        if(userLogintype == 2){
            mobileCountryCodeInputLayout.setVisibility(View.GONE);
            mobileEmailTextInputLayout.setHint(getResources().getString(R.string.email_id));
            emailMobileEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            subTitle.setText(getResources().getString(R.string.forgot_pwd_subtext_email));
            emailMobileEditText.setTextColor(getResources().getColor(R.color.white));
        }else if(userLogintype == 1){
            subTitle.setText(getResources().getString(R.string.forgot_pwd_subtext));
        }
        // The sign-in link is hidden when the SDK already has a logged-in user.
        if(OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null){
            goToSignin.setVisibility(View.GONE);
        }
        sendOTPButton.setOnClickListener(onclick);
        cancelButton.setOnClickListener(onclick);
        goToSignin.setOnClickListener(onclick);
        mobileCountryCodeEditText.setOnClickListener(onclick);
        mobileCountryCodeInputLayout.setOnClickListener(onclick);
        // Gaining focus also opens the countries dialog, so reaching the field without a tap still
        // shows the list.
        mobileCountryCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    HashMap<String, Object> userDetails = new HashMap<>();
                    NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, userDetails, ForgotPassword.this);
                }

            }
        });

        // An empty country list is loaded first and the field is filled later through the
        // callback; otherwise the field is filled at once.
        if(OTTApplication.countries.size()== 0){
            UiUtils.countryCodeList(this);
        }else{
            setSpinnerValues();
        }

        headerEnrichedNumber = Preferences.instance(getActivity()).getMobileNumberFromHeader();
        if (headerEnrichedNumber != null) {
            isValidNumberFromHeader = ValidationUtils.isValidMobileNo(headerEnrichedNumber);
        }
        if (headerEnrichedNumber != null && isValidNumberFromHeader) {
            // A number longer than ten characters loses its first two, so "919876543210" shows as
            // "9876543210"; shorter numbers are shown as they are.
            if (headerEnrichedNumber.length() > 10) {
                emailMobileEditText.setText(headerEnrichedNumber.substring(2, headerEnrichedNumber.length()));
            } else {
                emailMobileEditText.setText(headerEnrichedNumber);
            }
        }
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(NavigationConstants.NAV_FROM_PATH)) {
            navFromPath = arguments.getString(NavigationConstants.NAV_FROM_PATH);
        } else {
            navFromPath = "";
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The host must be both an AppCompatActivity and a LoadScreenActivity, because the title,
        // action bar and logo layout are set through those casts.
        fragmentCallback.setTitle(resources.getString(R.string.forgt_pwd));
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((LoadScreenActivity) getActivity()).client_logo_layout.setVisibility(View.VISIBLE);
    }
}
