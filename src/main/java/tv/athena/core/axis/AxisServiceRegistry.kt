/*
 * Lazily builds and caches one instance per service interface by loading the class named by its
 * canonical name plus $$AxisBinder. Lookups read the concurrent map, then lock on the Class and
 * check again, so concurrent callers build at most one instance, and init runs before the instance
 * is stored. unregister drops the entry and calls unInit, and a later lookup builds a fresh
 * instance.
 */
package tv.athena.core.axis

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class AxisServiceRegistry {

    companion object AxisServiceManager {
        private const val TAG = "AxisCenter"

        private val services: ConcurrentHashMap<Class<*>, Any?> = ConcurrentHashMap()

        /**
         * 根据Service的Class查找接口实例
         * @param clazz Service接口的Class，据其名称加载对应的AxisBinder
         * */
        fun <T> getService(clazz: Class<T>): T? {
            var desService: Any? = services[clazz]
            if (desService == null) {
                synchronized(clazz) {
                    try {
                        desService = services[clazz]
                        if (desService == null) {
                            val axisServiceBinder: Any =
                                    Class.forName("${clazz.canonicalName}\$\$AxisBinder").newInstance()
                            desService =
                                    (axisServiceBinder as? AxisBinder<T>)?.buildAxisPoint(clazz)
                            (desService as? AxisPoint)?.init()
                            services[clazz] = desService
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "newInstance Axis Service fail, $e")
                        // Any failure here is logged and returns null without caching, so the next
                        // call tries again: a missing binder class, a failed construction, or a
                        // null service rejected by the map.
                        return null
                    }
                }
            }

            return desService as? T
        }

        fun <T> unregister(clazz: Class<T>) {
            val service = services.remove(clazz)
            (service as? AxisPoint)?.unInit()
        }
    }

}
