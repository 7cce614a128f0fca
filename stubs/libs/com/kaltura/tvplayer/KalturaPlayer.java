// Stand-in for Kaltura tvplayer (not served): KalturaPlayer asks the backend for the playback source over HTTP and
// hands playing on to media3 ExoPlayer.
package com.kaltura.tvplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaltura.netkit.utils.ErrorElement;
import com.kaltura.playkit.PKError;
import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;
import com.kaltura.playkit.providers.ott.OTTMediaAsset;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class KalturaPlayer {

    public interface OnEntryLoadListener {
        void onEntryLoadComplete(MediaOptions mediaOptions, PKMediaEntry entry, ErrorElement error);
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Context context;
    private final PlayerInitOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object[]> listeners = new ArrayList<>();   // {groupId, event class or type, listener}
    private final ExoPlayer exoPlayer;
    private PlayerView playerView;
    private PlayerState state = PlayerState.IDLE;
    private boolean metadataLoaded;

    protected KalturaPlayer(Context context, PlayerInitOptions options) {
        this.context = context;
        this.options = options;
        exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                PlayerState old = state;
                state = playbackState == Player.STATE_READY ? PlayerState.READY
                        : playbackState == Player.STATE_BUFFERING ? PlayerState.BUFFERING : PlayerState.IDLE;
                send(new PlayerEvent.StateChanged(state, old));
                if (playbackState == Player.STATE_READY && !metadataLoaded) {
                    metadataLoaded = true;
                    send(new PlayerEvent(PlayerEvent.Type.LOADED_METADATA));
                    send(new PlayerEvent.DurationChanged(exoPlayer.getDuration()));
                    send(new PlayerEvent(PlayerEvent.Type.CAN_PLAY));
                } else if (playbackState == Player.STATE_ENDED) {
                    send(new PlayerEvent(PlayerEvent.Type.ENDED));
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                send(new PlayerEvent(isPlaying ? PlayerEvent.Type.PLAYING : PlayerEvent.Type.PAUSE));
            }

            @Override
            public void onTracksChanged(androidx.media3.common.Tracks tracks) {
                send(new PlayerEvent.TracksAvailable());
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                send(new PlayerEvent.Error(new PKError(PKError.ErrorType.SOURCE_ERROR, String.valueOf(error.getMessage()), true)));
            }
        });
    }

    /** Listens to a typed event (by its class). */
    public <E extends PKEvent> void addListener(Object groupId, Class<E> type, PKEvent.Listener<E> listener) {
        listeners.add(new Object[] {groupId, type, listener});
    }

    /** Listens to an event by its type. */
    public void addListener(Object groupId, Enum<?> type, PKEvent.Listener<PKEvent> listener) {
        listeners.add(new Object[] {groupId, type, listener});
    }

    /** Drops the listeners added under this group. */
    public void removeListeners(Object groupId) {
        listeners.removeIf(l -> l[0] == groupId);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(PKEvent event) {
        for (Object[] l : new ArrayList<>(listeners)) {
            if (l[1] == event.getClass() || l[1] == event.eventType()) {
                ((PKEvent.Listener) l[2]).onEvent(event);
            }
        }
    }

    public void setPlayerView(int width, int height) {
        playerView = new PlayerView(context);
        playerView.setUseController(false);
        playerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        playerView.setPlayer(exoPlayer);
    }

    public View getPlayerView() {
        return playerView;
    }

    /** Asks the backend for the asset's playback source, reports the loaded entry, then plays it. */
    public void loadMedia(OTTMediaOptions mediaOptions, OnEntryLoadListener listener) {
        OTTMediaAsset asset = mediaOptions.ottMediaAsset;
        JsonObject body = new JsonObject();
        body.addProperty("apiVersion", "5.0.0");
        body.addProperty("ks", asset.getKs());
        body.addProperty("assetId", asset.getAssetId());
        body.addProperty("assetType", asset.getAssetType() == null ? null : asset.getAssetType().value);
        JsonObject contextData = new JsonObject();
        contextData.addProperty("objectType", "KalturaPlaybackContextOptions");
        contextData.addProperty("context", asset.getContextType() == null ? null : asset.getContextType().value);
        contextData.addProperty("mediaProtocol", asset.getProtocol());
        contextData.addProperty("urlType", "DIRECT");
        body.add("contextDataParams", contextData);
        JsonArray formats = new JsonArray();
        for (String format : asset.getFormats()) {
            formats.add(format);
        }
        body.add("formats", formats);
        Request request = new Request.Builder().url(KalturaOttPlayer.serverUrl + "service/asset/action/getPlaybackContext")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onEntryLoadComplete(mediaOptions, null, new ErrorElement("-1", String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                mainHandler.post(() -> onPlaybackContext(mediaOptions, listener, response.code(), text));
            }
        });
    }

    private void onPlaybackContext(OTTMediaOptions mediaOptions, OnEntryLoadListener listener, int status, String text) {
        PKMediaEntry entry = null;
        ErrorElement error;
        try {
            JsonObject result = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("result");
            JsonObject e = result == null ? null : result.getAsJsonObject("error");
            JsonArray sources = result == null ? null : result.getAsJsonArray("sources");
            String url = null;   // the first source in a requested format, else the first one
            for (int i = 0; sources != null && i < sources.size(); i++) {
                JsonObject source = sources.get(i).getAsJsonObject();
                JsonElement format = source.get("format");
                if (format != null && mediaOptions.ottMediaAsset.getFormats().contains(format.getAsString())) {
                    url = source.get("url").getAsString();
                    break;
                }
                if (url == null) {
                    url = source.get("url").getAsString();
                }
            }
            if (e != null) {
                error = new ErrorElement(e.has("code") ? e.get("code").getAsString() : String.valueOf(status), e.has("message") ? e.get("message").getAsString() : "");
            } else if (url == null) {
                error = new ErrorElement(String.valueOf(status), "no playback source");
            } else {
                entry = new PKMediaEntry().setId(mediaOptions.ottMediaAsset.getAssetId()).setUrl(url);
                error = null;
            }
        } catch (RuntimeException ex) {
            error = new ErrorElement(String.valueOf(status), "bad playback context: " + ex.getMessage());
        }
        listener.onEntryLoadComplete(mediaOptions, entry, error);
        if (entry != null) {
            setMedia(entry, mediaOptions.startPosition == null ? 0L : mediaOptions.startPosition);
        }
    }

    /** Plays the entry's source with ExoPlayer from startPosition (ms); auto-plays as the init options say. */
    public void setMedia(PKMediaEntry entry, Long startPosition) {
        if (entry == null || entry.getUrl() == null) {
            send(new PlayerEvent.Error(new PKError(PKError.ErrorType.LOAD_ERROR, "no source to play", true)));
            return;
        }
        String path = Uri.parse(entry.getUrl()).getPath();
        MediaItem.Builder item = new MediaItem.Builder().setUri(entry.getUrl()).setMediaId(String.valueOf(entry.getId()));
        if (path != null && path.endsWith(".mpd")) {
            item.setMimeType(MimeTypes.APPLICATION_MPD);
        } else if (path != null && path.endsWith(".m3u8")) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        metadataLoaded = false;
        PlayerState old = state;
        state = PlayerState.LOADING;
        send(new PlayerEvent.StateChanged(state, old));
        exoPlayer.setMediaItem(item.build(), startPosition == null ? 0L : startPosition);
        exoPlayer.prepare();
        if (Boolean.TRUE.equals(options.autoplay)) {
            play();
        }
    }

    public void play() {
        send(new PlayerEvent(PlayerEvent.Type.PLAY));
        exoPlayer.play();
    }

    public void pause() {
        exoPlayer.pause();
    }

    public void replay() {
        exoPlayer.seekTo(0);
        play();
    }

    public void stop() {
        exoPlayer.stop();
    }

    public void seekTo(long position) {
        exoPlayer.seekTo(position);
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    public void destroy() {
        listeners.clear();
        exoPlayer.release();
    }
}
