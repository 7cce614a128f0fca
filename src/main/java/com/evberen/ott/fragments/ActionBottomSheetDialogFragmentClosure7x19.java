package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionBottomSheetDialogFragmentClosure7x19 implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer;
    final androidx.appcompat.widget.AppCompatButton subscribeButton;

    ActionBottomSheetDialogFragmentClosure7x19(com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer, androidx.appcompat.widget.AppCompatButton subscribeButton) {
        this.outer = outer;
        this.subscribeButton = subscribeButton;
    }

    @Override
    public void onClick(android.view.View view) {
        outer.fragment.onLevelOneButtonClicked(subscribeButton, null, ButtonType.SUBSCRIBE, true);
    }
}
