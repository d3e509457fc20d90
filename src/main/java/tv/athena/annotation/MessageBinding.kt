package tv.athena.annotation

/**
 * A public method receiving the bus messages of its parameter's type; read at run time by the
 * message bridge.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MessageBinding(
    val mainThread: Boolean = true,
    val sync: Boolean = false,
    val delay: Long = 0
)
