package com.duowan.gamecenter.pluginlib.transport.host;

import android.content.Context;

import com.duowan.gamecenter.pluginlib.transport.ClientFacade.MessageCallback;

/**
 * 任务状态回调
 *
 */
public interface TransportCallback {

    /**
     * 启动任务下载，对于我们是启游戏
     *
     * @param context
     * @param msg
     */
    void startTask(Context context, MessageCallback msg);

    /**
     * 更新任务信息完成
     * 对于我们类型就是下载完成
     *
     * @param msg
     */
    void onTaskSuccess(MessageCallback msg);

    /**
     * 任务出错
     *
     * @param msg
     */
    void onTaskError(String msg);

    /**
     * 暂停任务下载
     *
     * @param context
     * @param msg
     */
    void pauseTask(Context context, MessageCallback msg);

    /**
     * 任务取消，对于我们游戏就是
     * 游戏完成或者取消，对于宿主游戏中心类型就是终止自己
     *
     * @param msg
     */
    void onTaskCancel(MessageCallback msg);

    /**
     * 任务进度通知
     *
     * @param msg
     */
    void onTaskProgress(MessageCallback msg);

    /**
     * 任务开始下载和启游戏
     *
     * @param msg
     */
    void onTaskStart(MessageCallback msg);

    /**
     * 任务安装或者解压完成
     *
     * @param msg
     */
    void onTaskComplete(MessageCallback msg);

    /**
     * 任务出错后回重试
     *
     * @param msg
     */
    void onTaskRetry(MessageCallback msg);

}
