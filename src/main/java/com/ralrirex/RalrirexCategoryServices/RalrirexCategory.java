package com.ralrirex.RalrirexCategoryServices;

import java.util.List;

/** Category screen response: its widgets become BaseCategory rails in ModelGenerator. */
public class RalrirexCategory {

    private Integer responseCode;
    private Data data;

    public Integer getResponseCode() {
        return responseCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String screen;
        private List<WidgetsItem> widgets;

        public String getScreen() {
            return screen;
        }

        public List<WidgetsItem> getWidgets() {
            return widgets;
        }
    }

    public static class WidgetsItem {

        private String type;
        private String layout;
        private Integer displayOrder;
        private Item item;

        public String getType() {
            return type;
        }

        public String getLayout() {
            return layout;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public Item getItem() {
            return item;
        }
    }

    public static class Item {

        private String title;
        private String platform;
        private String imageType;
        private Boolean showHeader;
        private String listingLayoutContentSize;
        private Boolean showMoreButton;
        private String listingLayout;
        private String imageSource;
        private String imageURL;
        private String assetId;
        private String contentIndicator;
        private Integer pageSize;
        private Boolean isProgram;
        private Playlist playlist;
        private AdUnitInfo adUnitInfo;
        private LandingPage landingPage;
        private MoreViewConfig moreViewConfig;

        public String getTitle() {
            return title;
        }

        public String getPlatform() {
            return platform;
        }

        public String getImageType() {
            return imageType;
        }

        public Boolean getShowHeader() {
            return showHeader;
        }

        public String getListingLayoutContentSize() {
            return listingLayoutContentSize;
        }

        public Boolean getShowMoreButton() {
            return showMoreButton;
        }

        public String getListingLayout() {
            return listingLayout;
        }

        public String getImageSource() {
            return imageSource;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getContentIndicator() {
            return contentIndicator;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public Boolean getIsProgram() {
            return isProgram;
        }

        public Playlist getPlaylist() {
            return playlist;
        }

        public AdUnitInfo getAdUnitInfo() {
            return adUnitInfo;
        }

        public LandingPage getLandingPage() {
            return landingPage;
        }

        public MoreViewConfig getMoreViewConfig() {
            return moreViewConfig;
        }
    }

    public static class Playlist {

        private String kalturaChannelId;
        private String referenceName;
        private String type;
        private String predefPlaylistType;
        private Boolean forAnonymousUser;
        private Boolean forLoggedInUser;

        public String getKalturaChannelId() {
            return kalturaChannelId;
        }

        public String getReferenceName() {
            return referenceName;
        }

        public String getType() {
            return type;
        }

        public String getPredefPlaylistType() {
            return predefPlaylistType;
        }

        public Boolean getForAnonymousUser() {
            return forAnonymousUser;
        }

        public Boolean getForLoggedInUser() {
            return forLoggedInUser;
        }
    }

    public static class AdUnitInfo {

        private String adId;

        public String getAdId() {
            return adId;
        }
    }

    public static class LandingPage {

        private String type;
        private String assetID;
        private String target;
        private String link;
        private String landingPageTitle;
        private Playlist playlist;

        public String getType() {
            return type;
        }

        public String getAssetID() {
            return assetID;
        }

        public String getTarget() {
            return target;
        }

        public String getLink() {
            return link;
        }

        public String getLandingPageTitle() {
            return landingPageTitle;
        }

        public Playlist getPlaylist() {
            return playlist;
        }
    }

    public static class MoreViewConfig {

        private Boolean sortable;
        private String filters;

        public Boolean getSortable() {
            return sortable;
        }

        public String getFilters() {
            return filters;
        }
    }
}
