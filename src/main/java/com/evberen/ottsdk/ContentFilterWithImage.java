package com.evberen.ottsdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ContentFilterWithImage {

    @SerializedName("filterCode")
    @Expose
    public String filterCode;
    @SerializedName("displayName")
    @Expose
    public String displayName;
    @SerializedName("isMultiSelectionSupported")
    @Expose
    public boolean isMultiSelectionSupported;
    @SerializedName("data")
    @Expose
    public List<Data> data;
    @SerializedName("subscribedPartners")
    @Expose
    public List<SubscribedPartner> subscribedPartners;
    @SerializedName("otherPartners")
    @Expose
    public List<OtherPartner> otherPartners;

    public static class Data {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("defaultSelection")
        @Expose
        public boolean defaultSelection;
        @SerializedName("display")
        @Expose
        public boolean display;
        @SerializedName("isSelected")
        @Expose
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class SubscribedPartner {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("defaultSelection")
        @Expose
        public boolean defaultSelection;
        @SerializedName("display")
        @Expose
        public boolean display;
        @SerializedName("isSelected")
        @Expose
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class OtherPartner {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("defaultSelection")
        @Expose
        public boolean defaultSelection;
        @SerializedName("display")
        @Expose
        public boolean display;
        @SerializedName("isSelected")
        @Expose
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
