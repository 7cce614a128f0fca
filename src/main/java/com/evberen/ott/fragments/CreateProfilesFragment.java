package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A new viewer profile for the account: name, children's flag and an optional 4-digit PIN that locks it.
 * The server keeps it; afterwards the "who's watching" list shows it.
 */
public class CreateProfilesFragment extends Fragment {
    private EditText nameEdit, pinEdit;
    private CheckBox childrenBox;
    private TextView messageText;
    private ProgressBar progressBar;

    public static CreateProfilesFragment newInstance() {
        return new CreateProfilesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_create_profiles, container, false);
        nameEdit = view.findViewById(R.id.screen_input1);
        pinEdit = view.findViewById(R.id.screen_input2);
        childrenBox = view.findViewById(R.id.screen_check);
        messageText = view.findViewById(R.id.screen_message1);
        progressBar = view.findViewById(R.id.screen_progress);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> create());
        return view;
    }

    private void create() {
        final String name = nameEdit.getText().toString().trim();
        final String pin = pinEdit.getText().toString().trim();
        if (name.isEmpty()) {
            messageText.setText(R.string.screen_name_empty);
            return;
        }
        if (!pin.isEmpty() && !pin.matches("\\d{4}")) {
            messageText.setText(R.string.screen_pin_invalid);
            return;
        }
        JSONObject profile = new JSONObject();
        try {
            profile.put("name", name);
            profile.put("isChildren", childrenBox.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.VISIBLE);
        final UserManager userManager = OttSDK.getInstance().getUserManager();
        userManager.createUserProfile(profile, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                if (pin.isEmpty()) {
                    done();
                } else {
                    lockNewProfile(userManager, name, pin);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                failed(error);
            }
        });
    }

    /** The new profile is the newest one of that name in the account's list; its PIN is set on it. */
    private void lockNewProfile(final UserManager userManager, final String name, final String pin) {
        userManager.fetchUserProfilesList(new UserManager.UserCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> profiles) {
                if (getActivity() == null) {
                    return;
                }
                Integer profileId = null;
                for (UserProfile profile : profiles) {
                    if (name.equals(profile.getName()) && profile.getProfileId() != null
                            && (profileId == null || profile.getProfileId() > profileId)) {
                        profileId = profile.getProfileId();
                    }
                }
                JSONObject lock = new JSONObject();
                try {
                    lock.put("profileId", profileId);
                    lock.put("pin", pin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userManager.createUserProfileLock(lock, new UserManager.UserCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() != null) {
                            done();
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        failed(error);
                    }
                });
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                failed(error);
            }
        });
    }

    private void done() {
        progressBar.setVisibility(View.GONE);
        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.USER_PROFILES, getArguments());
    }

    private void failed(com.evberen.ottsdk.model.Error error) {
        if (getActivity() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        messageText.setText(error.getMessage());
    }
}
