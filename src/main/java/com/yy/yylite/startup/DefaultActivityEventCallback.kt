/*
 * Implements every ActivityEventCallback method as a no-op, so it can stand in wherever a callback
 * is required but nothing needs handling. Both Boolean methods return false.
 */
package com.yy.yylite.startup

import android.content.Intent
import android.view.KeyEvent

class DefaultActivityEventCallback : ActivityEventCallback {
    override fun onDestroy() {
        //void
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //void
    }

    override fun onNewIntent(intent: Intent) {
        //void
    }

    override fun onKeyEvent(key: KeyEvent?): Boolean {
        return false
    }

    override fun onPause() {
        //void
    }

    override fun onIntentReceived(intent: Intent) {
        //void
    }

    override fun onStart() {
        //void
    }

    override fun onStop() {
        //void
    }

    /**
     * Returns false, the same result onKeyEvent gives.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
