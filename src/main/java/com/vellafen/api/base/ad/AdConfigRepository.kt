/*
 * Process-wide, thread-safe store of each ad position's configured items, keyed by position name;
 * a lookup sees the latest put for that name.
 */
package com.vellafen.api.base.ad

import com.vellafen.api.base.ad.model.bean.AdItemBean
import java.util.concurrent.ConcurrentHashMap

class AdConfigRepository private constructor() {

    companion object {
        /** 单例实例 */
        val instance: AdConfigRepository by lazy { AdConfigRepository() }
    }

    /** 广告位配置：广告位名称 -> 配置项 */
    private val positionConfigs = ConcurrentHashMap<String, List<AdItemBean>>()

    /** 设置广告位配置，替换原有配置 */
    fun putPositionConfig(positionName: String, items: List<AdItemBean>) {
        // The list is kept by reference, so later changes the caller makes through it show up in
        // lookups.
        positionConfigs[positionName] = items
    }

    /** 广告位配置，没有时为 null */
    fun getPositionConfig(positionName: String): List<AdItemBean>? = positionConfigs[positionName]
}
