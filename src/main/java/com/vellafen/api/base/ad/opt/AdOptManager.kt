/*
 * Process-wide holder of the global ad interceptor; callers reach it through instance() and can
 * change it at any time by assigning allAdInterrupt.
 */
package com.vellafen.api.base.ad.opt

import com.vellafen.api.base.ad.model.bean.AdData
import java.util.function.Function

class AdOptManager private constructor() {

    companion object {
        /**
         * Private, so callers go through instance().
         */
        private val instance: AdOptManager by lazy { AdOptManager() }

        /** 单例实例 */
        fun instance(): AdOptManager = instance
    }

    /**
     * 全局广告拦截：返回 true 的广告不加载。null 时不拦截
     */
    @Volatile
    var allAdInterrupt: Function<AdData, Boolean>? = null
}
