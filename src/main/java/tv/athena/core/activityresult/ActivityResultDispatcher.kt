/*
 * Keeps a set of activity-result callbacks and hands each result to them until one consumes it,
 * while releaseAll ends that set.
 */
package tv.athena.core.activityresult

import android.content.Intent

interface ActivityResultDispatcher {

    /**
     * 注册[回调][ActivityResultCallback]
     *
     * @param callback 需要注册的 回调
     */
    fun register(callback: ActivityResultCallback)

    /**
     * 将结果分发给所有注册的[回调][ActivityResultCallback]，如果有[回调][ActivityResultCallback] 处理了就直接返回，后面的不在再分发
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data:Intent?): Boolean

    /**
     * 解注册所有的[回调][ActivityResultCallback]
     */
    fun releaseAll()

    /**
     * Each create call builds a separate dispatcher with its own callback list.
     */
    object Factory {
        @JvmStatic
        fun create(): ActivityResultDispatcher {
            return ActivityResultDispatcherImpl()
        }
    }
}
