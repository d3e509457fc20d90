/*
 * Single-method callback that receives an updated anchor name string.
 */
package com.yy.live.module.channel.window

interface ITopBarCallBack {
    fun onUpdateAnchorName(name: String)
}
