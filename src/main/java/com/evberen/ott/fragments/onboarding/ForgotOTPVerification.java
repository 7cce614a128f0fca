/*
 * Runs the code-entry step of password recovery: it asks the SDK to check the code the user typed
 * and then opens the reset-password screen. onAttach reads the screen type, the email or phone
 * string and a reference id from the arguments, onCreate starts the resend countdown, and
 * onCreateView binds the code field and the three buttons to one click listener. Submit checks the
 * code length against the SDK's configured maximum, calls verifyOTP for the stored input and, on
 * success, stops the countdown and navigates on with the input, code and reference id. Resend
 * disables its button, restarts the countdown and calls the SDK's resendOTP. The countdown field
 * is shared by startTimer and stopTimer, and onDestroy cancels it.
 */
package com.evberen.ott.fragments.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;

/**
 * The ForgotOTPVerification Fragment Class is OTP screen.
 *It has Edittext and button listeners.
 **/
public class ForgotOTPVerification extends Fragment {
    /**
     * Root view inflated in onCreateView; the submit handler passes it to the activity so the
     * keyboard can be hidden from it.
     */
    View forgotOTPVerificationView;
    private TextInputLayout otpInputLayout;
    private TextInputEditText otpEditText;
    private AppCompatButton submitOTPButton, resendOTP,backButton;
    private Activity activity;
    private ScreenType screenType;
    /**
     * Email address or phone number the code was sent to, read in onAttach and used both for
     * verification and for the reset-password screen.
     */
    private String inputString;
    private Resources resources;
    private OttSDK ottSDK;
    /**
     * Reference id read in onAttach; resendOTPAPI sends it to the SDK, and a successful
     * verification forwards it to the reset-password screen.
     */
    private Integer referenceID;
    /**
     * Default countdown length; onCreate replaces it with UiUtils.resendOtpTimerInSecs times 1000,
     * so a setting of 15 seconds gives 15000.
     */
    private long resendOTPTimerInMilliSecs = 15000;
    ProgressBar progressBar;
    /**
     * The single live countdown; startTimer cancels any previous timer before it creates a new
     * one, so two timers never write to the resend button at once.
     */
    CountDownTimer countDownTimer;

    /***
     * Instantiate a new instance.
     * @param screenType specify type of screen
     * @param inputString specify string value
     * @param otp  specify otp value
     * @param fromIntro specify boolean value
     * @param referenceID specify id of values
     * @return A new instance of fragment ForgotOTPVerification.
     */
    public static ForgotOTPVerification newInstance(ScreenType screenType, String inputString, int otp, boolean fromIntro,
                                                    Integer referenceID) {
        ForgotOTPVerification forgotfragment = new ForgotOTPVerification();

        // The keys must match the ones onAttach reads, and the reference id goes under the literal
        // "referenceID"; referenceID must not be null, because putInt unboxes it.
        Bundle args = new Bundle();
        args.putSerializable(NavigationConstants.SCREEN_TYPE, screenType);
        args.putString(NavigationConstants.INPUT_STRING, inputString);
        args.putInt(NavigationConstants.OTP, otp);
        args.putInt("referenceID", referenceID);
        args.putBoolean(NavigationConstants.FROM_INTRO, fromIntro);
        forgotfragment.setArguments(args);
        return forgotfragment;
    }



    /***Handles the submit, resend and back buttons.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same listener serves submit, resend and back, and it tells them apart by view
            // id.
            switch (v.getId()) {
                case R.id.submitOTP:
                    if (getActivity() != null) {
                        ((LoadScreenActivity) getActivity()).hideKeyBoard(forgotOTPVerificationView);
                    }
                    // Rejects a trimmed code that is empty or longer than the configured maximum,
                    // which arrives as a string and is parsed with Integer.valueOf; with a maximum
                    // of 6, "1234567" shows the error and "123456" goes on.
                    if (otpEditText.getText().toString().trim().length() < 1 ||
                            otpEditText.getText().toString().trim().length() > Integer.valueOf(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getMaxOTPLength())) {
                        otpInputLayout.setErrorEnabled(true);
                        otpInputLayout.setError(getResources().getString(R.string.error_valid_otp_password));
                    } else {
                        final int otp = Integer.parseInt(otpEditText.getText().toString());
                        progressBar.setVisibility(View.VISIBLE);
                        boolean isMobile = true;
                        // Input made only of digits and plus signs, such as "+919876543210",
                        // counts as a phone number, and anything else counts as email; verifyOTP
                        // then gets true for email-like input and false for a phone number.
                        if (inputString.matches("[0-9+]+")) {
                            isMobile = true;
                        } else {
                            isMobile = false;
                        }
                        ottSDK.getUserManager().verifyOTP(inputString, otp, !isMobile, new UserManager.UserCallback<String>() {
                            @Override
                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                // The request can finish after the fragment has left its activity,
                                // so the callback stops there instead of touching the UI.
                                if (getActivity() == null)
                                    return;
                                progressBar.setVisibility(View.INVISIBLE);
                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();

                            }

                            @Override
                            public void onSuccess(String response) {
                                if (getActivity() == null)
                                    return;
                                progressBar.setVisibility(View.INVISIBLE);
                                // The countdown is cancelled before navigating so that its ticks
                                // no longer update the button.
                                stopTimer();
                                // The reset-password screen receives the same input, the verified
                                // code, the reference id and the literal "forgot_password".
                                NavigationUtils.onBoardNavigation(getActivity(), ScreenType.RESET_PASSWORD, inputString, false,
                                        false, otp, referenceID,"forgot_password");
                            }
                        });
                    }
                    break;
                case R.id.resendOTP:
                    // The button is disabled and dimmed at once so that a second tap cannot send
                    // another request; it is enabled again by the timer's onFinish or by a failed
                    // resend.
                    resendOTP.setEnabled(false);
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity().getResources() != null)
                        resendOTP.setTextColor(getActivity().getResources().getColor(R.color.white30));
                    resendOTPAPI();
                    break;
                case R.id.backButton:
                    getActivity().onBackPressed();
                    break;
            }
        }
    };

    /**
     * Without a reference id nothing happens; otherwise the countdown is restarted before the
     * request so that the button shows the wait right away.
     */
    private void resendOTPAPI() {
        if (referenceID == null)
            return;
        startTimer();
        progressBar.setVisibility(View.VISIBLE);
        ottSDK.getUserManager().resendOTP(referenceID.longValue(), new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // On failure the countdown is cancelled and the button is enabled again, so the
                // user can retry at once.
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                stopTimer();
                resendOTP.setEnabled(true);
                resendOTP.setTextColor(getActivity().getResources().getColor(R.color.white));
            }

            @Override
            public void onSuccess(String message) {
                // On success the button stays disabled until the countdown finishes.
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startTimer() {
        // A duration under one second starts no timer and leaves the button as it is; any other
        // duration ticks once per second.
        if(resendOTPTimerInMilliSecs<1000)
            return;
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(resendOTPTimerInMilliSecs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, shown with a fixed "00" minute and a leading zero under ten;
                // 12000 ms shows "Resend (00:12)" and 7000 ms shows "Resend (00:07)".
                int seconds = (int) (millisUntilFinished / 1000);
                if (seconds > 9) {
                    resendOTP.setText("Resend (00:" + seconds + ")");
                } else {
                    resendOTP.setText("Resend (00:0" + seconds + ")");
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the resend label comes back and the button is enabled.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                resendOTP.setText(getActivity().getResources().getString(R.string.otpResendButton));
                resendOTP.setEnabled(true);
                if (getActivity() != null && !getActivity().isFinishing() && getActivity().getResources() != null)
                    resendOTP.setTextColor(getActivity().getResources().getColor(R.color.white));
                else
                    resendOTP.setTextColor(getActivity().getResources().getColor(R.color.white30));
            }
        }.start();
    }
    /**
     * Does nothing if no timer was ever started; it resets the label but leaves the button's
     * enabled state as it is.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resendOTP.setText(getActivity().getResources().getString(R.string.otpResendButton));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity and its resources are cached, and the arguments are read here, before
        // onCreate starts the timer and onCreateView binds the views.
        this.activity = getActivity();
        this.resources = context.getResources();
        ottSDK = OttSDK.getInstance();
        if (getArguments() != null) {
            screenType = (ScreenType) getArguments().getSerializable(NavigationConstants.SCREEN_TYPE);
            inputString = getArguments().getString(NavigationConstants.INPUT_STRING);
            referenceID = getArguments().getInt("referenceID");
        }
    }

    /**
     * Reads the resend timer duration and starts the timer.
     * @param savedInstanceState specify Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts the configured seconds to milliseconds before the first countdown starts.
        resendOTPTimerInMilliSecs = UiUtils.resendOtpTimerInSecs * 1000L;
        startTimer();
    }

    /**
     * This method is used to create the view.
     * @param inflater specify the layout of inflated.
     * @param container specify view group.
     * @param savedInstanceState specify Bundle value.
     * @return return the createdView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        forgotOTPVerificationView = inflater.inflate(R.layout.forgot_otp_verification, container, false);
        otpInputLayout = (TextInputLayout)forgotOTPVerificationView.findViewById(R.id.otpInputLayout);
        otpEditText = (TextInputEditText)forgotOTPVerificationView.findViewById(R.id.otpEditText);
        submitOTPButton = forgotOTPVerificationView.findViewById(R.id.submitOTP);
        resendOTP = forgotOTPVerificationView.findViewById(R.id.resendOTP);
        backButton = forgotOTPVerificationView.findViewById(R.id.backButton);
        progressBar = forgotOTPVerificationView.findViewById(R.id.progressBar);
        // The length filter stops typing at the same configured maximum that the submit check
        // enforces.
        otpEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getMaxOTPLength()))});
        submitOTPButton.setOnClickListener(onclick);
        backButton.setOnClickListener(onclick);
        resendOTP.setOnClickListener(onclick);
        return forgotOTPVerificationView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it cannot tick after the fragment is destroyed.
        stopTimer();
    }
}
