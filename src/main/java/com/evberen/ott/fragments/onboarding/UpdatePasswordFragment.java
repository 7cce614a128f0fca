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
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

/**
 * Change of the signed-in user's password: the current one and the new one twice; the server checks the
 * current password and keeps the new one.
 */
public class UpdatePasswordFragment extends Fragment {
    static final int MIN_PASSWORD_LENGTH = 4;
    private EditText currentEdit, newEdit, confirmEdit;
    private TextView messageText;
    private ProgressBar progressBar;

    public UpdatePasswordFragment() {
    }

    public static UpdatePasswordFragment newInstance(ScreenType screenType, String previousValue) {
        UpdatePasswordFragment fragment = new UpdatePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NavigationConstants.SCREEN_TYPE, screenType);
        bundle.putString(NavigationConstants.INPUT_STRING, previousValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_update_password, container, false);
        currentEdit = view.findViewById(R.id.screen_input1);
        newEdit = view.findViewById(R.id.screen_input2);
        confirmEdit = view.findViewById(R.id.screen_input3);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> update());
        return view;
    }

    /** The reason the form can't be sent, or 0. */
    static int check(String current, String password, String confirm) {
        if (current.isEmpty()) {
            return R.string.screen_password_current_empty;
        }
        if (password.length() < MIN_PASSWORD_LENGTH || password.contains(" ")) {
            return R.string.screen_password_invalid;
        }
        if (!password.equals(confirm)) {
            return R.string.screen_password_mismatch;
        }
        return 0;
    }

    private void update() {
        String current = currentEdit.getText().toString();
        String password = newEdit.getText().toString();
        int error = check(current, password, confirmEdit.getText().toString());
        if (error != 0) {
            messageText.setText(error);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getUserManager().changePassword(identifier(), current, password, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), response == null ? getString(R.string.screen_password_changed) : response, Toast.LENGTH_LONG).show();
                ChangeEmailFragment.close(UpdatePasswordFragment.this);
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

    /** The account's e-mail or mobile: the one this screen was opened with, else the signed-in user's. */
    private String identifier() {
        String value = getArguments() != null ? getArguments().getString(NavigationConstants.INPUT_STRING) : null;
        User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        if ((value == null || value.trim().isEmpty()) && user != null) {
            value = user.getEmail() != null && !user.getEmail().trim().isEmpty() ? user.getEmail() : user.getPhoneNumber();
        }
        return value == null ? "" : value;
    }
}
