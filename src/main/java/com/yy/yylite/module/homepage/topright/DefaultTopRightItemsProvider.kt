/*
 * Turns the first non-empty list of top-right entry data into home-page header items, each shown
 * as a clickable SVGA animation. The provider watches the shared entry LiveData once, wraps every
 * entry in an item and a per-entry view model, then tells the invalidator to re-query getItems.
 * Each item's view observes its view model's LiveData, so a later entry swap after a click reloads
 * the animation in place. Clicks go through the view model, which may first ask for login and
 * remember the pending entry until a login result or a cancel arrives.
 */
package com.yy.yylite.module.homepage.topright

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.appbase.service.homepage.ITopRightItem
import com.yy.appbase.service.homepage.ITopRightItemsProvider
import com.yy.appbase.service.homepage.Invalidator
import com.yy.base.logger.KLog
import com.yy.base.env.RuntimeContext
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.baseapi.util.setMargin
import com.yy.yylite.module.homepage.task.TaskCenterMakeMoneyStatics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import satellite.yy.com.Satellite
import java.net.URL

private const val TAG = "DefaultTopRight"

class DefaultTopRightItemsProvider(
    private val mInvalidator: Invalidator
) : ITopRightItemsProvider {
    private val viewModel = com.yy.yylite.module.homepage.topright.TopRightNewEntryViewModel
    /**
     * Items built from the latest accepted entry list; replaced once, when the first non-empty
     * list arrives.
     */
    private var mAllItems = emptyList<DefaultTopRightItem>()
    /**
     * What getItems returns; empty until the observer in init has run with data, so callers see
     * nothing before the invalidator fires.
     */
    private var mActualItems: List<ITopRightItem> = emptyList()

    init {
        // observeForever is not tied to any lifecycle, so this observer lives until it removes
        // itself below; null or empty lists leave it registered and waiting.
        viewModel.showEntriesLiveData.observeForever(object : Observer<List<TopRightEntryData>> {
            override fun onChanged(values: List<TopRightEntryData>?) {
                KLog.i(TAG) { "onDataChanged: ${values?.size}" }
                if (values.isNullOrEmpty()) return

                // only the first non-empty entry list is taken
                viewModel.showEntriesLiveData.removeObserver(this)

                mAllItems = values.map {
                    DefaultTopRightItem(DefaultTopRightViewModel(it))
                }

                mActualItems = filterInvalidUri(mAllItems)

                // Asks the host to call getItems again now that mActualItems holds the new list.
                mInvalidator.notifyDataChange()
            }
        })
    }

    private fun isValid(uri: String) = (RouterServiceManager.yyUriService!!.matchCode(uri) >= 0)
            .also {
                if (!it) KLog.i(TAG) { "uri no handler: $uri" }
            }

    private fun filterInvalidUri(items: List<DefaultTopRightItem>) =
        items

    override fun getItems(): List<ITopRightItem> = mActualItems

    /**
     * Each getItemView call builds a fresh view and a fresh LiveData observer bound to the given
     * lifecycle owner, while all views from one item share the same view model.
     */
    class DefaultTopRightItem(val mViewModel: DefaultTopRightViewModel) : ITopRightItem {
        override fun getItemView(lifecycleOwner: LifecycleOwner, context: Context): View {
            val svga = View.inflate(context, R.layout.top_right_entry_view, null) as SVGAImageView
            svga.layoutParams = ViewGroup.MarginLayoutParams(
                DensityUtil.dp2px(28f.toFloat()),
                DensityUtil.dp2px(28f.toFloat())
            )
            svga.setMargin(end = DensityUtil.dp2px(5f.toFloat()))

            // proxy onClick event, ignoring repeated clicks within 250 ms
            svga.setOnClickListener(object : View.OnClickListener {
                // The timestamp updates on every click, including ignored ones, so taps at 0, 200
                // and 400 ms act only on the first: 200 and 400 are each under 250 ms from the
                // previous tap.
                private var lastClickTime = 0L

                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        mViewModel.onClickEntry()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })

            // Fires at once with the current entry and again whenever the view model swaps in the
            // next entry, reloading the animation.
            mViewModel.entryLiveData.observe(lifecycleOwner, Observer {
                setData(svga, it)
            })

            // Ties playback to window attachment so a detached header view does not keep
            // animating.
            svga.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View?) {
                    svga.stopAnimation()
                }

                override fun onViewAttachedToWindow(v: View?) {
                    svga.startAnimation()
                }
            })

            return svga
        }

        /**
         * An empty pic URL returns early and keeps whatever drawable the view already shows.
         */
        internal fun setData(svga: SVGAImageView, entryData: TopRightEntryData) {
            val url = entryData.pic
            if (url.isEmpty()) return

            // setUrl
            val parser = SVGAParser(svga.context)
            parser.parse(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    KLog.i(TAG){"SVGAImageView.setUrl, onComplete url: $url"}
                    svga.run {
                        layoutParams = layoutParams.apply {
                            // Keeps the animation's aspect ratio at the fixed height: a 2:1
                            // animation with an 84 px tall view gets a width of 168 px.
                            width = (videoItem.videoSize.width / videoItem.videoSize.height * height).toInt()
                        }
                        val drawable = SVGADrawable(videoItem)
                        setImageDrawable(drawable)
                        startAnimation()
                    }
                    // Exposure is reported only after a successful parse, once per loaded
                    // animation, so a failed download records nothing.
                    mViewModel.reportEntryExposure(entryData)
                }

                override fun onError() {
                    KLog.e(TAG) { "SVGAImageView.setUrl, onError" }
                }
            })

        }
    }

    /**
     * Holds the current entry for one header slot and drives the click flow: report, optional
     * login, server click request, URI navigation, then advance to the entry's next value.
     */
    class DefaultTopRightViewModel(
        entryData: TopRightEntryData
    ) : NotificationListener, LoginStatusObserver {
        val entryLiveData = MutableLiveData<TopRightEntryData>()
        private var waitingJumpAfterLogin: TopRightEntryData? = null
            set(value) {
                // Registration happens only on the null to non-null change and removal only on the
                // reverse, so listeners are added at most once; replacing one pending entry with
                // another keeps the existing registrations.
                if (value != null && field == null) {
                    KLog.i(TAG) { "observe login for $value" }
                    LoginStatusSubscriber.registerObserver(this)
                    NotificationCenter.getInstance().addObserver(AppBaseNotificationDef.LOGIN_CANCEL, this)
                } else if (value == null && field != null) {
                    KLog.i(TAG) { "stop observing login for $field" }
                    LoginStatusSubscriber.unregisterObserver(this)
                    NotificationCenter.getInstance().removeObserver(AppBaseNotificationDef.LOGIN_CANCEL, this)
                }
                field = value
            }

        init {
            entryLiveData.value = entryData
        }

        /**
         * Lets login callbacks skip a pending entry that is no longer the one on display.
         */
        private fun isCurrentEntry(entry: TopRightEntryData) = entry == entryLiveData.value

        fun onClickEntry() {
            entryLiveData.value?.run {
                // The click is reported before the login check, so it is counted even when only
                // the login dialog opens.
                reportEntryClick(this)
                if (!LoginUtil.isLogined() && needLogin) {
                    // record for cancel or success
                    waitingJumpAfterLogin = this
                    RouterServiceManager.navigationService?.showLoginDialog()
                } else onClickEntryAfterLogin(this)
            }
        }

        /**
         * Clearing the pending entry first also unregisters the login listeners through the
         * setter.
         */
        private fun onClickEntryAfterLogin(entryData: TopRightEntryData) {
            KLog.i(TAG) { "click after login: $entryData" }
            waitingJumpAfterLogin = null
            jumpToEntry(entryData)
            // Advancing to next changes entryLiveData, which makes every observing view reload its
            // animation via setData.
            entryData.next?.let {
                entryLiveData.value = it
            }
        }

        private fun jumpToEntry(data: TopRightEntryData) {
            KLog.i(TAG) { "jumpToEntry uri=${data.uri}" }
            // The server click request is sent whatever the navigation result is.
            requestOnClick(data)
            // A -1 result shows a short toast after one second on the UI dispatcher; when the URI
            // service is null the comparison is false and no toast appears.
            if (RouterServiceManager.yyUriService?.handleUriString(data.uri) == -1) {
                GlobalScope.launch(UI) {
                    delay(1000)
                    ToastUtils.showToast(
                        RuntimeContext.sApplicationContext,
                        "\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u518d\u8bd5\u4e00\u6b21",
                        Toast.LENGTH_SHORT
                    )
                }
            }

        }

        fun reportEntryExposure(entryData: TopRightEntryData) {
            KLog.i(TAG) { "report exposure: $entryData" }
            TaskCenterMakeMoneyStatics.onTopRightEntryExposure(entryData.type)
        }

        private fun reportEntryClick(entryData: TopRightEntryData) {
            KLog.i(TAG) { "report click: $entryData" }
            TaskCenterMakeMoneyStatics.onTopRightEntryClick(entryData.type)
        }

        override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
            KLog.i(TAG) { "on login success, waiting: $waitingJumpAfterLogin" }
            // The pending entry continues to the jump only if it still matches the displayed
            // entry; either way the pending entry is then cleared.
            waitingJumpAfterLogin?.let {
                if (isCurrentEntry(it)) onClickEntryAfterLogin(it)
            }
            waitingJumpAfterLogin = null
        }

        override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
            super.onLoginFailed(failStatus)
        }

        override fun notify(notification: Notification2) {
            notification.run {
                // A login cancel runs the same path as success: the pending entry still continues
                // to the jump if it is current, then is cleared.
                if (id == AppBaseNotificationDef.LOGIN_CANCEL) {
                    KLog.i(TAG) { "on login cancel, waiting: $waitingJumpAfterLogin" }
                    waitingJumpAfterLogin?.let {
                        if (isCurrentEntry(it)) onClickEntryAfterLogin(it)
                    }
                    waitingJumpAfterLogin = null
                }
            }
        }

        override fun onLogout() {
        }

        override fun onKickoff() {
        }

        /**
         * GET request carrying the common parameters plus the entry type; the reply and any error
         * are only logged.
         */
        private fun requestOnClick(topRightEntryData: TopRightEntryData) {
            OkHttpUtils.getDefault().get().url(UrlSettings.TOP_RIGHT_NEW_ENTRY_CLICK)
                .params(CommonParamUtil.fillCommonParam())
                .addParams("type", topRightEntryData.type.toString())
                .build()
                .execute(
                    object : StringCallback() {
                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            KLog.e(TAG, e) { "onError requestOnClick call: $call, id: $id" }
                        }

                        override fun onResponse(response: String?, id: Int) {
                            KLog.i(TAG) { "onResponse requestOnClick: $response" }
                        }
                    })

        }
    }
}
