/*
 * Supports a Media3 player screen with related-videos layout, sharing, casting, playback speed
 * choice, replay controls, and sign-in and payment prompts. The helpers read fields such as
 * contentPageItem, shareInfo, itemObject, castManager and the control views, so those must be set
 * before the helpers run. Dialog choices either open other screens through NavigationUtils with
 * NAV_FROM_PLAYER and request code 9, or collapse the player and then slide MainActivity's
 * mWatchWhileLayout 50 ms later. Several methods cast getActivity() to MainActivity, so the
 * fragment must be hosted by that activity.
 */
package com.evberen.ott.player;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ListType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.ActionBottomSheetDialogFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.player.cast.ConnectCastPlayerFragment;
import com.evberen.ott.player.cast.PlayCompletionListenr;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.ShareInfo;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.Configs;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment passes itself as the CollapseListener to ConnectCastPlayerFragment through
 * setListener(this), so one object serves as both the cast listener and the player callback
 * target.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements PlayerControlView.NextVideoListener, AdapterCallbacks,
        PlayerControlView.AutoPlayListener,
        Player.Listener, androidx.media3.ui.PlayerControlView.VisibilityListener,
        PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    public PlayerControlView mPlayerControlView;
    public View mMiniControlsContainer;
    public AppCompatButton player_replay;
    public ImageView mReplayButton;
    TextView mReplayGoLive;
    public ImageView mPlayButton;
    public ImageView mPauseButton;

    /**
     * Read only together with mReplayGoLive in showReplayButton.
     */
    boolean showGoLive = false;

    public ProgressBar miniPlayerLoader;
    FragmentManager fragmentManager;
    public LinearLayoutManager linearLayoutManager;
    public Dialog mDialog;
    Dialog dialog;
    /**
     * playerSpeeds holds parseable float strings and playerSpeedsList holds the labels shown in
     * the chooser. Both are read with the same index, so they must line up entry for entry.
     */
    private String[] playerSpeeds;
    private String[] playerSpeedsList;
    /**
     * Preselected item in the speed chooser and an index into both speed arrays, so each array
     * needs at least three entries before the chooser opens.
     */
    public int currentSpeedIndex = 2;
    public ContentPage contentPageItem;
    public RecyclerView relatedVideosRecyclerView;
    Object itemObject;
    private CastManager castManager;
    private ConnectCastPlayerFragment connectCastPlayerFragment;
    private FrameLayout mCastLayout;
    FragmentTransaction castingtransaction;
    /**
     * Passed to the sign-in and sign-up screens. It stays empty unless it is assigned elsewhere.
     */
    private String pagePath = "";

    /**
     * Set by setSpanCount. It falls back to 2 when no usable span can be derived.
     */
    private int defaultSpanSize = 1;
    ActionBottomSheetDialogFragment mBottomSheetDialog;
    AnalyticsManager analyticsManager;
 


    /**
     * Takes the span from the first card through UiUtils.getSpanCount, and uses 2 when the list is
     * null or empty or the helper returns 0. For example, an empty list gives 2 and a first card
     * that yields 3 gives 3. The method then reattaches linearLayoutManager and requests a redraw
     * and a relayout so the list is measured again.
     */
    private void setSpanCount(List<Card> cardList) {

        if (cardList != null && cardList.size() > 0) {


            // The span is queried twice, once to test for zero and once to store the value.
            if (cardList != null && cardList.size() > 0 && UiUtils.getSpanCount(cardList.get(0), getActivity()) != 0) {
                defaultSpanSize = UiUtils.getSpanCount(cardList.get(0), getActivity());
            } else {
                defaultSpanSize = 2;
            }
        } else {
            defaultSpanSize = 2;

        }

        relatedVideosRecyclerView.setLayoutManager(linearLayoutManager);
        relatedVideosRecyclerView.postInvalidate();
        linearLayoutManager.requestLayout();

    }
    private ShareInfo shareInfo;
    /**
     * Does nothing unless shareInfo is set. The share event is tracked before the share text is
     * built.
     */
    private void share() {
        if (shareInfo != null) {
            trackEvent(AnalyticsV2.EVENT_PLAYER_SHARE);
            String siteUrl = "";
            // A missing SDK instance, config or site URL leaves siteUrl empty, and the text is
            // then shared without a link.
            if (OttSDK.getInstance() != null) {
                Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                if (config != null && config.getSiteURL() != null) {
                    siteUrl = config.getSiteURL();

                }
            }
            // The page link is only appended when a usable site URL is configured
            String shareUrl = "";
            if (siteUrl.length() > 1) {
                // Inserts a slash only when the site URL lacks a trailing one. For example, "site"
                // plus "movies/a" gives "site/movies/a", while "site/" plus the same path gives no
                // double slash. contentPageItem and its page info must be non-null on this path.
                shareUrl = siteUrl + (siteUrl.endsWith("/") ? "" : "/") + contentPageItem.getPageInfo().getPath();
            }
            // The text is the description, a space, then the URL. When no URL was built, it ends
            // with that trailing space.
            UiUtils.prepareShareIntent(getActivity(), null, shareInfo.getDescription() + " " + shareUrl);

        }
    }

    /**
     * Reuses a single ConnectCastPlayerFragment and reconfigures it on every call with the current
     * itemObject, this listener and castManager. It is placed into the chromecast_fragment
     * container only when it is not already added. commitAllowingStateLoss avoids an exception if
     * the state was already saved. mCastLayout becomes visible even when the attach check fails.
     */
    private void showConnectCastPlayer() {

        // The transaction is begun before the attach check, and it is never committed if that
        // check fails.
        castingtransaction = fragmentManager.beginTransaction();
        if (getActivity() != null & isAdded()) {

            castingtransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (connectCastPlayerFragment == null) {
                connectCastPlayerFragment = new ConnectCastPlayerFragment();
            }
            connectCastPlayerFragment.setItemObject(itemObject);

            connectCastPlayerFragment.setListener(this);
            connectCastPlayerFragment.setCastManager(castManager);
            if (!connectCastPlayerFragment.isAdded()) {
                // The completion callback is empty, so finishing cast playback triggers nothing
                // here.
                connectCastPlayerFragment.setPlayCompletionListener(new PlayCompletionListenr() {
                    @Override
                    public void onPlayBackCompleted() {

                    }
                });
                castingtransaction.replace(R.id.chromecast_fragment, connectCastPlayerFragment);
                castingtransaction.commitAllowingStateLoss();
            }

        }
        mCastLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Dismisses any open bottom sheet, then shows the active-screen dialog built from map.
     * Position 0 checks active packages, position 1 opens the active-screen list with
     * streamPollKey, and position 2 collapses the player and slides it aside.
     */
    private void showDialogPopup(HashMap map, String paymentType, String streamPollKey) {
        if (mBottomSheetDialog != null)
            mBottomSheetDialog.dismiss();

        NavigationUtils.showDialog(getActivity(), DialogType.PLAYER_ACTIVE_SCREEN_DIALOG, map, new DialogListener() {
            @Override
            public void itemClicked(boolean isDismiss, int selectedPos, int key) {
            }

            @Override
            public void itemClicked(boolean isDismiss, int selectedPos, HashMap map) {
                // Configs are fetched on each click, but only the position-0 branch uses the two
                // upgrade messages.
                Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                String rokuUpgradeMessage = configs.getRokuPaymentUpgradeMessage();
                String amazonUpgradeMessage = configs.getAmazonPaymentUpgradeMessage();

                if (selectedPos == 0) {
                    // The lookup is asynchronous, so every following decision happens in the
                    // callbacks.
                    OttSDK.getInstance().getPaymentManager().getActivePackages(new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {
                        @Override
                        public void onSuccess(List<ActivePackagesResponse> activePlanList) {
                            int size = activePlanList.size();
                            if (size > 0) {

                                // The loop has no break, so every plan is handled in turn. A Roku
                                // or Amazon in-app gateway (case-insensitive) shows a block
                                // dialog. Any other gateway flags navigationToPackage and opens
                                // payments in upgrade mode.
                                for (int i = 0; i < size; i++) {

                                    if (activePlanList.get(i).getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_ROKU_INAPP)) {

                                        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {

                                            // An upgrade request uses the configured message when
                                            // it is not blank. For example, a message of "  "
                                            // trims to length 0, so the bundled Roku subtitle is
                                            // used instead.
                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_upgrade_title), (rokuUpgradeMessage.trim().length() > 0 ? rokuUpgradeMessage : getString(R.string.gateway_blocked_upgrade_subtitle_roku)));
                                        } else {
                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_roku)
                                            );
                                        }
                                    } else if (activePlanList.get(i).getGateway().equalsIgnoreCase(NavigationConstants.PAYMENT_AMAZON_INAPP)) {

                                        if (paymentType.equalsIgnoreCase(NavigationConstants.PAYMENT_UPGRADE_PLAN)) {

                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_upgrade_title), (amazonUpgradeMessage.trim().length() > 0 ? amazonUpgradeMessage : getString(R.string.gateway_blocked_upgrade_subtitle_amazon)));
                                        } else {
                                            showGatewayBlockDialog(getString(R.string.gateway_blocked_title), getString(R.string.gateway_blocked_subtitle_amazon)
                                            );
                                        }
                                    } else {
                                        navigationToPackage = true;
                                        NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_PLAYER, 9, NavigationConstants.PAYMENT_UPGRADE_PLAN, "");
                                    }
                                }
                            } else {
                                // With no active plans, payments opens with an empty payment type.
                                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_PLAYER, 9, "", "");
                            }
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            // When the lookup fails, the code still opens the plain payments
                            // screen.
                            navigationToPackage = true;
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_PLAYER, 9, "", "");

                        }
                    });
                } else if (selectedPos == 1) {
                    navigationToPackage = true;
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ListType.ACTIVE_SCREEN, null, NavigationConstants.NAV_FROM_PLAYER, 9, streamPollKey);
                } else if (selectedPos == 2) {
                    // Collapses first, then waits 50 ms before setting mState to 2 and sliding.
                    // The null check skips the slide when the layout is absent.
                    CO_doCollapse();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (((MainActivity) getActivity()).mWatchWhileLayout != null) {
                                ((MainActivity) getActivity()).mWatchWhileLayout.mState = 2;
                                ((MainActivity) getActivity()).mWatchWhileLayout.slideHorizontal(true);
                            }
                        }
                    }, 50);
                }
            }
        });
    }
    /**
     * Set to true just before showDialogPopup sends the user to payments or to the active-screen
     * list.
     */
    private boolean navigationToPackage = false;

    /**
     * The dialog is 90% of the screen width. For example, 1080 px gives 972. Its height wraps the
     * content.
     */
    private void showGatewayBlockDialog(String title, String subText) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int p = (int) (displayMetrics.widthPixels * 0.9);
        int q = displayMetrics.heightPixels;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_subscription_popup);
        dialog.getWindow().setLayout(p, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside touch does not dismiss the dialog. Only the button with id no closes it.
        dialog.setCanceledOnTouchOutside(false);
        TextView headerTitle = (TextView) dialog.findViewById(R.id.headerTitle);
        TextView cancelDescription = (TextView) dialog.findViewById(R.id.cancel_description);
        // A blank title or sub-text keeps whatever text the layout already has.
        if (title.trim().length() > 0)
            headerTitle.setText(title);
        if (subText.trim().length() > 0)
            cancelDescription.setText(subText);
        final AppCompatButton ok = (AppCompatButton) dialog.findViewById(R.id.no);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                // Unlike position 2 in showDialogPopup, this path slides without setting mState or
                // checking mWatchWhileLayout for null.
                CO_doCollapse();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).mWatchWhileLayout.slideHorizontal(true);
                    }
                }, 50);

            }
        });

        dialog.show();
    }


    /**
     * Builds the content view from buildView and keeps the dialog in mDialog. Nothing happens if
     * the fragment is detached.
     */
    private void showPlaybackSpeedsSelection() {
        if (getActivity() != null) {
            mDialog = new Dialog(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(buildView(LayoutInflater.from(mDialog.getContext()), getActivity()));

            mDialog.show();
        }
    }

    private void showPlaybackSpeedsSelection1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Speed");

        // Choosing item which stores it as the new index, parses playerSpeeds at that index,
        // applies the speed, tracks it and then dismisses. For example, which=0 applies
        // Float.parseFloat(playerSpeeds[0]). A string that cannot be parsed would throw
        // NumberFormatException here.
        builder.setSingleChoiceItems(playerSpeedsList, currentSpeedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentSpeedIndex = which;
                setPlayBackSpeed(Float.parseFloat(playerSpeeds[currentSpeedIndex]));
                mPlayerControlView.trackEvents(AnalyticsUtils.EVENT_PLAYER, AnalyticsUtils.ATTRIBUTE_PLAYER_SPEED_CONTROL, (Float.parseFloat(playerSpeeds[currentSpeedIndex])) + "");
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * When flag is true, the outcome depends on the mini controls. If they are visible and the
     * player state is not 1, only the mini replay icon shows. Otherwise the full controls and the
     * mini container are hidden and player_replay is shown. When flag is false, player_replay is
     * hidden. Every branch below leaves mReplayGoLive GONE.
     */
    private void showReplayButton(boolean flag) {
        if (flag) {
            if (mMiniControlsContainer.getVisibility() == View.VISIBLE && ((MainActivity) getActivity()).getPlayerCurrentState() != 1) {
                mMiniControlsContainer.setVisibility(View.VISIBLE);
                player_replay.setVisibility(View.GONE);
                mPauseButton.setVisibility(View.GONE);
                mPlayButton.setVisibility(View.GONE);
                miniPlayerLoader.setVisibility(View.GONE);
                mReplayButton.setVisibility(View.VISIBLE);

            } else {
                // Hiding both control surfaces keeps the large replay button as the only visible
                // control.
                mPlayerControlView.hide();
                mMiniControlsContainer.setVisibility(View.GONE);
                if (player_replay != null)
                    player_replay.setVisibility(flag ? View.VISIBLE : View.GONE);

            }
        } else {
            if (player_replay != null)
                player_replay.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (showGoLive && mReplayGoLive != null) {
            if (((MainActivity) getActivity()).getPlayerCurrentState() != 2)
                mReplayGoLive.setVisibility(View.GONE);
            else {
                if (mReplayGoLive != null)
                    mReplayGoLive.setVisibility(View.GONE);
            }
        } else {
            if (mReplayGoLive != null)
                mReplayGoLive.setVisibility(View.GONE);
        }

    }


    /**
     * Runs only when no user is logged in and the activity is not finishing.
     * MainActivity.signinPopupVisible blocks a second copy, is set true before the dialog shows,
     * and is cleared by either callback.
     */
    private void showSigninSignupPopup() {

        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null && (getActivity() != null && !getActivity().isFinishing())) {
            if (((MainActivity) getActivity()).signinPopupVisible)
                return;

            HashMap map = new HashMap();
            map.put("msg1", getResources().getString(R.string.player_signin_popup_title));
            map.put("msg2", getResources().getString(R.string.player_signin_popup_subtitle));
            // The CTA source "player" is recorded before the dialog appears, whatever the user
            // then chooses.
            analyticsManager.setSignInScreenCTA("player");


                ((MainActivity)getActivity()).signinPopupVisible = true;
                NavigationUtils.showDialog(getActivity(), DialogType.SIGNIN_SIGNUP_INFO_DIALOG, map, new DialogListener() {

                    @Override
                    public void itemClicked(boolean isAutoDismiss, int selectedPos, HashMap map) {
                        ((MainActivity)getActivity()).signinPopupVisible = false;
                        // Position 0 only closes the dialog. Positions 1 and 2 open sign-in or
                        // sign-up with pagePath and request code 9.
                        if (selectedPos == 0){

                        } else if (selectedPos == 1) {
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);

                        } else if (selectedPos == 2) {
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_PLAYER, pagePath, 9);

                        }

                    }
                    @Override
                    public void itemClicked(boolean newCARD, int  CardId, int key) {
                        ((MainActivity)getActivity()).signinPopupVisible = false;

                    }


                });





        }
    }
}
