package com.yy.yylite.module.task.event

/**
 * 更新任务tab小红点的事件
 *
 */
class UpdateTaskRedDotEvent(val isShow: Boolean)
