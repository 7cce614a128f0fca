package com.evberen.ott;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.epg.EPGFiltersFragment;
import com.evberen.ott.fragments.DetailsFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FiltersSelectionListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.detail.MetaInfoFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.systemfeatures.Fields;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener,
        SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {


    private int playerCurrentState = 0;

    public WatchWhileLayout mWatchWhileLayout;


    public UpNextFragment mUpNextFragment;

    private MetaInfoFragment mMetaInfoFragment;

    public Fragment mPlayerFragment;

    private boolean isfromSignup = false;

    public RelativeLayout favouritesActionMenuLayout;

    private NestedScrollView detailHeaderLayout;

    private LinearLayout detailHeaderRootLayout;

    private View detatilGradientView;

    private ImageView detailPosterImage;

    private ImageView detailBackgroundImage;

    private ActionBarDrawerToggle toggle;

    private LinearLayoutCompat detailInfoRelativeLayout;

    private ImageView imgBack;

    // DFP ads: handle of the view pager fragment
    public ViewPagerFragment viewPagerFragment;

    private List<String> unfavList = new ArrayList<>();

    String playerScreenSource = "";

    private HashMap<String, AdUrlResponse> adsHashMap = new HashMap<>();

    public void signoutSocialLogins() {
        Log.v("signout", "signout social logins");

        try {
            if (LoginManager.getInstance() != null) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (OTTApplication.getInstance().getGoogleApiClient() != null) {
                if (OTTApplication.getInstance().getGoogleApiClient().isConnected()) {
                    GoogleSignInApi googleSignInApi = Auth.GoogleSignInApi;
                    OptionalPendingResult<GoogleSignInResult> pendingResult = googleSignInApi.silentSignIn(OTTApplication.getInstance().getGoogleApiClient());
                    if (pendingResult.isDone()) {
                        GoogleSignInResult result = pendingResult.get();
                        googleSignInApi.signOut(OTTApplication.getInstance().getGoogleApiClient()).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                            @Override
                            public void onResult(com.google.android.gms.common.api.Status status) {
                                OTTApplication.getInstance().getGoogleApiClient().disconnect();
                                OTTApplication.getInstance().setGoogleApiClient(null);
                            }
                        });
                    }
                } else {
                    OTTApplication.getInstance().getGoogleApiClient().registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            GoogleSignInApi googleSignInApi = Auth.GoogleSignInApi;
                            OptionalPendingResult<GoogleSignInResult> pendingResult = googleSignInApi.silentSignIn(OTTApplication.getInstance().getGoogleApiClient());
                            if (pendingResult.isDone()) {
                                GoogleSignInResult result = pendingResult.get();
                                googleSignInApi.signOut(OTTApplication.getInstance().getGoogleApiClient()).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                                    @Override
                                    public void onResult(com.google.android.gms.common.api.Status status) {
                                        OTTApplication.getInstance().getGoogleApiClient().disconnect();
                                        OTTApplication.getInstance().setGoogleApiClient(null);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    });
                    OTTApplication.getInstance().getGoogleApiClient().connect();
                }
            }
            if (FirebaseAuth.getInstance() != null) {
                FirebaseAuth.getInstance().signOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleBackButton(boolean reveal) {
        if (reveal) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.syncState();
        }
    }

    public void togglePlaystate(boolean pause) {
        if (mPlayerFragment instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) mPlayerFragment).tooglePlayer(pause);
        }
    }

    /**
     * Shows the unfavourite action layout while items are selected.
     *
     * @param fav ids of the items selected for removal from favourites
     */

    public void toggleUnFavButton(List<String> fav) {
        unfavList = fav;
        if (unfavList.size() > 0) {
            favouritesActionMenuLayout.setVisibility(View.VISIBLE);
        } else {
            favouritesActionMenuLayout.setVisibility(View.GONE);
        }
    }

    public void trackEvent(String eventName) {
        try {
            AnalyticsV2.getInstance().trackEvent(eventName);
        } catch (NullPointerException ignored) {
        }
    }

    public void updateAdsMap(AdUrlResponse adUrlResponse, String path) {
        if (!UiUtils.showAds)
            return;

        if (adUrlResponse == null)
            return;

        if (adsHashMap == null)
            adsHashMap = new HashMap<>();
        if (viewPagerFragment != null) {
            int position = viewPagerFragment.getCurrentTab();
            if (position < 0)
                position = 0;
            adsHashMap.put("adtab_" + path, adUrlResponse);
            if (path.equalsIgnoreCase(viewPagerFragment.getTargetPath(viewPagerFragment.getCurrentTab())))
                prepareAds();
            CustomLog.e("DFP ADS", "adhash map key " + "adtab_" + position);
        }
    }

    @SuppressLint("SuspiciousIndentation")
    public void updateChatFragment(ContentPage dialogContentPage) {
        if (mUpNextFragment != null) {
            CustomLog.e("UpNextFragm", "updateChatFragment");
            mUpNextFragment.updateItem(dialogContentPage);
        }
    }

    public void updateDOBGender() {
        if(isfromSignup) {
            return;
        }
        OttSDK ottSDK = OttSDK.getInstance();
        Preferences preferences = Preferences.instance(OTTApplication.getContext());
        if (ottSDK.getPreferenceManager() == null || ottSDK.getPreferenceManager().getSystemFeaturesData() == null ||
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures() == null ||
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields() == null ||
                ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields().getFields() == null) {
            return;
        }

        ottSDK.getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {

                Fields fields = ottSDK.getPreferenceManager().getSystemFeaturesData().getSystemFeatures().getUserfields().getFields();
                String age = "";
                String gender = "";
                if (fields.getAge() != null && !fields.getAge().trim().isEmpty()) {
                    age = fields.getAge();
                }
                if (fields.getGender() != null && !fields.getGender().trim().isEmpty()) {
                    gender = fields.getGender();
                }


                if ((!age.trim().isEmpty() && !age.equals("0")) ||
                        (!gender.trim().isEmpty() && !gender.equals("0"))) {

                        if (user != null) {
                        if ((user.getGender() == null || user.getGender().equalsIgnoreCase("")) ||
                                (user.getDob() == null || user.getDob() == 0)) {

                            HashMap items = new HashMap<>();
                            items.put("msg1", "To Enjoy uninterrupted services");
                            items.put("msg2", getResources().getString(R.string.age_gender_sub_title,"age and gender"));

                            if ((user.getGender() == null || user.getGender().equalsIgnoreCase(""))) {
                                items.put("gender", gender);
                            }
                            if ((user.getDob() == null || user.getDob() == 0)) {
                                items.put("age", age);
                            }
                            if ((age.equals("0") || age.equals(""))
                                    && user.getDob() == null
                                    && (user.getGender() == null || !user.getGender().isEmpty())) {
                                return;
                            }
                            if ((gender.equals("0") || gender.equals(""))
                                    && user.getGender() != null
                                    && user.getGender().equals("")
                                    && user.getDob() != null) {
                                return;
                            }

                            // Field value "2" marks the field as required
                            if(preferences.getAgeGenderPopUp() || (age.equals("2") && user.getDob() == null) || (gender.equals("2") && (user.getGender() == null || user.getGender().isEmpty()))) {
                                NavigationUtils.showDialog(MainActivity.this,
                                        DialogType.UPDATE_AGE_DOB_DIALOG, items, new DialogListener() {
                                            @Override
                                            public void itemClicked(boolean isPositiveBtn, int pos, HashMap bundle) {
                                                JSONObject updateProfile = new JSONObject();
                                                boolean isDob = false;
                                                boolean isGender = false;
                                                try {
                                                    if (bundle != null && bundle.get("dob") != null
                                                            && !bundle.get("dob").toString().trim().isEmpty()) {
                                                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                                        try {
                                                            updateProfile.put("date_of_birth", String.valueOf(sdf.parse(bundle.get("dob").toString()).getTime()));
                                                            isDob = true;
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                    if (bundle != null && bundle.get("gender") != null
                                                            && !bundle.get("gender").toString().trim().isEmpty()) {
                                                        updateProfile.put("gender", bundle.get("gender").toString());
                                                        isGender = true;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                showProgressBar();
                                                if (isDob || isGender) {
                                                    ottSDK.getUserManager().updateUserPreference(updateProfile,
                                                            new UserManager.UserCallback<String>() {
                                                                @Override
                                                                public void onSuccess(String data) {
                                                                    hideProgressBar();
                                                                    preferences.setAgeGenderPopUp(false);
                                                                }

                                                                @Override
                                                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                                                    hideProgressBar();
                                                                    Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                }else {
                                                    preferences.setAgeGenderPopUp(false);
                                                }
                                            }

                                            @Override
                                            public void itemClicked(boolean isPositiveBtn, int pos, int menuId) {

                                            }
                                        });
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });

    }

    @Override
    public void updateData(Object pageObject) {

        restrictBackgroundActions(false);
        if (pageObject == null) {
            switch (playerCurrentState) {
                case 1:
                    if (mPlayerFragment instanceof ExoPlayerFragment) {
                        ((ExoPlayerFragment) mPlayerFragment).switchFullscreen(false);
                    }
                    mWatchWhileLayout.minimize(true);
                    if (mWatchWhileLayout.mIsFullscreen) {
                        mWatchWhileLayout.exitFullscreenToMinimize();
                    }
                    mWatchWhileLayout.mIsFullscreen = false;
                    mWatchWhileLayout.mState = 2;
                    mWatchWhileLayout.slideHorizontal(true);
                    break;
                case 2:
                    mWatchWhileLayout.slideHorizontal(true);
                    break;
            }
            return;
        }
        trackPlayerEvents(AnalyticsUtils.EVENT_PLAYER, playerScreenSource, pageObject);
        if (this.mUpNextFragment != null) {
            this.mUpNextFragment.showProgressBar(false);
        }

        if (this.mUpNextFragment != null) {
            this.mUpNextFragment.updateSubscriptionLayout(pageObject);
        }

        if (this.mMetaInfoFragment != null) {
            ((MetaInfoFragment) this.mMetaInfoFragment).updateSubscriptionLayout(pageObject);
        }


        if (this.mMetaInfoFragment != null) {
            this.mMetaInfoFragment.updateItem(pageObject);
        }
    }

    @Override
    public void updateDetailHeader(Object pageObject, int pos) {
        if (pageObject != null && pageObject instanceof ContentPage) {
            imgBack.setVisibility(View.VISIBLE);
            for (int j = 0; j < ((ContentPage) pageObject).getPageData().size(); j++) {
                PageData pageData = ((ContentPage) pageObject).getPageData().get(j);
                PageInfo pageInfo = ((ContentPage) pageObject).getPageInfo();
                if (pageData.getPaneType().equalsIgnoreCase("content")) {
                    detailInfoRelativeLayout.setVisibility(View.VISIBLE);
                    detailHeaderLayout.setVisibility(View.VISIBLE);
                    boolean isHeroBanner = false;

                    if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null && pageInfo.getAttributes().getContentType().equalsIgnoreCase("movie")) {
                        isHeroBanner = true;
                        detailBackgroundImage.setVisibility(View.VISIBLE);
                        detailPosterImage.setVisibility(View.GONE);
                        detatilGradientView.setVisibility(View.VISIBLE);
                        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                            try {
                                Glide.with(this)
                                        .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(pageData.getContent().getBackgroundImage())).error(R.drawable.default_img)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(detailBackgroundImage);
                            } catch (IllegalArgumentException ex) {
                                Log.v("error", ex.getMessage());
                            }
                        }
                    } else if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null && pageInfo.getAttributes().getContentType().equalsIgnoreCase("network")) {
                        isHeroBanner = false;
                        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                            if (pageData.getContent() != null) {
                                if (pageData.getContent().getDataRows() != null && pageData.getContent().getDataRows().size() > 0) {
                                    imgBack.setVisibility(View.VISIBLE);
                                    for (Content.DataRow dataRow : pageData.getContent().getDataRows()) {
                                        for (Content.Elements elements : dataRow.getElements()) {
                                            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
                                            if (contentFragment != null && contentFragment instanceof DetailsFragment) {
                                                detailHeaderLayout.setVisibility(View.VISIBLE);
                                                detailBackgroundImage.setVisibility(View.VISIBLE);
                                                detatilGradientView.setVisibility(View.VISIBLE);
                                                detailHeaderRootLayout.setVisibility(View.VISIBLE);
                                                if (elements.getElementType().equalsIgnoreCase("Image") && elements.getElementSubtype().equalsIgnoreCase("bgImage")) {
                                                    try {
                                                        Glide.with(this)
                                                                .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(elements.getData())).error(R.drawable.default_banner)
                                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                                .into(detailBackgroundImage);
                                                    } catch (IllegalArgumentException ex) {
                                                        Log.v("error", ex.getMessage());
                                                    }
                                                }
                                            } else {
                                                detailHeaderRootLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        isHeroBanner = false;
                        detailBackgroundImage.setVisibility(View.VISIBLE);
                        detailPosterImage.setVisibility(View.GONE);
                        detatilGradientView.setVisibility(View.VISIBLE);
                        if (OttSDK.getInstance() != null && OttSDK.getInstance().getMediaManager() != null) {
                            try {
                                Glide.with(this)
                                        .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(pageData.getContent().getBackgroundImage())).error(R.drawable.default_banner)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(detailBackgroundImage);
                            } catch (IllegalArgumentException ex) {
                                Log.v("error", ex.getMessage());
                            }
                            imgBack.setVisibility(View.VISIBLE);
                            for (Content.DataRow dataRow : pageData.getContent().getDataRows()) {
                                for (Content.Elements elements : dataRow.getElements()) {
                                    if (elements.getElementType().equalsIgnoreCase("Image") && elements.getElementSubtype().equalsIgnoreCase("bgImage")) {
                                        try {
                                            Glide.with(this)
                                                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(elements.getData())).error(R.drawable.default_banner)
                                                    .transition(DrawableTransitionOptions.withCrossFade())
                                                    .into(detailBackgroundImage);
                                        } catch (IllegalArgumentException ex) {
                                            Log.v("error", ex.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    createDetailInfoDataRows(pageData.getContent().getDataRows(), isHeroBanner);
                }
            }
        }
    }

    public void updateEPGFilters(String filterId, FiltersSelectionListener fragmentFiltersCallback) {
        EPGFiltersFragment mEpgFiltersFragment = (EPGFiltersFragment) getSupportFragmentManager().findFragmentByTag("filter");
        if (mEpgFiltersFragment != null) {
            mEpgFiltersFragment.updateFiltersFragment(filterId, fragmentFiltersCallback);
        }
    }
}
