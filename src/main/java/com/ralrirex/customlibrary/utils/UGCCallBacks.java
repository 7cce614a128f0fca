/*
 * Implemented by a UGC viewing screen to receive item clicks, with position, asset, view id and
 * item binding, as well as play and pause actions.
 */
package com.ralrirex.customlibrary.utils;

import com.ralrirex.customlibrary.databinding.UgcViewingItemBinding;
import com.ralrirex.customlibrary.models.RailCommonData;

public interface UGCCallBacks {
    void onClicked(int position, RailCommonData asset, int viewId,
                   UgcViewingItemBinding ugcViewingItemBinding);

    void onPlayAction();

    void onPauseAction();

}
