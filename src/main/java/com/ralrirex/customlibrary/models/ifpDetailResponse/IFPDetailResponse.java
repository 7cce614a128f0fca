package com.ralrirex.customlibrary.models.ifpDetailResponse;

import java.util.List;

public class IFPDetailResponse {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
