package com.evberen.ott.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The mock tests of a "test" menu (the menu's mockTestList JSON). */
public class MockTest implements Parcelable {

    private List<MockTestList> mockTestList;

    public List<MockTestList> getMockTestList() {
        return mockTestList;
    }

    protected MockTest(Parcel in) {
        mockTestList = new ArrayList<>();
        in.readTypedList(mockTestList, MockTestList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mockTestList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MockTest> CREATOR = new Creator<MockTest>() {
        @Override
        public MockTest createFromParcel(Parcel in) {
            return new MockTest(in);
        }

        @Override
        public MockTest[] newArray(int size) {
            return new MockTest[size];
        }
    };
}
