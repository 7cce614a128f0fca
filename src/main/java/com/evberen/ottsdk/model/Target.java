/*
 * Maps JSON carrying pageType, path and pageAttributes keys onto Java objects through Gson, and
 * lets those objects pass through an Android Parcel. Gson fills instances through the no-argument
 * constructors and the annotated fields, while the Parcel constructors, writeToParcel and
 * readFromParcel copy the same state to and from a Parcel. Target holds one PageAttributes and
 * hands its part of the parcel to it, so both classes share one stream whose layout is fixed by
 * the order of their write calls. Every value, including flag-like and time-like ones, is kept as
 * a raw String with no parsing or checking.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Any of the three fields may be null, whether a JSON key was absent or the value came back from a
 * Parcel, because writeString and writeParcelable both record null and read it back as null.
 */
public class Target implements Parcelable {

    /**
     * Gson matches the JSON key given in SerializedName case-sensitively, so renaming the Java
     * field does not change the JSON format; Expose only has effect when the Gson instance is
     * built to exclude fields without it.
     */
    @SerializedName("pageAttributes")
    @Expose
    private PageAttributes pageAttributes;

    @SerializedName("pageType")
    @Expose
    private String pageType;

    @SerializedName("path")
    @Expose
    private String path;

    /**
     * Gson and callers use this to build an empty instance whose fields stay null until filled
     * from JSON or the setters.
     */
    public Target() {
    }

    public PageAttributes getPageAttributes() {
        return pageAttributes;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPath() {
        return path;
    }

    public void setPageAttributes(PageAttributes pageAttributes) {
        this.pageAttributes = pageAttributes;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Android looks up this static field by name to rebuild Target objects from a Parcel, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<Target> CREATOR = new Parcelable.Creator<Target>() {
        @Override
        public Target createFromParcel(Parcel source) {
            return new Target(source);
        }

        @Override
        public Target[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill; no Target is constructed
            // here.
            return new Target[size];
        }
    };

    /**
     * Zero says the parcel holds no file descriptors, and nothing here writes one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is path, pageAttributes, pageType, which differs from the field
        // declaration order. The Parcel constructor and readFromParcel read in exactly this order,
        // so any change must be made in all three places. Reading out of order would, for example,
        // put the path text into pageType.
        dest.writeString(this.path);
        // writeParcelable records the class name before the object's contents, or a null marker,
        // and passes flags down so PageAttributes.writeToParcel sees the same flags.
        dest.writeParcelable(this.pageAttributes, flags);
        dest.writeString(this.pageType);
    }

    /**
     * Refills an existing instance from a Parcel positioned at the start of a Target record,
     * repeating the constructor's read order; whatever the fields held before is overwritten.
     */
    public void readFromParcel(Parcel source) {
        this.path = source.readString();
        // The PageAttributes class loader is passed so the class name written by writeParcelable
        // can be resolved; a null entry comes back as null.
        this.pageAttributes = source.readParcelable(PageAttributes.class.getClassLoader());
        this.pageType = source.readString();
    }

    /**
     * Reached through CREATOR; the three reads consume the record in the order writeToParcel
     * produced it.
     */
    protected Target(Parcel in) {
        this.path = in.readString();
        this.pageAttributes = in.readParcelable(PageAttributes.class.getClassLoader());
        this.pageType = in.readString();
    }

    /**
     * A static nested class, so it can be created and parcelled without a Target. It carries every
     * attribute as a String, including values whose names suggest booleans, numbers or times, and
     * leaves any conversion to callers.
     */
    public static class PageAttributes implements Parcelable {
        @SerializedName("bannerPosition")
        @Expose
        private String bannerPosition;

        @SerializedName("catchupAvailable")
        @Expose
        private String catchupAvailable;

        /**
         * Unlike the other keys, this JSON key starts with a capital letter, and Gson will not
         * match a lowercase variant; the field keeps the same capitalization.
         */
        @SerializedName("ClevertapContentType")
        @Expose
        private String ClevertapContentType;

        @SerializedName("contentType")
        @Expose
        private String contentType;

        @SerializedName("endTime")
        @Expose
        private String endTime;

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("isDeeplinking")
        @Expose
        private String isDeeplinking;

        @SerializedName("isLive")
        @Expose
        private String isLive;

        @SerializedName("isRecorded")
        @Expose
        private String isRecorded;

        @SerializedName("isRecordingAllowed")
        @Expose
        private String isRecordingAllowed;

        @SerializedName("isRecordingDisabled")
        @Expose
        private String isRecordingDisabled;

        @SerializedName("isTransactional")
        @Expose
        private String isTransactional;

        @SerializedName("pageSubtype")
        @Expose
        private String pageSubtype;

        @SerializedName("recordingForm")
        @Expose
        private String recordingForm;

        @SerializedName("isSdk")
        @Expose
        private String isSdk;

        @SerializedName("assetId")
        @Expose
        private String assetId;

        /**
         * Gson and manual construction both use this; each of the 29 fields starts null.
         */
        public PageAttributes() {
        }

        public String getIsSdk() {
            return isSdk;
        }

        public String getAssetId() {
            return assetId;
        }

        /**
         * The field returned here is declared further down. Java allows a method to use a field
         * declared later in the class body, so declaration order has no bearing on either JSON or
         * Parcel layout.
         */
        public String getPayType() {
            return payType;
        }

        @SerializedName("showCatchupIcon")
        @Expose
        private String showCatchupIcon;

        @SerializedName("startTime")
        @Expose
        private String startTime;

        public String getTrailerAssetId() {
            return trailerAssetId;
        }

        public String getMediaContentType() {
            return mediaContentType;
        }

        @SerializedName("trailerAssetId")
        @Expose
        private String trailerAssetId;

        @SerializedName("mediaContentType")
        @Expose
        private String mediaContentType;

        @SerializedName("networkCode")
        @Expose
        private String networkCode;

        @SerializedName("payType")
        @Expose
        private String payType;

        @SerializedName("genre")
        @Expose
        private String genre;

        @SerializedName("networkName")
        @Expose
        private String networkName;

        @SerializedName("seasonSeqNo")
        @Expose
        private String seasonSeqNo;

        @SerializedName("tvShowName")
        @Expose
        private String tvShowName;

        public String getTvShowName() {
            return tvShowName;
        }

        @SerializedName("episodeSeqNo")
        @Expose
        private String episodeSeqNo;

        @SerializedName("myRecoContentType")
        @Expose
        private String myRecoContentType;

        @SerializedName("language")
        @Expose
        private String language;

        public String getMyRecoContentType() {
            return myRecoContentType;
        }

        public String getBannerPosition() {
            return bannerPosition;
        }

        public String getLanguage() {
            return language;
        }

        public String getSeasonSeqNo() {
            return seasonSeqNo;
        }

        public String getNetworkCode() {
            return networkCode;
        }

        public String getEpisodeSeqNo() {
            return episodeSeqNo;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getShowCatchupIcon() {
            return showCatchupIcon;
        }

        public String getCatchupAvailable() {
            return catchupAvailable;
        }

        public String getClevertapContentType() {
            return ClevertapContentType;
        }

        public String getContentType() {
            return contentType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGenre() {
            return genre;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getRecordingForm() {
            return recordingForm;
        }

        public String getPageSubtype() {
            return pageSubtype;
        }

        public String getIsTransactional() {
            return isTransactional;
        }

        public String getIsRecordingDisabled() {
            return isRecordingDisabled;
        }

        public String getIsRecordingAllowed() {
            return isRecordingAllowed;
        }

        public String getIsRecorded() {
            return isRecorded;
        }

        public String getIsLive() {
            return isLive;
        }

        public String getIsDeeplinking() {
            return isDeeplinking;
        }

        public String getId() {
            return id;
        }

        public void setBannerPosition(String bannerPosition) {
            this.bannerPosition = bannerPosition;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setSeasonSeqNo(String seasonSeqNo) {
            this.seasonSeqNo = seasonSeqNo;
        }

        public void setNetworkCode(String networkCode) {
            this.networkCode = networkCode;
        }

        public void setMyRecoContentType(String myRecoContentType) {
            this.myRecoContentType = myRecoContentType;
        }

        public void setEpisodeSeqNo(String episodeSeqNo) {
            this.episodeSeqNo = episodeSeqNo;
        }

        public void setCatchupAvailable(String catchupAvailable) {
            this.catchupAvailable = catchupAvailable;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * assignment reaches the field without this.
         */
        public void setClevertapContentType(String clevertapContentType) {
            ClevertapContentType = clevertapContentType;
        }

        public void setTvShowName(String tvShowName) {
            this.tvShowName = tvShowName;
        }

        public void setShowCatchupIcon(String showCatchupIcon) {
            this.showCatchupIcon = showCatchupIcon;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setRecordingForm(String recordingForm) {
            this.recordingForm = recordingForm;
        }

        public void setPageSubtype(String pageSubtype) {
            this.pageSubtype = pageSubtype;
        }

        public void setIsTransactional(String isTransactional) {
            this.isTransactional = isTransactional;
        }

        public void setIsRecordingDisabled(String isRecordingDisabled) {
            this.isRecordingDisabled = isRecordingDisabled;
        }

        public void setIsRecordingAllowed(String isRecordingAllowed) {
            this.isRecordingAllowed = isRecordingAllowed;
        }

        public void setIsRecorded(String isRecorded) {
            this.isRecorded = isRecorded;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public void setIsDeeplinking(String isDeeplinking) {
            this.isDeeplinking = isDeeplinking;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTrailerAssetId(String trailerAssetId) {
            this.trailerAssetId = trailerAssetId;
        }

        public void setMediaContentType(String mediaContentType) {
            this.mediaContentType = mediaContentType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setIsSdk(String isSdk) {
            this.isSdk = isSdk;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        /**
         * Android requires this exact name. It rebuilds attributes through the protected Parcel
         * constructor, including when Target reads them back through readParcelable.
         */
        public static final Parcelable.Creator<PageAttributes> CREATOR = new Parcelable.Creator<PageAttributes>() {
            @Override
            public PageAttributes createFromParcel(Parcel source) {
                return new PageAttributes(source);
            }

            @Override
            public PageAttributes[] newArray(int size) {
                return new PageAttributes[size];
            }
        };

        /**
         * Returns zero because only Strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 29 fields as Strings in a fixed sequence that does not follow the declaration
         * order; the Parcel constructor and readFromParcel must consume them in the same sequence.
         * A field added to the class but left out here is dropped when the object is parcelled.
         * One inserted in the middle of only one of the three methods shifts every later value
         * into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.contentType);
            dest.writeString(this.isTransactional);
            dest.writeString(this.bannerPosition);
            dest.writeString(this.isLive);
            dest.writeString(this.pageSubtype);
            dest.writeString(this.isRecorded);
            dest.writeString(this.isRecordingAllowed);
            dest.writeString(this.isRecordingDisabled);
            dest.writeString(this.recordingForm);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeString(this.ClevertapContentType);
            dest.writeString(this.isDeeplinking);
            dest.writeString(this.mediaContentType);
            dest.writeString(this.payType);
            dest.writeString(this.networkName);
            dest.writeString(this.networkCode);
            dest.writeString(this.genre);
            dest.writeString(this.tvShowName);
            dest.writeString(this.episodeSeqNo);
            dest.writeString(this.seasonSeqNo);
            dest.writeString(this.language);
            dest.writeString(this.catchupAvailable);
            dest.writeString(this.isSdk);
            dest.writeString(this.assetId);
            dest.writeString(this.showCatchupIcon);
            dest.writeString(this.trailerAssetId);
            // This is the last value in the record, and Target writes pageType right after it. An
            // extra or missing read on the other side would therefore misalign Target's own read
            // of pageType.
            dest.writeString(this.myRecoContentType);
        }

        /**
         * Mirrors the constructor for an existing instance, overwriting each field in the order
         * writeToParcel used.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.contentType = source.readString();
            this.isTransactional = source.readString();
            this.bannerPosition = source.readString();
            this.isLive = source.readString();
            this.pageSubtype = source.readString();
            this.isRecorded = source.readString();
            this.isRecordingAllowed = source.readString();
            this.isRecordingDisabled = source.readString();
            this.recordingForm = source.readString();
            this.startTime = source.readString();
            this.endTime = source.readString();
            this.ClevertapContentType = source.readString();
            this.isDeeplinking = source.readString();
            this.mediaContentType = source.readString();
            this.payType = source.readString();
            this.networkName = source.readString();
            this.networkCode = source.readString();
            this.genre = source.readString();
            this.tvShowName = source.readString();
            this.episodeSeqNo = source.readString();
            this.seasonSeqNo = source.readString();
            this.language = source.readString();
            this.catchupAvailable = source.readString();
            this.isSdk = source.readString();
            this.assetId = source.readString();
            this.showCatchupIcon = source.readString();
            this.trailerAssetId = source.readString();
            this.myRecoContentType = source.readString();
        }

        /**
         * Reads the 29 values in writeToParcel's order. Parcel.readString returns null where a
         * null was written, so absent JSON keys survive a round trip as null.
         */
        protected PageAttributes(Parcel in) {
            this.id = in.readString();
            this.contentType = in.readString();
            this.isTransactional = in.readString();
            this.bannerPosition = in.readString();
            this.isLive = in.readString();
            this.pageSubtype = in.readString();
            this.isRecorded = in.readString();
            this.isRecordingAllowed = in.readString();
            this.isRecordingDisabled = in.readString();
            this.recordingForm = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.ClevertapContentType = in.readString();
            this.isDeeplinking = in.readString();
            this.mediaContentType = in.readString();
            this.payType = in.readString();
            this.networkName = in.readString();
            this.networkCode = in.readString();
            this.genre = in.readString();
            this.tvShowName = in.readString();
            this.episodeSeqNo = in.readString();
            this.seasonSeqNo = in.readString();
            this.language = in.readString();
            this.catchupAvailable = in.readString();
            this.isSdk = in.readString();
            this.assetId = in.readString();
            this.showCatchupIcon = in.readString();
            this.trailerAssetId = in.readString();
            this.myRecoContentType = in.readString();
        }
    }
}
