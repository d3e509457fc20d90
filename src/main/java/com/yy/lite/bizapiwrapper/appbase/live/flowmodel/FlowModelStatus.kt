/*
 * Lifecycle states of a flow model: pending, then running, then finished or failed.
 */
package com.yy.lite.bizapiwrapper.appbase.live.flowmodel

enum class FlowModelStatus {
    /**
     * 未开始运行
     */
    PENDING,

    /**
     * 正在运行
     */
    RUNNING,

    /**
     * 完成运行
     */
    FINISHED,

    /**
     * 运行失败
     */
    FAILED
}
