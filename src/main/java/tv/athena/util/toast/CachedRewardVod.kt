package tv.athena.util.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import tv.athena.util.RuntimeInfo

/**
 * Toasts from any thread (shown on the main thread), with the app context.
 */
object CachedRewardVod {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shows [text] briefly at [gravity] moved by [xOffset], [yOffset] pixels. */
    @JvmStatic
    fun showToast(text: CharSequence, gravity: Int, xOffset: Int, yOffset: Int) {
        val context = RuntimeInfo.sAppContext ?: return
        val show = Runnable {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run()
        } else {
            mainHandler.post(show)
        }
    }

    /** Shows [text] briefly at the default place. */
    @JvmStatic
    fun showToast(text: CharSequence) {
        val context = RuntimeInfo.sAppContext ?: return
        mainHandler.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }
}
