/*
 * Defines log tag strings: TAG is private to this file, while TOUCH_TAG is public.
 */
package com.yy.live.module.channel

private const val TAG = "LiveChannelWindow"
const val TOUCH_TAG = "LiveTouch"
