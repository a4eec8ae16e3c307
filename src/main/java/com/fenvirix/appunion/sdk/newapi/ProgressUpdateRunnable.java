/*
 * Moves the APK notification's progress bar to the percentage DownloadWorker computed; the task's
 * URL picks which notification.
 */
package com.fenvirix.appunion.sdk.newapi;

import com.vimedia.core.common.notification.NotificationManager;

class ProgressUpdateRunnable implements Runnable {
    private final int progress;
    private final DownloadWorker worker;

    ProgressUpdateRunnable(DownloadWorker worker, int progress) {
        this.worker = worker;
        this.progress = progress;
    }

    public void run() {
        NotificationManager.getInstance(worker.context).updateProgress(progress, worker.task.getUrl());

    }
}
