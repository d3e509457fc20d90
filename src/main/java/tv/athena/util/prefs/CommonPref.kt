/*
 * Wraps one private SharedPreferences file named CommonPref behind a lazily created singleton that
 * needs RuntimeInfo.sAppContext to be set first. Each put opens its own editor and ends with
 * apply, so later gets see the value at once while the disk write happens in the background.
 */
package tv.athena.util.prefs

import android.content.Context
import android.content.SharedPreferences
import tv.athena.util.RuntimeInfo

/**
 * The app's common preferences (one shared preferences file), available once the app context is
 * known.
 */
class CommonPref private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun contains(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        private const val PREF_NAME = "CommonPref"

        @Volatile
        private var instance: CommonPref? = null

        /** The shared instance, or null before the app context is set in RuntimeInfo. */
        @JvmStatic
        fun instance(): CommonPref? {
            // Fast path without locking; @Volatile makes an instance published by another thread
            // visible here.
            instance?.let { return it }
            // Before the app context is set nothing is created or cached, so a later call can
            // still succeed.
            val context = RuntimeInfo.sAppContext ?: return null
            return synchronized(this) {
                // Checked again under the companion's lock, so concurrent first calls create only
                // one instance.
                instance ?: CommonPref(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)).also {
                    instance = it
                }
            }
        }
    }
}
