/*
 * On every tick, posts a ProgressCallbackRunnable to the main handler. It cancels itself once the
 * task's progress reads 100, so the callback posted in that same tick is the last.
 */
package com.fenvirix.appunion.sdk.newapi;

import java.util.TimerTask;

class ProgressPollTask extends TimerTask {
    final DownloadManager manager;
    final DownloadManager.ProgressListener listener;
    final String url;

    ProgressPollTask(DownloadManager manager, DownloadManager.ProgressListener listener, String url) {
        this.manager = manager;
        this.listener = listener;
        this.url = url;
    }

    public void run() {
        manager.mainHandler.post(new ProgressCallbackRunnable(this));
        if (manager.getTaskByUrl(url).getProgress() == 100) {
            cancel();
        }
    }
}
