/*
 * Robolectric tests that drive DownloadManager against a local HttpServer. Each test checks what
 * reaches the listener, the shadow notification manager and the started activities. The server
 * answers every path and picks its behaviour by substring: missing gives 404, real serves the
 * built package archive, and chunked omits the length. The download helper starts a download and
 * pumps the main looper until the listener reports finished or error, because the worker posts its
 * answers there. After each test, the server stops and FileProvider's cache is emptied.
 */
package com.fenvirix.appunion.sdk.newapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Served for every path except real; it is not a valid package archive, so tests using it
     * check only bytes, events and intents.
     */
    static final byte[] BODY = "not really an apk".getBytes();
    static final String APK = "application/vnd.android.package-archive";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener calls in arrival order, as strings such as downloading:100 or finished: followed by
     * the path.
     */
    final List<String> events = new ArrayList<>();
    final DownloadManager.DownloadListener listener = new DownloadManager.DownloadListener() {
        public void onFinished(String path, DownloadManager.DownloadListener l) { events.add("finished:" + path); }
        public void onError(String message) { events.add("error:" + message); }
        public void onDownloading(int progress) { events.add("downloading:" + progress); }
    };
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean found = !ex.getRequestURI().getPath().contains("missing");
            // "real" serves a real package archive: the one the build makes of this app's resources.
            byte[] body = ex.getRequestURI().getPath().contains("real")
                    ? Files.readAllBytes(new File("target/resources.ap_").toPath()) : BODY;
            // "chunked" is sent without a length.
            boolean chunked = ex.getRequestURI().getPath().contains("chunked");
            // HttpServer's length rule: 0 sends a chunked body, -1 sends no body, and a positive
            // value fixes the length. For example, missing.apk gives 404 with -1, and chunked.apk
            // gives 200 with 0.
            ex.sendResponseHeaders(found ? 200 : 404, found ? (chunked ? 0 : body.length) : -1);
            if (found) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        // FileProvider keeps each authority's folders in a static cache: a process has one files
        // folder, but each test here has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    String url(String path) {
        // An empty path gives an empty url, which is used to check the bad-address error.
        return path.isEmpty() ? "" : "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    String download(String path, int type) throws Exception {
        events.clear();
        DownloadManager.getInstance().download(app, url(path), type, listener);
        // Waits up to ten seconds, idling the main looper every 10 ms so that answers posted by
        // the worker thread reach the listener. It returns as soon as the last event is finished
        // or error.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            String last = events.isEmpty() ? "" : events.get(events.size() - 1);
            if (last.startsWith("finished:") || last.startsWith("error:")) return last;
        }
        throw new AssertionError("no answer: " + events);
    }

    @Test
    public void downloadsApkNotifiesAndInstalls() throws Exception {
        String last = download("app.apk", 1);
        String path = last.substring("finished:".length());
        assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
        // The progress reports reach 100.
        assertTrue(events.contains("downloading:100"));
        List<Notification> posted = shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The whole download posts only one notification, since every update reuses the url's id.
        assertEquals(1, posted.size());
        // Tapping the notification opens the archive by its package-archive type.
        assertEquals(APK, shadowOf(posted.get(0).contentIntent).getSavedIntent().getType());
        assertInstallStarted();

        events.clear();
        DownloadManager.getInstance().download(app, url("app.apk"), 1, listener);
        // A url already downloaded answers at once and synchronously, with the same finished path
        // and no progress events, and it starts the install again.
        assertEquals(Arrays.asList(last), events);
        assertInstallStarted();
    }

    void assertInstallStarted() {
        // Each call takes the next started activity, so two installs need two calls.
        Intent install = shadowOf(app).getNextStartedActivity();
        // The content scheme shows the file goes through FileProvider rather than as a file uri.
        assertEquals("content", install.getData().getScheme());
        assertEquals(APK, install.getType());
    }

    @Test
    public void realPackageInstallsThenDeletedFileAsksForNewDownload() throws Exception {
        DownloadManager.apkDownloadCount = 0; // a new process: the first download watches the folder
        new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk").mkdirs(); // left empty by the last one
        String path = download("real.apk", 1).substring("finished:".length());
        assertInstallStarted();
        String url = url("real.apk");
        // A real archive gives the notification the title AppUnion.
        assertEquals("AppUnion", notificationTitle(url));

        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask task = manager.getTaskByUrl(url);
        // Status 3 marks the task installed before its file disappears.
        task.setStatus(3);
        File file = new File(path);
        assertTrue(file.delete());
        // The test hands the deletion event to the observer itself, with the deleted file's name.
        manager.apkObserver.onEvent(FileObserver.DELETE, file.getName());
        // The observer's reaction runs on the main looper.
        shadowOf(getMainLooper()).idle();
        // The task is back to -1, idle, and the notification title now asks for a new download.
        assertEquals(-1, task.getStatus());
        assertEquals("已经删除，请重新下载", notificationTitle(url));
        manager.apkObserver.onEvent(FileObserver.DELETE, "other.apk"); // no task's file
        manager.apkObserver.onEvent(FileObserver.DELETE_SELF, null); // the folder itself
    }

    @Test
    public void apkOfUnknownLengthReportsNoNegativeProgress() throws Exception {
        String path = download("chunked.apk", 1).substring("finished:".length());
        assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
        // A missing length must not turn into negative progress; the failure message lists every
        // event.
        assertFalse(events.toString(), events.toString().contains("downloading:-"));
    }

    @Test
    public void installedAndUninstalledReachOnlyInstallListeners() throws Exception {
        download("plain.apk", 1);
        String url = url("plain.apk");
        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask task = manager.getTaskByUrl(url);
        // markInstalled sets status 3.
        manager.markInstalled(app, task);
        assertEquals(3, task.getStatus());
        events.clear();
        // A plain listener on an installed task hears nothing here, as the final event list shows.
        manager.download(app, url, 1, listener);
        // An AppInstallListener on an installed task hears onInstalled at once.
        manager.download(app, url, 1, new DownloadManager.AppInstallListener() {
            public void onInstalled(String packageName) { events.add("installed"); }
            public void onUninstalled(String packageName) { events.add("uninstalled"); }
            public void onFinished(String path, DownloadManager.DownloadListener l) { }
            public void onError(String message) { }
            public void onDownloading(int progress) { }
        });
        // Uninstalling moves the task back to 2, downloaded, and only the install listener hears
        // of it.
        manager.markUninstalled(app, task);
        assertEquals(2, task.getStatus());
        assertEquals(Arrays.asList("installed", "uninstalled"), events);
    }

    String notificationTitle(String url) {
        // Looks the notification up by url.hashCode, the id NotificationManager posts under.
        return shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(url.hashCode()).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void reportsBadUrlAndHttpError() throws Exception {
        assertEquals("error:下载地址错误", download("", 1));
        // The 404 status code appears in the error message.
        assertEquals("error:ApK下载失败,connect errorCode=404", download("missing.apk", 1));
    }

    @Test
    public void downloadsVideo() throws Exception {
        new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "videoDir").mkdirs(); // left empty by the last run
        // Type 0 is video: the file is saved under an .mp4 name even though the url has no
        // extension.
        String path = download("clip", 0).substring("finished:".length());
        assertTrue(path.endsWith(".mp4"));
        assertArrayEquals(BODY, Files.readAllBytes(new File(path).toPath()));
    }
}
