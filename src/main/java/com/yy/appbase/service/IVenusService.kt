/*
 * Controls a Venus session bound to an Activity: initialise it, attach or detach views, register a
 * face handler, and drive it with start, resume, pause and destroy.
 */
package com.yy.appbase.service

import android.app.Activity
import com.yy.appbase.venus.IVenusFaceHandler
import com.yy.appbase.venus.IVenusView

interface IVenusService : IService {

    fun initVenus(context: Activity)

    fun attachVenusView(venusView: IVenusView)

    fun detachVenusView(venusView: IVenusView)

    fun registerFaceHandler(faceHandler: IVenusFaceHandler)

    fun start()

    fun resume()

    fun pause()

    fun destroy()

}
