package com.evberen.ott.player.cast;

public interface PlayCompletionListenr {
    void onPlayBackCompleted();
}
