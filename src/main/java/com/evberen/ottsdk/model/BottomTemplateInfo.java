/*
 * Holds one decoded template entry: a template code, a nested object of display strings, and
 * optionally the raw JSON response kept beside them. Gson fills the annotated fields from JSON,
 * matching each field to the key named in its @SerializedName, and writes the fields directly
 * rather than calling the setters. The nested class has only String fields with plain getters and
 * setters. Every value therefore arrives as unparsed text, or as null when its key is absent.
 * Nothing here checks values or computes anything, and no order of calls is needed beyond setting
 * a field before reading it.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * No constructor is declared, so the implicit no-argument one is what Gson uses to create
 * instances. All fields stay null until either Gson or the setters fill them.
 */
public class BottomTemplateInfo {

    /**
     * Read from the top-level key named here. A missing key or a JSON null leaves it null. Gson's
     * String handling turns a JSON number or boolean into its text, so 5 arrives as "5" and true
     * as "true".
     */
    @SerializedName("templateCode")
    @Expose
    private String templateCode;

    /**
     * Decoded from the object under this key into the inner class. If that value is an array or a
     * bare string instead of an object, Gson fails the whole parse with a syntax exception rather
     * than leaving this null.
     */
    @SerializedName("data")
    @Expose
    private TemplateInfo data;


    private JSONObject templateResponseJson;

    /**
     * Returns the stored inner object itself, so changes made through its setters are seen by
     * every holder of this outer instance. It is null when the response had no data key.
     */
    public TemplateInfo getData() {
        return data;
    }

    /**
     * May be null when the response lacked the key, so a comparison should call equals on a
     * constant rather than on this value.
     */
    public String getTemplateCode() {
        return templateCode;
    }

    /**
     * Returns the same mutable JSONObject reference that was set, so edits a caller makes to it
     * change what later callers read.
     */
    public JSONObject getTemplateResponseJson() {
        return templateResponseJson;
    }

    /**
     * Replaces the nested object wholesale without touching templateCode or the raw JSON. The
     * three can stop agreeing if only one of them is updated.
     */
    public void setData(TemplateInfo data) {
        this.data = data;
    }

    /**
     * Plain assignment with no checks, so null and empty strings are stored exactly as given.
     */
    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * Gson never calls this. Code that wants the raw response kept must call it after parsing.
     */
    public void setTemplateResponseJson(JSONObject templateResponseJson) {
        this.templateResponseJson = templateResponseJson;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing outer instance, and
     * hand-built code must write outer.new TemplateInfo(). Every field is a String, even where the
     * names suggest flags, counts or times, so any conversion is left to callers. A JSON object or
     * array sent for any of these keys makes Gson reject the whole parse.
     */
    public class TemplateInfo {

        /**
         * The Java name starts with a capital letter, unlike most fields here. Matching goes by
         * the annotated key, which is case-sensitive, so a response that lower-cases the first
         * letter would leave this null.
         */
        @SerializedName("ClevertapContentType")
        @Expose
        private String ClevertapContentType;

        /**
         * This key and the one below differ in wording and separator, and Gson treats them as two
         * unrelated fields. A response may fill either, both or neither.
         */
        @SerializedName("addFavourite")
        @Expose
        private String addFavourite;

        @SerializedName("add_to_favourites")
        @Expose
        private String add_to_favourites;

        @SerializedName("addonsubscribe")
        @Expose
        private String addonsubscribe;

        /**
         * Kept as text even when the response sends digits, so an id with leading zeros such as
         * "007" survives intact where a numeric field would drop them.
         */
        @SerializedName("assetId")
        @Expose
        private String assetId;

        /**
         * Stored exactly as sent, with no date parsing here. The format is whatever the response
         * uses, and a parse failure can only happen in the caller.
         */
        @SerializedName("availableUntil")
        @Expose
        private String availableUntil;

        /**
         * This value and the show_available_soon flag further down are separate fields, filled
         * independently, with no link kept between them.
         */
        @SerializedName("available_soon")
        @Expose
        private String available_soon;

        @SerializedName("available_soon_label")
        @Expose
        private String available_soon_label;

        @SerializedName("available_soon_record")
        @Expose
        private String available_soon_record;

        @SerializedName("averageRatingTitle")
        @Expose
        private String averageRatingTitle;

        /**
         * The two background-image keys and the two title keys near the end share the
         * epg_player_popup and epg_series_info suffixes. Each is still a separate String, with no
         * grouping or shared object here.
         */
        @SerializedName("backgroundImage_epg_player_popup")
        @Expose
        private String backgroundImage_epg_player_popup;

        @SerializedName("backgroundImage_epg_series_info")
        @Expose
        private String backgroundImage_epg_series_info;

        /**
         * The field name is camel case while the key keeps its underscore. Because the annotation
         * fixes the key, renaming the field does not change parsing, but the public getter and
         * setter names are what callers depend on.
         */
        @SerializedName("browse_episodes")
        @Expose
        private String browseEpisodes;

        /**
         * Singular form of the key just above. The two keys map to separate fields, so a response
         * using only one of them leaves the other null.
         */
        @SerializedName("browse_episode")
        @Expose
        private String browse_episode;

        @SerializedName("cast")
        @Expose
        private String cast;

        @SerializedName("contentType")
        @Expose
        private String contentType;

        /**
         * Kept as an opaque String. If the response sends a JSON object here instead of text, Gson
         * fails the parse rather than storing its text.
         */
        @SerializedName("deeplink_info")
        @Expose
        private String deeplink_info;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("description_property")
        @Expose
        private String descriptionProperty;

        /**
         * The same singular and plural split as the browse-episode keys, with each form held in
         * its own field.
         */
        @SerializedName("disable_browse_episode")
        @Expose
        private String disable_browse_episode;

        @SerializedName("disable_browse_episodes")
        @Expose
        private String disable_browse_episodes;

        @SerializedName("disable_delete_record")
        @Expose
        private String disable_delete_record;

        /**
         * Like every disable_ field, this is held as a String rather than a boolean. A JSON true
         * becomes "true" and a JSON 1 becomes "1", so callers must agree on which text counts as
         * set. An absent key gives null, not false.
         */
        @SerializedName("disable_expiry")
        @Expose
        private String disable_expiry;

        @SerializedName("disable_record")
        @Expose
        private String disable_record;

        @SerializedName("disable_record_upgrade")
        @Expose
        private String disable_record_upgrade;

        @SerializedName("disable_remove")
        @Expose
        private String disable_remove;

        @SerializedName("disable_resume")
        @Expose
        private String disable_resume;

        @SerializedName("disable_signin")
        @Expose
        private String disable_signin;

        @SerializedName("disable_startover")
        @Expose
        private String disable_startover;

        @SerializedName("disable_startover_live")
        @Expose
        private String disable_startover_live;

        @SerializedName("disable_startover_past")
        @Expose
        private String disable_startover_past;

        @SerializedName("disable_stop_record")
        @Expose
        private String disable_stop_record;

        @SerializedName("disable_subscribe")
        @Expose
        private String disable_subscribe;

        @SerializedName("disable_upgrade")
        @Expose
        private String disable_upgrade;

        @SerializedName("disable_watch_latest_episode")
        @Expose
        private String disable_watch_latest_episode;

        @SerializedName("disable_watchlive")
        @Expose
        private String disable_watchlive;

        @SerializedName("disable_watchnow")
        @Expose
        private String disable_watchnow;

        /**
         * Text, not a number. Turning it into a time span is left to callers, who must also handle
         * null and the empty string.
         */
        @SerializedName("duration")
        @Expose
        private String duration;

        /**
         * Sequence numbers are kept as Strings, so comparing them directly orders them by
         * character. For example, "10".compareTo("9") is negative, so episode 10 sorts before
         * episode 9 unless the caller parses to integers first.
         */
        @SerializedName("episodeSeqNo")
        @Expose
        private String episodeSeqNo;

        /**
         * This key and the day, hours and minutes keys below are separate fields. Nothing here
         * combines them or keeps them consistent with each other.
         */
        @SerializedName("expires")
        @Expose
        private String expires;

        @SerializedName("expires_day")
        @Expose
        private String expires_day;

        @SerializedName("expires_hours")
        @Expose
        private String expires_hours;

        @SerializedName("expires_minutes")
        @Expose
        private String expires_minutes;

        @SerializedName("expiring_soon")
        @Expose
        private String expiring_soon;

        /**
         * Separate from the expires fields above. Both may be present, and this class does not
         * reconcile them.
         */
        @SerializedName("expiryTime")
        @Expose
        private String expiryTime;

        @SerializedName("favorite_upgrade")
        @Expose
        private String favorite_upgrade;

        /**
         * This key and isFavourite below are distinct fields, each filled only from its own key.
         */
        @SerializedName("favourite")
        @Expose
        private String favourite;

        @SerializedName("genre")
        @Expose
        private String genre;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("imdb")
        @Expose
        private String imdb;

        @SerializedName("imdbRatingTitle")
        @Expose
        private String imdbRatingTitle;

        @SerializedName("imdbVotesTitle")
        @Expose
        private String imdbVotesTitle;

        @SerializedName("isFavourite")
        @Expose
        private String isFavourite;

        /**
         * A String even though its name reads like a boolean. Gson stores a JSON true as "true",
         * so a caller needs a string comparison here, not a boolean test.
         */
        @SerializedName("isLive")
        @Expose
        private String isLive;

        /**
         * The key is all lower case while the field and its accessors spell it isSDK. Only the
         * annotation ties the two together.
         */
        @SerializedName("issdk")
        @Expose
        private String isSDK;

        @SerializedName("language")
        @Expose
        private String language;

        @SerializedName("languageDisplayText")
        @Expose
        private String languageDisplayText;

        @SerializedName("mediaContentType")
        @Expose
        private String mediaContentType;

        @SerializedName("message_addonsubscribe")
        @Expose
        private String message_addonsubscribe;

        @SerializedName("message_remove")
        @Expose
        private String message_remove;

        @SerializedName("name")
        @Expose
        private String name;

        /**
         * The _property suffix keeps this key apart from the plain name key above. The description
         * and description_property pair works the same way.
         */
        @SerializedName("name_property")
        @Expose
        private String nameProperty;

        @SerializedName("networkIcon")
        @Expose
        private String networkIcon;

        @SerializedName("networkId")
        @Expose
        private String networkId;

        @SerializedName("networkName")
        @Expose
        private String networkName;

        @SerializedName("not_available")
        @Expose
        private String not_available;

        @SerializedName("payType")
        @Expose
        private String payType;

        @SerializedName("pgrating")
        @Expose
        private String pgrating;

        @SerializedName("programName")
        @Expose
        private String programName;

        @SerializedName("remove")
        @Expose
        private String remove;

        @SerializedName("removeFavourite")
        @Expose
        private String removeFavourite;

        @SerializedName("remove_from_favourites")
        @Expose
        private String remove_from_favourites;

        @SerializedName("resume")
        @Expose
        private String resume;

        /**
         * Same ordering caveat as the episode number: as text, "2" sorts after "11".
         */
        @SerializedName("seasonSeqNo")
        @Expose
        private String seasonSeqNo;

        @SerializedName("share")
        @Expose
        private String share;

        @SerializedName("shareDescription")
        @Expose
        private String shareDescription;

        @SerializedName("shareImageUrl")
        @Expose
        private String shareImageUrl;

        @SerializedName("shareName")
        @Expose
        private String shareName;

        /**
         * This run of show_ keys maps to camel-case fields, while a later run of show_ keys keeps
         * the underscores. To find the field for a given key, search the annotations rather than
         * guessing the Java name.
         */
        @SerializedName("show_available_soon")
        @Expose
        private String showAvailableSoon;

        @SerializedName("show_description")
        @Expose
        private String showDescription;

        @SerializedName("show_duration")
        @Expose
        private String showDuration;

        @SerializedName("show_expires")
        @Expose
        private String showExpires;

        @SerializedName("show_expiry")
        @Expose
        private String showExpiry;

        @SerializedName("show_image")
        @Expose
        private String showImage;

        @SerializedName("show_name")
        @Expose
        private String showName;

        @SerializedName("show_record")
        @Expose
        private String showRecord;

        @SerializedName("show_resume")
        @Expose
        private String showResume;

        @SerializedName("show_startover")
        @Expose
        private String showStartover;

        @SerializedName("show_subtitle")
        @Expose
        private String showSubtitle;

        /**
         * The numbered flags match by number with the subtitle1 to subtitle4 text fields further
         * down. Nothing here links a flag to its text, and each one is filled independently.
         */
        @SerializedName("show_subtitle1")
        @Expose
        private String showSubtitle1;

        @SerializedName("show_subtitle2")
        @Expose
        private String showSubtitle2;

        @SerializedName("show_subtitle3")
        @Expose
        private String showSubtitle3;

        @SerializedName("show_subtitle4")
        @Expose
        private String showSubtitle4;

        @SerializedName("show_test")
        @Expose
        private String showTest;

        @SerializedName("show_watchlive")
        @Expose
        private String showWatchlive;

        @SerializedName("show_watchnow")
        @Expose
        private String showWatchnow;

        /**
         * From here on, the show_ fields keep the key's underscores in their Java names. Several
         * of them add a show_ prefix to a base key already held above, so a value and its flag are
         * two independent fields.
         */
        @SerializedName("show_ClevertapContentType")
        @Expose
        private String show_ClevertapContentType;

        @SerializedName("show_addFavourite")
        @Expose
        private String show_addFavourite;

        @SerializedName("show_add_to_favourites")
        @Expose
        private String show_add_to_favourites;

        @SerializedName("show_addonsubscribe")
        @Expose
        private String show_addonsubscribe;

        @SerializedName("show_availableUntil")
        @Expose
        private String show_availableUntil;

        @SerializedName("show_available_soon_label")
        @Expose
        private String show_available_soon_label;

        @SerializedName("show_available_soon_record")
        @Expose
        private String show_available_soon_record;

        @SerializedName("show_averageRatingTitle")
        @Expose
        private String show_averageRatingTitle;

        @SerializedName("show_browse_episode")
        @Expose
        private String show_browse_episode;

        @SerializedName("show_browse_episodes")
        @Expose
        private String show_browse_episodes;

        @SerializedName("show_cast")
        @Expose
        private String show_cast;

        @SerializedName("show_contentType")
        @Expose
        private String show_contentType;

        @SerializedName("show_deeplink_info")
        @Expose
        private String show_deeplink_info;

        @SerializedName("show_delete_record")
        @Expose
        private String show_delete_record;

        @SerializedName("show_description_subscribe")
        @Expose
        private String show_description_subscribe;

        @SerializedName("show_description_upgrade")
        @Expose
        private String show_description_upgrade;

        @SerializedName("show_editRating")
        @Expose
        private String show_editRating;

        @SerializedName("show_expires_day")
        @Expose
        private String show_expires_day;

        @SerializedName("show_expires_hours")
        @Expose
        private String show_expires_hours;

        @SerializedName("show_expires_minutes")
        @Expose
        private String show_expires_minutes;

        /**
         * Unlike the day, hours and minutes flags around it, this flag has no base expires_today
         * value field beside it in this class.
         */
        @SerializedName("show_expires_today")
        @Expose
        private String show_expires_today;

        @SerializedName("show_expiring_soon")
        @Expose
        private String show_expiring_soon;

        @SerializedName("show_favorite_upgrade")
        @Expose
        private String show_favorite_upgrade;

        @SerializedName("show_favourite")
        @Expose
        private String show_favourite;

        @SerializedName("show_form_cancel")
        @Expose
        private String show_form_cancel;

        @SerializedName("show_imdb")
        @Expose
        private String show_imdb;

        @SerializedName("show_imdbRatingTitle")
        @Expose
        private String show_imdbRatingTitle;

        @SerializedName("show_imdbVotesTitle")
        @Expose
        private String show_imdbVotesTitle;

        @SerializedName("show_language")
        @Expose
        private String show_language;

        @SerializedName("show_languageDisplayText")
        @Expose
        private String show_languageDisplayText;

        @SerializedName("show_networkIcon")
        @Expose
        private String show_networkIcon;

        @SerializedName("show_not_available")
        @Expose
        private String show_not_available;

        @SerializedName("show_payType")
        @Expose
        private String show_payType;

        @SerializedName("show_pgrating")
        @Expose
        private String show_pgrating;

        @SerializedName("show_popup_addonsubscribe")
        @Expose
        private String show_popup_addonsubscribe;

        @SerializedName("show_popup_remove")
        @Expose
        private String show_popup_remove;

        @SerializedName("show_rateThisContent")
        @Expose
        private String show_rateThisContent;

        @SerializedName("show_record_upgrade")
        @Expose
        private String show_record_upgrade;

        @SerializedName("show_remove")
        @Expose
        private String show_remove;

        /**
         * This key and the next one differ only in separator and letter case: show_removeFavourite
         * versus show_remove_favourite. Gson matches keys exactly, so each lands in its own field.
         */
        @SerializedName("show_removeFavourite")
        @Expose
        private String show_removeFavourite;

        @SerializedName("show_remove_favourite")
        @Expose
        private String show_remove_favourite;

        @SerializedName("show_remove_from_favourites")
        @Expose
        private String show_remove_from_favourites;

        @SerializedName("show_share")
        @Expose
        private String show_share;

        @SerializedName("show_signin")
        @Expose
        private String show_signin;

        @SerializedName("show_start_record")
        @Expose
        private String show_start_record;

        @SerializedName("show_startover_live")
        @Expose
        private String show_startover_live;

        @SerializedName("show_startover_past")
        @Expose
        private String show_startover_past;

        @SerializedName("show_stop_record")
        @Expose
        private String show_stop_record;

        @SerializedName("show_stream_not_available")
        @Expose
        private String show_stream_not_available;

        @SerializedName("show_subscribe")
        @Expose
        private String show_subscribe;

        @SerializedName("show_text")
        @Expose
        private String show_text;

        @SerializedName("show_trailer")
        @Expose
        private String show_trailer;

        @SerializedName("show_upgrade")
        @Expose
        private String show_upgrade;

        @SerializedName("show_user_favourite")
        @Expose
        private String show_user_favourite;

        @SerializedName("show_user_rating")
        @Expose
        private String show_user_rating;

        @SerializedName("show_votesTitle")
        @Expose
        private String show_votesTitle;

        @SerializedName("show_watch")
        @Expose
        private String show_watch;

        @SerializedName("show_watch_latest_episode")
        @Expose
        private String show_watch_latest_episode;

        /**
         * Each per-network show_watchnow_ flag is its own key. The network-id fields near the end
         * and the target_watchnow_ fields do not cover the same set of networks, so code pairing a
         * flag with its id or target must expect the partner to be missing and read as null.
         */
        @SerializedName("show_watchnow_free")
        @Expose
        private String show_watchnow_free;

        @SerializedName("show_watchnow_hotstar")
        @Expose
        private String show_watchnow_hotstar;

        @SerializedName("show_watchnow_mx")
        @Expose
        private String show_watchnow_mx;

        @SerializedName("show_watchnow_sonyliv")
        @Expose
        private String show_watchnow_sonyliv;

        @SerializedName("show_watchnow_voot")
        @Expose
        private String show_watchnow_voot;

        @SerializedName("show_watchnow_youtube")
        @Expose
        private String show_watchnow_youtube;

        @SerializedName("show_watchnow_yuppflix")
        @Expose
        private String show_watchnow_yuppflix;

        @SerializedName("show_watchnow_zee5")
        @Expose
        private String show_watchnow_zee5;

        /**
         * Subtitle text fields. They are paired by name only with the show_subtitle flags above.
         */
        @SerializedName("subtitle")
        @Expose
        private String subtitle;

        @SerializedName("subtitle1")
        @Expose
        private String subtitle1;

        @SerializedName("subtitle2")
        @Expose
        private String subtitle2;

        @SerializedName("subtitle3")
        @Expose
        private String subtitle3;

        @SerializedName("subtitle4")
        @Expose
        private String subtitle4;

        /**
         * The first three target_ keys map to camel-case fields while the rest keep underscores,
         * the same split seen among the show_ fields.
         */
        @SerializedName("target_startover")
        @Expose
        private String targetStartover;

        @SerializedName("target_watchlive")
        @Expose
        private String targetWatchlive;

        @SerializedName("target_watchnow")
        @Expose
        private String targetWatchnow;

        @SerializedName("target_addFavourite")
        @Expose
        private String target_addFavourite;

        @SerializedName("target_addonsubscribe")
        @Expose
        private String target_addonsubscribe;

        @SerializedName("target_browse_episode")
        @Expose
        private String target_browse_episode;

        @SerializedName("target_browse_episodes")
        @Expose
        private String target_browse_episodes;

        @SerializedName("target_favourite")
        @Expose
        private String target_favourite;

        @SerializedName("target_languageDisplayText")
        @Expose
        private String target_languageDisplayText;

        @SerializedName("target_pgrating")
        @Expose
        private String target_pgrating;

        @SerializedName("target_remove")
        @Expose
        private String target_remove;

        @SerializedName("target_removeFavourite")
        @Expose
        private String target_removeFavourite;

        @SerializedName("target_resume")
        @Expose
        private String target_resume;

        @SerializedName("target_share")
        @Expose
        private String target_share;

        @SerializedName("target_startover_live")
        @Expose
        private String target_startover_live;

        @SerializedName("target_startover_past")
        @Expose
        private String target_startover_past;

        @SerializedName("target_watch")
        @Expose
        private String target_watch;

        @SerializedName("target_watch_latest_episode")
        @Expose
        private String target_watch_latest_episode;

        /**
         * Only three of the per-network flags have a target_watchnow_ field. For the other
         * networks there is no target key to read at all.
         */
        @SerializedName("target_watchnow_free")
        @Expose
        private String target_watchnow_free;

        @SerializedName("target_watchnow_mx")
        @Expose
        private String target_watchnow_mx;

        @SerializedName("target_watchnow_youtube")
        @Expose
        private String target_watchnow_youtube;

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("title_epg_player_popup")
        @Expose
        private String title_epg_player_popup;

        @SerializedName("title_epg_series_info")
        @Expose
        private String title_epg_series_info;

        /**
         * Kept apart from assetId. Both are text ids, and nothing here enforces any link between
         * them.
         */
        @SerializedName("trailerAssetId")
        @Expose
        private String trailerAssetId;

        @SerializedName("user_rating")
        @Expose
        private String user_rating;

        /**
         * Like value_name below, the underscore key maps to a camel-case field. Parsing depends on
         * the annotation, not on the field's spelling.
         */
        @SerializedName("value_description")
        @Expose
        private String valueDescription;

        @SerializedName("value_name")
        @Expose
        private String valueName;

        @SerializedName("votesTitle")
        @Expose
        private String votesTitle;

        /**
         * Stored as text, so any numeric position must be parsed by the caller. That caller must
         * also handle an empty or null value.
         */
        @SerializedName("watchedPosition")
        @Expose
        private String watchedPosition;

        @SerializedName("watchnow_hotstar_networkId")
        @Expose
        private String watchnow_hotstar_networkId;

        /**
         * The key ends in networkID with a capital D, unlike the sibling networkId keys, and the
         * getter and setter keep that spelling. A response that sends networkId for this network
         * would leave the field null.
         */
        @SerializedName("watchnow_sonyliv_networkID")
        @Expose
        private String watchnow_sonyliv_networkID;

        @SerializedName("watchnow_voot_networkId")
        @Expose
        private String watchnow_voot_networkId;

        @SerializedName("watchnow_yuppflix_networkId")
        @Expose
        private String watchnow_yuppflix_networkId;

        /**
         * This network-id key has no matching show_watchnow_ flag in this class.
         */
        @SerializedName("watchnow_evberen_networkId")
        @Expose
        private String watchnow_evberen_networkId;

        @SerializedName("watchnow_zee5_networkId")
        @Expose
        private String watchnow_zee5_networkId;

        /**
         * Every getter below returns its field unchanged, with no default. A key missing from the
         * response, or sent as JSON null, yields null.
         */
        public String getAddFavourite() {
            return addFavourite;
        }

        public String getAdd_to_favourites() {
            return add_to_favourites;
        }

        public String getAddonsubscribe() {
            return addonsubscribe;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getAvailableUntil() {
            return availableUntil;
        }

        public String getAvailable_soon() {
            return available_soon;
        }

        public String getAvailable_soon_label() {
            return available_soon_label;
        }

        public String getAvailable_soon_record() {
            return available_soon_record;
        }

        public String getAverageRatingTitle() {
            return averageRatingTitle;
        }

        public String getBackgroundImage_epg_player_popup() {
            return backgroundImage_epg_player_popup;
        }

        public String getBackgroundImage_epg_series_info() {
            return backgroundImage_epg_series_info;
        }

        public String getBrowseEpisodes() {
            return browseEpisodes;
        }

        public String getBrowse_episode() {
            return browse_episode;
        }

        public String getCast() {
            return cast;
        }

        /**
         * The getters follow alphabetical order ignoring case, not field order. This name keeps
         * the field's capital letter after get.
         */
        public String getClevertapContentType() {
            return ClevertapContentType;
        }

        public String getContentType() {
            return contentType;
        }

        public String getDeeplink_info() {
            return deeplink_info;
        }

        public String getDescription() {
            return description;
        }

        public String getDescriptionProperty() {
            return descriptionProperty;
        }

        public String getDisable_browse_episode() {
            return disable_browse_episode;
        }

        public String getDisable_browse_episodes() {
            return disable_browse_episodes;
        }

        public String getDisable_delete_record() {
            return disable_delete_record;
        }

        public String getDisable_expiry() {
            return disable_expiry;
        }

        public String getDisable_record() {
            return disable_record;
        }

        public String getDisable_record_upgrade() {
            return disable_record_upgrade;
        }

        public String getDisable_remove() {
            return disable_remove;
        }

        public String getDisable_resume() {
            return disable_resume;
        }

        public String getDisable_signin() {
            return disable_signin;
        }

        public String getDisable_startover() {
            return disable_startover;
        }

        public String getDisable_startover_live() {
            return disable_startover_live;
        }

        public String getDisable_startover_past() {
            return disable_startover_past;
        }

        public String getDisable_stop_record() {
            return disable_stop_record;
        }

        public String getDisable_subscribe() {
            return disable_subscribe;
        }

        public String getDisable_upgrade() {
            return disable_upgrade;
        }

        public String getDisable_watch_latest_episode() {
            return disable_watch_latest_episode;
        }

        public String getDisable_watchlive() {
            return disable_watchlive;
        }

        public String getDisable_watchnow() {
            return disable_watchnow;
        }

        /**
         * Returns raw text. Any numeric use must parse it and guard against null and the empty
         * string.
         */
        public String getDuration() {
            return duration;
        }

        /**
         * Integer.parseInt on this value throws NumberFormatException for null, for "" and for
         * text such as "1a", so a caller that sorts numerically must guard the parse.
         */
        public String getEpisodeSeqNo() {
            return episodeSeqNo;
        }

        public String getExpires() {
            return expires;
        }

        public String getExpires_day() {
            return expires_day;
        }

        public String getExpires_hours() {
            return expires_hours;
        }

        public String getExpires_minutes() {
            return expires_minutes;
        }

        public String getExpiring_soon() {
            return expiring_soon;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public String getFavorite_upgrade() {
            return favorite_upgrade;
        }

        public String getFavourite() {
            return favourite;
        }

        public String getGenre() {
            return genre;
        }

        public String getImage() {
            return image;
        }

        public String getImdb() {
            return imdb;
        }

        public String getImdbRatingTitle() {
            return imdbRatingTitle;
        }

        public String getImdbVotesTitle() {
            return imdbVotesTitle;
        }

        public String getIsFavourite() {
            return isFavourite;
        }

        public String getIsLive() {
            return isLive;
        }

        /**
         * The accessor name follows the Java field, not the JSON key. Searching for the key text
         * finds it only in the annotation.
         */
        public String getIsSDK() {
            return isSDK;
        }

        public String getLanguage() {
            return language;
        }

        public String getLanguageDisplayText() {
            return languageDisplayText;
        }

        public String getMediaContentType() {
            return mediaContentType;
        }

        public String getMessage_addonsubscribe() {
            return message_addonsubscribe;
        }

        public String getMessage_remove() {
            return message_remove;
        }

        public String getName() {
            return name;
        }

        public String getNameProperty() {
            return nameProperty;
        }

        public String getNetworkIcon() {
            return networkIcon;
        }

        public String getNetworkId() {
            return networkId;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getNot_available() {
            return not_available;
        }

        public String getPayType() {
            return payType;
        }

        public String getPgrating() {
            return pgrating;
        }

        public String getProgramName() {
            return programName;
        }

        public String getRemove() {
            return remove;
        }

        public String getRemoveFavourite() {
            return removeFavourite;
        }

        public String getRemove_from_favourites() {
            return remove_from_favourites;
        }

        public String getResume() {
            return resume;
        }

        public String getSeasonSeqNo() {
            return seasonSeqNo;
        }

        public String getShare() {
            return share;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public String getShareName() {
            return shareName;
        }

        public String getShowAvailableSoon() {
            return showAvailableSoon;
        }

        /**
         * Returns the show_description flag text, not the description itself, which comes from
         * getDescription. The similar names make the two easy to swap.
         */
        public String getShowDescription() {
            return showDescription;
        }

        public String getShowDuration() {
            return showDuration;
        }

        public String getShowExpires() {
            return showExpires;
        }

        public String getShowExpiry() {
            return showExpiry;
        }

        public String getShowImage() {
            return showImage;
        }

        /**
         * Returns the show_name flag text, not the name, which getName provides.
         */
        public String getShowName() {
            return showName;
        }

        public String getShowRecord() {
            return showRecord;
        }

        public String getShowResume() {
            return showResume;
        }

        public String getShowStartover() {
            return showStartover;
        }

        public String getShowSubtitle() {
            return showSubtitle;
        }

        public String getShowSubtitle1() {
            return showSubtitle1;
        }

        public String getShowSubtitle2() {
            return showSubtitle2;
        }

        public String getShowSubtitle3() {
            return showSubtitle3;
        }

        public String getShowSubtitle4() {
            return showSubtitle4;
        }

        public String getShowTest() {
            return showTest;
        }

        public String getShowWatchlive() {
            return showWatchlive;
        }

        public String getShowWatchnow() {
            return showWatchnow;
        }

        public String getShow_ClevertapContentType() {
            return show_ClevertapContentType;
        }

        public String getShow_addFavourite() {
            return show_addFavourite;
        }

        public String getShow_add_to_favourites() {
            return show_add_to_favourites;
        }

        public String getShow_addonsubscribe() {
            return show_addonsubscribe;
        }

        public String getShow_availableUntil() {
            return show_availableUntil;
        }

        public String getShow_available_soon_label() {
            return show_available_soon_label;
        }

        public String getShow_available_soon_record() {
            return show_available_soon_record;
        }

        public String getShow_averageRatingTitle() {
            return show_averageRatingTitle;
        }

        public String getShow_browse_episode() {
            return show_browse_episode;
        }

        public String getShow_browse_episodes() {
            return show_browse_episodes;
        }

        public String getShow_cast() {
            return show_cast;
        }

        public String getShow_contentType() {
            return show_contentType;
        }

        public String getShow_deeplink_info() {
            return show_deeplink_info;
        }

        public String getShow_delete_record() {
            return show_delete_record;
        }

        public String getShow_description_subscribe() {
            return show_description_subscribe;
        }

        public String getShow_description_upgrade() {
            return show_description_upgrade;
        }

        public String getShow_editRating() {
            return show_editRating;
        }

        public String getShow_expires_day() {
            return show_expires_day;
        }

        public String getShow_expires_hours() {
            return show_expires_hours;
        }

        public String getShow_expires_minutes() {
            return show_expires_minutes;
        }

        public String getShow_expires_today() {
            return show_expires_today;
        }

        public String getShow_expiring_soon() {
            return show_expiring_soon;
        }

        public String getShow_favorite_upgrade() {
            return show_favorite_upgrade;
        }

        public String getShow_favourite() {
            return show_favourite;
        }

        public String getShow_form_cancel() {
            return show_form_cancel;
        }

        public String getShow_imdb() {
            return show_imdb;
        }

        public String getShow_imdbRatingTitle() {
            return show_imdbRatingTitle;
        }

        public String getShow_imdbVotesTitle() {
            return show_imdbVotesTitle;
        }

        public String getShow_language() {
            return show_language;
        }

        public String getShow_languageDisplayText() {
            return show_languageDisplayText;
        }

        public String getShow_networkIcon() {
            return show_networkIcon;
        }

        public String getShow_not_available() {
            return show_not_available;
        }

        public String getShow_payType() {
            return show_payType;
        }

        public String getShow_pgrating() {
            return show_pgrating;
        }

        public String getShow_popup_addonsubscribe() {
            return show_popup_addonsubscribe;
        }

        public String getShow_popup_remove() {
            return show_popup_remove;
        }

        public String getShow_rateThisContent() {
            return show_rateThisContent;
        }

        public String getShow_record_upgrade() {
            return show_record_upgrade;
        }

        public String getShow_remove() {
            return show_remove;
        }

        public String getShow_removeFavourite() {
            return show_removeFavourite;
        }

        public String getShow_remove_favourite() {
            return show_remove_favourite;
        }

        public String getShow_remove_from_favourites() {
            return show_remove_from_favourites;
        }

        public String getShow_share() {
            return show_share;
        }

        public String getShow_signin() {
            return show_signin;
        }

        public String getShow_start_record() {
            return show_start_record;
        }

        public String getShow_startover_live() {
            return show_startover_live;
        }

        public String getShow_startover_past() {
            return show_startover_past;
        }

        public String getShow_stop_record() {
            return show_stop_record;
        }

        public String getShow_stream_not_available() {
            return show_stream_not_available;
        }

        public String getShow_subscribe() {
            return show_subscribe;
        }

        public String getShow_text() {
            return show_text;
        }

        public String getShow_trailer() {
            return show_trailer;
        }

        public String getShow_upgrade() {
            return show_upgrade;
        }

        public String getShow_user_favourite() {
            return show_user_favourite;
        }

        public String getShow_user_rating() {
            return show_user_rating;
        }

        public String getShow_votesTitle() {
            return show_votesTitle;
        }

        public String getShow_watch() {
            return show_watch;
        }

        public String getShow_watch_latest_episode() {
            return show_watch_latest_episode;
        }

        public String getShow_watchnow_free() {
            return show_watchnow_free;
        }

        public String getShow_watchnow_hotstar() {
            return show_watchnow_hotstar;
        }

        public String getShow_watchnow_mx() {
            return show_watchnow_mx;
        }

        public String getShow_watchnow_sonyliv() {
            return show_watchnow_sonyliv;
        }

        public String getShow_watchnow_voot() {
            return show_watchnow_voot;
        }

        public String getShow_watchnow_youtube() {
            return show_watchnow_youtube;
        }

        public String getShow_watchnow_yuppflix() {
            return show_watchnow_yuppflix;
        }

        public String getShow_watchnow_zee5() {
            return show_watchnow_zee5;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSubtitle1() {
            return subtitle1;
        }

        public String getSubtitle2() {
            return subtitle2;
        }

        public String getSubtitle3() {
            return subtitle3;
        }

        public String getSubtitle4() {
            return subtitle4;
        }

        public String getTargetStartover() {
            return targetStartover;
        }

        public String getTargetWatchlive() {
            return targetWatchlive;
        }

        public String getTargetWatchnow() {
            return targetWatchnow;
        }

        public String getTarget_addFavourite() {
            return target_addFavourite;
        }

        public String getTarget_addonsubscribe() {
            return target_addonsubscribe;
        }

        public String getTarget_browse_episode() {
            return target_browse_episode;
        }

        public String getTarget_browse_episodes() {
            return target_browse_episodes;
        }

        public String getTarget_favourite() {
            return target_favourite;
        }

        public String getTarget_languageDisplayText() {
            return target_languageDisplayText;
        }

        public String getTarget_pgrating() {
            return target_pgrating;
        }

        public String getTarget_remove() {
            return target_remove;
        }

        public String getTarget_removeFavourite() {
            return target_removeFavourite;
        }

        public String getTarget_resume() {
            return target_resume;
        }

        public String getTarget_share() {
            return target_share;
        }

        public String getTarget_startover_live() {
            return target_startover_live;
        }

        public String getTarget_startover_past() {
            return target_startover_past;
        }

        public String getTarget_watch() {
            return target_watch;
        }

        public String getTarget_watch_latest_episode() {
            return target_watch_latest_episode;
        }

        public String getTarget_watchnow_free() {
            return target_watchnow_free;
        }

        public String getTarget_watchnow_mx() {
            return target_watchnow_mx;
        }

        public String getTarget_watchnow_youtube() {
            return target_watchnow_youtube;
        }

        public String getText() {
            return text;
        }

        public String getTitle_epg_player_popup() {
            return title_epg_player_popup;
        }

        public String getTitle_epg_series_info() {
            return title_epg_series_info;
        }

        public String getTrailerAssetId() {
            return trailerAssetId;
        }

        public String getUser_rating() {
            return user_rating;
        }

        public String getValueDescription() {
            return valueDescription;
        }

        public String getValueName() {
            return valueName;
        }

        public String getVotesTitle() {
            return votesTitle;
        }

        /**
         * Returns the position as text, so Long.parseLong on null or "" throws. Callers converting
         * it must check first.
         */
        public String getWatchedPosition() {
            return watchedPosition;
        }

        public String getWatchnow_hotstar_networkId() {
            return watchnow_hotstar_networkId;
        }

        /**
         * Keeps the capital ID spelling of its field, so callers must match that spelling exactly.
         */
        public String getWatchnow_sonyliv_networkID() {
            return watchnow_sonyliv_networkID;
        }

        public String getWatchnow_voot_networkId() {
            return watchnow_voot_networkId;
        }

        public String getWatchnow_yuppflix_networkId() {
            return watchnow_yuppflix_networkId;
        }

        public String getWatchnow_evberen_networkId() {
            return watchnow_evberen_networkId;
        }

        public String getWatchnow_zee5_networkId() {
            return watchnow_zee5_networkId;
        }

        /**
         * Every setter below assigns its argument directly, with no validation, and accepts null.
         * Gson writes fields by reflection and never calls these, so a check added here would not
         * run on parsed data.
         */
        public void setAddFavourite(String addFavourite) {
            this.addFavourite = addFavourite;
        }

        public void setAdd_to_favourites(String add_to_favourites) {
            this.add_to_favourites = add_to_favourites;
        }

        public void setAddonsubscribe(String addonsubscribe) {
            this.addonsubscribe = addonsubscribe;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setAvailableUntil(String availableUntil) {
            this.availableUntil = availableUntil;
        }

        public void setAvailable_soon(String available_soon) {
            this.available_soon = available_soon;
        }

        public void setAvailable_soon_label(String available_soon_label) {
            this.available_soon_label = available_soon_label;
        }

        public void setAvailable_soon_record(String available_soon_record) {
            this.available_soon_record = available_soon_record;
        }

        public void setAverageRatingTitle(String averageRatingTitle) {
            this.averageRatingTitle = averageRatingTitle;
        }

        public void setBackgroundImage_epg_player_popup(String backgroundImage_epg_player_popup) {
            this.backgroundImage_epg_player_popup = backgroundImage_epg_player_popup;
        }

        public void setBackgroundImage_epg_series_info(String backgroundImage_epg_series_info) {
            this.backgroundImage_epg_series_info = backgroundImage_epg_series_info;
        }

        public void setBrowseEpisodes(String browseEpisodes) {
            this.browseEpisodes = browseEpisodes;
        }

        public void setBrowse_episode(String browse_episode) {
            this.browse_episode = browse_episode;
        }

        public void setCast(String cast) {
            this.cast = cast;
        }

        /**
         * No this prefix is needed because the parameter differs from the field in the case of its
         * first letter, so the field is not shadowed. If the parameter were renamed to match the
         * field exactly, this line would assign the parameter to itself and leave the field
         * unchanged.
         */
        public void setClevertapContentType(String clevertapContentType) {
            ClevertapContentType = clevertapContentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setDeeplink_info(String deeplink_info) {
            this.deeplink_info = deeplink_info;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDescriptionProperty(String descriptionProperty) {
            this.descriptionProperty = descriptionProperty;
        }

        public void setDisable_browse_episode(String disable_browse_episode) {
            this.disable_browse_episode = disable_browse_episode;
        }

        public void setDisable_browse_episodes(String disable_browse_episodes) {
            this.disable_browse_episodes = disable_browse_episodes;
        }

        public void setDisable_delete_record(String disable_delete_record) {
            this.disable_delete_record = disable_delete_record;
        }

        public void setDisable_expiry(String disable_expiry) {
            this.disable_expiry = disable_expiry;
        }

        public void setDisable_record(String disable_record) {
            this.disable_record = disable_record;
        }

        public void setDisable_record_upgrade(String disable_record_upgrade) {
            this.disable_record_upgrade = disable_record_upgrade;
        }

        public void setDisable_remove(String disable_remove) {
            this.disable_remove = disable_remove;
        }

        public void setDisable_resume(String disable_resume) {
            this.disable_resume = disable_resume;
        }

        public void setDisable_signin(String disable_signin) {
            this.disable_signin = disable_signin;
        }

        public void setDisable_startover(String disable_startover) {
            this.disable_startover = disable_startover;
        }

        public void setDisable_startover_live(String disable_startover_live) {
            this.disable_startover_live = disable_startover_live;
        }

        public void setDisable_startover_past(String disable_startover_past) {
            this.disable_startover_past = disable_startover_past;
        }

        public void setDisable_stop_record(String disable_stop_record) {
            this.disable_stop_record = disable_stop_record;
        }

        public void setDisable_subscribe(String disable_subscribe) {
            this.disable_subscribe = disable_subscribe;
        }

        public void setDisable_upgrade(String disable_upgrade) {
            this.disable_upgrade = disable_upgrade;
        }

        public void setDisable_watch_latest_episode(String disable_watch_latest_episode) {
            this.disable_watch_latest_episode = disable_watch_latest_episode;
        }

        public void setDisable_watchlive(String disable_watchlive) {
            this.disable_watchlive = disable_watchlive;
        }

        public void setDisable_watchnow(String disable_watchnow) {
            this.disable_watchnow = disable_watchnow;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEpisodeSeqNo(String episodeSeqNo) {
            this.episodeSeqNo = episodeSeqNo;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }

        public void setExpires_day(String expires_day) {
            this.expires_day = expires_day;
        }

        public void setExpires_hours(String expires_hours) {
            this.expires_hours = expires_hours;
        }

        public void setExpires_minutes(String expires_minutes) {
            this.expires_minutes = expires_minutes;
        }

        public void setExpiring_soon(String expiring_soon) {
            this.expiring_soon = expiring_soon;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setFavorite_upgrade(String favorite_upgrade) {
            this.favorite_upgrade = favorite_upgrade;
        }

        public void setFavourite(String favourite) {
            this.favourite = favourite;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImdb(String imdb) {
            this.imdb = imdb;
        }

        public void setImdbRatingTitle(String imdbRatingTitle) {
            this.imdbRatingTitle = imdbRatingTitle;
        }

        public void setImdbVotesTitle(String imdbVotesTitle) {
            this.imdbVotesTitle = imdbVotesTitle;
        }

        public void setIsFavourite(String isFavourite) {
            this.isFavourite = isFavourite;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        /**
         * The parameter and field share the isSDK spelling. Only the annotation links them to the
         * lower-case key.
         */
        public void setIsSDK(String isSDK) {
            this.isSDK = isSDK;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLanguageDisplayText(String languageDisplayText) {
            this.languageDisplayText = languageDisplayText;
        }

        public void setMediaContentType(String mediaContentType) {
            this.mediaContentType = mediaContentType;
        }

        public void setMessage_addonsubscribe(String message_addonsubscribe) {
            this.message_addonsubscribe = message_addonsubscribe;
        }

        public void setMessage_remove(String message_remove) {
            this.message_remove = message_remove;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameProperty(String nameProperty) {
            this.nameProperty = nameProperty;
        }

        public void setNetworkIcon(String networkIcon) {
            this.networkIcon = networkIcon;
        }

        public void setNetworkId(String networkId) {
            this.networkId = networkId;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public void setNot_available(String not_available) {
            this.not_available = not_available;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPgrating(String pgrating) {
            this.pgrating = pgrating;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public void setRemove(String remove) {
            this.remove = remove;
        }

        public void setRemoveFavourite(String removeFavourite) {
            this.removeFavourite = removeFavourite;
        }

        public void setRemove_from_favourites(String remove_from_favourites) {
            this.remove_from_favourites = remove_from_favourites;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public void setSeasonSeqNo(String seasonSeqNo) {
            this.seasonSeqNo = seasonSeqNo;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }

        public void setShowAvailableSoon(String showAvailableSoon) {
            this.showAvailableSoon = showAvailableSoon;
        }

        public void setShowDescription(String showDescription) {
            this.showDescription = showDescription;
        }

        public void setShowDuration(String showDuration) {
            this.showDuration = showDuration;
        }

        public void setShowExpires(String showExpires) {
            this.showExpires = showExpires;
        }

        public void setShowExpiry(String showExpiry) {
            this.showExpiry = showExpiry;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
        }

        /**
         * Sets the show_name flag, not the name text, which has its own setter.
         */
        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setShowRecord(String showRecord) {
            this.showRecord = showRecord;
        }

        public void setShowResume(String showResume) {
            this.showResume = showResume;
        }

        public void setShowStartover(String showStartover) {
            this.showStartover = showStartover;
        }

        public void setShowSubtitle(String showSubtitle) {
            this.showSubtitle = showSubtitle;
        }

        public void setShowSubtitle1(String showSubtitle1) {
            this.showSubtitle1 = showSubtitle1;
        }

        public void setShowSubtitle2(String showSubtitle2) {
            this.showSubtitle2 = showSubtitle2;
        }

        public void setShowSubtitle3(String showSubtitle3) {
            this.showSubtitle3 = showSubtitle3;
        }

        public void setShowSubtitle4(String showSubtitle4) {
            this.showSubtitle4 = showSubtitle4;
        }

        public void setShowTest(String showTest) {
            this.showTest = showTest;
        }

        public void setShowWatchlive(String showWatchlive) {
            this.showWatchlive = showWatchlive;
        }

        public void setShowWatchnow(String showWatchnow) {
            this.showWatchnow = showWatchnow;
        }

        public void setShow_ClevertapContentType(String show_ClevertapContentType) {
            this.show_ClevertapContentType = show_ClevertapContentType;
        }

        public void setShow_addFavourite(String show_addFavourite) {
            this.show_addFavourite = show_addFavourite;
        }

        public void setShow_add_to_favourites(String show_add_to_favourites) {
            this.show_add_to_favourites = show_add_to_favourites;
        }

        public void setShow_addonsubscribe(String show_addonsubscribe) {
            this.show_addonsubscribe = show_addonsubscribe;
        }

        public void setShow_availableUntil(String show_availableUntil) {
            this.show_availableUntil = show_availableUntil;
        }

        public void setShow_available_soon_label(String show_available_soon_label) {
            this.show_available_soon_label = show_available_soon_label;
        }

        public void setShow_available_soon_record(String show_available_soon_record) {
            this.show_available_soon_record = show_available_soon_record;
        }

        public void setShow_averageRatingTitle(String show_averageRatingTitle) {
            this.show_averageRatingTitle = show_averageRatingTitle;
        }

        public void setShow_browse_episode(String show_browse_episode) {
            this.show_browse_episode = show_browse_episode;
        }

        public void setShow_browse_episodes(String show_browse_episodes) {
            this.show_browse_episodes = show_browse_episodes;
        }

        public void setShow_cast(String show_cast) {
            this.show_cast = show_cast;
        }

        public void setShow_contentType(String show_contentType) {
            this.show_contentType = show_contentType;
        }

        public void setShow_deeplink_info(String show_deeplink_info) {
            this.show_deeplink_info = show_deeplink_info;
        }

        public void setShow_delete_record(String show_delete_record) {
            this.show_delete_record = show_delete_record;
        }

        public void setShow_description_subscribe(String show_description_subscribe) {
            this.show_description_subscribe = show_description_subscribe;
        }

        public void setShow_description_upgrade(String show_description_upgrade) {
            this.show_description_upgrade = show_description_upgrade;
        }

        public void setShow_editRating(String show_editRating) {
            this.show_editRating = show_editRating;
        }

        public void setShow_expires_day(String show_expires_day) {
            this.show_expires_day = show_expires_day;
        }

        public void setShow_expires_hours(String show_expires_hours) {
            this.show_expires_hours = show_expires_hours;
        }

        public void setShow_expires_minutes(String show_expires_minutes) {
            this.show_expires_minutes = show_expires_minutes;
        }

        public void setShow_expires_today(String show_expires_today) {
            this.show_expires_today = show_expires_today;
        }

        public void setShow_expiring_soon(String show_expiring_soon) {
            this.show_expiring_soon = show_expiring_soon;
        }

        public void setShow_favorite_upgrade(String show_favorite_upgrade) {
            this.show_favorite_upgrade = show_favorite_upgrade;
        }

        public void setShow_favourite(String show_favourite) {
            this.show_favourite = show_favourite;
        }

        public void setShow_form_cancel(String show_form_cancel) {
            this.show_form_cancel = show_form_cancel;
        }

        public void setShow_imdb(String show_imdb) {
            this.show_imdb = show_imdb;
        }

        public void setShow_imdbRatingTitle(String show_imdbRatingTitle) {
            this.show_imdbRatingTitle = show_imdbRatingTitle;
        }

        public void setShow_imdbVotesTitle(String show_imdbVotesTitle) {
            this.show_imdbVotesTitle = show_imdbVotesTitle;
        }

        public void setShow_language(String show_language) {
            this.show_language = show_language;
        }

        public void setShow_languageDisplayText(String show_languageDisplayText) {
            this.show_languageDisplayText = show_languageDisplayText;
        }

        public void setShow_networkIcon(String show_networkIcon) {
            this.show_networkIcon = show_networkIcon;
        }

        public void setShow_not_available(String show_not_available) {
            this.show_not_available = show_not_available;
        }

        public void setShow_payType(String show_payType) {
            this.show_payType = show_payType;
        }

        public void setShow_pgrating(String show_pgrating) {
            this.show_pgrating = show_pgrating;
        }

        public void setShow_popup_addonsubscribe(String show_popup_addonsubscribe) {
            this.show_popup_addonsubscribe = show_popup_addonsubscribe;
        }

        public void setShow_popup_remove(String show_popup_remove) {
            this.show_popup_remove = show_popup_remove;
        }

        public void setShow_rateThisContent(String show_rateThisContent) {
            this.show_rateThisContent = show_rateThisContent;
        }

        public void setShow_record_upgrade(String show_record_upgrade) {
            this.show_record_upgrade = show_record_upgrade;
        }

        public void setShow_remove(String show_remove) {
            this.show_remove = show_remove;
        }

        public void setShow_removeFavourite(String show_removeFavourite) {
            this.show_removeFavourite = show_removeFavourite;
        }

        public void setShow_remove_favourite(String show_remove_favourite) {
            this.show_remove_favourite = show_remove_favourite;
        }

        public void setShow_remove_from_favourites(String show_remove_from_favourites) {
            this.show_remove_from_favourites = show_remove_from_favourites;
        }

        public void setShow_share(String show_share) {
            this.show_share = show_share;
        }

        public void setShow_signin(String show_signin) {
            this.show_signin = show_signin;
        }

        public void setShow_start_record(String show_start_record) {
            this.show_start_record = show_start_record;
        }

        public void setShow_startover_live(String show_startover_live) {
            this.show_startover_live = show_startover_live;
        }

        public void setShow_startover_past(String show_startover_past) {
            this.show_startover_past = show_startover_past;
        }

        public void setShow_stop_record(String show_stop_record) {
            this.show_stop_record = show_stop_record;
        }

        public void setShow_stream_not_available(String show_stream_not_available) {
            this.show_stream_not_available = show_stream_not_available;
        }

        public void setShow_subscribe(String show_subscribe) {
            this.show_subscribe = show_subscribe;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public void setShow_trailer(String show_trailer) {
            this.show_trailer = show_trailer;
        }

        public void setShow_upgrade(String show_upgrade) {
            this.show_upgrade = show_upgrade;
        }

        public void setShow_user_favourite(String show_user_favourite) {
            this.show_user_favourite = show_user_favourite;
        }

        public void setShow_user_rating(String show_user_rating) {
            this.show_user_rating = show_user_rating;
        }

        public void setShow_votesTitle(String show_votesTitle) {
            this.show_votesTitle = show_votesTitle;
        }

        public void setShow_watch(String show_watch) {
            this.show_watch = show_watch;
        }

        public void setShow_watch_latest_episode(String show_watch_latest_episode) {
            this.show_watch_latest_episode = show_watch_latest_episode;
        }

        public void setShow_watchnow_free(String show_watchnow_free) {
            this.show_watchnow_free = show_watchnow_free;
        }

        public void setShow_watchnow_hotstar(String show_watchnow_hotstar) {
            this.show_watchnow_hotstar = show_watchnow_hotstar;
        }

        public void setShow_watchnow_mx(String show_watchnow_mx) {
            this.show_watchnow_mx = show_watchnow_mx;
        }

        public void setShow_watchnow_sonyliv(String show_watchnow_sonyliv) {
            this.show_watchnow_sonyliv = show_watchnow_sonyliv;
        }

        public void setShow_watchnow_voot(String show_watchnow_voot) {
            this.show_watchnow_voot = show_watchnow_voot;
        }

        public void setShow_watchnow_youtube(String show_watchnow_youtube) {
            this.show_watchnow_youtube = show_watchnow_youtube;
        }

        public void setShow_watchnow_yuppflix(String show_watchnow_yuppflix) {
            this.show_watchnow_yuppflix = show_watchnow_yuppflix;
        }

        public void setShow_watchnow_zee5(String show_watchnow_zee5) {
            this.show_watchnow_zee5 = show_watchnow_zee5;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSubtitle1(String subtitle1) {
            this.subtitle1 = subtitle1;
        }

        public void setSubtitle2(String subtitle2) {
            this.subtitle2 = subtitle2;
        }

        public void setSubtitle3(String subtitle3) {
            this.subtitle3 = subtitle3;
        }

        public void setSubtitle4(String subtitle4) {
            this.subtitle4 = subtitle4;
        }

        public void setTargetStartover(String targetStartover) {
            this.targetStartover = targetStartover;
        }

        public void setTargetWatchlive(String targetWatchlive) {
            this.targetWatchlive = targetWatchlive;
        }

        public void setTargetWatchnow(String targetWatchnow) {
            this.targetWatchnow = targetWatchnow;
        }

        public void setTarget_addFavourite(String target_addFavourite) {
            this.target_addFavourite = target_addFavourite;
        }

        public void setTarget_addonsubscribe(String target_addonsubscribe) {
            this.target_addonsubscribe = target_addonsubscribe;
        }

        public void setTarget_browse_episode(String target_browse_episode) {
            this.target_browse_episode = target_browse_episode;
        }

        public void setTarget_browse_episodes(String target_browse_episodes) {
            this.target_browse_episodes = target_browse_episodes;
        }

        public void setTarget_favourite(String target_favourite) {
            this.target_favourite = target_favourite;
        }

        public void setTarget_languageDisplayText(String target_languageDisplayText) {
            this.target_languageDisplayText = target_languageDisplayText;
        }

        public void setTarget_pgrating(String target_pgrating) {
            this.target_pgrating = target_pgrating;
        }

        public void setTarget_remove(String target_remove) {
            this.target_remove = target_remove;
        }

        public void setTarget_removeFavourite(String target_removeFavourite) {
            this.target_removeFavourite = target_removeFavourite;
        }

        public void setTarget_resume(String target_resume) {
            this.target_resume = target_resume;
        }

        public void setTarget_share(String target_share) {
            this.target_share = target_share;
        }

        public void setTarget_startover_live(String target_startover_live) {
            this.target_startover_live = target_startover_live;
        }

        public void setTarget_startover_past(String target_startover_past) {
            this.target_startover_past = target_startover_past;
        }

        public void setTarget_watch(String target_watch) {
            this.target_watch = target_watch;
        }

        public void setTarget_watch_latest_episode(String target_watch_latest_episode) {
            this.target_watch_latest_episode = target_watch_latest_episode;
        }

        public void setTarget_watchnow_free(String target_watchnow_free) {
            this.target_watchnow_free = target_watchnow_free;
        }

        public void setTarget_watchnow_mx(String target_watchnow_mx) {
            this.target_watchnow_mx = target_watchnow_mx;
        }

        public void setTarget_watchnow_youtube(String target_watchnow_youtube) {
            this.target_watchnow_youtube = target_watchnow_youtube;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle_epg_player_popup(String title_epg_player_popup) {
            this.title_epg_player_popup = title_epg_player_popup;
        }

        public void setTitle_epg_series_info(String title_epg_series_info) {
            this.title_epg_series_info = title_epg_series_info;
        }

        public void setTrailerAssetId(String trailerAssetId) {
            this.trailerAssetId = trailerAssetId;
        }

        public void setUser_rating(String user_rating) {
            this.user_rating = user_rating;
        }

        public void setValueDescription(String valueDescription) {
            this.valueDescription = valueDescription;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }

        public void setVotesTitle(String votesTitle) {
            this.votesTitle = votesTitle;
        }

        public void setWatchedPosition(String watchedPosition) {
            this.watchedPosition = watchedPosition;
        }

        public void setWatchnow_hotstar_networkId(String watchnow_hotstar_networkId) {
            this.watchnow_hotstar_networkId = watchnow_hotstar_networkId;
        }

        /**
         * Keeps the capital ID spelling of the field it writes, matching its getter.
         */
        public void setWatchnow_sonyliv_networkID(String watchnow_sonyliv_networkID) {
            this.watchnow_sonyliv_networkID = watchnow_sonyliv_networkID;
        }

        public void setWatchnow_voot_networkId(String watchnow_voot_networkId) {
            this.watchnow_voot_networkId = watchnow_voot_networkId;
        }

        public void setWatchnow_yuppflix_networkId(String watchnow_yuppflix_networkId) {
            this.watchnow_yuppflix_networkId = watchnow_yuppflix_networkId;
        }

        public void setWatchnow_evberen_networkId(String watchnow_evberen_networkId) {
            this.watchnow_evberen_networkId = watchnow_evberen_networkId;
        }

        public void setWatchnow_zee5_networkId(String watchnow_zee5_networkId) {
            this.watchnow_zee5_networkId = watchnow_zee5_networkId;
        }
    }


}
