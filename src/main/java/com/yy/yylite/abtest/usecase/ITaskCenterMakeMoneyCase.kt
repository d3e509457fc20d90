package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.ExperimentKind

/**
 * The task center's earn-money mode experiment (layer "yylite_android_center_task_make_money").
 */
interface ITaskCenterMakeMoneyCase : ExperimentKind {
    override fun experimentKey(): String = "yylite_android_center_task_make_money"
}
