/*
 * Runs the in-app video player screen. It holds the ExoPlayer with its PlayerView and control
 * view, and it switches between local playback and a Cast session. Player, control-view and cast
 * callbacks all land on this one fragment, so they share the loaded ContentPage, the
 * StreamResponse, the cast context and several Handlers. stopPlayer either hides the local surface
 * while casting or tears down the whole local session. updateContinueWatchingList turns the
 * playback position and the page metadata into a UserWatchData record, stored under continue
 * watching or last watched.
 */
package com.evberen.ott.player;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.ui.PlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.enums.ButtonType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.models.UserWatchData;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ConnectCastPlayerFragment;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.utils.OttLog;
import java.util.List;

/**
 * The opt-in lets the class implement media3 interfaces marked unstable, such as
 * MediaSourceFactory, without lint errors.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener,
		AdapterCallbacks, PlayerControlView.AutoPlayListener,
		Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner,
		CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

	/**
	 * A position at or above this percent counts as finished: updateContinueWatchingList drops the
	 * path from continue watching and writes the record to last watched instead.
	 */
	public static final Integer CONTINUE_WATCH_MAX_PERCENTAGE = 98;
	/**
	 * Integer percentages below this, which means 0, also call removeFromContinueWatchList for the
	 * page path.
	 */
	public static final Integer CONTINUE_WATCH_MIN_PERCENTAGE = 1;

	/**
	 * Reset to -1 at the start of every updateContinueWatchingList call.
	 */
	private int nextvideo_time_left_in_seconds = -1;
	/**
	 * Kept as a string and compared case-insensitively with "true"; stopPlayer uses it to choose
	 * which analytics release to run.
	 */
	String isAutoPlay = "false";

	private CastManager castManager;

	private PlayerView simpleExoPlayerView;
	public PlayerControlView mPlayerControlView;
	public ImageView playerFavouriteBtn;
	public AppCompatButton player_replay;
	TextView maturityRatingTitle;

	public ExoPlayer player;
	StreamResponse streamResponseObject;

	/**
	 * Returned by updateContinueWatchingList when no earlier return fires; it is set to false only
	 * on devices below API 15.
	 */
	private boolean updateSections = false;
	/**
	 * Created lazily on the first save and reused for later saves.
	 */
	private UserWatchData mUserWatchData;
	private String mTitle = "";
	private String mSubTitle = "";

	/**
	 * When true, toggleControls switches the ad control set instead of the normal controls.
	 */
	public boolean isPlayingAd = false;

	/**
	 * While this is non-null, startShowingContentRating does not show or schedule the rating
	 * again.
	 */
	private Handler contentRatingHandler;

	/**
	 * Shows the rating only when the title text is non-empty and no earlier display is pending. It
	 * then posts hideContentRating on the handler.
	 */
	public void startShowingContentRating() {

		if (contentRatingHandler == null && !TextUtils.isEmpty(maturityRatingTitle.getText())) {
			setContentRatingVisibility(View.VISIBLE);
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// from a thread that has one, such as the main thread.
			contentRatingHandler = new Handler();
			// hide the rating again after five seconds
			contentRatingHandler.postDelayed(() -> hideContentRating(), 5000);
		}
	}

	private CastStateListener mCastStateListener;

	View container;
	/**
	 * The Cast context is checked before playback and teardown decisions; null is treated the same
	 * as not connected.
	 */
	private CastContext mc;

	private String mPath;
	private ConnectCastPlayerFragment connectCastPlayerFragment;

	/**
	 * Calls the fragment's own onPause first, so local playback is paused before the Cast view is
	 * shown.
	 */
	public void stateChangedOnCastConnected() {
		OttLog.error("stateChangedOnCastConnected", "stateChangedOnCastConnected");
		onPause();
		showChromeCast();
	}

	/**
	 * Takes one of two paths. With a connected Cast session, it only stops cast-state callbacks,
	 * hides the video surface and keeps showNextVideo true. Otherwise it resets the controls,
	 * releases analytics and the player, and clears the path and flags. Both paths then cancel the
	 * EPG check, clear MainActivity's player data and hide the test button.
	 */
	public void stopPlayer() {
		OttLog.error("stopPlayer", "stopPlayer");
		if (mc != null && mc.getCastState() == CastState.CONNECTED) {
			// After this removal, later cast state changes no longer reach this fragment.
			mc.removeCastStateListener(mCastStateListener);
			showNextVideo = true;
			if (simpleExoPlayerView != null && simpleExoPlayerView.getVideoSurfaceView() != null) {
				simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
				simpleExoPlayerView.setVisibility(View.INVISIBLE);
			}

		} else {
			// An empty path and a false foreground flag mark that nothing is loaded.
			mPath = "";
			mForeground = false;
			if (mPlayerControlView != null) {
				mPlayerControlView.resetSeekbar();
				mPlayerControlView.removeCallbacks();
			}
			if (connectCastPlayerFragment != null) {
				connectCastPlayerFragment.removePlaystateListner();
			}
			((MainActivity) getActivity()).setButtonType(ButtonType.NONE);
			if (player != null) {
				player.isPlayingAd();
			}
			if (container != null) {
				container.setVisibility(View.INVISIBLE);
			}

			// Auto-played content releases analytics through releaseAnalyticsAuto instead of
			// releaseAnalytics.
			if (isAutoPlay.equalsIgnoreCase("true")) {
				releaseAnalyticsAuto();
			} else {
				releaseAnalytics();
			}
			releasePlayer();
			if (simpleExoPlayerView != null && simpleExoPlayerView.getVideoSurfaceView() != null) {
				simpleExoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
				simpleExoPlayerView.setVisibility(View.INVISIBLE);
			}
			showNextVideo = false;
			showGoLive = false;
		}
		if (epgCheckHandler != null) {
			epgCheckHandler.removeCallbacks(epgCheckRunnable);
		}
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).clearPlayerData();
		}
		if (takeTestButton != null){
			takeTestButton.setVisibility(View.GONE);
		}
		// The stream poll keeps running while a Cast session is connected; only a non-cast stop
		// removes it.
		if ((mc == null || mc.getCastState() != CastState.CONNECTED) && streamPollHandler != null) {
			streamPollHandler.removeCallbacks(streamPollRunnable);

		}

	}

	public void switchFullscreen(boolean isFullScreen) {
		if (mPlayerControlView != null) {
			mPlayerControlView.switchFullscreen(isFullScreen);
		}
	}

	/**
	 * Ignored while the replay button is visible; otherwise it picks the ad or normal controls by
	 * isPlayingAd.
	 */
	public void toggleControls() {

		if (player_replay.getVisibility() == View.VISIBLE) return;
		if (mPlayerControlView != null) {
			if (isPlayingAd)
				mPlayerControlView.toggleAdControls();
			else
				mPlayerControlView.toggleControls();
		}
	}

	/**
	 * Applies the requested play state only when the activity reports a non-zero player state.
	 * While a Cast session is connected, it always sets playWhenReady to false. Afterwards it
	 * hides the cast view only when neither the Cast context nor the CastManager reports a
	 * connection.
	 */
	public void tooglePlayer(boolean clickedPlayStatus) {

		// The isAdded and getActivity checks stop the MainActivity cast from running after the
		// fragment is detached.
		if(player != null && isAdded() && getActivity() != null) {
			if (((MainActivity) (getActivity())).getPlayerCurrentState() != 0) {

				if (mc != null && mc.getCastState() == CastState.CONNECTED) {
					player.setPlayWhenReady(false);
				} else {
					player.setPlayWhenReady(clickedPlayStatus);
				}
			}
		}
		if ((mc == null || mc.getCastState() != CastState.CONNECTED) &&
				(castManager == null || !castManager.isConnected())) {
			hideChromeCast();
		}
	}

	boolean showGoLive = false;
	boolean showNextVideo = false;

	/**
	 * Hidden on every stopPlayer call.
	 */
	AppCompatButton takeTestButton;

	/**
	 * Saves the playback point for on-demand content and returns true once a record is built. Live
	 * and EPG streams, unset or negative durations, and percentages outside 0 to 100 return false.
	 * A null contentPageItem falls through to updateSections.
	 */
	public boolean updateContinueWatchingList() {
		nextvideo_time_left_in_seconds = -1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			if (player != null) {
				// Live channels and EPG programmes never produce a continue-watching record.
				if (streamResponseObject != null && streamResponseObject.getAnalyticsInfo() != null
						&& streamResponseObject.getAnalyticsInfo().getContentType() != null &&
						(streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live")
								||
								streamResponseObject.getAnalyticsInfo().getDataType().equalsIgnoreCase("epg"))
				)
					return false;

				long totalDuration = 0;
				long currentTime = 0;
				int percentage = 0;
				if (player != null) {
					totalDuration = player.getDuration();
					currentTime = player.getCurrentPosition();
					// Integer division truncates. For example, 59 minutes into a 60-minute title
					// gives 3540000*100/3600000 = 98, which meets the finished threshold.
					percentage = (int) ((currentTime * 100) / (totalDuration));
				}
				if (mUserWatchData == null) {
					mUserWatchData = new UserWatchData();
				}
				// Any duration that is unset or negative means the length is unknown, so nothing
				// is saved.
				if (player != null && (player.getDuration() == C.TIME_UNSET || (player.getDuration() < 0))) {
					return false;
				}
				if (percentage > 100 || percentage < 0) {
					return false;
				}
				if (contentPageItem != null) {
					List<PageData> data = contentPageItem.getPageData();
					boolean cantWatchFlag = false;
					// At or above the maximum, the entry leaves continue watching and is flagged
					// to be written to last watched.
					if (percentage >= CONTINUE_WATCH_MAX_PERCENTAGE || percentage < CONTINUE_WATCH_MIN_PERCENTAGE) {
						removeFromContinueWatchList(contentPageItem.getPageInfo().getPath(), "continue_watching");
						if (percentage >= CONTINUE_WATCH_MAX_PERCENTAGE) {
							cantWatchFlag = true;
						}
					}
					Content content = new Content();
					String backgroundImage = "";
					String posterImage = "";
					// Takes the first pane of type content. If there is none, the empty Content
					// created above is used and both image fallbacks stay empty.
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getPaneType().equalsIgnoreCase("content")) {
							content = data.get(i).getContent();
							backgroundImage = content.getBackgroundImage();
							posterImage = content.getPosterImage();
							break;
						}
					}
					mUserWatchData.setTitle(mTitle = content.getTitle());
					String subtitle = "";
					if (content.getDataRows() != null) {
						for (int i = 0; i < content.getDataRows().size(); i++) {
							if (content.getDataRows().get(i).getElements() != null) {
								for (int j = 0; j < content.getDataRows().get(i).getElements().size(); j++) {
									if (content.getDataRows().get(i).getRowDataType().equalsIgnoreCase("content")) {
										// Row 1 supplies the thumbnail (data longer than one
										// character) and, when the content has no title, the title
										// text. Text in row 2 supplies the subtitle.
										if (content.getDataRows().get(i).getRowNumber() == 1 && content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("image")
												&& content.getDataRows().get(i).getElements().get(j).getData() != null && content.getDataRows().get(i).getElements().get(j).getData().length() > 1) {
											mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
													.getImageAbsolutePath(content.getDataRows().get(i).getElements().get(j).getData()));
										}

										if ((content.getTitle() == null || content.getTitle().trim().length() < 1)
												&& content.getDataRows().get(i).getRowNumber() == 1 && content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
											mUserWatchData.setTitle(content.getDataRows().get(i).getElements().get(j).getData() + " ");
										}

										if (content.getDataRows().get(i).getRowNumber() == 2 && content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
											mUserWatchData.setSubTitle(content.getDataRows().get(i).getElements().get(j).getData());
											subtitle = content.getDataRows().get(i).getElements().get(j).getData();
											// For a piped subtitle such as "Drama|S1 E3", only the
											// last segment, "S1 E3", is kept.
											if (subtitle.contains("|")) {
												String[] data1 = subtitle.split("\\|");
												if (data1 != null && data1.length > 0)
													subtitle = data1[data1.length - 1];
											}

										} else if (content.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("marker")
												&& content.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("duration")) {
											// The replacements turn "1h 20m 5s" into "1:20:5". It
											// is then appended after a pipe, giving for example
											// "S1 E3|1:20:5".
											String subTopic = content.getDataRows().get(i).getElements().get(j).getData();
											if (subTopic != null) {
												if (subTopic.contains("h")) {
													subTopic = subTopic.replace("h", ":");
												}
												if (subTopic.contains("m")) {
													subTopic = subTopic.replace("m", ":");
												}
												if (subTopic.contains("s")) {
													subTopic = subTopic.replace("s", "");
												}
												if (subTopic.contains(" ")) {
													subTopic = subTopic.replace(" ", "");
												}
												if (subtitle.length() > 0) {
													subtitle = subtitle + "|";
												}
												subtitle = subtitle + subTopic;
												mUserWatchData.setSubTitle(subTopic);
											}

										}
									}
								}
							}
						}
					}
					// The combined subtitle overwrites the per-element values set inside the loop.
					mUserWatchData.setSubTitle(mSubTitle = subtitle);
					mUserWatchData.setPath(contentPageItem.getPageInfo().getPath());
					mUserWatchData.setCode(contentPageItem.getPageInfo().getCode());
					mUserWatchData.setPlayedPercentage(percentage);
					mUserWatchData.setPlayPosition(player.getCurrentPosition());

					// If row 1 gave no image, the fallback order is share image, then background,
					// then poster. Any exception during lookup leaves the URL empty.
					try {
						if (mUserWatchData.getImageUrl() == null || mUserWatchData.getImageUrl().trim().length() < 1) {
							if (contentPageItem.getShareInfo() != null && contentPageItem.getShareInfo().getImageUrl() != null
									&& contentPageItem.getShareInfo().getImageUrl().trim().length() > 0) {
								mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
										.getImageAbsolutePath(contentPageItem.getShareInfo().getImageUrl()));
							} else if (backgroundImage != null && backgroundImage.trim().length() > 0) {
								mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
										.getImageAbsolutePath(backgroundImage));
							} else if (posterImage != null && posterImage.trim().length() > 0) {
								mUserWatchData.setImageUrl(OttSDK.getInstance().getMediaManager()
										.getImageAbsolutePath(posterImage));
							}
						}
					} catch (Exception e) {
						mUserWatchData.setImageUrl("");
					}
					long currentSystemTime = System.currentTimeMillis();
					// Records are written only for a logged-in user with an id, keyed by that id
					// as a string. Without one, nothing is stored, but true is still returned.
					if (OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager() != null &&
							OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null
							&& OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId() != null) {

						if (cantWatchFlag) {
							UiUtils.insertIntoRecentWatchDB(getActivity(), mUserWatchData, currentSystemTime, "" + OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId(),
									"last_watched", contentPageItem.getPageInfo().getPath());
						} else {
							UiUtils.insertIntoDB(getActivity(), mUserWatchData, currentSystemTime, "" + OttSDK.getInstance().getPreferenceManager().getLoggedUser().getUserId(),
									"continue_watching", contentPageItem.getPageInfo().getPath());
						}
					}
					return true;
				}
			}
		} else {
			updateSections = false;
		}
		return updateSections;
	}

	/**
	 * Created when the fragment is constructed, so it uses that thread's Looper; stopPlayer
	 * removes its poll runnable.
	 */
	private Handler streamPollHandler = new Handler();


	/**
	 * The page being played. It supplies the path, code, titles and images for watch records and
	 * the favourite state for the icon.
	 */
	public ContentPage contentPageItem;


	/**
	 * Shows the active icon only when the page's buttons exist and report a favourite; a missing
	 * page or missing buttons show inactive.
	 */
	public void updateFavouritesIcon() {
		if (contentPageItem != null && contentPageItem.getPageButtons() != null && contentPageItem.getPageButtons().getIsFavourite()) {
			playerFavouriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_favourite_active));
		} else {
			playerFavouriteBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_favourite_inactive));
		}
	}

	/**
	 * Holds the EPG check runnable, which stopPlayer removes on both the cast and local paths.
	 */
	private Handler epgCheckHandler = new Handler();
	/**
	 * Cleared by stopPlayer on the local teardown path.
	 */
	boolean mForeground = false;

}
