/*
 * Hosts media playback for one item in a fragment and hands the current stream to a Chromecast
 * session when casting is active. The stream URL or stream list, the title and image, the license
 * URLs and contentId are kept in fields, and the cast loaders pass them to ChromeCastUtils, with
 * the local player's position or a caller-given position as the start point. Failed stream
 * requests go through one error handler, which shows the message and, depending on the error code,
 * opens a parental passcode dialog or the OTP verification screen. A poll runnable is scheduled
 * from the session info whenever cast playback starts, and a screen lock toggles a global flag and
 * pins the activity's orientation.
 */
package com.evberen.ott.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ConcurrentStreamStatus;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;
import java.util.ArrayList;
import java.util.HashMap;

@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks, PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    public ExoPlayer player;
    private FragmentActivity mActivity;
    /**
     * Raw list of streams; when it is non-empty the cast loaders send it as a queue and ignore
     * mUrl.
     */
    private ArrayList mStreamList;

    private CastContext mc;
    private CastStateListener mCastStateListener;

    public PlayerControlView mPlayerControlView;
    private FragmentHost mFragmentHost;
    private FrameLayout mCastLayout;

    /**
     * metaDataId stands in for contentId when contentId is blank at cast time.
     */
    String metaDataId = "";
    String mUrl = "";
    String mUrlPlayReady = "";
    public String contentId = "";

    private String licenseUrl = "";
    private String licensePlayReadyUrl = "";
    private int previewDuration = 0;
    /**
     * Index into mStreamList that is passed with the queue to the cast session.
     */
    private int streamPosition = 0;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment.
     */
    private Handler streamPollHandler = new Handler();

    private String mBackgroundImage = "";
    private String mTitle = "";
    private String mSubTitle = "";

    private boolean isPlayerError = false;
    /**
     * Sent to the passcode dialog under the "PIN" key; it is reset to empty for any error code
     * that has no case of its own.
     */
    private String parentalPassCode = "";

    private Handler contentRatingHandler;
    public AppCompatButton verify_button;
    /**
     * Only the first OTP error opens the verification screen; later OTP errors in the same
     * fragment only show the message.
     */
    private boolean initialOTPVerify = true;

    /**
     * Supplies the stream poll key and the poll interval; nothing is scheduled while it is null.
     */
    private StreamResponse.SessionInfo sessionInfo;

    Object itemObject;

    public ImageView player_lock_unlock;
    public LinearLayout relatedVideos_layout;
    /**
     * When set, the next cast load from loadChromeCastFromStart sends a POLL status instead of
     * loading media, then clears the flag.
     */
    private boolean navigationToPackage = false;
    /**
     * Only lets a same-content cast load restart from zero; it is cleared after that load.
     */
    private boolean isReplayClicked = false;


    /**
     * The existing callback is removed before posting so that repeated calls never stack several
     * pending poll runnables, and only one delayed run is posted per call. For example, an
     * interval of 30000 ms runs streamPollRunnable once, 30 seconds later. The interval is
     * narrowed with intValue before posting.
     */
    private void intiateStreamPollHandler() {
        if (sessionInfo != null) {

            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setStreamPollKey(sessionInfo.getStreamPollKey());
            }
            streamPollHandler.removeCallbacks(streamPollRunnable);
            streamPollHandler.postDelayed(streamPollRunnable, sessionInfo.getPollIntervalInMillis().intValue());
        }
    }

    /**
     * Only source-type errors are checked; the whole cause chain is walked, so a
     * BehindLiveWindowException wrapped at any depth still returns true.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Tells whether the device's natural orientation is landscape by comparing the current
     * rotation with the current configuration. At rotation 0 or 180, a landscape configuration
     * means a landscape-natural device. At 90 or 270 the check flips: a tablet turned 90 degrees
     * that reports portrait returns true.
     */
    private boolean isDefaultLandscape(Context context) {
        boolean isRotationLandscape = false;
        final WindowManager manager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        final int rotation = manager.getDefaultDisplay().getRotation();
        final int orientation = context.getResources().getConfiguration().orientation;
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            isRotationLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            isRotationLandscape = orientation == Configuration.ORIENTATION_PORTRAIT;
        }
        return isRotationLandscape;
    }

    /**
     * Toggles the app-wide lock flag. Unlocking only swaps the icon and shows the controls, and
     * the requested orientation stays as it was set when locking.
     */
    private void onLockUnlockClick(View v) {
        if (OTTApplication.IS_PLAYER_SCREEN_LOCKED) {
            OTTApplication.IS_PLAYER_SCREEN_LOCKED = false;
            player_lock_unlock.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.unlock));
            mPlayerControlView.show();
        } else {
            OTTApplication.IS_PLAYER_SCREEN_LOCKED = true;
            relatedVideos_layout.setVisibility(View.INVISIBLE);
            player_lock_unlock.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.lock));
            hideControls();
            int orientation = mActivity.getRequestedOrientation();
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
            // Rotation 90 maps to LANDSCAPE and 270 to REVERSE_LANDSCAPE. Any other rotation keeps
            // the orientation the activity already requested, so the screen stays where the user
            // holds it.
            switch (rotation) {
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    break;
            }
            mActivity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Only drops the reference to the handler and hides the rating view.
     */
    private void clearContentRatingHandler() {
        contentRatingHandler = null;
        setContentRatingVisibility(View.GONE);
    }

    /**
     * Restarts MainActivity as the launcher entry with CLEAR_TASK, so the existing back stack,
     * this fragment's activity included, is discarded.
     */
    private void launchActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Casts whatever is loaded, starting at the local player's position in milliseconds, or 0 when
     * there is no player or no positive position. The stream queue wins over the single URL.
     */
    private void loadChromeCast() {
        OttLog.error("loadChromeCast", "loadChromeCast");

        // A blank or whitespace-only contentId is replaced by metaDataId. A non-blank contentId is
        // kept untrimmed.
        contentId = contentId.trim().length() > 0 ? contentId : metaDataId;
        if (mStreamList != null && mStreamList.size() > 0) {
            long progress = 0;
            if (player != null && player.getCurrentPosition() > 0) {
                progress = player.getCurrentPosition();
            }

            ChromeCastUtils.loadRemoteMediaQueue(mc.getSessionManager().getCurrentCastSession(), mStreamList,
                    mBackgroundImage,
                    progress, mTitle, mSubTitle, streamPosition, previewDuration, licenseUrl, itemObject, contentId, licensePlayReadyUrl, mUrlPlayReady);
            showOverLayLayoutIfAny();
        } else if (mUrl != null && mUrl.length() > 0) {
            long progress = 0;
            if (player != null && player.getCurrentPosition() > 0) {
                progress = player.getCurrentPosition();
            }

            ChromeCastUtils.loadRemoteMedia(mc.getSessionManager().getCurrentCastSession(), mUrl,
                    mBackgroundImage,
                    progress, mTitle, mSubTitle, previewDuration, licenseUrl, itemObject, contentId, licensePlayReadyUrl, mUrlPlayReady);
            showOverLayLayoutIfAny();
        } else {
            showError(true, "Unable to play");
        }

        // Runs on every branch, including the error branch, so this fragment stops reacting to
        // cast state changes after one attempt; mc must already be non-null.
        mc.removeCastStateListener(mCastStateListener);
        if (mFragmentHost != null) {
            mFragmentHost.exitMiniPlayer();
        }
    }


    /**
     * Starts casting at a caller-given position, with a separate path for content that is already
     * on the cast device. The queue path multiplies progress by 1000 and the single-URL path
     * passes it unchanged. For example, progress 90 reaches the queue as 90000.
     */
    private void loadChromeCastFromStart(Object item, long progress, String contentKey) {
        OttLog.error("loadChromeCastFromStart", "loadChromeCastFromStart");

        CustomLog.e("loadChromeCastFromStart ", "contentId :" + contentId);
        CustomLog.e("loadChromeCastFromStart", "contentKey :" + contentKey);

        // Same content with casting not stopped: nothing is reloaded unless replay was clicked,
        // and then the URL restarts at position 0.
        if (contentId.equalsIgnoreCase(contentKey) && !Preferences.instance(getActivity()).getBooleanPreference("chromecast_stopped")) {
            if (isReplayClicked){
                if (mUrl != null && mUrl.length() > 0) {
                    intiateStreamPollHandler();
                    ChromeCastUtils.loadRemoteMedia(mc.getSessionManager().getCurrentCastSession(), mUrl,
                            mBackgroundImage, 0, mTitle, mSubTitle, previewDuration, licenseUrl, item, contentKey, licensePlayReadyUrl, mUrlPlayReady);
                    isReplayClicked = false;
                } else {
                    showError(true, "Unable to play");
                }
            }

        } else {

            if (mStreamList != null && mStreamList.size() > 0) {
                if (navigationToPackage) {
                    navigationToPackage = false;
                    sendStreamPlayerStatus(ConcurrentStreamStatus.POLL);
                } else {
                    // In the queue path the poll is scheduled only when media is actually loaded.
                    // The URL path below schedules it before checking navigationToPackage.
                    intiateStreamPollHandler();
                    ChromeCastUtils.loadRemoteMediaQueue(mc.getSessionManager().getCurrentCastSession(), mStreamList, mBackgroundImage,
                            (progress * 1000), mTitle, mSubTitle, streamPosition, previewDuration, licenseUrl, itemObject, contentId, licensePlayReadyUrl, mUrlPlayReady);
                }
            } else if (mUrl != null && mUrl.length() > 0) {
                // Only the single-URL path takes contentKey as the new contentId.
                contentId = contentKey;
                intiateStreamPollHandler();
                if (navigationToPackage) {
                    navigationToPackage = false;
                    sendStreamPlayerStatus(ConcurrentStreamStatus.POLL);
                } else {
                    ChromeCastUtils.loadRemoteMedia(mc.getSessionManager().getCurrentCastSession(), mUrl, mBackgroundImage,
                            progress, mTitle, mSubTitle, previewDuration, licenseUrl, item, contentKey, licensePlayReadyUrl, mUrlPlayReady);
                }
            } else {
                showError(true, "Unable to play");
            }
        }
    }


    /**
     * Does nothing once the fragment is detached. If the last-channel flag is set, it clears the
     * flag and restarts the app instead of showing the error. Otherwise it shows the message and
     * the suggestions, hides replay, marks the player as errored, and then branches on the error
     * code.
     */
    private void mHandleStreamResponseErrorResponse(Object model, com.evberen.ottsdk.model.Error error) {
        if (getActivity() == null) {
            return;
        }
        if (Constants.IS_LAST_CHANNEL) {
            Constants.IS_LAST_CHANNEL = false;
            launchActivity();
            return;
        }
        showError(true, error.getMessage());
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showSuggestionsLayout(model);
        }
        showReplayButton(false);
        if (mPlayerControlView != null) {
            mPlayerControlView.setListener(this);
        }
        isPlayerError = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("errorMsg", error.getMessage());
        map.put("PIN", parentalPassCode);
        Configs configs = OTTApplication.getUserdisplayLanguageMethod();
        // Choice of the passcode dialog text: the per-language config message when multiple
        // display languages are supported and that message is non-blank, otherwise the global
        // configuration message if non-blank, otherwise the built-in title formatted with the PIN
        // length.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages
                && OTTApplication.multiLanguageList != null && configs != null
                && configs.getParentalControlPopupMessage() != null
                && configs.getParentalControlPopupMessage().trim().length() > 0) {
            map.put("msg1",
                    configs.getParentalControlPopupMessage());
        } else if (Configurations.ParentalControlPopupMessage != null
                && Configurations.ParentalControlPopupMessage.trim().length() > 0) {
            map.put("msg1",
                    Configurations.ParentalControlPopupMessage);
        } else {
            map.put("msg1", String.format(getActivity().getResources().getString(R.string.parental_control_popup_title),
                    Configurations.ParentalControlPinLength));
        }

        switch (error.getCode()) {
            // parental control errors ask for the passcode
            case -823:
                NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG,
                        map, dialogListener);
                break;
            // Each of these three codes opens the same passcode dialog with the same map and
            // listener.
            case -821:
                NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG,
                        map, dialogListener);
                break;
            case -820:
                NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG,
                        map, dialogListener);
                break;
            // OTP verification errors
            case -15:
            case -14:
                if (verify_button != null) {
                    verify_button.setVisibility(View.VISIBLE);
                }
                if (initialOTPVerify) {
                    initialOTPVerify = false;
                    AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PLAYER_OTP);
                    // The OTP screen is opened for a result with request code 9, so the result
                    // arrives back through the activity's result handling.
                    NavigationUtils.loadScreenActivityForResult(getActivity(),
                            ScreenType.OTP_VERIFY, NavigationConstants.NAV_FROM_PLAYER, null, 9);
                } else {
                    showError(true, error.getMessage());
                }
                break;

            default:
                parentalPassCode = "";
        }
        // Whatever the error code, any cast UI is hidden, and exceptions while hiding it are
        // swallowed so that they cannot interrupt error handling.
        try {
            if (mCastLayout != null) {
                hideChromeCast();
                mCastLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {

        }
    }

}
