/*
 * AxisServiceRegistry loads an implementation by interface name, then calls buildAxisPoint to
 * create the service it caches.
 */
package tv.athena.core.axis

/**
 * 按Service接口名加载的绑定类实现的接口，用于构建Service实例
 * */
interface AxisBinder<T> {
    fun buildAxisPoint(clazz: Class<T>): T
}
