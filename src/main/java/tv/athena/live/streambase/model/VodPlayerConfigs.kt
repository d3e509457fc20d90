/*
 * Holds fixed settings for a player: a QUIC flag, PlayerEnv values, VnvrConfig reporting settings
 * and a list of preset IPs. Each class offers createDefault to build a ready-made instance, and
 * the outer default composes the two nested defaults.
 */
package tv.athena.live.streambase.model

class VodPlayerConfigs(val isQuic: Boolean,
                       val playerEnv: PlayerEnv,
                       val vnvrConfig: VnvrConfig,
                       val preIpList: List<String>) {

    companion object {

        /**
         * Defaults are isQuic false, the nested PlayerEnv and VnvrConfig defaults, and an empty IP
         * list.
         */
        fun createDefault(): VodPlayerConfigs {
            return VodPlayerConfigs(false,
                    PlayerEnv.createDefault(),
                    VnvrConfig.createDefault(),
                    listOf()
            )
        }
    }

    class PlayerEnv(val liveMinJitterBuffer: Int) {

        companion object {

            fun createDefault(): PlayerEnv {
                return PlayerEnv(60)
            }
        }

        /**
         * Turns the environment into string pairs, with the buffer value under
         * live_min_jitter_buffer, so 60 becomes the string "60".
         */
        fun toMap(): HashMap<String, String> {
            val map = HashMap<String, String>()
            map["live_min_jitter_buffer"] = liveMinJitterBuffer.toString()
            return map
        }

        override fun toString(): String {
            return "PlayerEnv(liveMinJitterBuffer=$liveMinJitterBuffer)"
        }
    }

    /**
     * The text covers isQuic, preIpList and playerEnv; vnvrConfig does not appear in it.
     */
    override fun toString(): String {
        return "VodPayerConfigs(isQuic=$isQuic, preIpList=$preIpList, playerEnv=$playerEnv)"
    }

    class VnvrConfig(val reportKey: String,
                     val reportRandom: Int,
                     val reportThreshold: Int) {
        companion object {

            fun createDefault(): VnvrConfig {
                return VnvrConfig("vnvr=1", 1000, 0)
            }
        }

        override fun toString(): String {
            return "VNVRConfig(reportCode='$reportKey', reportRandom=$reportRandom, reportThreshold=$reportThreshold)"
        }
    }
}
