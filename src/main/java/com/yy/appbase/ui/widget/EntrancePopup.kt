package com.yy.appbase.ui.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * An entrance that shows over the page (a popup or an overlay) rather than in a slot.
 */
open class EntrancePopup(context: Context) : PopupWindow(
    FrameLayout(context),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)
