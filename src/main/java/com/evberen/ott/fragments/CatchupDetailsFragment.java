package com.evberen.ott.fragments;

/**
 * Details page of a channel (content type "channel"): the details page with the channel's page data, its
 * sections (the catch-up programmes) and buttons, opened with the same arguments.
 */
public class CatchupDetailsFragment extends DetailsFragment {
}
