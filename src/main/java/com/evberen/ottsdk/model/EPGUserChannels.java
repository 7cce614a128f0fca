/*
 * Holds the channel listing that Gson builds from a JSON reply: a title, a list of tabs and a list
 * of channel entries. Each ChannelData entry nests a ChannelDisplay for its visible text and
 * image, a Metadata block and a Target, all filled through the @SerializedName keys. The types
 * hold no logic; values pass straight through their getters and setters, and any key missing from
 * the JSON leaves its field null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EPGUserChannels {

    /**
     * Bound to the JSON key "tiltle" exactly as written; Gson does not fall back to the field
     * name, so only that key fills this field, which is read back through getTiltle.
     */
    @SerializedName("tiltle")
    @Expose
    private String title;
    /**
     * Starts null, not empty, so getTabs returns null when the reply has no "tabs" key; callers
     * must check before iterating.
     */
    @SerializedName("tabs")
    @Expose
    private List<EPGTab> tabs = null;
    /**
     * Same as tabs: null until Gson finds a "data" key or setData is called, so getData can return
     * null.
     */
    @SerializedName("data")
    @Expose
    private List<ChannelData> data = null;

    public List<ChannelData> getData() {
        return data;
    }

    public List<EPGTab> getTabs() {
        return tabs;
    }

    public String getTiltle() {
        return title;
    }

    public void setData(List<ChannelData> data) {
        this.data = data;
    }

    public void setTabs(List<EPGTab> tabs) {
        this.tabs = tabs;
    }

    public void setTiltle(String title) {
        this.title = title;
    }

    public class ChannelData {

        @SerializedName("display")
        @Expose
        private ChannelDisplay display;
        /**
         * Boxed Integer, so an absent "id" stays null; unboxing it into an int would throw a
         * NullPointerException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("metadata")
        @Expose
        private Metadata metadata;
        @SerializedName("target")
        @Expose
        private Target target;
        /**
         * Plain text from the "template" key; nothing here checks or interprets it.
         */
        @SerializedName("template")
        @Expose
        private String template;

        public Integer getId() {
            return id;
        }

        public Metadata getMetadata() {
            return metadata;
        }

        public ChannelDisplay getDisplay() {
            return display;
        }

        public Target getTarget() {
            return target;
        }

        public String getTemplate() {
            return template;
        }

        public void setDisplay(ChannelDisplay display) {
            this.display = display;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMetadata(Metadata metadata) {
            this.metadata = metadata;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public void setTemplate(String template) {
            this.template = template;
        }
    }

    public class ChannelDisplay {

        /**
         * The three numbered subtitle lines are stored separately, and each stays null when its
         * own key is absent.
         */
        @SerializedName("subtitle1")
        @Expose
        private String subtitle1;
        @SerializedName("subtitle2")
        @Expose
        private String subtitle2;
        @SerializedName("subtitle3")
        @Expose
        private String subtitle3;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSubtitle1() {
            return subtitle1;
        }

        public String getSubtitle2() {
            return subtitle2;
        }

        public String getSubtitle3() {
            return subtitle3;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubtitle1(String subtitle1) {
            this.subtitle1 = subtitle1;
        }

        public void setSubtitle2(String subtitle2) {
            this.subtitle2 = subtitle2;
        }

        public void setSubtitle3(String subtitle3) {
            this.subtitle3 = subtitle3;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class Metadata {

        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Kept as a String, not a boolean, so the value is whatever text the JSON holds and
         * callers must compare it as text.
         */
        @SerializedName("isChannelBanner")
        @Expose
        private String isChannelBanner;
        @SerializedName("monochromeImage")
        @Expose
        private String monochromeImage;

        public String getId() {
            return id;
        }

        public String getIsChannelBanner() {
            return isChannelBanner;
        }

        public String getMonochromeImage() {
            return monochromeImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsChannelBanner(String isChannelBanner) {
            this.isChannelBanner = isChannelBanner;
        }

        public void setMonochromeImage(String monochromeImage) {
            this.monochromeImage = monochromeImage;
        }
    }
}
