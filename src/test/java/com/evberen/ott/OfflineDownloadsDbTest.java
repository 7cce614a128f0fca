package com.evberen.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.evberen.ott.database.OfflineDataBase;
import com.evberen.ott.database.WithoutInternetOfflineDownloadsEntity;
import com.evberen.ott.interfaces.OfflineDao;
import com.evberen.ott.player.offlinedownload.OfflineDownloadData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The offline-downloads job: rows saved through the first commit's OfflineDataBase_Impl are found per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineDownloadsDbTest {

    private OfflineDataBase db;
    private OfflineDao dao;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OfflineDataBase.class)
                .allowMainThreadQueries().build();
        dao = db.offlineDao();
    }

    @After
    public void close() {
        db.close();
    }

    private static OfflineDownloadData download(String target, String user, String code, String path) {
        OfflineDownloadData data = new OfflineDownloadData();
        data.setTargetPath(target);
        data.setUserId(user);
        data.setCode(code);
        data.setPath(path);
        data.setDownloadInProgress(true);
        data.setIsDRM(false);
        return data;
    }

    @Test
    public void savedDownloadsAreFoundPerUserAndPath_andReplacedByTarget() {
        dao.insertOfflineDownload(download("https://cdn/a.mpd", "7", "c1", "movie/a"));
        dao.insertOfflineDownload(download("https://cdn/b.mpd", "7", "c2", "movie/b"));
        dao.insertOfflineDownload(download("https://cdn/c.mpd", "8", "c1", "movie/c"));
        OfflineDownloadData done = download("https://cdn/a.mpd", "7", "c1", "movie/a");
        done.setDownloadInProgress(false);
        dao.insertOfflineDownload(done);

        assertEquals(2, dao.getOfflineDownloads("7").size());
        assertEquals(Boolean.FALSE, dao.getOfflineDownloadsByPath("7", "movie/a").get(0).getDownloadInProgress());
        assertEquals("movie/b", dao.getOfflineDownloadsExceptPath("7", "movie/a").get(0).getPath());

        dao.deleteOfflineDownloadsOfUser("7");
        assertTrue(dao.getOfflineDownloads("7").isEmpty());
        assertEquals(1, dao.getOfflineDownloads("8").size());
    }

    @Test
    public void requestedDownloadIsKeptUntilDeleted() {
        WithoutInternetOfflineDownloadsEntity entity = new WithoutInternetOfflineDownloadsEntity();
        entity.setTargetPath("https://cdn/a.mpd");
        entity.setTitle("A");
        dao.insertWithoutInternetDownload(entity);
        assertEquals("A", dao.getWithoutInternetDownload("https://cdn/a.mpd").getTitle());
        dao.deleteWithoutInternetDownload("https://cdn/a.mpd");
        assertNull(dao.getWithoutInternetDownload("https://cdn/a.mpd"));
    }
}
