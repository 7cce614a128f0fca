package com.evberen.ott;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.gson.Gson;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.SearchFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.OrientationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@UnstableApi
public class MainActivity extends BaseActivity
    implements WatchWhileLayout.Listener, FragmentHost,
        View.OnClickListener, SearchCallback,
        FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    public Fragment mPlayerFragment;
    public Fragment searchFragment;


    //Player parameters
    private int playerCurrentState = 0;//PlaybackState.STATE_NONE;


    static private JSONObject mCastObject = null;
    private List<String> unfavList = new ArrayList<>();
    private ImageView imgBack, detailPosterImage, detailBackgroundImage, freshChatIcon;
    public RelativeLayout favouritesActionMenuLayout;
    private LinearLayout detailHeaderRootLayout;
    private NestedScrollView detailHeaderLayout;
    private View detatilGradientView;
    private LinearLayoutCompat detailInfoRelativeLayout;

    private View loginLayout, loggedInLayout;
    private AppCompatButton callButton, signoutButton, payButton;
    private TextView userNameTV, userEmailTV;
    // Watch-While Layout parameters
    public WatchWhileLayout mWatchWhileLayout;
    private FrameLayout mPlayerFragmentContainer;
    private Object itemObjTemp;
    private Object itemObject;
    private long seekValue = 0;
    String playerScreenSource = "";
    private CastContext mCastContext;
    private CastSession mCastSession;
    private boolean isComingFromChromeCast;
    private boolean isClicked = false;
    private OrientationUtils mOrientationUtils;
    private boolean isChromeCastMinimized = false;
    private RecyclerView menuListRecyclerView;
    public Dialog dialog;
    private float mLastAlpha;

    private void showToolBarButtons() {
        if(callButton!=null) {
            callButton.setVisibility(View.GONE);
        }
        if(payButton!=null) {
            payButton.setVisibility(View.GONE);
        }
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null) {
            if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getIsCallSupported() != null &&
                    OttSDK.getInstance().getApplicationManager().getAppConfigurations().getIsCallSupported().equalsIgnoreCase("true")) {
                if(callButton!=null) {
                    callButton.setVisibility(View.VISIBLE);
                }
            }
            if (OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowPackages() != null &&
                    OttSDK.getInstance().getApplicationManager().getAppConfigurations().getShowPackages().equalsIgnoreCase("true")) {
                if(payButton!=null) {
                    payButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showUserSubscriptionOfferDialog(final UserSubscriptionOffer userSubscriptionOffer){
        dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.user_subscription_offer_popup);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.80);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ImageView offerimage = dialog.findViewById(R.id.offerimage);
        ImageView closeDialogIv = dialog.findViewById(R.id.closeDialogIv);
        AppCompatButton exploreButton = dialog.findViewById(R.id.explorebtn);
        TextView offerdescription = dialog.findViewById(R.id.offerdescription);
        String bannerImageUrl;
        if(userSubscriptionOffer.getDescription()!=null && userSubscriptionOffer.getDescription().trim().length()>0){
            offerdescription.setVisibility(View.VISIBLE);
            offerdescription.setText(userSubscriptionOffer.getDescription());
        }
        if(userSubscriptionOffer.getImgUrl()!=null && userSubscriptionOffer.getImgUrl().trim().length()>0){
            offerimage.setVisibility(View.VISIBLE);
            bannerImageUrl = userSubscriptionOffer.getImgUrl();
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                bannerImageUrl = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(bannerImageUrl);
            }
            Glide.with(this).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(bannerImageUrl)).placeholder(R.drawable.congratulation_image).error(R.drawable.congratulation_image).into(offerimage);
        }
        closeDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("response", "cancel");
                AnalyticsUtils.getInstance().trackEventForCleverTap("offer_banner_home", map);

                dismissInterstitialDialog();
            }
        });
        exploreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("response", exploreButton.getText().toString());
                AnalyticsUtils.getInstance().trackEventForCleverTap("offer_banner_home", map);

                launchWebviewPlansPage(userSubscriptionOffer.getTargetPath());
                dismissInterstitialDialog();
            }
        });
        Preferences.instance(this).setLongPreference("USRSUB_OFFER_POPUP_SHOWTIME", System.currentTimeMillis());
        dialog.show();
    }

    private boolean showofferpopup() {
        long SavedTime = Preferences.instance(this).getLongPreference("USRSUB_OFFER_POPUP_SHOWTIME");
        long currentTime = System.currentTimeMillis();
        int oneDay = 24*3600*1000;
        if( currentTime - SavedTime  > oneDay  ) {
            return true;
        } else {
            return false;
        }
    }

    private void signOutUser() {
        HashMap map = new HashMap<>();
        map.put("msg2", "");
        if (Configurations.enableOfflineDownloads) {
            map.put("msg1", OTTApplication.getContext().getResources().getString(R.string.logout_confirmation_title));
        } else {
            map.put("msg1", OTTApplication.getContext().getResources().getString(R.string.logout_confirmation_sub_title));
        }
        NavigationUtils.showDialog(
                this,
                DialogType.CONTINUE_LOGOUT_DIALOG,
                map,
                new DialogListener() {
                    @Override
                    public void itemClicked(boolean flag, int buttonType, HashMap hashMap) {
                        isClicked = false;
                        switch (buttonType) {
                            case 0:
                                break;
                            default:
                                logOut();
                                break;
                        }
                    }

                    @Override
                    public void itemClicked(boolean z, int i, int i1) {

                    }

                }
        );
    }

    private void trackEvents(String eventActions, int isClicked, ContentPage contentPage) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_ACTIONS, isClicked == 0 ? AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_REMOVED : AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_ADDED);
            CustomLog.e("TAG", "#ATTRIBUTE_ACTIONS : " + isClicked);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, contentPage, null, eventActions, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE, map);
        } catch (NullPointerException e) {
        }

    }

    private void trackHamburgerEvents(String eventActions, String hamburgerMenuName, String hame) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_MENU_NAME, hamburgerMenuName);
            CustomLog.e("TAG", "#ATTRIBUTE_MENU_NAME : " + hamburgerMenuName);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.HAMBURGER, null, null, null, eventActions, hame != null && hame.trim().length() > 0 ? hame : AnalyticsUtils.NOT_AVAILABLE, map);
        } catch (Exception e) {
        }
    }

    private void trackPlayerEvents(String eventActions, String eventPlayerName, Object itemObj) {
        try {
            HashMap<String, String> map = new HashMap<>();
            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, itemObj, null, eventActions, eventPlayerName != null && eventPlayerName.trim().length() > 0 ? eventPlayerName : AnalyticsUtils.NOT_AVAILABLE, map);
        } catch (NullPointerException e) {
        }
    }

    private void trackSearchEvents(String eventActions, String searchKeyWord, String suggestions) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.ATTRIBUTE_SEARCH_QUERY, searchKeyWord);
            if (suggestions != null && suggestions.trim().length() > 0) {
                map.put(AnalyticsUtils.ATTRIBUTE_SEARCH_SUGGESTIONS, suggestions);
            }
            CustomLog.e("TAG", "#ATTRIBUTE_SEARCH_SUGGESTIONS : " + suggestions);
            AnalyticsUtils.getInstance().trackAnalyticsEvent(getScreenType(), null, null, null, eventActions, playerScreenSource, map);
        } catch (NullPointerException e) {
        }
    }

    private void updateCastPlayer(boolean isUpdating) {
        if (!isUpdating) {

        } else {
            isChromeCastMinimized = false;
            String contentID = "";
            if (mCastContext.getSessionManager().getCurrentCastSession() != null && mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null && mCastContext
                    .getSessionManager().getCurrentCastSession().getRemoteMediaClient().hasMediaSession() && mCastContext.getSessionManager().getCurrentCastSession()
                    .getRemoteMediaClient().getMediaInfo() != null) {
                contentID = mCastContext
                        .getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getContentId();
            }
            if (mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getStreamDuration() > 0)
                seekValue = mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getApproximateStreamPosition();
            else {
                seekValue = 0;
            }

            try {
                if (itemObjTemp == null) {
                    if (mCastContext != null && mCastContext.getCastState() == CastState.CONNECTED) {
                        itemObjTemp = ChromeCastUtils.getCustomDataJson(mCastSession.getRemoteMediaClient().getMediaInfo());
                    }
                }
            } catch (JSONException e) {
                itemObjTemp = null;
                return;
            }

            boolean isChromeCastPlayerRunning = true;
            isComingFromChromeCast = isChromeCastPlayerRunning;

            try {
                if (itemObjTemp != null) {
                    goToDetail(itemObject);
                } else {
                    if (mCastObject != null) {
                        goToDetail(new Gson().fromJson(mCastObject.toString(), ContentPage.class));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void updateFreshChatUI(int multiplier) {
        freshChatIcon.setPadding((int) getResources().getDimension(R.dimen.margin_default_10),
                (int) getResources().getDimension(R.dimen.margin_default_10),
                (int) getResources().getDimension(R.dimen.margin_default_10),
                (multiplier));
    }


    private void updateNonLogin() {
        if (menuListRecyclerView != null && menuListRecyclerView.getAdapter() != null) {
            menuListRecyclerView.getAdapter().notifyDataSetChanged();
        }
        signoutSocialLogins();
        loggedInLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        signoutButton.setVisibility(View.GONE);
    }

    private void updatePlayerAlpha(float alphaValue){
        mPlayerFragmentContainer.setAlpha(alphaValue);
    }

    private void updateStatusBarAlpha(float alphaValue){
        // UPDATE STATUS BAR ALPHA
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int startColor = getResources().getColor(R.color.statusBarColor);
            int endColor = Color.BLACK;
            int color = evaluateColorAlpha(Math.max(0, Math.min(1, alphaValue)), startColor, endColor);
            window.setStatusBarColor(color);
        }
    }


    private void updateUserLayout(User user) {

        if (user.getStatus() == 0) {
            updateNonLogin();
        } else {
            if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null) {
                OttSDK.getInstance().getPreferenceManager().setPreferedLanguages(user.getLanguages());
            }
            if (menuListRecyclerView != null && menuListRecyclerView.getAdapter() != null) {
                menuListRecyclerView.getAdapter().notifyDataSetChanged();
            }
            loggedInLayout.setVisibility(View.GONE);
            signoutButton.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            if ((user.getFirstName() != null && !user.getFirstName().isEmpty()) || (user.getLastName() != null && !user.getLastName().isEmpty())) {
                userNameTV.setText(user.getFirstName() + " " + user.getLastName());
                if (!user.getEmail().isEmpty()) {
                    userEmailTV.setText(user.getEmail());
                } else if (!user.getPhoneNumber().isEmpty()) {
                    userEmailTV.setText(user.getPhoneNumber());
                }
                generateProfileTV(user.getFirstName() + " " + user.getLastName());
            } else if ((user.getName() != null && !user.getName().isEmpty())) {
                userNameTV.setText(user.getName());
                if (!user.getEmail().isEmpty()) {
                    userEmailTV.setText(user.getEmail());
                } else if (!user.getPhoneNumber().isEmpty()) {
                    userEmailTV.setText(user.getPhoneNumber());
                }
                generateProfileTV(user.getName());
            } else if (!user.getEmail().isEmpty()) {
                userNameTV.setText(user.getEmail());
                if (!user.getPhoneNumber().isEmpty()) {
                    userEmailTV.setText(user.getPhoneNumber());
                }
                generateProfileTV(user.getEmail());
            } else {
                userNameTV.setText(user.getPhoneNumber());
                userEmailTV.setVisibility(View.GONE);
                generateProfileTV(user.getPhoneNumber());
            }
        }
    }

    private void updateWatchWhileScreen(boolean fullscreen) {
        if (fullscreen) {
            if (mWatchWhileLayout.mState != 2) {
                hideSystemUI();
                mWatchWhileLayout.enterFullscreen();
            }
        } else {
            showSystemUI();
            mWatchWhileLayout.exitFullscreen();
        }
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).switchFullscreen(fullscreen);
        }
    }

    @Override
    public void WWL_maximized() {
        if (searchFragment != null && searchFragment instanceof SearchFragment) {
            if (((SearchFragment) searchFragment).materialSearchView != null && ((SearchFragment) searchFragment).materialSearchView.isSearchOpen()) {
                ((SearchFragment) searchFragment).materialSearchView.closeSearch();
                ((SearchFragment) searchFragment).materialSearchView.clearFocus();
                ((SearchFragment) searchFragment).materialSearchView.mEmptyBtn.setVisibility(View.GONE);
                hideKeyBoard();
            }
        }
        if (UiUtils.showLandscapePlayer) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideSystemUI();
            if (mOrientationUtils != null) {
                mOrientationUtils.goFullScreen(true);
            }
        } else {
            if (mOrientationUtils != null) {
                mOrientationUtils.goFullScreen(false);
            }
        }
        mLastAlpha = 1;
        playerCurrentState = 1;
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && !mWatchWhileLayout.mIsFullscreen) {
            updateWatchWhileScreen(true);
        }
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            if (((ExoPlayerFragment) mPlayerFragment).mReplayButton.getVisibility() == View.VISIBLE) {
                ((ExoPlayerFragment) mPlayerFragment).player_replay.setVisibility(View.VISIBLE);
                ((ExoPlayerFragment) mPlayerFragment).mReplayButton.setVisibility(View.GONE);
                ((ExoPlayerFragment) mPlayerFragment).hideControls();
            } else {
                ((ExoPlayerFragment) mPlayerFragment).updatePlayerControls();
                ((ExoPlayerFragment) mPlayerFragment).updateNextVideo();
            }
        }
        ((ExoPlayerFragment) mPlayerFragment).showHideForwardRewindLayout(true);
    }



    private void viewBindDetailHeaderUI() {
        detailHeaderLayout = (NestedScrollView) findViewById(R.id.details_header);
        detailInfoRelativeLayout = (LinearLayoutCompat) findViewById(R.id.infoLinearLayout);
        detailHeaderRootLayout = (LinearLayout) findViewById(R.id.detail_header_root_layout);
        detailBackgroundImage = (ImageView) findViewById(R.id.detail_background);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        detailPosterImage = (ImageView) findViewById(R.id.detail_poster_image);
        detatilGradientView = findViewById(R.id.detail_gradientview);
    }

    public void UnFavouriteSelectedItems() {
        if (unfavList != null && unfavList.size() > 0) {
            showProgressBar();
            String unfavItems = "";
            for (int i = 0; i < unfavList.size(); i++) {
                unfavItems += unfavList.get(i);
                if (i != unfavList.size() - 1)
                    unfavItems += ",";
            }
            OttSDK.getInstance().getUserManager().removeUserFavourite(unfavItems, new UserManager.UserCallback<String>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error e) {
                    hideProgressBar();
                    if (MainActivity.this == null)
                        return;
                    CustomLog.e("HomeFragment", e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    if (MainActivity.this == null)
                        return;
                    trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 0, null);
                    hideProgressBar();
                    CustomLog.e("HomeFragment", getResources().getString(R.string.favourite_add_success));
                    unfavList.clear();
                    favouritesActionMenuLayout.setVisibility(View.GONE);
                    refreshWatchlist();
                }
            });
        }
    }

}
