/*
 * Message function that names the posted event's simple class name, or prints null for a null
 * event.
 */
package com.yy.yylite.login

class PostNotifyMessage(val event: Any?) : () -> String {
    override fun invoke(): String {
        return "postNotify : LoginNotifyId.AUTH with event:->${event?.javaClass?.simpleName}"
    }
}
