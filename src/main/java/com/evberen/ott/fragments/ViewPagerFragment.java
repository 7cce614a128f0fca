/*
 * Shows the submenus of the menu picked in the host activity's bottom bar as a tab row backed by a
 * ViewPager, plus a second tab row for nested submenus or content languages. The menu tree comes
 * from the SDK's cached configuration, or from a network configuration fetch when that cache is
 * empty. Selecting a main tab can open an external or in-app browser and then return to the
 * previous tab, or it can load the tab's banner state and nested submenus. Each page fragment is
 * chosen by its submenu's target type or code. Language preferences are stored locally first and
 * then sent to the user service.
 */
package com.evberen.ott.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.SubMenu;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.ottsdk.rest.network.RestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ViewPagerFragment extends BaseFragment implements MainActivity.ViewPagerClickListener {

    /**
     * tabLayout holds the main submenu tabs and is bound to the pager; langTabLayout holds nested
     * submenus or content languages and is filled by hand.
     */
    TabLayout tabLayout, langTabLayout;
    ViewPager viewPager;
    String[] languagesStringArray;
    /**
     * Read only by MyAdapter.getItemPosition; set before a language update and cleared when the
     * update fails.
     */
    boolean refreshPager = false;
    String name;
    private OttSDK ottSDK;

    MyAdapter adapter;
    private List<ContentLanguage> languageList = new ArrayList<>();
    /**
     * Index in languageList of the preferred language tab; -1 until getLanguageData finds a match
     * or falls back to index 0.
     */
    int preferedLanguageTabPosition = -1;
    FragmentHost mFragmentHost;
    /**
     * Index of the selected tab in langTabLayout; -1 means nothing has been selected yet, so the
     * first selection always passes the same-position check.
     */
    int selectedSubmenuPosition = -1;
    int previousSubmenuPosition = -1;
    /**
     * Main-tab index to return to after a browser tab opens; -1 until the first main-tab
     * selection.
     */
    int previousmenuPosition = -1;
    int selectedMenuPosition = -1;
    /**
     * Lets updateData skip the progress indicator on its first call only.
     */
    boolean firstTime = true;
    boolean maintabSelected = false;
    /**
     * Remembers, per main-tab index, which nested sub-tab was chosen last, so getSubMenus can read
     * it back when that main tab is shown again.
     */
    HashMap<Integer, Integer> selectedTabPositionMap = new HashMap<>();

    /**
     * subMenuList holds the nested submenus of the selected main tab; subMenuList1 holds the main
     * tabs, taken from the menu at the current bottom-tab position.
     */
    List<SubMenu> subMenuList;
    String code;
    List<SubMenu> subMenuList1;
    public List<Menu> menuList;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    /**
     * Retry handler for the error layout: it reloads the menu list and then rebuilds the pager and
     * tab rows.
     */
    ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onRetryClicked() {
            getMenuListData();
            showContentLayout();

        }
    };

    /**
     * Requests the user profile again after a preference change; both callbacks only check whether
     * the fragment is still attached.
     */
    private void callUserInfoAPI() {
        ottSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                if (getActivity() == null) {
                    return;

                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null) {
                    return;

                }

            }
        });
    }

    /**
     * Fetches the configuration with the REST cache switched off, so the menu list is reloaded
     * from the network, and then picks the submenus for the current bottom tab.
     */
    private void getConfigurationData() {
        RestAdapter.enableCache(false);
        TenantBuildType tenantBuildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(tenantBuildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override

            public void onSuccess(JSONObject result) {
                showProgress(false);
                // The menu list is read from the application manager after the fetch, not from the
                // JSON result passed to the callback.
                menuList = OttSDK.getInstance().getApplicationManager().getMenuList();
                if (menuList == null || menuList.size() == 0) {
                    showBaseErrorLayout(true, getString(R.string.data_unavailable), "", errorCallback);
                } else {
                    if (subMenuList1 != null) {
                        subMenuList1 = null;
                    }
                    // Same selection as getMenuListData: submenus are taken only when the
                    // bottom-tab index is non-negative and within the menu list. Otherwise
                    // subMenuList1 stays null and the adapter reports zero pages.
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        int tabPosition = ((MainActivity) getActivity()).getCurrentBottomTabPosition();
                        Toast.makeText(getActivity(), "bottom Tab position : "+tabPosition, Toast.LENGTH_LONG).show();
                        if (tabPosition > -1) {
                            if (menuList != null && tabPosition < menuList.size()) {
                                subMenuList1 = menuList.get(tabPosition).getSubMenus();
                            }
                        }
                        // The adapter usually exists already, because showContentLayout ran from
                        // onActivityCreated while this fetch was pending; notifying it makes the
                        // pager pick up the new submenus.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                showProgress(false);
                if (getActivity() == null) {
                    return;
                }
                // Skips the error layout when the activity is already finishing.
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                showBaseErrorLayout(true, getString(R.string.data_unavailable), "", errorCallback);
            }


        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets up both tab rows and their listeners, hides the rows until content is ready and
        // starts loading the menu data. The cast to MainActivity below assumes that host, because
        // its app bar gets the offset listener.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.viewpager, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        langTabLayout = rootView.findViewById(R.id.langTabLayout);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        ottSDK = OttSDK.getInstance();
        // At this point the tab rows have no tabs yet, so only text views already in them get the
        // font; changeFontInViewGroup runs again after the tabs are built.
        apply(tabLayout);
        apply(langTabLayout);

        mProgressBar.setVisibility(View.VISIBLE);
        // Selecting a nested sub-tab remembers the choice for the current main tab and reloads the
        // visible page with the sub-tab's target path.
        langTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CustomLog.e("viewpager", "tab set selected " + tab.getText() + ": " + tab.getPosition());
                // Selecting the same position again does nothing; this also stops selections made
                // in code from reloading the page twice.
                if (selectedSubmenuPosition == tab.getPosition()) {
                    return;
                }
                selectedSubmenuPosition = tab.getPosition();
                if (selectedTabPositionMap != null) {
                    selectedTabPositionMap.put(selectedMenuPosition, selectedSubmenuPosition);
                }
                Fragment currentFragment = getFragmentFromViewpager();
                Handler handler = new Handler();
                // The 50 ms delay lets the pager settle before the current page fragment is looked
                // up.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (getFragmentFromViewpager() != null && getFragmentFromViewpager() instanceof HomeFragment) {
                                HomeFragment homeFragment = (HomeFragment) getFragmentFromViewpager();
                                homeFragment.refreshData(subMenuList.get(selectedSubmenuPosition).getTargetPath());
                            }
                        } catch (NullPointerException | IndexOutOfBoundsException ex) {
                            return;
                        }
                    }
                }, 50);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomLog.e("viewpager", "tab set unselected " + tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Switches the main tab row background according to how far the activity's app bar has
        // scrolled; onDestroyView removes this listener again.
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the absolute offset equals the total scroll range: with a range
                // of 200, an offset of -200 gives the black background and -150 gives the
                // gradient.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    if (isAdded() && tabLayout != null) {
                        tabLayout.setBackground(getResources().getDrawable(R.drawable.tabs_menu_black));
                    }
                    // Collapsed
                } else {
                    if (isAdded() && tabLayout != null) {
                        tabLayout.setBackground(OTTApplication.context.getResources().getDrawable(R.drawable.tabs_menu_gradient));
                    }
                }
            }
        };
        ((MainActivity) getActivity()).appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        // Main tab selection: expands the toolbar, records analytics, tracks positions, then
        // either opens a browser and goes back to the previous tab or loads the page's banner
        // state and nested submenus.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CustomLog.e("TVguide", "onTabSelected");
                try {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).expandToolbar(true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CustomLog.e("viewpager", "tab set selected1 " + tab.getText() + ": " + tab.getPosition());
                // tab.getText() must not be null here; the analytics header value and the tracked
                // event both come from the tab's texts.
                AnalyticsManager.getInstance().setHeaderButton(tab.getText().toString());
                String tabText = subMenuList1.get(tab.getPosition()).getDisplayText();
                trackEvent(tabText);
                // On the first selection the previous position is set to the tab itself; after
                // that it is the position that was selected before this one. Example: tabs 2 then
                // 3 give previous 2 and selected 3.
                if (previousmenuPosition == -1) {
                    previousmenuPosition = tab.getPosition();
                } else {
                    previousmenuPosition = selectedMenuPosition;
                }
                selectedMenuPosition = tab.getPosition();
                maintabSelected = true;

                if(getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).onTabChanged();
                }

                // A browser target is only honoured when Configurations.showMenuWebView is on and
                // the submenu has params with a target type; other tabs fall through to the banner
                // check.
                if (Configurations.showMenuWebView && subMenuList1.get(selectedMenuPosition) != null && subMenuList1.get(selectedMenuPosition).getParams() != null && subMenuList1.get(selectedMenuPosition).getParams().getTargetType() != null) {
                    String url = subMenuList1.get(selectedMenuPosition).getParams().getUrl();
                    if (subMenuList1.get(selectedMenuPosition).getParams().getTargetType().equalsIgnoreCase("externalbrowser")) {
                        CustomLog.e("Viewpagerfragment", "Target type : " + subMenuList1.get(selectedMenuPosition).getParams().getTargetType() + " selected Menu : " + selectedMenuPosition + " previous submenu : " + previousSubmenuPosition + " Selected subment position : " + selectedSubmenuPosition + " previous menu : " + previousmenuPosition);
                        if (url != null && url.trim().length() > 0) {
                            // ACTION_VIEW with the trimmed URL hands the link to whichever app
                            // handles it; a blank URL opens nothing, but the tab still returns to
                            // the previous one.
                            Intent webViewIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url.trim()));
                            startActivity(webViewIntent);
                        }
                        // After 10 ms the previous tab is selected again, so the browser tab does
                        // not stay selected. If the previous index is the same as the current one,
                        // as on a first-ever selection, no switch happens.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Return to the previously selected tab after opening the external browser
                                if (previousmenuPosition > -1 && previousmenuPosition < subMenuList1.size()) {
                                    if (selectedMenuPosition != previousmenuPosition) {
                                        tabLayout.getTabAt(previousmenuPosition).select();
                                    }
                                } else {
                                    tabLayout.getTabAt(0).select();
                                    setCurrentTab(0);
                                }
                            }
                        }, 10);
                        return;
                    } else if (subMenuList1.get(selectedMenuPosition).getParams().getTargetType().equalsIgnoreCase("internalbrowser")) {
                        CustomLog.e("Viewpagerfragment", "Target type : " + subMenuList1.get(selectedMenuPosition).getParams().getTargetType() + " selected Menu : " + selectedMenuPosition+" previous submenu : "+previousSubmenuPosition+" Selected subment position : "+selectedSubmenuPosition+" Previous menu : "+previousmenuPosition);
                        ((MainActivity) getActivity()).launchWebview(url, tab.getText().toString());
                        if (previousmenuPosition > -1 && previousmenuPosition < subMenuList1.size()) {
                            tabLayout.getTabAt(previousmenuPosition).select();
                        } else {
                            tabLayout.getTabAt(0).select();
                            setCurrentTab(0);
                        }
                        return;
                    }
                } else if (Configurations.showMenuWebView && subMenuList1.get(selectedMenuPosition) != null) {
                    subMenuList1.get(selectedMenuPosition).getParams();
                }
                // Starts an asynchronous banner lookup that sets the pager's top margin, then
                // fills the nested sub-tab row for the newly selected tab.
                checkDoTabHaveBanners(tab.getPosition());
                getSubMenus(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager = rootView.findViewById(R.id.pager);
        // Both tab rows start hidden; showContentLayout shows the main row once the adapter is
        // attached.
        tabLayout.setVisibility(View.GONE);
        langTabLayout.setVisibility(View.GONE);
        initBasicViews(rootView);
        // Menu data may come from the cache at once or from an asynchronous configuration fetch.
        getMenuListData();
        return rootView;
    }

    /**
     * Walks the view tree depth-first and sets the regular font on every TextView it finds,
     * descending into nested ViewGroups.
     */
    protected void apply(ViewGroup viewGroup) {
        Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.poppins_regular);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof TextView) {
                TextView txt = (TextView) v;
                txt.setTypeface(typeface);
            } else if (v instanceof ViewGroup) {
                apply((ViewGroup) v);
            }
        }
    }

    /**
     * Same depth-first font pass as apply, but types are tested with isAssignableFrom and the font
     * is loaded again for each TextView.
     */
    void changeFontInViewGroup(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (TextView.class.isAssignableFrom(view.getClass())) {
                ((TextView) view).setTypeface(ResourcesCompat.getFont(requireContext(), R.font.poppins_regular));
            } else if (ViewGroup.class.isAssignableFrom(view.getClass())) {
                changeFontInViewGroup((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Loads the page content for the tab's target path; a page without banners gets a top margin,
     * a page with banners or a failed request gets none.
     */
    public void checkDoTabHaveBanners(int position) {
        OttSDK ottSDK1 = OttSDK.getInstance();
        // The check is on the field set in onCreateView, while the request itself goes through a
        // fresh SDK instance.
        if (ottSDK != null) {
            ottSDK1.getMediaManager().getPageContent(getTargetPath(position), new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                @Override
                public void onSuccess(ContentPage result) {
                        // A null result, a null banner list or an empty one all count as having no
                        // banners.
                        if (result == null || result.getBanners() == null || result.getBanners().size() <= 0) {
                            setContentPaddingToPager(true, result);
                        } else {
                            setContentPaddingToPager(false, result);
                        }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    setContentPaddingToPager(false, null);
                }
            });

        }
    }

    /**
     * Changes the pager's top margin and leaves its padding alone; 100 is a raw pixel value
     * applied as is, and 0 removes the margin.
     */
    public void setContentPaddingToPager(boolean addPadding, ContentPage contentPage) {
        if (viewPager != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            if (addPadding) {
                marginLayoutParams.topMargin = 100;
            } else {
                marginLayoutParams.topMargin = 0;
            }
            viewPager.setLayoutParams(marginLayoutParams);

        }
    }

    /**
     * The bounds check uses the top-level menu count, but the path comes from subMenuList1 when
     * that list is long enough and otherwise from the top-level menu. Example: with 3 menus, 5
     * submenus and index 4, the result is an empty string.
     */
    public String getCurrentMainMenuTargetPath(int tabPosition) {
        if (menuList != null && tabPosition < menuList.size()) {
            if (subMenuList1 != null && subMenuList1.size() > tabPosition) {
                return subMenuList1.get(tabPosition).getTargetPath();
            } else {
                return menuList.get(tabPosition).getTargetPath();
            }
        }
        return "";
    }

    /**
     * Builds one page per entry in subMenuList1 and chooses the fragment type from each submenu's
     * params and code.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public MyAdapter(FragmentManager manager) {
            super(manager);
            // The tab mode is chosen once, when the adapter is built: more submenus than the
            // tab_count resource gives scrollable tabs, otherwise fixed tabs that fill the width.
            // Example: with tab_count 4, five submenus scroll.
            if (subMenuList1 != null && subMenuList1.size() > getResources().getInteger(R.integer.tab_count)) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return subMenuList1.get(position).getDisplayText();
        }

        /**
         * Order of checks: browser target types first (only with showMenuWebView), then guide and
         * radio codes, pricing, settings, and otherwise a home screen page.
         */
        @Override
        public Fragment getItem(int position) {
            CustomLog.e("internalBrowserCheck","internal browser : "+(subMenuList1.get(position).getParams() != null ? subMenuList1.get(position).getParams().getTargetType() : null));
            if(Configurations.showMenuWebView && subMenuList1.get(position)!=null &&subMenuList1.get(position).getParams()!=null && subMenuList1.get(position).getParams().getTargetType()!=null &&(subMenuList1.get(position).getParams().getTargetType().equalsIgnoreCase("externalbrowser") || subMenuList1.get(position).getParams().getTargetType().equalsIgnoreCase("internalbrowser")) ){
                return NavigationUtils.getWebViewScreenFragment(subMenuList1.get(position).getParams().getTargetType(),subMenuList1.get(position).getParams().getUrl());
            }else if(Configurations.showMenuWebView && subMenuList1.get(position)!=null ) {
                subMenuList1.get(position).getParams();
            }
            // Codes are compared ignoring case; any of the guide or radio codes in this list gives
            // the TV guide page.
            if (subMenuList1.get(position) != null && subMenuList1.get(position).getCode() != null && (subMenuList1.get(position).getCode().equalsIgnoreCase("tvguide") || (subMenuList1.get(position).getCode().equalsIgnoreCase("guide")) || (subMenuList1.get(position).getCode().equalsIgnoreCase("mobile_tvguide")) || (subMenuList1.get(position).getCode().equalsIgnoreCase("home_guide")) || (subMenuList1.get(position).getCode().equalsIgnoreCase("home_radio")) || (subMenuList1.get(position).getCode().equalsIgnoreCase("tv_guide_mobile")) || (subMenuList1.get(position).getCode().equalsIgnoreCase("radio_mobile")))) {
                return NavigationUtils.getTvGuideFragment("TVGUIDE", subMenuList1.get(position).getTargetPath(),position);
            } else if (subMenuList1.get(position) != null && subMenuList1.get(position).getCode() != null && (subMenuList1.get(position).getCode().equalsIgnoreCase("pricing") )) {
                return NavigationUtils.getPackagesFragment("PACKAGES", subMenuList1.get(position).getTargetPath(),position);
            } else if (subMenuList1.get(position) != null && subMenuList1.get(position).getCode() != null && subMenuList1.get(position).getCode().equalsIgnoreCase("settings")) {
                return NavigationUtils.getListFragment("ACCOUNTS", subMenuList1.get(position).getTargetPath(),position);
            } else {
                // Default page: a home screen for the submenu's display text and target path,
                // which can be reloaded later through HomeFragment.refreshData.
                return NavigationUtils.getHomeScreenFragment(subMenuList1.get(position).getDisplayText(), getTargetPath(position), subMenuList1.get(position).getTargetPath(),position);
            }
        }


        @Override
        public int getCount() {
            // A null submenu list gives zero pages, so the pager can be attached before the data
            // arrives.
            return subMenuList1 == null ? 0 : subMenuList1.size();
        }

        /**
         * Returning null means the pager saves no page state, so pages are rebuilt instead of
         * being restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Both branches return POSITION_NONE, so every notifyDataSetChanged drops and rebuilds all
         * pages.
         */
        @Override
        public int getItemPosition(Object object) {
            if (refreshPager) {
                return POSITION_NONE;
            } else {
                return POSITION_NONE;
            }
        }

        /**
         * Null-pointer and illegal-state exceptions from committing the page transactions are
         * swallowed, so a commit at a bad lifecycle moment does not crash the app.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
            } catch (IllegalStateException ex) {
            }
        }
    }

    /**
     * instantiateItem returns the page fragment that is already at the current index, or creates
     * it. The adapter and pager must exist already, or this throws.
     */
    public Fragment getFragmentFromViewpager() {
        return (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    /**
     * Builds a new adapter on the child fragment manager and binds the main tab row to the pager.
     * It shows the first page, resets the selected menu index to 0 and tells the activity the
     * first submenu's title.
     */
    private void showContentLayout() {
        tabLayout.setVisibility(View.VISIBLE);
        langTabLayout.setVisibility(View.GONE);
        adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setPadding(0, 0, 0, 0);
        selectedMenuPosition = 0;
        // setupWithViewPager fills the main tabs from the adapter's page titles, so the titles
        // come from subMenuList1 display texts.
        tabLayout.setupWithViewPager(viewPager);
        try {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                if (subMenuList1 != null && subMenuList1.size() > 0) {
                    ((MainActivity) getActivity()).updateNavigationFrom(subMenuList1.get(0).getDisplayText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each page change passes that page's submenu title to the activity's navigation.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        if (subMenuList1 != null && subMenuList1.size() > 0) {
                            ((MainActivity) getActivity()).updateNavigationFrom(subMenuList1.get(position).getDisplayText());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CustomLog.e("Lang", "tab set pref lang langfra3");
        adapter.notifyDataSetChanged();
        showProgress(false);
    }

    /**
     * Fills the second tab row with content languages, with preferred languages placed first, then
     * selects the preferred one after 20 ms.
     */
    private void getLanguageData() {
        languageList = OttSDK.getInstance().getApplicationManager().getContentLanguages();
        if (languageList == null || languageList.size() == 0) {
            showProgress(false);
            langTabLayout.setVisibility(View.GONE);
            return;
        }
        String prefMultiLanguages = OttSDK.getInstance().getPreferenceManager().getPreferedMultiLanguages();
        String prefeLanguage = OttSDK.getInstance().getPreferenceManager().getPreferedeLanguages();
        List<ContentLanguage> languageListMulti = new ArrayList<>();
        // A comma list is split into codes, and its first code becomes the single preferred value.
        // Example: "en,fr" gives ["en","fr"] and the preferred value "en".
        if (prefMultiLanguages != null && prefMultiLanguages.length() > 0) {
            if (prefMultiLanguages.contains(",")) {
                languagesStringArray = prefMultiLanguages.split(",");
                prefMultiLanguages = languagesStringArray[0];
            } else {
                languagesStringArray = new String[1];
                languagesStringArray[0] = prefMultiLanguages;
            }
        }
        // An empty single preference falls back to the first code of the multi-language
        // preference.
        if (prefeLanguage != null && prefeLanguage.length() > 0) {
            if (languagesStringArray == null) {
                languagesStringArray = new String[1];
                languagesStringArray[0] = prefMultiLanguages;
            }
        } else {
            prefeLanguage = prefMultiLanguages;
        }
        // Matched languages keep the order of languageList, not the order of the preference.
        // Example: list [de,fr,en] with preference "en,fr" gives [fr,en,de].
        if (languageList != null && prefeLanguage != null && prefeLanguage.length() > 0 && languagesStringArray != null) {
            for (int i = 0; i < languageList.size(); i++) {
                for (int j = 0; j < languagesStringArray.length; j++) {
                    if (languageList.get(i).getCode().equalsIgnoreCase(languagesStringArray[j].toString())) {
                        languageListMulti.add(languageList.get(i));
                    }
                }
            }
            // Unmatched languages are then added after the matched ones, so no language is lost. A
            // language listed twice in the preference appears twice.
            for (int x = 0; x < languageList.size(); x++) {
                if (!languageListMulti.contains(languageList.get(x))) {
                    languageListMulti.add(languageList.get(x));
                }
            }
            // The ordered copy replaces the list contents in place.
            languageList.clear();
            languageList.addAll(languageListMulti);
        }

        for (int i = 0; i < languageList.size(); i++) {
            langTabLayout.addTab(langTabLayout.newTab().setText(languageList.get(i).getName()), i);
            if (prefeLanguage != null && prefeLanguage.length() > 0 && languageList.get(i).getCode().equalsIgnoreCase(prefeLanguage)) {
                CustomLog.e("Lang", "tab mathced pref lang  " + prefeLanguage);
                preferedLanguageTabPosition = i;
            }
        }
        // When no tab matches the preferred code, the first language becomes the preference, both
        // on the server and locally, and its tab is selected.
        if (preferedLanguageTabPosition < 0) {
            updateDefaultLanguage(languageList.get(0).getCode());
            preferedLanguageTabPosition = 0;
            OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(languageList.get(0).getCode());
        }
        CustomLog.e("Lang", "tab set pref lang tab position " + preferedLanguageTabPosition);
        Handler handler = new Handler();
        // The 20 ms delay selects the tab after the tab row has laid out its new tabs.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (preferedLanguageTabPosition >= 0) {
                    langTabLayout.getTabAt(preferedLanguageTabPosition).select();
                }
            }
        }, 20);
    }

    /**
     * Only acts once the pager has an adapter; it flags a refresh, sends the tab's language code
     * and tracks a language event.
     */
    private void updateData(TabLayout.Tab tab) {
        if (viewPager.getAdapter() != null) {
            refreshPager = true;
            if (!firstTime) {
                showProgress(true);
            }
            firstTime = false;
            requestUpdateLanguages(languageList.get(tab.getPosition()).getCode());
            trackEvent(AnalyticsV2.EVENT_LANGUAGE_TAB + languageList.get(tab.getPosition()).getName());
        }
    }

    /**
     * Sends a top-navigation event for the given label; a null-pointer exception from the
     * analytics singletons is ignored.
     */
    private void trackEvent(String languageName) {
        try {
            AnalyticsUtils.getInstance().trackEventForCleverTap("home_top_navigation", AnalyticsManager.getInstance().generateTopMenuCTA(languageName));
        } catch (NullPointerException ex) {
        }
    }

    /**
     * A null or empty code is ignored. Otherwise the preference is stored locally before the
     * server call, so pages see the new language even if the call fails.
     */
    private void requestUpdateLanguages(String tabText) {
        CustomLog.e("Lang", "tab set selected lang " + tabText);
        if (tabText == null || tabText.length() < 1) {
            return;
        }
        String selectedLanguages = tabText;
        ottSDK.getPreferenceManager().setPreferedLanguages(selectedLanguages);
        ottSDK.getUserManager().updateUserPreferences(selectedLanguages, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String value) {
                if (getActivity() == null) {
                    return;
                }
                // On success the user profile is fetched again and the pager rebuilds its pages,
                // because getItemPosition returns POSITION_NONE.
                callUserInfoAPI();
                CustomLog.e("Lang", "tab set pref lang langfra");
                viewPager.getAdapter().notifyDataSetChanged();
                showProgress(false);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                CustomLog.e("Lang", "tab set pref lang langfra2");
                // On failure the local preference keeps the chosen language, the pages are still
                // rebuilt, and the server's error message is shown.
                ottSDK.getPreferenceManager().setPreferedLanguages(selectedLanguages);
                if (viewPager != null && viewPager.getAdapter() != null) {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
                showProgress(false);
                refreshPager = false;
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Like requestUpdateLanguages, but neither rebuilds the pages nor shows an error; it only
     * stores the fallback language and hides the progress indicator.
     */
    private void updateDefaultLanguage(String tabText) {
        CustomLog.e("Lang", "tab set pref lang langfra3");
        String selectedLanguages = tabText;
        ottSDK.getPreferenceManager().setPreferedLanguages(selectedLanguages);
        ottSDK.getUserManager().updateUserPreferences(selectedLanguages, new UserManager.UserCallback<String>() {
            @Override
            public void onSuccess(String value) {
                if (getActivity() == null) {
                    return;
                }
                CustomLog.e("Lang", "tab set pref lang langfra");
                showProgress(false);
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                CustomLog.e("Lang", "set pref lang langfra2");
                ottSDK.getPreferenceManager().setPreferedLanguages(selectedLanguages);
                showProgress(false);
                if (getActivity() == null) {
                    return;
                }
            }
        });
    }


    /**
     * Builds the adapter and tabs here, after onCreateView has started loading the menu. Then it
     * applies the font to the tabs that now exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentLayout();
        changeFontInViewGroup(tabLayout);
    }

    /**
     * The host activity must implement FragmentHost, or this cast throws a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentHost = (FragmentHost) activity;
    }


    /**
     * Uses the cached menu list when there is one; otherwise it starts the asynchronous
     * configuration fetch, and subMenuList1 is filled later in its callback.
     */
    private void getMenuListData() {
        menuList = OttSDK.getInstance().getApplicationManager().getMenuList();
        if (menuList == null || menuList.size() == 0) {
            getConfigurationData();
        } else {
            // Clearing first means a bottom-tab index outside the menu list leaves no submenus
            // instead of the previous ones.
            if (subMenuList1 != null) {
                subMenuList1 = null;
            }
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                int tabPosition = ((MainActivity) getActivity()).getCurrentBottomTabPosition();
                if (tabPosition > -1) {
                    if (menuList != null && tabPosition < menuList.size()) {
                        subMenuList1 = menuList.get(tabPosition).getSubMenus();
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string when there are no submenus or the index is too high; negative
     * indexes are not checked.
     */
    public String getTargetPath(int position) {
        if (subMenuList1 != null && position < subMenuList1.size()) {
            return subMenuList1.get(position).getTargetPath();
        } else {
            return "";
        }
    }

    /**
     * Sets the title only when name is set, then tells the host to collapse the toolbar by passing
     * false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (name != null) {
            mFragmentHost.setTitle(name);
        }
        if (mFragmentHost != null) {
            mFragmentHost.expandToolBar(false);
        }
    }

    /**
     * The activity's app bar outlives this view, so the offset listener is removed here and stops
     * touching a destroyed tab row.
     */
    @Override
    public void onDestroyView() {
        if (offsetChangedListener != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        super.onDestroyView();
    }

    /**
     * Moves the pager with a smooth scroll; the bound main tab row follows.
     */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Tells the visible page to refresh its data, but only when it is a HomeFragment.
     */
    public void notifyDataSetChange() {
        if (viewPager != null && adapter != null) {
            Fragment currentFragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (currentFragment != null) {
                if (currentFragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) currentFragment;
                    homeFragment.notifyDataChange();
                }
            }
        }
    }

    public void refreshFavourites() {
        if (viewPager != null && adapter != null) {
            Fragment currentFragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (currentFragment != null) {
                if (currentFragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) currentFragment;
                    homeFragment.refreshData(true);
                }
            }
        }
    }

    /**
     * True only when the current page's submenu code is one of the guide or radio codes listed
     * here; codes are compared ignoring case.
     */
    public boolean isEPGFragment() {
        if (viewPager != null && subMenuList1 != null && viewPager.getCurrentItem() < subMenuList1.size()) {
            CustomLog.e("isEPGFragment",""+viewPager.getCurrentItem());
            return (subMenuList1.get(viewPager.getCurrentItem()).getCode().equalsIgnoreCase("tv_guide") || subMenuList1.get(viewPager.getCurrentItem()).getCode().equalsIgnoreCase("tvguide") || (subMenuList1.get(viewPager.getCurrentItem()).getCode().equalsIgnoreCase("home_radio") || subMenuList1.get(viewPager.getCurrentItem()).getCode().equalsIgnoreCase("home_guide")));
        }
        return false;
    }

    /**
     * Matches either spelling of the recordings code for the current page.
     */
    public boolean isMyRecordingFragment() {
        if (viewPager != null && subMenuList1 != null && viewPager.getCurrentItem() < subMenuList1.size()) {
            return (subMenuList1.get(viewPager.getCurrentItem()).getCode().equalsIgnoreCase("myrecordings") || subMenuList1.get(viewPager.getCurrentItem()).getCode().equalsIgnoreCase("my_recordings"));
        }
        return false;
    }

    /**
     * -1 means the pager has not been created yet.
     */
    public int getCurrentTab() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    /**
     * Compares the path with the current page's target path, ignoring case; any exception, such as
     * a null path, gives false.
     */
    public boolean isValidTab(String targetPath) {
        try {
            int tabPos = getCurrentTab();
            if (tabPos >= 0) {

                return targetPath.equalsIgnoreCase(getTargetPath(tabPos));
            }
        } catch (Exception error) {

        }
        return false;
    }

    public void refreshData() {
        UiUtils.updateTimeZone(getActivity());
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Switches the page 20 ms later and passes the title of the top-level menu at that index to
     * the activity. An index out of range is caught and only logged.
     */
    @Override
    public void onClick(View view, int position, Object model) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (position >= 0) {
                    setCurrentTab(position);
                }
            }
        }, 20);
        try {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateNavigationFrom(menuList.get(position).getDisplayText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all pager padding with a bottom value only.
     */
    public void updateBottomPadding(int paddingHeight) {
        if (viewPager != null) {
            viewPager.setPadding(0, 0, 0, paddingHeight);
        }
    }

    /**
     * Selects a nested sub-tab only if that index exists in the row.
     */
    public void setCurrentSubMenuTab(int position) {
        if (langTabLayout != null && langTabLayout.getTabAt(position) != null) {
            langTabLayout.getTabAt(position).select();
        }
    }

    /**
     * Returns -1 when no row exists yet; the row itself reports -1 when it has no selected tab.
     */
    public int getCurrentSubMenuTab() {
        if (langTabLayout != null) {
            return langTabLayout.getSelectedTabPosition();
        }
        return -1;
    }

    /**
     * Reads the top-level menu list, so menuList must be loaded and the index valid.
     */
    public boolean hadSubMenus(int position) {
        return menuList.get(position).getSubMenus() != null && menuList.get(position).getSubMenus().size() > 0;
    }

    /**
     * Rebuilds the nested sub-tab row from the children of the given main tab, reusing one list
     * instance.
     */
    private void getSubMenus(int position) {
        if (subMenuList1 != null && subMenuList1.size() > 0) {
            if (position >= subMenuList1.size()) {
                return;
            }
            // The old entries are cleared before the null check, so a main tab without children
            // leaves the list empty and the old tabs still in the row.
            if (subMenuList != null) {
                subMenuList.clear();
            }
            if (subMenuList1.get(position).getSubMenus() == null) {
                return;
            }
            if (subMenuList == null) {
                subMenuList = new ArrayList<>();
            }
            subMenuList.addAll(subMenuList1.get(position).getSubMenus());
            if (langTabLayout != null) {
                langTabLayout.removeAllTabs();
            }
            if (subMenuList == null || subMenuList.size() == 0) {
                langTabLayout.setVisibility(View.GONE);
            } else {
                langTabLayout.setVisibility(View.GONE);
                // Reads back the sub-tab last chosen for this main tab, from the map filled by the
                // sub-tab listener.
                if (selectedTabPositionMap != null && selectedTabPositionMap.containsKey(selectedMenuPosition)) {
                    previousSubmenuPosition = selectedTabPositionMap.get(selectedMenuPosition);
                }
                for (int i = 0; i < subMenuList.size(); i++) {
                    langTabLayout.addTab(langTabLayout.newTab().setText(subMenuList.get(i).getDisplayText()), i);

                }
                // Same tab_count rule as the main row: more sub-tabs than the resource value
                // scroll, otherwise they fill the width.
                if (subMenuList != null && subMenuList.size() > getResources().getInteger(R.integer.tab_count)) {
                    langTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    langTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    langTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                }
            }
        }
    }

}
