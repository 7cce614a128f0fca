// Stand-in for Kaltura tvplayer (not served): KalturaPlayer asks the backend for the playback source over HTTP and
// hands playing on to media3 ExoPlayer.
package com.kaltura.tvplayer;

public class MediaOptions {

    public Long startPosition;
}
