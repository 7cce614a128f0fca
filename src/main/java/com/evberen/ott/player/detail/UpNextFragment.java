/*
 * Shows the suggestions area beneath the player: a meta-info panel on top and a tabbed ViewPager
 * below, filled from whatever item updateItem receives. For a ContentPage, its "section" panes,
 * minus the cast-and-crew ones, become one LinearFragment tab each, and the page's selected tab is
 * chosen. For an OfflineDownloadData, a background task is started, and its results reach
 * updateOfflineDownloadsList, which shows a single "My Downloads" tab. The inner pager adapter
 * reads the shared sectionsInfo, isOfflineVideo and path fields on each call, so those fields must
 * be set before the adapter is (re)attached. When no tab can be shown, an ErrorFragment is placed
 * in the error frame instead.
 */
package com.evberen.ott.player.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.fragments.ErrorFragment;
import com.evberen.ott.fragments.LinearFragment;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.player.offlinedownload.OfflineDownloadListFragment;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.User;

import java.util.ArrayList;
import java.util.List;

public class UpNextFragment extends Fragment {
    public AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout collapse_toolbar;
    ProgressBar mProgressBar;
    SampleFragmentPagerAdapter pagerAdapter;
    private String mContentType = "";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ContentPage playerPageData;
    private List<Section> sectionsInfo;
    private FrameLayout errorFrame;
    /**
     * Last item passed to updateItem; updateMyDownloads replays it to rebuild the view.
     */
    Object mObject;
    MetaInfoFragment metaInfoFragment;
    private FragmentHost mFragmentHost;
    /**
     * Final and only ever appended to or cleared; updateItem clears it so that rows from a
     * previous item are not counted for a new one.
     */
    private final List<OfflineDownloadData> offlineDownloadDataList = new ArrayList<>();
    private FrameLayout meta_info_fragment1;
    private boolean mIsLandscape;
    private boolean isMobile;

    /**
     * Switches the pager adapter between section tabs (false) and the single downloads tab (true);
     * set by updateItem before the adapter is used.
     */
    private boolean isOfflineVideo = false;

    private String path = "";
    private String userId = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement FragmentHost, so
        // this fragment can only live in such hosts.
        mFragmentHost = (FragmentHost) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-evaluates whether the meta-info panel fits the new orientation.
        updateLayoutIfNeed();
    }

    /**
     * With enable false only SNAP remains; without SCROLL the collapsing toolbar stays fixed and
     * does not collapse as the list scrolls.
     */
    private void enableScroll(boolean enable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapse_toolbar.getLayoutParams();
        if (!enable) { //disable collapse
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        collapse_toolbar.setLayoutParams(params);
    }

    private void onItemClicked(Object item) {
        // Navigation is skipped while no host is attached.
        if (mFragmentHost != null) {
            mFragmentHost.goToDetail(item);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.player_suggestions, container, false);

        viewPager = rootView.findViewById(R.id.viewpager);
        errorFrame = rootView.findViewById(R.id.player_errorframe);
        collapse_toolbar = rootView.findViewById(R.id.collapse_toolbar);
        mAppBarLayout = rootView.findViewById(R.id.appbar);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        meta_info_fragment1 = rootView.findViewById(R.id.meta_info_fragment1);
        // The meta-info panel sits in a container of this fragment's layout but is committed
        // through the activity's fragment manager; commitAllowingStateLoss lets the commit go
        // ahead even after state has been saved.
        metaInfoFragment = new MetaInfoFragment();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.meta_info_fragment1, metaInfoFragment).commitAllowingStateLoss();
        }
        // The adapter outlives view recreation, so a rebuilt view reattaches the same instance
        // over the child fragment manager.
        if (pagerAdapter == null) {
            pagerAdapter = new UpNextFragment.SampleFragmentPagerAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);

        // A fresh, empty list each time the view is created, so getCount is 0 until updateItem
        // fills it.
        sectionsInfo = new ArrayList<>();

        return rootView;
    }

    public void showProgressBar(boolean isShow) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets shared state first (progress bar, offline rows, sections, meta info, expanded app
     * bar) so that each branch below starts empty, then fills the pager according to the item's
     * type.
     */
    public void updateItem(Object item) {

        showProgressBar(false);
        offlineDownloadDataList.clear();

        if (sectionsInfo != null) {
            sectionsInfo.clear();
        }
        this.mObject = item;
        if (metaInfoFragment != null) {
            metaInfoFragment.updateItem(item);
        }

        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(true);
        }

        // Any non-ContentPage item, including downloads and unknown types, detaches the adapter so
        // stale section tabs disappear at once.
        if (!(item instanceof ContentPage)) {
            viewPager.setAdapter(null);
        }

        if (item instanceof ContentPage) {
            isOfflineVideo = false;
            playerPageData = (ContentPage) item;
            PageInfo pageInfo = playerPageData.getPageInfo();

            List<PageData> pageData = playerPageData.getPageData();
            mContentType = pageInfo.getAttributes().getContentType();
            for (int i = 0; i < pageData.size(); i++) {
                if (pageData.get(i).getPaneType().equalsIgnoreCase("section")) {
                    // Example: a section named "Cast" with code "movie_actors" is dropped, one
                    // with an empty name and the same code is kept, and one named "Related" with
                    // code "related" is kept.
                    Section.SectionInfo sectionInfo = pageData.get(i).getSection().getSectionInfo();

                    // Unnamed sections are always kept; named ones skip the cast & crew sections
                    if (!(sectionInfo.getName() != null && !sectionInfo.getName().isEmpty()) || !(sectionInfo.getCode().equalsIgnoreCase("Cast & Crew") || sectionInfo.getCode().equalsIgnoreCase("grouplist_content_actors") || sectionInfo.getCode().equalsIgnoreCase("playlist_content_actors") || sectionInfo.getCode().equalsIgnoreCase("content_actors") || sectionInfo.getCode().equalsIgnoreCase("movie_actors"))) {
                        sectionsInfo.add(pageData.get(i).getSection());
                    }


                }
            }


            // Reattaching the adapter after sectionsInfo is filled makes the pager and tabs
            // re-read getCount and the titles.
            if (sectionsInfo != null && sectionsInfo.size() > 0) {
                errorFrame.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);

                try {
                    // Turning off the pager's saved state keeps it from carrying an old page
                    // position into the new set of sections.
                    viewPager.setSaveEnabled(false);
                    viewPager.setAdapter(pagerAdapter);
                } catch (Exception e) {
                }
                // Applied after setAdapter, because the tab text views are recreated when the
                // adapter changes.
                changeFontInViewGroup(tabLayout);

                for (int i = 0; i < sectionsInfo.size(); i++) {

                    // Only the first section whose code matches the page's selected tab (ignoring
                    // case) is selected; with no match or an empty selected tab, the pager keeps
                    // its default first tab.
                    if (playerPageData != null && playerPageData.getTabsInfo().getSelectedTab() != null && playerPageData.getTabsInfo().getSelectedTab().length() > 0 && playerPageData.getTabsInfo().getSelectedTab().equalsIgnoreCase(sectionsInfo.get(i).getSectionInfo().getCode())) {
                        int finalI = i;
                        // Selection runs 15 ms later on the handler rather than inline; the null
                        // checks cover a tab that is no longer present by then, for example after
                        // another updateItem.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tabLayout != null && tabLayout.getTabAt(finalI) != null) {
                                    tabLayout.getTabAt(finalI).select();
                                }
                            }
                        }, 15);

                        break;

                    }
                }

                if (pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null) {
                    pageInfo.getAttributes().getContentType().equalsIgnoreCase("epg");
                }


            } else {
                // No section survived the filter: the tabs are hidden and the no_suggestions
                // message is shown in the error frame.
                errorFrame.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                Fragment fragment = new ErrorFragment();
                Bundle bundle = new Bundle();
                bundle.putString(NavigationConstants.ERROR_MESSAGE, getString(R.string.no_suggestions));
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.player_errorframe, fragment).commitAllowingStateLoss();
            }
        } else if (item instanceof OfflineDownloadData) {
            isOfflineVideo = true;
            OfflineDownloadData offlineDownloadData = (OfflineDownloadData) item;
            tabLayout.setVisibility(View.GONE);
            OttSDK ottSDK = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
            User userDetails = ottSDK.getPreferenceManager().getLoggedUser();

            if (userDetails != null) {
                // Concatenating with "" turns the id into a String; with no logged-in user, userId
                // keeps its previous value.
                userId = userDetails.getUserId() + "";
            }
            path = offlineDownloadData.getPath();

            // The task is given this fragment and the download path; path must be set first
            // because getItem reads it for the downloads tab.
            new UiUtils.GetOfflineDataAsyncTask(this, path, true, getActivity()).execute();
        }
    }

    /**
     * Rebuilds the view from the last item; any exception, such as when no view exists yet, is
     * swallowed.
     */
    public void updateMyDownloads() {
        try {
            updateItem(mObject);
        } catch (Exception ignored) {

        }
    }

    /**
     * Hides the meta-info panel only in landscape when the portrait_only resource is false;
     * otherwise it stays visible.
     */
    private void updateLayoutIfNeed() {
        mIsLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        isMobile = getResources().getBoolean(R.bool.portrait_only);
        if (mIsLandscape && !isMobile) {
            meta_info_fragment1.setVisibility(View.GONE);
        } else {
            meta_info_fragment1.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Walks the view tree depth-first, giving every TextView the poppins_regular font and
     * recursing into nested groups; requireContext throws if the fragment is detached.
     */
    void changeFontInViewGroup(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (TextView.class.isAssignableFrom(child.getClass())) {
                TextView textView = (TextView) child;
                textView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.poppins_regular));
            } else if (ViewGroup.class.isAssignableFrom(child.getClass())) {
                changeFontInViewGroup((ViewGroup) parent.getChildAt(i));
            }
        }
    }

    /**
     * Detaching the adapter drops the pages, emptying sectionsInfo makes getCount 0, and the meta
     * panel clears itself; any exception on the way is ignored.
     */
    public void clearData() {
        try {
            if (viewPager != null) {
                viewPager.setAdapter(null);
            }
            if (sectionsInfo != null) {
                sectionsInfo.clear();
            }
            if (metaInfoFragment != null) {
                metaInfoFragment.clearData();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Pages come from the outer fragment's fields, not from its own, so it must be rebuilt by
     * setAdapter after those fields change.
     */
    public class SampleFragmentPagerAdapter extends FragmentStatePagerAdapter {
        String[] array;
        String code;
        Integer programId;
        Integer channelId;
        private Context context;

        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.code = code;
            this.programId = programId;
            this.channelId = channelId;

        }

        /**
         * After the pager's own removal, the page fragment is also removed through its own
         * manager, so destroyed tabs do not linger; each destroyed page also sets the tabs to
         * scrollable mode.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            final Fragment fragmentToRemove = (Fragment) object;
            final FragmentManager fragmentManager = fragmentToRemove.getFragmentManager();
            if (fragmentManager != null) {
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragmentToRemove);
                fragmentTransaction.commitAllowingStateLoss();
            }


        }

        /**
         * Committing the pending page transaction can throw when the host state is gone; these two
         * exceptions are caught so the pager update does not crash.
         */
        @Override
        public void finishUpdate(@NonNull final ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (final NullPointerException nullPointerException) {
            } catch (final IllegalStateException illegalStateException) {
            }
        }

        @Override
        public int getCount() {
            // Downloads mode always has exactly one page; section mode has one page per kept
            // section.
            if (!isOfflineVideo) {
                return sectionsInfo == null ? 0 : sectionsInfo.size();
            } else {
                return 1;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each section page is a LinearFragment given the section, the page path, the Player
            // page type and a navigation source of the form tab event + delimiter + section name.
            if (!isOfflineVideo) {
                Log.e("position", "++++++++++" + position);
                Bundle bundle = new Bundle();
                Fragment fragment = new LinearFragment();
                // Analytics are recorded only for named sections, while the nav path is built even
                // when the name is null.
                if (sectionsInfo.get(position).getSectionInfo().getName() != null)
                    AnalyticsManager.getInstance().setPlayerRecommendations(sectionsInfo.get(position).getSectionInfo().getName());
                bundle.putParcelable(NavigationConstants.SECTIONDATA, sectionsInfo.get(position));
                if (playerPageData != null && playerPageData.getPageInfo() != null) {
                    bundle.putString(NavigationConstants.PAGEPATH, playerPageData.getPageInfo().getPath());

                }
                bundle.putString(NavigationConstants.PAGE_TYPE, PageType.Player.getValue());
                bundle.putString(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_PLAYERTAB + AnalyticsV2.VALUE_DELIMETER + sectionsInfo.get(position).getSectionInfo().getName());

                fragment.setArguments(bundle);
                return fragment;
            } else {
                Bundle bundle = new Bundle();
                Fragment fragment = new OfflineDownloadListFragment();
                bundle.putString(NavigationConstants.NAV_COMING_FROM, NavigationConstants.NAV_COMING_UpNext);
                bundle.putString(NavigationConstants.NAV_TARGET_PATH, path);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (!isOfflineVideo) {
                return sectionsInfo == null ? "" : sectionsInfo.get(position).getSectionInfo().getName();
            } else {
                return "My Downloads";
            }
        }

    }

    /**
     * Appends the new rows to those already held; with at least one row, scrolling is enabled and
     * the downloads tab is shown, otherwise the no_suggestions error is shown and collapsing is
     * disabled.
     */
    public void updateOfflineDownloadsList(List<OfflineDownloadData> offlineDownloadDataList) {
        this.offlineDownloadDataList.addAll(offlineDownloadDataList);
        if (this.offlineDownloadDataList.size() >= 1) {
            enableScroll(true);
            errorFrame.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            if (pagerAdapter == null) {
                // Only reached when no adapter exists yet; this one is built over the activity's
                // fragment manager rather than the child manager used in onCreateView.
                pagerAdapter = new SampleFragmentPagerAdapter(getActivity().getSupportFragmentManager());
            }
            viewPager.setAdapter(pagerAdapter);

            changeFontInViewGroup(tabLayout);
        } else {
            enableScroll(false);
            errorFrame.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            Fragment fragment = new ErrorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("inputstring", getString(R.string.no_suggestions));
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.player_errorframe, fragment).commitAllowingStateLoss();
        }
    }

    public void updateSubscriptionLayout(Object item) {
        // Forwarded to the meta-info panel; it is ignored before onCreateView has created that
        // panel.
        if (metaInfoFragment != null) {
            metaInfoFragment.updateSubscriptionLayout(item);
        }
    }
}
