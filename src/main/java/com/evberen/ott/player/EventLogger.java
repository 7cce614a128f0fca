package com.evberen.ott.player;

import androidx.annotation.NonNull;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.C;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.evberen.ott.utils.CustomLog;
import com.evberen.playerinterface.YuppExoAnalyticsInterface;

/**
 * Follows the player: logs its state and errors, keeps the bitrate of the selected video track (shown by the
 * player's info overlay) and passes bitrate and errors on to the analytics interface.
 */
public class EventLogger implements Player.Listener {

    private static final String TAG = "EventLogger";

    private YuppExoAnalyticsInterface analyticsInterface;
    /** The bitrate of the video track now playing, in bits per second; 0 when unknown. */
    public int bitrate;

    /** The player's track selector; the selected tracks are read from the player's own track events. */
    public EventLogger(DefaultTrackSelector trackSelector) {
    }

    public void setYuppExoPlayerAnalyticsInterface(YuppExoAnalyticsInterface analyticsInterface) {
        this.analyticsInterface = analyticsInterface;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        CustomLog.d(TAG, "state " + playbackState);
    }

    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() != C.TRACK_TYPE_VIDEO) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSelected(i)) {
                    Format format = group.getTrackFormat(i);
                    if (format.bitrate != Format.NO_VALUE) {
                        bitrate = format.bitrate;
                        if (analyticsInterface != null) {
                            analyticsInterface.updateBitrate(bitrate);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        CustomLog.e(TAG, "player error " + error.getErrorCodeName() + ": " + error.getMessage());
        if (analyticsInterface != null) {
            analyticsInterface.updateError(error.getErrorCodeName());
        }
    }
}
