/*
 * Resolves kind classes to wrappers, creating each wrapper through the factory on first request
 * and caching it per class, so later lookups return the same wrapper. The storage is passed to the
 * factory for every wrapper. Module loading hands the shared registry maps to a syringe loader
 * that the constructor initializes.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.ConcurrentHashMap

class KindsManager(mStorage: KindStorage, mFactory: KindFactory) : KindsParent {
    private val storage: KindStorage
    private val factory: KindFactory
    /**
     * Keyed by kind class and filled lazily by getOrCreateWrapper.
     */
    private val wrapperCache: ConcurrentHashMap<Class<out Kind>, KindWrapper<*, *>> = ConcurrentHashMap()
    private val syringeLoader: SyringeLoader

    init {
        storage = mStorage
        factory = mFactory
        syringeLoader = SyringeLoader()
        syringeLoader.initialize()
    }

    override fun getStorage(): KindStorage = storage

    @Throws(Throwable::class)
    fun getAllWrappers(): List<KindWrapper<*, *>> {
        val list: MutableList<KindWrapper<*, *>> = ArrayList()
        val set = getRegisteredClasses()
        if (set.isNotEmpty()) {
            for (kind in set) {
                val wrapper = getOrCreateWrapper(kind)
                list.add(wrapper)
            }
        }
        return list
    }

    @Throws(Throwable::class)
    fun <T : Kind> getKind(clz: Class<T>): T {
        // Unchecked cast: the wrapper's kind is assumed to be of type T.
        return getOrCreateWrapper(clz).kind() as T
    }

    @Throws(Throwable::class)
    fun getWrapperByKey(key: String): KindWrapper<*, *> {
        // An unknown key gives a null class, which throws in getOrCreateWrapper instead of
        // returning null.
        return getOrCreateWrapper(factory.findKindClass(key))
    }

    @Throws(Throwable::class)
    fun <T : Kind> getOrCreateWrapper(kindClass: Class<T>?): KindWrapper<*, *> {
        var wrapper = wrapperCache[kindClass as Class<T>]
        if (wrapper == null) {
            // A null from the factory, such as for a class with no registered wrapper, becomes a
            // RuntimeException naming the class.
            wrapper = createWrapper(kindClass) ?: throw RuntimeException("Kind is not used properly, is class:" + kindClass.simpleName + " add kind's annotation")
            wrapperCache[kindClass] = wrapper
        }
        return wrapper
    }

    private fun <T : Kind> createWrapper(clz: Class<T>?): KindWrapper<T, *>? {
        return factory.newWrapper(clz!!, storage)
    }

    private fun getRegisteredClasses(): Set<Class<out Kind>> {
        return factory.getRegisteredClasses()
    }

    fun loadModule(moudleName: String): Boolean {
        // Returns false when the module's syringe failed earlier or fails now.
        return syringeLoader.loadSyringe(moudleName, KindRegistry.kindClasses, KindRegistry.wrapperClasses)
    }
}
