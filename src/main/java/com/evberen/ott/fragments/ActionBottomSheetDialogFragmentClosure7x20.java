package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionBottomSheetDialogFragmentClosure7x20 implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer;
    final androidx.appcompat.widget.AppCompatButton upgradeButton;

    ActionBottomSheetDialogFragmentClosure7x20(com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer, androidx.appcompat.widget.AppCompatButton upgradeButton) {
        this.outer = outer;
        this.upgradeButton = upgradeButton;
    }

    @Override
    public void onClick(android.view.View view) {
        outer.fragment.onLevelOneButtonClicked(upgradeButton, null, ButtonType.UPGRADE, true);
    }
}
