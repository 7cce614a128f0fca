package com.evberen.ott.widget;

import java.util.List;

/**
 * One row of a page: a section or content row (tag = the pane type, "section" for card rows), the banner row, or a
 * native-ad row (type 1, holding the ad object).
 */
public class ListRowWithControls {

    public static final int TYPE_ROW = 0;
    public static final int TYPE_NATIVE_AD = 1;

    private final int type;
    private final String tag;
    private final HeaderItemWithControls headerItem;
    private final List data;
    private final Object mObject;
    private int selectedIndex;
    private boolean isads;

    public ListRowWithControls(String tag, HeaderItemWithControls headerItem, List data) {
        this.type = TYPE_ROW;
        this.tag = tag != null ? tag : "";
        this.headerItem = headerItem;
        this.data = data;
        this.mObject = null;
    }

    public ListRowWithControls(HeaderItemWithControls headerItem, List data) {
        this("banner", headerItem, data);
    }

    public ListRowWithControls(int type, Object object) {
        this.type = type;
        this.tag = "";
        this.headerItem = null;
        this.data = null;
        this.mObject = object;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public HeaderItemWithControls getHeaderItem() {
        return headerItem;
    }

    public List getData() {
        return data;
    }

    public Object getmObject() {
        return mObject;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isIsads() {
        return isads;
    }

    public void setIsads(boolean isads) {
        this.isads = isads;
    }
}
