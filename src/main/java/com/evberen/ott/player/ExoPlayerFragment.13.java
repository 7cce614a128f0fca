/*
 * Fragment that drives a media3 ExoPlayer screen. It loads a content page through the OttSDK media
 * manager, passes the result on to playback and to the caller, and fills a recommendations grid
 * from the page's panes. It also keeps the record button, playback-speed list, take-test button
 * and Chromecast route button in step with the content and cast state. Fields such as isLive, the
 * program and test times, testURL, and the isPauseByUser and isPlayerAutoPaused flags are shared:
 * checkRequestEPG and the cast listener only read them, so they must already hold current values
 * when those run.
 */
package com.evberen.ott.player;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.controllers.GridController;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.OfflinePlayingCallBack;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.utils.OttLog;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own listener for player-control, player, visibility, collapse and
 * media-source events, and also serves as the media-source and data-source factory, so one
 * instance carries all of that state.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener, Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory,
        MediaSourceEventListener {
   private FragmentActivity mActivity;
   /**
    * Null-checked before each collapse or fullscreen forward, so these calls do nothing while no
    * host is attached.
    */
   private FragmentHost mFragmentHost;

   private GridController mGridAdapter;
   /**
    * Set true once playback has been handed to a cast session in the CONNECTED branch of the cast
    * listener.
    */
   public boolean isChromeCastStop = false;
   /**
    * fetchData turns a null button type into NONE, so this is never null after that call.
    */
   public ButtonType mButtonType = ButtonType.NONE;
   private boolean isLive;

   public LinearLayout relatedVideos_layout;
   private ImageView mPlayerRecommendationsIcon;
   public ImageView playerRecordBtn;
   public ContentPage contentPageItem;
   public ExoPlayer player;
   Object itemObject;
   StreamResponse streamResponseObject;
   AppCompatButton takeTestButton;
   /**
    * The cast CONNECTED branch hands off only when this is non-empty, so an empty URL means no
    * local stream to move.
    */
   String mUrl = "";
   private String mPath;


   /**
    * Index into both playerSpeedsList and playbackSpeedViews; the default 2 selects the third
    * entry.
    */
   public int currentSpeedIndex = 2;
   private String[] playerSpeedsList;


   private boolean isPlayerInitiated = false;
   private CountDownTimer timer;

   private boolean shouldAutoPlay;
   private int resumeWindow;
   private long resumePosition;
   /**
    * The cast NOT_CONNECTED branch resumes local playback only when this flag and
    * isPlayerAutoPaused are both false.
    */
   private boolean isPauseByUser = false;
   private boolean isPlayerAutoPaused = false;
   private boolean isRecorded = false;
   /**
    * A non-zero value makes fetchRecommendations use that pane index in place of the searched
    * section.
    */
   private int selectedtabpos = 0;
   /**
    * -1 marks that no gesture is in progress; endGesture restores this value.
    */
   private float mBrightness = -1.0F;
   private float mVolume = -1.0F;
   String testURL = "";
   String takeTestButtonText = "";

   private CastContext mc;
   private MediaRouteButton mMediaRouteButton;

    List<Card> recommendationCards;

   /**
    * checkPlayingSameContent reports a match only while this is non-null.
    */
   private OfflineDownloadData offlineData;
   private CheckedTextView[] playbackSpeedViews;

   /**
    * Sets the button tag to REC_ALREADY, REC_PROGRESS, REC_NOT_STARTED or REC_NOT_SUPPORT, so
    * other code can read the state from the tag. A null or empty isRecorded only hides the button
    * and leaves the tag and isRecorded as they were. The end time must be a numeric string,
    * because Long.parseLong throws on anything else.
    */
   private void updateRecordButton(PageInfo mPageInfoObject) {
      if (mPageInfoObject.getAttributes().getIsRecorded() != null && !mPageInfoObject.getAttributes().getIsRecorded().equalsIgnoreCase("")) {
         if (mPageInfoObject.getAttributes().getIsRecorded().equalsIgnoreCase("true")) {
            playerRecordBtn.setVisibility(View.VISIBLE);

            isRecorded = true;
            if (DateUtils.isPastProgram(Long.parseLong(mPageInfoObject.getAttributes().getEndTime()))) {
               playerRecordBtn.setTag("REC_ALREADY");
               playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.recorded_btn));
            } else {
               ((MainActivity) getActivity()).doEPGRefreshOnChangeInPlayer = true;
               playerRecordBtn.setTag("REC_PROGRESS");
               playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.rec_sche_btn));
            }
         } else {
            if (mPageInfoObject.getAttributes().getIsRecordingAllowed() != null && mPageInfoObject.getAttributes().getIsRecordingAllowed().equalsIgnoreCase("true")) {
               playerRecordBtn.setVisibility(View.VISIBLE);

               isRecorded = false;
               playerRecordBtn.setTag("REC_NOT_STARTED");
               playerRecordBtn.setImageDrawable(getResources().getDrawable(R.drawable.record_not_started));
            } else {
               // The tag is still set here even though the button is hidden, so a later tag read
               // returns the unsupported state.
               playerRecordBtn.setTag("REC_NOT_SUPPORT");
               playerRecordBtn.setVisibility(View.GONE);

            }
         }
      } else {
         playerRecordBtn.setVisibility(View.GONE);
      }
   }

   /**
    * Records where to resume. A window that cannot be seeked stores C.TIME_UNSET, and a negative
    * position is clamped, so -20 ms becomes 0.
    */
   private void updateResumePosition() {
      if (player != null) {
         resumeWindow = player.getCurrentWindowIndex();
         resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                  : C.TIME_UNSET;
      }
   }

   /**
    * Requires playbackSpeedViews to hold at least as many views as playerSpeedsList. Both branches
    * set the same background; only the check state, check-mark drawable and text colour mark the
    * selected speed.
    */
   private void updateViews() {

      for (int i = 0; i < playerSpeedsList.length; i++) {
         if (i == currentSpeedIndex) {
            playbackSpeedViews[i].setChecked(true);
            playbackSpeedViews[i].setBackgroundColor(mActivity.getResources().getColor(R.color.home_bg_color));
            playbackSpeedViews[i].setCheckMarkDrawable(R.drawable.lang_check_image);
            playbackSpeedViews[i].setTextColor(getResources().getColor(R.color.selected_track_text_color));
         } else {
            playbackSpeedViews[i].setBackgroundColor(mActivity.getResources().getColor(R.color.home_bg_color));
            playbackSpeedViews[i].setChecked(false);
            playbackSpeedViews[i].setCheckMarkDrawable(R.drawable.app_lang_uncheck);
            playbackSpeedViews[i].setTextColor(getResources().getColor(R.color.track_text_color));
         }
      }
   }

   @Override
   public void CO_doCollapse() {
      if (mFragmentHost != null) {
         mFragmentHost.onVideoCollapse();
         // The related-videos panel is hidden on collapse only when a host exists.
         if (relatedVideos_layout.getVisibility() == View.VISIBLE) {
            relatedVideos_layout.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Asynchronous: the result arrives later through the callback, which captures seekPosition and
    * the button type. The success path calls cardItemCallback without a null check, so callers
    * must pass one.
    */
   public void fetchData(String currentItemtargerPath, long seekPosition, final CardItemCallback cardItemCallback, ButtonType buttonType) {
      if (buttonType == null) {
         mButtonType = ButtonType.NONE;
      } else
         mButtonType = buttonType;
      // The path is stored on MainActivity and its player data is cleared before the request goes
      // out, so the host state is reset even if the request fails.
      if (getActivity() instanceof MainActivity){
         ((MainActivity)getActivity()).currentItemtargerPath = currentItemtargerPath;
      }
      if (getActivity() instanceof MainActivity) {
         ((MainActivity) getActivity()).clearPlayerData();
      }

      MediaCatalogManager.MediaCatalogCallback<ContentPage> mMediaCatalogCallback = new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
         @Override
         public void onSuccess(ContentPage data) {
            startPlay(data, seekPosition, mButtonType);
            cardItemCallback.updateData(data);
            hideQualityoptions(data);
         }

         @Override
         public void onFailure(com.evberen.ottsdk.model.Error error) {
            // Shows the error toast only while the activity is alive and not finishing; the
            // callback still gets null either way.
            if (getActivity() != null && !getActivity().isFinishing()) {
               Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
            if (cardItemCallback != null) {
               cardItemCallback.updateData(null);
            }
         }
      };

      OttSDK.getInstance().getMediaManager().getPageContent(currentItemtargerPath, mMediaCatalogCallback);
   }

    public Object getCurrentPlayingItem() {
      return itemObject;
   }

   /**
    * Does nothing unless a content page is loaded. It picks the first "section" pane with a
    * non-blank name that contains neither "cast" nor "crew". For example, panes named "Cast &
    * Crew" then "More Like This" give the second pane.
    */
   public void fetchRecommendations(List<PageData> pageDataList) {
      if (contentPageItem != null) {
         Section sectionObj = null;

         // First named section that is not a cast or crew listing
         for (int i = 0; i < pageDataList.size(); i++) {
            if (pageDataList.get(i).getPaneType().equalsIgnoreCase("section") &&
                     pageDataList.get(i).getSection() != null &&
                     pageDataList.get(i).getSection().getSectionInfo() != null &&
                     pageDataList.get(i).getSection().getSectionInfo().getName() != null &&
                     pageDataList.get(i).getSection().getSectionInfo().getName().trim().length() > 0 &&
                     !pageDataList.get(i).getSection().getSectionInfo().getName().trim().toLowerCase().contains("cast") &&
                     !pageDataList.get(i).getSection().getSectionInfo().getName().trim().toLowerCase().contains("crew")) {
               sectionObj = pageDataList.get(i).getSection();
               break;
            }
         }

         // Overrides the search when a tab is selected and in range. With selectedtabpos 2 and
         // three panes, pane 2 is used even if it is a cast pane; with only two panes, the
         // searched section stays.
         if(selectedtabpos != 0 && pageDataList.size() > selectedtabpos){
            sectionObj = pageDataList.get(selectedtabpos).getSection();
         }

         if (sectionObj != null && sectionObj.getSectionData() != null) {
            recommendationCards = sectionObj.getSectionData().getCards();

            if(recommendationCards != null && recommendationCards.size() > 0){
               // In portrait the icon's visibility is left unchanged; it is only made visible in
               // other orientations.
               if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                  mPlayerRecommendationsIcon.setVisibility(View.VISIBLE);
                  }
               CustomLog.e("orientation ", "recommend");

            } else {
               mPlayerRecommendationsIcon.setVisibility(View.GONE);
            }

            mGridAdapter.setFilterDuplicates(false);
            mGridAdapter.setData(recommendationCards, NavigationConstants.RELATIVE_ITEM, false);

            // When the adapter ends up with exactly one more model than there are cards, the data
            // is set a second time. For example, 10 cards and 11 models trigger the repeat.
            if(recommendationCards != null && (recommendationCards.size() + 1) == mGridAdapter.getAdapter().getCopyOfModels().size()){
               mGridAdapter.setData(recommendationCards, NavigationConstants.RELATIVE_ITEM, false);
            }

            setAdapter(mGridAdapter);
         } else {
            // Clearing the cards here keeps a stale list from outliving a page that has no usable
            // section.
            mPlayerRecommendationsIcon.setVisibility(View.GONE);
            recommendationCards = null;
         }
      }
   }

   /**
    * Creates a new SDK instance when none exists, then does nothing unless a stream response is
    * held. VOD content whose data type is "epg" goes to getNextEPGVideo; everything else goes to
    * getNextVideo.
    */
   public void getNextVideo(String contentId) {

      if (OttSDK.getInstance() == null) {
         OttSDK.getNewInstance(getActivity(), Device.MOBILE);
      }
      if (OttSDK.getInstance() != null) {
         if (streamResponseObject != null) {
            if (streamResponseObject.getAnalyticsInfo() != null &&
                     streamResponseObject.getAnalyticsInfo().getContentType() != null &&
                     streamResponseObject.getAnalyticsInfo().getDataType() != null &&
                     streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("vod") &&
                     streamResponseObject.getAnalyticsInfo().getDataType().equalsIgnoreCase("epg")) {
               OttSDK.getInstance().getMediaManager().getNextEPGVideo(contentId, 1, -1, mMediaCatalogCallback);
            } else {
               OttSDK.getInstance().getMediaManager().getNextVideo(contentId, 1, null, mMediaCatalogCallback);
            }
         }
      }
   }

   public void cancelNextVideoTimer() {
      if (timer != null)
         timer.cancel();
   }

   /**
    * These times are stored in milliseconds but compared in whole seconds in checkRequestEPG.
    */
   private Long testStartTime = 0L;
   private long programEndTime = 0L;
   private long programStartTime = 0L;
 
   /**
    * For live content, the stream is re-requested once the current time reaches 60 s before
    * programEndTime. For example, with an end of 10:00:00 this happens from 09:59:00, and the test
    * button is hidden. A zero end time skips that check.
    */
   public void checkRequestEPG() {
      if (isLive) {
         if (programEndTime > 0
                 && (System.currentTimeMillis() / 1000 - 60) >= programEndTime / 1000) {
            getStreamInfo();
            takeTestButton.setVisibility(View.GONE);
         } else if((testURL != null && testURL.trim().length() > 0)
                 && (getActivity().getResources().
                 getConfiguration().orientation) == Configuration.ORIENTATION_LANDSCAPE ){
               OttSDK ottSDK = OttSDK.getInstance();
                 if(ottSDK != null && ottSDK.getPreferenceManager() != null &&
                         ottSDK.getPreferenceManager().getLoggedUser() != null &&
                 ottSDK.getPreferenceManager().getLoggedUser().getAttributes() != null &&
                         ottSDK.getPreferenceManager().getLoggedUser().getAttributes()
                                 .getLms_user_name() != null &&
                         ottSDK.getPreferenceManager().getLoggedUser().getAttributes()
                                 .getLms_user_name().trim().length() > 0){
                    // The button is enabled from 60 s after testStartTime up to programEndTime.
                    // Between programStartTime and testStartTime it shows disabled with a
                    // countdown of the remaining milliseconds. In the 60 s right after
                    // testStartTime neither branch matches, so the button keeps its last state.
                    if ((System.currentTimeMillis() / 1000 - 60) >= (testStartTime / 1000) &&
                            System.currentTimeMillis() / 1000 <= (programEndTime / 1000)) {
                       stopTimer();
                       takeTestButton.setBackground(getResources().
                               getDrawable(R.drawable.action_background_onfocus));
                       takeTestButton.setEnabled(true);
                       takeTestButton.setText(takeTestButtonText);
                       takeTestButton.setVisibility(View.VISIBLE);
                    } else if (System.currentTimeMillis() / 1000 >= (programStartTime / 1000)
                            && System.currentTimeMillis() / 1000 <= (testStartTime / 1000)) {
                       startTimer((testStartTime - System.currentTimeMillis()));
                       takeTestButton.setBackground(getResources().getDrawable(R.drawable.action_background_offfocus));
                       takeTestButton.setEnabled(false);
                       takeTestButton.setVisibility(View.VISIBLE);
                    }
                 } else {
                    takeTestButton.setVisibility(View.GONE);
                 }
      } else {
            takeTestButton.setVisibility(View.GONE);
         }
      } else {
         takeTestButton.setVisibility(View.GONE);
      }
   }

   /**
    * Adds 500 ms before dividing so the result rounds to the nearest second, and treats
    * C.TIME_UNSET as 0. For example, 3725400 ms becomes 3725 s, formatted "1h:02m:05s"; 59600 ms
    * becomes "01m:00s".
    */
   public String convertMillisecondstoTime(long millis) {
      long sec, minutes, hr;
      long sizeInSec = (millis == C.TIME_UNSET ? 0 : millis + 500) / 1000;
      sec = sizeInSec % 60;
      minutes = (sizeInSec / 60) % 60;
      hr = sizeInSec / 3600;
      StringBuilder formatBuilder = new StringBuilder();
      formatBuilder.setLength(0);
      Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
      return hr > 0 ? formatter.format("%dh:%02dm:%02ds", hr, minutes, sec).toString()
              : formatter.format("%02dm:%02ds", minutes, sec).toString();
   }

   public void checkPlayingSameContent(String path,OfflinePlayingCallBack playingCallBack){
      // A null path or missing offline data always reports false.
      if(path !=null && path.equals(mPath) && offlineData != null){
         playingCallBack.onPlayingSameContent(true);
      }else {
         playingCallBack.onPlayingSameContent(false);
      }
   }

   /**
    * Resets both gesture values to the -1 sentinel and hides the centre box, so the next gesture
    * starts from fresh readings.
    */
   public void endGesture() {
      mVolume = -1;
      mBrightness = -1F;
      setViewVisibility(R.id.app_video_center_box, false);
   }

   @Override
   public void CO_doFullscreen(boolean isFullscreen) {
      if (mFragmentHost != null) {
         mFragmentHost.onVideoFullscreen(isFullscreen);
      }
   }

   /**
    * Returns a new listener on each call. It ignores events while mc is null or the fragment is
    * not added, and it branches on mc.getCastState() rather than on newState.
    */
   @NonNull
   public CastStateListener getCastStateListener() {
      return new CastStateListener() {
         @Override
         public void onCastStateChanged(int newState) {
            if (mc == null || !isAdded()) {
               return;
            }
            if (mc.getCastState() == CastState.CONNECTED) {
               if (mUrl != null && mUrl.length() > 0 && isVisible()) {
                  // Pauses locally first, then posts the handoff to the current thread's looper so
                  // it runs after this callback returns. isPlayerInitiated is cleared and
                  // isChromeCastStop is set as part of the handoff.
                  tooglePlayer(false);
                  new Handler().post(new Runnable() {
                     @Override
                     public void run() {
                        stateChangedOnCastConnected();
                        releaseAnalytics();
                        loadChromeCast();
                        isPlayerInitiated = false;
                        isChromeCastStop = true;
                     }
                  });
               }
            } else if (mc.getCastState() == CastState.NOT_CONNECTED) {
               // Resumes only when the fragment is visible and neither the user nor the app paused
               // playback; otherwise the player stays paused.
               if(isVisible()) {
                  mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.quantum_ic_cast_connected_white_24));
                  shouldAutoPlay = true;
                  if (!isPauseByUser && !isPlayerAutoPaused) {
                     tooglePlayer(true);
                  } else
                     tooglePlayer(false);
               }

            } else if (mc.getCastState() == CastState.CONNECTING) {
               // Always pauses. The host must be MainActivity, because its layout state is read
               // through a cast. State 2 and state 0 both exit the mini player, differing only in
               // the loading flag; any other state runs the connected-state update and shows the
               // overlay.
               tooglePlayer(false);
               OttLog.error("connecting state", "+++++++++++" + ((MainActivity) getActivity()).mWatchWhileLayout.mState);

               if (((MainActivity) getActivity()).mWatchWhileLayout.mState == 2) {
                  ((MainActivity) getActivity()).exitMiniPlayer();
                  ((MainActivity) getActivity()).showChromecastLoading(true);
               } else if (((MainActivity) getActivity()).mWatchWhileLayout.mState == 0) {
                  ((MainActivity) getActivity()).exitMiniPlayer();
                  ((MainActivity) getActivity()).showChromecastLoading(false);
               } else {
                  stateChangedOnCastConnected();
                  showOverLayLayoutIfAny();
               }
               mMediaRouteButton.setRemoteIndicatorDrawable(getResources().getDrawable(R.drawable.mr_button_connecting_dark));
            }
         }

      };
   }
}
