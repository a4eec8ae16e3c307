package com.vellafen.api.base.ad.model.bean

/**
 * 广告数据：name 是加载策略（同名广告排队加载、共用缓存），positionName 是广告位
 */
class AdData(
    val name: String,
    val positionName: String,
)
