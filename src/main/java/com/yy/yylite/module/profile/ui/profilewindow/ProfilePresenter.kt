package com.yy.yylite.module.profile.ui.profilewindow

/**
 * Private to this file, so it cannot clash with ProfileWindowV2's TAG.
 */
private const val TAG = "ProfilePresenter"

// 特殊逻辑处理字段
const val BUNDLE_IS_AUTO_LIST = "is_from_auto_list"
const val BUNDLE_OPEN_WORKS = "open_works"
const val BUNDLE_ANCHOR_UID = "extra_anchor_uid"
