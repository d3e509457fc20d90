package tv.athena.util

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Folders of the app's own files.
 */
object StorageUtils {

    /**
     * The app's cache folder: on external storage when it is mounted and writable, else the
     * internal one.
     */
    fun getCacheDir(context: Context): File {
        val external = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            try {
                context.externalCacheDir
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        val dir = external ?: context.cacheDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
