package com.ralrirex.customlibrary.ugc_viewing.model;

import com.kaltura.client.types.Asset;
import com.ralrirex.customlibrary.models.ifpDetailResponse.IFPDetailResponse;

import java.util.List;

public class CommonResponse {

    private boolean status;

    private String message;

    private String errorCode;

    private Asset currentProgram;

    private IFPDetailResponse IFPObject;

    private List<Asset> myUploadedVideos;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Asset getCurrentProgram() {
        return currentProgram;
    }

    public void setCurrentProgram(Asset currentProgram) {
        this.currentProgram = currentProgram;
    }

    public void setIFPObject(IFPDetailResponse IFPObject) {
        this.IFPObject = IFPObject;
    }

    public List<Asset> getMyUploadedVideos() {
        return myUploadedVideos;
    }

    public void setMyUploadedVideos(List<Asset> myUploadedVideos) {
        this.myUploadedVideos = myUploadedVideos;
    }
}
