package com.yy.yylite.abtest.usecase

/**
 * Auto play experiment variant whose isEnabled always returns true.
 */
class ShortVideoAutoPlayEnabled : ShortVideoAutoPlayBase() {
    override fun isEnabled(): Boolean {
        return true
    }
}
