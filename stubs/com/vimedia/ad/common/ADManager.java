// Stands in for the ad SDK's ad manager: the registered callback, and the positions its caller filled in the ad network's place.
package com.vimedia.ad.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ADManager {

    private static final ADManager INSTANCE = new ADManager();

    private final Map<String, ADParam> fills = new ConcurrentHashMap<>();
    private volatile ADParamCallback callback;

    private ADManager() {
    }

    public static ADManager getInstance() {
        return INSTANCE;
    }

    /** The one callback that hears every ad's events; a later call replaces it. */
    public void setADParamCallback(ADParamCallback callback) {
        this.callback = callback;
    }

    ADParamCallback getADParamCallback() {
        return callback;
    }

    /** In the ad network's place: every later load of ad.o0Oo00oO() is answered with this ad. */
    public void fill(ADParam ad) {
        fills.put(ad.o0Oo00oO(), ad);
    }

    ADParam getFill(String position) {
        return fills.get(position);
    }

    public interface ADParamCallback {
        void onNativeLoaded(ADParam adParam);

        void onClicked(ADParam adParam);

        void onOpenResult(ADParam adParam, o0o00oO0 result, oOOOoOoO error);

        void onStatusChanged(ADParam adParam, int status);
    }
}
