package com.evberen.ott;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.adapters.RecyclerViewAdapter;
import com.evberen.ott.epg.EPGFiltersFragment;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.detail.MetaInfoFragment;
import com.evberen.ott.player.detail.UpNextFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.player.offlinedownload.OfflineDownloadListFragment;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.utils.OttLog;
import java.util.ArrayList;
import org.json.JSONObject;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener , SearchCallback , FragmentCallback , CardItemCallback , DownloadTracker.Listener , BannerAdStatusListener , InAppNotificationButtonListener, InAppNotificationListener {

    public String navigationFrom = "";
    private static JSONObject mCastObject;
    public WatchWhileLayout mWatchWhileLayout;
    public ViewPagerFragment viewPagerFragment;
    private long seekValue = 0;
    public Fragment mPlayerFragment;
    public UpNextFragment mUpNextFragment;
    private TabLayout tabLayout;
    private boolean isComingFromChromeCast;
    private Object itemObjTemp;
    private Object itemObject;
    private RecyclerViewAdapter mAdapter;
    private MetaInfoFragment mMetaInfoFragment;
    private CastSession mCastSession;

    @RequiresApi(Build.VERSION_CODES.O)
    PictureInPictureParams.Builder pictureInPictureParamsBuilder;
    private ViewPagerClickListener
            clickListener;
    private CastContext mCastContext;


    public void updateEPGTitle(String title) {
        EPGFiltersFragment epgFiltersFragment = (EPGFiltersFragment) getSupportFragmentManager().findFragmentByTag("filter");
        if (epgFiltersFragment != null) {
            epgFiltersFragment.updateEpgTitle(title);
        }
    }


    public void updateFavouritesIcon() {
        if (!UiUtils.isNetworkConnected(this))
            return;
        if (mMetaInfoFragment != null) {
            mMetaInfoFragment.updateFavouritesIcon();
        }
        if (mPlayerFragment != null) {
            ((ExoPlayerFragment)mPlayerFragment).updateFavouritesIcon();
        }
    }

    public void updateLocalPlayer() {
        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        if (mCastContext!=null&& mCastContext.getCastState()== CastState.CONNECTED){
            maximizePlayer();
        }else {
            this.isComingFromChromeCast = true;
            if (mCastSession!=null&&mCastSession.getRemoteMediaClient()!=null&&mCastSession.getRemoteMediaClient().getMediaInfo()!=null) {
                mCastSession.getRemoteMediaClient().getMediaInfo().getContentId();
                if (mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getStreamDuration() > 0) {
                    seekValue = (mCastContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getApproximateStreamPosition());
                } else {
                    seekValue = 0;
                }
            }

            ContentPage mContentPage;
            Card card;
            OttLog.error("itemObjTemp","++++++++++"+itemObjTemp);
            if (itemObjTemp != null) {
                try {
                    if (isValidStreamingContent(itemObjTemp)) {
                        try {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).isChromeCastStop = true;
                            }
                        } catch (Exception e) {
                        }
                        ((ExoPlayerFragment) mPlayerFragment).hideDocPlayer();
                        goToDetail(itemObjTemp);
                    } else {
                        if (mPlayerFragment != null) {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).hideChromeCast();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (itemObject == null && mCastObject != null) {
                try {
                    Gson gson = new Gson();
                    mContentPage = gson.fromJson(mCastObject.toString(), ContentPage.class);
                    card = null;
                    if (mContentPage == null || mContentPage.getPageInfo() == null) {
                        card = gson.fromJson(mCastObject.toString(), Card.class);
                    }
                    Object itemObj = (mContentPage == null || mContentPage.getPageInfo() == null) ? card : mContentPage;
                    if (isValidStreamingContent(itemObj)) {
                        try {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).isChromeCastStop = true;
                            }
                        } catch (Exception e) {
                        }
                        if (getPlayerCurrentState() != 0) {
                            goToDetail(itemObj);
                        }
                    } else {
                        if (mPlayerFragment != null) {
                            if (mPlayerFragment instanceof ExoPlayerFragment) {
                                ((ExoPlayerFragment) mPlayerFragment).hideChromeCast();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (this.getPlayerCurrentState() > 0 && mWatchWhileLayout != null) {
                if (this.getPlayerCurrentState() == 1) {
                    mWatchWhileLayout.exitFullscreenToMinimize();
                    mWatchWhileLayout.exitPlayer(mCastSession);
                } else {
                    mWatchWhileLayout.exitPlayer(mCastSession);
                }
            }
        }
    }

    public void updateMenutab(final String targetPath) {
        final int selectTabPosition = getMenuPosition(targetPath);
        if (!isSubMenusAvailable(targetPath)) {
            if (tabLayout != null) {
                if (selectTabPosition < 0 || selectTabPosition >= tabLayout.getTabCount()) {
                    return;
                } else {
                    tabLayout.getTabAt(selectTabPosition).select();
                }
            }
        } else {
            clickListener = viewPagerFragment = new ViewPagerFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.contentframe, viewPagerFragment, "viewPagerFragment").commitAllowingStateLoss();

            new Handler().postDelayed(new Runnable() {  ///select the tab once the fragment has loaded
                @Override
                public void run() {
                    if(targetPath.equalsIgnoreCase("search")){
                        viewPagerFragment.setCurrentTab(0);
                    }else {
                        if (selectTabPosition >= 0) {
                            viewPagerFragment.setCurrentTab(selectTabPosition);
                        }
                    }
                    if (tabLayout != null) {
                        if (selectTabPosition < 0 || selectTabPosition >= tabLayout.getTabCount()) {
                        } else {
                            tabLayout.getTabAt(selectTabPosition).select();
                        }
                    }
                }
            },20);
        }
    }

    public void updateMyDownloads() {
        if (mUpNextFragment != null) {
            mUpNextFragment.updateMyDownloads();
        }
    }

    public void updateNavigationFrom(String from) {
        if (from != null)
            this.navigationFrom = from;
        else this.navigationFrom = "";
    }

    public void updateOfflineDownloadList() {
        try {
            if (mUpNextFragment != null) {
                mUpNextFragment.updateMyDownloads();
            }
        } catch (Exception e) {
        }
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentframe);
            if (fragment instanceof OfflineDownloadListFragment) {
                ((OfflineDownloadListFragment) fragment).refreshOfflineListView();
            }
        } catch (Exception e) {
        }
    }


    void updatePictureInPictureActions(
            @DrawableRes int iconId,
            String title,
            int controlType,
            int requestCode) {
            final ArrayList<RemoteAction> actions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final PendingIntent intent =
                    PendingIntent.getBroadcast(
                            MainActivity.this,
                            requestCode,
                            new Intent("media_control").putExtra("control_type", controlType),
                            PendingIntent.FLAG_IMMUTABLE);
            final Icon icon = Icon.createWithResource(MainActivity.this, iconId);
            actions.add(new RemoteAction(icon, title, title, intent));
            if(pictureInPictureParamsBuilder!=null) {
                pictureInPictureParamsBuilder.setActions(actions);      /// This is the PictureInPictureParams instance used to update your Picture-in-Picture configuration
                setPictureInPictureParams(pictureInPictureParamsBuilder.build()); /// API call to update the PiP mode configuration
            }
        }
    }

    public void updatePreferences(final String langPref) {
        showProgressBar();
        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(langPref, new UserManager.UserCallback<String>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    restartActivity();
                    restrictBackgroundActions(false);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    if (langPref.equalsIgnoreCase("Eng")){
                        OTTApplication.setLocaleEnglish(MainActivity.this);
                    } else if (langPref.equalsIgnoreCase("FRE")) {
                        OTTApplication.setLocaleFrench(MainActivity.this);
                    } else {
                        OTTApplication.setLocalePortuguese(MainActivity.this);
                    }
                    if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null)
                        OttSDK.getInstance().getPreferenceManager().setDisplayLanguage(langPref);
                    getConfigurationData();
                }
            }
        });
    }

    public void updatePreferencesforDisplayLanguage(String newLang) {
        switch (newLang) {
            case "ENG":
                OTTApplication.setLocaleEnglish(this);
                OttSDK.setLocaleEnglish(this);
                break;
            case "FRE":
                OTTApplication.setLocaleFrench(this);
                OttSDK.setLocaleFrench(this);
                break;
            case "POT":
                OTTApplication.setLocalePortuguese(this);
                OttSDK.setLocalePortuguese(this);
                break;
        }
    }
    @Override
    public void updateSliderMenu() {
        showProgressBar();
        OttSDK.getInstance().getUserManager().getUserInfo(new UserManager.UserCallback<User>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    updateNonLogin();
                }
            }

            @Override
            public void onSuccess(User response) {
                hideProgressBar();
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    updateUserLayout(response);
                }
            }

        });
        if (mAdapter != null) {
            mAdapter.updateData();
        }
    }
}
