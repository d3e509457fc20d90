/*
 * Maps each navigation module to an integer action id spaced 100000.
 */
package com.yy.lite.bizapiwrapper.appbase.navigation

enum class NavModule(val actionId: Int) {
    APP(100000),
    FEEDBACK(200000),
    SHARE(300000),
    LOGIN(400000)
}
