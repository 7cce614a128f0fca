package com.evberen.ott.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.R;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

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
            ActionBottomSheetDialogFragment fragment = this.parent.fragment;
            AppCompatButton appCompatButton = this.showRecordButton;
            LinearLayout linearLayout = this.parent.buttnsHorizontalLinearLayout_1;
            LinearLayout linearLayout2 = this.parent.buttns_horizontal_LL_sub_2;
            LinearLayout linearLayout3 = this.parent.upgrade_vertical_LL_3;
            LinearLayout linearLayout4 = this.parent.radiogroup_vertical_LL_4;
            LinearLayout linearLayout5 = this.parent.bottom_horizontal_LL_5;
            TextView textView = this.parent.alert_message;
            TextView textView2 = this.parent.alert_sub_message;
            TextView textView3 = this.parent.alert_subTitle;
            TextView textView4 = this.parent.alert_subTitle1;
            TextView textView5 = this.parent.alert_subTitle2;
            ImageView imageView = this.parent.imageView_icon;
            ImageView imageView2 = this.parent.partner_icon;
            ProgressBar progressBar = this.parent.progressBar;
            Resources resources = this.resources;
            MediaCatalogManager mediaCatalogManager = this.parent.mediaManager[0];
            String str = this.parent.finalTarget_path;
            LinearLayout.LayoutParams layoutParams = this.layoutParams;
            ContextThemeWrapper contextThemeWrapper = this.mWrapper;
            LinearLayout.LayoutParams layoutParams2 = this.subLayoutParams;
            LinearLayout.LayoutParams layoutParams3 = this.radioLayoutParams;
            fragment.fromDataAPI(appCompatButton, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, textView, textView2, textView3, textView4, textView5, imageView, imageView2, progressBar, resources, mediaCatalogManager, str, layoutParams, contextThemeWrapper, layoutParams2, layoutParams3, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, this.parent.errorTitle, this.parent.finalKey_code, this.parent.finalnavigation_fragment);
        }
    }
}
