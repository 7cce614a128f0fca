package com.evberen.ott.player.cast;

public interface CollapseListener {
    void CO_doCollapse();
}
