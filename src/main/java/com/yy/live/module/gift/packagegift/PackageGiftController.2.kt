package com.yy.live.module.gift.packagegift

/**
 * Private to this file, so other files can declare their own TAG without a clash.
 */
private const val TAG = "PackageGiftController"
