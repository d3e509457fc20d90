/*
 * Supplies the view used for a first hint, or null.
 */
package com.yy.appbase.ui.widget

import android.view.View

interface IActFirstHintAPI {
    fun getFirstHintView() : View?
}
