package com.evberen.ott.widget;

import com.evberen.ottsdk.model.Section;

import java.util.Objects;

/**
 * The header of a home/details row: its index, title, code (the section's target page, or the banner row's code),
 * data type, the section's controls (view all) and icon.
 */
public class HeaderItemWithControls {

    private final long id;
    private final String name;
    private final String code;
    private final String type;
    private final Section.SectionControls controls;
    private final String iconUrl;

    public HeaderItemWithControls(long id, String name, String code, String type, Section.SectionControls controls, String iconUrl) {
        this.id = id;
        this.name = name;
        this.code = code != null ? code : "";
        this.type = type;
        this.controls = controls;
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Section.SectionControls getControls() {
        return controls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeaderItemWithControls)) {
            return false;
        }
        HeaderItemWithControls that = (HeaderItemWithControls) o;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(code, that.code) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, code, type);
    }
}
