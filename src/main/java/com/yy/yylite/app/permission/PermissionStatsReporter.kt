/*
 * Sends permission statistics as HiidoStatis events under one event ID, using the action code as
 * the label.
 */
package com.yy.yylite.app.permission

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 权限相关的统计上报
 */
object PermissionStatsReporter {

    /**
     * 申请权限的action
     */
    const val ACTION_REQUEST = "0001"

    /**
     * 权限被同意
     */
    const val ACTION_GRANTED = "0002"

    /**
     * 权限被拒绝
     */
    const val ACTION_DENIED = "0003"

    /**
     * 当前二次拒绝弹窗展示时
     * */
    const val ACTION_DIALOG_SHOWN = "0004"

    /**
     * 当前点击拒绝弹窗-去开启按钮时
     * */
    const val ACTION_DIALOG_CONFIRM = "0005"

    /**
     * 当前点击拒绝弹窗-不想开启时
     * */
    const val ACTION_DIALOG_CLOSE = "0006"

    private const val EVENT_ID = "51403"


    /**
     * Can only be built inside this module; reportAction creates one for each report.
     */
    data class Param internal constructor(
            val action: String,
            val permission: String
    )


    /**
     * key1 is "1" while BasePermissionRequester reports a first request and "0" afterwards; key2
     * carries the caller's permission code.
     */
    private fun reportEvent(param: Param) {
        HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                        .eventId(EVENT_ID)
                        .label(param.action)
                        .put("key1", getPhoneStateFlag())
                        .put("key2", param.permission)
        )
    }

    private fun getPhoneStateFlag() = if (BasePermissionRequester.isFirstRequest()) "1" else "0"

    /**
     * Callers pass one of the ACTION constants together with the hiido code of the permission
     * concerned.
     */
    fun reportAction(action: String, permission: String) {
        reportEvent(Param(action, permission))
    }
}
