/*
 * Wraps the callbacks' presenter release call so it can be posted as a Runnable.
 */
package com.yy.live.module.channel

internal class ReleasePresenterRunnable(
    private val callback: LiveChannelUICallbacks
) : Runnable {
    override fun run() {
        callback.presenter.release()
    }
}
