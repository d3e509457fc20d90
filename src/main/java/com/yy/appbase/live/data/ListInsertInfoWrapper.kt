/*
 * Pairs an object to insert into a list with its target position and id.
 */
package com.yy.appbase.live.data

data class ListInsertInfoWrapper(
        var info: Any?,        //要插入的实际对象
        var insertPosition: Int,//要插入到列表的位置
        var id: Int,
        var moduleFlag: Int = 0
)
