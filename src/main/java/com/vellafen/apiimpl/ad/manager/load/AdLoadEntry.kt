/*
 * Holds one AdLoadManager per name: load queues the given load and then asks the manager to start,
 * and remove takes a load out of the queue.
 */
package com.vellafen.apiimpl.ad.manager.load

import com.vellafen.apiimpl.ad.load.AdLoad
import com.vellafen.apiimpl.ad.load.AdLoadManager

/**
 * 同名广告的加载条目：按名称排队，一次加载一个
 */
class AdLoadEntry(name: String) {

    private val manager = AdLoadManager(name)

    fun load(adLoad: AdLoad) {
        manager.addLoad(adLoad)
        manager.startLoad(false)
    }

    fun remove(adLoad: AdLoad) {
        manager.removeLoad(adLoad)
    }
}
