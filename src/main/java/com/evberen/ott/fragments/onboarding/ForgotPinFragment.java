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
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new 4-digit PIN for a profile (MASTER_PROILE_ID, else the signed-in profile), sent with the account
 * password for the server to check.
 */
public class ForgotPinFragment extends Fragment {
    private EditText passwordEdit, pinEdit;
    private TextView messageText;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_forgot_pin, container, false);
        passwordEdit = view.findViewById(R.id.screen_input1);
        pinEdit = view.findViewById(R.id.screen_input2);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> resetPin());
        return view;
    }

    private void resetPin() {
        String password = passwordEdit.getText().toString();
        String pin = pinEdit.getText().toString().trim();
        if (password.isEmpty()) {
            messageText.setText(R.string.screen_password_current_empty);
            return;
        }
        if (!pin.matches("\\d{4}")) {
            messageText.setText(R.string.screen_pin_invalid);
            return;
        }
        User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        int profileId = getArguments() != null ? getArguments().getInt(NavigationConstants.MASTER_PROILE_ID, -1) : -1;
        if (profileId < 0 && user != null && user.getProfileId() != null) {
            profileId = user.getProfileId();
        }
        JSONObject lock = new JSONObject();
        try {
            lock.put("profileId", profileId);
            lock.put("pin", pin);
            lock.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getUserManager().updateUserProfileLock(lock, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), response == null ? getString(R.string.screen_saved) : response, Toast.LENGTH_SHORT).show();
                ChangeEmailFragment.close(ForgotPinFragment.this);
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
