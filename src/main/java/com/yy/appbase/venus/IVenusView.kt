/*
 * Contract for a view exposing a nullable SurfaceTexture, an aspect-size setter and hooks for
 * attaching to and detaching from Venus.
 */
package com.yy.appbase.venus

import android.graphics.SurfaceTexture

import com.yy.base.utils.DontProguardClass

@DontProguardClass
interface IVenusView {

    var getSurfaceTexture : SurfaceTexture?

    fun setAspectSize(sizeWidth: Int, sizeHeight: Int)

    fun onAttachVenus()

    fun onDetachVenus()
}
