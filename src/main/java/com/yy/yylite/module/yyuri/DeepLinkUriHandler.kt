/*
 * Matches deep-link URIs by host and path, reports a statistics event for channel links, and saves
 * the launch_from query value as the source app. URIs that match nothing are ignored.
 */
package com.yy.yylite.module.yyuri

import android.content.UriMatcher
import android.net.Uri
import com.yy.base.logger.KLog
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.launch.AppStartupReporter
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

private const val QUERY_KEY = "launch_from"

class DeepLinkUriHandler {
    /**
     * The host is the authority. "#" accepts a single numeric segment, such as Channel/12345.
     */
    private val mMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("homePage", "/*/*", YYUriCode.gotoNewHomePage)
        addURI("homePage", "*", YYUriCode.gotoHomePage)
        addURI("Channel", "#", YYUriCode.gotoChannel)
    }

    fun handleUri(uri: Uri) {
        val uriUrl = uri
        val find = mMatcher.match(uriUrl)
        // UriMatcher.NO_MATCH is -1, so this check drops URIs that match no pattern.
        if (find > 0) {
            KLog.i("DeepLinkUriHandler"){"handleUri: uri=$uri"}
            handleChanelUri(find, uri)
            val aliUidInApp = uri.getQueryParameter(QUERY_KEY)
            if (aliUidInApp != null) {
                AppStartupReporter.saveThirdAppFrom(aliUidInApp)
            }
        }
    }

    private fun handleChanelUri(find: Int, uri: Uri) {
        if (find == YYUriCode.gotoChannel) {
            try {
                // The first segment is the number matched by "#", for example 12345 becomes sid
                // 12345. Any parse or reporting exception is caught and logged.
                val sidStr = uri.pathSegments[0]
                val sid = sidStr.toLong()
                KLog.i("DeepLinkUriHandler"){" report Chanel DeepLink event sid=$sid"}
                val event = HiidoEvent.obtain().eventId("56801").label("0001")
                HiidoStatis.reportEvent(event)
                // This attaches the event JSON to the sid for the later channel join. If the
                // provider service is absent, the step is skipped.
                LiveServiceLocator.LiveHiidoProvider.getService()?.setJoinChannelHiidoEvent(sid, 0L, event.getJsonFormatValue())
            } catch (e:Exception) {
                KLog.e("DeepLinkUriHandler", e){"report Chanel DeepLink has error , message=${e.message}"}
            }
        }
    }
}
