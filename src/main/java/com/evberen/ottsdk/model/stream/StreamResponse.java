/*
 * Represents the whole reply to a stream request as Gson parses it. It holds a count, a bitrate
 * ceiling, the list of Stream objects, a status, session polling data, analytics data, top-level
 * signing values, an ad response, player settings and page attributes. Callers read getStreams()
 * to choose a stream, getSessionInfo() for the poll key and interval, and getPageAttributes() for
 * intro and credits markers. This class does not cross-check count against the list size or choose
 * a default stream. Every getter returns the stored reference directly.
 */
package com.evberen.ottsdk.model.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.StreamStatus;
import com.evberen.ottsdk.model.ads.AdUrlResponse;

import java.util.List;

public class StreamResponse {


    /**
     * Stored independently of the streams list. A payload with count 3 and two stream entries is
     * kept exactly as sent.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * A Long taken as is; nothing here caps a bitrate or compares streams against this ceiling.
     */
    @SerializedName("maxBitrateAllowed")
    @Expose
    private Long maxBitrateAllowed;
    /**
     * Null when "streams" is absent and empty only when the JSON sends []; callers need to handle
     * both cases.
     */
    @SerializedName("streams")
    @Expose
    private List<Stream> streams = null;
    @SerializedName("streamStatus")
    @Expose
    private StreamStatus streamStatus;
    @SerializedName("sessionInfo")
    @Expose
    private SessionInfo sessionInfo;

    @SerializedName("analyticsInfo")
    @Expose
    private AnalyticsInfo analyticsInfo;


    /**
     * These four values repeat the names found in Stream.Attributes but are separate fields. Gson
     * fills whichever ones the JSON actually carries at each level. Note that "keypairId" here
     * uses a lowercase p.
     */
    @SerializedName("signedUrl")
    @Expose
    private String signedUrl;
    @SerializedName("policy")
    @Expose
    private String policy;
    @SerializedName("keypairId")
    @Expose
    private String keypairId;
    @SerializedName("expiry")
    @Expose
    private String expiry;


    /**
     * The blank line below does not detach these annotations, because Java applies annotations to
     * the next declaration, which is the adUrlResponse field.
     */
    @SerializedName("adUrlResponse")
    @Expose

    private AdUrlResponse adUrlResponse;

    /**
     * A list of fieldCode/value pairs with no uniqueness check. Duplicate codes are all kept, so a
     * lookup must scan the list and decide whether the first or the last match wins.
     */
    @SerializedName("playerSettings")
    @Expose
    private List<PlayerSetting> playerSettings = null;



    @SerializedName("pageAttributes")
    @Expose
    private PageAttributes pageAttributes;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    public Long getMaxBitrateAllowed() {
        return maxBitrateAllowed;
    }

    public void setMaxBitrateAllowed(Long maxBitrateAllowed) {
        this.maxBitrateAllowed = maxBitrateAllowed;
    }

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setStreamStatus(StreamStatus streamStatus) {
        this.streamStatus = streamStatus;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public AnalyticsInfo getAnalyticsInfo() {
        return analyticsInfo;
    }

    public void setAnalyticsInfo(AnalyticsInfo analyticsInfo) {
        this.analyticsInfo = analyticsInfo;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getKeypairId() {
        return keypairId;
    }

    public void setKeypairId(String keypairId) {
        this.keypairId = keypairId;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public AdUrlResponse getAdUrlResponse() {
        return adUrlResponse;
    }

    public void setAdUrlResponse(AdUrlResponse adUrlResponse) {
        this.adUrlResponse = adUrlResponse;
    }

    public List<PlayerSetting> getPlayerSettings() {
        return playerSettings;
    }

    public void setPlayerSettings(List<PlayerSetting> playerSettings) {
        this.playerSettings = playerSettings;
    }


    public PageAttributes getPageAttributes() {
        return pageAttributes;
    }

    public void setPageAttributes(PageAttributes pageAttributes) {
        this.pageAttributes = pageAttributes;
    }

    /**
     * Both parts are Strings. A JSON boolean or number in "value" arrives as its text, so true
     * becomes "true".
     */
    public class PlayerSetting {
        @SerializedName("fieldCode")
        @Expose
        private String fieldCode;
        @SerializedName("value")
        @Expose
        private String value;

        public String getFieldCode() {
            return fieldCode;
        }

        public void setFieldCode(String fieldCode) {
            this.fieldCode = fieldCode;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * Carries the poll key and the interval as received. A null, zero or negative interval is not
     * rejected here, so code that schedules polling must guard against it; 30000 stays 30000.
     */
    public class SessionInfo {

        @SerializedName("streamPollKey")
        @Expose
        private String streamPollKey;
        @SerializedName("pollIntervalInMillis")
        @Expose
        private Integer pollIntervalInMillis;

        public String getStreamPollKey() {
            return streamPollKey;
        }

        public void setStreamPollKey(String streamPollKey) {
            this.streamPollKey = streamPollKey;
        }

        public Integer getPollIntervalInMillis() {
            return pollIntervalInMillis;
        }

        public void setPollIntervalInMillis(Integer pollIntervalInMillis) {
            this.pollIntervalInMillis = pollIntervalInMillis;
        }

    }
    /**
     * Every attribute is a String, including times and flags. Timing values such as introStartTime
     * must be parsed before comparing them with a playback position.
     */
    public class PageAttributes {

        @SerializedName("assetId")
        @Expose
        private String assetId;
        @SerializedName("creditsDuration")
        @Expose
        private String creditsDuration;
        @SerializedName("creditsLabel")
        @Expose
        private String creditsLabel;
        @SerializedName("creditsStartTime")
        @Expose
        private String creditsStartTime;
        @SerializedName("genre")
        @Expose
        private String genre;
        @SerializedName("genreCode")
        @Expose
        private String genreCode;
        /**
         * A String here, while ReporterUploadedVideos holds its id as an Integer, so ids from the
         * two models cannot be compared without converting one of them.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("introEndTime")
        @Expose
        private String introEndTime;
        @SerializedName("introLabel")
        @Expose
        private String introLabel;
        @SerializedName("introStartTime")
        @Expose
        private String introStartTime;
        @SerializedName("language")
        @Expose
        private String language;
        @SerializedName("languageCode")
        @Expose
        private String languageCode;
        @SerializedName("nextButtonTitle")
        @Expose
        private String nextButtonTitle;
        @SerializedName("recommendationText")
        @Expose
        private String recommendationText;
        @SerializedName("showNextButton")
        @Expose
        private String showNextButton;
        @SerializedName("tvShowId")
        @Expose
        private String tvShowId;
        @SerializedName("tvShowName")
        @Expose
        private String tvShowName;
        @SerializedName("startTime")
        @Expose
        private String startTime;

        @SerializedName("contentType")
        @Expose
        private String contentType;

        @SerializedName("pgRatingSubtitle")
        @Expose
        private String pgRatingSubtitle;

        @SerializedName("pgRatingTitle")
        @Expose
        private String pgRatingTitle;



        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getCreditsDuration() {
            return creditsDuration;
        }

        public void setCreditsDuration(String creditsDuration) {
            this.creditsDuration = creditsDuration;
        }

        public String getCreditsLabel() {
            return creditsLabel;
        }

        public void setCreditsLabel(String creditsLabel) {
            this.creditsLabel = creditsLabel;
        }

        public String getCreditsStartTime() {
            return creditsStartTime;
        }

        public void setCreditsStartTime(String creditsStartTime) {
            this.creditsStartTime = creditsStartTime;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getGenreCode() {
            return genreCode;
        }

        public void setGenreCode(String genreCode) {
            this.genreCode = genreCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntroEndTime() {
            return introEndTime;
        }

        public void setIntroEndTime(String introEndTime) {
            this.introEndTime = introEndTime;
        }

        public String getIntroLabel() {
            return introLabel;
        }

        public void setIntroLabel(String introLabel) {
            this.introLabel = introLabel;
        }

        public String getIntroStartTime() {
            return introStartTime;
        }

        public void setIntroStartTime(String introStartTime) {
            this.introStartTime = introStartTime;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getNextButtonTitle() {
            return nextButtonTitle;
        }

        public void setNextButtonTitle(String nextButtonTitle) {
            this.nextButtonTitle = nextButtonTitle;
        }

        public String getRecommendationText() {
            return recommendationText;
        }

        public void setRecommendationText(String recommendationText) {
            this.recommendationText = recommendationText;
        }

        /**
         * Returns raw text, so a JSON true reads as "true". Test it with "true".equals(...), since
         * unboxing is not possible on a String.
         */
        public String getShowNextButton() {
            return showNextButton;
        }

        public void setShowNextButton(String showNextButton) {
            this.showNextButton = showNextButton;
        }

        public String getTvShowId() {
            return tvShowId;
        }

        public void setTvShowId(String tvShowId) {
            this.tvShowId = tvShowId;
        }

        public String getTvShowName() {
            return tvShowName;
        }

        public void setTvShowName(String tvShowName) {
            this.tvShowName = tvShowName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getPgRatingSubtitle() {
            return pgRatingSubtitle;
        }

        public void setPgRatingSubtitle(String pgRatingSubtitle) {
            this.pgRatingSubtitle = pgRatingSubtitle;
        }

        public String getPgRatingTitle() {
            return pgRatingTitle;
        }

        public void setPgRatingTitle(String pgRatingTitle) {
            this.pgRatingTitle = pgRatingTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

}
