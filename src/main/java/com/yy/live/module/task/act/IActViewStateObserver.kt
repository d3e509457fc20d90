/*
 * Declares a pair of callbacks for a view gaining or losing selection.
 */
package com.yy.live.module.task.act

interface IActViewStateObserver {
    fun onSelected()
    fun onUnSelected()
}
