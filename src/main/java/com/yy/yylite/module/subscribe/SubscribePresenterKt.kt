/*
 * Bundle key names; EXTRA_UID carries the uid that SubscribePresenter reads in onCreate and
 * isValid.
 */
@file:JvmName("SubscribePresenterKt")

package com.yy.yylite.module.subscribe

const val EXTRA_IS_UP_LOADER = "extra_is_uploader"
const val EXTRA_UID = "extra_uid"
