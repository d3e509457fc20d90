package com.yy.appbase;

// Hiido statistics event label constants.
public interface HiidoStatisticDef {

    // Live Room Events
    String EVENT_LABEL_LIVE_SHARE_CLICK = "0006";
    /**
     * Every field in this interface is implicitly public static final, and each literal is a
     * compile-time constant that javac copies into the classes using it. Changing a value here
     * means recompiling every user, or they keep sending the old string.
     */
    String EVENT_LABEL_LIVE_SHARE_TIPS_SHOW = "0021";
    String EVENT_LABEL_LIVE_SETTING_SHOW = "0001";
    String EVENT_LABEL_LIVE_SETTING_START_CLICK = "0004";
    String EVENT_LABEL_LIVE_SETTING_WEIXIN_CLICK = "0009";
    String EVENT_LABEL_LIVE_SETTING_WEIBO_CLICK = "0007";
    /**
     * Success labels run backwards from the click labels' platform order: weixin "0016", friends
     * "0015", weibo "0014".
     */
    String EVENT_LABEL_LIVE_SETTING_SHAREWEIXIN_SUCCEED = "0016";
    String EVENT_LABEL_LIVE_SETTING_SHAREFRIENDS_SUCCEED = "0015";
    String EVENT_LABEL_LIVE_SETTING_SHAREWEIBO_SUCCEED = "0014";
    String EVENT_LABEL_LIVE_SETTING_RECORD_OPEN_FAIL = "0019";
    String EVENT_LABEL_LIVE_SETTING_PORTRAIT = "0022";

    // 直播间音效点击事件
    String EVENT_LABEL_LIVE_SOUND_EFFECT_CLICK_EVENT = "0024";

    // 视频多码率
    String EVENT_LABEL_LIVE_VIDEO_MULTI_CODE_RATE_LOW = "0001";
    /**
     * NORMAL and HIGH follow LOW at "0001", giving "0002" and "0003".
     */
    String EVENT_LABEL_LIVE_VIDEO_MULTI_CODE_RATE_NORMAL = "0002";
    String EVENT_LABEL_LIVE_VIDEO_MULTI_CODE_RATE_HIGH = "0003";

    //登陆/注册
    String EVENT_LABEL_LOGIN_FEEDBACK = "0003";
    /**
     * Login labels are not listed in value order; BUTTON "0001" appears last but one.
     */
    String EVENT_LABEL_LOGIN_QQ = "0006";
    String EVENT_LABEL_LOGIN_WEIBO = "0004";
    String EVENT_LABEL_LOGIN_WEIXIN = "0005";
    String EVENT_LABEL_LOGIN_XIAOMI = "0007";
    String EVENT_LABEL_LOGIN_REGISTER = "0009";
    String EVENT_LABEL_LOGIN_MSG = "0008";
    String EVENT_LABEL_LOGIN_BUTTON = "0001";
    String EVENT_LABEL_LOGIN_UNABLE_LOGIN = "0002";

    // 点击显示账号列表
    String EVENT_LABEL_LOGIN_SHOW_ACCOUNT_LIST = "0010";
    // 点击某一账号
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_ITEM_CLICK = "0011";
    // 点击删除
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_DELETE = "0012";
    // 点击确认删除
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_DELETE_COMFIRM = "0013";
    // 点击取消删除
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_DELETE_CANCEL = "0014";

    // 收到登录短信成功
    String EVENT_LABEL_MSG_LOGIN_GET_VERIFICATION_CODE = "0001";
    // 同意隐私条款
    String EVENT_LABEL_MSG_LOGIN_POLICY = "0002";

    // 直播预览和直播间分享
    String EVENT_LABEL_MOBILE_LIVE_SHARE_COPY_LINK = "0006";
    /**
     * Values count down as the lines go on, ending at weibo "0001"; the file order does not sort
     * them.
     */
    String EVENT_LABEL_MOBILE_LIVE_SHARE_QZONE = "0005";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_QQ = "0004";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_WECHAT_MOMENTS = "0003";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_WECHAT = "0002";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_WEIBO = "0001";

    // 回放分享
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_WEIBO = "0007";
    /**
     * Replay share continues at "0007"–"0012", in the same platform order as live share's
     * "0001"–"0006" read bottom up, so the two groups never share a value. Keep new entries in
     * either group out of the other's range.
     */
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_WECHAT = "0008";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_WECHAT_MOMENTS = "0009";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_QQ = "0010";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_QZONE = "0011";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_COPY_LINK = "0012";
    String EVENT_LABEL_MOBILE_PREVIEW_SHARE = "0013";
    /**
     * "0014" is skipped; attention labels here are "0015" and "0016".
     */
    String EVENT_LABEL_MOBILE_REPLAY_ATTENTION_ANCHOR = "0015";
    String EVENT_LABEL_MOBILE_REPLAY_ATTENTION_ANCHOR_SUCCEED = "0016";

    // 手机直播分享点击与成功
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIBO_CLICK = "0025";
    /**
     * Share clicks use "0025"–"0030" and successes "0031"–"0035"; there is no success label for
     * copy link, the sixth click.
     */
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIXIN_CLICK = "0026";
    String EVENT_LABEL_MOBILE_LIVE_SHAREFRIENDS_CLICK = "0027";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQQ_CLICK = "0028";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQZONE_CLICK = "0029";
    String EVENT_LABEL_MOBILE_LIVE_SHARECOPY_CLICK = "0030";
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIBO_SUCCEED = "0031";
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIXIN_SUCCEED = "0032";
    String EVENT_LABEL_MOBILE_LIVE_SHAREFRIENDS_SUCCEED = "0033";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQQ_SUCCEED = "0034";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQZONE_SUCCEED = "0035";

    // 手机直播间
    String EVENT_LABEL_MOBILE_LIVE_ROOM_CAMERA_FRONT = "0001";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_CAMERA_BACK = "0002";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_FLAST_LIGHT_ON = "0003";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_ANCHOR_HEAD_CLICK = "0004";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_REPORT = "0005";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_SCREENSHOT = "0006";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_AUDIENT_HEAD_CLICK = "0007";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_SEND_BARRAGE = "0008";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_BARRAGE_OFF = "0009";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_SEND_HEART = "0010";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_PUER_MODE = "0011";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_CHANGE_TITLE = "0014";
    /**
     * "0012" and "0013" come after "0014" in the file, so sort by value rather than position when
     * looking for a free label.
     */
    String EVENT_LABEL_MOBILE_LIVE_ATTENTION_ANCHOR = "0012";
    String EVENT_LABEL_MOBILE_LIVE_ATTENTION_ANCHOR_SUCCEED = "0013";
    String EVENT_LABEL_MOBILE_LIVE_LANDSCAPE_MODE = "0017";
    /**
     * WATCH_REPLAY "0003" matches FLAST_LIGHT_ON, so within this block the value does not pick out
     * one constant.
     */
    String EVENT_LABEL_MOBILE_LIVE_WATCH_REPLAY = "0003";

    // 手机直播入口
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_MAIN = "0001";
    /**
     * Entrance labels take "0001" through "0004", one per entry point.
     */
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_LIVE = "0002";
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_FUN_VIDEO = "0003";
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_WEIBO = "0004";

    // 直播结束
    String EVENT_LABEL_MOBILE_LIVE_GUEST_END = "0001";
    /**
     * Guest end and its follow click take "0001" and "0002".
     */
    String EVENT_LABEL_MOBILE_LIVE_GUEST_END_FOLLOW_CLICK = "0002";
    /**
     * The value "0001" here is the same as EVENT_LABEL_MOBILE_LIVE_GUEST_END just above, so a
     * reported label alone cannot say whether a guest or a host end was logged; whatever reads it
     * needs other context to separate the two.
     */
    String EVENT_LABEL_MOBILE_LIVE_HOST_END = "0001";

    // 美颜滤镜
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_ON = "0001";
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_OFF = "0002";
    /**
     * STATE reuses "0001" from FILTER_ON and CLICK reuses "0002" from FILTER_OFF, so these two
     * pairs are equal strings and equals() cannot tell them apart.
     */
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_STATE = "0001";
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_CLICK = "0002";
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_DURATION = "0003";
    /**
     * ENTER_CLICK and DURATION on the line above are both "0003".
     */
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_ENTER_CLICK = "0003";

    // 主播资料页
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_FALLOW_CLICK = "0001";
    /**
     * FALLOW is spelled as it stands; profile labels run "0001" through "0010".
     */
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_FUN_VIDEO_CLICK = "0002";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_TIEBA_CLICK = "0003";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_GALLERY_CLICK = "0004";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_FUN_VIDEO_ITEM_CLICK = "0005";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_TIEBA_ITEM_CLICK = "0006";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_GALLERY_ITEM_CLICK = "0007";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_CONFIRM_CLICK = "0008";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_REPLAY_CLICK = "0009";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_REPLAY_ITEM_CLICK = "0010";

    // 禁言
    String EVENT_LABEL_MOBILE_LIVE2_SHUT_UP_FUNC = "0001";
    /**
     * These labels take every value from "0001" through "0009" with no gaps, so the next one added
     * is "0010".
     */
    String EVENT_LABEL_MOBILE_LIVE2_SHUT_UP = "0002";
    String EVENT_LABEL_MOBILE_LIVE2_CANCEL_SHUT_UP = "0003";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_ALL_TEXT_ENTRY = "0004";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_ALL_TEXT = "0005";
    String EVENT_LABEL_MOBILE_LIVE2_CANCEL_FORBID_ALL_TEXT = "0006";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_USERS_LIST_ENTRY = "0007";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_USERS_LIST_CANCEL_FORBID = "0008";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_USERS_LIST_FORBID = "0009";

    // Me首页
    String EVENT_LABEL_ME_REGISTER = "0001"; // 登录注册点击事件
    String EVENT_LABEL_ME_MOMENT = "0002";   // 动态点击事件
    String EVENT_LABEL_ME_FEEDBACK = "0003"; // 意见反馈点击事件
    String EVENT_LABEL_ME_RENPINZHI = "0005"; // 人品值点击事件
    /**
     * CARE_MORE starts again at "0001", the value ME_REGISTER already holds.
     */
    String EVENT_LABEL_ME_CARE_MORE = "0001"; // 我的关注的查看更多的点击事件
    String EVENT_LABEL_ME_CARE_MORE_UNCARE ="0002";   // 我的关注的--》取消关注
    /**
     * Info-card labels also restart at "0001" even though they sit under the Me section.
     */
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_REPLAY = "0001"; // 用户信息卡--》录播点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_PHOTO = "0002";     // 用户信息卡--》写真点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_DUANPAI = "0003";   // 用户信息卡--》短拍点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_PRIVATECHAT = "0004";  // 用户信息卡--》发起私聊点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_FOLLOW = "0005"; // 用户信息卡--》关注按钮点击事件

    /**
     * WALLET "0004" fills the gap between ME_FEEDBACK "0003" and ME_RENPINZHI "0005".
     */
    String EVENT_LABEL_ME_CARE_WALLET = "0004";   // 钱包

    //钱包模块的事件统计id
    // 钱包首页-充值按钮点击
    String EVENT_LABEL_MEPAY_CLICK = "0002";

    /**
     * This label is "0001", the same value many other groups start from.
     */
    String EVENT_LABEL_LIVE_WATCH_NET_MOBILE = "0001"; // 移动网络下观看

    // 直播间贴纸入口点击事件
    String EVENT_LABEL_LIVE_STICKER_ENTRANCE_ONCLICK ="0001";

    //直播间贴纸tab点击事件
    String EVENT_LABEL_LIVE_STICKER_TAB_ONCLICK = "0002";
    //直播间贴纸点击事件
    String EVENT_LABEL_LIVE_STICKER_ONCLICK = "0003";

    // 直播间用户页面
    String EVENT_LABEL_LIVE_USER_PAGE_TRUE_LOVE = "0002";
    String EVENT_LABEL_LIVE_USER_PAGE_NOBEL = "0003";
    String EVENT_LABEL_LIVE_USER_PAGE_ME = "0004";
    /**
     * CLICK_HEART holds "0001" although it is listed after "0002"–"0004".
     */
    String EVENT_LABEL_LIVE_USER_PAGE_CLICK_HEART = "0001";

    // 微视频统计
    // 微视频列表点进导播间
    String EVENT_LABEL_MOB_LVBC_ENTER_FEATURE_CLICK ="0001";
    // 微视频为你推荐列表点击
    String EVENT_LABEL_MOB_LVBC_FEATURE_LIST_ITEM_CLICK = "0007";
    // 微视频为你推荐列表初次加载
    String EVENT_LABEL_MOB_LVBC_FEATURE_LIST_LOAD = "0006";
    // 微视频分享入口点击
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_CLICK = "0004";
    //分享成功
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS = "0005";
    // 分享到微信
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_WECHAT_CLICK = "0016";
    // 分享到微信朋友圈
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_WEMOMENT_CLICK = "0017";
    // 分享到新浪微博
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SINAWEIBO_CLICK = "0014";
    // 分享到qq空间
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_QQZONE_CLICK = "0015";
    // 分享到QQ
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_QQ_CLICK = "0018";
    // 分享成功 => 微信
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_WECHAT = "0022";
    // 分享成功 => 微信朋友圈
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_WEMOMENT = "0023";
    // 分享成功 => 新浪微博
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_SINAWEIBO = "0020";
    // 分享成功 => qq空间
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_QQZONE = "0021";
    // 分享成功 => QQ
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_QQ = "0024";
    // 分享 => 复制链接
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_COPY_CLICK = "0019";
    // 微视频视频内容点击
    String EVENT_LABEL_MOB_LVBC_FEATURE_CONTENT_CLICK = "0002";
    // 微视频主播头像点击
    String EVENT_LABEL_MOB_LVBC_PREVIEW_AVATART_CLICK = "0002";
    // 微视频关注点击
    String EVENT_LABEL_MOB_LVBC_PREVIEW_FOLLOW_CLICK = "0001";
    // 微视频页面PV
    String EVENT_LABEL_MOB_LVBC_TAB_CLICK ="0001";
    // 微视频认证入口点击
    String EVENT_LABEL_MOB_LVBC_VERIFY_CLICK ="0001";
    // 微视频我要上镜点击
    String EVENT_LABEL_MOB_LVBC_LET_ME_PLAY_CLICK ="0003";
    // 微视频--视频介绍页点击内容区
    String EVENT_LABEL_MOB_LVBC_PREVIEW_CONTENT_CLICK ="0003";
    // 微视频--热门列表直播点击
    String EVENT_LABEL_MOB_LVBC_HOTEST_LIVING_CLICK ="0001";
    //微视频--热门列表回放点击
    String EVENT_LABEL_MOB_LVBC_HOTEST_REPLAY_CLICK ="0002";
    //微视频--热门列表推荐点击
    String EVENT_LABEL_MOB_LVBC_HOTEST_RECOMMEND_CLICK ="0003";
    // 微视频--最新列表点击Tab
    String EVENT_LABEL_MOB_LVBC_NEWEST_TAB_CLICK ="0001";
    // 微视频--最新列表点击列表内容
    String EVENT_LABEL_MOB_LVBC_NEWEST_CONTENT_CLICK ="0002";

    // 动态列表统计数据
    // 动态列表点赞
    String EVENT_LABEL_MOMENT_ADD_LIKE = "0007";
    // 动态列表打开列表页
    String EVENT_LABEL_MOMENT_LIST = "0001";
    // 动态列表点击item
    String EVENT_LABEL_MOMENT_CLICK = "0001";
    // 动态详情打开页面
    String EVENT_LABEL_MOMENT_DETAIL = "0002";
    // 动态 发送动态@回放入口
    String EVENT_LABEL_MOMENT_AT = "0008";
    // 动态列表--我的动态加载
    String EVENT_LABEL_MOMENT_MYMOMENT_LOAD = "0002";
    // 动态列表--关注动态加载
    String EVENT_LABEL_MOMENT_FOLLOWMOMENT_LOAD ="0003";
    // 动态--点击分享
    String EVENT_LABEL_MOMENT_SHARE ="0003";
    // 动态--分享成功
    String EVENT_LABEL_MOMENT_SHARE_SUCCEED ="0004";
    // 动态评论
    String EVENT_LABEL_MOMENT_COMMENT ="0005";
    // 动态评论--评论发布成功
    String EVENT_LABEL_MOMENT_COMMENT_SUCCEED ="0006";
    // 动态--发布动态时点击@回放的点击事件
    String EVENT_LABEL_MOMENT_ENTER_REPLAY ="0009";
    // 动态--视频呈现
    String EVENT_LABEL_MOMENT_VIDEO_DISPLAY ="0010";
    // 动态--点击动态图片
    String EVENT_LABEL_MOMENT_IMAGE_CLICK ="0011";
    // 动态--点击登录
    String EVENT_LABEL_MOMENT_LOGIN_CLICK = "0012";
    // 动态--点击头像
    String EVENT_LABEL_MOMENT_PORTRAIT_CLICK ="0013";
    // 动态--动态举报
    String EVENT_LABEL_MOMENT_REPORT ="0014";
    // 动态--点击@直播
    String EVENT_LABEL_MOMENT_ENTER_LIVEROOM ="0015";
    // 动态--直播时点击@直播了
    String EVENT_LABEL_MOMENT_ENTER_LIVE_LOAD ="0016";
    // 动态--点击发布动态
    String EVENT_LABEL_MOMENT_ENTER_MENU ="0017";
    // 动态--客户端图文打点--动态消息流图文打点展现
    String EVENT_LABEL_MOMENT_ENTER_TUWEN ="0018";
    // 动态--客户端短拍打点--动态消息流短拍打点展现
    String EVENT_LABEL_MOMENT_ENTER_DUANPAI ="0019";
    // 动态 进入动态列表页事件统计
    String EVENT_LABEL_MOMENT_LISTPAGE_DEPTH ="0020";

    //我的
    String EVENT_LABEL_ME_MYCHANNEL = "MyChannel";
    /**
     * These labels are words, not digits, so any caller passing labels to Integer.parseInt would
     * get a NumberFormatException for "MyChannel", "MyTasks", "MyShenQu" or "MyCore".
     */
    String EVENT_LABEL_ME_MYTASKS = "MyTasks";
    String EVENT_LABEL_ME_SQ = "MyShenQu";
    /**
     * Unlike its neighbours, this one label in the group is the padded number "0012".
     */
    String EVENT_LABEL_ME_WSPX = "0012";

    String EVENT_LABEL_ME_CORE = "MyCore";
    // 签到入口
    String EVENT_LABEL_ME_SIGN_IN = "SignIn";
    //本地作品--删除按钮点击
    String EVENT_LABEL_LOCAL_WORKS_DELETE_CLICK = "0003";

    // 直播间贴纸
    String EVENT_LABEL_LIVE_STICKER_CID = "51307";

    // 本地作品--作品项点击
    String EVENT_LABEL_LOCAL_WORKS_WORK_CLICK = "0002";

    //本地作品--分享按钮点击
    String EVENT_LABEL_LOCAL_WORKS_SHARE_CLICK = "0004";

    //本地作品--访问首页
    String EVENT_LABEL_LOCAL_WORKS_HOME_VISIT = "0001";

    //真爱指引点击事件
    String EVENT_LABEL_LIVE_TRUE_LOVE_GUIDE_CLIKE = "0002";

    //本地作品--从相册选择按钮点击
    String EVENT_LABEL_LOCAL_PHOTOS_BUTTON_CLICK = "0003";

    //本地作品--访问相册
    String EVENT_LABEL_LOCAL_PHOTOS_PAGE_VISIT = "0004";

    // 充值上报
    String EVENT_LABEL_LIVE_SHORTCUT_PAY_CID = "51602";
    /**
     * JOIN and RENEW are four-digit labels, unlike the five-digit CID string above them.
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_JOIN = "0001";//加入真爱
    String EVENT_LABEL_LIVE_TRUE_LOVE_RENEW = "0002";//续费真爱

    /**
     *  真爱后台上报
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SEND_TASK = "0003";//点击首刷任务
    /**
     * The success label skips "0004" and sits two above its click label "0003".
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SUCCESS_SEND_TASK = "0005";//成功首刷任务

    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_LOGIN = "0006";//点击首次登入
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_LOGIN_CLICK = "0007";//成功首次登入

    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SEND_GIFT = "0008";//点击首发礼物
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SEND_GIFT_CLICK = "0009";//成功首发礼物

    /**
     * GUIDE "0001" equals JOIN above, and both labels are kept as padded strings, so "0001" and
     * "1" count as different values.
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_GUIDE = "0001";//真爱指引
    /**
     * ENTRANCE_CLICK "0003" is the same value as FIRST_SEND_TASK.
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_ENTRANCE_CLICK = "0003";//点击进入真爱
    /**
     * "0004" fills the gap left between FIRST_SEND_TASK "0003" and FIRST_SUCCESS_SEND_TASK "0005".
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_EXPIRE_CLICK = "0004"; // 点击真爱到期

    //真爱到期提示，点击续费按钮
    String EVENT_LABEL_LIVE_TRUE_LOVE_DUE_TIP_XUFEI_CLICK = "0011";//真爱到期续费
    /**
     * DUE_TIP "0010" and its renew click "0011" are kept next to each other.
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_DUE_TIP = "0010";//真爱到期提示


    //标签页加载
    String EVENT_LABEL_LIVING_LABEL_PAGE_LOADING ="0001";
    //标签页内容点击
    String EVENT_LABEL_LIVING_LABEL_PAGE_CONTENT_CLICK ="0002"; // 内容区域
    //主播标签展示
    String EVENT_LABEL_LIVING_ANCHOR_INFO_LABEL_SHOW ="0021";

    //-----------------贵族------------------
    String EVENT_LABEL_LIVE__NOBEL_OTHER_CLICK = "0011";//点击进行中的开通
    /**
     * Names keep their doubled underscores as they stand; the values "0011"–"0014" follow one
     * another.
     */
    String EVENT_LABEL_LIVE__NOBEL_EXPIRE_CURRENT__DAY_CLICK = "0012";//点击进行中到期当天续费
    String EVENT_LABEL_LIVE__NOBEL_EXPIRE_30_DAY__AFTER_CLICK = "0013";//点击进行中到期大于30天续费
    String EVENT_LABEL_LIVE__NOBEL_EXPIRE_TODAY__AFTER_CLICK = "0014";//点击进行中到期小于30天今天之前续费

    // 连麦--观众端
    String EVENT_LABEL_MULTIMIC_LIVE_ONLINE_CLICK = "0001";
    /**
     * Audience-side labels run "0001" to "0011"; the anchor side below reuses "0001" to "0008"
     * with other meanings, so each value stands for two different clicks.
     */
    String EVENT_LABEL_MULTIMIC_LIVE_MIC_CLICK = "0002";
    String EVENT_LABEL_MULTIMIC_LIVE_TIPS_CLICK = "0003";
    String EVENT_LABEL_MULTIMIC_LIVE_TIPS_CLOSE_CLICK = "0004";
    String EVENT_LABEL_MULTIMIC_LIVE_DOWN_MIC_CLICK = "0005";
    String EVENT_LABEL_MULTIMIC_LIVE_ACCEPT_CLICK = "0006";
    String EVENT_LABEL_MULTIMIC_LIVE_REFUSE_CLICK = "0007";
    String EVENT_LABEL_MULTIMIC_LIVE_CANCEL_CLICK = "0008";
    String EVENT_LABEL_MULTIMIC_LIVE_PREVIEW_CLOSE_CLICK = "0009";
    String EVENT_LABEL_MULTIMIC_LIVE_PREVIEW_FULLSCREEN_CLICK = "0010";
    String EVENT_LABEL_MULTIMIC_LIVE_CLICK = "0011";

    // 连麦--主播端
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_ONLINE_CLICK = "0001";
    /**
     * Anchor labels take "0001" through "0008" in order, CANCEL_CONFIRM last.
     */
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_OPEN_MIC_CLICK = "0002";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_TIPS_CLICK = "0003";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_TIPS_CLOSE_CLICK = "0004";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_CLOSE_MIC_CLICK = "0005";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_LIANMAI_CLICK = "0006";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_CANCLE_CLICK = "0007";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_CANCEL_CONFIRM_CLICK = "0008";
}
