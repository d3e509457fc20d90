/*
 * Int values used by the FinishType annotation, exposed to Java as FinishTypeKt.
 */
@file:JvmName("FinishTypeKt")

package com.yy.yylite.module.homepage.avpage

const val SUCCESS = 0x01

const val NO_DATA = 0x02

const val ERROR = 0x03
