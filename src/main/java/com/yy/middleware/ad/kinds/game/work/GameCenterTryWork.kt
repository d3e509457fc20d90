/*
 * Opens the game center screen and suspends the work until a game event reports back, then resumes
 * it with a result named "All" that carries that event's play time. executeWorking registers the
 * listener and stores the pending continuation, and finishWork must follow to unregister the
 * listener and drop the continuation. The default timeOut of -1 makes the wait unbounded.
 */
package com.yy.middleware.ad.kinds.game.work

import android.content.Intent
import com.cmcm.cmgame.GameView
import com.yy.middleware.ad.kinds.game.GameSdk
import com.yy.middleware.ad.kinds.game.InComeGameResult
import com.yy.middleware.ad.kinds.game.ui.Event
import com.yy.middleware.ad.kinds.game.ui.GameCenterActivity
import com.yy.middleware.ad.kinds.game.ui.GameEventNotify
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GameCenterTryWork(
     override val name: String = "GameCenter",
     override val timeOut: Long = -1
) : GameWork() {


    private var tryContinuation: CancellableContinuation<InComeGameResult>? = null

    private val mEvent = object : Event {
        override fun notifyEvent(event: InComeGameResult) {
            DelegatingLogger.instance.debug("game_api_sdk") { "[$name] notifyEvent: event=${event} , isActive=${tryContinuation?.isActive}" }
            // Events that arrive after the wait was cancelled or already resumed are dropped here.
            tryContinuation?.takeIf {
                it.isActive //Job is still active
            }?.let { coroutine ->
                DelegatingLogger.instance.debug("game_api_sdk") { "[$name] leak activity=${GameView.getActivity()}" }
                coroutine.resume(InComeGameResult("All", event.playTime))
            }
        }
    }

    override fun executeWorking(continuation: CancellableContinuation<InComeGameResult>) {
        DelegatingLogger.instance.debug("game_api_sdk") { "[$name] start activity to game center " }
        GameEventNotify.addEvent(mEvent)
        // A repeated run cancels the earlier wait, so only the newest continuation can be resumed.
        tryContinuation?.cancel()
        tryContinuation = continuation
        // With no application set, no activity starts and the wait is cancelled.
        GameSdk.getApplication()?.applicationContext?.let {
            val intent = Intent(it, GameCenterActivity::class.java)
            // Starting an activity from an application context, not an activity, requires a new
            // task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.startActivity(intent)
        } ?: continuation.cancel()
    }

    override fun finishWork(result: InComeGameResult?) {
        GameEventNotify.removeEvent(mEvent)
        tryContinuation = null
    }
}
