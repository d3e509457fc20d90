package com.yy.live.module.program.view.anchorwork

/**
 * Private to this file, so it does not clash with AnchorWorksPresenter.kt's TAG.
 */
private const val TAG = "AnchorWorksPresenter"
