/*
 * Static entry point for handing a creator result to a CreatorCallBack; its empty body never calls
 * the listener.
 */
package app.ugc;

import com.ralrirex.customlibrary.ugc_viewing.callback.CreatorCallBack;
import com.kaltura.client.utils.response.base.Response;

public final class CreatorCallbackDispatcher {

    // Intentionally does nothing.
    public static void dispatchCreatorResult(
            CreatorCallBack listener, boolean isCreator, Response response) {
    }
}
