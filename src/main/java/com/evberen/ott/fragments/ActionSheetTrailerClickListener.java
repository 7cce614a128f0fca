package com.evberen.ott.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionSheetTrailerClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback callback;
    final BottomTemplateInfo bottomTemplateInfo;
    final AppCompatButton trailerButtonInOverlay;

    ActionSheetTrailerClickListener(ActionSheetTemplateCallback callback, BottomTemplateInfo bottomTemplateInfo, AppCompatButton appCompatButton) {
        this.callback = callback;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.trailerButtonInOverlay = appCompatButton;
    }

    public void onClick(View view) {
        final String deeplinkingPath = this.callback.fragment.getDeeplinkingPath(this.bottomTemplateInfo, this.callback.finalMBottomDataModel.getTrailerElementCode());
        if (deeplinkingPath != null) {
            this.callback.fragment.fetchDeepLinkInfo(deeplinkingPath, this.callback.finalMBottomDataModel.getTrailerElementCode());
        } else {
            this.callback.fragment.onLevelOneButtonClicked(this.trailerButtonInOverlay, null, ButtonType.TRAILER, true);
        }
    }

}
