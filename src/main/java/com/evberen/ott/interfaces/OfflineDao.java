package com.evberen.ott.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.evberen.ott.database.WithoutInternetOfflineDownloadsEntity;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;

import java.util.List;

/** Queries of the offline-downloads database (OfflineDao_Impl implements them). */
@Dao
public interface OfflineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOfflineDownload(OfflineDownloadData data);

    @Query("SELECT * FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = :userId")
    List<OfflineDownloadData> getOfflineDownloads(String userId);

    @Query("SELECT * FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = :userId AND PATH != :path")
    List<OfflineDownloadData> getOfflineDownloadsExceptPath(String userId, String path);

    @Query("SELECT * FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = :userId AND PATH = :path")
    List<OfflineDownloadData> getOfflineDownloadsByPath(String userId, String path);

    @Query("DELETE FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE PATH = :path")
    int deleteOfflineDownloadByPath(String path);

    @Query("DELETE FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE CODE = :code")
    int deleteOfflineDownloadsByCode(String code);

    @Query("DELETE FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = :userId")
    int deleteOfflineDownloadsOfUser(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertWithoutInternetDownload(WithoutInternetOfflineDownloadsEntity entity);

    @Query("SELECT * FROM OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY WHERE TARGET_PATH = :targetPath")
    WithoutInternetOfflineDownloadsEntity getWithoutInternetDownload(String targetPath);

    @Query("DELETE FROM OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY WHERE TARGET_PATH = :targetPath")
    int deleteWithoutInternetDownload(String targetPath);

    @Query("DELETE FROM OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY WHERE USER_ID = :userId")
    int deleteWithoutInternetDownloadsOfUser(String userId);
}
