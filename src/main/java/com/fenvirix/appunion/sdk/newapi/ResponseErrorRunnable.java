/*
 * Handles an APK request whose HTTP status was not 200. On the main handler it sets status -1, so
 * download() will restart the task. It turns the notification title into a retry prompt and sends
 * each listener an error that includes the response code.
 */
package com.fenvirix.appunion.sdk.newapi;

import java.util.List;

import com.vimedia.core.common.notification.NotificationManager;

class ResponseErrorRunnable implements Runnable {
    private final int responseCode;
    private final DownloadWorker worker;

    ResponseErrorRunnable(DownloadWorker worker, int responseCode) {
        this.worker = worker;
        this.responseCode = responseCode;
    }

    public void run() {
        worker.task.setStatus(-1);
        NotificationManager.getInstance(worker.context).updateTitle("App下载失败，点击重新下载", worker.task.getUrl());
        List<DownloadManager.DownloadListener> listeners = worker.task.getListeners();
        if (listeners != null) {
            for (DownloadManager.DownloadListener listener : listeners) {
                listener.onError("ApK下载失败,connect errorCode=" + responseCode);
            }
        }
    }
}
