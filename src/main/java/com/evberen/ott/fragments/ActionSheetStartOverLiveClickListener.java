package com.evberen.ott.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionSheetStartOverLiveClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback callback;
    final BottomTemplateInfo bottomTemplateInfo;
    final BottomTemplateInfo.TemplateInfo data;
    final AppCompatButton showStartOverLiveButton;

    ActionSheetStartOverLiveClickListener(ActionSheetTemplateCallback callback, BottomTemplateInfo bottomTemplateInfo, BottomTemplateInfo.TemplateInfo templateInfo, AppCompatButton appCompatButton) {
        this.callback = callback;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = templateInfo;
        this.showStartOverLiveButton = appCompatButton;
    }

    public void onClick(View view) {
        final String deeplinkingPath = this.callback.fragment.getDeeplinkingPath(this.bottomTemplateInfo, this.callback.finalMBottomDataModel.getStartoverLiveElementCode());
        if (deeplinkingPath != null) {
            this.callback.fragment.fetchDeepLinkInfo(deeplinkingPath, this.data.getTarget_startover_live());
        } else {
            this.callback.fragment.onLevelOneButtonClicked(this.showStartOverLiveButton, null, ButtonType.START_OVER, true);
        }
    }

}
