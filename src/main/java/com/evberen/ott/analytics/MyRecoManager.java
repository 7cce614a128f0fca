/*
 * Keeps one process-wide record of where the user came from when opening content: the origin
 * source, plus the position and title of the carousel and of the item within it. Callers set these
 * values through the shared instance from getInstance and read them back later through its
 * getters. Nothing resets them, so each value stays until it is set again.
 */
package com.evberen.ott.analytics;

import com.evberen.ottsdk.OttSDK;

public class MyRecoManager {

    private static MyRecoManager __instance;

    private String ORIGIN_SOURCE = "";
    private String ORIGIN_SOURCE_DEFAULT = "App Open";
    /**
     * Positions start at -1, and titles and source start as the empty string, until a setter
     * replaces them.
     */
    private int CAROUSEL_POSITION = -1;
    private String CAROUSEL_TITLE = "";
    private int CONTENT_POSITION = -1;
    private String CONTENT_TITLE = "";

    /**
     * The SDK handle is fetched once, when the instance is constructed.
     */
    private OttSDK ottSDK = null;

    public MyRecoManager() {
        if (ottSDK == null) {
            ottSDK = OttSDK.getInstance();
        }
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static MyRecoManager getInstance(){
        if (__instance == null){
            __instance = new MyRecoManager();
        }
        return __instance;
    }

    public int getCarouselPosition() {
        return CAROUSEL_POSITION;
    }

    public String getCarouselTitle() {
        return CAROUSEL_TITLE;
    }

    public int getContentPosition() {
        return CONTENT_POSITION;
    }

    public String getContentTitle() {
        return CONTENT_TITLE;
    }

    public String getOriginSource() {
        return ORIGIN_SOURCE;
    }

    public void setCarouselPosition(int position) {
        CAROUSEL_POSITION = position;
    }

    public void setCarouselTitle(String title) {
        CAROUSEL_TITLE = title;
    }

    public void setContentPosition(int position) {
        CONTENT_POSITION = position;
    }

    public void setContentTitle(String title) {
        CONTENT_TITLE = title;
    }

    public void setOriginSource(String source) {
        ORIGIN_SOURCE = source;
    }

     }
