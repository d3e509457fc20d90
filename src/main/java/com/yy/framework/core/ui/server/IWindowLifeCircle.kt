/*
 * Callbacks a window component receives, named after the fragment lifecycle steps, plus a
 * deprecated onNewBundle.
 */
package com.yy.framework.core.ui.server

import android.content.Context
import android.os.Bundle

interface IWindowLifeCircle {
    fun onAttach(context: Context)
    fun onCreate(savedInstanceState: Bundle?)
    fun onViewCreated()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroyView()
    fun onDestroy()
    fun onDetach()

    /**
     * The message says the method is not recommended.
     */
    @Deprecated(message = "不推荐使用")
    fun onNewBundle(args: Bundle?)
}
