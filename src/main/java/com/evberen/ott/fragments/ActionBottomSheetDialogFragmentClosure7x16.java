package com.evberen.ott.fragments;

import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.enums.ButtonType;

class ActionBottomSheetDialogFragmentClosure7x16 implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer;
    final androidx.appcompat.widget.AppCompatButton showSignInButton;

    ActionBottomSheetDialogFragmentClosure7x16(com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer, androidx.appcompat.widget.AppCompatButton showSignInButton) {
        this.outer = outer;
        this.showSignInButton = showSignInButton;
    }

    @Override
    public void onClick(android.view.View view) {
        AnalyticsManager.getInstance().setSignInScreenCTA("bottom_overlay");
        outer.fragment.onLevelOneButtonClicked(showSignInButton, "", ButtonType.SIGNIN, true);
    }
}
