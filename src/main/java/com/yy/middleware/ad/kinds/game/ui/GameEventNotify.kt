/*
 * Process-wide registry that passes one game result to every registered Event listener, in the
 * order they were added.
 */
package com.yy.middleware.ad.kinds.game.ui

import com.yy.middleware.ad.kinds.game.InComeGameResult

object GameEventNotify {

    private val eventList: MutableList<Event> by lazy { mutableListOf<Event>() }

    fun addEvent(event: Event) {
        // Listeners already present, judged by equals, are skipped, so each is notified once per
        // result.
        if (!eventList.contains(event)) {
            eventList.add(event)
        }
    }

    fun removeEvent(event: Event) {
        eventList.remove(event)
    }

    fun notifyAll(result: InComeGameResult) {
        eventList.forEach {
            it.notifyEvent(result)
        }
    }
}
