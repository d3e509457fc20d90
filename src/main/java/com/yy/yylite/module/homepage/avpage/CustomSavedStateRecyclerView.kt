/*
 * Adds SavedStateUtil handling to the view-state saving and restoring of StatusRecyclerView. On
 * save, super runs first and SavedStateUtil runs afterwards. On restore, the order is reversed,
 * and SavedStateUtil is handed the container before super reads from it.
 */
package com.yy.yylite.module.homepage.avpage

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray

import com.yy.appbase.ui.utils.SavedStateUtil
import com.yy.appbase.ui.widget.status.StatusRecyclerView

open class CustomSavedStateRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : StatusRecyclerView(context, attrs, defStyle) {

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchSaveInstanceState(container)
        // Runs after super, so the container already holds the view's default saved state when
        // SavedStateUtil receives it.
        SavedStateUtil.onDispatchSaveInstanceState(container, this)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        //调用super方法前先处理
        SavedStateUtil.onDispatchRestoreInstanceState(container, this)
        super.dispatchRestoreInstanceState(container)
    }
}
