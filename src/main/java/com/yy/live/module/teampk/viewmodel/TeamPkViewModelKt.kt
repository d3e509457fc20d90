/*
 * Log tag that every KLog call in TeamPkViewModel passes.
 */
package com.yy.live.module.teampk.viewmodel

const val TAG = "TeamPk"
