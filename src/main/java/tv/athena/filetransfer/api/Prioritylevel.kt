package tv.athena.filetransfer.api

/**
 * Order in which waiting transfers start: high first, then middle, then low.
 */
object Prioritylevel {
    val LOW = 1
    val MIDDLE = 2
    val HIGH = 3
}
