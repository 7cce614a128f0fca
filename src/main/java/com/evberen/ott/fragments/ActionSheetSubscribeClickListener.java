package com.evberen.ott.fragments;

import com.evberen.ott.enums.ButtonType;

class ActionSheetSubscribeClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;
    final androidx.appcompat.widget.AppCompatButton subscribeButton;

    ActionSheetSubscribeClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer, androidx.appcompat.widget.AppCompatButton subscribeButton) {
        this.outer = outer;
        this.subscribeButton = subscribeButton;
    }

    @Override
    public void onClick(android.view.View view) {
        outer.fragment.onLevelOneButtonClicked(subscribeButton, null, ButtonType.SUBSCRIBE, true);
    }
}
