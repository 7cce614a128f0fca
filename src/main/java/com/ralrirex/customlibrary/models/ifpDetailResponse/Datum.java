/*
 * Holds one entry of a detail response as Gson builds it from JSON, with each field bound to the
 * key in its SerializedName annotation and the nested themes array parsed into Theme objects. The
 * getters and setters only read and write the fields, without checks or copies.
 */
package com.ralrirex.customlibrary.models.ifpDetailResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("festivalName")
    @Expose
    private String festivalName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("passcode")
    @Expose
    private String passcode;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null, not an empty list, when the JSON has no "themes" key or sets it to null, so
     * callers must check before iterating.
     */
    @SerializedName("themes")
    @Expose
    private List<Theme> themes = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Theme> getThemes() {
        return themes;
    }

    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }

}
