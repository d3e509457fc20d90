/*
 * Callbacks for an activity feature in the live room: it supplies a red bag view, reacts to front
 * and red-bag-show events, returns task status asynchronously and provides tip text.
 */
package com.yy.appbase.ui.widget

import android.view.View

interface IActLiveApi {
    fun getActRedBagView() : View
    fun onFront(currentItem : Any)
    fun onRedBagShow()
    fun requestTaskStatus(cb: TaskStatusCallback)
    fun getMoreBonusTips(): String
    fun showFirstLiveTaskTip(firstTime: Int, firstGold: Int)

    interface TaskStatusCallback {
        fun onGetTaskStatus(taskStatus: TaskStatus)
    }

    /**
     * When built without arguments, status is STATUS_NOT_SHOW (0).
     */
    data class TaskStatus(
        val status: Int = STATUS_NOT_SHOW
    ) {
        companion object {
            const val STATUS_NOT_SHOW = 0
            const val STATUS_SHOW = 1
        }
    }

}
