package com.evberen.ott.fragments;

import android.view.View;

class ActionBottomSheetDialogFragmentClosure13x1 implements View.OnClickListener {
    final ActionBottomSheetDialogFragmentClosure13 closure;

    ActionBottomSheetDialogFragmentClosure13x1(ActionBottomSheetDialogFragmentClosure13 closure) {

        this.closure = closure;
    }

    @Override
    public void onClick(View view) {
        closure.fragment.hideSecondBottomLayout();
    }
}
