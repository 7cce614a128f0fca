package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TabsInfo implements Parcelable {

    @SerializedName("showTabs")
    @Expose
    private Boolean showTabs;
    @SerializedName("selectedTab")
    @Expose
    private String selectedTab;
    @SerializedName("tabs")
    @Expose
    private List<Tabs> tabs;

    public Boolean getShowTabs() {
        return showTabs;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public List<Tabs> getTabs() {
        return tabs;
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

    public static final Creator<TabsInfo> CREATOR = new Creator<TabsInfo>() {
        @Override
        public TabsInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TabsInfo.class);
        }

        @Override
        public TabsInfo[] newArray(int size) {
            return new TabsInfo[size];
        }
    };
}
