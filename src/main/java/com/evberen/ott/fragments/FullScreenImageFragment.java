package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evberen.ott.R;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;

import java.util.ArrayList;

/** One image of LIST_IMAGES (at POSITION) over the whole screen; a tap closes it. */
public class FullScreenImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_full_screen_image, container, false);
        ImageView imageView = view.findViewById(R.id.screen_image);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ArrayList<String> images = args.getStringArrayList(NavigationConstants.LIST_IMAGES);
        int position = args.getInt(NavigationConstants.POSITION, 0);
        if (images != null && position >= 0 && position < images.size()) {
            Glide.with(imageView.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(images.get(position))).into(imageView);
        }
        view.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
