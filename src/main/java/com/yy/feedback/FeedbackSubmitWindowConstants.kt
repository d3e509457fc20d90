/*
 * Holds a private log tag and a private numeric limit of three.
 */
package com.yy.feedback

object FeedbackSubmitWindowConstants {
    private val TAG = "FeedbackSubmitWindowP"

    private val LIMIT = 3
}
