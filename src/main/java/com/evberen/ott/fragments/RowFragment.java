/*
 * Hosts one RecyclerView whose layout and adapter are set by controllers. onCreateView wires the
 * filter, sort, category, genre and favourites header views and starts with a vertical
 * LinearLayoutManager. A controller then calls setAdapter for a single-column grid, setGridAdapter
 * with setGridLayoutAndSpanCount for a multi-column grid sized from a Card, or setPaymentsAdapter
 * for a horizontal list. linearLayoutManager holds whichever manager is current, and a
 * configuration change recomputes the grid span and reattaches the grid adapter.
 */
package com.evberen.ott.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.controllers.PaymentsRowController;
import com.evberen.ott.controllers.RowController;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;

public class RowFragment extends BaseFragment {
    PaymentsRowController paymentController;
    /**
     * Replaced by each set*Adapter method, so despite its name it may be a GridLayoutManager.
     */
    public RecyclerView.LayoutManager linearLayoutManager;
    private Context mContext;
    GridController gridController;
    SwipeRefreshLayout swipeView;
    RowController rowController;
    public TextView favSelectAll;
    public LinearLayout filtersMenuLayout, sortMenuContainer;
    public TextView filter1Title,filter1SubTitle,filter2Title,filter2SubTitle,filter3Title,filter3SubTitle;
    public ImageView filter1Icon,filter2Icon,filter3Icon;
    public RelativeLayout favouritesHeaderMenuLayout;

    public LinearLayout categoryMenuContainer, genreMenuContainer;


    public RecyclerView verticalRecyclerView;
    public ProgressBar mProgressBar;
    Toolbar toolbar;
    /**
     * Stored by setGridLayoutAndSpanCount so that setSpanCount can recompute columns after a
     * configuration change.
     */
    private Card card;
    /**
     * Starts at 0 and keeps the last non-zero span returned by UiUtils, or 1 if none was returned.
     */
    private int defaultSpanSize;
    GridSpacingItemDecoration gridSpacingItemDecoration;

    /**
     * Shared by every layout this fragment switches between; since the instance is retained, the
     * pool outlives view recreation.
     */
    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();


    /**
     * Method to set the vertical column number based on the card.
     */
    private void setSpanCount() {
        // A result of 0 is ignored, so the previous span stays. For example, spans of 3 and then 0
        // leave 3 columns.
        if (UiUtils.getSpanCount(card, getActivity()) != 0)
            defaultSpanSize = UiUtils.getSpanCount(card, getActivity());
        if(linearLayoutManager instanceof GridLayoutManager)
        ((GridLayoutManager) linearLayoutManager).setSpanCount(defaultSpanSize);

        // The manager is set again and a layout is requested, so the list re-measures with the new
        // span straight away.
        verticalRecyclerView.setLayoutManager(linearLayoutManager);
        verticalRecyclerView.postInvalidate();
        linearLayoutManager.requestLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is used by setAdapter and setGridLayoutAndSpanCount to build managers, so those
        // calls need attach to have happened.
        mContext = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only grid mode reacts; row and payment layouts are left as they are. Passing false to
        // swapAdapter keeps the current item views for reuse.
        if ( gridController !=null && linearLayoutManager !=null && verticalRecyclerView.getAdapter() == gridController.getAdapter()) {
            setSpanCount();
            if (gridController != null)
this.verticalRecyclerView.swapAdapter(gridController.getAdapter(),false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.row_fragment, container, false);
        // The fragment object survives activity recreation with its controllers, card and pool,
        // but this view hierarchy is inflated again.
        setRetainInstance(true); // Reuse the fragment recreation
        verticalRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_recycler_view);
        swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        filtersMenuLayout=(LinearLayout) rootView.findViewById(R.id.menuLayout);
        sortMenuContainer = (LinearLayout) rootView.findViewById(R.id.sortMenuContainer);

        filter1Title = (TextView) rootView.findViewById(R.id.filter1Title);
        filter1SubTitle = (TextView) rootView.findViewById(R.id.filter1SubTitle);
        filter1Icon = (ImageView) rootView.findViewById(R.id.filter1Icon);
        filter2Title = (TextView) rootView.findViewById(R.id.filter2Title);
        filter2SubTitle = (TextView) rootView.findViewById(R.id.filter2SubTitle);
        filter2Icon = (ImageView) rootView.findViewById(R.id.filter2Icon);
        filter3Title = (TextView) rootView.findViewById(R.id.filter3Title);
        filter3SubTitle = (TextView) rootView.findViewById(R.id.filter3SubTitle);
        filter3Icon = (ImageView) rootView.findViewById(R.id.filter3Icon);
        //Layout only used for Favorites
        favouritesHeaderMenuLayout = (RelativeLayout) rootView.findViewById(R.id.favmenuLayout);
        // Hidden by default because only favourites screens use this header.
        if(favouritesHeaderMenuLayout!=null)
            favouritesHeaderMenuLayout.setVisibility(View.GONE);
        favSelectAll = (TextView) rootView.findViewById(R.id.fav_select_all);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        categoryMenuContainer =rootView.findViewById(R.id.categoryMenuContainer);
        categoryMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        genreMenuContainer = (LinearLayout) rootView.findViewById(R.id.genreMenuContainer);
        genreMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        verticalRecyclerView.setHasFixedSize(false);

        recycledViewPool.clear();
        verticalRecyclerView.setRecycledViewPool(recycledViewPool);
        verticalRecyclerView.setNestedScrollingEnabled(true);
        // Plain vertical list until a controller installs its own layout manager.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(linearLayoutManager);

        // Created here but only attached to the list by setGridLayoutAndSpanCount.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing), getResources().getDimensionPixelSize(R.dimen.card_spacing_top), true);

        // Set up the views handled by BaseFragment
        initBasicViews(rootView);

        // To set padding to handle space between recycler view and banner ad
        if(getActivity() != null && getActivity() instanceof MainActivity){
            // Only top and bottom get padding; the bottom uses the banner padding so content
            // clears the ad.
            if(((MainActivity) getActivity()).isBannerAdsVisible()){
                verticalRecyclerView.setPadding(0,(int) getActivity().getResources().getDimension(R.dimen.recyclerview_padding),0,(int) getActivity().getResources().getDimension(R.dimen.banner_ad_bottom_padding_for_viewpager));
            }
        }

        return rootView;
    }

    /**
     * Switches to a single-column grid. If the view does not exist yet, the controller is stored
     * but nothing is attached.
     */
    public void setAdapter(RowController rowController) {
        this.rowController = rowController;
        if (verticalRecyclerView != null) {
            linearLayoutManager = new GridLayoutManager(mContext,1);
            verticalRecyclerView.setLayoutManager(linearLayoutManager);
            verticalRecyclerView.setAdapter(rowController.getAdapter());
        }
    }

    /**
     * Leaves the layout manager unchanged, so callers pair it with setGridLayoutAndSpanCount to
     * get columns.
     */
    public void setGridAdapter(GridController gridController) {
        this.gridController = gridController;
        if (verticalRecyclerView != null) {
            verticalRecyclerView.setAdapter(gridController.getAdapter());
        }
    }

    /**
     * Requires onCreateView to have run, because verticalRecyclerView is used without a check. The
     * decoration is removed before being added, so repeated calls do not stack spacing.
     */
    public void setGridLayoutAndSpanCount(Card card) {
        this.card = card;
        if (UiUtils.getSpanCount(card, mContext) != 0)
            defaultSpanSize = UiUtils.getSpanCount(card, mContext);
        else if (defaultSpanSize == 0)
            defaultSpanSize = 1;
        linearLayoutManager = new GridLayoutManager(mContext, defaultSpanSize);
        if (gridSpacingItemDecoration != null)
            verticalRecyclerView.removeItemDecoration(gridSpacingItemDecoration);
        verticalRecyclerView.addItemDecoration(gridSpacingItemDecoration);

        verticalRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setPaymentsAdapter(PaymentsRowController paymentController){
        // Horizontal list for the payment cards.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        if(verticalRecyclerView !=null)
            verticalRecyclerView.setLayoutManager(linearLayoutManager);

        this.paymentController=paymentController;
        if(verticalRecyclerView !=null)
            verticalRecyclerView.setAdapter(paymentController.getAdapter());
    }

    public void showContentLayout(@Nullable boolean isHideErrorLayout) {
        // The flag is inverted for the base error view: hiding the error layout means showing the
        // list.
        showErrorView(!isHideErrorLayout);
        if (verticalRecyclerView != null) {
            verticalRecyclerView.setVisibility(isHideErrorLayout ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forwards to BaseFragment, which owns the error views and the retry callback.
     */
    public void showErrorLayout(@Nullable boolean isError, @Nullable String msg1, @Nullable String msg2, @Nullable ErrorCallback retry) {
        showBaseErrorLayout(isError, msg1, msg2, retry);

    }

    public void showErrorLayout(@Nullable Error error, @Nullable boolean isError, @Nullable String msg1, @Nullable String msg2, @Nullable ErrorCallback retry) {
        showBaseErrorLayout(error,  isError,msg1,  msg2,  retry);
    }


    /**
     * Used to show Error Layout with Retry button support
     * @param isError
     * @param msg1
     * @param msg2
     * @param retry retry option passed on to the base layout
     * @param retryCallback callback method
     */
    public void showErrorLayout(@Nullable boolean isError, @Nullable String msg1, @Nullable String msg2, @Nullable int retry, @Nullable ErrorCallback retryCallback) {
        showBaseErrorLayout(isError,  msg1, msg2,retry,retryCallback);
    }

}
