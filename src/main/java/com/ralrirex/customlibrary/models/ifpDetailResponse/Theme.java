/*
 * Describes one theme inside a Datum's themes list, filled by Gson from the JSON keys named in
 * each SerializedName annotation, with accessors that pass values straight through without
 * validation.
 */
package com.ralrirex.customlibrary.models.ifpDetailResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Theme {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("instructionHeader")
    @Expose
    private String instructionHeader;
    /**
     * Null when the key is missing or null in the JSON; otherwise holds the instruction lines in
     * the order the array lists them.
     */
    @SerializedName("instructions")
    @Expose
    private List<String> instructions = null;
    /**
     * Kept as the raw string from the JSON; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("themeName")
    @Expose
    private String themeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstructionHeader() {
        return instructionHeader;
    }

    public void setInstructionHeader(String instructionHeader) {
        this.instructionHeader = instructionHeader;
    }

    public List<String> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<String> instructions) {
        this.instructions = instructions;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

}
