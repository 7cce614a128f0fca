/*
 * Delivers a list of PlayerBean entries, each ready to prepare playback.
 */
package com.ralrirex.customlibrary.ugc_viewing.callback;

import com.ralrirex.customlibrary.ugc_viewing.bean.PlayerBean;

import java.util.ArrayList;

public interface MediaInfoCallBack {
    void mediaInfo(ArrayList<PlayerBean> playerBeanArrayList);
}
