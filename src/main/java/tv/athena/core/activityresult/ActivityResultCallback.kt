/*
 * Receives activity results, reports whether it consumed them, and can be released.
 */
package tv.athena.core.activityresult

import android.content.Intent

interface ActivityResultCallback {

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean

    fun release()
}
