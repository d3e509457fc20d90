package tv.athena.live.player

/**
 * 播放器引擎初始化的缺省值
 */
object PlayerDefaults {
    /** 引擎初始化未指定模式（日志级别）时使用 */
    fun defaultMode(): Int = PlayerLogLevel.defaultLevel()
}
