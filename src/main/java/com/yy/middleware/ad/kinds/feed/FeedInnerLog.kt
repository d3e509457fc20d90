/*
 * Writes feed messages as warnings tagged Feed_Inner, in the form "tag:::message", only while the
 * private canLog flag is true.
 */
package com.yy.middleware.ad.kinds.feed

import com.yy.middleware.ad.util.log.DelegatingLogger

object FeedInnerLog {

    private var canLog = false

    fun log(tag: String, s: String) {
        if (canLog) {
            DelegatingLogger.instance.warn("Feed_Inner") { "$tag:::$s" }
        }
    }
}
