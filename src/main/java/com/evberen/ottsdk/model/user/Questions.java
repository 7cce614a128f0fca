package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Questions {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("hasAttachment")
    @Expose
    private Boolean hasAttachment;
    @SerializedName("attachmentPath")
    @Expose
    private String attachmentPath;
    @SerializedName("postedTime")
    @Expose
    private Long postedTime;

    public String getQuestion() {
        return question;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public Long getPostedTime() {
        return postedTime;
    }
}
