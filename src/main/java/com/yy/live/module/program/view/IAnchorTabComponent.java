/*
 * Declares the actions that anchor tabs share: reporting, following and unfollowing an anchor by
 * uid.
 */
package com.yy.live.module.program.view;

/**
 * 主播界面公用的组件接口
 */
public interface IAnchorTabComponent {

    void showReportDialog(long anchorUid);

    void unSubscribeAnchor(long anchorUid);

    void subscribeAnchor(long anchorUid);
}
