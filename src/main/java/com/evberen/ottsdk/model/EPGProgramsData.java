package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The TV guide's programs per channel (GET /service/api/v1/tvguide/channels). */
public class EPGProgramsData {

    @SerializedName("data")
    @Expose
    private List<ProgramData> data;

    public List<ProgramData> getData() {
        return data;
    }

    public class ProgramData {

        @SerializedName("channelId")
        @Expose
        private Integer channelId;
        @SerializedName("programs")
        @Expose
        private List<Program> programs;

        public Integer getChannelId() {
            return channelId;
        }

        public List<Program> getPrograms() {
            return programs;
        }
    }

    public class Program {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("target")
        @Expose
        private Target target;
        @SerializedName("channelId")
        @Expose
        private String channelId;
        @SerializedName("template")
        @Expose
        private String template;
        @SerializedName("display")
        @Expose
        private ProgramDisplay display;

        public Program(String id, Target target, String channelId, String template, ProgramDisplay display) {
            this.id = id;
            this.target = target;
            this.channelId = channelId;
            this.template = template;
            this.display = display;
        }

        public String getId() {
            return id;
        }

        public Target getTarget() {
            return target;
        }

        public String getTemplate() {
            return template;
        }

        public ProgramDisplay getDisplay() {
            return display;
        }
    }

    public class ProgramDisplay {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("subtitle1")
        @Expose
        private String subtitle1;
        @SerializedName("subtitle2")
        @Expose
        private String subtitle2;
        @SerializedName("subtitle3")
        @Expose
        private String subtitle3;
        @SerializedName("markers")
        @Expose
        private ProgramMarkers markers;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        public ProgramDisplay(String title, String subtitle1, String subtitle2, String subtitle3, ProgramMarkers markers, String imageUrl) {
            this.title = title;
            this.subtitle1 = subtitle1;
            this.subtitle2 = subtitle2;
            this.subtitle3 = subtitle3;
            this.markers = markers;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle1() {
            return subtitle1;
        }

        public String getSubtitle3() {
            return subtitle3;
        }

        public ProgramMarkers getMarkers() {
            return markers;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public class ProgramMarkers {

        @SerializedName("record")
        @Expose
        private Marker record;
        @SerializedName("startTime")
        @Expose
        private StartTime startTime;
        @SerializedName("endTime")
        @Expose
        private EndTime endTime;
        @SerializedName("special")
        @Expose
        private Marker special;

        public ProgramMarkers(Marker record, StartTime startTime, EndTime endTime, Marker special) {
            this.record = record;
            this.startTime = startTime;
            this.endTime = endTime;
            this.special = special;
        }

        public StartTime getStartTime() {
            return startTime;
        }

        public EndTime getEndTime() {
            return endTime;
        }

        public Marker getSpecial() {
            return special;
        }
    }

    public class Marker {

        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }
    }

    public class StartTime extends Marker {
        public StartTime(String value) {
            super.value = value;
        }
    }

    public class EndTime extends Marker {
        public EndTime(String value) {
            super.value = value;
        }
    }
}
