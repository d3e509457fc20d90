package tv.athena.live.thunderimpl.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import tv.athena.live.thunderapi.factory.IPlayerViewFactory

/**
 * A player view: a frame holding the surface the engine draws into. getSurfaceView is the
 * surface of the view made last.
 */
abstract class SurfacePlayerFactory : IPlayerViewFactory<View> {
    private var lastSurface: SurfaceView? = null

    override fun createView(context: Context): View {
        val surface = SurfaceView(context)
        lastSurface = surface
        return FrameLayout(context).apply {
            addView(surface, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun getSurfaceView(): SurfaceView? = lastSurface
}

/** The view several seats' videos are drawn in. */
class MultiPlayerFactory : SurfacePlayerFactory()

/** The view one remote stream is watched in. */
class WatchPlayerFactory : SurfacePlayerFactory()

/** The view the local camera is previewed in. */
class PreviewPlayerFactory : SurfacePlayerFactory()
