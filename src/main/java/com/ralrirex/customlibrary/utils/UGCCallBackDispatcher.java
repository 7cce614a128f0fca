/*
 * Static notify methods paired with the three UGCCallBacks methods: a click carrying positions, a
 * RailCommonData asset and an item binding, plus play and pause. Each method returns without
 * calling the callback.
 */
package com.ralrirex.customlibrary.utils;

import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;
import com.ralrirex.customlibrary.models.RailCommonData;

public final class UGCCallBackDispatcher {

    public static void notifyClicked(UGCCallBacks callback, int absoluteAdapterPosition, RailCommonData railCommonData, int absoluteAdapterPosition1, UgcViewingItemBinding binding) {
    }

    public static void notifyPlayAction(UGCCallBacks callback) {
    }


    public static void notifyPauseAction(UGCCallBacks callback) {
    }
}
