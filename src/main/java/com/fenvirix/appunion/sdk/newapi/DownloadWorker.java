/*
 * Downloads one APK on an executor thread and reports back only by posting runnables to
 * DownloadManager.mainHandler. The first download in the process clears the apk folder and starts
 * the manager's ApkObserver on it. Every download then writes to a new time-stamped file and
 * streams the body while posting progress. Success posts DownloadCompleteRunnable, a non-200 reply
 * posts ResponseErrorRunnable, and an exception posts DownloadFailedRunnable.
 */
package com.fenvirix.appunion.sdk.newapi;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fenvirix.appunion.sdk.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.conn.ssl.SSLSocketFactory;

class DownloadWorker implements Runnable {
    final Context context;
    final DownloadTask task;
    final DownloadManager manager;

    DownloadWorker(DownloadManager manager, Context context, DownloadTask task) {
        this.manager = manager;
        this.context = context;
        this.task = task;
    }

    public void run() {
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        File apkDirFile = null;
        if (context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null) {
            apkDirFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "apk");
        } else {
            apkDirFile = new File(Environment.getDownloadCacheDirectory().getAbsolutePath(), "apk");
        }
        // While the shared count is zero, older APKs are deleted and the folder is watched; the
        // count rises further down, so later downloads skip this.
        if (DownloadManager.apkDownloadCount == 0) {
            if (apkDirFile.exists()) {
                manager.deleteRecursively(apkDirFile);
                apkDirFile.mkdirs(); // made again before it is watched
            } else {
                apkDirFile.mkdirs();
            }
            // add observer
            if (manager.apkObserver==null){
                // The observer is built once, but it takes the newest context each time so its
                // delete handling can query installed packages.
                manager.apkObserver= manager.new ApkObserver(apkDirFile.getAbsolutePath());
            }
            manager.apkObserver.setContext(context);
            manager.apkObserver.startWatching();
        }
        apkDirFile.mkdirs(); // the folder may be gone since the first download
        // The name is app plus the current millisecond time; findTask matches it when the observer
        // sees a delete.
        File apkFile = new File(apkDirFile.getAbsolutePath(), "app" + System.currentTimeMillis() + ".apk");

        // Setting status 1 before the request makes download() answer repeat calls with
        // onDownloading instead of starting a second worker.
        task.setStatus(1);
        task.setFilePath(apkFile.getAbsolutePath());
        manager.showToast(context, context.getResources().getString(R.string.vigame_downloadstart));
        DownloadManager.apkDownloadCount++;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(task.getUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000); // 30*1000
            connection.setReadTimeout(15 * 60000); // 15*60000
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setAllowUserInteraction(true);

            fileOutputStream = new FileOutputStream(apkFile);

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) { // 连接正常
                InputStream is = connection.getInputStream();
                long totalSize = connection.getContentLength();
                manager.mainHandler.post(new DownloadStartedRunnable(this, apkFile));

                BufferedInputStream buffer = new BufferedInputStream(is);
                byte[] buf = new byte[1024 * 8];
                int len = 0;
                long downloadedSize = 0;
                // Progress is sent each time another hundredth arrives. For a 2,000,000-byte body
                // the step is 20,000, so after 20,480 bytes progress is 2048000/2000000 = 1 and
                // the next threshold becomes 40,000.
                long nextProgressSize = totalSize / 100;
                manager.notifyProgress(task.getUrl(), 0);
                while ((len = buffer.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                    downloadedSize += Math.abs(len);
                    if (totalSize > 0 && downloadedSize >= nextProgressSize) { // no length: no progress until done
                        nextProgressSize += (totalSize / 100);
                        int progress = (int) ((downloadedSize * 100) / totalSize);
                        task.setProgress(progress);
                        manager.mainHandler.post(new ProgressUpdateRunnable(this, progress));
                        manager.notifyProgress(task.getUrl(), progress);
                    }
                }

                fileOutputStream.flush();
                buffer.close();
                is.close();
                fileOutputStream.close();
                // Forces 100 at the end of the stream, which ProgressPollTask waits for; with no
                // content length no step was ever reported.
                if (task.getProgress() != 100) {
                    task.setProgress(100);
                }

                manager.mainHandler.post(new DownloadCompleteRunnable(this, apkFile));
            } else {
                manager.mainHandler.post(new ResponseErrorRunnable(this, responseCode));
            }
        } catch (Exception e) {
            Log.e(manager.logTag, "download apk error=" + e.getMessage());
            // Status -1 is set on this thread before the failure runnable is posted.
            task.setStatus(-1);
            manager.mainHandler.post(new DownloadFailedRunnable(this));
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
