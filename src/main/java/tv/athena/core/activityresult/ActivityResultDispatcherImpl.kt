/*
 * Holds callbacks in registration order and offers each result to them in turn, stopping at the
 * first that returns true.
 */
package tv.athena.core.activityresult

import android.content.Intent

class ActivityResultDispatcherImpl : ActivityResultDispatcher{

    private val callbacks = mutableListOf<ActivityResultCallback>()

    override fun register(callback: ActivityResultCallback) {
        // Duplicates are judged by equals, so registering the same callback twice keeps one entry.
        if(!callbacks.contains(callback)){
            callbacks.add(callback)
        }
    }

    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        for (callback in callbacks) {
            // Callbacks take a non-null Intent, so a missing result is replaced by an empty one.
            if (callback.handleActivityResult(requestCode, resultCode, data ?: Intent())) {
                return true
            }
        }
        return false
    }

    override fun releaseAll() {
        callbacks.forEach { it.release() }
        callbacks.clear()
    }
}
