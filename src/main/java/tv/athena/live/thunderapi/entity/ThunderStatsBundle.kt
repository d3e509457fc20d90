package tv.athena.live.thunderapi.entity

/**
 * Statistics the media engine reports as notifications.
 */
class ThunderStatsBundle {

    /**
     * A room's traffic since joining: durations in seconds, bitrates in bps, bytes as totals.
     */
    class RoomStats(
        val totalDuration: Int,
        val txBitrate: Int,
        val rxBitrate: Int,
        val txBytes: Int,
        val rxBytes: Int,
        val txAudioBytes: Int,
        val rxAudioBytes: Int,
        val txVideoBytes: Int,
        val rxVideoBytes: Int,
        val audioTxBitrate: Int,
        val audioRxBitrate: Int,
        val videoTxBitrate: Int,
        val videoRxBitrate: Int,
        val lastmileDelay: Int,
        val txPacketLossRate: Int,
        val rxPacketLossRate: Int
    )
}
