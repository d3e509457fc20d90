/*
 * Holds a numeric result code, default 0, and an optional error message.
 */
package com.yy.webservice.js.helper

class FollowResult {

    var result: Int = 0

    /**
     * error msg
     */
    var error: String? = null

}
