package tv.athena.annotation

import kotlin.reflect.KClass

/**
 * Marks the implementation of a service interface; its `Interface$$AxisBinder` builds it when
 * the interface is looked up.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ServiceRegister(val serviceInterface: KClass<*>)
