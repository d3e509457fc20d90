/*
 * Holds one user's noble level and act noble type, keyed by uid in batch lookups.
 */
package com.yy.lite.bizapiwrapper.service.live

data class NobleInfo(val uid: Long, val level: Int, val actNobleType: Int)
