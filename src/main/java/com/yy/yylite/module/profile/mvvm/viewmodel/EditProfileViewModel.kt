package com.yy.yylite.module.profile.mvvm.viewmodel

/**
 * File-level private tag, visible only to code in this file.
 */
private const val TAG = "EditProfileViewModel"
