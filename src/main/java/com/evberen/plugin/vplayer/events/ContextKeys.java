/*
 * Defines the analytics context fields, each tied to the short key string that getParamKey hands
 * out through JSONKey, so callers name a field by constant while the payload carries the
 * abbreviation.
 */
package com.evberen.plugin.vplayer.events;

import com.evberen.analytics.plugin.intf.JSONKey;

/**
 * The Enum ContextKeys.
 */
public enum ContextKeys implements JSONKey {

    /**
     * Each constant's argument becomes its paramKey, so changing a string changes the field name
     * emitted for it, while reordering constants changes only their ordinal values.
     */
    ATTRIBUTE1("a1"),
    ATTRIBUTE2("a2"),
    ATTRIBUTE3("a3"),
    DEVICE_OS("dos"),
    ANALYTICS_VERSION("av"),
    CONNECTION_TYPE("cnt"),
    DEVICE_OS_VERSION("dosv"),
    DEVICE_BRAND("db"),
    DEVICE_MODEL("dm"),
    EPG_START_TIME("epgst"),
    EPG_END_TIME("epget"),
    IS_PROMOTIONAL("ispromo"),
    VOD_STREAM_POSITION("vodn"),
    VENDOR_ID("vi"),
    USER_ID("ui"),
    BOX_ID("bi"),
    DEVICE_ID("di"),
    DEVICE_TYPE("dt"),
    DEVICE_CLIENT("dc"),
    PLAYER_NAME("pln"),
    PLAYER_VERSION("plv"),
    APP_VERSION("appv"),
    COUNTRY("con"),
    STATE("st"),
    CITY("c"),
    CONTENT_TYPE("ct"),
    CHANNEL_ID("ci"),
    CHANNEL_NAME("cn"),
    PROGRAM_ID("pi"),
    EPISODE_NUMBER("en"),
    SEASON_NUMBER("sn"),
    SUB_CATEGORY("sc"),
    PROGRAM_NAME("pn"),
    GENRE("g"),
    LANGUAGE("l"),
    CONTENT_DELIVERY_NETWORK("cdn"),
    CLIENT_IP("ip"),
    NAVIGATION_FROM("nf"),
    CARRIER("np"),
    IS_SUBSCRIBED("is"),
    INTERNET_PROVIDER("isp"),
    AUTO_PLAY("ap"),
    VIDEO_LIST("vl"),
    PRODUCT_NAME("pdn"),
    STREAM_URL("su"),
    AD_TYPE("at"),
    PARTNER_ID("ptri"),
    PARTNER_NAME("ptrn"),
    SESSION_KEY("sk"),
    PLAY_SESSION_KEY("psk"),
    EVENT_TYPE("et"),
    EVENT_MESSAGE("em"),
    TIME_STAMP("ts"),
    EVENT_COUNTER("ec"),
    PLAYER_POSITION("pp"),
    PLAYER_STATE("ps"),
    START_TIME_POSITION("sp"),
    END_TIME_POSITION("ep"),
    BIT_RATE("br"),
    VIDEO_LENGTH("tvl"),
    /**
     * These three keys are digit strings rather than letter abbreviations.
     */
    PRE_ROLL("0"),
    MID_ROLL("1"),
    POST_ROLL("2"),
    PROFILE_ID("pid"),
    METADATA_ID("meta_id"),
    ANALYTICS_ID("analytics_id"),
    SESSION_ID("analytics_id"),
    CUSTOM_METADATA("meta_map");

    /** The param key. */
    private final String paramKey;


    /**
     * Instantiates a new context keys.
     *
     * @param key the key
     */
    ContextKeys(String key) {
        // Runs once per constant when the enum is first loaded, so each key is fixed for the life
        // of the program.
        paramKey = key;
    }


    /* (non-Javadoc)
 * @see com.evberen.analytics.plugin.intf.JSONKey#getParamKey()
 */
    @Override
    public String getParamKey() {
        // Returns the exact string given in the constant's declaration, with no lookup or
        // formatting.
        return paramKey;
    }

}
