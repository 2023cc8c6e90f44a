/*
 * Checks the media-cache pieces on their own: CachingDataSource, DownloadTask settings, FileUtils
 * writes and DatabaseHelper. StandInServer records incoming requests, so an empty list shows that
 * no download began. TemporaryFolder gives each test its own cache directory and removes it
 * afterwards.
 */
package com.bykv.vk.openvk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bykv.vk.openvk.database.DatabaseHelper;
import com.bykv.vk.openvk.download.DownloadTask;
import com.bykv.vk.openvk.file.FileUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.RandomAccessFile;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CachingDataSourceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // The file mode of the cache file is hidden (""), so the cache file cannot be opened and the download is
    // never started (CachingDataSource constructor, new RandomAccessFile(tempFile, hidden)).
    @Test
    public void cacheStopsAtHiddenFileModeBeforeDownloading() throws Exception {
        try (StandInServer server = new StandInServer()) {
            DownloadTask task = new DownloadTask();
            task.setUrl(server.url() + "/video.mp4");
            task.setCacheDir(tmp.getRoot().getAbsolutePath());
            task.setCacheKey("clip");
            task.setTimeout(1000);
            CachingDataSource source = new CachingDataSource(RuntimeEnvironment.getApplication(), task);
            source.close();
            // After close, a read of 16 bytes gives -1, and the server never sees a request.
            assertEquals(-1, source.read(0, new byte[16], 0, 16));
            assertTrue(server.requests().isEmpty());
        }
    }

    // The digest algorithm is hidden (""), so the cache key of a task is the hidden empty value (HashUtils).
    @Test
    public void downloadTaskKeyAndJson() throws Exception {
        DownloadTask task = new DownloadTask();
        task.setSourceUrl("http://media.invalid/a.mp4");
        // The concurrency read back stays within 1..4 here: setting 9 gives 4, and setting 0 gives
        // 1.
        task.setConcurrency(9);
        assertEquals("", task.getCacheKey());
        assertEquals(4, task.getConcurrency());
        task.setConcurrency(0);
        assertEquals(1, task.getConcurrency());
        JSONObject json = task.toJson();
        // The task's JSON holds a single entry, which reads back as -1.0.
        assertEquals(1, json.length());
        assertEquals(-1.0, json.getDouble(""), 0);
    }

    @Test
    public void chunkSizeIsKeptWhenAskedBeforeTheTotalSize() {
        DownloadTask task = new DownloadTask();
        task.setChunkSize(1000);
        // Asked for before any total size exists, the chunk size reads as 0. The requested 1000 is
        // kept and shows once setTotalSize supplies 5000.
        assertEquals(0, task.getChunkSize());
        task.setTotalSize(5000);
        assertEquals(1000, task.getChunkSize());
    }

    @Test(expected = IOException.class)
    public void writeToClosedFileFails() throws Exception {
        RandomAccessFile file = new RandomAccessFile(tmp.newFile(), "rw");
        // The file is closed before the write, so writeBytes must pass the IOException on rather
        // than swallow it.
        file.close();
        FileUtils.writeBytes(file, new byte[4], 0, 4, "clip");
    }

    // The database name and the schema SQL are hidden (""), so the schema cannot be made.
    @Test
    public void databaseStopsAtHiddenSchema() {
        try {
            // Any RuntimeException passes, so the test does not pin down which step fails.
            new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
            fail();
        } catch (RuntimeException expected) {
            // no database name or statement
        }
    }
}
