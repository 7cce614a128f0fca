package com.evberen.ott.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.R;

class ActionSheetAddFavouriteClickListener implements View.OnClickListener {
    final ActionSheetTemplateCallback callback;
    final LinearLayout.LayoutParams layoutParams;
    final ContextThemeWrapper mWrapper;
    final Resources resources;
    final LinearLayout.LayoutParams subLayoutParams;
    final AppCompatButton showFavouriteButton;
    final LinearLayout.LayoutParams radioLayoutParams;

    ActionSheetAddFavouriteClickListener(ActionSheetTemplateCallback callback, AppCompatButton appCompatButton, Resources resources, LinearLayout.LayoutParams layoutParams, ContextThemeWrapper contextThemeWrapper, LinearLayout.LayoutParams subLayoutParams, LinearLayout.LayoutParams radioLayoutParams) {
        this.callback = callback;
        this.showFavouriteButton = appCompatButton;
        this.resources = resources;
        this.layoutParams = layoutParams;
        this.mWrapper = contextThemeWrapper;
        this.subLayoutParams = subLayoutParams;
        this.radioLayoutParams = radioLayoutParams;
    }

    public void onClick(View view) {
        if (!this.callback.fragment.isBottomSecondLayoutVisible()) {
            this.callback.fragment.hidShowProgress(true, this.callback.progressBar);
            this.callback.fragment.updateButtonBackgrounds(this.callback.buttnsHorizontalLinearLayout_1, this.showFavouriteButton);
            this.callback.fragment.fromDataAPI(this.showFavouriteButton, this.callback.buttnsHorizontalLinearLayout_1, this.callback.buttns_horizontal_LL_sub_2, this.callback.upgrade_vertical_LL_3, this.callback.radiogroup_vertical_LL_4, this.callback.bottom_horizontal_LL_5, this.callback.alert_message, this.callback.alert_sub_message, this.callback.alert_subTitle, this.callback.alert_subTitle1, this.callback.alert_subTitle2, this.callback.imageView_icon, this.callback.partner_icon, this.callback.progressBar, this.resources, this.callback.mediaManager[0], this.callback.finalTarget_path, this.layoutParams, this.mWrapper, this.subLayoutParams, this.radioLayoutParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.callback.errorTitle, this.callback.finalKey_code, this.callback.finalnavigation_fragment);
        }
    }
}
