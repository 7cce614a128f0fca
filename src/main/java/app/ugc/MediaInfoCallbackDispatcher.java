/*
 * Static entry point for passing a raw list to a MediaInfoCallBack.
 */
package app.ugc;

import com.ralrirex.customlibrary.ugc_viewing.callback.MediaInfoCallBack;

import java.util.ArrayList;

public final class MediaInfoCallbackDispatcher {

    public static void dispatchMediaInfoList(
            MediaInfoCallBack callBack, ArrayList rawList) {
        callBack.mediaInfo(rawList);
    }
}
