package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The TV guide kept by the app: programs whose display carries the record markers. */
public class EPG {

    public static class EPGProgram {

        @SerializedName("display")
        @Expose
        private PosterDisplay display;

        public PosterDisplay getDisplay() {
            return display;
        }
    }

    /** A program's display: the same form as a card's (title, image, markers). */
    public static class PosterDisplay extends Card.PosterDisplay {
    }
}
