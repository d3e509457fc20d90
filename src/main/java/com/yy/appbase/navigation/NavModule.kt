package com.yy.appbase.navigation

/**
 * Action ids are multiples of 100000, from APP 100000 to LOGIN 400000.
 */
enum class NavModule(val actionId: Int) {
    APP(100000),
    FEEDBACK(200000),
    SHARE(300000),
    LOGIN(400000);
}
