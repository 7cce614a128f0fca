/*
 * Static entry point taking a PlayerCallBack, a Player and a raw list, matching the arguments of
 * PlayerCallBack.player.
 */
package com.ralrirex.customlibrary.utils;

import com.kaltura.playkit.Player;

import java.util.ArrayList;

public final class PlayerCallBackDispatcher {

    public static void notifyPlayer(PlayerCallBack callback, Player player, ArrayList playerBean) {
    }

}
