package com.yy.appbase;

/**
 * Constant labels for Hiido statistics events.
 */
public interface HiidoStatisticDef {

    //送礼相关统计
    String EVENT_LABEL_GIFT_SEC_SEND = "Send";
    /**
     * The gift labels are case-sensitive words, not numeric codes. "SecList" and "seclist" are
     * different strings.
     */
    String EVENT_LABEL_GIFT_SEC_LIST = "SecList";
    String EVENT_LABEL_GIFT_SEC_SELECT = "SelectGift";
    String EVENT_LABEL_GIFT_SEC_DRAG= "Drag";
    String EVENT_LABEL_GIFT_SEC_SUCCEED= "Succeed";
    /**
     * Unlike the other gift labels, this value ends with an underscore. The underscore is part of
     * the string, so editing it changes every label built from or matched against this one.
     */
    String EVENT_LABEL_GIFT_SEC_FAILURE= "Failure_";
    String EVENT_LABEL_GIFT_SEC_FAILURE_NOT_SUFFICIENT_FUNDS= "FailureNotSufficientFunds";
    String EVENT_LABEL_GIFT_SEC_FAILURE_NO_SELECT= "FailureNoSelect";
    String EVENT_LABEL_GIFT_SEC_NUMBER= "Number";

    //礼物窗口相关统计
    String EVENT_LABEL_GIFT_SEC_WINDOW= "GiftWindow";
    /**
     * These two labels pair with the GiftWindow label above. The template failure and the other
     * failure cases are reported under separate strings.
     */
    String EVENT_LABEL_GIFT_SEC_WINDOW_FAILURE_TEMPLATE= "FailureTemplate";
    String EVENT_LABEL_GIFT_SEC_WINDOW_FAILURE_OTHER= "FailureOther";


	/* 公共部分 */

    String EVENT_LABEL_LIVE_KEY1 = "key1";

    /* 首页相关数据统计定义 */
    //轮播点击人数
    String EVENT_LABEL_HOME_ACT_BANNER_CLICK = "0001";
    //快捷分区直播场次统计
    String EVENT_LABEL_HOME_ACT_LIVE_01_CLICK = "0002";
    /**
     * Quick-partition slot n maps to code n+1, because "0001" is the banner. Slot 03 is "0004" and
     * slot 06 is "0007". Keep that offset if slots are added.
     */
    String EVENT_LABEL_HOME_ACT_LIVE_02_CLICK = "0003";
    String EVENT_LABEL_HOME_ACT_LIVE_03_CLICK = "0004";
    String EVENT_LABEL_HOME_ACT_LIVE_04_CLICK = "0005";
    String EVENT_LABEL_HOME_ACT_LIVE_05_CLICK = "0006";
    String EVENT_LABEL_HOME_ACT_LIVE_06_CLICK = "0007";

    /*登录*/
    //YY登录
    String EVENT_LABEL_LIVE_LOGIN_YY = "0001";
    //微博登录
    String EVENT_LABEL_LIVE_LOGIN_WEIBO = "0002";
    //微信登录
    String EVENT_LABEL_LIVE_LOGIN_WEIXIN = "0003";
    //qq登录
    String EVENT_LABEL_LIVE_LOGIN_QQ = "0004";
    //小米登录
    String EVENT_LABEL_LIVE_LOGIN_XIAOMI = "0005";

    /*开播设置*/
    //开播设置点击
    String EVENT_LABEL_LIVE_SETTING_CLICK = "0005";
    //开播访问授权点击
    String EVENT_LABEL_LIVE_SETTING_AUTH_CLICK = "0002";
    //前置摄像头选中
    String EVENT_LABEL_LIVE_SETTING_CAMERA_FRONT = "0005";
    //后置摄像头选中
    String EVENT_LABEL_LIVE_SETTING_CAMERA_BACK = "0006";
    //开播设置页面点击关闭按钮
    String EVENT_LABEL_LIVE_SETTING_CLOSE_CLICK = "0003";
    //统计在设置页面点击微信图标的人数
    String EVENT_LABEL_LIVE_SETTING_OPEN_WEIXIN = "0012";
    //手机开播登录成功
    String EVENT_LABEL_LIVE_SETTING_LOGIN_SUCCEED_MOBILELIVE = "0017";
    //设置页面开启微博分享
    String EVENT_LABEL_LIVE_SETTING_OPEN_WEIBO = "0010";
    //设置页面开启朋友圈分享
    String EVENT_LABEL_LIVE_SETTING_OPEN_FRIENDS = "0011";
    //设置页面点击朋友圈
    String EVENT_LABEL_LIVE_SETTING_FRIENDS_CLICK = "0008";
    //开播设置页面点击位置定位
    String EVENT_LABEL_LIVE_SETTING_LOCATION_CLICK = "0013";
    //开播台打开
    String EVENT_LABEL_LIVE_BENCH_OPEN = "0001";
    //手机直播，横屏设置点击人数
    String EVENT_LABEL_LIVE_SETTING_LANDSCAPE = "0021";
    //摄像头启动失败
    String EVENT_LABEL_LIVE_SETTING_CAMERA_OPEN_FAIL = "0018";

    /*正式直播*/
    //启动横屏开播
    String EVENT_LABEL_LANDSCAPE_ACTIVITY = "0001";
    /**
     * This is a word label placed among four-digit codes. Its form differs from the numeric labels
     * around it.
     */
    String EVENT_LABEL_LIVE_RANDOM = "LiveRandom";
    /**
     * This constant is the word "LivePlay". It is not a prefix or group for the numeric
     * EVENT_LABEL_LIVE_PLAY_PAGE_* codes below, which are separate four-digit strings.
     */
    String EVENT_LABEL_LIVE_PLAY = "LivePlay";
    //魅力值展示
    String EVENT_LABEL_LIVE_CHARACTER_VALUE_DISPLAY = "0001";
    //魅力值点击
    String EVENT_LABEL_LIVE_CHARACTER_VALUE_CLICK = "0002";
    //魅力值关闭点击
    String EVENT_LABEL_LIVE_CHARACTER_VALUE_CLOSE_CLICK = "0003";
    //在线用户点击
    String EVENT_LABEL_LIVE_ONLINE_USER_CLICK = "0004";
    //主播个人资料点击人数
    String EVENT_LABEL_LIVE_PERSONAL_INFO_CLICK = "0003";
    //个人资料卡点击
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_HEADIMAGE = "0031";
    /**
     * The info-card clicks take "0031" to "0036", one per target, in declaration order. The next
     * free code after this run is "0037" only if no other play-page constant already holds it.
     */
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_PRIVATECHAT = "0032";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_HEADNICK_LAYOUT = "0033";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_REPLAY = "0034";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_PHOTO = "0035";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_DUANPAI = "0036";
    //普通码率
    String EVENT_LABEL_LIVE_RATE_NORMAL = "0009";

    //点击低码率
    String EVENT_LABEL_LIVE_RATE_LOW_CLICK = "0010";
    //点击普通码率
    String EVENT_LABEL_LIVE_RATE_NORMAL_CLICK = "0011";
    //点击高码率
    String EVENT_LABEL_LIVE_RATE_HIGH_CLICK = "0012";
    //稍后认证
    String EVENT_LABEL_LIVE_CLICK_CERTIFY_LATER = "0002";
    //去认证
    String EVENT_LABEL_LIVE_CLICK_GO_TO_CERTIFY = "0001";
    //直播认证中
    String EVENT_LABEL_LIVE_CLICK_CERTIFING = "0003";
    //点击心动签到按钮
    String EVENT_LABEL_LIVE_CLICK_HEART_SIGN_BUTTON = "0001";
    //点击心动发送按钮
    String EVENT_LABEL_LIVE_CLICK_HEART_SEND_BUTTON = "0003";
    //点击心动签到详情
    String EVENT_LABEL_LIVE_CLICK_HEART_SING_DETAIL = "0002";
    //快捷表达cid
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_CID = "51012";
    //点击热词按钮
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_HOT_WORDS_BUTTON_CLICK = "0001";
    //点击热词标签
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_HOT_WORDS_LABEL_CLICK = "0002";
    //长按快捷按钮
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_BUTTON_LONG_CLICK = "0003";
    //点击热词列表
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_HOT_WORDS_LIST_CLICK = "0004";
    //连麦申请，灰色可申请
    String EVENT_LABEL_LIVE_LIANMAI_STATE_N_CLICK = "0001";
    //连麦申请，高亮可申请
    String EVENT_LABEL_LIVE_LIANMAI_STATE_Y_CLICK = "0004";
    //连麦申请，底部申请
    String EVENT_LABEL_LIVE_LIANMAI_BUTTOM_APPLY = "0002";
    //连麦申请，底部取消
    String EVENT_LABEL_LIVE_LIANMAI_BUTTOM_CANCEL = "0003";
    //连麦申请，主播麦序申请
    String EVENT_LABEL_LIVE_LIANMAI_ANCHOR_MAIXU_CLICK = "0006";
    //连麦申请，确认
    String EVENT_LABEL_LIVE_LIANMAI_APPLY_Y_CLICK = "0010";
    //连麦申请，取消
    String EVENT_LABEL_LIVE_LIANMAI_APPLY_N_CLICK = "0011";
    //主播收到连麦申请
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_RECEIVE = "0005";
    //主播同意连麦申请
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_AGREE = "0007";
    //主播连麦申请请求
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_REQUEST = "0008";
    //主播连麦申请成功
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_SUCCESS = "0009";
    //主播连麦申请状态
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_STATE = "0012";

    //主播个人页-统计页面人数
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_ENTER_PAGE = "0002";

    //主播个人页-头像
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_PORTRAIT = "0001";

    //主播个人页-开通贵族
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_OPEN_NOBEL = "0003";
    //主播个人页-续费贵族
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_RENEW_NOBEL = "0004";

    //主播个人页-加入真爱团
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_JOIN_TRUE_LOVE = "0005";

    //主播个人页-续费真爱团
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_RENEW_TRUE_LOVE = "0006";

    //主播个人页-工作
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_WORK = "0007";

    //主播个人页-相册
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_ALBUM = "0008";

    //主播个人页-个人资料
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_PERSONAL = "0009";

    //主播个人页-点击订阅
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_SUBSCRIBE = "0010";

    //主播个人页-点击添加标签
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_LABEL_ADD = "0011";

    //Lamp 2.0 直播间长按点灯按钮
    String EVENT_LABEL_LIVE_LAMPV2_LONG_PRESS = "0008";

    //Lamp 2.0 直播间续灯按钮显示
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_SHOW = "0001";

    //Lamp 2.0 直播间续灯按钮点击
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_CLICK = "0002";

    //Lamp 2.0 非包月用户
    String EVENT_LABEL_LIVE_LAMPV2_NO_MONTH = "0003";

    //Lamp 2.0 包月用户
    String EVENT_LABEL_LIVE_LAMPV2_MONTH_USER = "0004";

    //Lamp 2.0 开灯返回
    String EVENT_LABEL_LIVE_LAMPV2_OPEN_RETURN = "0005";

    //Lamp 2.0 续灯编辑按钮点击
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_EDIT_CLICK = "0006";

    //Lamp 2.0 续灯确定按钮点击
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_OK_CLICK = "0007";

    //糖果灯
    String EVENT_LABEL_LIVE_LAMPV2_SUGAR = "0009";

    //六六六灯
    String EVENT_LABEL_LIVE_LAMPV2_SIX = "0010";

    //火，点亮
    String EVENT_LABEL_LIVE_LAMPV2_HUO = "0011";

    //HA，点亮
    String EVENT_LABEL_LIVE_LAMPV2_HA = "0012";

    //wa，点亮
    String EVENT_LABEL_LIVE_LAMPV2_WA = "0013";
    //网络差气泡提示展现
    String EVENT_LABEL_LIVE_NETWORK_BAD_SHOW = "0013";
    //免费人气灯首次
    String EVENT_LABEL_LIVE_FREE_ALMP_FIRST = "0019";
    //包月人气灯首次
    String EVENT_LABEL_LIVE_MONTH_ALMP_FIRST = "0020";
    //人气灯付费提示展示
    String EVENT_LABEL_LIVE_ALMP_PAY_TIP_SHOW = "0015";
    //人气灯付费提示点击
    String EVENT_LABEL_LIVE_ALMP_PAY_TIP_CLICK = "0016";
    //人气灯开通引导展示
    String EVENT_LABEL_LIVE_ALMP_OPEN_GUIDE_SHOW = "0017";
    //手机直播观众点击
    String EVENT_LABEL_LIVE_MOBILE_LIVE_AUDIENCE_CLICK = "0022";
    //人气灯开通引导点击
    String EVENT_LABEL_LIVE_ALMP_OPEN_GUIDE_CLICK = "0018";
    //人气灯展示
    String EVENT_LABEL_LIVE_ALMP_SHOW = "0054";

    //骑士cid
    String EVENT_LABEL_LIVE_KNIGHT_PERSION = "51703";
    //开播端骑士任务
    String EVENT_LABEL_LIVE_KNIGHT_TASK_LIVE_PERSION = "0001";

    //骑士任务
    String EVENT_LABEL_LIVE_KNIGHT_TASK_PERSION = "0002";

    //房管操作cid
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CID = "51022";

    //禁言：
    String EVENT_LABEL_LIVE_MANAGER_ROLE_FORBIDDEN = "0001";

    //取消禁言
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CANNEL_FORBIDDEN = "0002";

    //设置副房
    String EVENT_LABEL_LIVE_MANAGER_ROLE_TURN_VP = "0003";

    //撤销副房
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CANNEL_VP = "0004";

    //设置管理员
    String EVENT_LABEL_LIVE_MANAGER_ROLE_TURN_MANMAGER = "0005";

    //撤销管理员
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CANNEL_MANMAGER = "0006";

    //更多
    String EVENT_LABEL_LIVE_MANAGER_ROLE_MORE = "0007";

    //排麦
    String EVENT_LABEL_LIVE_MANAGER_ROLE_ADD_MIC = "0008";
    //移除麦序
    String EVENT_LABEL_LIVE_MANAGER_ROLE_REMOVE_MIC = "0009";
    //我的权益
    String EVENT_LABEL_LIVE_MANAGER_ROLE_RIGHT_ENTY = "0010";
    //我是管理
    String EVENT_LABEL_LIVE_MANAGER_ROLE_OW_MANAGER = "0011";

    //管理员管理点击
    String EVENT_LABEL_LIVE_MANAGER_ROLE_MANAGER_ONCLICK = "0012";

    //聊天点击
    String EVENT_LABEL_LIVE_CHAT_CLICK = "0007";
    //聊天展示
    String EVENT_LABEL_LIVE_CHAT_SHOW = "0008";


    /**
     * In this block, declaration order does not follow value order. "0022" comes before "0021",
     * "0050" comes before "0044" to "0047", and "0054" is declared in another group. Scan the
     * whole block, not just the last lines, before picking a code for a new entry.
     */
    String EVENT_LABEL_LIVE_PLAY_PAGE_PORTRAIT = "0001";
    String EVENT_LABEL_LIVE_PLAY_PAGE_PROFILE = "0002";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LINK_USER_PEOFILE = "0003";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LINK_USER_NICKNAME = "0004";
    String EVENT_LABEL_LIVE_PLAY_PAGE_EXIT_LIVE_ROOM = "0005";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BASIC_FUNCTION_MENU = "0006";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LIVE_ROOM_HANGUP = "0007";
    String EVENT_LABEL_LIVE_PLAY_PAGE_CLOSE_DANMU = "0008";
    String EVENT_LABEL_LIVE_PLAY_PAGE_OPEN_DANMU = "0009";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SHARE = "0010";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SUCCESS = "0011";
    String EVENT_LABEL_LIVE_PLAY_PAGE_PRIVATE_CHAT = "0012";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SEND_SINGLE_TALK = "0014";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BUSINESS_CHANNEL_CHAT = "0015";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BUSINESS_CHANNEL_KOUONETWO = "0016";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SEND_FLOWER = "0017";
    String EVENT_LABEL_LIVE_PLAY_PAGE_CONTRIBUTION_RANK = "0018";
    String EVENT_LABEL_LIVE_PLAY_PAGE_MIC_AUDIENCE = "0019";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_PORTRAIT = "0020";
    String EVENT_LABEL_LIVE_PLAY_PAGE_EXTEND_COMPONENT = "0022";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BIG_AIRPLANE_TICKET = "0021";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BIG_TURNTABLE = "0023";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SPEAK = "0024";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_SPEAK_ENTER = "0025";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_EXPRESSION_ENTER = "0026";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GIFT = "0027";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GIFT_NUM = "0028";
    String EVENT_LABEL_LIVE_PLAY_PAGE_RECHARGE = "0029";
    String EVENT_LABEL_LIVE_PLAY_PAGE_WEEKCARD = "0030";
    String EVENT_LABEL_LIVE_PLAY_PAGE_PERSONNAL_INFO = "0050";
    String EVENT_LABEL_LIVE_PLAY_PAGE_USERINFO_CARD_HEADICON = "0044";
    String EVENT_LABEL_LIVE_PLAY_PAGE_ONLINE_MICORDER_ENTIRE = "0045";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LANDSCAPE_BACKPRESS = "0046";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LANDSCAPE_CLEAR_PAGE = "0047";
    //滑动切换直播间
    String EVENT_LABEL_LIVE_PLAY_PAGE_SLIP_CHANNEL = "0039";
    String EVENT_LABEL_LIVE_PLAY_PAGE_CLEAR_PAGE = "0040";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_EXPRESSION_CLICK = "0037";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_SPEAK_CLICK = "0038";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GONGPING_NICKNAME = "0048";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GONGPING_LOCK = "0049";

    /**
     * Codes "0051" to "0058" continue the play-page sequence. "0054" is absent from this run
     * because another group's constant already holds it.
     */
    String EVENT_LABEL_LIVE_PLAY_PAGE_SCREEN_ROTATE= "0051";
    String EVENT_LABEL_LIVE_PLAY_PAGE_AUDIO_STATE= "0052";
    //点击打开底部滑条
    String EVENT_LABEL_LIVE_PLAY_PAGE_BTN_SHOW_SLIDE_COMPONENT= "0053";
    //点击语音模式
    String EVENT_LABEL_LIVE_PLAY_PAGE_VOICE_MODE_CLICK= "0055";
    //点击视频模式
    String EVENT_LABEL_LIVE_PLAY_PAGE_VIDEO_MODE_CLICK= "0056";
    //点击清屏
    String EVENT_LABEL_LIVE_PLAY_PAGE_CLEAR_SCREEN_CLICK= "0057";
    //点击恢复清屏状态
    String EVENT_LABEL_LIVE_PLAY_PAGE_RECOVER_SCREEN_CLICK= "0058";

    //点击分享微博
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIBO_CLICK = "0001";
    //点击分享微信
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIXIN_CLICK = "0002";
    //点击分享朋友圈
    String EVENT_LABEL_LIVE_PLAY_SHAREFRIENDS_CLICK = "0003";
    //点击分享QQ
    String EVENT_LABEL_LIVE_PLAY_SHAREQQ_CLICK = "0004";
    //点击分享QQ空间
    String EVENT_LABEL_LIVE_PLAY_SHAREQZONE_CLICK = "0005";
    //点击复制链接
    String EVENT_LABEL_LIVE_PLAY_SHARECOPY_CLICK = "0006";
    //微博分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIBO_SUCCEED = "0007";
    //微信分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIXIN_SUCCEED = "0008";
    //朋友圈分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREFRIENDS_SUCCEED = "0009";
    //QQ分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREQQ_SUCCEED = "0010";
    //QQ空间分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREQZONE_SUCCEED = "0011";



    /**
     * Every field of an interface is implicitly public, static and final, so these four explicit
     * modifiers change nothing. These fields are compile-time constants, and Java copies their
     * values into each class that reads them. After changing a value, recompile every user, or old
     * strings stay in the compiled callers.
     */
    public static final String EVENT_LABEL_INTO_HOMEPAGE = "0006";

    public static final String EVENT_LABEL_KICKOUT = "0002";


    public static final String EVENT_LABEL_IDOL = "0001";

    public static final String EVENT_LABEL_LIVE_NOBEL_OPEN = "0001";

    public static final String EVENT_LABEL_LIVE_NOBEL_RENEW = "0002";

    public static final String EVENT_LABEL_LIVE_NOBEL_ENTRANCE_CLICK = "0005";

    public static final String EVENT_LABEL_LIVE_NOBEL_CENTER_ENTRANCE_CLICK = "0006";

    //查看热门推荐页
    String EVENT_LABEL_LIVE_CONTENT_RECOMMEND_ALL_CLICK = "0001";
    //热门推荐item点击
    String EVENT_LABEL_LIVE_CONTENT_RECOMMEND_ITEM_CLICK = "0002";
    //换一批点击
    String EVENT_LABEL_LIVE_CONTENT_RECOMMEND_EXCHANGE_CLICK = "0003";

    //成为贵族按钮点击
    String EVENT_LABEL_LIVE_BECOME_TO_NOBEL_CLICK = "0010";

    /*直播热词点击*/
    String EVENT_LABEL_HOT_WORD_CLICK = "0001";

    //贵族已过期点击
    String EVENT_LABEL_LIVE_NOBEL_ALREDY_EXPIRE_CLICK = "0008";
    //贵族主播页点击
    String EVENT_LABEL_LIVE_NOBEL_ANCHOR_PAGE_CLICK = "0009";

    //切换前置/后置摄像头
    public static final String EVENT_LABEL_LIVE_CAMERA_FRONT_CLICK = "0001";
    /**
     * This pair encodes the camera direction: "0001" is the front camera and "0002" is the back
     * camera.
     */
    public static final String EVENT_LABEL_LIVE_CAMERA_BACK_CLICK = "0002";

    public static final String EVENT_LABEL_LIVE_NOBEL_EXPIRE_FONRT_CLICK = "0007";

    //硬解开关
    public static final String EVENT_LABEL_HARDWARE_DECODE_SWITCH_ON = "0001";
    /**
     * "0001" means hardware decoding switched on and "0002" means switched off. Swapping them
     * inverts the reported state.
     */
    public static final String EVENT_LABEL_HARDWARE_DECODE_SWITCH_OFF = "0002";

    /**
     * The same four-digit value is also used by several unrelated constants in this interface.
     */
    public static final String EVENT_LABEL_GUNDONG_DANMU = "0001";

    /**
     * The value "Close" is a case-sensitive word, so it does not match the numeric codes.
     */
    public static final String EVENT_LABEL_GUESS_JOY_CLOSE =  "Close";

    //邀请点击
    String EVENT_LABEL_LIVE_INVITE_CLICK = "0023";

    //跳转虎牙直播cid
    String EVENT_LABEL_HUYA_CLICK_CID = "51011";
    //点击取消或者记住我
    String EVENT_LABEL_HUYA_JUMP_CANCEL_REMEMBER = "0001";
    //点击前往虎牙
    String EVENT_LABEL_HUYA_JUMP_TO_HUYA = "0002";
    //横幅：展示
    String EVENT_LABEL_HUYA_CLICK_WINDOW_SHOW = "0001";
    //横幅：点击前往
    String EVENT_LABEL_HUYA_CLICK_WINDOW_GO = "0002";
    //下载弹窗：展示
    String EVENT_LABEL_HUYA_CLICK_DOWALAOD_WINDOW_SHOW = "0003";
    //下载弹窗：点击前往
    String EVENT_LABEL_HUYA_CLICK_DOWALAOD_WINDOW_GO = "0004";

    /**
     * The replay labels run "0001" to "0009" with no gaps. The same strings serve as codes in many
     * other groups, so a label has no meaning without its group.
     */
    String EVENT_LABEL_LEAVE_REPLAY_ANCHOR_INFO = "0001";
    String EVENT_LABEL_LEAVE_REPLAY_ANCHOR_ATTETION = "0002";
    String EVENT_LABEL_LEAVE_REPLAY_TA_URL = "0003";
    String EVENT_LABEL_LEAVE_REPLAY_CHANGE_PAGE = "0004";
    String EVENT_LABEL_LEAVE_REPLAY_REOPEN = "0005";
    String EVENT_LABEL_LEAVE_REPLAY_SHARE = "0006";
    String EVENT_LABEL_LEAVE_REPLAY_SHARE_SUCCESS = "0007";
    String EVENT_LABEL_LEAVE_REPLAY_PAGE_VISIBLE = "0008";
    String EVENT_LABEL_LEAVE_REPLAY_RECOMMAND_URL = "0009";

    /**
     * These two failure reasons are case-sensitive words, "UnLogin" and "TimeOut". They are not
     * numeric codes.
     */
    String EVENT_LABEL_IM_SEND_MESSAGE_FAILURE_UNLOGIN = "UnLogin";
    String EVENT_LABEL_IM_SEND_MESSAGE_FAILURE_TIMEOUT = "TimeOut";

    /**
     * "0013" and "0014" are also values of constants in other groups, such as the network tip and
     * the play-page private-chat block. Equality on the string alone cannot tell these events
     * apart.
     */
    String EVENT_LABEL_IM_INTERACT_COMMENT_MSG_CLICK = "0013";
    String EVENT_LABEL_IM_INTERACT_PRAISE_MSG_CLICK = "0014";
}
