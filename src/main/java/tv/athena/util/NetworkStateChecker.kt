package tv.athena.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a usable network.
 */
object NetworkStateChecker {

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return try {
            manager.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            // No ACCESS_NETWORK_STATE permission: nothing is known, so the network is not usable.
            false
        }
    }
}
