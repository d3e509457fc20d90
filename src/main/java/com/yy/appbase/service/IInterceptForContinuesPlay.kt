/*
 * A named check that is consulted for continuous playback through onIntercept.
 */
package com.yy.appbase.service

interface IInterceptForContinuesPlay {
    val name: String
    fun onIntercept(): Boolean
}
