package com.evberen.ott.fragments;

import android.os.Handler;
import android.view.View;

import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionSheetFavouriteToggleClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback callback;
    final boolean[] favTap;
    final BottomTemplateInfo.TemplateInfo data;

    ActionSheetFavouriteToggleClickListener(ActionSheetTemplateCallback callback, boolean[] favTap, BottomTemplateInfo.TemplateInfo data) {
        this.callback = callback;
        this.favTap = favTap;
        this.data = data;
    }

    public void onClick(View view) {


            if (!this.favTap[0]) {
                this.favTap[0] = true;
                new Handler().postDelayed(new ActionSheetFavouriteTapResetRunnable(this), 500);

                if (data != null) {
                    if (data.getNetworkName() != null) {
                        AnalyticsManager.getInstance().setPartnerName(data.getNetworkName());
                    }
                    if (data.getMediaContentType() != null) {
                        AnalyticsManager.getInstance().setMediaType((data.getMediaContentType() == null || data.getMediaContentType().trim().length() <= 0) ? "-1" : data.getMediaContentType());
                    }
                }
                AnalyticsUtils.getInstance().trackEventForCleverTap("Favorite", AnalyticsManager.getInstance().generateFavouriteMap(this.callback.alert_message.getText().toString(), (data == null || data.getNetworkName() == null || data.getNetworkName().trim().length() <= 0) ? "-1" : data.getNetworkName(), (data == null || data.getMediaContentType() == null || data.getMediaContentType().trim().length() <= 0) ? "-1" : data.getMediaContentType(), (data == null || data.getGenre() == null || data.getGenre().trim().length() <= 0) ? "-1" : data.getGenre(), (data == null || data.getEpisodeSeqNo() == null || data.getEpisodeSeqNo().trim().length() <= 0) ? "-1" : data.getEpisodeSeqNo(), (data == null || data.getSeasonSeqNo() == null || data.getSeasonSeqNo().trim().length() <= 0) ? "-1" : data.getSeasonSeqNo(), "-1"));
                if (!this.callback.fragment.isfavorite) {
                    AnalyticsManager.getInstance().setAction("Added to Favorites");
                } else {
                    AnalyticsManager.getInstance().setAction("Removed from Favorites");
                }
                AnalyticsUtils.getInstance().trackEventForAppsflyer("Favourites_CTA", AnalyticsManager.getInstance().generateFavCTA(AnalyticsManager.getInstance().getSource(), AnalyticsManager.getInstance().getPartnerName(), this.callback.fragment.show_name == null ? "-1" : this.callback.fragment.show_name, AnalyticsManager.getInstance().getMediaType(), AnalyticsManager.getInstance().getAction()));
                this.callback.fragment.updateFavUnFav(this.callback.alert_message, this.callback.alert_sub_message, this.callback.alert_mins_desc, this.callback.imageView_icon, this.callback.partner_icon, this.callback.buttnsHorizontalLinearLayout_1, this.callback.buttns_horizontal_LL_sub_2, this.callback.upgrade_vertical_LL_3, this.callback.radiogroup_vertical_LL_4, this.callback.bottom_horizontal_LL_5, this.callback.progressBar, this.callback.alert_subTitle, this.callback.alert_subTitle1, this.callback.alert_subTitle2, this.callback.errorTitle, this.callback.addToFavLayout, this.callback.shareVideoLayout, this.callback.addToFavIv, this.callback.shareVideoIv, this.callback.addToFavTv, this.callback.shareVideoTv, this.callback.favShareDivider, this.callback.fragment.isfavorite, data.getTarget_favourite());
            }

    }
}
