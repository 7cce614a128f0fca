package com.evberen.ott.fragments;

import android.view.View;

class ActionBottomSheetDialogFragmentClosure13x1 implements View.OnClickListener {
    final ActionBottomSheetDialogFragment$13 closure;

    ActionBottomSheetDialogFragmentClosure13x1(ActionBottomSheetDialogFragment$13 closure) {

        this.closure = closure;
    }

    @Override
    public void onClick(View view) {
        closure.this$0.hideSecondBottomLayout();
    }
}
