/*
 * Plain state holder for one download; it does nothing itself, and the download code reads and
 * writes it. Its listener list is live and shared, so callers add and remove listeners on it
 * directly.
 */
package com.fenvirix.appunion.sdk.newapi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One download, kept by DownloadManager under its url. Status: -1 idle or failed, 1 downloading,
 * 2 downloaded, 3 installed. Type: 0 video, 1 apk. The worker thread writes status and progress
 * while the main thread and the progress timer read them.
 */
public class DownloadTask {

    private String url;
    private int type;
    /**
     * Starts at -1, so a new task counts as idle until the worker changes it. volatile lets
     * readers on other threads see each write without locks.
     */
    private volatile int status = -1;
    private volatile int progress;
    private volatile String filePath;
    private String packageName;
    private String appName;
    // Never null; listeners may remove themselves while the list is being walked.
    private final List<DownloadManager.DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns the list itself, not a copy. Iteration works on a snapshot, so a listener removed
     * during a walk is still called in that walk.
     */
    public List<DownloadManager.DownloadListener> getListeners() {
        return listeners;
    }
}
