/*
 * Strategy contract checked in two stages, after the config arrives and before display, plus a
 * cleanup hook.
 */
package com.yy.yylite.module.push

interface IPushGuideStrategy {
    /**
     * 当从服务器拉取配置后检查是否需要显示
     */
    fun checkOnGetConfigRule(): Boolean

    /**
     * 在显示前最后确认一下必须显示
     */
    fun checkOnShowRule(): Boolean

    /**
     * 当要显示的UI停止后执行（可选任务）
     */
    fun doOnTerminated()
}
