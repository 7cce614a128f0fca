package com.evberen.ott.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** One mock test: its title and image, and the popup and link that open it. */
public class MockTestList implements Parcelable {

    private String title;
    private String imageUrl;
    private String popupTitle;
    private String popupMessage;
    private String redirectionUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    protected MockTestList(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        popupTitle = in.readString();
        popupMessage = in.readString();
        redirectionUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(popupTitle);
        dest.writeString(popupMessage);
        dest.writeString(redirectionUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MockTestList> CREATOR = new Creator<MockTestList>() {
        @Override
        public MockTestList createFromParcel(Parcel in) {
            return new MockTestList(in);
        }

        @Override
        public MockTestList[] newArray(int size) {
            return new MockTestList[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MockTestList)) {
            return false;
        }
        MockTestList that = (MockTestList) o;
        return Objects.equals(title, that.title) && Objects.equals(imageUrl, that.imageUrl)
                && Objects.equals(redirectionUrl, that.redirectionUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, imageUrl, redirectionUrl);
    }
}
