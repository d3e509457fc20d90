/*
 * Contract for a factory that builds a player view of type T from a Context and can return its
 * SurfaceView.
 */
package tv.athena.live.thunderapi.factory

import android.content.Context
import android.view.SurfaceView

/**
 * 用于创建View参数
 */
interface IPlayerViewFactory<T> {
    /**
     * 创建View
     */
    fun createView(context: Context): T

    fun getSurfaceView(): SurfaceView?
}
