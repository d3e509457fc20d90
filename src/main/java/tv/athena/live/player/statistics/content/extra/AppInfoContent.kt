/*
 * Adds app and device fields after another HiidoContent's query string, so it can wrap a signed or
 * other content and extend it. The Builder fills one instance field by field, and any field not
 * set keeps its default, "-1" for most of them and "-" for uuid. setHiidoContent must be called
 * before toQueryString, because reading the unset lateinit property throws
 * UninitializedPropertyAccessException.
 */
package tv.athena.live.player.statistics.content.extra

import java.net.URLEncoder
import tv.athena.live.player.statistics.content.HiidoContent

class AppInfoContent private constructor() : HiidoContent() {
    private lateinit var mHiidoContent: HiidoContent
    private var appId: Long = -1
    private var scene: Int = -1
    private var euid: String = "-1"
    private var url: String = "-1"
    private var cln: String = "-1"
    private var contentType: Int = -1
    private var version: String = "-1"
    private var info: String = "-1"
    private var appInfo: String = "-1"
    private var uuid: String = "-"
    private var hdid = "-1"
    private var packageName: String = "-1"

    class Builder {
        /**
         * Every setter writes to this single instance and build hands the same object back, so
         * setters called after build still change it.
         */
        private var content = AppInfoContent()

        fun setHiidoContent(hiidoContent: HiidoContent): Builder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun setAppId(appId: Long): Builder {
            content.appId = appId
            return this
        }

        fun setScene(scene: Int): Builder {
            content.scene = scene
            return this
        }

        fun setEuid(euid: String): Builder {
            content.euid = euid
            return this
        }

        fun setUrl(url: String): Builder {
            content.url = url
            return this
        }

        fun setCln(cln: String): Builder {
            content.cln = cln
            return this
        }

        fun setContentType(contentType: Int): Builder {
            content.contentType = contentType
            return this
        }

        fun setVersion(version: String): Builder {
            content.version = version
            return this
        }

        fun setInfo(info: String): Builder {
            content.info = info
            return this
        }

        fun setAppInfo(appInfo: String): Builder {
            content.appInfo = appInfo
            return this
        }

        fun setUuid(uuid: String): Builder {
            content.uuid = uuid
            return this
        }

        fun setHdid(hdid: String): Builder {
            content.hdid = hdid
            return this
        }

        fun setPackageName(packageName: String): Builder {
            content.packageName = packageName
            return this
        }

        fun build(): AppInfoContent {
            return content
        }
    }

    companion object {
        private const val APPID_KEY = "appid"
        private const val SCENE_KEY = "scene"
        private const val EUID_KEY = "euid"
        private const val URL_KEY = "url"
        const val PROTOCOL_VERSION = 2

        private const val CLN_KEY = "cln"
        private const val CTYPE_KEY = "ctype"
        private const val VER_KEY = "ver"
        private const val INFO_KEY = "info"
        private const val APPINFO_KEY = "appinfo"
        private const val UUID_KEY = "uuid"
        private const val HDID_KEY = "hdid"
        private const val PKG_KEY = "pkg"
    }

    override fun toQueryString(): String {
        // Inner parameters come first, then "&" and this content's own, so an inner
        // "act=x&time=…&key=…" becomes "act=x&time=…&key=…&appid=…".
        return "${mHiidoContent.toQueryString()}&${buildParams()}"
    }

    private fun buildParams(): String {
        // appId, scene and contentType are written as plain numbers, while euid, url, cln,
        // version, info, appInfo, uuid and hdid pass through URLEncoder. For example, appId 1001,
        // scene 2 and euid "a b" give a string starting "appid=1001&scene=2&euid=a+b".
        return "$APPID_KEY=$appId&$SCENE_KEY=$scene&$EUID_KEY=${URLEncoder.encode(
            euid,
            "UTF-8"
        )}" +
                "&$URL_KEY=${URLEncoder.encode(url, "UTF-8")}" +
                "&$CLN_KEY=${URLEncoder.encode(cln, "UTF-8")}" +
                "&$CTYPE_KEY=$contentType" +
                "&$VER_KEY=${URLEncoder.encode(version, "UTF-8")}" +
                "&$INFO_KEY=${URLEncoder.encode(info, "UTF-8")}" +
                "&$APPINFO_KEY=${URLEncoder.encode(appInfo, "UTF-8")}" +
                "&$UUID_KEY=${URLEncoder.encode(uuid, "UTF-8")}" +
                "&$HDID_KEY=${URLEncoder.encode(hdid, "UTF-8")}" +
                "&$PKG_KEY=$packageName"
    }
}
