package com.evberen.ott.appupdate;

public interface InAppUpdateListener {
    void notAvailable();
    void pending();
    void totalBytesToDownload(Long totalBytesToDownload);
    void bytesDownloaded(Long bytesDownloaded);
    void downloaded();
    void canceled();
    void failed();
    void message(String message);
}
