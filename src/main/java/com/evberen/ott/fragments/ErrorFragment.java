/*
 * Shows an error screen in the base fragment's layouts, with the message taken from the arguments.
 * When the navigation source is the country restriction value, it shows the content-not-found
 * layout instead of the base error layout.
 */
package com.evberen.ott.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evberen.ott.R;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.NavigationConstants;

public class ErrorFragment extends BaseFragment {
    private String message = "";
    private Bundle mBundle;
    private FragmentHost fragmentHost;


    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the activity does not implement FragmentHost, the cast failure is ignored and
            // fragmentHost stays null.
            fragmentHost = (FragmentHost)activity;
        } catch (ClassCastException ex) {
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.error_fragment, container, false);
        initBasicViews(view);
        // Arguments must be set. The message stays "" when the key is absent.
        if (getArguments().containsKey(NavigationConstants.ERROR_MESSAGE)) {
            message = getArguments().getString(NavigationConstants.ERROR_MESSAGE);
        }
        // The source value is compared ignoring case.
        if (getArguments().containsKey(NavigationConstants.NAV_FROM)&&getArguments().getString(NavigationConstants.NAV_FROM).equalsIgnoreCase("CountryRestriction")){
            showContentNotFoundLayout(true,message,null,null);
        }else{
            updateErrorMessage(message);
        }
        return view;
    }

    @Override public void onResume() {
        super.onResume();
    }

    public void updateErrorMessage(String msg) {
        showBaseErrorLayout(true, msg, "",null);
    }
}
