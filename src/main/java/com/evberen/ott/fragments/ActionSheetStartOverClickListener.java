package com.evberen.ott.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionSheetStartOverClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback callback;
    final BottomTemplateInfo bottomTemplateInfo;
    final BottomTemplateInfo.TemplateInfo data;
    final AppCompatButton startOverButton;

    ActionSheetStartOverClickListener(ActionSheetTemplateCallback callback, BottomTemplateInfo bottomTemplateInfo, BottomTemplateInfo.TemplateInfo templateInfo, AppCompatButton appCompatButton) {
        this.callback = callback;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = templateInfo;
        this.startOverButton = appCompatButton;
    }

    public void onClick(View view) {
        final String deeplinkingPath = this.callback.fragment.getDeeplinkingPath(this.bottomTemplateInfo, this.callback.finalMBottomDataModel.getStartoverElementCode());
        if (deeplinkingPath != null) {
            this.callback.fragment.fetchDeepLinkInfo(deeplinkingPath, this.data.getTargetStartover());
        } else {
            this.callback.fragment.onLevelOneButtonClicked(this.startOverButton, null, ButtonType.START_OVER, true);
        }
    }

}
