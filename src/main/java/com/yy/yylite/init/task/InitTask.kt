/*
 * Base for startup tasks that wraps each execute call in InitTimeStatics start and end marks keyed
 * by getTaskName.
 */
package com.yy.yylite.init.task

/**
 * 初始化任务，统计初始化任务的执行时间
 */
abstract class InitTask<T> : tv.athena.init.InitTask<T> {

    /**
     * 任务名，用于统计耗时
     */
    abstract fun getTaskName(): String

    override fun initialize(context: T) {
        InitTimeStatics.markTaskStart(getTaskName())
        execute(context)
        InitTimeStatics.markTaskEnd(getTaskName())
    }

    /**
     * 具体任务的初始化
     */
    abstract fun execute(context: T)
}
