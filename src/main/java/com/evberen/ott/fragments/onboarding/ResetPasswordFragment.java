/*
 * Drives the password reset screen that follows a one-time code request: it finds the views,
 * checks the two password fields, and sends the new password with the stored code and input string
 * through the SDK user manager. A resend countdown built on CountDownTimer controls when the
 * resend link shows, and resendOTPAPI restarts it unless the server has reported the resend limit.
 * When the app configuration turns on OTP auto-detect, the fragment collects the configured sender
 * ids, asks for the SMS permissions, and binds a listener that fills the code field from a
 * matching message. Lifecycle order matters: onAttach stores the activity, resources and
 * arguments, and onCreateView relies on them when it builds the view.
 */
package com.evberen.ott.fragments.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.messaging.interfaces.OTPListener;
import com.evberen.ott.messaging.messagingutils.MessagingUtils;
import com.evberen.ott.messaging.receiver.OTPReceiver;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.UtilsBase;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResetPasswordFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    private AppCompatButton saveButton;
    private TextInputLayout newPasswordLayout, confirmNewPasswordLayout, codeLayout;
    private TextInputEditText newPassword, confirmNewPassword;
    private ScreenType screenType;
    private String inputString;
    private TextView newPwdShowTV, confirmPwdShowTV, otpResend, timer_otp;
    private FragmentCallback fragmentCallback;
    private Activity activity;
    private Resources resources;
    private View updatePwdView;
    private OttSDK ottSDK;
    private ProgressBar progressBar;
    private EditText codeEditText;
    /**
     * Code taken from the fragment arguments in onAttach and sent unchanged with updatePassword.
     */
    private int OTP;
    /**
     * Null when newInstance was given no reference id; resendOTPAPI does nothing in that case.
     */
    private Integer referenceID;
    /**
     * Set to false when a countdown starts and to true when it finishes.
     */
    boolean isResendTimerExpired = false;
    private int resendOTPCount = 0;
    private int resendOTPMaxCount = 9;
    /**
     * Default of 15 seconds, replaced in onCreateView by the value from UiUtils.
     */
    private long resendOTPTimerInMilliSecs = 15 * 1000;
    private Typeface typefacePassword;
    /**
     * Sender ids taken from the comma-separated OTP source setting and passed to
     * OTPReceiver.bindListener.
     */
    private String[] senderIds;
    /**
     * Set to true when a resend fails with code -203 and cleared on a successful resend; while
     * true, startTimer keeps the resend link visible and resendOTPAPI does not restart the
     * countdown.
     */
    private boolean isExceedMaxOTPLimit = false;


    /**
     * Attaches the three watchers once the views exist, so initFragment must call it after
     * findViewById; calling it again would add duplicate listeners, because addTextChangedListener
     * adds rather than replaces.
     */
    private void errorHandled() {
        codeEditText.addTextChangedListener(textWatcherCurrentPwd);
        newPassword.addTextChangedListener(textWatcherNewPwd);
        confirmNewPassword.addTextChangedListener(textWatcherConfirmPassword);
    }

    /**
     * Current password text Watcher.
     */
    private final TextWatcher textWatcherCurrentPwd = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any edit to the code field clears its error message.
            codeLayout.setError("");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * New Password text Watcher.
     */
    private final TextWatcher textWatcherNewPwd = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // The show/hide label appears only while the field holds text, so an empty field has
            // nothing to toggle.
            if (s.length() == 0) {
                newPwdShowTV.setVisibility(View.INVISIBLE);
            } else {
                newPwdShowTV.setVisibility(View.VISIBLE);
            }


            newPasswordLayout.setError("");

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Strips spaces as they are typed, e.g. "ab c" becomes "abc" with the caret at 3;
            // setText runs this watcher again, but the new text has no spaces, so the check fails
            // and the loop stops.
            String withoutSpaces = s.toString().replaceAll(" ", "");
            if (!s.toString().equals(withoutSpaces)) {
                newPassword.setText(withoutSpaces);
                newPassword.setSelection(withoutSpaces.length());
                newPasswordLayout.setErrorEnabled(true);
                newPasswordLayout.setError(resources.getString(R.string.errorPassworinvalid));
                // Also turns off the confirm field's error area, which hides any error shown
                // there.
                confirmNewPasswordLayout.setErrorEnabled(false);
                newPassword.requestFocus();
            }
        }
    };

    /**
     * Confirm Password text Watcher.
     */
    private final TextWatcher textWatcherConfirmPassword = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Same visibility rule as the new password label: hidden when empty, shown otherwise.
            if (s.length() == 0) {
                confirmPwdShowTV.setVisibility(View.INVISIBLE);
            } else {
                confirmPwdShowTV.setVisibility(View.VISIBLE);
            }

            confirmNewPasswordLayout.setError("");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the new password watcher: spaces are removed, the caret goes to the end, and
            // the error moves to this field.
            String withoutSpaces = s.toString().replaceAll(" ", "");
            if (!s.toString().equals(withoutSpaces)) {
                confirmNewPassword.setText(withoutSpaces);
                confirmNewPassword.setSelection(withoutSpaces.length());
                confirmNewPasswordLayout.setErrorEnabled(true);
                confirmNewPasswordLayout.setError(resources.getString(R.string.errorPassworinvalid));
                newPasswordLayout.setErrorEnabled(false);
                confirmNewPassword.requestFocus();
            }
        }
    };

    /**
     * This method is used to find views layouts.
     */
    private void initFragment() {
        // Every lookup is on updatePwdView, so this must run after onCreateView has inflated the
        // layout.
        codeLayout = updatePwdView.findViewById(R.id.codeLayout);
        codeEditText = updatePwdView.findViewById(R.id.codeEditText);
        newPasswordLayout = updatePwdView.findViewById(R.id.newpasswordTextInputLayout);
        newPassword = updatePwdView.findViewById(R.id.newpasswordEditText);
        newPwdShowTV = updatePwdView.findViewById(R.id.show_newPassword);
        confirmNewPasswordLayout = updatePwdView.findViewById(R.id.confirmPwdTextInputLayout);
        confirmNewPassword = updatePwdView.findViewById(R.id.confirmPasswordEditText);
        confirmPwdShowTV = updatePwdView.findViewById(R.id.show_confirmPassword);
        saveButton = updatePwdView.findViewById(R.id.saveChangesPassword);
        timer_otp= updatePwdView.findViewById(R.id.timer_otp);
        // Starting text for the countdown label, shown until the first tick replaces it.
        timer_otp.setText(resources.getString(R.string.otp_timer));
        otpResend = updatePwdView.findViewById(R.id.resend_otp);
        // The font is loaded once and reused for the button and each time a password field
        // switches input type.
        typefacePassword = ResourcesCompat.getFont(activity, R.font.poppins_bold);
        saveButton.setTypeface(typefacePassword);
        progressBar = updatePwdView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        codeLayout.setErrorEnabled(true);
        codeLayout.setError("");
        newPasswordLayout.setErrorEnabled(true);
        newPasswordLayout.setError("");
        confirmNewPasswordLayout.setErrorEnabled(true);
        confirmNewPasswordLayout.setError("");
        newPassword.setTextColor(getActivity().getResources().getColor(R.color.white));
        confirmNewPassword.setTextColor(getActivity().getResources().getColor(R.color.white));
        // The resend countdown starts as soon as the view is built.
        startTimer();
        reSendClickListener();
        newPwdShowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label text stores the state: if it reads the hide string (compared
                // case-insensitively), the password is shown now and gets masked again; otherwise
                // it is revealed.
                if (newPwdShowTV.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.hide))) {

                    newPwdShowTV.setText(getActivity().getResources().getString(R.string.showPassword));
                    // Changing the input type can reset the typeface and caret, so both are set
                    // again on the next lines.
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPassword.setTypeface(typefacePassword);
                    newPassword.setSelection(newPassword.length());

                } else {
                    newPwdShowTV.setText(getActivity().getResources().getString(R.string.hide));
                    newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    newPassword.setTypeface(typefacePassword);
                    newPassword.setSelection(newPassword.length());

                }
            }
        });

        confirmPwdShowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as above, for the confirm field and its own label.
                if (confirmPwdShowTV.getText().toString().equalsIgnoreCase(getActivity().getResources().getString(R.string.hide))) {

                    confirmPwdShowTV.setText(getActivity().getResources().getString(R.string.showPassword));
                    confirmNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmNewPassword.setTypeface(typefacePassword);
                    confirmNewPassword.setSelection(confirmNewPassword.length());

                } else {
                    confirmPwdShowTV.setText(getActivity().getResources().getString(R.string.hide));
                    confirmNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    confirmNewPassword.setTypeface(typefacePassword);
                    confirmNewPassword.setSelection(confirmNewPassword.length());

                }
            }
        });
        errorHandled();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure: new password empty,
                // shorter than 4, contains a space; then the same three for the confirm field;
                // then equality. For example, "abc" in the new field shows the errorPasswordField
                // message and hides its label.
                if (newPassword.getText().length() == 0) {
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError(resources.getString(R.string.error_empty_new_password));
                } else {
                    if (newPassword.getText().length() < 4) {
                        newPasswordLayout.setErrorEnabled(true);
                        newPasswordLayout.setError(resources.getString(R.string.errorPasswordField));
                        newPwdShowTV.setVisibility(View.GONE);
                    } else {
                        String passwordVal = newPassword.getText().toString();
                        if (passwordVal.contains(" ")) {
                            newPasswordLayout.setErrorEnabled(true);
                            newPasswordLayout.setError(resources.getString(R.string.errorPassworinvalid));
                            newPwdShowTV.setVisibility(View.GONE);
                        } else {
                            if (confirmNewPassword.getText().length() == 0) {
                                confirmNewPasswordLayout.setErrorEnabled(true);
                                confirmNewPasswordLayout.setError(resources.getString(R.string.error_empty_confirm_password));
                            } else {
                                if (confirmNewPassword.getText().length() < 4) {
                                    confirmNewPasswordLayout.setErrorEnabled(true);
                                    confirmNewPasswordLayout.setError(resources.getString(R.string.errorPasswordField));
                                    confirmPwdShowTV.setVisibility(View.GONE);
                                } else {
                                    String confirmPasswordVal = confirmNewPassword.getText().toString();
                                    if (confirmPasswordVal.contains(" ")) {
                                        confirmNewPasswordLayout.setErrorEnabled(true);
                                        confirmNewPasswordLayout.setError(resources.getString(R.string.errorPassworinvalid));
                                        confirmPwdShowTV.setVisibility(View.GONE);
                                    } else {

                                        // Only when both fields match exactly does the request go
                                        // out; a mismatch shows just a toast, with no field error.
                                        if (newPassword.getText().toString().equals(confirmNewPassword.getText().toString())) {
                                            progressBar.setVisibility(View.VISIBLE);


                                            // Sends the input string from the arguments, the OTP
                                            // from the arguments and the new password; the
                                            // progress bar stays visible until one of the
                                            // callbacks hides it.
                                            ottSDK.getUserManager().updatePassword(inputString, OTP, newPassword.getText().toString(), new UserManager.UserCallback<String>() {
                                                @Override
                                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                                    // Returns early without touching views or showing a
                                                    // toast when the stored activity is null.
                                                    if (activity == null) {
                                                        return;
                                                    }
                                                    progressBar.setVisibility(View.GONE);
                                                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                                                }

                                                @Override
                                                public void onSuccess(String response) {
                                                    // getActivity() returns null once the fragment is
                                                    // detached, so navigation is skipped then.
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    // Stops the resend countdown before leaving so its
                                                    // callbacks don't keep updating this screen.
                                                    stopTimer();
                                                    if (progressBar != null)
                                                        progressBar.setVisibility(View.GONE);

                                                    // Moves to the reset success screen and passes on
                                                    // the server response and the reference id.
                                                    NavigationUtils.onBoardNavigation(getActivity(), ScreenType.SUCCESS_RESET_PASSWORD, response, false, false, 0, referenceID, "resetpassword");
                                                }
                                            });
                                        } else {
                                            Toast.makeText(activity, R.string.password_mismatch_text, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the splash screen in a cleared task with the extra "reset" set to true, then finishes
     * the current activity.
     */
    private void launchSplashActivity() {
        Intent openMainActivity = new Intent(activity, SplashScreenActivity.class);
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openMainActivity.putExtra("reset", true);
        startActivity(openMainActivity);
        activity.finish();
    }

    /**
     * Default empty constructor.
     */
    public ResetPasswordFragment() {
    }


    /**
     * This method is used to create new instance of  {@link ResetPasswordFragment}.
     *
     * @param screenType  current screen type.
     * @param inputString inputString(emailId/mobile/deviceId)
     * @return - returns instance of  {@link ResetPasswordFragment}.
     */
    public static ResetPasswordFragment newInstance(ScreenType screenType, String inputString, int OTPCode, boolean fromIntro, Integer referenceID) {
        // Packs the values into the arguments bundle so they are restored when the fragment is
        // recreated; onAttach reads them back.
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NavigationConstants.SCREEN_TYPE, screenType);
        bundle.putString(NavigationConstants.INPUT_STRING, inputString);
        bundle.putInt(NavigationConstants.OTP, OTPCode);
        // The key is left out when there is no reference id, so onAttach's containsKey check gives
        // back null rather than 0.
        if (referenceID != null)
            bundle.putInt("referenceID", referenceID);
        bundle.putBoolean(NavigationConstants.FROM_INTRO, fromIntro);
        resetPasswordFragment.setArguments(bundle);
        return resetPasswordFragment;
    }

    /**
     * Restarts the resend countdown; resendOTPAPI calls it again, so each call replaces
     * countDownTimer with a new timer.
     */
    private void startTimer() {
        otpResend.setTextColor(getActivity().getResources().getColor(R.color.privacy_policy_text_color));
        // A duration under one second, e.g. 0 configured seconds, sets the link color but starts
        // no timer and leaves both views as they are.
        if (resendOTPTimerInMilliSecs < 1000) return;
        timer_otp.setVisibility(View.VISIBLE);
        if (isExceedMaxOTPLimit) {
            otpResend.setVisibility(View.VISIBLE);
        } else {
            otpResend.setVisibility(View.GONE);
        }
        isResendTimerExpired = false;
        // Ticks once a second. With 15000 ms, an early tick near 14999 ms shows "Resend in 00:14",
        // and at 9 seconds the zero-padded branch shows "Resend in 00:09".
        countDownTimer = new CountDownTimer(resendOTPTimerInMilliSecs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long timeInSecs = millisUntilFinished / 1000;
                if (timeInSecs > 9) {
                    timer_otp.setText("Resend in 00:" + (int) timeInSecs);
                } else {
                    timer_otp.setText("Resend in 00:0" + (int) timeInSecs);
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the timer text is hidden and the resend link is shown
                // and enabled.
                timer_otp.setVisibility(View.GONE);
                isResendTimerExpired = true;
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                otpResend.setVisibility(View.VISIBLE);
                otpResend.setEnabled(true);
            }
        }.start();
    }

    /**
     * Holds the running countdown so stopTimer and onDestroyView can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * Cancels the countdown and hides both the timer and the resend link; it does nothing if no
     * timer was ever created.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            otpResend.setVisibility(View.GONE);
            timer_otp.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each level of the configuration chain is null-checked before use; without a
        // configuration, auto-detect stays off.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager() != null
                && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null) {
            // The auto-detect flag is a string, and only a case-insensitive "true" turns the
            // feature on.
            if (OttSDK.getInstance().getApplicationManager().getAppConfigurations()
                    .getIsOTPAutoDetect().equalsIgnoreCase("true")) {
                String sourceIDs = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getOtpSource();
                if (sourceIDs != null && sourceIDs.length() > 0) {
                    // A list such as "A,B" splits into two ids; a single id without a comma is
                    // wrapped in a one-element array.
                    if (sourceIDs.contains(",")) {
                        senderIds = sourceIDs.split(",");
                    } else {
                        senderIds = new String[1];
                        senderIds[0] = sourceIDs;
                    }
                    // If permissions are missing, a request is made and binding waits for
                    // onRequestPermissionsResult.
                    if (!checkAndRequestPermissions()) return;
                    bindListener();
                }
            }
        }
    }
    /**
     * Runs before onCreateView, so the activity, resources, SDK and argument values that
     * initFragment and the listeners use are set here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resources = context.getResources();
        // The host must implement FragmentCallback, or this cast throws ClassCastException.
        fragmentCallback = (FragmentCallback) context;
        ottSDK = OttSDK.getInstance();
        if (getArguments() != null) {
            screenType = (ScreenType) getArguments().getSerializable(NavigationConstants.SCREEN_TYPE);
            inputString = getArguments().getString(NavigationConstants.INPUT_STRING);
            // containsKey is needed because getInt returns 0 for a missing key, which would not
            // tell an absent id from a real one.
            referenceID = getArguments().containsKey("referenceID") ? Integer.valueOf(getArguments().getInt("referenceID")) : null;
            OTP = getArguments().getInt(NavigationConstants.OTP);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with a null parent, so no parent view is given when the layout is inflated.
        updatePwdView = inflater.inflate(R.layout.reset_password, null);
        resendOTPMaxCount = UiUtils.resendOtpCount;
        // Turns the configured seconds into milliseconds with long arithmetic, e.g. 30 becomes
        // 30000.
        resendOTPTimerInMilliSecs = UiUtils.resendOtpTimerInSecs * 1000L;
        // The resend count resets each time the view is built.
        resendOTPCount = 0;
        initFragment();
        return updatePwdView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 6666 matches the request code used in checkAndRequestPermissions; other codes go to the
        // superclass.
        if (requestCode == 6666) {
            // Only the first result is checked, i.e. the first permission in the requested list.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bindListener();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is a LoadScreenActivity, or the cast throws; it shows that activity's
        // client logo area each time this screen resumes.
        LoadScreenActivity loadScreenActivity = (LoadScreenActivity) getActivity();
        loadScreenActivity.client_logo_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps ticks and onFinish from touching the views after they are
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Called from initFragment after otpResend has been found; each click asks for a new code and
     * sets a fade transition.
     */
    public void reSendClickListener() {
        otpResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOTPAPI();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    void resendOTPAPI() {
        // Without a reference id there is nothing to resend, so no timer, spinner or analytics
        // event is started.
        if (referenceID == null) return;
        // The countdown restarts before the request unless a previous failure hit the resend
        // limit, in which case the link stays available.
        if (!isExceedMaxOTPLimit) startTimer();
        progressBar.setVisibility(View.VISIBLE);
        trackEvent(AnalyticsV2.EVENT_OTP_RESEND);
        // The reference id is sent as a long to the SDK resend call.
        ottSDK.getUserManager().resendOTP(referenceID.longValue(), new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // The spinner is hidden before the activity check so it does not stay visible.
                progressBar.setVisibility(View.INVISIBLE);
                if (activity == null) {
                    return;
                }
                trackEvent(AnalyticsV2.EVENT_OTP_RESEND_FAILED, error.getMessage());
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                // On failure the countdown stops and the resend link is shown again, so the user
                // can retry at once.
                stopTimer();
                if (timer_otp != null) {
                    timer_otp.setVisibility(View.GONE);
                }
                otpResend.setVisibility(View.VISIBLE);
                otpResend.setTextColor(activity.getResources().getColor(R.color.privacy_policy_text_color));
                // Failure code -203 sets the limit flag, so later resends skip the countdown until
                // one succeeds.
                if (error.getCode() == -203) {
                    isExceedMaxOTPLimit = true;
                }
            }

            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.INVISIBLE);
                if (activity == null) {
                    return;
                }
                // A successful resend clears the limit flag, and the server's response text is
                // shown as a toast.
                isExceedMaxOTPLimit = false;
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * this method is used to track resend otp events.
     */
    private void trackEvent(String key, String message) {
        // A null or empty message sends the plain event; otherwise the message goes in as the
        // status-message attribute. A NullPointerException from the analytics call is caught and
        // ignored.
        try {
            if (message == null || message.length() <= 0) {
                AnalyticsV2.getInstance().trackEvent(key);
                return;
            }
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put(AnalyticsV2.ATTRIBUTE_STATUS_MESSAGE, message);
            AnalyticsV2.getInstance().trackEvent(key, attributes);
        } catch (NullPointerException e) {
        }
    }

    /**
     * this method is used to track events.
     *
     * @param reason - Failed event reason
     * @param key    - event type
     * @param success - whether the event succeeded; the reason is only attached on failure
     */
    private void trackEvents(String key, boolean success, String reason, String eventStatusMessage) {
        // Adds the reason attribute only when success is false, logs the key, status message and
        // reason, and sends the event under the FORGOT_PASSWORD screen type; any exception is
        // swallowed.
        try {
            HashMap<String, String> attributes = new HashMap<>();
            try {
                if (!success) {
                    attributes.put(AnalyticsUtils.ATTRIBUTE_REASON, reason);
                }
                CustomLog.e("TAG", "#ATTRIBUTE_REASON : " + reason);
            } catch (Exception ex) {
            }
            CustomLog.e("SIGNIN_EVENTS : ", key + " : " + eventStatusMessage + " : " + reason);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.FORGOT_PASSWORD, null, null, null, key, eventStatusMessage, attributes);
        } catch (Exception ex) {
        }
    }

    /**
     * this method is used to track events.
     *
     * @param key - event type
     */
    private void trackEvent(String key) {
        // Same as the two-argument form with no message, so no attributes are attached.
        trackEvent(key, null);
    }

    /**
     * This method is used to bind listener for otp message
     */
    public void bindListener() {
        // The listener is bound with senderIds from onActivityCreated. A message is used only if
        // it has the fixed marker phrase and a hyphen and the extracted code passes
        // UtilsBase.validateOTP; then it fills the code field and puts the caret at the end.
        OTPReceiver.bindListener(new OTPListener() {
            @Override
            public void otpReceived(String messageText) {
                if (codeEditText != null && messageText != null && messageText.contains("OTP for TeleUP")
                        && messageText.contains("-")) {
                    String verificationCode = MessagingUtils.getVerificationCode(messageText);
                    if (verificationCode != null && UtilsBase.validateOTP(verificationCode)) {
                        codeEditText.setText(verificationCode);
                        codeEditText.requestFocus();
                        codeEditText.setSelection(codeEditText.getText().toString().length());
                    }
                }
            }
        }, senderIds);
    }

    /**
     * this method is used to checks permission and request for permissions
     */
    public boolean checkAndRequestPermissions() {
        // Without an activity, nothing can be checked or requested, so it reports false.
        if (getActivity() == null) return false;
        int receiveSMS = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS);
        // Only the missing permissions are requested; if just READ_SMS is missing, the list has
        // that one entry.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Asks with request code 6666 and returns false, so the caller waits for
            // onRequestPermissionsResult; true means both permissions were already granted.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 6666);
            return false;
        }
        return true;
    }
}
