/*
 * Message function for a credit login after H5 phone binding, tagged with the uid.
 */
package com.yy.yylite.login

class LoginByCreditMessage(val uid: String) : () -> String {
    override fun invoke(): String {
        return "[loginByCredit with h5 bind phone] =>uid:$uid"
    }
}
