package com.evberen.ottsdk.model;

import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Configuration {

    @SerializedName("configs")
    @Expose
    private Configs configs;
    @SerializedName("clientConfigs")
    @Expose
    private ClientConfigs clientConfigs;
    @SerializedName("menus")
    @Expose
    private List<Menu> menus;
    @SerializedName("contentLanguages")
    @Expose
    private List<ContentLanguage> contentLanguages;
    @SerializedName("networks")
    @Expose
    private List<Networks> networks;
    @SerializedName("resourceProfile")
    @Expose
    private List<ResourceProfile> resourceProfile;

    public Configs getConfigs() {
        return configs;
    }

    public ClientConfigs getClientConfigs() {
        return clientConfigs;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    public List<ContentLanguage> getContentLanguages() {
        return contentLanguages;
    }

    public List<Networks> getNetworks() {
        return networks;
    }

    public List<ResourceProfile> getResourceProfile() {
        return resourceProfile;
    }
}
