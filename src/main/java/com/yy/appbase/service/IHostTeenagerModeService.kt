/*
 * Adds teenager-mode checks and continue-use actions for the forbidden-time and over-time limits.
 */
package com.yy.appbase.service

interface IHostTeenagerModeService : ITeenagerModeService {
    /**
     * 是否为青少年模式
     */
    fun isTeenagerMode(): Boolean

    /**
     * 是否禁用时间
     */
    fun isInForbidTime(): Boolean

    fun continueUseForbidTime()

    fun isOverTime(): Boolean

    fun continueUseOverTime()
}
