/*
 * Defines live-room notification ids as static final ints, each taken from a call to
 * EventIds2.nextId() while the class is being initialized. Java runs these initializers in textual
 * order, so each field's value depends on its position and on the calls made before it. Inserting,
 * deleting or reordering a field changes which call supplies every value after it. The
 * initializers are method calls, so the fields are not compile-time constants. They cannot be used
 * as switch case labels, and other classes read them at run time instead of inlining them.
 */
package com.yy.lite.bizapiwrapper.live.msg;

import com.yy.framework.core.EventIds2;

/**
 * Declares only public static fields and no constructor. Reading any one field first initializes
 * the whole class, so every id is assigned at that point. Code that dispatches on these ids has to
 * compare with == or an if chain, because switch cases require constant values.
 */
public class LiveNotificationDef {
    /**
     * 开始跳进新的频道
     * 参数：token
     */
    public static final int ON_JOIN_CHANNEL_STARTED = EventIds2.nextId();

    /**
     * 成功跳进新的频道
     */
    public static final int ON_JOIN_CHANNEL_SUCCESSED = EventIds2.nextId();

    /**
     * 频道信息更新
     */
    public static final int ON_CHANNELINFO_UPDATE = EventIds2.nextId();

    /**
     * 跳进新的频道失败
     * 参数：失败原因
     */
    public static final int ON_JOIN_CHANNEL_ERRORED = EventIds2.nextId();

    /**
     * 离开了当前所在频道
     */
    public static final int ON_LEAVE_CHANNEL = EventIds2.nextId();

    /**
     * 退出房间
     */
    public static final int ON_CHANNEL_VIEW_EXITED = EventIds2.nextId();

    /**
     * 展示房间
     */
    public static final int ON_CHANNEL_VIEW_SHOWN = EventIds2.nextId();

    /**
     * 麦序状态已禁用连麦按钮
     */
    public static final int CHANNEL_MIC_STATE_DISABLE = EventIds2.nextId();

    /**
     * 麦序信息,显示点击和取消
     */
    public static final int channel_Mic_State_Control_Mic = EventIds2.nextId();

    /**
     * 麦序信息,邀请多个人连麦
     */
    public static final int CHANNEL_MIC_MUTI_INVITE = EventIds2.nextId();

    /**
     * 麦序信息,回复多连麦邀请情况
     */
    public static final int CHANNEL_MIC_MUTI_REPLY_MUTIINVI = EventIds2.nextId();

    /**
     * 连麦列表上连麦状态更新
     */
    public static final int CHANNEL_MIC_STATEIS_MUTI = EventIds2.nextId();

    /**
     * 当前频道麦序队列更新
     */
    public static final int UPDATE_CURRENT_CHANNEL_MIC_QUEUE = EventIds2.nextId();

    /**
     * 麦序信息,队列已经清除
     */
    public static final int CHANNEL_MIC_STATE_IS_CLEAR = EventIds2.nextId();

    /**
     * 麦序信息,多队列
     */
    public static final int CHANNEL_MIC_STATE_IS_MUTILIST = EventIds2.nextId();

    /**
     * 麦序信息,等待超时,需要提示用户
     */
    public static final int CHANNEL_MIC_STATE_TIMEOUT = EventIds2.nextId();

    /**
     * 麦序信息,收到拖动加麦按钮状态
     */
    public static final int CHANNEL_MIC_STATE_DRAG_ADD_MIC = EventIds2.nextId();

    /**
     * 麦序信息,收到首麦的加麦按钮状态
     */
    public static final int CHANNEL_MIC_STATE_FIRST_ADD_MIC = EventIds2.nextId();

    /**
     * 麦序信息,下麦的时候服务器回复stCMicUserState回包中的seqid=-1:就是主播已经下麦了
     */
    public static final int CHANNEL_MIC_STATE_IS_LEAVE = EventIds2.nextId();

    /**
     * 麦序信息,被踢下麦的提示
     */
    public static final int CHANNEL_MIC_STATE_MIC_KICK_LEAVE = EventIds2.nextId();

    /**
     * 麦序信息,加麦操作失败
     */
    public static final int CHANNEL_MIC_ADD_MIC_OPERA_FAILED = EventIds2.nextId();

    /**
     * 麦序信息,用户被多人邀请后发起邀请回复
     */
    public static final int CHANNEL_MIC_STATE_IS_MUTI = EventIds2.nextId();

    /**
     * 频道6003协议通知,频道对应的在线人数变化
     */
    public static final int CHANNEL_ONLINVE_NUM_CHANGE = EventIds2.nextId();

    /**
     * 频道所有人被禁言
     */
    public static final int CHANNEL_DISABLE_ALL_TEXT = EventIds2.nextId();

    /**
     * 频道中某个用户被禁言
     */
    public static final int CHANNEL_DISABLE_USER_TEXT = EventIds2.nextId();
    /**
     * 频道用户角色改变
     */
    public static final int CHANNEL_CHANNEL_ROLE_CHANGE = EventIds2.nextId();

    /**
     * 展示输入bar
     */
    public static final int LIVE_ROOM_SHOW_INPUT_BAR = EventIds2.nextId();

    /**
     * 开始连麦PK
     */
    public static final int LIVE_ROOM_ON_START_CHANNEL_PK = EventIds2.nextId();

    /**
     * 显示礼物界面
     */
    public static final int LIVE_ROOM_SHOW_GIFT = EventIds2.nextId();

    /**
     * 隐藏礼物界面
     */
    public static final int LIVE_ROOM_HIDE_GIFT = EventIds2.nextId();

    /**
     * 更新贵族信息
     */
    public static final int UPDATE_ANCHOR_NOBLE_TYPE = EventIds2.nextId();

    /**
     * 更新守护信息, 守护等级变化
     */
    public static final int UPDATE_ANCHOR_MEDAL_TYPE = EventIds2.nextId();

    /**
     * 频道小类变更事件
     */
    public static final int RECEIVE_SUB_CHINFO_CHANGE = EventIds2.nextId();
    /**
     * 更新频道各个分流信息
     */
    public static final int CHANNEL_STREAMS_INFO = EventIds2.nextId();
    /**
     *更新频道音视频流信息
     */
    public static final int YYLIVE_KIT_CHANNEL_MULTI_STREAM_INFO = EventIds2.nextId();
    /**
     * 进入PK模式
     */
    public static final int LIVE_ROOM_IN_PK_MODE = EventIds2.nextId();
    /**
     * 退出pk模式
     */
    public static final int LIVE_ROOM_EXIT_PK_MODE = EventIds2.nextId();
    /**
     * PK结束礼物封禁结束,直播间弹出礼物弹窗
     */
    public static final int LIVE_ROOM_PK_GIFT_FREEZE_FINISH = EventIds2.nextId();
    /**
     * 礼物道具变化直播间切换礼物特效(图标需要切换)
     */
    public static final int LIVE_ROOM_SWITCH_GIFT_EFFECT = EventIds2.nextId();
    /**
     * 切换视频初始化时通知直播间隐藏底部栏
     */
    public static final int LIVE_ROOM_BOTTOM_BAR_HIDE = EventIds2.nextId();
    /**
     * 直播间离开频道销毁
     */
    public static final int LIVE_ROOM_DESTORY = EventIds2.nextId();
    /**
     * 收到真爱榜宝箱礼物后主播的信息更新
     */
    public static final int TRUE_LOVE_ANCHOR_INFO_UPDATE = EventIds2.nextId();
    /**
     * 真爱榜有新的开宝箱事件
     */
    public static final int TRUE_LOVE_NEW_OPEN_EVENT = EventIds2.nextId();


    /**
     * 锁屏
     */
    public static final int LOCK = EventIds2.nextId();

    /**
     * 用户信息卡
     */
    public static final int USER_INFO_CARD = EventIds2.nextId();

    /**
     * 断网时显示输入法
     */
    public static final int INPUT_SHOW = EventIds2.nextId();


    /**
     * 弹出计费对话框
     */
    public static final int POP_DIALOG = EventIds2.nextId();

    /**
     * 清屏
     */
    public static final int CLEAR_SCREEN = EventIds2.nextId();

    /**
     * 恢复屏幕元素
     */
    public static final int SHOW_ALL_ELEMENTS = EventIds2.nextId();

    /**
     * 自动从榜单的结果播放列表（或者多人语聊房游戏房间列表）自动切换下一路视频
     */
    public static final int AUTO_PLAY_LIST_TO_PLAY = EventIds2.nextId();

    /**
     * 公屏发言引导
     */
    public static final int PUBLIC_CHAT_TASK_GUIDE = EventIds2.nextId();

    /**
     * 公屏任务完成事件
     */
    public static final int PUBLIC_CHAT_TASK_FINISH = EventIds2.nextId();

    /**
     * 升级
     */
    public static final int LEVEL_UP = EventIds2.nextId();

    /**
     * 贵族升级
     */
    public static final int NOBLE_UP = EventIds2.nextId();

    /**
     * 新人任务首次发送鲜花
     */
    public static final int NEWER_TASK_FITST_SEND_FLOWER = EventIds2.nextId();

    /**
     * 新人任务首次进入任务中心
     */
    public static final int NEWER_TASK_FITST_ENTER_TASK_CENTER = EventIds2.nextId();

    /**
     * 直播间直播信息发生了变化
     */
    public static final int LIVE_ROOM_LIVE_INFO_CHANGE = EventIds2.nextId();

    /**
     * 显示混剪视频观看浮层
     */
    public static final int WATCH_SHOW = EventIds2.nextId();

    /**
     * 移除混剪视频观看浮层
     */
    public static final int WATCH_REMOVE = EventIds2.nextId();

    /**
     * 显示广告浮层
     */
    public static final int ADVERTISE_SHOW = EventIds2.nextId();

    /**
     * 移除广告浮层
     */
    public static final int ADVERTISE_REMOVE = EventIds2.nextId();

    /**
     * 显示活动浮层
     */
    public static final int ACTBAR_SHOW = EventIds2.nextId();

    /**
     * 移除活动浮层
     */
    public static final int ACTBAR_REMOVE = EventIds2.nextId();

    /**
     * 显示首冲狂欢浮层
     */
    public static final int ACT_FIRST_RECHARGE_SHOW = EventIds2.nextId();

    /**
     * 移除首冲狂欢浮层
     */
    public static final int ACT_FIRST_RECHARGE_REMOVE = EventIds2.nextId();

    /**
     * （现场红包）动画开打
     */
    public static final int ACT_WATCH_REDPAG_SHOW_ANIMATION = EventIds2.nextId();
    /**
     * （现场红包）滚动中间
     */
    public static final int ACT_WATCH_REDPAG_SCROLL_ANIMATION = EventIds2.nextId();
    /**
     * （现场红包）滚动中间回调到页面
     */
    public static final int ACT_WATCH_REDPAG_SCROLL_PAGE = EventIds2.nextId();

    /**
     * 首冲点击
     */
    public static final int LIVE_ACT_FIRST_RECHARGE_CLICKED = EventIds2.nextId();

    /**
     * 未登录订阅挂起事件
     */
    public static final int UNLOGIN_SUBSCRIBE_PENDING = EventIds2.nextId();

    /**
     * 离开HomePage
     */
    public static final int HOMEPAGE_ON_PAUSE = EventIds2.nextId();

    /**
     * 刷新新人数据
     */
    public static final int LIVE_NEWER_BONUS = EventIds2.nextId();
}
