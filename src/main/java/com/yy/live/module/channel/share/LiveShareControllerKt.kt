/*
 * Declares a file-private log tag string for this package.
 */
package com.yy.live.module.channel.share

private const val TAG = "LiveShareController"
