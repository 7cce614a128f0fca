package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Networks {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    @SerializedName("deeplinkInfo")
    @Expose
    private String deeplinkInfo;
    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected;
    @SerializedName("customAttributes")
    @Expose
    private CustomAttributes customAttributes;

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeeplinkInfo() {
        return deeplinkInfo;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public static class CustomAttributes {

        @SerializedName("partnerCode")
        @Expose
        private String partnerCode;

        public String getPartnerCode() {
            return partnerCode;
        }
    }
}
