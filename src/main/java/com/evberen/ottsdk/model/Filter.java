/*
 * Describes one filter or sort option group received as JSON, with a title, a code, Boolean flags
 * and a list of FilterItem choices, and moves it between Android components as a Parcelable.
 * Filter writes its Boolean flags with writeValue so null survives, while nested FilterItem
 * objects go through writeList and are rebuilt by FilterItem's own Creator. FilterItem adds three
 * selection flags that carry no @Expose or @SerializedName annotation and are kept across
 * parceling as single bytes.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Filter implements Parcelable {

    @SerializedName("selectableSortDirection")
    @Expose
    private Boolean selectableSortDirection;
    @SerializedName("items")
    @Expose
    private List<FilterItem> filterItems = null;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("multiSelectable")
    @Expose
    private Boolean multiSelectable;
    @SerializedName("isSort")
    @Expose
    private Boolean isSort;
    @SerializedName("title")
    @Expose
    private String title;

    public Filter() {
    }

    /**
     * Reads in the same order writeToParcel writes: flag, list, code, flag, flag, title; any
     * reorder in one method must be made in the other.
     */
    protected Filter(Parcel in) {
        // readValue returns null when null was written, so an absent flag stays null instead of
        // becoming false.
        selectableSortDirection = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // A fresh list is needed because readList appends into an existing list; after unparceling
        // the field is therefore a list object, never null.
        filterItems = new ArrayList<FilterItem>();
        // FilterItem's class loader lets readList find FilterItem's CREATOR for each element.
        in.readList(filterItems, FilterItem.class.getClassLoader());
        code = in.readString();
        multiSelectable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSort = (Boolean) in.readValue(Boolean.class.getClassLoader());
        title = in.readString();
    }

    public String getCode() {
        return code;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public Boolean getIsSort() {
        return isSort;
    }

    public Boolean getMultiSelectable() {
        return multiSelectable;
    }

    public Boolean getSelectableSortDirection() {
        return selectableSortDirection;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }

    public void setIsSort(Boolean isSort) {
        this.isSort = isSort;
    }

    public void setMultiSelectable(Boolean multiSelectable) {
        this.multiSelectable = multiSelectable;
    }

    public void setSelectableSortDirection(Boolean selectableSortDirection) {
        this.selectableSortDirection = selectableSortDirection;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses writeValue, not writeByte, because the fields are boxed Booleans that may be null;
        // writeValue records the type as well as a null.
        dest.writeValue(selectableSortDirection);
        // Each FilterItem is written via writeValue, which stores its class name before its
        // writeToParcel output.
        dest.writeList(filterItems);
        dest.writeString(code);
        dest.writeValue(multiSelectable);
        dest.writeValue(isSort);
        dest.writeString(title);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    public static class FilterItem implements Parcelable {

        private boolean isSelected = false;
        private boolean isMultiSelected = false;
        private boolean isSort = false;

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("image")
        @Expose
        private String image;

        public FilterItem() {
        }

        /**
         * Strings come first, then the three flags as one byte each, matching writeToParcel; any
         * nonzero byte reads as true.
         */
        protected FilterItem(Parcel in) {
            title = in.readString();
            code = in.readString();
            image = in.readString();
            isSelected = in.readByte() != 0x00;
            isMultiSelected = in.readByte() != 0x00;
            isSort = in.readByte() != 0x00;
        }

        public String getCode() {
            return code;
        }

        public String getImage() {
            return image;
        }

        public boolean getIsMultiSelected() {
            return isMultiSelected;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public boolean getIsSort() {
            return isSort;
        }

        public String getTitle() {
            return title;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsMultiSelected(boolean isMultiSelected) {
            this.isMultiSelected = isMultiSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setIsSort(boolean isSort) {
            this.isSort = isSort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(code);
            dest.writeString(image);
            // Encodes each flag as 0x01 or 0x00; the primitive fields cannot be null, so one byte
            // is enough.
            dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
            dest.writeByte((byte) (isMultiSelected ? 0x01 : 0x00));
            dest.writeByte((byte) (isSort ? 0x01 : 0x00));
        }

        @SuppressWarnings("unused")
        public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
            @Override
            public FilterItem createFromParcel(Parcel in) {
                return new FilterItem(in);
            }

            @Override
            public FilterItem[] newArray(int size) {
                return new FilterItem[size];
            }
        };
    }
}
