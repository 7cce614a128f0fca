package com.evberen.ott;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.ValidationUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Params;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.Configs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener,
        FragmentHost, View.OnClickListener, SearchCallback, FragmentCallback,
        CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    public List<Menu> mMenuList;

    public Fragment searchFragment;

    List<ActivePackagesResponse> activePackagesResponses = new ArrayList<>();
    private String queryString = "";

    private boolean isClicked = false;
    private boolean isDrawerOpeningState;
    private AdManagerAdView mBannerAdView;
    public String isNowPlayingPath = "";
    private String bannerAdUnit = "";
    private String display_language = "";
    private boolean isClick = false;

    public boolean isClicked() {
        return isClick;
    }

    public boolean isCurrentEPGFragment() {
        boolean isEPGFragment = false;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment != null) {
                if (fragment instanceof ViewPagerFragment) {
                    isEPGFragment = ((ViewPagerFragment) fragment).isEPGFragment();
                }
            }

        } catch (NullPointerException e) {

        }
        return isEPGFragment;

    }

    public boolean isCurrentRecordingFragment() {
        boolean isMyRecordingFragment = false;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment != null) {
                if (fragment instanceof ViewPagerFragment) {
                    isMyRecordingFragment = ((ViewPagerFragment) fragment).isMyRecordingFragment();
                }
            }

        } catch (NullPointerException e) {

        }
        return isMyRecordingFragment;
    }


    public boolean isDrawerOpeningState() {
        return isDrawerOpeningState;
    }



    public boolean isNowPlaying(String path) {
        if(isNowPlayingPath.equalsIgnoreCase(path)) {
            return true;
        }
        return false;
    }


    @Override
    public void isSearchExit() {
        searchFragment = null;
        queryString = "";
    }

    public boolean isSubMenusAvailable(String menuCode) {

        if (mMenuList != null) {
            for (int i = 0, size = mMenuList.size(); i < size; i++) {
                if (menuCode.equalsIgnoreCase(mMenuList.get(i).getCode())) {
                    if (mMenuList.get(i).getSubMenus() != null && mMenuList.get(i).getSubMenus().size() > 0) {
                        enableToolBarLogo(true);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }


    public void launchAccountScreen() {
        showProgressBar();
        OttSDK.getInstance().getPaymentManager().getActivePackages(new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
                NavigationUtils.loadScreenActivityForResult(MainActivity.this, ListType.ACCOUNT_MENU, activePackagesResponses, NavigationConstants.NAV_FROM_SETTINGS, 29, "");
            }

            @Override
            public void onSuccess(List<ActivePackagesResponse> activePackagesResponsesList) {
                hideProgressBar();
                if (activePackagesResponsesList != null && activePackagesResponsesList.size() > 0) {
                    if (activePackagesResponses != null && activePackagesResponses.size() > 0) {
                        activePackagesResponses.clear();
                    }
                    activePackagesResponses.addAll(activePackagesResponsesList);
                }


                NavigationUtils.loadScreenActivityForResult(MainActivity.this, ListType.ACCOUNT_MENU, activePackagesResponses, NavigationConstants.NAV_FROM_SETTINGS, 29, "");

            }
        });


    }

    public void launchDisplayLanguagesScreen(boolean isFromMainActivity) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.DISPLAY_LANGUAGES);
        if (isFromMainActivity) {
            startActivityForResult(newIntent, 17);
        } else {
            startActivity(newIntent);
        }
    }

    public void launchLanguagesScreen(boolean isFromMainActivity) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.VIEW_LANGUAGES);
        if (isFromMainActivity) {
            startActivityForResult(newIntent, 17);
        } else {
            startActivity(newIntent);
        }
    }


    public void launchPackageScreen() {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.PACKAGES_MAIN);
        newIntent.putExtra(NavigationConstants.NAV_FROM, "button");
        startActivityForResult(newIntent, 18);
    }

    public void launchPaymentScreen() {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.PAYMENTS);
        newIntent.putExtra(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_PLANS);
        startActivity(newIntent);
    }


    public void launchPaymentsScreen() {

        NavigationUtils.loadScreenActivityForResult(MainActivity.this, ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_SETTINGS, 29, "", "");
    }

    public void launchRedeemVoucherScreen() {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        newIntent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.REDEEM_VOUCHER);
        newIntent.putExtra(NavigationConstants.NAV_FROM, "button");
        startActivityForResult(newIntent, 18);
    }

    public void launchSigninPage(boolean isFromMainActivity, int fromFlag) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);
        navigateToSignInPage(newIntent, isFromMainActivity, fromFlag);
    }

    public void launchSigninPageWithIntent(Intent intent) {
        Intent newIntent = new Intent(this, LoadScreenActivity.class);

        if (intent.hasExtra(NavigationConstants.NAV_FROM_SUBSCRIBE)) {
            newIntent.putExtra(NavigationConstants.NAV_FROM_SUBSCRIBE, true);
        }
        if (intent.hasExtra(NavigationConstants.NAV_PLAN_URL)) {
            String fromPlansUrl = intent.getStringExtra(NavigationConstants.NAV_PLAN_URL);
            newIntent.putExtra(NavigationConstants.NAV_PLAN_URL, fromPlansUrl);
        }

        if (intent.hasExtra(NavigationConstants.PD_VALUE)){
            newIntent.putExtra(NavigationConstants.PD_VALUE, intent.getStringExtra(NavigationConstants.PD_VALUE));
        }

        navigateToSignInPage(newIntent, true, 10002);
    }

    public void launchTestFragment(Params params) {
        if(params!=null) {
            Fragment testFragment = NavigationUtils.getTestGridFragment(params);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.contentframe, testFragment)
                    .addToBackStack("testfrag")
                    .commitAllowingStateLoss();
            showBottomBar(false);
        }
    }


    /**
     * Opens the external web app for the logged-in user.
     *
     * @param redirect value passed on to the web view
     */
    public void launchUnifiedWebPage(String redirect) {
        String siteURL = "";
        if (OttSDK.getInstance() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getExternalWebsiteUrl() != null) {
                siteURL = configs.getExternalWebsiteUrl();
            }
        }
        if (OttSDK.getInstance() != null && siteURL != null && siteURL.trim().length() > 0) {
            User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            if (user != null) {

                if (user.getAuthToken() != null) {
                    String mobileNumber = user.getPhoneNumber();
                    if (mobileNumber != null) {
                        if (mobileNumber.trim().length() > 10) {
                            mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
                        }
                    } else {
                        mobileNumber = "";
                    }
                    siteURL = siteURL + "?authToken=" + user.getAuthToken().trim() + "&mobileNumber=" + ValidationUtils.checkNumber(mobileNumber) + "&redirectTO=Unified" + "&deviceId=" + Device.MOBILE.getValue();
                }


                if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                    if (siteURL.endsWith("?lang_type=")) {
                        siteURL += "" + display_language.toLowerCase();
                    } else {
                        siteURL += "?lang_type=" + display_language.toLowerCase();

                    }
                }


                NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_FROM_DISH, siteURL, redirect);

            }
        }
    }

    /**
     * Opens the account web page. "Account" and "account__v2" open the settings page,
     * any other page type opens the SSO manage page.
     *
     * @param pageType page type
     * @param redirect path of the site
     */
    public void launchWebViewAccountsPage(String pageType, String redirect) {
        if (pageType == null || pageType.trim().length() == 0) {
            pageType = "unknown";
        }
        String siteURL = "";
        if (OttSDK.getInstance() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getSiteURL() != null) {
                siteURL = configs.getSiteURL();
            }
        }

        String utToken = "";
        OttSDK sdk = OttSDK.getInstance();
        if (sdk != null && sdk.getPreferenceManager() != null) {
            PreferenceManager preferenceManager = sdk.getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }
            String yuppDeviceid = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                yuppDeviceid = preferenceManager.getDeviceUniqueId();
            }
            int loginsDeviceId = preferenceManager.getYuppDeviceId();

            utToken = "bi===" + yuppDeviceid + "&&&si===" + sessionId + "&&&ci===" + loginsDeviceId + "&&&redirect===" + redirect;
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                utToken += "&&&lang===" + display_language.toLowerCase();
            }
            utToken = Base64.encodeToString(utToken.getBytes(), Base64.NO_WRAP);
            try {
                utToken = URLEncoder.encode(utToken, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String path = "";
            if (pageType.equals("Account") || pageType.equals("account__v2")) {
                if (siteURL.endsWith("/")) {
                    path = "settings?ut=" + utToken;
                } else {
                    path = "/settings?ut=" + utToken;
                }
            } else {
                if (siteURL.endsWith("/")) {
                    path = "sso/manage?ut=" + utToken;
                } else {
                    path = "/sso/manage?ut=" + utToken;
                }
            }
            siteURL += path;
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_FROM_DISH, siteURL, redirect);
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }


    public void launchWebview(String url, String from) {
        if (url != null) {
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_INTERNAL_BROWSER, url, from);
        }
    }

    public void launchWebviewFlexiPlansPage(Configs configs) {

        String siteURL = configs.getFlexiPlanUrl();
        if (siteURL == null) {
            siteURL = configs.getSiteURL();
        }

        OttSDK sdk = OttSDK.getInstance();
        String utToken = "";
        if (sdk != null && sdk.getPreferenceManager() != null) {
            PreferenceManager preferenceManager = sdk.getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }
            String yuppDeviceid = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                yuppDeviceid = preferenceManager.getDeviceUniqueId();
            }
            int loginsDeviceId = preferenceManager.getYuppDeviceId();

            utToken = "bi===" + yuppDeviceid + "&&&si===" + sessionId + "&&&ci===" + loginsDeviceId + "&&&utm_source===APP" + "&&&redirect===/";
            if (configs.getExternalBrowserValidityTimeInSec() != null) {
                try {
                    int timeInSec = Integer.parseInt(configs.getExternalBrowserValidityTimeInSec());
                    if (timeInSec > 0) {
                        long timeInMillis = (System.currentTimeMillis() + (timeInSec * 1000));
                        utToken += "&&&validity===" + timeInMillis;
                    }
                } catch (NumberFormatException ex) {

                }
            }
            if (preferenceManager.getLoggedUser() != null) {
                User user = preferenceManager.getLoggedUser();
                if (user != null) {
                    if (user.getExternalUserId() != null) {
                        utToken += "&&&OTTSMSID===" + user.getExternalUserId();
                    }
                    if (user.getPhoneNumber() != null) {
                        String mobileNumber = user.getPhoneNumber();
                        if (mobileNumber != null) {
                            mobileNumber = ValidationUtils.checkNumber(mobileNumber);
                            if (mobileNumber.trim().length() > 10) {
                                mobileNumber = mobileNumber.substring(mobileNumber.length() - 10);
                            }
                        }
                        utToken += "&&&mobile===" + mobileNumber;
                    }
                    if (user.getAuthToken() != null) {
                        utToken += "&&&auth_id===" + user.getAuthToken();
                    }
                }

            } else {
                utToken += "&&&OTTSMSID===" + -1 + "&&&mobile===" + -1 + "&&&auth_id===" + -1;
            }
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                utToken += "&&&lang===" + display_language.toLowerCase();
            }
            utToken += "&&&appsflyerId===" + AppsFlyerLib.getInstance().getAppsFlyerUID(this);
            utToken += "&&&advertisingId===" + Preferences.instance(this).getStringPreference("pref_key_advertising_id");


            if (preferenceManager.getIpInfo() != null && preferenceManager.getIpInfo().getTrueIP() != null && preferenceManager.getIpInfo().getTrueIP().trim().length() > 0) {
                utToken += "&&&ip===" + preferenceManager.getIpInfo().getTrueIP();
            }
            utToken = Base64.encodeToString(utToken.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
            try {
                utToken = URLEncoder.encode(utToken, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String path = "";
            if (siteURL.endsWith("?")) {
                path = "ut=" + utToken;
            } else {
                path = "?ut=" + utToken;
            }

            siteURL += path;
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_ACCOUNT, siteURL);
            hideProgressBar();
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            hideProgressBar();
        }
    }


    public void launchWebviewPlansPage(String planURL) {
        String siteURL = "";
        if (OttSDK.getInstance() != null) {
            Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (configs != null && configs.getFlexiPlanUrl() != null && configs.getFlexiPlanUrl().trim().length() > 0) {
                launchWebviewFlexiPlansPage(configs);
                return;
            }
            if (configs != null && configs.getSiteURL() != null) {
                siteURL = configs.getSiteURL();
            }
        }

        String utToken = "";
        OttSDK sdk = OttSDK.getInstance();
        if (sdk != null && sdk.getPreferenceManager() != null) {
            PreferenceManager preferenceManager = sdk.getPreferenceManager();
            String sessionId = "";
            if (preferenceManager.getSessionId() != null) {
                sessionId = preferenceManager.getSessionId();
            }
            String yuppDeviceid = "";
            if (preferenceManager.getDeviceUniqueId() != null) {
                yuppDeviceid = preferenceManager.getDeviceUniqueId();
            }


            int loginsDeviceId = preferenceManager.getYuppDeviceId();
            Log.d("DEBUG", "boxId " + yuppDeviceid);
            Log.d("DEBUG", "clientId " + loginsDeviceId);

            utToken = "bi===" + yuppDeviceid + "&&&si===" + sessionId + "&&&ci===" + loginsDeviceId;
            utToken += "&&&redirect===/buy/packages-list";
            utToken += "&&&theme===w";
            if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
                utToken += "&&&lang===" + display_language.toLowerCase();
            }

            utToken = Base64.encodeToString(utToken.getBytes(), Base64.NO_WRAP);
            try {
                utToken = URLEncoder.encode(utToken, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String path = "";
            if (siteURL.endsWith("/")) {
                path = "sso/manage?ut=" + utToken;
            } else {
                path = "/sso/manage?ut=" + utToken;
            }


            siteURL += path;
            NavigationUtils.onBoardWebViewNavigationForResult(this, NavigationConstants.NAV_ACCOUNT, siteURL);
            hideProgressBar();
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            hideProgressBar();
        }
    }

    /**
     * Shows a banner ad. An ad unit id set in the app configuration takes precedence over the given one.
     *
     * @param bannerAdUnit ad unit id
     */
    public void loadBannerAd(String bannerAdUnit) {
        OttSDK sdk = OttSDK.getInstance();
        if (sdk != null && sdk.getApplicationManager() != null && sdk.getApplicationManager().getAppConfigurations() != null){
            Configs configs = sdk.getApplicationManager().getAppConfigurations();
            if(configs != null && configs.getBannerAdUnitIdAndroid() != null){
                bannerAdUnit = configs.getBannerAdUnitIdAndroid();
            }
        }

        if (bannerAdUnit.trim().isEmpty() || this.bannerAdUnit.equalsIgnoreCase(bannerAdUnit)) {
            return;
        }
        this.bannerAdUnit = bannerAdUnit;
        if (bannerAdUnit.trim().length() > 1) {

            // Create the Ad and set the banner size and ad unit id
            mBannerAdView = new AdManagerAdView(this);
            mBannerAdView.setAdSize(AdSize.BANNER);
            mBannerAdView.setAdUnitId(bannerAdUnit);

            // Add the Ad view to the ad container
            bannerAdsLayout.addView(mBannerAdView);

            // Load an Ad with the ad request
            if (mBannerAdView != null) {
                requestBannerAd(mBannerAdView, this);
            }
        }
    }


}
