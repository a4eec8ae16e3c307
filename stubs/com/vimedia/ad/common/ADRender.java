// Stands in for the ad SDK's renderer of a position: it loads the position's ad as its caller filled it.
package com.vimedia.ad.common;

import android.os.Handler;
import android.os.Looper;

public final class ADRender {

    private final String renderId;

    private ADRender(String renderId) {
        this.renderId = renderId;
    }

    public static ADRender oOOoOoOO(String renderId) {
        return new ADRender(renderId);
    }

    /**
     * Reports loading at once, then answers on the main thread, as the network does: loaded for a
     * filled position, load failed for any other (with an ad that carries only the position).
     */
    public void load(final Listener listener) {
        final ADParam filled = ADManager.getInstance().getFill(renderId);
        final ADParam ad = filled != null ? filled : new ADParam(renderId, "", "", "", 0);
        report(listener, ad, ADParam.o0o0OOOO);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report(listener, ad, filled != null ? ADParam.ooO0 : ADParam.o0Oo00oO);
            }
        });
    }

    private static void report(Listener listener, ADParam ad, int status) {
        listener.onStatusChanged(ad, status);
        ADManager.ADParamCallback callback = ADManager.getInstance().getADParamCallback();
        if (callback != null) callback.onStatusChanged(ad, status);
    }

    public interface Listener {
        void onStatusChanged(ADParam adParam, int status);
    }
}
