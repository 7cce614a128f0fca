package com.evberen.ott.fragments;

class ActionBottomSheetDialogFragmentClosure7x22x1 implements Runnable {
    final com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7x22 outer;

    ActionBottomSheetDialogFragmentClosure7x22x1(com.evberen.ott.fragments.ActionBottomSheetDialogFragmentClosure7x22 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.favTap[0] = false;
    }
}
