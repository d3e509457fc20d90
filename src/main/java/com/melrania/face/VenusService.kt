/*
 * Routed service that forwards each IVenusService call to a single lazily created
 * VenusFaceManager, logging the call first. init ties the SDK to app visibility by observing the
 * app service's foreground flag, resuming on true and pausing on false. If the app service is not
 * found, no observer is registered. Any forwarding method builds the manager on first use, so even
 * pause or destroy can create it.
 */
package com.melrania.face

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IVenusService
import com.yy.appbase.venus.IVenusFaceHandler
import com.yy.appbase.venus.IVenusView
import com.yy.router.RouterServiceManager
import com.yy.yylite.baseapi.services.IAppService
import com.melrania.face.venus.VenusFaceManager

@Route(path = "/face/VenusSdkService")
class VenusService : IVenusService {
    private val venusSdkLazy = lazy { VenusFaceManager() }
    private val venusSdk by venusSdkLazy

    override fun init(context: Context?) {
        // observeForever has no lifecycle owner, so this observer stays registered and is never
        // removed here.
        val appService = RouterServiceManager.getService("/app/AppService") as IAppService?
        appService?.isForeground?.observeForever { isForeground ->
            if (isForeground) {
                resume()
            } else {
                pause()
            }
        }
    }

    override fun initVenus(activity: Activity) {
        VenusLog.logInfo("[VenusService] initVenus sdk")
        venusSdk.attachActivity(activity)
    }

    override fun start() {
        VenusLog.logInfo("[VenusService] start sdk")
        venusSdk.attachVenusView(null)
    }

    override fun resume() {
        VenusLog.logInfo("[VenusService] resume sdk")
        venusSdk.resumeVenus()
    }

    override fun destroy() {
        VenusLog.logInfo("[VenusService] destroy sdk")
        venusSdk.destroyVenus()
    }

    override fun pause() {
        VenusLog.logInfo("[VenusService] pause sdk")
        venusSdk.pauseVenus()
    }

    override fun attachVenusView(venusView: IVenusView) {
        VenusLog.logInfo("[VenusService] attachVenusView sdk")
        venusSdk.attachVenusView(venusView)
    }

    override fun detachVenusView(venusView: IVenusView) {
        VenusLog.logInfo("[VenusService] detachVenusView sdk")
        venusSdk.detachVenusView(venusView)
    }

    override fun registerFaceHandler(handle: IVenusFaceHandler) {
        VenusLog.logInfo("[VenusService] registerFaceHandler ")
        venusSdk.setFaceHandler(handle)
    }
}
