package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class MediaTypes {

    private String Movie;

    private String Program;

    private String UGCVideo;

    private String UGCCreator;

    public String getMovie() {
        return Movie;
    }

    public String getProgram() {
        return Program;
    }

    public String getUGCVideo() {
        return UGCVideo;
    }

    public String getUGCCreator() {
        return UGCCreator;
    }
}
