/*
 * Class annotation kept at runtime so it can be read by reflection. It declares a flow model's id,
 * its dependency, init type, start priority and thread. The defaults mean no dependency (-1), run
 * once, priority 4 and the UI thread. Priority 4 equals FlowModelPriority.ON_VIDEO_PRIORITY
 * (1+1+1+1).
 */
package com.yy.lite.bizapiwrapper.appbase.live.flowmodel

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FlowModeType(
    /**
     * model id
     */
    val modelID: Int,
    /**
     * 依赖模块
     */
    val dependModelID: Int = -1,
    /**
     * 初始化类型，只会执行一次|每次刷新数据都会执行
     */
    val modelInitType: Int = FlowModelInitType.TYPE_ONCE,
    /**
     * 开始时的优先级
     */
    val priority: Int = 4,
    /**
     * 工作线程
     */
    val workThread: FlowModelThread = FlowModelThread.UI)
