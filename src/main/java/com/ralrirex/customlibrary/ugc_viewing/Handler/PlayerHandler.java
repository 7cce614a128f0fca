package com.ralrirex.customlibrary.ugc_viewing.Handler;

import android.content.Context;

import com.ralrirex.customlibrary.models.RailCommonData;
import com.ralrirex.customlibrary.ugc_viewing.bean.PlayerBean;
import com.ralrirex.customlibrary.ugc_viewing.callback.MediaInfoCallBack;

import java.util.ArrayList;

import app.ugc.MediaInfoCallbackDispatcher;

/** Prepares the player entries of the feed: the asset at a position becomes the PlayerBean the adapter plays. */
public class PlayerHandler {

    public void getMediaInfo(Context context, ArrayList<RailCommonData> railData, int position, MediaInfoCallBack callBack) {
        ArrayList<PlayerBean> playerBeans = new ArrayList<>();
        PlayerBean playerBean = new PlayerBean();
        playerBean.setId(railData.get(position).getObject().getId());
        playerBeans.add(playerBean);
        MediaInfoCallbackDispatcher.dispatchMediaInfoList(callBack, playerBeans);
    }
}
