/*
 * Holds a short video for the push landing page together with its biz, subBiz and resId strings,
 * which start out empty.
 */
package com.yy.yylite.app.push

import com.yy.appbase.model.AbsModel
import com.yy.base.utils.DontProguardClass
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

@DontProguardClass
class PushVideoInfoData : AbsModel() {
    var data: ShortVideoInfo? = null
    var biz = "" //业务类型
    var subBiz = ""
    var resId = ""
    override fun toString(): String {
        return "PushVideoInfoData(data=$data, biz='$biz', subBiz='$subBiz', resId='$resId')"
    }
}
