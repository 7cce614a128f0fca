package com.ralrirex.customlibrary.networking.videoUploading;

import com.google.gson.JsonObject;

public class Response {

    private int code;

    private String message;

    private JsonObject data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }
}
