// Stand-in for Kaltura playkit (not served): the player of KalturaPlayer (tvplayer stand-in) hands on to media3 ExoPlayer. (Youbora analytics is not rebuilt: no report is sent.)
package com.kaltura.playkit.plugins.youbora;

import com.kaltura.playkit.PKEvent;

public class YouboraEvent implements PKEvent {

    public enum Type { REPORT_SENT }

    public static final Class<YouboraReport> reportSent = YouboraReport.class;

    @Override
    public Type eventType() {
        return Type.REPORT_SENT;
    }

    public static class YouboraReport extends YouboraEvent {
        public String reportedEventName;
    }
}
