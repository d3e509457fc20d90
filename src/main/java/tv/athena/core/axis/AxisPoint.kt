/*
 * Optional lifecycle interface, so services that do not implement it are cached and removed with
 * no callback.
 */
package tv.athena.core.axis

/**
 * Service实例实现此接口时，创建后调用[init]，注销时调用[unInit]
 */
interface AxisPoint{
    fun init()
    fun unInit()
}
