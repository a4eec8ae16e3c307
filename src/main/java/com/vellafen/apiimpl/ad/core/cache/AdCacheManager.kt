/*
 * Keeps one cached ad per strategy (AdData.name), plus the last AdData asked for under each
 * strategy. getCacheItem records that data, and createAutoLoad turns it into an AdCacheLoad when
 * nothing is cached. That load puts its item back here on success.
 */
package com.vellafen.apiimpl.ad.core.cache

import com.vellafen.api.base.ad.model.bean.AdData
import com.vellafen.apiimpl.ad.core.item.AdItem
import java.util.concurrent.ConcurrentHashMap

class AdCacheManager private constructor() {

    companion object {
        /** 单例实例 */
        val instance: AdCacheManager by lazy { AdCacheManager() }
    }

    /** 缓存的广告：策略(AdData.name) -> 广告 */
    private val items = ConcurrentHashMap<String, AdItem>()

    /** 预加载用的广告数据：策略 -> 最近一次取缓存的广告数据 */
    private val preloads = ConcurrentHashMap<String, AdData>()

    /**
     * 取策略的缓存广告（过期的也返回，由调用方判断），并记下 adData 作为该策略预加载的广告
     */
    fun getCacheItem(adData: AdData): AdItem? {
        // The data is recorded even on a hit, so the next preload uses the data of the latest
        // request.
        preloads[adData.name] = adData
        return items[adData.name]
    }

    /**
     * 策略没有缓存广告时，为记下的广告创建预加载；否则为 null
     */
    fun createAutoLoad(strategy: String): AdCacheLoad? {
        // For example, strategy x with a cached item gives null. x with a recorded request but no
        // item gives a new AdCacheLoad, and a strategy never asked for gives null.
        if (items.containsKey(strategy)) return null
        return preloads[strategy]?.let { AdCacheLoad(it) }
    }

    /** 放入缓存，替换该策略原有的广告 */
    fun put(item: AdItem) {
        items[item.adData.name] = item
    }

    fun remove(item: AdItem) {
        // Removes the entry only if this exact item is still cached, so dropping a shown item
        // never removes a newer one that replaced it.
        items.remove(item.adData.name, item)
    }
}
