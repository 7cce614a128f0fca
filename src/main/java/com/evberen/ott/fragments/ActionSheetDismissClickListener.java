package com.evberen.ott.fragments;

class ActionSheetDismissClickListener implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionSheetTemplateCallback outer;

    ActionSheetDismissClickListener(com.evberen.ott.fragments.ActionSheetTemplateCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(android.view.View view) {
        outer.fragment.dismiss();
    }
}
