package com.evberen.ott.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrirex.customlibrary.uploadedVideos.MyUploadedVideosActivity;
import com.google.gson.Gson;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.WebViewActivity;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.analytics.MyRecoManager;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.OTPType;
import com.evberen.ott.enums.PageType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.epg.EPGFragment;
import com.evberen.ott.fragments.ActionBottomSheetDialogFragment;
import com.evberen.ott.fragments.ActivateDeviceFragment;
import com.evberen.ott.fragments.AppLanguageFragment;
import com.evberen.ott.fragments.CardPaymentFragment;
import com.evberen.ott.fragments.CatchupDetailsFragment;
import com.evberen.ott.fragments.CreateProfilesFragment;
import com.evberen.ott.fragments.CustomDialogFragment;
import com.evberen.ott.fragments.DebugSettingsFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.ErrorFragment;
import com.evberen.ott.fragments.FiltersFragment;
import com.evberen.ott.fragments.FullScreenImageFragment;
import com.evberen.ott.fragments.GridFragment;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.fragments.MyQuestionFragment;
import com.evberen.ott.fragments.NavigationFragment;
import com.evberen.ott.fragments.PayForOthersFragment;
import com.evberen.ott.fragments.PaymentEmailFragment;
import com.evberen.ott.fragments.PaymentMainFragment;
import com.evberen.ott.fragments.PaymentStatusFragment;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.fragments.ProfilesFragment;
import com.evberen.ott.fragments.SelectedPackagesFragment;
import com.evberen.ott.fragments.TestFragment;
import com.evberen.ott.fragments.WebViewFragment;
import com.evberen.ott.fragments.account.AccountFragment;
import com.evberen.ott.fragments.account.AppSettingsFragment;
import com.evberen.ott.fragments.account.ListFragment;
import com.evberen.ott.fragments.account.VideoQualityFragment;
import com.evberen.ott.fragments.onboarding.ChangeEmailFragment;
import com.evberen.ott.fragments.onboarding.ChangeMobileNoFragment;
import com.evberen.ott.fragments.onboarding.ForgotOTPVerification;
import com.evberen.ott.fragments.onboarding.ForgotPassword;
import com.evberen.ott.fragments.onboarding.ForgotPinFragment;
import com.evberen.ott.fragments.onboarding.LanguageFragment;
import com.evberen.ott.fragments.onboarding.NewContentFilterFragment;
import com.evberen.ott.fragments.onboarding.OTPVerificationFragment;
import com.evberen.ott.fragments.onboarding.ResetPasswordFragment;
import com.evberen.ott.fragments.onboarding.SignInFragment;
import com.evberen.ott.fragments.onboarding.SignupFragment;
import com.evberen.ott.fragments.onboarding.SignupFragmentStep2;
import com.evberen.ott.fragments.onboarding.SuccessResetPasswordFragment;
import com.evberen.ott.fragments.onboarding.UpdateEmailMobileNoFragment;
import com.evberen.ott.fragments.onboarding.UpdatePasswordFragment;
import com.evberen.ott.fragments.onboarding.UserProfileFragment;
import com.evberen.ott.fragments.payment.AddNewCardFragment;
import com.evberen.ott.fragments.payment.CouponCodeFragment;
import com.evberen.ott.fragments.payment.NewOrderSummaryFragment;
import com.evberen.ott.fragments.payment.NewPackageFragment;
import com.evberen.ott.fragments.payment.OrderSummaryFragment;
import com.evberen.ott.fragments.payment.PackagesFragment;
import com.evberen.ott.fragments.payment.PayPalPaymentFragment;
import com.evberen.ott.fragments.payment.PaymentGateWaysFragment;
import com.evberen.ott.fragments.payment.PaymentNewGatewaysFragment;
import com.evberen.ott.fragments.payment.RedeemVoucherFragment;
import com.evberen.ott.fragments.payment.SavedCardsFragment;
import com.evberen.ott.fragments.payment.StripeCardFragment;
import com.evberen.ott.fragments.payment.UpdateCardFragment;
import com.evberen.ott.interfaces.BottomButtonsActionListener;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.models.BottomDataModel;
import com.evberen.ott.models.MockTest;
import com.evberen.ott.player.offlinedownload.OfflineDownloadListFragment;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.BottomTemplate;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Params;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;
import com.evberen.ottsdk.utils.OttLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utils class for all navigations
 */
public class NavigationUtils {
    /**
     * Shared static value written by setNetworkInfoDetails, which clears it to an empty string and
     * then fills it from a JSON "contentCode" key; being static, whatever was parsed last is
     * visible to every caller.
     */
    public static String contentCode = "";
    /**
     * Counterpart of contentCode for the JSON "partnerCode" key, cleared and refilled together
     * with it.
     */
    public static String partnerCode = "";
    public static boolean itemClickActionInProgress = false;

    /**
     * Returns a HomeFragment for Content pages and a GridFragment for List pages, and null for any
     * other page type, so callers must handle null. Content passes menuItemCode as ITEM_CODE,
     * while List passes the position through String.valueOf, so a null position becomes the text
     * "null". In both branches TITLE carries navigationPath, and only the List branch marks
     * NAV_FROM_PATH with the list-page-type constant.
     */
    public static Fragment getScreenFragment(PageType pageType, String menuItemCode, String menuItemTitle, Integer menuItemPosition, String navigationPath) {
        Fragment fragment;
        Bundle args = new Bundle();
        switch (pageType) {
            case Content:
                fragment = new HomeFragment();
                args.putString(NavigationConstants.ITEM_CODE, menuItemCode);
                args.putString(NavigationConstants.TITLE, navigationPath);
                args.putString(NavigationConstants.PAGE_TYPE, pageType.getValue());
                fragment.setArguments(args);
                return fragment;
            case List:
                fragment = new GridFragment();
                args.putString(NavigationConstants.ITEM_CODE, String.valueOf(menuItemPosition));
                args.putString(NavigationConstants.TITLE, navigationPath);
                args.putString(NavigationConstants.PAGE_TYPE, pageType.getValue());
                args.putString(NavigationConstants.NAV_FROM_PATH, NavigationConstants.NAV_FROM_PAGETYPE_LIST);
                fragment.setArguments(args);
                return fragment;
        }
        return null;
    }

    /**
     * Builds a HomeFragment for a top-level menu tab; the title is stored both as TITLE and as
     * NAV_FROM_PATH, so both keys always hold the same string.
     */
    public static Fragment getHomeScreenFragment(String menuItemTitle, String menuItemCode, int menuItemPosition) {
        Fragment fragment;
        Bundle args = new Bundle();

        fragment = new HomeFragment();
        args.putString(NavigationConstants.TITLE, menuItemTitle);
        args.putString(NavigationConstants.MENU_ITEM_CODE, menuItemCode);
        args.putInt(NavigationConstants.MENU_ITEM_POSITION, menuItemPosition);
        args.putString(NavigationConstants.NAV_FROM_PATH, menuItemTitle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same arguments as the three-argument overload plus MAIN_MENU_TARGET_PATH, so the
     * HomeFragment also receives the main menu's target path.
     */
    public static Fragment getHomeScreenFragment(String menuItemTitle, String menuItemCode, String mainMenuTargetPath, int menuItemPosition) {
        Fragment fragment;
        Bundle args = new Bundle();

        fragment = new HomeFragment();
        args.putString(NavigationConstants.TITLE, menuItemTitle);
        args.putString(NavigationConstants.MENU_ITEM_CODE, menuItemCode);
        args.putInt(NavigationConstants.MENU_ITEM_POSITION, menuItemPosition);
        args.putString(NavigationConstants.NAV_FROM_PATH, menuItemTitle);
        args.putString(NavigationConstants.MAIN_MENU_TARGET_PATH, mainMenuTargetPath);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The screen name goes under the literal key "Browser" rather than a NavigationConstants key,
     * so whatever reads it must use the same literal. When url is null the WEB_URL key is left
     * absent instead of holding null.
     */
    public static Fragment getWebViewScreenFragment(String screenName, String url) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        fragment = new WebViewFragment();
        args.putString("Browser", screenName);
        if (url != null)
            args.putString(NavigationConstants.WEB_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the package list reached from a tab; NAV_FROM is set to the literal "tab", whereas
     * the PAYMENTS case of onBoardNavigation hands NewPackageFragment whatever Bundle its caller
     * built.
     */
    public static Fragment getPackagesFragment(String menuItemTitle, String menuItemCode, int menuItemPosition) {
        Fragment fragment;
        Bundle args = new Bundle();

        fragment = new PackagesFragment();
        args.putString(NavigationConstants.TITLE, menuItemTitle);
        args.putString(NavigationConstants.MENU_ITEM_CODE, menuItemCode);
        args.putInt(NavigationConstants.MENU_ITEM_POSITION, menuItemPosition);
        args.putString(NavigationConstants.NAV_FROM_PATH, menuItemTitle);
        args.putString(NavigationConstants.NAV_FROM, "tab");
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both branches create a TestFragment and store one value under "params": a MockTest parsed
     * with Gson from the menu's mock test JSON, or null when the menu has none. Gson throws on
     * malformed JSON and nothing in this method catches it.
     */
    public static Fragment getTestGridFragment(Params menu) {
        Fragment fragment;
        Bundle args = new Bundle();

        if (menu.getMockTestList() != null) {
            fragment = new TestFragment();
            MockTest mockTest = new Gson().fromJson(menu.getMockTestList(), MockTest.class);
            args.putParcelable("params", mockTest);
            fragment.setArguments(args);
        } else {
            fragment = new TestFragment();
            args.putParcelable("params", null);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Builds the TV guide the same way getHomeScreenFragment builds a tab: title, menu code,
     * position, and the title again as NAV_FROM_PATH.
     */
    public static Fragment getTvGuideFragment(String menuItemTitle, String menuItemCode, int menuItemPosition) {
        Fragment fragment;
        Bundle args = new Bundle();

        fragment = new EPGFragment();
        args.putString(NavigationConstants.TITLE, menuItemTitle);
        args.putString(NavigationConstants.MENU_ITEM_CODE, menuItemCode);
        args.putInt(NavigationConstants.MENU_ITEM_POSITION, menuItemPosition);
        args.putString(NavigationConstants.NAV_FROM_PATH, menuItemTitle);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Whatever title, code and position are passed, the arguments hold only the SETTINGS_MENU list
     * type, stored as a Serializable enum under the literal key "type".
     */
    public static Fragment getListFragment(String menuItemTitle, String menuItemCode, int menuItemPosition) {
        Fragment fragment;
        Bundle args = new Bundle();

        fragment = new ListFragment();
        args.putSerializable("type", ListType.SETTINGS_MENU);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parses a JSON object whose "deeplinkInfo" member is an array and converts each element to a
     * NetworkInfo with Gson, keeping array order. An empty array yields an empty list. A missing
     * or non-array member makes optJSONArray return null and the following length call throws;
     * that, a null input and any parse error are all caught and returned as null. Example:
     * {"deeplinkInfo":[{...},{...}]} gives a two-element list.
     */
    public static List<NetworkInfo> getNetWorkInfoListFromString(String deeplinkInfo) {
        try {
            OttLog.error("NavigationUtils", "deeplink info " + deeplinkInfo);
            JSONArray jsonArray = new JSONObject(deeplinkInfo).optJSONArray("deeplinkInfo");
            List<NetworkInfo> networkInfoList = new ArrayList<>();
            Gson gson = new Gson();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                networkInfoList.add(gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), NetworkInfo.class));
            }
            return networkInfoList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Linear search over the SDK's cached network list comparing ids by int value; the first match
     * is returned, and null comes back both when the list is absent and when no id matches.
     */
    public static Networks getNetworkById(int networkId) {
        List<Networks> networkList = OttSDK.getInstance().getApplicationManager().getNetworkList();
        if (networkList == null) {
            return null;
        }
        for (int i = 0; i < networkList.size(); i++) {
            if (networkList.get(i).getId().intValue() == networkId) {
                return networkList.get(i);
            }
        }
        return null;
    }

    /**
     * Both shared fields are cleared before parsing, so a null, blank or unparseable input leaves
     * them empty instead of keeping values from an earlier call. Each key is read only when
     * present, and a JSONException is printed and otherwise ignored.
     */
    private void setNetworkInfoDetails(String networkInfo) {
        contentCode = "";
        partnerCode = "";
        if (networkInfo != null) {
            try {
                if (networkInfo.trim().length() > 0) {
                    JSONObject jsonObject = new JSONObject(networkInfo);
                    if (jsonObject.has("contentCode")) {
                        contentCode = (String) jsonObject.get("contentCode");
                    }
                    if (jsonObject.has("partnerCode")) {
                        partnerCode = (String) jsonObject.get("partnerCode");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flattens a bottom template's rows into one BottomDataModel. Button rows are routed by
     * element subtype, with "form-field" elements routed a second time by element code; content
     * rows set status label texts by subtype. Unknown subtypes and other row data types are
     * ignored, and a later element of the same kind overwrites an earlier one. Example: rows
     * [header, button row with subtypes watchnow and trailer] fill only the watch-now and trailer
     * value, target and code fields.
     */
    private static BottomDataModel bindGenericTemplate(String templateCode, List<BottomTemplate.Row> bottomRows) {
        BottomDataModel bottomDataModel = new BottomDataModel();
        bottomDataModel.setTemplateCodeValue(templateCode);
        // The bound size() - 1 with <= reads indexes 1 through size() - 1, so row 0 is never read
        // and a list of one row or none yields a model holding only the template code.
        for (int i = 1; i <= bottomRows.size() - 1; i++) {
            BottomTemplate.Row row = bottomRows.get(i);
            if (row.getRowDataType().equalsIgnoreCase("button")) {
                for (int j = 0; j < row.getTemplateElements().size(); j++) {
                    String type = row.getTemplateElements().get(j).getElementSubtype();
                    // Subtypes are lowercased before matching, so "WatchNow" and "watchnow" land
                    // in the same case.
                    switch (type.toLowerCase()) {
                        case "watchnow":
                            bottomDataModel.setWatchNowValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setWatchnowElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "trailer":
                            bottomDataModel.setTrailerValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setTrailerTargetPath(row.getTemplateElements().get(j).getTarget());
                            bottomDataModel.setTrailerElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        // browse_episodes and browse_episode are separate subtypes that fill
                        // separate groups of fields on the model.
                        case "browse_episodes":
                            bottomDataModel.setBrowseEpisodesValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setBrowseEpisodesTarget(row.getTemplateElements().get(j).getTarget());
                            bottomDataModel.setBrowseEpisodesElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "watchlive":
                            bottomDataModel.setWatchLiveValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setWatchLiveElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "resume":
                            bottomDataModel.setResumeValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setResumeElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "watch_latest_episode":
                            bottomDataModel.setWatchLatestEpisodeValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setWatchLatestEpisodeTarget(row.getTemplateElements().get(j).getTarget());
                            bottomDataModel.setWatchLatestEpisodeElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "browse_episode":
                            bottomDataModel.setBrowseEpisodeValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setBrowseEpisodeTarget(row.getTemplateElements().get(j).getTarget());
                            bottomDataModel.setBrowseEpisodeElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "startover":
                            bottomDataModel.setStartOverValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setStartOverTarget(row.getTemplateElements().get(j).getTarget());
                            bottomDataModel.setStartoverElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "startover_past":
                            bottomDataModel.setStartOverPastValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setStartoverPastElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        case "startover_live":
                            bottomDataModel.setStartOverLiveValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setStartoverLiveElementCode(row.getTemplateElements().get(j).getElementCode());
                            break;
                        // Sign-in keeps data and target but no element code, and subscribe keeps
                        // only its data text.
                        case "signin":
                            bottomDataModel.setSignInValue(row.getTemplateElements().get(j).getData());
                            bottomDataModel.setSignInTarget(row.getTemplateElements().get(j).getTarget());
                            break;
                        case "subscribe":
                            bottomDataModel.setSubscribeValue(row.getTemplateElements().get(j).getData());
                            break;
                        case "form-field":
                            // Form-field elements carry their meaning in the element code rather
                            // than the subtype, so a second switch on the lowercased code chooses
                            // the field.
                            switch (row.getTemplateElements().get(j).getElementCode().toLowerCase()) {
                                case "record_upgrade":
                                    bottomDataModel.setUpgradeRecordValue(row.getTemplateElements().get(j).getData());
                                    bottomDataModel.setUpgradeRecordTarget(row.getTemplateElements().get(j).getTarget());
                                    break;
                                // remove_favourite and remove_from_favourites both write the same
                                // remove-favourite target and differ only in which value setter
                                // they call; add_to_favourites and favourite likewise share the
                                // add-favourite target, so when both appear the later element's
                                // target remains.
                                case "remove_favourite":
                                    bottomDataModel.setRemoveFavouriteTarget(row.getTemplateElements().get(j).getTarget());
                                    bottomDataModel.setRemoveFavouriteValue(row.getTemplateElements().get(j).getData());
                                    break;
                                case "add_to_favourites":
                                    bottomDataModel.setAddFavourite(row.getTemplateElements().get(j).getData());
                                    bottomDataModel.setAddFavouriteTarget(row.getTemplateElements().get(j).getTarget());
                                    break;
                                case "remove_from_favourites":
                                    bottomDataModel.setRemoveFavourite(row.getTemplateElements().get(j).getData());
                                    bottomDataModel.setRemoveFavouriteTarget(row.getTemplateElements().get(j).getTarget());
                                    break;
                                case "favourite":
                                    bottomDataModel.setAddFavouriteTarget(row.getTemplateElements().get(j).getTarget());
                                    bottomDataModel.setAddFavouriteValue(row.getTemplateElements().get(j).getData());
                                    break;
                                case "expiry":
                                    bottomDataModel.setExtendExpiryValue(row.getTemplateElements().get(j).getData());
                                    bottomDataModel.setExtendExpiryTarget(row.getTemplateElements().get(j).getTarget());
                                    break;
                                case "stop_record":
                                    bottomDataModel.setStopRecordValue(row.getTemplateElements().get(j).getData());
                                    bottomDataModel.setStopRecordTarget(row.getTemplateElements().get(j).getTarget());
                                    break;
                                case "record":
                                    bottomDataModel.setShowRecordValue(row.getTemplateElements().get(j).getData());
                                    bottomDataModel.setShowRecordTarget(row.getTemplateElements().get(j).getTarget());
                                    break;
                                case "delete_record":
                                    bottomDataModel.setDeleteRecordValue(row.getTemplateElements().get(j).getData());
                                    bottomDataModel.setDeleteRecordTarget(row.getTemplateElements().get(j).getTarget());
                                    break;
                            }
                            break;
                    }
                }
            } else if (row.getRowDataType().equalsIgnoreCase("content")) {
                for (int k = 0; k < row.getTemplateElements().size(); k++) {
                    String type = row.getTemplateElements().get(k).getElementSubtype();
                    if (type.equalsIgnoreCase("expires_today")) {
                        bottomDataModel.setExpires_todayValue(row.getTemplateElements().get(k).getData());
                    } else if (type.equalsIgnoreCase("available")) {
                        bottomDataModel.setAvailableValue(row.getTemplateElements().get(k).getData());
                    } else if (type.equalsIgnoreCase("available_record")) {
                        bottomDataModel.setAvailable_recordValue(row.getTemplateElements().get(k).getData());
                    } else if (type.equalsIgnoreCase("streamnotavailable")) {
                        bottomDataModel.setStreamnotavailableValue(row.getTemplateElements().get(k).getData());
                    } else if (type.equalsIgnoreCase("available_soon_label")) {
                        bottomDataModel.setAvailable_soon_label(row.getTemplateElements().get(k).getData());
                    }
                }
            }
        }
        return bottomDataModel;

    }

    /**
     * Requests every bottom template from the SDK and, on success, stores one parsed
     * BottomDataModel per template code in UiUtils.mCommonTemplateHashMap; a template whose code
     * is already stored replaces the earlier model. The map fills inside the callback, after this
     * method has returned. A failure callback leaves the map as it was, and an exception thrown
     * while starting the request is only logged.
     */
    public static void fetchTemplate(OttSDK ottSDK) {
        try {
            // A null argument falls back to the SDK singleton, so callers may pass null.
            if (ottSDK == null) {
                ottSDK = OttSDK.getInstance();
            }
            ottSDK.getMediaManager().getAllBottomTemplates(new MediaCatalogManager.MediaCatalogCallback<List<BottomTemplate>>() {
                @Override
                public void onSuccess(List<BottomTemplate> response) {
                    if (response != null) {
                        int size = response.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                BottomTemplate bottomTemplate = response.get(i);
                                String code = bottomTemplate.getCode();
                                // The template's row list goes straight to bindGenericTemplate,
                                // which skips the first row.
                                BottomDataModel bottomDataModel = bindGenericTemplate(code, bottomTemplate.getRows());
                                UiUtils.mCommonTemplateHashMap.put(code, bottomDataModel);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Error error) {

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "crash template :: " + e.getMessage());
        }
    }

    /**
     * Opens a NavigationFragment for targetPath as an overlay in contentframe1 under the tag
     * "navigationfragment", without a back stack entry. That tag is what navigateToPlayer,
     * performPageNavigation and performErrorPageNavigation search for when they remove the overlay
     * before showing their own screen. On MainActivity the path is also stored in
     * currentItemtargerPath, which startNewActivity later reads when it builds a partner deeplink.
     */
    public static void launchNavigationFragment(String targetPath, FragmentActivity activity) {
        Fragment fragment;
        Bundle args = new Bundle();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).currentItemtargerPath = targetPath;
        }
        fragment = new NavigationFragment();
        args.putString(NavigationConstants.MENU_ITEM_CODE, targetPath);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.contentframe1, fragment, "navigationfragment").commitAllowingStateLoss();
    }

    /**
     * Same as the two-argument overload, but also passes a TITLE, using an empty string when title
     * is null.
     */
    public static void launchNavigationFragment(String targetPath, String title, FragmentActivity activity) {
        Fragment fragment;
        Bundle args = new Bundle();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).currentItemtargerPath = targetPath;
        }
        fragment = new NavigationFragment();
        args.putString(NavigationConstants.MENU_ITEM_CODE, targetPath);
        args.putString(NavigationConstants.TITLE, title != null ? title : "");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.contentframe1, fragment, "navigationfragment").commitAllowingStateLoss();
    }

    /**
     * Hands the URL to whichever app resolves ACTION_VIEW for it, leaving the choice of browser to
     * the system.
     */
    public static void launchExternalBrowser(FragmentActivity fragmentActivity, String url) {
        fragmentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Starts LoadScreenActivity for the given screen and then finishes the caller unless navFrom
     * equals "settings" ignoring case, in which case the calling activity stays on the stack.
     * navFrom must not be null, because equalsIgnoreCase is called on it.
     */
    public static void loadScreenActivityForStart(Activity activity, ScreenType type, String navFrom) {
        Intent intent = new Intent(activity, LoadScreenActivity.class);
        intent.putExtra(NavigationConstants.SCREEN_TYPE, type);
        intent.putExtra(NavigationConstants.NAV_FROM, navFrom);
        activity.startActivity(intent);
        if (!navFrom.equalsIgnoreCase("settings"))
            activity.finish();
    }

    /**
     * Records analytics for only three combinations: sign-in or sign-up reached from the player or
     * from payment, and payments or packages reached from the player; every other screen type or
     * source records nothing. A null navFrom throws NullPointerException inside the switch, which
     * the empty catch swallows so navigation continues without an event.
     */
    private static void trackEvent(ScreenType type, String navFrom) {
        try {
            switch (type) {
                case SIGNIN:
                    if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER))
                        AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PLAYER_SIGNIN);
                    else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT))
                        AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PAYMENT_SIGNIN);
                    break;
                case SIGNUP:
                    if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER))
                        AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PLAYER_REGISTER);
                    else if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PAYMENT))
                        AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PAYMENT_REGISTER);
                    break;
                case PAYMENTS_MAIN:
                case PACKAGES_MAIN:
                    if (navFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER))
                        AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PLAYER_SUBSCRIBE);
                    break;
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Adds PaymentGateWaysFragment on top of the current screen and pushes it under the
     * PAYMENT_GATEWAYS_SCREEN name, placing it in contentframe when opened from tabs and in
     * layout_frame otherwise. The gateway list is cast to ArrayList and purchaseItem to
     * Parcelable, so callers must pass those concrete kinds or the cast throws ClassCastException.
     */
    public static void operatorPaymentNavigation(FragmentActivity fragmentActivity, List<SupportedGateway> paymentGatewayList, String mPurchaseIds,
                                                 String mPurchaseValues, String mPurchases, Object purchaseItem, String purchasePackType, String currencySymbol, boolean fromTabs, boolean mFreeTrial, String mFreeTrialText, String mFreeTrialExpiryExecute) {
        Fragment fragment = new PaymentGateWaysFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(NavigationConstants.PURCHASE_GATEWAY, (ArrayList<? extends Parcelable>) paymentGatewayList);
        args.putString(NavigationConstants.PURCHASE_IDS, mPurchaseIds);
        args.putString(NavigationConstants.PURCHASE_VALUE, mPurchaseValues);
        args.putString(NavigationConstants.PURCHASED_PACKAGES, mPurchases);
        args.putString(NavigationConstants.PURCHASE_PACK_TYPE, purchasePackType);
        args.putString(NavigationConstants.CURRENCY_SYMBOL, currencySymbol);
        args.putBoolean(NavigationConstants.PURCHASE_FREE_TRIAL, mFreeTrial);
        args.putString(NavigationConstants.PURCHASE_FREE_TRIAL_TEXT, mFreeTrialText);
        args.putString(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY, mFreeTrialExpiryExecute);
        args.putParcelable(NavigationConstants.PURCHASE_ITEM, (Parcelable) purchaseItem);
        fragment.setArguments(args);
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(fromTabs ? R.id.contentframe : R.id.layout_frame, fragment, ScreenType.PAYMENT_GATEWAYS_SCREEN.toString()).addToBackStack(ScreenType.PAYMENT_GATEWAYS_SCREEN.toString()).commitAllowingStateLoss();
    }

    /**
     * Builds CouponCodeFragment with the same purchase arguments as operatorPaymentNavigation plus
     * the channels/movies text, currency and the FromTab flag, the last three under literal keys.
     * Without addToBackStack the fragment is added with no back stack entry, so a back press does
     * not remove it and it stays until removed by its tag "promocodefragment".
     */
    public static void operatorCouponCode(FragmentActivity fragmentActivity, List<SupportedGateway> purchaseItem, String mPurchaseIds, String mPurchaseValues,
                                          String mPurchases, Object purchaseItems, String packType, boolean fromTabs, String currency, String currencySymbol
            , String mChannelsMovies, boolean mFreeTrial, String mFreeTrialText, String mFreeTrialExpiryExecute, boolean addToBackStack) {
        Fragment fragment = new CouponCodeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(NavigationConstants.PURCHASE_GATEWAY, (ArrayList<? extends Parcelable>) purchaseItem);
        args.putString(NavigationConstants.PURCHASE_IDS, mPurchaseIds);
        args.putString(NavigationConstants.PURCHASE_VALUE, mPurchaseValues);
        args.putString(NavigationConstants.PURCHASED_PACKAGES, mPurchases);
        args.putString(NavigationConstants.PURCHASE_PACK_TYPE, packType);
        args.putString(NavigationConstants.CURRENCY_SYMBOL, currencySymbol);
        args.putBoolean(NavigationConstants.PURCHASE_FREE_TRIAL, mFreeTrial);
        args.putString(NavigationConstants.PURCHASE_FREE_TRIAL_TEXT, mFreeTrialText);
        args.putString(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY, mFreeTrialExpiryExecute);
        args.putString("ChannelsMovies", mChannelsMovies);
        args.putString("Currency", currency);
        args.putParcelable(NavigationConstants.PURCHASE_ITEM, (Parcelable) purchaseItems);
        args.putBoolean("FromTab", fromTabs);
        fragment.setArguments(args);

        if (addToBackStack)
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(fromTabs ? R.id.contentframe : R.id.layout_frame, fragment, "promocodefragment").addToBackStack("promocodefragment").commitAllowingStateLoss();
        else
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(fromTabs ? R.id.contentframe : R.id.layout_frame, fragment, "promocodefragment").commitAllowingStateLoss();
    }

    /**
     * Adds OrderSummaryFragment to layout_frame with the purchase item under the literal key
     * "PurchaseItem"; the flag decides whether a back press pops it.
     */
    public static void navigateToOrderSummaryPage(FragmentActivity fragmentActivity, PaymentsFragment.PurchaseItem purchaseItem, String navFrom, boolean addToBackStack) {
        Fragment fragment = new OrderSummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable("PurchaseItem", purchaseItem);
        args.putString(NavigationConstants.NAV_FROM, navFrom);
        fragment.setArguments(args);
        if (addToBackStack)
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, fragment, "orderSummaryFragment").addToBackStack("orderSummaryFragment").commitAllowingStateLoss();
        else
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, fragment, "orderSummaryFragment").commitAllowingStateLoss();
    }

    /**
     * Removes any NavigationFragment overlay, then sets the screen source and button type on
     * MainActivity before calling goToDetail with the target path. A null activity does nothing,
     * while a non-null activity that is not a MainActivity fails the cast.
     */
    public static void navigateToPlayer(FragmentActivity fragmentActivity, ButtonType buttonType, String targetPath, String pageEventName) {
        if (fragmentActivity != null) {
            if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment") != null) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment")).commitAllowingStateLoss();
            }
            ((MainActivity) fragmentActivity).setPlayerScreenSource(pageEventName);
            ((MainActivity) fragmentActivity).setButtonType(buttonType);
            ((MainActivity) fragmentActivity).goToDetail(targetPath);
        }
    }

    /**
     * Does nothing when the SDK is missing, a user is already logged in, or the context is not a
     * MainActivity. Otherwise it records the banner sign-in event and starts LoadScreenActivity
     * for the SIGNIN screen with ACTIVITY_RESULT_SIGNIN_REQUESTCODE, so the outcome returns to
     * MainActivity's activity result handling.
     */
    private static void launchSignInFragment(Context mContext) {
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null && mContext != null && mContext instanceof MainActivity) {

            Activity mainActivity = (MainActivity) mContext;
            Intent intentLoadScreenActivity = new Intent(mainActivity, LoadScreenActivity.class);
            intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNIN);
            intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, ScreenType.SIGNIN.getValue());
            intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_BANNER_SIGNIN);
            ((MainActivity) mContext).trackEvent(AnalyticsV2.EVENT_BANNER_SIGNIN);
            ((MainActivity) mContext).startActivityForResult(intentLoadScreenActivity, NavigationConstants.ACTIVITY_RESULT_SIGNIN_REQUESTCODE);
        }
    }

    /**
     * Mirrors launchSignInFragment for sign-up with its own request code; unlike sign-in it sets
     * no NAV_FROM extra, only the NAV_FROM_PATH value.
     */
    private static void launchSignUpFragment(Context mContext) {
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null && mContext != null && mContext instanceof MainActivity) {
            Activity mainActivity = (MainActivity) mContext;
            Intent intentLoadScreenActivity = new Intent(mainActivity, LoadScreenActivity.class);
            intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNUP);
            intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_BANNER_REGISTER);
            ((MainActivity) mContext).trackEvent(AnalyticsV2.EVENT_BANNER_REGISTER);
            ((MainActivity) mContext).startActivityForResult(intentLoadScreenActivity, NavigationConstants.ACTIVITY_RESULT_SIGNUP_REQUESTCODE);
        }

    }

    /**
     * Routes a banner tap. Banners without a target path are ignored; the series name is stored
     * even when the path then turns out blank. Analytics fire only while MainActivity's bottom bar
     * is visible. Internal banners are matched in order: a path containing "signup", then
     * "signin", then package or plans paths, then the deeplinking flag, and finally a
     * NavigationFragment overlay; external banners open WebViewActivity with the banner title.
     * Example: an internal path "packages/gold" contains "package" and opens the plans web view
     * even when deeplinking is also flagged.
     */
    public static void performBannerClickNavigation(FragmentActivity fragmentActivity, Banner banner) {
        if (banner != null && banner.getTarget() != null && banner.getTarget().getPath() != null) {
            String path = banner.getTarget().getPath();
            if (banner.getTarget().getPageAttributes() != null && banner.getTarget().getPageAttributes().getTvShowName() != null) {
                AnalyticsManager.getInstance().setSeriesName(banner.getTarget().getPageAttributes().getTvShowName());
            }
            // A whitespace-only path counts as empty and stops here, after the series name has
            // already been set.
            if (path.trim().length() == 0) {
                return;
            }
            if (fragmentActivity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) fragmentActivity;
                if (mainActivity.isBottomBarVisible()) {
                    AnalyticsUtils.getInstance().trackAnalyticsEvent(mainActivity.getScreenType(), null, banner, null, AnalyticsUtils.EVENT_BANNER, mainActivity.getPageEventName());
                }
            }
            if (banner.getIsInternal()) {
                // "signup" is tested before "signin", so a path containing both opens sign-up.
                if (path.contains("signup")) {
                    launchSignUpFragment(fragmentActivity);
                } else if (path.contains("signin")) {
                    launchSignInFragment(fragmentActivity);
                } else if (path.contains("package") || path.equalsIgnoreCase("subscribe") || path.equalsIgnoreCase("plans") || path.contains("plans/list")) {
                    launchPaymentsFragment(fragmentActivity, "");
                } else if ((banner.getIsDeeplinking() != null && banner.getIsDeeplinking().equalsIgnoreCase("true"))
                        || (banner.getTarget().getPageAttributes() != null && banner.getTarget().getPageAttributes().getIsDeeplinking() != null
                        && banner.getTarget().getPageAttributes().getIsDeeplinking().trim().length() > 0
                        && banner.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true"))) {
                    // The deeplink flag is accepted either on the banner itself or in the target's
                    // page attributes, as the text "true" in any case; the path is then resolved
                    // remotely by fetchDeepLinkInfo.
                    fetchDeepLinkInfo(fragmentActivity, banner.getTarget().getPath());
                } else {
                    // The toolbar logo is turned off before the overlay opens.
                    if (fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).enableToolBarLogo(false);
                    }
                    launchNavigationFragment(path, banner.getTitle(), fragmentActivity);
                }
            } else {
                // Non-internal banners skip all of the routing above; the path is passed as the
                // URL to WebViewActivity, with the banner source as browser type.
                onBoardWebViewNavigation(fragmentActivity, NavigationConstants.NAV_FROM_BANNER, path, banner.getTitle());
            }
        }
    }

    /**
     * OnBoarding Navigations
     ***/

    public static void onBoardNavigation(FragmentActivity fragmentActivity, Bundle args, ScreenType screenType) {
        // Dispatches an onboarding or account screen into layout_frame by ScreenType constant.
        // Most cases replace the current fragment and push a back stack entry, so back returns to
        // the previous one; ACTIVE_PACKAGES, TRANSACTIONS and FORGOT_PASSWORD add instead, leaving
        // the previous fragment alive underneath. A null type or a type without a case does
        // nothing, and args are attached only when non-null. The overload taking (ScreenType,
        // Bundle) matches by ordinal and opens a different set of fragments.
        if (screenType != null) {
            switch (screenType) {
                // SIGNUP and SIGNUP2 both open SignupFragmentStep2 here; SignupFragment itself is
                // only opened by the ordinal-based overload.
                case SIGNUP:
                case SIGNUP2:
                    Fragment signupFragment = new SignupFragmentStep2();
                    if (args != null) {
                        signupFragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, signupFragment, "signup2").addToBackStack("sign_up2").commitAllowingStateLoss();
                    break;
                case SIGNIN:
                    Fragment signInFragment = new SignInFragment();
                    if (args != null) {
                        signInFragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, signInFragment, "signin").addToBackStack("sign_in").commitAllowingStateLoss();
                    break;
                // UPDATE_PASSWORD, UPDATE_CARD, VIEW_LANGUAGES, PAYMENTS_MAIN/PACKAGES_MAIN,
                // USER_PROFILES, CREATE_USER_PROFILES, FORGOT_PIN, REDEEM_VOUCHER and
                // FILTER_CONTENT build their fragment without the passed args.
                case UPDATE_PASSWORD:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new UpdatePasswordFragment(), "updatepwd").addToBackStack("updatePwd").commitAllowingStateLoss();
                    break;
                case UPDATE_CARD:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new UpdateCardFragment(), "updateCard").addToBackStack("updateCard").commitAllowingStateLoss();
                    break;
                case UPDATE_EMAIL_MOBILE:
                    // The screen type and args go to the fragment's factory; its tag
                    // "updateMobile" is also used by the first onBoardOTPNavigation overload.
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, UpdateEmailMobileNoFragment.newInstance(screenType, args), "updateMobile").addToBackStack("updateMobile").commitAllowingStateLoss();
                    break;
                case USER_PROFILE:
                    Fragment userProfileFragment = new UserProfileFragment();
                    if (args != null) {
                        userProfileFragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, userProfileFragment, "userprofile").addToBackStack("userprofile").commitAllowingStateLoss();
                    break;
                case VIEW_LANGUAGES:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new LanguageFragment(), "languages").addToBackStack("languages").commitAllowingStateLoss();
                    break;
                case DISPLAY_LANGUAGES:
                    Fragment appLanguageFragment = new AppLanguageFragment();
                    if (args != null) {
                        appLanguageFragment.setArguments(args);
                    }
                    // Display languages use an empty tag and back stack name, so this entry cannot
                    // be looked up or popped by a distinct name.
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, appLanguageFragment, "").addToBackStack("").commitAllowingStateLoss();
                    break;
                case PAYMENTS_MAIN:
                case PACKAGES_MAIN:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new PaymentMainFragment(), "paymentsmainfragment").addToBackStack("paymentsmainfragment").commitAllowingStateLoss();
                    break;
                case PAYMENTS:
                    Fragment fragmentPoloPkg = new NewPackageFragment();
                    if (args != null) {
                        fragmentPoloPkg.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragmentPoloPkg, "packagefragment").addToBackStack("packagefragment").commitAllowingStateLoss();
                    break;
                case USER_PROFILES:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, ProfilesFragment.newInstance(), "userprofiles").addToBackStack("userprofiles").commitAllowingStateLoss();
                    break;
                case CREATE_USER_PROFILES:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, CreateProfilesFragment.newInstance(), "createuserprofiles").addToBackStack("createuserprofiles").commitAllowingStateLoss();
                    break;
                case FORGOT_PIN:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new ForgotPinFragment(), "forgotpin").addToBackStack("forgotpin").commitAllowingStateLoss();
                    break;
                case REDEEM_VOUCHER:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new RedeemVoucherFragment(), "RedeemVoucherFragment").addToBackStack("RedeemVoucherFragment").commitAllowingStateLoss();
                    break;
                case ACTIVE_PACKAGES:
                case TRANSACTIONS:
                    // Added rather than replaced, with the back stack entry named by the screen
                    // type's value, so active packages and transactions pop under their own names
                    // while sharing the tag "account".
                    fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, AccountFragment.newInstance(screenType, args), "account").addToBackStack(screenType.getValue()).commitAllowingStateLoss();
                    break;
                case FORGOT_PASSWORD:
                    Fragment forgotPasswordFragment = new ForgotPassword();
                    if (args != null) {
                        forgotPasswordFragment.setArguments(args);
                    }
                    // Forgot password is added over the current fragment under the tag and back
                    // stack name "address".
                    fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, forgotPasswordFragment, "address").addToBackStack("address").commitAllowingStateLoss();
                    break;
                case CHANGE_EMAIL_ID:
                case CHANGE_FULL_NAME:
                    // CHANGE_EMAIL_ID and CHANGE_FULL_NAME share ChangeEmailFragment; the screen
                    // type passed to newInstance is what tells them apart.
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, ChangeEmailFragment.newInstance(screenType, args), "change_email_id").addToBackStack("changeEmail").commitAllowingStateLoss();
                    break;
                case CHANGE_MOBILE_NUMBER:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, ChangeMobileNoFragment.newInstance(screenType, args), "change_mobile_number").addToBackStack("changeMobileNo").commitAllowingStateLoss();
                    break;
                case FILTER_CONTENT:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new FiltersFragment(), "FilterFragment").addToBackStack("FilterFragment").commitAllowingStateLoss();
                    break;
            }
        }

    }

    /**
     * Second dispatcher that switches on screenType.ordinal() instead of the constant, so
     * inserting, removing or reordering ScreenType constants changes which branch a type reaches.
     * Most branches open a fragment in layout_frame; the branches that hide MainActivity's bottom
     * bar, and the favourites overlay, use contentframe. Each fragment branch attaches args only
     * when non-null, and an ordinal without a case does nothing.
     */
    public static void onBoardNavigation(FragmentActivity fragmentActivity, ScreenType screenType, Bundle args) {
        CustomLog.d("screen type", "" + screenType);
        if (screenType != null) {
            // screen types are matched by their ordinal
            switch (screenType.ordinal()) {
                // Ordinal 1 opens SignupFragment, which the name-based overload never creates.
                case 1: {
                    Fragment fragment = new SignupFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "signup").addToBackStack("sign_up").commitAllowingStateLoss();
                    break;
                }
                case 0: {
                    Fragment fragment = new SignInFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "signin").addToBackStack("sign_in").commitAllowingStateLoss();
                    break;
                }
                // Two ordinals share PaymentMainFragment, and unlike the name-based overload this
                // one forwards args to it.
                case 49:
                case 63: {
                    Fragment fragment = new PaymentMainFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "paymentsmainfragment").addToBackStack("paymentsmainfragment").commitAllowingStateLoss();
                    break;
                }
                case 4: {
                    Fragment fragment = new UserProfileFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "userprofile").addToBackStack("userprofile").commitAllowingStateLoss();
                    break;
                }
                case 50: {
                    Fragment fragment = new NewPackageFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "packagefragment").addToBackStack("packagefragment").commitAllowingStateLoss();
                    break;
                }
                case 20: {
                    Fragment fragment = new LanguageFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "languages").addToBackStack("languages").commitAllowingStateLoss();
                    break;
                }
                case 97: {
                    Fragment fragment = new ProfilesFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "userprofiles").addToBackStack("userprofiles").commitAllowingStateLoss();
                    break;
                }
                case 99: {
                    Fragment fragment = new CreateProfilesFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "createuserprofiles").addToBackStack("createuserprofiles").commitAllowingStateLoss();
                    break;
                }
                // Ordinal 100 opens ForgotPinFragment without args under the tag "forgotpin".
                case 100:
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, new ForgotPinFragment(), "forgotpin").addToBackStack("createuserprofiles").commitAllowingStateLoss();
                    break;
                case 59: {
                    Fragment fragment = new PayForOthersFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "gifgpack").addToBackStack("gifgpack").commitAllowingStateLoss();
                    break;
                }
                case 56: {
                    Fragment fragment = new PaymentStatusFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "mobilepay").addToBackStack("mobilepay").commitAllowingStateLoss();
                    break;
                }
                case 57: {
                    Fragment fragment = new PaymentEmailFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "emailpay").addToBackStack("emailpay").commitAllowingStateLoss();
                    break;
                }
                case 58: {
                    Fragment fragment = new CardPaymentFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "ccdetails").addToBackStack("ccdetails").commitAllowingStateLoss();
                    break;
                }
                // Ordinals 55 and 51 open different fragments under the same tag
                // "AddNewCardFragment", so a tag lookup cannot tell them apart.
                case 55: {
                    Fragment fragment = new SelectedPackagesFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "AddNewCardFragment").addToBackStack("AddNewCardFragment").commitAllowingStateLoss();
                    break;
                }
                case 52: {
                    Fragment fragment = new SavedCardsFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "SavedCardsFragment").addToBackStack("SavedCardsFragment").commitAllowingStateLoss();
                    break;
                }
                case 51: {
                    Fragment fragment = new AddNewCardFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "AddNewCardFragment").addToBackStack("AddNewCardFragment").commitAllowingStateLoss();
                    break;
                }
                // The question and full-screen image fragments are added over the current screen
                // instead of replacing it, so the screen below keeps its state.
                case 37: {
                    Fragment fragment = new MyQuestionFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, fragment, "MyQuestionFragment").addToBackStack("MyQuestionFragment").commitAllowingStateLoss();
                    break;
                }
                case 36: {
                    Fragment fragment = new FullScreenImageFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, fragment, "FullScreenImageFragment").addToBackStack("FullScreenImageFragment").commitAllowingStateLoss();
                    break;
                }
                case 39: {
                    Fragment fragment = new NewOrderSummaryFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "orderSummaryfragment").addToBackStack("orderSummaryfragment").commitAllowingStateLoss();
                    break;
                }
                case 84: {
                    Fragment fragment = new StripeCardFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "stripefragment").addToBackStack("stripefragment").commitAllowingStateLoss();
                    break;
                }
                case 53: {
                    Fragment fragment = new PaymentNewGatewaysFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "paymentnewgatewaysfragment").addToBackStack("paymentnewgatewaysfragment").commitAllowingStateLoss();
                    break;
                }
                case 54: {
                    Fragment fragment = new PayPalPaymentFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "PayPalPaymentFragment").addToBackStack("PayPalPaymentFragment").commitAllowingStateLoss();
                    break;
                }
                // Ordinal 28 adds a NavigationFragment to contentframe, not contentframe1 like the
                // other overlay paths, with no back stack entry, and sets MainActivity's current
                // target path to the fixed "favorites".
                case 28: {
                    Fragment fragment = new NavigationFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    if (fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).currentItemtargerPath = "favorites";
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.contentframe, fragment, "navigationfragment").commitAllowingStateLoss();
                    break;
                }
                // If a GridFragment is showing in contentframe and an earlier purchased-items
                // fragment exists, that old instance is removed first so only the new one carries
                // the "purchasedItem" tag; the bottom bar is then hidden and the new GridFragment
                // replaces contentframe with a back stack entry.
                case 29: {
                    if (fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment
                            && fragmentActivity.getSupportFragmentManager().findFragmentByTag("purchasedItem") != null) {
                        fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("purchasedItem")).commitAllowingStateLoss();
                    }
                    if (fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).showBottomBar(false);
                    }
                    Fragment fragment = new GridFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, fragment, "purchasedItem").addToBackStack("purchasedItem").commitAllowingStateLoss();
                    break;
                }
                // Same pattern for offline downloads under the tag "offlindownload": drop the old
                // instance when a grid is showing, hide the bottom bar, then replace contentframe
                // with a back stack entry.
                case 86: {
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    if (fragmentManager.findFragmentById(R.id.contentframe) instanceof GridFragment
                            && fragmentManager.findFragmentByTag("offlindownload") != null) {
                        fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("offlindownload")).commitAllowingStateLoss();
                    }
                    if (fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).showBottomBar(false);
                    }
                    Fragment fragment = new OfflineDownloadListFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, fragment, "offlindownload").addToBackStack("offlindownload").commitAllowingStateLoss();
                    break;
                }
                // Video quality and app settings both hide the bottom bar and the toolbar logo on
                // MainActivity before replacing contentframe.
                case 87:
                    if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).showBottomBar(false);
                        ((MainActivity) fragmentActivity).enableToolBarLogo(false);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, new VideoQualityFragment(), "VideoQuality").addToBackStack("VideoQuality").commitAllowingStateLoss();
                    break;
                // Before opening the content filter, the first app open seeds the subscribed
                // partner list. The IS_FIRST_TIME_APP_OPEN preference defaults to true and is
                // cleared only when the SDK has a non-empty network list; an open without networks
                // stores an empty partner string and leaves the flag set, so the next open tries
                // again.
                case 21: {
                    if (fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof GridFragment
                            && fragmentActivity.getSupportFragmentManager().findFragmentByTag("contentfilter") != null) {
                        fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("contentfilter")).commitAllowingStateLoss();
                    }
                    if (fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).showBottomBar(false);
                    }
                    Preferences preferences = Preferences.instance(fragmentActivity);
                    OttSDK ottSDK = OttSDK.getInstance();
                    if (preferences.getBooleanPreferenceDefaultTrue("IS_FIRST_TIME_APP_OPEN")) {
                        if (ottSDK != null && ottSDK.getApplicationManager() != null
                                && ottSDK.getApplicationManager().getNetworkList() != null
                                && ottSDK.getApplicationManager().getNetworkList().size() > 0) {
                            preferences.setBooleanPreference("IS_FIRST_TIME_APP_OPEN", Boolean.FALSE);
                            // Each code is prefixed with a comma, so codes "a" and "b" build
                            // ",a,b"; the leading comma is cut below, giving "a,b".
                            StringBuilder partnersBuilder = new StringBuilder();
                            for (int i = 0; i < ottSDK.getApplicationManager().getNetworkList().size(); i++) {
                                partnersBuilder.append(",");
                                partnersBuilder.append(ottSDK.getApplicationManager().getNetworkList().get(i).getCode());
                            }
                            String partners;
                            if (partnersBuilder.toString().startsWith(",")) {
                                partners = partnersBuilder.substring(1, partnersBuilder.length());
                            } else {
                                partners = "";
                            }
                            if (partnersBuilder.toString().endsWith(",")) {
                                partners = partnersBuilder.substring(0, partnersBuilder.length() - 1);
                            }
                            // Only a non-empty joined string is stored; otherwise the preference
                            // keeps its earlier value.
                            if (partners != null && !partners.equalsIgnoreCase("") && partners.length() > 0) {
                                preferences.setStringPreference("SUBSCRIBED_CONTENT_PARTNERS", partners);
                            }
                        } else {
                            preferences.setStringPreference("SUBSCRIBED_CONTENT_PARTNERS", "");
                        }
                    }
                    Fragment fragment = new NewContentFilterFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, fragment, "contentfilter").addToBackStack("contentfilter").commitAllowingStateLoss();
                    break;
                }
                // Ordinal 22 only asks MainActivity to register for a scan result and opens no
                // fragment.
                case 22:
                    if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).registerForScanResult();
                    }
                    break;
                case 23:
                    // Ordinal 23 starts the uploaded-videos activity through startSwagActivity
                    // with callSignPage false, so a user who is not logged in is not sent to
                    // sign-in and nothing opens.
                    startSwagActivity(fragmentActivity, MyUploadedVideosActivity.class, false);
                    break;
                case 25: {
                    if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
                        ((MainActivity) fragmentActivity).showBottomBar(false);
                        ((MainActivity) fragmentActivity).enableToolBarLogo(false);
                    }
                    Fragment fragment = new AppSettingsFragment();
                    if (args != null) {
                        fragment.setArguments(args);
                    }
                    fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.contentframe, fragment, "AppSettings").addToBackStack("AppSettings").commitAllowingStateLoss();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /*  WebView Screenview */
    public static void onBoardWebViewNavigation(FragmentActivity fragmentActivity, String browserType, String webUrl) {
        // Opens WebViewActivity with the browser type under "load_fragment" and the URL only when
        // non-null, without waiting for a result.
        Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
        intent.putExtra("load_fragment", browserType);
        if (webUrl != null) {
            intent.putExtra(NavigationConstants.WEB_URL, webUrl);
        }
        fragmentActivity.startActivity(intent);
    }

    /**
     * Starts the web view for a result with request code 101 from the activity, so the result
     * comes back to that activity rather than to a fragment; the fromUserProfiles flag is always
     * sent, even when false.
     */
    public static void onBoardWebViewNavigationForResult(FragmentActivity fragmentActivity, String browserType, String webUrl, boolean fromUserProfiles) {
        Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
        intent.putExtra("load_fragment", browserType);
        if (webUrl != null) {
            intent.putExtra(NavigationConstants.WEB_URL, webUrl);
        }
        intent.putExtra(NavigationConstants.WEB_URL_FROM_USER_PROFILES, fromUserProfiles);
        fragmentActivity.startActivityForResult(intent, 101);
    }

    /**
     * This variant always sends a TITLE, an empty string when title is null, whereas the
     * for-result title overload leaves the extra out when title is null.
     */
    public static void onBoardWebViewNavigation(FragmentActivity fragmentActivity, String browserType, String webUrl, String title) {
        Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
        intent.putExtra("load_fragment", browserType);
        if (webUrl != null) {
            intent.putExtra(NavigationConstants.WEB_URL, webUrl);
        }
        intent.putExtra(NavigationConstants.TITLE, title != null ? title : "");
        fragmentActivity.startActivity(intent);
    }

    /**
     * Passing a literal null selects the String title overload, not the boolean one, so no TITLE
     * extra is sent and the request code is again 101.
     */
    public static void onBoardWebViewNavigationForResult(FragmentActivity fragmentActivity, String browserType, String webUrl) {
        onBoardWebViewNavigationForResult(fragmentActivity, browserType, webUrl, null);
    }

    public static void onBoardWebViewNavigationForResult(FragmentActivity fragmentActivity, String browserType, String webUrl, String title) {
        Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
        intent.putExtra("load_fragment", browserType);
        if (webUrl != null) {
            intent.putExtra(NavigationConstants.WEB_URL, webUrl);
        }
        if (title != null)
            intent.putExtra(NavigationConstants.TITLE, title);
        fragmentActivity.startActivityForResult(intent, 101);
    }

    /**
     * Payment web view: the order id, the URL when present and the gateway (empty when null) go to
     * WebViewActivity, with no "load_fragment" extra. The activity is started through the fragment
     * with request code 99, so the result is delivered to that fragment's onActivityResult, and
     * fragmentActivity serves only as the Intent's context.
     */
    public static void onBoardWebViewNavigationForResult(FragmentActivity fragmentActivity, String orderId, String paymentUrl, String purchaseGateway, Fragment fragment) {
        Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
        intent.putExtra(NavigationConstants.ORDERID, orderId);
        if (paymentUrl != null) {
            intent.putExtra(NavigationConstants.WEB_URL, paymentUrl);
        }
        intent.putExtra(NavigationConstants.PURCHASE_GATEWAY, purchaseGateway != null ? purchaseGateway : "");
        fragment.startActivityForResult(intent, 99);
    }

    /**
     * Same as the previous payment overload, adding a cancel URL that becomes an empty string when
     * null.
     */
    public static void onBoardWebViewNavigationForResult(FragmentActivity fragmentActivity, String orderId, String paymentUrl, String cancelurl, String purchaseGateway, Fragment fragment) {
        Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
        intent.putExtra(NavigationConstants.ORDERID, orderId);
        if (paymentUrl != null) {
            intent.putExtra(NavigationConstants.WEB_URL, paymentUrl);
        }
        intent.putExtra(NavigationConstants.PURCHASE_GATEWAY, purchaseGateway != null ? purchaseGateway : "");
        intent.putExtra(NavigationConstants.CANCELURL, cancelurl != null ? cancelurl : "");
        fragment.startActivityForResult(intent, 99);
    }

    /***
     *OTP Navigation
     ***/

    public static void onBoardOTPNavigation(FragmentActivity fragmentActivity, String from, OTPType otpType, String previousValue, String newValue, Bundle args) {
        // Replaces layout_frame with the OTP screen for a changed value and pushes it under
        // "updateMobile", the same tag and back stack name the UPDATE_EMAIL_MOBILE screen uses.
        Fragment fragment = OTPVerificationFragment.newInstance(from, otpType, previousValue, newValue, args);
        fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame,
                fragment, "updateMobile").addToBackStack("updateMobile").commitAllowingStateLoss();
    }

    public static void onBoardOTPNavigation(FragmentActivity fragmentActivity, String from, OTPType otpType, String previousEmail, String previousMobile, String newMobile, Bundle args) {
        // Variant carrying the previous email and mobile plus the new mobile, replacing
        // layout_frame under "verifyMobile".
        Fragment fragment = OTPVerificationFragment.newInstance(from, otpType, previousEmail, previousMobile, newMobile, args);
        fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame,
                fragment, "verifyMobile").addToBackStack("verifyMobile").commitAllowingStateLoss();
    }

    public static void onBoardOTPNavigation(FragmentActivity fragmentActivity, String from, OTPType otpType, String email, String previousMobile, String newMobile, boolean isVerifyOTP, Bundle args) {
        // Unlike the other OTP overloads this one adds the screen over the current fragment
        // instead of replacing it, and fills the recent source, condition and country code
        // parameters with the fixed values "false", "" and -1.
        Fragment fragment = OTPVerificationFragment.newInstance(from, otpType, email, previousMobile, newMobile, isVerifyOTP, args, "false", "", -1);
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame,
                fragment, "verifyMobile").addToBackStack("verifyMobile").commitAllowingStateLoss();
    }

    public static void onBoardOTPNavigation(FragmentActivity fragmentActivity, String from, OTPType otpType, String email, String previousMobile, String newMobile, boolean isVerifyOTP, Bundle args, String recentSource, String condition, int countryCode) {
        // Full variant: the caller supplies recent source, condition and country code, and the
        // screen replaces layout_frame under "verifyMobile".
        Fragment fragment = OTPVerificationFragment.newInstance(from, otpType, email, previousMobile, newMobile, isVerifyOTP, args, recentSource, condition, countryCode);
        fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame,
                fragment, "verifyMobile").addToBackStack("verifyMobile").commitAllowingStateLoss();
    }

    /**
     * Handles a tap on a content card or an EPG program; any other data type falls through and
     * nothing happens. It stores analytics attributes first, then routes by target path in a fixed
     * order: plans paths, https links, "signin", a non-empty template (bottom sheet with buttons),
     * a card deeplink flag, a "targetPlayerPage" special marker, and otherwise a
     * NavigationFragment overlay. Most branches cast mContext to MainActivity, so the caller must
     * pass one.
     */
    public static void performItemClickNavigation(Fragment fragment, FragmentActivity mContext, Object data, String pageEventName) {
        AnalyticsManager.getInstance();
        Bundle args;
        if ((data instanceof Card) || (data instanceof EPGProgramsData.Program)) {
            args = new Bundle();
            Card card = null;
            EPGProgramsData.Program program = null;
            if (data instanceof Card) {
                card = (Card) data;
            } else {
                program = (EPGProgramsData.Program) data;
            }
            // Source is set to "Home" for every card or program tap, whichever screen it came
            // from.
            AnalyticsManager.getInstance().setSource("Home");
            // The seven attribute fields below come only from a card's page attributes and fall
            // back to the placeholder "-1" when missing; for EPG programs they are not updated
            // here.
            if (card != null && card.getTarget() != null) {
                if (card.getTarget().getPageAttributes() != null) {
                    AnalyticsManager.getInstance().setMediaType((card.getTarget().getPageAttributes().getMediaContentType() != null) ? card.getTarget().getPageAttributes().getMediaContentType() : "-1");
                    AnalyticsManager.getInstance().setSeriesName((card.getTarget().getPageAttributes().getTvShowName() != null) ? card.getTarget().getPageAttributes().getTvShowName() : "-1");
                    AnalyticsManager.getInstance().setPayType((card.getTarget().getPageAttributes().getPayType() != null) ? card.getTarget().getPageAttributes().getPayType() : "-1");
                    AnalyticsManager.getInstance().setPartnerName((card.getTarget().getPageAttributes().getNetworkName() != null) ? card.getTarget().getPageAttributes().getNetworkName() : "-1");
                    AnalyticsManager.getInstance().setEpisodeSequenceNo((card.getTarget().getPageAttributes().getEpisodeSeqNo() != null) ? card.getTarget().getPageAttributes().getEpisodeSeqNo() : "-1");
                    AnalyticsManager.getInstance().setSeasonSequenceNo((card.getTarget().getPageAttributes().getSeasonSeqNo() != null) ? card.getTarget().getPageAttributes().getSeasonSeqNo() : "-1");
                    AnalyticsManager.getInstance().setGenre((card.getTarget().getPageAttributes().getGenre() != null) ? card.getTarget().getPageAttributes().getGenre() : "-1");
                } else {
                    AnalyticsManager.getInstance().setMediaType("-1");
                    AnalyticsManager.getInstance().setSeriesName("-1");
                    AnalyticsManager.getInstance().setPayType("-1");
                    AnalyticsManager.getInstance().setPartnerName("-1");
                    AnalyticsManager.getInstance().setEpisodeSequenceNo("-1");
                    AnalyticsManager.getInstance().setSeasonSequenceNo("-1");
                    AnalyticsManager.getInstance().setGenre("-1");
                }
            }
            // Section name comes from the carousel title held by MyRecoManager and asset title
            // from the card's display title, each with the "-1" placeholder.
            AnalyticsManager.getInstance().setSectionName((MyRecoManager.getInstance().getCarouselTitle() != null) ? MyRecoManager.getInstance().getCarouselTitle() : "-1");
            AnalyticsManager.getInstance().setAssetTitle((card != null && card.getDisplay() != null && card.getDisplay().getTitle() != null) ? card.getDisplay().getTitle() : "-1");
            // When a header button is recorded, an event named from it with all spaces removed is
            // tracked; for example a header button "Top Picks" produces "TopPicks_page_content".
            String headerButton = AnalyticsManager.getInstance().getHeaderButton();
            if (headerButton != null && headerButton.trim().length() > 0) {
                String afPageEvent = headerButton.contains(" ") ? headerButton.replaceAll(" ", "") : headerButton;
                AnalyticsUtils.getInstance().trackEventForAppsflyer(afPageEvent + "_page_content",
                        AnalyticsManager.getInstance().generateVideoPlayContent(AnalyticsManager.getInstance().getPartnerName(),
                                AnalyticsManager.getInstance().getHeaderButton(),
                                AnalyticsManager.getInstance().getSectionName(),
                                AnalyticsManager.getInstance().getMediaType(),
                                AnalyticsManager.getInstance().getAssetTitle(),
                                AnalyticsManager.getInstance().getSeriesName(),
                                AnalyticsManager.getInstance().getAssetTitle(),
                                AnalyticsManager.getInstance().getPayType(),
                                AnalyticsManager.getInstance().getSectionName()));
            }
            // The card supplies template and path when present; otherwise the program does.
            String template = card != null ? card.getTemplate() : program.getTemplate();

            // Taps inside a HomeFragment flagged as favourites also send the favourites page
            // event, using the view-all value as its last parameter instead of the section name.
            if (fragment instanceof HomeFragment) {
                if (((HomeFragment) fragment).isFavourites) {
                    AnalyticsUtils.getInstance().trackEventForAppsflyer("My_Favourites_Page",
                            AnalyticsManager.getInstance().generateVideoPlayContent(AnalyticsManager.getInstance().getPartnerName(),
                                    AnalyticsManager.getInstance().getHeaderButton(),
                                    AnalyticsManager.getInstance().getSectionName(),
                                    AnalyticsManager.getInstance().getMediaType(),
                                    AnalyticsManager.getInstance().getAssetTitle(),
                                    AnalyticsManager.getInstance().getSeriesName(),
                                    AnalyticsManager.getInstance().getAssetTitle(),
                                    AnalyticsManager.getInstance().getPayType(),
                                    AnalyticsManager.getInstance().getViewAll()));
                }
            }

            String path = card != null ? card.getTarget().getPath() : program.getTarget().getPath();
            String title;
            // Title falls back to an empty string when neither the card nor the program has
            // display data; it becomes the bottom sheet's message title.
            if (card != null && card.getDisplay() != null) {
                title = card.getDisplay().getTitle();
            } else if (program != null && program.getDisplay() != null) {
                title = program.getDisplay().getTitle();
            } else {
                title = "";
            }

            // Plans-like paths open MainActivity's plans web view and set
            // selectHomeOnPopFromWebView; the toolbar logo is re-enabled only while the bottom bar
            // shows.
            if (path.contains("plans/list") || path.equalsIgnoreCase("package") || path.equalsIgnoreCase("subscribe") || path.equalsIgnoreCase("plans")) {
                ((MainActivity) mContext).selectHomeOnPopFromWebView = true;
                if (((MainActivity) mContext).isBottomBarVisible()) {
                    ((MainActivity) mContext).enableToolBarLogo(true);
                }
                ((MainActivity) mContext).launchWebviewPlansPage(path);
            } else if (path.contains("https") && (card == null || card.getDisplay() == null || card.getDisplay().getSubtitle5() == null || card.getDisplay().getSubtitle5().equals("") || !card.getDisplay().getSubtitle5().equalsIgnoreCase("external"))) {
                ((MainActivity) mContext).selectHomeOnPopFromWebView = true;
                // Reached for https paths unless the card's fifth subtitle equals "external"
                // ignoring case; such links open in the in-app web view labelled "MYTV", and
                // programs, having no card, always take this branch for https paths.
                if (((MainActivity) mContext).isBottomBarVisible()) {
                    ((MainActivity) mContext).enableToolBarLogo(true);
                }
                ((MainActivity) mContext).launchWebview(path, "MYTV");
            } else if (path.contains("https")) {
                // Cards whose fifth subtitle is "external" hand their https link to the system
                // through ACTION_VIEW.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
            } else if (path.equalsIgnoreCase("signin")) {
                // An exact "signin" path records the deep-link sign-in CTA before opening the
                // sign-in page.
                AnalyticsManager.getInstance().setSignInScreenCTA("deep_link");
                ((MainActivity) mContext).launchSigninPage(false, -1);
            } else if (template != null && !template.equalsIgnoreCase("")) {
                // A non-empty template opens the bottom rendering sheet; the map carries the
                // template code, the target path, a fixed navigation fragment marker and the
                // title.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("dialog_template_code", template);
                hashMap.put("dialog_key_target_path", path);
                hashMap.put("navigation_fragment", "navigation_tv_guide");
                hashMap.put("dialog_key_message_title", title);
                showDialog(mContext, DialogType.DIALOG_BOTTOM_RENDERING, hashMap, null, new BottomButtonsActionListener() {
                    @Override
                    public void onButtonClicked(AppCompatButton button, Object targetPath, ButtonType type) {
                        AnalyticsManager.getInstance().setSource("Bottom Overlay");
                        // The button's tag overrides the tapped item's path when it is a non-empty
                        // String; a null or empty tag, or a non-String tag that fails the cast,
                        // falls back to path.
                        String target = "";
                        try {
                            target = (String) button.getTag();
                            if (target == null||target.equalsIgnoreCase("")) {
                                target = path;
                            }
                        } catch (Exception e) {
                            target = path;
                        }
                        // Any button with a null targetPath goes straight to the player unless it
                        // is one of the four excluded types, so BROWSE_EPISODES, WATCH_EPISODE and
                        // SIGNIN reach their own branches below only when targetPath is non-null.
                        if (targetPath == null && !type.equals(ButtonType.DELETE_RECORD) && !type.equals(ButtonType.UPGRADE) && !type.equals(ButtonType.SUBSCRIBE) && !type.equals(ButtonType.DELETE_RECORD_FROM_VIEWALL)) {
                            ((MainActivity) mContext).clearPlayerData();
                            ((MainActivity) mContext).setButtonType(type);
                            ((MainActivity) mContext).setPlayerScreenSource(pageEventName);
                            ((MainActivity) mContext).goToDetail(target);
                        } else if (type.equals(ButtonType.BROWSE_EPISODES)) {
                            // Pending media requests are cancelled before fetching the page for
                            // path, and the fetched page is routed through performPageNavigation
                            // with an empty event name.
                            OttSDK.getInstance().getMediaManager().cancelAll();
                            OttSDK.getInstance().getMediaManager().getPageContent(path, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
                                @Override
                                public void onSuccess(ContentPage pageContent) {
                                    if (mContext == null)
                                        return;
                                    performPageNavigation(mContext, pageContent, pageContent.getPageInfo().getPageType(), path, title, "");
                                }

                                @Override
                                public void onFailure(Error error) {
                                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else if (type.equals(ButtonType.DELETE_RECORD)) {
                            // Deleting a recording refreshes MainActivity's pager except when its
                            // navigationFrom is "search".
                            if (mContext != null && mContext instanceof MainActivity && !((MainActivity) mContext).navigationFrom.equalsIgnoreCase("search")) {
                                ((MainActivity) mContext).refreshPager();
                            }

                        } else if (type.equals(ButtonType.UPGRADE)) {
                            ((MainActivity) mContext).getActivePackage(NavigationConstants.PAYMENT_UPGRADE_PLAN, NavigationConstants.NAV_FROM_HOME, 29);
                        } else if (type.equals(ButtonType.SUBSCRIBE)) {
                            ((MainActivity) mContext).selectHomeOnPopFromWebView = true;
                            ((MainActivity) mContext).launchWebviewPlansPage(null);
                        } else if (type.equals(ButtonType.WATCH_EPISODE)) {
                            ((MainActivity) mContext).clearPlayerData();
                            ((MainActivity) mContext).setButtonType(type);
                            ((MainActivity) mContext).setPlayerScreenSource(pageEventName);
                            ((MainActivity) mContext).goToDetail(target);
                        } else if (type.equals(ButtonType.DELETE_RECORD_FROM_VIEWALL)) {
                            ((MainActivity) mContext).refreshViewAllData();
                        } else if (type.equals(ButtonType.SIGNIN)) {
                            ((MainActivity) mContext).launchSigninPage(false, -1);
                        }

                    }

                    @Override
                    public void onDismiss() {
                        try {
                            // requireNonNull throws for a null activity, and the surrounding catch
                            // swallows it, so dismissal then does nothing.
                            Objects.requireNonNull(mContext);
                            // Dismissal side effects depend on the page the tap came from: the
                            // search page resets the now-playing path and the favourites page
                            // refreshes favourites, each only while the activity is not finishing.
                            if (pageEventName != null && pageEventName.equalsIgnoreCase("Search_Page")) {
                                if (mContext != null && !mContext.isFinishing()) {
                                    if (mContext instanceof MainActivity) {
                                        ((MainActivity) mContext).resetNowPlayingPath();
                                    }
                                }
                            }
                            if (pageEventName != null && pageEventName.equalsIgnoreCase("Favourites_Page")) {
                                if (mContext != null && !mContext.isFinishing()) {
                                    if (mContext instanceof MainActivity) {
                                        ((MainActivity) mContext).refreshFavourites();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                // After showing the sheet, the toolbar logo is enabled if the bottom bar is
                // visible.
                if (mContext instanceof MainActivity) {
                    if (((MainActivity) mContext).isBottomBarVisible()) {
                        ((MainActivity) mContext).enableToolBarLogo(true);
                    }
                }
            } else if (card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getIsDeeplinking()!= null && card.getTarget().getPageAttributes().getIsDeeplinking().trim().length() > 0 && card.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")) {
                // Only cards can take this branch, and only when no template was present, because
                // the template branch is tested first.
                fetchDeepLinkInfo(mContext, card.getTarget().getPath());
            } else {
                // A special marker with value "targetPlayerPage" sends the whole card or program
                // object to the player and returns, skipping the overlay. Cards scan their marker
                // list and stop at the first match; programs expose a single special marker.
                // Without a match, execution continues to the overlay below.
                if (card != null && card.getDisplay() != null && card.getDisplay().getMarkers() != null) {

                    for (int i = 0; i < card.getDisplay().getMarkers().size(); i++) {
                        Card.PosterDisplay.Marker marker = card.getDisplay().getMarkers().get(i);
                        if (marker.getMarkerType().equalsIgnoreCase("special") && (marker.getValue().equalsIgnoreCase("targetPlayerPage"))) {
                            ((MainActivity) mContext).setPlayerScreenSource(pageEventName);
                            ((MainActivity) mContext).goToDetail(data);
                            return;
                        }

                    }
                } else if (program != null && program.getDisplay() != null && program.getDisplay().getMarkers() != null) {
                    if (program.getDisplay().getMarkers().getSpecial() != null && (program.getDisplay().getMarkers().getSpecial().getValue().equalsIgnoreCase("targetPlayerPage"))) {
                        ((MainActivity) mContext).setPlayerScreenSource(pageEventName);
                        ((MainActivity) mContext).goToDetail(data);
                        return;
                    }
                }
                // The path opens in a NavigationFragment overlay in contentframe1 under the shared
                // "navigationfragment" tag, carrying the screen source when one was given.
                Fragment navigationFragment = new NavigationFragment();
                args.putString(NavigationConstants.MENU_ITEM_CODE, path);
                if (pageEventName != null) {
                    args.putString(NavigationConstants.SCREENSOURCE, pageEventName);
                }
                navigationFragment.setArguments(args);
                if (mContext instanceof
                        MainActivity) {
                    ((MainActivity) mContext).currentItemtargerPath = path;
                }
                mContext.getSupportFragmentManager().

                        beginTransaction().

                        add(R.id.contentframe1, navigationFragment, "navigationfragment").

                        commitAllowingStateLoss();
            }
        }

    }

    /**
     * Takes the last path segment of contentPath as the activation code, so "x/activate/AB12"
     * yields "AB12", and starts an Intent carrying it together with isFromDeeplink set to true.
     */
    public static void launchActivateDeviceFragment(Context mContext, String contentPath) {
        Uri uri = Uri.parse(contentPath);
        String activationCode = uri.getLastPathSegment();
        Intent intent = new Intent(mContext, ActivateDeviceFragment.class);
        intent.putExtra("activationCode", activationCode);
        intent.putExtra("isFromDeeplink", true);
        mContext.startActivity(intent);
    }

    /**
     * Opens MainActivity's plans web view with the given path, which may be empty, after setting
     * selectHomeOnPopFromWebView; contexts that are not MainActivity are ignored.
     */
    private static void launchPaymentsFragment(Context mContext, String path) {
        if (mContext != null) {
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).selectHomeOnPopFromWebView = true;
                if (((MainActivity) mContext).isBottomBarVisible()) {
                    ((MainActivity) mContext).enableToolBarLogo(true);
                }
                ((MainActivity) mContext).launchWebviewPlansPage(path);
            }
        }

    }

    /**
     * Configures a Custom Tab with the home toolbar color, URL bar hiding on scroll, sharing
     * turned off and a back arrow close icon; the page title is shown only when
     * isChromePackageAvailable is false. The built intent is opened through openCustomTab.
     */
    public static void cctBrowser(Activity activity, String url, boolean isChromePackageAvailable) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.home_toolbar_background_color));
        builder.setUrlBarHidingEnabled(true);
        builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
        builder.setCloseButtonIcon(UtilsBase.toBitmap(activity.getResources().getDrawable(R.drawable.back_white)));

        if (isChromePackageAvailable == false) {
            builder.setShowTitle(true);
        } else {
            builder.setShowTitle(false);
        }
        openCustomTab(activity, builder.build(), Uri.parse(url));
    }

    /**
     * Pins the Custom Tabs intent to one fixed browser package and launches only when the URL text
     * is non-empty and contains "http", which also covers "https"; other schemes, a null activity
     * or a null URI do nothing.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        if (activity != null && uri != null) {
            String packageName = "com.android.chrome";
            String urlStr = uri.toString();
            // set packageName to null for not using chrome
            customTabsIntent.intent.setPackage(packageName);
            if (urlStr.length() > 0 && (urlStr.contains("http") || urlStr.contains("https"))) {
                customTabsIntent.launchUrl(activity, uri);
            }
        }
    }

    /**
     * Opens a view-all GridFragment over contentframe with a fade, pushing a back stack entry
     * named by the page type. A HeaderItemWithControls passes its section as parcelable data, its
     * name as title and as view-all navigation path, and its view-all target as MainActivity's
     * current path; any other object must be a String title or the cast throws. The new fragment
     * is then passed to MainActivity's setcontentFramelayout with false.
     */
    public static void performHeaderNavigation(FragmentActivity fragmentActivity, PageType pageType, Object object) {
        Fragment fragment;
        Bundle args = new Bundle();
        fragment = new GridFragment();
        String title = "";
        if (object instanceof HeaderItemWithControls) {
            HeaderItemWithControls section = (HeaderItemWithControls) object;
            title = section.getName();
            args.putParcelable(NavigationConstants.SECTIONDATA, (Parcelable) object);
            args.putString(NavigationConstants.TITLE, section.getName());
            args.putString(NavigationConstants.NAV_FROM_PATH, AnalyticsUtils.EVENT_VIEW_ALL + section.getName());
            if (fragmentActivity instanceof MainActivity)
                ((MainActivity) fragmentActivity).currentItemtargerPath = section.getControls().getViewAllTargetPath();
        } else {
            title = (String) object;
            args.putString(NavigationConstants.TITLE, title);
        }
        args.putString(NavigationConstants.PAGE_TYPE, AnalyticsUtils.EVENT_VIEW_ALL);
        fragment.setArguments(args);
        fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.contentframe, fragment).addToBackStack(pageType.getValue()).commitAllowingStateLoss();

        ((MainActivity) fragmentActivity).setcontentFramelayout(fragment, false);
    }

    /**
     * Shows MainActivity's progress bar, asks the SDK to resolve targetPath into deeplink info,
     * and hides the bar on either outcome. Only a result with non-blank content and partner codes
     * starts the partner app through the seven-argument startNewActivity, passing position -1 and
     * the resolved URL; incomplete results and failures end with at most a log line.
     */
    public static void fetchDeepLinkInfo(Context mContext,String targetPath){
        OttSDK sdk = OttSDK.getInstance();
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).showProgressBar();
        }
        sdk.getMediaManager().getDeeplinkInfo(targetPath, new MediaCatalogManager.MediaCatalogCallback<DeeplinkInfo>() {
            @Override
            public void onSuccess(DeeplinkInfo deeplinkInfo) {
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).hideProgressBar();
                }
                if (deeplinkInfo != null && deeplinkInfo.getContentCode() != null && deeplinkInfo.getContentCode().trim().length() > 0 && deeplinkInfo.getPartnerCode() != null && deeplinkInfo.getPartnerCode().trim().length() > 0) {
                    startNewActivity(mContext, deeplinkInfo.getContentCode(), deeplinkInfo.getContentType(), -1, targetPath, deeplinkInfo.getPartnerCode(), deeplinkInfo.getUrl());
                }
            }

            @Override
            public void onFailure(Error error) {
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).hideProgressBar();
                }
                if (error != null) {
                    CustomLog.e("detailsFragmentDeepLinkError", " " + error.getMessage());
                }

            }
        });
    }

    /**
     * Reports a click for the content path to the SDK without waiting for it; null or empty paths
     * are skipped and both outcomes are only logged.
     */
    public static void sendClickData(String contentPath) {
        if (contentPath != null && !contentPath.isEmpty()) {
            OttLog.error("contentPath", contentPath);
            OttSDK.getInstance().getUserManager().sendClickData(contentPath, new UserManager.UserCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    OttLog.error("contentPath", "send");
                }

                @Override
                public void onFailure(Error error) {
                    OttLog.error("contentPath", "error message" + error.getMessage());
                }
            });
        }
    }

    /**
     * Opens a partner app for deeplinkCode. The package name is the deeplinkInfo of the network
     * whose partner code matches partner ignoring case; with several matches the last one wins,
     * and with none nothing is launched. An uninstalled package gets a store page intent. An
     * installed package with a non-blank code gets the code as intent data; a blank code is sent
     * as extras on the launch intent instead. A missing handler shows a toast.
     */
    public static void startNewActivity(Context context, String deeplinkCode, String contentType, int position, String targetPath, String partner) {
        CustomLog.e("startNewActivity:DeepLink", deeplinkCode + " " + contentType);
        if (deeplinkCode == null) {
            return;
        }
        // The click is reported before any package lookup, so it is sent even when no partner app
        // is found.
        sendClickData(targetPath);
        String packageName = "";
        List<Networks> networkList = OttSDK.getInstance().getApplicationManager().getNetworkList();
        if (networkList != null) {
            for (int i = 0; i < networkList.size(); i++) {
                // Blank partner codes on a network never match, even when partner is blank too.
                if (networkList.get(i).getCustomAttributes().getPartnerCode() != null
                        && networkList.get(i).getCustomAttributes().getPartnerCode().trim().length() > 0
                        && networkList.get(i).getCustomAttributes().getPartnerCode().equalsIgnoreCase(partner)) {
                    packageName = networkList.get(i).getDeeplinkInfo();
                }
            }
        }
        OttLog.error("TAG DeepLink ", " Content Code :: " + deeplinkCode);
        OttLog.error("TAG DeepLink ", " Package Name :: " + packageName);
        // Nothing is launched when no package name was found or the context is null.
        if (packageName != null && !packageName.isEmpty() && context != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
            } else if (!deeplinkCode.trim().isEmpty()) {
                // For every package except one fixed package, the launch intent is replaced by a
                // bare ACTION_VIEW intent pinned to the package, so the deeplink data chooses the
                // target screen; the fixed package keeps its launch intent with the data added.
                if (!packageName.equalsIgnoreCase("com.viewlift.hoichoi")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage(packageName);
                }
                // targetPath is overwritten with MainActivity's current item path, which the
                // overlay launchers and click handlers set, before it is used in the redirection
                // parameter.
                if (context instanceof MainActivity) {
                    targetPath = ((MainActivity) context).currentItemtargerPath;
                }
                // For partners whose code contains a fixed substring, a redirection parameter
                // ending in the target path is appended with "&", joining whatever query string
                // the code already has.
                if (partner != null && partner.contains("sonyliv")) {
                    deeplinkCode = deeplinkCode + "&redirectionApi=watcho:///" + targetPath;
                }
                intent.setData(Uri.parse(deeplinkCode));
            } else {
                if (context instanceof MainActivity) {
                    targetPath = ((MainActivity) context).currentItemtargerPath;
                }
                if (partner != null && partner.contains("sonyliv")) {
                    deeplinkCode = deeplinkCode + "&redirectionApi=watcho:///" + targetPath;
                }
                // A blank code travels as the "contentCode" extra, with "contentType" added only
                // when known.
                intent.putExtra("contentCode", deeplinkCode);
                if (contentType != null) {
                    OttLog.error("TAG DeepLink ", " Content Type :: " + contentType);
                    intent.putExtra("contentType", contentType);
                }
            }
            try {
                OttLog.error("TAG DeepLink ", " Content Code :: " + deeplinkCode);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                CustomLog.e("activityNotFoundOnDeepLinking", e.getMessage());
                Toast.makeText(context, "Google Playstore app not available", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lookup as the six-argument overload, but an installed app with a non-blank code always
     * gets a fresh ACTION_VIEW intent pinned to its package, and for one fixed package the
     * resolved deeplinkUrl replaces the code when it is non-blank.
     */
    public static void startNewActivity(Context context, String deeplinkCode, String contentType, int position, String targetPath, String partner, String deeplinkUrl) {
        CustomLog.e("startNewActivity:DeepLink", deeplinkCode + " " + contentType);
        if (deeplinkCode == null) {
            return;
        }
        sendClickData(targetPath);
        String packageName = "";
        List<Networks> networkList = OttSDK.getInstance().getApplicationManager().getNetworkList();
        if (networkList != null) {
            for (int i = 0; i < networkList.size(); i++) {
                if (networkList.get(i).getCustomAttributes().getPartnerCode() != null
                        && networkList.get(i).getCustomAttributes().getPartnerCode().trim().length() > 0
                        && networkList.get(i).getCustomAttributes().getPartnerCode().equalsIgnoreCase(partner)) {
                    packageName = networkList.get(i).getDeeplinkInfo();
                }
            }
        }
        OttLog.error("TAG DeepLink ", " Content Code :: " + deeplinkCode);
        OttLog.error("TAG DeepLink ", " Package Name :: " + packageName);
        if (packageName != null && !packageName.isEmpty() && context != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
            } else if (!deeplinkCode.trim().isEmpty()) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(packageName);
                if (context instanceof MainActivity) {
                    targetPath = ((MainActivity) context).currentItemtargerPath;
                }
                if (partner != null && partner.contains("sonyliv")) {
                    deeplinkCode = deeplinkCode + "&redirectionApi=watcho:///" + targetPath;
                }
                if (packageName.equalsIgnoreCase("com.viewlift.hoichoi")) {
                    // Example: code "c" with url "" keeps "c", while url "u" makes the data "u";
                    // when the URL wins, any redirection parameter appended above is dropped with
                    // the code.
                    deeplinkCode = deeplinkUrl == null || deeplinkUrl.trim().length() <= 0 ? deeplinkCode : deeplinkUrl;
                }
                OttLog.error("TAG DeepLink ", " Content Code hoi:: " + deeplinkCode);
                intent.setData(Uri.parse(deeplinkCode));
            } else {
                if (context instanceof MainActivity) {
                    targetPath = ((MainActivity) context).currentItemtargerPath;
                }
                if (partner != null && partner.contains("sonyliv")) {
                    deeplinkCode = deeplinkCode + "&redirectionApi=watcho:///" + targetPath;
                }
                intent.putExtra("contentCode", deeplinkCode);
                if (contentType != null) {
                    OttLog.error("TAG DeepLink ", " Content Type :: " + contentType);
                    intent.putExtra("contentType", contentType);
                }
            }
            try {
                OttLog.error("TAG DeepLink ", " Content Code :: " + deeplinkCode);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                CustomLog.e("activityNotFoundOnDeepLinking", e.getMessage());
                Toast.makeText(context, "Google Playstore app not available", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Only reports the click and logs the code and type, and only when both are non-null; it
     * starts no activity.
     */
    public static void startNewActivityOld(Context context, String deeplinkCode, String contentType, int position, String targetPath) {
        if (contentType != null && deeplinkCode != null) {
            sendClickData(targetPath);
            OttLog.error("TAG DeepLink ", " Content Code :: " + deeplinkCode);
            OttLog.error("TAG DeepLink ", " Content Type :: " + contentType);
            OttLog.error("TAG DeepLink ", " Package Name :: " + "");
        }
    }

    /**
     * Shares as plain text through ACTION_SEND without a chooser; the text is Watch "<title> "on
     * OTT, a newline, then the share URL built from the content.
     */
    public static void shareContent(Context context, Object content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Watch \"" + ChromeCastUtils.getTitle(content) + " \"on OTT \n" + UiUtils.constructShareUrl(content));
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    /**
     * Opens targetPath as a NavigationFragment overlay unless it equals, ignoring case, the target
     * path of one of MainActivity's menu tabs, in which case nothing happens here. A null activity
     * returns early, and mMenuList must be non-null because it is read without a check.
     */
    public static void performItemClickNavigation(FragmentActivity fragmentActivity, String targetPath, String pageEventName) {

        Bundle args = new Bundle();
        if (fragmentActivity == null)
            return;
        boolean isSubMenutabfound = false;
        int mMenuListSize = ((MainActivity) fragmentActivity).mMenuList.size();
        for (int i = 0; i < mMenuListSize; i++) {
            // String.valueOf turns a null tab path into "null", which matches only the literal
            // text "null".
            String currentTabPath = String.valueOf(((MainActivity) fragmentActivity).mMenuList.get(i).getTargetPath());
            if (targetPath.equalsIgnoreCase(currentTabPath)) {
                isSubMenutabfound = true;
            }
        }

        if (!isSubMenutabfound) {
            Fragment navigationFragment = new NavigationFragment();
            args.putString(NavigationConstants.MENU_ITEM_CODE, targetPath);
            if (pageEventName != null) {
                args.putString(NavigationConstants.SCREENSOURCE, pageEventName);
            }
            navigationFragment.setArguments(args);
            if (fragmentActivity instanceof MainActivity) {
                ((MainActivity) fragmentActivity).currentItemtargerPath = targetPath;
            }
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentframe1, navigationFragment, "navigationfragment").commitAllowingStateLoss();


        }

    }

    /**
     * Shows a fetched page in contentframe by its page type. Content and List pages become
     * HomeFragment and GridFragment; Player pages go to MainActivity.goToDetail; Details pages get
     * their own tag and back stack handling and return early; Error and unmatched types end as an
     * ErrorFragment. Every branch that shows a screen first removes the "navigationfragment"
     * overlay.
     */
    public static void performPageNavigation(FragmentActivity fragmentActivity, Object content, String pageType, String targetPath, String title, String pageEventName) {
        Fragment fragment = null;
        Bundle args = new Bundle();

        // A null content is accepted only for the Error page type, which needs no page data.
        if (content == null && !pageType.equalsIgnoreCase(PageType.Error.getValue())) {
            return;
        }
        switch (PageType.getType(pageType)) {

            case Error:
                fragment = new ErrorFragment();
                break;
            case Content:
                fragment = new HomeFragment();
                args.putParcelable(NavigationConstants.CONTENT_PAGE, (Parcelable) content);
                ContentPage pageContent = (ContentPage) content;
                if (pageContent.getPageData() != null && pageContent.getPageData().size() > 0 && pageContent.getPageData().get(0).getSection() != null) {
                    // Title prefers the caller's non-blank title, else the first section's name;
                    // with no page data or no first section, TITLE and NAV_FROM_PATH are left
                    // unset.
                    args.putString(NavigationConstants.TITLE, (title != null && title.trim().length() > 0) ? title : pageContent.getPageData().get(0).getSection().getSectionInfo().getName());
                    args.putString(NavigationConstants.NAV_FROM_PATH, pageContent.getPageData().get(0).getSection().getSectionInfo().getName());
                }
                args.putString(NavigationConstants.MENU_ITEM_CODE, pageContent.getPageInfo().getCode());
                // NAV_FROM is fixed to "banner" and the position to 0 for every Content page
                // opened here.
                args.putString(NavigationConstants.NAV_FROM, "banner");
                args.putString(NavigationConstants.SCREENSOURCE, pageEventName);
                args.putInt(NavigationConstants.MENU_ITEM_POSITION, 0);
                break;
            case List:
                fragment = new GridFragment();
                args.putParcelable(NavigationConstants.SECTIONDATA, (Parcelable) content);
                args.putString(NavigationConstants.SCREENSOURCE, pageEventName);
                ContentPage contentPage1 = (ContentPage) content;
                if (contentPage1.getPageData() != null && contentPage1.getPageData().size() > 0) {
                    args.putString(NavigationConstants.TITLE, contentPage1.getPageData().get(0).getSection().getSectionInfo().getName());
                    args.putString(NavigationConstants.NAV_FROM_PATH, contentPage1.getPageData().get(0).getSection().getSectionInfo().getName());
                }
                fragment.setArguments(args);
                break;
            case Player:
                if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment") != null) {
                    fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment")).commitAllowingStateLoss();
                }
                ((MainActivity) fragmentActivity).setPlayerScreenSource(pageEventName);
                ((MainActivity) fragmentActivity).goToDetail(content);

                return;
            case Details:
                // If contentframe already shows a DetailsFragment tagged "detailsfragment", it is
                // removed and, while state is not yet saved, the back stack is popped once, so
                // opening details from details swaps the screen rather than stacking another one.
                if (fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.contentframe) != null && fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.contentframe) instanceof DetailsFragment &&
                        fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.contentframe).getTag().equalsIgnoreCase("detailsfragment")) {
                    fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("detailsfragment")).commitAllowingStateLoss();
                    if (!fragmentActivity.getSupportFragmentManager().isStateSaved())
                        fragmentActivity.getSupportFragmentManager().popBackStack();
                }
                if (content instanceof ContentPage) {
                    ContentPage contentPage = (ContentPage) content;
                    // Content type "channel" picks CatchupDetailsFragment; any other content,
                    // including objects that are not a ContentPage, gets DetailsFragment.
                    if (contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null && contentPage.getPageInfo().getAttributes().getContentType() != null && contentPage.getPageInfo().getAttributes().getContentType().equalsIgnoreCase("channel")) {
                        CatchupDetailsFragment catchupDetailsFragment = new CatchupDetailsFragment();
                        fragment = catchupDetailsFragment;
                    } else {
                        DetailsFragment detailsFragment = new DetailsFragment();
                        fragment = detailsFragment;


                    }

                } else {
                    DetailsFragment detailsFragment = new DetailsFragment();
                    fragment = detailsFragment;
                }
                args.putString(NavigationConstants.TARGET_PAGE, targetPath);
                args.putString(NavigationConstants.SCREENSOURCE, pageEventName);
                try {
                    // From API 24 on, a ContentPage is serialized to JSON with Gson and kept in
                    // the application's page data tracker under a random UUID, and only that key
                    // goes into the Bundle, so the arguments carry a short string instead of the
                    // whole page. Older versions, other content objects and any exception during
                    // serialization fall back to putting the content as a Parcelable.
                    if (content instanceof ContentPage && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        Gson gson = new Gson();
                        String json = gson.toJson(content);
                        String pageKey = UUID.randomUUID().toString();
                        OTTApplication.getInstance().getPageDataTracker().put(pageKey, json);
                        args.putString(NavigationConstants.CONTENT_PAGE_PATH_STRING, pageKey);
                    } else {
                        args.putParcelable(NavigationConstants.CONTENT_PAGE, (Parcelable) content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    args.putParcelable(NavigationConstants.CONTENT_PAGE, (Parcelable) content);
                }
                fragment.setArguments(args);

                if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment") != null) {
                    fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment")).commitAllowingStateLoss();
                }

                // Network content uses the tag and back stack name "networkDetails"; the removal
                // check above looks only for "detailsfragment", so it does not replace network
                // detail screens.
                String tag = "detailsfragment";
                if (content instanceof ContentPage) {
                    PageInfo pageInfo = ((ContentPage) content).getPageInfo();
                    if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null && pageInfo.getAttributes().getContentType().equalsIgnoreCase("network")) {
                        tag = "networkDetails";
                    }
                }


                if ((fragment instanceof HomeFragment)) {
                    ((MainActivity) fragmentActivity).setcontentFramelayout(fragment, true);
                } else {
                    ((MainActivity) fragmentActivity).setcontentFramelayout(fragment, false);
                }
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.contentframe, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();


                return;
        }
        // Page types without a case reach here with no fragment and are shown as an ErrorFragment.
        if (fragment == null) {
            fragment = new ErrorFragment();
        }
        ((MainActivity) fragmentActivity).setcontentFramelayout(fragment, false);
        fragment.setArguments(args);
        if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment") != null) {
            fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment")).commitAllowingStateLoss();
        }
        // The back stack entry is named by the raw pageType string, and the fragment gets no tag.
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.contentframe, fragment).addToBackStack(pageType).commitAllowingStateLoss();
    }

    /**
     * Shows an ErrorFragment with the message over contentframe after removing the overlay,
     * pushing the Error page type's value as the back stack name.
     */
    public static void performErrorPageNavigation(FragmentActivity fragmentActivity, String errorMessage) {
        Bundle args = new Bundle();
        Fragment fragment = new ErrorFragment();
        args.putString(NavigationConstants.ERROR_MESSAGE, errorMessage);
        fragment.setArguments(args);
        if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment") != null) {
            fragmentActivity.getSupportFragmentManager().beginTransaction().remove(fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigationfragment")).commitAllowingStateLoss();
        }
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.contentframe, fragment).addToBackStack(PageType.Error.getValue()).commitAllowingStateLoss();
    }

    /**
     * Replaces contentframe with DebugSettingsFragment using a fade and no back stack entry, so
     * back cannot pop back to the replaced screen.
     */
    public static void performPasswordNavigation(FragmentActivity fragmentActivity) {
        DebugSettingsFragment debugSettingsFragment = new DebugSettingsFragment();
        fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.contentframe, debugSettingsFragment).commitAllowingStateLoss();
    }

    /**
     * Adds EPGFragment over contentframe with a fade; the back stack entry is named by the title
     * as given, even null, while TITLE and NAV_FROM_PATH use empty strings in place of null.
     */
    public static void performGuideNavigation(FragmentActivity fragmentActivity, String title, String menuItemCode, int menuItemPosition, String navFrom) {
        Bundle args = new Bundle();
        Fragment fragment;
        fragment = new EPGFragment();
        args.putString(NavigationConstants.TITLE, title != null ? title : "");
        args.putString(NavigationConstants.MENU_ITEM_CODE, menuItemCode);
        args.putInt(NavigationConstants.MENU_ITEM_POSITION, menuItemPosition);
        args.putString(NavigationConstants.NAV_FROM_PATH, navFrom != null ? navFrom : "");
        fragment.setArguments(args);
        fragmentActivity.getSupportFragmentManager().
                beginTransaction().
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).
                add(R.id.contentframe, fragment).
                addToBackStack(title).commitAllowingStateLoss();
    }

    /**
     * Routes a link-like target path by substring in this order: package, pricing or plans paths
     * to the plans web view; signup; signin; ".html" pages in a Custom Tab; "activate" paths to
     * device activation or sign-in; a path equal to a menu tab's path selects that tab; anything
     * else opens the NavigationFragment overlay. Order matters: "plans/signup" opens payments, not
     * sign-up. The toolbar logo is turned off before any routing.
     */
    public static void performItemClickNavigation(FragmentActivity fragmentActivity, String targetPath) {
        Preferences.instance(fragmentActivity);
        User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        Fragment navigationFragment = null;
        Bundle args = new Bundle();
        ((MainActivity) fragmentActivity).enableToolBarLogo(false);
        if (fragmentActivity == null)
            return;
        boolean isSubMenutabfound = false;
        String currentMenuItemCode = "";
        // Menu tabs are matched ignoring case; when several match, the last tab's code is used.
        if (((MainActivity) fragmentActivity).mMenuList != null) {
            int mMenuListSize = ((MainActivity) fragmentActivity).mMenuList.size();
            for (int i = 0; i < mMenuListSize; i++) {
                String currentTabPath = String.valueOf(((MainActivity) fragmentActivity).mMenuList.get(i).getTargetPath());
                if (targetPath.equalsIgnoreCase(currentTabPath)) {
                    isSubMenutabfound = true;
                    currentMenuItemCode = String.valueOf(((MainActivity) fragmentActivity).mMenuList.get(i).getCode());
                }
            }
        }

        if (targetPath.contains("package") || targetPath.contains("pricing") || targetPath.contains("plans") || targetPath.contains("plans/list")) {
            launchPaymentsFragment(fragmentActivity, targetPath);
        } else if (targetPath.contains("signup")) {
            launchSignUpFragment(fragmentActivity);
        } else if (targetPath.contains("signin")) {
            launchSignInFragment(fragmentActivity);
        } else if (targetPath.contains(".html")) {
            cctBrowser(fragmentActivity, targetPath, false);
        } else if (targetPath.contains("activate")) {
            // Activation paths store the deeplink flag and target path in ClientConfiguration
            // before either branch, so they are set whether or not a user is logged in; only a
            // logged-in user goes straight to activation, the rest to sign-in.
            ClientConfiguration.isFromDeeplink = true;
            ClientConfiguration.activateDeviceTargetPath = targetPath;
            if (user != null) {

                launchActivateDeviceFragment(fragmentActivity, targetPath);
            } else {
                launchSignInFragment(fragmentActivity);
            }
        } else if (isSubMenutabfound) {
            ((MainActivity) fragmentActivity).updateMenutab(currentMenuItemCode);

        } else {
            navigationFragment = new NavigationFragment();
            args.putString(NavigationConstants.MENU_ITEM_CODE, targetPath);
            navigationFragment.setArguments(args);
            if (fragmentActivity instanceof MainActivity) {
                ((MainActivity) fragmentActivity).currentItemtargerPath = targetPath;
            }
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentframe1, navigationFragment, "navigationfragment").commitAllowingStateLoss();

        }

    }

    /**
     * activity For Result Navigation calls with RequestCode *
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ScreenType screenType, String navFrom, String pagePath, int requestCode) {
        // Records the sign-in, sign-up or subscribe analytics event for this source first, then
        // starts LoadScreenActivity for a result with the screen type, source and page path, an
        // empty string standing in for a null path.
        trackEvent(screenType, navFrom);
        Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
        //Key for navigation Screen type
        intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
        intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, navFrom);
        intentLoadScreenActivity.putExtra(NavigationConstants.PAGEPATH, pagePath != null ? pagePath : "");
        fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
    }

    /**
     * Same as the base overload, adding the purchase item under the literal key "purchaseItem".
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ScreenType screenType, String navFrom, String pagePath, int requestCode, PaymentsFragment.PurchaseItem purchaseItem) {
        trackEvent(screenType, navFrom);
        Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
        //Key for navigation Screen type
        intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
        intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, navFrom);
        intentLoadScreenActivity.putExtra(NavigationConstants.PAGEPATH, pagePath != null ? pagePath : "");
        intentLoadScreenActivity.putExtra("purchaseItem", purchaseItem);
        fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
    }

    /**
     * Same as the base overload, adding the from-details and transactional-pack flags.
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ScreenType screenType, String navFrom, String pagePath, int requestCode, boolean fromDetails, boolean transactionalPacks) {
        trackEvent(screenType, navFrom);
        Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
        //Key for navigation Screen type
        intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
        intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, navFrom);
        intentLoadScreenActivity.putExtra(NavigationConstants.FROM_DETAILS, fromDetails);
        intentLoadScreenActivity.putExtra(NavigationConstants.TRANSACTIONALPACK, transactionalPacks);
        intentLoadScreenActivity.putExtra(NavigationConstants.PAGEPATH, pagePath != null ? pagePath : "");
        fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
    }

    /**
     * Same extras as the flags overload plus the HashMap item; unlike the other overloads it skips
     * starting when the activity is null, though trackEvent has already run by then.
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ScreenType screenType, String navFrom, String pagePath, int requestCode, boolean fromDetails, boolean transactionalPacks, HashMap item) {
        trackEvent(screenType, navFrom);
        if (fragmentActivity != null) {
            Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
            //Key for navigation Screen type
            intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
            intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, navFrom);
            intentLoadScreenActivity.putExtra(NavigationConstants.FROM_DETAILS, fromDetails);
            intentLoadScreenActivity.putExtra(NavigationConstants.TRANSACTIONALPACK, transactionalPacks);
            intentLoadScreenActivity.putExtra(NavigationConstants.PAGEPATH, pagePath != null ? pagePath : "");
            intentLoadScreenActivity.putExtra(NavigationConstants.ITEM, item);
            fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
        }
    }

    /**
     * Payment variant: the free trial expiry key carries expiryDays as a long, the purchase value
     * goes in as a Double, and the gateway list is cast to ArrayList, so another List type fails
     * the cast.
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ScreenType screenType, String navFrom, String pagePath, int requestCode, String purchaseIds, String purchases, long expiryDays, List<SupportedGateway> paymentGatewayList, Double purchaseValue, String purchaseDuration, String currency, String paymentsNav, String packType) {
        trackEvent(screenType, navFrom);
        Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
        intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
        intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, navFrom);
        intentLoadScreenActivity.putExtra(NavigationConstants.PAGEPATH, pagePath != null ? pagePath : "");
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASE_IDS, purchaseIds);
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASE_FREE_TRIAL_EXPIRY, expiryDays);
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASED_PACKAGES, purchases);
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASE_VALUE, purchaseValue);
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASE_DURATION, purchaseDuration);
        intentLoadScreenActivity.putExtra(NavigationConstants.CURRENCY, currency);
        intentLoadScreenActivity.putExtra(NavigationConstants.PAYMENT_TYPE, paymentsNav);
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASE_PACK_TYPE, packType);
        intentLoadScreenActivity.putParcelableArrayListExtra(NavigationConstants.PURCHASE_GATEWAY, (ArrayList<? extends Parcelable>) paymentGatewayList);
        fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
    }

    /**
     * Here the order id travels under the PURCHASE_GATEWAY key, and no page path is sent.
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ScreenType screenType, String navFrom, int requestCode, String paymentsNav, String orderId) {
        trackEvent(screenType, navFrom);

        Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
        //Key for navigation Screen type
        intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
        intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, navFrom);
        intentLoadScreenActivity.putExtra(NavigationConstants.PAYMENT_TYPE, paymentsNav);
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASE_GATEWAY, orderId);
        fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
    }

    /**
     * Sends the gateway and the order id under separate keys, plus the pack id.
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ScreenType screenType, String navFrom, int requestCode, String paymentsNav, String purchaseGateway, String orderId, int packId) {
        trackEvent(screenType, navFrom);

        Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
        //Key for navigation Screen type
        intentLoadScreenActivity.putExtra(NavigationConstants.SCREEN_TYPE, screenType);
        intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, navFrom);
        intentLoadScreenActivity.putExtra(NavigationConstants.PAYMENT_TYPE, paymentsNav);
        intentLoadScreenActivity.putExtra(NavigationConstants.PURCHASE_GATEWAY, purchaseGateway);
        intentLoadScreenActivity.putExtra(NavigationConstants.ORDER_ID, orderId);
        intentLoadScreenActivity.putExtra(NavigationConstants.PACK_ID, packId);
        fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
    }

    /**
     * Shows the bottom action sheet under the tag "dialog_bottom_player_rendering"; nothing is
     * returned, so the caller keeps no handle to dismiss it.
     */
    public static void showDialog(FragmentActivity fragmentActivity, DialogType dialogType, HashMap dialogKeyValue, Object payload, BottomButtonsActionListener bottomButtonsActionListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        ActionBottomSheetDialogFragment.newInstance(dialogType, dialogKeyValue, payload, bottomButtonsActionListener).show(fragmentManager, "dialog_bottom_player_rendering");
    }

    /**
     * Same sheet and tag as showDialog, but returns the fragment so the caller can dismiss or
     * update it later.
     */
    public static ActionBottomSheetDialogFragment showInfoDialog(FragmentActivity fragmentActivity, DialogType dialogType, HashMap dialogKeyValue, Object payload, BottomButtonsActionListener bottomButtonsActionListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        ActionBottomSheetDialogFragment newFragment = ActionBottomSheetDialogFragment.newInstance(dialogType, dialogKeyValue, payload, bottomButtonsActionListener);
        newFragment.show(fragmentManager, "dialog_bottom_player_rendering");
        return newFragment;

    }

    /**
     * Same as showInfoDialog under its own voucher tag, so it does not share a tag with the player
     * sheet.
     */
    public static ActionBottomSheetDialogFragment showVoucherApplyDialog(FragmentActivity fragmentActivity, DialogType dialogType, HashMap dialogKeyValue, Object payload, BottomButtonsActionListener bottomButtonsActionListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        ActionBottomSheetDialogFragment newFragment = ActionBottomSheetDialogFragment.newInstance(dialogType, dialogKeyValue, payload, bottomButtonsActionListener);
        newFragment.show(fragmentManager, "dialog_voucher_bottom_rendering");
        return newFragment;

    }

    /**
     * Only PACKAGE_INFO_DIALOG shows anything. An IllegalStateException, which DialogFragment.show
     * throws once the activity state has been saved, is swallowed, so the dialog is simply not
     * shown.
     */
    public static void showDialog(FragmentActivity fragmentActivity, DialogType dialogType, PackagesV2 packagesV2, DialogListener dialogListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        try {
            switch (dialogType) {
                case PACKAGE_INFO_DIALOG:
                    DialogFragment newFragment = CustomDialogFragment.newInstance(dialogType, packagesV2, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "packInfoDialog");
                    break;
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Maps each dialog type to a CustomDialogFragment shown under its own tag; types without a
     * case show nothing. As in the package overload, an IllegalStateException from showing after
     * state save is swallowed and the dialog is skipped.
     */
    public static void showDialog(FragmentActivity fragmentActivity, DialogType dialogType, HashMap dialogKeyValue, DialogListener dialogListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        DialogFragment newFragment;
        try {
            switch (dialogType) {
                case MESSAGE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.MESSAGE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "msgDialog");
                    break;
                case COUNTRIES_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.COUNTRIES_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "countriesDialog");
                    break;
                case SESSION_EXPIRED_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.SESSION_EXPIRED_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "sessionExpiredDialog");
                    break;
                case DELINK_DEVICE:
                    newFragment = CustomDialogFragment.newInstance(DialogType.DELINK_DEVICE, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "delinkDevice");
                    break;
                case CONTINUE_WATCHING_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.CONTINUE_WATCHING_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "continuewatching");
                    break;
                case CONTINUE_LOGOUT_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.CONTINUE_LOGOUT_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "continuelogout");
                    break;
                case APP_UPDATE:
                    newFragment = CustomDialogFragment.newInstance(DialogType.APP_UPDATE, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().add(newFragment, "appupdate");
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "appupdate");
                    break;
                case RECORD:
                    newFragment = CustomDialogFragment.newInstance(DialogType.RECORD, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "recording");
                    break;
                case PAYMENT_CONFIRMATION_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.PAYMENT_CONFIRMATION_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "paymentconfirmationdialog");
                    break;
                case LEAVE_PAGE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.LEAVE_PAGE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "leavepagedialog");
                    break;
                case REGISTRATION_SUCCESS_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.REGISTRATION_SUCCESS_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "registrationsuccessdialog");
                    break;
                case STARTOVER_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.STARTOVER_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().add(newFragment, "startoverdialog");
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "startoverdialog");
                    break;
                case PLAYER_ACTIVE_SCREEN_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.PLAYER_ACTIVE_SCREEN_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "playerActiveScreenDialog");
                    break;
                case SETTINGS_ACTIVE_SCREEN_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.SETTINGS_ACTIVE_SCREEN_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "settingActiveScreenDialog");
                    break;
                case REMOVE_SAVED_CARD_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.REMOVE_SAVED_CARD_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "remove_saved_card_dialog");
                    break;
                case CHANGE_PLAN_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.CHANGE_PLAN_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "CHANGE_PLAN_DIALOG");
                    break;
                case ORDER_SUMMARY_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.ORDER_SUMMARY_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "ORDER_SUMMARY_DIALOG");
                    break;
                case TAX_INFO_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.TAX_INFO_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "TAX_INFO_DIALOG");
                    break;
                case ERROR_MESSAGE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.ERROR_MESSAGE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "ERROR_MESSAGE_DIALOG");
                    break;
                case SIGNIN_SIGNUP_INFO_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.SIGNIN_SIGNUP_INFO_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "SIGNIN_SIGNUP_INFO_DIALOG");
                    break;
                case FEEDBACK_RATING_DIALOG:
                    // FEEDBACK_RATING_DIALOG is shown directly without keeping a reference to the
                    // fragment.
                    CustomDialogFragment.newInstance(DialogType.FEEDBACK_RATING_DIALOG, dialogKeyValue, dialogListener).show(fragmentManager, "feedbackratingdialog");
                    break;
                case GDPR_COOKIE_POLICY_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.GDPR_COOKIE_POLICY_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "gdprcookiepolicy");
                    break;
                case WEBVIEW_NAVIGATION_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.WEBVIEW_NAVIGATION_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "webviewNavigation");
                    break;
                case OFFLINE_DELETE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.OFFLINE_DELETE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "offlineDelete");
                    break;
                case VOUCHER_APPLY_FAILURE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.VOUCHER_APPLY_FAILURE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "VOUCHER_FAILURE_INFO_DIALOG");
                    break;
                case SUBSCRIBE_RENT_INFO_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.SUBSCRIBE_RENT_INFO_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    // SUBSCRIBE_RENT_INFO_DIALOG reuses the "SIGNIN_SIGNUP_INFO_DIALOG" tag, so
                    // tag lookups do not distinguish it from the sign-in/sign-up info dialog.
                    newFragment.show(fragmentManager, "SIGNIN_SIGNUP_INFO_DIALOG");
                    break;
                case PARENTAL_CONTROL_PASSCODE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "PARENT_CONTROLLING_PASSCODE_DIALOG");
                    break;
                case UPDATE_AGE_DOB_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.UPDATE_AGE_DOB_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "UPDATE_AGE_DOB_DIALOG");
                    break;
                case USER_PROFILE_PASSCODE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.USER_PROFILE_PASSCODE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "USER_PROFILE_PASSCODE_DIALOG");
                    break;
                case ADD_USER_PROFILE_PASSCODE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.ADD_USER_PROFILE_PASSCODE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "ADD_USER_PROFILE_PASSCODE_DIALOG");
                    break;
                case AFTER_DARK_PASSCODE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.AFTER_DARK_PASSCODE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "AFTER_DARK_AGREE_DIALOG");
                    break;
                case ENVIRONMENT_LIST_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.ENVIRONMENT_LIST_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "ENVIRONMENT_LIST_DIALOG");
                    break;
                case LOGIN_TYPE_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.LOGIN_TYPE_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "LOGIN_TYPE_DIALOG");
                    break;
                case INSERT_PASSWORD_DIALOG:
                    newFragment = CustomDialogFragment.newInstance(DialogType.INSERT_PASSWORD_DIALOG, dialogKeyValue, dialogListener);
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    newFragment.show(fragmentManager, "INSERT_PASSWORD_DIALOG");
                    break;
                default:
                    break;
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Opens LoadScreenActivity in list mode: a boolean "listType" extra marks the mode alongside
     * the LIST_TYPE value, and the active packages are cast to ArrayList. Only when isFrom equals
     * the player source is it started for a result; from anywhere else no result comes back.
     * isFrom must be non-null.
     */
    public static void loadScreenActivityForResult(FragmentActivity fragmentActivity, ListType listType, List activePackages, String isFrom, int requestCode, String streamPollKey) {
        Intent intentLoadScreenActivity = new Intent(fragmentActivity, LoadScreenActivity.class);
        //Key for navigation Screen type
        intentLoadScreenActivity.putExtra("listType", true);
        intentLoadScreenActivity.putExtra(NavigationConstants.LIST_TYPE, listType);
        intentLoadScreenActivity.putExtra(NavigationConstants.NAV_FROM, isFrom);
        intentLoadScreenActivity.putExtra("streamPollKey", streamPollKey);
        intentLoadScreenActivity.putParcelableArrayListExtra("activePackagesResponse", (ArrayList<? extends Parcelable>) activePackages);
        if (isFrom.equalsIgnoreCase(NavigationConstants.NAV_FROM_PLAYER)) {
            fragmentActivity.startActivityForResult(intentLoadScreenActivity, requestCode);
        } else {
            fragmentActivity.startActivity(intentLoadScreenActivity);
        }

    }

    /**
     * Adds the ListFragment over layout_frame under the tag "account", the same tag
     * AccountFragment uses, with the list type's value as back stack name.
     */
    public static void onBoardListNavigation(FragmentActivity fragmentActivity, ListType listType, Bundle args) {
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, ListFragment.newInstance(listType, args), "account").addToBackStack(listType.getValue()).commitAllowingStateLoss();
    }

    /**
     * Handles OTP verification, password reset, reset success, password update and language
     * screens by explicit comparison; other types do nothing. error is passed only to the language
     * screen and message only to the reset success screen, and RESET_PASSWORD is added over the
     * current fragment while the others replace it.
     */
    public static void onBoardNavigation(FragmentActivity fragmentActivity, ScreenType screenType, String previousValue, boolean error, boolean frompayments, int code, Integer packId, String message) {
        if (screenType == ScreenType.OTP_VERIFY) {
            Fragment fragment = ForgotOTPVerification.newInstance(screenType, previousValue, code, frompayments, packId);
            fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "ForgotOTPVerification").addToBackStack("ForgotOTPVerification").commitAllowingStateLoss();
        } else if (screenType == ScreenType.RESET_PASSWORD) {
            Fragment fragment = ResetPasswordFragment.newInstance(screenType, previousValue, code, frompayments, packId);
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, fragment, "resetpwd").addToBackStack("resetpasswd").commitAllowingStateLoss();
        } else if (screenType == ScreenType.SUCCESS_RESET_PASSWORD) {
            Fragment fragment = SuccessResetPasswordFragment.newInstance(screenType, previousValue, code, frompayments, packId, message);
            fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "successresetpwd").addToBackStack("successresetpwd").commitAllowingStateLoss();
        } else if (screenType == ScreenType.UPDATE_PASSWORD) {
            Fragment fragment = UpdatePasswordFragment.newInstance(screenType, previousValue);
            fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, fragment, "updatepwd").addToBackStack("updatepwd").commitAllowingStateLoss();
        } else if (screenType == ScreenType.VIEW_LANGUAGES) {
            Fragment languageFragment = LanguageFragment.newInstance(screenType, error, frompayments);
            fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, languageFragment, "languages").addToBackStack("languages").commitAllowingStateLoss();
        }

    }

    /**
     * For a logged-in user with a non-blank id, fetches fresh user info and starts swagPageName
     * with subscriber id, token and mobile; otherwise it opens MainActivity's sign-in page only
     * when callSignPage is true. The activity starts only if the fetched token, phone number and
     * external user id are all present; if not, a generic error toast appears.
     */
    public static void startSwagActivity(Context
                                                 context, Class swagPageName,boolean callSignPage) {
        OttSDK ottSDK = OttSDK.getInstance();
        if(context!=null && ottSDK!=null && ottSDK.getPreferenceManager()!=null && ottSDK.getPreferenceManager().getLoggedUser()!=null &&ottSDK.getPreferenceManager().getLoggedUser().getUserId()!=null && ottSDK.getPreferenceManager().getLoggedUser().getUserId().toString().trim().length()>0){
            if (ottSDK != null && ottSDK.getUserManager() != null) {
                ottSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
                    @Override
                    public void onSuccess(User userInfo) {
                        if (userInfo != null && userInfo.getSwagToken() != null && userInfo.getSwagToken().trim().length() > 0 && userInfo.getPhoneNumber() != null && userInfo.getPhoneNumber().trim().length()>0 && userInfo.getExternalUserId()!=null) {
                            String token, mobile;
                            int subscriberId;
                            CustomLog.e("swagIntentValues","values "+ userInfo.getExternalUserId());
                            token = userInfo.getSwagToken();
                            mobile = userInfo.getPhoneNumber();
                            // The external id is turned into text and parsed as an int, so it must
                            // be a plain integer within int range.
                            subscriberId = Integer.parseInt(String.valueOf(userInfo.getExternalUserId()));
                            Intent intent = new Intent(context, swagPageName);
                            intent.putExtra("ott_subscriber_id", subscriberId);
                            intent.putExtra("dish_token", token);
                            if(mobile!=null){
                                // Mobile numbers longer than ten characters after trimming keep
                                // only their last ten characters; for example the 13-character
                                // "+001234567890" becomes "1234567890".
                                if (mobile.trim().length() > 10) {
                                    mobile = (mobile.substring(mobile.length() - 10));
                                    intent.putExtra("mobile", mobile);
                                } else {
                                    intent.putExtra("mobile", mobile);
                                }
                            }
                            context.startActivity(intent);
                        } else {
                            if(context!=null) {
                                Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Error error) {
                        if (error != null && error.getMessage() != null && error.getMessage().trim().length() > 0) {
                            // A failure shows the SDK's message only when it is non-blank;
                            // otherwise nothing is shown.
                            Toast.makeText(context, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }else{
            if(callSignPage){
                // The sign-in CTA is recorded as "swag" before opening sign-in, and the cast
                // requires a MainActivity context.
                AnalyticsManager.getInstance().setSignInScreenCTA("swag");
                ((MainActivity) context).launchSigninPage(false, -1);
            }
        }
    }

}
