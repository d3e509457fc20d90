package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.c

/**
 * The task center's earn-money mode experiment (layer "yylite_android_center_task_make_money").
 */
interface ITaskCenterMakeMoneyCase : c {
    override fun a(): String = "yylite_android_center_task_make_money"
}
