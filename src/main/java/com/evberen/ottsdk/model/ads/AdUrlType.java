/*
 * Models one ad URL entry that Gson fills from JSON using the @SerializedName keys, and that can
 * be passed between Android components as a Parcelable. AdUrlType holds three strings plus a
 * nested Position, which carries placement and style values, and a nested Attributes, which
 * carries an ad tag. Each class writes its fields to a Parcel in a fixed order. Its protected
 * Parcel constructor and its readFromParcel method read them back in that same order, so the three
 * sequences must stay in step. Public no-arg constructors and setters let callers build instances
 * in code as well.
 */
package com.evberen.ottsdk.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field starts as null until Gson or a setter fills it, and null strings and null nested
 * objects survive a Parcel round trip as null.
 */
public class AdUrlType implements Parcelable {

    /**
     * Kept as a raw string with no checking; any value in the JSON is accepted as is.
     */
    @SerializedName("urlType")
    @Expose
    private String urlType;

    public String getAdUnitId() {
        return adUnitId;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public Position getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("adUnitId")
    @Expose
    private String adUnitId;

    @SerializedName("position")
    @Expose
    private Position position;

    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors; the
     * nested classes return 0 too.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Overwrites all five fields of an existing instance from the Parcel, in the same order the
     * Parcel constructor and writeToParcel use.
     */
    public void readFromParcel(Parcel in) {
        urlType = in.readString();
        url = in.readString();
        adUnitId = in.readString();
        // The class loader of Position is passed so the Parcel can find that nested type when it
        // rebuilds the object recorded by writeParcelable.
        position = (Position) in.readParcelable(Position.class.getClassLoader());
        attributes = (Attributes) in.readParcelable(Attributes.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild AdUrlType objects; newArray supplies
     * typed arrays when a list or array of them is unparcelled.
     */
    public static final Creator<AdUrlType> CREATOR = new Creator<AdUrlType>() {
        public AdUrlType createFromParcel(Parcel in) {
            return new AdUrlType(in);
        }

        public AdUrlType[] newArray(int size) {
            return new AdUrlType[size];
        }
    };


    /**
     * Reads urlType, url, adUnitId, position, attributes in exactly the writeToParcel order;
     * swapping two readString calls would put url into urlType and the reverse without any error.
     */
    protected AdUrlType(Parcel in) {
        this.urlType = in.readString();
        this.url = in.readString();
        this.adUnitId = in.readString();
        this.position = in.readParcelable(Position.class.getClassLoader());
        this.attributes = in.readParcelable(Attributes.class.getClassLoader());
    }

    /**
     * Lets Gson and callers create an empty instance that is then filled field by field.
     */
    public AdUrlType() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.urlType);
        dest.writeString(this.url);
        dest.writeString(this.adUnitId);
        // Nested objects go through writeParcelable, which records their class so readParcelable
        // can find the right CREATOR; the flags are passed on unchanged.
        dest.writeParcelable(this.position, flags);
        dest.writeParcelable(this.attributes, flags);
    }

    /**
     * Every value here is a string, even count-like ones such as maxCount and interval, so callers
     * parse them themselves. The Parcel order starts with interval and puts adSlot seventh, which
     * differs from the order the fields are declared in.
     */
    public static class Position implements Parcelable {

        @SerializedName("adSlot")
        @Expose
        private String adSlot;
        @SerializedName("interval")
        @Expose
        private String interval;
        @SerializedName("maxCount")
        @Expose
        private String maxCount;
        @SerializedName("show")
        @Expose
        private String show;
        @SerializedName("adType")
        @Expose
        private String adType;

        @SerializedName("offset")
        @Expose
        private String offset;

        @SerializedName("adplaypositions")
        @Expose
        private String adplaypositions;

        public Position() {}

        public String getAdplaypositions() {
            return adplaypositions;
        }

        public String getAdType() {
            return adType;
        }


        @SerializedName("top")
        @Expose
        private String top;

        public String getBottom() {
            return bottom;
        }

        /**
         * The Gson key must match the JSON key exactly as spelled; changing either the key or the
         * JSON alone leaves this field null.
         */
        @SerializedName("topAdStlye")
        @Expose
        private String topAdStlye;

        @SerializedName("bottom")
        @Expose
        private String bottom;

        @SerializedName("bottomAdStlye")
        @Expose
        private String bottomAdStlye;

        public String getTop() {
            return top;
        }

        public String getBottomAdStlye() {
            return bottomAdStlye;
        }

        public String getTopAdStlye() {
            return topAdStlye;
        }

        public String getOffset() {
            return offset;
        }

        public String getAdSlot() {
            return adSlot;
        }

        public String getInterval() {
            return interval;
        }

        public String getMaxCount() {
            return maxCount;
        }

        public String getShow() {
            return show;
        }



        public void setAdSlot(String adSlot) {
            this.adSlot = adSlot;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setMaxCount(String maxCount) {
            this.maxCount = maxCount;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setAdplaypositions(String adplaypositions) {
            this.adplaypositions = adplaypositions;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }

        public void setBottomAdStlye(String bottomAdStlye) {
            this.bottomAdStlye = bottomAdStlye;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setTopAdStlye(String topAdStlye) {
            this.topAdStlye = topAdStlye;
        }

        /**
         * Reads eleven strings in the order interval, maxCount, show, adType, offset,
         * adplaypositions, adSlot, top, topAdStlye, bottom, bottomAdStlye, matching writeToParcel.
         */
        public void readFromParcel(Parcel in) {

            interval = in.readString();
            maxCount = in.readString();
            show =in.readString();
            adType =in.readString();
            offset = in.readString();
            adplaypositions = in.readString();
            adSlot = in.readString();
            top = in.readString();
            topAdStlye = in.readString();
            bottom = in.readString();
            bottomAdStlye = in.readString();
        }

        /**
         * Used by AdUrlType through readParcelable with the Position class loader to rebuild the
         * nested object.
         */
        public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {
            public Position createFromParcel(Parcel in) {
                return new Position(in);
            }

            public Position[] newArray(int size) {
                return new Position[size];
            }

        };


        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Same read order as readFromParcel and writeToParcel; a field added to one of the three
         * must be added at the same place in the other two.
         */
        protected Position(Parcel in) {
            interval = in.readString();
            maxCount = in.readString();
            show =in.readString();
            adType =in.readString();
            offset = in.readString();
            adplaypositions = in.readString();
            adSlot = in.readString();
            top = in.readString();
            topAdStlye = in.readString();
            bottom = in.readString();
            bottomAdStlye = in.readString();
        }

        /**
         * Order matters: if adSlot were written before interval, the reader would put the adSlot
         * value into interval.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(interval);
            dest.writeString(maxCount);
            dest.writeString(show);
            dest.writeString(adType);
            dest.writeString(offset);
            dest.writeString(adplaypositions);
            dest.writeString(adSlot);
            dest.writeString(top);
            dest.writeString(topAdStlye);
            dest.writeString(bottom);
            dest.writeString(bottomAdStlye);
        }
    }

    /**
     * Holds a single adTag string, parcelled as one readString and writeString pair.
     */
    public static class Attributes implements Parcelable {

        @SerializedName("adTag")
        @Expose
        private String adTag;

        public Attributes() {}

        public String getAdTag() {
            return adTag;
        }

        public void setAdTag(String adTag) {
            this.adTag = adTag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {
            adTag = in.readString();
        }

        /**
         * Reached from AdUrlType through readParcelable with the Attributes class loader.
         */
        public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
            public Attributes createFromParcel(Parcel in) {
                return new Attributes(in);
            }

            public Attributes[] newArray(int size) {
                return new Attributes[size];
            }
        };

        protected Attributes(Parcel in) {
            adTag = in.readString();
        }

        /**
         * The one string written here is the only thing the Parcel constructor and readFromParcel
         * read back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(adTag);
        }
    }

}
