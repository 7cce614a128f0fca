/*
 * Shows the metadata panel under the player for the current item, which is either a catalogue
 * ContentPage or a saved OfflineDownloadData record. updateItem is the entry point. It stores the
 * item, walks the page's data rows to fill in the title, subtitle, ratings, description and cast
 * rows, and picks an access mode in elementType. That mode decides which sign-in, subscribe or
 * rent panel is shown, and a matching popup opens at the end. One shared click listener handles
 * favourite, expand, download, share, feedback and purchase taps. Download state lives in several
 * flags plus mPathList and offlineDownloadDataList, which updateOfflineList refreshes and
 * progressHandler polls. onCreateView must run before updateItem, because every view field is
 * bound there.
 */
package com.evberen.ott.player.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.controllers.RowController;
import com.evberen.ott.enums.AdsType;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.HomeFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.VideoDownloadCallBack;
import com.evberen.ott.player.ExoPlayerFragment;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ott.utils.Configurations;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ott.widget.ListRowWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Downloadable;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.ShareInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.ads.AdUrlType;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.user.Configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment passes itself as the AdapterCallbacks of the RowController built in onCreateView,
 * so the cast rows report clicks here; the four callback methods at the end of the class have
 * empty bodies, so those taps have no effect in this fragment.
 */
public class MetaInfoFragment extends Fragment implements AdapterCallbacks {

    /**
     * The vertical manager for the cast RecyclerView, created in onCreateView; nested scrolling is
     * turned off so the list moves with the surrounding panel.
     */
    public LinearLayoutManager layoutManager;
    ProgressBar mProgressBar;
    /**
     * Taken from OttSDK.getInstance() in onCreateView; the click and update paths replace it with
     * getNewInstance(getActivity(), Device.MOBILE) when it is still null, before they read the
     * logged-in user.
     */
    OttSDK ottsdk;
    AppCompatImageButton moreButton;
    RelativeLayout mMetaInfoLayout;
    /**
     * True while the description, more-info layout and cast list are open; more_button flips it,
     * and the feedback dialog and offline items set it back to false.
     */
    private boolean isExpanded = false;
    private ImageView mMetaDataImage, mFavouriteImage, mOfflineDownloadImage, mShareButton;
    private TextView mTitleView, mSubTitleView, mFeedbackTitle, ageRatingTxt, imdbRatingTxt, availableInTv, moreInfoText, moreInfoHeaderText, watchlist_text, meta_info_more_text;
    private RelativeLayout subValLayout, meta_info_relativeLayout;
    private LinearLayout watchlist_layout, offline_download_layout, loginLayout, subscribeRentLayout, meta_info_more_layout, more_arrow_layout, metaDataImageLayout,
            LlCast, llImdb, share_layout;
    private AppCompatButton subscribeButton, signInButton, signUpButton, rentButton, feedbackButton, subscribeLyaout;
    private TextView subLayoutTitle;
    /**
     * path is the key for download lookups, mPathList entries and feedback submission; pagePath
     * goes to the sign-in, sign-up and payment screens. updateItem sets both from the same page
     * path for either item kind. tvGuideTargetPath comes from a tvguide element and is used when
     * the feedback button acts as a guide link.
     */
    private String targetPath, tvGuideTargetPath, path = "", pagePath = "";
    private RecyclerView verticalRecyclerView;
    /**
     * One pool is shared by the cast RecyclerView and the RowController, so row views can be
     * reused across the adapters the controller builds.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    private RowController rowController;
    /**
     * Rebuilt from scratch on each ContentPage update and holds only the cast-and-crew sections
     * found in the page data.
     */
    private List<ListRowWithControls> listRows = new ArrayList<>();
    /**
     * These hold the display title and subtitle passed to MainActivity.offlineDownload; updateItem
     * replaces them on each item.
     */
    private String mTitle = "", mSubTitle = "";
    private ContentPage contentPage;
    private TextView mSubTitleDurationView, metaExpiryInfoText;
    private String siteUrl = "";
    /**
     * Both start at 0, because testStartTime copies programEndTime's initial value.
     * enableTestButton shows subValLayout only from 60 seconds after testStartTime until
     * programEndTime, compared in whole seconds; with both at 0 the upper bound has already
     * passed, so the check hides the layout.
     */
    private Long programEndTime = 0L, testStartTime = programEndTime;
    /**
     * Access mode chosen while scanning data rows in updateItem: -1 none, 0 sign-in, 1 subscribe,
     * 2 description, 3 description label, 4 feedback, 5 rent, 6 rent plus subscribe. The final
     * switch acts only on 0, 1, 2, 5 and 6.
     */
    private int elementType = -1;
    /**
     * True while a download of the current path is running. The download click refuses a new start
     * while it is set, and updateOfflineDownloadProgress returns at once when it is false.
     */
    private boolean isDownloadingProgress = false;
    ProgressBar download_progress;
    private TextView download_text;
    /**
     * Paths whose download was started from this fragment and has not yet completed or failed; the
     * click handler refuses a second start for a path already listed.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    /**
     * True when the current path is already fully downloaded; the click handler then shows "Video
     * Already downloaded." instead of starting again.
     */
    private boolean isDownloadItem = false;
    /**
     * Whether downloading is offered for the current item. It comes from
     * Downloadable.getShowDownload() for catalogue pages and is forced to true for offline
     * records. When it is false the icon shows the not-supported state.
     */
    private boolean isDownloadPlayAble = false;
    /**
     * downloadPlayAbleMessage is the server's Downloadable message, and a "You need subscription"
     * prefix turns a download tap or an offline item into a subscription prompt.
     * mBackGroundImageURl is the artwork passed to the download. bannerAdUnit keeps the last
     * configured ad unit id.
     */
    private String downloadPlayAbleMessage = "", mBackGroundImageURl, bannerAdUnit = "";
    private RelativeLayout bannerAdsLayout;
    private AdManagerAdView mBannerAdView;
    private AdUrlResponse adUrlResponse;
    /**
     * The latest download records copied in by updateOfflineList. Its size is checked against
     * Configurations.offlineDownloadMaxLimit, and its entries are searched by path for progress.
     */
    private ArrayList<OfflineDownloadData> offlineDownloadDataList = new ArrayList<>();
    /**
     * The ContentPage fetched online for an offline record; updateFavourites and
     * updateFavouritesIcon use it in place of the record, so favourite state can be shown and
     * toggled for saved items.
     */
    private Object offlineContentItem;
    private View metadata_icon_divider1, metadata_icon_divider2, ratingDivider;
    /**
     * testCheckRunnable re-runs enableTestButton and then re-posts itself with a 10000 ms delay,
     * so once started it checks the time window every ten seconds on the main thread.
     */
    private Handler testCheckHandler = new Handler();
    private Runnable testCheckRunnable = new Runnable() {
        @Override
        public void run() {
            enableTestButton();

            // Removing pending copies before posting keeps at most one scheduled run of this
            // runnable in the handler queue.
            if (testCheckHandler != null) {
                testCheckHandler.removeCallbacks(testCheckRunnable);
                testCheckHandler.postDelayed(testCheckRunnable, 10000);
            }
        }
    };
    /**
     * The item last passed to updateItem, either a ContentPage or an OfflineDownloadData. The
     * click handler, the popups, favourites and the payment callback all read it.
     */
    private Object item;
    private ShareInfo shareInfo;
    private String shareUrl;
    /**
     * Once isTransactionalPack becomes true it stays true, because the payment callback
     * re-evaluates it only while it is false. isShareOptionAvailable mirrors the share button's
     * visibility and decides whether the divider beside the favourite button shows.
     */
    private boolean isTransactionalPack, isShareOptionAvailable = false;

    /**
     * A single listener serves every button bound in onCreateView and branches on the view id; it
     * assumes the host activity is MainActivity.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MainActivity mainActivity = (MainActivity) getActivity();
            // When MainActivity.isClicked() reports true, the tap is dropped before any branch
            // runs.
            if (mainActivity.isClicked()) {
                return;
            }
            User user;
            switch (view.getId()) {
                case R.id.watchlist_layout:
                    // The favourite analytics event is sent before the login check, so it is
                    // counted even when the tap only leads to the sign-in popup.
                    AnalyticsUtils.getInstance().trackEventForCleverTap("Favorite", AnalyticsManager.getInstance().generateFavouriteMap(mTitleView.getText().toString()));
                    // ottsdk may still be null if onCreateView has not yet run, so it is created
                    // here before the logged-in user is read.
                    if (ottsdk == null) {
                        ottsdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
                    }
                    user = ottsdk.getPreferenceManager().getLoggedUser();
                    // A logged-out user gets the sign-in or sign-up popup and no favourite change;
                    // a logged-in user toggles the favourite through updateFavourites.
                    if (user == null) {
                        if (getActivity() != null || !getActivity().isFinishing()) {
                            showSigninSignupPopup();
                            return;
                        }
                    } else
                        updateFavourites();
                    break;

                case R.id.more_button:
                    // Collapsing hides the description, more-info layout and cast list and shows
                    // the down-arrow icon. Expanding shows all three and the collapse icon. The
                    // header text stays hidden in both states.
                    if (isExpanded) {
                        moreInfoText.setVisibility(View.GONE);
                        moreInfoHeaderText.setVisibility(View.GONE);
                        meta_info_more_layout.setVisibility(View.GONE);
                        LlCast.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            moreButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.more_info_arw_vd));
                        }
                        isExpanded = false;
                    } else {
                        moreInfoText.setVisibility(View.VISIBLE);
                        moreInfoHeaderText.setVisibility(View.GONE);
                        meta_info_more_layout.setVisibility(View.VISIBLE);
                        LlCast.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            moreButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_more_info_collapse));
                        }
                        isExpanded = true;
                    }

                    break;

                // Download checks run in this order: logged in, stream access, download count
                // limit, nothing already running for this path, network, subscription message,
                // already downloaded, download offered. The first check that fails shows a toast
                // and stops.
                case R.id.offline_download_layout:
                    if (ottsdk == null) {
                        ottsdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
                    }
                    user = ottsdk.getPreferenceManager().getLoggedUser();
                    // For a logged-out user the toast depends on whether the page offers
                    // downloads: with downloads offered the user is asked to sign in, otherwise
                    // downloading is reported as unavailable.
                    if (user == null && isDownloadPlayAble) {
                        Toast.makeText(mainActivity, "Please sign in to download videos", Toast.LENGTH_LONG).show();
                        return;
                    } else if (user == null) {
                        Toast.makeText(mainActivity, "Content download is not available", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A page whose stream status reports no access cannot be downloaded, even when
                    // the Downloadable block offers it.
                    if (item != null && item instanceof ContentPage && ((ContentPage) item).getStreamStatus() != null && !((ContentPage) item).getStreamStatus().getHasAccess()) {
                        Toast.makeText(mainActivity, "Content download is not available", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The limit counts every record in offlineDownloadDataList, finished or
                    // running. For example, with a limit of 5 and 5 records, the toast reports
                    // "already downloaded 5 programs". The check applies only when offline
                    // downloads are enabled.
                    int downloadedItemSize = offlineDownloadDataList.size();
                    if (Configurations.enableOfflineDownloads && downloadedItemSize >= Configurations.offlineDownloadMaxLimit) {
                        Toast.makeText(mainActivity, "You have already downloaded " + Configurations.offlineDownloadMaxLimit + " programs", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both guards must pass. isDownloadingProgress covers a download that
                    // updateOfflineList reported as running, and mPathList covers one started from
                    // this fragment whose callback has not finished.
                    if (!isDownloadingProgress && !mPathList.contains(path)) {
                        if (UiUtils.isNetworkConnected(mainActivity)) {
                            // A Downloadable message starting with "You need subscription" wins
                            // over every other case and produces only the subscription toast. The
                            // inner empty-string test always holds once the prefix has matched.
                            if (isDownloadPlayAble && downloadPlayAbleMessage != null && downloadPlayAbleMessage.startsWith("You need subscription")) {
                                if (downloadPlayAbleMessage != null && !downloadPlayAbleMessage.equalsIgnoreCase("")) {
                                    Toast.makeText(mainActivity, "You need subscription to Download this Video", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // An item already marked downloaded, or one whose page does not
                                // offer downloads, gets a toast instead of a new download.
                                if (!isDownloadItem) {
                                    if (isDownloadPlayAble) {
                                        // The flag and path are recorded before offlineDownload is
                                        // called, so a second tap during the start is refused by
                                        // the check above.
                                        isDownloadingProgress = true;
                                        mPathList.add(path);
                                        // The user id is sent as a string, together with the
                                        // title, subtitle, site URL and artwork gathered in
                                        // updateItem. The callback can fire several times: with
                                        // isDownloadingStatus while running, and with isDownloaded
                                        // when finished.
                                        mainActivity.offlineDownload("" + user.getUserId(), mTitle, mSubTitle, siteUrl, mBackGroundImageURl, new VideoDownloadCallBack() {
                                            @Override
                                            public void onDownloadedCompleted(boolean isDownloaded, boolean isDownloadingStatus, String path) {
                                                try {
                                                    if (isDownloaded) {
                                                        // The reported path is compared with the fragment's
                                                        // current path, because the user may have switched
                                                        // items while the download ran. Only a match changes
                                                        // the icon to downloaded; otherwise the flags are
                                                        // reset for the item now shown.
                                                        if (path.equalsIgnoreCase(MetaInfoFragment.this.path)) {
                                                            isDownloadItem = true;
                                                            download_progress.setVisibility(View.GONE);
                                                            mOfflineDownloadImage.setImageResource(R.drawable.ic_downloded);
                                                            download_text.setText(getActivity().getResources().getString(R.string.downloaded));
                                                        } else {
                                                            // The flags are reset here because the finished
                                                            // download belongs to another path than the one now
                                                            // shown.
                                                            isDownloadItem = false;
                                                            isDownloadingProgress = false;
                                                        }
                                                        // A JSON body holding only the finished path goes to
                                                        // updateOfflineDownload. Failure clears both flags;
                                                        // success clears only the in-progress flag, so a
                                                        // matching item stays marked downloaded.
                                                        JSONObject mediaInfo = new JSONObject();
                                                        mediaInfo.put("path", path);
                                                        ottsdk.getMediaManager().updateOfflineDownload(mediaInfo, new MediaCatalogManager.MediaCatalogCallback<String>() {
                                                            @Override
                                                            public void onFailure(com.evberen.ottsdk.model.Error error) {
                                                                isDownloadingProgress = false;
                                                                isDownloadItem = false;
                                                            }

                                                            @Override
                                                            public void onSuccess(String s) {
                                                                isDownloadingProgress = false;
                                                            }
                                                        });
                                                        // The finished path leaves mPathList here, whether
                                                        // or not it matched the current item, so it could be
                                                        // downloaded again after deletion.
                                                        mPathList.remove(path);
                                                    } else if (isDownloadingStatus) {
                                                        isDownloadingProgress = true;
                                                        updateOfflineIcon(false, true, isDownloadPlayAble);
                                                    } else {
                                                        isDownloadItem = false;
                                                        isDownloadingProgress = false;
                                                        mPathList.remove(path);
                                                    }
                                                } catch (Exception e) {
                                                    isDownloadingProgress = false;
                                                    isDownloadItem = false;
                                                }
                                            }
                                        });
                                    } else {
                                        Toast.makeText(mainActivity, "Content download is not available", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mainActivity, "Video Already downloaded.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mainActivity, getActivity().getResources().getString(R.string.unable_to_connect_to_internet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mainActivity, "Video download is in progress.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // selectHomeOnPopFromWebView is set on MainActivity before the plans web view
                // opens; it is left for the activity to act on when that view is popped.
                case R.id.subscribe:
                    ((MainActivity) getContext()).selectHomeOnPopFromWebView = true;
                    ((MainActivity) getContext()).launchWebviewPlansPage(null);
                    break;
                case R.id.signin:
                    // Sign-in and sign-up both start for a result with request code 9 and carry
                    // pagePath, so the result handler can return to this content.
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);
                    break;
                case R.id.signup:
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);
                    break;

                case R.id.rent:
                    // Rent asks the payment manager for packages for this page with the argument
                    // 2; the answer arrives in callBack, which opens the payment screen.
                    OttSDK.getInstance().getPaymentManager().getPackagesForContentV2(pagePath, 2, callBack);
                    break;

                case R.id.share_layout:
                    AnalyticsUtils.getInstance().trackEventForCleverTap("Share", AnalyticsManager.getInstance().generateShareMap(mTitleView.getText().toString()));
                    share();
                    break;

                case R.id.feedback_button:
                    // The feedback button doubles as a TV-guide link. Only these three labels
                    // route to the guide; any other label, including other tvguide display text
                    // set in updateItem, opens the feedback dialog instead.
                    if (feedbackButton.getText().toString().equalsIgnoreCase("tvguide")
                            || feedbackButton.getText().toString().equalsIgnoreCase("Explore TV Guide")
                            || feedbackButton.getText().toString().equalsIgnoreCase("tv_guide")) {
                        ((MainActivity) getActivity()).minimizeEPGGuidePlayer();
                        ((MainActivity) getActivity()).showBottomBar(false);

                        // The player is minimised and the bottom bar hidden first, then the guide
                        // opens with tvGuideTargetPath passed as both path arguments.
                        NavigationUtils.performGuideNavigation((MainActivity) getActivity(), tvGuideTargetPath, tvGuideTargetPath, 0, "");
                    } else {
                        // Feedback needs a logged-in user; a logged-out user only gets a toast and
                        // the dialog does not open.
                        if (ottsdk == null) {
                            ottsdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
                        }
                        user = ottsdk.getPreferenceManager().getLoggedUser();
                        if (user == null) {
                            Toast.makeText(getActivity(), "Please sign in to provide feedback", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Playback is paused while the rating dialog is open. The listener resumes
                        // it whether the user submits or dismisses.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).togglePlaystate(false);
                        }
                        // The feedback dialog gets an empty map and answers through the HashMap
                        // variant of itemClicked, with "rating" and "description" entries; the int
                        // variant is left empty.
                        NavigationUtils.showDialog(getActivity(), DialogType.FEEDBACK_RATING_DIALOG, new HashMap(), new DialogListener() {
                            @Override
                            public void itemClicked(boolean isItemClicked, int id, HashMap data) {
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).togglePlaystate(true);
                                }
                                // The more button is set back to its down-arrow icon when the
                                // dialog closes, matching the collapsed state set just after the
                                // dialog was shown.
                                if (getActivity() != null) {
                                    moreButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.more_info_arw_vd));
                                }
                                if (!isItemClicked) {
                                    return;
                                } else {
                                    // An unparsable or missing rating ends the handler without
                                    // submitting and without a message. A rating such as "4.5"
                                    // parses to 4.5 and is cut to 4 when sent.
                                    double rating = 0;
                                    try {
                                        rating = Double.parseDouble(String.valueOf(data.get("rating")));
                                    } catch (Exception e) {
                                        return;
                                    }
                                    String commentMsg = String.valueOf(data.get("description"));
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    // Feedback is sent for the current path with the integer
                                    // rating and the description as text. The progress bar shows
                                    // until either callback hides it, and the server's message or
                                    // error text is shown as a toast.
                                    OttSDK.getInstance().getUserManager().submitUserFeedback(path, (int) rating,
                                            commentMsg, new UserManager.UserCallback<String>() {
                                                @Override
                                                public void onSuccess(String msg) {
                                                    Toast.makeText(getActivity(),
                                                            msg, Toast.LENGTH_LONG).show();
                                                    mProgressBar.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                                    mProgressBar.setVisibility(View.GONE);
                                                    Toast.makeText(getActivity(),
                                                            error.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                }
                            }

                            @Override
                            public void itemClicked(boolean isItemClicked, int id, int subSelection) {

                            }
                        });
                        // These run right after the dialog is shown, not after it closes, so the
                        // more-info layout collapses and the arrow rotates back while the dialog
                        // is up.
                        meta_info_more_layout.setVisibility(View.GONE);
                        isExpanded = false;
                        UiUtils.rotateAnticlockwise(getActivity(), moreButton);
                    }
                    break;

            }
        }
    };

    /**
     * Receives package data after a rent request, from the rent button or from option 1 of the
     * rent and subscribe popup, and turns it into arguments for the payment screen.
     */
    PaymentManager.PaymentCallback<PackageGeneric> callBack = new PaymentManager.PaymentCallback<PackageGeneric>() {
        @Override
        public void onSuccess(PackageGeneric packageGeneric) {
            showProgressBar(false);
            // Only a non-empty package response continues; an empty or null result just hides the
            // progress bar and shows nothing.
            if (packageGeneric != null && packageGeneric.getPackageResponse().size() >= 1) {
                HashMap<String, Object> hashMap = new HashMap<>();
                // Only the first package of the first response is used, and it needs a non-empty
                // package list. For example, a response with three packages pays for the first one
                // only.
                if (packageGeneric.getPackageResponse().get(0).getPackageInfo() != null
                        && packageGeneric.getPackageResponse().get(0).getPackageInfo().getPackages() != null
                        && (packageGeneric.getPackageResponse().get(0).getPackageInfo().getPackages().size() > 0)) {
                    String title = packageGeneric.getPackageResponse().get(0).getPackageInfo().getMaster().getName();
                    String currency = packageGeneric.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getName();
                    int packId = packageGeneric.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getId();
                    int masterpackId = packageGeneric.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getPackageMasterId();
                    // The first supported gateway of the first response is chosen as the purchase
                    // gateway.
                    String gateWay = packageGeneric.getPackageResponse().get(0).getSupportedGateway().get(0).getCode();
                    double purchaseValue = packageGeneric.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getSalePrice();
                    long expiryDate = packageGeneric.getPackageResponse().get(0).getPackageInfo().getPackages().get(0).getExpiryDate();

                    hashMap.put(NavigationConstants.TITLE, title);
                    hashMap.put(NavigationConstants.INPUT_STRING, currency);
                    hashMap.put(NavigationConstants.PURCHASE_VALUE, purchaseValue);
                    hashMap.put(NavigationConstants.PURCHASE_GATEWAY, gateWay);
                    hashMap.put(NavigationConstants.PACK_ID, packId);
                    hashMap.put(NavigationConstants.MASTER_PACK_ID, masterpackId);
                    hashMap.put(NavigationConstants.EXPIRY_DATE, expiryDate);

                    // Navigation to payments happens only when the current item is a ContentPage;
                    // for an offline record the package data is fetched but no screen opens.
                    if (item != null && item instanceof ContentPage) {
                        ContentPage data = (ContentPage) item;
                        PageInfo pageInfo = data.getPageInfo();
                        // The background image of the first "content" pane is turned into an
                        // absolute path and sent as WEB_URL, for the payment screen's artwork.
                        for (int i = 0; i < data.getPageData().size(); i++) {
                            if (data.getPageData().get(i).getPaneType().equalsIgnoreCase("content")) {
                                String imagePath = data.getPageData().get(i).getContent().getBackgroundImage();
                                String absoluteImagePath = OttSDK.getInstance().getMediaManager().getImageAbsolutePath(imagePath);
                                hashMap.put(NavigationConstants.WEB_URL, absoluteImagePath);
                                break;
                            }
                        }

                        String contentType = "";
                        if (pageInfo != null && pageInfo.getAttributes() != null && pageInfo.getAttributes().getContentType() != null) {
                            contentType = pageInfo.getAttributes().getContentType();
                        }
                        // Only a movie page whose attributes carry isTransactional can set the
                        // flag, and only while the flag is still false; "true" in any case sets
                        // it.
                        if (!isTransactionalPack && contentType != null && contentType.equalsIgnoreCase("movie") && data.getPageInfo() != null && data.getPageInfo().getAttributes() != null && data.getPageInfo().getAttributes().getIsTransactional() != null) {
                            if (data.getPageInfo().getAttributes().getIsTransactional().equalsIgnoreCase("true")) {
                                isTransactionalPack = true;
                            } else {
                                isTransactionalPack = false;
                            }
                        }
                        // The payment screen starts with request code 10, separate from the code 9
                        // used for sign-in and sign-up results.
                        NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_PLAYER, pagePath, 10, false, isTransactionalPack, hashMap);
                    }
                }
            }
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            // The progress bar is hidden before the activity check, so it is cleared even when the
            // fragment is detached and no toast can be shown.
            showProgressBar(false);
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(),
                    error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Each poll re-runs GetOfflineDataAsyncTask for the current path and then updates the progress
     * bar from the list already held. The next poll is posted by updateOfflineIcon or
     * updateOfflineList while the download is still running.
     */
    private Handler progressHandler = new Handler();
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            new UiUtils.GetOfflineDataAsyncTask(MetaInfoFragment.this, path, false, getActivity()).execute();
            updateOfflineDownloadProgress();
        }
    };

    /**
     * Compares times in whole seconds. For example, testStartTime 1000000 ms and programEndTime
     * 2000000 ms make the layout visible for clock times from 1060 s through 2000 s and hidden
     * outside that range.
     */
    private void enableTestButton() {
        if (((System.currentTimeMillis() / 1000) - 60) >= (testStartTime / 1000) && (System.currentTimeMillis() / 1000) <= (programEndTime / 1000)) {
            subValLayout.setVisibility(View.VISIBLE);
        } else {
            subValLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only while UiUtils.showAds is on. Each Banner entry in the ad URL list triggers
     * loadBannerAd, which replaces any earlier banner view, so several entries still leave one
     * banner. With no ad response the banner container is hidden.
     */
    private void prepareAds() {
        if (!UiUtils.showAds) {
            return;
        }
        if (adUrlResponse != null) {
            List<AdUrlType> adUrlTypeList = adUrlResponse.getAdUrlTypes();
            if (adUrlTypeList != null && adUrlTypeList.size() > 0) {
                UiUtils.showAds = true;
                for (int i = 0; i < adUrlTypeList.size(); i++) {
                    // The URL type is matched case-insensitively against the Banner enum name, and
                    // the global banner switch and an attached activity are also required.
                    if (adUrlTypeList.get(i).getUrlType().equalsIgnoreCase(AdsType.Banner.toString()) && UiUtils.showBannerAds && getActivity() != null) {
                        loadBannerAd();
                        Log.d("DFP ADS", "banner ad available");
                    }
                }
            }
        } else {
            Log.d("DFP ADS", "banner ad not available");
            if (bannerAdsLayout != null) {
                bannerAdsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the page allows sharing, the share button shows and shareUrl becomes the share
     * description, a space, and then site URL plus "/" plus page path when the site URL is longer
     * than one character. For example, a one-character site URL leaves only the description and a
     * trailing space.
     */
    private void prepareShareData(ContentPage shareData) {
        if (shareData.getShareInfo() != null && shareData.getShareInfo().getIsSharingAllowed()) {
            if (share_layout != null) {
                share_layout.setVisibility(View.VISIBLE);
            }
            isShareOptionAvailable = true;

            // The site URL comes from the selected display-language configuration when multiple
            // languages are supported, otherwise from the app configuration; it stays empty when
            // neither has one.
            Configs configs = OTTApplication.getUserdisplayLanguageMethod();
            String siteUrl = "";
            if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && configs != null && configs.getSiteURL() != null) {
                siteUrl = configs.getSiteURL();
            } else if (OttSDK.getInstance() != null) {
                Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                if (config != null && config.getSiteURL() != null)
                    siteUrl = config.getSiteURL();
            }
            // siteUrl starts as an empty string and is only ever replaced by a non-null value, so
            // this check always passes and shareUrl is always rebuilt here.
            if (siteUrl != null) {
                this.shareUrl = shareData.getShareInfo().getDescription() + " " + ((siteUrl.length() > 1) ? (siteUrl + "/" + shareData.getPageInfo().getPath()) : "");
            }
        } else {
            if (share_layout != null) {
                share_layout.setVisibility(View.GONE);
            }
            isShareOptionAvailable = false;
        }
    }

    /**
     * Sends shareUrl as plain text through the system chooser, titled with the share_to string,
     * after logging the player share event.
     */
    private void share() {
        trackEvent(AnalyticsV2.EVENT_PLAYER_SHARE);

        Intent intent = new Intent();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        intent.setAction(Intent.ACTION_SEND);
        // The read-URI grant flag goes on the intent, though the payload is only plain text in
        // EXTRA_TEXT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * A NullPointerException thrown by analytics is swallowed so the share can still proceed.
     */
    private void trackEvent(String eventName) {
        try {
            AnalyticsV2.getInstance().trackEvent(eventName);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Logs a favourite change on the player screen, with the action set to removed for type 0 and
     * to added for any other type. A NullPointerException during tracking is ignored.
     */
    private void trackEvents(String eventName, int type, ContentPage data) {
        try {

            HashMap<String, String> attrs = new HashMap<>();

            // Callers pass 1 after adding a favourite and 0 after removing one.
            attrs.put(AnalyticsUtils.ATTRIBUTE_ACTIONS, type == 0 ? AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_REMOVED : AnalyticsUtils.ATTRIBUTE_VALUE_ACTION_ADDED);
            CustomLog.e("TAG", "#ATTRIBUTE_ACTIONS : " + type);

            AnalyticsUtils.getInstance().trackAnalyticsEvent(ScreenType.PLAYER, null, data, null, eventName, AnalyticsUtils.ATTRIBUTE_VALUE_SOURCE_PLAYER_PAGE, attrs);


        } catch (NullPointerException e) {

        }
    }

    /**
     * Returns a spannable copy of strSpanned in which the first occurrence of spanableText is
     * clickable. When spanableText does not occur, the copy comes back with no link.
     */
    public SpannableStringBuilder addClickablePartTextViewResizable(final Context context,
                                                                    final Spanned strSpanned, final TextView tv,
                                                                    final int maxLine, final String spanableText, final boolean viewMore) {
        String text = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // The click restores the full text saved in the view's tag. When viewMore is true, it
        // re-runs makeTextViewResizable with maxLine -1 and the collapse label, showing the whole
        // text. When false, it uses 3 lines and the expand label.
        if (text.contains(spanableText)) {


            // UiUtils.MySpannable(false) draws the clickable label without an underline.
            ssb.setSpan(new UiUtils.MySpannable(false) {
                            @Override
                            public void onClick(View widget) {

                                // setLayoutParams with the view's own params asks for a new
                                // layout, so the restored text is measured again before the next
                                // truncation pass.
                                if (viewMore) {
                                    tv.setLayoutParams(tv.getLayoutParams());
                                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                                    tv.invalidate();
                                    makeTextViewResizable(context, tv, -1, context.getResources().getString(R.string.txt_collapse), false);
                                } else {
                                    tv.setLayoutParams(tv.getLayoutParams());
                                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                                    tv.invalidate();
                                    makeTextViewResizable(context, tv, 3, context.getResources().getString(R.string.txt_expand), true);
                                }

                            }
                        }, text.indexOf(spanableText), text.indexOf(spanableText) + spanableText.length(),
                    0);

        }
        return ssb;

    }

    /**
     * Hides the metadata, validation, login, more-info, subscribe and rent views. Each view is
     * null-checked, so the method can be called before onCreateView has bound them.
     */
    public void clearData() {
        if (meta_info_relativeLayout != null) {
            meta_info_relativeLayout.setVisibility(View.GONE);
        }
        if (subValLayout != null) {
            subValLayout.setVisibility(View.GONE);
        }
        if (subscribeButton != null) {
            subscribeButton.setVisibility(View.GONE);
        }

        if (loginLayout != null) {
            loginLayout.setVisibility(View.GONE);
        }

        if (meta_info_more_layout != null) {
            meta_info_more_layout.setVisibility(View.GONE);
        }

        if (mMetaInfoLayout != null) {
            mMetaInfoLayout.setVisibility(View.GONE);
        }

        if (subscribeRentLayout != null) {
            subscribeRentLayout.setVisibility(View.GONE);
        }

        if (rentButton != null) {
            rentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the banner unit id from the app configuration. A unit id of one visible character or
     * less leaves the banner untouched.
     */
    public void loadBannerAd() {
        String ADMOB_AD_UNIT_ID = "";
        OttSDK ottSDK = OttSDK.getInstance();
        if (ottSDK != null) {
            if (ottSDK.getApplicationManager() != null) {
                if (ottSDK.getApplicationManager().getAppConfigurations() != null) {
                    if (ottSDK.getApplicationManager().getAppConfigurations().getBannerAdUnitIdPlayerAndroid() != null) {
                        ADMOB_AD_UNIT_ID = ottSDK.getApplicationManager().getAppConfigurations().getBannerAdUnitIdPlayerAndroid();
                    }
                }
            }
        }
        bannerAdUnit = ADMOB_AD_UNIT_ID;
        if (bannerAdUnit.trim().length() > 1) {
            // A banner from an earlier update is removed and destroyed before a new
            // AdManagerAdView is made, so repeated updates keep one banner in the container.
            if (mBannerAdView != null) {
                bannerAdsLayout.removeView(mBannerAdView);
                mBannerAdView.destroy();
            }
            mBannerAdView = new AdManagerAdView(getActivity());
            mBannerAdView.setAdUnitId(ADMOB_AD_UNIT_ID);
            // Medium rectangle, full banner and standard banner are all offered as sizes for the
            // same request.
            mBannerAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize.FULL_BANNER, AdSize.BANNER);
            bannerAdsLayout.addView(mBannerAdView);
            if (mBannerAdView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                if (mBannerAdView.getAdSize() != null && mBannerAdView.getAdUnitId() != null) {
                    mBannerAdView.loadAd(adRequest);
                    mBannerAdView.setVisibility(View.VISIBLE);
                    // The listener shows the container when an ad loads and hides it when loading
                    // fails, logging the error text.
                    mBannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            bannerAdsLayout.setVisibility(View.GONE);
                            Log.d("DEBUG", "onAdFailedToLoad " + loadAdError.toString());
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            bannerAdsLayout.setVisibility(View.VISIBLE);
                            Log.d("DEBUG", "onAdLoaded");
                        }
                    });
                }
            }
        }
    }

    /**
     * Saves the full current text in the view's tag, which the clickable label later reads to
     * restore it. Truncation is deferred to the private overload until after layout, because line
     * counts and line ends are known only then.
     */
    public void makeTextViewResizable(final Context context, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {

        tv.setTag(tv.getText());
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                // The listener removes itself on its first call, so each request truncates once,
                // not on every later layout pass.
                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The truncation is posted rather than run inside the layout callback, because it
                // calls setText and so starts another layout.
                tv.post(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("getLineCount", "" + tv.getLineCount());
                        makeTextViewResizable(tv, maxLine, spanableText, viewMore);
                    }
                });

            }
        });

    }

    /**
     * Inflates the panel, binds every view and wires the shared click listener. It sets up the
     * cast list with a RowController that filters duplicates, and applies configuration to the
     * sign-up and download controls. It also resets the download flags for the new view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.meta_info_fragment, container, false);
        bannerAdsLayout = rootView.findViewById(R.id.bannerAdsLayout);
        mMetaInfoLayout = rootView.findViewById(R.id.metainfo_layout);
        mMetaDataImage = rootView.findViewById(R.id.metadata_image);
        watchlist_layout = rootView.findViewById(R.id.watchlist_layout);
        mFavouriteImage = rootView.findViewById(R.id.fav_button);
        watchlist_text = rootView.findViewById(R.id.watchlist_text);
        metadata_icon_divider1 = rootView.findViewById(R.id.metadata_icon_divider1);
        metadata_icon_divider2 = rootView.findViewById(R.id.metadata_icon_divider2);
        offline_download_layout = rootView.findViewById(R.id.offline_download_layout);

        // The download control is hidden when the build-level offline download switch is off.
        // updateItem later shows or hides it again for each item.
        if (!Configurations.enableOfflineDownloads) {
            offline_download_layout.setVisibility(View.GONE);
        }

        mOfflineDownloadImage = rootView.findViewById(R.id.offline_download_button);
        download_progress = rootView.findViewById(R.id.download_progress);
        download_text = rootView.findViewById(R.id.download_text);
        // The download flags and message are cleared so state from a previous view does not carry
        // into the new one.
        isDownloadItem = false;
        isDownloadingProgress = false;
        isDownloadPlayAble = false;
        downloadPlayAbleMessage = "";
        meta_info_relativeLayout = rootView.findViewById(R.id.meta_info_relativeLayout);
        moreButton = rootView.findViewById(R.id.more_button);
        mTitleView = rootView.findViewById(R.id.metadata_title);
        mSubTitleView = rootView.findViewById(R.id.metadata_subtitle);
        mFeedbackTitle = rootView.findViewById(R.id.feedback_title);
        feedbackButton = rootView.findViewById(R.id.feedback_button);
        moreInfoText = rootView.findViewById(R.id.meta_info_more);
        moreInfoHeaderText = rootView.findViewById(R.id.meta_info_more_headertext);
        meta_info_more_text = rootView.findViewById(R.id.meta_info_more_text);
        subValLayout = rootView.findViewById(R.id.subvalidationlayout);
        loginLayout = rootView.findViewById(R.id.loginlayout);
        subscribeRentLayout = rootView.findViewById(R.id.subscribeRentLayout);
        meta_info_more_layout = rootView.findViewById(R.id.meta_info_more_layout);
        more_arrow_layout = rootView.findViewById(R.id.more_arrow_layout);
        metaDataImageLayout = rootView.findViewById(R.id.metadata_image_layout);
        // subscribeButton and subscribeLyaout are bound to the same R.id.subscribe view, so
        // visibility or text set through either name changes the same button.
        subscribeButton = rootView.findViewById(R.id.subscribe);
        subscribeLyaout = rootView.findViewById(R.id.subscribe);
        signInButton = rootView.findViewById(R.id.signin);
        signUpButton = rootView.findViewById(R.id.signup);
        rentButton = rootView.findViewById(R.id.rent);
        subLayoutTitle = rootView.findViewById(R.id.sublayouttitle);
        verticalRecyclerView = rootView.findViewById(R.id.rvCast);
        mSubTitleDurationView = rootView.findViewById(R.id.metadata_subtitle_duration);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        LlCast = rootView.findViewById(R.id.LlCast);
        signInButton.setOnClickListener(onClickListener);
        subscribeLyaout.setOnClickListener(onClickListener);
        subscribeButton.setOnClickListener(onClickListener);
        rentButton.setOnClickListener(onClickListener);
        moreButton.setOnClickListener(onClickListener);
        watchlist_layout.setOnClickListener(onClickListener);
        feedbackButton.setOnClickListener(onClickListener);

        // meta_info_relativeLayout also uses the shared listener, but the listener's switch has no
        // case for its id, so taps on it only pass the isClicked check.
        meta_info_relativeLayout.setOnClickListener(onClickListener);
        mSubTitleDurationView = rootView.findViewById(R.id.metadata_subtitle_duration);
        metaExpiryInfoText = rootView.findViewById(R.id.metadata_expiryinfo);
        share_layout = rootView.findViewById(R.id.share_layout);
        mShareButton = rootView.findViewById(R.id.player_share_icon);
        share_layout.setOnClickListener(onClickListener);

        // The shared SDK instance is used first; getNewInstance a few lines below is the fallback
        // when none exists yet.
        ottsdk = OttSDK.getInstance();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);

        verticalRecyclerView.setHasFixedSize(true);
        verticalRecyclerView.setRecycledViewPool(recycledViewPool);
        verticalRecyclerView.setNestedScrollingEnabled(false);
        // RowController receives this fragment as its callbacks, the shared view pool and the
        // ROW_ITEM layout type.
        rowController = new RowController(this, recycledViewPool, NavigationConstants.ROW_ITEM);
        rowController.setFilterDuplicates(true);
        llImdb = rootView.findViewById(R.id.llImdb);
        imdbRatingTxt = rootView.findViewById(R.id.alert_rating);
        ageRatingTxt = rootView.findViewById(R.id.ageRating);

        availableInTv = rootView.findViewById(R.id.availableLabel_tv);
        ratingDivider = rootView.findViewById(R.id.rating_divider);

        if (ottsdk == null) {
            ottsdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        // A showSignup value of "false", in any case, hides the sign-up button; a missing value or
        // any other text shows it. The listener is attached either way.
        if (ottsdk.getApplicationManager().getAppConfigurations().getShowSignup() != null && ottsdk.getApplicationManager().getAppConfigurations().getShowSignup().equalsIgnoreCase("false")) {
            signUpButton.setVisibility(View.GONE);
            signUpButton.setOnClickListener(onClickListener);
        } else {
            signUpButton.setVisibility(View.VISIBLE);
            signUpButton.setOnClickListener(onClickListener);
        }

        // Downloads are hidden on API level 16 and below, whatever the configuration says.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            offline_download_layout.setVisibility(View.GONE);
        }

        offline_download_layout.setOnClickListener(onClickListener);
        return rootView;
    }

    /**
     * Pending progress polls are cancelled before the view goes away, because progressRunnable
     * touches views and starts an async task.
     */
    @Override
    public void onDestroyView() {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        super.onDestroyView();
    }

    public void showProgressBar(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shown only to a logged-in user and only when MainActivity reports no other player popup
     * open. The dialog's second message is the current subLayoutTitle text, and its button labels
     * are the rent and subscribe button texts. The two flags control which buttons appear.
     */
    public void showRentSubscribePopup(boolean showRentBtn, boolean showSubBtn) {
        User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        if (user != null) {
            // signinPopupVisible on MainActivity is shared by both popups in this fragment, so at
            // most one of them is open at a time.
            if ((getActivity() != null || !getActivity().isFinishing()) && !((MainActivity) getActivity()).signinPopupVisible) {
                String content = "";
                // The access-error message from the page attributes is used when present and
                // non-empty; otherwise the generic player sign-in title is shown.
                if (item != null && ((ContentPage) item).getPageInfo() != null && ((ContentPage) item).getPageInfo().getAttributes() != null && ((ContentPage) item).getPageInfo().getAttributes().getContentAccessErrorMessage() != null && !((ContentPage) item).getPageInfo().getAttributes().getContentAccessErrorMessage().isEmpty()) {
                    content = ((ContentPage) item).getPageInfo().getAttributes().getContentAccessErrorMessage();
                } else {
                    content = getActivity().getResources().getString(R.string.player_signin_popup_title);
                }
                DialogType dialogType = DialogType.SUBSCRIBE_RENT_INFO_DIALOG;
                HashMap map = new HashMap<>();
                map.put("msg1", content);
                // The second message comes from subLayoutTitle. TextView.getText() does not return
                // null, so the fallback string after the null check is not reached.
                map.put("msg2", subLayoutTitle.getText() != null ? subLayoutTitle.getText().toString() : getResources().getString(R.string.player_subscribe_rent_message));
                map.put("button1", rentButton.getText().toString());
                map.put("button2", subscribeButton.getText().toString());
                map.put("isButton1Show", showRentBtn);
                // The flag is set before the dialog opens, and both listener methods clear it,
                // whichever way the dialog closes.
                map.put("isButton2Show", showSubBtn);
                ((MainActivity) getActivity()).signinPopupVisible = true;
                NavigationUtils.showDialog(getActivity(), dialogType, map, new DialogListener() {
                    @Override
                    public void itemClicked(boolean isClicked, int id, HashMap data) {
                        ((MainActivity) getActivity()).signinPopupVisible = false;
                        // Option 1 requests rental packages, which leads to callBack and the
                        // payment screen. Option 2 opens the plans web view.
                        switch (id) {
                            case 1:
                                OttSDK.getInstance().getPaymentManager().getPackagesForContentV2(pagePath, 2, callBack);
                                break;
                            case 2:
                                ((MainActivity) getContext()).selectHomeOnPopFromWebView = true;
                                ((MainActivity) getContext()).launchWebviewPlansPage(null);
                                break;
                        }
                    }

                    @Override
                    public void itemClicked(boolean isItemClicked, int id, int subSelection) {
                        ((MainActivity) getActivity()).signinPopupVisible = false;
                    }
                });
            }
        }
    }

    /**
     * Shown only when no user is logged in and no other player popup is open. The first message is
     * the page's access error or a default title. The second is the page's sign-in message or a
     * default built from three strings with the app name in the middle.
     */
    public void showSigninSignupPopup() {
        User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
        if (user == null) {
            if (getActivity() != null || !getActivity().isFinishing()) {
                if (getActivity() != null && !((MainActivity) getActivity()).signinPopupVisible) {
                    String content = "";
                    if (item instanceof ContentPage && ((ContentPage) item).getPageInfo() != null && ((ContentPage) item).getPageInfo().getAttributes() != null && ((ContentPage) item).getPageInfo().getAttributes().getContentAccessErrorMessage() != null && !((ContentPage) item).getPageInfo().getAttributes().getContentAccessErrorMessage().isEmpty()) {
                        content = ((ContentPage) item).getPageInfo().getAttributes().getContentAccessErrorMessage();
                    } else {
                        content = getActivity().getResources().getString(R.string.player_signin_popup_title);
                    }
                    // The default second message joins the sign-in text, the app name and the
                    // uninterrupted-services text with single spaces.
                    String content2 = "";
                    if (item instanceof ContentPage && ((ContentPage) item).getPageInfo() != null && ((ContentPage) item).getPageInfo().getAttributes() != null && ((ContentPage) item).getPageInfo().getAttributes().getSignAndSignupErrorMessage() != null && !((ContentPage) item).getPageInfo().getAttributes().getSignAndSignupErrorMessage().isEmpty()) {
                        content2 = ((ContentPage) item).getPageInfo().getAttributes().getSignAndSignupErrorMessage();
                    } else {
                        content2 = getActivity().getResources().getString(R.string.sign_in_or_join_text) + " " + getString(R.string.app_name) + " " +
                                getActivity().getResources().getString(R.string.to_enjoy_uninterrupted_services_text);
                    }
                    DialogType dialogType = DialogType.SIGNIN_SIGNUP_INFO_DIALOG;
                    HashMap map = new HashMap<>();
                    map.put("msg1", content);
                    map.put("msg2", content2);
                    ((MainActivity) getActivity()).signinPopupVisible = true;
                    NavigationUtils.showDialog(getActivity(), dialogType, map, new DialogListener() {
                        @Override
                        public void itemClicked(boolean isClicked, int id, HashMap data) {
                            ((MainActivity) getActivity()).signinPopupVisible = false;
                            // Option 0 resumes playback. Option 1 records "player" as the sign-in
                            // entry point and opens sign-in for result 9. Option 2 opens sign-up,
                            // also for result 9.
                            switch (id) {
                                case 0:
                                    ((MainActivity) getActivity()).togglePlaystate(true);
                                    break;

                                case 1:
                                    // The entry point is recorded before navigation so the sign-in
                                    // screen's analytics can attribute the visit to the player.
                                    AnalyticsManager.getInstance().setSignInScreenCTA("player");
                                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);
                                    break;
                                case 2:
                                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);
                                    break;
                            }
                        }

                        @Override
                        public void itemClicked(boolean isItemClicked, int id, int subSelection) {
                            ((MainActivity) getActivity()).signinPopupVisible = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Toggles the favourite for the current item. For an offline record it uses the online page
     * stored in offlineContentItem. It calls add or remove according to the page's current flag,
     * and on success flips the flag locally, redraws the icon, logs analytics, shows a toast and
     * refreshes the home fragment.
     */
    public void updateFavourites() {
        if (item != null && ((item instanceof ContentPage) || (item instanceof OfflineDownloadData))) {
            ContentPage data = null;
            // An offline record uses the page fetched online; otherwise item itself is cast to
            // ContentPage.
            if ((item instanceof OfflineDownloadData) && offlineContentItem != null && offlineContentItem instanceof ContentPage) {
                data = (ContentPage) offlineContentItem;
            } else {
                data = (ContentPage) item;
            }

            if (data != null && data.getPageButtons() != null) {
                ContentPage contentPageItem = data;
                // The flag is read once before the request; each success callback stores its
                // negation, not a fresh server value.
                boolean isfavourite = data.getPageButtons().getIsFavourite();
                if (!isfavourite) {
                    OttSDK.getInstance().getUserManager().addUserFavourite(data.getPageInfo().getPath(),
                            new UserManager.UserCallback<String>() {
                                @Override
                                public void onSuccess(String msg) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // The local page buttons are updated only after the server
                                    // confirms, so a failed request leaves the icon and flag
                                    // unchanged.
                                    contentPageItem.getPageButtons().setIsFavourite(!isfavourite);
                                    updateFavouritesIcon();
                                    trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 1, contentPageItem);
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.favourite_add_success),
                                            Toast.LENGTH_LONG).show();
                                    // When the fragment in contentframe is HomeFragment, it is
                                    // refreshed so its favourite rows match the change made here.
                                    Fragment homeFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe);
                                    if (homeFragment instanceof HomeFragment) {
                                        ((HomeFragment) homeFragment).refreshData(true);
                                    }
                                }

                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    CustomLog.e("Content not available", error.getMessage());
                                    Toast.makeText(getActivity(),
                                            error.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    OttSDK.getInstance().getUserManager().removeUserFavourite(data.getPageInfo().getPath(),
                            new UserManager.UserCallback<String>() {
                                @Override
                                public void onSuccess(String msg) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    contentPageItem.getPageButtons().setIsFavourite(!isfavourite);
                                    updateFavouritesIcon();
                                    trackEvents(AnalyticsUtils.EVENT_FAVOURITES, 0, contentPageItem);
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.favourite_removed_success),
                                            Toast.LENGTH_LONG).show();
                                    Fragment homeFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.contentframe);
                                    if (homeFragment instanceof HomeFragment) {
                                        ((HomeFragment) homeFragment).refreshData(true);
                                    }
                                }

                                @Override
                                public void onFailure(com.evberen.ottsdk.model.Error error) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Toast.makeText(getActivity(),
                                            error.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                }
            }
        }
    }

    /**
     * Redraws the heart icon and its label from the page's isFavourite flag, using the online page
     * for offline records just as updateFavourites does. Missing page buttons show the unselected
     * heart.
     */
    public void updateFavouritesIcon() {
        if (item != null && ((item instanceof ContentPage) || (item instanceof OfflineDownloadData))) {
            ContentPage data = null;
            if ((item instanceof OfflineDownloadData) && offlineContentItem != null && offlineContentItem instanceof ContentPage) {
                data = (ContentPage) offlineContentItem;
            } else {
                data = (ContentPage) item;
            }
            if (data != null && data.getPageButtons() != null && data.getPageButtons().getIsFavourite()) {
                mFavouriteImage.setImageResource(R.drawable.heart_selected);
                watchlist_text.setText(getActivity().getResources().getString(R.string.favourited));
            } else {
                mFavouriteImage.setImageResource(R.drawable.heart);
                watchlist_text.setText(getActivity().getResources().getString(R.string.favourite));
            }
        }
    }

    /**
     * Main entry for a new item; null is ignored and the previous item stays. The ContentPage
     * branch renders metadata from the page's data rows and picks the access panel. The
     * OfflineDownloadData branch renders from the stored record, then fetches the page online for
     * favourites and subscription checks. Popups open at the end according to which panels are
     * visible.
     */
    public void updateItem(Object object) {
        if (object == null) {
            return;
        }
        item = object;
        if (meta_info_relativeLayout != null) {
            meta_info_relativeLayout.setVisibility(View.VISIBLE);
        }
        // The site URL is chosen the same way as in prepareShareData and is kept in the siteUrl
        // field, which is passed to offlineDownload when a download starts.
        Configs configs = OTTApplication.getUserdisplayLanguageMethod();
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && configs != null && configs.getSiteURL() != null) {
            siteUrl = configs.getSiteURL();
        } else if (OttSDK.getInstance() != null) {
            Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            if (config != null && config.getSiteURL() != null)
                siteUrl = config.getSiteURL();
        }
        if (metaExpiryInfoText != null) {
            metaExpiryInfoText.setVisibility(View.GONE);
        }
        if (mMetaInfoLayout != null) {
            mMetaInfoLayout.setVisibility(View.VISIBLE);
        }

        if (watchlist_layout != null) {
            watchlist_layout.setVisibility(View.VISIBLE);
        }

        // A new banner ad is requested on each ContentPage update, replacing the previous one.
        if (item instanceof ContentPage) {
            loadBannerAd();

            if (meta_info_more_layout != null) {
                meta_info_more_layout.setVisibility(View.GONE);
            }

            // The download flags are reset before the new page's download state is loaded, so the
            // previous item's state is not shown for this one.
            isDownloadingProgress = false;
            isDownloadItem = false;
            // pagePath and path both take the page path here, so navigation and download lookups
            // use the same key.
            pagePath = ((ContentPage) item).getPageInfo().getPath();
            ContentPage data = (ContentPage) item;
            List<PageData> pageDataLists = data.getPageData();

            prepareShareData(data);
            path = data.getPageInfo().getPath();

            // Downloads appear only when both the build switch and the server configuration value
            // "true" (any case) are on.
            if (Configurations.enableOfflineDownloads && ottsdk != null && ottsdk.getApplicationManager() != null &&
                    ottsdk.getApplicationManager().getAppConfigurations() != null
                    && ottsdk.getApplicationManager().getAppConfigurations().getEnableOfflineDownloads() != null &&
                    (ottsdk.getApplicationManager().getAppConfigurations().getEnableOfflineDownloads().equalsIgnoreCase("true"))) {
                try {
                    if (ottsdk == null) {
                        ottsdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
                    }
                    User user = ottsdk.getPreferenceManager().getLoggedUser();
                    String userId = "";
                    if (user != null) {
                        userId += user.getUserId();
                    }
                    // A page without a Downloadable block, or with no showDownload value, is
                    // treated as not downloadable. A page with no page buttons throws here, and
                    // the catch then draws the icon with the value left over from the previous
                    // item.
                    Downloadable downloadable = data.getPageButtons().getDownloadable();
                    isDownloadPlayAble = (downloadable != null && downloadable.getShowDownload() != null) ? downloadable.getShowDownload() : false;
                    CustomLog.e("TAG", "download_icon : " + isDownloadPlayAble);

                    // With no Downloadable block the message becomes empty, so the
                    // subscription-prefix checks do not match.
                    downloadPlayAbleMessage = downloadable != null ? downloadable.getMessage() : "";
                    offline_download_layout.setVisibility(View.VISIBLE);
                    // A logged-in user gets an async load of saved download data, started with an
                    // empty path. A logged-out user gets the icon straight away in the
                    // not-downloaded state.
                    if (!userId.equalsIgnoreCase("")) {
                        new UiUtils.GetOfflineDataAsyncTask(this, "", false, getActivity()).execute();
                    } else {
                        updateOfflineIcon(false, false, isDownloadPlayAble);
                    }
                } catch (Exception e) {
                    updateOfflineIcon(false, false, isDownloadPlayAble);
                }

            } else {
                // With downloads off, the icon is hidden and isDownloadPlayAble is cleared, so a
                // later tap reports downloads as unavailable.
                isDownloadPlayAble = false;
                if (offline_download_layout != null) {
                    offline_download_layout.setVisibility(View.GONE);
                }
            }

            // The first pane of type "content" supplies the metadata. Without one, contentNew
            // stays an empty Content with no data rows.
            Content contentNew = new Content();
            for (int i = 0; i < pageDataLists.size(); i++) {
                if (pageDataLists.get(i).getPaneType().equalsIgnoreCase("content")) {
                    contentNew = pageDataLists.get(i).getContent();
                    break;
                }
            }
            // A section becomes a cast row only when its code is one of the five actor codes and
            // it has at least one card. The header carries the pane index, and other sections are
            // skipped.
            listRows.clear();
            for (int i = 0; i < data.getPageData().size(); i++) {
                if (pageDataLists.get(i).getPaneType().equalsIgnoreCase("section")) {
                    Section.SectionInfo sectionInfo = data.getPageData().get(i).getSection().getSectionInfo();
                    // Section codes are compared case-insensitively, so "CAST & CREW" and "cast &
                    // crew" both match.
                    if ((sectionInfo.getCode().equalsIgnoreCase("Cast & Crew") ||
                            sectionInfo.getCode().equalsIgnoreCase("grouplist_content_actors") ||
                            sectionInfo.getCode().equalsIgnoreCase("playlist_content_actors") ||
                            sectionInfo.getCode().equalsIgnoreCase("content_actors") ||
                            sectionInfo.getCode().equalsIgnoreCase("movie_actors")) && data.getPageData().get(i).getSection().getSectionData().getCards().size() > 0) {
                        HeaderItemWithControls header = new HeaderItemWithControls(i, sectionInfo.getName(), "",
                                sectionInfo.getDataType(), data.getPageData().get(i).getSection().getSectionControls(), sectionInfo.getIconUrl());
                        ListRowWithControls listRowCast = new ListRowWithControls(data.getPageData().get(i).getPaneType(),
                                header, data.getPageData().get(i).getSection().getSectionData().getCards());
                        listRows.add(listRowCast);
                    }
                }
            }

            // The controller gets the new rows, and its adapter is attached again on every update.
            rowController.setData(listRows, false);
            if (verticalRecyclerView != null) {
                verticalRecyclerView.setVisibility(View.VISIBLE);
                verticalRecyclerView.setAdapter(rowController.getAdapter());
            }

            // The more-info text and button stay hidden unless a non-empty description element
            // turns them back on during the row scan.
            if (meta_info_more_text != null) {
                meta_info_more_text.setVisibility(View.GONE);
            }

            if (moreButton != null) {
                moreButton.setVisibility(View.GONE);
            }
            if (contentNew != null) {
                mTitleView.setText(contentNew.getTitle());
                mTitle = contentNew.getTitle();
                mBackGroundImageURl = contentNew.getBackgroundImage();
                // An empty or missing content background falls back to the share image, so
                // downloads still get artwork.
                if ((mBackGroundImageURl == null || mBackGroundImageURl.equalsIgnoreCase("")) && data.getShareInfo() != null && data.getShareInfo().getImageUrl() != null) {
                    mBackGroundImageURl = data.getShareInfo().getImageUrl();
                }
                mSubTitleView.setText("");
                mSubTitleDurationView.setVisibility(View.INVISIBLE);
                mMetaDataImage.setVisibility(View.GONE);
                metaDataImageLayout.setVisibility(View.GONE);
                feedbackButton.setVisibility(View.GONE);
                mFeedbackTitle.setVisibility(View.GONE);
                // The favourite control is hidden unless the page asks for it. The divider beside
                // it shows only when the share button is also visible.
                if (((ContentPage) item).getPageButtons() != null) {
                    watchlist_layout.setVisibility(View.GONE);
                    if (((ContentPage) item).getPageButtons().getShowFavouriteButton()) {
                        if (((ContentPage) item).getPageButtons().getIsFavourite()) {
                            mFavouriteImage.setImageResource(R.drawable.heart_selected);
                        } else {
                            mFavouriteImage.setImageResource(R.drawable.heart);
                        }
                        if (getActivity() != null && getActivity().getResources() != null) {
                            watchlist_text.setText(((ContentPage) item).getPageButtons().getIsFavourite()
                                    ? getActivity().getResources().getString(R.string.favourited) :
                                    getActivity().getResources().getString(R.string.favourite));
                        }
                        watchlist_layout.setVisibility(View.VISIBLE);
                        // isShareOptionAvailable was set by prepareShareData earlier in this
                        // update, so it reflects the new page.
                        if (isShareOptionAvailable) {
                            metadata_icon_divider1.setVisibility(View.VISIBLE);
                        } else {
                            metadata_icon_divider1.setVisibility(View.GONE);
                        }
                    }
                }
                // Buttons, elementType and the text accumulators are reset before the scan, so
                // only elements in this page can show them.
                rentButton.setVisibility(View.GONE);
                subscribeButton.setVisibility(View.GONE);
                subscribeLyaout.setVisibility(View.GONE);
                elementType = -1;
                mSubTitle = "";
                // Default button labels; a rent or subscribe element with non-blank data replaces
                // them.
                String subscribeBtnTxt = getContext().getResources().getString(R.string.subscribenow);
                String rentButtonName = getActivity() != null && getActivity().getResources() != null ? getActivity().getResources().getString(R.string.rent) : "";
                String mTitleViewString = "";
                String mSubTitleString = "";
                String mExpiryDateString = "";
                String mSubTitleDurationViewString = "";

                availableInTv.setVisibility(View.GONE);
                // Every element of every data row is visited, and later elements can overwrite
                // elementType. For example, a button row with rent then subscribe sets 5 and then
                // 1; both buttons end visible, so the check after the loop raises it to 6.
                if (contentNew.getDataRows() != null) {
                    for (int i = 0; i < contentNew.getDataRows().size(); i++) {
                        if (contentNew.getDataRows().get(i).getElements() != null) {

                            for (int j = 0; j < contentNew.getDataRows().get(i).getElements().size(); j++) {
                                // Each element is tested against both row kinds, but a row has a
                                // single data type, so only one block applies to it.
                                if (contentNew.getDataRows().get(i).getRowDataType().equalsIgnoreCase("button")) {
                                    // A signin or signup element sets sign-in mode and skips the
                                    // rest of that row, so a subscribe element after it in the
                                    // same row is ignored.
                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("signin")
                                            || contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("signup")) {
                                        elementType = 0;
                                        break;
                                    } else if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("rent")) {
                                        if (contentNew.getDataRows().get(i).getElements().get(j).getData() != null
                                                && contentNew.getDataRows().get(i).getElements().get(j).getData().trim().length() > 0)
                                            rentButtonName = contentNew.getDataRows().get(i).getElements().get(j).getData().trim();
                                        rentButton.setVisibility(View.VISIBLE);
                                        elementType = 5;
                                    }
                                    // A subscribe element shows the subscribe button with an
                                    // optional custom label and sets mode 1, overwriting a rent
                                    // value from an earlier element.
                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("subscribe")) {
                                        if (contentNew.getDataRows().get(i).getElements().get(j).getData() != null
                                                && contentNew.getDataRows().get(i).getElements().get(j).getData().trim().length() > 0)
                                            subscribeBtnTxt = contentNew.getDataRows().get(i).getElements().get(j).getData().trim();
                                        elementType = 1;
                                        subscribeButton.setVisibility(View.VISIBLE);
                                    }
                                    // Any button element's target is stored in targetPath, so the
                                    // last button with a target wins.
                                    if (contentNew.getDataRows().get(i).getElements().get(j).getTarget() != null) {
                                        targetPath = contentNew.getDataRows().get(i).getElements().get(j).getTarget();
                                    }


                                    // A description element in a button row sets subLayoutTitle
                                    // and mode 3. A feedback element shows the feedback button,
                                    // hides the validation and login panels and sets mode 4. Both
                                    // skip the rest of the row.
                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("description")) {
                                        subLayoutTitle.setText(contentNew.getDataRows().get(i).getElements().get(j).getData());
                                        subLayoutTitle.setVisibility(View.VISIBLE);
                                        elementType = 3;
                                        break;
                                    } else if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("feedback")) {
                                        feedbackButton.setVisibility(View.VISIBLE);
                                        mFeedbackTitle.setVisibility(View.VISIBLE);
                                        subValLayout.setVisibility(View.GONE);
                                        subscribeLyaout.setVisibility(View.GONE);
                                        loginLayout.setVisibility(View.GONE);
                                        subLayoutTitle.setText("");
                                        elementType = 4;
                                        break;
                                    }
                                }

                                // Content rows fill the metadata views. Only elements in row
                                // number 1 give the image and title, while subtitle, rating,
                                // language, IMDb, expiry, duration and TV-guide elements can come
                                // from any content row.
                                if (contentNew.getDataRows().get(i).getRowDataType().equalsIgnoreCase("content")) {
                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("description")) {
                                        // A blank description hides the more controls. A non-blank
                                        // one sets mode 2, fills moreInfoText and schedules
                                        // truncation to three lines with the expand label.
                                        if (!contentNew.getDataRows().get(i).getElements().get(j).getData().isEmpty() && contentNew.getDataRows().get(i).getElements().get(j).getData().trim().length() > 0) {
                                            elementType = 2;
                                            moreInfoText.setText(contentNew.getDataRows().get(i).getElements().get(j).getData());
                                            Log.e("metaInfo", contentNew.getDataRows().get(i).getElements().get(j).getData());
                                            // The 10 ms delay lets the new text be set before
                                            // makeTextViewResizable captures it in the tag and
                                            // waits for layout. The activity check skips
                                            // truncation if the fragment has detached by then.
                                            Handler handler1 = new Handler();
                                            handler1.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (getActivity() != null && getActivity().getResources() != null)
                                                        makeTextViewResizable(getActivity(), moreInfoText, 3, getActivity().getResources().getString(R.string.txt_expand), true);
                                                }
                                            }, 10);
                                            meta_info_more_text.setVisibility(View.VISIBLE);
                                            moreButton.setVisibility(View.VISIBLE);
                                        } else {
                                            moreButton.setVisibility(View.GONE);
                                            meta_info_more_text.setVisibility(View.GONE);
                                            meta_info_more_layout.setVisibility(View.GONE);
                                        }
                                    }
                                    // A row 1 image element with non-blank data is loaded with
                                    // Glide from the SDK's absolute image path; blank data hides
                                    // the image and its frame.
                                    if (contentNew.getDataRows().get(i).getRowNumber() == 1
                                            && contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("image")) {
                                        if (contentNew.getDataRows().get(i).getElements().get(j).getData() != null &&
                                                contentNew.getDataRows().get(i).getElements().get(j).getData().trim().length() > 0) {
                                            Glide.with(getActivity())
                                                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(contentNew.getDataRows().get(i).getElements().get(j).getData())).fitCenter()
                                                    .into(mMetaDataImage);
                                            mMetaDataImage.setVisibility(View.VISIBLE);
                                            metaDataImageLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            mMetaDataImage.setVisibility(View.GONE);
                                            metaDataImageLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    //title from meta
                                    if (contentNew.getDataRows().get(i).getRowNumber() == 1
                                            && contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
                                        // Row 1 text elements are joined, each followed by a
                                        // space; for example "Part" and "Two" give "Part Two ".
                                        mTitleViewString = mTitleViewString + contentNew.getDataRows().get(i).getElements().get(j).getData() + " ";

                                    }


                                    //sub title  from meta
                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("subtitle") &&
                                            contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
                                        // Subtitle text elements accumulate with trailing spaces
                                        // in the same way, from any content row.
                                        mSubTitleString = mSubTitleString + contentNew.getDataRows().get(i).getElements().get(j).getData() + " ";

                                    }

                                    //agerating from meta

                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("pgrating") &&
                                            contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
                                        // The PG rating view shows only when such an element
                                        // exists; otherwise it keeps the visibility it had before.
                                        ageRatingTxt.setVisibility(View.VISIBLE);
                                        ageRatingTxt.setText(contentNew.getDataRows().get(i).getElements().get(j).getData());
                                    }

                                    //language from meta

                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("languageDisplayText") &&
                                            contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
                                        // The language element is shown as the available_in label,
                                        // " : " and the element's data.
                                        availableInTv.setVisibility(View.VISIBLE);
                                        availableInTv.setText(getContext().getResources().getString(R.string.available_in) + " : " + contentNew.getDataRows().get(i).getElements().get(j).getData());
                                    }


                                    //imdb from meta

                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("imdb") &&
                                            contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("text")) {
                                        // An IMDb element shows the rating block, its value and
                                        // the divider beside it.
                                        llImdb.setVisibility(View.VISIBLE);
                                        imdbRatingTxt.setText(contentNew.getDataRows().get(i).getElements().get(j).getData());
                                        ratingDivider.setVisibility(View.VISIBLE);
                                    }

                                    //expire info from meta

                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("expiryInfo")) {
                                        // Expiry elements accumulate with trailing spaces; the
                                        // result is split on "@" after the scan.
                                        mExpiryDateString = mExpiryDateString + contentNew.getDataRows().get(i).getElements().get(j).getData() + " ";

                                    }

                                    //duration info from meta

                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("marker") &&
                                            contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("duration")) {
                                        // The last duration marker wins; it is shown inside the
                                        // subtitle, not in its own view.
                                        mSubTitleDurationViewString = contentNew.getDataRows().get(i).getElements().get(j).getData();

                                    }

                                    // tvguide from meta

                                    if (contentNew.getDataRows().get(i).getElements().get(j).getElementType().equalsIgnoreCase("tvguide") &&
                                            contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("tvguide")) {
                                        // A tvguide element with non-empty data turns the feedback
                                        // button into a guide link: the button takes the data as
                                        // its text and gets a calendar icon, and the element's
                                        // target becomes tvGuideTargetPath.
                                        if (contentNew.getDataRows().get(i).getElements().get(j).getData() != null && !contentNew.getDataRows().get(i).getElements().get(j).getData().equalsIgnoreCase("")) {
                                            String displayText = contentNew.getDataRows().get(i).getElements().get(j).getData();
                                            tvGuideTargetPath = contentNew.getDataRows().get(i).getElements().get(j).getTarget();
                                            feedbackButton.setVisibility(View.VISIBLE);
                                            feedbackButton.setText(displayText);
                                            if (OTTApplication.context != null && OTTApplication.context.getResources() != null) {
                                                Drawable calenderIcon = OTTApplication.context.getResources().getDrawable(R.drawable.ic_calender);
                                                feedbackButton.setCompoundDrawablesWithIntrinsicBounds(calenderIcon, null, null, null);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A page with no data rows leaves all accumulators empty, so the title from
                    // the content object and no subtitle are shown.
                    mExpiryDateString = "";
                    mTitleViewString = "";
                    mSubTitleString = "";
                    mSubTitleDurationViewString = "";
                }

                // Both buttons visible after the scan means mode 6, whatever value the scan left.
                if (rentButton.getVisibility() == View.VISIBLE && subscribeButton.getVisibility() == View.VISIBLE) {
                    elementType = 6;
                }

                //Title Text from Pagedata more than .length is 1
                if (mTitleViewString.length() > 1) {
                    mTitleView.setText(mTitleViewString);
                }
                // Subtitle Text from Pagedata more than .length is 1
                if (mSubTitleString != null && mSubTitleString.trim().length() > 0) {
                    mSubTitle = mSubTitleString;
                    if (mSubTitleDurationViewString != null && mSubTitleDurationViewString.length() > 0) {
                        // The builder holds the subtitle followed by two spaces, and the clock
                        // ImageSpan replaces the second space. Two more spaces and the duration
                        // follow, so "Drama " with "1h 30m" reads "Drama " plus a space, the
                        // clock, two spaces and "1h 30m".
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(mSubTitleString).append("  ");
                        // The span covers exactly the last character, the second appended space,
                        // so that character draws as the clock image.
                        builder.setSpan(new ImageSpan(getActivity(), R.drawable.clock), builder.length() - 1, builder.length(), 0);
                        builder.append("  " + mSubTitleDurationViewString);
                        mSubTitleView.setText(builder);
                        mSubTitleView.setVisibility(View.VISIBLE);
                    } else {
                        mSubTitleView.setText(mSubTitleString);
                        mSubTitleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no subtitle, the duration alone is shown in the subtitle view; with
                    // neither, the view is hidden.
                    if (mSubTitleDurationViewString != null && mSubTitleDurationViewString.length() > 0) {
                        mSubTitleView.setText(mSubTitleDurationViewString);
                        mSubTitleView.setVisibility(View.VISIBLE);
                    } else {
                        mSubTitleView.setVisibility(View.GONE);
                    }
                }
                //Expiry info from pagedata more than .length is 1
                if (mExpiryDateString.length() > 1) {
                    metaExpiryInfoText.setVisibility(View.VISIBLE);
                    String[] splitText = mExpiryDateString.split("@");
                    if (splitText.length == 2) {
                        metaExpiryInfoText.setText(Html.fromHtml("<font color=red>" + splitText[0] + "</font> <font color=white>" + splitText[1] + "</font>"));
                    } else {
                        metaExpiryInfoText.setText(mExpiryDateString);
                        metaExpiryInfoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    }
                }
                // The separate duration view gets text but is kept hidden, because the duration
                // already appears inside the subtitle.
                if (mSubTitleDurationViewString != null && mSubTitleDurationViewString.length() > 0) {
                    mSubTitleDurationView.setText("  " + mSubTitleDurationViewString);
                    mSubTitleDurationView.setVisibility(View.GONE);
                }
                // Turns the access mode into panels. Modes 3, 4 and -1 have no case, so their
                // panels stay as the scan left them.
                switch (elementType) {
                    case 1:
                        // Subscribe mode shows its panel only when the stream reports no access
                        // with error code 402 or -4. Otherwise every purchase and login panel is
                        // hidden, even though a subscribe element exists.
                        if (item != null && item instanceof ContentPage && ((ContentPage) item).getStreamStatus() != null && !((ContentPage) item).getStreamStatus().getHasAccess() &&
                                ((ContentPage) item).getStreamStatus().getErrorCode() != null
                                && (((ContentPage) item).getStreamStatus().getErrorCode() == 402 || ((ContentPage) item).getStreamStatus().getErrorCode() == -4)) {
                            if (subscribeBtnTxt.trim().length() > 0)
                                subscribeButton.setText(subscribeBtnTxt.trim());
                            subValLayout.setVisibility(View.VISIBLE);
                            subscribeButton.setVisibility(View.VISIBLE);
                            loginLayout.setVisibility(View.GONE);
                            subscribeRentLayout.setVisibility(View.VISIBLE);
                            rentButton.setVisibility(View.GONE);
                            // A page-specific subscribe error is shown in the panel and also
                            // passed to the player fragment's error display; without it only the
                            // default subscribe message appears.
                            if (item != null && ((ContentPage) item).getPageInfo() != null && ((ContentPage) item).getPageInfo().getAttributes() != null && ((ContentPage) item).getPageInfo().getAttributes().getSubscribeErrorMessage() != null && !((ContentPage) item).getPageInfo().getAttributes().getSubscribeErrorMessage().isEmpty()) {
                                subLayoutTitle.setText(((ContentPage) item).getPageInfo().getAttributes().getSubscribeErrorMessage());
                                ((ExoPlayerFragment) ((MainActivity) getActivity()).mPlayerFragment)
                                        .showError(true, ((ContentPage) item).getPageInfo().getAttributes().getSubscribeErrorMessage());
                            } else {
                                subLayoutTitle.setText(getActivity().getResources().getString(R.string.player_subscribe_message));
                            }
                        } else {
                            subValLayout.setVisibility(View.GONE);
                            subscribeButton.setVisibility(View.GONE);
                            loginLayout.setVisibility(View.GONE);
                            subscribeRentLayout.setVisibility(View.GONE);
                            rentButton.setVisibility(View.GONE);
                        }
                        break;

                    // Sign-in mode shows the login layout with the page's sign-in message or a
                    // default, and hides the subscribe and rent controls. The login layout being
                    // visible also triggers the sign-in popup at the end of updateItem.
                    case 0:
                        subValLayout.setVisibility(View.GONE);
                        subscribeButton.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.VISIBLE);
                        if (item != null && ((ContentPage) item).getPageInfo() != null && ((ContentPage) item).getPageInfo().getAttributes() != null && ((ContentPage) item).getPageInfo().getAttributes().getSignAndSignupErrorMessage() != null && !((ContentPage) item).getPageInfo().getAttributes().getSignAndSignupErrorMessage().isEmpty()) {
                            subLayoutTitle.setText(((ContentPage) item).getPageInfo().getAttributes().getSignAndSignupErrorMessage());
                        } else {
                            subLayoutTitle.setText(getActivity().getResources().getString(R.string.player_signin_message));
                        }
                        subscribeRentLayout.setVisibility(View.GONE);
                        rentButton.setVisibility(View.GONE);
                        break;

                    // Rent mode shows the rent panel with an optional custom label and the page's
                    // rent error, which is also shown on the player, or a default rent message.
                    case 5:
                        if (rentButtonName.trim().length() > 0)
                            rentButton.setText(rentButtonName.trim());
                        subValLayout.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                        if (item != null && ((ContentPage) item).getPageInfo() != null && ((ContentPage) item).getPageInfo().getAttributes() != null && ((ContentPage) item).getPageInfo().getAttributes().getRentErrorMessage() != null && !((ContentPage) item).getPageInfo().getAttributes().getRentErrorMessage().isEmpty()) {
                            subLayoutTitle.setText(((ContentPage) item).getPageInfo().getAttributes().getRentErrorMessage());
                            ((ExoPlayerFragment) ((MainActivity) getActivity()).mPlayerFragment)
                                    .showError(true, ((ContentPage) item).getPageInfo().getAttributes().getRentErrorMessage());
                        } else {
                            subLayoutTitle.setText(getActivity().getResources().getString(R.string.player_rent_message));
                        }
                        subscribeRentLayout.setVisibility(View.VISIBLE);
                        subscribeButton.setVisibility(View.GONE);
                        rentButton.setVisibility(View.VISIBLE);
                        // The rent button gets the focused action background and white text; in
                        // mode 6 it keeps its default styling.
                        rentButton.setBackground(getResources().getDrawable(R.drawable.us_action_background_onfocus));
                        rentButton.setTextColor(getResources().getColor(R.color.white));
                        break;

                    // Mode 6 shows both buttons with their optional custom labels and the combined
                    // rent-and-subscribe message, which is passed to the player when the page
                    // supplies it.
                    case 6:
                        subValLayout.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                        if (rentButtonName.trim().length() > 0)
                            rentButton.setText(rentButtonName.trim());
                        if (subscribeBtnTxt.trim().length() > 0)
                            subscribeButton.setText(subscribeBtnTxt.trim());
                        if (item != null && ((ContentPage) item).getPageInfo() != null && ((ContentPage) item).getPageInfo().getAttributes() != null && ((ContentPage) item).getPageInfo().getAttributes().getRentAndSubscribeErrorMessag() != null && !((ContentPage) item).getPageInfo().getAttributes().getRentAndSubscribeErrorMessag().isEmpty()) {
                            subLayoutTitle.setText(((ContentPage) item).getPageInfo().getAttributes().getRentAndSubscribeErrorMessag());
                            ((ExoPlayerFragment) ((MainActivity) getActivity()).mPlayerFragment)
                                    .showError(true, ((ContentPage) item).getPageInfo().getAttributes().getRentAndSubscribeErrorMessag());
                        } else {
                            subLayoutTitle.setText(getActivity().getResources().getString(R.string.player_subscribe_rent_message));
                        }
                        subscribeRentLayout.setVisibility(View.VISIBLE);
                        subscribeButton.setVisibility(View.VISIBLE);
                        rentButton.setVisibility(View.VISIBLE);
                        break;

                    // Description mode opens the more-info text and layout and hides every
                    // purchase and login panel.
                    case 2:
                        meta_info_more_text.setVisibility(View.VISIBLE);
                        meta_info_more_layout.setVisibility(View.VISIBLE);
                        moreInfoHeaderText.setVisibility(View.GONE);
                        subValLayout.setVisibility(View.GONE);
                        subscribeButton.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.GONE);
                        subscribeRentLayout.setVisibility(View.GONE);
                        rentButton.setVisibility(View.GONE);
                        break;
                }

            }
        } else if (item instanceof OfflineDownloadData) {
            // The offline branch renders from the saved record straight away; everything that
            // needs the server waits for the page fetch below.
            isDownloadingProgress = false;

            OfflineDownloadData offlineDownloadData = (OfflineDownloadData) item;
            isExpanded = false;
            moreInfoText.setVisibility(View.INVISIBLE);
            // Navigation and download lookups both use the saved record's path.
            pagePath = offlineDownloadData.getPath();
            path = offlineDownloadData.getPath();
            try {
                if (ottsdk == null) {
                    ottsdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
                }
                User user = ottsdk.getPreferenceManager().getLoggedUser();
                String userId = "";
                if (user != null) {
                    userId += user.getUserId();
                }
                // A saved record counts as downloadable, so the icon shows downloaded or download,
                // never not-supported.
                isDownloadPlayAble = true;
                if (!userId.equalsIgnoreCase("")) {
                    // Whether the record is fully downloaded is checked for this path and user id
                    // through UiUtils. A logged-out user sees the plain download icon, and a
                    // thrown exception leaves the icon untouched.
                    isDownloadItem = UiUtils.checkPathExitInOfflineDownload(getActivity(), path, userId);
                    updateOfflineIcon(isDownloadItem, false, isDownloadPlayAble);
                } else {
                    updateOfflineIcon(false, false, isDownloadPlayAble);
                }
            } catch (Exception e) {
            }
            mTitleView.setText(offlineDownloadData.getTitle());
            mTitle = offlineDownloadData.getTitle();
            mSubTitle = offlineDownloadData.getSubTitle();
            mBackGroundImageURl = offlineDownloadData.getImageUrl();
            mSubTitleView.setText(mSubTitle);
            mSubTitleDurationView.setVisibility(View.GONE);
            mMetaDataImage.setVisibility(View.GONE);
            metaDataImageLayout.setVisibility(View.GONE);
            // The artwork comes from the record's image URL, loaded with Glide through the SDK's
            // absolute path; without one the image frame stays hidden.
            if (mBackGroundImageURl != null && !mBackGroundImageURl.isEmpty()) {
                Glide.with(getActivity()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(mBackGroundImageURl)).fitCenter()
                        .into(mMetaDataImage);
                mMetaDataImage.setVisibility(View.VISIBLE);
                metaDataImageLayout.setVisibility(View.VISIBLE);
            } else {
                mMetaDataImage.setVisibility(View.GONE);
                metaDataImageLayout.setVisibility(View.GONE);
            }
            // The online fetch runs only with network. Offline, favourite and subscription state
            // are not refreshed, and offlineContentItem keeps whatever an earlier fetch stored.
            if (UiUtils.isNetworkConnected(getActivity())) {
                OttSDK.getInstance().getMediaManager().getPageContent(offlineDownloadData.getPath(), new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {

                    @Override
                    public void onSuccess(ContentPage contentPage) {

                        // The fetched page is kept so favourite toggles on an offline record act
                        // on online data.
                        offlineContentItem = contentPage;
                        List<PageData> pageDataLists = contentPage.getPageData();


                        Content contentNew = null;
                        for (int i = 0; i < pageDataLists.size(); i++) {
                            if (pageDataLists.get(i).getPaneType().equalsIgnoreCase("content")) {
                                contentNew = pageDataLists.get(i).getContent();
                                break;
                            }
                        }
                        // The favourite control is drawn from the fetched page with the same rules
                        // as the ContentPage branch.
                        if (contentPage.getPageButtons() != null) {
                            watchlist_layout.setVisibility(View.GONE);
                            if (contentPage.getPageButtons().getShowFavouriteButton()) {
                                mFavouriteImage.setImageResource(contentPage.getPageButtons().getIsFavourite()
                                        ? R.drawable.heart_selected : R.drawable.heart);
                                watchlist_text.setText(contentPage.getPageButtons().getIsFavourite() ? getActivity().getResources().getString(R.string.favourited)
                                        : getActivity().getResources().getString(R.string.favourite));
                                watchlist_layout.setVisibility(View.VISIBLE);
                                if (isShareOptionAvailable) {
                                    metadata_icon_divider1.setVisibility(View.VISIBLE);
                                } else {
                                    metadata_icon_divider1.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Becomes true once any subscribe button element is found in a button row;
                        // only the first such element in a row is handled before the break.
                        boolean isSubscribeShowError = false;
                        if (contentNew != null && contentNew.getDataRows() != null) {
                            for (int i = 0; i < contentNew.getDataRows().size(); i++) {
                                if (contentNew.getDataRows().get(i).getElements() != null) {
                                    for (int j = 0; j < contentNew.getDataRows().get(i).getElements().size(); j++) {
                                        if (contentNew.getDataRows().get(i).getRowDataType().equalsIgnoreCase("button")) {
                                            if (contentNew.getDataRows().get(i).getElements().get(j).getElementSubtype().equalsIgnoreCase("subscribe")) {
                                                isSubscribeShowError = true;
                                                FragmentActivity activity = getActivity();
                                                // No access with code 402 or -4 tells MainActivity a
                                                // subscription is needed and shows the subscribe
                                                // panel. Any other status hides the validation,
                                                // subscribe and login panels.
                                                if (contentPage.getStreamStatus() != null && !contentPage.getStreamStatus().getHasAccess() && contentPage.getStreamStatus().getErrorCode() != null
                                                        && (contentPage.getStreamStatus().getErrorCode() == 402 || contentPage.getStreamStatus().getErrorCode() == -4)) {
                                                    if (activity != null) {
                                                        ((MainActivity) activity).offlineSubscriptionRequired(getActivity().getResources().getString(R.string.player_subscribe_message));
                                                    }
                                                    subValLayout.setVisibility(View.VISIBLE);
                                                    subscribeLyaout.setVisibility(View.VISIBLE);
                                                    loginLayout.setVisibility(View.GONE);
                                                    subLayoutTitle.setText(getActivity().getResources().getString(R.string.player_subscribe_message));

                                                } else {
                                                    subValLayout.setVisibility(View.GONE);
                                                    subscribeLyaout.setVisibility(View.GONE);
                                                    loginLayout.setVisibility(View.GONE);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // With no subscribe element, the page's Downloadable message is checked. A
                        // "You need subscription" prefix gives the same subscription prompt, using
                        // the server's message for the activity call.
                        if (!isSubscribeShowError) {
                            Downloadable downloadable = contentPage.getPageButtons() != null ? contentPage.getPageButtons().getDownloadable() : null;
                            if (downloadable != null) {
                                downloadPlayAbleMessage = downloadable.getMessage();
                            }
                            if (downloadPlayAbleMessage != null && !downloadPlayAbleMessage.equalsIgnoreCase("") && downloadPlayAbleMessage.startsWith("You need subscription")) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ((MainActivity) activity).offlineSubscriptionRequired(downloadPlayAbleMessage);
                                }
                                subValLayout.setVisibility(View.VISIBLE);
                                subscribeLyaout.setVisibility(View.VISIBLE);
                                loginLayout.setVisibility(View.GONE);
                                subLayoutTitle.setText(getActivity().getResources().getString(R.string.player_subscribe_message));
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        Log.e("TAG", "error: " + error.getMessage());
                    }

                });
            }
        }

        // Runs for both item kinds. For an offline record the page fetch answers later, so these
        // checks see the panels as they were before that response. showSigninSignupPopup checks
        // again that no user is logged in.
        if (loginLayout != null && loginLayout.getVisibility() == View.VISIBLE)
            showSigninSignupPopup();
        // Rent and subscribe together open the popup with both buttons; otherwise whichever one is
        // visible decides the single button shown. The popup itself appears only for a logged-in
        // user.
        if (rentButton != null && rentButton.getVisibility() == View.VISIBLE && subscribeButton != null && subscribeButton.getVisibility() == View.VISIBLE)
            showRentSubscribePopup(true, true);
        else if (subscribeButton != null && subscribeButton.getVisibility() == View.VISIBLE)
            showRentSubscribePopup(false, true);
        else if (rentButton != null && rentButton.getVisibility() == View.VISIBLE)
            showRentSubscribePopup(true, false);

    }

    /**
     * Runs from the poll. It returns at once when the fragment is detached or no download is
     * running, otherwise it finds the record whose path matches the current one, ignoring case.
     */
    public void updateOfflineDownloadProgress() {
        if (getActivity() == null || !isDownloadingProgress) {
            return;
        }
        int size = offlineDownloadDataList.size();
        OfflineDownloadData currentDownload = null;
        for (int i = 0; i < size; i++) {
            if (offlineDownloadDataList.get(i).getPath().equalsIgnoreCase(path)) {
                currentDownload = offlineDownloadDataList.get(i);
                break;
            }
        }
        // The percentage string is parsed as a double and cut to an int, so "42.7" sets the bar to
        // 42.
        if (currentDownload != null && currentDownload.getDownloadedPercentage() != null) {
            if (download_progress != null) {
                download_progress.setProgress((int) Double.parseDouble(currentDownload.getDownloadedPercentage()));
            }
        }
    }

    /**
     * Applies one of four icon states and, with them, isDownloadingProgress and isDownloadItem.
     * Not offered shows not-supported. Downloaded shows downloaded. Running shows the downloading
     * label and schedules a poll. Anything else shows the download icon.
     */
    public void updateOfflineIcon(boolean isDownload, boolean isDownloadProgress, boolean isDownloadPlayAble) {
        if (getActivity() == null) {
            return;
        }
        // Callers may be on any thread, so the view changes are posted to the UI thread; the
        // fragment must still be attached when the runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden and any pending poll cancelled first, so each call
                // leaves at most one scheduled poll.
                download_progress.setVisibility(View.GONE);
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                }

                // The isDownloadPlayAble parameter hides the field of the same name; callers pass
                // the field's value.
                if (isDownloadPlayAble) {
                    if (isDownload) {
                        isDownloadingProgress = false;
                        isDownloadItem = true;
                        mOfflineDownloadImage.setImageResource(R.drawable.ic_downloded);
                        download_text.setText(getActivity().getResources().getString(R.string.downloaded));
                    } else if (isDownloadProgress) {
                        isDownloadingProgress = true;
                        isDownloadItem = false;
                        mOfflineDownloadImage.setImageResource(R.drawable.download_icon);
                        download_progress.setVisibility(View.GONE);
                        // The progress bar stays hidden in the downloading state; only the label
                        // changes, and a poll is scheduled 1.5 seconds ahead.
                        if (progressHandler != null) {
                            progressHandler.postDelayed(progressRunnable, 1500);
                        }
                        download_text.setText(getActivity().getResources().getString(R.string.downloading));
                    } else {
                        isDownloadingProgress = false;
                        isDownloadItem = false;
                        mOfflineDownloadImage.setImageResource(R.drawable.ic_offline_donwload);
                        download_text.setText(getActivity().getResources().getString(R.string.download));
                    }
                } else {
                    // When downloads are not offered, both flags are cleared whatever the other
                    // arguments say.
                    isDownloadingProgress = false;
                    isDownloadItem = false;
                    mOfflineDownloadImage.setImageResource(R.drawable.ic_offline_not_support);
                    download_text.setText(getActivity().getResources().getString(R.string.download_not_support));
                }
            }

        });
    }

    /**
     * Takes a fresh snapshot of saved downloads and sets the current path's download state from
     * it. A running record sets the progress and re-arms the 1.5-second poll. A finished record
     * marks the item downloaded. A missing record marks it not downloaded and frees the path in
     * mPathList.
     */
    public void updateOfflineList(List<OfflineDownloadData> offlineDownloadDataList) {
        // The list is copied into the field rather than kept, so later changes to the caller's
        // list do not reach it.
        this.offlineDownloadDataList.clear();
        this.offlineDownloadDataList.addAll(offlineDownloadDataList);
        int size = this.offlineDownloadDataList.size();
        OfflineDownloadData currentDownload = null;
        for (int i = 0; i < size; i++) {
            // The match ignores case. When several records match, the first one wins.
            if (this.offlineDownloadDataList.get(i).getPath().equalsIgnoreCase(path)) {
                currentDownload = this.offlineDownloadDataList.get(i);
                break;
            }
        }
        // A record whose in-progress flag is null is handled like a missing record: not
        // downloaded, with its path released.
        if (currentDownload != null && currentDownload.getDownloadInProgress() != null) {
            if (currentDownload.getDownloadInProgress()) {
                if (currentDownload.getDownloadedPercentage() != null) {
                    if (download_progress != null) {
                        download_progress.setProgress((int) Double.parseDouble(currentDownload.getDownloadedPercentage()));
                    }
                }
                isDownloadItem = false;
                updateOfflineIcon(isDownloadItem, true, isDownloadPlayAble);
                // The poll is cleared and posted again here as well as in updateOfflineIcon, so
                // the list update itself keeps polling alive while the download runs.
                if (progressHandler != null) {
                    progressHandler.removeCallbacks(progressRunnable);
                    progressHandler.postDelayed(progressRunnable, 1500);
                }
            } else {
                isDownloadItem = true;
                updateOfflineIcon(isDownloadItem, false, isDownloadPlayAble);
            }
        } else {
            // No matching record means the download finished elsewhere, failed or was removed, so
            // the path is freed for a new download.
            isDownloadItem = false;
            updateOfflineIcon(isDownloadItem, false, isDownloadPlayAble);
            mPathList.remove(path);
        }
    }

    /**
     * Adds the expand or collapse label after layout, with three modes. maxLine 0 keeps one line,
     * maxLine above 0 keeps that many lines, and any other value (-1 from the collapse click)
     * keeps the whole text. Text of three lines or fewer is left unchanged in every mode.
     */
    private void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText,
                                       final boolean viewMore) {

        // With three lines or fewer, no label is added, so short descriptions show neither expand
        // nor collapse.
        if (tv.getLineCount() <= 3) {
            return;
        }

        // For one line, the text is cut at the end of the first line minus the label length plus
        // seven characters, then "... " and the label are added.
        if (maxLine == 0) {
            int lineEndIndex = tv.getLayout().getLineEnd(0);
            int lineEndIndex1 = 0;

            // If the cut point is not positive or lies past the text end, the whole text is kept
            // before the label.
            if ((lineEndIndex - (expandText.length() + 1 + 6)) > 0 && (lineEndIndex - (expandText.length() + 1 + 6)) <= tv.getText().length()) {
                lineEndIndex1 = (lineEndIndex - (expandText.length() + 1 + 6));
            } else
                lineEndIndex1 = tv.getText().length();

            // The label is appended as plain text; it becomes clickable only after
            // addClickablePartTextViewResizable finds it in the final text.
            String text = tv.getText().subSequence(0, lineEndIndex1) + "... " + expandText;

            tv.setText(text);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The combined text goes through Html.fromHtml before the span is added, so markup in
            // the description renders, while the tag keeps the original text.
            tv.setText(
                    addClickablePartTextViewResizable(OTTApplication.context, Html.fromHtml(tv.getText().toString()), tv, maxLine,
                            expandText, viewMore), TextView.BufferType.SPANNABLE);
        } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
            int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
            int lineEndIndex1 = 0;
            if ((lineEndIndex - (expandText.length() + 1 + 6)) > 0 && (lineEndIndex - (expandText.length() + 1 + 6)) <= tv.getText().length()) {
                lineEndIndex1 = (lineEndIndex - (expandText.length() + 1 + 6));
            } else
                lineEndIndex1 = tv.getText().length();

            String text = tv.getText().subSequence(0, lineEndIndex1) + "...  " + expandText;
            tv.setText(text);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(
                    addClickablePartTextViewResizable(OTTApplication.context, Html.fromHtml(tv.getText().toString()), tv, maxLine,
                            expandText, viewMore), TextView.BufferType.SPANNABLE);
        } else {
            // Collapse mode keeps all text up to the end of the last laid-out line, or the whole
            // text when that index is out of range, then adds a space and the collapse label.
            int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
            int maxval;
            if (lineEndIndex > 0 && lineEndIndex <= tv.getText().length()) {
                maxval = lineEndIndex;
            } else maxval = tv.getText().length();
            String text = tv.getText().subSequence(0, maxval) + " " + expandText;
            tv.setText(text);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The last line's end index is passed where the other modes pass maxLine; the span
            // helper uses that argument only as a value to forward.
            tv.setText(
                    addClickablePartTextViewResizable(OTTApplication.context, Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                            expandText, viewMore), TextView.BufferType.SPANNABLE);
        }

    }

    /**
     * The row controller's header and item callbacks are accepted but ignored here.
     */
    @Override
    public void onHeaderClicked(Object o) {

    }

    @Override
    public void onItemClicked(Object o, int type) {

    }

    @Override
    public void onItemClicked(Object o, int type, ImageView iv) {

    }

    @Override
    public void onActionItemClicked(Object o, int type, View view, int position) {

    }


    public void updateSubscriptionLayout(Object mediaItem) {

    }

    /**
     * Draws clickable text in read_more_less_color, underlined only when built with true. Its
     * onClick does nothing, so a subclass must override it to give the span an action.
     */
    public class MySpannable extends ClickableSpan {

        private boolean isUnderline = true;

        public MySpannable(boolean isUnderline) {
            this.isUnderline = isUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(isUnderline);
            // The colour is read through the host activity, so the span must only be drawn while
            // the fragment is attached.
            ds.setColor(getActivity().getResources().getColor(R.color.read_more_less_color));
        }

        @Override
        public void onClick(View widget) {

        }
    }
}
