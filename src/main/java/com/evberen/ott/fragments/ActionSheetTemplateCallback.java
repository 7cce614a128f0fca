package com.evberen.ott.fragments;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.models.BottomDataModel;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.utils.OttLog;

class ActionSheetTemplateCallback
implements MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
    final ActionBottomSheetDialogFragment fragment;
    final MediaCatalogManager[] mediaManager;
    final ImageView imageView_icon;
    final ImageView partner_icon;
    final TextView alert_subTitle;
    final TextView alert_subTitle1;
    final TextView alert_subTitle2;
    final TextView alert_message;
    final TextView alert_sub_message;
    final BottomDataModel finalMBottomDataModel;
    final LinearLayout buttnsHorizontalLinearLayout_1;
    final ProgressBar progressBar;
    final LinearLayout buttns_horizontal_LL_sub_2;
    final LinearLayout upgrade_vertical_LL_3;
    final LinearLayout radiogroup_vertical_LL_4;
    final LinearLayout bottom_horizontal_LL_5;
    final String finalTarget_path;
    final AppCompatTextView errorTitle;
    final String finalKey_code;
    final String finalnavigation_fragment;
    final TextView alert_mins_desc;
    final LinearLayout addToFavLayout;
    final ImageView addToFavIv;
    final TextView addToFavTv;
    final LinearLayout shareVideoLayout;
    final ImageView shareVideoIv;
    final TextView shareVideoTv;
    final View favShareDivider;

    ActionSheetTemplateCallback(ActionBottomSheetDialogFragment fragment, MediaCatalogManager[] mediaManager, ImageView imageView_icon, ImageView partner_icon, TextView alert_subTitle, TextView alert_subTitle1, TextView alert_subTitle2, TextView alert_message, TextView alert_sub_message, BottomDataModel finalMBottomDataModel, LinearLayout buttnsHorizontalLinearLayout_1, ProgressBar progressBar, LinearLayout buttns_horizontal_LL_sub_2, LinearLayout upgrade_vertical_LL_3, LinearLayout radiogroup_vertical_LL_4, LinearLayout bottom_horizontal_LL_5, String finalTarget_path, AppCompatTextView errorTitle, String finalKey_code, String finalnavigation_fragment, TextView alert_mins_desc, LinearLayout addToFavLayout, ImageView addToFavIv, TextView addToFavTv, LinearLayout shareVideoLayout, ImageView shareVideoIv, TextView shareVideoTv, View favShareDivider) {
        this.fragment = fragment;
        this.mediaManager = mediaManager;
        this.imageView_icon = imageView_icon;
        this.partner_icon = partner_icon;
        this.alert_subTitle = alert_subTitle;
        this.alert_subTitle1 = alert_subTitle1;
        this.alert_subTitle2 = alert_subTitle2;
        this.alert_message = alert_message;
        this.alert_sub_message = alert_sub_message;
        this.finalMBottomDataModel = finalMBottomDataModel;
        this.buttnsHorizontalLinearLayout_1 = buttnsHorizontalLinearLayout_1;
        this.progressBar = progressBar;
        this.buttns_horizontal_LL_sub_2 = buttns_horizontal_LL_sub_2;
        this.upgrade_vertical_LL_3 = upgrade_vertical_LL_3;
        this.radiogroup_vertical_LL_4 = radiogroup_vertical_LL_4;
        this.bottom_horizontal_LL_5 = bottom_horizontal_LL_5;
        this.finalTarget_path = finalTarget_path;
        this.errorTitle = errorTitle;
        this.finalKey_code = finalKey_code;
        this.finalnavigation_fragment = finalnavigation_fragment;
        this.alert_mins_desc = alert_mins_desc;
        this.addToFavLayout = addToFavLayout;
        this.addToFavIv = addToFavIv;
        this.addToFavTv = addToFavTv;
        this.shareVideoLayout = shareVideoLayout;
        this.shareVideoIv = shareVideoIv;
        this.shareVideoTv = shareVideoTv;
        this.favShareDivider = favShareDivider;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        this.errorTitle.setVisibility(View.VISIBLE);
        if (error != null && error.getMessage() != null) {
            this.errorTitle.setText(error.getMessage());
        }
        this.fragment.hidShowProgress(false, this.progressBar);
    }

    @Override
    public void onSuccess(BottomTemplateInfo bottomTemplateInfo) {
        OttLog.error("bottomTemplateInfo", "+++++++++++++++++" + bottomTemplateInfo.getData());
        BottomTemplateInfo.TemplateInfo data = bottomTemplateInfo.getData();
        this.fragment.bottomDataModel = data;
        Resources resources = this.fragment.mActivity.getResources();
        resources.getDimension(R.dimen.action_width);
        resources.getDimension(R.dimen.margin_default_90);
        resources.getDimension(R.dimen.margin_default_90);
        int marginDefault40 = (int) resources.getDimension(R.dimen.margin_default_40);
        resources.getDimension(R.dimen.action_button_height);
        if (data == null) {
            this.fragment.hidShowProgress(false, this.progressBar);
            return;
        }
        if (this.mediaManager[0] == null) {
            this.mediaManager[0] = OttSDK.getInstance().getMediaManager();
        }
        if (data.getShowImage() != null && data.getShowImage().equalsIgnoreCase("true") && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            Glide.with(this.fragment.mActivity).load(this.mediaManager[0].getImageAbsolutePath(data.getImage())).placeholder(R.drawable.ic_banner_default).error(R.drawable.ic_banner_default).into(this.imageView_icon);
        }
        if (data.getShow_networkIcon() != null && data.getShow_networkIcon().equalsIgnoreCase("true") && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.partner_icon.setVisibility(View.VISIBLE);
            Glide.with(this.fragment.mActivity).load(this.mediaManager[0].getImageAbsolutePath(data.getNetworkIcon())).placeholder(R.drawable.ic_banner_default).error(R.drawable.ic_banner_default).into(this.partner_icon);
        }
        try {
            String subtitle = data.getSubtitle();
            if (subtitle != null && !subtitle.equalsIgnoreCase("")) {
                if (data.getShowSubtitle() != null && data.getShowSubtitle().equalsIgnoreCase("true")) {
                    this.alert_subTitle.setText(subtitle);
                    this.alert_subTitle.setVisibility(View.VISIBLE);
                } else {
                    this.alert_subTitle.setVisibility(View.GONE);
                }
            }
            String subtitle1 = data.getSubtitle1();
            if (subtitle1 != null && !subtitle1.equalsIgnoreCase("")) {
                if (data.getShowSubtitle1() != null && data.getShowSubtitle1().equalsIgnoreCase("true")) {
                    this.alert_subTitle1.setText(subtitle1);
                    this.alert_subTitle1.setVisibility(View.VISIBLE);
                }
            } else {
                this.alert_subTitle1.setVisibility(View.GONE);
            }
            String subtitle2 = data.getSubtitle2();
            this.alert_subTitle2.setText("");
            if (subtitle2 != null && !subtitle2.equalsIgnoreCase("")) {
                if (data.getShowSubtitle2() != null && data.getShowSubtitle2().equalsIgnoreCase("true")) {
                    this.alert_subTitle2.setText(subtitle2);
                    this.alert_subTitle2.setVisibility(View.VISIBLE);
                }
            } else {
                this.alert_subTitle2.setVisibility(View.GONE);
            }
            String subtitle3 = data.getSubtitle3();
            if (subtitle3 != null && !subtitle3.equalsIgnoreCase("") && data.getShowSubtitle3() != null && data.getShowSubtitle3().equalsIgnoreCase("true")) {
                this.alert_subTitle2.setText(this.alert_subTitle2.getText() + subtitle3);
                this.alert_subTitle2.setVisibility(View.VISIBLE);
            }
            if (this.alert_subTitle2.getText() != null && this.alert_subTitle2.getText().toString().trim().length() == 0) {
                this.alert_subTitle2.setVisibility(View.GONE);
            }
            this.fragment.show_name = data.getName();
            if (this.fragment.show_name != null && !this.fragment.show_name.equalsIgnoreCase("")) {
                this.alert_message.setText(this.fragment.show_name);
                AnalyticsManager.getInstance().setAssetTitle(this.fragment.show_name);
            } else if (ActionBottomSheetDialogFragment.inputHashMap.containsKey("dialog_key_message_title")) {
                this.alert_message.setText((CharSequence) ActionBottomSheetDialogFragment.inputHashMap.get("dialog_key_message_title"));
            }
        } catch (Exception e) {
        }
        String showDuration = data.getShowDuration();
        if (showDuration != null && !showDuration.equalsIgnoreCase("") && showDuration.equalsIgnoreCase("true")) {
            this.alert_subTitle.setVisibility(View.VISIBLE);
            this.alert_subTitle.setText(data.getDuration());
        }
        if (data.getShowDescription() != null && data.getShowDescription().equalsIgnoreCase("true")) {
            this.alert_sub_message.setText(data.getDescription());
            this.alert_sub_message.setVisibility(View.VISIBLE);
        }
        if (data.getShow_description_upgrade() != null && data.getShow_description_upgrade().equalsIgnoreCase("true") && this.alert_sub_message.getVisibility() != View.VISIBLE) {
            String showDescriptionUpgradeValue = this.finalMBottomDataModel.getShowDescriptionUpgradeValue();
            this.alert_sub_message.setText(showDescriptionUpgradeValue);
            this.alert_sub_message.setVisibility(View.VISIBLE);
        }
        if (data.getShow_description_subscribe() != null && data.getShow_description_subscribe().equalsIgnoreCase("true") && this.alert_sub_message.getVisibility() != View.VISIBLE) {
            String showDescriptionSubscribeValue = this.finalMBottomDataModel.getShowDescriptionSubscribeValue();
            this.alert_sub_message.setText(showDescriptionSubscribeValue);
            this.alert_sub_message.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.margin_default_40), 1.0f);
        buttonParams.setMargins(0, 0, 10, 0);
        LinearLayout.LayoutParams wideButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        wideButtonParams.setMargins(0, 0, 20, 0);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f).setMargins(0, 0, 20, 0);
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this.fragment.mActivity, R.style.style_action_button);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wrapParams.setMargins(0, 10, 20, 30);
        LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginDefault40);
        fullWidthParams.setMargins(20, 0, 25, 20);
        String showExpires = data.getShowExpires();
        OttLog.error("showExpires", "+++++++++++" + showExpires);
        if (showExpires != null && showExpires.equalsIgnoreCase("true")) {
            this.fragment.alert_marker.setBackground(resources.getDrawable(R.drawable.bottom_rendering_button_error_bg));
            this.fragment.alert_marker.setText(data.getExpires());
            this.fragment.alert_marker.setVisibility(View.VISIBLE);
        }
        String showExpiresToday = data.getShow_expires_today();
        if (showExpiresToday != null && showExpiresToday.equalsIgnoreCase("true")) {
            this.fragment.alert_marker.setBackground(resources.getDrawable(R.drawable.bottom_rendering_button_error_bg));
            this.fragment.alert_marker.setText(this.finalMBottomDataModel.getExpires_todayValue());
            this.fragment.alert_marker.setVisibility(View.VISIBLE);
        }
        String showAvailableSoonLabel = data.getShow_available_soon_label();
        OttLog.error("setShow_available_soon_label", "+++++++++++" + showAvailableSoonLabel);
        if (showAvailableSoonLabel != null && showAvailableSoonLabel.equalsIgnoreCase("true")) {
            this.fragment.alert_marker.setBackground(resources.getDrawable(R.drawable.alert_availablesoon_bg));
            this.fragment.alert_marker.setText(this.finalMBottomDataModel.getAvailable_soon_label());
            this.fragment.alert_marker.setVisibility(View.VISIBLE);
        }
        this.buttnsHorizontalLinearLayout_1.setPadding(0, 0, 0, 30);
        // position of the last button added to the first button row, -1 while it is empty
        int leftSideId = -1;
        String showWatchnow = data.getShowWatchnow();
        if (showWatchnow != null && showWatchnow.equalsIgnoreCase("true")) {
            ++leftSideId;
            String watchNowValue = this.finalMBottomDataModel.getWatchNowValue();
            String buttonText = this.fragment.getButtonText(bottomTemplateInfo, watchNowValue);
            if (buttonText == null || buttonText.equalsIgnoreCase("")) {
                buttonText = resources.getString(R.string.watch_now);
            }
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, data.getTargetWatchnow(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetWatchNowClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showWatchlive = data.getShowWatchlive();
        if (showWatchlive != null && showWatchlive.equalsIgnoreCase("true")) {
            ++leftSideId;
            String watchLiveValue = this.finalMBottomDataModel.getWatchLiveValue();
            String buttonText = this.fragment.getButtonText(bottomTemplateInfo, watchLiveValue);
            if (buttonText == null || buttonText.equalsIgnoreCase("")) {
                buttonText = resources.getString(R.string.watch_live);
            }
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, data.getTargetWatchlive(), leftSideId, buttonParams, R.color.rm_theme_color, themeWrapper);
            button.setOnClickListener(new ActionSheetWatchLiveClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showStartover = data.getShowStartover();
        if (showStartover != null && showStartover.equalsIgnoreCase("true")) {
            ++leftSideId;
            AppCompatButton button = this.fragment.getAppCompatButton(resources.getString(R.string.start_over), data.getTargetStartover(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetStartOverClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showResume = data.getShowResume();
        if (showResume != null && showResume.equalsIgnoreCase("true")) {
            ++leftSideId;
            String resumeValue = this.finalMBottomDataModel.getResumeValue();
            String buttonText = this.fragment.getButtonText(bottomTemplateInfo, resumeValue);
            if (buttonText != null && !buttonText.equalsIgnoreCase("")) {
                buttonText.contains(":");
            } else {
                buttonText = resources.getString(R.string.resume);
            }
            RelativeLayout resumeLayout = this.fragment.getResumeProgressButton(buttonText, data.getTarget_resume(), data.getWatchedPosition(), leftSideId, buttonParams, themeWrapper);
            AppCompatButton button = (AppCompatButton) resumeLayout.findViewById(R.id.resumeButton);
            button.setTag(data.getTarget_resume());
            button.setOnClickListener(new ActionSheetResumeClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(resumeLayout, leftSideId);
        }
        String showStartoverPast = data.getShow_startover_past();
        if (showStartoverPast != null && showStartoverPast.equalsIgnoreCase("true")) {
            ++leftSideId;
            String startOverPastValue = this.finalMBottomDataModel.getStartOverPastValue();
            String buttonText = startOverPastValue != null && !startOverPastValue.equalsIgnoreCase("") ? startOverPastValue : resources.getString(R.string.start_over);
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, data.getTarget_startover_past(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetStartOverPastClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showStartoverLive = data.getShow_startover_live();
        if (showStartoverLive != null && showStartoverLive.equalsIgnoreCase("true")) {
            ++leftSideId;
            String startOverLiveValue = this.finalMBottomDataModel.getStartOverLiveValue();
            String buttonText = startOverLiveValue == null || startOverLiveValue.equalsIgnoreCase("") ? resources.getString(R.string.start_over) : startOverLiveValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, data.getTarget_startover_live(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetStartOverLiveClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showTrailer = data.getShow_trailer();
        if (showTrailer != null && showTrailer.equalsIgnoreCase("true") && this.finalMBottomDataModel != null) {
            ++leftSideId;
            String trailerValue = this.finalMBottomDataModel.getTrailerValue();
            String buttonText = trailerValue == null || trailerValue.equalsIgnoreCase("") ? resources.getString(R.string.trailer_label) : trailerValue;
            String trailerTarget = this.fragment.getButtonTargetPath(bottomTemplateInfo, this.finalMBottomDataModel.getTrailerElementCode());
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, trailerTarget != null && trailerTarget.trim().length() > 0 ? trailerTarget : "", leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetTrailerClickListener(this, bottomTemplateInfo, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        OttLog.error("showFavourite", "++======++" + data.getShow_favourite());
        String showRemoveFavourite = data.getShow_remove_favourite();
        OttLog.error("showRemoveFavourite", "++======++" + showRemoveFavourite);
        if (showRemoveFavourite != null && showRemoveFavourite.equalsIgnoreCase("true")) {
            ++leftSideId;
            String removeFavouriteValue = this.finalMBottomDataModel.getRemoveFavouriteValue();
            AppCompatButton button = this.fragment.getAppCompatButton(removeFavouriteValue, this.finalMBottomDataModel.getRemoveFavouriteTarget(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setText(Html.fromHtml(removeFavouriteValue));
            button.setOnClickListener(new ActionSheetRemoveFavouriteClickListener(this, button, resources, buttonParams, themeWrapper, wrapParams, fullWidthParams));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showRecord = data.getShowRecord();
        OttLog.error("showRecord", "++======++" + showRecord);
        if (showRecord != null && showRecord.equalsIgnoreCase("true")) {
            ++leftSideId;
            String showRecordValue = this.finalMBottomDataModel.getShowRecordValue();
            String recordHtml;
            if (showRecordValue != null && !showRecordValue.equalsIgnoreCase("")) {
                recordHtml = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + showRecordValue + "</font>";
            } else {
                recordHtml = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + resources.getString(R.string.record) + "</font>";
            }
            AppCompatButton button = this.fragment.getAppCompatButton(recordHtml, this.finalMBottomDataModel.getShowRecordTarget(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setText(Html.fromHtml(recordHtml));
            button.setOnClickListener(new ActionSheetRecordClickListener(this, button, resources, buttonParams, themeWrapper, wrapParams, fullWidthParams));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showStopRecord = data.getShow_stop_record();
        if (showStopRecord != null && showStopRecord.equalsIgnoreCase("true")) {
            ++leftSideId;
            String stopRecordValue = this.finalMBottomDataModel.getStopRecordValue();
            String buttonText = stopRecordValue == null || stopRecordValue.equalsIgnoreCase("") ? resources.getString(R.string.stop_record) : stopRecordValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, this.finalMBottomDataModel.getStopRecordTarget(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetStopRecordClickListener(this, button, resources, buttonParams, themeWrapper, wrapParams, fullWidthParams));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showRecordUpgrade = data.getShow_record_upgrade();
        if (showRecordUpgrade != null && showRecordUpgrade.equalsIgnoreCase("true")) {
            ++leftSideId;
            String upgradeRecordValue = this.finalMBottomDataModel.getUpgradeRecordValue();
            if (upgradeRecordValue == null || upgradeRecordValue.equalsIgnoreCase("")) {
                upgradeRecordValue = resources.getString(R.string.record);
            }
            AppCompatButton button = this.fragment.getAppCompatButton(upgradeRecordValue, this.finalMBottomDataModel.getUpgradeRecordTarget(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetRecordUpgradeClickListener(this, button, resources, buttonParams, themeWrapper, wrapParams, fullWidthParams));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showWatchLatestEpisode = data.getShow_watch_latest_episode();
        if (showWatchLatestEpisode != null && showWatchLatestEpisode.equalsIgnoreCase("true")) {
            ++leftSideId;
            String watchLatestEpisodeValue = this.finalMBottomDataModel.getWatchLatestEpisodeValue();
            String buttonText = this.fragment.getButtonText(bottomTemplateInfo, watchLatestEpisodeValue);
            if (buttonText == null || buttonText.equalsIgnoreCase("")) {
                buttonText = resources.getString(R.string.watch_latest_episode);
            }
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, data.getTarget_watch_latest_episode(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetWatchLatestEpisodeClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showBrowseEpisodes = data.getShow_browse_episodes();
        if (showBrowseEpisodes != null && showBrowseEpisodes.equalsIgnoreCase("true")) {
            ++leftSideId;
            String browseEpisodesValue = this.finalMBottomDataModel.getBrowseEpisodesValue();
            String buttonText = browseEpisodesValue == null || browseEpisodesValue.equalsIgnoreCase("") ? resources.getString(R.string.browse_episode) : browseEpisodesValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, data.getTarget_browse_episodes(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetBrowseEpisodesClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showBrowseEpisode = data.getShow_browse_episode();
        if (showBrowseEpisode != null && showBrowseEpisode.equalsIgnoreCase("true")) {
            ++leftSideId;
            String browseEpisodeValue = this.finalMBottomDataModel.getBrowseEpisodeValue();
            String buttonText = browseEpisodeValue == null || browseEpisodeValue.equalsIgnoreCase("") ? resources.getString(R.string.watch_episode) : browseEpisodeValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, data.getTarget_browse_episode(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetBrowseEpisodeClickListener(this, bottomTemplateInfo, data, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showSignin = data.getShow_signin();
        if (showSignin != null && showSignin.equalsIgnoreCase("true")) {
            ++leftSideId;
            String signInValue = this.finalMBottomDataModel.getSignInValue();
            String buttonText = signInValue == null || signInValue.equalsIgnoreCase("") ? resources.getString(R.string.sign_in) : signInValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, null, leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetSignInClickListener(this, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showDeleteRecord = data.getShow_delete_record();
        if (showDeleteRecord != null && showDeleteRecord.equalsIgnoreCase("true")) {
            ++leftSideId;
            String deleteRecordValue = this.finalMBottomDataModel.getDeleteRecordValue();
            String buttonText = deleteRecordValue == null || deleteRecordValue.equalsIgnoreCase("") ? resources.getString(R.string.delete_record) : deleteRecordValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, this.finalMBottomDataModel.getDeleteRecordTarget(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetDeleteRecordClickListener(this, button, resources, buttonParams, themeWrapper, wrapParams, fullWidthParams));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showCast = data.getShow_cast();
        this.fragment.mCastLayout.setVisibility(View.GONE);
        this.fragment.alert_cast_title.setVisibility(View.GONE);
        this.fragment.mCastCrewTextView.setVisibility(View.GONE);
        if (showCast != null && showCast.equalsIgnoreCase("true")) {
            String cast = data.getCast();
            if (cast != null && cast.trim().length() > 0) {
                this.fragment.mCastCrewTextView.setText(OTTApplication.context.getResources().getString(R.string.cast_n_crew) + " : " + cast);
                this.fragment.mCastLayout.setVisibility(View.VISIBLE);
                this.fragment.mCastCrewTextView.setVisibility(View.VISIBLE);
                this.fragment.alert_cast_title.setVisibility(View.GONE);
            }
        }
        String showExpiry = data.getShowExpiry();
        if (showExpiry != null && showExpiry.equalsIgnoreCase("true")) {
            String extendExpiryValue = this.finalMBottomDataModel.getExtendExpiryValue();
            String buttonText = extendExpiryValue == null || extendExpiryValue.equalsIgnoreCase("") ? resources.getString(R.string.extend_expiry) : extendExpiryValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, this.finalMBottomDataModel.getExtendExpiryTarget(), leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetExtendExpiryClickListener(this, button, resources, buttonParams, themeWrapper, wrapParams, fullWidthParams));
            this.buttns_horizontal_LL_sub_2.addView(button, 0);
            this.buttns_horizontal_LL_sub_2.setVisibility(View.VISIBLE);
        }
        String showSubscribe = data.getShow_subscribe();
        String showUpgrade = data.getShow_upgrade();
        String showFormCancel = data.getShow_form_cancel();
        if (showSubscribe != null && showSubscribe.equalsIgnoreCase("true")) {
            ++leftSideId;
            String subscribeValue = this.finalMBottomDataModel.getSubscribeValue();
            String buttonText = subscribeValue == null || subscribeValue.equalsIgnoreCase("") ? resources.getString(R.string.subscribe) : subscribeValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, "", leftSideId, buttonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetSubscribeClickListener(this, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        } else if (showUpgrade != null && showUpgrade.equalsIgnoreCase("true")) {
            ++leftSideId;
            String showUpgradeValue = this.finalMBottomDataModel.getShowUpgradeValue();
            String buttonText = showUpgradeValue == null || showUpgradeValue.equalsIgnoreCase("") ? resources.getString(R.string.upgrade) : showUpgradeValue;
            AppCompatButton button = this.fragment.getAppCompatButton(buttonText, "", leftSideId, wideButtonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetUpgradeClickListener(this, button));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        } else if (showFormCancel != null && showFormCancel.equalsIgnoreCase("true")) {
            ++leftSideId;
            String showFormCancelValue = this.finalMBottomDataModel.getShowFormCancelValue();
            String buttonText = showFormCancelValue == null || showFormCancelValue.equalsIgnoreCase("") ? resources.getString(R.string.action_cancel) : showFormCancelValue;
            Button button = this.fragment.getAppCompatButton(buttonText, "", leftSideId, wideButtonParams, R.drawable.bg_tv_action_button_background, themeWrapper);
            button.setOnClickListener(new ActionSheetDismissClickListener(this));
            this.buttnsHorizontalLinearLayout_1.addView(button, leftSideId);
        }
        String showAvailableSoonRecord = data.getShow_available_soon_record();
        OttLog.error("showAvailableSoonRecord", "+++++++" + showAvailableSoonRecord);
        if (showAvailableSoonRecord != null && showAvailableSoonRecord.equalsIgnoreCase("true")) {
            OttLog.error("getAvailableValue", "+++++++" + this.finalMBottomDataModel.getAvailable_recordValue());
            if (this.fragment.alert_availablesoon_desc_layout != null) {
                this.fragment.alert_availablesoon_desc_layout.setVisibility(View.VISIBLE);
            } else if (this.fragment.alert_availablesoon_desc != null) {
                this.fragment.alert_availablesoon_desc.setVisibility(View.VISIBLE);
            }
            this.alert_mins_desc.setText(this.finalMBottomDataModel.getAvailable_recordValue());
        }
        String showAvailableSoon = data.getShowAvailableSoon();
        OttLog.error("showAvailableSoon", "+++++++++++" + showAvailableSoon);
        if (showAvailableSoon != null && showAvailableSoon.equalsIgnoreCase("true")) {
            OttLog.error("getAvailableValue", "+++++++" + this.finalMBottomDataModel.getAvailableValue());
            if (this.fragment.alert_availablesoon_desc_layout != null) {
                this.fragment.alert_availablesoon_desc_layout.setVisibility(View.VISIBLE);
            } else if (this.fragment.alert_availablesoon_desc != null) {
                this.fragment.alert_availablesoon_desc.setVisibility(View.VISIBLE);
            }
            this.alert_mins_desc.setText(this.finalMBottomDataModel.getAvailableValue());
        }
        String showStreamNotAvailable = data.getShow_stream_not_available();
        if (showStreamNotAvailable != null && showStreamNotAvailable.equalsIgnoreCase("true")) {
            if (this.fragment.alert_availablesoon_desc_layout != null) {
                this.fragment.alert_availablesoon_desc_layout.setVisibility(View.VISIBLE);
            } else if (this.fragment.alert_availablesoon_desc != null) {
                this.fragment.alert_availablesoon_desc.setVisibility(View.VISIBLE);
            }
            this.alert_mins_desc.setText(this.finalMBottomDataModel.getStreamnotavailableValue());
        }
        OttLog.error("leftSideId", "+++++++++" + -1);
        if (leftSideId > -1) {
            this.buttnsHorizontalLinearLayout_1.setVisibility(View.VISIBLE);
        }
        if (OTTApplication.context != null && this.addToFavLayout != null && data.getShow_favourite() != null && data.getShow_favourite().equalsIgnoreCase("true")) {
            this.addToFavLayout.setVisibility(View.VISIBLE);
            if (data.getIsFavourite() != null && data.getIsFavourite().equalsIgnoreCase("true")) {
                this.fragment.isfavorite = true;
                this.addToFavIv.setImageDrawable(OTTApplication.context.getResources().getDrawable(R.drawable.heart_selected));
                this.addToFavTv.setText(OTTApplication.context.getResources().getString(R.string.favourited));
            } else {
                this.fragment.isfavorite = false;
                this.addToFavIv.setImageDrawable(OTTApplication.context.getResources().getDrawable(R.drawable.heart));
                this.addToFavTv.setText(data.getFavourite());
                this.addToFavTv.setText(OTTApplication.context.getResources().getString(R.string.favourite));
            }
            boolean[] userAction = new boolean[]{false};
            this.addToFavLayout.setOnClickListener(new ActionSheetFavouriteToggleClickListener(this, userAction, data));
        } else if (this.addToFavLayout != null) {
            this.addToFavLayout.setVisibility(View.GONE);
        }
        if (this.shareVideoLayout != null && data.getShow_share() != null && data.getShow_share().equalsIgnoreCase("true")) {
            this.shareVideoLayout.setVisibility(View.VISIBLE);
            if (this.shareVideoTv != null && data.getShare() != null && !data.getShare().equalsIgnoreCase("") && data.getShare().length() > 0) {
                this.shareVideoTv.setText(data.getShare());
            }
            this.shareVideoLayout.setOnClickListener(new ActionSheetShareClickListener(this, data));
        } else if (this.shareVideoLayout != null) {
            this.shareVideoLayout.setVisibility(View.GONE);
        }
        if ((data.getShow_share() != null && !data.getShow_share().equalsIgnoreCase("true") || data.getShow_favourite() != null && !data.getShow_favourite().equalsIgnoreCase("true")) && this.favShareDivider != null) {
            this.favShareDivider.setVisibility(View.GONE);
        }
        if (OTTApplication.context != null && data.getShow_imdb() != null && data.getShow_imdb().trim().length() > 0 && data.getShow_imdb().trim().equalsIgnoreCase("true")) {
            if (this.fragment.imdbRatingsText != null && data.getImdb() != null && data.getImdb().trim().length() > 0) {
                if (this.fragment.imdbRatingsLayout != null) {
                    this.fragment.imdbRatingsLayout.setVisibility(View.VISIBLE);
                }
                this.fragment.imdbRatingsText.setVisibility(View.VISIBLE);
                this.fragment.imdbRatingsText.setText(data.getImdb());
            }
        } else if (this.fragment.imdbRatingsLayout != null && this.fragment.imdbRatingsLayout.getVisibility() == View.VISIBLE) {
            this.fragment.imdbRatingsLayout.setVisibility(View.GONE);
        }
        if (data.getShow_languageDisplayText() != null && data.getShow_languageDisplayText().equalsIgnoreCase("true") && data.getLanguageDisplayText() != null) {
            this.fragment.availableLableTv.setVisibility(View.VISIBLE);
            this.fragment.availableTv.setText(data.getLanguageDisplayText());
            this.fragment.availableTv.setVisibility(View.VISIBLE);
        }
        if (OTTApplication.context != null && data.getShow_pgrating() != null && data.getShow_pgrating().trim().length() > 0 && data.getShow_pgrating().trim().equalsIgnoreCase("true")) {
            if (this.fragment.ageRatingsLayout != null) {
                this.fragment.ageRatingsLayout.setVisibility(View.VISIBLE);
            }
            if (this.fragment.ageRatingsText != null && data.getPgrating() != null && data.getPgrating().trim().length() > 0) {
                this.fragment.ageRatingsText.setVisibility(View.VISIBLE);
                this.fragment.ageRatingsText.setText(data.getPgrating());
            }
        } else if (this.fragment.ageRatingsLayout != null && this.fragment.ageRatingsLayout.getVisibility() == View.VISIBLE) {
            this.fragment.ageRatingsLayout.setVisibility(View.GONE);
        }
        this.fragment.hidShowProgress(false, this.progressBar);
    }

}
