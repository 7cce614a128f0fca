/*
 * Pairs an asset id with the provider that resolves its media and the resulting PKMediaEntry, so a
 * player can be prepared from one object. All three fields are plain properties with no checks,
 * and each stays null until it is set.
 */
package com.ralrirex.customlibrary.ugc_viewing.bean;

import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.providers.MediaEntryProvider;

/**
 * to hold asset data and MediaEntryProvider of asset to make it ready for play
 */
public class PlayerBean {
    MediaEntryProvider mediaProvider;
    Long id;
    PKMediaEntry pkMediaEntry;

    public MediaEntryProvider getMediaProvider() {
        return mediaProvider;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PKMediaEntry getPKMediaEntry() {
        return pkMediaEntry;
    }

    public void setMediaProvider(MediaEntryProvider mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    public void setPKMediaEntry(PKMediaEntry pkMediaEntry) {
        this.pkMediaEntry = pkMediaEntry;
    }
}
