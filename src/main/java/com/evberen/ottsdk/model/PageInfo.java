/*
 * Holds one page description as read from JSON by Gson and moves it between Android components as
 * a Parcelable. Gson builds instances through the public no-argument constructors and fills the
 * annotated fields by their JSON keys. Parceling goes the other way through writeToParcel and back
 * through CREATOR and the protected Parcel constructors. The outer PageInfo carries three strings
 * plus a nested Attributes object, which it writes with writeParcelable so Attributes serializes
 * itself inside the same parcel. Every field is read back strictly in the order it was written, so
 * the write and read lists must change together.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson sets these fields reflectively and does not go through the setters, so the setters only
 * matter to code that builds or edits a page by hand.
 */
public class PageInfo implements Parcelable {

    /**
     * Android finds this public static final field named CREATOR by reflection when unparceling,
     * so renaming it or making it non-static breaks reading a PageInfo back from a Parcel or
     * Intent extra.
     */
    public final static Creator<PageInfo> CREATOR = new Creator<PageInfo>() {

        // Delegates to the protected constructor, which must consume the values in exactly the
        // order writeToParcel produced them.
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        // Returns an array of the requested size holding only nulls, and the Parcel fills its
        // slots afterwards.
        public PageInfo[] newArray(int size) {
            return (new PageInfo[size]);
        }

    };

    /**
     * The field name is not what Gson matches; the JSON key comes from the SerializedName value,
     * so a field can be renamed without changing which key fills it.
     */
    @SerializedName("pageType")
    @Expose
    private String pageType;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("path")
    @Expose
    private String path;

    /**
     * Stays null when the JSON has no "attributes" object, and writeParcelable and readParcelable
     * carry that null through a parcel round trip unchanged.
     */
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    /**
     * Gson calls this when it creates an instance, so any field whose key is missing from the JSON
     * stays null rather than taking a default.
     */
    public PageInfo() {
    }

    /**
     * Returns the same nested object the page holds, not a copy, so changes made through it show
     * up in this PageInfo and in what it later parcels.
     */
    public Attributes getAttributes() {
        return attributes;
    }

    public String getCode() {
        return code;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPath() {
        return path;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The write order is pageType, code, path, then attributes. The protected constructor reads in
     * this same order, and a Parcel has no field names to catch a mismatch.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pageType);
        parcel.writeString(code);
        parcel.writeString(path);
        // writeParcelable records the class name before the object's own data, or writes a null
        // marker when attributes is null, and then hands the same flags to
        // Attributes.writeToParcel.
        parcel.writeParcelable(attributes, flags);
    }

    /**
     * Zero means no file descriptors are among the parcelled values; every field here is a string,
     * a Boolean or a nested object made of them.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All three strings have the same type, so swapping two reads raises no error and silently
     * swaps the values. For example, if pageType, code and path are written as "A", "B", "C" and
     * the code and path reads are swapped, code comes back as "C".
     */
    protected PageInfo(Parcel in) {
        this.pageType = in.readString();
        this.code = in.readString();
        this.path = in.readString();
        // The class loader lets the parcel resolve the nested Attributes class and its CREATOR
        // from the name that writeParcelable stored; the call returns null when a null marker was
        // written.
        this.attributes = in.readParcelable(Attributes.class.getClassLoader());
    }

    /**
     * A flat bag of page settings in which most values, even yes/no flags, times, durations and
     * sequence numbers, are kept as Strings; only isLive and isSubscribed are Boolean, so callers
     * must parse or compare the text themselves.
     */
    public static class Attributes implements Parcelable {
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("contentType")
        @Expose
        private String contentType;
        @SerializedName("sectionView")
        @Expose
        private String sectionView;
        /**
         * Gson's String adapter also accepts a JSON boolean or number token and stores its text,
         * so "isTransactional": true arrives here as the string "true", and callers must compare
         * strings, not booleans.
         */
        @SerializedName("isTransactional")
        @Expose
        private String isTransactional;
        @SerializedName("startTime")
        @Expose
        private String startTime;
        @SerializedName("endTime")
        @Expose
        private String endTime;
        /**
         * Being a boxed Boolean, this is null when the key is absent, and unboxing it in an if
         * statement then throws NullPointerException. Gson's Boolean adapter also parses a JSON
         * string token, so "true" gives true and any other text, such as "yes", gives false.
         */
        @SerializedName("isLive")
        @Expose
        private Boolean isLive;
        @SerializedName("recordingForm")
        @Expose
        private String recordingForm;
        @SerializedName("isRecorded")
        @Expose
        private String isRecorded;
        @SerializedName("isRecordingAllowed")
        @Expose
        private String isRecordingAllowed;

        @SerializedName("takeaTestURL")
        @Expose
        private String takeaTestURL;
        @SerializedName("takeaTestStartTime")
        @Expose
        private String takeaTestStartTime;
        /**
         * Kept as text, so turning it into a delay with Long.parseLong throws
         * NumberFormatException when the value is null, empty, or not a whole number such as
         * "1.5".
         */
        @SerializedName("programRefreshDelayInMillis")
        @Expose
        private String programRefreshDelayInMillis;
        @SerializedName("partnerCode")
        @Expose
        private String partnerCode;
        @SerializedName("watchedPosition")
        @Expose
        private String  watchedPosition;
        @SerializedName("epgViewAllinfo")
        @Expose
        private String epgViewAllinfo;

        @SerializedName("playerType")
        @Expose
        private String playerType;

        @SerializedName("nextButtonTitle")
        @Expose
        private String nextButtonTitle;
        @SerializedName("showNextButton")
        @Expose
        private String showNextButton;
        @SerializedName("recommendationText")
        @Expose
        private String recommendationText;
        @SerializedName("isRecordingDisabled")
        @Expose
        private String isRecordingDisabled;

        /**
         * JSON keys are case-sensitive, so this capitalised key, like the other error-message keys
         * below it, must match the server's key letter for letter to be filled.
         */
        @SerializedName("ContentAccessErrorMessage")
        @Expose
        private String ContentAccessErrorMessage;
        @SerializedName("SignAndSignupErrorMessage")
        @Expose
        private String SignAndSignupErrorMessage;
        @SerializedName("RentErrorMessage")
        @Expose
        private String RentErrorMessage;
        /**
         * Gson fills this only from a key spelled exactly as in the annotation, so editing the
         * annotation text stops the value from being read while renaming the Java field does not.
         */
        @SerializedName("RentAndSubscribeErrorMessag")
        @Expose
        private String RentAndSubscribeErrorMessag;
        @SerializedName("SubscribeErrorMessage")
        @Expose
        private String SubscribeErrorMessage;

        @SerializedName("pageSubtype")
        @Expose
        private String pageSubtype;

        @SerializedName("showAsGrid")
        @Expose
        private String showAsGrid;

        @SerializedName("previewTargetpath")
        @Expose
        private String previewTargetpath;

        @SerializedName("targetMenuCode")
        @Expose
        private String targetMenuCode;

        @SerializedName("previewDurationInMin")
        @Expose
        private String previewDurationInMin;

        @SerializedName("chatChannel")
        @Expose
        private String chatChannel;
        /**
         * Same nullable Boolean handling as isLive; it is exposed through getSubscribed and
         * setSubscribed, not an "is" getter.
         */
        @SerializedName("isSubscribed")
        @Expose
        private Boolean isSubscribed;

        @SerializedName("language")
        @Expose
        private String language;
        @SerializedName("payType")
        @Expose
        private String payType;

        @SerializedName("ClevertapContentType")
        @Expose
        private String ClevertapContentType;

        @SerializedName("deeplinkInfo")
        @Expose
        private String deeplinkInfo;

        @SerializedName("networkid")
        @Expose
        private String networkid;

        @SerializedName("detailPagePath")
        @Expose
        private String detailPagePath;

        @SerializedName("genre")
        @Expose
        private String genre;

        @SerializedName("mediaContentType")
        @Expose
        private String mediaContentType;

        @SerializedName("networkName")
        @Expose
        private String networkName;

        @SerializedName("tvShowName")
        @Expose
        private String tvShowName;

        @SerializedName("seasonSeqNo")
        @Expose
        private String seasonSeqNo;

        @SerializedName("episodeSeqNo")
        @Expose
        private String episodeSeqNo;

        @SerializedName("artistCode")
        @Expose
        private String artistCode;

        @SerializedName("favouriteForm")
        @Expose
        private String favouriteForm;

        @SerializedName("isDeeplinking")
        @Expose
        private String isDeeplinking;

        @SerializedName("networkCode")
        @Expose
        private String networkCode;

        @SerializedName("networkIcon")
        @Expose
        private String networkIcon;

        @SerializedName("isSdk")
        @Expose
        private String isSdk;

        @SerializedName("assetId")
        @Expose
        private String assetId;

        @SerializedName("trailerAssetId")
        @Expose
        private String trailerAssetId;

        /**
         * Gson uses this constructor, so every field of a freshly parsed Attributes starts null
         * and stays null unless its key appears in the JSON.
         */
        public Attributes() {
        }

        public String getArtistCode() {
            return artistCode;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getChatChannel() {
            return chatChannel;
        }

        public String getClevertapContentType() {
            return ClevertapContentType;
        }

        public String getCode() {
            return code;
        }

        public String getContentAccessErrorMessage() {
            return ContentAccessErrorMessage;
        }

        public String getContentType() {
            return contentType;
        }

        public String getDeeplinkInfo() {
            return deeplinkInfo;
        }

        public String getDetailPagePath() {
            return detailPagePath;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEpgViewAllinfo() {
            return epgViewAllinfo;
        }

        public String getEpisodeSeqNo() {
            return episodeSeqNo;
        }

        public String getFavouriteForm() {
            return favouriteForm;
        }

        public String getGenre() {
            return genre;
        }

        public String getIsDeeplinking() {
            return isDeeplinking;
        }

        /**
         * Both this getter and getLive return the same isLive field, so callers get identical
         * results whichever name they use.
         */
        public Boolean getIsLive() {
            return isLive;
        }

        public String getIsRecorded() {
            return isRecorded;
        }

        public String getIsRecordingAllowed() {
            return isRecordingAllowed;
        }

        public String getIsRecordingDisabled() {
            return isRecordingDisabled;
        }

        public String getIsSdk() {
            return isSdk;
        }

        public String getIsTransactional() {
            return isTransactional;
        }

        public String getLanguage() {
            return language;
        }

        /**
         * Alias of getIsLive that reads the same field and can also return null.
         */
        public Boolean getLive() {
            return isLive;
        }

        public String getMediaContentType() {
            return mediaContentType;
        }

        public String getNetworkCode() {
            return networkCode;
        }

        public String getNetworkIcon() {
            return networkIcon;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getNetworkid() {
            return networkid;
        }

        public String getNextButtonTitle() {
            return nextButtonTitle;
        }

        public String getPageSubtype() {
            return pageSubtype;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public String getPayType() {
            return payType;
        }

        public String getPlayerType() {
            return playerType;
        }

        public String getPreviewDurationInMin() {
            return previewDurationInMin;
        }

        public String getPreviewTargetpath() {
            return previewTargetpath;
        }

        public String getProgramRefreshDelayInMillis() {
            return programRefreshDelayInMillis;
        }

        public String getRecommendationText() {
            return recommendationText;
        }

        public String getRecordingForm() {
            return recordingForm;
        }

        public String getRentAndSubscribeErrorMessag() {
            return RentAndSubscribeErrorMessag;
        }

        public String getRentErrorMessage() {
            return RentErrorMessage;
        }

        public String getSeasonSeqNo() {
            return seasonSeqNo;
        }

        public String getSectionView() {
            return sectionView;
        }

        public String getShowAsGrid() {
            return showAsGrid;
        }

        public String getShowNextButton() {
            return showNextButton;
        }

        public String getSignAndSignupErrorMessage() {
            return SignAndSignupErrorMessage;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getSubscribeErrorMessage() {
            return SubscribeErrorMessage;
        }

        /**
         * Returns the boxed value unchanged, so null means the key was absent, not false.
         */
        public Boolean getSubscribed() {
            return isSubscribed;
        }

        public String getTakeaTestStartTime() {
            return takeaTestStartTime;
        }

        public String getTakeaTestURL() {
            return takeaTestURL;
        }

        public String getTargetMenuCode() {
            return targetMenuCode;
        }

        public String getTrailerAssetId() {
            return trailerAssetId;
        }

        public String getTvShowName() {
            return tvShowName;
        }

        public String getWatchedPosition() {
            return watchedPosition;
        }

        public void setArtistCode(String artistCode) {
            this.artistCode = artistCode;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setChatChannel(String chatChannel) {
            this.chatChannel = chatChannel;
        }

        public void setClevertapContentType(String clevertapContentType) {
            ClevertapContentType = clevertapContentType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContentAccessErrorMessage(String contentAccessErrorMessage) {
            ContentAccessErrorMessage = contentAccessErrorMessage;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setDeeplinkInfo(String deeplinkInfo) {
            this.deeplinkInfo = deeplinkInfo;
        }

        public void setDetailPagePath(String detailPagePath) {
            this.detailPagePath = detailPagePath;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEpgViewAllinfo(String epgViewAllinfo) {
            this.epgViewAllinfo = epgViewAllinfo;
        }

        public void setEpisodeSeqNo(String episodeSeqNo) {
            this.episodeSeqNo = episodeSeqNo;
        }

        public void setFavouriteForm(String favouriteForm) {
            this.favouriteForm = favouriteForm;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setIsDeeplinking(String isDeeplinking) {
            this.isDeeplinking = isDeeplinking;
        }

        /**
         * setIsLive and setLive both write the same isLive field, so the last call wins whichever
         * name it uses.
         */
        public void setIsLive(Boolean isLive) {
            this.isLive = isLive;
        }

        public void setIsRecorded(String isRecorded) {
            this.isRecorded = isRecorded;
        }

        public void setIsRecordingAllowed(String isRecordingAllowed) {
            this.isRecordingAllowed = isRecordingAllowed;
        }

        public void setIsRecordingDisabled(String isRecordingDisabled) {
            this.isRecordingDisabled = isRecordingDisabled;
        }

        public void setIsSdk(String isSdk) {
            this.isSdk = isSdk;
        }

        public void setIsTransactional(String isTransactional) {
            this.isTransactional = isTransactional;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         * Alias of setIsLive that writes the same field.
         */
        public void setLive(Boolean live) {
            isLive = live;
        }

        public void setMediaContentType(String mediaContentType) {
            this.mediaContentType = mediaContentType;
        }

        public void setNetworkCode(String networkCode) {
            this.networkCode = networkCode;
        }

        public void setNetworkIcon(String networkIcon) {
            this.networkIcon = networkIcon;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public void setNetworkid(String networkid) {
            this.networkid = networkid;
        }

        public void setNextButtonTitle(String nextButtonTitle) {
            this.nextButtonTitle = nextButtonTitle;
        }

        public void setPageSubtype(String pageSubtype) {
            this.pageSubtype = pageSubtype;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPlayerType(String playerType) {
            this.playerType = playerType;
        }

        public void setPreviewDurationInMin(String previewDurationInMin) {
            this.previewDurationInMin = previewDurationInMin;
        }

        public void setPreviewTargetpath(String previewTargetpath) {
            this.previewTargetpath = previewTargetpath;
        }

        public void setProgramRefreshDelayInMillis(String programRefreshDelayInMillis) {
            this.programRefreshDelayInMillis = programRefreshDelayInMillis;
        }

        public void setRecommendationText(String recommendationText) {
            this.recommendationText = recommendationText;
        }

        public void setRecordingForm(String recordingForm) {
            this.recordingForm = recordingForm;
        }

        public void setRentAndSubscribeErrorMessag(String rentAndSubscribeErrorMessag) {
            RentAndSubscribeErrorMessag = rentAndSubscribeErrorMessag;
        }

        public void setRentErrorMessage(String rentErrorMessage) {
            RentErrorMessage = rentErrorMessage;
        }

        public void setSeasonSeqNo(String seasonSeqNo) {
            this.seasonSeqNo = seasonSeqNo;
        }

        public void setSectionView(String sectionView) {
            this.sectionView = sectionView;
        }

        public void setShowAsGrid(String showAsGrid) {
            this.showAsGrid = showAsGrid;
        }

        public void setShowNextButton(String showNextButton) {
            this.showNextButton = showNextButton;
        }

        public void setSignAndSignupErrorMessage(String signAndSignupErrorMessage) {
            SignAndSignupErrorMessage = signAndSignupErrorMessage;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSubscribeErrorMessage(String subscribeErrorMessage) {
            SubscribeErrorMessage = subscribeErrorMessage;
        }

        /**
         * Accepts null, which is written to and read from a parcel as null through writeValue and
         * readValue.
         */
        public void setSubscribed(Boolean subscribed) {
            isSubscribed = subscribed;
        }

        public void setTakeaTestStartTime(String takeaTestStartTime) {
            this.takeaTestStartTime = takeaTestStartTime;
        }

        public void setTakeaTestURL(String takeaTestURL) {
            this.takeaTestURL = takeaTestURL;
        }

        public void setTargetMenuCode(String targetMenuCode) {
            this.targetMenuCode = targetMenuCode;
        }

        public void setTrailerAssetId(String trailerAssetId) {
            this.trailerAssetId = trailerAssetId;
        }

        public void setTvShowName(String tvShowName) {
            this.tvShowName = tvShowName;
        }

        public void setWatchedPosition(String watchedPosition) {
            this.watchedPosition = watchedPosition;
        }

        /**
         * Zero because none of the parcelled values carries a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in a fixed sequence that readFromParcel and the protected constructor
         * repeat value by value. Strings go through writeString, which preserves null, and the two
         * Booleans go through writeValue, which stores a type tag before the value.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(code);
            parcel.writeString(contentType);
            parcel.writeString(sectionView);
            parcel.writeString(isTransactional);
            parcel.writeString(startTime);
            parcel.writeString(endTime);
            // writeValue writes a null tag when isLive is null, which writeBoolean could not
            // express, so a missing flag survives the round trip as null instead of turning into
            // false.
            parcel.writeValue(isLive);
            parcel.writeString(recordingForm);
            parcel.writeString(isRecorded);
            parcel.writeString(isRecordingAllowed);
            parcel.writeString(takeaTestURL);
            parcel.writeString(takeaTestStartTime);
            parcel.writeString(programRefreshDelayInMillis);
            parcel.writeString(partnerCode);
            parcel.writeString(watchedPosition);
            parcel.writeString(epgViewAllinfo);
            parcel.writeString(playerType);
            parcel.writeString(nextButtonTitle);
            parcel.writeString(showNextButton);
            parcel.writeString(recommendationText);
            parcel.writeString(isRecordingDisabled);
            parcel.writeString(ContentAccessErrorMessage);
            parcel.writeString(SignAndSignupErrorMessage);
            parcel.writeString(RentErrorMessage);
            parcel.writeString(RentAndSubscribeErrorMessag);
            parcel.writeString(SubscribeErrorMessage);
            parcel.writeString(pageSubtype);
            parcel.writeString(showAsGrid);
            parcel.writeString(previewTargetpath);
            parcel.writeString(targetMenuCode);
            parcel.writeString(previewDurationInMin);
            parcel.writeString(chatChannel);
            // Second and last Boolean slot, with the same null-preserving tag as isLive; it sits
            // between chatChannel and language in all three lists.
            parcel.writeValue(isSubscribed);
            parcel.writeString(language);
            parcel.writeString(payType);
            parcel.writeString(ClevertapContentType);
            parcel.writeString(deeplinkInfo);
            parcel.writeString(networkid);
            parcel.writeString(detailPagePath);
            parcel.writeString(genre);
            parcel.writeString(mediaContentType);
            parcel.writeString(networkName);
            parcel.writeString(tvShowName);
            parcel.writeString(seasonSeqNo);
            parcel.writeString(episodeSeqNo);
            parcel.writeString(artistCode);
            parcel.writeString(favouriteForm);
            parcel.writeString(isDeeplinking);
            parcel.writeString(networkCode);
            parcel.writeString(networkIcon);
            parcel.writeString(isSdk);
            parcel.writeString(assetId);
            // A new field appended here must also be appended at the end of readFromParcel and the
            // protected constructor; inserting it anywhere else shifts every later value by one
            // slot.
            parcel.writeString(trailerAssetId);
        }

        /**
         * Overwrites every field of an existing instance from a parcel positioned at the start of
         * a block that writeToParcel produced. It repeats the protected constructor's read
         * sequence, so both must be edited together with writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            code = in.readString();
            contentType = in.readString();
            sectionView = in.readString();
            isTransactional = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            // readValue returns the stored Boolean, or null for a null tag. If the read order
            // drifts so that this slot holds a string, the cast throws ClassCastException instead
            // of misreading silently as the string slots do.
            isLive = (Boolean) in.readValue(Boolean.class.getClassLoader());
            recordingForm = in.readString();
            isRecorded = in.readString();
            isRecordingAllowed = in.readString();
            takeaTestURL = in.readString();
            takeaTestStartTime = in.readString();
            programRefreshDelayInMillis = in.readString();
            partnerCode = in.readString();
            watchedPosition = in.readString();
            epgViewAllinfo=in.readString();
            playerType=in.readString();
            nextButtonTitle=in.readString();
            showNextButton=in.readString();
            recommendationText=in.readString();
            isRecordingDisabled=in.readString();
            ContentAccessErrorMessage=in.readString();
            SignAndSignupErrorMessage=in.readString();
            RentErrorMessage=in.readString();
            RentAndSubscribeErrorMessag=in.readString();
            SubscribeErrorMessage=in.readString();
            pageSubtype=in.readString();
            showAsGrid=in.readString();
            previewTargetpath=in.readString();
            targetMenuCode=in.readString();
            previewDurationInMin=in.readString();
            chatChannel=in.readString();
            // Second Boolean read; it must come right after chatChannel to line up with the
            // writeValue call in writeToParcel.
            isSubscribed=(Boolean)in.readValue(Boolean.class.getClassLoader());
            language=in.readString();
            payType=in.readString();
            ClevertapContentType=in.readString();
            deeplinkInfo=in.readString();
            networkid=in.readString();
            detailPagePath=in.readString();
            genre = in.readString();
            mediaContentType = in.readString();
            networkName = in.readString();
            tvShowName = in.readString();
            seasonSeqNo = in.readString();
            episodeSeqNo = in.readString();
            artistCode = in.readString();
            favouriteForm = in.readString();
            isDeeplinking = in.readString();
            networkCode = in.readString();
            networkIcon = in.readString();
            isSdk = in.readString();
            assetId = in.readString();
            trailerAssetId = in.readString();

        }

        /**
         * Called only through CREATOR; it builds a new instance from the same sequence
         * readFromParcel uses, so a change to one list must be copied into the other.
         */
        protected Attributes(Parcel in) {
            code = in.readString();
            contentType = in.readString();
            sectionView = in.readString();
            isTransactional = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            // Same tagged read as in readFromParcel: it gives null when null was written and fails
            // with ClassCastException if the order is off.
            isLive = (Boolean) in.readValue(Boolean.class.getClassLoader());
            recordingForm = in.readString();
            isRecorded = in.readString();
            isRecordingAllowed = in.readString();
            takeaTestURL = in.readString();
            takeaTestStartTime = in.readString();
            programRefreshDelayInMillis = in.readString();
            partnerCode = in.readString();
            watchedPosition = in.readString();
            epgViewAllinfo=in.readString();
            playerType=in.readString();
            nextButtonTitle=in.readString();
            showNextButton=in.readString();
            recommendationText=in.readString();
            isRecordingDisabled=in.readString();
            ContentAccessErrorMessage=in.readString();
            SignAndSignupErrorMessage=in.readString();
            RentErrorMessage=in.readString();
            RentAndSubscribeErrorMessag=in.readString();
            SubscribeErrorMessage=in.readString();
            pageSubtype=in.readString();
            showAsGrid=in.readString();
            previewTargetpath=in.readString();
            targetMenuCode=in.readString();
            previewDurationInMin=in.readString();
            chatChannel=in.readString();
            // Must stay directly after the chatChannel read to match the position of isSubscribed
            // in writeToParcel.
            isSubscribed=(Boolean)in.readValue(Boolean.class.getClassLoader());
            language=in.readString();
            payType=in.readString();
            ClevertapContentType=in.readString();
            deeplinkInfo=in.readString();
            networkid=in.readString();
            detailPagePath=in.readString();
            genre = in.readString();
            mediaContentType = in.readString();
            networkName = in.readString();
            tvShowName = in.readString();
            seasonSeqNo = in.readString();
            episodeSeqNo = in.readString();
            artistCode = in.readString();
            favouriteForm = in.readString();
            isDeeplinking = in.readString();
            networkCode = in.readString();
            networkIcon = in.readString();
            isSdk = in.readString();
            assetId = in.readString();
            // The last read matches the last write, trailerAssetId; any value left unread would be
            // seen as PageInfo data by whatever reads the parcel next.
            trailerAssetId = in.readString();

        }

        /**
         * PageInfo's readParcelable finds this field by reflection through the class loader it
         * passes, so it must stay public, static and named CREATOR.
         */
        public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
            @Override
            public Attributes createFromParcel(Parcel in) {
                return new Attributes(in);
            }

            @Override
            public Attributes[] newArray(int size) {
                // Returns an array of the given size holding only nulls, for the Parcel to fill
                // when it reads Attributes arrays.
                return new Attributes[size];
            }
        };
    }
}
