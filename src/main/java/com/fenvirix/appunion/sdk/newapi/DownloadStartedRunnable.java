/*
 * Shows the download notification once the server has answered 200. It is keyed by the task URL
 * and titled with the APK's generated file name.
 */
package com.fenvirix.appunion.sdk.newapi;

import java.io.File;

import com.vimedia.core.common.notification.NotificationManager;

class DownloadStartedRunnable implements Runnable {
    private final DownloadWorker worker;
    private final File apkFile;

    DownloadStartedRunnable(DownloadWorker worker, File apkFile) {
        this.worker = worker;
        this.apkFile = apkFile;
    }

    public void run() {
        NotificationManager.getInstance(worker.context).showNotification(apkFile.getName(), "下载中", worker.task.getUrl(), 1, 1);
    }
}
