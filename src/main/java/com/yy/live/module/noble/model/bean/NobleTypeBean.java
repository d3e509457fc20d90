/*
 * Gson-bound noble type record for a uid: type, level, an extension map, a result code and
 * old-noble flags. toString leaves out result, isOldNoble and oldNobleStatus, so logs do not show
 * them.
 */
package com.yy.live.module.noble.model.bean;

import com.yy.base.utils.DontProguardClass;

import java.util.Map;

@DontProguardClass
public class NobleTypeBean {
    public long uid;
    public int type;
    public int level;
    public Map<String,String> extendInfo;
    public int   result;
    //新增贵族逻辑
    public int isOldNoble;//是否是老贵族,1 ：是
    public int oldNobleStatus;//老贵族状态,1未过期，2过期

    @Override
    public String toString() {
        return "NobleTypeBean{" +
                "uid=" + uid +
                ", type=" + type +
                ", level=" + level +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
