// Stand-in for Kaltura tvplayer's OfflineManager (not served): the offline store is not rebuilt; it holds no
// downloaded or prefetched asset, so a local playback entry is never found.
package com.kaltura.tvplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.tvplayer.offline.Prefetch;

import java.io.IOException;

public class OfflineManager {

    public enum DownloadType { FULL, PREFETCH }

    public enum DrmStatus { clear, valid, expired, unknown }

    /** What the store knows of an asset. */
    public static class AssetInfo {
    }

    public interface AssetStateListener {
        void onStateChanged(@NonNull String assetId, @NonNull DownloadType downloadType, @NonNull AssetInfo assetInfo);

        void onAssetRemoved(@NonNull String assetId, @NonNull DownloadType downloadType);

        void onAssetRemoveError(@NonNull String assetId, @NonNull DownloadType downloadType, @NonNull Exception error);

        void onAssetDownloadFailed(@NonNull String assetId, @NonNull DownloadType downloadType, @NonNull Exception error);

        void onAssetDownloadComplete(@NonNull String assetId, @NonNull DownloadType downloadType);

        void onAssetPrefetchComplete(@NonNull String assetId, @NonNull DownloadType downloadType);

        void onAssetDownloadPending(@NonNull String assetId, @NonNull DownloadType downloadType);

        void onAssetDownloadPaused(@NonNull String assetId, @NonNull DownloadType downloadType);

        void onRegistered(@NonNull String assetId, @NonNull DrmStatus drmStatus);

        void onRegisterError(@NonNull String assetId, @NonNull DownloadType downloadType, @NonNull Exception error);

        void onUnRegisterError(@NonNull String assetId, @NonNull DownloadType downloadType, @NonNull Exception error);
    }

    private static OfflineManager instance;
    private final Prefetch prefetch = new Prefetch();

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager();
        }
        return instance;
    }

    public Prefetch getPrefetchManager() {
        return prefetch;
    }

    public PKMediaEntry getLocalPlaybackEntry(String assetId) throws IOException {
        throw new IOException("asset " + assetId + " is not stored offline");
    }
}
