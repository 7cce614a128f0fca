package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionSheetWatchLiveClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo;
    final com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data;
    final androidx.appcompat.widget.AppCompatButton watchliveButton;

    ActionSheetWatchLiveClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, com.evberen.ottsdk.model.BottomTemplateInfo bottomTemplateInfo, com.evberen.ottsdk.model.BottomTemplateInfo.TemplateInfo data, androidx.appcompat.widget.AppCompatButton watchliveButton) {
        this.outer = outer;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = data;
        this.watchliveButton = watchliveButton;
    }

    @Override
    public void onClick(android.view.View view) {
        String deepLinkPath = outer.fragment.getDeeplinkingPath(bottomTemplateInfo, outer.finalMBottomDataModel.getWatchLiveElementCode());
        if (deepLinkPath != null) {
            outer.fragment.fetchDeepLinkInfo(deepLinkPath, data.getTargetWatchlive());
        } else {
            outer.fragment.onLevelOneButtonClicked(watchliveButton, null, ButtonType.WATCH_NOW, true);
        }
    }
}
