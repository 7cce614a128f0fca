package com.evberen.ott.interfaces;

import com.evberen.ott.player.offlinedownload.OfflineDownloadData;

public interface OfflineItemDeleteCallbacks {
    void OfflineItemDeleted(String code, boolean isDeleted, int position, OfflineDownloadData offlineDownloadData);
}
