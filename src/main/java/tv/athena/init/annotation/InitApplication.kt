package tv.athena.init.annotation

/**
 * 所有类的入口
 */

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class InitApplication(val lazy: Boolean = false)
