/*
 * Pairs a uid with a start time, but equals and hashCode compare only uid, so a HashSet keeps one
 * entry per uid and lookups ignore startMillis; the one-argument constructor sets startMillis to
 * 0.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.monitor

data class PlayStatObject(val uid: Long, val startMillis: Long) {
    constructor(uid: Long) : this(uid, 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PlayStatObject
        return uid == other.uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }
}
