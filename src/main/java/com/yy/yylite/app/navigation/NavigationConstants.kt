/*
 * Keeps one private log tag string in a companion object.
 */
package com.yy.yylite.app.navigation

class NavigationConstants {
    companion object {
        private val TAG = "NavigationService"
    }
}
