/*
 * Holds one help-center article from the articles.json reply, with a getter and setter per field
 * and a toString for logging. Instances arrive as entries of the articles list in
 * ArticleItem.Response, which getArticles returns. No method checks, converts or derives anything,
 * so each value stays exactly as the deserializer or a setter left it.
 */
package com.ralrirex.customlibrary.networking.videoUploading.ArticleItem;

import java.util.List;

@SuppressWarnings("unused")
public class ArticlesItem {

    /**
     * The createdAt, updatedAt and editedAt timestamps are kept as raw strings. Nothing here
     * parses or compares them, so callers must parse them before sorting or comparing by date.
     */
    private String createdAt;

    /**
     * This field is typed Object, so it may hold null or whatever value the parser builds, and
     * callers must check its runtime type before casting.
     */
    private Object userSegmentId;

    private boolean promoted;

    private String title;

    private String locale;

    private String body;

    private String url;

    private String sourceLocale;

    /**
     * This is a long, the same type that SectionsItem.getId returns. Boxed, it gives the Long that
     * getArticles takes as its path id, so an article can be matched back to a section.
     */
    private long sectionId;

    private String updatedAt;

    private boolean outdated;

    private int permissionGroupId;

    private String htmlUrl;

    private boolean draft;

    /**
     * The elements are typed Object, so each one must be checked before use. The list also stays
     * null until it is set, because nothing here initializes it.
     */
    private List<Object> outdatedLocales;

    /**
     * The name is stored apart from the title. toString prints both, and nothing here keeps the
     * two in step.
     */
    private String name;

    /**
     * voteSum and voteCount are separate ints, and neither is worked out from the other here. As
     * primitives, each reads 0 both when it was never set and when it is really zero.
     */
    private int voteSum;

    private String editedAt;

    /**
     * This primitive id starts at 0 until it is set, so a 0 cannot be told apart from an id that
     * is missing.
     */
    private long id;

    private boolean commentsDisabled;

    private int position;

    private long authorId;

    private int voteCount;

    public long getAuthorId() {
        return authorId;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEditedAt() {
        return editedAt;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public long getId() {
        return id;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public List<Object> getOutdatedLocales() {
        return outdatedLocales;
    }

    public int getPermissionGroupId() {
        return permissionGroupId;
    }

    public int getPosition() {
        return position;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getSourceLocale() {
        return sourceLocale;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public Object getUserSegmentId() {
        return userSegmentId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getVoteSum() {
        return voteSum;
    }

    public boolean isCommentsDisabled() {
        return commentsDisabled;
    }

    public boolean isDraft() {
        return draft;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCommentsDisabled(boolean commentsDisabled) {
        this.commentsDisabled = commentsDisabled;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setEditedAt(String editedAt) {
        this.editedAt = editedAt;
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

    public void setOutdatedLocales(List<Object> outdatedLocales) {
        this.outdatedLocales = outdatedLocales;
    }

    public void setPermissionGroupId(int permissionGroupId) {
        this.permissionGroupId = permissionGroupId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSourceLocale(String sourceLocale) {
        this.sourceLocale = sourceLocale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserSegmentId(Object userSegmentId) {
        this.userSegmentId = userSegmentId;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setVoteSum(int voteSum) {
        this.voteSum = voteSum;
    }

    /**
     * Prints every field under a snake_case label, with its value in single quotes, numbers and
     * booleans included. For example, title "Tips" and id 7 come out as title = 'Tips' and id =
     * '7', and a null String shows as 'null'. The body is printed in full, so the output can be
     * long.
     */
    @Override
    public String toString() {
        return
                "ArticlesItem{" +
                        "created_at = '" + createdAt + '\'' +
                        ",user_segment_id = '" + userSegmentId + '\'' +
                        ",promoted = '" + promoted + '\'' +
                        ",title = '" + title + '\'' +
                        ",locale = '" + locale + '\'' +
                        ",body = '" + body + '\'' +
                        ",url = '" + url + '\'' +
                        ",source_locale = '" + sourceLocale + '\'' +
                        ",section_id = '" + sectionId + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",outdated = '" + outdated + '\'' +
                        ",permission_group_id = '" + permissionGroupId + '\'' +
                        ",html_url = '" + htmlUrl + '\'' +
                        ",draft = '" + draft + '\'' +
                        ",outdated_locales = '" + outdatedLocales + '\'' +
                        ",name = '" + name + '\'' +
                        ",vote_sum = '" + voteSum + '\'' +
                        ",edited_at = '" + editedAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",comments_disabled = '" + commentsDisabled + '\'' +
                        ",position = '" + position + '\'' +
                        ",author_id = '" + authorId + '\'' +
                        ",vote_count = '" + voteCount + '\'' +
                        "}";
    }
}
