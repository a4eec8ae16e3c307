// Stands in for the ad network's banner loader: it serves the ads its caller put in for a placement.
package com.fenvirix.appunion.sdk.newapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerLoader {

    private static final Map<String, List<NativeAdData>> ads = new HashMap<>();

    private final String placementId;

    public BannerLoader(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Puts in an ad for the placement, in the ad network's place. */
    public static synchronized void serve(String placementId, NativeAdData ad) {
        List<NativeAdData> list = ads.get(placementId);
        if (list == null) {
            list = new ArrayList<>();
            ads.put(placementId, list);
        }
        list.add(ad);
    }

    public static synchronized void clear() {
        ads.clear();
    }

    /** Answers on the main thread, as the network does: at most count of the placement's ads. */
    public void load(int count, final LoadCallback callback) {
        final List<NativeAdData> result = new ArrayList<>();
        synchronized (BannerLoader.class) {
            List<NativeAdData> list = ads.get(placementId);
            if (list != null) {
                result.addAll(list.subList(0, Math.min(count, list.size())));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    callback.loadFailed("no ad for placement " + placementId);
                } else {
                    callback.loadSuccess(result);
                }
            }
        });
    }

    public interface LoadCallback {
        void loadFailed(String msg);

        void loadSuccess(List<NativeAdData> list);
    }

    public interface EventListener {
        void onClick();

        void onShow();
    }
}
