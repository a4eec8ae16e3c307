/*
 * Finishes a successful APK download on the main handler, where DownloadWorker posts it. It marks
 * the task as status 2 and hands the file to the notification. It then opens the system installer
 * through DownloadManager.installApk and gives every listener the file's absolute path.
 */
package com.fenvirix.appunion.sdk.newapi;

import java.io.File;
import java.util.List;

import com.vimedia.core.common.notification.NotificationManager;

class DownloadCompleteRunnable implements Runnable {
    private final DownloadWorker worker;
    private final File apkFile;

    DownloadCompleteRunnable(DownloadWorker worker, File apkFile) {
        this.worker = worker;
        this.apkFile = apkFile;
    }

    public void run() {
        worker.task.setStatus(2);
        NotificationManager.getInstance(worker.context).setDownloadedFile(apkFile, worker.task.getUrl());
        worker.manager.installApk(worker.context, worker.task, apkFile);
        List<DownloadManager.DownloadListener> listeners = worker.task.getListeners();
        if (listeners != null) {
            for (DownloadManager.DownloadListener listener : listeners) {
                listener.onFinished(apkFile.getAbsolutePath(), listener);
            }
        }
    }
}
