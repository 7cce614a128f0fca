package com.evberen.ott.interfaces;

/** What the screens ask of the activity that hosts them (MainActivity). */
public interface FragmentHost {
    void expandToolBar(boolean expand);
    void exitMiniPlayer();
    void goToDetail(Object item);
    void minimizePlayer();

    void onVideoCollapse();
    void onVideoFullscreen(boolean isFullscreen);
    void setTitle(String title);
    void showBottomBar(boolean shouldShow);
    void updateDetailHeader(Object pageObject, int pos);
    void updateSliderMenu();
}
