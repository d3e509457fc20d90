/*
 * Builds JS API handlers from the factories that JsService publishes, and answers H5 calls by
 * asking each handler in turn. The constructor first uses the current factory list. It then
 * observes that list on the UI thread and listens for UPDATE_JS_CALLBACK. List changes add
 * handlers only for factories not seen before, while the notification rebuilds all of them.
 * destroy undoes the scope, the observer and the listener.
 */
package com.yy.webservice.js.handler

import android.os.Handler
import androidx.lifecycle.Observer
import com.yy.appbase.service.js.IJsApiHandler
import com.yy.appbase.service.js.IJsApiHandlerFactory
import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val TAG = "ExtraJsApi"

/**
 * 这里是对外提供的h5能力
 */
class ExtraJsApiHandlers(private val mJsCallBack: IJsCallBack) : NotificationListener {

  private var mJsApiHandlers = arrayListOf<IJsApiHandler>()

  /**
   * Factories already turned into handlers; Set.add returning false marks a repeat.
   */
  private val mFactoriesAdded = mutableSetOf<IJsApiHandlerFactory>()

  private val mJsApiHandlerFactoriesObserver = Observer<List<IJsApiHandlerFactory>> {
    mScope.launch { updateJsApiHandlers(it) }
  }

  /**
   * Handler() binds to the looper of the constructing thread, so observer updates run there, and
   * SupervisorJob keeps one failed launch from cancelling the scope.
   */
  internal val mScope = CoroutineScope(Handler().asCoroutineDispatcher() + SupervisorJob())

  init {
    JsService.extraIJsApiHandlerFactories.value?.let { updateJsApiHandlers(it) }
    // observeForever is attached on the UI thread, and destroy removes it there as well.
    runOnUiThread {
      JsService.extraIJsApiHandlerFactories.observeForever(mJsApiHandlerFactoriesObserver)
    }
    NotificationCenter.getInstance().register(AppBaseNotificationDef.UPDATE_JS_CALLBACK, this)
  }

  override fun notify(notification: Notification2) {
    if (notification.id == AppBaseNotificationDef.UPDATE_JS_CALLBACK) {
      JsService.extraIJsApiHandlerFactories.value?.let { updateJsApiHandlers(it, true) }
    }
  }

  private fun updateJsApiHandlers(
      factories: List<IJsApiHandlerFactory>,
      forceReset: Boolean = false,
  ) {
    KLog.i(TAG) {
      "updateJsApiHandlers: factories count: ${factories.size}, forceReset: $forceReset"
    }
    factories.filter {
      // add runs before the ||, so a forced reset still records each factory; e.g. [A, B] with A
      // known yields handlers for B only, or for both when forceReset is true.
      mFactoriesAdded.add(it) || forceReset
    }.map {
      it.createJSApiHandler(mJsCallBack)
    }.also {
      // Clearing happens after the new handlers are built, so a reset replaces the list instead of
      // duplicating handlers.
      if (forceReset) {
        mJsApiHandlers.clear()
      }
      mJsApiHandlers.addAll(it)
    }
    KLog.i(TAG) {
      "updateJsApiHandlers: extra js api handlers count: ${mJsApiHandlers.size}"
    }
  }

  /**
   * Returns the first non-null result in handler order; null means no handler claimed the call.
   */
  fun invoke(module: String, name: String, parameters: String, callback: String): String? {
    for (handler in mJsApiHandlers) {
      val res = handler.invoke(module, name, parameters, callback)
      if (res != null) {
        KLog.i(TAG) { "match: $module, $name" }
        return res
      }
    }
    return null
  }

  fun destroy() {
    // Cancelling first keeps queued observer updates from adding handlers after destruction.
    mScope.cancel()
    runOnUiThread {
      KLog.i(TAG) { "destroy" }
      JsService.extraIJsApiHandlerFactories.removeObserver(mJsApiHandlerFactoriesObserver)
      mJsApiHandlers.clear()
    }
    NotificationCenter.getInstance().unregister(AppBaseNotificationDef.UPDATE_JS_CALLBACK,this)
  }
}
