package com.evberen.ott.fragments;

class ActionSheetRecordUpgradeClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final androidx.appcompat.widget.AppCompatButton showRecordUpgradeButton;
    final android.content.res.Resources resources;
    final android.widget.LinearLayout.LayoutParams layoutParams;
    final androidx.appcompat.view.ContextThemeWrapper mWrapper;
    final android.widget.LinearLayout.LayoutParams subLayoutParams;
    final android.widget.LinearLayout.LayoutParams radioLayoutParams;

    ActionSheetRecordUpgradeClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, androidx.appcompat.widget.AppCompatButton showRecordUpgradeButton, android.content.res.Resources resources, android.widget.LinearLayout.LayoutParams layoutParams, androidx.appcompat.view.ContextThemeWrapper mWrapper, android.widget.LinearLayout.LayoutParams subLayoutParams, android.widget.LinearLayout.LayoutParams radioLayoutParams) {
        this.outer = outer;
        this.showRecordUpgradeButton = showRecordUpgradeButton;
        this.resources = resources;
        this.layoutParams = layoutParams;
        this.mWrapper = mWrapper;
        this.subLayoutParams = subLayoutParams;
        this.radioLayoutParams = radioLayoutParams;
    }

    @Override
    public void onClick(android.view.View view) {
        if (outer.fragment.isBottomSecondLayoutVisible()) return;
        outer.fragment.updateButtonBackgrounds(outer.buttnsHorizontalLinearLayout_1, showRecordUpgradeButton);
        outer.fragment.hidShowProgress(true, outer.progressBar);
        outer.fragment.fromDataAPI(showRecordUpgradeButton, outer.buttnsHorizontalLinearLayout_1, outer.buttns_horizontal_LL_sub_2, outer.upgrade_vertical_LL_3, outer.radiogroup_vertical_LL_4, outer.bottom_horizontal_LL_5, outer.alert_message, outer.alert_sub_message, outer.alert_subTitle, outer.alert_subTitle1, outer.alert_subTitle2, outer.imageView_icon, outer.partner_icon, outer.progressBar, resources, outer.mediaManager[0], outer.finalTarget_path, layoutParams, mWrapper, subLayoutParams, radioLayoutParams, com.evberen.ott.R.drawable.bg_tv_action_button_background, com.evberen.ott.R.drawable.bg_tv_action_radio_background, outer.errorTitle, outer.finalKey_code, outer.finalnavigation_fragment);
    }
}
