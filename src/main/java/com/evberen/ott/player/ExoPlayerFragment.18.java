/*
 * Drives the playback screen around an ExoPlayer: it decides whether to overlay a watermark image
 * from JSON in the app configuration, restarts a finished video unless a parental-control passcode
 * is still owed, and reports play and pause events to CleverTap. It also fills the related-videos
 * list, scrolling to the card marked "now_playing", and slides in the maturity-rating banner.
 * Brightness and volume gestures arrive as percentage offsets and are applied to the window and to
 * the music stream, with the center overlays and seekbars updated to match. streamResponseObject,
 * the watermark views and mActivity must be assigned before the methods that read them are called.
 * The brightness and volume baselines are captured once and then reused.
 */
package com.evberen.ott.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.OTTAnalytics;
import com.evberen.ott.views.VerticalSeekBar;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * One instance serves as the listener for player, control-view, adapter, cast-collapse and
 * media-source callbacks, so all of the playback state below lives on the fragment itself.
 */
@OptIn(markerClass = UnstableApi.class) public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener
        , AdapterCallbacks, PlayerControlView.AutoPlayListener, Player.Listener,
        androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener,
        MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {


    private ImageView waterMark;
    private RelativeLayout waterMarkRelativeLayout;

    /**
     * Works out the watermark's visibility from the logged-in user, the current stream's content
     * type and the watermark JSON in the configuration. Every early exit and every exception
     * leaves both views GONE, so the watermark shows only when all of the checks pass and an image
     * load has been started.
     */
    public void setWaterMarkVisibility()
    {
        try
        {
            // Hides the watermark first, so a stale image from the previous stream never stays on
            // screen while the checks below run.
            waterMark.setVisibility(View.GONE);
            waterMarkRelativeLayout.setVisibility(View.GONE);
            OttSDK mOttSDK = OttSDK.getInstance();
            // Without a logged-in user id, the app configuration and a non-blank content type for
            // the stream, there is nothing to match against, so the watermark stays hidden.
            if(mOttSDK == null || mOttSDK.getPreferenceManager() == null ||
                    mOttSDK.getPreferenceManager().getLoggedUser() == null ||
                    mOttSDK.getPreferenceManager().getLoggedUser().getUserId() == null ||
                    mOttSDK.getApplicationManager() == null ||
                    mOttSDK.getApplicationManager().getAppConfigurations() == null ||
                    streamResponseObject == null ||
                    streamResponseObject.getAnalyticsInfo() == null ||
                    streamResponseObject.getAnalyticsInfo().getContentType() == null ||
                    streamResponseObject.getAnalyticsInfo().getContentType().trim().length() <= 0 ||
                    streamResponseObject.getAnalyticsInfo().getContentType().trim().equalsIgnoreCase(""))
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }

            Configs mSDKConfig = mOttSDK.getApplicationManager().getAppConfigurations();

            // The user category picks the operator-specific image further down: 1 selects
            // dishtvImagePath and 2 selects d2hImagePath.
            int isLoggedInUserDTHType = mOttSDK.getPreferenceManager().getLoggedUser().getUserCategory();
            String imagePath = "";

            Configs mApplicationConfig = OTTApplication.getUserdisplayLanguageMethod();
            String waterMarkString = "";
            // With multiple display languages enabled, the language-specific watermark JSON is
            // preferred. Otherwise the SDK configuration's string is used, falling back to an
            // empty string.
            if(ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && mApplicationConfig != null && mApplicationConfig.getWaterMarkInfoOnPlayer() != null && !mApplicationConfig.getWaterMarkInfoOnPlayer().equalsIgnoreCase(""))
                waterMarkString = mApplicationConfig.getWaterMarkInfoOnPlayer();
            else
                waterMarkString = mSDKConfig != null && mSDKConfig.getWaterMarkInfoOnPlayer() != null && !mSDKConfig.getWaterMarkInfoOnPlayer().equalsIgnoreCase("") && !mSDKConfig.getWaterMarkInfoOnPlayer().isEmpty() ? mSDKConfig.getWaterMarkInfoOnPlayer() : "";
            // This check always looks at the SDK configuration, even when the language-specific
            // string was chosen above. An SDK watermark entry must therefore exist for any
            // watermark to appear.
            if(mSDKConfig == null || mSDKConfig.getWaterMarkInfoOnPlayer() == null || mSDKConfig.getWaterMarkInfoOnPlayer().equalsIgnoreCase("") || mSDKConfig.getWaterMarkInfoOnPlayer().isEmpty())
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }

            // A string that is not valid JSON throws here. The catch block then hides the views.
            JSONObject waterMarkJSONObject = new JSONObject(waterMarkString);

            if(!waterMarkJSONObject.has("supportedContentTypes"))
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }

            // supportedContentTypes is read as one comma-separated string rather than a JSON
            // array.
            String allContentTypesFromAdmin = waterMarkJSONObject.getString("supportedContentTypes");
            String currentSelectedVideoContentType = streamResponseObject.getAnalyticsInfo().getContentType();
            boolean isSupportedContentType = false;

            if (allContentTypesFromAdmin == null || allContentTypesFromAdmin.trim().length() <= 0 || allContentTypesFromAdmin.trim().equalsIgnoreCase(""))
            {
                waterMark.setVisibility(View.GONE);
                waterMarkRelativeLayout.setVisibility(View.GONE);
                return;
            }
            else
            {
                //checking if more than 1 contents are there
                if(allContentTypesFromAdmin.contains(","))
                {
                    String[] contentTypes = allContentTypesFromAdmin.split(",");

                    for(int c=0; c<contentTypes.length;c++)
                    {
                        if(contentTypes[c].equalsIgnoreCase(currentSelectedVideoContentType))
                            isSupportedContentType = true;
                    }
                }
                else
                {
                    if(allContentTypesFromAdmin.equalsIgnoreCase(currentSelectedVideoContentType))
                        isSupportedContentType = true;
                }

                // The waterMark null check here only comes after waterMark has already been used
                // above, so it does not guard those earlier calls.
                if(!isSupportedContentType)
                {
                    if(waterMark != null)
                    {
                        waterMark.setVisibility(View.GONE);
                        waterMarkRelativeLayout.setVisibility(View.GONE);
                    }
                    return;
                }
            }


            // The three paths are checked in order and each later match overwrites the earlier
            // one. Whenever defaultImagePath is non-blank it therefore wins, even for category 1
            // or 2 users.
            if (waterMarkJSONObject.has("dishtvImagePath"))
            {
                if(waterMarkJSONObject.getString("dishtvImagePath").trim().length()>0 && isLoggedInUserDTHType ==1)
                    imagePath = waterMarkJSONObject.getString("dishtvImagePath");

            }

            if (waterMarkJSONObject.has("d2hImagePath"))
            {
                if(waterMarkJSONObject.getString("d2hImagePath").trim().length()>0 && isLoggedInUserDTHType ==2)
                    imagePath = waterMarkJSONObject.getString("d2hImagePath");

            }

            if (waterMarkJSONObject.has("defaultImagePath"))
            {
                if(waterMarkJSONObject.getString("defaultImagePath").trim().length()>0)
                    imagePath = waterMarkJSONObject.getString("defaultImagePath");

            }

            // The configured path is turned into a full image location by the SDK media manager
            // before Glide loads it into the view.
            String waterMarkImageAbsolutePath = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imagePath);

            Glide.with(getContext()).load(waterMarkImageAbsolutePath).into(waterMark);
            waterMark.setVisibility(View.VISIBLE);
            waterMarkRelativeLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            // Any failure, including a JSON or parse error, is logged and ends with the watermark
            // hidden.
            e.printStackTrace();
            CustomLog.e("waterMarkVisibilityException", " " + e.getMessage());
            waterMark.setVisibility(View.GONE);
            waterMarkRelativeLayout.setVisibility(View.GONE);
        }

    }

    public ExoPlayer player;
    public PlayerControlView mPlayerControlView;
    public RecyclerView relatedVideosRecyclerView;
    public ContentPage contentPageItem;
    public OTTAnalytics mOttAnalytics;

    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    private FragmentActivity     mActivity;

    /**
     * Countdown for the next-video prompt. replayVideo drops the reference so that a new countdown
     * can be created.
     */
    private CountDownTimer timer;

    private boolean mNextVideoTimerExpired = false;
    /**
     * -1 is the value restored on replay, meaning no next-video countdown is in progress.
     */
    private int nextvideo_time_left_in_seconds = -1;
    Section.SectionData mNextVideoObject = null;
    /**
     * Saved resume point, together with shouldRestorePosition. Both are cleared by
     * resetPlayerPosition.
     */
    private long playerPosition;
    private boolean shouldRestorePosition;
    boolean showGoLive=false , showNextVideo =false;
    AnalyticsManager analyticsManager;
    List<Card> recommendationCards;
    StreamResponse streamResponseObject;

    private String mTitle = "";
    private boolean isPlayerError = false;
    private String parentalPassCode = "";

    private VerticalSeekBar brightnessSeekbar;
    private TextView brightnessLevelText;
    private int mMaxVolume;
    /**
     * -1 marks a baseline that has not been captured yet. setBrightnessSlide fills it from the
     * window on first use and then keeps it.
     */
    private float mBrightness = -1f;
    /**
     * Same -1 convention as mBrightness: setVolumeSlide records the stream volume once and adds
     * later slide offsets to that baseline.
     */
    private float mVolume = -1f;
    VerticalSeekBar volumeSeekbar = null;
    TextView volumeLevelText = null;

    VideoListener mVideoListener;

    private  boolean isLive;


    RelativeLayout maturityRatingLayout;
    TextView maturityRatingTitle,maturityRatingDesc;
    /**
     * Live program bounds, stored through the setters below.
     */
    private long programEndTime=0, programStartTime =0 ;


    /**
     * Restarts the current item. If the item is parent-controlled and no passcode has been entered
     * yet, it shows the passcode dialog instead and returns without restarting.
     */
    public void replayVideo()
    {
        // The empty branch is the normal path: a passcode already entered, no content page, or
        // content that is not parent-controlled all fall through to the restart code below.
        if(!parentalPassCode.isEmpty() || contentPageItem == null || contentPageItem.getStreamStatus() == null
                || contentPageItem.getStreamStatus().getParentControlled() == null
                || !contentPageItem.getStreamStatus().getParentControlled())
        {

        }
        else
        {
            // Marks the player as in an error state while the passcode dialog is up, and hides the
            // loading spinner so it does not show behind the dialog.
            isPlayerError = true;

            if(mPlayerControlView.player_loading.getVisibility() == View.VISIBLE)
                mPlayerControlView.player_loading.setVisibility(View.GONE);

            HashMap<String, String> mMessageHashMap = new HashMap<>();
            Configs mApplicationConfig = OTTApplication.getUserdisplayLanguageMethod();

            // Picks the dialog text in this order: the language-specific configuration message,
            // then Configurations.ParentalControlPopupMessage, then the string resource formatted
            // with the PIN length.
            if(ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && mApplicationConfig != null && mApplicationConfig.getParentalControlPopupMessage() != null && mApplicationConfig.getParentalControlPopupMessage().trim().length() > 0)
                mMessageHashMap.put("msg1", mApplicationConfig.getParentalControlPopupMessage());
            else if(Configurations.ParentalControlPopupMessage != null && Configurations.ParentalControlPopupMessage.trim().length() > 0)
                mMessageHashMap.put("msg1", Configurations.ParentalControlPopupMessage);
            else
                mMessageHashMap.put("msg1", String.format(getActivity().getResources().getString(R.string.parental_control_popup_title), Configurations.ParentalControlPinLength));

            NavigationUtils.showDialog(getActivity(), DialogType.PARENTAL_CONTROL_PASSCODE_DIALOG, mMessageHashMap, dialogListener);

            return;
        }

        // Drops the old countdown so the restarted video can start its own.
        timer = null;

        if(getActivity() != null)
            mOttAnalytics = new OTTAnalytics(getActivity());

        // A known next video re-arms the next-video prompt for the new playthrough.
        if(mNextVideoObject != null)
        {
            showNextVideo = true;
            mNextVideoTimerExpired = false;
        }


        nextvideo_time_left_in_seconds = -1;


        // Reloads the page info to start playback again, then hides the replay button.
        getPageInfo();
        showReplayButton(false);
    }

    /**
     * Clears the go-live and next-video prompt flags and hides the replay button, without touching
     * the player or its position.
     */
    public void resetFlags(){
        showGoLive=false;
        showNextVideo =false;
        showReplayButton(false);
    }

    public void resetPlayerPosition()
    {
        playerPosition = 0;
        shouldRestorePosition = false;
    }


    /**
     * Resumes through setPlayWhenReady, so playback continues from the current position, and tells
     * any registered VideoListener that the video started.
     */
    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            if (mVideoListener != null)
                mVideoListener.onVideoStarted();
        }
    }



    /**
     * Sends a pause event immediately followed by a play event. Nothing is sent without a player,
     * while an ad plays, or when the duration reads 0, which also avoids dividing by zero.
     */
    public void sendPlayPauseAnalytic() {

        if (player == null || player.getDuration() == 0 || player.isPlayingAd()) {
            return;
        }

        // For VOD the progress is an integer percentage computed in long arithmetic: 30000 ms into
        // a 120000 ms video gives 30000*100/120000 = 25. Live streams have no meaningful progress,
        // so they send -1.
        if (!isLive) {
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_pause"
                    , analyticsManager.generateVideoContentPlayMap(player.getCurrentPosition()*100/player.getDuration(),mTitle));
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_play"
                    , analyticsManager.generateVideoContentPlayMap(player.getCurrentPosition()*100/player.getDuration(),mTitle));
        }else {
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_pause"
                    , analyticsManager.generateVideoContentPlayMap( -1,mTitle));
            AnalyticsUtils.getInstance().trackEventForCleverTap(
                    "video_play"
                    , analyticsManager.generateVideoContentPlayMap(-1,mTitle));
        }

    }


    /**
     * Installs the grid controller's adapter on the related-videos list. It then scrolls to a
     * recommendation card carrying a "now_playing" marker so the current item is in view.
     */
    public void setAdapter(GridController mGridController){
        // Clears the shared view pool before swapping adapters, so view holders created for the
        // old adapter are not reused by the new one.
        recycledViewPool.clear();
        relatedVideosRecyclerView.setAdapter(null);
        if(relatedVideosRecyclerView != null) {
            relatedVideosRecyclerView.setAdapter(mGridController.getAdapter());

            if(recommendationCards!=null && recommendationCards.size()>0) {
                // Every matching card triggers a scroll, so when several cards carry the marker,
                // the last one decides the final position.
                for (int i = 0;i<recommendationCards.size();i++){
                    if(recommendationCards.get(i) instanceof Card){
                        Card item= recommendationCards.get(i);
                        if(item!=null && item.getDisplay()!=null) {
                            if (item.getDisplay().getMarkers() != null) {
                                int markerCount = item.getDisplay().getMarkers().size();
                                for (int j = 0; j < markerCount; j++) {
                                    if (item.getDisplay().getMarkers().get(j).getValue().equalsIgnoreCase("now_playing")){
                                        relatedVideosRecyclerView.scrollToPosition(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both text views must exist. Otherwise the call does nothing, for example before the views
     * are bound.
     */
    public void setContentRating(String title,String description){
        if(maturityRatingTitle!=null&&maturityRatingDesc!=null){
            maturityRatingTitle.setText(title);
            maturityRatingDesc.setText(description);
        }
    }
    /**
     * Making the banner visible also replays an entrance animation: it starts transparent at x =
     * -50 and slides to its layout position while fading in over 500 ms.
     */
    public void setContentRatingVisibility(int visibilty){
        if(maturityRatingLayout!=null){
            maturityRatingLayout.setVisibility(visibilty);
            if(visibilty == View.VISIBLE){
                maturityRatingLayout.setAlpha(0.0f);
                maturityRatingLayout.setX(-50.0f);
                maturityRatingLayout.animate().translationX(0).alpha(1.0f).setDuration(500);
            }

        }
    }

    /**
     * Has no-op defaults, so a subclass can override only the callback it needs.
     */
    public abstract static class VideoListener {
        public void onVideoStopped() {}
        public void onVideoStarted() {}
    }

    public void setProgramEndTime(long endTime){
        this.programEndTime = endTime;
    }
    public void setProgramStartTime(long programStartTime){
        this.programStartTime = programStartTime;
    }

    /**
     * Passing null removes the listener. resumePlayer checks for null before calling it.
     */
    public void setVideoListener(@Nullable VideoListener mVideoListener){
        this.mVideoListener = mVideoListener;
    }


    /**
     * Hidden views become INVISIBLE rather than GONE, so they keep their layout space and the
     * overlay does not shift.
     */
    public void setViewVisibility(int layoutId, boolean visible){
        int visibility = View.VISIBLE;
        if (!visible)
            visibility = View.INVISIBLE;
        getView(layoutId).setVisibility(visibility);
    }

    /**
     * Applies a brightness offset to the window. For example, a captured baseline of 0.5 with
     * percent 0.3 gives 0.8, which shows as 120 on the 0-150 seekbar.
     */
    public void setBrightnessSlide(float percent) {
        WindowManager.LayoutParams lpa = mActivity.getWindow().getAttributes();
        // The baseline is captured only on the first call. The window's default value is not
        // positive, so it is replaced by 0.5 and the slide starts from mid brightness.
        if (mBrightness < 0) {
            mBrightness = mActivity.getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
        }

        // Offsets are always added to the fixed baseline, not to the last value set, so percent is
        // the total drag so far. The result is clamped to 0.01..1.0 so the screen never goes fully
        // dark.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        mActivity.getWindow().setAttributes(lpa);

        brightnessSeekbar = getActivity().findViewById(R.id.brightness_seek_bar);
        brightnessLevelText = getActivity().findViewById(R.id.app_video_brightness);
        // setMin only exists from Android O, so on older releases the seekbar keeps its own range
        // while progress is still scaled to 150.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            brightnessSeekbar.setMin(0);
            brightnessSeekbar.setMax(150);
        }

        // Shows only the brightness box in the center overlay, hiding the lock button and the
        // volume and fast-forward boxes.
        setViewVisibility(R.id.player_lock_unlock,false);
        setViewVisibility(R.id.app_video_center_box,true);

        setViewVisibility(R.id.app_video_volume_box,false);
        setViewVisibility(R.id.app_video_brightness_box,true);
        setViewVisibility(R.id.brightness_seek_bar,true);
        setViewVisibility(R.id.app_video_brightness_icon,true);
        setViewVisibility(R.id.app_video_brightness,false);
        setViewVisibility(R.id.app_video_fastForward_box,false);


        // Brightness 1.0 maps to 150, the seekbar maximum. The label shows the same 0-150 number.
        brightnessSeekbar.setProgress((int) ((lpa.screenBrightness) * 150));
        brightnessLevelText.setText(" " + ((int) ((lpa.screenBrightness) * 150 )));
    }

    /**
     * Changes the music stream volume by a fraction of its maximum, measured from the volume
     * captured on the first call.
     */
    public void setVolumeSlide(float percent) {
        final AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (mVolume == -1) {
                mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mVolume < 0)
                    mVolume = 0;
            }

        // With a maximum of 15, a baseline of 6 and percent 0.2, this gives 3 + 6 = 9. The result
        // is clamped to 0..mMaxVolume.
        int index = (int) (percent * mMaxVolume) + (int) mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // change volume
        try {
            // Any failure while setting the volume is swallowed, and the overlay is still updated
            // to the computed index.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        } catch (Throwable e2) {
        }

        // Rescales the index to a 0-15 level whatever the device maximum is. With a maximum of 30
        // and index 15, the level is 7.
        int i = (int) (((index * 1.0) / mMaxVolume) * 15d);
        volumeLevelText = getActivity().findViewById(R.id.app_video_volume);
        volumeSeekbar = getActivity().findViewById(R.id.volume_seek_bar);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            volumeSeekbar.setMin(0);
            volumeSeekbar.setMax(150);
        }

        setViewVisibility(R.id.player_lock_unlock,false);
        setViewVisibility(R.id.app_video_center_box,true);

        setViewVisibility(R.id.app_video_brightness_box,false);
        setViewVisibility(R.id.app_video_volume_box,true);
        setViewVisibility(R.id.volume_seek_bar,true);
        setViewVisibility(R.id.app_video_volume,false);
        setViewVisibility(R.id.app_video_fastForward_box,false);


        ImageView view = (ImageView) mActivity.findViewById(R.id.app_video_volume_icon);
        // Icon buckets on the 0-15 level: 0 is muted, 1-2 is low, 3-7 is medium and 8 or more is
        // high.
        if(i <= 0){
            view.setImageResource(R.drawable.volume_muted);
        } else if(i <= 2){
            view.setImageResource(R.drawable.volume_low);
        } else if(i >= 8){
            view.setImageResource(R.drawable.volume_high);
        } else {
            view.setImageResource(R.drawable.volume_medium);
        }

        // The level times 10 fills the 0-150 seekbar. The label repeats that number even though it
        // is hidden above.
        volumeSeekbar.setProgress((int) ((i) * 10));
        volumeLevelText.setText(" " + ((int) ((i) * 10 )));
    }


}
