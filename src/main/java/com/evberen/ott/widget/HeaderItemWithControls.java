package com.evberen.ott.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ottsdk.model.Section;
import com.google.gson.Gson;

import java.util.Objects;

/**
 * The header of a home/details row: its index, title, code (the section's target page, or the banner row's code),
 * data type, the section's controls (view all) and icon.
 */
public class HeaderItemWithControls implements Parcelable {

    private final long id;
    private final String name;
    private final String code;
    private final String type;
    private final Section.SectionControls controls;
    private final String iconUrl;

    public HeaderItemWithControls(long id, String name, String code, String type, Section.SectionControls controls, String iconUrl) {
        this.id = id;
        this.name = name;
        this.code = code != null ? code : "";
        this.type = type;
        this.controls = controls;
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Section.SectionControls getControls() {
        return controls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON (with the section's controls), as Section is; "view all" hands it to GridFragment. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<HeaderItemWithControls> CREATOR = new Creator<HeaderItemWithControls>() {
        @Override
        public HeaderItemWithControls createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), HeaderItemWithControls.class);
        }

        @Override
        public HeaderItemWithControls[] newArray(int size) {
            return new HeaderItemWithControls[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeaderItemWithControls)) {
            return false;
        }
        HeaderItemWithControls that = (HeaderItemWithControls) o;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(code, that.code) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, code, type);
    }
}
