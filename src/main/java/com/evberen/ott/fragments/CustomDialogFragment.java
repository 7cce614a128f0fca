/*
 * Builds one of many popups, chosen by a DialogType stored in the fragment arguments, and reports
 * the user's choice to a listener as itemClicked(flag, position, payload). The data is not kept in
 * the arguments but in static fields: a factory call sets the listener, the string-keyed map or
 * the package data, and the latest instance. Each later factory call replaces these fields for
 * every instance. The order is a factory, then onAttach reading the type, then onCreateDialog
 * dispatching to one builder, whose buttons usually dismiss and then notify the listener.
 * onDestroyView releases the static listener only for the latest instance.
 */
package com.evberen.ott.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.payments.AvailableContent;
import com.evberen.ottsdk.model.payments.OrderSummaryResponse;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom Dialogs
 */
public class CustomDialogFragment extends DialogFragment {

    /**
     * Read back from the arguments in onAttach; onCreateDialog switches on it, so it must be set
     * before the dialog is created.
     */
    private DialogType dialogType;
    /**
     * Static, so it is shared by every instance. Each call to the map-taking newInstance replaces
     * it, and the builders read their texts and flags from it by string keys. The PackagesV2
     * factory leaves it as an earlier call set it.
     */
    private static HashMap mapData;
    /**
     * Static receiver of results. Callbacks pass a flag (several passcode and feedback builders
     * send false for cancel), an int telling which button or value was chosen, and an optional
     * payload. Cleared in onDestroyView.
     */
    static DialogListener mListener;
    /**
     * Holds the Dialog built by the most recent builder; several click handlers dismiss it
     * directly instead of going through the fragment.
     */
    public Dialog dialog;
    /**
     * Country list shown by the country dialog. It is static and refilled on each build, and it is
     * also used to turn a tapped item back into its index in the full list.
     */
    private static List<Country> mArraylist = new ArrayList<>();
    /**
     * Copy of the package contents taken from the PackagesV2 passed to the second factory; it is
     * cleared before each copy so entries do not pile up across calls.
     */
    private static List<AvailableContent.PackageContent> contentList = new ArrayList<>();
    private static PackagesV2 packagesV2;
    /**
     * Index of the chosen recording option. -1 means no options were offered; the record dialog
     * sets it to 0 once it has options and to the tapped button's id afterwards.
     */
    int selectedOption = -1;

    private PaymentsFragment.PackageInfoAdapter mPackageInfoAdapter;
    private final List<AvailableContent.PackageContent> mPackageContent = new ArrayList<>();

    /**
     * Order summary views kept as fields because trackEvents reads the package name and the total
     * from them when Confirm is tapped.
     */
    TextView packagName, packagePrice, discountPrice, subTotalPrice, taxPrice, totalAmount;
    ProgressBar progressBar;


    /**
     * Value the secondary button of the active-screens dialog reports: 1 when it carries label 2,
     * and 2 when it carries label 3.
     */
    int buttonPosition = -1;
    /**
     * Debounce flag shared by the order summary help link and both GDPR policy links. A tap clears
     * it and the runnable sets it back one second later, so any of those taps within that second
     * is ignored.
     */
    private boolean isClicked = true;
    private Handler ClickHandler = new Handler();
    private Runnable isClickedRunnable = new Runnable() {
        @Override
        public void run() {
            isClicked = true;
        }
    };
    /**
     * Latest instance created by either factory; onDestroyView compares against it so that only
     * the newest dialog clears the static listener.
     */
    public static CustomDialogFragment mCustomDialogFragment;

    /**
     * Dialog Types
     */
    @NonNull
    public static CustomDialogFragment newInstance(DialogType dialogType, HashMap details, DialogListener listner) {
        // Creates the fragment for map-driven dialogs. Only the dialog type goes into the
        // arguments Bundle; the listener and the map go into static fields. A second call before
        // this dialog is built therefore replaces the data this one will read.
        mCustomDialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(NavigationConstants.DIALOG_TYPE, dialogType);
        mListener = listner;
        mapData = details;
        mCustomDialogFragment.setArguments(args);
        return mCustomDialogFragment;
    }

    /**
     * Creates the fragment for the package info dialog: the PackagesV2 object is kept statically
     * and its content list is copied into contentList. getAvailableContent() and its
     * getPackageContent() are dereferenced directly, so both must be non-null.
     */
    @NonNull
    public static CustomDialogFragment newInstance(DialogType dialogType, PackagesV2 packages, DialogListener listner) {
        mCustomDialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        packagesV2 = packages;
        args.putSerializable(NavigationConstants.DIALOG_TYPE, dialogType);
        List<AvailableContent.PackageContent> packageContent = packages.getAvailableContent().getPackageContent();
        contentList.clear();
        contentList.addAll(packageContent);
        mListener = listner;
        mCustomDialogFragment.setArguments(args);
        return mCustomDialogFragment;
    }

    /**
     * Reads the dialog type when the fragment is attached, which happens before onCreateDialog
     * runs.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        dialogType = (DialogType) getArguments().getSerializable(NavigationConstants.DIALOG_TYPE);
    }

    /**
     * Dispatches on the stored type to one builder per popup. Two pairs share a builder:
     * registration success with settings active screen, and parental control passcode with
     * after-dark passcode. A type with no case returns null.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        switch (dialogType) {
            case COUNTRIES_DIALOG:
                return returnCountryDialog();
            case MESSAGE_DIALOG:
                return returnMessageDialog();
            case SESSION_EXPIRED_DIALOG:
                return returnSessionExpiredDialog();
            case DELINK_DEVICE:
                return returnDelinkDeviceDialog();
            case CONTINUE_WATCHING_DIALOG:
                return returnContinueWatchingDialog();
            case ERROR_MESSAGE_DIALOG:
                return showErrorMessageDialog();
            case CONTINUE_LOGOUT_DIALOG:
                return returnContinueLogoutDialog();
            case APP_UPDATE:
                return returnAppUpdateDialog();
            case RECORD:
                return returnRecordDialog();
            case PAYMENT_CONFIRMATION_DIALOG:
                return paymentConfirmationDialog();
            case PACKAGE_INFO_DIALOG:
                return packInfoDialog();
            case LEAVE_PAGE_DIALOG:
                return returnLeavingPageDialog();
            case REGISTRATION_SUCCESS_DIALOG:
            case SETTINGS_ACTIVE_SCREEN_DIALOG:
                return registrationSuccessDialog();
            case STARTOVER_DIALOG:
                return returnStartOverDialog();
            case PLAYER_ACTIVE_SCREEN_DIALOG:
                return playerActiveScreensDialog();
            case REMOVE_SAVED_CARD_DIALOG:
                return removeSavedCardDialog();
            case CHANGE_PLAN_DIALOG:
                return showChangePlanDialog();
            case ORDER_SUMMARY_DIALOG:
                return showOrderSummaryDialog();
            case TAX_INFO_DIALOG:
                return showTaxInfoDialog();
            case SIGNIN_SIGNUP_INFO_DIALOG:
                return showSignInSignUpInfoDialog();
            case GDPR_COOKIE_POLICY_DIALOG:
                return returnGDPRCookiePolicyDialog();
            case VOUCHER_APPLY_FAILURE_DIALOG:
                return showVoucherApplyFailedDialog();
            case SUBSCRIBE_RENT_INFO_DIALOG:
                return showRentSubscribeInfoDialog();
            case FEEDBACK_RATING_DIALOG:
                return returnFeedbackRatingDialog();
            case WEBVIEW_NAVIGATION_DIALOG:
                 return webViewNavigationPopup();
            case OFFLINE_DELETE_DIALOG:
                return returnDeleteOfflineDownloadDialog();
            case PARENTAL_CONTROL_PASSCODE_DIALOG:
                return showAfterDarkAgreeDialog();
            case USER_PROFILE_PASSCODE_DIALOG:
                return showUserProfilePasscodeDialog();
            case ADD_USER_PROFILE_PASSCODE_DIALOG:
                return showAddUserProfilePasscodeDialog();
            case UPDATE_AGE_DOB_DIALOG:
                 return showAgeandDOBDialog();
            case AFTER_DARK_PASSCODE_DIALOG:
                return showAfterDarkAgreeDialog();
            case ENVIRONMENT_LIST_DIALOG:
                return returnEnvironmentsDialog();
            case LOGIN_TYPE_DIALOG:
                return returnLoginTypeDialog();
            case INSERT_PASSWORD_DIALOG:
                return returnInsertPasswordDialog();
            default:
                return null;
        }
    }

    /**
     * Builds a radio list of five fixed environment names with the saved one pre-checked. Choosing
     * another saves it to preferences and, after half a second, reports it to the listener and
     * closes. The width is 90% of the screen, so 1080 px becomes 972 px.
     */
    private Dialog returnEnvironmentsDialog() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);

        ArrayList<String> environments = new ArrayList<>();
        String defaultSelected = "PROD";
        environments.add("PROD");
        environments.add("UAT");
        environments.add("BETA");
        environments.add("FUSION");
        environments.add("UAT2");

        // The feature must be requested before setContentView. DialogFragment.STYLE_NO_TITLE and
        // Window.FEATURE_NO_TITLE share the value 1, so this removes the title bar just as the
        // builders using the Window constant do.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.select_environment_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView txtCancel = dialog.findViewById(R.id.txt_cancel);
        RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        String currentEnvironment = Preferences.instance(this.requireContext()).getStringPreference("ENVIRONMENT");

        // An empty saved value falls back to "PROD". A non-empty value must match one of the five
        // names, because it is used below to look up the radio button by tag.
        String selectedEnv = currentEnvironment.isEmpty() ? defaultSelected : currentEnvironment;
        for (String environment : environments) {
            // Create a radio button dynamically
            RadioButton radioButton = new RadioButton(radioGroup.getContext());
            radioButton.setText(environment);
            // The tag equals the visible name, so findViewWithTag can find the button for the
            // saved environment.
            radioButton.setTag(environment); // Tag for identification

            // Set the button tint to white
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setButtonTintList exists from API 21, hence the version check; older devices
                // keep the theme's tint.
                radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            }

            // Set the highlight color to white
            radioButton.setHighlightColor(getResources().getColor(R.color.white));
            // Padding is given in raw pixels, not dp, so its visual size varies with screen
            // density.
            radioButton.setPadding(20, 50, 20, 50);
            radioGroup.addView(radioButton);
        }

        // Preselect the saved or default environment
        RadioButton selectedRadioButton = (RadioButton) radioGroup.findViewWithTag(selectedEnv);
        // The button is checked before the change listener is attached, so the preselection
        // neither saves a preference nor notifies the listener.
        selectedRadioButton.setChecked(true);


        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            String selected = radioButton.getText().toString(); // Get the full string (e.g., "PROD", "BETA", ...)
            // Save the selected environment in shared preferences
            saveSelectedEnvironmentInPref(selected);
            if (mListener != null) {
                HashMap mapData = new HashMap<>();
                mapData.put("KEY", selected);

                // The delay keeps the newly checked button visible for 500 ms before the listener
                // gets (true, 0, {KEY: name}) and the dialog closes.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    mListener.itemClicked(true, 0, mapData);
                    dialog.dismiss();

                }, 500);

            }

        });

        // Cancel closes without any callback and leaves the saved environment unchanged.
        txtCancel.setOnClickListener(view -> dialog.dismiss());
        return dialog;
    }



    /**
     * Returns the index of the item in the static country list. A null item or list gives 0, and
     * an item not in the list gives -1.
     */
    private int getEnvironmentListPosition(Object selectedItem) {
        if (selectedItem != null && mArraylist != null) {
            return mArraylist.indexOf(selectedItem);
        }
        return 0;
    }

    /**
     * Stores the name under the same "ENVIRONMENT" key that returnEnvironmentsDialog reads for its
     * preselection.
     */
    private void saveSelectedEnvironmentInPref(String environment) {
        Preferences.instance(this.requireContext()).setStringPreference("ENVIRONMENT", environment);

    }

    /**
     * Lists the two login choices "OTP" and "PASSWORD" in a recycler view. A tap reports the index
     * in this list (0 or 1) plus the name under "KEY", then closes the fragment.
     */
    private Dialog returnLoginTypeDialog() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);

        ArrayList<String> loginOverEmailOrPassword = new ArrayList<>();
        loginOverEmailOrPassword.add("OTP");
        loginOverEmailOrPassword.add("PASSWORD");

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.select_login_type_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView txtCancel = dialog.findViewById(R.id.txt_cancel);
        RecyclerView recyclerViewLoginType = dialog.findViewById(R.id.recyclerview_login_type);
        recyclerViewLoginType.setVisibility(View.VISIBLE);
        ListRecyclerViewAdapter mListRecyclerViewAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.LOGIN_TYPE, loginOverEmailOrPassword);
        recyclerViewLoginType.setAdapter(mListRecyclerViewAdapter);

        mListRecyclerViewAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position, Object item) {
                HashMap mapData = new HashMap<>();
                mapData.put("KEY", (String) item);

                if (mListener != null) {
                    // indexOf on the local list gives the position in the full two-item list,
                    // whatever position the adapter passes.
                    mListener.itemClicked(true, loginOverEmailOrPassword.indexOf(item), mapData);
                }
                dismiss();
            }

            @Override
            public void onClickAction(int position, Object item) {

            }
        });

        // Cancel closes the dialog without notifying the listener.
        txtCancel.setOnClickListener(view -> dialog.dismiss());
        return dialog;
    }

    /**
     * Joins the trimmed text of four fields in order, so "1", " 2", "3", "4 " give "1234". An
     * empty field contributes nothing, so the result can be shorter than four characters.
     */
    private String getOtpString(EditText first, EditText second, EditText third, EditText fourth) {
        return first.getText().toString().trim() + second.getText().toString().trim() + third.getText().toString().trim()
                + fourth.getText().toString().trim();
    }

    /**
     * Password prompt. Cancel reports (true, 0, null) and closes. Submit compares the typed text
     * with a fixed string: on a match it closes and calls
     * NavigationUtils.performPasswordNavigation, otherwise it shows a toast and stays open.
     */
    private Dialog returnInsertPasswordDialog() {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.insert_password_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        Button submitButton = dialog.findViewById(R.id.btn_ok);
        EditText etPassword = dialog.findViewById(R.id.edit_password);
        ImageView imgHidePassword = dialog.findViewById(R.id.img_hide_password);

        //cancel button click listener
        cancelButton.setOnClickListener(view -> {
            if(mListener!=null){
                mListener.itemClicked(true,0,null);
            }
            dialog.dismiss();
        });

        //submit button click listener
        submitButton.setOnClickListener(v -> {

            if(etPassword.getText().toString().equals("YOUR_PASSWORD")){
                dialog.dismiss();
                NavigationUtils.performPasswordNavigation(getActivity());
            }else {
                Toast.makeText(getActivity(), "Enter Correct Password", Toast.LENGTH_SHORT).show();
            }

        });

        //hide or unhide password
        imgHidePassword.setOnClickListener(v -> {
            // The current transformation method is the toggle state. Anything other than
            // HideReturnsTransformationMethod counts as masked, so the first tap reveals the text
            // and switches to the unhidden icon, and the next tap masks it again.
            if (!(etPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod)) {
                imgHidePassword.setImageDrawable(etPassword.getContext().getResources().getDrawable(R.drawable.ic_unhidden_password));
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                imgHidePassword.setImageDrawable(etPassword.getContext().getResources().getDrawable(R.drawable.ic_hidden_password));
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        return dialog;
    }

    /**
     * Country picker with a search box, sized at 90% of the width and 80% of the height. A tap
     * reports the country's index in the full list and closes.
     */
    private Dialog returnCountryDialog() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        // The static list is cleared first so reopening the dialog does not duplicate entries. The
        // data comes from the in-memory application list when it has entries, otherwise from the
        // SDK's saved list, which is then copied into the application list for the next time. With
        // neither source populated the list stays empty.
        mArraylist.clear();
        if (OTTApplication.countries != null && OTTApplication.countries.size() > 0) {
            mArraylist.addAll(OTTApplication.countries);
        }else if (OttSDK.getInstance().getPreferenceManager().getCountriesList() != null && OttSDK.getInstance().getPreferenceManager().getCountriesList().size() > 0) {
            mArraylist.addAll(OttSDK.getInstance().getPreferenceManager().getCountriesList());
            OTTApplication.countries.clear();
            OTTApplication.countries.addAll(mArraylist);
        }

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.title_recyclerview);
        // With a 1080×1920 px screen the window is 972×1536 px, and the list scrolls inside it.
        dialog.getWindow().setLayout(width, height);

        RecyclerView recyclerView = dialog.findViewById(R.id.fragment_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter gets the same list object that getSelectedCountryTruePosition searches, so
        // both see the same order.
        ListRecyclerViewAdapter mListRecyclerViewAdapter = new ListRecyclerViewAdapter(getActivity(), ScreenType.SHOW_COUNTRIES, mArraylist);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(mListRecyclerViewAdapter);

        mListRecyclerViewAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position, Object item) {
                if (mListener != null) {
                    // The adapter position refers to the filtered rows, so the item is looked up
                    // in the full list instead. With [A, B, C] and a search showing only C, the
                    // tap reports 2, not 0.
                    mListener.itemClicked(true, getSelectedCountryTruePosition(item), null);
                }
                dismiss();
            }

            @Override
            public void onClickAction(int position, Object item) {
            }
        });

        EditText editText = dialog.findViewById(R.id.search);
        editText.setVisibility(View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // filter the list by the typed text
                mListRecyclerViewAdapter.getFilter().filter(editable.toString());
            }
        });

        return dialog;
    }


    /**
     * Maps a tapped item back to its index in the unfiltered country list. A null item gives 0,
     * and an item not in the list gives -1.
     */
    private int getSelectedCountryTruePosition(Object selectedItem) {
        if (selectedItem != null && mArraylist != null) {
            return mArraylist.indexOf(selectedItem);
        }
        return 0;
    }


    /**
     * Simple message box. Title and message come from DIALOG_TITLE and DIALOG_MSG in the static
     * map, and both must be present because toString() is called on them. The single button
     * dismisses and reports (true, 0, null).
     */
    private Dialog returnMessageDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg);
        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView msg = dialog.findViewById(R.id.dialog_msg);
        TextView positiveTxt = dialog.findViewById(R.id.dialog_right_btn_neutral);

        title.setText(mapData.get(Constants.DIALOG_TITLE).toString());
        msg.setText(mapData.get(Constants.DIALOG_MSG).toString());

        positiveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }


    /**
     * Session expired notice using the "msg" map entry. Unlike most builders it does not request a
     * no-title window, so any title area is left to the dialog theme. The button dismisses and
     * reports (true, 0, null).
     */
    private Dialog returnSessionExpiredDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.sessionexpired_view);
        TextView msg = dialog.findViewById(R.id.dialog_msg);
        TextView positiveTxt = dialog.findViewById(R.id.dialog_right_btn_neutral);

        msg.setText(mapData.get("msg").toString());

        positiveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }


    /**
     * Delink confirmation, with "msg1" as the heading and "msg2" as the description, both
     * required. Delink reports (true, 1, null). Cancel only dismisses, so the listener hears
     * nothing on cancel.
     */
    private Dialog returnDelinkDeviceDialog() {
        String descriptionStr1 = mapData.get("msg2").toString();
        String headingStr = mapData.get("msg1").toString();

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);

        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);


        confermTextview1.setText(headingStr);
        confermTextview2.setText(descriptionStr1);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);

        cancelButton.setText(getActivity().getResources().getString(R.string.cancel));
        yesButton.setText(getActivity().getResources().getString(R.string.delink));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * Resume or start-over choice with its heading from "msg1". Resume reports 1 and Start over
     * reports 0. setCancelable(false) on the fragment keeps back presses and outside touches from
     * closing it, so one of the two buttons must be pressed.
     */
    private Dialog returnContinueWatchingDialog() {
        String headingStr = mapData.get("msg1").toString();

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);
        setCancelable(false);
        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);
        confermTextview2.setVisibility(View.GONE);
        confermTextview1.setText(headingStr);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);
        cancelButton.setText(getActivity().getResources().getString(R.string.startover));
        yesButton.setText(getActivity().getResources().getString(R.string.resume));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }

    /**
     * Yes/No prompt whose heading comes from "msg1", or a built-in English sentence when no map
     * was given at all. A map without "msg1" still fails on toString(). Yes reports 1, No reports
     * 0, and the dialog cannot be cancelled.
     */
    private Dialog returnContinueLogoutDialog() {
        String headingStr;
        if (mapData == null) {
            headingStr = "Do you want to Continue Watching";
        } else {
            headingStr = mapData.get("msg1").toString();
        }

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);
        setCancelable(false);
        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);
        confermTextview2.setVisibility(View.GONE);
        confermTextview1.setText(headingStr);

        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);
        cancelButton.setText(getActivity().getResources().getString(R.string.no));
        yesButton.setText(getActivity().getResources().getString(R.string.yes));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }

    /**
     * Record pop-up
     **/
    private Dialog returnRecordDialog() {
        // Recording confirmation. Map keys: "msg1" message, "msg2" mode, "msg3" optional
        // comma-separated options, "time" passed to the option label helper, "title" optional.
        // Confirm reports (true, 1, null) when no options were offered, or (true, 1,
        // selectedOption) with an Integer payload; Cancel reports (true, 0, null). Neither back
        // nor outside touches close it.
        String subTitleStr = mapData.get("msg1").toString();
        String button1 = mapData.get("msg2").toString();
        String recordingOptions = (String) mapData.get("msg3");
        String recordingTimeSec = (String) mapData.get("time");
        String title = (String) mapData.get("title");
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int heigth = getResources().getDisplayMetrics().heightPixels;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.recording_dialog);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        RadioGroup recordRG = dialog.findViewById(R.id.record_radiogroup);
        recordRG.setOrientation(RadioGroup.VERTICAL);
        TextView confermTextview1 = dialog.findViewById(R.id.dialog_msg);
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title == null ? "" : title);
        TextView recordOptionTitle = dialog.findViewById(R.id.epg_event_record_options_title);
        // The option title and list stay hidden until at least one option row is actually added
        // below.
        recordOptionTitle.setVisibility(View.GONE);
        LinearLayout optionsLayout = dialog.findViewById(R.id.record_options_layout);
        optionsLayout.setVisibility(View.GONE);

        confermTextview1.setText(subTitleStr);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        Button yesButton = dialog.findViewById(R.id.confirm_button);
        cancelButton.setText(getActivity().getResources().getString(R.string.cancel));
        // When "msg2" equals "record" ignoring case, the confirm button uses the confirm string;
        // any other mode takes its label from UiUtils.getRecordButtonTexts with a fixed argument.
        yesButton.setText(button1.equalsIgnoreCase("record") ? getActivity().getResources().getString(R.string.confirm) : UiUtils.getRecordButtonTexts(41));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    if (selectedOption < 0) {
                        mListener.itemClicked(true, 1, null);
                    } else {
                        mListener.itemClicked(true, 1, selectedOption);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });

        if (recordingOptions != null && recordingOptions.trim().length() > 0) {
            // A value without commas becomes a one-element array, so a single option still gets a
            // row.
            String[] optionList = recordingOptions.contains(",") ? recordingOptions.split(",") : new String[]{recordingOptions};
            if (optionList != null && optionList.length > 0) {
                // Defaulting to 0 means Confirm sends an option index even when the user never
                // taps one.
                selectedOption = 0;
                for (int i = 0; i < optionList.length; i++) {
                    // Entries whose trimmed length is 0 or 1 get no row, but the loop index still
                    // advances, so ids match positions in the split array. "ab, ,cd" yields rows
                    // with ids 0 and 2, and tapping "cd" reports 2.
                    if (optionList[i] != null && optionList[i].trim().length() > 1) {
                        // Each radio button sits inside its own inflated LinearLayout. It is
                        // therefore not a direct child of the RadioGroup, and the group does not
                        // manage its checked state by itself.
                        LinearLayout rg = (LinearLayout) View.inflate(getActivity(), R.layout.record_radio_item, null);
                        RadioButton rb = rg.findViewById(R.id.subpack_radio_select);
                        rb.setId(i);
                        // The label helper receives the option, the "time" value, and 1 in record
                        // mode or 0 otherwise.
                        rb.setText(UiUtils.getRecordOptionsText(optionList[i], recordingTimeSec, button1.equalsIgnoreCase("record") ? 1 : 0));
                        rb.setPadding(0, 20, 0, 20);
                        rb.setTextColor(getActivity().getResources().getColor(R.color.black));
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Going up two parents from the button (row layout, then group)
                                // reaches the RadioGroup. group.check finds buttons by id among
                                // all descendants, which unchecks the previous choice and checks
                                // this one.
                                if (v.getParent().getParent() instanceof RadioGroup) {
                                    ((RadioGroup) v.getParent().getParent()).check(v.getId());
                                }
                                selectedOption = v.getId();
                            }
                        });
                        rb.setTag(optionList[i]);
                        recordRG.addView(rg);
                    }
                }
                try {
                    if (recordRG.getChildCount() > 0) {
                        // Checks the button with id 0 and reveals the option title and list once
                        // any row exists.
                        recordRG.check(0);
                        recordOptionTitle.setVisibility(View.VISIBLE);
                        optionsLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }
        }


        return dialog;
    }

    /**
     * App update prompt with heading "msg1", description "msg2" and a required Boolean under
     * "forceupdate"; unboxing a missing value throws. Neither back nor outside touches close it.
     * In forced mode Cancel is hidden, leaving Update (which reports 1) as the only way out;
     * otherwise Cancel reports 0.
     */
    private Dialog returnAppUpdateDialog() {
        String descriptionStr = mapData.get("msg2").toString();
        String headingStr = mapData.get("msg1").toString();
        boolean isForceUpdate = (Boolean) mapData.get("forceupdate");

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.appudate_dialog);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView confermTextview1 = dialog.findViewById(R.id.appupdate_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.appupdate_confirmation_text2);
        confermTextview1.setText(headingStr);
        confermTextview2.setText(descriptionStr);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        Button yesButton = dialog.findViewById(R.id.update_button);
        if (isForceUpdate)
            cancelButton.setVisibility(View.GONE);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }

    /**
     * Subscription confirmation with heading "msg1". Subscribe now reports 1 and Cancel reports 0;
     * back presses and outside touches do not close it.
     */
    private Dialog paymentConfirmationDialog() {
        String headingStr = mapData.get("msg1").toString();

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);
        setCancelable(false);
        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);
        confermTextview2.setVisibility(View.GONE);
        confermTextview1.setText(headingStr);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);
        cancelButton.setText(getActivity().getResources().getString(R.string.cancel));
        yesButton.setText(getActivity().getResources().getString(R.string.subscribenow));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }


    /**
     * Package details popup filled from the PackagesV2 kept by the second factory, so it needs
     * that factory rather than the map one. It is full screen width and 95% of the height, and it
     * closes on an outside touch or on the cancel icon without a callback.
     */
    private Dialog packInfoDialog() {
        TextView pack_title, pack_info;

        // The height for a 1920 px tall screen is 1824 px; the width is widthPixels times 1.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 1);
        int heigth = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.package_info_popup);
        dialog.getWindow().setLayout(width, heigth);
        pack_title = dialog.findViewById(R.id.pack_title);
        pack_title.setTypeface(ResourcesCompat.getFont(dialog.getContext(), R.font.poppins_regular), Typeface.NORMAL);
        pack_info = dialog.findViewById(R.id.pack_info);
        ImageView cancelAction = dialog.findViewById(R.id.cancel_action);
        RecyclerView recyclerView = dialog.findViewById(R.id.pack_info_recyclerview);

        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // getPackageInfo().getMaster() must be non-null, since both title and description are read
        // from it.
        pack_title.setText(packagesV2.getPackageInfo().getMaster().getName());

        pack_info.setText(packagesV2.getPackageInfo().getMaster().getDescription());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mPackageInfoAdapter = new PaymentsFragment.PackageInfoAdapter();
        recyclerView.setAdapter(mPackageInfoAdapter);

        if (contentList != null && contentList.size() > 0) {
            mPackageInfoAdapter.notifyDataSetChanged();
        }

        return dialog;
    }


    /**
     * Sign-in prompt with "msg1" and "msg2" as texts. With no map both stay empty, but a map
     * missing either key fails on toString(). Close reports 0, Sign in 1, Sign up 2; back and
     * outside touches do nothing.
     */
    private Dialog showSignInSignUpInfoDialog() {
        String subTitle1Str = "";
        String subTitle2Str = "";
        if (mapData != null) {
            subTitle1Str = mapData.get("msg1").toString();
            subTitle2Str = mapData.get("msg2").toString();
        }

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.signin_signup_info_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView closeButton = dialog.findViewById(R.id.closeimg);
        TextView confirmTextview1 = dialog.findViewById(R.id.signin_signup_info_title);
        TextView confirmTextview2 = dialog.findViewById(R.id.signin_signup_info_title2);
        confirmTextview1.setText(subTitle1Str);
        confirmTextview2.setText(subTitle2Str);
        Button startButton = dialog.findViewById(R.id.signin_button);
        Button signUpButton = dialog.findViewById(R.id.signup_button);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 2, null);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });
        return dialog;
    }


    /**
     * Leave-page confirmation at 85% width with heading "msg1". The close icon is made visible
     * here and behaves like Stay: both report 0, while Leave reports 1. The button labels are
     * fixed English strings.
     */
    private Dialog returnLeavingPageDialog() {
        String headingStr = mapData.get("msg1").toString();
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        int heigth = getResources().getDisplayMetrics().heightPixels;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);
        ImageView closeButton = dialog.findViewById(R.id.closeimg);
        closeButton.setVisibility(View.VISIBLE);
        confermTextview2.setVisibility(View.GONE);
        confermTextview1.setText(headingStr);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);
        cancelButton.setText("Stay");
        yesButton.setText("Leave");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }


    /**
     * Registration success popup, also used for the settings active-screen type. It needs
     * DIALOG_MSG for the header and DIALOG_BUTTON_LABEL1 for the button. Start watching reports 1,
     * close reports 0, and the dialog cannot be cancelled.
     */
    private Dialog registrationSuccessDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.registration_success_popup);
        setCancelable(false);
        TextView successHeaderText = dialog.findViewById(R.id.success_header_text);
        TextView freeTrailText = dialog.findViewById(R.id.free_trail_text);
        String successHeaderStr = mapData.get(Constants.DIALOG_MSG).toString();
        String startWatchingStr = mapData.get(Constants.DIALOG_BUTTON_LABEL1).toString();

        successHeaderText.setText(successHeaderStr);
        ImageView closeButton = dialog.findViewById(R.id.closeimg);
        Button startWatch = dialog.findViewById(R.id.start_watching);
        startWatch.setText(startWatchingStr);
        // Applies 35dp of horizontal padding on both sides, converted to pixels by getDimension;
        // vertical padding is set to zero.
        startWatch.setPadding((int) getResources().getDimension(R.dimen.dimen35dp), 0, (int) getResources().getDimension(R.dimen.dimen35dp), 0);
        startWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });

        return dialog;
    }

    /**
     * Start-over prompt that tolerates a missing map or missing keys. "msg1" is the optional
     * title, hidden when blank, and "msg2" is the description. Confirm reports 1 and Cancel 0;
     * neither back nor outside touches close it.
     */
    private Dialog returnStartOverDialog() {
        String descriptionStr1 = "";
        String titleStr = "";
        // Each key is checked for null before toString(), unlike most builders here.
        if (mapData != null && mapData.get("msg2") != null) {
            descriptionStr1 = mapData.get("msg2").toString();
        }

        if (mapData != null && mapData.get("msg1") != null) {
            titleStr = mapData.get("msg1").toString();
        }

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.startover_dialog);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = dialog.findViewById(R.id.startover_dialog_title);
        TextView dialogDescription = dialog.findViewById(R.id.startover_dialog_description);
        if (titleStr != null && titleStr.trim().length() > 0) {
            dialogTitle.setText(titleStr);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
        dialogDescription.setText(descriptionStr1);
        Button cancelButton = dialog.findViewById(R.id.startover_cancel_button);
        Button yesButton = dialog.findViewById(R.id.startover_button);


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }

    /**
     * error message pop-up
     **/
    private Dialog showErrorMessageDialog() {
        // Error notice that ignores the map. Its text is the configured getLmsUserNotAvailable()
        // value when that is non-blank, otherwise a built-in English sentence.
        // getAppConfigurations() must return non-null.
        String descriptionStr = "Something went wrong, Please send email to our support team";
        Configs appConfigurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        if (appConfigurations.getLmsUserNotAvailable() != null && appConfigurations.getLmsUserNotAvailable().trim().length() > 0) {
            descriptionStr = appConfigurations.getLmsUserNotAvailable();
        }

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);
        // Outside touches close it without any listener call; only OK reports (true, 1, null).
        dialog.setCanceledOnTouchOutside(true);
        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);
        confermTextview2.setVisibility(View.GONE);
        confermTextview1.setText(descriptionStr);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);
        cancelButton.setVisibility(View.GONE);
        yesButton.setText("OK");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }

    /**
     * Remove-card confirmation with message DIALOG_MSG and button labels DIALOG_BUTTON_LABEL1
     * (left) and DIALOG_BUTTON_LABEL2 (right). The right button reports 1; the left one only
     * dismisses.
     */
    private Dialog removeSavedCardDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);

        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);
        String msg = mapData.get(Constants.DIALOG_MSG).toString();
        Spannable str = new SpannableString(msg);
        //To change the color from XXX onwards
        if (msg.contains("XXX")) {
            // The colour span starts at the first "XXX" and covers a fixed 19 characters, so the
            // message must run at least that far past the marker. SpannableString.setSpan rejects
            // an end beyond the text length.
            int end = str.toString().indexOf("XXX");
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.cc_number_text_color)),
                    end, end + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        confermTextview1.setText(str);
        confermTextview2.setVisibility(View.GONE);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);

        cancelButton.setText(mapData.get(Constants.DIALOG_BUTTON_LABEL1).toString());
        yesButton.setText(mapData.get(Constants.DIALOG_BUTTON_LABEL2).toString());

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }


    /**
     * Active-screens popup on the registration success layout at full width. Every map key is
     * optional, and an absent or empty map leaves all texts blank. Start watching reports 0, the
     * secondary button reports buttonPosition, and the close icon reports 2. The dialog cannot be
     * cancelled.
     */
    private Dialog playerActiveScreensDialog() {
        String successHeaderStr = "";
        String successSubTitleStr = "";
        String startWatchingStr = "";
        String leftButtonLabel2 = "";
        String rightButtonLabel3 = "";
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 1);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.registration_success_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        TextView successHeaderText = dialog.findViewById(R.id.success_header_text);
        TextView freeTrailText = dialog.findViewById(R.id.free_trail_text);
        ImageView closeButton = dialog.findViewById(R.id.closeimg);
        Button startWatch = dialog.findViewById(R.id.start_watching);
        Button leftBtn = dialog.findViewById(R.id.cancel_button);
        leftBtn.setVisibility(View.VISIBLE);
        // Each key is read only when present, so any subset of the five keys works.
        if (mapData != null && !mapData.isEmpty()) {
            if (mapData.containsKey(Constants.DIALOG_TITLE)) {
                successHeaderStr = mapData.get(Constants.DIALOG_TITLE).toString();
            }
            if (mapData.containsKey(Constants.DIALOG_MSG)) {
                successSubTitleStr = mapData.get(Constants.DIALOG_MSG).toString();
            }

            if (mapData.containsKey(Constants.DIALOG_BUTTON_LABEL1)) {
                startWatchingStr = mapData.get(Constants.DIALOG_BUTTON_LABEL1).toString();
            }

            if (mapData.containsKey(Constants.DIALOG_BUTTON_LABEL2)) {
                leftButtonLabel2 = mapData.get(Constants.DIALOG_BUTTON_LABEL2).toString();
            }

            if (mapData.containsKey(Constants.DIALOG_BUTTON_LABEL3)) {
                rightButtonLabel3 = mapData.get(Constants.DIALOG_BUTTON_LABEL3).toString();
            }
        }

        successHeaderText.setText(successHeaderStr);
        // A blank message hides the second line instead of leaving an empty gap.
        if (successSubTitleStr != null && successSubTitleStr.trim().length() > 0) {
            freeTrailText.setText(successSubTitleStr);
            freeTrailText.setVisibility(View.VISIBLE);
        } else {
            freeTrailText.setVisibility(View.GONE);
        }

        // A blank DIALOG_BUTTON_LABEL1 hides the main button entirely.
        if (startWatchingStr.trim().length() > 0) {
            startWatch.setText(startWatchingStr);
            startWatch.setVisibility(View.VISIBLE);
        } else {
            startWatch.setVisibility(View.GONE);
        }

        // Label 2 wins over label 3. With label 2 the secondary button reports 1 and the close
        // icon shows. With only label 3 it reports 2, and the close icon, which also reports 2, is
        // hidden. With neither label the secondary button is hidden.
        if (leftButtonLabel2.trim().length() > 0) {
            leftBtn.setText(leftButtonLabel2);
            closeButton.setVisibility(View.VISIBLE);
            buttonPosition = 1;
        } else if (rightButtonLabel3.trim().length() > 0) {
            leftBtn.setText(rightButtonLabel3);
            closeButton.setVisibility(View.GONE);
            buttonPosition = 2;
        } else {
            leftBtn.setVisibility(View.GONE);
        }

        startWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, buttonPosition, null);
                }

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 2, null);
                }
            }
        });

        return dialog;
    }

    /**
     * Change-plan confirmation at 90% width. DIALOG_TITLE and DIALOG_SUBTITLE must both be
     * present, and a blank one keeps the layout's own text. Yes dismisses and reports 1. No closes
     * the Dialog directly with no callback, as outside touches also do.
     */
    private Dialog showChangePlanDialog() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        AppCompatButton cancelButton = dialog.findViewById(R.id.cancel_button);
        AppCompatButton closeButton = dialog.findViewById(R.id.update_button);
        String headetTitle = mapData.get(Constants.DIALOG_TITLE).toString();
        String subTitle = mapData.get(Constants.DIALOG_SUBTITLE).toString();
        TextView headertitle = dialog.findViewById(R.id.headerTitle);
        TextView subtitle = dialog.findViewById(R.id.cancel_description);
        if (headetTitle.trim().length() > 0) {
            headertitle.setText(headetTitle);
        }
        if (subTitle.trim().length() > 0) {
            subtitle.setText(subTitle);
        }
        Button noBtn = dialog.findViewById(R.id.no);
        AppCompatButton yesBtn = dialog.findViewById(R.id.yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Full-screen order summary. The price views are kept in fields for trackEvents. When the map
     * has data, it builds a package pre-info request from it and wires Confirm. Help opens the
     * help options screen and is debounced through isClicked.
     */
    private Dialog showOrderSummaryDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_order_summary_page);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        packagName = dialog.findViewById(R.id.package_name);
        packagePrice = dialog.findViewById(R.id.package_price);
        TextView packagDiscount = dialog.findViewById(R.id.package_discount);
        discountPrice = dialog.findViewById(R.id.incl_tax);
        subTotalPrice = dialog.findViewById(R.id.subtotal_price);
        taxPrice = dialog.findViewById(R.id.tax_price);
        totalAmount = dialog.findViewById(R.id.total_amount);
        TextView help = dialog.findViewById(R.id.help);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClicked) {
                    // Ignore repeated clicks for a second
                    isClicked = false;
                    ClickHandler.postDelayed(isClickedRunnable, 1000);
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ListType.HELP_OPTIONS, null, NavigationConstants.FROM_SIGNUP, 29, "");
                }
            }
        });

        Button confirm = dialog.findViewById(R.id.action_proceed);
        progressBar = dialog.findViewById(R.id.progressBar);
        // "packages", "gateway", "duration", "packageType" and "PaymentType" are required whenever
        // the map is non-empty; "userPaymentId", "zip_code" and "signupFlow" are optional. With a
        // null or empty map, Confirm gets no click handler and no request is sent.
        if (mapData != null && !mapData.isEmpty()) {
            String packages = mapData.get("packages").toString();
            String gateway = mapData.get("gateway").toString();
            String duration = mapData.get("duration").toString();
            String packageType = mapData.get("packageType").toString();
            String paymentType = mapData.get("PaymentType").toString();
            String userPaymentId = "";
            if (mapData.containsKey("userPaymentId")) {
                userPaymentId = mapData.get("userPaymentId").toString();
            }
            String zipCode = "";
            if (mapData.containsKey("zip_code")) {
                zipCode = mapData.get("zip_code").toString();
            }
            boolean isFromSignUp = false;
            if (mapData.containsKey("signupFlow")) {
                isFromSignUp = (boolean) mapData.get("signupFlow");
            }

            // A fresh SDK instance for the mobile device type is requested, and the pre-info
            // request is sent only when that instance is non-null.
            OttSDK ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
            if (ottSDK != null) {
                JSONObject requestedData = new JSONObject();
                try {
                    requestedData.put("gateway", gateway);
                    requestedData.put("packages", packages);
                    // Optional fields go into the request only when non-blank: zip "12345" adds
                    // "zipCode":"12345", while a string of spaces adds nothing.
                    if (zipCode != null && zipCode.trim().length() > 0) {
                        requestedData.put("zipCode", zipCode);
                    }
                    if (userPaymentId != null && userPaymentId.trim().length() > 0) {
                        requestedData.put("userPaymentId", userPaymentId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ottSDK.getPaymentManager().getPackagePreInfo(requestedData, packagePreInfoCallback);
            }

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics are recorded before the listener hears (true, 1, null); this
                    // handler does not dismiss the dialog.
                    trackEvents(AnalyticsUtils.EVENT_ORDER_SUMMARY, gateway, duration, packageType, paymentType);
                    if (mListener != null) {
                        mListener.itemClicked(true, 1, null);
                    }
                }
            });
        }

        return dialog;
    }

    // for rent subscription packages
    private Dialog showRentSubscribeInfoDialog() {
        // Rent/subscribe prompt. Defaults come from string resources and are replaced by "msg1",
        // "msg2", "button1", "button2", "isButton1Show" and "isButton2Show", in that order. Rent
        // reports 1, Subscribe 2, close 0; the dialog cannot be cancelled.
        String title = getActivity().getResources().getString(R.string.player_signin_popup_title);
        String message = getActivity().getResources().getString(R.string.player_subscribe_rent_message);
        String button1Text = getActivity().getResources().getString(R.string.rent);
        String button2Text = getActivity().getResources().getString(R.string.subscribe_now_txt);

        boolean isButton1Show = false;
        boolean isButton2Show = false;

        if (mapData != null) {
            // The first missing key throws a NullPointerException that is caught here. Values read
            // before it are kept and the rest stay at their defaults: a map without "button2"
            // keeps the map's title, message and first label, but both show flags stay false,
            // which hides both buttons.
            try {
                title = Objects.requireNonNull(mapData.get("msg1")).toString();
                message = Objects.requireNonNull(mapData.get("msg2")).toString();
                button1Text = Objects.requireNonNull(mapData.get("button1")).toString();
                button2Text = Objects.requireNonNull(mapData.get("button2")).toString();
                isButton1Show = (boolean) mapData.get("isButton1Show");
                isButton2Show = (boolean) mapData.get("isButton2Show");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.rent_subscribe_info_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView closeButton = dialog.findViewById(R.id.closeimg);
        TextView confirmTextview1 = dialog.findViewById(R.id.signin_signup_info_title);
        TextView confirmTextview2 = dialog.findViewById(R.id.signin_signup_info_title2);
        confirmTextview1.setText(title);
        confirmTextview2.setText(message);
        AppCompatButton rentButton = dialog.findViewById(R.id.rent_button);
        AppCompatButton subscribeButton = dialog.findViewById(R.id.subscribe_button);

        // show or hide the rent and subscribe buttons
        if (isButton1Show && isButton2Show) {
            rentButton.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.VISIBLE);
        } else if (isButton1Show) {
            rentButton.setVisibility(View.VISIBLE);
            rentButton.setBackground(getResources().getDrawable(R.drawable.us_action_background_onfocus));
            rentButton.setTextColor(getResources().getColor(R.color.white));
        }else if (isButton2Show) {
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setBackground(getResources().getDrawable(R.drawable.us_action_background_onfocus));
            subscribeButton.setTextColor(getResources().getColor(R.color.white));
        }else {
            rentButton.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.GONE);
        }

        rentButton.setText(button1Text);
        subscribeButton.setText(button2Text);

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 2, null);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });

        rentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });
        return dialog;
    }

    /**
     * Tax details popup with two modes chosen by map key: "TransactionHistory" shows a past
     * purchase, and "TaxInfo" shows a tax breakdown. With neither key, the rows keep their layout
     * contents. The close icon dismisses with no callback.
     */
    private Dialog showTaxInfoDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tax_info_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TableRow purchaseRow = dialog.findViewById(R.id.purchase_row);
        TextView purchaseDate = dialog.findViewById(R.id.purchase_date);

        TableRow packageRow = dialog.findViewById(R.id.package_row);
        TableRow taxRow = dialog.findViewById(R.id.tax_row);

        TextView packageName = dialog.findViewById(R.id.package_name);
        TextView packagePriceTxt = dialog.findViewById(R.id.package_price_text);
        TextView packagePriceAmount = dialog.findViewById(R.id.package_price);
        TextView taxPriceTxt = dialog.findViewById(R.id.tax_price_text);
        TextView taxPriceAmount = dialog.findViewById(R.id.tax_price);
        TextView totalPriceTxt = dialog.findViewById(R.id.total_price_text);
        TextView totalPriceAmount = dialog.findViewById(R.id.total_amount);
        TextView taxTxt = dialog.findViewById(R.id.tax_text);
        TextView taxAmount = dialog.findViewById(R.id.tax_amount);

        ImageView crossIcon = dialog.findViewById(R.id.close_button);

        if (mapData != null && !mapData.isEmpty() && mapData.containsKey("TransactionHistory")) {
            TransactionHistory transactionHistory = (TransactionHistory) mapData.get("TransactionHistory");
            // The purchase time is shown as a date in "dd MMM, yyyy" form, then a comma, then the
            // 24-hour time, both derived from the same timestamp.
            purchaseDate.setText(DateUtils.getDate(transactionHistory.getPurchaseTime() + "", "dd MMM, yyyy") + ", " + DateUtils.millisecondsTo24HourFormat(transactionHistory.getPurchaseTime()));
            packageName.setText(transactionHistory.getPackageName());

            // A null currency gives an empty suffix. Each amount row is shown only when its value
            // is non-null, so an amount of 99 with currency "USD" reads "99 USD".
            String priceSymbol = "";
            if (transactionHistory.getCurrency() != null) {
                priceSymbol = transactionHistory.getCurrency();
            }
            if (transactionHistory.getAmount() != null) {
                packagePriceTxt.setVisibility(View.VISIBLE);
                packagePriceAmount.setVisibility(View.VISIBLE);
                packagePriceAmount.setText(transactionHistory.getAmount() + " " + priceSymbol);
            } else {
                packagePriceTxt.setVisibility(View.GONE);
                packagePriceAmount.setVisibility(View.GONE);
            }

            if (transactionHistory.getTax() != null) {
                taxPriceTxt.setVisibility(View.VISIBLE);
                taxPriceAmount.setVisibility(View.VISIBLE);
                taxPriceAmount.setText(transactionHistory.getTax() + " " + priceSymbol);
            } else {
                taxPriceTxt.setVisibility(View.GONE);
                taxPriceAmount.setVisibility(View.GONE);
            }

            if (transactionHistory.getTotalAmount() != null) {
                totalPriceTxt.setVisibility(View.VISIBLE);
                totalPriceAmount.setVisibility(View.VISIBLE);
                totalPriceAmount.setText(transactionHistory.getTotalAmount() + " " + priceSymbol);
            } else {
                totalPriceTxt.setVisibility(View.GONE);
                totalPriceAmount.setVisibility(View.GONE);
            }

        } else if (mapData != null && !mapData.isEmpty() && mapData.containsKey("TaxInfo")) {
            // The purchase and package rows are hidden and the extra tax row is shown. The four
            // price rows are relabelled as effective plan price, IGST, CGST and SGST, so the row
            // named total carries CGST here. Each value is prefixed with ": ".
            OrderSummaryResponse.TaxInfo taxDetails = (OrderSummaryResponse.TaxInfo) mapData.get("TaxInfo");
            OrderSummaryResponse.Taxes taxes = taxDetails.getTaxes();
            purchaseRow.setVisibility(View.GONE);
            packageRow.setVisibility(View.GONE);
            taxRow.setVisibility(View.VISIBLE);

            packagePriceTxt.setText("EffectivePlanPrice");
            packagePriceAmount.setText(": " + taxDetails.getEffectivePlanPrice());

            taxPriceTxt.setText("IGST");
            taxPriceAmount.setText(": " + taxes.getIGST());

            totalPriceTxt.setText("CGST");
            totalPriceAmount.setText(": " + taxes.getCGST());

            taxTxt.setText("SGST");
            taxAmount.setText(": " + taxes.getSGST());
        }


        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Dialog is dismissed; no result is sent to the listener.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    //payment api
    PaymentManager.PaymentCallback<PackagePreInfo> packagePreInfoCallback = new PaymentManager.PaymentCallback<PackagePreInfo>() {
        @Override
        public void onSuccess(PackagePreInfo data) {
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
        }
    };

    public void dialogDismiss(boolean isDismiss){

    }


    /**
     * Set by showAgeandDOBDialog when a date of birth must be entered (age mode "2"), and passed
     * to ValidationUtils.validateDOB on submit.
     */
    boolean isDOB = false;
    /**
     * Set when the gender mode is "2"; submit then refuses an empty gender.
     */
    boolean isGender = false;
    /**
     * PIN entry used for both the parental control and after-dark types. The width is 95% of the
     * screen; in landscape the height is the full screen height, in portrait it wraps. Optional
     * keys are "msg1" (title), "msg2" (subtitle), "isShowForgot" (shows Forgot), and "PIN" (shows
     * the error line, with optional "errorMsg"). Back and outside touches do nothing.
     */
    private Dialog showAfterDarkAgreeDialog() {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int heigth = getResources().getDisplayMetrics().heightPixels * 1;

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.after_dark_agree_popup);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setLayout(width, heigth);
        } else {
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(false);

        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView description = dialog.findViewById(R.id.dialog_sub_title);
        TextView textViewforgot = dialog.findViewById(R.id.forgot_pin);
        TextInputLayout textInputLayout = dialog.findViewById(R.id.passCodeInputLayout);
        TextInputEditText passCodeEdittext = dialog.findViewById(R.id.passCodeEdittext);
        // The text field is capped at the configured PIN length, and the PinView below gets the
        // same number of boxes.
        passCodeEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Configurations.ParentalControlPinLength)});
        AppCompatButton confirm = dialog.findViewById(R.id.dialog_confirm);
        AppCompatButton cancel = dialog.findViewById(R.id.dialog_cancel);
        PinView passCodePinView = dialog.findViewById(R.id.passCodePinView);
        TextView errorTextView = dialog.findViewById(R.id.error_text_view);
        if(mapData!=null && mapData.get("msg1")!=null){
            title.setText(mapData.get("msg1").toString());
            title.setVisibility(View.VISIBLE);
        }

        if(mapData!=null && mapData.get("msg2")!=null){
            description.setText(mapData.get("msg2").toString());
            description.setVisibility(View.VISIBLE);
        }

        // Going through toString() and parseBoolean lets either a Boolean true or the string
        // "true", in any case, show the link.
        if(mapData!=null && mapData.get("isShowForgot")!=null && Boolean.parseBoolean(mapData.get("isShowForgot").toString())){
            textViewforgot.setVisibility(View.VISIBLE);
        }

        if(mapData!=null && mapData.get("PIN")!=null){
            errorTextView.setVisibility(View.VISIBLE);
            if(mapData!=null && mapData.get("errorMsg")!=null && mapData.get("errorMsg").toString().trim().length()>0){
                errorTextView.setText(mapData.get("errorMsg").toString());
            }
        }

        passCodePinView.setItemCount(Configurations.ParentalControlPinLength);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A PIN of at least the configured length is parsed to an int and sent as the
                // position argument, so leading zeros are lost: "0042" arrives as 42. Shorter
                // input keeps the dialog open and shows an error line.
                if (passCodePinView.getText() != null && passCodePinView.getText().toString().trim().length() >= Configurations.ParentalControlPinLength) {
                    dismiss();
                    if (mListener != null) {
                        mListener.itemClicked(true, Integer.parseInt(passCodePinView.getText().toString()), null);
                    }
                }else{
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText("PIN length must be "+Configurations.ParentalControlPinLength);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    // Cancel reports false, while the confirm and forgot paths report true.
                    mListener.itemClicked(false, 0, null);
                }
            }
        });

        textViewforgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    // Forgot reports (true, 1, null) after dismissing.
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        return dialog;
    }

    /**
     * Rating and comment form at 90% width; outside touches do not close it. Submit needs at least
     * one star. Submit, cancel and back each reset the activity's requested orientation to
     * unspecified before notifying the listener.
     */
    private Dialog returnFeedbackRatingDialog() {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = getResources().getDisplayMetrics().heightPixels;

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        // Resize mode makes the window shrink when the keyboard opens, so the comment box can stay
        // in view.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.rating_feedback_layout);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        final AppCompatRatingBar ratingBar = dialog.findViewById(R.id.app_rate_dialog_rating_bar);
        final EditText feedbackEditBox = dialog.findViewById(R.id.app_rate_dialog_comment_edit_text);
        final AppCompatButton btnSubmit = dialog.findViewById(R.id.submit_button);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap map = new HashMap();
                float rating = ratingBar.getRating();
                // A rating of zero shows a toast and keeps the form open.
                if (rating < 1) {
                    Toast.makeText(getActivity(), "please give your rating !!", Toast.LENGTH_LONG).show();
                } else {
                    // The rating is stored as a string built from the float, so 4 stars becomes
                    // "4.0". The comment is sent as typed, possibly empty.
                    map.put("rating", "" + rating);
                    map.put("description", feedbackEditBox.getText().toString());
                    dismiss();
                    // Release the orientation lock
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    if (mListener != null) {
                        mListener.itemClicked(true, 0, map);
                    }
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Release the orientation lock
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                if (mListener != null) {
                    mListener.itemClicked(false, 0, null);
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only on key release, so one back press is handled once. Returning false
                // lets the dialog continue its normal back handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // Release the orientation lock
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    if (mListener != null) {
                        mListener.itemClicked(false, 0, null);
                    }
                }
                return false;
            }
        });

        return dialog;
    }

    /**
     * GDPR cookie notice whose text is "msg1". Parts of it become tappable links to the configured
     * cookie and privacy policy pages, each debounced for one second through isClicked. Neither
     * the back key nor outside touches close it; Start reports (true, 1, null).
     */
    private Dialog returnGDPRCookiePolicyDialog() {
        String title = mapData.get("msg1").toString();

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.gdpr_cookie_policy_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView headerText = dialog.findViewById(R.id.gdpr_header_text);
        Button startButton = dialog.findViewById(R.id.start_button);

        Spannable spannable = new SpannableString(title);
        // The configuration object is read once here; the link handlers take the page URLs from it
        // when tapped.
        Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (isClicked) {
                    isClicked = false;
                    ClickHandler.postDelayed(isClickedRunnable, 1000);
                    NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PRIVACY_TERMS, configs.getCookiePolicyPageUrl(), "Cookie Policy");
                }
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (isClicked) {
                    isClicked = false;
                    ClickHandler.postDelayed(isClickedRunnable, 1000);
                    NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PRIVACY_TERMS, configs.getPrivacyPolicyPageUrl(), "Privacy Policy");
                }
            }
        };

        // The cookie link runs from "Cookie Policy" to the first " and", or to the end when there
        // is none; in "See our Cookie Policy and Privacy Policy. Click Here" it covers exactly
        // "Cookie Policy". The first " and" must come after "Cookie Policy", since a span cannot
        // end before it starts.
        if (title.contains("Cookie Policy")) {
            int end = (title.contains(" and")) ? spannable.toString().indexOf(" and") : spannable.length();
            spannable.setSpan(clickableSpan, spannable.toString().indexOf("Cookie Policy"), end, 0);

            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.apply_text_color)),
                    spannable.toString().indexOf("Cookie Policy"), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The privacy link runs from "Click Here" to the end of the text, so a title mentioning
        // "Privacy Policy" must also contain "Click Here"; otherwise indexOf returns -1 as the
        // span start.
        if (title.contains("Privacy Policy")) {
            spannable.setSpan(privacySpan, spannable.toString().indexOf("Click Here"), spannable.length(), 0);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.apply_text_color)),
                    spannable.toString().indexOf("Click Here"), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        headerText.setText(spannable);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // would not respond.
        headerText.setMovementMethod(LinkMovementMethod.getInstance());

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // The back release is consumed, so the notice stays up until Start is pressed.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });
        return dialog;
    }

    /**
     * OFFLINE DOWNLOAD DELETE POPUP
     **/
    private Dialog returnDeleteOfflineDownloadDialog() {
        // Delete-download confirmation with required "title" and "message" keys. Delete reports
        // (true, 1, null); Cancel only dismisses.
        String headingStr = mapData.get("title").toString();
        String subTitleStr = mapData.get("message").toString();

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);

        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);

        confermTextview1.setText(headingStr);
        confermTextview2.setText(subTitleStr);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);

        cancelButton.setText(getActivity().getResources().getString(R.string.cancel));
        yesButton.setText(getActivity().getResources().getString(R.string.delete));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * Passcode prompt for adding a profile PIN. It needs "imageUrl" in the map, since that key is
     * read without a null check; "profileName", "PIN" and "errorMsg" are optional. Proceed sends
     * the text as the "PassCode" string, and Cancel reports (false, 0, null). The dialog cannot be
     * cancelled.
     */
    private Dialog showAddUserProfilePasscodeDialog() {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.user_profile_control_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);


        AppCompatImageView iconImageView = dialog.findViewById(R.id.profile_icon);
        TextView profileNameTxt = dialog.findViewById(R.id.profile_name);
        if (mapData != null && mapData.get("profileName") != null) {
            profileNameTxt.setText(String.format(getActivity().getResources().getString(R.string.user_profile_control_popup_profile_name), mapData.get("profileName").toString()));
        }
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView forgotTxt = dialog.findViewById(R.id.forgot_pin);
        TextView showPINTxt = dialog.findViewById(R.id.showPIN_text);
        TextInputLayout passCodeInputLayout = dialog.findViewById(R.id.passCodeInputLayout);
        TextInputEditText passCodeEdittext = dialog.findViewById(R.id.passCodeEdittext);
        passCodeEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Configurations.ParentalControlPinLength)});

        // The avatar URL is resolved by the SDK's media manager. Glide shows the default profile
        // icon while loading and on failure, then crops to centre and rounds the corners.
        RequestBuilder<Drawable> glideRequest = Glide
                .with(getActivity())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(mapData.get("imageUrl").toString()))
                .error(R.drawable.ic_user_profile_default)
                .placeholder(R.drawable.ic_user_profile_default)
                .transform(new CenterCrop(), new RoundedCorners((int) getActivity().getResources().getDimension(R.dimen.margin_default_6)));
        glideRequest.into(iconImageView);

        dialogTitle.setText(getActivity().getResources().getString(R.string.add_user_profile_control_popup_message));


        if (mapData != null && mapData.get("PIN") != null) {
            // A previously entered PIN is shown zero-padded to four digits ("7" becomes "0007"),
            // with the cursor at the end and the error state enabled. The value must parse as an
            // int.
            passCodeEdittext.setText(String.format("%04d", Integer.parseInt(mapData.get("PIN").toString())));
            passCodeEdittext.setSelection(passCodeEdittext.getText().length());
            passCodeInputLayout.setErrorEnabled(true);
            if (mapData != null && mapData.get("errorMsg") != null && mapData.get("errorMsg").toString().trim().length() > 0) {
                passCodeInputLayout.setError(mapData.get("errorMsg").toString());
            }
            passCodeInputLayout.requestFocus();
        }

        showPINTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the state. When it reads the hide string, the field goes
                // back to masked numeric input and the label becomes show; otherwise the reverse
                // happens. setInputType moves the cursor, so it is put back at the end.
                if (showPINTxt.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.hide))) {
                    showPINTxt.setText(getActivity().getResources().getString(R.string.show));
                    passCodeEdittext.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    passCodeEdittext.setSelection(passCodeEdittext.length());
                } else {
                    showPINTxt.setText(getActivity().getResources().getString(R.string.hide));
                    passCodeEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                    passCodeEdittext.setSelection(passCodeEdittext.length());
                }
            }
        });

        AppCompatButton cancel = dialog.findViewById(R.id.dialog_cancel);
        AppCompatButton proceed = dialog.findViewById(R.id.dialog_confirm);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A trimmed length of 4 or more passes; the untrimmed text is what gets sent.
                if (passCodeEdittext.getText() != null && passCodeEdittext.getText().toString().trim().length() >= 4) {
                    dismiss();
                    HashMap map = new HashMap<>();
                    // The payload keeps the text as typed, including leading zeros, unlike the
                    // after-dark dialog, which parses to an int.
                    map.put("PassCode", passCodeEdittext.getText().toString());
                    if (mListener != null) {
                        mListener.itemClicked(true, 1, map);
                    }
                } else {
                    passCodeInputLayout.setErrorEnabled(true);
                    passCodeInputLayout.setError("PIN length must be " + Configurations.ParentalControlPinLength);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(false, 0, null);
                }
            }
        });

        return dialog;
    }


    /**
     * The same passcode prompt for an existing profile, differing from the add variant only in its
     * title, which is formatted with the configured PIN length. It has the same required
     * "imageUrl", the same "PassCode" payload on Proceed, and reports (false, 0, null) on Cancel.
     */
    private Dialog showUserProfilePasscodeDialog() {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.user_profile_control_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        AppCompatImageView iconImageView = dialog.findViewById(R.id.profile_icon);
        TextView profileNameTxt = dialog.findViewById(R.id.profile_name);
        if (mapData != null && mapData.get("profileName") != null) {
            profileNameTxt.setText(String.format(getActivity().getResources().getString(R.string.user_profile_control_popup_profile_name), mapData.get("profileName").toString()));
        }
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView forgotTxt = dialog.findViewById(R.id.forgot_pin);
        TextView showPINTxt = dialog.findViewById(R.id.showPIN_text);
        TextInputLayout passCodeInputLayout = dialog.findViewById(R.id.passCodeInputLayout);
        TextInputEditText passCodeEdittext = dialog.findViewById(R.id.passCodeEdittext);
        passCodeEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Configurations.ParentalControlPinLength)});

        RequestBuilder<Drawable> glideRequest = Glide
                .with(getActivity())
                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(mapData.get("imageUrl").toString()))
                .error(R.drawable.ic_user_profile_default)
                .placeholder(R.drawable.ic_user_profile_default)
                .transform(new CenterCrop(), new RoundedCorners((int) getActivity().getResources().getDimension(R.dimen.margin_default_6)));
        glideRequest.into(iconImageView);

        if (Configurations.ParentalControlPopupMessage != null && Configurations.ParentalControlPopupMessage.trim().length() > 0) {
            dialogTitle.setText(String.format(getActivity().getResources().getString(R.string.user_profile_control_popup_title), Configurations.ParentalControlPinLength));
        } else {
            dialogTitle.setText(String.format(getActivity().getResources().getString(R.string.user_profile_control_popup_title), Configurations.ParentalControlPinLength));
        }

       if (mapData != null && mapData.get("PIN") != null) {
            // The prefill and error display work as in the add-profile prompt: zero-padded to four
            // digits, with the optional "errorMsg" shown on the input layout.
            passCodeEdittext.setText(String.format("%04d", Integer.parseInt(mapData.get("PIN").toString())));
            passCodeEdittext.setSelection(passCodeEdittext.getText().length());
            passCodeInputLayout.setErrorEnabled(true);
            if (mapData != null && mapData.get("errorMsg") != null && mapData.get("errorMsg").toString().trim().length() > 0) {
                passCodeInputLayout.setError(mapData.get("errorMsg").toString());
            }
            passCodeInputLayout.requestFocus();
        }

        showPINTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPINTxt.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.hide))) {
                    showPINTxt.setText(getActivity().getResources().getString(R.string.show));
                    passCodeEdittext.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    passCodeEdittext.setSelection(passCodeEdittext.length());
                } else {
                    showPINTxt.setText(getActivity().getResources().getString(R.string.hide));
                    passCodeEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                    passCodeEdittext.setSelection(passCodeEdittext.length());
                }
            }
        });

        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        AppCompatButton proceed = dialog.findViewById(R.id.dialog_confirm);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passCodeEdittext.getText() != null && passCodeEdittext.getText().toString().trim().length() >= 4) {
                    dismiss();
                    HashMap map = new HashMap<>();
                    map.put("PassCode", passCodeEdittext.getText().toString());
                    if (mListener != null) {
                        mListener.itemClicked(true, 1, map);
                    }
                } else {
                    passCodeInputLayout.setErrorEnabled(true);
                    passCodeInputLayout.setError("PIN length must be " + Configurations.ParentalControlPinLength);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(false, 0, null);
                }
            }
        });


        return dialog;
    }

    private Dialog showParentControllingPassCodeDialog() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.parental_control_popup);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        setCancelable(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView showPINTxt = dialog.findViewById(R.id.showPIN_text);
        TextInputLayout passCodeInputLayout = dialog.findViewById(R.id.passCodeInputLayout);
        TextInputEditText passCodeEdittext = dialog.findViewById(R.id.passCodeEdittext);
        passCodeEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Configurations.ParentalControlPinLength)});

        Configs configs = OTTApplication.getUserdisplayLanguageMethod();
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && configs != null
                && configs.getParentalControlPopupMessage() != null && configs.getParentalControlPopupMessage().trim().length() > 0) {
            dialogTitle.setText(configs.getParentalControlPopupMessage());
        } else {
            if (Configurations.ParentalControlPopupMessage != null && Configurations.ParentalControlPopupMessage.trim().length() > 0) {
                dialogTitle.setText(Configurations.ParentalControlPopupMessage);
            } else {
                dialogTitle.setText(String.format(getActivity().getResources().getString(R.string.parental_control_popup_title), Configurations.ParentalControlPinLength));
            }
        }

        if (mapData != null && mapData.get("PIN") != null) {
            passCodeEdittext.setText(String.format("%04d", Integer.parseInt(mapData.get("PIN").toString())));
            passCodeEdittext.setSelection(passCodeEdittext.getText().length());
            passCodeInputLayout.setErrorEnabled(true);
            if (mapData != null && mapData.get("errorMsg") != null && mapData.get("errorMsg").toString().trim().length() > 0) {
                passCodeInputLayout.setError(mapData.get("errorMsg").toString());
            }
            passCodeInputLayout.requestFocus();
        }

        showPINTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPINTxt.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.hide))) {
                    showPINTxt.setText(getActivity().getResources().getString(R.string.show));
                    passCodeEdittext.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    passCodeEdittext.setSelection(passCodeEdittext.length());
                } else {
                    showPINTxt.setText(getActivity().getResources().getString(R.string.hide));
                    passCodeEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                    passCodeEdittext.setSelection(passCodeEdittext.length());
                }
            }
        });

        TextView cancel = dialog.findViewById(R.id.dialog_cancel);
        TextView proceed = dialog.findViewById(R.id.dialog_confirm);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passCodeEdittext.getText() != null && passCodeEdittext.getText().toString().trim().length() >= 4) {
                    dismiss();

                    if (mListener != null) {
                        mListener.itemClicked(true, Integer.parseInt(passCodeEdittext.getText().toString()), null);
                    }
                } else {
                    passCodeInputLayout.setErrorEnabled(true);
                    passCodeInputLayout.setError("PIN length must be " + Configurations.ParentalControlPinLength);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(false, 0, null);
                }
            }
        });

        return dialog;
    }

    /**
     * Clears the static listener only when this is the latest instance, so destroying an older
     * dialog's view does not drop the listener registered by a newer newInstance call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null && mCustomDialogFragment == this) {
            mListener = null;
        }
    }

    // update Age/DOB and Gender popup
    TextInputLayout dobInputLayout;
    /**
     * Views of the age/gender dialog, kept in fields so the shared date-picker listener and text
     * watcher below can reach them.
     */
    RelativeLayout genderLayout;
    TextInputEditText dobEditText;
    CheckBox maleCheckbox, femaleCheckbox, othersCheckbox;
    public String mGender;
    /**
     * Mode strings from the map: "2" shows the field and makes it required, "1" shows it as
     * optional, and anything else hides it.
     */
    String ageAC = "";
    String genderAC  ="";
    /**
     * Age, date-of-birth and gender form at 95% width that cannot be cancelled. It needs "msg1"
     * and "msg2", and "age" and "gender" select the modes. Submit validates, dismisses and sends
     * (true, 1, map) containing "dob" and "gender" only when filled. Close stores a preference
     * flag and dismisses without a callback.
     */
    private Dialog showAgeandDOBDialog() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.update_age_dob_dialog);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        // Both keys are required, since a missing one fails on toString().
        String subTitleStr2 = mapData.get("msg2").toString();
        String headingStr = mapData.get("msg1").toString();
        if(mapData.get("age")!=null)
            ageAC = mapData.get("age").toString();
        if(mapData.get("gender")!=null)
            genderAC = mapData.get("gender").toString();

        TextView title = dialog.findViewById(R.id.title);
        TextView subTitle2 = dialog.findViewById(R.id.sub_title);
        AppCompatButton submit = dialog.findViewById(R.id.submit);
        ImageView closeButton = dialog.findViewById(R.id.btn_close);

        dobInputLayout = dialog.findViewById(R.id.dobInputLayout);
        genderLayout = dialog.findViewById(R.id.genderLayout);
        dobEditText = dialog.findViewById(R.id.dobEditText);
        maleCheckbox = dialog.findViewById(R.id.maleCheckbox);
        femaleCheckbox = dialog.findViewById(R.id.femaleCheckbox);
        othersCheckbox = dialog.findViewById(R.id.othersCheckbox);

       // "2" makes the date of birth required through isDOB; "1" shows the field without requiring
       // it.
       if(!ageAC.trim().isEmpty() && ageAC.equals("2")){
            dobInputLayout.setVisibility(View.VISIBLE);
            isDOB = true;
        }else if(!ageAC.trim().isEmpty() && ageAC.equals("1")){
            dobInputLayout.setVisibility(View.VISIBLE);
        }else if(!ageAC.trim().isEmpty() && ageAC.equals("0")){
            dobInputLayout.setVisibility(View.GONE);
        }else {
           dobInputLayout.setVisibility(View.GONE);
       }

        if(!genderAC.trim().isEmpty() && genderAC.equals("2")){
            genderLayout.setVisibility(View.VISIBLE);
            isGender = true;
        }else if(!genderAC.trim().isEmpty() && genderAC.equals("1")){
            genderLayout.setVisibility(View.VISIBLE);
        }else if(!genderAC.trim().isEmpty() && genderAC.equals("0")){
            genderLayout.setVisibility(View.GONE);
        }else {
           genderLayout.setVisibility(View.GONE);
       }

        // When either field is required, the close icon is hidden, leaving Submit as the only way
        // out.
        if((!ageAC.trim().isEmpty() && ageAC.equals("2")) || (!genderAC.trim().isEmpty() && genderAC.equals("2"))){
            closeButton.setVisibility(View.GONE);
        }
        // The subtitle is "msg2" when both fields or neither are visible. With only one visible,
        // it becomes the age_gender_sub_title string formatted with "gender" or "age"; age "0"
        // with gender "1" gives the gender wording.
        String subTitleStr = subTitleStr2;
        if(dobInputLayout.getVisibility() == View.GONE && genderLayout.getVisibility() == View.VISIBLE){
            subTitleStr = getResources().getString(R.string.age_gender_sub_title,"gender");
        }

        if(dobInputLayout.getVisibility() == View.VISIBLE && genderLayout.getVisibility() == View.GONE){
            subTitleStr = getResources().getString(R.string.age_gender_sub_title,"age");
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the age/gender popup preference off before closing.
                Preferences.instance(getContext()).setAgeGenderPopUp(false);
                dismiss();
            }
        });

        submit.setOnClickListener(view -> {
            // The gender is read first, then the date-of-birth check runs, then the gender check.
            // A false result from validateDOB keeps the dialog open. mGender must be non-null for
            // the trim below.
            mGender = ValidationUtils.validateGender(maleCheckbox,femaleCheckbox,othersCheckbox);
            if (!ValidationUtils.validateDOB(getContext(),dobInputLayout, dobEditText, isDOB)) {
                return;
            }
           else if(isGender && mGender.trim().isEmpty()){
                Toast.makeText(getActivity(), "Please select the gender", Toast.LENGTH_LONG).show();
               return;
            }
            dismiss();
            HashMap mapData = new HashMap<>();
            // Only non-empty values go into the result map, so an optional empty field is left out
            // rather than sent empty.
            if(dobEditText.getText().toString()!=null && !dobEditText.getText().toString().isEmpty()){
                mapData.put("dob",dobEditText.getText().toString());
            }
            if(mGender!=null && !mGender.isEmpty()){
                mapData.put("gender",mGender);
            }
            if (mListener != null) {
                mListener.itemClicked(true, 1, mapData);
            }
        });

        // The three checkboxes act as one choice: checking any one clears the other two, while
        // unchecking leaves none selected.
        maleCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                othersCheckbox.setChecked(false);
                femaleCheckbox.setChecked(false);
            }
        });

        femaleCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                othersCheckbox.setChecked(false);
                maleCheckbox.setChecked(false);
            }
        });

        othersCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                femaleCheckbox.setChecked(false);
                maleCheckbox.setChecked(false);
            }
        });

        dobEditText.addTextChangedListener(textWatcher);
        // Both the error icon and the end icon open the date picker and use the same white-tinted
        // drawable, so the icon looks the same whether or not an error is shown.
        dobInputLayout.setErrorIconOnClickListener(onClick);
        dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getErrorIconDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        dobInputLayout.setEndIconOnClickListener(onClick);
        dobInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
        dobInputLayout.getEndIconDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        title.setText(headingStr);
        subTitle2.setText(subTitleStr);
        return dialog;
    }

    //open the calender
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens a date picker at today's date with today as the latest selectable day, and
            // writes the chosen date into the date-of-birth field as dd/MM/yyyy.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int years, int months, int days) {
                    // DatePicker months are zero-based, so months > 8 means a two-digit month
                    // after adding 1. Day 5 with month index 2 becomes "05/03/" followed by the
                    // year, and month index 11 gives "12".
                    String date = ((days > 9 ? (days) : ("0" + days)) + "/" + ((months > 8) ? (months + 1) : ("0" + (months + 1))) + "/" + years);
                    dobEditText.setText(date);
                }
            }, year, month, day);

            DatePicker datePicker = pickerDialog.getDatePicker();
            // Sets the maximum selectable date to now, so future dates cannot be picked.
            datePicker.setMaxDate(System.currentTimeMillis());
            pickerDialog.show();
        }
    };

    //using the text watcher for text validation
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a 10-character value is format-checked: slashes must sit at positions 2 and 5,
            // so a 10-character value using dashes shows the error. Any other length clears the
            // error, leaving full validation to submit.
            String date = dobEditText.getText().toString();
            if (date.trim().length() == 10) {
                if (date.charAt(2) != '/' || date.charAt(5) != '/') {
                    dobInputLayout.setErrorEnabled(true);
                    dobInputLayout.setError("Please enter a valid date format");
                    dobEditText.requestFocus();
                    return;
                }
            }
            dobInputLayout.setErrorEnabled(false);
            dobInputLayout.setError("");
            // Re-applies the white-tinted icon after the error is cleared.
            dobInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_catchup1));
            dobInputLayout.getErrorIconDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }
    };


    /**
     * Voucher failure popup with "msg1" and "msg2" as texts, empty when there is no map. Try again
     * reports 1 and Proceed reports 2; it cannot be cancelled.
     */
    private Dialog showVoucherApplyFailedDialog() {
        String subTitle1Str = "";
        String subTitle2Str = "";
        if (mapData != null) {
            subTitle1Str = mapData.get("msg1").toString();
            subTitle2Str = mapData.get("msg2").toString();
        }

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.voucher_apply_failed_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        ImageView closeButton = dialog.findViewById(R.id.closeimg);
        TextView confirmTextview1 = dialog.findViewById(R.id.info_title);
        TextView confirmTextview2 = dialog.findViewById(R.id.info_title2);
        confirmTextview1.setText(subTitle1Str);
        confirmTextview2.setText(subTitle2Str);
        Button tryButton = dialog.findViewById(R.id.tryagain_button);
        Button proceedButton = dialog.findViewById(R.id.proceed_button);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true,2,null);
                }
            }
        });
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true,1,null);
                }
            }
        });
        return dialog;
    }


    /**
     * Sends the order summary analytics event. The package name and paid value are read from the
     * order summary text views, so this only works after showOrderSummaryDialog has set those
     * fields. A NullPointerException from them, or from a null duration, is swallowed and no event
     * is sent.
     */
    private void trackEvents(String event, String gateway, String duration, String packageType, String paymentType){
        try {
            HashMap<String, String> atributes = new HashMap<>();
            atributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_NAME, packagName.getText().toString());
            CustomLog.e("TAG", "#ATTRIBUTE_PACKAGE_NAME : " + packagName.getText().toString());
            atributes.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_GATEWAY, gateway);
            atributes.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_VALUE, totalAmount.getText().toString());
            atributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_DURATION, getPackDurationText(duration));
            atributes.put(AnalyticsUtils.ATTRIBUTE_PACKAGE_TYPE, packageType);
            atributes.put(AnalyticsUtils.ATTRIBUTE_PAYMENT_TYPE, paymentType);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null, null, event, AnalyticsUtils.EVENT_PACKAGES, atributes);
        } catch (NullPointerException ignored) { }
    }


    /**
     * Maps a duration code to a localised label for the listed spellings: "M" or "m" gives the
     * monthly string, and "HY", "Hy" or "hy" gives the half-yearly one. Other values, including
     * "hY", come back unchanged, so "Q" stays "Q".
     */
    private String getPackDurationText(String packDuration){
        switch (packDuration){
            case "Y":
            case "y":
                return getString(R.string.yearly);
            case "M":
            case "m":
                return getString(R.string.montly);
            case "D":
            case "d":
                return getString(R.string.daily);
            case "W":
            case "w":
                return getString(R.string.weekly);
            case "HY":
            case "Hy":
            case "hy":
                return getString(R.string.halfyearly);
            default: return packDuration;
        }
    }

    /**
     * Generic two-button notice at 85% width. "title", "message" and "ButtonText" are optional and
     * default to empty, and a blank button text becomes "Ok". Confirm reports 1, while Cancel and
     * the close icon both report 0; back presses and outside touches do nothing.
     */
    private Dialog webViewNavigationPopup(){
        String title = (mapData!=null && mapData.get("title") !=null)?mapData.get("title").toString():"";
        String message = (mapData!=null && mapData.get("message")!=null)?mapData.get("message").toString():"";
        String btnText = (mapData!=null && mapData.get("ButtonText")!=null)?mapData.get("ButtonText").toString():"";

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        int heigth = getResources().getDisplayMetrics().heightPixels;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        dialog.setContentView(R.layout.delink_device_dialog);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        TextView confermTextview1 = dialog.findViewById(R.id.delink_confirmation_text1);
        TextView confermTextview2 = dialog.findViewById(R.id.delink_confirmation_text2);
        ImageView closeButton = dialog.findViewById(R.id.closeimg);
        confermTextview1.setText(title);
        confermTextview2.setText(message);
        Button cancelButton = dialog.findViewById(R.id.inactive_button);
        Button yesButton = dialog.findViewById(R.id.active_button);
        cancelButton.setText("Cancel");
        yesButton.setText(btnText.trim().length()>0?btnText:"Ok");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 1, null);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.itemClicked(true, 0, null);
                }
            }
        });
        return dialog;
    }
}
