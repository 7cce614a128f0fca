package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Section implements Parcelable {

    @SerializedName("sectionInfo")
    @Expose
    private SectionInfo sectionInfo;
    @SerializedName("sectionData")
    @Expose
    private SectionData sectionData;
    @SerializedName("sectionControls")
    @Expose
    private SectionControls sectionControls;

    public SectionInfo getSectionInfo() {
        return sectionInfo;
    }

    public SectionData getSectionData() {
        return sectionData;
    }

    public void setSectionData(SectionData sectionData) {
        this.sectionData = sectionData;
    }

    public SectionControls getSectionControls() {
        return sectionControls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, the form it came in. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Section.class);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    public static class SectionInfo {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("dataType")
        @Expose
        private String dataType;
        @SerializedName("dataSubType")
        @Expose
        private String dataSubType;
        @SerializedName("iconUrl")
        @Expose
        private String iconUrl;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDataType() {
            return dataType;
        }

        public String getDataSubType() {
            return dataSubType;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public static class SectionData {

        @SerializedName("cards")
        @Expose
        private List<Card> cards;
        @SerializedName("hasMoreData")
        @Expose
        private Boolean hasMoreData;
        @SerializedName("lastIndex")
        @Expose
        private Integer lastIndex;
        @SerializedName("section")
        @Expose
        private String section;
        @SerializedName("dataRequestDelay")
        @Expose
        private Long dataRequestDelay;

        public List<Card> getCards() {
            return cards;
        }

        public Boolean getHasMoreData() {
            return hasMoreData;
        }

        public Integer getLastIndex() {
            return lastIndex;
        }

        public String getSection() {
            return section;
        }

        public Long getDataRequestDelay() {
            return dataRequestDelay;
        }
    }

    public static class SectionControls {

        @SerializedName("showViewAll")
        @Expose
        private Boolean showViewAll;
        @SerializedName("viewAllTargetPath")
        @Expose
        private String viewAllTargetPath;

        public Boolean getShowViewAll() {
            return showViewAll;
        }

        public String getViewAllTargetPath() {
            return viewAllTargetPath;
        }
    }
}
