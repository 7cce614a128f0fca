package com.evberen.ott.fragments.onboarding;

import android.os.Bundle;
import android.util.Patterns;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Change of the account's e-mail (CHANGE_EMAIL_ID: the new address gets an OTP, which the OTP screen
 * verifies) or of its name (CHANGE_FULL_NAME: first and last name saved as the user's preferences).
 */
public class ChangeEmailFragment extends Fragment {
    private ScreenType screenType = ScreenType.CHANGE_EMAIL_ID;
    private EditText firstEdit, secondEdit;
    private TextView messageText;
    private ProgressBar progressBar;

    public static ChangeEmailFragment newInstance(ScreenType screenType, Bundle args) {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        Bundle bundle = args != null ? new Bundle(args) : new Bundle();
        bundle.putSerializable(NavigationConstants.SCREEN_TYPE, screenType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_change_email, container, false);
        if (getArguments() != null && getArguments().getSerializable(NavigationConstants.SCREEN_TYPE) instanceof ScreenType) {
            screenType = (ScreenType) getArguments().getSerializable(NavigationConstants.SCREEN_TYPE);
        }
        boolean name = screenType == ScreenType.CHANGE_FULL_NAME;
        firstEdit = view.findViewById(R.id.screen_input1);
        secondEdit = view.findViewById(R.id.screen_input2);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        ((TextView) view.findViewById(R.id.screen_title)).setText(name ? R.string.screen_change_name : R.string.screen_change_email);
        firstEdit.setHint(name ? R.string.screen_first_name : R.string.screen_new_email);
        secondEdit.setVisibility(name ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> {
            if (screenType == ScreenType.CHANGE_FULL_NAME) {
                saveName();
            } else {
                changeEmail();
            }
        });
        return view;
    }

    private void changeEmail() {
        final String email = firstEdit.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            messageText.setText(R.string.screen_email_invalid);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getUserManager().updateEmail(email, new UserManager.UserCallback<OTP>() {
            @Override
            public void onSuccess(OTP otp) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (otp != null && otp.getMessage() != null) {
                    Toast.makeText(getActivity(), otp.getMessage(), Toast.LENGTH_SHORT).show();
                }
                NavigationUtils.onBoardOTPNavigation(getActivity(), email, OTPType.CHANGE_EMAIL, "updateemail", "Updateemail", getArguments());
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

    private void saveName() {
        String firstName = firstEdit.getText().toString().trim();
        String lastName = secondEdit.getText().toString().trim();
        if (firstName.isEmpty()) {
            messageText.setText(R.string.screen_name_empty);
            return;
        }
        JSONObject preference = new JSONObject();
        try {
            preference.put("first_name", firstName);
            preference.put("last_name", lastName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getUserManager().updateUserPreference(preference, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), response == null ? getString(R.string.screen_saved) : response, Toast.LENGTH_SHORT).show();
                close(ChangeEmailFragment.this);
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

    /** Leaves a finished account screen: back to the previous page, or out of the host when it is the first. */
    static void close(Fragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            fragment.getActivity().setResult(android.app.Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
