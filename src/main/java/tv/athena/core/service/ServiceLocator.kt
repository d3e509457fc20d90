package tv.athena.core.service

import tv.athena.core.axis.AxisServiceRegistry

/**
 * Finds the instance of a service interface (through its generated binder), or null.
 */
object ServiceLocator {

    fun <T> getService(serviceInterface: Class<T>): T? = AxisServiceRegistry.getService(serviceInterface)
}
