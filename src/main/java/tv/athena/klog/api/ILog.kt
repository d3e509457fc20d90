package tv.athena.klog.api

/**
 * One log output behind [KLog]. Each level comes as a lazy message, a format with arguments and a
 * plain message; errors carry an optional throwable.
 */
interface ILog {

    fun logcatVisible(visible: Boolean)

    fun v(tag: String, message: () -> Any)

    fun v(tag: String, format: String, vararg args: Any)

    fun v(tag: String, message: String)

    fun d(tag: String, message: () -> Any)

    fun d(tag: String, format: String, vararg args: Any)

    fun d(tag: String, message: String)

    fun i(tag: String, message: () -> Any)

    fun i(tag: String, format: String, vararg args: Any)

    fun i(tag: String, message: String)

    fun w(tag: String, message: () -> Any)

    fun w(tag: String, format: String, vararg args: Any)

    fun w(tag: String, message: String)

    fun e(tag: String, message: () -> Any, error: Throwable?)

    fun e(tag: String, format: String, error: Throwable?, vararg args: Any)

    fun e(tag: String, message: String, error: Throwable?)
}
