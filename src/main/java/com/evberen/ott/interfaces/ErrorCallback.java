package com.evberen.ott.interfaces;

public interface ErrorCallback {
    void onRetryClicked();
}
