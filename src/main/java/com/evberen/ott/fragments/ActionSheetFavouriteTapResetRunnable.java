package com.evberen.ott.fragments;

class ActionSheetFavouriteTapResetRunnable implements Runnable {
    final com.evberen.ott.fragments.ActionSheetFavouriteToggleClickListener outer;

    ActionSheetFavouriteTapResetRunnable(com.evberen.ott.fragments.ActionSheetFavouriteToggleClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.favTap[0] = false;
    }
}
