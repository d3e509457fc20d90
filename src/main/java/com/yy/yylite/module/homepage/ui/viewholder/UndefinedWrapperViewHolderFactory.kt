/*
 * Builds the placeholder wrapper around a new FrameLayout that is as wide as its parent and wraps
 * its content's height, made with the parent's context but not attached to it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

class UndefinedWrapperViewHolderFactory {

    fun createViewHolder(holderType: Int, viewGroup: ViewGroup,
                         lifecycleOwner: LifecycleOwner?): UndefinedWrapperViewHolder {

        val container = FrameLayout(viewGroup.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return UndefinedWrapperViewHolder(holderType, container, lifecycleOwner)
    }
}
