package com.yy.yylite.module.homepage.model.toprightentry

/**
 * All fields are var, so equals and hashCode change whenever a field is mutated.
 */
data class TopRightTreasureModel(
    var open: Int,                    // 是否展示uris 1：展示，2：不展示
    var canGet: Int,                  // 宝箱状态 0：未达成，1：已达成，未领取，2：已达成，已领取
    var currentTimestamp: Long,       // 当前天时间戳
    var nextChestTimestamp: Long,     // 下一个宝箱到达时间戳
    var skipLink: String              // 跳转链接
)
