package com.yy.appbase.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes live data for a view: with a lifecycle owner, as long as the owner lives; without one,
 * as long as the observing object is reachable (see observeWeakWithLifeOwner).
 */
object LiveDataUtils {

    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner?, actualObserver: Any, onChanged: (T?) -> Unit) {
        @Suppress("DEPRECATION")
        liveData.observeWeakWithLifeOwner(lifecycleOwner, actualObserver, onChanged)
    }
}
