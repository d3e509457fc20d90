/*
 * Static entry point that forwards lookup and removal to AxisServiceRegistry. getAxisPoint and
 * getService are the same call, and instance and INSTANCE both refer to the companion itself.
 */
package tv.athena.core.axis

class AxisFacade {

    companion object AxisFacadeCompanion {

        /** The facade itself, for callers written as `AxisFacade.instance.getService(...)`. */
        @JvmField
        val instance: AxisFacadeCompanion = this

        @JvmField
        val INSTANCE: AxisFacadeCompanion = this

        fun <T> getAxisPoint(serviceInterface: Class<T>): T? = getService(serviceInterface)

        fun <T> getService(serviceInterface: Class<T>): T? {
            return AxisServiceRegistry.getService(serviceInterface)
        }

        fun <T> unregister(serviceInterface: Class<T>) {
            AxisServiceRegistry.unregister(serviceInterface)
        }
    }
}
