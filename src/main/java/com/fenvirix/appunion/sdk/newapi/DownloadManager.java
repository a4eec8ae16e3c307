/*
 * Keeps one download task per URL key and runs two kinds of download. Video (type 0) runs on a
 * plain thread into a videoDir folder, and APK (type 1) runs through DownloadWorker, after which
 * the system installer opens. download() is the entry point and branches on the task's status: -1
 * not started or failed, 1 downloading, 2 file downloaded, 3 installed. Results reach listeners
 * through mainHandler, which this class and the APK runnables all post to. getInstance must run
 * before anything else, because its constructor creates the shared task map.
 */
package com.fenvirix.appunion.sdk.newapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.apache.http.conn.ssl.SSLSocketFactory;

import com.fenvirix.appunion.sdk.TaskExecutor;
import com.vimedia.core.common.notification.NotificationManager;

public class DownloadManager {

    /**
     * Keys are the URL given to download(), which is also stored as the task's URL, so a lookup by
     * key and getTaskByUrl find the same task.
     */
    private static HashMap<String, DownloadTask> tasks = null;



    /**
     * Callback for startProgressPolling; it gets the task's progress percentage on the main
     * handler every 200 ms.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }
    String logTag = "VigameNativeDownloader";
    /**
     * A task keeps a list of these, and every listener in it hears progress, completion and
     * errors; onFinished receives the listener itself as its second argument.
     */
    public interface DownloadListener {
        void onFinished(String filePath, DownloadListener listener);

        void onError(String message);

        void onDownloading(int progress);
    }

    /**
     * Listeners of this subtype also hear markInstalled and markUninstalled, and hear when
     * download() finds a task already installed.
     */
    public interface AppInstallListener extends DownloadListener {
        void onInstalled(String packageName);
        void onUninstalled(String packageName);
    }

    /**
     * Creates the singleton lazily under the class lock. Every call also sets the
     * browser-compatible hostname verifier on the default SSL socket factory before it returns.
     */
    public static DownloadManager getInstance() {
        synchronized (DownloadManager.class) {
            if (instance == null) {
                instance = new DownloadManager();
            }
        }
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        return instance;
    }

    private static DownloadManager instance;

    private DownloadManager() {
        tasks = new HashMap<>();
    }


    /**
     * Count of APK downloads started in this process; DownloadWorker wipes and watches the apk
     * folder only while it is zero.
     */
    static int apkDownloadCount = 0;
    private static int videoDownloadCount = 0;//进行视频累计计数，为0时删除目标文件夹所有内容

    /**
     * Created during construction with no looper argument, so it is bound to the thread that first
     * calls getInstance; all toasts and listener callbacks are posted to it.
     */
    Handler mainHandler = new Handler();

    /**
     * Linear scan comparing URLs; it returns null when none matches, which notifyProgress checks
     * before use.
     */
    final DownloadTask getTaskByUrl(String url) {
        for (String key : tasks.keySet()) {
            DownloadTask task = tasks.get(key);
            if (task.getUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }

    private DownloadTask findTask(String apkFileName) {
        for (String key : tasks.keySet()) {
            DownloadTask task = tasks.get(key);
            // Matches a stored path ending in a separator plus the reported name, e.g.
            // .../apk/app123.apk matches app123.apk; String.valueOf keeps a task with no path from
            // throwing.
            if (String.valueOf(task.getFilePath()).endsWith(File.separator + apkFileName)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Runs a timer at once and then every 200 ms to report the task's progress; nothing is
     * scheduled if no task exists for the key, and each call makes its own Timer.
     */
    public void startProgressPolling(final String key, final ProgressListener listener) {
        DownloadTask task = getTaskByUrl(key);
        if (task != null) {
            int delay = 200;
            Timer timer = new Timer();
            timer.schedule(new ProgressPollTask(this, listener, key), 0, delay);
        } else {
            Log.i(this.logTag, "APK Download not start");
        }
    }

    /**
     * An empty URL fails the task at once with status -1 and an error to each listener; otherwise
     * a DownloadWorker runs on the downloadApk executor.
     */
    private void startApkDownload(final Context context, final DownloadTask task) {
        if (!TextUtils.isEmpty(task.getUrl())) {
            TaskExecutor.forName("downloadApk").execute(new DownloadWorker(this, context, task));
        } else {
            task.setStatus(-1);
            List<DownloadListener> downloadListeners = task.getListeners();
            if (downloadListeners != null) {
                for (DownloadListener downloadListener : downloadListeners) {
                    downloadListener.onError("下载地址错误");
                }
            }
        }
    }

    /**
     * A directory is deleted only when it is empty at the moment it is listed; otherwise only its
     * children are removed, so one call leaves the directory itself in place. Exceptions are
     * printed and swallowed.
     */
    final void deleteRecursively(File file) {
        try {
            if (!file.exists()) return;
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // 若目录此时已为空，则删除
                if (files == null || files.length == 0) {
                    file.delete();
                } else {
                    // 若存在子项，则递归删除子项；
                    for (File subFile : files) {
                        deleteRecursively(subFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created by DownloadWorker on the first APK download, then reused.
     */
    ApkObserver apkObserver;

    class ApkObserver extends FileObserver {

        private Context appContext;

        public ApkObserver(String path) {
            super(path);
        }

        public void setContext(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onEvent(int event, String path) {
            // Only delete events for names ending in apk are handled. The event path is a name
            // inside the watched folder, which findTask matches against stored paths.
            if (event == FileObserver.DELETE || event == FileObserver.DELETE_SELF) {
                if (path != null && path.endsWith("apk")) {
                    final DownloadTask task = findTask(path);
                    // if app installed

                    if (task == null || task.getStatus() != 3 || appContext == null) {
                        return;
                    }
                    // Acts only on tasks at status 3. If the package has no launch intent any
                    // more, the task drops to -1, and the notification, updated on the main
                    // handler, asks for a new download.
                    if (appContext.getPackageManager().getLaunchIntentForPackage(task.getPackageName()) == null) {
                        task.setStatus(-1);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                NotificationManager.getInstance(appContext).updateTitle("已经删除，请重新下载", task.getUrl());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Called on the main handler after an APK download, and by download() for an APK already on
     * disk. A missing file sets the task back to -1 and shows a toast. Otherwise the archive is
     * parsed so the app name and package can be stored on the task and shown in the notification,
     * then the installer opens.
     */
    final void installApk(Context context, DownloadTask task, File file) {
        if (!file.exists()) {

            task.setStatus(-1);
            showToast(context, "安装包已经被删除,请点击重新下载");

            return;
        }

        /*
         * 通过Intent安装APK文件
         */

        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);


        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source paths at the archive lets the label and icon load from a
            // package that isn't installed.
            appInfo.sourceDir = file.getAbsolutePath();
            appInfo.publicSourceDir = file.getAbsolutePath();
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;
            task.setAppName(appName);
            task.setPackageName(packageName);
            Drawable icon = appInfo.loadIcon(pm); // an adaptive icon on Android 8 and later: not used
            BitmapDrawable drawable = icon instanceof BitmapDrawable ? (BitmapDrawable) icon : null;
            NotificationManager.getInstance(context).updateTitle(appName, task.getUrl());
            // The icon goes to the notification only from API 23 on, and only when it is a bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && drawable != null) {
                NotificationManager.getInstance(context).updateIcon(drawable.getBitmap(), task.getUrl());
            }
        }

        Intent i = new Intent(Intent.ACTION_VIEW);

        Uri uri = null;
        // From API 24 a file URI can't be passed to another app, so the file is shared through the
        // FileProvider named by the package name plus .fileprovider, with read permission; older
        // versions pass the file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    /**
     * Sets status 3, tells install-aware listeners the package name, and shows a toast.
     */
    public void markInstalled(Context context, DownloadTask task) {
        task.setStatus(3);
        List<DownloadListener> listeners = task.getListeners();
        for (DownloadListener listener : listeners) {
            if (listener instanceof AppInstallListener) {
                ((AppInstallListener) listener).onInstalled(task.getPackageName());
            }
        }
        showToast(context, "已经安装，点击打开");
    }

    /**
     * Returns an installed task to status 2, so the next download() reopens the installer if the
     * kept file still exists.
     */
    public void markUninstalled(Context context, DownloadTask task){
        task.setStatus(2);
        List<DownloadListener> listeners = task.getListeners();
        for (DownloadListener listener : listeners) {
            if (listener instanceof AppInstallListener) {
                ((AppInstallListener) listener).onUninstalled(task.getPackageName());
            }
        }
        showToast(context, "已经卸载，点击重新安装");
    }

    /**
     * Does nothing without a known package name or for the host app's own package. A package with
     * no launch intent is treated as uninstalled.
     */
    private void launchApp(Context context, DownloadTask task) {
        PackageManager packageManager = context.getPackageManager();
        if (TextUtils.isEmpty(task.getPackageName())
                || task.getPackageName().equals(context.getPackageName())) {
            return;
        }
        Intent intent = packageManager.getLaunchIntentForPackage(task.getPackageName());
        if (intent == null) {
            markUninstalled(context, task);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Posts the toast to mainHandler, so worker threads can call this.
     */
    final void showToast(final Context context, final String msg) {
        mainHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each video gets its own thread. The videoDir folder is cleared under the class lock only
     * while the count is still zero, and the count rises inside the same block, so calls that
     * arrive together wipe the folder once.
     */
    private void downloadVideo(final Context context, final DownloadTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                InputStream is = null;
                BufferedInputStream bufferedIs = null;
                FileOutputStream fileOutputStream = null;

                File videoDirFile = null;
                if (context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null) {
                    videoDirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath(), "videoDir");
                } else {
                    videoDirFile = new File(Environment.getDownloadCacheDirectory().getAbsolutePath(), "videoDir");
                }
                synchronized (DownloadManager.class) {
                    if(videoDownloadCount ==0){
                        if (videoDirFile.exists()) {
                            deleteRecursively(videoDirFile);
                        } else {
                            videoDirFile.mkdirs();
                        }
                    }
                    videoDirFile.mkdirs(); // the folder may be gone since the first download
                    videoDownloadCount++;
                }
                File videoFile = new File(videoDirFile.getAbsolutePath(),
                        "video" + System.currentTimeMillis() + ".mp4");
                // Status 1 and the path are set on the worker thread before the request; the final
                // status is set in the runnable posted to mainHandler.
                task.setStatus(1);
                task.setFilePath(videoFile.getAbsolutePath());

                try {
                    URL url = new URL(task.getUrl());
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setConnectTimeout(30000); // 30*1000
                    connection.setReadTimeout(15 * 60000); // 15*60000
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "utf-8");
                    connection.setAllowUserInteraction(true);

                    int responseCode = connection.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) { // 连接正常
                        is = connection.getInputStream();
                        connection.getContentLength();
                        bufferedIs = new BufferedInputStream(is);
                        fileOutputStream = new FileOutputStream(videoFile);

                        byte[] buf = new byte[8 * 1024];
                        int len = 0;

                        while ((len = bufferedIs.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, len);

                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedIs.close();
                        is.close();

                        mainHandler.post(new Runnable() {
                            public void run() {

                                task.setStatus(2);
                                List<DownloadListener> listeners = task.getListeners();
                                if (listeners != null) {
                                    for (DownloadListener listener : listeners) {
                                        if (listener != null) {
                                            listener.onFinished(videoFile.getAbsolutePath(), listener);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            public void run() {

                                task.setStatus(-1);
                                List<DownloadListener> listeners = task.getListeners();
                                if (listeners != null) {
                                    for (DownloadListener listener : listeners) {
                                        if (listener != null) {
                                            listener.onError("视频下载失败,ResponseCode=" + responseCode);

                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        public void run() {
                            task.setStatus(-1);
                            List<DownloadListener> listeners = task.getListeners();
                            if (listeners != null) {
                                for (DownloadListener listener : listeners) {
                                    listener.onError("视频下载异常" + e.getMessage());
                                }
                            }
                        }
                    });
                } finally {
                    // Also runs on the error paths; closing a stream that is already closed has no
                    // effect.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        if (null != bufferedIs) {
                            bufferedIs.close();
                        }
                        if (null != is) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * A new task starts at -1 with the listener added: type 0 starts a video at once, and other
     * types go on to startApkDownload. For an existing task the status decides: -1 restarts it, 1
     * adds the listener and gives it the current progress, 2 reuses a file still on disk, 3
     * reports installed and launches the app, and other values are ignored.
     */
    public void download(Context context, String key, int type, DownloadListener downloadListener) {
        DownloadTask task = tasks.get(key);
        if (task == null) {
            task = new DownloadTask();
            task.setType(type);
            task.setStatus(-1);
            if (downloadListener != null) {
                task.getListeners().add(downloadListener);
            }
            task.setUrl(key);
            // add new task
            tasks.put(key, task);
            if (type == 0) {
                downloadVideo(context, task);
                return;
            }
        } else {
            switch (task.getStatus()) {
                // A failed task keeps its old listeners and gains the new one, so all of them hear
                // the retry.
                case -1: {
                    if (downloadListener != null) {
                        task.getListeners().add(downloadListener);
                    }
                    if (task.getType() == 0) {
                        downloadVideo(context, task);
                        return;
                    }
                }
                break;
                case 1: {
                    if (downloadListener != null) {
                        task.getListeners().add(downloadListener);
                        downloadListener.onDownloading(task.getProgress());
                    }
                    return;
                }
                case 2: {
                    if (downloadListener != null) {
                        task.getListeners().add(downloadListener);
                    }
                    // If the file is gone, a video is fetched again, while an APK task leaves
                    // through break to startApkDownload.
                    String filePath = task.getFilePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            if (downloadListener != null) {
                                downloadListener.onFinished(filePath, downloadListener);
                            }
                            if (task.getType() == 1) {
                                NotificationManager.getInstance(context).setDownloadedFile(file, task.getUrl());
                                installApk(context, task, file);
                            }
                            return;
                        }

                    }
                    if (task.getType() == 0) {
                        downloadVideo(context, task);
                        return;
                    }
                }
                break;
                case 3: {
                    if (downloadListener != null) {
                        task.getListeners().add(downloadListener);
                    }
                    // Only the caller's own listener hears onInstalled here; earlier listeners are
                    // not told again.
                    if (downloadListener instanceof AppInstallListener) {
                        ((AppInstallListener) downloadListener).onInstalled(task.getPackageName());
                    }
                    launchApp(context, task);
                    return;
                }
                default:
                    return;
            }
        }
        startApkDownload(context, task);
    }

    public void removeListener(String key, DownloadListener listener) {
        DownloadTask task = tasks.get(key);
        if (task != null) {
            List<DownloadListener> list = task.getListeners();
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * Sets status -1 so the next download() starts over; the key must already exist in the map.
     */
    public void resetTask(String key) {
        tasks.get(key).setStatus(-1);
    }

    /**
     * The task is looked up when the post runs, so a key with no task is skipped.
     */
    final void notifyProgress(final String key, final int progress) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (getTaskByUrl(key)!=null){
                    List<DownloadListener> listeners = getTaskByUrl(key).getListeners();
                    if (listeners != null) {
                        for (DownloadListener listener : listeners) {
                            if (listener != null) {
                                listener.onDownloading(progress);
                            }
                        }
                    }
                }
            }
        });
    }
}
