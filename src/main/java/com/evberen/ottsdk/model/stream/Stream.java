/*
 * Describes one playable stream as Gson maps it from JSON. The outer Stream carries the URL, type
 * and flags, and nests caption, signing-attribute, ad, parameter and key objects declared as inner
 * classes below. A caller takes a parsed Stream and walks down through the getters, for example
 * getAdInfo().getAdTimeSlots() to reach slot offsets. Any level can be null when its key is
 * absent, so each step needs a null check. No method computes anything, and setters store the
 * passed reference as given.
 */
package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Stream {

    @SerializedName("closeCaptions")
    @Expose
    private CloseCaptions closeCaptions;
    @SerializedName("thumbnailSeekPreview")
    @Expose
    private String thumbnailSeekPreview;
    @SerializedName("params")
    @Expose
    private StreamParams params;
    @SerializedName("streamType")
    @Expose
    private String streamType;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * These three flags are Boolean, not boolean, so each one has three states. Null means the key
     * was absent, which is not the same as false. Writing if (s.getDownloadable()) on a null value
     * throws NullPointerException during unboxing.
     */
    @SerializedName("isDownloadable")
    @Expose
    private Boolean isDownloadable;
    @SerializedName("isTrailer")
    @Expose
    private Boolean isTrailer;
    @SerializedName("isDefault")
    @Expose
    private Boolean isDefault;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    @SerializedName("adInfo")
    @Expose
    private AdInfo adInfo;
    /**
     * The JSON key "keys" binds to the field streamkeys, which is read through getStreamKeys and
     * setStreamKeys. Gson maps fields, not methods, so renaming the field or its accessors keeps
     * the JSON key unchanged as long as this annotation stays.
     */
    @SerializedName("keys")
    @Expose
    private StreamKeys streamkeys;



    public CloseCaptions getCloseCaptions() {
        return closeCaptions;
    }

    public void setCloseCaptions(CloseCaptions closeCaptions) {
        this.closeCaptions = closeCaptions;
    }

    public  AdInfo getAdInfo() {
        return adInfo;
    }
    public void setAdInfo(  AdInfo adInfo) {
        this.adInfo = adInfo;
    }
    public String getThumbnailSeekPreview() {
        return thumbnailSeekPreview;
    }

    public void setThumbnailSeekPreview(String thumbnailSeekPreview) {
        this.thumbnailSeekPreview = thumbnailSeekPreview;
    }
    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public Stream.StreamParams getParams() {
        return params;
    }

    public void setParams(Stream.StreamParams params) {
        this.params = params;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This getter drops the "is" prefix of its field, while getIsTrailer and getIsDefault keep it,
     * so the accessor names follow no single pattern.
     */
    public Boolean getDownloadable() {
        return isDownloadable;
    }

    public void setDownloadable(Boolean downloadable) {
        isDownloadable = downloadable;
    }

    public Boolean getIsTrailer() {
        return isTrailer;
    }

    public void setIsTrailer(Boolean isTrailer) {
        this.isTrailer = isTrailer;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public StreamKeys getStreamKeys() { return streamkeys; }

    public void setStreamKeys(StreamKeys keys) { this.streamkeys = keys; }

    /**
     * A non-static inner class, so creating one directly in Java needs an enclosing Stream,
     * written as stream.new CloseCaptions().
     */
    public class CloseCaptions {

        @SerializedName("defaultLang")
        @Expose
        private String defaultLang;
        /**
         * Starts as null, so a payload without "ccList" yields null rather than an empty list. The
         * getter returns the stored list itself, so changes made through it alter this object.
         */
        @SerializedName("ccList")
        @Expose
        private List<CcList> ccList = null;
        /**
         * Nullable like the other Boolean flags, so an absent key reads as null, not false.
         */
        @SerializedName("loadDefault")
        @Expose
        private Boolean loadDefault;

        public String getDefaultLang() {
            return defaultLang;
        }

        public void setDefaultLang(String defaultLang) {
            this.defaultLang = defaultLang;
        }

        public List<CcList> getCcList() {
            return ccList;
        }

        public void setCcList(List<CcList> ccList) {
            this.ccList = ccList;
        }

        public Boolean getLoadDefault() {
            return loadDefault;
        }

        public void setLoadDefault(Boolean loadDefault) {
            this.loadDefault = loadDefault;
        }

    }
    /**
     * Every attribute is a String. If the JSON carries a number for "expiry", Gson stores its
     * text, so 3600 becomes "3600", and it must be parsed before any arithmetic.
     */
    public class Attributes {

        @SerializedName("domain")
        @Expose
        private String domain;
        @SerializedName("expiry")
        @Expose
        private String expiry;
        /**
         * The JSON key here has a capital P, while StreamResponse binds "keypairId". Gson matches
         * keys case-sensitively, so each field is filled only from its own spelling.
         */
        @SerializedName("keyPairId")
        @Expose
        private String keyPairId;
        @SerializedName("mimeType")
        @Expose
        private String mimeType;
        @SerializedName("partnerCode")
        @Expose
        private String partnerCode;
        @SerializedName("policy")
        @Expose
        private String policy;
        @SerializedName("signedUrl")
        @Expose
        private String signedUrl;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getExpiry() {
            return expiry;
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        public String getKeyPairId() {
            return keyPairId;
        }

        public void setKeyPairId(String keyPairId) {
            this.keyPairId = keyPairId;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getSignedUrl() {
            return signedUrl;
        }

        public void setSignedUrl(String signedUrl) {
            this.signedUrl = signedUrl;
        }

    }

    /**
     * Groups one ad URL string with a list of time slots; this class does not link the two values.
     */
    public class AdInfo {

        @SerializedName("streamAdUrl")
        @Expose
        private String streamAdUrl;
        /**
         * Null when the key is absent. The slots keep the order of the JSON array, and nothing
         * here sorts them by offset or checks them for overlap.
         */
        @SerializedName("adTimeSlots")
        @Expose
        private List<AdTimeSlots> adTimeSlots = null;

        public String getStreamAdUrl() {
            return streamAdUrl;
        }

        public void setStreamAdUrl(String streamAdUrl) {
            this.streamAdUrl = streamAdUrl;
        }

        public List<AdTimeSlots> getAdTimeSlots() {
            return adTimeSlots;
        }

        public void setAdTimeSlots(List<AdTimeSlots> adTimeSlots) {
            this.adTimeSlots = adTimeSlots;
        }

    }

    /**
     * Both values are Integer and are taken as received. For example,
     * {"durationInSecs":30,"offset":600} gives getDurationInSecs() == 30 and getOffset() == 600,
     * with no unit conversion.
     */
    public class AdTimeSlots {

        @SerializedName("durationInSecs")
        @Expose
        private Integer durationInSecs;
        @SerializedName("offset")
        @Expose
        private Integer offset;

        public Integer getDurationInSecs() {
            return durationInSecs;
        }

        public void setDurationInSecs(Integer durationInSecs) {
            this.durationInSecs = durationInSecs;
        }

        public Integer getOffset() {
            return offset;
        }

        public void setOffset(Integer offset) {
            this.offset = offset;
        }

    }

    /**
     * One caption track entry. Language, file type and path are free text, and none of them is
     * checked against defaultLang or validated.
     */
    public class CcList {

        @SerializedName("language")
        @Expose
        private String language;
        @SerializedName("fileType")
        @Expose
        private String fileType;
        @SerializedName("filePath")
        @Expose
        private String filePath;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

    }

    /**
     * Every field except ssaiEnabled is a String, even duration and messageTimeout. A JSON value
     * of 120 for "duration" arrives as "120". A caller needing a number must parse it, and
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    public class StreamParams {

        @SerializedName("sessionid")
        @Expose
        private String sessionid;
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("localNowSessionId")
        @Expose
        private String localNowSessionId;
        @SerializedName("scrollTitle")
        @Expose
        private String scrollTitle;
        @SerializedName("scrollMessage")
        @Expose
        private String scrollMessage;
        @SerializedName("nationalFeedMessage")
        @Expose
        private String nationalFeedMessage;
        @SerializedName("messageTimeout")
        @Expose
        private String messageTimeout;
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("tags")
        @Expose
        private String tags;

        @SerializedName("daiAssetKey")
        @Expose
        private String daiAssetKey;

        @SerializedName("daiSDKType")
        @Expose
        private String daiSDKType;

        /**
         * Nullable, and set independently of ssaiProvider; nothing here requires a provider when
         * this flag is true, or the reverse.
         */
        @SerializedName("ssaiEnabled")
        @Expose
        private Boolean ssaiEnabled;
        @SerializedName("ssaiProvider")
        @Expose
        private String ssaiProvider;

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getLocalNowSessionId() {
            return localNowSessionId;
        }

        public void setLocalNowSessionId(String localNowSessionId) {
            this.localNowSessionId = localNowSessionId;
        }

        public String getScrollTitle() {
            return scrollTitle;
        }

        public void setScrollTitle(String scrollTitle) {
            this.scrollTitle = scrollTitle;
        }

        public String getScrollMessage() {
            return scrollMessage;
        }

        public void setScrollMessage(String scrollMessage) {
            this.scrollMessage = scrollMessage;
        }

        public String getNationalFeedMessage() {
            return nationalFeedMessage;
        }

        public void setNationalFeedMessage(String nationalFeedMessage) {
            this.nationalFeedMessage = nationalFeedMessage;
        }

        public String getMessageTimeout() {
            return messageTimeout;
        }

        public void setMessageTimeout(String messageTimeout) {
            this.messageTimeout = messageTimeout;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getDaiAssetKey() {
            return daiAssetKey;
        }

        public void setDaiAssetKey(String daiAssetKey) {
            this.daiAssetKey = daiAssetKey;
        }

        public String getDaiSDKType() {
            return daiSDKType;
        }

        public void setDaiSDKType(String daiSDKType) {
            this.daiSDKType = daiSDKType;
        }

        public Boolean getSsaiEnabled() {
            return ssaiEnabled;
        }

        public void setSsaiEnabled(Boolean ssaiEnabled) {
            this.ssaiEnabled = ssaiEnabled;
        }

        public String getSsaiProvider() {
            return ssaiProvider;
        }

        public void setSsaiProvider(String ssaiProvider) {
            this.ssaiProvider = ssaiProvider;
        }

    }

    /**
     * Holds two strings exactly as they arrive in the JSON; this class does no decoding or
     * validation of them.
     */
    public class StreamKeys {

        @SerializedName("certificate")
        @Expose
        private String certificate;
        @SerializedName("licenseKey")
        @Expose
        private String licenseKey;

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getLicenseKey() {
            return licenseKey;
        }

        public void setLicenseKey(String licenseKey) {
            this.licenseKey = licenseKey;
        }

    }
}
