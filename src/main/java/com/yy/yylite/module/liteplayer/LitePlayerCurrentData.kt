/*
 * Mutable holder for the current pid and item id, with itemId defaulting to -1.
 */
package com.yy.yylite.module.liteplayer

/**
 * 直播间详情页关联数据
 */
class LitePlayerCurrentData {
    var pid: String? = null

    var itemId: Int = -1
}
