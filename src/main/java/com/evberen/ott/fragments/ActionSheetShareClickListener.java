package com.evberen.ott.fragments;

import android.view.View;

import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.user.Configs;

class ActionSheetShareClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback callback;
    final BottomTemplateInfo.TemplateInfo data;

    public void onClick(View view) {
        if (this.data != null) {
            if (this.data.getNetworkName() != null) {
                AnalyticsManager.getInstance().setPartnerName(this.data.getNetworkName());
            }
            if (this.data.getMediaContentType() != null) {
                AnalyticsManager.getInstance().setMediaType((this.data.getMediaContentType() == null || this.data.getMediaContentType().trim().length() <= 0) ? "-1" : this.data.getMediaContentType());
            }
        }
        AnalyticsUtils.getInstance().trackEventForCleverTap("Share", AnalyticsManager.getInstance().generateShareMap(this.callback.alert_message.getText().toString(), (this.data == null || this.data.getNetworkName() == null || this.data.getNetworkName().trim().length() <= 0) ? "-1" : this.data.getNetworkName(), (this.data == null || this.data.getMediaContentType() == null || this.data.getMediaContentType().trim().length() <= 0) ? "-1" : this.data.getMediaContentType(), (this.data == null || this.data.getGenre() == null || this.data.getGenre().trim().length() <= 0) ? "-1" : this.data.getGenre(), (this.data == null || this.data.getEpisodeSeqNo() == null || this.data.getEpisodeSeqNo().trim().length() <= 0) ? "-1" : this.data.getEpisodeSeqNo(), (this.data == null || this.data.getSeasonSeqNo() == null || this.data.getSeasonSeqNo().trim().length() <= 0) ? "-1" : this.data.getSeasonSeqNo(), "-1"));
                String targetPathShareUrl = "";
                Configs configs = OttSDK.getInstance() == null ? null : OttSDK.getInstance().getApplicationManager().getAppConfigurations();
                String siteUrl = (configs == null || configs.getSiteURL() == null) ? "" : configs.getSiteURL();
                if (siteUrl != null) {
                    targetPathShareUrl = (siteUrl.endsWith("/") ? "" : "/");
                    targetPathShareUrl = (siteUrl.length() > 1 ? siteUrl + targetPathShareUrl + this.callback.finalTarget_path : "");
                    CustomLog.e("targetPathShareUrl", siteUrl);
                    this.callback.fragment.share(view.getContext(), this.data.getShareImageUrl(), this.data.getShareName() + " \n \n " + this.data.getShareDescription(), targetPathShareUrl);
                }
            }

    ActionSheetShareClickListener(ActionSheetTemplateCallback callback, BottomTemplateInfo.TemplateInfo data) {
        this.callback = callback;
        this.data = data;
    }

}
