/*
 * Holds one user's voice-room seat and its video status, with equality and hashing keyed only on
 * userId and seatIdx, so a change of status does not change which seat item it is.
 */
package tv.athena.live.streamaudience.audience

/**
 * @suppress
 */

class SeatItem {
    companion object {
        /**
         * 创建实例时的初始状态
         */
        val initialStatus = 0

        var version = 1
            private set
    }

    var userId = 0L
    /**
     * 语音房位置
     */
    var seatIdx = -1

    /**
     * Starts at initialStatus (0), which neither value in Status uses.
     */
    var status = initialStatus

    /** The values of status after the seat's video has started or stopped. */
    object Status {
        const val SEAT_VIDEO_START = 1
        const val SEAT_VIDEO_STOP = 2
    }

    override fun toString(): String {
        return "SeatItem(userId=$userId, seatIdx=$seatIdx, status=$status)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SeatItem

        if (userId != other.userId) return false
        if (seatIdx != other.seatIdx) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the upper 32 bits of userId into the lower ones before mixing in seatIdx; e.g.
        // userId 1 and seatIdx 2 give 1, then 31*1+2 = 33.
        var result = (userId xor (userId ushr 32)).toInt()
        result = 31 * result + seatIdx
        return result
    }


}
