package com.yy.mobile.sdkwrapper.yylive.event

import com.yy.mobile.bizmodel.channel.ImUserProps
import com.yy.mobile.sdkwrapper.yylive.event.outside.QueryImUserEventArgs

/**
 * Answer to a query of mobile users' infos (each user's properties as the protocol SDK gives them);
 * the user controller reads it as a [QueryImUserEventArgs].
 */
class MobileUserInfoEvent(resCode: Int, uid: Long, context: String?, userInfos: List<Map<String, ByteArray>>) :
    QueryImUserEventArgs(resCode, uid, context, userInfos.map { ImUserProps(it) })
