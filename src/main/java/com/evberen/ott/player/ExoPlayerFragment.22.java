/*
 * Fills a media3 player screen's header and overlay views from the item passed to updateItem. For
 * a ContentPage it takes the first "content" pane, walks that pane's data rows to collect title,
 * subtitle, duration, marker, description and image, and loads a circular header icon through
 * Glide. For an OfflineDownloadData it copies title, subtitle and image directly. updateNextVideo,
 * updatePlayerControls and updateSurfaceView then adjust the overlay from shared fields such as
 * playBackState, showNextVideo and mIsError. updateItem writes to mTitleView, mSubTitleView and
 * the header views without null checks, so those views must already be set when it runs.
 */
package com.evberen.ott.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.ui.PlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import java.util.List;

/**
 * The opt-in is needed because media3 marks several APIs used here as unstable, including
 * DrmSessionManager, MediaSourceFactory and DefaultBandwidthMeter.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements
		PlayerControlView.NextVideoListener, AdapterCallbacks,
		PlayerControlView.AutoPlayListener,
		Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener,
		PlayerControlView.Listner,  CollapseListener, MediaSourceFactory,
		DataSource.Factory,
		MediaSourceEventListener{

	/**
	 * updateSurfaceView null-checks this view, so that method may be called before the view is
	 * set.
	 */
	private PlayerView simpleExoPlayerView;
	/**
	 * updateNextVideo compares this with Player.STATE_ENDED to decide whether the next-video view
	 * is offered.
	 */
	private int playBackState;

	private FragmentHost mFragmentHost;
	/**
	 * Holds the path of the last ContentPage passed to updateItem. An OfflineDownloadData item
	 * leaves it unchanged.
	 */
	private String pagePath = "";
	private String mTitle = "";
	private String mSubTitle = "";

	public TextView error_text_view;

	private CountDownTimer timer;
	public AppCompatButton player_replay;
	private ImageView waterMark;

	public ImageView errorWarningImg;
	public TextView mPlayerHeaderTitle;
	public TextView mPlayerHeaderSubTitle;
	public ImageView mPlayerHeaderIcon;
	public TextView mPlayerHeaderMarker;
	public ImageView playerShareBtn;
	AppCompatButton mBottomButton3;
	RelativeLayout mNextVideoLayout;

	/**
	 * Both flags are reset to false at the start of every updateItem call, even when the item is
	 * null.
	 */
	private boolean isKlikVideoViewSent = false;
	private boolean isKlikVideoImpressionSent = false;
	boolean showNextVideo = false;
	/**
	 * Changed only when the page attributes carry a non-blank test URL. Otherwise it keeps the
	 * previous item's value.
	 */
	String testURL = "";
	PageInfo pageInfo;

	private Long testStartTime = 0l;
	boolean mIsError = false;
	private String description = "";
	private String imageUrl = "";

	private static DefaultBandwidthMeter BANDWIDTH_METER;

	public void updateItem(Object item) {
		isKlikVideoImpressionSent = false;
		isKlikVideoViewSent = false;
		if (item == null) {
			return;
		}

		// Only ContentPage and OfflineDownloadData are handled. Any other type falls through
		// without touching the views.
		if (item instanceof ContentPage) {
			ContentPage contentPage = (ContentPage) item;
			String layoutId = contentPage.getPageInfo().getPath();
			pagePath = layoutId;

			List<PageData> pageData = contentPage.getPageData();
			Content content = new Content();
			// Takes the first pane whose type matches "content", ignoring case. If no pane
			// matches, content stays the freshly built Content rather than null, so the later null
			// check only stops a matching pane whose getContent returned null.
			for (int i = 0; i < pageData.size(); i++) {
				String paneType = pageData.get(i).getPaneType();

				if (paneType.equalsIgnoreCase("content")) {
					content = pageData.get(i).getContent();
					break;
				}
			}


			// This local shadows the pageInfo field, so the field is never updated here.
			PageInfo pageInfo = contentPage.getPageInfo();
			if (pageInfo!=null && pageInfo.getAttributes()!=null && pageInfo.getAttributes().getTakeaTestURL()!=null && pageInfo.getAttributes().getTakeaTestURL().trim().length()>0){
				testURL = pageInfo.getAttributes().getTakeaTestURL();
				// A start time of "1200" gives 1200L, and a blank or missing value gives 0. Text
				// that is not a number makes Long.parseLong throw NumberFormatException.
				testStartTime = pageInfo.getAttributes().getTakeaTestStartTime()!=null && pageInfo.getAttributes().getTakeaTestStartTime().trim().length()>0?Long.parseLong(pageInfo.getAttributes().getTakeaTestStartTime()):0l;
			}

			if (content == null) {
				return;
			}
            mTitleView.setText(content.getTitle());

			// The icon is hidden first and shown again only if a row-1 image element with data
			// longer than one character is found.
			mPlayerHeaderIcon.setVisibility(View.GONE);
			// The background image is the first choice. An image element's data replaces it only
			// while this value is still blank.
			imageUrl = content.getBackgroundImage();

			String title = "";
			String subTitle = "";
			String duration = "";
			String marker = "";

			if (content.getDataRows() != null) {
			for (int j = 0; j < content.getDataRows().size(); j++) {

					if (content.getDataRows().get(j).getElements()!=null) {


        			for (int c = 0; c < content.getDataRows().get(j).getElements().size(); c++) {

									// The row type is checked inside the element loop, so only
									// elements of rows typed "content" contribute anything.
									if (content.getDataRows().get(j).getRowDataType().equalsIgnoreCase("content")) {
										if (content.getDataRows().get(j).getRowNumber() == 1 && content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("image")) {
											if (content.getDataRows().get(j).getElements().get(c).getData()!=null && content.getDataRows().get(j).getElements().get(c).getData().length()>1) {
												String url = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(content.getDataRows().get(j).getElements().get(c).getData());
												// The Glide load runs asynchronously. The custom
												// target turns the loaded bitmap into a circular
												// drawable before setting it on the icon.
												Glide.with(getActivity()).asBitmap().load(url).error(R.drawable.default_img).into(new BitmapImageViewTarget(mPlayerHeaderIcon){
													@Override
													protected void setResource(Bitmap resource) {
														// The callback can arrive after the fragment has
														// left its activity. Without this check,
														// getResources would be called on a null activity.
														if (getActivity() != null) {
															RoundedBitmapDrawable circularBitmapDrawable =
																	RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
															circularBitmapDrawable.setCircular(true);
															mPlayerHeaderIcon.setImageDrawable(circularBitmapDrawable);
														}
													}
												});
												mPlayerHeaderIcon.setVisibility(View.VISIBLE);
											}else{
												mPlayerHeaderIcon.setVisibility(View.GONE);
											}
										}
										// Every row-1 text element is appended with a trailing
										// space, so elements "Episode" and "5" build the title
										// "Episode 5 ".
										if (content.getDataRows().get(j).getRowNumber() == 1 && content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("text")) {
											title = title + content.getDataRows().get(j).getElements().get(c).getData()+" ";
											mTitle = title;
										}

										if ((content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("subtitle")) && content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("text")) {
											subTitle = subTitle + content.getDataRows().get(j).getElements().get(c).getData()+" ";
											mSubTitle = subTitle;
										}
										if ((content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("marker"))) {
										 	 // If several duration markers appear, the last one
										 	 // wins. The same holds for the expiry-style subtypes
										 	 // that fill marker.
										 	 if((content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("duration"))){
												duration = content.getDataRows().get(j).getElements().get(c).getData();
											}else if(content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("exipiryDays") || content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("expiryDays") || content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("expiry") || content.getDataRows().get(j).getElements().get(c).getElementSubtype().equalsIgnoreCase("available_soon")){
												marker = content.getDataRows().get(j).getElements().get(c).getData();
											}
										}
										if ((content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("description"))) {
											description = content.getDataRows().get(j).getElements().get(c).getData();
										}

										if ((content.getDataRows().get(j).getElements().get(c).getElementType().equalsIgnoreCase("image")) && imageUrl.trim().length()==0) {
											imageUrl = content.getDataRows().get(j).getElements().get(c).getData();
										}
									}
								}
					}
				}
			}


		// Requiring more than one character skips a title built only from empty element data, such
		// as " ".
		if (title.length() > 1) {
			mPlayerHeaderTitle.setText(title);
		}
		if (subTitle != null  && subTitle.length() > 1) {
			if (duration!=null && duration.length() > 0){
				// With subtitle "Drama " and duration "45m", the builder holds "Drama " plus three
				// spaces (nine characters). The clock span covers index 8, and the text ends as "…
				// 45m".
				SpannableStringBuilder builder = new SpannableStringBuilder();
				String spantring=subTitle+"   ";
				builder.append(spantring);
				// Clock icon placed on the last of the padding spaces before the duration
				builder.setSpan(new ImageSpan(getActivity(), R.drawable.clock, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), 0);

				builder.append(" "+duration);
				mPlayerHeaderSubTitle.setText(builder);
				mPlayerHeaderSubTitle.setVisibility(View.VISIBLE);
			}else {
				mPlayerHeaderSubTitle.setText(subTitle);
				mPlayerHeaderSubTitle.setVisibility(View.VISIBLE);
			}
		}

		// The raw subtitle text goes here even when empty, so this view is always overwritten.
		mSubTitleView.setText(subTitle);

		// The marker is hidden when blank, so a marker from the previous item does not stay
		// visible.
		if (marker != null && marker.trim().length()>0){
			mPlayerHeaderMarker.setText(marker.trim());
			mPlayerHeaderMarker.setVisibility(View.VISIBLE);
		}else {
			mPlayerHeaderMarker.setVisibility(View.GONE);
		}



		}else if (item instanceof OfflineDownloadData) {

			// This branch leaves the marker view, the description and imageUrl as the previous
			// item set them.
			OfflineDownloadData offlineDownloadData = (OfflineDownloadData) item;
			mPlayerHeaderTitle.setText(offlineDownloadData.getTitle());
			mPlayerHeaderSubTitle.setText(offlineDownloadData.getSubTitle());

			String url = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(offlineDownloadData.getImageUrl());
			Glide.with(getActivity()).asBitmap().load(url).error(R.drawable.default_img).into(mPlayerHeaderIcon);
			mTitleView.setText(offlineDownloadData.getTitle());
			mSubTitleView.setText(offlineDownloadData.getSubTitle());
			if (null!=playerShareBtn)
				playerShareBtn.setVisibility(View.GONE);
			if (null!=mBottomButton3)
				mBottomButton3.setVisibility(View.GONE);

		}
	}

	TextView mTitleView;
	TextView mSubTitleView;

	/**
	 * Acts only once playback has ended and the next-video flag is set. The replay button is
	 * hidden before the next-video view is shown.
	 */
	public void updateNextVideo() {
		if (mNextVideoLayout == null)
			return;

		if (playBackState == Player.STATE_ENDED && showNextVideo) {

			if (player_replay != null && player_replay.getVisibility() == View.VISIBLE) {
				// This clears only the field's reference to the timer. Nothing here calls cancel
				// on it.
				timer = null;
			}
			showReplayButton(false);
			showNextVideo();
		}
	}

	public void updatePlayerControls() {
		// The error flag is consumed once: the first call after an error shows the error text and
		// clears the flag. The warning image is hidden and the watermark restored on every call.
		if(mIsError){
			mIsError = false;

			if(error_text_view!=null){
				error_text_view.setVisibility(View.VISIBLE);
			}
		}

		if (errorWarningImg != null) {
			errorWarningImg.setVisibility(View.GONE);
		}

		if (waterMark != null && waterMark.getVisibility() == View.GONE) {
			waterMark.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the player's layout space while no video is shown. The
	 * surface view is toggled together with its parent view.
	 */
	public void updateSurfaceView(boolean isVideo) {
       
		if(simpleExoPlayerView != null){
			simpleExoPlayerView.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);
			
			if(simpleExoPlayerView.getVideoSurfaceView() != null){
				simpleExoPlayerView.getVideoSurfaceView().setVisibility(!isVideo ? View.INVISIBLE : View.VISIBLE);
			}
		}
	}

	/**
	 * The methods have empty default bodies, so a subclass overrides only the events it needs.
	 */
	public abstract static class VideoListener {
		public void onVideoStarted() {
		}

		public void onVideoStopped() {
		}
	}

	private void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Requires an attached activity whose application is an OTTApplication. The shared bandwidth
	 * meter is passed on only when asked for; otherwise the factory is built with null.
	 */
	private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
		return ((OTTApplication) getActivity().getApplication())
				.buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
	}

	private void showControls() {

	}

	private void updateButtonVisibilities() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement FragmentHost.
		mFragmentHost = (FragmentHost) activity;
	}

	// Each of these hands back the given DRM session manager for any media item
	private static DrmSessionManager selectDrmSessionManager(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}
	private static DrmSessionManager selectDrmSessionManagerAlt(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}
	private static DrmSessionManager selectDrmSessionManagerSecond(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}
	private static DrmSessionManager selectDrmSessionManagerThird(
			DrmSessionManager manager, MediaItem item) {
		return manager;
	}

	/**
	 * The adapter, visibility and auto-play callbacks below accept their events and do nothing
	 * with them.
	 */
	@Override
	public void onItemClicked(Object object, int index, ImageView imageView) {

	}

	@Override
	public void onActionItemClicked(Object object, int actionID, View view, int index) {

	}

	@Override
	public void onHeaderClicked(Object object) {

	}

	@Override
	public void onVisibilityChange(int visibility) {

	}

	@Override
	public void onTriggerAutoPlay(int which) {

	}

  		@Override
		public void onLoadingChanged(boolean isLoading) {
		}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

	}

	@Override
	public int[] getSupportedTypes() {
 		// Reports an empty list of supported content types.
 		return new int[0];
	}

	@Override
	public MediaSource createMediaSource(MediaItem mediaItem) {
   		return null;
	}

	@Override
	public MediaSourceFactory setDrmSessionManagerProvider(@Nullable DrmSessionManagerProvider drmSessionManagerProvider) {
   		return null;
	}

	@Override
	public MediaSourceFactory setLoadErrorHandlingPolicy(@Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
   		return null;
	}

	@Override
	public DataSource createDataSource() {
   		return null;
	}
}
