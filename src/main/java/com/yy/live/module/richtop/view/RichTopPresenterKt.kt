@file:JvmName("RichTopPresenterKt")

package com.yy.live.module.richtop.view

/**
 * 从0开始
 */
const val OFFSET = 0

/**
 * 获取10条
 */
const val LIMIT = 10
