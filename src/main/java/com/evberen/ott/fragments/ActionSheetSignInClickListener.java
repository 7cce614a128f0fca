package com.evberen.ott.fragments;

import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.enums.ButtonType;

class ActionSheetSignInClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final androidx.appcompat.widget.AppCompatButton showSignInButton;

    ActionSheetSignInClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, androidx.appcompat.widget.AppCompatButton showSignInButton) {
        this.outer = outer;
        this.showSignInButton = showSignInButton;
    }

    @Override
    public void onClick(android.view.View view) {
        AnalyticsManager.getInstance().setSignInScreenCTA("bottom_overlay");
        outer.fragment.onLevelOneButtonClicked(showSignInButton, "", ButtonType.SIGNIN, true);
    }
}
