package com.evberen.ott.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.enums.ButtonType;
import com.evberen.ottsdk.model.BottomTemplateInfo;

class ActionBottomSheetDialogFragmentClosure7x4 implements View.OnClickListener {
    final ActionBottomSheetDialogFragment$7 callback;
    final BottomTemplateInfo bottomTemplateInfo;
    final BottomTemplateInfo.TemplateInfo data;
    final AppCompatButton resumeButton;

    ActionBottomSheetDialogFragmentClosure7x4(ActionBottomSheetDialogFragment$7 callback, BottomTemplateInfo bottomTemplateInfo, BottomTemplateInfo.TemplateInfo templateInfo, AppCompatButton appCompatButton) {
        this.callback = callback;
        this.bottomTemplateInfo = bottomTemplateInfo;
        this.data = templateInfo;
        this.resumeButton = appCompatButton;
    }

    public void onClick(View view) {
        final String deeplinkingPath = this.callback.this$0.getDeeplinkingPath(this.bottomTemplateInfo, this.callback.val$finalMBottomDataModel.getResumeElementCode());
        if (deeplinkingPath != null) {
            this.callback.this$0.fetchDeepLinkInfo(deeplinkingPath, this.data.getTarget_resume());
        } else {
            this.callback.this$0.onLevelOneButtonClicked(this.resumeButton, null, ButtonType.RESUME, true);
        }
    }

}
