/*
 * Holds one log tag string, private to the class's companion object.
 */
package com.yy.yylite.database.user

class UserRoomLogTags {

    companion object {

        private const val TAG = "UserRoomOperation"

    }
}
