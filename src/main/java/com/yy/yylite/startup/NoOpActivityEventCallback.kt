/*
 * Does nothing for every ActivityEventCallback event, and onKeyEvent and onBackPressed both return
 * false. It behaves the same as DefaultActivityEventCallback and can fill any place where a
 * callback must exist but events are ignored.
 */
package com.yy.yylite.startup

import android.content.Intent
import android.view.KeyEvent

class NoOpActivityEventCallback : ActivityEventCallback {
    override fun onDestroy() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun onNewIntent(intent: Intent) {}
    override fun onKeyEvent(key: KeyEvent?): Boolean {
        return false
    }

    override fun onPause() {}
    override fun onIntentReceived(intent: Intent) {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onBackPressed(): Boolean {
        return false
    }
}
