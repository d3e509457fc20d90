/*
 * Exposes one compile-time string constant through a companion object, readable without an
 * instance.
 */
package com.yy.yylite.login

class AppLoginWrapper {
    companion object {
        //从绑定手机号码页面发起登录的标记值的key
        const val loginFromBindPhone = "login_from_bind_phone"
    }
}
