/*
 * Collects the signed-in user's first name, last name, date of birth and gender, either during
 * onboarding or when opened from settings, checks them and sends them to the SDK's user preference
 * update. onCreateView wires up the fields, the date picker and the dropdowns. When the screen was
 * opened from settings, it also fills the fields from the stored logged-in user after a short
 * delay. The action button runs isValidForm, which copies the trimmed values into fields that
 * submitFormData then turns into JSON; on success the user goes back to the caller, to the main
 * screen or to payments, depending on where they came from and whether they own packages.
 * getPageFields loads server-defined dropdown forms into userProfileFormList, and onItemClick uses
 * selectedItemPosition to load the next dependent form for a chosen value.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserProfileForm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the item-click listener for the three dropdowns and the checked-change listener for
 * the three gender checkboxes, so those callbacks branch on which view fired.
 */
public class UserProfileFragment extends BaseFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView headerTitle, headerSubTitle, check_text;
    private TextInputLayout firstNameLayout, lastNameLayout, emailLayout, dobInputLayout, gradeLayout, boardLayout, examLayout, applicationLayout;
    private TextInputEditText firstNameEditText, lastNameEditText, emailEditText, dobEditText, applicationNumberEditText;
    private AutoCompleteTextView gradeTextView, boardTextView, examTextView;
    private CheckBox checkbox, maleCheckbox, femaleCheckbox, othersCheckbox;
    private AppCompatButton action_button;
    /**
     * Hold the calendar's current date while the picker opens; the picker callback gets its own
     * year argument, which hides this field inside that callback.
     */
    private int year, month, day;
    /**
     * Filled by isValidForm from the trimmed inputs and read by submitFormData, so they hold the
     * values to send only right after a validation that passed.
     */
    private String firstName = "", lastName = "", email = "", grade = "", board = "", exam = "", stringList = "", dob = "";
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private Activity mActivity;
    private OttSDK mOttSDK;
    private String[] selectedItemSubList;
    private Resources resources;
    private FragmentCallback fragmentCallback;
    /**
     * Set from each form entry's mandatory flag in getPageFields; they start false, so a form
     * entry that never arrives counts as optional.
     */
    private Boolean isGradeMandatory = false, isBoardMandatory = false, isExamMandatory = false;
    /**
     * Form entries from every getPageFields response, appended in arrival order;
     * getSelectedItemPosition and onItemClick index into this list.
     */
    List<UserProfileForm> userProfileFormList = new ArrayList<>();
    private User user;
    private String gender;
    /**
     * Index of the form entry for the dropdown last opened, or -1 when none is known; onItemClick
     * ignores choices while it is negative or past the end of the list.
     */
    private int selectedItemPosition = -1;
    /**
     * Stays empty unless the arguments carry NAV_FROM; it is compared with NAV_FROM_SETTINGS both
     * to decide on prefill and to pick the route after saving.
     */
    private String navFrom = "";

    /**
     * Caches the activity, the SDK singleton and the resources for later callbacks; the cast
     * requires the host to implement FragmentCallback, otherwise attaching fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mOttSDK = OttSDK.getInstance();
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_user_profile, container,
                false);
        initBasicViews(inflate);
        headerTitle = inflate.findViewById(R.id.headerTitle);
        headerSubTitle = inflate.findViewById(R.id.headerSubTitle);
        firstNameLayout = inflate.findViewById(R.id.firstNameLayout);
        firstNameEditText = inflate.findViewById(R.id.firstNameEditText);
        lastNameLayout = inflate.findViewById(R.id.lastNameLayout);
        lastNameEditText = inflate.findViewById(R.id.lastNameEditText);
        emailLayout = inflate.findViewById(R.id.emailLayout);
        emailEditText = inflate.findViewById(R.id.emailEditText);
        dobInputLayout = inflate.findViewById(R.id.dobInputLayout);
        dobEditText = inflate.findViewById(R.id.dobEditText);
        // The watcher is attached before any prefill, so text set by prefill or by the picker gets
        // the same format check as typed text.
        dobEditText.addTextChangedListener(textWatcher);
        gradeLayout = inflate.findViewById(R.id.gradeLayout);
        gradeTextView = inflate.findViewById(R.id.gradeTextView);
        boardLayout = inflate.findViewById(R.id.boardLayout);
        boardTextView = inflate.findViewById(R.id.boardTextView);
        examLayout = inflate.findViewById(R.id.examLayout);
        examTextView = inflate.findViewById(R.id.examTextView);
        applicationLayout = inflate.findViewById(R.id.applicationLayout);
        applicationNumberEditText = inflate.findViewById(R.id.applicationNumberEditText);
        checkbox = inflate.findViewById(R.id.checkbox);
        check_text = inflate.findViewById(R.id.check_text);
        action_button = inflate.findViewById(R.id.action_button);
        maleCheckbox = inflate.findViewById(R.id.maleCheckbox);
        femaleCheckbox = inflate.findViewById(R.id.femaleCheckbox);
        othersCheckbox = inflate.findViewById(R.id.othersCheckbox);
        maleCheckbox.setOnCheckedChangeListener(this);
        femaleCheckbox.setOnCheckedChangeListener(this);
        othersCheckbox.setOnCheckedChangeListener(this);
        // These fields are filled only from dropdowns, so focusing them does not raise the soft
        // keyboard.
        gradeTextView.setShowSoftInputOnFocus(false);
        boardTextView.setShowSoftInputOnFocus(false);
        examTextView.setShowSoftInputOnFocus(false);
        calendar = Calendar.getInstance();
        // Can be null when no user is stored; the prefill below then does nothing.
        user = mOttSDK.getPreferenceManager().getLoggedUser();

        // Deferred because navFrom is set in onActivityCreated, which runs after this method
        // returns; the 500 ms delay lets the check see the real value, and isAdded skips the work
        // if the fragment has left its activity in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isAdded() && navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS) && user != null) {

                    if (user.getFirstName() != null && user.getFirstName().trim().length() > 0) {
                        firstNameEditText.setText(user.getFirstName());
                    }

                    if (user.getLastName() != null && user.getLastName().trim().length() > 0) {
                        lastNameEditText.setText(user.getLastName());
                    }
                    if (user.getEmail() != null && user.getEmail().trim().length() > 0) {
                        emailEditText.setText(user.getEmail());
                    }
                    if (user.getDob() != null) {
                        // The stored date of birth is shown as dd/MM/yyyy, the same pattern that
                        // isValidForm and submitFormData parse back.
                        dobEditText.setText(DateUtils.getDate("" + user.getDob(), "dd/MM/yyyy"));
                    }
                    if (user.getGender() != null) {
                        // Gender codes match in either case; any other value leaves all three
                        // boxes unchecked, so validation will then ask for a gender.
                        switch (user.getGender()) {
                            case "M":
                            case "m":
                                maleCheckbox.setChecked(true);
                                break;

                            case "F":
                            case "f":
                                femaleCheckbox.setChecked(true);
                                break;

                            case "O":
                            case "o":
                                othersCheckbox.setChecked(true);
                                break;

                        }
                    }

                    if (user.getAttributes() != null) {
                        if (user.getAttributes().getGrade() != null && user.getAttributes().getGrade().trim().length() > 0) {
                            gradeTextView.setText(user.getAttributes().getGrade());
                        }
                        if (user.getAttributes().getBoard() != null && user.getAttributes().getBoard().trim().length() > 0) {
                            boardTextView.setText(user.getAttributes().getBoard());
                        }
                        if (user.getAttributes().getTargetedExam() != null && user.getAttributes().getTargetedExam().trim().length() > 0) {
                            examLayout.setVisibility(View.VISIBLE);
                            examTextView.setText(user.getAttributes().getTargetedExam());
                        }
                        // The application number is shown only together with a visible exam field,
                        // which the block above makes visible when a targeted exam is stored.
                        if (user.getAttributes().getIit_jee_neet_application_no() != null && examLayout.getVisibility() == View.VISIBLE) {
                            applicationLayout.setVisibility(View.VISIBLE);
                            if (user.getAttributes().getIit_jee_neet_application_no().trim().length() > 0) {
                                applicationNumberEditText.setText(user.getAttributes().getIit_jee_neet_application_no());
                            }
                        }
                        // The button label changes to update only when the stored user has
                        // attributes, even if the name fields were already filled.
                        action_button.setText(getString(R.string.update));
                    }
                }
            }
        }, 500);

        // Both the end icon and the error icon open the date picker, so the calendar icon stays
        // clickable while an error is shown; the tint makes the error icon look like the normal
        // one.
        dobInputLayout.setErrorIconOnClickListener(onClick);
        dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getErrorIconDrawable().setColorFilter(getResources().getColor(R.color.calenderIcon_tint_color), PorterDuff.Mode.SRC_IN);

        dobInputLayout.setEndIconOnClickListener(onClick);
        dobInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getEndIconDrawable().setColorFilter(getResources().getColor(R.color.calenderIcon_tint_color), PorterDuff.Mode.SRC_IN);

        gradeLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new grade choice starts over, so any exam chosen before is cleared; the grade
                // entry's index is looked up by code so onItemClick knows whose next form to load.
                examTextView.getText().clear();
                selectedItemPosition = getSelectedItemPosition("grade");
                if (gradeTextView.isPopupShowing()) {
                    gradeTextView.dismissDropDown();
                } else {
                    gradeTextView.showDropDown();
                }
            }
        });

        gradeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examTextView.getText().clear();
                // getPageFields sets this view's id to the grade entry's position in the response
                // that supplied it, and that id is used here as selectedItemPosition.
                selectedItemPosition = v.getId();
                hideSoftKeyboard(v);
                if (gradeTextView.isPopupShowing()) {
                    gradeTextView.dismissDropDown();
                } else {
                    gradeTextView.showDropDown();
                }
            }
        });
        gradeTextView.setOnItemClickListener(this);

        boardLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the grade icon, except that choosing a board keeps the exam
                // already chosen.
                selectedItemPosition = getSelectedItemPosition("board");
                if (boardTextView.isPopupShowing()) {
                    boardTextView.dismissDropDown();
                } else {
                    boardTextView.showDropDown();
                }
            }
        });
        boardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItemPosition = v.getId();
                hideSoftKeyboard(v);
                if (boardTextView.isPopupShowing()) {
                    boardTextView.dismissDropDown();
                } else {
                    boardTextView.showDropDown();
                }
            }
        });
        boardTextView.setOnItemClickListener(this);

        examLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up by the server code targeted_exam, the same code getPageFields matches
                // for this field.
                selectedItemPosition = getSelectedItemPosition("targeted_exam");
                if (examTextView.isPopupShowing()) {
                    examTextView.dismissDropDown();
                } else {
                    examTextView.showDropDown();
                }
            }
        });
        examTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItemPosition = v.getId();
                hideSoftKeyboard(v);
                if (examTextView.isPopupShowing()) {
                    examTextView.dismissDropDown();
                } else {
                    examTextView.showDropDown();
                }
            }
        });
        examTextView.setOnItemClickListener(this);


        action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission waits for every check to pass, because isValidForm is what copies the
                // trimmed values that submitFormData sends.
                if (isValidForm()) {
                    submitFormData();
                }
            }
        });
        return inflate;
    }

    /**
     * Flags a typed date that is 10 characters long but lacks '/' at index 2 or index 5; for
     * example, a 10-character entry with '-' in those places shows the format error, while shorter
     * entries clear any error as the user types.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            String datestring = "" + dobEditText.getText().toString();
            if (datestring.trim().length() == 10 && (datestring.charAt(2) != '/' || datestring.charAt(5) != '/')) {
                dobInputLayout.setErrorEnabled(true);
                dobInputLayout.setError("Please enter a valid date format");
                dobEditText.requestFocus();
            } else {
                // Clearing the error puts back the calendar icon and its normal tint, which
                // dateError replaces with the error colour.
                dobInputLayout.setErrorEnabled(false);
                dobInputLayout.setError("");
                dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
                dobInputLayout.getErrorIconDrawable().setColorFilter(getResources().getColor(R.color.calenderIcon_tint_color), PorterDuff.Mode.SRC_IN);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Shared by both date icons; the picker opens on today's date and cannot go past the current
     * moment.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            // date picker dialog
            datePickerDialog = new DatePickerDialog(getActivity(),
                    R.style.DatePickerDialog,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // monthOfYear counts from zero, so one is added, and day and month are
                            // both padded to two digits: day 5 with monthOfYear 8 gives 05/09/
                            // followed by the year, while monthOfYear 9 gives month 10.
                            dobEditText.setText((dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth) + "/" + ((monthOfYear > 8 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1)))) + "/" + year);
                        }
                    }, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    };

    /**
     * Always returns false, so a caller can fail validation in one step with return dateError();
     * the error icon is tinted with the error text colour.
     */
    private boolean dateError() {
        dobInputLayout.setErrorEnabled(true);
        dobInputLayout.setError("Please enter valid date of birth");
        dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getErrorIconDrawable().setColorFilter(dobInputLayout.getErrorCurrentTextColors(), PorterDuff.Mode.SRC_IN);
        dobEditText.requestFocus();
        return false;
    }

    /**
     * Checks the fields in screen order and stops at the first failure, which it focuses and
     * marks, so only one message shows at a time; on success firstName, lastName, dob and gender
     * hold the values to send.
     */
    private boolean isValidForm() {
        if (null == firstNameEditText.getText() || firstNameEditText.getText().toString().trim().length() <= 0) {
            firstNameEditText.requestFocus();
            firstNameLayout.setErrorEnabled(true);
            firstNameLayout.setError("Please enter your First name");
            return false;
        } else {
            firstName = firstNameEditText.getText().toString().trim();
            firstNameLayout.setErrorEnabled(false);
            firstNameLayout.setError("");
        }


        if (null == lastNameEditText.getText() || lastNameEditText.getText().toString().trim().length() <= 0) {
            lastNameLayout.setErrorEnabled(true);
            lastNameLayout.setError("Please enter your Last name");
            lastNameEditText.requestFocus();
            return false;
        } else {
            lastName = lastNameEditText.getText().toString().trim();
            lastNameLayout.setErrorEnabled(false);
            lastNameLayout.setError("");
        }

        // Any entry that is not exactly 10 characters fails before parsing, matching the length of
        // dd/MM/yyyy.
        if (null == dobEditText.getText() || dobEditText.getText().toString().trim().length() != 10) {
            return dateError();
        } else {
            dob = dobEditText.getText().toString().trim();
            dobInputLayout.setErrorEnabled(false);
            dobInputLayout.setError("");
            String[] strings = dob.split("/");
            int year = 0, month = 0, day = 0;
            // With leniency off, parse throws for out-of-range parts such as month 13 instead of
            // rolling them over; that exception, a missing part after the split or a part that is
            // not a number all end in the catch and fail.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            format.setLenient(false);
            try {
                year = Integer.parseInt(strings[2]);
                month = Integer.parseInt(strings[1]);
                day = Integer.parseInt(strings[0]);
                // Rejects any date later than the current moment, matching the picker's maximum
                // date.
                if (format.parse(dob).after(new Date())) {
                    return dateError();
                }
            } catch (Exception e) {
                return dateError();
            }

            // Further range checks on the parsed numbers: for example, day 31 with month 4 fails
            // the 30-day rule, and day 29 with month 2 passes only when the year is divisible by
            // 4.
            if (year > calendar.get(Calendar.YEAR)) {
                return dateError();
            } else if (month > 12) {
                return dateError();
            } else if (day > 31) {
                return dateError();
            } else {
                boolean leapYear = false;
                if (year % 4 == 0) {
                    leapYear = true;
                }
                if (month == 4 || month == 6 || month == 9 || month == 11) {
                    if (day > 30) {
                        return dateError();
                    }
                } else if (month == 2) {
                    if (leapYear && day > 29) {
                        return dateError();
                    } else if (!leapYear && day > 28) {
                        return dateError();
                    }
                }
            }
        }

        // onCheckedChanged keeps the checkboxes mutually exclusive, so at most one branch applies;
        // the code sent is M, F or O.
        if (maleCheckbox.isChecked()) {
            gender = "M";
        } else if (femaleCheckbox.isChecked()) {
            gender = "F";
        } else if (othersCheckbox.isChecked()) {
            gender = "O";
        } else {
            gender = "";
            Toast.makeText(getActivity(), "Please select the gender", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Builds the request body from the values isValidForm stored; date_of_birth is sent as a
     * string holding the epoch milliseconds of midnight on that day in the default time zone.
     */
    private void submitFormData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("first_name", firstName);
            jsonObject.put("last_name", lastName);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date mTime = null;
            try {
                mTime = sdf.parse(dob);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            jsonObject.put("date_of_birth", String.valueOf(mTime.getTime()));
            jsonObject.put("gender", gender);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress is shown before the call and hidden in both callbacks, unless the fragment has
        // already left its activity.
        showProgress(true);
        mOttSDK.getUserManager().updateUserPreference(jsonObject, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                // Tells the load screen to refresh its user data when that screen hosts this
                // fragment.
                if (getActivity() != null && getActivity() instanceof LoadScreenActivity) {
                    ((LoadScreenActivity) getActivity()).isUserRefresh = true;
                }

                // From settings the screen simply closes back to its caller; during onboarding, a
                // user who already owns packages goes to the main screen, and any other user goes
                // to payments with the same arguments.
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS)) {
                    getActivity().onBackPressed(); // LoadScreenActivity's or MainActivity's (the drawer and the Account tab open it there)
                } else {
                    if (user != null && user.getPackages() != null && user.getPackages().size() > 0) {
                        launchMainActivity();
                    } else {
                        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null, AnalyticsUtils.EVENT_PACKAGES, AnalyticsUtils.ATTRIBUTE_USER_PROFILE, null);
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PAYMENTS, getArguments());
                    }
                }

            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error errors) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                // The SDK's error message is shown to the user exactly as received.
                Toast.makeText(mActivity, errors.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs after onCreateView, which is why the prefill there is deferred.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(NavigationConstants.NAV_FROM)) {
            navFrom = bundle.getString(NavigationConstants.NAV_FROM);
        } else {
            navFrom = "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so it comes back after another screen has
        // changed it.
        fragmentCallback.setTitle(resources.getString(R.string.profile));
    }

    /**
     * Asks whether to leave the app; position 0 keeps the user on this screen, and any other
     * choice finishes the host activity with RESULT_CANCELED.
     */
    public void onBackPressed() {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("msg2", "");
        hashmap.put("msg1", "Do you want to exit the App?");
        NavigationUtils.showDialog(getActivity(), DialogType.LEAVE_PAGE_DIALOG, hashmap, new DialogListener() {
            @Override
            public void itemClicked(boolean isSuccess, int position, HashMap valueMap) {
                if (position == 0) {
                    return;
                } else {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }

            @Override
            public void itemClicked(boolean isSuccess, int position, int size) {

            }
        });
    }

    /**
     * Uses the view's application window token, so the keyboard is hidden for the window that
     * holds the dropdown.
     */
    private void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    // get the form fields from the server
    private void getPageFields(String formName, String parentValue, boolean updateDetails) {
        // Falls back to a new mobile SDK instance when onAttach has not set one.
        if (mOttSDK == null) {
            mOttSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        showProgress(true);
        mOttSDK.getUserManager().getUserProfileForm(formName, parentValue, new UserManager.UserCallback<List<UserProfileForm>>() {
            @Override
            public void onSuccess(List<UserProfileForm> listOfForm) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
                // Results are appended rather than replacing earlier ones, so a code present in
                // several responses is matched at its first index by getSelectedItemPosition.
                userProfileFormList.addAll(listOfForm);
                // The exam and application fields start hidden for every response; they show again
                // only if this response has a targeted_exam entry or the stored user has an exam.
                examLayout.setVisibility(View.GONE);
                applicationLayout.setVisibility(View.GONE);

                // Prefill runs only when updateDetails is true; onItemClick passes false, so
                // loading a child form does not overwrite what the user has picked.
                if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_SETTINGS) && user != null && updateDetails) {

                    if (user.getFirstName() != null && user.getFirstName().trim().length() > 0) {
                        firstNameEditText.setText(user.getFirstName());
                    }

                    if (user.getLastName() != null && user.getLastName().trim().length() > 0) {
                        lastNameEditText.setText(user.getLastName());
                    }

                    if (user.getEmail() != null && user.getEmail().trim().length() > 0) {
                        emailEditText.setText(user.getEmail());
                    }

                    if (user.getDob() != null) {
                        dobEditText.setText(DateUtils.getDate("" + user.getDob(), "dd/MM/yyyy"));
                    }

                    if (user.getAttributes() != null) {
                        if (user.getAttributes().getGrade() != null && user.getAttributes().getGrade().trim().length() > 0) {
                            gradeTextView.setText(user.getAttributes().getGrade());
                        }
                        if (user.getAttributes().getBoard() != null && user.getAttributes().getBoard().trim().length() > 0) {
                            boardTextView.setText(user.getAttributes().getBoard());
                        }
                        if (user.getAttributes().getTargetedExam() != null && user.getAttributes().getTargetedExam().trim().length() > 0) {
                            examLayout.setVisibility(View.VISIBLE);
                            examTextView.setText(user.getAttributes().getTargetedExam());
                        }
                        if (user.getAttributes().getIit_jee_neet_application_no() != null && examLayout.getVisibility() == View.VISIBLE) {
                            applicationLayout.setVisibility(View.VISIBLE);
                            if (user.getAttributes().getIit_jee_neet_application_no().trim().length() > 0) {
                                applicationNumberEditText.setText(user.getAttributes().getIit_jee_neet_application_no());
                            }
                        }
                        action_button.setText(getString(R.string.update));
                    }
                }

                // Each entry's info value is a comma-separated list of options, and a null or
                // blank value gives an empty dropdown; for example, A,B,C gives three choices.
                int size = listOfForm.size();
                for (int i = 0; i < size; i++) {
                    String valueData = listOfForm.get(i).getInfo().getValue();
                    String[] temArray;
                    if (valueData != null && valueData.trim().length() > 0) {
                        temArray = valueData.split(",");
                    } else {
                        temArray = new String[]{};
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_dropdown_item_1line, temArray);
                    if (listOfForm.get(i).getCode().equalsIgnoreCase("board")) {
                        boardLayout.setVisibility(View.VISIBLE);
                        boardLayout.setHint(listOfForm.get(i).getName());
                        isBoardMandatory = listOfForm.get(i).getIsMandatory();
                        // The view id becomes i, the entry's position in this response; the
                        // dropdown click handlers read it back as selectedItemPosition.
                        boardTextView.setId(i);
                        boardTextView.setAdapter(adapter);

                    } else if (listOfForm.get(i).getCode().equalsIgnoreCase("grade")) {
                        gradeLayout.setVisibility(View.VISIBLE);
                        gradeLayout.setHint(listOfForm.get(i).getName());
                        isGradeMandatory = listOfForm.get(i).getIsMandatory();
                        gradeTextView.setId(i);
                        gradeTextView.setAdapter(adapter);

                    } else if (listOfForm.get(i).getCode().equalsIgnoreCase("targeted_exam")) {
                        examLayout.setVisibility(View.VISIBLE);
                        applicationLayout.setVisibility(View.VISIBLE);
                        examLayout.setHint(listOfForm.get(i).getName());
                        isExamMandatory = listOfForm.get(i).getIsMandatory();
                        examTextView.setId(i);
                        examTextView.setAdapter(adapter);
                    } else if (listOfForm.get(i).getCode().equalsIgnoreCase("date_of_birth")) {
                        String dateHint = "dd/MM/yyyy";
                        // For the date_of_birth entry, the server's regex, when present, replaces
                        // dd/MM/yyyy as the hint.
                        if (null != listOfForm.get(i).getInfo() && listOfForm.get(i).getInfo().getRegex() != null) {
                            dateHint = listOfForm.get(i).getInfo().getRegex();
                        }
                        dobInputLayout.setHint(dateHint);
                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error e) {
                if (getActivity() == null) {
                    return;
                }
                showProgress(false);
            }
        });
    }


    // get the selected item position
    private int getSelectedItemPosition(String pageCode) {
        // Returns the first index whose code matches pageCode, ignoring case, or -1 when the list
        // is empty or has no such code.
        int itemToBeSelected = -1;
        int len = userProfileFormList.size();
        for (int i = 0; i < len; i++) {
            if (pageCode.equalsIgnoreCase(userProfileFormList.get(i).getCode())) {
                itemToBeSelected = i;
                break;
            }
        }
        return itemToBeSelected;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen option text becomes the parent value for the dependent form named by the
        // current entry's next form; an entry without a next form loads nothing.
        String value = parent.getAdapter().getItem(position).toString();
        if (selectedItemPosition > -1 && userProfileFormList.size() > selectedItemPosition) {
            String childPageCode = userProfileFormList.get(selectedItemPosition).getNextForm();
            if (null != childPageCode && childPageCode.trim().length() > 0) {
                getPageFields(childPageCode, value, false);
            }
        }
    }

    /**
     * Clearing the task leaves MainActivity as the only activity, so pressing back there does not
     * return to onboarding.
     */
    private void launchMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Requests fresh user info but does nothing with either outcome, and swallows a
     * NullPointerException raised while making the call.
     */
    private void fetchLatestUserinfo() {
        try {
            mOttSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                @Override
                public void onSuccess(User user) {

                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error errors) {

                }
            });
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one gender box unchecks the other two; those unchecks call back here with
        // isChecked false, which does nothing, so the calls do not loop.
        switch (buttonView.getId()) {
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
}
