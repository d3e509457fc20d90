/*
 * Hook with a single initialize call, marked deprecated in favour of an init annotation.
 */
package tv.athena.core.activityresult

@Deprecated(message = "请使用athena组提供的 init注解,1.4.23之后的版本实现此接口类将不会在application中调用")
interface AppInitializer {
    fun initialize()
}
