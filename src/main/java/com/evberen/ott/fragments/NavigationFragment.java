/*
 * Acts as a loading screen that resolves a page code from its arguments into page content and
 * hands the result to NavigationUtils to do the navigation. onActivityCreated reads the page code,
 * title and screen source from the arguments, hides the bottom bar and starts the request;
 * onCreateView only inflates the layout and the shared base views. On failure it shows the retry
 * error layout and a toast, then opens the error page, and the retry callback repeats the same
 * request.
 */
package com.evberen.ott.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.rest.network.RestAdapter;

public class NavigationFragment extends BaseFragment {

    private String LOG_TAG = getClass().getSimpleName();

    /**
     * Stay empty strings when a key is missing from the arguments.
     */
    private String targetPage = "", title = "", screenSource = "";

    private FragmentActivity mContext;

    private Bundle mBundle;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        mBundle = getArguments();
        if (null != mBundle) {
            if (mBundle.containsKey(NavigationConstants.MENU_ITEM_CODE)) {
                targetPage = mBundle.getString(NavigationConstants.MENU_ITEM_CODE);
            }
            if (mBundle.containsKey(NavigationConstants.TITLE)) {
                title = mBundle.getString(NavigationConstants.TITLE);
            }
            if (mBundle.containsKey(NavigationConstants.SCREENSOURCE)) {
                screenSource = mBundle.getString(NavigationConstants.SCREENSOURCE);
            }
        }


        // Only the main activity has a bottom bar to hide.
        if (null != mContext && mContext instanceof MainActivity) {
            ((MainActivity) mContext).showBottomBar(false);
        }
        showProgress(true);
        getNextPageResponse();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View navigationFragment = inflater.inflate(R.layout.navigation_fragment, container, false);
        // Retained across configuration changes, so the values read from the arguments survive a
        // rotation.
        setRetainInstance(true);
        initBasicViews(navigationFragment);
        return navigationFragment;
    }

    /**
     * Cancels pending media requests and turns the REST cache off before asking for the page, so
     * an earlier request cannot answer in its place and the page is fetched again.
     */
    private void getNextPageResponse() {
        OttSDK.getInstance().getMediaManager().cancelAll();
        RestAdapter.enableCache(false);

        OttSDK.getInstance().getMediaManager().getPageContent(targetPage, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override
            public void onSuccess(final ContentPage response) {
                CustomLog.e(LOG_TAG, "got page response");
                // Skips navigation if the fragment lost its activity while the request was
                // running.
                if (getActivity() != null && mContext != null) {
                    if (null != response) {
                        // The page type string in the response picks the PageType; the three
                        // listed types hide the bottom bar, and any other type leaves it as it is.
                        switch (PageType.getType(response.getPageInfo().getPageType())) {
                            case Content:
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).showBottomBar(false);
                                }
                                break;
                            case Details:
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).showBottomBar(false);
                                }
                                break;
                            case List:
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).showBottomBar(false);
                                }
                                break;
                            default:
                                break;
                        }
                        NavigationUtils.performPageNavigation(mContext, response, response.getPageInfo().getPageType(),
                                targetPage, title, screenSource);
                    }
                }

            }

            @Override
            public void onFailure(final com.evberen.ottsdk.model.Error error) {

                showProgress(false);
                if (getActivity() != null && mContext != null) {
                    // Shows the retry layout wired to errorCallback, then also navigates to the
                    // error page with the same message.
                    showErrorLayout(error, true, error.getMessage(), "", errorCallback);
                    Toast.makeText(mContext, R.string.page_not_found, Toast.LENGTH_LONG).show();
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showBottomBar(false);
                    }
                    NavigationUtils.performErrorPageNavigation(mContext, error.getMessage());
                    CustomLog.e(LOG_TAG, "on failure");
                }
            }
        });
    }

    /**
     * Passes straight through to the base error layout, keeping the SDK error with the message.
     */
    public void showErrorLayout(com.evberen.ottsdk.model.Error error, boolean isNetwork, String message, String subMessage, ErrorCallback callback) {
        showBaseErrorLayout(error, isNetwork, message, subMessage, callback);
    }

    // Reload the api on "Retry" button click.
    ErrorCallback errorCallback = new ErrorCallback() {
        // Shows progress again and repeats the whole request, including cancelling pending media
        // calls.
        @Override public void onRetryClicked() {
            showProgress(true);
            getNextPageResponse();
        }
    };
}
