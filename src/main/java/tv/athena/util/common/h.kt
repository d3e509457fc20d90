package tv.athena.util.common

/**
 * [DensityUtils] under its short name: `h.a(dp)` is `DensityUtils.dp2px(dp)`.
 */
object h {
    @JvmStatic
    fun a(dp: Float): Int = DensityUtils.dp2px(dp)
}
