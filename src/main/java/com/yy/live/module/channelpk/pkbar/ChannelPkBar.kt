package com.yy.live.module.channelpk.pkbar

/**
 * This log tag is private to this file and separate from BaseChannelPkModule's TAG.
 */
private const val TAG = "BaseChannelPkBar"
