/*
 * Static entry point for passing a raw list to a MediaInfoCallBack; its empty body never calls it.
 */
package app.ugc;

import com.ralrirex.customlibrary.ugc_viewing.callback.MediaInfoCallBack;

import java.util.ArrayList;

public final class MediaInfoCallbackDispatcher {

    // Intentionally does nothing.
    public static void dispatchMediaInfoList(
            MediaInfoCallBack callBack, ArrayList rawList) {
    }
}
