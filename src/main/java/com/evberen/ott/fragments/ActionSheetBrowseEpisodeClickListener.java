package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionSheetBrowseEpisodeClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo;
    final com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data;
    final androidx.appcompat.widget.AppCompatButton showEpisodeButton;

    ActionSheetBrowseEpisodeClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo, com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data, androidx.appcompat.widget.AppCompatButton showEpisodeButton) {
        this.outer = outer;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = data;
        this.showEpisodeButton = showEpisodeButton;
    }

    @Override
    public void onClick(android.view.View view) {
        String deepLinkPath = outer.fragment.getDeeplinkingPath(bottomTemplateInfo, outer.finalMBottomDataModel.getBrowseEpisodeElementCode());
        if (deepLinkPath != null) {
            outer.fragment.fetchDeepLinkInfo(deepLinkPath, data.getTarget_browse_episode());
        } else {
            outer.fragment.onLevelOneButtonClicked(showEpisodeButton, data.getTarget_browse_episode(), ButtonType.BROWSE_EPISODES, true);
        }
    }
}
