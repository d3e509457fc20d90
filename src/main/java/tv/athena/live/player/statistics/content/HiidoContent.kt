package tv.athena.live.player.statistics.content

/**
 * 代表一个独立功能的统计拼装器
 *
 */
abstract class HiidoContent {

    /**
     * 以Query String的方式返回统计信息
     */
    abstract fun toQueryString(): String
}
