package com.evberen.ott.interfaces;

public interface VideoDownloadCallBack {
    void onDownloadedCompleted(boolean isDownloaded, boolean isDownloadingStatus, String path);
}
