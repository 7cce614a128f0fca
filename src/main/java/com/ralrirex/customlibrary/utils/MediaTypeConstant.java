/*
 * Reads media type ids that are stored as strings in the preferences object returned by
 * AppUtils.callpreference, and converts them to ints. Each static getter re-reads the preferences
 * on every call. Integer.parseInt throws NumberFormatException when the stored value is null or
 * not a decimal number.
 */
package com.ralrirex.customlibrary.utils;

import android.content.Context;
import android.content.ContextWrapper;

public class MediaTypeConstant extends ContextWrapper {

    private Context context;
    public MediaTypeConstant(Context base) {
        super(base);
        context = base;

    }
    public static int getMovie(Context context){
        return Integer.parseInt(AppUtils.INSTANCE.callpreference(context).getParams().getMediaTypes().getMovie());
    }

    public static int getProgram(Context context){
        return Integer.parseInt(AppUtils.INSTANCE.callpreference(context).getParams().getMediaTypes().getProgram());
    }

    public static int getUGCVideo(Context context){
        return Integer.parseInt(AppUtils.INSTANCE.callpreference(context).getParams().getMediaTypes().getUGCVideo());
    }

    public static int getUGCCreator(Context context){
        return Integer.parseInt(AppUtils.INSTANCE.callpreference(context).getParams().getMediaTypes().getUGCCreator());
    }
}
