/*
 * Immutable value giving a line's sort order, number, optional name and source; toString labels it
 * YLKLine.
 */
package tv.athena.live.streamaudience.audience.streamline

data class YlkLine(
    val lineSort: Int,
    val lineNo: Int,
    val lineName: String?,
    val source: Int
) {
    override fun toString(): String {
        return "YLKLine(lineSort=$lineSort, lineNo=$lineNo, lineName=$lineName, source=$source)"
    }
}
