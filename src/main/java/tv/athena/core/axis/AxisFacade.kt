package tv.athena.core.axis

/**
 * Pass-through to AxisServiceRegistry, so callers share its single cache.
 */
class AxisFacade {

    companion object AxisFacadeCompanion {

        fun <T> getService(serviceInterface: Class<T>): T? {
            return AxisServiceRegistry.getService(serviceInterface)
        }

        fun <T> unregister(serviceInterface: Class<T>) {
            AxisServiceRegistry.unregister(serviceInterface)
        }
    }
}
