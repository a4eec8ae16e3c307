/*
 * Wraps one ADRender and acts as its listener: load passes this item to the render. The render's
 * status reports become AdStatus values on the load set through setAdLoad, which
 * BaseAdLoad.setAdItem calls. destroy cuts that link, so later reports are dropped.
 */
package com.vellafen.apiimpl.ad.core.item;

import android.os.SystemClock;

import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.apiimpl.ad.load.AdLoad;
import com.vellafen.apiimpl.ad.status.AdStatus;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADRender;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One ad of a position, loaded through the ad SDK. The SDK's answer goes to the load it is set on:
 * LOAD_SUCCESS or LOAD_FAILED, then LOAD_END.
 */
public final class AdItem implements ADRender.Listener {

    private final AdData adData;
    private final ADRender render;
    @Nullable
    private AdLoad adLoad;
    /**
     * SystemClock.elapsedRealtime() when the ad loaded.
     */
    private long loadedTime;

    public AdItem(@NotNull AdData adData, @NotNull ADRender render) {
        this.adData = adData;
        this.render = render;
    }

    @NotNull
    public AdData getAdData() {
        return adData;
    }

    public void setAdLoad(@Nullable AdLoad adLoad) {
        this.adLoad = adLoad;
    }

    public void load() {
        render.load(this);
    }

    /**
     * Milliseconds since the ad loaded.
     */
    public long getElapsedTime() {
        // Before a successful load, loadedTime is 0, so the result is the whole time since boot.
        return SystemClock.elapsedRealtime() - loadedTime;
    }

    /**
     * Stops reporting to the load.
     */
    public void destroy() {
        // The render is kept; only the link to the load is removed.
        adLoad = null;
    }

    @Override
    public void onStatusChanged(@NotNull ADParam adParam, int status) {
        // Read once into a local, so the checks and calls below all use one load even if destroy
        // runs meanwhile.
        AdLoad load = adLoad;
        // Only the answer counts; the SDK's own loading status adds nothing to the load's.
        if (load == null || (status != ADParam.ooO0 && status != ADParam.o0Oo00oO)) return;
        // Stamped before the statuses go out, so code reacting to LOAD_SUCCESS, such as
        // AdCacheLoad caching the item, already sees a fresh age.
        if (status == ADParam.ooO0) loadedTime = SystemClock.elapsedRealtime();
        // ooO0 becomes LOAD_SUCCESS and o0Oo00oO becomes LOAD_FAILED; LOAD_END follows either way,
        // so the load finishes.
        load.setAdStatus(status == ADParam.ooO0 ? AdStatus.LOAD_SUCCESS : AdStatus.LOAD_FAILED, "");
        load.setAdStatus(AdStatus.LOAD_END, "");
    }
}
