/*
 * Stateless singleton that passes ad loads to the shared AdLoadManager instance for queued loading
 * and takes them out again.
 */
package com.vellafen.apiimpl.ad.core

import com.vellafen.apiimpl.ad.load.AdLoad
import com.vellafen.apiimpl.ad.manager.AdLoadManager

class AdTaskManager private constructor() {

    companion object {
        /** 单例实例 */
        val instance: AdTaskManager by lazy { AdTaskManager() }
    }

    /** 交给加载管理器排队加载 */
    fun addTask(task: AdLoad) {
        AdLoadManager.instance.addLoad(task)
    }

    /** 从加载管理器中移除 */
    fun removeTask(task: AdLoad) {
        AdLoadManager.instance.remove(task)
    }
}
