/*
 * Serves a fixed block of seeded random bytes at /pack.apk on a free loopback port, then downloads
 * it with a DownloadTask into a temporary folder under the name pack.data. The test pumps the main
 * looper until onFinish fires and then checks what the listener recorded: no error, the file
 * handed to onSuccess, its bytes, the last progress and the task's own state.
 */
package cn.zalrabex.baseframe.server.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

/**
 * A DownloadTask fetches a loopback url into dir/fileName, reports progress up to 100 and ends with
 * onSuccess and onFinish on the main thread; the file then holds exactly the served bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * Gives each test its own empty folder, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * 300 * 1024 is 307200 bytes.
     */
    private final byte[] served = new byte[300 * 1024];

    private File successFile;
    private Throwable error;
    /**
     * Starts at -1 so that a run with no onLoading call fails the check for 100.
     */
    private int lastProgress = -1;
    private boolean finished;

    @Before
    public void setUp() throws Exception {
        // Seed 1 makes the served bytes the same on every run.
        new Random(1).nextBytes(served);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pack.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The length header goes out before the body, so the response declares all 307200
                // bytes up front.
                exchange.sendResponseHeaders(200, served.length);
                OutputStream out = exchange.getResponseBody();
                out.write(served);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadCompletesTheFile() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.apk";
        // The saved name pack.data differs from the url's last segment, so the check below shows
        // the file is named by fileName.
        DownloadTask task = new DownloadTask(url, folder.getRoot(), "pack.data", new DownloadTask.DownloadListener() {
            @Override
            public void onWait(DownloadTask task) {
            }

            @Override
            public void onStart(DownloadTask task) {
            }

            @Override
            public void onLoading(DownloadTask task, long total, long current, int progress, boolean isDownloading) {
                lastProgress = progress;
            }

            @Override
            public void onSuccess(DownloadTask task, File saveFile) {
                successFile = saveFile;
            }

            // Both cancel and error store their throwable in the same field, so the single
            // assertNull catches either.
            @Override
            public void onCancelled(DownloadTask task, Callback.CancelledException cex) {
                error = cex;
            }

            @Override
            public void onError(DownloadTask task, Throwable ex, boolean isOnCallback) {
                error = ex;
            }

            @Override
            public void onFinish(DownloadTask task) {
                finished = true;
            }
        });
        // A task not yet started must not report complete.
        assertFalse(task.isComplete());
        task.start();
        // Up to 500 rounds of 20 ms, about 10 seconds, of running queued main-thread work.
        for (int i = 0; i < 500 && !finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("no onFinish", finished);
        assertNull(error);
        assertEquals(new File(folder.getRoot(), "pack.data"), successFile);
        assertArrayEquals(served, Files.readAllBytes(successFile.toPath()));
        assertEquals(100, lastProgress);
        assertEquals(100, task.getProgress());
        assertTrue(task.isComplete());
        // No pack.data.tmp may be left beside the finished file.
        assertFalse(new File(folder.getRoot(), "pack.data.tmp").exists());
    }
}
