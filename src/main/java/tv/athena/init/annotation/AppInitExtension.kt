package tv.athena.init.annotation

import tv.athena.init.InitTask
import kotlin.reflect.KClass

/**
 * init 扩展
 */

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AppInitExtension(val before: Array<KClass<out InitTask<*>>> = [], val after: Array<KClass<out InitTask<*>>> = [])
