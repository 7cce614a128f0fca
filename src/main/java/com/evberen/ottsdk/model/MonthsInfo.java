/*
 * Models a Gson-decoded list of month entries, each a key and value string with optional year and
 * isDefault params, and makes the whole tree Parcelable. MonthsInfo writes its list with
 * writeList, which writes every Keys element through writeValue. Each Keys in turn writes its
 * MonthParams with writeParcelable, so rebuilding a MonthsInfo walks down all three levels through
 * their CREATOR fields. Each level reads its fields in the order it wrote them.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MonthsInfo implements Parcelable {

    /**
     * Null until set or decoded; both Parcel read paths replace it with a new ArrayList, so after
     * a round trip it is not null.
     */
    @SerializedName("data")
    @Expose
    private List<Keys> data = null;

    public List<Keys> getData() {
        return data;
    }

    public void setData(List<Keys> data) {
        this.data = data;
    }

    /**
     * One entry of data: key and value stay raw strings, and params may be null.
     */
    public static class Keys implements Parcelable {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private String value;
        /**
         * May be null; writeParcelable writes a null marker that readParcelable turns back into
         * null.
         */
        @SerializedName("params")
        @Expose
        private MonthParams params;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public MonthParams getParams() {
            return params;
        }

        public void setParams(MonthParams params) {
            this.params = params;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The order key, value, params must match the constructor and readFromParcel below.
            parcel.writeString(this.key);
            parcel.writeString(this.value);
            parcel.writeParcelable(this.params, flags);
        }

        public void readFromParcel(Parcel source) {
            this.key = source.readString();
            this.value = source.readString();
            this.params = source.readParcelable(MonthParams.class.getClassLoader());
        }

        public Keys() {
        }

        /**
         * Reads key, value, then params, the order writeToParcel used.
         */
        protected Keys(Parcel in) {
            this.key = in.readString();
            this.value = in.readString();
            this.params = in.readParcelable(MonthParams.class.getClassLoader());
        }

        public static final Parcelable.Creator<Keys> CREATOR = new Parcelable.Creator<Keys>() {
            @Override
            public Keys createFromParcel(Parcel source) {
                return new Keys(source);
            }

            @Override
            public Keys[] newArray(int size) {
                return new Keys[size];
            }
        };
    }

    /**
     * Both fields are strings, isDefault included, so callers compare its text instead of testing
     * a boolean.
     */
    public static class MonthParams implements Parcelable {

        @SerializedName("year")
        @Expose
        private String year;
        @SerializedName("isDefault")
        @Expose
        private String isDefault;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.year);
            parcel.writeString(this.isDefault);
        }

        public void readFromParcel(Parcel source) {
            this.year = source.readString();
            this.isDefault = source.readString();
        }

        public MonthParams() {
        }

        /**
         * Reads year then isDefault, matching writeToParcel.
         */
        protected MonthParams(Parcel in) {
            this.year = in.readString();
            this.isDefault = in.readString();
        }

        public static final Parcelable.Creator<MonthParams> CREATOR = new Parcelable.Creator<MonthParams>() {
            @Override
            public MonthParams createFromParcel(Parcel source) {
                return new MonthParams(source);
            }

            @Override
            public MonthParams[] newArray(int size) {
                return new MonthParams[size];
            }
        };
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeList writes each Keys via writeValue as a class name plus contents; the read side
        // passes Keys.class's loader so that name resolves to Keys.CREATOR.
        parcel.writeList(this.data);
    }

    public void readFromParcel(Parcel source) {
        // A new list each time because readList appends; any previous list is replaced, not
        // merged.
        this.data = new ArrayList<Keys>();
        source.readList(this.data, Keys.class.getClassLoader());
    }

    public MonthsInfo() {
    }

    protected MonthsInfo(Parcel in) {
        this.data = new ArrayList<Keys>();
        in.readList(this.data, Keys.class.getClassLoader());
    }

    public static final Parcelable.Creator<MonthsInfo> CREATOR = new Parcelable.Creator<MonthsInfo>() {
        @Override
        public MonthsInfo createFromParcel(Parcel source) {
            return new MonthsInfo(source);
        }

        @Override
        public MonthsInfo[] newArray(int size) {
            return new MonthsInfo[size];
        }
    };
}
