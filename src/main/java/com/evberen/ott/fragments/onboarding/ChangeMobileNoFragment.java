package com.evberen.ott.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.enums.OTPType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.OTP;

/** Change of the account's mobile number: the new number gets an OTP, which the OTP screen verifies. */
public class ChangeMobileNoFragment extends Fragment {
    private EditText mobileEdit;
    private TextView messageText;
    private ProgressBar progressBar;

    public static ChangeMobileNoFragment newInstance(ScreenType screenType, Bundle args) {
        ChangeMobileNoFragment fragment = new ChangeMobileNoFragment();
        Bundle bundle = args != null ? new Bundle(args) : new Bundle();
        bundle.putSerializable(NavigationConstants.SCREEN_TYPE, screenType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_change_mobile_no, container, false);
        mobileEdit = view.findViewById(R.id.screen_input1);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> changeMobile());
        return view;
    }

    private void changeMobile() {
        final String mobile = mobileEdit.getText().toString().trim().replace("-", "").replace(" ", "");
        if (!mobile.matches("\\+?\\d{6,15}")) {
            messageText.setText(R.string.screen_mobile_invalid);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getUserManager().updateMobile(mobile, new UserManager.UserCallback<OTP>() {
            @Override
            public void onSuccess(OTP otp) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (otp != null && otp.getMessage() != null) {
                    Toast.makeText(getActivity(), otp.getMessage(), Toast.LENGTH_SHORT).show();
                }
                NavigationUtils.onBoardOTPNavigation(getActivity(), mobile, OTPType.VERIFY_MOBILE, "Change Mobile", "Updatemobile", getArguments());
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                messageText.setText(error.getMessage());
            }
        });
    }
}
