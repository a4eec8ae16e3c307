package com.vellafen.api.base.ad.model.bean

/**
 * 广告位配置中的一项，level 为其层级
 */
class AdItemBean(
    val level: Int,
)
