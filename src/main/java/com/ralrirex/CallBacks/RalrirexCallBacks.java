package com.ralrirex.CallBacks;

import com.ralrirex.BaseCollection.BaseCategoryModel.BaseCategory;

import java.util.List;

public interface RalrirexCallBacks {
    void success(boolean status, List<BaseCategory> list);

    void failure(boolean status, int msgCode, String message);
}
