/*
 * Hooks an activity can hand its lifecycle, intent, key and back-press events to; onKeyEvent and
 * onBackPressed also return a Boolean to the caller.
 */
package com.yy.yylite.startup

import android.content.Intent
import android.view.KeyEvent

interface ActivityEventCallback {
    fun onDestroy()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onNewIntent(intent: Intent)
    fun onKeyEvent(key: KeyEvent?): Boolean
    fun onPause()
    fun onIntentReceived(intent: Intent)
    fun onStart()
    fun onStop()
    fun onBackPressed(): Boolean

}
