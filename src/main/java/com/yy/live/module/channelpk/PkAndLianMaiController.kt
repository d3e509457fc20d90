package com.yy.live.module.channelpk

/**
 * This log tag is private to this file, so it does not clash with other files' tags.
 */
private const val TAG_PK_LIANMAI_CONTROLLER = "PkAndLianMaiController"
