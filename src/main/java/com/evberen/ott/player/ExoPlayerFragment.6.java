/*
 * Fetches the page content for the host activity's current target path and records its programme
 * start and end times, then builds ad and analytics requests from server data. Ad tag URLs have
 * their placeholder tokens filled from device, app and network values. The ad list in the stored
 * ad response is either searched for a single usable URL or turned into a VMAP document with
 * pre-roll, mid-roll and post-roll breaks. Mid-roll timing depends on the live flag and on the
 * duration in the stored content page, so the page should be loaded before the VMAP is built.
 * Analytics events are sent by filling a URL template from the app configuration.
 */
package com.evberen.ott.player;

import androidx.annotation.OptIn;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import com.google.gson.JsonObject;
import com.evberen.ott.MainActivity;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.player.cast.CollapseListener;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.Preferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.ads.AdUrlResponse;
import com.evberen.ottsdk.model.ads.AdUrlType;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Player fragment that holds the ad, stream, page and analytics state shared by the methods below;
 * several interfaces are implemented so that one instance can serve as player, control and
 * media-source listener.
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoPlayerFragment extends Fragment implements
        com.evberen.ott.player.PlayerControlView.NextVideoListener,
        AdapterCallbacks,
        PlayerControlView.AutoPlayListener,
        Player.Listener,
        androidx.media3.ui.PlayerControlView.VisibilityListener, PlayerControlView.Listner, CollapseListener, MediaSourceFactory, DataSource.Factory, MediaSourceEventListener {

    /**
     * Must be set before getVideoAdUrl, getVmapVideoAdUrl or getVmapXml is called, since each of
     * them dereferences it at once.
     */
    private AdUrlResponse adUrlResponse;
    /**
     * Written by the getStreamInfo success callback; getVmapXml reads its stream status for the
     * content duration that bounds how many mid-rolls are generated.
     */
    public ContentPage contentPageItem;
    StreamResponse streamResponseObject;
    /**
     * Reloaded from adUrlResponse at the start of every ad method, so it always mirrors the latest
     * response rather than keeping its own state.
     */
    private List<AdUrlType> adUrlTypesList;
    /**
     * When true, getVmapXml skips mid-roll entries entirely, so a live VMAP holds only pre-roll
     * and post-roll breaks.
     */
    private boolean isLive;
    /**
     * Asset and partner ids must both be non-blank, or handleKlikkAnalytics sends nothing.
     */
    private String klikkAnalyticsAssetId = "";
    private String klikkAnalyticsPartnerId = "";
    /**
     * Holds the analytics URL template, which is overwritten in place as its tokens are filled.
     */
    private String klikkAnalyticsUrl = "";
    private String klikkAnalyticsSessionId = "";
    /**
     * Set as soon as the matching event is requested and again when it succeeds, so it records an
     * attempt and not only a confirmed send.
     */
    private boolean isKlikVideoViewSent = false;
    private boolean isKlikVideoImpressionSent = false;
    PageInfo pageInfo;
    private String imageUrl = "";

    /**
     * Does nothing without an attached activity; otherwise the activity is cast to MainActivity to
     * read its current target path, so it must host this fragment.
     */
    private void getStreamInfo() {
        if (getActivity() == null)
            return;
        OttSDK.getInstance().getMediaManager().getPageContent(((MainActivity)getActivity()).currentItemtargerPath, new MediaCatalogManager.MediaCatalogCallback<ContentPage>() {
            @Override
            public void onSuccess(ContentPage object) {
                // Cleared before the new item is applied so an image from the previous content is
                // not kept.
                imageUrl = "";
                updateItem(object);
                ((MainActivity)getActivity()).updateChatFragment(object);
                // Stored so that later ad building sees the newly loaded page.
                pageInfo = object.getPageInfo();
                contentPageItem = object;

                PageInfo.Attributes attributes = object.getPageInfo().getAttributes();
                if (attributes != null) {
                    String endTimeStr = attributes.getEndTime();
                    if (endTimeStr != null && !endTimeStr.equalsIgnoreCase("")) {
                        // Both times are parsed as whole numbers with Long.parseLong, and each is
                        // applied only when it is non-null and non-empty; one can be set without
                        // the other.
                        setProgramEndTime(Long.parseLong(endTimeStr));
                    }

                    String startTimeStr = attributes.getStartTime();
                    if (startTimeStr != null && !startTimeStr.equalsIgnoreCase("")) {
                        setProgramStartTime(Long.parseLong(startTimeStr));
                    }

                }
            }

            // A failed request leaves the existing page, item and programme times unchanged.
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
            }
        });
    }

    /**
     * Splits a number of seconds into hours, minutes and seconds by removing the larger units; for
     * example 3725 seconds gives 3725000 ms, 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
     * seconds, which formats as 01:02:05.
     */
    private String getTimeInHHMMSS(int seconds) {
        long millis = seconds * 1000;
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Returns a null or blank URL unchanged; otherwise replaces each macro or template token found
     * with its runtime value and returns the rewritten URL.
     */
    private String getUpdatedAdTag(String url) {
        if(url != null && url.trim().length()>0) {
            PreferenceManager preferenceManager = OttSDK.getInstance().getPreferenceManager();
            if (url.contains("userAgent=[INSERT_MACRO]"))
                url = url.replace("[INSERT_MACRO]", System.getProperty("http.agent"));
            if (url.contains("appBundle=[INSERT_MACRO]"))
                url = url.replace("[INSERT_MACRO]", "com.wassa");
            if (url.contains("playerSize=[HARDCODED]"))
                url = url.replace("[HARDCODED]", "640x480");
            if (url.contains("appName=[INSERT_MACRO]"))
                url = url.replace("[INSERT_MACRO]", getResources().getString(com.evberen.ott.R.string.AppName));
            if (url.contains("appStoreUrl=[INSERT_MACRO]"))
                url = url.replace("[INSERT_MACRO]", getStoreUrl());
            if (url.contains("appVersion=[HARDCODED_OR_INSERT_MACRO]"))
                url = url.replace("[HARDCODED_OR_INSERT_MACRO]", "2.4");
            if (url.contains("deviceIfa=[INSERT_MACRO]"))
                url = url.replace("[INSERT_MACRO]", Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id"));
            // IP lookup failures are swallowed, so the token stays in the URL when IP info cannot
            // be read.
            try {
                if (url.contains("ip=[INSERT_MACRO]"))
                    url = url.replace("[INSERT_MACRO]", preferenceManager.getIpInfo().getTrueIP() + "");
            } catch (Exception e) {
            }
            // A fresh millisecond timestamp is inserted, so each call produces a different URL.
            if (url.contains("{{CACHEBUSTER}}"))
                url = url.replace("{{CACHEBUSTER}}", System.currentTimeMillis() + "");
            if (url.contains("{{APP_NAME}}"))
                url = url.replace("{{APP_NAME}}", getResources().getString(com.evberen.ott.R.string.AppName));
            if (url.contains("{{APP_STORE_URL}}"))
                url = url.replace("{{APP_STORE_URL}}", getStoreUrl());
            if (url.contains("{{DEVICE_ID}}"))
                url = url.replace("{{DEVICE_ID}}", Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id"));
            try {
                if (url.contains("{{IP}}"))
                    url = url.replace("{{IP}}", preferenceManager.getIpInfo().getTrueIP() + "");
            } catch (Exception e) {
            }
            if (url.contains("[placeholder]"))
                url = url.replace("[placeholder]", getFullContentUrl());

            // Appends the current time directly after every correlator= key, for example
            // correlator=&x becomes correlator=1700000000000&x.
            if (url.contains("correlator="))
                url = url.replace("correlator=", "correlator=" + System.currentTimeMillis());

            // A DEVICE_ID query parameter is appended whenever no {{DEVICE_ID}} token remains,
            // which assumes the URL already has a query string because it starts with an
            // ampersand.
            if (!url.contains("{{DEVICE_ID}}"))
                url = url + "&DEVICE_ID=" + Preferences.instance(getActivity()).getStringPreference("pref_key_advertising_id");
        }
        return url;
    }

    /**
     * Returns the first entry whose URL is non-blank, without macro substitution, or null when the
     * list is null, empty or all blank.
     */
    private String getVideoAdUrl() {
        adUrlTypesList = adUrlResponse.getAdUrlTypes();
        if (adUrlTypesList != null && adUrlTypesList.size() > 0) {
            for (int i = 0; i < adUrlTypesList.size(); i++) {
                if (adUrlTypesList.get(i).getUrl() != null && adUrlTypesList.get(i).getUrl().trim().length() > 0) {
                    return adUrlTypesList.get(i).getUrl();
                }
            }
        }
        return null;
    }

    /**
     * Fills a mid-roll break template; any argument left blank or invalid leaves its placeholder
     * text in the output.
     */
    private String getVmapMidXml(String url, String timeSecs, int count) {
        String xml = "<vmap:AdBreak timeOffset=\"yupp_mid_offset\" breakType=\"linear\" breakId=\"midroll-1\">\n" +
                "<vmap:AdSource id=\"midroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_midroll]]></vmap:AdTagURI>\n" +
                "</vmap:AdSource>\n" +
                "</vmap:AdBreak>\n";
        if (url != null && url.trim().length() > 0) {
            xml = xml.replace("yupp_midroll", url);
        }
        // A count of -1 or lower keeps the default ids; for example count 2 yields breakId
        // midroll-2 and source id midroll-ad-2.
        if (count > -1) {
            xml = xml.replace("midroll-ad-1", "midroll-ad-" + count);
            xml = xml.replace("midroll-1", "midroll-" + count);
        }

        // The offset is given in seconds and written as HH:MM:SS, so "900" becomes 00:15:00; a
        // non-numeric value leaves the placeholder as the time offset.
        if (timeSecs != null && timeSecs.trim().length() > 0) {
            try {
                xml = xml.replace("yupp_mid_offset", getTimeInHHMMSS(Integer.parseInt(timeSecs)));
            } catch (NumberFormatException e) {
            }
        }
        return xml;
    }

    /**
     * Post-roll break fixed at the end of the content; a blank URL leaves the placeholder in the
     * tag.
     */
    private String getVmapPostXml(String url) {
        String xml = "<vmap:AdBreak timeOffset=\"end\" breakType=\"linear\" breakId=\"postroll\">\n" +
                "<vmap:AdSource id=\"postroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_postroll]]></vmap:AdTagURI>\n" +
                "</vmap:AdSource>\n" +
                "</vmap:AdBreak>\n";
        if (url != null && url.trim().length() > 0) {
            xml = xml.replace("yupp_postroll", url);
        }
        return xml;
    }

    /**
     * Pre-roll break fixed at the start of the content; a blank URL leaves the placeholder in the
     * tag.
     */
    private String getVmapPreXml(String url) {
        String xml = "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">\n" +
                "<vmap:AdSource id=\"preroll-ad-1\" allowMultipleAds=\"false\" followRedirects=\"true\">\n" +
                "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[yupp_preroll]]></vmap:AdTagURI>\n" +
                "</vmap:AdSource>\n" +
                "</vmap:AdBreak>\n";
        if (url != null && url.trim().length() > 0) {
            xml = xml.replace("yupp_preroll", url);
        }
        return xml;
    }

    /**
     * Only the first entry that is marked as VMAP, either by a vmapurl URL type or by an adTag
     * attribute of vmap, decides the result; if its URL is blank the method returns null without
     * looking at later entries.
     */
    private String getVmapVideoAdUrl() {
        adUrlTypesList = adUrlResponse.getAdUrlTypes();
        if (adUrlTypesList != null && adUrlTypesList.size() > 0) {
            for (int i = 0; i < adUrlTypesList.size(); i++) {
                if (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("vmapurl")) {
                    if (adUrlTypesList.get(i).getUrl() != null && adUrlTypesList.get(i).getUrl().trim().length() > 0) {
                        return getUpdatedAdTag(adUrlTypesList.get(i).getUrl());
                    }
                    return null;
                } else {
                    if (adUrlTypesList.get(i).getAttributes() != null && adUrlTypesList.get(i).getAttributes().getAdTag() != null && adUrlTypesList.get(i).getAttributes().getAdTag().equalsIgnoreCase("vmap")) {
                        if (adUrlTypesList.get(i).getUrl() != null && adUrlTypesList.get(i).getUrl().trim().length() > 0) {
                            return getUpdatedAdTag(adUrlTypesList.get(i).getUrl());
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there are no ad entries; otherwise wraps one break per recognised entry in
     * a VMAP root, and an entry of an unknown type adds nothing.
     */
    private String getVmapXml() {
        adUrlTypesList = adUrlResponse.getAdUrlTypes();
        String vmap = null;
        if (adUrlTypesList != null && adUrlTypesList.size() > 0) {
            vmap = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n" +
                    "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">" + "\n";
            for (int i = 0; i < adUrlTypesList.size(); i++) {
                if (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("preurl") || adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("prerollurl")) {
                    vmap += getVmapPreXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()));
                } else if (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("posturl") || adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("postrollurl")) {
                    vmap += getVmapPostXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()));
                } else if (!isLive && (adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("midurl") || adUrlTypesList.get(i).getUrlType().equalsIgnoreCase("midrollurl"))) {
                    // Offset, interval and maximum count arrive as strings; any value that is
                    // missing or not numeric counts as 0.
                    String interval = adUrlTypesList.get(i).getPosition().getInterval();
                    String offset = adUrlTypesList.get(i).getPosition().getOffset();
                    String maxCount = adUrlTypesList.get(i).getPosition().getMaxCount();
                    // The result of the live check is not used
                    if (streamResponseObject != null) {
                        streamResponseObject.getAnalyticsInfo().getContentType().equalsIgnoreCase("live");
                    }
                    int offs = 0;
                    int intv = 0;
                    int maxCt = 0;
                    try {
                        offs = offset != null ? Integer.parseInt(offset) : 0;
                    } catch (NumberFormatException e) {
                    }
                    try {
                        intv = interval != null ? Integer.parseInt(interval) : 0;
                    } catch (NumberFormatException e) {
                    }
                    try {
                        maxCt = maxCount != null ? Integer.parseInt(maxCount) : 0;
                    } catch (NumberFormatException e) {
                    }
                    // The first mid-roll is placed at the offset with count 0; an offset of 0 adds
                    // no break here, and the interval loop then starts from 0.
                    if (offs > 0)
                        vmap += getVmapMidXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()), offset, 0);
                    // For example, offset 300, interval 600, maxCount 3 and a 3600 s duration give
                    // 3600 / 600 = 6 loops capped to 3; breaks are added at 300, then 900 and 1500
                    // for j = 1 and 2.
                    if (intv > 0) {
                        // Duration in seconds, one hour when unknown
                        long duration = 3600;
                        // Durations of 1000 ms or less, or a missing stream status, keep the
                        // one-hour default.
                        if (contentPageItem != null && contentPageItem.getStreamStatus() != null && contentPageItem.getStreamStatus().getTotalDurationInMillis() != null && contentPageItem.getStreamStatus().getTotalDurationInMillis() > 1000) {
                            duration = contentPageItem.getStreamStatus().getTotalDurationInMillis() / 1000;
                        }
                        long loopCount = duration / intv;
                        if (maxCt > 0 && loopCount > maxCt)
                            loopCount = maxCt;
                        // The loop starts at 1 and stops before loopCount, so it adds loopCount -
                        // 1 breaks after the offset break, each with its own id.
                        for (int j = 1; j < loopCount; j++) {
                            offs += intv;
                            vmap += getVmapMidXml(getUpdatedAdTag(adUrlTypesList.get(i).getUrl().trim()), offs + "", j);
                        }
                    }
                }
            }
            // The root element is closed only when it was opened, so a null result never holds
            // partial XML.
            vmap += "</vmap:VMAP>";
        }
        return vmap;
    }

    /**
     * Ignores null or blank event names; the sent flags are updated before the configuration and
     * ids are checked, so they change even when nothing is sent.
     */
    private void handleKlikkAnalytics(String eventType) {

        if (eventType == null || eventType.trim().length() == 0)
            return;

        if (eventType.equalsIgnoreCase("video_impression")) {
            isKlikVideoImpressionSent = true;
        }
        if (eventType.equalsIgnoreCase("video_view")) {
            isKlikVideoViewSent = true;
        }

        if (OttSDK.getInstance() == null || OttSDK.getInstance().getApplicationManager() == null || OttSDK.getInstance().getApplicationManager().getAppConfigurations() == null)
            return;


        Configs configs = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
        // When the configuration has a non-blank URL, the field is reset to that template on each
        // call, bringing back tokens that an earlier event already filled.
        if (configs != null && configs.getKlikkVideoAnalyticsUrl() != null && configs.getKlikkVideoAnalyticsUrl().trim().length() > 0 && !configs.getKlikkVideoAnalyticsUrl().trim().equalsIgnoreCase(""))
            klikkAnalyticsUrl = configs.getKlikkVideoAnalyticsUrl();

        // Sending needs non-blank asset id, partner id and URL; otherwise the call ends after the
        // flags are updated.
        if (eventType.trim().length() > 0 && klikkAnalyticsAssetId != null && klikkAnalyticsAssetId.trim().length() > 0 && klikkAnalyticsPartnerId != null && klikkAnalyticsPartnerId.trim().length() > 0 && klikkAnalyticsUrl != null && klikkAnalyticsUrl.trim().length() > 0) {

            if (klikkAnalyticsUrl.contains("{{event}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{event}}", eventType);
            // The {{uuid}} token is filled only when a session id is present; otherwise it is sent
            // unfilled.
            if (klikkAnalyticsUrl.contains("{{uuid}}") && klikkAnalyticsSessionId != null && klikkAnalyticsSessionId.trim().length() > 0)
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{uuid}}", klikkAnalyticsSessionId);
            if (klikkAnalyticsUrl.contains("{{deviceOS}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{deviceOS}}", "android");
            if (klikkAnalyticsUrl.contains("{{assetId}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{assetId}}", klikkAnalyticsAssetId);
            if (klikkAnalyticsUrl.contains("{{epochTime}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{epochTime}}", String.valueOf(System.currentTimeMillis()));
            if (klikkAnalyticsUrl.contains("{{deviceType}}"))
                klikkAnalyticsUrl = klikkAnalyticsUrl.replace("{{deviceType}}", "mobile");

            CustomLog.e("klickAnalyticsUrl", " url: " + klikkAnalyticsUrl);
            // The filled URL is sent through the media manager; on success the matching sent flag
            // is set again, and on failure only the error message is logged.
            OttSDK.getInstance().getMediaManager().sendKlikkCPStreamEvents(klikkAnalyticsUrl, new MediaCatalogManager.MediaCatalogCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    CustomLog.e("klickAnalyticsUrl", " jsonObject: " + jsonObject);
                    if (eventType.equalsIgnoreCase("video_impression")) {
                        isKlikVideoImpressionSent = true;
                    }
                    if (eventType.equalsIgnoreCase("video_view")) {
                        isKlikVideoViewSent = true;
                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    if (error != null && error.getMessage() != null)
                        CustomLog.e("klickAnalyticsUrl", " error: " + error.getMessage());
                }
            });
        }
    }
}
