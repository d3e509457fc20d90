/*
 * Declares a single callback that receives a page's boolean selection state.
 */
package com.yy.base.image

interface IViewPageSelectedReporter {
    fun onPageSelected(isSelected: Boolean)
}
