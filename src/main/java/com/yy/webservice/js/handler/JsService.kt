/*
 * Exposes a shared, observable list of JS API handler factories and an H5 interaction signal.
 * Registration copies the list and sets a new value on the UI thread, and each ExtraJsApiHandlers
 * observer turns new entries into handlers.
 */
package com.yy.webservice.js.handler

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.js.IJsApiHandlerFactory
import com.yy.appbase.service.js.IJsService
import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread

/**
 * ARouter exposes this service under the given path.
 */
@Route(path = "/webservice/JsService")
class JsService : IJsService {
  companion object {
    private const val TAG = "JsService"
    /**
     * Lives in the companion, so every JsService instance and every observer share one list.
     */
    internal var mExtraJsApiHandlerFactories =
        MutableLiveData<List<IJsApiHandlerFactory>>()

    val extraIJsApiHandlerFactories: LiveData<List<IJsApiHandlerFactory>>
      get() = mExtraJsApiHandlerFactories
  }

  /**
   * 信号
   */
  override val mH5UpdateInteraction: MutableLiveData<String> by lazy { MutableLiveData<String>() }

  override fun init(context: Context?) {

  }

  override fun registerJsApiHandlerFactory(jsHandlerFactory: IJsApiHandlerFactory) {
        runOnUiThread {
          KLog.i(TAG) { "registerJsApiHandlerFactory: $jsHandlerFactory" }
          val value = mExtraJsApiHandlerFactories.value
          // Copying gives observers a new list rather than changing one already handed out, e.g.
          // [A] becomes [A, B]; the same factory can be added twice.
          val new: MutableList<IJsApiHandlerFactory> = if (value != null) ArrayList(value) else ArrayList()
          new.add(jsHandlerFactory)
          KLog.i(TAG) { "new size: ${new.size}" }
          mExtraJsApiHandlerFactories.value = new
        }
  }
}
