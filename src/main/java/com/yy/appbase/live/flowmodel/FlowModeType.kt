/*
 * Runtime-retained class annotation where only type is required; the others default to priority 4,
 * the UI thread, group -1 and level 1.
 */
package com.yy.appbase.live.flowmodel

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FlowModeType(val priority: Int = 4, val thread: FlowModelThread = FlowModelThread.UI, val type: Int, val group: Int = -1, val level: Int = 1)
