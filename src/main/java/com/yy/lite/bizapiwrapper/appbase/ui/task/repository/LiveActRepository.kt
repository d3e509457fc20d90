/*
 * Keeps one process-wide, mutable map from string keys to ILiveActLevelCallBack instances, next to
 * an enum that pairs each named case with a fixed key string.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.task.repository

import com.yy.lite.bizapiwrapper.appbase.ui.task.ILiveActLevelCallBack

object LiveActRepository {
    var mListOfCallBack = mutableMapOf<String, ILiveActLevelCallBack>()

    enum class LiveActKeys(val actKey: String){
        NEWER("newer"),
        WATCH("watch"),
        ADVERTISE("advertise"),
        NORMAL("normal"),
        FIRST_RECHARGE("first_recharge")
    }
}
