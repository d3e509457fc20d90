package tv.athena.core.axis

/**
 * [AxisFacade] under its short name: `bzy.qgv.qgw(Service::class.java)` is
 * `AxisFacade.getService(Service::class.java)`.
 */
class bzy {
    companion object qgv {
        fun <T> qgw(serviceInterface: Class<T>): T? = AxisFacade.getService(serviceInterface)
    }
}
