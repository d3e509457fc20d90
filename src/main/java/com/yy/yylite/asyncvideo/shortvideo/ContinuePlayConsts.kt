/*
 * Holds a log tag constant that is private to this file.
 */
package com.yy.yylite.asyncvideo.shortvideo

private const val logTag = "ContinuePlayCountDown"
