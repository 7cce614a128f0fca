package com.evberen.ott.fragments;

class ActionBottomSheetDialogFragmentClosure7x22x1 implements Runnable {
    final com.evberen.ott.fragments.ActionBottomSheetDialogFragment$7$22 outer;

    ActionBottomSheetDialogFragmentClosure7x22x1(com.evberen.ott.fragments.ActionBottomSheetDialogFragment$7$22 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.favtap[0] = false;
    }
}
