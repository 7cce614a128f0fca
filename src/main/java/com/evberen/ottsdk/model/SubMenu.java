/*
 * Represents a menu node that can hold child nodes of the same type, an optional Params block and
 * display data, mapped from JSON by Gson and passed through a Parcel. Parceling recurses:
 * writeList writes each child SubMenu, and each child's writeToParcel writes its own children. A
 * tree of any depth is flattened this way and rebuilt by the constructor in the same order. The
 * constructor and readFromParcel share one read order, which must stay in step with writeToParcel.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubMenu implements Parcelable
{

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Children of this node. It is null when the JSON has no subMenus key and no setter has run.
     */
    @SerializedName("subMenus")
    @Expose
    private List<SubMenu> subMenus = null;
    @SerializedName("displayText")
    @Expose
    private String displayText;
    @SerializedName("isClickable")
    @Expose
    private Boolean isClickable;
    @SerializedName("targetPath")
    @Expose
    private String targetPath;
    /**
     * Nested Params, written together with its class name by writeParcelable and read back through
     * Params.CREATOR.
     */
    @SerializedName("params")
    @Expose
    private Params params;
    /**
     * A boxed Integer so that a missing value stays null; writeValue keeps that null in the
     * parcel.
     */
    @SerializedName("geoRuleId")
    @Expose
    private Integer geoRuleId;
    @SerializedName("targetType")
    @Expose
    private String targetType;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;


    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayText() {
        return displayText;
    }

    public Integer getGeoRuleId() {
        return geoRuleId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getIsClickable() {
        return isClickable;
    }

    public Params getParams() {
        return params;
    }

    public List<SubMenu> getSubMenus() {
        return subMenus;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setGeoRuleId(Integer geoRuleId) {
        this.geoRuleId = geoRuleId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsClickable(Boolean clickable) {
        isClickable = clickable;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setSubMenus(List<SubMenu> subMenus) {
        this.subMenus = subMenus;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in a fixed order. The list and the Params object sit between plain
     * strings, so the reader must consume them at exactly the same points.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.code);
        dest.writeList(this.subMenus);
        dest.writeString(this.displayText);
        dest.writeValue(this.isClickable);
        dest.writeString(this.targetPath);
        dest.writeParcelable(this.params, flags);
        dest.writeValue(this.geoRuleId);
        dest.writeString(this.targetType);
        dest.writeString(this.iconUrl);
    }

    public SubMenu() {
    }

    /**
     * Always allocates a fresh list before readList, which only appends, so subMenus is non-null
     * after unparceling even when the sender's list was null. For example, a leaf written with
     * subMenus null reads back with an empty list, and getSubMenus().size() is 0.
     */
    protected SubMenu(Parcel in) {
        this.description = in.readString();
        this.code = in.readString();
        this.subMenus = new ArrayList<SubMenu>();
        in.readList(this.subMenus, SubMenu.class.getClassLoader());
        this.displayText = in.readString();
        this.isClickable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.targetPath = in.readString();
        this.params = in.readParcelable(Params.class.getClassLoader());
        this.geoRuleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.targetType = in.readString();
        this.iconUrl = in.readString();
    }

    /**
     * Used for top-level SubMenu parcels and, through readList, for every child node.
     */
    public static final Parcelable.Creator<SubMenu> CREATOR = new Parcelable.Creator<SubMenu>() {
        @Override
        public SubMenu createFromParcel(Parcel source) {
            return new SubMenu(source);
        }

        @Override
        public SubMenu[] newArray(int size) {
            return new SubMenu[size];
        }
    };

    /**
     * Overwrites every field of an existing object in constructor order. It replaces subMenus with
     * a new list rather than adding to the old one.
     */
    public void readFromParcel(Parcel source) {
        this.description = source.readString();
        this.code = source.readString();
        this.subMenus = new ArrayList<SubMenu>();
        source.readList(this.subMenus, SubMenu.class.getClassLoader());
        this.displayText = source.readString();
        this.isClickable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.targetPath = source.readString();
        this.params = source.readParcelable(Params.class.getClassLoader());
        this.geoRuleId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.targetType = source.readString();
        this.iconUrl = source.readString();
    }
}
