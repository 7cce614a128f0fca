package com.ralrirex.customlibrary.models;

import com.kaltura.client.types.Asset;

public class RailCommonData {

    private Asset object;

    public Asset getObject() {
        return object;
    }

    public void setObject(Asset object) {
        this.object = object;
    }
}
