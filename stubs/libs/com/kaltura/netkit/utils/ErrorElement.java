// Stand-in for Kaltura netkit (not served): the error a media load reports.
package com.kaltura.netkit.utils;

public class ErrorElement {

    private final String code;
    private final String message;

    public ErrorElement(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
