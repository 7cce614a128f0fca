// Stand-in for Connect SDK (not served): casting devices are not rebuilt; discovery finds none, so no device is
// ever connected or played to.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {

    private final int code;

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
