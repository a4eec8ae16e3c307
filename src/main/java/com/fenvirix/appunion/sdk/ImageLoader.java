/*
 * Fetches and decodes one image per load call. The HTTP request and the BitmapFactory decode run
 * on TaskExecutor's single imageLoader thread, so loads run one after another. The outcome is
 * posted to a Handler on the main looper, so both callbacks run on the main thread.
 */
package com.fenvirix.appunion.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image over HTTP on the "imageLoader" executor and answers on the main thread.
 */
public class ImageLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is neither kept nor used.
     */
    public ImageLoader(Context context) {
    }

    public void load(final String url, final ImageCallback callback) {
        TaskExecutor.forName("imageLoader").execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Thirty-second limits on connecting and on each read, so a stalled server
                    // ends in onFail instead of holding the one shared thread.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    try (InputStream is = connection.getInputStream()) {
                        // decodeStream gives null for bytes it cannot decode; that still reaches
                        // onSuccess.
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        // Runs after try-with-resources has closed the stream, whether the decode
                        // succeeded or threw.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // Any IOException lands here, including the one HttpURLConnection throws for
                    // an error status such as 404 when the stream is opened.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail();
                        }
                    });
                    return;
                }
                // bitmap is assigned inside the try, so the inner class needs this effectively
                // final copy.
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    public interface ImageCallback {
        /** bitmap is null when the answer could not be decoded. */
        void onSuccess(Bitmap bitmap);

        void onFail();
    }
}
