/*
 * Declares a back-press hook whose Boolean result reports whether the press was handled.
 */
package com.yy.lite.bizapiwrapper.service.live

interface IFragmentHandler {
    fun onBackPress(): Boolean
}
