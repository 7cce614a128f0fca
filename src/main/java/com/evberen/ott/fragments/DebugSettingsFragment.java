package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.BuildConfig;
import com.evberen.ott.R;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;

/** The hidden debug page behind the settings password: the build and the SDK's session and server values. */
public class DebugSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_debug_settings, container, false);
        StringBuilder text = new StringBuilder();
        line(text, "Version", BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        line(text, "Flavor", BuildConfig.FLAVOR + " " + BuildConfig.BUILD_TYPE);
        OttSDK ottSDK = OttSDK.getInstance();
        PreferenceManager preferences = ottSDK != null ? ottSDK.getPreferenceManager() : null;
        if (preferences != null) {
            line(text, "Tenant", preferences.getTenantCode());
            line(text, "Product", preferences.getProductCode());
            line(text, "API", preferences.getApiIP());
            line(text, "Session", preferences.getSessionId());
            line(text, "Device", preferences.getDeviceUniqueId());
            line(text, "Country", preferences.getLocationCountryCode());
            line(text, "Language", preferences.getDisplayLanguage());
        }
        ((TextView) view.findViewById(R.id.screen_message1)).setText(text.toString());
        return view;
    }

    private static void line(StringBuilder text, String name, String value) {
        text.append(name).append(": ").append(value == null ? "" : value).append('\n');
    }
}
