/*
 * Enumerates seven login kinds; ILoginService.loginWithType takes one as an argument.
 */
package com.yy.appbase.login

enum class LoginType {
    None,
    YY,
    Passport,
    Email,
    Phone,
    Credit,
    ThirParty;
}
