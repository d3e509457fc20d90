/*
 * Defines integer message IDs for live-room features. Every value comes from
 * NotificationCenter.generateId when the class is first initialized. Each public static final
 * field calls the private helper once, in the order written, so the numbers are fixed for the life
 * of the process once the class has loaded. The fields carry no behaviour of their own: senders
 * and listeners elsewhere agree only by naming the same field.
 */
package com.yy.live.msg;

import com.yy.framework.core.NotificationCenter;

public class LiveMsgDef {
	/**
	 * Every field gets its value through this helper. Static initializers run top to bottom, so a
	 * field's number depends on its position and on any generateId calls made before this class
	 * loaded. Code should therefore refer to field names, never to literal numbers.
	 */
	private static int generateID() {
		return NotificationCenter.generateId();
	}

	/**
	 * These values are computed at runtime rather than being constant expressions, so they cannot
	 * be used as switch case labels; dispatch code has to compare them with if and ==.
	 */
	public static final int LIVE_JOIN = generateID();
	public static final int LIVE_EXIT = generateID();
	/**===================频道横竖屏切换=================*/
	public static final int LIVE_CHANNEL_CHANGE_ORIENTATION = generateID();
	public static final int LIVE_CHANNEL_ON_BACK_BTN_CLICK = generateID();
	public static final int LIVE_CHANNEL_WINDOW_SHOW_SHARE_PANEL = generateID();
	public static final int LIVE_CHANNEL_ON_LiVEID_CLICKED=generateID();
	public static final int LIVE_CHANNEL_UPDATE_BRIGHTNESS=generateID();

	/**
	 * GET and UPDATE brightness are two separate fields with separately generated values, so code
	 * that sends one is not matched by code that checks the other.
	 */
	public static final int LIVE_CHANNEL_GET_BRIGHTNESS=generateID();

	public static final int LIVE_CHANNEL_SHOW_MAIN_SETTINGS_PANEL =generateID();
	public static final int LIVE_CHANNEL_ON_CLARITY_SETTING_CLICK = generateID();
	public static final int LIVE_CHANNEL_SHOW_CLARITY_SETTING_PANEL = generateID();

	public static final int LIVE_LANDSCAPE_FUNCTION_CLICK = generateID();

	//结束看播，下麦了
	public static final int LIVE_END_RECOMMEND_SHOW = generateID();

	public static final int LIVE_CHANNEL_GET_VIDEO_STREAMS_INFO = generateID();//获取视频流信息
	// 添加公聊消息
	public static final int APPEND_CHANNEL_MESSAGE =generateID();
	/** 添加login消息*/
	public static final int APPEND_NOTICE_MESSAGE =generateID();

	public static final int OPEN_YOULIKE_PANEL = generateID();
	public static final int HIDE_YOULIKE_PANEL = generateID();
	public static final int OPEN_YOULIKE_WHEN_LEAVE_PANEL = generateID();
	/**
	 * 推荐请求
	 */
	public static final int LIVEPAGE_RECOMMEND_GET_PARSE_MESSAGE=generateID();
	/**
	 * 推荐回调
	 */
	public static final int LIVEPAGE_RECOMMEND_PARSE_CALLBACK_MESSAGE=generateID();
	/**以下是进入请求和回调***/
	public static final int LIVE_CHANNEL_SHOW_USER_INFO_CARD =generateID();

	public static final int LIVE_MAIN_VIDEO_INFO = generateID();

	/**
	 * Request and response are separate fields, each with its own generated value, so a handler
	 * that checks the request ID does not match the response ID.
	 */
	public static final int LIVE_VIDEO_SHOT_REQ =generateID();
	public static final int LIVE_VIDEO_SHOT_RSP =generateID();
	/**
	 * 举报dialog
	 */
	public static final int LIVE_SHOW_REPORT_DIALOG =generateID();

	public static final int LIVE_ROOM_ON_ORIENTATION_CHANGE = generateID();

	/**
	 * 重新取频道的anchorName
	 */
	public static final int LIVE_UPDATE_ANCHOR_NAME=generateID();
	/**
	 * 公聊区显示主播关注条
	 */
	public static final int SHOW_PUBLIC_CHAT_ANCHOR_FOLLOW_BAR = generateID();

	public static final int PUBLIC_CHAT_CLICK_FOLLOW_ANCHOR = generateID();
	public static final int PUBLIC_CHAT_UPDARE_ANCHOR_IMG = generateID();
	/**
	 * 房间礼物
	 */
	public static final int LIVE_ROOM_SHOW_GIFT_PANEL = generateID();
	public static final int LIVE_ROOM_HIDE_GIFT_PANEL = generateID();
	public static final int LIVE_ROOM_UPDATE_PK_GIFT = generateID();
	public static final int LIVE_ROOM_BOTTOM_BAR_CLICKED = generateID();
	/**
	 * PK
	 */
	public static final int LIVE_ROOM_SHOW_PK_BAR = generateID();
	public static final int LIVE_ROOM_HIDE_PK_BAR = generateID();
	public static final int LIVE_ROOM_UPDATE_PK_BAR = generateID();
	/**
	 * 连麦
	 */
	public static final int LIVE_ROOM_SHOW_LIANMAI= generateID();
	public static final int LIVE_ROOM_HIDE_LIANMAI= generateID();
	/**
	 * 活动条
	 */
	public static final int LIVE_ROOM_ACT_BAR_TEMPLATE_UPDATED=generateID();
	public static final int LIVE_ROOM_ACT_SHOW_POP_WEB_DIALOG = generateID();
	public static final int LIVE_ROOM_ACT_HIDE_POP_WEB_DIALOG= generateID();

	/**
	 * Like every field here, this is assigned exactly once during class initialization and cannot
	 * be reassigned, because it is static final.
	 */
	public static final int LIVE_GET_CUR_JOIN_CHANNEL_DATA = generateID();

	public static final int SEND_FLOWER= generateID();	// 送出礼物

	public static final int SEND_GIFT = generateID();	// 普通礼物送出，为了让房间外的礼物面板发消息

	public static final int SEND_PAID_GIFT = generateID();	// 付费礼物送出，为了让房间外的礼物面板发消息

	public static final int SEND_PACKAGE_GIFT = generateID();	// 背包礼物送出，为了让房间外的礼物面板发消息

	public static final int SHOW_GIFT_COMBO_BUTTON = generateID();	// 显示连击按钮

	public static final int HIDE_GIFT_COMBO_BUTTON = generateID();	// 隐藏连击按钮

	public static final int REQUEST_PACKAGE_GIFT_CONFIG = generateID();	// 请求背包礼物配置
	// 上场红包
	public static final int LIVE_ROOM_SHOW_SCENE_PACKET = generateID();
	// 上场红包
	public static final int LIVE_ROOM_HIDE_SCENE_PACKET = generateID();


	/** 追加守护弹幕飘屏动画效果 */
	public static final int APPEND_GIFT_STREAM_LIGHT = generateID();


	/** 第一次取到直播标签在tabs中的坐标 */
	public static final int FATCHED_LIVE_TAB_LOCATION = generateID();
	/** 第一次取到直播标签设定当前为选中状态 */
	public static final int FATCHED_LIVE_TAB_CURRENT_SELECTED = generateID();
	/** 返回直播标签面板 */
	public static final int JUMP_LIVE_TAB = generateID();
	/** 显示直播标签tip气泡 */
	public static final int SHOW_CHANNEL_TAB_TIP_VIEW = generateID();
	/** 拉取最新频道配置模板 */
	public static final int LIVE_ROOM_CHANNEL_TEMPLATE = generateID();
	/**
	 * Inserting a field anywhere above shifts the generation order for every field after it. That
	 * is harmless only while no code depends on the numeric values.
	 */
	public static final int LIVE_ROOM_UPDATE_INCREASE_VIEW = generateID();
	public static final int LIVE_ROOM_ON_SEND_CHANNEL_MESSAGE = generateID();
	/**
	 * 显示真爱面板
	 */
	public static final int LIVE_ROOM_SHOW_TRUE_LOVE_PANEL = generateID();
	public static final int PAID_GIFT_SEND_SUCESS = generateID();

	public static final int PACKAGE_GIFT_SEND_SUCESS = generateID();

	public static final int ACT_POPUP_WINDOW_HIDE = generateID();

	/**
	 * 上报头像预设上传事件
	 */
	public static final int ACT_REPORT_PC_BAR_PORTRAIT_CLICK_EVENT = generateID();
	//显示公聊弹框
	public static final int LIVE_ON_SHOW_CHAT_DIALOG = generateID();
	//显示公聊component
	public static final int LIVE_GET_PUBLIC_CHAT_COMPONENT = generateID();
	//获取主播view
	public static final int LIVE_GET_MAIN_ANCHOR_VIEW = generateID();
	//取srcid等cond方面
	public static final int LIVE_GET_SUB_ANCHOR_VIEW = generateID();
	//直播间连麦保cond相关
	public static final int LIVE_UPDATE_ANCHOR_VIEW = generateID();
	public static final int LIVE_GET_TOP_UID = generateID();
	/**更新直播间功能按键*/
	public static final int LIVE_UPDATE_FUNCTION_VIEW = generateID();
	public static final int LIVE_UPDATE_FROM_CHARGE = generateID();

	public static final int LIVE_GET_MOVIE_COMPONENT = generateID();	// 电影模块入口
	public static final int LIVE_UPDATE_MOVIE_COMPONENT = generateID();	// 电影模块更新，根据召唤类型和人数更新入口显隐，票根更新，转场点
	public static final int LIVE_UPDATE_MOVIE_POPCORN_TIP = generateID();	// 抢爆米花小tip

	public static final int LIVE_FLEXIBLE_GET_COMPONENT = generateID();		// 灵活小组件进房拿component
	public static final int LIVE_FLEXIBLE_SHOW_TIP = generateID();			// 灵活小组件显示tip
	public static final int LIVE_FLEXIBLE_GET_GIFT_WHEEL_BANNER_VIEW = generateID();		// 灵活小组件获取转盘礼物view

	public static final int LIVE_GIFT_REVENUE_MSG = generateID();        //礼物系统-收礼面板 log上报

    /**
     * Reading any field from another class triggers LiveMsgDef's initialization first, because
     * these fields are not compile-time constants, so every field is already assigned when it is
     * read.
     */
    public static final int LIVE_NOTIFY_JOIN_YLK = generateID();        //通知预加载打点

	/** 一起玩后台分享代码 or 顶商分享 */
	public static final int LIVE_SHARE = generateID();	// 广播进房分享
}
