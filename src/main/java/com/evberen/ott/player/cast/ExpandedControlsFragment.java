/*
 * Drives an expanded remote-playback screen for a Cast session. onCreateView creates a
 * UIMediaController, inflates the layout and binds the background image, position and duration
 * text, seek bar, play/pause and skip buttons to it, and hands the controller a
 * RemoteMediaClientListener for media events. On each status update that listener toggles the
 * spinner and seek-bar row, then checks the idle reason two seconds later to show a device error,
 * fire the completion callback once, or refresh the title. The host supplies collapse and
 * completion listeners and the item object, which decides whether the share button shows and what
 * link share() builds; onDestroy detaches the listener and disposes the controller.
 */
package com.evberen.ott.player.cast;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.evberen.ott.R;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ShareInfo;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.utils.OttLog;

public class ExpandedControlsFragment extends Fragment {

    /**
     * Created in onCreateView before loadAndSetupViews, because every setUp* helper binds its
     * views through it.
     */
    private UIMediaController mUIMediaController;
    /**
     * One instance per fragment: registered on the controller in onCreateView and unregistered in
     * onDestroy.
     */
    private final RemoteMediaClient.Listener mPostRemoteMediaClientListener = new RemoteMediaClientListener();
    /**
     * Only toggleShareVisibility assigns it, for a ContentPage whose sharing is allowed; share()
     * does nothing while it is null.
     */
    ShareInfo shareInfo;
    AppCompatImageView player_share_icon;
    ImageView collapseBtn;

    /**
     * share() casts this to ContentPage to read the page path; it is set through setItemObject.
     */
    private Object itemObject;
    MediaRouteButton mMediaRouteButton;
    ProgressBar loading;
    TextView errorText;
    SeekBar seekbar;
    TextView start, end;
    LinearLayout layout_bottom;
    View fragmentView;
    private View parentLayout;
    private TextView titleTextView;

    /**
     * Returns null when there is no current session or the session is not connected, so callers
     * must check before use.
     */
    private RemoteMediaClient getRemoteMediaClient() {
        SessionManager sessionManager =
                CastContext.getSharedInstance(getContext()).getSessionManager();
        CastSession session = sessionManager.getCurrentCastSession();
        return (session != null && session.isConnected()) ? session.getRemoteMediaClient() : null;
    }

    /**
     * Each setUp* call below dereferences mUIMediaController, so this must run after the
     * controller is created.
     */
    private void loadAndSetupViews(View contentView) {
        mMediaRouteButton = contentView.findViewById(R.id.media_route_button);

        setUpBackgroundImage(contentView);
        setUpSeekbarControls(contentView);
        setUpTransportControls(contentView);
        setUpPreviousNext(contentView);

        collapseBtn = contentView.findViewById(R.id.player_collapse_button);
        collapseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.CO_doCollapse();
            }
        });
        player_share_icon = contentView.findViewById(R.id.player_share_icon);
        player_share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lets one share go through and ignores further taps for the next 200 ms,
                // when the posted runnable clears it again.
                if (!shareClicked) {
                    shareClicked = true;
                    share();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            shareClicked = false;
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Looks up the theme's borderless selectable background; if the attribute does not resolve,
     * getResourceId returns the default 0 and the button ends up with no background. Needs a
     * non-null activity, so it runs only during view setup.
     */
    private void setButtonBackgroundResource(ImageButton button) {
        int res = 0;
        final int[] attrs = {R.attr.selectableItemBackgroundBorderless};
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(attrs);
        res = ta.getResourceId(0, 0);
        ta.recycle();

        button.setBackgroundResource(res);
    }

    private void setUpBackgroundImage(View contentView) {
        ImageView backgroundImage = (ImageView) contentView.findViewById(R.id.background_imageview);
        titleTextView = (TextView) contentView.findViewById(R.id.player_title);
        loading = contentView.findViewById(R.id.player_loading);
        errorText = contentView.findViewById(R.id.error_text_view);

        // The placeholder drawable is what the controller shows while the current item has no
        // image.
        mUIMediaController.bindImageViewToImageOfCurrentItem(backgroundImage, -1,
                R.drawable.us_transparent_democast);

        // This loading text stays until updateSubtitle replaces it once the fragment is attached.
        titleTextView.setText(getResources().getString(R.string.cast_expanded_controller_loading));
        errorText.setVisibility(View.GONE);
    }

    private void setUpPlayPauseToggleButton(ImageButton button, UIMediaController uiMediaController) {
        setButtonBackgroundResource(button);
        Drawable pauseDrawable = getResources().getDrawable(R.drawable.ic_action_pause);
        Drawable playDrawable = getResources().getDrawable(R.drawable.ic_action_play);
        // The play icon is set first so the button has an image before the first status arrives.
        button.setImageDrawable(playDrawable);
        // The two nulls pass no stop drawable and no loading view; the spinner is driven by the
        // status listener instead.
        uiMediaController.bindImageViewToPlayPauseToggle(
                button,
                playDrawable,
                pauseDrawable,
                null,
                null,
                false);
        // Starts hidden; the visibility binding shows it only while a media session exists and
        // hides it again with INVISIBLE.
        button.setVisibility(View.INVISIBLE);
        uiMediaController.bindViewVisibilityToMediaSession(button, View.INVISIBLE);
    }

    private void setUpPreviousNext(View contentView) {
        ImageButton prevBtn = (ImageButton) contentView.findViewById(R.id.prev);
        ImageButton nextBtn = (ImageButton) contentView.findViewById(R.id.next_yupp);

        // Skip buttons become INVISIBLE, keeping their layout space, whenever the controller finds
        // the skip action unavailable.
        mUIMediaController.bindViewToSkipNext(nextBtn, View.INVISIBLE);
        mUIMediaController.bindViewToSkipPrev(prevBtn, View.INVISIBLE);
    }

    private void setUpSeekbarControls(View contentView) {
        start = contentView.findViewById(R.id.current);
        end = contentView.findViewById(R.id.total);
        seekbar = contentView.findViewById(R.id.seekbar);

        mUIMediaController.bindTextViewToStreamPosition(start, true);
        mUIMediaController.bindTextViewToStreamDuration(end);
        mUIMediaController.bindSeekBar(seekbar);
    }

    private void setUpTransportControls(View contentView) {
        ImageButton playBtn = (ImageButton) contentView.findViewById(R.id.play_yupp);
        setUpPlayPauseToggleButton(playBtn, mUIMediaController);
    }

    /**
     * Receives media events forwarded by mUIMediaController and adjusts the spinner, error text,
     * seek row and title to match.
     */
    private class RemoteMediaClientListener implements RemoteMediaClient.Listener {

        @Override
        public void onStatusUpdated() {
            // Any error text shown earlier is cleared on every status update; the delayed check
            // below shows it again if the error persists.
            errorText.setVisibility(View.GONE);
            final RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
            if (remoteMediaClient != null) {
                // IDLE covers both "nothing loaded yet" and "finished or failed", so the spinner
                // shows then too, and the delayed check hides it for the error and finished cases.
                if (remoteMediaClient.isBuffering() || remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.GONE);
                }
                if (remoteMediaClient.getMediaInfo() != null) {
                    // The seek row shows only for a positive duration that has not completed; a
                    // duration of 0 or below hides it. When media info is null the row keeps its
                    // last visibility.
                    if (remoteMediaClient.getMediaInfo().getStreamDuration() > 0 && !isComplated) {
                        start.setVisibility(View.VISIBLE);
                        end.setVisibility(View.VISIBLE);
                        seekbar.setVisibility(View.VISIBLE);
                        layout_bottom.setVisibility(View.VISIBLE);
                    } else {
                        start.setVisibility(View.INVISIBLE);
                        end.setVisibility(View.INVISIBLE);
                        seekbar.setVisibility(View.INVISIBLE);
                        layout_bottom.setVisibility(View.INVISIBLE);
                    }
                }
                // Every status update posts its own check, so rapid updates queue several; each
                // reads the client's state when it runs, 2000 ms later, not when it was posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay, and getResources
                        // or getContext would fail then.
                        if (!isAdded()) {
                            return;
                        }
                        // The error message needs the device's friendly name; with no session, no
                        // device or an empty name only the spinner is hidden and no error appears.
                        if (remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_ERROR) {
                            loading.setVisibility(View.GONE);
                            final SessionManager sessionManager =
                                    CastContext.getSharedInstance(getContext()).getSessionManager();
                            final CastSession castSession = sessionManager.getCurrentCastSession();
                            if (castSession != null) {
                                CastDevice castDevice = castSession.getCastDevice();
                                if (castDevice != null) {
                                    String deviceFriendlyName = castDevice.getFriendlyName();
                                    if (!TextUtils.isEmpty(deviceFriendlyName)) {
                                        OttLog.error("Expanded Controls fragment ", "interrupted : " + remoteMediaClient.getMediaStatus().getPlayerState());
                                        errorText.setVisibility(View.VISIBLE);
                                        errorText.setText(getResources().getString(R.string.cast_media_error, deviceFriendlyName));
                                        titleTextView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED && remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
                            loading.setVisibility(View.GONE);
                            if (mPlayCompletionListenr != null && !isComplated && !remoteMediaClient.isLoadingNextItem()) {
                                mPlayCompletionListenr.onPlayBackCompleted();
                                isComplated = true;
                            }
                        } else
                            errorText.setVisibility(View.GONE);

                        // Whenever a media session is present, the title is refreshed and
                        // isComplated cleared, which again allows the completion callback and the
                        // seek row.
                        if (remoteMediaClient.hasMediaSession()) {
                            updateSubtitle();
                            isComplated = false;
                        }


                    }
                }, 2000);

            }
        }

        @Override
        public void onMetadataUpdated() {
            updateToolbarTitle();
        }

        @Override
        public void onQueueStatusUpdated() {
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        @Override
        public void onSendingRemoteMediaRequest() {
        }

        @Override
        public void onAdBreakStatusUpdated() {
        }
    }

    /**
     * Called from the delayed status check when playback finishes.
     */
    PlayCompletionListenr mPlayCompletionListenr;
    /**
     * Set true after the completion callback fires and hides the seek row while true; cleared when
     * the client reports a media session.
     */
    boolean isComplated = false;

    /**
     * The collapse button calls CO_doCollapse only when this has been set.
     */
    CollapseListener listener;

    public void setListener(CollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before loadAndSetupViews, which binds every control to this controller.
        mUIMediaController = new UIMediaController(getActivity());
        mUIMediaController.setPostRemoteMediaClientListener(mPostRemoteMediaClientListener);

        fragmentView = inflater.inflate(R.layout.us_cast_expanded_controls_fragment, container, false);
        parentLayout = fragmentView.findViewById(R.id.parentLayout);
        loadAndSetupViews(fragmentView);
        // Looked up after loadAndSetupViews, so layout_bottom is null until onCreateView finishes;
        // the status listener relies on it being set.
        layout_bottom = fragmentView.findViewById(R.id.seekbarLayout);
        return fragmentView;
    }

    /**
     * Returns parentLayout, not the inflated root fragmentView; setFragmentView can replace it.
     */
    public View getFragmentView(){
        return parentLayout;
    }

    public void setFragmentView(View parentLayout) {
        this.parentLayout = parentLayout;
    }

    public void setPlayCompletionListener(PlayCompletionListenr mPlayCompletionListenr) {

        this.mPlayCompletionListenr = mPlayCompletionListenr;

    }

    /**
     * The null checks let hosts call this before the views exist. A shown message lasts only until
     * the next status update hides it.
     */
    public void showError(String msg) {
        if (loading != null) loading.setVisibility(View.GONE);
        if (errorText != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(msg);
        }
    }

    public void hideChromeCastErrorView() {
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the title from the current session and wires the cast button, then replaces its
        // remote indicator with the connected-cast drawable.
        updateSubtitle();
        updateToolbarTitle();
        CastButtonFactory
                .setUpMediaRouteButton(getActivity(), mMediaRouteButton);
        CastContext.getSharedInstance(getActivity());
        mMediaRouteButton.setRemoteIndicatorDrawable(this.getResources().getDrawable(R.drawable.quantum_ic_cast_connected_white_24));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CastContext.getSharedInstance(getContext()).getSessionManager().getCurrentCastSession();
    }

    private void updateToolbarTitle() {
    }

    /**
     * Guarded by isAdded because it also runs from the delayed status check. Shows "casting to"
     * with the device name when one is known, otherwise the connecting text; any exception falls
     * back to a literal label.
     */
    private void updateSubtitle() {
        if (!isAdded()) {
            return;
        }

        try {
            final SessionManager sessionManager =
                    CastContext.getSharedInstance(getContext()).getSessionManager();

            final CastSession castSession = sessionManager.getCurrentCastSession();
            if (castSession != null) {
                CastDevice castDevice = castSession.getCastDevice();
                if (castDevice != null) {
                    String deviceFriendlyName = castDevice.getFriendlyName();
                    if (!TextUtils.isEmpty(deviceFriendlyName)) {
                        titleTextView.setText(
                                getResources().getString(R.string.cast_casting_to_device, deviceFriendlyName));
                        return;
                    }
                }
            }
            titleTextView.setText(getResources().getString(R.string.connecting_to_chrome_cast));
        } catch (Exception e) {
            titleTextView.setText("Casting...");
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView ran; the listener is
        // cleared before the controller is disposed.
        if (mUIMediaController != null) {
            mUIMediaController.setPostRemoteMediaClientListener(null);
            mUIMediaController.dispose();
        }
        super.onDestroy();
    }

    private boolean shareClicked = false;

    /**
     * Shares the description, a space and a link made of the site URL and page path, adding "/"
     * only when the URL lacks one: site "abc" with path "p" gives "abc/p". A URL of length 0 or 1
     * drops the link. A NullPointerException, for example from missing page info, is printed and
     * nothing is shared.
     */
    private void share() {
        if (shareInfo != null) {
            try {
                OttSDK ottSDK = OttSDK.getInstance();
                String userVO = null;
                Configs configs = null;
                if (ottSDK != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null && OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSiteURL() != null) {
                    configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                    userVO = configs.getSiteURL();
                } else {
                    userVO = "";
                }
                UiUtils.prepareShareIntent(getActivity(), null, shareInfo.getDescription() + " " +
                        (userVO.length() > 1 ? userVO + (userVO.endsWith("/") ? "" : "/") + ((ContentPage) itemObject).getPageInfo().getPath() : "")
                );
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The null checks on the icon let setItemObject run before the views are inflated; any
     * non-ContentPage item hides the share icon.
     */
    private void toggleShareVisibility() {
        if (itemObject == null) {
            if (player_share_icon != null)
                player_share_icon.setVisibility(View.GONE);
            return;
        }
        if (itemObject instanceof ContentPage) {
            if (((ContentPage) itemObject).getShareInfo() != null &&
                    ((ContentPage) itemObject).getShareInfo().getIsSharingAllowed()) {
                if (player_share_icon != null)
                    player_share_icon.setVisibility(View.VISIBLE);
                shareInfo = ((ContentPage) itemObject).getShareInfo();
            } else {
                if (player_share_icon != null)
                    player_share_icon.setVisibility(View.GONE);
            }
        } else {
            if (player_share_icon != null)
                player_share_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the item and immediately recomputes share visibility and shareInfo from it.
     */
    public void setItemObject(Object itemObject) {
        this.itemObject = itemObject;
        toggleShareVisibility();
    }


}
