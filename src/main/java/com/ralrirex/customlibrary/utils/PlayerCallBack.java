/*
 * Receives a Kaltura playkit Player together with a list of PlayerBean entries.
 */
package com.ralrirex.customlibrary.utils;

import com.ralrirex.customlibrary.ugc_viewing.bean.PlayerBean;
import com.kaltura.playkit.Player;

import java.util.ArrayList;

public interface PlayerCallBack {
    void player(Player player, ArrayList<PlayerBean> playerBean);
}
