/*
 * Shows and updates one download notification per url. showNotification builds a
 * Notification.Builder, keeps it under the url and posts it. The update methods change that same
 * builder and post it again under the id url.hashCode, so each change replaces the shown
 * notification in place and keeps the earlier content. setDownloadedFile turns it into a finished
 * notification that opens the file in the package installer when tapped. Calls for a url that was
 * never shown are ignored.
 */
package com.vimedia.core.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The download notifications: one Android notification per url, its id made from the url. The
 * update methods act on a notification that showNotification has made; they are called on the
 * main thread.
 */
public class NotificationManager {

    private static final String CHANNEL_ID = "vigame_download";
    private static NotificationManager instance;

    private final Context context;
    private final android.app.NotificationManager systemManager;
    /**
     * Builders stay here after a download ends; a new showNotification for the same url replaces
     * its entry.
     */
    private final Map<String, Notification.Builder> builders = new HashMap<>();

    private NotificationManager(Context context) {
        this.context = context;
        this.systemManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O on, and notifications posted there need their
        // channel created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            systemManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                    android.app.NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** One per application context: a process has one; a test host makes a new one per test. */
    public static synchronized NotificationManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by reference: a different application context replaces the instance, and the
        // old builders go with it.
        if (instance == null || instance.context != appContext) {
            instance = new NotificationManager(appContext);
        }
        return instance;
    }

    /** ongoing and showProgress are flags: 1 is on. */
    public void showNotification(String title, String text, String url, int ongoing, int showProgress) {
        // Before O, the builder is made without a channel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // setOnlyAlertOnce keeps the repeated posts from progress updates silent after the first
        // alert.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing == 1)
                .setOnlyAlertOnce(true);
        if (showProgress == 1) {
            // The maximum is 100, so progress is given in percent. Without this call, no bar shows
            // until updateProgress adds one.
            builder.setProgress(100, 0, false);
        }
        // Replaces any builder kept for this url; the id stays the same, so the old notification
        // is replaced too.
        builders.put(url, builder);
        notify(url, builder);
    }

    public void updateTitle(String title, String url) {
        // A url without a builder is ignored; the same holds in updateIcon and updateProgress.
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            notify(url, builder.setContentTitle(title));
        }
    }

    public void updateIcon(Bitmap icon, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            notify(url, builder.setLargeIcon(icon));
        }
    }

    public void updateProgress(int progress, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            // For example, progress 40 shows the bar at 40 of 100.
            notify(url, builder.setProgress(100, progress, false));
        }
    }

    /** The download is done: tapping the notification opens the file in the installer. */
    public void setDownloadedFile(File file, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code. The
        // request code below is url.hashCode, so each url gets its own PendingIntent, and a later
        // call for the same url swaps in the new file.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from Android M on; apps targeting Android 12 or later must give
        // every PendingIntent a mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // setProgress(0, 0, false) removes the bar, and the notification stops being ongoing, so
        // the user can dismiss it.
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("下载完成，点击安装")
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setContentIntent(PendingIntent.getActivity(context, url.hashCode(), intent, flags));
        notify(url, builder);
    }

    private void notify(String url, Notification.Builder builder) {
        // Every post for a url uses the same id, so the system replaces the notification instead
        // of adding another.
        systemManager.notify(url.hashCode(), builder.build());
    }
}
