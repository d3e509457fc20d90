/*
 * Pairs a YlkLine with an optional mutable list of VideoGearInfo; a null list and an empty one
 * compare unequal.
 */
package tv.athena.live.streamaudience.audience.streamline

import tv.athena.live.streamaudience.model.VideoGearInfo

data class YlkLineInfo(
    val line: YlkLine,
    val qualityList: MutableList<VideoGearInfo>?
) {
    override fun toString(): String {
        return "YLKLineInfo(line=$line, qualityList=$qualityList)"
    }
}
