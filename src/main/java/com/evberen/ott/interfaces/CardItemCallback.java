package com.evberen.ott.interfaces;

public interface CardItemCallback {
    void updateData(Object pageObject);
}
