package com.yy.live.module.program.view.anchorwork

/**
 * Private to this file, so it does not clash with sibling files' TAG constants.
 */
private const val TAG = "AnchorInfoView"
