/*
 * Reports an APK download that threw an exception, on the main handler. The notification title for
 * the task's URL becomes a retry prompt, and every listener gets onError. The worker has already
 * set the task to status -1 before posting this.
 */
package com.fenvirix.appunion.sdk.newapi;

import java.util.List;

import com.vimedia.core.common.notification.NotificationManager;

class DownloadFailedRunnable implements Runnable {
    private final DownloadWorker worker;

    DownloadFailedRunnable(DownloadWorker worker) {
        this.worker = worker;
    }

    public void run() {
        NotificationManager.getInstance(worker.context).updateTitle("App下载失败，点击重新下载", worker.task.getUrl());
        List<DownloadManager.DownloadListener> downloadListeners = worker.task.getListeners();
        if (downloadListeners != null) {
            for (DownloadManager.DownloadListener downloadListener : downloadListeners) {
                downloadListener.onError("ApK下载失败");
            }
        }
    }
}
