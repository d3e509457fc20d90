package com.yy.live.module.program

/**
 * Private top-level, so it stays file-local and does not clash with the TAG in
 * AnchorTabPresenter.kt.
 */
private const val TAG = "AnchorTabController"
