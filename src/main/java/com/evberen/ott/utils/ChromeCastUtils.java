package com.evberen.ott.utils;

import android.content.Context;
import android.net.Uri;

import com.evberen.ott.player.offlinedownload.OfflineDownloadData;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Cast playback: loads a stream (or a queue of streams) on the session's receiver, with the title, image and
 * DRM licence, and the content in the media's custom data so that the app can find it again from the session.
 */
public class ChromeCastUtils {

    private static final String TAG = "ChromeCastUtils";
    private static final String KEY_ITEM = "item";
    private static final String KEY_ITEM_CLASS = "itemClass";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_LICENSE_URL = "licenseUrl";
    private static final String KEY_LICENSE_PLAYREADY_URL = "licensePlayReadyUrl";
    private static final String KEY_URL_PLAYREADY = "urlPlayReady";
    private static final String KEY_PREVIEW_DURATION = "previewDuration";

    /** The shared Cast context (created on first use). */
    public static CastContext getInsatnce(Context context) {
        try {
            return CastContext.getSharedInstance(context);
        } catch (Exception e) {
            CustomLog.e(TAG, "cast unavailable: " + e.getMessage());
            return null;
        }
    }

    public static String getTitle(Object content) {
        if (content instanceof Card && ((Card) content).getDisplay() != null) {
            return ((Card) content).getDisplay().getTitle();
        }
        if (content instanceof ContentPage && ((ContentPage) content).getPageData() != null
                && !((ContentPage) content).getPageData().isEmpty()
                && ((ContentPage) content).getPageData().get(0).getContent() != null) {
            return ((ContentPage) content).getPageData().get(0).getContent().getTitle();
        }
        if (content instanceof OfflineDownloadData) {
            return ((OfflineDownloadData) content).getTitle();
        }
        return content instanceof String ? (String) content : "";
    }

    private static MediaInfo buildMediaInfo(String url, String imageUrl, String title, String subTitle, int previewDuration,
                                            String licenseUrl, Object itemObject, String contentId,
                                            String licensePlayReadyUrl, String urlPlayReady) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title != null ? title : "");
        metadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle != null ? subTitle : "");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            metadata.addImage(new WebImage(Uri.parse(imageUrl)));
        }
        JSONObject customData = new JSONObject();
        try {
            customData.put(KEY_CONTENT_ID, contentId != null ? contentId : "");
            customData.put(KEY_LICENSE_URL, licenseUrl != null ? licenseUrl : "");
            customData.put(KEY_LICENSE_PLAYREADY_URL, licensePlayReadyUrl != null ? licensePlayReadyUrl : "");
            customData.put(KEY_URL_PLAYREADY, urlPlayReady != null ? urlPlayReady : "");
            customData.put(KEY_PREVIEW_DURATION, previewDuration);
            if (itemObject != null) {
                customData.put(KEY_ITEM_CLASS, itemObject.getClass().getName());
                customData.put(KEY_ITEM, new Gson().toJson(itemObject));
            }
        } catch (JSONException e) {
            CustomLog.e(TAG, "custom data: " + e.getMessage());
        }
        String contentType = url != null && url.contains(".mpd") ? "application/dash+xml" : "application/x-mpegURL";
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(metadata)
                .setCustomData(customData)
                .build();
    }

    public static void loadRemoteMedia(CastSession castSession, String url, String imageUrl, long position, String title,
                                       String subTitle, int previewDuration, String licenseUrl, Object itemObject,
                                       String contentId, String licensePlayReadyUrl, String urlPlayReady) {
        RemoteMediaClient client = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (client == null) {
            return;
        }
        MediaInfo mediaInfo = buildMediaInfo(url, imageUrl, title, subTitle, previewDuration, licenseUrl, itemObject,
                contentId, licensePlayReadyUrl, urlPlayReady);
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).setCurrentTime(position).build());
    }

    /** Loads every stream of the list as a queue and starts at streamPosition. */
    public static void loadRemoteMediaQueue(CastSession castSession, ArrayList streams, String imageUrl, long position,
                                            String title, String subTitle, int streamPosition, int previewDuration,
                                            String licenseUrl, Object itemObject, String contentId,
                                            String licensePlayReadyUrl, String urlPlayReady) {
        RemoteMediaClient client = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (client == null || streams == null || streams.isEmpty()) {
            return;
        }
        List<MediaQueueItem> items = new ArrayList<>();
        for (Object stream : streams) {
            MediaInfo mediaInfo = buildMediaInfo(String.valueOf(stream), imageUrl, title, subTitle, previewDuration,
                    licenseUrl, itemObject, contentId, licensePlayReadyUrl, urlPlayReady);
            items.add(new MediaQueueItem.Builder(mediaInfo).setAutoplay(true).build());
        }
        int start = Math.max(0, Math.min(streamPosition, items.size() - 1));
        client.queueLoad(items.toArray(new MediaQueueItem[0]), start, MediaStatus.REPEAT_MODE_REPEAT_OFF, position, null);
    }

    public static void stopChromecast(CastSession castSession) {
        RemoteMediaClient client = castSession != null ? castSession.getRemoteMediaClient() : null;
        if (client != null) {
            client.stop();
        }
    }

    /** The content that was cast with the media (its custom data), or null when there is none. */
    public static Object getCustomDataJson(MediaInfo mediaInfo) throws JSONException {
        if (mediaInfo == null || mediaInfo.getCustomData() == null || !mediaInfo.getCustomData().has(KEY_ITEM)) {
            return null;
        }
        JSONObject customData = mediaInfo.getCustomData();
        try {
            Class<?> type = Class.forName(customData.getString(KEY_ITEM_CLASS));
            return new Gson().fromJson(customData.getString(KEY_ITEM), type);
        } catch (ClassNotFoundException e) {
            throw new JSONException("unknown item class " + e.getMessage());
        }
    }

    /** The content id that was cast with the media. */
    public static String getCustomMetaDataJson(MediaInfo mediaInfo) throws JSONException {
        if (mediaInfo == null || mediaInfo.getCustomData() == null) {
            throw new JSONException("no custom data");
        }
        return mediaInfo.getCustomData().getString(KEY_CONTENT_ID);
    }
}
