package com.evberen.ott.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.R;

class ActionBottomSheetDialogFragmentClosure7x8 implements View.OnClickListener {
    final ActionBottomSheetDialogFragment$7 callback;
    final LinearLayout.LayoutParams layoutParams;
    final ContextThemeWrapper mWrapper;
    final Resources resources;
    final LinearLayout.LayoutParams subLayoutParams;
    final AppCompatButton showFavouriteButton;
    final LinearLayout.LayoutParams radioLayoutParams;

    ActionBottomSheetDialogFragmentClosure7x8(ActionBottomSheetDialogFragment$7 callback, AppCompatButton appCompatButton, Resources resources, LinearLayout.LayoutParams layoutParams, ContextThemeWrapper contextThemeWrapper, LinearLayout.LayoutParams subLayoutParams, LinearLayout.LayoutParams radioLayoutParams) {
        this.callback = callback;
        this.showFavouriteButton = appCompatButton;
        this.resources = resources;
        this.layoutParams = layoutParams;
        this.mWrapper = contextThemeWrapper;
        this.subLayoutParams = subLayoutParams;
        this.radioLayoutParams = radioLayoutParams;
    }

    public void onClick(View view) {
        if (!this.callback.this$0.isBottomSecondLayoutVisible()) {
            this.callback.this$0.hidShowProgress(true, this.callback.val$progressBar);
            this.callback.this$0.updateButtonBackgrounds(this.callback.val$buttnsHorizontalLinearLayout_1, this.showFavouriteButton);
            this.callback.this$0.fromDataAPI(this.showFavouriteButton, this.callback.val$buttnsHorizontalLinearLayout_1, this.callback.val$buttns_horizontal_LL_sub_2, this.callback.val$upgrade_vertical_LL_3, this.callback.val$radiogroup_vertical_LL_4, this.callback.val$bottom_horizontal_LL_5, this.callback.val$alert_message, this.callback.val$alert_sub_message, this.callback.val$alert_subTitle, this.callback.val$alert_subTitle1, this.callback.val$alert_subTitle2, this.callback.val$imageView_icon, this.callback.val$partner_icon, this.callback.val$progressBar, this.resources, this.callback.val$mediaManager[0], this.callback.val$finalTarget_path, this.layoutParams, this.mWrapper, this.subLayoutParams, this.radioLayoutParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.callback.val$errorTitle, this.callback.val$finalKey_code, this.callback.val$finalnavigation_fragment);
        }
    }
}
