/*
 * Fetches one page of the current channel's online users. It builds a GetOnlineUserListReqV2 from
 * the channel ids, offset and size, and sends it through the protocol service looked up from the
 * router. The reply is turned into an AudienceInfoListInfo that holds the result code, the parsed
 * users and the end flag. It returns null when there is no top channel id, when the service lookup
 * gives null, or when the reply is null. parseOnlineList turns each key-to-string map from the
 * reply into one AudienceInfo.
 */
package com.yy.live.module.onlineuser.repository

import com.yy.appbase.service.IYYLIteProtocolCoreService
import com.yy.appbase.service.Resp
import com.yy.base.utils.StringUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.live.PluginServiceManager
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.noble.model.audience.AudienceInfo
import com.yy.live.module.noble.model.audience.AudienceProtocol
import com.yy.yyprotocol.base.protos.IEntProtocol

/**
 *  在线用户列表数据仓库
 */
class OnlineUserRepository {

    /**
     * audienceInfo is null when the reply carries no user list; isLastPage comes from comparing
     * endFlag with ONLINELIST_ENDFLAG_ISEND.
     */
    data class AudienceInfoListInfo(
        var code: Int,
        var audienceInfo: List<AudienceInfo>?,
        var isLastPage: Boolean
    )

    /**
     *  获取用户列表
     *  @param offset: offset
     *  @param pageSize: 获取数量
     *  @return 在线用户列表信息
     */
    suspend fun requestOnlineList(offset: Int, pageSize: Int): AudienceInfoListInfo? {
        /**
         * Both ids are read from the channel info as it stands when the request is made.
         */
        val topSid = ChannelModel.instance.getCurrentChannelInfo().topSid
        val subSid = ChannelModel.instance.getCurrentChannelInfo().subSid
        /**
         * A top channel id of 0 means there is no usable channel, so nothing is sent and the
         * caller sees a null.
         */
        if (0L == topSid) {
            return null
        } else {

            val v = AudienceProtocol.GetOnlineUserListReqV2()
            v.topCid = Uint32(topSid)
            v.subCid = Uint32(subSid)
            // The Int offset and page size are wrapped as Uint32 for the protocol fields.
            v.offset = Uint32(offset)
            v.size = Uint32(pageSize)
            // The service is found by its router path; a null lookup returns null instead of
            // sending.
            val service =
                PluginServiceManager.routerService.getService("/app/YYLiteProtocolService") as IYYLIteProtocolCoreService?
                    ?: return null

            val resp: Resp<AudienceProtocol.GetOnlineUserListRspV2>? = service.sendProtocol(
                v as IEntProtocol,
                AudienceProtocol.GetOnlineUserListRspV2::class.java
            )
            return if (resp != null) {
                val isLastPage =
                    resp.resp?.endFlag == AudienceProtocol.GetOnlineUserListRspV2.ONLINELIST_ENDFLAG_ISEND
                AudienceInfoListInfo(
                    resp.code,
                    parseOnlineList(resp.resp?.userList),
                    isLastPage
                )
            } else {
                null
            }
        }
    }

    /**
     * 解析人员们
     *
     * @param onlineList 人员列表协议数据
     * @return 人员信息列表
     */
    private fun parseOnlineList(onlineList: List<MutableMap<Uint32, String>>?): List<AudienceInfo>? {
        // A missing list gives null, and the ViewModel then leaves its lists and offset unchanged.
        if (onlineList == null) {
            return null
        }
        val audienceInfo = mutableListOf<AudienceInfo>()
        for (map in onlineList) {
            val onlineUser = AudienceInfo()
            // Every parsed row gets showMenu set to false.
            onlineUser.showMenu = false
            onlineUser.uid = StringUtils.parseLong(map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_UID])
            onlineUser.name = map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_NickName]

            var level = StringUtils.parseInt(map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_NobleLevel])
            // 如果爵位为空，则取fuOrQi等级
            if (level <= 0) {
                level = StringUtils.parseInt(map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_fuOrQi])
            }
            onlineUser.nobleLevel = level
            onlineUser.guardianLevel = StringUtils.parseInt(map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_GuardianLevel])
            onlineUser.portraitIndex =
                StringUtils.parseInt(map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_systemLogoIdx])
            onlineUser.portraitUrl =
                map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_customLogoUrl]
            // 是否为主播
            onlineUser.isAnchor =
                StringUtils.parseInt(map[AudienceProtocol.OnlineListItemKey.onlineListItemKey_isAnchor])
            // Rows keep the order in which the reply listed them.
            audienceInfo.add(onlineUser)
        }
        return audienceInfo
    }
}
