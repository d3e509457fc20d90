package com.yy.live.module.channel

/**
 * When run, releases the presenter of the given callback.
 */
internal class InitWindowCallBack1OnWindowDestroyed1(
    private val callback: LiveChannelWindowPresenterInitWindowCallBack1
) : Runnable {
    override fun run() {
        callback.presenter.release()
    }
}
