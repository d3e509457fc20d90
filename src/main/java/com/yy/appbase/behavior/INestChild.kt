/*
 * Contract for a nested-scroll child that stops its own scrolling.
 */
package com.yy.appbase.behavior

interface INestChild {
    fun stopNestedScrollSelf(type: Int, dy: Int)
}
