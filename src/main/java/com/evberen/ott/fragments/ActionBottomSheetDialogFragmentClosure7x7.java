package com.evberen.ott.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionBottomSheetDialogFragmentClosure7x7 implements View.OnClickListener {
    final ActionBottomSheetDialogFragment$7 callback;
    final BottomTemplateInfo bottomTemplateInfo;
    final AppCompatButton trailerButtonInOverlay;

    ActionBottomSheetDialogFragmentClosure7x7(ActionBottomSheetDialogFragment$7 callback, BottomTemplateInfo bottomTemplateInfo, AppCompatButton appCompatButton) {
        this.callback = callback;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.trailerButtonInOverlay = appCompatButton;
    }

    public void onClick(View view) {
        final String deeplinkingPath = this.callback.this$0.getDeeplinkingPath(this.bottomTemplateInfo, this.callback.val$finalMBottomDataModel.getTrailerElementCode());
        if (deeplinkingPath != null) {
            this.callback.this$0.fetchDeepLinkInfo(deeplinkingPath, this.callback.val$finalMBottomDataModel.getTrailerElementCode());
        } else {
            this.callback.this$0.onLevelOneButtonClicked(this.trailerButtonInOverlay, null, ButtonType.TRAILER, true);
        }
    }

}
