package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionSheetUpgradeClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final androidx.appcompat.widget.AppCompatButton upgradeButton;

    ActionSheetUpgradeClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, androidx.appcompat.widget.AppCompatButton upgradeButton) {
        this.outer = outer;
        this.upgradeButton = upgradeButton;
    }

    @Override
    public void onClick(android.view.View view) {
        outer.fragment.onLevelOneButtonClicked(upgradeButton, null, ButtonType.UPGRADE, true);
    }
}
