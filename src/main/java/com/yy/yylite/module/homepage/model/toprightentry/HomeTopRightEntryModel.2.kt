package com.yy.yylite.module.homepage.model.toprightentry

/**
 * Package-level, so other files in this package can compare a result code against zero.
 */
const val SUCCESS_CODE = 0

private const val TAG = "HomeTopRightController"
