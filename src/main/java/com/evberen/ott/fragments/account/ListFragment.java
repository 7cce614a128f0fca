/*
 * Shows one of several account-related menus (main, settings, account, profile, info, help or
 * active screens) as a single RecyclerView list and turns each row tap into navigation, a dialog,
 * a preference toggle or a server call. The ListType in the arguments sets the title in onAttach
 * and the first load in onCreateView. loadData fetches the user, the active packages or the stream
 * sessions as needed, then builds a new RecyclerViewAdapter wired to the shared itemClickListener.
 * The click listener stores the tapped row's ScreenType in screenType, and onResume reads it back
 * to decide what to reload when the user returns. Signing out goes through a confirmation dialog
 * into logOut, which clears SDK and local state and then reloads configuration before restarting
 * at the splash activity.
 */
package com.evberen.ott.fragments.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.SplashScreenActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.adapters.RecyclerViewAdapter;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.NetworkUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.utils.Utils;
import com.evberen.ott.utils.UtilsBase;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.ottsdk.utils.DeviceUtils;
import com.evberen.ottsdk.utils.OttLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ListFragment extends BaseFragment{

    /**
     * Argument key under which newInstance stores the ListType and onAttach reads it back.
     */
    private static final String TYPE = "type";
    private AppCompatButton SignOutButton;
    private TextView user_name,userIconText,devicedetails_textView;
    private ImageView rightArrow,userIcon;
    /**
     * Set only from the arguments in onAttach. The switch there and loadData in onCreateView both
     * dereference it, so a fragment made without newInstance (no arguments, so a null type) fails
     * on attach.
     */
    private ListType type;
    /**
     * Resources of the host, captured in onAttach and later used by onPause and onResume to
     * compare the title against the profile information string.
     */
    private Resources resources;
    /**
     * The host activity cast in onAttach; every host must implement FragmentCallback or attaching
     * throws ClassCastException. onResume passes the title to it.
     */
    private FragmentCallback fragmentCallback;
    private LinearLayout userProfilesLayout;
    private RelativeLayout accountHeaderLayout;
    /**
     * Copied from the arguments in onAttach and passed unchanged into every RecyclerViewAdapter
     * built here.
     */
    private String navFrom = "";
    private RecyclerView recyclerView;
    /**
     * Display name chosen in loadData's success path, first from the account names and then
     * overridden by the selected user profile's name when profiles are supported.
     */
    private String userName = "";
    /**
     * Rebuilt, not updated, on every load; each new instance must get itemClickListener again or
     * its rows would not respond.
     */
    RecyclerViewAdapter mAdapter;
    /**
     * True from the moment the sign-out button starts a logout until that call reports back either
     * way; public so the host can read it.
     */
    public boolean signoutInProgress = false;
    private ProgressBar progressBar;
    /**
     * Host activity captured in onAttach; adapters, toasts and launchMainActivity use it, and
     * launchMainActivity finishes it.
     */
    private Activity mactivity;
    /**
     * Set by the sign-out confirmation before logOut runs; while it is true, onResume does not
     * start an active-plans reload.
     */
    public boolean signOut = false;
    private TextView versionTextView;

    /**
     * Filled in onCreateView from the application's user display language and lowercased into the
     * lang segment of both web tokens built here.
     */
    private String displayLanguage = "";
    /**
     * The spinner bound in onCreateView and shown or hidden by every load; progressBar is never
     * assigned.
     */
    private ProgressBar mProgressBar;
    private RelativeLayout versionInfoLayout;

    /**
     * Passed as the data of the profile menu launch in the MY_PROFILE branch.
     */
    List activePackagesResponse = new ArrayList();
    /**
     * Active packages taken from the arguments or from getActivePlans. When it is non-empty, its
     * first element is handed to the account menu adapter instead of the logged user. It can be
     * the same list object as the LoadScreenActivity's activePackagesResponse, so clearing one
     * clears both.
     */
    List activePackagesResponses = new ArrayList();

    /**
     * Listener attached to every adapter built here. The item argument is the row's string key;
     * UtilsBase.getType turns it into a ScreenType, and a key it maps to null makes the tap do
     * nothing.
     */
    MainActivity.ItemClickListener itemClickListener = new MainActivity.ItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item, int buyAgainFlag) {
            // Only the ACTIVE_PACKAGES branch uses this bundle; it carries the
            // LoadScreenActivity's cached packages when that list is non-empty.
            Bundle bundle = new Bundle();

            if(getActivity() instanceof LoadScreenActivity){
                if(((LoadScreenActivity)getActivity()).activePackagesResponse != null
                        && ((LoadScreenActivity)getActivity()).activePackagesResponse.size() > 0){

                    bundle.putParcelableArrayList("activePackagesResponse",
                            (ArrayList)((LoadScreenActivity)getActivity()).activePackagesResponse);
                }
            }

            // Kept in the field rather than a local because onResume reads it after the launched
            // screen returns to choose which data to reload.
            screenType = UtilsBase.getType((String) item);

            Preferences preferences = Preferences.instance(getActivity());

            // configData serves the contact, favourites, privacy, terms and cookie branches;
            // userConfig is read only when multiple display languages are supported.
            Configs configData = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            Configs userConfig = OTTApplication.getUserdisplayLanguageMethod();
            if(screenType!= null){
                Bundle bundle1 = new Bundle();
                switch (screenType) {
                    case PAYMENT_METHOD:
                        NavigationUtils.onBoardNavigation(getActivity(),  ScreenType.SAVED_CARDS, null);
                        break;
                    case UPDATE_PASSWORD:
                        launchUpdatePassword();
                        break;
                    case UPDATE_MOBILE:
                        NavigationUtils.loadScreenActivityForResult(getActivity(),
                                ScreenType.CHANGE_MOBILE_NUMBER, NavigationConstants.NAV_FROM_SETTINGS,
                                "", NavigationConstants.ACTIVITY_RESULT_MOBILE_REQUESTCODE);

                        break;
                    case ACCOUNT:

                        // The analytics event is sent before any checks, so it is recorded even
                        // when the SDK is missing and nothing is opened.
                        AnalyticsUtils.getInstance().trackEventForCleverTap("Account Settings", AnalyticsManager.getInstance().generatePlansDataMap(false));
                        String siteurl = "";
                        if(OttSDK.getInstance() != null){

                            Configs configurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                            if(configurations != null && configurations.getSiteURL() != null){
                                siteurl = configurations.getSiteURL();
                            }
                        }

                        if(getActivity() != null){

                            // With this flag set and screenType left at ACCOUNT, the next onResume
                            // in a LoadScreenActivity reloads the active plans, picking up any
                            // change made on the web page.
                            if(getActivity() instanceof LoadScreenActivity){
                                ((LoadScreenActivity)getActivity()).isActivePlansNeedToRefresh = true;
                            }

                            if(OttSDK.getInstance() != null &&
                                    OttSDK.getInstance().getPreferenceManager() != null){

                                PreferenceManager prefManager = OttSDK.getInstance().getPreferenceManager();

                                // Missing ids become empty strings so the token still has every
                                // segment in the same order.
                                String sessionId = prefManager.getSessionId() != null ?
                                        prefManager.getSessionId() : "";

                                String deviceId = prefManager.getDeviceUniqueId() != null ?
                                        prefManager.getDeviceUniqueId() : "";

                                // Token for the web account page: device, session and client ids
                                String url = "bi===" + deviceId + "&&&si===" + sessionId + "&&&ci===" + prefManager.getYuppDeviceId();
                                // Segments are joined with "&&&" and each key is separated from
                                // its value by "==="; this redirect segment comes last unless the
                                // language segment is appended below.
                                url += "&&&redirect===settings";

                                if (ClientConfiguration.isSupportMultipleDisplayLanguages)
                                    url = url + "&&&lang===" + displayLanguage.toLowerCase();

                                // The token is Base64 without line breaks and then URL-encoded,
                                // because Base64 output may contain '+', '/' and '=' which would
                                // be misread in a query value. For example "a===1" encodes to
                                // "YT09PTE=" and then to "YT09PTE%3D".
                                String tokenParam = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);

                                try {
                                    // UTF-8 is a charset every Java platform must support, so this
                                    // catch is not expected to run; if it did, the unencoded
                                    // Base64 would be used.
                                    tokenParam = URLEncoder.encode(tokenParam, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // A site URL ending in a slash gets "sso/manage", any other gets
                                // "/sso/manage", so exactly one slash joins them; an empty site
                                // URL yields a bare relative path.
                                if(siteurl.endsWith("/")){
                                    siteurl = siteurl + "sso/manage"
                                            + "?ut=" + tokenParam;
                                }else{
                                    siteurl = siteurl + "/sso/manage"
                                            + "?ut=" + tokenParam;
                                }

                                if(getActivity() instanceof MainActivity) {

                                    NavigationUtils.onBoardWebViewNavigationForResult(getActivity(), NavigationConstants.NAV_ACCOUNT, siteurl);
                                }else {
                                    NavigationUtils.onBoardWebViewNavigationForResult(getActivity(), NavigationConstants.NAV_ACCOUNT, siteurl);
                                }
                            }else{
                                // Reached when the SDK or its preference manager is missing, so no
                                // token can be built.
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    case PURCHASED_ITEMS:
                        if(getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).updateToolBar(false, "",
                                    false, null);
                        }
                        bundle1 = new Bundle();
                        bundle1.putString(NavigationConstants.TITLE, "Purchased Items");
                        bundle1.putString(NavigationConstants.PAGE_TYPE, PageType.List.getValue());

                        // Default purchases path, replaced only when the stored configuration has
                        // a non-null, non-empty mobile purchases target path.
                        String apiVal = "section/purchased_movies";
                        if (OttSDK.getInstance() != null &&
                                OttSDK.getInstance().getPreferenceManager() != null &&
                                OttSDK.getInstance().getPreferenceManager().getConfigurationData() != null &&
                                OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs() != null &&
                                OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getMyPurchasesTargetPathMobiles() != null &&
                                !OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getMyPurchasesTargetPathMobiles().isEmpty()) {
                            apiVal = OttSDK.getInstance().getPreferenceManager().getConfigurationData().getConfigs().getMyPurchasesTargetPathMobiles();
                        }

                        bundle1.putString(NavigationConstants.PAGEPATH, apiVal);
                        bundle1.putString(NavigationConstants.SCREEN_TYPE, ScreenType.PURCHASED_ITEMS.getValue());
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.PURCHASED_ITEMS, bundle1);
                        break;
                    case ACTIVATE_DEVICE:

                        if(getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).updateToolBar(false, getContext().getResources().getString(R.string.activate_device), false, null);
                        }

                        // Plan data and generic user data go into one map; putAll lets a user-map
                        // key replace a plan-map key of the same name.
                        HashMap<String, Object> screenData = AnalyticsManager.getInstance().generatePlansDataMap(false);
                        screenData.putAll(AnalyticsManager.getInstance().generateGenericUserMap(null));

                        AnalyticsUtils.getInstance().trackEventForCleverTap("activate_TV_initiated", screenData);

                        bundle1 = new Bundle();
                        bundle1.putString(NavigationConstants.TITLE, getContext().getResources().getString(R.string.activate_device));
                        bundle1.putString(NavigationConstants.PAGE_TYPE, PageType.Content.getValue());
                        bundle1.putString(NavigationConstants.SCREEN_TYPE, ScreenType.ACTIVATE_DEVICE.getValue());
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.ACTIVATE_DEVICE, bundle1);
                        break;
                    case ACTIVE_PACKAGES:

                        // Unlike the other onBoardNavigation calls, this one takes the bundle
                        // before the screen type; the bundle may be empty.
                        NavigationUtils.onBoardNavigation(getActivity(), bundle,  ScreenType.ACTIVE_PACKAGES);
                        break;
                    case HELP_SCREEN:

                        // The event is sent whatever follows; the help page opens only when the
                        // SDK has a preference manager, otherwise the tap does nothing more.
                        AnalyticsUtils.getInstance().trackEventForCleverTap("help_support", AnalyticsManager.getInstance().generatePlansDataMap(false));

                        OttSDK ottsdkInstance = OttSDK.getInstance();
                        if (ottsdkInstance != null && ottsdkInstance.getPreferenceManager() != null) {

                            NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_HELP, null);
                        }


                        break;
                    case PROFILE_DOB:

                        // The picker opens on today's date, taken from the device calendar.
                        final Calendar c = Calendar.getInstance();

                        int mYear = c.get(Calendar.YEAR);
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);

                        // The picked date is saved with updateUserPreference; on success the user
                        // is fetched again and the profile menu rebuilt from it. A failure of
                        // either call goes to showUser.onFailure, so both share one error path.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                                // Shown here and hidden by whichever showUser callback runs.
                                mProgressBar.setVisibility(View.VISIBLE);

                                UserManager.UserCallback<User> showUser = new UserManager.UserCallback<User>() {
                                    @Override
                                    public void onFailure(Error error) {

                                        // The reply can arrive after the fragment has detached;
                                        // touching the views then would fail, so the callback
                                        // stops.
                                        if(getActivity() == null){
                                            return;
                                        }

                                        mProgressBar.setVisibility(View.GONE);

                                        Toast.makeText(mactivity, error.getMessage(), Toast.LENGTH_LONG).show();

                                        // Any error code other than 1 shows the session-expired
                                        // dialog, which leads to sign-in; code 1 rebuilds the
                                        // profile menu with no user data.
                                        if(error.getCode() != 1){
                                            sessionExpiredDialog(error.getMessage());
                                        }else{
                                            showContentLayout(true);
                                            mAdapter = new RecyclerViewAdapter(mactivity, ListType.PROFILE_MENU, null, navFrom, false);
                                            recyclerView.setAdapter(mAdapter);
                                            mAdapter.setItemClickListener(itemClickListener);
                                        }

                                    }

                                    @Override
                                    public void onSuccess(User response) {

                                        if(getActivity() == null){
                                            return;
                                        }

                                        CustomLog.e("user","++++++++" + response.toString());
                                        mProgressBar.setVisibility(View.GONE);
                                        showContentLayout(true);
                                        mAdapter = new RecyclerViewAdapter(mactivity, ListType.PROFILE_MENU, response, navFrom, false);
                                        recyclerView.setAdapter(mAdapter);
                                        mAdapter.setItemClickListener(itemClickListener);
                                    }
                                };

                                // the picked date (its midnight) goes to the profile, then the list shows the user as the server has it
                                JSONObject dob = new JSONObject();
                                try {
                                    // GregorianCalendar takes the same zero-based month the picker
                                    // reports and gives local midnight of that day; the epoch
                                    // milliseconds are sent as a decimal string.
                                    dob.put("date_of_birth", String.valueOf(new GregorianCalendar(year, month, dayOfMonth).getTimeInMillis()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Called without a null check on the SDK instance, so the SDK must
                                // exist before the user sets a date.
                                OttSDK.getInstance().getUserManager().updateUserPreference(dob, new UserManager.UserCallback<String>() {
                                    @Override
                                    public void onSuccess(String message) {
                                        OttSDK.getInstance().getUserManager().getUserInfo(showUser);
                                    }

                                    @Override
                                    public void onFailure(Error error) {
                                        showUser.onFailure(error);
                                    }
                                });
                            }

                        }, mYear, mMonth, mDay);

                        // Limiting the picker to the current time keeps future days from being
                        // chosen.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                        datePickerDialog.show();

                        break;
                    case PROFILE_NAME:
                        NavigationUtils.onBoardNavigation(getActivity(), null,  ScreenType.CHANGE_FULL_NAME);
                        break;
                    case PROFILE_EMAIL:
                        NavigationUtils.loadScreenActivityForResult(getActivity(),
                                ScreenType.CHANGE_EMAIL_ID, NavigationConstants.NAV_FROM_SETTINGS, "",
                                NavigationConstants.ACTIVITY_RESULT_EMAIL_REQUESTCODE);

                        break;
                    case SIGN_OUT:

                        // Checked before the dialog so the user is never asked to confirm a logout
                        // that cannot reach the server.
                        if (getActivity() != null && !NetworkUtils.isConnected(getActivity())) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.unable_to_connect_to_internet), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // msg1 depends on whether offline downloads are enabled; msg2 is always
                        // empty.
                        HashMap myDialogMap = new HashMap();
                        myDialogMap.put("msg2", "");
                        if (Configurations.enableOfflineDownloads)
                            myDialogMap.put("msg1", getContext().getResources().getString(R.string.logout_confirmation_title));
                        else
                            myDialogMap.put("msg1", getContext().getResources().getString(R.string.logout_confirmation_sub_title));

                        NavigationUtils.showDialog(getActivity(), DialogType.CONTINUE_LOGOUT_DIALOG, myDialogMap, new DialogListener() {
                            @Override
                            public void itemClicked(boolean isChecked, int index, int value) {}
                            @Override
                            public void itemClicked(boolean isChecked, int index, HashMap myDialogMap) {

                                // Index 0 is treated as the cancel choice and any other index
                                // confirms. signOut is set before logOut so an onResume during
                                // sign-out does not reload plans.
                                if(index != 0){

                                    signOut = true;
                                    logOut();
                                }
                            }
                        });
                        break;
                    case CONTACTUS:

                        // With no configuration or no contact URL the tap does nothing.
                        if (configData != null && configData.getContactUsPageUrl() != null)
                            NavigationUtils.launchExternalBrowser(getActivity(), configData.getContactUsPageUrl());

                        break;
                    case ACTIVE_SCREENS:

                        if(getActivity() instanceof MainActivity) {
                            // A MainActivity host opens the active-screens list as a separate
                            // screen for a result, passing the poll key and request code 29; a
                            // LoadScreenActivity host loads the sessions into this list instead.
                            NavigationUtils.loadScreenActivityForResult(getActivity(),
                                    ListType.ACTIVE_SCREEN, null, "",
                                    29, streamPollKey);
                        }else if(getActivity() instanceof LoadScreenActivity){

                            loadData(ListType.ACTIVE_SCREEN);
                        }
                        break;
                    case MY_PROFILE:

                        // Opens the profile menu for a result, passing the activePackagesResponse
                        // list as its data.
                        NavigationUtils.loadScreenActivityForResult(getActivity(),
                                ListType.PROFILE_MENU, activePackagesResponse,
                                NavigationConstants.NAV_FROM_SETTINGS,
                                NavigationConstants.ACTIVITY_RESULT_PROFILE_REQUESTCODE, "");
                        break;
                    case USER_PROFILE:

                        Bundle bundle2 = new Bundle();
                        bundle2.putString(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_SETTINGS);
                        bundle2.putString(NavigationConstants.TITLE, NavigationConstants.NAV_FROM_SETTINGS);

                        NavigationUtils.onBoardNavigation(getActivity(),  ScreenType.USER_PROFILE, bundle2);

                        break;
                    case FAVOURITES:

                        if(getActivity() instanceof MainActivity){

                            ((MainActivity) getActivity()).updateToolBar(false, "Favourites", true);
                        }

                        String menuItemCode = "favorites";

                        // Path precedence: the user-language configuration path when multiple
                        // display languages are supported and the language list and config exist;
                        // otherwise the trimmed configured favourites path if it is not blank;
                        // otherwise "favorites".
                        if (ClientConfiguration.isSupportMultipleDisplayLanguages &&
                                OTTApplication.multiLanguageList != null && userConfig != null &&
                                userConfig.getFavouriteMenuTargetPath() != null) {

                            menuItemCode = userConfig.getFavouriteMenuTargetPath();
                        } else if (configData != null && configData.getFavouritesTargetPath() != null
                                && configData.getFavouritesTargetPath().trim().length() > 0) {
                            menuItemCode = configData.getFavouritesTargetPath().trim();
                        }

                        AnalyticsUtils.getInstance().trackEventForCleverTap("my_favorites", AnalyticsManager.getInstance().generateGenericUserMap(null));

                        Bundle favouritesBundle = new Bundle();
                        favouritesBundle.putString(NavigationConstants.TITLE, getContext().getResources().getString(R.string.favourites_text));
                        favouritesBundle.putString(NavigationConstants.PAGE_TYPE, PageType.List.getValue());
                        favouritesBundle.putString(NavigationConstants.SCREEN_TYPE, ScreenType.FAVOURITES.getValue());
                        favouritesBundle.putString(NavigationConstants.MENU_ITEM_CODE, menuItemCode);
                        favouritesBundle.putString(NavigationConstants.SCREENSOURCE, "favorites");

                        NavigationUtils.onBoardNavigation(getActivity(),ScreenType.FAVOURITES, favouritesBundle);

                        break;
                    case APP_SETTINGS:

                        NavigationUtils.onBoardNavigation(getActivity(),  ScreenType.APP_SETTINGS, null);
                        break;
                    case PAYMENTS:

                        if(getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).launchPaymentScreen();
                        }
                        break;
                    case PRIVACY_PRIVACY:

                        // The privacy URL comes from configData as it is and is passed on even if
                        // null.
                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_PRIVACY_POLICY,
                                configData.getPrivacyPolicyPageUrl(), getActivity().getResources().getString(R.string.privacy_policy));
                        break;
                    case TRANSACTIONS:

                        NavigationUtils.onBoardNavigation(getActivity(), null,  ScreenType.TRANSACTIONS);
                        break;
                    case TERMS:

                        // The user-language terms URL is used only under the same three conditions
                        // as the favourites path; otherwise the application configuration's terms
                        // URL is used.
                        if (ClientConfiguration.isSupportMultipleDisplayLanguages &&
                                OTTApplication.multiLanguageList != null && userConfig != null &&
                                userConfig.getTermsConditionsPageUrl() != null) {

                            NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS,
                                    userConfig.getTermsConditionsPageUrl(), getActivity().getResources().getString(R.string.termsofuse));
                        } else {

                            NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_FROM_HAMBURGER_TERMS,
                                    configData.getTermsConditionsPageUrl(), getActivity().getResources().getString(R.string.termsofuse));
                        }
                        break;
                    case COOKIE_POLICY:

                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_COOKIE_POLICY,
                                configData.getCookiePolicyPageUrl(), "Cookie Policy");
                        break;
                    case CLOSED_CAPTION:


                        // Flips the stored closed-caption flag, then rebuilds the settings menu so
                        // the row shows the new state.
                        if(preferences.enableCC("enableCC")) {
                            preferences.enableCC("enableCC", false);
                        }else{
                            preferences.enableCC("enableCC", true);
                        }


                        loadData(ListType.SETTINGS_MENU);
                        break;
                    case DISPLAY_LANGUAGES:
                        if(getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).launchDisplayLanguagesScreen(false);
                        }
                        break;
                    case VIEW_LANGUAGES:
                        if(getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).launchLanguagesScreen(false);
                        }
                        break;
                    case CONTENT_FILTER:

                        if(getActivity() instanceof MainActivity){

                            ((MainActivity) getActivity()).updateToolBar(false, "", false, null);
                        }

                        AnalyticsUtils.getInstance().trackEventForCleverTap("filter_channel_partner", AnalyticsManager.getInstance().generateGenericUserMap(null));

                        bundle1 = new Bundle();
                        bundle1.putString(NavigationConstants.TITLE, "Content Filter");
                        bundle1.putString(NavigationConstants.PAGE_TYPE, PageType.Content.getValue());
                        bundle1.putString(NavigationConstants.SCREEN_TYPE, ScreenType.CONTENT_FILTER.getValue());
                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.CONTENT_FILTER, bundle1);

                        break;
                    case FAQ:

                        AnalyticsUtils.getInstance().trackEventForCleverTap("faq", AnalyticsManager.getInstance().generatePlansDataMap(false));
                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.FAQ, null);
                        break;
                    case GRIEVANCE_REDRESSAL:
                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.GRIEVANCE_REDRESSAL, null);
                        break;
                    case COMPLAIANCE_REPORT:

                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.COMPLAIANCE_REPORT, null);
                        break;
                    case DAY_NIGHT_MODE:

                        // dayMode true means the app is in day mode, so a tap switches to night
                        // and stores false, and the reverse. The cast below requires a
                        // MainActivity host; the player is closed and the activity recreated so
                        // the new theme applies.
                        preferences.setBooleanPreference("FromAccountPage",true);
                        if (preferences.getBooleanPreference("dayMode")) {

                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            preferences.setBooleanPreference("dayMode", false);

                        } else {

                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            preferences.setBooleanPreference("dayMode", true);
                        }
                        ((MainActivity)getActivity()).closePlayer();
                        getActivity().recreate();

                        break;
                    case REDEEM_VOUCHER:

                        // The sign-in toast appears only when the SDK and preference manager exist
                        // and no user is logged in; if either is missing, a MainActivity host goes
                        // on to the voucher screen.
                        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
                                OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.redeemvoucher_signin_toview), Toast.LENGTH_SHORT).show();
                        } else {
                            if(getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).launchRedeemVoucherScreen();
                            }
                        }

                        break;
                    case ABOUTUS:

                        NavigationUtils.onBoardWebViewNavigation(getActivity(), NavigationConstants.NAV_ABOUTUS, null);

                        break;
                    case VIDEO_QUALITY:

                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.VIDEO_QUALITY, null);
                        break;
                    case OFFLINE_VIDEO:

                        // Downloads need a logged user; the toast uses the tapped view's context,
                        // cast to FragmentActivity.
                        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
                            Toast.makeText((FragmentActivity)view.getContext(), getActivity().getResources().getString(R.string.Please_sign_in_to_view_your_downloads),
                                    Toast.LENGTH_LONG).show();
                        } else {

                            bundle1 = new Bundle();
                            bundle1.putString(NavigationConstants.TITLE, getResources().getString(R.string.my_download));
                            bundle1.putString(NavigationConstants.PAGE_TYPE, PageType.List.getValue());
                            bundle1.putString(NavigationConstants.SCREEN_TYPE, ScreenType.OFFLINE_VIDEO.getValue());
                            NavigationUtils.onBoardNavigation(getActivity(), ScreenType.OFFLINE_VIDEO, bundle1);
                        }
                        break;
                    case MY_QUESTIONS:

                        // Starts the questions screen normally, not for a result, tagged with
                        // "settings" as its source.
                        NavigationUtils.loadScreenActivityForStart(getActivity(),
                                ScreenType.MY_QUESTIONS, "settings");

                        break;
                    case MY_SWAG_UPLOADS:

                        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.MY_SWAG_UPLOADS, null);
                        break;
                    case INSERT_PASSWORD:

                        // Shows the insert-password dialog; its second button leads to password
                        // navigation.
                        openInsertPasswordDialog();
                        break;
                }
            }
        }

    };
    private ScreenType screenType;
    private String title = "";
    private String streamPollKey = "";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return
     */
    public static ListFragment newInstance(ListType listType, Bundle bundle) {

        // Only three values are copied from the caller's bundle: the packages list, NAV_FROM and
        // the poll key. A missing NAV_FROM is stored as null, so onAttach's containsKey check
        // still passes and navFrom becomes null.
        ListFragment fragment = new ListFragment();

        Bundle args = new Bundle();
        if(bundle != null){

            args.putParcelableArrayList("activePackagesResponse",
                    bundle.getParcelableArrayList("activePackagesResponse"));

            args.putString(NavigationConstants.NAV_FROM, bundle.getString(NavigationConstants.NAV_FROM));
            args.putString("streamPollKey", bundle.getString("streamPollKey"));
        }

        // Stored as Serializable so onAttach can cast it back to ListType.
        args.putSerializable(TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches to the tapped user profile, asking for a passcode first when the profile is locked.
     * On success the MainActivity host's completeReferesher runs; on failure the error message is
     * toasted. The argument must not be null: the analytics call and the lock check read it
     * without a guard.
     */
    private void activateProfile(final User.ProfileParentalDetails profileParentDetails) {

        // isKids is true only when the children flag is present and true; a null flag counts as
        // false.
        boolean isKids = false;
        if(profileParentDetails != null){
            if(profileParentDetails.getChildren() != null && profileParentDetails.getChildren()){
                isKids = true;
            }
        }

        if(profileParentDetails != null && profileParentDetails.getProfileId() != null &&
                profileParentDetails.getProfileId().toString().trim().length() > 0){
            AnalyticsManager.getInstance().setSelectedProfileId(profileParentDetails.getProfileId().toString());
        }
        // The profile-selection event is sent before the tap guard below, so a repeated tap is
        // still recorded.
        AnalyticsUtils.getInstance().trackEventForCleverTap("select_profile",
                AnalyticsManager.getInstance().generateProfileNameMap(isKids, true));


        if(getContext() != null){
            AnalyticsUtils.getInstance().updateProfileToCleverTap(getContext(), profileParentDetails.getName());
        }

        // The cast requires a MainActivity host. While isClicked() is true, further taps return
        // here; the host's isClickedRunnable is posted 1000 ms after a tap is accepted.
        MainActivity activity = (MainActivity) getActivity();
        if(activity.isClicked()){
            return;
        }

        activity.setClicked(true);
        activity.clickHandler.postDelayed(activity.isClickedRunnable,1000);

        //Profile lock enabled
        if(profileParentDetails.getProfileLockActive() != null &&
                profileParentDetails.getProfileLockActive()){

            HashMap modalHashmap = new HashMap();
            modalHashmap.put("imageUrl",
                    profileParentDetails.getImageUrl() != null ? profileParentDetails.getImageUrl() : "");

            modalHashmap.put("profileName",
                    profileParentDetails.getName() != null ? profileParentDetails.getName() : "");


            NavigationUtils.showDialog(getActivity(), DialogType.USER_PROFILE_PASSCODE_DIALOG, modalHashmap, new DialogListener() {
                @Override
                public void itemClicked(boolean isChecked, int index, int value) {}
                @Override
                public void itemClicked(boolean isChecked, int index, HashMap data) {

                    // Only a dialog result with isChecked set activates the profile; the passcode
                    // is taken from the "PassCode" key and stays null when absent.
                    if(isChecked){
                        String passcode = null;
                        if(data != null && data.containsKey("PassCode")){
                            passcode = (String) data.get("PassCode");
                        }

                        // This locked path shows no spinner; only the toast or completeReferesher
                        // tells the user the result.
                        OttSDK.getInstance().getUserManager().activateUserProfile(profileParentDetails.getProfileId(),
                                passcode, new UserManager.UserCallback<String>() {
                            @Override
                            public void onFailure(Error error) {

                                Log.d("DEBUG","activate profile error : " + error.getMessage());

                                Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(String response) {

                                Log.d("DEBUG","activate profile success : " + response);
                                activity.completeReferesher();
                            }
                        });
                    }
                }
            });
        }else{
            // An unlocked profile is activated with a null passcode, and the spinner is hidden on
            // both outcomes.
            showProgress(true);
            OttSDK.getInstance().getUserManager().activateUserProfile(profileParentDetails.getProfileId(),
                    null, new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(Error error) {

                    Log.d("DEBUG","activate profile error : " + error.getMessage());

                    Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_LONG).show();
                    showProgress(false);
                }

                @Override
                public void onSuccess(String response) {

                    Log.d("DEBUG","activate profile success : " + response);
                    activity.completeReferesher();
                    showProgress(false);
                }
            });
        }
    }

    /**
     * Upper-cases the first character and keeps the rest as it is, e.g. "settings" becomes
     * "Settings". An empty string throws StringIndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public static String capitaliseOnlyFirstLetter(String param) {
        return param.substring(0, 1).toUpperCase() + param.substring(1);
    }

    /**
     * Fetches the active packages, replaces the contents of activePackagesResponses with them and
     * rebuilds the account menu. A LoadScreenActivity host gets the list only when it is
     * non-empty. On failure the spinner is hidden and the current list stays.
     */
    private void getActivePlans() {

        mProgressBar.setVisibility(View.VISIBLE);

        OttSDK.getInstance().getPaymentManager().getActivePackages(
                new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {

                    @Override
                    public void onFailure(Error error) {
                        
                        if(getActivity() == null){
                            return;
                        }

                        mProgressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onSuccess(List<ActivePackagesResponse> items) {

                        if(getActivity() == null){
                            return;
                        }

                        mProgressBar.setVisibility(View.GONE);

                        // clear() runs before addAll so a refresh never appends to old packages;
                        // an empty reply leaves the list empty, and the account menu then falls
                        // back to the logged user.
                        if(activePackagesResponses != null && activePackagesResponses.size() > 0){
                            activePackagesResponses.clear();
                        }

                        if(items != null && items.size() > 0){
                            activePackagesResponses.addAll(items);
                        }

                        if(getActivity() instanceof LoadScreenActivity){
                            if(activePackagesResponses != null && activePackagesResponses.size() > 0){
                                ((LoadScreenActivity)getActivity()).activePackagesResponse =
                                        activePackagesResponses;
                            }
                        }

                        loadData(ListType.ACCOUNT_MENU);

                    }
                });
    }

    /**
     * Final step of logOut. Switches the RestAdapter cache off, fetches configuration for the
     * current tenant build type, and opens the splash screen whether the fetch succeeds or fails.
     */
    private void getConfigurationData() {
        RestAdapter.enableCache(false);

        mProgressBar.setVisibility(View.VISIBLE);

        TenantBuildType tenantBuildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(tenantBuildType,
                new AppManager.AppManagerCallback<JSONObject>() {

                    @Override
                    public void onFailure(Error error) {

                        mProgressBar.setVisibility(View.INVISIBLE);
                        launchMainActivity();
                    }

                    @Override
                    public void onSuccess(JSONObject json) {

                        mProgressBar.setVisibility(View.INVISIBLE);
                        launchMainActivity();
                    }
                });
    }

    /**
     * Re-reads the user after returning from a profile, mobile or email screen. It does not hide
     * the spinner itself; it relies on loadData, and both menus loaded here hide it.
     */
    private void getUserobject() {

        mProgressBar.setVisibility(View.VISIBLE);

        OttSDK.getInstance().getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(Error error) {

                if(getActivity() == null){
                    return;
                }

                mProgressBar.setVisibility(View.GONE);

                Toast.makeText(mactivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(User response) {

                if(getActivity() == null){
                    return;
                }

                CustomLog.e("user","++++++++" + response.toString());

                // USER_PROFILE reloads the profile menu; UPDATE_MOBILE and PROFILE_EMAIL reload
                // the account menu; any other screenType leaves the list and spinner as they are.
                if(screenType == ScreenType.USER_PROFILE){
                    loadData(ListType.PROFILE_MENU);
                }else if(screenType == ScreenType.UPDATE_MOBILE || screenType == ScreenType.PROFILE_EMAIL){
                    loadData(ListType.ACCOUNT_MENU);
                }

            }
        });
    }

    /**
     * Restarts at the splash activity in a fresh task with the "signout" extra set, then finishes
     * the activity captured in onAttach.
     */
    private void launchMainActivity() {
        Intent mainActivityIntent = new Intent(mactivity, SplashScreenActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivityIntent.putExtra("signout", true);
        startActivity(mainActivityIntent);
        mactivity.finish();
    }

    private void launchUpdatePassword() {

        // Creates a mobile SDK instance if none exists before navigating.
        if(OttSDK.getInstance() == null){
            OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }

        NavigationUtils.onBoardNavigation(getActivity(), ScreenType.UPDATE_PASSWORD, "",
                false, false, 0, null,
                "settings");

    }

    /**
     * Opens the user-profile picker as if coming from the intro and finishes the current host, so
     * back does not return here.
     */
    private void launchUserProfilesPage() {

        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), LoadScreenActivity.class);
            intent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.USER_PROFILES);
            intent.putExtra(NavigationConstants.NAV_FROM, NavigationConstants.FROM_INTRO);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Entry point for every list refresh. It stops when the fragment is not added, because it is
     * also called from async callbacks and onResume. Each case ends with a new adapter wired to
     * itemClickListener; list types without a case do nothing.
     */
    private void loadData(ListType type) {
        Log.d("TAG", "loadData: ggggggggggg "+type.toString());

        if(!isAdded()){
            return;
        }

        switch (type) {
            case MAIN_MENU:
            case SETTINGS_MENU:

                mProgressBar.setVisibility(View.VISIBLE);

                // Inside these callbacks type is the method parameter, which shadows the field, so
                // the adapter is built for the menu that was requested.
                OttSDK.getInstance().getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                    @Override
                    public void onFailure(Error error) {

                        if(getActivity() == null){
                            return;
                        }

                        mProgressBar.setVisibility(View.GONE);

                        User user = null;

                        // A failed user fetch while online is treated as signed out and shows the
                        // sign-in title. Offline, the cached logged user is used when there is
                        // one; otherwise the menu is built with a null user.
                        if(NetworkUtils.isConnected(getActivity())) {
                            if(mactivity instanceof MainActivity){
                                ((MainActivity)mactivity).updateToolBar(true, getResources().getString(R.string.nav_signin_signup_title), true, null);
                            }
                            updateLoginView(getResources().getString(R.string.nav_signin_signup_title), true);
                        }else{
                            if(OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
                                    OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null){

                                user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();

                                if(mactivity instanceof MainActivity){
                                    ((MainActivity)mactivity).updateToolBar(true, user.getName(), true, null);
                                }
                                updateLoginView(user.getName(), true);
                            }
                        }

                        mAdapter = new RecyclerViewAdapter(mactivity, type, user, navFrom, false);
                        showContentLayout(true);
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.setItemClickListener(itemClickListener);
                    }

                    @Override
                    public void onSuccess(User response) {

                        if(getActivity() == null){
                            return;
                        }

                        CustomLog.e("user", "++++++++" + response.toString());

                        // Name precedence: first and last name, first name alone, last name alone,
                        // the name field, then the email. A blank part counts as missing, so a
                        // first name with a blank last name gives just the first name.
                        if(response.getFirstName() != null && response.getFirstName().trim().length() > 0 &&
                                response.getLastName() != null && response.getLastName().trim().length() > 0) {
                            userName = response.getFirstName() + " " + response.getLastName();
                        }else if(response.getFirstName() != null && response.getFirstName().trim().length() > 0){
                            userName = response.getFirstName();
                        }else if(response.getLastName() != null && response.getLastName().trim().length() > 0){
                            userName = response.getLastName();
                        }else if(response.getName() != null && response.getName().trim().length() > 0){
                            userName = response.getName();
                        }else{
                            userName = response.getEmail();
                        }

                        String profileImageUrl = null;

                        // With profiles supported the strip is rebuilt and the profile whose id
                        // equals the user's profileId supplies the name and, if not blank, the
                        // image URL. If no profile matches, the account-level name stays.
                        if(Constants.IS_USER_PROFILES_SUPPORTED) {
                            loadUserProfilesData(response.getProfileParentalDetails());

                            if(response.getProfileParentalDetails() != null && response.getProfileId() != null) {

                                int selectedProfileId = response.getProfileId();

                                Log.d("DEBUG", "selectedProfileId + " + selectedProfileId);

                                for (User.ProfileParentalDetails profileParentDetails : response.getProfileParentalDetails()) {
                                    if (profileParentDetails.getProfileId() == selectedProfileId) {

                                        Log.d("DEBUG", "profileParentDetails.getProfileId() + " + profileParentDetails.getProfileId());
                                        Log.d("DEBUG", "profileParentDetails.getName() + " + profileParentDetails.getName());

                                        userName = profileParentDetails.getName();

                                        if(profileParentDetails.getImageUrl() != null &&
                                                !profileParentDetails.getImageUrl().trim().isEmpty()) {

                                            Log.d("DEBUG", "profileParentDetails.getImageUrl() + " + profileParentDetails.getImageUrl());
                                            profileImageUrl = profileParentDetails.getImageUrl();
                                        }

                                    }
                                }
                            }
                        }

                        // The toolbar shows the chosen name and the profile image URL, which stays
                        // null when no selected profile has an image.
                        if(mactivity instanceof MainActivity){
                            ((MainActivity)mactivity).updateToolBar(true, userName, false, profileImageUrl);
                        }

                        updateLoginView(userName, true);

                        mProgressBar.setVisibility(View.GONE);

                        showContentLayout(true);
                        mAdapter = new RecyclerViewAdapter(mactivity, type, response, navFrom, false);
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.setItemClickListener(itemClickListener);
                    }
                });
                break;
            case ACCOUNT_MENU:

                // The first active package, if any, is the adapter's data; otherwise the logged
                // user, read without checking that the SDK exists.
                mProgressBar.setVisibility(View.GONE);

                mAdapter = new RecyclerViewAdapter(mactivity, type,
                        activePackagesResponses.size() > 0 ? activePackagesResponses.get(0) :
                                OttSDK.getInstance().getPreferenceManager().getLoggedUser(),
                        navFrom, false);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setItemClickListener(itemClickListener);
                break;

            case PROFILE_MENU:

                mProgressBar.setVisibility(View.GONE);
                mAdapter = new RecyclerViewAdapter(mactivity, type, OttSDK.getInstance().getPreferenceManager().getLoggedUser(), navFrom, false);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setItemClickListener(itemClickListener);
                break;
            case HELP_OPTIONS:
            case INFO_MENU:

                mProgressBar.setVisibility(View.GONE);
                mAdapter = new RecyclerViewAdapter(mactivity, type, null, navFrom, false);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setItemClickListener(itemClickListener);
                break;
            case ACTIVE_SCREEN:
                mProgressBar.setVisibility(View.VISIBLE);

                // Sessions are queried with streamPollKey as set in onAttach, which may have come
                // from a MainActivity host.
                OttSDK.getInstance().getUserManager().getActiveStreamSessions(streamPollKey,
                        new UserManager.UserCallback<List<ActiveStreamSessions>>() {

                            @Override
                            public void onFailure(Error error) {

                                if(getActivity() == null){
                                    return;
                                }

                                mProgressBar.setVisibility(View.GONE);

                                Toast.makeText(getActivity(), error.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(List<ActiveStreamSessions> items) {

                                if(getActivity() == null){
                                    return;
                                }

                                // An empty session list shows the base error layout with the
                                // not-found title for ACTIVE_SCREENS instead of an empty list; a
                                // failure only toasts and leaves the previous adapter.
                                if(items.size() > 0){
                                    mProgressBar.setVisibility(View.GONE);
                                    mAdapter = new RecyclerViewAdapter(mactivity, type, items, navFrom, false);
                                    recyclerView.setAdapter(mAdapter);
                                    mAdapter.setItemClickListener(itemClickListener);
                                }else{
                                    mProgressBar.setVisibility(View.GONE);
                                    showBaseErrorLayout(true, "", getString(R.string.error_active_screens_not_found_title), ScreenType.ACTIVE_SCREENS, null);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Rebuilds the profile strip: one row per profile, then a divider, an exit button and a manage
     * button. It is emptied first, so repeated loads do not stack rows. A null list still adds the
     * divider and both buttons.
     */
    private void loadUserProfilesData(List<User.ProfileParentalDetails> profileParentalDetails) {

        if(userProfilesLayout != null && userProfilesLayout.getChildCount()>0){
            userProfilesLayout.removeAllViews();
        }

        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        if(profileParentalDetails != null){
            for (User.ProfileParentalDetails profileParentDetails : profileParentalDetails) {
                Log.d("DEBUG", "profiles " + profileParentDetails.getName());
                // Inflated with a null parent, so the Android layout inflater ignores the root
                // layout parameters in the item file; addView then applies the strip's defaults.
                View userProfileItemLayout = inflater.inflate(R.layout.item_user_profile_setting_page, null);

                AppCompatImageView userProfileIcon = (AppCompatImageView) userProfileItemLayout
                        .findViewById(R.id.profile_icon);

                AppCompatImageView profileLock = (AppCompatImageView) userProfileItemLayout
                        .findViewById(R.id.profile_lock);


                AppCompatTextView userProfileName = userProfileItemLayout.findViewById(R.id.profile_name);

                if(profileParentDetails.getName() != null && !profileParentDetails.getName().trim().isEmpty()) {
                    userProfileName.setText(profileParentDetails.getName());
                }

                // The image loads only for a non-blank URL, resolved through the SDK media manager
                // into an absolute path; it is center-cropped and rounded by the default-2 margin
                // dimension, with the default icon as placeholder and on error.
                if(profileParentDetails.getImageUrl() != null && !profileParentDetails.getImageUrl().trim().isEmpty()) {

                    Glide.with(getActivity())
                            .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(profileParentDetails.getImageUrl()))
                            .placeholder(R.drawable.ic_user_profile_default)
                            .error(R.drawable.ic_user_profile_default)
                            .transform(new CenterCrop(), new RoundedCorners((int)getActivity().getResources().
                                    getDimension(R.dimen.margin_default_2)))
                            .into(userProfileIcon);
                }

                // The lock icon is shown only when the lock flag is present and true.
                if(profileParentDetails.getProfileLockActive() != null && profileParentDetails.getProfileLockActive()){
                    Log.d("DEBUG", "profiles " + profileParentDetails.getProfileLockActive());
                    profileLock.setVisibility(View.VISIBLE);
                }

                userProfileItemLayout.setTag(profileParentDetails);
                // Each row's click captures its own profile, which activateProfile then switches
                // to.
                userProfileItemLayout.setOnClickListener(view-> activateProfile(profileParentDetails));

                userProfilesLayout.addView(userProfileItemLayout);
            }
        }



        View userProfileItemDivider = inflater.inflate(R.layout.user_profiles_divider_item, null);
        View exitProfileItemLayout = inflater.inflate(R.layout.simple_button_item, null);

        AppCompatTextView exitProfileButton = (AppCompatTextView)exitProfileItemLayout.findViewById(R.id.button);

        exitProfileButton.setText(getActivity().getResources().getString(R.string.exit_profiles_text));

        exitProfileButton.setTextColor(getActivity().getResources().getColor(R.color.user_profile_title_color));

        // Exit opens the profile picker and finishes the host; on a MainActivity host the strip is
        // hidden and the host's isProfilesOpen is cleared.
        exitProfileButton.setOnClickListener(view-> {

            launchUserProfilesPage();

            if(getActivity() instanceof MainActivity){
               userProfilesLayout.setVisibility(View.GONE);
                ((MainActivity)getActivity()).isProfilesOpen = false;
            }

        });



        View manageProfileItemLayout = inflater.inflate(R.layout.simple_button_item, null);

        AppCompatTextView manageProfileButton = (AppCompatTextView)manageProfileItemLayout.findViewById(R.id.button);

        manageProfileButton.setText(getActivity().getResources().getString(R.string.manage_profiles_btn_text));

        manageProfileButton.setTextColor(getActivity().getResources().getColor(R.color.user_profile_title_color));

        // The spinner shown here is hidden on every path of launchWebviewForUsrProfiles.
        manageProfileButton.setOnClickListener(view-> {
            showProgress(true);

            if(getActivity() instanceof MainActivity){
                userProfilesLayout.setVisibility(View.GONE);
                ((MainActivity)getActivity()).isProfilesOpen = false;
            }

            launchWebviewForUsrProfiles();
        });

        userProfilesLayout.addView(userProfileItemDivider);
        userProfilesLayout.addView(exitProfileItemLayout);
        userProfilesLayout.addView(manageProfileItemLayout);
    }

    /**
     * Confirmed sign-out. The list is rebuilt first with the same data as the account menu and a
     * final adapter flag of true. After a successful logout the order matters: casting is stopped,
     * downloads cancelled, the user's content deleted using the id read before the logged user is
     * cleared, preferences reset, and last getConfigurationData restarts the app.
     */
    private void logOut() {

        mAdapter = new RecyclerViewAdapter(mactivity,type,
                activePackagesResponses.size() > 0 ? activePackagesResponses.get(0) :
                        OttSDK.getInstance().getPreferenceManager().getLoggedUser(),
                navFrom, true);
        recyclerView.setAdapter(mAdapter);

        final Preferences preferences = Preferences.instance(getActivity());

        mProgressBar.setVisibility(View.VISIBLE);
        // Built before the logout call so the event carries the user data from before sign-out.
        HashMap userParams = AnalyticsManager.getInstance().generateUserDataMap(null,true);
        OttSDK.getInstance().getUserManager().logout(new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(Error error) {

                CustomLog.e("message : ", error.getMessage());

                // Only the failure path resets signoutInProgress here; success ends in a restart.
                signoutInProgress = false;

                if(getActivity() == null){
                    return;
                }

                mProgressBar.setVisibility(View.GONE);

                Toast.makeText(mactivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {

                AnalyticsUtils.getInstance().trackEventForCleverTap("signout", userParams);

                CustomLog.e("message : ", response);

                mProgressBar.setVisibility(View.GONE);

                FirebaseCrashlytics.getInstance().setUserId("");

                if(AnalyticsUtils.getInstance() != null)
                    AnalyticsUtils.getInstance().resetUserId();

                // Everything after this needs a live activity; the analytics resets above have
                // already run.
                if(getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                boolean hasPlayServices = false;
                // Play services are checked only when casting is shown; any cast error is
                // swallowed so sign-out continues.
                if (UiUtils.showChromeCast) {
                    hasPlayServices = Utils.checkPlayServices(getActivity());
                }

                OttLog.error("hasPlayServices", "++++++++++=" + hasPlayServices);

                if (hasPlayServices) {

                    try {
                        CastSession mCastSession = CastContext.getSharedInstance(mactivity).getSessionManager().getCurrentCastSession();
                        if((mCastSession != null) && (mCastSession.getRemoteMediaClient() != null) && (mCastSession.getRemoteMediaClient().isPlaying())){
                            ChromeCastUtils.stopChromecast(mCastSession);
                        }
                    } catch(Exception ex) {

                    }
                }

                if(Configurations.enableOfflineDownloads) {
                    try {

                        SparseArray<OfflineDownloadData> downloadData = DownloadTracker.offlineDownloadDataList;
                        if ((downloadData != null) && (downloadData.size() > 0)) {
                            // The size is read once, and each cancel has its own try, so one
                            // failing download does not stop the others.
                            for (int i = 0, len = downloadData.size(); i < len; i++) {
                                try {
                                    DownloadTracker mDownloadTracker = ((OTTApplication) (getActivity().getApplication())).getDownloadTracker();
                                    if (mDownloadTracker != null) {
                                        OfflineDownloadData mOfflineData = downloadData.valueAt(i);
                                        mDownloadTracker.onCancelDownload(mOfflineData);
                                    }
                                } catch (Exception ex) {

                                }
                            }

                        }
                    } catch (Exception ex) {

                    }
                }

                OttSDK ottsdkInstance = OttSDK.getInstance();
                if(ottsdkInstance != null && ottsdkInstance.getPreferenceManager() != null) {

                    User loggedInUser = ottsdkInstance.getPreferenceManager().getLoggedUser();
                    // Read before setLoggedInUser("") below; after that the id would no longer be
                    // available for deleting the user's downloads.
                    String mUserId  = loggedInUser != null ? ("" + loggedInUser.getUserId()) : "";

                    if (getActivity() != null) {
                        OTTApplication application = (OTTApplication) getActivity().getApplication();
                        if(Configurations.enableOfflineDownloads)
                            UiUtils.deleteContentOnSignout(application, mUserId);
                    }

                    // Clears the logged user, preferred languages and cached menus in the SDK
                    // preferences.
                    ottsdkInstance.getPreferenceManager().setLoggedInUser("");
                    ottsdkInstance.getPreferenceManager().setPreferedLanguages("");
                    ottsdkInstance.getPreferenceManager().getConfigurationData().setMenus(null);

                }

                FirebaseCrashlytics.getInstance().setUserId("");

                AnalyticsUtils.getInstance().updateProfileToLogOut(getActivity());

                preferences.setStringPreference("lastchannel","");
                // Per-user local settings go back to defaults: no last channel, captions on, age
                // and gender prompt on, after-dark expiry zero.
                preferences.enableCC("enableCC", true);
                preferences.setAgeGenderPopUp(true);
                preferences.setAfterDarkExpiry(0L);
                ((MainActivity) getActivity()).signoutSocialLogins();
                // The display language is set to the same fixed code in both the app and the SDK
                // preferences.
                preferences.setDisplayLanguage("FRE");
                OttSDK.getInstance().getPreferenceManager().setDisplayLanguage("FRE");

                ((MainActivity) getActivity()).clearPlayerSavedObjects();
                getConfigurationData();

            }
        });
    }

    /**
     * requireActivity throws if the fragment is detached. Only button index 1 starts password
     * navigation; other indexes do nothing.
     */
    private void openInsertPasswordDialog() {
        NavigationUtils.showDialog(requireActivity(),DialogType.INSERT_PASSWORD_DIALOG,new HashMap(), new DialogListener() {
            @Override
            public void itemClicked(boolean isChecked, int index, int value) {

            }

            @Override
            public void itemClicked(boolean isChecked, int index, HashMap hashMap) {
                if(index==1){
                    NavigationUtils.performPasswordNavigation(getActivity());
                }
            }
        });
    }

    /**
     * Every button of the session-expired dialog opens sign-in with "settings" as the source.
     */
    private void sessionExpiredDialog(String msg) {

        HashMap myDialogMap = new HashMap();
        myDialogMap.put("msg", msg);

        NavigationUtils.showDialog(getActivity(), DialogType.SESSION_EXPIRED_DIALOG, myDialogMap, new DialogListener() {
            @Override
            public void itemClicked(boolean isChecked, int index, int value) {}

            @Override
            public void itemClicked(boolean isChecked, int index, HashMap map) {

                NavigationUtils.loadScreenActivityForStart(getActivity(), ScreenType.SIGNIN, "settings");
            }
        });
    }

    /**
     * Always hides the account header; neither argument affects the result.
     */
    private void updateLoginView(String name, boolean isLoggedIn){

        accountHeaderLayout.setVisibility(View.GONE);
    }

    /**
     * Host setup and argument reading. The keyboard is hidden for either known host type. A blank
     * poll key is replaced by the MainActivity host's key, while a null one stays null. Only the
     * six listed types get a title; the others keep the empty title, which onResume skips.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).hideKeyBoard();
            } else if (getActivity() instanceof LoadScreenActivity) {
                ((LoadScreenActivity)getActivity()).hideKeyBoard();
            }
        }

        fragmentCallback = (FragmentCallback) activity;
        resources = activity.getResources();

        if (getArguments() != null) {
            type = (ListType) getArguments().getSerializable(TYPE);
                // A packages list in the arguments replaces the initial empty list and, when
                // non-empty, becomes the LoadScreenActivity host's cache.
                if (getArguments().getParcelableArrayList("activePackagesResponse") != null) {
                    activePackagesResponses = getArguments().getParcelableArrayList("activePackagesResponse");
                }
            if(getActivity() instanceof LoadScreenActivity){
                if(activePackagesResponses != null && activePackagesResponses.size() > 0){
                    ((LoadScreenActivity)getActivity()).activePackagesResponse =
                            activePackagesResponses;
                }
            }


            if(getArguments().containsKey(NavigationConstants.NAV_FROM)){
                navFrom = getArguments().getString(NavigationConstants.NAV_FROM);
            }

            if(getArguments().containsKey("streamPollKey")){
                streamPollKey = getArguments().getString("streamPollKey");
            }

            if(streamPollKey != null && streamPollKey.trim().length() == 0 && getActivity() != null &&
                    getActivity() instanceof MainActivity){
                streamPollKey = ((MainActivity)getActivity()).getStreamPollKey();
            }
        }

        mactivity = getActivity();
        switch (type) {
            case PROFILE_MENU:
                title = resources.getString(R.string.profile_information);
                break;
            case ACCOUNT_MENU:
                title = resources.getString(R.string.my_account);
                break;
            case SETTINGS_MENU:
                title = "Settings";
                break;
            case INFO_MENU:
                title = resources.getString(R.string.info);
                break;
            case ACTIVE_SCREEN:
                title = "Active Screens";
                break;
            case HELP_OPTIONS:
                title = resources.getString(R.string.help);
                break;
        }
    }

    /**
     * Binds the views, sets up the list, loads data for type, and wires the header, the profile
     * arrow and the sign-out button. The version block sits at the bottom, raised more when no
     * user is logged in.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.list_fragment, container, false);

        accountHeaderLayout = (RelativeLayout) view.findViewById(R.id.account_header_layout);
    userIconText = view.findViewById(R.id.user_text_icon);
        user_name = (TextView)view.findViewById(R.id.user_name);
        userIcon = (ImageView)view.findViewById(R.id.user_icon);
        rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
        userProfilesLayout =  (LinearLayout) view.findViewById(R.id.user_profiles_layout);
        recyclerView = (RecyclerView)view.findViewById(R.id.fragment_recycler_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // The list's own size does not depend on its contents, so item changes need no relayout of
        // the RecyclerView.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(llm);

        //Initialize the ItemAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        SignOutButton = (AppCompatButton) view.findViewById(R.id.SignOutButton);
        devicedetails_textView = (TextView) view.findViewById(R.id.devicedetails_text);
        signoutInProgress = false;
        versionTextView=(TextView)view.findViewById(R.id.version_text);
        versionInfoLayout=(RelativeLayout)view.findViewById(R.id.versionInfoLayout);
        // The version text is filled in but hidden on both branches, as is the device details
        // text.
        versionTextView.setText(getActivity().getResources().getString(R.string.version_text)+"2.4");
        if (mactivity instanceof  MainActivity){
            versionTextView.setVisibility(View.GONE);

            if (devicedetails_textView!=null){
                try {

                    devicedetails_textView.setText(getActivity().getResources().getString(R.string.device_text)+ DeviceUtils.deviceManufacturer+", "+DeviceUtils.os_version);
                    devicedetails_textView.setVisibility(View.GONE);
                }catch (Exception  e){
                    devicedetails_textView.setVisibility(View.GONE);

                }
            }

        }else{
            versionTextView.setVisibility(View.GONE);
            if (devicedetails_textView!=null) {
                devicedetails_textView.setVisibility(View.GONE);
            }
        }

        // An empty listener still makes the strip clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        userProfilesLayout.setOnClickListener(v -> {

        });
        // The arrow toggles the strip the same way showHideProfiles does.
        rightArrow.setOnClickListener(v -> {

            if(userProfilesLayout.getVisibility() == View.VISIBLE) {
                userProfilesLayout.setVisibility(View.GONE);
            } else {
                userProfilesLayout.setVisibility(View.VISIBLE);
            }
        });

        initBasicViews(view);

        CustomLog.e("Listtype", "********"+type.getValue());
        loadData(type);

        accountHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a logged-out user is sent to sign-in; a logged-in user's tap does nothing.
                // It is started from the fragment, so the result is delivered to this fragment.
                if(OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null){
                    Intent intent = new Intent(getActivity(), LoadScreenActivity.class);
                    intent.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNIN);
                    intent.putExtra(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_SETTINGS);
                    startActivityForResult(intent, NavigationConstants.ACTIVITY_RESULT_SIGNIN_REQUESTCODE);
                }
            }
        });

        // Direct sign-out with no confirmation and a shorter cleanup than logOut: content is
        // deleted for the user id whether or not offline downloads are enabled, the logged user
        // and languages are cleared, and the splash screen opens without a configuration reload.
        SignOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mProgressBar.setVisibility(View.VISIBLE);

                signoutInProgress = true;

                OttSDK.getInstance().getUserManager().logout(new UserManager.UserCallback<String>() {
                    @Override
                    public void onFailure(Error error) {

                        CustomLog.e("message : ", error.getMessage());

                        signoutInProgress = false;

                        if(getActivity() == null){
                            return;
                        }

                        mProgressBar.setVisibility(View.GONE);

                        Toast.makeText(mactivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {

                        AnalyticsUtils.getInstance().trackEventForCleverTap("signout", AnalyticsManager.getInstance().generatePlansDataMap(true));

                        CustomLog.e("message : ", response);

                        mProgressBar.setVisibility(View.GONE);
                        FirebaseCrashlytics.getInstance().setUserId("");

                        signoutInProgress = false;
                        FirebaseCrashlytics.getInstance().setUserId("");

                        OttSDK ottsdkInstance = OttSDK.getInstance();
                        if(ottsdkInstance != null && ottsdkInstance.getPreferenceManager() != null) {

                            User loggedInUser = ottsdkInstance.getPreferenceManager().getLoggedUser();
                            String mUserId  = loggedInUser != null ? ("" + loggedInUser.getUserId()) : "";

                            if(getActivity() != null){
                                UiUtils.deleteContentOnSignout((OTTApplication)(getActivity().getApplication()), mUserId);
                            }
                            ottsdkInstance.getPreferenceManager().setLoggedInUser("");
                            ottsdkInstance.getPreferenceManager().setPreferedLanguages("");
                        }
                        FirebaseCrashlytics.getInstance().setUserId("");

                        if(getActivity() == null){
                            return;
                        }

                        launchMainActivity();

                    }
                });

            }
        });

        // Read after the first loadData; both web tokens read the field when tapped, so they get
        // this value.
        if(OTTApplication.getInstance()!=null){

            displayLanguage = OTTApplication.getInstance().getUserDisplayLanguage();
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Bottom margin is the 70 dimension for a logged user and the 120 dimension otherwise.
        if(OttSDK.getInstance().getPreferenceManager().getLoggedUser()!=null){
            lp.bottomMargin=(int)getResources().getDimension(R.dimen.margin_default_70);
        }else{
            lp.bottomMargin=(int)getResources().getDimension(R.dimen.margin_default_120);
        }
        versionInfoLayout.setLayoutParams(lp);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {

        // Only the profile menu has this title, and it assumes a LoadScreenActivity host, hiding
        // the select-all button shown by onResume.
        if(title.equals(resources.getString(R.string.profile_information))){
            ((LoadScreenActivity)getActivity()).toolbar_selectall.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() != null){
            if(getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).hideKeyBoard();
            }else if(getActivity() instanceof LoadScreenActivity){
                ((LoadScreenActivity)getActivity()).hideKeyBoard();
            }
        }


        // On the profile menu, the toolbar's select-all button opens the user profile screen and
        // sets screenType, so a later resume can reload the user when the host's isUserRefresh
        // flag is set.
        if (title.equals(resources.getString(R.string.profile_information))) {
            ((LoadScreenActivity) getActivity()).toolbar_selectall.setVisibility(View.VISIBLE);
            ((LoadScreenActivity)getActivity()).toolbar_selectall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();

                    screenType = ScreenType.USER_PROFILE;

                    bundle.putString(NavigationConstants.NAV_FROM, NavigationConstants.NAV_FROM_SETTINGS);

                    NavigationUtils.onBoardNavigation(getActivity(),  ScreenType.USER_PROFILE, bundle);
                }
            });
        }

        // A blank title leaves the host's title unchanged.
        if(title != null && title.trim().length() > 0){
            fragmentCallback.setTitle(title);
        }

        if(getActivity() instanceof LoadScreenActivity){
            if(((LoadScreenActivity)getActivity()).isActivePlansNeedToRefresh){
                // Plans reload only when the host flag is set and the last tap was ACCOUNT or
                // PAYMENT_METHOD. The flag is cleared first so the next resume does not repeat it,
                // and no reload starts while signOut is true.
                if(screenType == ScreenType.PAYMENT_METHOD || screenType == ScreenType.ACCOUNT) {

                    screenType = ScreenType.ACCOUNT;
                    ((LoadScreenActivity) getActivity()).isActivePlansNeedToRefresh = false;
                    if(!signOut) {
                        signOut = false;
                        getActivePlans();
                    }
                }
            }
        }

        // USER_PROFILE reloads the user only in a LoadScreenActivity with isUserRefresh set;
        // UPDATE_MOBILE and PROFILE_EMAIL reload on any host. screenType is not cleared, so the
        // reload repeats on each resume until another row is tapped.
        if((getActivity() instanceof LoadScreenActivity && ((LoadScreenActivity)getActivity()).isUserRefresh &&
                screenType == ScreenType.USER_PROFILE) || screenType == ScreenType.UPDATE_MOBILE ||
                screenType == ScreenType.PROFILE_EMAIL) {

            if(getActivity() instanceof LoadScreenActivity) {
                ((LoadScreenActivity) getActivity()).isUserRefresh = false;
            }
            getUserobject();
        }

        // Returning from MY_PROFILE on a MainActivity host, or from PAYMENTS or ACTIVATE_DEVICE on
        // any host, reloads the settings menu whatever type this fragment shows.
        if((getActivity() instanceof MainActivity && screenType == ScreenType.MY_PROFILE) || screenType == ScreenType.PAYMENTS
                || screenType == ScreenType.ACTIVATE_DEVICE){

            loadData(ListType.SETTINGS_MENU);
        }
    }

    /**
     * The error view and the list are always set to opposite visibility.
     */
    public void showContentLayout(boolean show) {
        showErrorView(!show);
        if (recyclerView != null) {
            recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showErrorLayout(boolean isTextOnly, String title, String message, ErrorCallback errorCallback) {
        showBaseErrorLayout(isTextOnly, title, message, errorCallback);
    }

    /**
     * Toggles the strip between visible and gone.
     */
    public void showHideProfiles(){
        if(userProfilesLayout.getVisibility() == View.VISIBLE) {
            userProfilesLayout.setVisibility(View.GONE);
        } else {
            userProfilesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retry shows the list, shows the base progress and reloads the fragment's own type.
     */
    ErrorCallback errorCallback = new ErrorCallback() {

        @Override
        public void onRetryClicked() {

            showContentLayout(true);
            showProgress(true);
            loadData(type);
        }
    };

    /**
     * True only while the profile strip is visible; requires onCreateView to have run.
     */
    public boolean isProfilesOpen() {
        return userProfilesLayout.getVisibility() == View.VISIBLE ;
    }

    /**
     * Opens profile management in a web view with a token built the same way as the account
     * page's, plus theme and mp segments and a redirect to profile management. The spinner is
     * hidden on every path, and the final true is passed on to the navigation call.
     */
    public void launchWebviewForUsrProfiles() {

        String siteurl = "";
        if(OttSDK.getInstance() != null){

            Configs configurations = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if(configurations != null && configurations.getSiteURL() != null){
                siteurl = configurations.getSiteURL();
            }
        }

        if(getActivity() != null){

            if(OttSDK.getInstance() != null &&
                    OttSDK.getInstance().getPreferenceManager() != null){

                PreferenceManager prefManager = OttSDK.getInstance().getPreferenceManager();

                String sessionId = prefManager.getSessionId() != null ?
                        prefManager.getSessionId() : "";

                String deviceId = prefManager.getDeviceUniqueId() != null ?
                        prefManager.getDeviceUniqueId() : "";

                // Null session and device ids become empty strings, keeping every segment in
                // place.
                String url = "bi===" + deviceId + "&&&si===" + sessionId + "&&&ci===" + prefManager.getYuppDeviceId()
                        +"&&&theme===w&&&mp===true";

                url += "&&&redirect===profiles/manage-user-profile";

                if (ClientConfiguration.isSupportMultipleDisplayLanguages)
                    url = url + "&&&lang===" + displayLanguage.toLowerCase();

                String tokenParam = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);

                try {
                    tokenParam = URLEncoder.encode(tokenParam, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Same slash rule as the account link: exactly one slash between the site URL and
                // "sso/manage".
                if(siteurl.endsWith("/")){
                    siteurl = siteurl + "sso/manage"
                            + "?ut=" + tokenParam;
                }else{
                    siteurl = siteurl + "/sso/manage"
                            + "?ut=" + tokenParam;
                }

                NavigationUtils.onBoardWebViewNavigationForResult(getActivity(), NavigationConstants.NAV_ACCOUNT, siteurl,true);
                showProgress(false);
            }else{
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                showProgress(false);
            }
        }else{
            showProgress(false);
        }
    }
}
