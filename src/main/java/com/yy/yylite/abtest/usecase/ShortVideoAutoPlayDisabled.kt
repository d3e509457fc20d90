/*
 * Auto play experiment variant whose isEnabled always returns false.
 */
package com.yy.yylite.abtest.usecase

class ShortVideoAutoPlayDisabled : ShortVideoAutoPlayBase() {
    override fun isEnabled(): Boolean {
        return false
    }
}
