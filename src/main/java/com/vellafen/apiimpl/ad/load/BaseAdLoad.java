/*
 * Base of the ad loads: it holds the AdData, a level, the current AdItem and a one-shot callback.
 * The item reports statuses through setAdStatus, which tracks success, runs the subclass hook and
 * finishes the load on LOAD_END. Finishing hands the result to the callback once and may destroy
 * the load. applyConfig finishes a load whose level has left the configuration, and markShown
 * takes the item out of the cache.
 */
package com.vellafen.apiimpl.ad.load;

import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.api.base.ad.model.bean.AdItemBean;
import com.vellafen.apiimpl.ad.core.cache.AdCacheManager;
import com.vellafen.apiimpl.ad.core.item.AdItem;
import com.vellafen.apiimpl.ad.status.AdStatus;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the loads. Every status goes to onAdStatusChanged; LOAD_END then ends the load, handing
 * whether it succeeded to the load callback.
 */
public abstract class BaseAdLoad implements AdLoad {

    private final AdData adData;
    /**
     * Defaults to 0 until setLevel is called; applyConfig compares it with the AdItemBean levels.
     */
    private int level;
    @Nullable
    private AdItem adItem;
    @Nullable
    private Function1<? super Boolean, Unit> loadCallback;
    /**
     * Whether the current load reported LOAD_SUCCESS. It is handed on when the load ends.
     */
    private boolean loaded;

    public BaseAdLoad(@NotNull AdData adData) {
        this.adData = adData;
    }

    @NotNull
    public AdData getData() {
        return adData;
    }

    @NotNull
    @Override
    public final AdData getAdData() {
        return getData();
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    @Nullable
    public final AdItem getAdItem() {
        return adItem;
    }

    /**
     * The item reports its status to this load from now on.
     */
    @Override
    public final void setAdItem(@Nullable AdItem adItem) {
        this.adItem = adItem;
        // The item now reports to this load; a load it was set on before stops hearing from it.
        if (adItem != null) adItem.setAdLoad(this);
    }

    @Override
    public final void setLoadCallback(@Nullable Function1<? super Boolean, Unit> result) {
        this.loadCallback = result;
    }

    @Override
    public final void setAdStatus(@NotNull AdStatus adStatus, @NotNull String desc) {
        // For example, LOADING, LOAD_SUCCESS, LOAD_END finishes with true, and LOADING,
        // LOAD_FAILED, LOAD_END finishes with false. LOAD_END and SHOW_SUCCESS leave the flag
        // alone.
        if (adStatus == AdStatus.LOAD_SUCCESS) {
            loaded = true;
        } else if (adStatus == AdStatus.LOADING || adStatus == AdStatus.LOAD_FAILED) {
            loaded = false;
        }
        // The hook runs before finish, so on LOAD_END a subclass still sees the item and the
        // callback in place.
        onAdStatusChanged(adStatus, desc);
        // isDestroy is false, so the load keeps its item and can be used again once a new callback
        // is set.
        if (adStatus == AdStatus.LOAD_END) finish(loaded, false);
    }

    /**
     * Hook for subclasses; the base reacts to statuses in setAdStatus only.
     */
    public void onAdStatusChanged(@NotNull AdStatus adStatus, @NotNull String desc) {
    }

    /**
     * Hands isSuccess to the load callback, once per callback set, then destroys this load when
     * isDestroy is true.
     */
    public final void finish(boolean isSuccess, boolean isDestroy) {
        Function1<? super Boolean, Unit> callback = loadCallback;
        // Cleared before the call, so a second finish reports nothing, and a callback that sets a
        // new one during the call keeps it.
        loadCallback = null;
        if (callback != null) callback.invoke(isSuccess);
        if (isDestroy) destroy();
    }

    /**
     * Default-argument helper. If bit 2 is set in mask, isDestroy is replaced by true. A non-null
     * marker is always rejected.
     */
    public static void finish(final BaseAdLoad adLoad, final boolean isSuccess, final boolean isDestroy, final int mask, final Object marker) {
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finish");
        // For example, mask 2 destroys the load even when isDestroy is false; mask 0 uses
        // isDestroy as passed.
        adLoad.finish(isSuccess, (mask & 2) != 0 || isDestroy);
    }

    /**
     * A load whose level is no longer among the position's configured items is finished
     * unsuccessfully. Null items change nothing.
     */
    public final void applyConfig(int level, @Nullable List<AdItemBean> items) {
        // For example, level 2 checked against levels 1 and 3 finishes with false and destroys the
        // load. Against a list holding 2, nothing happens. An empty list also finishes the load.
        if (items == null) return;
        for (AdItemBean item : items) {
            if (item.getLevel() == level) return;
        }
        finish(false, true);
    }

    /**
     * The shown ad's item leaves the ad cache, so it is not shown again.
     */
    public final void markShown() {
        AdItem item = adItem;
        // AdCacheManager.remove drops the item only while it is still the one cached for its
        // strategy.
        if (item != null) AdCacheManager.Companion.getInstance().remove(item);
    }

    public void destroy() {
        // Only this load's own references are dropped; with no callback left, a later LOAD_END
        // reports to no one.
        adItem = null;
        loadCallback = null;
    }
}
