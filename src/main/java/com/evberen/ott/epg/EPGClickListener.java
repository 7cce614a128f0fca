package com.evberen.ott.epg;

import com.evberen.ottsdk.model.EPGProgramsData;

public interface EPGClickListener {
    void onChannelClicked(int position, Integer channelId);
    void onEventClicked(int pos, int tabPos, String channel_id, EPGProgramsData.Program epgEvent);
    void onResetButtonClicked();
    void loadMore();
    void showToolTip();
    void updateScroll(int scrollX);
}
