/*
 * Mutable settings for whether and how a task entrance is shown: status gates visibility through
 * canShow, while the login requirement, icon, jump target and tab list are stored as given for
 * other code to read.
 */
package com.yy.yylite.module.task.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskEntranceConfig {

    /**
     * 未配置情况下默认隐藏
     */
    public static final int HIDE = 0;

    /**
     * 通过所有校验
     */
    public static final int SHOW = 1;

    /**
     * 需要登录
     */
    public static final int NEED_LOGIN = 1;

    /**
     * 不需要登录
     */
    public static final int NOT_NEED_LOGIN = 2;

    /**
     * 是否显示任务活动入口
     */
    private int status = HIDE;

    /**
     * 登录状态
     */
    private int loginStatus = 0;

    /**
     * 默认金币icon URL
      */
    private String iconUrl = "";

    /**
     * 跳转链接地址
     */
    private String skipLink = "";

    /**
     * 显示的tab标签
     */
    private List<String> showTabs = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSkipLink() {
        return skipLink;
    }

    public void setSkipLink(String skipLink) {
        this.skipLink = skipLink;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * loginStatus starts at 0, which matches neither NEED_LOGIN (1) nor NOT_NEED_LOGIN (2), until
     * it is set here.
     */
    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this config; setShowTabs
     * can also replace it with null.
     */
    public List<String> getShowTabs() {
        return showTabs;
    }

    public void setShowTabs(List<String> showTabs) {
        this.showTabs = showTabs;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Only a status equal to SHOW (1) counts as visible; HIDE, which is the default, and any other
     * number such as 2 all return false.
     */
    public boolean canShow() {
        return status == SHOW;
    }

    @Override
    public String toString() {
        return "TaskEntranceConfig{" +
                "status=" + status +
                ", loginStatus=" + loginStatus +
                ", iconUrl='" + iconUrl + '\'' +
                ", skipLink='" + skipLink + '\'' +
                ", showTabs=" + showTabs +
                '}';
    }
}
