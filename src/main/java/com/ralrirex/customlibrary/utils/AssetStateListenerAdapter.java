/*
 * Implements OfflineManager.AssetStateListener with methods that only write a debug log line
 * naming the callback and its arguments. A subclass can override just the callbacks it needs and
 * keep logging for the rest. No state is kept between calls.
 */
package com.ralrirex.customlibrary.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.kaltura.tvplayer.OfflineManager;

public class AssetStateListenerAdapter implements OfflineManager.AssetStateListener {

    /**
     * 23 characters, the longest tag Android's Log accepted in isLoggable checks on older
     * releases.
     */
    private static final String TAG = "AssetStateListenerAdapt";

    @Override
    public void onAssetDownloadComplete(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType) {
        Log.d(TAG, "onAssetDownloadComplete() called with: s = [" + s + "], downloadType = [" + downloadType + "]");
    }

    @Override
    public void onAssetDownloadFailed(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType,
                                      @NonNull Exception e) {
        // The exception is joined into the string, so only its toString reaches the log and its
        // stack trace does not.
        Log.d(TAG, "onAssetDownloadFailed() called with: s = [" + s + "], downloadType = [" + downloadType + "], e = [" + e + "]");
    }

    @Override
    public void onAssetDownloadPaused(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType) {
        Log.d(TAG, "onAssetDownloadPaused() called with: s = [" + s + "], downloadType = [" + downloadType + "]");
    }

    @Override
    public void onAssetDownloadPending(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType) {
        Log.d(TAG, "onAssetDownloadPending() called with: s = [" + s + "], downloadType = [" + downloadType + "]");
    }

    @Override
    public void onAssetPrefetchComplete(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType) {
        Log.d(TAG, "onAssetPrefetchComplete() called with: s = [" + s + "], downloadType = [" + downloadType + "]");
    }

    @Override
    public void onAssetRemoveError(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType, @NonNull Exception e) {
        // Same format as the download-failure log, with the exception shown as text.
        Log.d(TAG, "onAssetRemoveError() called with: s = [" + s + "], downloadType = [" + downloadType + "], e = [" + e + "]");
    }

    @Override
    public void onAssetRemoved(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType) {
        Log.d(TAG, "onAssetRemoved() called with: s = [" + s + "], downloadType = [" + downloadType + "]");
    }

    @Override
    public void onRegisterError(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType, @NonNull Exception e) {
        // A registration error is logged the same way as the other error callbacks.
        Log.d(TAG, "onRegisterError() called with: s = [" + s + "], downloadType = [" + downloadType + "], e = [" + e + "]");

    }

    @Override
    public void onRegistered(@NonNull String s, @NonNull OfflineManager.DrmStatus drmStatus) {
        // This callback carries a DRM status in place of a download type.
        Log.d(TAG, "onRegistered() called with: s = [" + s + "], drmStatus = [" + drmStatus + "]");
    }

    @Override
    public void onStateChanged(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType,
                               @NonNull OfflineManager.AssetInfo assetInfo) {
        // assetInfo appears as its toString output.
        Log.d(TAG, "onStateChanged() called with: s = [" + s + "], downloadType = [" + downloadType + "], assetInfo = [" + assetInfo + "]");
    }

    @Override
    public void onUnRegisterError(@NonNull String s, @NonNull OfflineManager.DownloadType downloadType,
                                  @NonNull Exception e) {
        // Same exception formatting as onAssetDownloadFailed.
        Log.d(TAG, "onUnRegisterError() called with: s = [" + s + "], downloadType = [" + downloadType + "], e = [" + e + "]");
    }
}
