package com.yy.lite.bizapiwrapper.base.extension

import android.view.ViewGroup

/** Removes every child view; a null group is left alone. */
fun ViewGroup?.removeChildViews() {
    this?.removeAllViews()
}
