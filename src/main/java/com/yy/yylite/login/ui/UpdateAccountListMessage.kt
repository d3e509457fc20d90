/*
 * Embeds the possibly null new name in a text; null renders as the word null.
 */
package com.yy.yylite.login.ui

internal class UpdateAccountListMessage (private val newName: String?) :()-> String{
    override fun invoke(): String {
        return "updateAccountList, newName: $newName"
    }
}
