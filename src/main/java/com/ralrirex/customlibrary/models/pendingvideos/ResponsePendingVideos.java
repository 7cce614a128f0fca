package com.ralrirex.customlibrary.models.pendingvideos;

import java.util.List;

public class ResponsePendingVideos {

    private int code;

    private String message;

    private Page data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Page getData() {
        return data;
    }

    /** The requested page of the user's pending videos. */
    public static class Page {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }
    }
}
