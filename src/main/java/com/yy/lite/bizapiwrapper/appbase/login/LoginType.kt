/*
 * Kinds of login account, with None meaning no login type.
 */
package com.yy.lite.bizapiwrapper.appbase.login

enum class LoginType {
    None,
    YY,
    Passport,
    Email,
    Phone,
    Credit,
    ThirParty
}
