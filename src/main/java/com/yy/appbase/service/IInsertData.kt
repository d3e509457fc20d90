/*
 * Marks insertable items; isStickTop defaults to false, so items are not pinned.
 */
package com.yy.appbase.service

/**
 * @Description: 插入视频
 *
 */
interface IInsertData {

    fun isStickTop() = false
}
