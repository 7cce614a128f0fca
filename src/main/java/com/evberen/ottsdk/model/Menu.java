/*
 * Holds one menu entry that Gson fills from JSON, each @SerializedName key mapping to the field
 * under it, and lets the entry pass between Android components as a Parcelable. The getters and
 * setters only read and write fields. writeToParcel, the Parcel constructor and readFromParcel
 * handle the same fields in the same order, because a Parcel is a flat stream with no field names.
 * The framework rebuilds a Menu through CREATOR, which calls the Parcel constructor.
 * readFromParcel repeats that read sequence on an existing instance.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Menu implements Parcelable
{

    @SerializedName("displayText")
    @Expose
    private String displayText;
    @SerializedName("targetPath")
    @Expose
    private String targetPath;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * Primitive int, so it is 0 when the JSON lacks networkId, and it goes through writeInt;
     * geoRuleId, by contrast, is a boxed Integer that can stay null.
     */
    @SerializedName("networkId")
    @Expose
    private int networkId;

    @SerializedName("params")
    @Expose
    private Params params;
    @SerializedName("geoRuleId")
    @Expose
    private Integer geoRuleId;

    @SerializedName("menuType")
    @Expose
    private String menuType;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Null when the JSON has no subMenus key; after a Parcel round trip it is always an ArrayList,
     * since both read paths create one first.
     */
    @SerializedName("subMenus")
    @Expose
    private List<SubMenu> subMenus = null;


    /**
     * Boxed so null stays apart from false; getClickable/setClickable and
     * getIsClickable/setIsClickable both read and write this one field.
     */
    @SerializedName("isClickable")
    @Expose
    private Boolean isClickable;

    @SerializedName("targetType")
    @Expose
    private String targetType;

    @SerializedName("clevertapContentType")
    @Expose
    private String clevertapContentType;

    @SerializedName("iconImagePath")
    @Expose
    private String iconImagePath;

    public String getClevertapContentType() {
        return clevertapContentType;
    }

    public void setClevertapContentType(String clevertapContentType) {
        this.clevertapContentType = clevertapContentType;
    }

    public String getIconImagePath() {
        return iconImagePath;
    }

    public void setIconImagePath(String iconImagePath) {
        this.iconImagePath = iconImagePath;
    }

    public Boolean getClickable() {
        return isClickable;
    }

    public void setClickable(Boolean clickable) {
        isClickable = clickable;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }


    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public Integer getGeoRuleId() {
        return geoRuleId;
    }

    public void setGeoRuleId(Integer geoRuleId) {
        this.geoRuleId = geoRuleId;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SubMenu> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<SubMenu> subMenus) {
        this.subMenus = subMenus;
    }


    public Boolean getIsClickable() {
        return isClickable;
    }

    public void setIsClickable(Boolean isClickable) {
        this.isClickable = isClickable;
    }



    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: both read paths take fields in exactly this sequence, so
        // adding or moving a field means changing all three methods together, or later reads land
        // on the wrong values.
        dest.writeInt(this.networkId);

        dest.writeString(this.menuType);
        dest.writeString(this.description);
        dest.writeString(this.code);

        // writeList passes each element to writeValue, so elements must be of a type writeValue
        // accepts; a null list is written as length -1.
        dest.writeList(subMenus);
        dest.writeString(this.displayText);
        // writeValue tags the type, so a null Boolean comes back as null rather than false.
        dest.writeValue(this.isClickable);
        dest.writeString(this.targetPath);
        dest.writeString(this.imageUrl);
        dest.writeString(this.targetType);
        // writeParcelable stores the class name before the contents, or a null marker when params
        // is null, so readParcelable can return null.
        dest.writeParcelable(this.params, flags);
        dest.writeValue(this.geoRuleId);
        dest.writeString(this.iconUrl);
        dest.writeString(this.clevertapContentType);
        dest.writeString(this.iconImagePath);
    }

    public void readFromParcel(Parcel source) {
        this.networkId = source.readInt();

        this.menuType = source.readString();
        this.description = source.readString();
        this.code = source.readString();
        // A fresh list is needed because readList appends to the list it is given; a list written
        // as null reads back empty, not null.
        this.subMenus = new ArrayList<SubMenu>();
        source.readList(this.subMenus, SubMenu.class.getClassLoader());
        this.displayText = source.readString();
        this.isClickable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.targetPath = source.readString();
        this.imageUrl = source.readString();
        this.targetType = source.readString();
        this.params = source.readParcelable(Params.class.getClassLoader());
        this.geoRuleId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.iconUrl = source.readString();
        this.clevertapContentType = source.readString();
        this.iconImagePath = source.readString();
    }

    public Menu() {
    }

    /**
     * Protected so other code rebuilds a Menu through CREATOR; reads mirror writeToParcel field
     * for field.
     */
    protected Menu(Parcel in) {
        this.networkId = in.readInt();

        this.menuType = in.readString();
        this.description = in.readString();
        this.code = in.readString();
        this.subMenus = new ArrayList<SubMenu>();
        in.readList(this.subMenus, SubMenu.class.getClassLoader());
        this.displayText = in.readString();
        this.isClickable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.targetPath = in.readString();
        this.imageUrl = in.readString();
        this.targetType = in.readString();
        this.params = in.readParcelable(Params.class.getClassLoader());
        this.geoRuleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.iconUrl = in.readString();
        this.clevertapContentType = in.readString();
        this.iconImagePath = in.readString();
    }

    /**
     * The framework finds this field by the name CREATOR when unparcelling a Menu; newArray serves
     * typed array creation.
     */
    public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
