package com.evberen.ott.interfaces;

public interface FragmentCallback {
    void setTitle(String title);
}
