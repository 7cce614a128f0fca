package com.ralrirex.customlibrary.models.uploadedvideos;

public class Response {

    private int code;

    private String message;

    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
