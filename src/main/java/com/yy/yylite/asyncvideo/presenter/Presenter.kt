/*
 * Lifecycle contract: start must be implemented, while stop defaults to nothing.
 */
package com.yy.yylite.asyncvideo.presenter

interface Presenter {

    /**
     * 开始运行
     */
    fun start()

    /**
     * 退出运行
     */
    fun stop() {}
}
