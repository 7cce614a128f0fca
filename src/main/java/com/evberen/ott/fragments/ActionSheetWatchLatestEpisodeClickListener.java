package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionSheetWatchLatestEpisodeClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo;
    final com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data;
    final androidx.appcompat.widget.AppCompatButton watchLatestEpisodesBtn;

    ActionSheetWatchLatestEpisodeClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo, com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data, androidx.appcompat.widget.AppCompatButton watchLatestEpisodesBtn) {
        this.outer = outer;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = data;
        this.watchLatestEpisodesBtn = watchLatestEpisodesBtn;
    }

    @Override
    public void onClick(android.view.View view) {
        String deepLinkPath = outer.fragment.getDeeplinkingPath(bottomTemplateInfo, outer.finalMBottomDataModel.getWatchLatestEpisodeElementCode());
        if (deepLinkPath != null) {
            outer.fragment.fetchDeepLinkInfo(deepLinkPath, data.getTarget_watch_latest_episode());
        } else {
            outer.fragment.onLevelOneButtonClicked(watchLatestEpisodesBtn, null, ButtonType.WATCH_EPISODE, true);
        }
    }
}
