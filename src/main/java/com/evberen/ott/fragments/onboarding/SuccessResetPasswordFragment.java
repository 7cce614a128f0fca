package com.evberen.ott.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evberen.ott.R;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;

/** Shown after the password was reset: the server's message and the way back to sign-in. */
public class SuccessResetPasswordFragment extends Fragment {

    public static SuccessResetPasswordFragment newInstance(ScreenType screenType, String previousValue, int code, boolean fromPayments, Integer packId, String message) {
        SuccessResetPasswordFragment fragment = new SuccessResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(NavigationConstants.SCREEN_TYPE, screenType);
        bundle.putString(NavigationConstants.INPUT_STRING, previousValue);
        bundle.putInt(NavigationConstants.OTP, code);
        bundle.putBoolean(NavigationConstants.FROM_INTRO, fromPayments);
        if (packId != null) {
            bundle.putInt("referenceID", packId);
        }
        bundle.putString(NavigationConstants.ERROR_MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_success_reset_password, container, false);
        String response = getArguments() != null ? getArguments().getString(NavigationConstants.INPUT_STRING) : null;
        ((TextView) view.findViewById(R.id.screen_message1)).setText(response == null || response.trim().isEmpty()
                ? getString(R.string.screen_password_changed) : response);
        view.findViewById(R.id.screen_done).setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            NavigationUtils.onBoardNavigation(getActivity(), null, ScreenType.SIGNIN);
        });
        return view;
    }
}
