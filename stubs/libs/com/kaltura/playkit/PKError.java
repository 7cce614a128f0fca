// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer.
package com.kaltura.playkit;

public class PKError {

    public enum ErrorType { SOURCE_ERROR, LOAD_ERROR }

    public final ErrorType errorType;
    public final String message;
    private final boolean fatal;

    public PKError(ErrorType errorType, String message, boolean fatal) {
        this.errorType = errorType;
        this.message = message;
        this.fatal = fatal;
    }

    public boolean isFatal() {
        return fatal;
    }
}
