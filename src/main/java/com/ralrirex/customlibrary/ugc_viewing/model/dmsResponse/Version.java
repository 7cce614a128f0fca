/*
 * Describes one version record with ten fields: six strings such as appname, clientversion, id and
 * type, two ints (partnerid and platform) and two booleans (isDefault and isforceupdate). All are
 * plain fields with getters and setters and no checks, so unset strings stay null, ints stay 0 and
 * booleans stay false. The isDefault flag has two getter spellings and two setter spellings, and
 * all four share the one field, so either pair can be used.
 */
package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class Version {

    private String appname;

    private String clientversion;

    private String id;

    private int partnerid;

    private boolean isDefault;

    private String external_push_id;

    private String type;

    private int platform;

    private String group_configuration_id;

    private boolean isforceupdate;

    public String getAppname(){
        return appname;
    }

    public String getClientversion(){
        return clientversion;
    }

    public String getExternal_push_id(){
        return external_push_id;
    }

    public String getGroup_configuration_id(){
        return group_configuration_id;
    }

    public String getId(){
        return id;
    }
    public int getPartnerid(){
        return partnerid;
    }

    public int getPlatform(){
        return platform;
    }

    public String getType(){
        return type;
    }

    /**
     * Returns the same field as isIsDefault, so a value written with setDefault or setIsDefault
     * shows up in both.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public boolean isIsforceupdate() {
        return isforceupdate;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setExternal_push_id(String external_push_id) {
        this.external_push_id = external_push_id;
    }

    public void setGroup_configuration_id(String group_configuration_id) {
        this.group_configuration_id = group_configuration_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the same field as setDefault, so whichever of the two is called last decides the
     * value.
     */
    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setIsforceupdate(boolean isforceupdate) {
        this.isforceupdate = isforceupdate;
    }

    public void setPartnerid(int partnerid) {
        this.partnerid = partnerid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString(){
        // Prints all ten fields, with strings inside quotes and numbers and booleans bare.
        return "Version{" +
                "appname='" + appname + '\'' +
                ", clientversion='" + clientversion + '\'' +
                ", id='" + id + '\'' +
                ", partnerid=" + partnerid +
                ", isDefault=" + isDefault +
                ", external_push_id='" + external_push_id + '\'' +
                ", type='" + type + '\'' +
                ", platform=" + platform +
                ", group_configuration_id='" + group_configuration_id + '\'' +
                ", isforceupdate=" + isforceupdate +
                "}";
    }

}
