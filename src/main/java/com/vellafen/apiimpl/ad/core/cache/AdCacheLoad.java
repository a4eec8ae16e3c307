/*
 * Preload whose successful ad goes into AdCacheManager under its strategy name, replacing any item
 * cached there; AdCacheManager.createAutoLoad makes these loads.
 */
package com.vellafen.apiimpl.ad.core.cache;

import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.apiimpl.ad.core.item.AdItem;
import com.vellafen.apiimpl.ad.load.BaseAdLoad;
import com.vellafen.apiimpl.ad.status.AdStatus;

import org.jetbrains.annotations.NotNull;

/**
 * Preload of an ad: its successfully loaded item goes into the ad cache.
 */
public final class AdCacheLoad extends BaseAdLoad {

    public AdCacheLoad(@NotNull AdData adData) {
        super(adData);
    }

    @Override
    public void onAdStatusChanged(@NotNull AdStatus adStatus, @NotNull String desc) {
        super.onAdStatusChanged(adStatus, desc);
        AdItem adItem = getAdItem();
        // LOAD_SUCCESS reaches this hook before LOAD_END finishes the load, so the item is cached
        // before the load callback hears of success. A load whose item was cleared by destroy
        // caches nothing.
        if (adStatus == AdStatus.LOAD_SUCCESS && adItem != null) {
            AdCacheManager.Companion.getInstance().put(adItem);
        }
    }
}
