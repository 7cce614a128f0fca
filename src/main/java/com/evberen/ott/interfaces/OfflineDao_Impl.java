package com.evberen.ott.interfaces;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evberen.ott.database.WithoutInternetOfflineDownloadsEntity;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The implementation of OfflineDao, written the way Room generates it (the build runs no annotation processor). */
public final class OfflineDao_Impl implements OfflineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineDownloadData> __insertionAdapterOfOfflineDownloadData;

  private final EntityInsertionAdapter<WithoutInternetOfflineDownloadsEntity> __insertionAdapterOfWithoutInternetOfflineDownloadsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineDownloadByPath;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineDownloadsByCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineDownloadsOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithoutInternetDownload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithoutInternetDownloadsOfUser;

  public OfflineDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineDownloadData = new EntityInsertionAdapter<OfflineDownloadData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `OFFLINE_DOWNLOAD_LIST_ENTITY` (`TARGET_PATH`, `USER_ID`, `IMAGE_URL`, `TITLE`, `SUB_TITLE`, `PATH`, `CODE`, `SITE_URL`, `EXPIRY_TIME`, `CONTENT_SIZE`, `CONTENT_DURATION`, `DOWNLOADED_PERCENTAGE`, `DOWNLOAD_IN_PROGRESS`, `LICENSE_URL`, `IS_DRM`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfflineDownloadData entity) {
        if (entity.getTargetPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTargetPath());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImageUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getSubTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubTitle());
        }
        if (entity.getPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPath());
        }
        if (entity.getCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCode());
        }
        if (entity.getSiteUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSiteUrl());
        }
        if (entity.getExpiryTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getExpiryTime());
        }
        if (entity.getContentSize() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getContentSize());
        }
        if (entity.getContentDuration() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getContentDuration());
        }
        if (entity.getDownloadedPercentage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDownloadedPercentage());
        }
        final Integer _tmpDownloadInProgress = entity.getDownloadInProgress() == null ? null : (entity.getDownloadInProgress() ? 1 : 0);
        if (_tmpDownloadInProgress == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmpDownloadInProgress);
        }
        if (entity.getLicenseUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLicenseUrl());
        }
        final Integer _tmpIsDRM = entity.getIsDRM() == null ? null : (entity.getIsDRM() ? 1 : 0);
        if (_tmpIsDRM == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmpIsDRM);
        }
      }
    };
    this.__insertionAdapterOfWithoutInternetOfflineDownloadsEntity = new EntityInsertionAdapter<WithoutInternetOfflineDownloadsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY` (`TARGET_PATH`, `USER_ID`, `IMAGE_URL`, `TITLE`, `SUB_TITLE`, `PATH`, `CODE`, `SITE_URL`, `EXPIRY_TIME`, `CONTENT_SIZE`, `CONTENT_DURATION`, `DOWNLOADED_PERCENTAGE`, `DOWNLOAD_IN_PROGRESS`, `LICENSE_URL`, `IS_DRM`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WithoutInternetOfflineDownloadsEntity entity) {
        if (entity.getTargetPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTargetPath());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImageUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getSubTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSubTitle());
        }
        if (entity.getPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPath());
        }
        if (entity.getCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCode());
        }
        if (entity.getSiteUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSiteUrl());
        }
        if (entity.getExpiryTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getExpiryTime());
        }
        if (entity.getContentSize() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getContentSize());
        }
        if (entity.getContentDuration() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getContentDuration());
        }
        if (entity.getDownloadedPercentage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDownloadedPercentage());
        }
        final Integer _tmpDownloadInProgress = entity.getDownloadInProgress() == null ? null : (entity.getDownloadInProgress() ? 1 : 0);
        if (_tmpDownloadInProgress == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmpDownloadInProgress);
        }
        if (entity.getLicenseUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLicenseUrl());
        }
        final Integer _tmpIsDRM = entity.getIsDRM() == null ? null : (entity.getIsDRM() ? 1 : 0);
        if (_tmpIsDRM == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmpIsDRM);
        }
      }
    };
    this.__preparedStmtOfDeleteOfflineDownloadByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE PATH = ?";
      }
    };
    this.__preparedStmtOfDeleteOfflineDownloadsByCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE CODE = ?";
      }
    };
    this.__preparedStmtOfDeleteOfflineDownloadsOfUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = ?";
      }
    };
    this.__preparedStmtOfDeleteWithoutInternetDownload = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY WHERE TARGET_PATH = ?";
      }
    };
    this.__preparedStmtOfDeleteWithoutInternetDownloadsOfUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY WHERE USER_ID = ?";
      }
    };
  }

  @Override
  public long insertOfflineDownload(final OfflineDownloadData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOfflineDownloadData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertWithoutInternetDownload(final WithoutInternetOfflineDownloadsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWithoutInternetOfflineDownloadsEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOfflineDownloadByPath(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineDownloadByPath.acquire();
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, path);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOfflineDownloadByPath.release(_stmt);
    }
  }

  @Override
  public int deleteOfflineDownloadsByCode(final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineDownloadsByCode.acquire();
    if (code == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, code);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOfflineDownloadsByCode.release(_stmt);
    }
  }

  @Override
  public int deleteOfflineDownloadsOfUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineDownloadsOfUser.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOfflineDownloadsOfUser.release(_stmt);
    }
  }

  @Override
  public int deleteWithoutInternetDownload(final String targetPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithoutInternetDownload.acquire();
    if (targetPath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, targetPath);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWithoutInternetDownload.release(_stmt);
    }
  }

  @Override
  public int deleteWithoutInternetDownloadsOfUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithoutInternetDownloadsOfUser.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteWithoutInternetDownloadsOfUser.release(_stmt);
    }
  }

  @Override
  public List<OfflineDownloadData> getOfflineDownloads(final String userId) {
    final String _sql = "SELECT * FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OfflineDownloadData> _result = new ArrayList<OfflineDownloadData>(_cursor.getCount());
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_PATH");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_URL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_TITLE");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
      final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SITE_URL");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EXPIRY_TIME");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_SIZE");
      final int _cursorIndexOfContentDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_DURATION");
      final int _cursorIndexOfDownloadedPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADED_PERCENTAGE");
      final int _cursorIndexOfDownloadInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOAD_IN_PROGRESS");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LICENSE_URL");
      final int _cursorIndexOfIsDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DRM");
      while (_cursor.moveToNext()) {
        final OfflineDownloadData _item = new OfflineDownloadData();
        _item.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setSubTitle(_cursor.isNull(_cursorIndexOfSubTitle) ? null : _cursor.getString(_cursorIndexOfSubTitle));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setCode(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode));
        _item.setSiteUrl(_cursor.isNull(_cursorIndexOfSiteUrl) ? null : _cursor.getString(_cursorIndexOfSiteUrl));
        _item.setExpiryTime(_cursor.isNull(_cursorIndexOfExpiryTime) ? null : _cursor.getLong(_cursorIndexOfExpiryTime));
        _item.setContentSize(_cursor.isNull(_cursorIndexOfContentSize) ? null : _cursor.getString(_cursorIndexOfContentSize));
        _item.setContentDuration(_cursor.isNull(_cursorIndexOfContentDuration) ? null : _cursor.getString(_cursorIndexOfContentDuration));
        _item.setDownloadedPercentage(_cursor.isNull(_cursorIndexOfDownloadedPercentage) ? null : _cursor.getString(_cursorIndexOfDownloadedPercentage));
        _item.setDownloadInProgress(_cursor.isNull(_cursorIndexOfDownloadInProgress) ? null : _cursor.getInt(_cursorIndexOfDownloadInProgress) != 0);
        _item.setLicenseUrl(_cursor.isNull(_cursorIndexOfLicenseUrl) ? null : _cursor.getString(_cursorIndexOfLicenseUrl));
        _item.setIsDRM(_cursor.isNull(_cursorIndexOfIsDRM) ? null : _cursor.getInt(_cursorIndexOfIsDRM) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OfflineDownloadData> getOfflineDownloadsExceptPath(final String userId, final String path) {
    final String _sql = "SELECT * FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = ? AND PATH != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (path == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OfflineDownloadData> _result = new ArrayList<OfflineDownloadData>(_cursor.getCount());
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_PATH");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_URL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_TITLE");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
      final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SITE_URL");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EXPIRY_TIME");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_SIZE");
      final int _cursorIndexOfContentDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_DURATION");
      final int _cursorIndexOfDownloadedPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADED_PERCENTAGE");
      final int _cursorIndexOfDownloadInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOAD_IN_PROGRESS");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LICENSE_URL");
      final int _cursorIndexOfIsDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DRM");
      while (_cursor.moveToNext()) {
        final OfflineDownloadData _item = new OfflineDownloadData();
        _item.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setSubTitle(_cursor.isNull(_cursorIndexOfSubTitle) ? null : _cursor.getString(_cursorIndexOfSubTitle));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setCode(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode));
        _item.setSiteUrl(_cursor.isNull(_cursorIndexOfSiteUrl) ? null : _cursor.getString(_cursorIndexOfSiteUrl));
        _item.setExpiryTime(_cursor.isNull(_cursorIndexOfExpiryTime) ? null : _cursor.getLong(_cursorIndexOfExpiryTime));
        _item.setContentSize(_cursor.isNull(_cursorIndexOfContentSize) ? null : _cursor.getString(_cursorIndexOfContentSize));
        _item.setContentDuration(_cursor.isNull(_cursorIndexOfContentDuration) ? null : _cursor.getString(_cursorIndexOfContentDuration));
        _item.setDownloadedPercentage(_cursor.isNull(_cursorIndexOfDownloadedPercentage) ? null : _cursor.getString(_cursorIndexOfDownloadedPercentage));
        _item.setDownloadInProgress(_cursor.isNull(_cursorIndexOfDownloadInProgress) ? null : _cursor.getInt(_cursorIndexOfDownloadInProgress) != 0);
        _item.setLicenseUrl(_cursor.isNull(_cursorIndexOfLicenseUrl) ? null : _cursor.getString(_cursorIndexOfLicenseUrl));
        _item.setIsDRM(_cursor.isNull(_cursorIndexOfIsDRM) ? null : _cursor.getInt(_cursorIndexOfIsDRM) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OfflineDownloadData> getOfflineDownloadsByPath(final String userId, final String path) {
    final String _sql = "SELECT * FROM OFFLINE_DOWNLOAD_LIST_ENTITY WHERE USER_ID = ? AND PATH = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    if (path == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OfflineDownloadData> _result = new ArrayList<OfflineDownloadData>(_cursor.getCount());
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_PATH");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_URL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_TITLE");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
      final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SITE_URL");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EXPIRY_TIME");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_SIZE");
      final int _cursorIndexOfContentDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_DURATION");
      final int _cursorIndexOfDownloadedPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADED_PERCENTAGE");
      final int _cursorIndexOfDownloadInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOAD_IN_PROGRESS");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LICENSE_URL");
      final int _cursorIndexOfIsDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DRM");
      while (_cursor.moveToNext()) {
        final OfflineDownloadData _item = new OfflineDownloadData();
        _item.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setSubTitle(_cursor.isNull(_cursorIndexOfSubTitle) ? null : _cursor.getString(_cursorIndexOfSubTitle));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setCode(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode));
        _item.setSiteUrl(_cursor.isNull(_cursorIndexOfSiteUrl) ? null : _cursor.getString(_cursorIndexOfSiteUrl));
        _item.setExpiryTime(_cursor.isNull(_cursorIndexOfExpiryTime) ? null : _cursor.getLong(_cursorIndexOfExpiryTime));
        _item.setContentSize(_cursor.isNull(_cursorIndexOfContentSize) ? null : _cursor.getString(_cursorIndexOfContentSize));
        _item.setContentDuration(_cursor.isNull(_cursorIndexOfContentDuration) ? null : _cursor.getString(_cursorIndexOfContentDuration));
        _item.setDownloadedPercentage(_cursor.isNull(_cursorIndexOfDownloadedPercentage) ? null : _cursor.getString(_cursorIndexOfDownloadedPercentage));
        _item.setDownloadInProgress(_cursor.isNull(_cursorIndexOfDownloadInProgress) ? null : _cursor.getInt(_cursorIndexOfDownloadInProgress) != 0);
        _item.setLicenseUrl(_cursor.isNull(_cursorIndexOfLicenseUrl) ? null : _cursor.getString(_cursorIndexOfLicenseUrl));
        _item.setIsDRM(_cursor.isNull(_cursorIndexOfIsDRM) ? null : _cursor.getInt(_cursorIndexOfIsDRM) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<WithoutInternetOfflineDownloadsEntity> queryWithoutInternetDownloads(final String targetPath) {
    final String _sql = "SELECT * FROM OFFLINE_WITH_OUT_INTERNET_LIST_ENTITY WHERE TARGET_PATH = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (targetPath == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, targetPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WithoutInternetOfflineDownloadsEntity> _result = new ArrayList<WithoutInternetOfflineDownloadsEntity>(_cursor.getCount());
      final int _cursorIndexOfTargetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "TARGET_PATH");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_URL");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "SUB_TITLE");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
      final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "SITE_URL");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "EXPIRY_TIME");
      final int _cursorIndexOfContentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_SIZE");
      final int _cursorIndexOfContentDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT_DURATION");
      final int _cursorIndexOfDownloadedPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOADED_PERCENTAGE");
      final int _cursorIndexOfDownloadInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "DOWNLOAD_IN_PROGRESS");
      final int _cursorIndexOfLicenseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LICENSE_URL");
      final int _cursorIndexOfIsDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_DRM");
      while (_cursor.moveToNext()) {
        final WithoutInternetOfflineDownloadsEntity _item = new WithoutInternetOfflineDownloadsEntity();
        _item.setTargetPath(_cursor.isNull(_cursorIndexOfTargetPath) ? null : _cursor.getString(_cursorIndexOfTargetPath));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setSubTitle(_cursor.isNull(_cursorIndexOfSubTitle) ? null : _cursor.getString(_cursorIndexOfSubTitle));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setCode(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode));
        _item.setSiteUrl(_cursor.isNull(_cursorIndexOfSiteUrl) ? null : _cursor.getString(_cursorIndexOfSiteUrl));
        _item.setExpiryTime(_cursor.isNull(_cursorIndexOfExpiryTime) ? null : _cursor.getLong(_cursorIndexOfExpiryTime));
        _item.setContentSize(_cursor.isNull(_cursorIndexOfContentSize) ? null : _cursor.getString(_cursorIndexOfContentSize));
        _item.setContentDuration(_cursor.isNull(_cursorIndexOfContentDuration) ? null : _cursor.getString(_cursorIndexOfContentDuration));
        _item.setDownloadedPercentage(_cursor.isNull(_cursorIndexOfDownloadedPercentage) ? null : _cursor.getString(_cursorIndexOfDownloadedPercentage));
        _item.setDownloadInProgress(_cursor.isNull(_cursorIndexOfDownloadInProgress) ? null : _cursor.getInt(_cursorIndexOfDownloadInProgress) != 0);
        _item.setLicenseUrl(_cursor.isNull(_cursorIndexOfLicenseUrl) ? null : _cursor.getString(_cursorIndexOfLicenseUrl));
        _item.setIsdrm(_cursor.isNull(_cursorIndexOfIsDRM) ? null : _cursor.getInt(_cursorIndexOfIsDRM) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WithoutInternetOfflineDownloadsEntity getWithoutInternetDownload(final String targetPath) {
    final List<WithoutInternetOfflineDownloadsEntity> _list = queryWithoutInternetDownloads(targetPath);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
