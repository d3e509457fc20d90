/*
 * When run, refreshes the presenter's state manager, and throws if mStateManager is null at that
 * moment.
 */
package com.yy.live.module.channel

internal class PresenterTaskRunnable(private val presenter: LiveChannelWindowPresenter) : Runnable {
    override fun run() {
        presenter.mStateManager!!.refresh()
    }
}
