/*
 * Gson-mapped noble broadcast notice. The JSON key notice_type fills noticeType, and the other
 * fields bind by their own names. The class carries @DontProguardClass, and toString omits nick.
 */
package com.yy.live.module.noble.model.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.base.utils.DontProguardClass;

import java.util.Map;

@DontProguardClass
public class NobleCommenBCBean {

    @SerializedName("notice_type")
    public int noticeType;
    public long uid;
    public int type;//贵族ID
    public int level;//贵族级别
    public long asset;//贵族价值
    public long rebate;//贵族返点
    public String nick;//贵族人
    public Map<String,String> extendInfo;

    @Override
    public String toString() {
        return "NobleCommenBCBean{" +
                "notice_type=" + noticeType +
                ", uid=" + uid +
                ", type=" + type +
                ", level=" + level +
                ", asset=" + asset +
                ", rebate=" + rebate +
                ", extendInfo=" + extendInfo +
                '}';
    }

}
