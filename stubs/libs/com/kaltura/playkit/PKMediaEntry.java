// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

/** What a player plays: an id and the url of its source. */
public class PKMediaEntry {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public PKMediaEntry setId(String id) {
        this.id = id;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public PKMediaEntry setUrl(String url) {
        this.url = url;
        return this;
    }
}
