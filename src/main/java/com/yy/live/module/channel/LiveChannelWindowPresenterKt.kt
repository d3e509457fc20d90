/*
 * Declares a log tag constant that only code in this same file can see.
 */
package com.yy.live.module.channel

private const val TAG = "LiveChannelWindowPresenter"
