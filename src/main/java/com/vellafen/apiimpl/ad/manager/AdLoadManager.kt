/*
 * Queues ad load requests and drains them one at a time, handing each to a per-name entry unless a
 * global interrupt rule rejects it. addLoad and addFirstLoad mark a request LOADING, put it at the
 * tail or head of the queue, then call startLoad on the shared main scope. startLoad polls until
 * the queue is empty, and a flag keeps overlapping calls out of the loop.
 */
package com.vellafen.apiimpl.ad.manager

import com.vellafen.api.base.ad.opt.AdOptManager
import com.vellafen.api.base.log.Logger
import com.vellafen.api.scope.ScopeHelper
import com.vellafen.apiimpl.ad.load.AdLoad
import com.vellafen.apiimpl.ad.manager.load.AdLoadEntry
import com.vellafen.apiimpl.ad.util.LoadQueue
import com.vellafen.apiimpl.ad.status.AdStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class AdLoadManager private constructor() {

    // ==================== Companion Object ====================

    companion object {
        /** 单例实例 */
        val instance: AdLoadManager by lazy { AdLoadManager() }
    }

    // ==================== Private Fields ====================

    /** 广告加载条目映射：广告名称 -> 加载条目 */
    private val entriesByName = ConcurrentHashMap<String, AdLoadEntry>()

    /** 是否正在加载 */
    private var loading = AtomicBoolean(false)

    /** 加载队列 */
    private val loadQueue = LoadQueue<AdLoad>()

    /**
     * Returns null for an empty name, so such loads are neither dispatched nor removed from an
     * entry; otherwise it reuses or stores the entry for that name.
     */
    private fun findOrCreateEntry(adLoad: AdLoad): AdLoadEntry? {
        val name = adLoad.adData.name
        if (name.isEmpty()) return null
        var entry = entriesByName[name]
        if (entry == null) {
            entry = AdLoadEntry(name)
            entriesByName[name] = entry
        }
        return entry
    }

    private fun isNotInterrupted(adLoad: AdLoad): Boolean {
        // Only an explicit true from the rule blocks the load; a missing rule or false lets it
        // proceed.
        val interrupt = AdOptManager
            .instance()
            .allAdInterrupt
            ?.apply(adLoad.adData)
        if (interrupt == true) {
            Logger.d("AdLoadManager", "preLoadOpt: 广告加载被拦截")
            return false
        }
        return true
    }

    private fun dispatchLoad(adLoad: AdLoad) {
        findOrCreateEntry(adLoad)?.load(adLoad)
    }

    // ==================== Public Methods ====================

    /**
     * 添加广告加载任务到队列末尾
     */
    fun addLoad(adLoad: AdLoad) {
        ScopeHelper.launch {
            adLoad.setAdStatus(AdStatus.LOADING, "")
            loadQueue.add(adLoad)
            startLoad()
        }
    }

    /**
     * 开始加载广告
     */
    fun startLoad() {
        Logger.d("AdLoadManager", "startLoad")
        // 如果正在加载中，直接返回
        if (loading.get()) {
            Logger.d("AdLoadManager", "startLoad: 正在加载中")
            return
        }

        loading.set(true)

        // 处理加载队列
        while (true) {
            val adLoad = loadQueue.poll() ?: break
            if (isNotInterrupted(adLoad)) {
                dispatchLoad(adLoad)
            } else {
                // Rejected loads are marked failed and are not queued again.
                adLoad.setAdStatus(AdStatus.LOAD_FAILED, "")
            }
        }

        loading.set(false)
    }

    /**
     * 添加广告加载任务到队列头部（优先加载）
     */
    fun addFirstLoad(adLoad: AdLoad) {
        ScopeHelper.launch {
            adLoad.setAdStatus(AdStatus.LOADING, "")
            loadQueue.addFirst(adLoad)
            startLoad()
        }
    }

    /**
     * 移除广告加载任务
     * 从队列及对应的加载条目中移除
     */
    fun remove(adLoad: AdLoad) {
        ScopeHelper.launch {
            loadQueue.remove(adLoad)
            // This may create an empty entry just to remove from it.
            findOrCreateEntry(adLoad)?.remove(adLoad)
        }
    }
}
