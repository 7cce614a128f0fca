/*
 * Holds the video service base URL. Its trailing slash lets Retrofit resolve the relative endpoint
 * paths against it.
 */
package com.ralrirex.customlibrary.networking.videoUploading;

public class BaseURL {

    public static final String VIDEO_BASE_URL = "https://app-api.video-service.example/";

}
