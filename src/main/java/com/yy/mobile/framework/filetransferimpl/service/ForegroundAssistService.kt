/*
 * Bindable service with no behavior of its own; each bind returns a new empty LocalBinder.
 */
package com.yy.mobile.framework.filetransferimpl.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class ForegroundAssistService : Service() {

    inner class LocalBinder : Binder() {

    }

    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }

}
