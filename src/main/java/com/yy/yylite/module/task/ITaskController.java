/*
 * Declares what a task controller must provide: a login prompt, a red-star count query, several
 * share paths that take a TaskManager share extension and a channel string, task center
 * navigation, entrance click handling, and reading the clipboard text.
 */
package com.yy.yylite.module.task;

import com.yy.yylite.module.task.bean.TaskEntranceConfig;

import java.util.Map;

public interface ITaskController {

    /**
     * 显示登录引导弹窗
     */
    void showLoginPopUpWindow();

    /**
     * 查询红星数量
     */
    void redStarQueryNum();

    void handleFirstShareEvent(int operationId);

    void shareLiveRequest(long subSid, long topSid, String cover, String liveDesc, Map<String, String> shareUrlMap);

    void gotoTaskCenter(TaskManager.GoTOTaskCenterParams params);

    void handleTaskEntranceClicked(TaskEntranceConfig entranceConfig);

    void shareImage(TaskManager.ShareInfoExtension shareInfoExtension, String shareChannel);

    void doShare(TaskManager.ShareInfoExtension extension, String shareChannel);

    void shareIncoming(TaskManager.ShareInfoExtension extension, String shareChannel);

    /**
     * 获取剪切板字符串
     */
    String getStringFromClipboard();

}
