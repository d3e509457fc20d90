/*
 * Startup stages in declaration order, published to plugins through AppStateApi.getRunningStep.
 */
package com.yy.yylite.plugin.apis

enum class RunningStep {
    /**
     * 核心模块初始化完毕
     */
    ESSENTIAL_INIT_FINISHED,

    /**
     * 非核心模块初始化完毕
     */
    LAZY_LOAD,
}
