package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionSheetBrowseEpisodesClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo;
    final com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data;
    final androidx.appcompat.widget.AppCompatButton showBrowseEpisodesButton;

    ActionSheetBrowseEpisodesClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo, com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data, androidx.appcompat.widget.AppCompatButton showBrowseEpisodesButton) {
        this.outer = outer;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = data;
        this.showBrowseEpisodesButton = showBrowseEpisodesButton;
    }

    @Override
    public void onClick(android.view.View view) {
        String deepLinkPath = outer.fragment.getDeeplinkingPath(bottomTemplateInfo, outer.finalMBottomDataModel.getBrowseEpisodesElementCode());
        if (deepLinkPath != null) {
            outer.fragment.fetchDeepLinkInfo(deepLinkPath, data.getTarget_browse_episodes());
        } else {
            outer.fragment.onLevelOneButtonClicked(showBrowseEpisodesButton, data.getTarget_browse_episodes(), ButtonType.BROWSE_EPISODES, true);
        }
    }
}
