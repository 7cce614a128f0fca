package com.evberen.ott.player.audiofocus;

public interface AudioEventManagerCallbackListener {
    void CommandCreate();
    void CommandPlay();
    void CommandPause();
    void CommandRelease(boolean isShowingVideoThumbnails);
    void CommandVolume(float volume);
}
