package com.evberen.ott.epg.misc;

import com.evberen.ottsdk.model.EPGProgramsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** The guide's data: the programmes of each channel, by channel id, in the channels' order. */
public class EPGDataImpl {

    private HashMap<Integer, List<EPGProgramsData.Program>> epgData;

    public EPGDataImpl(HashMap<Integer, List<EPGProgramsData.Program>> epgData) {
        this.epgData = epgData != null ? epgData : new LinkedHashMap<>();
    }

    public HashMap<Integer, List<EPGProgramsData.Program>> getEpgData() {
        return epgData;
    }

    public void updateData(HashMap<Integer, List<EPGProgramsData.Program>> data) {
        epgData = data != null ? data : new LinkedHashMap<>();
    }

    public int getChannelCount() {
        return epgData.size();
    }

    /** The channel ids in display order. */
    public List<Integer> getChannelIds() {
        return new ArrayList<>(epgData.keySet());
    }

    public List<EPGProgramsData.Program> getPrograms(int channelPosition) {
        List<Integer> ids = getChannelIds();
        if (channelPosition < 0 || channelPosition >= ids.size()) {
            return new ArrayList<>();
        }
        List<EPGProgramsData.Program> programs = epgData.get(ids.get(channelPosition));
        return programs != null ? programs : new ArrayList<>();
    }

    /** Replaces the programmes of the channel at that position. */
    public void setEPGPrograms(int channelPosition, List<EPGProgramsData.Program> programs) {
        List<Integer> ids = getChannelIds();
        if (channelPosition >= 0 && channelPosition < ids.size()) {
            epgData.put(ids.get(channelPosition), programs);
        }
    }

    public void clearValues() {
        epgData.clear();
    }
}
