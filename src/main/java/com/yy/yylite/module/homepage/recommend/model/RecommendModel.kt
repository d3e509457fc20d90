package com.yy.yylite.module.homepage.recommend.model

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers, per video pid, whether a recommend request was already sent for it.
 */
object RecommendModel {

    private val mRequestedPids = ConcurrentHashMap<String, Boolean>()

    fun isFirstRequest(pid: String): Boolean = !mRequestedPids.containsKey(pid)

    fun markRequested(pid: String) {
        mRequestedPids[pid] = true
    }
}
