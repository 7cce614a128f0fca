/*
 * Holds a message plus a list of content groups parsed by Gson, each group made of a data type
 * label, a list of Card items and its own message, and passes them through Android Parcels. The
 * outer group list is parcelled with writeList/readList, which tag each element with its class,
 * while the inner Card list uses the typed pair writeTypedList/createTypedArrayList built on
 * Card.CREATOR.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.List;

public class AvailableContent implements Parcelable {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The Java name differs from the JSON key: the groups arrive under "content".
     */
    @SerializedName("content")
    @Expose
    private List<PackageContent> packageContent = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PackageContent> getPackageContent() {
        return packageContent;
    }

    public void setPackageContent(List<PackageContent> packageContent) {
        this.packageContent = packageContent;
    }

    protected AvailableContent(Parcel in) {
        message = in.readString();
        // readList fills a list it is handed instead of returning one, so a new ArrayList is
        // assigned inline and filled in the same step.
        in.readList(packageContent = new ArrayList<>(), PackageContent.class.getClassLoader());
    }

    public AvailableContent() {

    }
    public static final Creator<AvailableContent> CREATOR = new Creator<AvailableContent>() {
        @Override
        public AvailableContent createFromParcel(Parcel in) {
            return new AvailableContent(in);
        }

        @Override
        public AvailableContent[] newArray(int size) {
            return new AvailableContent[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // writeList writes each PackageContent with its class name, which readList uses with the
        // given class loader to find PackageContent.CREATOR.
        dest.writeList(packageContent);
    }

    public static class PackageContent  implements Parcelable{
        @SerializedName("dataType")
        @Expose
        private String dataType;
        @SerializedName("data")
        @Expose
        private List<Card> data = null;
        @SerializedName("message")
        @Expose
        private String message;

        public List<Card> getData() {
            return data;
        }

        public String getDataType() {
            return dataType;
        }

        public String getMessage() {
            return message;
        }

        public void setData(List<Card> data) {
            this.data = data;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Reads dataType, the Card list and message in the same order writeToParcel writes them.
         */
        protected PackageContent(Parcel in) {
            dataType = in.readString();
            data =  in.createTypedArrayList(Card.CREATOR);
            message = in.readString();
        }

        public PackageContent() {

        }

        public static final Creator<PackageContent> CREATOR = new Creator<PackageContent>() {
            @Override
            public PackageContent createFromParcel(Parcel in) {
                return new PackageContent(in);
            }

            @Override
            public PackageContent[] newArray(int size) {
                return new PackageContent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dataType);
            // Pairs with createTypedArrayList(Card.CREATOR) in the Parcel constructor; changing
            // one side without the other breaks reading.
            dest.writeTypedList(data);
            dest.writeString(message);
        }
    }
}
