package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evberen.ott.R;

/** The start screen's intro page (R.id.into_frame); the splash screen resumes it when the user comes back. */
public class IntroFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_intro, container, false);
    }
}
