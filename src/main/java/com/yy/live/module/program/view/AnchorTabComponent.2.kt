package com.yy.live.module.program.view

/**
 * File-private log tag, so other files in this package can declare their own TAG.
 */
private const val TAG = "AnchorTabComponent"
