package com.yy.live.module.noble.model.audience;

/**
 * One user of the channel's online list (noble list, online-user page), as the online-list
 * protocol gives it.
 */
public class AudienceInfo {
    public long uid;
    public String name;
    // 爵位等级(无爵位时为fuOrQi等级)
    public int nobleLevel;
    // 守护等级
    public int guardianLevel;
    // 系统头像索引
    public int portraitIndex;
    // 自定义头像
    public String portraitUrl;
    // 是否为主播: 1是
    public int isAnchor;
    // 是否显示操作菜单
    public boolean showMenu;

    @Override
    public String toString() {
        return "AudienceInfo{uid=" + uid + ", name=" + name + ", nobleLevel=" + nobleLevel
                + ", guardianLevel=" + guardianLevel + ", isAnchor=" + isAnchor + "}";
    }
}
