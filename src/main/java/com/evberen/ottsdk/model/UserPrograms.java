package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UserPrograms {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        @SerializedName("channelId")
        @Expose
        private Integer channelId;
        @SerializedName("programs")
        @Expose
        private List<UserEpgProgram> programs;

        public Integer getChannelId() {
            return channelId;
        }

        public List<UserEpgProgram> getPrograms() {
            return programs;
        }
    }

    public static class UserEpgProgram {

        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }
}
