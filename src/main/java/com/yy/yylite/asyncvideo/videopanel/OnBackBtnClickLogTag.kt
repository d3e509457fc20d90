/*
 * Supplies the constant "onBackBtnClick" text as a reusable message lambda.
 */
package com.yy.yylite.asyncvideo.videopanel

internal object OnBackBtnClickLogTag : () -> String {
    override fun invoke() = "onBackBtnClick"
}
