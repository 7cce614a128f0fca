/*
 * Holds one shared RailCommonData list in a static field that any caller can set and read without
 * an instance. The list is stored by reference and stays null until setListHandler runs;
 * getInstance lazily creates a singleton that carries no state.
 */
package com.ralrirex.customlibrary.utils;

import com.ralrirex.customlibrary.models.RailCommonData;

import java.util.ArrayList;

public class ListHandler {
    private static ListHandler listHandler;
    private static ArrayList<RailCommonData> railCommonDataList;

    public static ListHandler getInstance() {
        if (listHandler == null)
            listHandler = new ListHandler();
        return listHandler;

    }

    public static ArrayList<RailCommonData> getListHandler() {
        return railCommonDataList;
    }

    public static void setListHandler(ArrayList<RailCommonData> list) {
        railCommonDataList = list;
    }
}
