package com.evberen.analytics.plugin.events;

import com.evberen.analytics.plugin.config.Configuration;
import com.evberen.analytics.plugin.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues player events and sends them, in order, on one daemon thread to the collector
 * (Configuration.getServerURL()): POST of the event's JSON, or with GET the heart beat's form
 * (?data=JSON&analytics_id=id).
 */
public final class EventQueueManager {

    private static final EventQueueManager INSTANCE = new EventQueueManager();

    private ExecutorService sender;
    private String analyticsId;

    private EventQueueManager() {
    }

    public static EventQueueManager instance() {
        return INSTANCE;
    }

    public synchronized EventQueueManager start() {
        if (sender == null) {
            sender = Executors.newSingleThreadExecutor(new DaemonThreadFactory());
        }
        return this;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public synchronized Event handleEvent(Map<String, String> metaData) {
        final Event event = new Event(metaData);
        final String url = Configuration.getServerURL();
        final String id = analyticsId != null ? analyticsId : Configuration.getAnalyticsId();
        start().sender.execute(new Runnable() {
            @Override
            public void run() {
                send(url, id, event);
            }
        });
        return event;
    }

    private static void send(String url, String id, Event event) {
        String json = HttpUtils.writeValueAsString(event.getParameterMap());
        if ("POST".equalsIgnoreCase(Configuration.getHttpMethod())) {
            HttpUtils.httpPost(url, json);
            return;
        }
        try {
            HttpUtils.httpGet(url + "?data=" + URLEncoder.encode(json, "UTF-8")
                    + "&analytics_id=" + URLEncoder.encode(String.valueOf(id), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
