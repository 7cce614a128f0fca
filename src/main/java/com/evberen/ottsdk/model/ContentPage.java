/*
 * Maps a page response from JSON (page info, banners, promo banners, data sections, event info,
 * filters, tabs, buttons, share and stream status, an ad URL response and an error object) and
 * parcels it as one unit. Most members are Parcelable model types written with writeParcelable or
 * writeTypedList. The Parcel constructor reads them back in exactly the write order, which is
 * unrelated to the field declaration order.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.ads.AdUrlResponse;

import java.util.ArrayList;
import java.util.List;

public class ContentPage  implements Parcelable {

@SerializedName("banners")
@Expose
private List<Banner> banners = null;
/**
 * Typed as Object, so each element must be a type Parcel.writeValue can handle, since writeList
 * passes every element through it; anything else fails when the page is written.
 */
@SerializedName("promoBanners")
@Expose
private List<Object> promoBanners = null;
/**
 * JSON key "data" maps to pageData, just as "info" maps to pageinfo and "errorResponse" to error,
 * so a renamed field must keep its SerializedName or Gson stops filling it.
 */
@SerializedName("data")
@Expose
private List<PageData> pageData = null;
    @SerializedName("pageEventInfo")
    @Expose
    private List<PageEventInfo> pageEventInfo = null;
@SerializedName("filters")
@Expose
private List<Filter> filters = null;
@SerializedName("info")
@Expose
private PageInfo pageinfo;
    @SerializedName("shareInfo")
    @Expose
    private ShareInfo shareInfo;
    @SerializedName("streamStatus")
    @Expose
    private StreamStatus streamStatus;
@SerializedName("tabsInfo")
@Expose
private TabsInfo tabsInfo;
@SerializedName("pageButtons")
@Expose
private PageButtons pageButtons;
@SerializedName("adUrlResponse")
@Expose
private AdUrlResponse adUrlResponse;
@SerializedName("errorResponse")
@Expose
private Error error;

    public AdUrlResponse getAdUrlResponse() {
        return adUrlResponse;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public Error getError() { return error; }

    public List<Filter> getFilters() {
        return filters;
    }

    public PageButtons getPageButtons() {
        return pageButtons;
    }

    public List<PageData> getPageData() {
        return pageData;
    }

    public List<PageEventInfo> getPageEventInfo() {
        return pageEventInfo;
    }

    public PageInfo getPageInfo() {
        return pageinfo;
    }

    public List<Object> getPromoBanners() {
        return promoBanners;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public StreamStatus getStreamStatus() {
        return streamStatus;
    }

    public TabsInfo getTabsInfo() {
        return tabsInfo;
    }

    public void setAdUrlResponse(AdUrlResponse adUrlResponse) {
        this.adUrlResponse = adUrlResponse;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setError(Error error) { this.error = error; }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    /**
     * Named after the JSON key "info" rather than the pageinfo field it sets.
     */
    public void setInfo(PageInfo pageinfo) { this.pageinfo = pageinfo; }

    public void setPageButtons(PageButtons pageButtons) {
        this.pageButtons = pageButtons;
    }

    public void setPageData(List<PageData> pageData) {
        this.pageData = pageData;
    }

    public void setPageEventInfo(List<PageEventInfo> pageEventInfo) {
        this.pageEventInfo = pageEventInfo;
    }

    public void setPromoBanners(List<Object> promoBanners) {
        this.promoBanners = promoBanners;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStreamStatus(StreamStatus streamStatus) {
        this.streamStatus = streamStatus;
    }

    public void setTabsInfo(TabsInfo tabsInfo) {
        this.tabsInfo = tabsInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Twelve values starting with pageinfo; writeTypedList stores each item's contents without a
     * class name, so the reader must name the matching CREATOR, whereas writeParcelable stores the
     * class name and needs only a class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageinfo, flags);
        dest.writeTypedList(this.banners);
        dest.writeList(this.promoBanners);
        dest.writeTypedList(this.pageData);
        dest.writeTypedList(this.pageEventInfo);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeParcelable(this.streamStatus, flags);
        dest.writeTypedList(this.filters);
        dest.writeParcelable(this.tabsInfo, flags);
        dest.writeParcelable(this.pageButtons, flags);
        dest.writeParcelable(this.adUrlResponse, flags);
        dest.writeParcelable(this.error, flags);
    }

    public ContentPage() {
    }

    protected ContentPage(Parcel in) {
        this.pageinfo = in.readParcelable(PageInfo.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so banners, pageData,
        // pageEventInfo and filters keep their null state across a round trip.
        this.banners = in.createTypedArrayList(Banner.CREATOR);
        // Unlike the typed lists, promoBanners is created before readList fills it, so it is
        // always a list after unparcelling.
        this.promoBanners = new ArrayList<Object>();
        in.readList(this.promoBanners, Object.class.getClassLoader());
        this.pageData = in.createTypedArrayList(PageData.CREATOR);
        this.pageEventInfo = in.createTypedArrayList(PageEventInfo.CREATOR);
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.streamStatus = in.readParcelable(StreamStatus.class.getClassLoader());
        this.filters = in.createTypedArrayList(Filter.CREATOR);
        this.tabsInfo = in.readParcelable(TabsInfo.class.getClassLoader());
        this.pageButtons = in.readParcelable(PageButtons.class.getClassLoader());
        this.adUrlResponse = in.readParcelable(AdUrlResponse.class.getClassLoader());
        // Last value read; a field appended to writeToParcel needs its matching read placed after
        // this one.
        this.error = in.readParcelable(Error.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContentPage> CREATOR = new Parcelable.Creator<ContentPage>() {
        @Override
        public ContentPage createFromParcel(Parcel source) {
            return new ContentPage(source);
        }

        @Override
        public ContentPage[] newArray(int size) {
            return new ContentPage[size];
        }
    };
}
