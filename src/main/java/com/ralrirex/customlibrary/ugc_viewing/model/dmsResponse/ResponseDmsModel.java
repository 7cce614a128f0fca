/*
 * Top-level holder that ties together two strings, udid and status, and three nested objects:
 * Params, Version and Token. Each setter stores the reference it is given, and each getter returns
 * that same reference, with no checks, so any member never set stays null.
 */
package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class ResponseDmsModel {



    private String udid;

    private Params params;

    private Version version;

    private Token token;

    private String status;

    public Params getParams() {
        return params;
    }

    public String getStatus() {
        return status;
    }

    public Token getToken() {
        return token;
    }

    public String getUdid() {
        return udid;
    }

    public Version getVersion() {
        return version;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVersion(Version version) {
        this.version = version;
    }


    @Override
    public String toString() {
        // Nested objects print through their own toString inside quotes, and a null member prints
        // as null.
        return "ResponseDmsModel{" +
                "udid = '" + udid + '\'' +
                ",params = '" + params + '\'' +
                ",version = '" + version + '\'' +
                ",token = '" + token + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }


}
