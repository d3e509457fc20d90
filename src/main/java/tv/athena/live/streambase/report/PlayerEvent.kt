/*
 * Closed set of player events for reporting. The two unit objects carry no data, each data class
 * carries a playerUuid that is -1 unless given, and the error event also carries an error code
 * string.
 */
package tv.athena.live.streambase.report

sealed class PlayerEvent {
    object UnitEventOne : PlayerEvent()
    object UnitEventTwo : PlayerEvent()
    data class CallStartPlay(
        val playerUuid: Int = -1
    ) : PlayerEvent()
    data class CdnPlayerOnFirstVideo(
        val playerUuid: Int = -1
    ) : PlayerEvent()
    data class CdnPlayerStopPlay(
        val playerUuid: Int = -1
    ) : PlayerEvent()
    data class CallDestroyCdnPlayer(
        val playerUuid: Int = -1
    ) : PlayerEvent()
    data class CallPlayerOnErrorEvent(
        val playerUuid: Int = -1, val errorCode:String
    ) : PlayerEvent()


}
