/*
 * Holds the inputs for showing one user card. The controller passes the same instance to both the
 * card presenter and the info-view presenter.
 */
package com.yy.live.module.usercard;

public class ShowUserCardInfo {
    public long uid; //用户ID
    public String headIconUrl;//用户头像地址
    public boolean isFollowed = false;//用户是否关注
    public boolean hasDimBehind = true;//是否需要背后变暗
    /**
     * Stays false unless the three-argument constructor sets it. The controller copies it into the
     * dialog, which shows the chat button only when it is true.
     */
    public boolean isPrivateChatEnable;

    public ShowUserCardInfo(long uid) {
        this.uid = uid;
    }

    public ShowUserCardInfo(long uid, String headIconUrl) {
        this.uid = uid;
        this.headIconUrl = headIconUrl;
    }

    public ShowUserCardInfo(long uid, String headIconUrl, boolean isPrivateChatEnable) {
        this.uid = uid;
        this.headIconUrl = headIconUrl;
        this.isPrivateChatEnable = isPrivateChatEnable;
    }

    @Override
    public String toString() {
        return "GotoUserCardInfo{" +
                "uid=" + uid +
                ", headIconUrl='" + headIconUrl + '\'' +
                ", isFollowed=" + isFollowed +
                ", hasDimBehind=" + hasDimBehind +
                '}';
    }
}
