package com.yy.live.module.program.view.anchorwork

/**
 * File-level private tag, visible only to code in this file.
 */
private const val TAG = "AnchorListAdapter"
