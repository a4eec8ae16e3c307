/*
 * Runs queued ad loads for one strategy strictly one at a time. addLoad queues work. startLoad
 * takes the next queued load when nothing is running; if the queue is empty and auto-loading is
 * requested, it asks AdCacheManager for an auto load instead. loadAd attaches a callback, then
 * either reuses a fresh cached item or creates and loads a new AdItem. When the callback fires,
 * onLoadEnd clears the busy flag and calls startLoad again, so the queue drains one load after
 * another.
 */
package com.vellafen.apiimpl.ad.load;

import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.api.base.log.Logger;
import com.vellafen.apiimpl.ad.core.cache.AdCacheLoad;
import com.vellafen.apiimpl.ad.core.cache.AdCacheManager;
import com.vellafen.apiimpl.ad.core.item.AdItem;
import com.vellafen.apiimpl.ad.status.AdStatus;
import com.vellafen.apiimpl.ad.util.LoadQueue;
import com.vimedia.ad.common.ADRender;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdLoadManager {

    /**
     * The log tag carries the strategy, so the output of several managers can be told apart.
     */
    private final String tag;
    private final LoadQueue<AdLoad> loaders;
    /**
     * True from the moment a load is handed to loadAd until its callback reaches onLoadEnd.
     */
    private AtomicBoolean loading;
    private final String strategy;

    public AdLoadManager(@NotNull String strategy) {
        this.strategy = strategy;
        this.tag = "AdLoadManager:" + this.strategy;
        this.loaders = new LoadQueue<>();
        this.loading = new AtomicBoolean(false);
    }

    public final void addLoad(@NotNull AdLoad adLoad) {
        loaders.add(adLoad);
    }

    public final void removeLoad(@NotNull AdLoad adLoad) {
        loaders.remove(adLoad);
        // Removing a load retries the queue, with auto-loading forced off.
        startLoad(this, false, 1, null);
    }

    /**
     * 开始加载
     */
    public static void startLoad(final AdLoadManager adLoadManager, final boolean isAutoLoad, final int mask, final Object marker) {
        // Bit 1 of mask forces isAutoLoad to false, so mask 1 always means no auto load. The
        // marker argument is ignored.
        adLoadManager.startLoad((mask & 1) != 0 ? false : isAutoLoad);
    }

    public final void startLoad(boolean isAutoLoad) {
        AdLoad adLoad = null;
        Logger.log(Logger.INSTANCE,
                tag,
                "startLoad: isAutoLoad:" + isAutoLoad + ", size:{" + loaders.size() + "}", null, 4, null);
        // While busy, nothing starts. The next queued load starts when the current load reports
        // its end.
        if (loading.get()) {
            Logger.log(Logger.INSTANCE,
                    tag,
                    "startLoad error: 正在加载中", null, 4, null);
        } else {
            adLoad = pollLoad();
            // An auto load is created only when the queue is empty, so queued loads always take
            // priority.
            if (adLoad == null && isAutoLoad) {
                adLoad = AdCacheManager.Companion.getInstance().createAutoLoad(strategy);
            }
        }
        if (adLoad != null) {
            Logger.log(Logger.INSTANCE,
                    tag,
                    "startLoad: 开始加载[" + adLoad.getAdData().getPositionName() + "]", null, 4, null);
            // The flag is set before loadAd so that a result reported during loadAd clears it
            // afterwards instead of being overwritten.
            loading.set(true);
            loadAd(adLoad);
        }
    }

    @Nullable
    private AdLoad pollLoad() {
        return loaders.poll();
    }

    private void loadAd(@NotNull AdLoad adLoad) {
        final String renderId = adLoad.getAdData().getPositionName();

        // Adapts the Function1<Boolean> callback to notifyLoadEnd, and returns Unit as Kotlin
        // callers expect.
        final class LoadResultCallback extends Lambda implements Function1 {
            public final void onResult(final boolean isResult) {
                notifyLoadEnd(AdLoadManager.this, isResult);
            }

            @Override
            public Object invoke(Object o) {
                onResult((Boolean) o);
                return Unit.INSTANCE;
            }

            LoadResultCallback() {
                super(1);
            }
        }

        // The callback is installed before either path runs, so the cache path and the network
        // path report completion the same way.
        adLoad.setLoadCallback(new LoadResultCallback());
        if (tryCacheLoad(adLoad)) {
            Logger.log(Logger.INSTANCE,
                    tag,
                    "loadAd: 缓存加载", null, 4, null);
            // Mask 2 sends an empty description. LOAD_SUCCESS is reported first and LOAD_END
            // second, mirroring a real load that succeeded.
            AdLoad.AdLoadDefaults.setAdStatus(adLoad, AdStatus.LOAD_SUCCESS, null, 2, null);
            AdLoad.AdLoadDefaults.setAdStatus(adLoad, AdStatus.LOAD_END, null, 2, null);
        } else {
            Logger.log(Logger.INSTANCE,
                    tag,
                    "loadAd: 正常加载", null, 4, null);
            ADRender render = ADRender.oOOoOoOO(renderId);
            AdData adData = adLoad.getAdData();
            AdItem adItem = new AdItem(adData, render);
            adLoad.setAdItem(adItem);
            adItem.load();
        }
    }

    public static final void notifyLoadEnd(final AdLoadManager adLoadManager, final boolean isResult) {
        adLoadManager.onLoadEnd(isResult);
    }

    private void onLoadEnd(boolean result) {
        Logger.log(Logger.INSTANCE, tag, "loadEnd: isResult:" + result, null, 4, null);
        loading.set(false);
        // The result becomes isAutoLoad. After a success an empty queue leads to an auto load;
        // after a failure only loads already queued are started.
        startLoad(result);
    }

    private boolean tryCacheLoad(AdLoad adLoad) {
        // Loads that are themselves AdCacheLoad instances never take their item from the cache.
        if (adLoad instanceof AdCacheLoad) return false;
        AdItem adItem = AdCacheManager.Companion.getInstance().getCacheItem(adLoad.getAdData());
        if (adItem != null) {
            // a cached item is reused for up to 30 minutes
            if (adItem.getElapsedTime() <= 30 * 60 * 1000L) {
                adLoad.setAdItem(adItem);
                return true;
            } else {
                Logger.log(Logger.INSTANCE,
                        tag,
                        "interceptLoadAd error: 缓存已过期", null, 4, null);
            }
        }
        return false;
    }

}
