/*
 * Trims a new batch in place so that it keeps only items absent from the held list and not
 * repeated earlier in the batch, judged by equals and hashCode.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import com.yy.base.logger.KLog

class DuplicationUtil<T> {
    fun deDuplication(mLiveList: List<T>, resultModels: MutableList<T>) { //数据对比，去重
        val lastHasDataSize = mLiveList.size
        val set = LinkedHashSet<T>()
        val index: Int = resultModels.size
        set.addAll(mLiveList)
        set.addAll(resultModels)
        val newDatas: MutableList<T> = ArrayList<T>(set)
        val newDataSize = newDatas.size
        // The sizes match only when there are no repeats; for example, held [a,b] and batch
        // [b,c,c] give a set of 3 against 5, so the batch becomes [c].
        if (index + lastHasDataSize != newDataSize) {
            resultModels.clear()
            if (lastHasDataSize < newDataSize) {
                val addDatas = newDatas.subList(lastHasDataSize, newDataSize)
                resultModels.addAll(addDatas)
            }
            KLog.i("DuplicationUtil") {
                "remove duplicates, org add: $index, final add: ${resultModels.size}"
            }
        }
    }
}
