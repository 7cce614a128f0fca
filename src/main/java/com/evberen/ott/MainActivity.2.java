package com.evberen.ott;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.ralrirex.customlibrary.ugc_viewing.UGC_ViewingActivity;
import com.google.android.material.tabs.TabLayout;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.epg.EPGFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.fragments.SearchFragmentNew;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.fragments.WebViewFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import java.util.HashMap;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity implements
        WatchWhileLayout.Listener, FragmentHost,View.OnClickListener, SearchCallback,
        FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener , InAppNotificationButtonListener, InAppNotificationListener {
    public List<Menu> mMenuList;
    public Fragment searchFragment;
    public ViewPagerFragment viewPagerFragment;
    public boolean selectHomeOnPopFromWebView = false;
    private RelativeLayout main_layout;
    private TabLayout tabLayout;
    private ViewPagerClickListener clickListener;
    private boolean lowerDevices = false;
    private String currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
    private TabLayout.OnTabSelectedListener bottomMenuTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab != null && tab.getTag() != null) {
                HashMap<String, Object> map = new HashMap<>();
                if (tab.getTag() != null && tab.getTag().toString().trim().length() > 0){
                    map.put("footer_button", tab.getTag().toString()!=null ? tab.getTag().toString() : "");
                }else {
                    map.put("footer_button", "");
                }
                AnalyticsUtils.getInstance().trackEventForCleverTap("bottom_panel_clicked", map);
                setVisibilityOfTabIndicator(tab, View.VISIBLE);
                restrictBackgroundActions(true);
                main_layout.setBackgroundColor(getResources().getColor(R.color.home_bg_color));
                String path_name = tab.getTag().toString();
                int position = getMenuPosition(path_name);
                Fragment mFrag;
                UiUtils.isNetworkConnected(MainActivity.this);
                enableToolBarLogo(false);
                if (lowerDevices){
                    if (!tab.getTag().toString().equalsIgnoreCase("plans") && !tab.getTag().toString().equalsIgnoreCase("plans__v2")) {
                        tabLayout.getTabAt(position).getIcon().setColorFilter(getResources().getColor(R.color.tab_selected_color), PorterDuff.Mode.SRC_IN);
                        ((TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tabContent)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                    }
                }
                ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_selected_color));
                ((TextView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tabContent)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                if (tab.getTag().toString().equalsIgnoreCase("after_dark")) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_after_dark));
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(null);
                }
                if (tab.getTag().toString().equalsIgnoreCase("plans")|| tab.getTag().toString().equalsIgnoreCase("plans__v2"))
                {
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_selected_color));
                    ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                }
                // browser-type menus open in a web view, everything else goes by the menu code
                if (Configurations.showMenuWebView && mMenuList != null && mMenuList.get(position) != null && mMenuList.get(position).getParams() != null &&
                        mMenuList.get(position).getParams().getTargetType() != null &&
                        (mMenuList.get(position).getParams().getTargetType().equalsIgnoreCase("externalbrowser") ||
                                mMenuList.get(position).getParams().getTargetType().equalsIgnoreCase("internalbrowser"))) {
                    Bundle args = new Bundle();
                    mFrag = new WebViewFragment();
                    args.putParcelable("Params", mMenuList.get(position).getParams());
                    mFrag.setArguments(args);
                    loadFragment(mFrag);
                } else {
                    switch (path_name) {
                        case "home_m":
                        case "home_mobile__v2":
                        case "home_mobile":
                        case "home_home__v2":
                        case "home":
                            if (isSubMenusAvailable(path_name)) {
                                viewPagerFragment = new ViewPagerFragment();
                                clickListener = viewPagerFragment;
                                loadFragment(viewPagerFragment);
                            } else {
                                Bundle args = new Bundle();
                                mFrag = new HomeFragment();
                                args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                                args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                                args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                                args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                                mFrag.setArguments(args);
                                loadFragment(mFrag);
                            }
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, AnalyticsUtils.EVENT_PAGE_HOME, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_HOME_PAGE;
                            break;
                        case "catchup":
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_CATCHUP_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.CATCHUP, null, null, null, AnalyticsUtils.EVENT_PAGE_CATCHUP, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_CATCHUP_PAGE;
                            if (isSubMenusAvailable(path_name)) {
                                viewPagerFragment = new ViewPagerFragment();
                                clickListener = viewPagerFragment;
                                loadFragment(viewPagerFragment);
                            } else {
                                Bundle args = new Bundle();
                                mFrag = new HomeFragment();
                                args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                                args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                                args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                                args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                                mFrag.setArguments(args);
                                loadFragment(mFrag);
                            }
                            break;
                        case "guide":
                        case "tv_guide":
                        case "guide_mobile":
                            Bundle args = new Bundle();
                            mFrag = new EPGFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.GUIDE, null, null, null, AnalyticsUtils.EVENT_PAGE_GUIDE, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE;
                            break;
                        case "tvguide":
                            args = new Bundle();
                            mFrag = new EPGFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.GUIDE, null, null, null, AnalyticsUtils.EVENT_PAGE_GUIDE, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE;
                            break;
                        case "radio_mobile":
                            Bundle args1 = new Bundle();
                            Fragment mFrag1 = new EPGFragment();
                            args1.putString(NavigationConstants.TITLE, tab.getText() != null ? tab.getText().toString() : "");
                            args1.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args1.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() != null ? tab.getText().toString() : "");
                            mFrag1.setArguments(args1);
                            loadFragment(mFrag1);
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.GUIDE, null, null, null, AnalyticsUtils.EVENT_PAGE_GUIDE, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_GUIDE_PAGE;
                            break;
                        case "favourites":
                        case "favourites__v2":
                            args = new Bundle();
                            mFrag = new HomeFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() + "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() + "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_FAVOURITES_PAGE;
                            break;
                        case "swag_mobile":
                        case "swag":
                            OttSDK instance = OttSDK.getInstance();
                            Intent swagIntent = new Intent(MainActivity.this, UGC_ViewingActivity.class);

                            if(instance != null && instance.getPreferenceManager() != null &&
                                    instance.getPreferenceManager().getLoggedUser() != null &&
                                    instance.getPreferenceManager().getLoggedUser().getUserId() != null){
                                swagIntent.putExtra("is_user_logged", true);
                                if(instance.getUserManager() != null) {
                                    instance.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                                        @Override
                                        public void onSuccess(User user) {
                                            if (user != null && user.getSwagToken() != null && user.getSwagToken().trim().length() > 0 &&
                                                    user.getPhoneNumber() != null && user.getPhoneNumber().trim().length() > 0 &&
                                                    user.getExternalUserId() != null) {
                                                int iPart = Integer.parseInt(user.getExternalUserId().toString());
                                                swagIntent.putExtra("ott_subscriber_id", iPart);
                                                swagIntent.putExtra("dish_token", user.getSwagToken());
                                                String phoneNmber = user.getPhoneNumber();
                                                if (phoneNmber != null) {
                                                    if (phoneNmber.trim().length() > 10) {
                                                        phoneNmber = phoneNmber.substring(phoneNmber.length() - 10);
                                                    }
                                                } else {
                                                    phoneNmber = "";
                                                }
                                                swagIntent.putExtra("mobile", phoneNmber);
                                                startActivity(swagIntent);
                                            }else {
                                                swagIntent.putExtra("is_user_logged", false);
                                                startActivity(swagIntent);
                                            }
                                        }

                                        @Override
                                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                                            swagIntent.putExtra("is_user_logged", false);
                                            startActivity(swagIntent);
                                        }
                                    });
                                }else {
                                    swagIntent.putExtra("is_user_logged", false);
                                    startActivity(swagIntent);
                                }
                            }else {
                                swagIntent.putExtra("is_user_logged", false);
                                startActivity(swagIntent);
                            }
                            break;
                        case "after_dark":
                            if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_AFTER_DARK)) {
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.AFTER_DARK, null, null, null, AnalyticsUtils.EVENT_PAGE_AFTER_DARK, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_AFTER_DARK;
                            args = new Bundle();
                            mFrag = new HomeFragment();
                            args.putString(NavigationConstants.TITLE, tab.getText() + "");
                            args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                            args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                            args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() + "");
                            mFrag.setArguments(args);
                            loadFragment(mFrag);
                            break;
                        case "account_m":
                        case "account":
                        case "account__v2":
                        case "settings":
                            launchAccountPage();
                            if (currentSelectedTab != null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE)) {
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG", "#ATTRIBUTE_SOURCE_MENU : " + currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HOME, null, null, null, AnalyticsUtils.EVENT_PAGE_ACCOUNT, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_ACCOUNT_PAGE;
                            break;
                        case "search":
                        case "search__v2":
                            main_layout.setBackgroundColor(getResources().getColor(R.color.search_suggestions_bg_color));
                            OttSDK ottSDK = OttSDK.getInstance();
                            if (ottSDK!=null && ottSDK.getApplicationManager() != null && ottSDK.getApplicationManager().getAppConfigurations() !=null){
                                Configs appConfigObj = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                                if (appConfigObj!=null && appConfigObj.getSearchStaticMenus()!=null && appConfigObj.getSearchStaticMenus().trim().length()>0) {
                                    searchFragment = new SearchFragmentNew();
                                }else {
                                    searchFragment = new SearchFragment();
                                }
                            }else {
                                searchFragment = new SearchFragment();
                            }
                            ClientConfiguration.IS_SEARCH_SELECTED = true;
                            loadFragment(searchFragment);

                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE)){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.SETTINGS, null, null, null, AnalyticsUtils.EVENT_PAGE_SETTINGS, null, attributes);
                            }
                            currentSelectedTab = AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_SETTINGS_PAGE;
                            break;
                        case "plans__v2":
                        case "plans":
                            String menuPath = mMenuList.get(position).getTargetPath();
                            selectHomeOnPopFromWebView = true;
                            launchWebviewPlansPage(menuPath);
                            break;
                        default:
                            if (isSubMenusAvailable(tab.getTag().toString())) {
                                viewPagerFragment = new ViewPagerFragment();
                                clickListener = viewPagerFragment;
                                loadFragment(viewPagerFragment);
                            } else {
                                args = new Bundle();
                                mFrag = new HomeFragment();
                                args.putString(NavigationConstants.TITLE, tab.getText() + "");
                                args.putString(NavigationConstants.MENU_ITEM_CODE, getBottoMenuTargetPath(path_name));
                                args.putInt(NavigationConstants.MENU_ITEM_POSITION, position);
                                args.putString(NavigationConstants.NAV_FROM_PATH, tab.getText() + "");
                                mFrag.setArguments(args);
                                loadFragment(mFrag);
                            }
                            if (currentSelectedTab!=null && !currentSelectedTab.equalsIgnoreCase(AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DEFAULT+"_"+tab.getTag().toString())){
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put(AnalyticsUtils.ATTRIBUTE_SOURCE_MENU, currentSelectedTab);
                                CustomLog.e("TAG","#ATTRIBUTE_SOURCE_MENU : "+currentSelectedTab);
                                AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.NONE, null, null, null, AnalyticsUtils.EVENT_PAGE_DEFAULT, null, attributes);
                            }
                            currentSelectedTab = (AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_DEFAULT+"_"+tab.getTag().toString());
                            break;
                    }
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    restrictBackgroundActions(false);
                }
            }, 100);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setVisibilityOfTabIndicator(tab, View.INVISIBLE);
            if (tab.getTag().toString().equalsIgnoreCase("plans") || tab.getTag().toString().equalsIgnoreCase("plans__v2")) {
                ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_selected_color));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
                ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_un_selected_color));
                if (tab.getTag().toString().equalsIgnoreCase("after_dark")) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(getResources().getDrawable(R.drawable.action_background_onfocus));
                    ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_un_selected_color));
                }
            }
            ((ImageView) tab.getCustomView().findViewById(R.id.tab_icon)).setColorFilter(getResources().getColor(R.color.tab_un_selected_color));
            ((TextView) tab.getCustomView().findViewById(R.id.tabContent)).setTextColor(getResources().getColor(R.color.tab_un_selected_color));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            CustomLog.e("onTabSelectListener2", "onTabReselected");
            /* select the menu again on click of same menu */
            if (getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof ViewPagerFragment) {
                viewPagerFragment.setCurrentTab(getMenuPosition("home"));
            }
        }
    };

}
