package com.evberen.ott.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.evberen.ott.interfaces.OfflineDao;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;

/** The offline-downloads database; OfflineDataBase_Impl is its Room implementation. */
@Database(entities = {OfflineDownloadData.class, WithoutInternetOfflineDownloadsEntity.class}, version = 1, exportSchema = false)
public abstract class OfflineDataBase extends RoomDatabase {

    public abstract OfflineDao offlineDao();
}
