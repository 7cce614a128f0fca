package com.evberen.ott.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.R;

class ActionSheetRecordClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback parent;
    final AppCompatButton showRecordButton;
    final Resources resources;
    final LinearLayout.LayoutParams layoutParams;
    final ContextThemeWrapper mWrapper;
    final LinearLayout.LayoutParams subLayoutParams;
    final LinearLayout.LayoutParams radioLayoutParams;

    ActionSheetRecordClickListener(ActionSheetTemplateCallback parent, AppCompatButton appCompatButton, Resources resources, LinearLayout.LayoutParams layoutParams, ContextThemeWrapper mWrapper, LinearLayout.LayoutParams subLayoutParams, LinearLayout.LayoutParams radioLayoutParams) {
        this.parent = parent;
        this.showRecordButton = appCompatButton;
        this.resources = resources;
        this.layoutParams = layoutParams;
        this.mWrapper = mWrapper;
        this.subLayoutParams = subLayoutParams;
        this.radioLayoutParams = radioLayoutParams;
    }

    @Override
    public void onClick(View v) {
        if (!this.parent.fragment.isBottomSecondLayoutVisible()) {
            this.parent.fragment.hidShowProgress(true, this.parent.progressBar);
            this.parent.fragment.updateButtonBackgrounds(this.parent.buttnsHorizontalLinearLayout_1, this.showRecordButton);
            this.parent.fragment.fromDataAPI(this.showRecordButton, this.parent.buttnsHorizontalLinearLayout_1, this.parent.buttns_horizontal_LL_sub_2, this.parent.upgrade_vertical_LL_3, this.parent.radiogroup_vertical_LL_4, this.parent.bottom_horizontal_LL_5, this.parent.alert_message, this.parent.alert_sub_message, this.parent.alert_subTitle, this.parent.alert_subTitle1, this.parent.alert_subTitle2, this.parent.imageView_icon, this.parent.partner_icon, this.parent.progressBar, this.resources, this.parent.mediaManager[0], this.parent.finalTarget_path, this.layoutParams, this.mWrapper, this.subLayoutParams, this.radioLayoutParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.parent.errorTitle, this.parent.finalKey_code, this.parent.finalnavigation_fragment);
        }
    }
}
