/*
 * Holds a pushed skip link and opens it through the router once the home page reports display
 * resources. start() connects two sources: the repository's broadcast callback, which stores the
 * link and tries it at once, and the display-resource lock listener. A link that cannot open yet
 * stays in mReadyURL. It is retried when all display locks are released or when any fragment
 * pauses. start() must run before any link can arrive.
 */
package com.yy.yylite.module.autocommand

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.yy.appbase.homepage.displayres.HomePageDisplayResourceRepository
import com.yy.appbase.homepage.displayres.IDisplayResourceManager
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.infrastructure.nav.NavManager
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 描述：定向推送Uri
 */
object UnicastCommand :  FragmentManager.FragmentLifecycleCallbacks(), IDisplayResourceManager.IDisplayResourceLockListener {
    private const val TAG = "UnicastCommand"
    private var mReadyURL = ""

    override fun onAllDisplayResLockReleased() {
        KLog.i(TAG) { "onAllDisplayResLockReleased jumpUrl=${mReadyURL}" }
        // Retries on the UI dispatcher after a 700 ms delay.
        GlobalScope.launch(CoroutinesTask.UI) {
            delay(700)
            execUri()
        }
    }


    fun start(){
        UnicastCommandRepository.register(object:UnicastCommandRepository.OnCommandReceiveCallback{
            override fun onReceive(skipLink: String) {
                mReadyURL = skipLink
                execUri()
                // Unregistering first keeps a single registration even though every received link
                // runs this; the true flag also reports pauses of child fragments.
                val fm = NavManager.getActivity().supportFragmentManager
                fm.unregisterFragmentLifecycleCallbacks(this@UnicastCommand)
                fm.registerFragmentLifecycleCallbacks(this@UnicastCommand, true)
            }
        })
        HomePageDisplayResourceRepository.registerLockListener(this)
    }

    internal fun execUri(){
        // An empty value means nothing is pending; without a home-page resource the link is kept
        // for a later trigger.
        if (mReadyURL.isNotEmpty() && HomePageDisplayResourceRepository.hasResource()) {
            KLog.i(TAG) { "execUri jumpUrl=${mReadyURL}" }
            RouterServiceManager.yyUriService?.handleUriString(mReadyURL)
            // Cleared after dispatch so the next pause or lock release does not open the same link
            // again.
            mReadyURL = ""
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        execUri()
    }

    /**
     * Only the release of all locks matters here.
     */
    override fun onDisplayResLock(lockName: String, lockList: Set<String>) {}

    object UnicastCommandRepository{
        private const val TAG = "UnicastCommandRepository"
        private var mSkipLink = "";
        private var mOnCommandReceiveCallback : OnCommandReceiveCallback? = null
        /**
         * Replaces any earlier callback, so only the latest receiver gets links.
         */
        fun register(cb : OnCommandReceiveCallback){
            KLog.i(TAG) { "register" }
            mOnCommandReceiveCallback = cb
            RouterServiceManager.yyProtocolService?.registerBroadcast(UnicastCommandProtocol.PopOnEveryXGoldIncomeResp::class.java, mProtocolCallBack)
        }
        private val mProtocolCallBack: IYYProtocolCallBack = object : IYYProtocolCallBack {
            override fun onReceive(entProtocol: IEntProtocol?) {
                // Other message types are ignored; a matching one hands its decoded skip link
                // straight to the callback, if one is set.
                if(entProtocol is UnicastCommandProtocol.PopOnEveryXGoldIncomeResp){
                    mSkipLink = entProtocol.skipLink
                    KLog.i(TAG){"SkipLink=${mSkipLink}"}
                    mOnCommandReceiveCallback?.onReceive(mSkipLink)
                }
            }

            override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {}
            override fun onError(entProtocol: IEntProtocol?, error: EntError?) {}
        }

        interface OnCommandReceiveCallback{
            fun onReceive(skipLink:String)
        }
    }
}
