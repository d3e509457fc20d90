/*
 * Holds the state of one multi-anchor PK round, decoded from a TeamPKNotifyResponse. setTeamPkData
 * copies the top-level fields, reads optional values from the extendInfo string map, and decodes
 * the base64 zlib skin data only when its MD5 changes. It then fills six preallocated Anchor slots
 * from the anchors list by index. Finally, it narrows quit_show to rounds where the logged-in user
 * is one of those anchors. The skin cache lives in the companion object, so every instance shares
 * it. clone_2 builds a new instance by replaying the stored response.
 */
package com.yy.live.module.teampk.model

import android.text.TextUtils
import com.yy.base.logger.MLog
import com.yy.base.utils.Base64Utils
import com.yy.base.utils.MD5Utils
import com.yy.base.utils.StringUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.live.module.teampk.protocol.TeamPKProtocol
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.zip.Inflater

/**
 * 多人PK场次信息
 */
class TeamPKNotify {

    private val TAG = "[151-团战PK-TeamPKNotify]"
    /**
     * The last response given to setTeamPkData, kept so that clone_2 can replay it. It stays null
     * until the first call.
     */
    private var protocol: TeamPKProtocol.TeamPKNotifyResponse? = null
    //主播信息
    var anchors: List<Map<String, String>> = ArrayList()
    /**
     * The six slots are created once in init and overwritten in place by covertAnchorList. Slots
     * past anchors.size keep whatever they held before.
     */
    var anchorsInfo: ArrayList<Anchor> = ArrayList()

    /**
     * 延伸域：key-value的形式
     */
    var extendInfo: Map<String, String> = HashMap()

    var state: Int = 0 //对应pk状态，与pluginState不同（下次tlen时间会有状态变化）
    var pk_mod: Int = 0

    var title: String = ""
    var result: Int = 0 //消息类型

    var phase: Int = 0 //0：准备阶段 1：PK阶段
    var now: Long = 0 //当前phase状态已经进行的时间，单位秒
    var ltime: Int = 0 //当前phase状态之中的总时长
    var newState: Int = 0
    var pluginState: Int = 0  //hi上插件的状态 0 如果开通：准备  1 PK阶段 2 PK时间到，本次充能100%——200% 3 本次积分为 ：某某某某 4 主播打赏 5主播pk 6PK结束7主播打赏自己
    var tlen: Int = 0 //当前状态多少秒后会发生变化
    //quit_show (是否显示开通：0否1是)，仅当自己是参战主播时才为true
    var quit_show: Boolean = false

    /**
     * When their keys are absent, b_num and r_num keep their previous values. b_buff and r_buff
     * are reset to "" instead.
     */
    var b_num: String = "0"
    var r_num: String = "0"
    var b_buff: String = "0"
    var r_buff: String = "0"

    /**
     * Stays -1 when extendInfo has no win_info key.
     */
    var win_info: Int = -1
    var begin_notice: String = ""
    var win_notice: String = ""
    var pk_notice: String = ""
    var pk_popup: Int = -1 //服务器结算的时候控制显示
    var readyTitle1: String = ""
    var readyTitle2: String = ""

    companion object {
        /**
         * Shared by all instances: the text decoded from skin_url_zip, returned by getSkinJson.
         */
        private var skinUrl: String? = null
        /**
         * MD5 of the raw base64 string, not of the decoded text.
         */
        private var skinUrlZipBase64Md5: String? = null //skin_url_zip的md5，用于判断皮肤数据是否变化
    }

    init {
        // 0..5 is inclusive, so this creates six slots, matching the loop in setTeamPkData.
        for (i in 0..5) {
            anchorsInfo.add(Anchor())
        }
    }

    /**
     * Returns null until a skin string has been decoded successfully, and after an empty or failed
     * decode.
     */
    fun getSkinJson(): String? {
        return skinUrl
    }

    fun setTeamPkData(info: TeamPKProtocol.TeamPKNotifyResponse) {
        protocol = info
        extendInfo = info.extendsInfo
        anchors = info.anchors
        result = info.result.toInt()
        state = info.state.toInt()
        pluginState = info.pluginState.toInt()
        phase = info.phase.toInt()
        title = info.title.toString()
        ltime = info.ltime.toInt()
        tlen = info.tlen.toInt()
        now = info.now.toLong()
        // Keys tested with containsKey keep their old value on a reused instance when missing from
        // this response.
        if (extendInfo.containsKey("b_num")) {
            b_num = extendInfo["b_num"].toString()
        }
        if (extendInfo.containsKey("r_num")) {
            r_num = extendInfo["r_num"].toString()
        }
        b_buff = if (extendInfo.containsKey("b_buff")) extendInfo["b_buff"].toString() else ""
        r_buff = if (extendInfo.containsKey("r_buff")) extendInfo["r_buff"].toString() else ""
        // For example, a response without win_info sets -1, and one with "2" sets 2.
        win_info = if (extendInfo.containsKey("win_info")) StringUtils.safeParseInt(extendInfo["win_info"]) else -1
        if (extendInfo.containsKey("begin_notice")) {
            begin_notice = extendInfo["begin_notice"].toString()
        }
        if (extendInfo.containsKey("win_notice")) {
            win_notice = extendInfo["win_notice"].toString()
        }
        pk_notice = if (extendInfo.containsKey("pk_notice_text")) extendInfo["pk_notice_text"].toString() else ""
        pk_popup = if (extendInfo.containsKey("pk_popup_type")) StringUtils.safeParseInt(extendInfo["pk_popup_type"]) else -1
        // These three are read without a containsKey check, so they always go through
        // safeParseInt.
        pk_mod = StringUtils.safeParseInt(extendInfo["pk_mod"])
        quit_show = StringUtils.safeParseInt(extendInfo["quit_show"]) == 1
        newState = StringUtils.safeParseInt(extendInfo["new_state"])
        // 皮肤数据未变化时不重复解析
        val md5String = MD5Utils.getMD5String(extendInfo["skin_url_zip"])
        if (md5String != skinUrlZipBase64Md5) {
            skinUrlZipBase64Md5 = md5String
            // The MD5 is stored before decoding. If decoding fails, the same string is not retried
            // until it changes.
            skinUrl = parseSkinUrlZip(extendInfo["skin_url_zip"])
        }
        if (extendInfo.containsKey("ready_title1")) {
            readyTitle1 = extendInfo["ready_title1"].toString()
        }
        if (extendInfo.containsKey("ready_title2")) {
            readyTitle2 = extendInfo["ready_title2"].toString()
        }
        // Only the first six entries of anchors are read; any further entries are ignored.
        for (i in 0..5) {
            covertAnchorList(i)
        }
        // This must run after the slot loop because it reads anchorsInfo. For example, quit_show
        // "1" with no slot uid equal to the login uid gives false.
        quit_show = quit_show && anchorsInfo.any { it.uid == LoginUtil.getUid() }
        MLog.debug(TAG, "TeamPKNotify:$this")
    }

    // 皮肤数据为base64编码的zlib压缩内容
    private fun parseSkinUrlZip(base64SkinData: String?): String? {
        // Null or empty input returns null without touching Base64Utils.
        if (TextUtils.isEmpty(base64SkinData)) {
            return null
        }
        return try {
            val zipped = Base64Utils.decode(base64SkinData, 0)
            // An exception in decoding or in the String constructor is logged and turns into null.
            String(decompressByteArray(zipped), Charset.forName("UTF-8"))
        } catch (e: Exception) {
            MLog.error("TeamPKNotifyResponse", e)
            null
        }
    }

    /**
     * Inflates zlib data in 1 KB chunks into a growing byte stream.
     */
    private fun decompressByteArray(bytes: ByteArray): ByteArray {
        val baos = ByteArrayOutputStream()
        val inflater = Inflater()
        inflater.setInput(bytes)
        val buffer = ByteArray(1024)
        try {
            while (!inflater.finished()) {
                val count = inflater.inflate(buffer)
                // A zero-byte inflate while the inflater needs input or a dictionary means nothing
                // more can be produced. Breaking here stops an endless loop on truncated data and
                // returns the bytes inflated so far.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break
                }
                baos.write(buffer, 0, count)
            }
        } catch (e: Exception) {
            MLog.error("TeamPKNotifyResponse", e)
        } finally {
            // end() releases the inflater's native memory whether or not inflation succeeded.
            inflater.end()
            try {
                baos.close()
            } catch (e: Exception) {
                MLog.error("TeamPKNotifyResponse", e)
            }
        }
        return baos.toByteArray()
    }

    /**
     * Out-of-range indexes and null maps leave the slot unchanged.
     */
    private fun covertAnchorList(index: Int) {
        if (index >= 0 && index < anchors.size) {
            val map = anchors[index]
            if (map != null) {
                val anchor = anchorsInfo[index]
                anchor.uid = StringUtils.safeParseLong(map["uid"])
                anchor.id = StringUtils.safeParseInt(map["id"])
                anchor.state = StringUtils.safeParseInt(map["state"])
                anchor.num = StringUtils.safeParseLong(map["num"])
                // toString on a missing value yields the text "null". By contrast, identityUrl and
                // identityTips use ?: to fall back to "".
                anchor.nick = map["nick"].toString()
                anchor.logoUrl = map["logoUrl"].toString()
                anchor.topCid = StringUtils.safeParseLong(map["topCid"])
                anchor.subCid = StringUtils.safeParseLong(map["subCid"])
                anchor.addnum = StringUtils.safeParseLong(map["addnum"])
                anchor.isMvp = StringUtils.safeParseInt(map["mvp"]) == 1
                anchor.hasQuit = StringUtils.safeParseInt(map["quit"]) == 1
                anchor.medalUrl = map["medalUrl"].toString()
                anchor.isTopTeam = StringUtils.safeParseInt(map["topTeam"]) == 1
                anchor.show_skin = StringUtils.safeParseInt(map["show_skin"]) == 1
                anchor.identityUrl = map["identityUrl"] ?: ""
                anchor.identityTips = map["identityTips"] ?: ""
            }
        }
    }

    /**
     * The copy is made by replaying the stored response rather than copying fields, so its extra
     * slots stay at defaults. If setTeamPkData was never called, it returns a default instance.
     */
    fun clone_2(): TeamPKNotify {
        val notify = TeamPKNotify()
        val protocol = this.protocol
        if (protocol != null) {
            notify.setTeamPkData(protocol)
        }
        return notify
    }

    /**
     * Used by the debug log in setTeamPkData; it does not print every field.
     */
    override fun toString(): String {
        return "团战数据(state=$state, pluginState=$pluginState, result=$result, phase=$phase, title='$title', " +
                "ltime=$ltime, tlen=$tlen, now=$now, anchors=$anchors, anchorsInfo=$anchorsInfo, " +
                "extendInfo=$extendInfo, b_num='$b_num', r_num='$r_num', b_buff='$b_buff', r_buff='$r_buff', " +
                "win_info=$win_info, begin_notice='$begin_notice', win_notice='$win_notice', " +
                "pk_notice='$pk_notice', pk_popup=$pk_popup)"
    }

    /**
     * One participant's values, parsed from a string map in which numeric and flag fields arrive
     * as text.
     */
    class Anchor {
        var uid: Long = 0
        var id: Int = 0
        var state: Int = 0
        var num: Long = 0
        var nick: String = ""
        var logoUrl: String = ""
        var topCid: Long = 0
        var subCid: Long = 0
        var addnum: Long = 0
        var isMvp: Boolean = false
        var hasQuit: Boolean = false
        var medalUrl: String? = null
        var isTopTeam: Boolean = false
        var show_skin: Boolean = false
        var identityUrl: String = ""
        var identityTips: String = ""

        /**
         * Carries only uid, topCid and subCid; every other field is dropped.
         */
        fun toPositionInfo(): PositionInfo {
            return PositionInfo(0, uid, topCid, subCid)
        }

        override fun toString(): String {
            return "Anchor(uid=$uid, id=$id, state=$state, num=$num, nick='$nick', logoUrl='$logoUrl' " +
                    "topCid=$topCid, subCid=$subCid, addnum=$addnum, isMvp=$isMvp, hasQuit=$hasQuit, " +
                    "isTopTeam=$isTopTeam, medalUrl=$medalUrl, , show_skin=$show_skin)"
        }
    }
}
