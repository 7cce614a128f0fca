package com.evberen.ott.interfaces;

public interface SearchCallback {
    void isSearchExit();
}
