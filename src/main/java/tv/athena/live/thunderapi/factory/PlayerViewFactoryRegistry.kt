/*
 * Keeps one IPlayerViewFactory per ViewType and sends every view or SurfaceView request to the
 * factory registered for that type.
 */
package tv.athena.live.thunderapi.factory

import android.content.Context
import android.view.SurfaceView

/**
 * 用于管理IPlayerViewFactory
 */
class PlayerViewFactoryRegistry {
    private val factories: HashMap<ViewType, IPlayerViewFactory<*>> = hashMapOf()

    fun <T> registerFactory(viewType: ViewType, factory: IPlayerViewFactory<T>) {
        // Registering again for the same ViewType replaces the earlier factory.
        factories[viewType] = factory
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createView(context: Context, viewType: ViewType): T? {
        // Returns null when no factory is registered for viewType.
        return factories[viewType]?.createView(context) as? T
    }

    fun <T> createPlayerView(context: Context, viewType: ViewType): T? = createView(context, viewType)

    fun getSurfaceView(viewType: ViewType):SurfaceView? {
        return factories[viewType]?.getSurfaceView()
    }
}
