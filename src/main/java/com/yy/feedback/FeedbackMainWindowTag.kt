/*
 * Holds a private log tag string and has no other members.
 */
package com.yy.feedback

object FeedbackMainWindowTag {
    private val TAG = "FeedBackMainPageWindow"

}
