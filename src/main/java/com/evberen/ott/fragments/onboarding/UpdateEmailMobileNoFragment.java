/*
 * Collects the details a user still lacks during onboarding: email or mobile number, plus date of
 * birth and gender when server settings ask for them. It then either validates a social-login
 * signup or requests an OTP for a new mobile number. onCreateView copies the arguments bundle into
 * fields, then initFragment binds the views and decides which inputs show from client flags and
 * the system-feature settings held by the SDK preference manager. The save handler checks the
 * inputs in a fixed order and builds a JSON signup request. It then routes on the returned action
 * code to an OTP screen or out through redirectBack. The country code field is filled once the
 * shared country list is ready, either at once or through the CountryCodeListener callback.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.OTPType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.UtilsBase;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.OTP;
import com.evberen.ottsdk.model.systemfeatures.Fields;
import com.evberen.ottsdk.model.user.UserResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own listener for three things: the country picker dialog result (DialogListener),
 * arrival of the country list (CountryCodeListener), and the gender checkboxes, which it keeps
 * mutually exclusive.
 */
public class UpdateEmailMobileNoFragment extends Fragment implements DialogListener, UiUtils.CountryCodeListener, CompoundButton.OnCheckedChangeListener {

    private View newMobileNumberFragmentView;
    private TextInputEditText dobEditText;
    private TextInputLayout dobInputLayout, countryCodeLayout, mobileEmailTextInputLayout;
    private DatePickerDialog datePickerDialog;
    private CheckBox maleCheckbox, femaleCheckbox, othersCheckbox;
    /**
     * navFrom and navFromPath start empty so that a screen opened without them falls into the
     * empty-source branch of redirectBack. The email field keeps the value passed in the
     * arguments, while userEmail holds whatever is typed.
     */
    private String email, userEmail, name, login_type, id, userMobileNumber, userMobileCountryCode, navFrom = "", navFromPath = "";
    String gender;
    private Calendar calendar;
    private int year, month, day;
    private TextInputEditText mobileNumberText, usercountryCodeEditText;
    private AppCompatButton saveChangesmobile;
    private TextInputEditText userEmailMobileEdittext;
    private TextView tv_sub_header;
    private TextInputLayout mobileNumberLayout;
    private TextView currentMobileNumberTV, tv_header;
    private RelativeLayout genderLayout;
    LinearLayout newMobileRelativeLayout;
    private Activity activity;
    private Resources resources;
    /**
     * Set only when the matching system-feature value is "2". The save handler reads them to make
     * date of birth and gender mandatory.
     */
    boolean isDOB, isGender;
    private OttSDK ottSDK;
    private Drawable bitmapDrawable;
    private FragmentCallback fragmentCallback;

    private ProgressBar progressBar;


    /**
     * Static, so every instance shares it. It is handed to the country picker dialog as the
     * "countriesList" item.
     */
    public static ArrayList<Country> countryArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the SDK singleton early; initFragment fetches it again if it is still null when
        // the view is built.
        ottSDK = OttSDK.getInstance();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        newMobileNumberFragmentView = inflater.inflate(R.layout.update_email_mobile_no, container, false);
        // Casts the host to LoadScreenActivity, so hosting this fragment in any other activity
        // throws ClassCastException.
        if (getActivity() != null)
            ((LoadScreenActivity) getActivity()).hideKeyBoard();

        // Arguments are read before initFragment runs because initFragment uses login_type and
        // email to pick the header and lock the email field.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM_PATH)) {
            navFromPath = bundle.getString(NavigationConstants.NAV_FROM_PATH);
        } else
            navFromPath = "";

        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM)) {
            navFrom = bundle.getString(NavigationConstants.NAV_FROM);
        } else
            navFrom = "";

        // email stays null when the key is absent. An empty string instead means no email came
        // with the login, which later makes the typed email required.
        if (bundle != null && bundle.containsKey("email")) {
            email = bundle.getString("email");
        }
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getString("id");
        }
        if (bundle != null && bundle.containsKey("name")) {
            name = bundle.getString("name");
        }
        if (bundle != null && bundle.containsKey("login_type")) {
            login_type = bundle.getString("login_type");
        }
        initFragment();

        /**
         * The Country Code list added in OTTApplication
         */
        if (OTTApplication.countries.size() == 0) {
            // With an empty list, a fetch is started with this fragment as listener, and
            // onCountryCodeResponseReceived fills the code field later. Otherwise the field is
            // filled now.
            UiUtils.countryCodeList(this);
        } else {
            setSpinnerValues();
        }

        return newMobileNumberFragmentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resources = context.getResources();
        // The host must implement FragmentCallback; otherwise this cast throws ClassCastException
        // during attach.
        fragmentCallback = (FragmentCallback) context;

        // onAttach runs before onCreateView, which reads NAV_FROM again and overwrites navFrom, or
        // resets it to empty when the key is missing.
        if (getArguments() == null || getArguments().getString(NavigationConstants.NAV_FROM) == null)
            return;

        navFrom = getArguments().getString(NavigationConstants.NAV_FROM);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds every view and wires the listeners. It then applies visibility in this order: email
     * lock and header, OTP sub-header, client field flags, server age and gender settings. A later
     * step can overwrite the header set by an earlier one.
     */
    private void initFragment() {
        tv_header = newMobileNumberFragmentView.findViewById(R.id.tv_header);
        countryCodeLayout = newMobileNumberFragmentView.findViewById(R.id.countryCodeLayout);
        mobileNumberLayout = newMobileNumberFragmentView.findViewById(R.id.newMobileLayout);
        mobileEmailTextInputLayout = newMobileNumberFragmentView.findViewById(R.id.mobileEmailTextInputLayout);
        mobileNumberText = newMobileNumberFragmentView.findViewById(R.id.userMobile_editText);
        userEmailMobileEdittext = newMobileNumberFragmentView.findViewById(R.id.userEmailMobileEdittext);
        usercountryCodeEditText = newMobileNumberFragmentView.findViewById(R.id.usercountryCodeEditText);
        saveChangesmobile = newMobileNumberFragmentView.findViewById(R.id.saveChangesmobile);
        tv_sub_header = newMobileNumberFragmentView.findViewById(R.id.tv_sub_header);
        progressBar = newMobileNumberFragmentView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Tapping the country code field opens the picker dialog rather than taking typed input.
        usercountryCodeEditText.setOnClickListener(onClickListener);

        dobInputLayout = newMobileNumberFragmentView.findViewById(R.id.dobInputLayout);
        dobEditText = newMobileNumberFragmentView.findViewById(R.id.dobEditText);
        maleCheckbox = newMobileNumberFragmentView.findViewById(R.id.maleCheckbox);
        femaleCheckbox = newMobileNumberFragmentView.findViewById(R.id.femaleCheckbox);
        othersCheckbox = newMobileNumberFragmentView.findViewById(R.id.othersCheckbox);
        genderLayout = newMobileNumberFragmentView.findViewById(R.id.genderLayout);
        newMobileRelativeLayout = newMobileNumberFragmentView.findViewById(R.id.newMobileRelativeLayout);
        calendar = Calendar.getInstance();
        maleCheckbox.setOnCheckedChangeListener(this);
        femaleCheckbox.setOnCheckedChangeListener(this);
        othersCheckbox.setOnCheckedChangeListener(this);
        dobEditText.addTextChangedListener(textWatcher);
        mobileNumberText.addTextChangedListener(mobileNumTextWatcher);
        // The error icon and the end icon both open the date picker, so the calendar stays
        // reachable while a format error is shown.
        dobInputLayout.setErrorIconOnClickListener(onClick);
        dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getErrorIconDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        dobInputLayout.setEndIconOnClickListener(onClick);
        dobInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getEndIconDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        // Only two social login types are checked here. A non-empty email is shown and locked, and
        // an empty one switches the header to a different prompt. A null email changes nothing.
        if (login_type != null && (login_type.equalsIgnoreCase("facebook") || login_type.equalsIgnoreCase("google"))) {
            if (email != null && !email.trim().equals("")) {
                userEmailMobileEdittext.setText(email);
                userEmailMobileEdittext.setEnabled(false);
                tv_header.setText(getText(R.string.enterEmailMobileText));
            } else if (email != null && email.trim().equals("")) {
                tv_header.setText(getText(R.string.enterMobileText));
            }
        }
        if (ottSDK == null) {
            ottSDK = OttSDK.getInstance();
        }

        // Every link in the chain is null-checked. The sub-header shows only when the OTP
        // verification order is exactly "email" or "mobile"; any other value, a blank value or a
        // missing link hides it.
        if (ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getSystemFeaturesData() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() != null && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication() != null
                && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields() != null && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder() != null &&
                !ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder().trim().isEmpty()) {

            if (ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder().equals("email")) {
                tv_sub_header.setText(getResources().getString(R.string.otp_helper_email_text));
            } else if (ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getOtpAuthentication().getFields().getOtpVerificationOrder().equals("mobile")) {
                tv_sub_header.setText(getResources().getString(R.string.otp_helper_mobile_text));
            } else {
                tv_sub_header.setVisibility(View.GONE);
            }
        } else {
            tv_sub_header.setVisibility(View.GONE);
        }

        // These client flags also gate the save handler: a hidden email field skips email
        // validation, and a hidden mobile field leaves userMobileNumber unset.
        if (ClientConfiguration.isShowEmailField) {
            mobileEmailTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            mobileEmailTextInputLayout.setVisibility(View.GONE);
        }

        if (ClientConfiguration.isShowMobileField) {
            newMobileRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            newMobileRelativeLayout.setVisibility(View.GONE);
        }

        if (ottSDK.getPreferenceManager() != null && ottSDK.getPreferenceManager().getSystemFeaturesData() != null && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures()
                != null && ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields() != null && ottSDK.getPreferenceManager().getSystemFeaturesData().
                getSystemFeatures().getUserfields().getFields() != null) {
            Fields fields = ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields().getFields();
            // Age and gender follow the same rule: "0" hides the field, "1" shows it as optional,
            // "2" shows it and marks it required, and any other value hides it. A null or blank
            // setting leaves the layout's own visibility untouched.
            if (fields.getAge() != null && !fields.getAge().trim().isEmpty()) {
                String input = fields.getAge();
                if (input.equals("0")) {
                    dobInputLayout.setVisibility(View.GONE);
                } else if (input.equals("1")) {
                    dobInputLayout.setVisibility(View.VISIBLE);
                } else if (input.equals("2")) {
                    dobInputLayout.setVisibility(View.VISIBLE);
                    isDOB = true;
                } else {
                    dobInputLayout.setVisibility(View.GONE);
                }
            }
            if (fields.getGender() != null && !fields.getGender().trim().isEmpty()) {
                String input = fields.getGender();
                if (input.equals("0")) {
                    genderLayout.setVisibility(View.GONE);
                } else if (input.equals("1")) {
                    genderLayout.setVisibility(View.VISIBLE);
                } else if (input.equals("2")) {
                    genderLayout.setVisibility(View.VISIBLE);
                    isGender = true;
                } else {
                    genderLayout.setVisibility(View.GONE);
                }
            }

            // Runs after the earlier header choice, so this text wins whenever either extra field
            // is visible.
            if (dobInputLayout.getVisibility() == View.VISIBLE || genderLayout.getVisibility() == View.VISIBLE) {
                tv_header.setText(getText(R.string.socila_login_sub_title));
            }
        }
        saveChangesmobile.setOnClickListener(onClickListener);
    }

    /**
     * Serves the country code field and the save button. The save branch validates in order
     * (email, mobile length, date of birth, gender) and returns at the first failure.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.usercountryCodeEditText:
                    // The dialog reads the list from this map by its key, and the chosen index
                    // comes back through itemClicked(boolean, int, HashMap).
                    HashMap items = new HashMap<>();
                    items.put("countriesList", countryArrayList);
                    NavigationUtils.showDialog(getActivity(), DialogType.COUNTRIES_DIALOG, items, UpdateEmailMobileNoFragment.this);
                    break;

                case R.id.saveChangesmobile:
                    userEmail = userEmailMobileEdittext.getText().toString().trim();
                    if (ClientConfiguration.isShowMobileField) {
                        // The country code text and the digits are joined before
                        // UtilsBase.checkNumber runs. For example, "+91" and "9876543210" form
                        // "+919876543210", and the result is then trimmed.
                        userMobileNumber = usercountryCodeEditText.getText().toString() + mobileNumberText.getText().toString();
                        userMobileNumber = UtilsBase.checkNumber(userMobileNumber).trim();
                    }

                    if (ClientConfiguration.isShowEmailField) {
                        // The email is required only when the arguments carried an empty email; a
                        // null email skips both checks. An empty entry and a malformed entry show
                        // the same error.
                        if (email != null && email.trim().equals("")) {
                            if (userEmail.length() == 0) {
                                mobileEmailTextInputLayout.setErrorEnabled(true);
                                mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongEmailField));
                                return;
                            } else if (!ValidationUtils.isValidEmail(userEmail)) {
                                mobileEmailTextInputLayout.setErrorEnabled(true);
                                mobileEmailTextInputLayout.setError(resources.getString(R.string.errorWrongEmailField));
                                return;
                            }
                        }
                    }
                    // Only the typed digits are counted, not the country code. Lengths 8 to 10
                    // pass, so 7 digits fails and 10 passes. The break leaves the switch, which
                    // ends the click just as return does.
                    if (ClientConfiguration.isShowMobileField && userMobileNumber != null && (mobileNumberText.length() < 8 || mobileNumberText.length() > 10)) {
                        mobileNumberLayout.setError(resources.getString(R.string.errorWrongMobileField));
                        break;
                    }

                    // The isDOB flag tells ValidationUtils whether an empty date is allowed. A
                    // false result stops the save.
                    if (!ValidationUtils.validateDOB(getContext(), dobInputLayout, dobEditText, isDOB)) {
                        return;
                    }
                    if (isGender) {
                        // validateGender returns the selected gender as text, so a blank result
                        // means no checkbox is ticked.
                        if (ValidationUtils.validateGender(maleCheckbox, femaleCheckbox, othersCheckbox).trim().isEmpty()) {
                            Toast.makeText(getActivity(), "Please select the gender", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // These three social types go through signup validation. Any other login_type,
                    // null included, takes the new-mobile OTP path below.
                    if (login_type != null && (login_type.equalsIgnoreCase("facebook") || login_type.equalsIgnoreCase("google") || login_type.equalsIgnoreCase("apple"))) {
                        if (email != null && email.trim().equals("")) {
                            // When the arguments gave an empty email, the typed text is used. It
                            // is taken untrimmed here, although validation ran on the trimmed
                            // copy.
                            email = userEmailMobileEdittext.getText().
                                    toString();
                        }
                        try {
                            JSONObject mainObject = new JSONObject();
                            JSONObject other_loginobj = new JSONObject();
                            JSONObject requestObject = new JSONObject();

                            // The email and mobile keys are left out when empty, while password,
                            // the referral fields and the cookie are always sent as empty strings.
                            if (email != null && email.length() > 0) {
                                requestObject.put("email", email);
                            }
                            requestObject.put("password", "");
                            if (userMobileNumber != null && userMobileNumber.length() > 0) {
                                requestObject.put("mobile", userMobileNumber);
                            }

                            // The provider id goes under the provider's own key. Only the three
                            // types above reach here, so the else branch covers the third one.
                            if (login_type.equalsIgnoreCase("facebook")) {
                                other_loginobj.put("facebook", id);
                            } else if (login_type.equalsIgnoreCase("apple")) {
                                other_loginobj.put("apple", id);
                            } else {
                                other_loginobj.put("google", id);
                            }
                            requestObject.put("other_login", other_loginobj);
                            requestObject.put("referral_type", "");
                            requestObject.put("referral_id", "");
                            requestObject.put("cookie", "");
                            requestObject.put("is_header_enrichment", false);

                            // The date of birth is parsed with the same dd/MM/yyyy pattern the
                            // picker writes. It is sent as a string of epoch milliseconds for
                            // midnight of that day in the device's default time zone.
                            if (dobEditText.getText().toString() != null && !dobEditText.getText().toString().isEmpty()) {
                                SimpleDateFormat sdff;
                                Date dateff = null;
                                sdff = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    dateff = sdff.parse(dobEditText.getText().toString());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                long miliiii = dateff.getTime();
                                mainObject.put("dob", String.valueOf(miliiii));
                            }

                            // Gender is read again at send time and added only when a box is
                            // ticked, so an optional field left blank sends no gender key.
                            gender = ValidationUtils.validateGender(maleCheckbox, femaleCheckbox, othersCheckbox);

                            if (gender != null && !gender.isEmpty())
                                mainObject.put("gender", gender);

                            // The date of birth and gender travel nested under additional_params,
                            // not at the top level of the request.
                            requestObject.put("additional_params", mainObject);

                            ottSDK.getUserManager().signupValidate(requestObject, new UserManager.UserCallback<UserResponse>() {
                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                    // The callback may arrive after the fragment is detached, so
                                    // each branch returns early when there is no activity.
                                    if (getActivity() == null)
                                        return;
                                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(UserResponse response) {
                                    if (getActivity() == null) {
                                        return;
                                    }

                                    String referenceKey = "";
                                    if (response.getValidateUserDetails() != null) {
                                        referenceKey = response.getValidateUserDetails().getReferenceKey();
                                    }
                                    // A missing action code is treated as 5, the branch that
                                    // finishes onboarding without an OTP step.
                                    if (response.getActionCode() == null) {
                                        response.setActionCode(5);
                                    }
                                    // action codes 1 and 2 verify the mobile number, 3 and 4 the email
                                    if (response.getActionCode() == 1) {
                                        // Codes 1 and 3 pass false as the last navigation flag,
                                        // and codes 2 and 4 pass true. Each passes the reference
                                        // key from validateUserDetails, or an empty string. Codes
                                        // outside 1 to 5 do nothing.
                                        NavigationUtils.onBoardOTPNavigation(getActivity(), userMobileNumber, OTPType.SIGNUP_OTP, "signup", navFromPath, referenceKey, false, getArguments());
                                    } else if (response.getActionCode() == 2) {
                                        NavigationUtils.onBoardOTPNavigation(getActivity(), userMobileNumber, OTPType.SIGNUP_OTP, "signup", navFromPath, referenceKey, true, getArguments());
                                    } else if (response.getActionCode() == 3) {
                                        NavigationUtils.onBoardOTPNavigation(getActivity(), email, OTPType.SIGNUP_OTP, "signup", navFromPath, referenceKey, false, getArguments());
                                    } else if (response.getActionCode() == 4) {
                                        NavigationUtils.onBoardOTPNavigation(getActivity(), email, OTPType.SIGNUP_OTP, "signup", navFromPath, referenceKey, true, getArguments());
                                    } else if (response.getActionCode() == 5) {
                                        // The preferred languages from the returned user details
                                        // are stored before leaving, so the next screen sees them.
                                        if (response.getUserDetails() != null && response.getUserDetails().getLanguages() != null) {
                                            OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(response.getUserDetails().getLanguages());
                                        }

                                        // In the payment flow the host gets result code 12 and
                                        // goes back. Otherwise redirectBack picks the destination
                                        // from navFrom.
                                        if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT)) {
                                            getActivity().setResult(12);
                                            ((LoadScreenActivity) getActivity()).onBackPressed();
                                        } else {
                                            redirectBack();
                                        }
                                    }

                                }

                            });

                        } catch (Exception w) {
                            // Catches a JSON error while the request is built and any exception
                            // thrown by the signupValidate call itself, then shows a generic
                            // toast.
                            w.printStackTrace();
                            Toast.makeText(getActivity(), "Unable to process the request, please try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The progress bar is hidden in both callbacks, but only when the fragment
                        // is still attached.
                        progressBar.setVisibility(View.VISIBLE);
                        OttSDK.getInstance().getUserManager().generateOTP(userMobileNumber, OTPType.NEW_MOBILE.getValue(), new UserManager.UserCallback<OTP>() {
                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                if (getActivity() == null)
                                    return;

                                progressBar.setVisibility(View.GONE);
                                // Uses the activity saved in onAttach rather than calling
                                // getActivity again.
                                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(OTP otp) {
                                if (getActivity() == null)
                                    return;

                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(activity, otp.getMessage(), Toast.LENGTH_SHORT).show();

                                // On success the OTP screen opens in update-mobile mode, and the
                                // original arguments go along with it.
                                NavigationUtils.onBoardOTPNavigation(getActivity(), userMobileNumber, OTPType.NEW_MOBILE, "updatemobile", "Updatemobile", getArguments());

                            }
                        });
                    }

                    break;
            }
        }
    };

    /**
     * Clears the mobile error as soon as the user edits the number.
     */
    private TextWatcher mobileNumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mobileNumberLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Flags a bad date format only once the trimmed text is 10 characters and the slashes are not
     * at positions 2 and 5. A value using '-' separators is flagged, while shorter partial input
     * is left alone.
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
            if (dob.trim().length() == 10 && (dob.charAt(2) != '/' || dob.charAt(5) != '/')) {
                dobInputLayout.setErrorEnabled(true);
                dobInputLayout.setError("Please enter a valid date format");
                dobEditText.requestFocus();
                return;
            } else {
                dobInputLayout.setErrorEnabled(false);
                dobInputLayout.setError("");
                // Clearing the error also re-applies the white error icon drawable.
                dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
                dobInputLayout.getErrorIconDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    };

    /**
     * The picker opens on the calendar's date, which was captured when initFragment built the
     * view. The maximum date is set to now, so future dates cannot be chosen.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayofMonth) {
                    // Day and month are padded to two digits, and the zero-based month gets 1
                    // added. For example, monthOfYear 8 becomes "09", 9 becomes "10", and day 7
                    // becomes "07", which matches the dd/MM/yyyy parse on save.
                    dobEditText.setText((dayofMonth > 9 ? dayofMonth : ("0" + dayofMonth)) + "/"
                            + (monthOfYear > 8 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "/" + year);
                }
            }, year, month, day);

            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    };

    /**
     * Starts the main screen in a cleared task, which drops the onboarding stack, then finishes
     * the host. The fromSignup extra is added only for a "signup" source when a logged-in user is
     * stored.
     */
    private void launchMainActivity() {
        Intent i = new Intent(getActivity(), MainActivity.class);
        if (navFrom != null && navFrom.equalsIgnoreCase("signup")) {
            if (ottSDK.getPreferenceManager().getLoggedUser() != null)
                i.putExtra("fromSignup", true);
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * The given bundle becomes the arguments that onAttach and onCreateView read.
     */
    public static UpdateEmailMobileNoFragment newInstance(ScreenType screenType, Bundle bundle) {
        UpdateEmailMobileNoFragment fragment = new UpdateEmailMobileNoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A payment source goes back. An empty source, "signin", "from_intro", "nav_from_settings" or
     * "nav_from_home" starts the main screen. The player source and any other value return a
     * result to the caller.
     */
    private void redirectBack() {
        if (getActivity() != null && ((LoadScreenActivity) getActivity()).navigatedFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT))
            ((LoadScreenActivity) getActivity()).onBackPressed();
        else {
            if (navFrom.isEmpty()) {
                launchMainActivity();
            } else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
                setResultMainActivity();
            } else if (navFrom.equalsIgnoreCase("signin") || navFrom.equalsIgnoreCase("from_intro") || navFrom.equalsIgnoreCase("nav_from_settings")
                    || navFrom.equalsIgnoreCase("nav_from_home")) {
                launchMainActivity();
            } else {
                setResultMainActivity();
            }
        }
    }

    /**
     * Returns RESULT_OK with nav_status true to whichever activity started the host, then finishes
     * it.
     */
    private void setResultMainActivity() {
        Intent intent = new Intent();
        intent.putExtra("nav_status", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    /**
     * Passes index -1, whereas a picker selection passes the chosen index.
     */
    private void setSpinnerValues() {
        UiUtils.getCountryText(getActivity(), usercountryCodeEditText, -1);
    }

    /**
     * Required by DialogListener; this form of selection needs no handling.
     */
    @Override
    public void itemClicked(boolean isSave, int position, int index) {

    }

    /**
     * Writes the picked country's code into the field, then moves focus to the number so the user
     * can keep typing.
     */
    @Override
    public void itemClicked(boolean action, int index, HashMap items) {
        UiUtils.getCountryText(getActivity(), usercountryCodeEditText, index);
        mobileNumberText.requestFocus();
    }

    /**
     * Makes the three checkboxes behave like radio buttons while still allowing none to be ticked.
     * Unticking another box calls this listener again with isChecked false, which does nothing, so
     * no loop follows.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.maleCheckbox:
                if (isChecked) {
                    femaleCheckbox.setChecked(false);
                    othersCheckbox.setChecked(false);
                }
                break;
            case R.id.femaleCheckbox:
                if (isChecked) {
                    maleCheckbox.setChecked(false);
                    othersCheckbox.setChecked(false);
                }
                break;
            case R.id.othersCheckbox:
                if (isChecked) {
                    maleCheckbox.setChecked(false);
                    femaleCheckbox.setChecked(false);
                }
                break;
        }
    }

    /**
     * Called once the country list fetch started in onCreateView completes.
     */
    @Override
    public void onCountryCodeResponseReceived() {
        setSpinnerValues();
    }
}
