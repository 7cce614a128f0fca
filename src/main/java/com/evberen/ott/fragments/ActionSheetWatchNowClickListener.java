package com.evberen.ott.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionSheetWatchNowClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback parent;
    final BottomTemplateInfo bottomTemplateInfo;
    final BottomTemplateInfo.TemplateInfo data;
    final AppCompatButton watchNowButton;

    ActionSheetWatchNowClickListener(ActionSheetTemplateCallback parent, BottomTemplateInfo bottomTemplateInfo, BottomTemplateInfo.TemplateInfo templateInfo, AppCompatButton appCompatButton) {
        this.parent = parent;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = templateInfo;
        this.watchNowButton = appCompatButton;
    }

    @Override
    public void onClick(View v) {
        String deeplinkingPath = this.parent.fragment.getDeeplinkingPath(this.bottomTemplateInfo, this.parent.finalMBottomDataModel.getWatchnowElementCode());
        if (deeplinkingPath != null) {
            this.parent.fragment.fetchDeepLinkInfo(deeplinkingPath, this.data.getTargetWatchnow());
        } else {
            this.parent.fragment.onLevelOneButtonClicked(this.watchNowButton, null, ButtonType.WATCH_NOW, true);
        }
    }
}
