/*
 * Holds activity data in one process-wide mutable map and lists fixed activity key strings in an
 * enum.
 */
package com.yy.appbase.ui.task.repository

import com.yy.appbase.ui.task.LiveAct

object LiveActRepository {

    // 活动数据存这里
    var liveActMap : MutableMap<String, LiveAct> = mutableMapOf()


    enum class LiveActKeys(val actKey:String) {
        NEWER("newer"),
        WATCH("watch"),
        ADVERTISE("advertise"),
        NORMAL("normal"),
        FIRST_RECHARGE("first_recharge"),
    }
}
