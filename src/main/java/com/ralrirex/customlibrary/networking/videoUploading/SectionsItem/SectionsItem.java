/*
 * Holds one help-center section, as an entry in the sections list of SectionsItem.Response. Its
 * long id can be boxed into the Long path id that getArticles takes to load the articles of that
 * section. The getters and setters only read and write fields, and toString prints them all for
 * logging. Nothing is validated or converted, so each value stays exactly as parsed or set.
 */
package com.ralrirex.customlibrary.networking.videoUploading.SectionsItem;

@SuppressWarnings("unused")
public class SectionsItem {

    /**
     * The createdAt and updatedAt timestamps stay raw strings, and nothing here parses them, so
     * callers must parse them before comparing dates.
     */
    private String createdAt;

    private String description;

    private String locale;

    private String url;

    private String sourceLocale;

    /**
     * categoryId is a primitive long, so it reads 0 when it was never set, and that cannot be told
     * apart from a real 0.
     */
    private long categoryId;

    private String updatedAt;

    private boolean outdated;

    private String htmlUrl;

    /**
     * sorting is kept only as a string. Nothing here applies it to the order of sections or
     * articles.
     */
    private String sorting;

    private String name;

    private String themeTemplate;

    private long id;

    /**
     * position is a plain int with no range check, and it defaults to 0.
     */
    private int position;

    /**
     * This field is typed Object, so it may be null or any value the parser builds. Check its
     * runtime type before treating it as an id.
     */
    private Object parentSectionId;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    /**
     * The id returns 0 until it is set. Passing 0 to getArticles would request the path for
     * section 0 rather than fail.
     */
    public long getId() {
        return id;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public Object getParentSectionId() {
        return parentSectionId;
    }

    public int getPosition() {
        return position;
    }

    public String getSorting() {
        return sorting;
    }

    public String getSourceLocale() {
        return sourceLocale;
    }

    public String getThemeTemplate() {
        return themeTemplate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public void setParentSectionId(Object parentSectionId) {
        this.parentSectionId = parentSectionId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public void setSourceLocale(String sourceLocale) {
        this.sourceLocale = sourceLocale;
    }

    public void setThemeTemplate(String themeTemplate) {
        this.themeTemplate = themeTemplate;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field under a snake_case label with its value in single quotes. For example,
     * name "Basics" and id 12 come out as name = 'Basics' and id = '12', and a null
     * parentSectionId shows as 'null'.
     */
    @Override
    public String toString() {
        return
                "SectionsItem{" +
                        "created_at = '" + createdAt + '\'' +
                        ",description = '" + description + '\'' +
                        ",locale = '" + locale + '\'' +
                        ",url = '" + url + '\'' +
                        ",source_locale = '" + sourceLocale + '\'' +
                        ",category_id = '" + categoryId + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",outdated = '" + outdated + '\'' +
                        ",html_url = '" + htmlUrl + '\'' +
                        ",sorting = '" + sorting + '\'' +
                        ",name = '" + name + '\'' +
                        ",theme_template = '" + themeTemplate + '\'' +
                        ",id = '" + id + '\'' +
                        ",position = '" + position + '\'' +
                        ",parent_section_id = '" + parentSectionId + '\'' +
                        "}";
    }
}
