package com.evberen.ott;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.util.UnstableApi;
import com.clevertap.android.sdk.InAppNotificationButtonListener;
import com.clevertap.android.sdk.InAppNotificationListener;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.evberen.ott.activity.BaseActivity;
import com.evberen.ott.interfaces.BannerAdStatusListener;
import com.evberen.ott.interfaces.CardItemCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.interfaces.FragmentHost;
import com.evberen.ott.interfaces.SearchCallback;
import com.evberen.ott.player.offlinedownload.DownloadTracker;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.DateHelper;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ott.views.WatchWhileLayout;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.user.UserSubscriptionOffer;
import java.util.List;
import org.json.JSONObject;

@UnstableApi
public class MainActivity extends BaseActivity implements WatchWhileLayout.Listener,
        FragmentHost,
        View.OnClickListener, SearchCallback,
        FragmentCallback, CardItemCallback, DownloadTracker.Listener, BannerAdStatusListener, InAppNotificationButtonListener, InAppNotificationListener {

    private TextView    toolbar_title;
    private RelativeLayout mbottomLayout;


    public List<Menu> mMenuList;
    private int dimen_110dp;

    private LinearLayoutCompat detailInfoRelativeLayout;
    private CastSession mCastSession;
    private TextView tv_profile;

    
    private void createDetailInfoDataRows(List<Content.DataRow> dataRows, boolean isMovie) {
        detailInfoRelativeLayout.removeAllViews();
        int childPos;
        for (int rowCount = 0; rowCount < dataRows.size() + 1; rowCount++) {
            List<Content.Elements> mElements;
            LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(MainActivity.this);
            LinearLayout.LayoutParams layoutParam = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 0, 0, 0);
            linearLayoutCompat.setLayoutParams(layoutParam);
            linearLayoutCompat.setGravity(Gravity.CENTER);
            if (rowCount == 0) {
                linearLayoutCompat.addView(getDetailsTitleLayout(isMovie));
                detailInfoRelativeLayout.addView(linearLayoutCompat, rowCount);
            } else {
                mElements = dataRows.get(rowCount - 1).getElements();
                childPos = 0;
                for (int elementCount = 0; elementCount < mElements.size(); elementCount++) {
                    Content.Elements element = mElements.get(elementCount);
                    if (element.getElementType().equalsIgnoreCase("text") && !element.getElementSubtype().equalsIgnoreCase("title") && !element.getElementSubtype().equalsIgnoreCase("rentalinfo") && !element.getElementSubtype().equalsIgnoreCase("cast") &&
                            !element.getElementSubtype().equalsIgnoreCase("crew") && !element.getElementSubtype().equalsIgnoreCase("languageDisplayText") && !element.getElementSubtype().equalsIgnoreCase("pgrating") &&
                            !element.getElementSubtype().equalsIgnoreCase("imdb") && !element.getElementSubtype().equalsIgnoreCase("availableIn")) {
                        TextView textView = new TextView(MainActivity.this);
                        textView.setClickable(element.getIsClickable());
                        if(element.getElementSubtype().equalsIgnoreCase("expiryInfo")) {
                            String _result[] = element.getData().split("@");
                            if (_result.length == 2) {
                                textView.setText(Html.fromHtml("<font color=red>" + _result[0] + "</font> <font color=white>" + _result[1] + "</font>"));
                            }
                            else {
                                textView.setText(element.getData());
                                textView.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.red));
                            }

                        }
                        else {
                            textView.setText(element.getData().replace("|", "|"));
                            textView.setTextColor(ContextCompat.getColor(MainActivity.this, isMovie ? R.color.details_header_movietext_color : R.color.details_header_othertext_color));
                        }
                        textView.setTypeface(ResourcesCompat.getFont(MainActivity.this, R.font.poppins_regular));
                        if(element.getElementSubtype().equalsIgnoreCase("expiryInfo"))
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.textsize_14sp));
                        else
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.textsize_12sp));
                        textView.setMaxLines(5);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(UiUtils.getDimension(getResources(), R.dimen.detail_text_padding_left), 0, UiUtils.getDimension(getResources(), R.dimen.detail_text_padding_left), 0);
                        linearLayoutCompat.addView(textView, childPos);

                    } else if (element.getElementType().equalsIgnoreCase("marker")) {
                        if (element.getElementSubtype().equalsIgnoreCase("rating")) {
                            TextView textView = new TextView(MainActivity.this);
                            textView.setText(element.getData());
                            textView.setClickable(element.getIsClickable());
                            textView.setTextColor(ContextCompat.getColor(MainActivity.this, isMovie ? R.color.details_header_movietext_color : R.color.details_header_othertext_color));
                            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.poppins_bold));
                            textView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0);
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rating_star, 0, 0, 0);
                            textView.setCompoundDrawablePadding(10);
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.detail_rating_size));
                            textView.setGravity(Gravity.CENTER);
                            linearLayoutCompat.addView(textView, childPos);

                        } else if (element.getElementSubtype().equalsIgnoreCase("hd")) {
                            ImageView hdIconImageView = new ImageView(MainActivity.this);
                            hdIconImageView.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.hd_icon));
                            hdIconImageView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,0,0);
                            linearLayoutCompat.addView(hdIconImageView, childPos);
                        } else if (element.getElementSubtype().equalsIgnoreCase("cc")) {
                            ImageView hdIconImageView = new ImageView(MainActivity.this);
                            hdIconImageView.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.cc_icon));
                            hdIconImageView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,0,0);
                            linearLayoutCompat.addView(hdIconImageView, childPos);

                        } else if (element.getElementSubtype().equalsIgnoreCase("duration")) {
                            TextView textView = new TextView(MainActivity.this);
                            textView.setText(element.getData());
                            textView.setClickable(element.getIsClickable());
                            textView.setTextColor(ContextCompat.getColor(MainActivity.this, isMovie ? R.color.details_header_movietext_color : R.color.details_header_othertext_color));
                            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.poppins_bold));
                            textView.setPadding(UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0,UiUtils.getDimension(getResources(),R.dimen.detail_text_padding_left),0);
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clock, 0, 0, 0);
                            textView.setCompoundDrawablePadding(10);
                            textView.setTextSize(UiUtils.getDimension(getResources(), R.dimen.detail_subtitle_size));
                            textView.setGravity(Gravity.CENTER);
                            linearLayoutCompat.addView(textView, childPos);
                        } else {
                            // unknown marker: nothing added, position unchanged
                            continue;
                        }
                    } else {
                        continue;
                    }
                    childPos++;
                }
                detailInfoRelativeLayout.addView(linearLayoutCompat, rowCount);
            }
        }
    }

    private void fetchUserSubscriptionOffer() {
        OttSDK sdkInstance = OttSDK.getInstance();
        if (sdkInstance == null || sdkInstance.getUserManager() == null) {
            return;
        }
        showProgressBar();
        sdkInstance.getUserManager().getUserSubscriptionOffer(new UserManager.UserCallback<UserSubscriptionOffer>() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                hideProgressBar();
            }

            @Override
            public void onSuccess(UserSubscriptionOffer userSubscriptionOffer) {
                hideProgressBar();
                if (userSubscriptionOffer != null){
                    showUserSubscriptionOfferDialog(userSubscriptionOffer);
                }
            }
        });
    }

    private void generateProfileTV(String userName) {
        String profileText = "";
        if (userName != null && userName.trim().length() >= 1) {
            if (userName.contains(" ")) {
                String[] splitName = userName.split(" ");
                if (splitName.length > 0) {
                    for (int i = 0; i < splitName.length; i++) {
                        if (splitName[i].length() > 0)
                            profileText += splitName[i].charAt(0);
                        if (profileText.length() == 2)
                            break;
                    }
                }
                tv_profile.setText(profileText);
            } else {
                tv_profile.setText(userName.charAt(0) + "");
            }

        } else {
            tv_profile.setText("");
        }
    }

    private void getConfigurationData() {
        TenantBuildType buildType = UiUtils.getTenantBuildType(OTTApplication.context);
        OttSDK ottSdk = OttSDK.getInstance();
        ottSdk.getApplicationManager().getConfigurationData(buildType, new AppManager.AppManagerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject configurationData) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    restartActivity();
                    restrictBackgroundActions(false);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    restartActivity();
                    restrictBackgroundActions(false);
                }
            }
        });
    }

    //Header Section
    private TextView getDetailsTitleLayout(boolean isMovie) {
        TextView tv = new TextView(MainActivity.this);
        tv.setText(toolbar_title.getText());
        tv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.details_header_othertext_color));
        tv.setTypeface(ResourcesCompat.getFont(MainActivity.this, R.font.poppins_regular));
        tv.setTextSize(UiUtils.getDimension(getResources(), R.dimen.textsize_20sp));
        return tv;
    }

    private void getLocalCurrentTime() {
        OttSDK.getInstance().getMediaManager().getDateTime(new MediaCatalogManager.MediaCatalogCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    DateHelper.getInstance().setCurrentLocalTime(response);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {

            }
        });
    }

    private int getMenuTabPosition(int mMenuListCount) {
        int index = 0;
        for (int i = 0; i < mMenuListCount; i++) {
            if (mMenuList.get(i).getCode().equalsIgnoreCase("search")) {
                index = mMenuListCount - 1;
                break;
            }
        }
        return index;
    }

    private RemoteMediaClient.Callback getRemoteMediaCallBack() {
        return new RemoteMediaClient.Callback() {
            @Override
            public void onMetadataUpdated() {
                updateCastPlayer(false);
                if (mCastSession != null) {
                    CustomLog.e("Chromecast", "onMetadataUpdated" + mCastSession.isConnected());
                    if (mCastSession.isConnected()) {
                        mbottomLayout.setVisibility(View.VISIBLE);
                        if (mCastSession.getRemoteMediaClient() != null) {
                            CustomLog.e("Chromecast", "onMetadataUpdated content is playing" + mCastSession.isConnected());
                            updateUI(dimen_110dp);
                        }
                    } else {
                        mbottomLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPreloadStatusUpdated() {
                super.onPreloadStatusUpdated();
            }

            @Override
            public void onQueueStatusUpdated() {
                super.onQueueStatusUpdated();
            }

            @Override
            public void onSendingRemoteMediaRequest() {
                super.onSendingRemoteMediaRequest();
            }

            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    MediaStatus mediaStatus = mCastSession.getRemoteMediaClient().getMediaStatus();
                    if (mediaStatus != null && (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_UNKNOWN)) {
                        if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_NONE) {
                            CustomLog.e("mediaStatus", "IDLE_REASON_NONE");
                        } else if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_ERROR || mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_INTERRUPTED) {
                            CustomLog.e("mediaStatus", " Error or interrupted");
                            showChromecastLoading(false);
                        }
                    }
                }
            }
        };
    }

    private void goToDialScreen() {
        OttSDK sdkInstance = OttSDK.getInstance();
        if (sdkInstance == null || sdkInstance.getApplicationManager() == null || sdkInstance.getApplicationManager().getAppConfigurations() == null || sdkInstance.getApplicationManager().getAppConfigurations().getCallingNumber() == null) {
            return;
        }
        String phoneNumber = sdkInstance.getApplicationManager().getAppConfigurations().getCallingNumber();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        try {
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
           startActivity(dialIntent);
        } catch (ActivityNotFoundException af){

        }

    }

}
