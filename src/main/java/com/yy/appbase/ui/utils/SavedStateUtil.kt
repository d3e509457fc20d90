/*
 * Moves a view's saved state inside a SparseArray between its view id and a key taken from the
 * view's hash code, and back again on restore. Restore finds the entry only with the key that save
 * computed.
 */
package com.yy.appbase.ui.utils

import android.os.Parcelable
import android.util.SparseArray
import android.view.View

object SavedStateUtil {
    /**
     * 把以 view.id 保存的状态移到以 view 的 hashCode 为键的位置
     */

    fun onDispatchSaveInstanceState(container: SparseArray<Parcelable>?, view: View) {
        // Non-negative form of the hash code; restore computes the same key, so both calls need
        // the same View object.
        val key = if (view.hashCode() < 0) -view.hashCode() else view.hashCode()
        container?.let {
            val state: Parcelable? = container.get(view.id)
            container.remove(view.id)
            state
        }?.let {
            container.put(key, it)
        }
    }

    fun onDispatchRestoreInstanceState(container: SparseArray<Parcelable>?, view: View) {
        val key = if (view.hashCode() < 0) -view.hashCode() else view.hashCode()
        container?.let {
            // When nothing is stored under this key, the second let is skipped and view.id stays
            // empty.
            val state: Parcelable? = container.get(key)
            container.remove(key)
            state
        }?.let {
            container.put(view.id, it)
        }
    }
}
