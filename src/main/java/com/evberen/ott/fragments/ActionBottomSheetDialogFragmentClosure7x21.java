package com.evberen.ott.fragments;

class ActionBottomSheetDialogFragmentClosure7x21 implements android.view.View.OnClickListener {
    final com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer;

    ActionBottomSheetDialogFragmentClosure7x21(com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(android.view.View view) {
        outer.fragment.dismiss();
    }
}
