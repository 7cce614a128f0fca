package com.evberen.ott.interfaces;

public interface OfflinePlayingCallBack {
    void onPlayingSameContent(boolean isPlaying);
}
