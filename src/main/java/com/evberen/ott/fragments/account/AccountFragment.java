/*
 * Shows either the user's paged transaction history or their active subscription packages in one
 * RecyclerView, chosen by the ScreenType passed in the arguments. newInstance stores that type and
 * an optional preloaded package list, onAttach reads them back and picks a title, and onCreateView
 * binds the views and calls loadData, which either shows the preloaded packages or starts fetching
 * transaction page 0. Scrolling to the end of the list fetches further transaction pages, guarded
 * by the pageNo and loadMoreData fields. Tapping a package row opens a cancellation dialog whose
 * yes button asks the SDK to cancel, then shows a success dialog that reloads the packages from
 * the SDK. Tapping a row's action either shows a gateway-specific message or opens the payments
 * screen in change-plan mode.
 */
package com.evberen.ott.fragments.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.ItemClickListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's ItemClickListener, so both row taps (onClick) and row action taps
 * (onClickAction) arrive here.
 */
public class AccountFragment extends BaseFragment implements ItemClickListener {
    private AppCompatButton subscribe_button, addPackage_button;
    private Activity mactivity;
    /**
     * Bundle key under which newInstance stores the ScreenType and onAttach reads it back.
     */
    private static final String TYPE = "type";
    /**
     * Page size sent with pageNo on every getTransactionHistory request.
     */
    private static final int ITEM_COUNT = 30;
    private TextView desc_text;
    /**
     * Gate for scroll-triggered paging: cleared before each follow-up request and after a failed
     * or empty page, set again only after a non-empty page arrives, so scrolling does not queue
     * another page while one is pending or after the data has run out.
     */
    private boolean loadMoreData = true;
    /**
     * Zero-based page index; loadData resets it to 0 and the scroll listener increments it before
     * each follow-up fetch.
     */
    private int pageNo = 0;
    /**
     * Host activity cast in onAttach; used only to set the screen title in onResume.
     */
    private FragmentCallback fragmentCallback;
    private RecyclerView recyclerView;
    private ProgressBar mProgressBar;
    RecyclerView.LayoutManager mLayoutManager;
    private TextView noDataTV;
    /**
     * Created by the first load that has data and reused afterwards; its item count also decides
     * whether the no-data text is shown.
     */
    private ListRecyclerViewAdapter mlistAdapter;
    private ScreenType screenType;
    private String screenTitle;
    private Resources resources;
    private RadioButton activeDevicesButton;
    private RadioButton linkedDevicesButton;
    /**
     * Holds whichever dialog was built last; showUnsubDialog and successUnsubDialog both overwrite
     * it, and their button handlers dismiss through this field.
     */
    Dialog dialog;
    private LinearLayout headerLayout;
    /**
     * Replaced in onAttach by the list from the arguments, which is null when newInstance got no
     * extras; loadData checks for null before using it.
     */
    List activePackagesResponses = new ArrayList<>();

    /**
     * Copies only the "activePackagesResponse" list from extras; with null extras the key is
     * absent, so onAttach reads null and loadData shows the empty state with the subscribe button.
     */
    public static AccountFragment newInstance(ScreenType screenType, Bundle extras) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        if (extras != null)
            args.putParcelableArrayList("activePackagesResponse", extras.getParcelableArrayList("activePackagesResponse"));
        args.putSerializable(TYPE, screenType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retry action for the error layout: hides the error view, then reloads packages from the SDK
     * for ACTIVE_PACKAGES, or reruns loadData for other types, which restarts transactions at page
     * 0.
     */
    ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onRetryClicked() {
            showContentLayout(true);
            showProgress(true);
            if (screenType == ScreenType.ACTIVE_PACKAGES)
                refreshActivePackages();
            else
                loadData(screenType);
        }
    };
    /**
     * Public so it can be hidden when refreshActivePackages finds no subscriptions.
     */
    public ImageView errorImage;

    /**
     * Fetches the active packages from the SDK rather than using the arguments; called on retry
     * and after a cancellation is acknowledged. A failure shows the error layout with
     * errorCallback as the retry action.
     */
    private void refreshActivePackages() {
        mProgressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().getActivePackages(new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error errorResponse) {
                // The callback can arrive after the fragment has detached; touching views or
                // calling getString then would fail, so the result is dropped.
                if (getActivity() == null)
                    return;
                mProgressBar.setVisibility(View.GONE);
                showErrorLayout(true, errorResponse.getMessage(), "", errorCallback);
            }

            @Override
            public void onSuccess(List<ActivePackagesResponse> activePackagesResponses) {
                if (getActivity() == null)
                    return;
                // A null or empty result shows the base error layout with the no-subscriptions
                // text and no retry callback, and hides the error image.
                if (activePackagesResponses == null || activePackagesResponses.size() == 0) {
                    mProgressBar.setVisibility(View.GONE);
                    showBaseErrorLayout(true, getString(R.string.no_active_subscriptions), "", null);
                    errorImage.setVisibility(View.GONE);
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                if (activePackagesResponses != null && activePackagesResponses.size() > 0) {
                    noDataTV.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter exists already when loadData found preloaded packages; otherwise
                    // it is created here. An existing adapter receives the new list through
                    // clearAndUpdateData, and the click listener is set again either way.
                    if (mlistAdapter == null) {
                        mlistAdapter = new ListRecyclerViewAdapter(getActivity(), screenType, activePackagesResponses);
                        recyclerView.setAdapter(mlistAdapter);
                    } else {
                        mlistAdapter.clearAndUpdateData(activePackagesResponses);
                    }
                    mlistAdapter.setItemClickListener(AccountFragment.this);

                } else {
                    noDataTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the cancellation popup at 90% of the screen width, e.g. a 1080 px wide screen gives a
     * 972 px dialog. Non-blank text1 and text2 replace the layout's title and description; blank
     * values keep the defaults. isgetactive is true for row taps and false for action taps.
     */
    private void showUnsubDialog(ActivePackagesResponse activePackagesResponse, String text1, String text2, boolean isgetactive) {
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_popup);
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        AppCompatButton cancel_button = (AppCompatButton) dialog.findViewById(R.id.cancel_button);
        AppCompatButton update_button = (AppCompatButton) dialog.findViewById(R.id.update_button);
        TextView headerTitle = dialog.findViewById(R.id.headerTitle);
        TextView cancel_description = dialog.findViewById(R.id.cancel_description);
        if (text1.trim().length() > 0) {
            headerTitle.setText(text1);
        }
        if (text2.trim().length() > 0) {
            cancel_description.setText(text2);
        }
        AppCompatButton no = (AppCompatButton) dialog.findViewById(R.id.no);
        AppCompatButton yes = (AppCompatButton) dialog.findViewById(R.id.yes);

        // Gateway-specific messages come from the app configuration held by the SDK's application
        // manager.
        Configs configurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        String rokuPaymentUnsubscribeMessage = configurations.getRokuPaymentUnsubscribeMessage();
        String amazonPaymentUnsubscribeMessage = configurations.getAmazonPaymentUnsubscribeMessage();
        String webPaymentCancelInfoMessage = configurations.getWebPaymentCancelInfoMessage();
        String GATEWAY_ERROR_MESSAGE = configurations.getDEMO_GATEWAY_ERROR_MESSAGE();
        // Priority: a "Demo" gateway replaces the title with the configured demo message and hides
        // the description, even when text1 was given. Otherwise, if no description was passed, the
        // Roku or Amazon message is used only for a row tap on that gateway, and the web cancel
        // info message is used in every other case.
        if (activePackagesResponse.getGateway().equalsIgnoreCase("Demo")) {
            headerTitle.setText(GATEWAY_ERROR_MESSAGE);
            cancel_description.setVisibility(View.GONE);

        } else if (text2.trim().length() == 0) {
            cancel_description.setVisibility(View.VISIBLE);
            if (isgetactive && activePackagesResponse.getGateway() != null && activePackagesResponse.getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_ROKU_INAPP)) {
                cancel_description.setText(rokuPaymentUnsubscribeMessage);
            } else if (isgetactive && activePackagesResponse.getGateway() != null && activePackagesResponse.getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_AMAZON_INAPP)) {
                cancel_description.setText(amazonPaymentUnsubscribeMessage);
            } else {
                cancel_description.setText(webPaymentCancelInfoMessage);
            }

        }
        // The no button only closes the dialog; nothing is sent to the SDK.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The dialog is dismissed before the request starts, and the progress bar covers the wait.
        // The package id is cast to long and sent with its gateway and an empty third argument.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mProgressBar.setVisibility(View.VISIBLE);
                OttSDK.getInstance().getPaymentManager().cancelSubscription((long) activePackagesResponse.getId(), activePackagesResponse.getGateway(), "", new PaymentManager.PaymentCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null)
                            return;

                        // A successful cancel leads to the success dialog, whose buttons reload
                        // the package list.
                        CustomLog.e("TAG", "Subscription Cancelled");
                        mProgressBar.setVisibility(View.GONE);
                        successUnsubDialog(activePackagesResponse);


                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error errorResponse) {
                        if (getActivity() == null)
                            return;

                        // A failure shows the SDK's message as a toast and leaves the list and the
                        // package unchanged.
                        CustomLog.e("TAG", errorResponse.getMessage());
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }



                });
            }
        });


        dialog.show();
    }

    /**
     * Confirmation shown after a successful cancel. Touching outside does not close it, so the
     * user has to use the close icon or the yes button, and both dismiss it and reload the
     * packages from the SDK.
     */
    private void successUnsubDialog(ActivePackagesResponse cancelledActivePack) {
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_success_popup);
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancel_description = dialog.findViewById(R.id.cancel_desc);

        // The package is described as name and type joined by " - ", e.g. name "Gold" and type
        // "Monthly" give "Gold - Monthly", inserted into the cancel_success_description format
        // string.
        cancel_description.setText(String.format(getActivity().getResources().getString(R.string.cancel_success_description), cancelledActivePack.getName() + " - " + cancelledActivePack.getPackageType()));
        TextView ok_thanks = dialog.findViewById(R.id.ok_thanks);
        AppCompatButton yes = (AppCompatButton) dialog.findViewById(R.id.yes);
        ImageView closeImg = dialog.findViewById(R.id.closeimg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                refreshActivePackages();
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                refreshActivePackages();
            }
        });


        dialog.show();
    }

    /**
     * Requires arguments built by newInstance, because screenType is read from them and switched
     * on immediately. The host context is cast to FragmentCallback, and the host activity is later
     * cast to LoadScreenActivity by the click handlers. Types other than the two handled here
     * leave screenTitle null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        screenType = (ScreenType) getArguments().getSerializable(TYPE);
        activePackagesResponses = getArguments().getParcelableArrayList("activePackagesResponse");
        resources = context.getResources();
        fragmentCallback = (FragmentCallback) context;
        mactivity = getActivity();
        switch (screenType) {
            case TRANSACTIONS:
                screenTitle = resources.getString(R.string.transcations);
                break;
            case ACTIVE_PACKAGES:
                screenTitle = "Active Plans";
                break;
        }

    }

    /**
     * Debounced through the host activity: a tap is handled only while isClicked is set; the
     * handler clears the flag and posts the host's isClickedRunnable after 2000 ms. Only
     * ActivePackagesResponse rows open the cancel dialog, with isgetactive true; other rows do
     * nothing.
     */
    @Override
    public void onClick(int pos, Object item) {
        if (((LoadScreenActivity) mactivity).isClicked()) {
            ((LoadScreenActivity) mactivity).setClicked(false);
            ((LoadScreenActivity) mactivity).ClickHandler.postDelayed(((LoadScreenActivity) mactivity).isClickedRunnable, 2000);
            if (item != null) {
                if (item instanceof ActivePackagesResponse) {
                    showUnsubDialog((ActivePackagesResponse) item, "", "", true);
                }

            }
        }

    }

    /**
     * Uses the same 2000 ms debounce as onClick, then routes by gateway. A Demo gateway gets the
     * demo dialog, Roku and Amazon get the blocked title with a store-specific subtitle, and any
     * other gateway logs a packages analytics event and opens the payments screen in change-plan
     * mode with the gateway, order id and package id.
     */
    @Override
    public void onClickAction(int pos, Object item) {

        if (((LoadScreenActivity) mactivity).isClicked()) {
            ((LoadScreenActivity) mactivity).setClicked(false);
            ((LoadScreenActivity) mactivity).ClickHandler.postDelayed(((LoadScreenActivity) mactivity).isClickedRunnable, 2000);
            if (item != null) {
                if (item instanceof ActivePackagesResponse) {
                    ActivePackagesResponse activePackagesResponse = ((ActivePackagesResponse) item);
                    if (activePackagesResponse.getGateway().equalsIgnoreCase("Demo")) {
                        showUnsubDialog((ActivePackagesResponse) item, "", "", false);
                    } else if (activePackagesResponse.getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_ROKU_INAPP)) {
                        showUnsubDialog((ActivePackagesResponse) item, getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_roku), false);
                    } else if (activePackagesResponse.getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_AMAZON_INAPP)) {
                        showUnsubDialog((ActivePackagesResponse) item, getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_amazon), false);
                    } else {
                        AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null,
                                null, AnalyticsUtils.EVENT_PACKAGES, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE, null);
                        NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_SETTINGS, 29, NavigationConstants.PAYMENT_CHANGE_PLAN, (((ActivePackagesResponse) item).getGateway()), activePackagesResponse.getOrderId(), (((ActivePackagesResponse) item).getId()));


                    }

                }

            }
        }
    }

    /**
     * onAttach runs before this method, so screenType is already set when it is logged and passed
     * to loadData.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.account_fragment, container, false);
        recyclerView = view.findViewById(R.id.account_recyclerview);
        mProgressBar = view.findViewById(R.id.progressBar);
        noDataTV = view.findViewById(R.id.noDataTV);
        subscribe_button = (AppCompatButton) view.findViewById(R.id.subscribe_button);
        addPackage_button = (AppCompatButton) view.findViewById(R.id.addPackage_button);
        errorImage = view.findViewById(R.id.imageView);

        // The layout manager and scroll listener are attached before loadData, so the first page
        // can already trigger paging once the user scrolls.
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(onScrollListener);
        Log.e("screenType", "********" + screenType.getValue());
        initBasicViews(view);
        // The subscribe button opens the payments screen with empty extras and without the
        // debounce used by the add-package button.
        subscribe_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_SETTINGS, 29, "", "");

            }
        });
        // Debounced like the row clicks; logs the packages analytics event and opens the payments
        // screen in add-plan mode.
        addPackage_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((LoadScreenActivity) mactivity).isClicked()) {
                    ((LoadScreenActivity) mactivity).setClicked(false);
                    ((LoadScreenActivity) mactivity).ClickHandler.postDelayed(((LoadScreenActivity) mactivity).isClickedRunnable, 2000);
                    AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PAYMENTS, null, null,
                            null, AnalyticsUtils.EVENT_PACKAGES, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE, null);
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_SETTINGS, 29, NavigationConstants.PAYMENT_ADD_PLAN, "");

                }
            }
        });
        // Runs last because it changes the visibility of the buttons, noDataTV and recyclerView,
        // which must all be bound first.
        loadData(screenType);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is restored when the user returns to this screen.
        fragmentCallback.setTitle(screenTitle);
    }

    // Used for pagination.
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // End-of-list test: with 10 visible rows, the first visible at position 20 and 30
            // items in total, 10 + 20 >= 30 triggers a fetch. Requiring a first visible position
            // above 0 means a list that fits on screen without scrolling never pages.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            // load new items if list ended
            if (loadMoreData) {
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    if (firstVisibleItemPosition > 0) {
                        // disable loadmore irrespective of response from backend.
                        loadMoreData = false;
                        // Runs on the thread delivering scroll events after a 1000 ms delay. For
                        // ACTIVE_PACKAGES nothing is fetched, so loadMoreData stays false and
                        // package lists never page.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                switch (screenType) {
                                    case TRANSACTIONS:
                                        pageNo++;
                                        populateTransactionHistory();
                                        break;
                                    case ACTIVE_PACKAGES:
                                        break;
                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    };

    /**
     * TRANSACTIONS restarts at page 0 through the SDK. ACTIVE_PACKAGES uses only the list from the
     * arguments, without a network call: a non-empty list gets a new adapter and swaps the
     * subscribe button for the add-package button, and an empty or null list shows the subscribe
     * button and the no-data text.
     */
    public void loadData(ScreenType screenType) {

        switch (screenType) {
            case TRANSACTIONS:
                pageNo = 0;
                populateTransactionHistory();
                break;
            case ACTIVE_PACKAGES:
                if (activePackagesResponses != null && activePackagesResponses.size() > 0) {
                    noDataTV.setVisibility(View.GONE);
                    subscribe_button.setVisibility(View.GONE);
                    addPackage_button.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    mlistAdapter = new ListRecyclerViewAdapter(getActivity(), screenType, activePackagesResponses);
                    recyclerView.setAdapter(mlistAdapter);
                    mlistAdapter.setItemClickListener(this);

                } else {
                    subscribe_button.setVisibility(View.VISIBLE);
                    noDataTV.setVisibility(View.VISIBLE);
                    addPackage_button.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Requests page pageNo with ITEM_COUNT rows, hiding the add-package button. A failure stops
     * paging and shows the no-data text only if an adapter exists and is empty, so a failed first
     * page leaves the views as they were. A non-empty page re-enables paging and either creates
     * the adapter or passes the rows to updateData.
     */
    public void populateTransactionHistory() {
        addPackage_button.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        OttSDK.getInstance().getPaymentManager().getTransactionHistory(pageNo, ITEM_COUNT, new PaymentManager.PaymentCallback<List<TransactionHistory>>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error errorResponse) {
                if (getActivity() == null)
                    return;
                loadMoreData = false;
                mProgressBar.setVisibility(View.GONE);
                if (mlistAdapter != null) {
                    if (mlistAdapter.getItemCount() < 1) {
                        noDataTV.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSuccess(List<TransactionHistory> transactionHistoryResponse) {
                if (getActivity() == null)
                    return;
                mProgressBar.setVisibility(View.GONE);
                if (transactionHistoryResponse != null && transactionHistoryResponse.size() > 0) {
                    loadMoreData = true;
                    noDataTV.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (mlistAdapter == null) {
                        mlistAdapter = new ListRecyclerViewAdapter(getActivity(), screenType, transactionHistoryResponse);
                        recyclerView.setAdapter(mlistAdapter);
                        mlistAdapter.setItemClickListener(AccountFragment.this);
                    } else {
                        mlistAdapter.updateData(transactionHistoryResponse, screenType);
                    }
                } else {
                    // disabling load more again, as backend sent no response.
                    loadMoreData = false;

                    // The no-data text appears for an empty first page or an empty adapter. An
                    // empty later page leaves the rows already shown, e.g. with pageNo 2 and 60
                    // rows listed the condition is false.
                    if ((mlistAdapter != null && mlistAdapter.getItemCount() < 1) || pageNo == 0) {
                        noDataTV.setVisibility(View.VISIBLE);
                        noDataTV.setText("There are no transactions available for this user.");
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Switches between the base fragment's error view and the list. recyclerView is null-checked
     * because this can be called before onCreateView has bound it.
     */
    public void showContentLayout(boolean bShow) {
        showErrorView(!bShow);
        if (recyclerView != null) {
            recyclerView.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forwards to the base showBaseErrorLayout; refreshActivePackages uses it with an empty retry
     * label and errorCallback as the retry action.
     */
    public void showErrorLayout(boolean showError, String errorMsg, String retry, ErrorCallback callback) {
        showBaseErrorLayout(showError, errorMsg, retry, callback);
    }
}
