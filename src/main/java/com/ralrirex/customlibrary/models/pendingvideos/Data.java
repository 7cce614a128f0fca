package com.ralrirex.customlibrary.models.pendingvideos;

/** One video of the user's that the UGC service has not published yet. */
public class Data {

    private String id;

    private String title;

    private String genre;

    private String videoThumbnail;

    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGenre() {
        return genre;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getStatus() {
        return status;
    }
}
