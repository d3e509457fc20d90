/*
 * Integer codes that tell the subscribe window's callback types apart.
 */
@file:JvmName("SubscribeWindowKt")

package com.yy.yylite.module.subscribe

const val TYPE_CALLBACK_DATACLEAR = 0

const val TYPE_CALLBACK_REMOVEITEM = 1

const val TYPE_CALLBACK_MORE_MENU_CLICKED = 2
