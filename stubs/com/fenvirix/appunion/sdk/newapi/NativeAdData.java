// Stands in for the ad network's native ad: its data, and the click and impression it reports.
package com.fenvirix.appunion.sdk.newapi;

import android.graphics.Bitmap;
import android.view.View;

public class NativeAdData {

    private final String type;
    private final String title;
    private final String desc;
    private final String imageUrl;
    private final Bitmap logoBitmap;
    private View view;
    private View.OnAttachStateChangeListener attachListener;
    private boolean shown;
    private boolean closed;

    public NativeAdData(String type, String title, String desc, String imageUrl, Bitmap logoBitmap) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.logoBitmap = logoBitmap;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    /** A click on the view reports onClick; the impression (view on screen) reports onShow once. */
    public void registerView(View view, final BannerLoader.EventListener listener) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closed) {
                    listener.onClick();
                }
            }
        });
        if (view.isAttachedToWindow()) {
            impression(listener);
            return;
        }
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                impression(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        view.addOnAttachStateChangeListener(attachListener);
    }

    private void impression(BannerLoader.EventListener listener) {
        if (!shown && !closed) {
            shown = true;
            listener.onShow();
        }
    }

    /** Stops reporting for the registered view. */
    public void close() {
        closed = true;
        if (view != null) {
            view.setOnClickListener(null);
            view.removeOnAttachStateChangeListener(attachListener);
            view = null;
        }
    }
}
