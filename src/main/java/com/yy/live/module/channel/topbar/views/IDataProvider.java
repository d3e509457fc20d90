/*
 * Supplies every value a top bar reads in one pass of updateViews: anchor name, avatar URL, index
 * and resource, online count, subscribe text, medal icon, clarity settings, contribution and room
 * number, plus a subscribe-success hook.
 */
package com.yy.live.module.channel.topbar.views;

public interface IDataProvider {

    String getAnchorId();

    String getAnchorIconUrl();

    String getName();

    String getOnlineSum();

    String getSubscribeText();

    String getTrueMedalIcon();

    /**
     * 由外部传递是否显示清晰度按钮
     * */
    boolean isClarityBtnShow();

    /**
     * 清晰度，由外部传递
     * */
    String getDefinition();

    void onSubscribeSuccess();

    CharSequence getContribution();

    /**
     * 主播头像Icon Index
     */
    int getAnchorIconIndex();


    int getAnchorIconRes();
    /**
     * 直播间号
     */
    long getSSid();
}
