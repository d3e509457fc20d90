/*
 * Declares a contract for removing plugins by type string and setting or reading each type's
 * State, which maps six levels to the integers 0 through 5.
 */
package com.yy.appbase.service

interface IPluginCenterService : PluginCenterBase {
    enum class State(private val value: Int) {
        PUNISH_REWARD_STATE(5),

        // PK视频相同
        PK_PLAYING_VIDEO_EQUAL(4),

        // PK中的视频
        PK_PLAYING_STATE(3),

        // 自己正在播放的视频
        SELF_PLAYING_STATE(2),

        READY_STATE(1),

        UN_READY_STATE(0);

        /**
         * READY_STATE.value() gives 1, the same kind of Int that getPluginStateOrDefault returns.
         */
        fun value() = value
    }

    fun removePlugin(pluginType: String)

    fun setPluginState(pluginType: String, state: State)

    fun getPluginStateOrDefault(pluginType: String, defaultValue: Int): Int
}
