/*
 * Forms the outermost layer of the download statistics. It appends the CPU core count, the CPU
 * total and used values, the memory and JVM memory percentages and the total memory after an inner
 * content's query string. The fields come from one instance owned by the Builder, and any left
 * unset print as -1. No value is URL-encoded, since all of them are integers.
 */
package tv.athena.live.player.statistics.content.download

import tv.athena.live.player.statistics.content.HiidoContent

/**
 * 下载周期统计的最外层：CPU 核数与用量、内存占用百分比、总内存。
 */
class DownloadStatistics private constructor() : HiidoContent() {
    /**
     * Must be set through setHiidoContent before toQueryString, or the lateinit read throws.
     */
    private lateinit var mHiidoContent: HiidoContent
    private var cpuCoreCount: Int = -1
    private var cpuTotal: Int = -1
    private var cpuUsed: Int = -1
    private var usedMemoryPercent: Int = -1
    private var jvmMemoryPercent: Int = -1
    private var totalMemory: Int = -1

    class Builder {
        /**
         * build returns this same instance, so setters called afterwards still change it.
         */
        private val content = DownloadStatistics()

        fun setHiidoContent(hiidoContent: HiidoContent): Builder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun setCpuCoreCount(cpuCoreCount: Int): Builder {
            content.cpuCoreCount = cpuCoreCount
            return this
        }

        fun setCpuTotal(cpuTotal: Int): Builder {
            content.cpuTotal = cpuTotal
            return this
        }

        fun setCpuUsed(cpuUsed: Int): Builder {
            content.cpuUsed = cpuUsed
            return this
        }

        fun setUsedMemoryPercent(usedMemoryPercent: Int): Builder {
            content.usedMemoryPercent = usedMemoryPercent
            return this
        }

        fun setJvmMemoryPercent(jvmMemoryPercent: Int): Builder {
            content.jvmMemoryPercent = jvmMemoryPercent
            return this
        }

        fun setTotalMemory(totalMemory: Int): Builder {
            content.totalMemory = totalMemory
            return this
        }

        fun build(): DownloadStatistics {
            return content
        }
    }

    companion object {
        private const val CPU_CORE_KEY = "cpuc"
        private const val CPU_TOTAL_KEY = "cput"
        private const val CPU_USED_KEY = "cpuu"
        private const val MEM_KEY = "memp"
        private const val JVM_MEM_KEY = "jvmp"
        private const val TOTAL_MEM_KEY = "memt"
    }

    /**
     * Example: an inner "a=1" with 8 cores and nothing else set gives
     * "a=1&cpuc=8&cput=-1&cpuu=-1&memp=-1&jvmp=-1&memt=-1".
     */
    override fun toQueryString(): String {
        return "${mHiidoContent.toQueryString()}&$CPU_CORE_KEY=$cpuCoreCount&$CPU_TOTAL_KEY=$cpuTotal" +
                "&$CPU_USED_KEY=$cpuUsed&$MEM_KEY=$usedMemoryPercent&$JVM_MEM_KEY=$jvmMemoryPercent" +
                "&$TOTAL_MEM_KEY=$totalMemory"
    }
}
