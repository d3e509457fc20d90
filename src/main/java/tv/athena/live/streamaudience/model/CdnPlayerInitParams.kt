/*
 * Bundles player init settings: a log level defaulting to PlayerLogLevel's default, an optional
 * cache directory and an optional Looper. Callers must use named arguments to omit logLevel.
 */
package tv.athena.live.streamaudience.model

import android.os.Looper
import tv.athena.live.player.PlayerLogLevel

data class CdnPlayerInitParams(
    val logLevel: Int = PlayerLogLevel.Companion.defaultLevel(),
    val cacheDirectory: String?,
    val looper: Looper?
) {
    override fun toString(): String {
        return "CdnPlayerInitParams(logLevel=$logLevel, cacheDirectory=$cacheDirectory, looper=$looper)"
    }
}
