/*
 * Runs on the main handler for each ProgressPollTask tick. It reads the task's current progress by
 * URL and passes it to the poll's listener, if there is one.
 */
package com.fenvirix.appunion.sdk.newapi;

class ProgressCallbackRunnable implements Runnable {
    private final ProgressPollTask pollTask;

    ProgressCallbackRunnable(ProgressPollTask pollTask) {
        this.pollTask = pollTask;
    }

    public void run() {
        DownloadManager.ProgressListener callback = pollTask.listener;
        if (callback != null) {
            callback.onProgress(pollTask.manager.getTaskByUrl(pollTask.url).getProgress());
        }
    }
}
