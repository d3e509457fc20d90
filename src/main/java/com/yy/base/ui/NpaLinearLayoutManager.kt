/*
 * A LinearLayoutManager that turns off predictive item animations and catches
 * IndexOutOfBoundsException thrown while laying out children, logging it instead of crashing.
 */
package com.yy.base.ui

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.base.logger.AppLogger

class NpaLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun supportsPredictiveItemAnimations(): Boolean {
        // Returning false makes RecyclerView skip the pre-layout pass that predictive animations
        // need.
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.log("YYLinearLayoutManager") {
                "Exception:${e} in class NpaLinearLayoutManager,cause by setData() and notifDataSetChange() invoke no inconsistency"
            }
        }
    }
}
