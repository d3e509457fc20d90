package com.yy.live.module.gift.ui

/**
 * Private to this file.
 */
private const val KEY_GIFT_MODEL = "KEY_GIFT_MODEL"
private const val KEY_GIFT_TEMPLATE = "KEY_GIFT_TEMPLATE"
