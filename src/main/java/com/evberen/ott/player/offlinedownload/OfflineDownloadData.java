package com.evberen.ott.player.offlinedownload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A download kept for offline playback (table OFFLINE_DOWNLOAD_LIST_ENTITY of OfflineDataBase). */
@Entity(tableName = "OFFLINE_DOWNLOAD_LIST_ENTITY", indices = {@Index(value = "TARGET_PATH", name = "IDX_OFFLINE_DOWNLOAD_LIST_ENTITY_TARGET_PATH", unique = true)})
public class OfflineDownloadData implements Parcelable {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "TARGET_PATH")
    private String targetPath = "";

    @ColumnInfo(name = "USER_ID")
    private String userId;

    @ColumnInfo(name = "IMAGE_URL")
    private String imageUrl;

    @ColumnInfo(name = "TITLE")
    private String title;

    @ColumnInfo(name = "SUB_TITLE")
    private String subTitle;

    @ColumnInfo(name = "PATH")
    private String path;

    @ColumnInfo(name = "CODE")
    private String code;

    @ColumnInfo(name = "SITE_URL")
    private String siteUrl;

    @ColumnInfo(name = "EXPIRY_TIME")
    private Long expiryTime;

    @ColumnInfo(name = "CONTENT_SIZE")
    private String contentSize;

    @ColumnInfo(name = "CONTENT_DURATION")
    private String contentDuration;

    @ColumnInfo(name = "DOWNLOADED_PERCENTAGE")
    private String downloadedPercentage;

    @ColumnInfo(name = "DOWNLOAD_IN_PROGRESS")
    private Boolean downloadInProgress;

    @ColumnInfo(name = "LICENSE_URL")
    private String licenseUrl;

    @ColumnInfo(name = "IS_DRM")
    private Boolean isDRM;

    public OfflineDownloadData() {
    }

    @Ignore
    protected OfflineDownloadData(Parcel in) {
        String target = in.readString();
        targetPath = target != null ? target : "";
        userId = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        subTitle = in.readString();
        path = in.readString();
        code = in.readString();
        siteUrl = in.readString();
        expiryTime = (Long) in.readValue(Long.class.getClassLoader());
        contentSize = in.readString();
        contentDuration = in.readString();
        downloadedPercentage = in.readString();
        downloadInProgress = (Boolean) in.readValue(Boolean.class.getClassLoader());
        licenseUrl = in.readString();
        isDRM = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetPath);
        dest.writeString(userId);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(path);
        dest.writeString(code);
        dest.writeString(siteUrl);
        dest.writeValue(expiryTime);
        dest.writeString(contentSize);
        dest.writeString(contentDuration);
        dest.writeString(downloadedPercentage);
        dest.writeValue(downloadInProgress);
        dest.writeString(licenseUrl);
        dest.writeValue(isDRM);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OfflineDownloadData> CREATOR = new Creator<OfflineDownloadData>() {
        @Override
        public OfflineDownloadData createFromParcel(Parcel in) {
            return new OfflineDownloadData(in);
        }

        @Override
        public OfflineDownloadData[] newArray(int size) {
            return new OfflineDownloadData[size];
        }
    };

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(@NonNull String targetPath) {
        this.targetPath = targetPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getContentSize() {
        return contentSize;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public String getContentDuration() {
        return contentDuration;
    }

    public void setContentDuration(String contentDuration) {
        this.contentDuration = contentDuration;
    }

    public String getDownloadedPercentage() {
        return downloadedPercentage;
    }

    public void setDownloadedPercentage(String downloadedPercentage) {
        this.downloadedPercentage = downloadedPercentage;
    }

    public Boolean getDownloadInProgress() {
        return downloadInProgress;
    }

    public void setDownloadInProgress(Boolean downloadInProgress) {
        this.downloadInProgress = downloadInProgress;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public Boolean getIsDRM() {
        return isDRM;
    }

    public void setIsDRM(Boolean isDRM) {
        this.isDRM = isDRM;
    }
}
