package com.evberen.ott;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.adapters.SearchAdapter;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.fragments.ViewPagerFragment;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.Preferences;
import com.evberen.ott.views.CustomMaterialSearchView;
import com.evberen.ott.views.WatchWhileLayout;
import java.util.ArrayList;
import java.util.List;

@UnstableApi
public class MainActivity extends BaseActivity
        implements WatchWhileLayout.Listener, FragmentHost, View.OnClickListener,
        SearchCallback, FragmentCallback, CardItemCallback, DownloadTracker.Listener,
        BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {
    public boolean isSessionEnding = false;
    public CustomMaterialSearchView materialSearchView;
    public Fragment mPlayerFragment;
    public ViewPagerFragment viewPagerFragment;
    SearchAdapter adapter;
    protected MenuItem castMenu;
    private CastContext mCastContext;
    private CastSession mCastSession;

    public interface ItemClickListener {
        void onClick(View v, int position, Object o, int flag);
    }

    class MyRunnableList implements Runnable {
        List<String> strings = new ArrayList<>();

        MyRunnableList(List<String> strings) {
            this.strings = strings;
        }

        @Override
        public void run() {
            adapter.updateData(strings);
            materialSearchView.setAdapter(adapter);

        }
    }

    private class SessionManagerListenerImpl implements SessionManagerListener {
        @Override
        public void onSessionStarting(Session session) {
        }


        public void onSessionStarted(Session session, String sessionId) {
            CustomLog.e("chromeCast", "onSessionStarted");
            invalidateOptionsMenu();
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            if (mCastSession.isConnected()) {
                exitMiniPlayer();
                if (mPlayerFragment != null)
                    ((ExoPlayerFragment) mPlayerFragment).hideDocPlayer();
                showCastMiniController(true);
            }
            isSessionEnding = false;
            if (castMenu != null)
                castMenu.setVisible(false);

            addCastSessionListener();
        }

        public void onSessionStartFailed(Session session, int error) {
            CustomLog.e("chromeCast" + session.isDisconnected(), "onSessionStartFailed ");
        }

        public void onSessionEnding(Session session) {
            CustomLog.e("chromeCast" + session.isDisconnected(), "onSessionEnding ");
            isSessionEnding = true;
            setButtonType(ButtonType.NONE);
            updateLocalPlayer();
        }

        public void onSessionResumed(Session session, boolean wasSuspended) {
            invalidateOptionsMenu();
            addCastSessionListener();
        }

        public void onSessionResumeFailed(Session session, int error) {
            CustomLog.e("chromeCast", "onSessionResumeFailed");
            if (viewPagerFragment != null) {
                viewPagerFragment.updateBottomPadding(0);
            }
        }

        public void onSessionSuspended(Session session, int reason) {
            CustomLog.e("chromeCast", "onSessionSuspended");
        }

        @Override
        public void onSessionResuming(Session session, String s) {
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            CustomLog.e("TAG" + session.isDisconnected(), "onSessionEnded " + error);

            try {
                if (mPlayerFragment instanceof ExoPlayerFragment) {
                    // Let the player restore local playback shortly after the cast session ends
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ExoPlayerFragment) mPlayerFragment).onDismissChromeCast();
                        }
                    }, 500);

                }
            } catch (Exception e) {
            }
        }
    }

    private static class GetAndroidAdvertisingID extends AsyncTask<Void, Void, Void> {
        Context mContext;

        GetAndroidAdvertisingID(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String adId;
            if (mContext != null) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    // Google Play services is not available entirely.
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    adId = !adInfo.isLimitAdTrackingEnabled() ? adInfo.getId() : null;
                } catch (Exception e) {
                    adId = null;
                }
                com.evberen.ott.utils.Preferences.instance(mContext).setStringPreference("pref_key_advertising_id", adId);
            }
            return null;
        }
    }
}
