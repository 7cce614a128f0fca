package com.evberen.ott.fragments;

import android.view.View;

class ActionSheetHideFormClickListener implements View.OnClickListener {
    final ActionSheetFormCallback closure;

    ActionSheetHideFormClickListener(ActionSheetFormCallback closure) {

        this.closure = closure;
    }

    @Override
    public void onClick(View view) {
        closure.fragment.hideSecondBottomLayout();
    }
}
