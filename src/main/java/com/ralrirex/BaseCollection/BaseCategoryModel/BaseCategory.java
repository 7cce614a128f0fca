package com.ralrirex.BaseCollection.BaseCategoryModel;

/** One rail of a category screen, as ModelGenerator builds it from a RalrirexCategory response. */
public class BaseCategory {

    private Boolean status;
    private String message;
    private String screen;
    private Integer responseCode;
    private String name;
    private String type;
    private String contentID;
    private String layout;
    private String referenceName;
    private String adPlatformType;
    private String adID;
    private Integer displayOrder;
    private String contentImageType;
    private Boolean showHeader;
    private String contentSize;
    private Boolean contentShowMoreButton;
    private String contentListinglayout;
    private String contentPlayListType;
    private String imageSource;
    private String imageURL;
    private String manualImageAssetId;
    private String landingPageType;
    private String landingPageAssetId;
    private String landingPagePlayListId;
    private String landingPagetarget;
    private String contentIndicator;
    private String htmlLink;
    private Integer morePageSize;
    private Boolean sortable;
    private String filter;
    private String predefPlaylistType;
    private Boolean anonymousUser;
    private Boolean loggedInUser;
    private String landingPageTitle;
    private Boolean program;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public String getAdPlatformType() {
        return adPlatformType;
    }

    public void setAdPlatformType(String adPlatformType) {
        this.adPlatformType = adPlatformType;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getContentImageType() {
        return contentImageType;
    }

    public void setContentImageType(String contentImageType) {
        this.contentImageType = contentImageType;
    }

    public Boolean getShowHeader() {
        return showHeader;
    }

    public void setShowHeader(Boolean showHeader) {
        this.showHeader = showHeader;
    }

    public String getContentSize() {
        return contentSize;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public Boolean getContentShowMoreButton() {
        return contentShowMoreButton;
    }

    public void setContentShowMoreButton(Boolean contentShowMoreButton) {
        this.contentShowMoreButton = contentShowMoreButton;
    }

    public String getContentListinglayout() {
        return contentListinglayout;
    }

    public void setContentListinglayout(String contentListinglayout) {
        this.contentListinglayout = contentListinglayout;
    }

    public String getContentPlayListType() {
        return contentPlayListType;
    }

    public void setContentPlayListType(String contentPlayListType) {
        this.contentPlayListType = contentPlayListType;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getManualImageAssetId() {
        return manualImageAssetId;
    }

    public void setManualImageAssetId(String manualImageAssetId) {
        this.manualImageAssetId = manualImageAssetId;
    }

    public String getLandingPageType() {
        return landingPageType;
    }

    public void setLandingPageType(String landingPageType) {
        this.landingPageType = landingPageType;
    }

    public String getLandingPageAssetId() {
        return landingPageAssetId;
    }

    public void setLandingPageAssetId(String landingPageAssetId) {
        this.landingPageAssetId = landingPageAssetId;
    }

    public String getLandingPagePlayListId() {
        return landingPagePlayListId;
    }

    public void setLandingPagePlayListId(String landingPagePlayListId) {
        this.landingPagePlayListId = landingPagePlayListId;
    }

    public String getLandingPagetarget() {
        return landingPagetarget;
    }

    public void setLandingPagetarget(String landingPagetarget) {
        this.landingPagetarget = landingPagetarget;
    }

    public String getContentIndicator() {
        return contentIndicator;
    }

    public void setContentIndicator(String contentIndicator) {
        this.contentIndicator = contentIndicator;
    }

    public String getHtmlLink() {
        return htmlLink;
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }

    public Integer getMorePageSize() {
        return morePageSize;
    }

    public void setMorePageSize(Integer morePageSize) {
        this.morePageSize = morePageSize;
    }

    public Boolean getSortable() {
        return sortable;
    }

    public void setSortable(Boolean sortable) {
        this.sortable = sortable;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getPredefPlaylistType() {
        return predefPlaylistType;
    }

    public void setPredefPlaylistType(String predefPlaylistType) {
        this.predefPlaylistType = predefPlaylistType;
    }

    public Boolean getAnonymousUser() {
        return anonymousUser;
    }

    public void setAnonymousUser(Boolean anonymousUser) {
        this.anonymousUser = anonymousUser;
    }

    public Boolean getLoggedInUser() {
        return loggedInUser;
    }

    public void setLoggedInUser(Boolean loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public String getLandingPageTitle() {
        return landingPageTitle;
    }

    public void setLandingPageTitle(String landingPageTitle) {
        this.landingPageTitle = landingPageTitle;
    }

    public Boolean getProgram() {
        return program;
    }

    public void setProgram(Boolean program) {
        this.program = program;
    }
}
