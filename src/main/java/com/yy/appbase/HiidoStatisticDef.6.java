package com.yy.appbase;

/**
 * Hiido statistics event label values for music, MyChannel, MyTask, nobility, pay,
 * photo, push, search, and short video features.
 */
public interface HiidoStatisticDef {

    //music
    String EVENT_LABEL_MUSIC_TAB_LOAD = "0001"; //好歌首映-进入次数
    /**
     * Every field here is implicitly public static final and a compile-time constant, so classes
     * that read it have the string copied in at compile time. After changing a value, rebuild
     * every module that uses it, or the old value keeps being reported.
     */
    String EVENT_LABEL_MUSIC_ITEM_CLICK = "0002"; //好歌首映-进入次数
    /**
     * Values such as "0001" to "0003" repeat across most groups below. A label identifies an
     * action only together with the event it is reported under, so never look a constant up by its
     * value alone.
     */
    String EVENT_LABEL_MUSIC_LIST_CLICK = "0003"; //好歌首映-进入次数

    //我的频道
    String EVENT_LABEL_MYCHANNEL_CHANNEL = "MyChannel"; //Mychannel节目-精彩集锦-节目内容进入页完成率
    String EVENT_LABEL_MYCHANNEL_RECENTLY = "Recently"; //Mychannel节目-精彩集锦-精彩集锦最近访问
    String EVENT_LABEL_MYCHANNEL_FAVOR = "MyFavor"; //Mychannel节目-精彩集锦-精彩集锦收藏完成率


    //我的任务
    String EVENT_LABEL_MYTASK_SENDHEART = "SendHeart"; //完成送心
    String EVENT_LABEL_MYTASK_SENDGIFT = "SendGift"; //完成送礼
    String EVENT_LABEL_MYTASK_WATCH_5_MIN = "Watch5Min"; //完成收看5分钟


    //贵族中心
    String EVENT_LABEL_NOBLE_STORE_PROFILE_CLICK = "0001";//互站点击头像
    String EVENT_LABEL_NOBLE_USER_PHOTO_CLICK = "0002";//个人相册点击头像；
    String EVENT_LABEL_NOBLE_EMOTION_CLICK = "1602";//点击互动表情；
    /**
     * Shares "0001" with EVENT_LABEL_NOBLE_STORE_PROFILE_CLICK. Under the same event, reports from
     * the two cannot be told apart by label.
     */
    String EVENT_LABEL_NOBLE_DRESS_ITEM_CLICK = "0001";//瞄一眼点击专属座驾，勋章
    String EVENT_LABEL_NOBLE_RECHARGE_TAB_CLICK = "0003";//侧滑至充值页（只计算Tab点击）
    String EVENT_LABEL_NOBLE_RECHARGE_BUTTON_CLICK = "0004";//点击去充值
    /**
     * Shares "0003" with EVENT_LABEL_NOBLE_RECHARGE_TAB_CLICK above, so only the event separates
     * these two reports.
     */
    String EVENT_LABEL_NOBLE_HONOUR_RETURN_CLICK = "0003"; //荣耀殿堂页面-返回按钮点击
    String EVENT_LABEL_NOBLE_OPEN_TAB_CLICK = "0005"; //开通贵族侧滑到开通贵族页面
    String EVENT_LABEL_NOBLE_OPEN_BUTTON_CLICK = "0006"; //开通贵族页面-同意协议按钮点击
    String EVENT_LABEL_NOBLE_OPEN_SUCCEED_RESIDUE_DEGREE = "ResidueDegree"; //骑士级开通成功，剩余人气
    /**
     * "NoNetWork" and "FinishNumber" are also the values of EVENT_LABEL_NOBLE_SEND_NO_NETWORK and
     * EVENT_LABEL_NOBLE_SEND_FINISH_NUMBER. Labels compare as exact, case-sensitive strings, so
     * keep the capital W and the spelling as they stand.
     */
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_NO_NETWORK = "NoNetWork"; //骑士级开通失败，手机无网络
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_FINISH_NUMBER = "FinishNumber"; //骑士级开通失败，广告页完成任务数量
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_LOW_KNIGHTHOOD = "LowKnighthood"; //骑士级开通失败，人气值不够
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_NO_LIVE = "NoLive"; //骑士级开通失败，未直播
    /**
     * The six EVENT_LABEL_NOBLE_SEND_* labels all carry the same trailing note and differ only by
     * value. The dot in "OverNum.AD" is part of that value.
     */
    String EVENT_LABEL_NOBLE_SEND_CLICK = "ClickPropaganda"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_FINISH_NUMBER = "FinishNumber"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_NO_NETWORK = "NoNetWork"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_SUCCEED = "Succeed"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_OVER_NUM_AD = "OverNum.AD"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_FORBID_PROPAGANDA = "ForbidPropaganda"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SYSTEM_ADJUST_ACCEPT_CLICK = "0004"; //升级- 确定页面-接受建议点击
    String EVENT_LABEL_NOBLE_SYSTEM_ADJUST_REJECT_CLICK = "0005"; //升级- 确定页面-不接受建议点击

    String EVENT_LABEL_OPEN_HUYA_APP_LIVE = "0003"; //在onstart中打开虎牙直播
    String EVENT_LABEL_OPEN_HUYA_APP_LIVE_DEFAULT = "0005"; //在onstart中打开虎牙直播窗口默认启动浏览器

    //支付接口
    String EVENT_LABEL_PAY_CONFIRM = "PayConfirm";//确认支付窗口
    /**
     * Unlike the other pay labels, these two values end in a colon. The colon belongs to the
     * string, so anything built from or compared against them must keep it.
     */
    String EVENT_LABEL_PAY_CONFIRM_AMOUNT = "Amount:";//确认支付充值金额
    String EVENT_LABEL_PAY_CONFIRM_MODE = "Mode:";//确认支付方式
    String EVENT_LABEL_PAY_SUCCEED = "PaySucceed";//支付成功
    String EVENT_LABEL_PAY_FAILURE = "PayFailure";//支付失败
    String EVENT_LABEL_PAY_NOT_SUFFICIENT_FUNDS = "NotSufficientFunds";//余额不足
    String EVENT_LABEL_PAY_GIFT = "Gift";//充值界面送礼
    /**
     * The lower-case "voucher" differs from the capitalised pay labels around it. Matching is by
     * exact string, so "Voucher" would be a different label.
     */
    String EVENT_LABEL_PAY_VOUCHER = "voucher";//面值
    /**
     * The large-payment steps use two-digit labels, not the four-digit form used elsewhere. "1" or
     * "0001" would not equal "01".
     */
    String EVENT_LABEL_PAY_LARGE_WINDOW = "01";//弹出窗口
    String EVENT_LABEL_PAY_LARGE_CONTINUE = "02";//点击窗口“继续支付”
    String EVENT_LABEL_PAY_LARGE_ALIPAY = "03";//点击窗口“支付宝支付”
    String EVENT_LABEL_PAY_LARGE_COMPLETE_WINDOW = "04";//弹出完成支付窗口
    String EVENT_LABEL_PAY_LARGE_COMPLETE_YES = "05";//已完成支付
    String EVENT_LABEL_PAY_LARGE_COMPLETE_NO = "06";//未完成支付
    /**
     * The three union labels continue the same two-digit sequence after "06". All nine values from
     * "01" to "09" in this block are distinct.
     */
    String EVENT_LABEL_PAY_UNION_LARGE_WINDOW = "07";
    String EVENT_LABEL_PAY_UNION_LARGE_MODIFY_AMOUNT = "08";
    String EVENT_LABEL_PAY_UNION_LARGE_USE_ALIPAY = "09";
    //支付接口

    //我的相册
    String EVENT_LABEL_MY_PHOTO_BUTTON = "1701"; // 修改相册点击
    String EVENT_LABEL_MY_PHOTO_DETAIL_BUTTON = "0009"; // 进入相册点击
    String EVENT_LABEL_MY_PERSONALPAGE_SHARE_CLICK = "0014"; // 个人信息页-分享
    String EVENT_LABEL_MY_PROFILE_BIND_YY_CLICK = "0003";//个人资料-绑定YY号

    //瞄一眼中心
    String EVENT_LABEL_NEAR_BY_TAB_LBS_STATE = "0001"; //瞄一眼中心-LBS开关状态
    String EVENT_LABEL_NEAR_BY_TAB_ITEM_CLICK = "0002"; // 瞄一眼中心-点击列表项
    String EVENT_LABEL_NEAR_BY_LAUNCH_LBS_TIPS_CLICK = "0004"; //启动LBS提示框点击
    String EVENT_LABEL_NEAR_BY_PEOPLE_FILTER_VALID = "0005"; //筛选有效
    // 瞄一眼中心
    String EVENT_LABEL_NEAR_BY_PEOPLE_QUERY_INFO_CENCEL = "0008"; // 进入单个页面显示信息-取消
    String EVENT_LABEL_NEAR_BY_PEOPLE_QUERY_INFO_CLICK = "0007"; // 进入单个页面显示信息-点击
    String EVENT_LABEL_NEAR_BY_PEOPLE_QUERY_INFO_OPEN = "0009"; // 进入单个页面显示信息-打开
    String EVENT_LABEL_NEAR_BY_PEOPLE_TAB_ACCESS = "0001"; //附近的人进入次数
    String EVENT_LABEL_NEAR_BY_PEOPLE_CONTENT_CLICK = "0002";//点击列表项
    String EVENT_LABEL_NEAR_BY_PEOPLE_LOAD_COUNT = "0003";  //加载列表
    String EVENT_LABEL_NEAR_BY_PEOPLE_CLEAR_TRACES = "0004";  //清空足迹
    String EVENT_LABEL_NEAR_BY_LIVE_CONTENT_LOADING = "0003"; //直播列表加载数
    /**
     * These renewal constants are named after their own values. Changing a value without renaming
     * leaves a name that states a different number.
     */
    String EVENT_LABEL_NOBLE_RENEWAL_0001 = "0001";
    String EVENT_LABEL_NOBLE_RENEWAL_0003 = "0003";
    String EVENT_LABEL_NOBLE_RENEWAL_0004 = "0004"; //开通贵族侧滑到其他页面--同意自动续费
    String EVENT_LABEL_NOBLE_RENEWAL_0005 = "0005"; //开通贵族侧滑到其他页面--取消自动续费
    String EVENT_LABEL_NOBLE_RENEWAL_0006 = "0006"; //开通贵族侧滑到其他页面--直接充值不签约

    String EVENT_LABEL_NICKNAME_NUMBER_CILCK = "Click"; // YY号点击
    String EVENT_LABEL_NICKNAME_NUMBER_JOIN_CHANNEL = "JoinChannel"; // 加入频道
    String EVENT_LABEL_NICKNAME_NUMBER_ADD_FRIEND = "AddFriend"; // 添加好友
    String EVENT_LABEL_NICKNAME_NUMBER_ADD_GROUP = "AddGroup"; // 添加群
    String EVENT_LABEL_NICKNAME_NUMBER_COPY = "Copy"; // 复制

    //发送电子泡泡
    String EVENT_LABEL_PAOSAO_PERSONCENTER = "0003"; // 个人中心


    //聊天公屏
    String EVENT_LABEL_PUBLICCHAT_FILTER_PORTRAIT = "0001"; // 聊天展示滤镜数


    //上主播清单
    String EVENT_LABEL_PUNCH_CARD_TAB_CLICK = "0001"; //上主播清单-tab点击
    String EVENT_LABEL_PUNCH_CARD_BUTTON = "0002"; // 上主播清单-我要打卡按钮
    String EVENT_LABEL_PUNCH_CARD_CONTINUOUS = "0003"; //上主播清单-连续天数

    String EVENT_LABEL_PUNCH_CARD_MY_RANK = "0004"; //上主播清单-我的当前排名
    String EVENT_LABEL_PUNCH_CARD_ANCHOR_LOG = "0005"; //上主播清单-主播打卡日志
    String EVENT_LABEL_PUNCH_CLICK = "0019"; // 主播签到点击
    String EVENT_LABEL_PUNCH_DETAIL_CLICK = "0020"; // 主播签到详情点击


    //语音短视频
    String EVENT_LABEL_SHORT_VIDEO_DELAYED_PLAY = "0003"; //延迟播放
    String EVENT_LABEL_SHORT_VIDEO_EDIT = "0004"; //发布流程-点击编辑
    String EVENT_LABEL_SHORT_VIDEO_ADD_TITLE = "0005"; //发布流程-添加标题
    String EVENT_LABEL_SHORT_VIDEO_ADD_DESC = "0006"; //发布流程-添加描述
    String EVENT_LABEL_SHORT_VIDEO_PLAY = "0001"; //短视频播放
    String EVENT_LABEL_SHORT_VIDEO_COMMENT_ZAN = "0011"; //点赞评论
    String EVENT_LABEL_SHORT_VIDEO_QQ = "0013";
    String EVENT_LABEL_SHORT_VIDEO_LIVE_PAGE = "0001"; //语音短视频tab经过
    String EVENT_LABEL_SHORT_VIDEO_PAI = "0002"; //语音短视频tab经过
    String EVENT_LABEL_SHORT_VIDEO_MUSIC_HOME_LOAD ="0022"; //手机YY-语音短视频-收听好歌首映growth-gray版本-除主站点击

    //语音短视频5
    String EVENT_LABEL_SHORT_VIDEO5_VISIT = "0001"; //首页访问(展现左右划提示)
    String EVENT_LABEL_SHORT_VIDEO5_PLAY = "0002"; //视频播放(播放量)
    String EVENT_LABEL_SHORT_VIDEO5_PERSON_INFO = "0004"; //点击进入资料页
    String EVENT_LABEL_SHORT_VIDEO5_SHARE = "0006"; //点击分享
    String EVENT_LABEL_SHORT_VIDEO5_CLICK_FULLSCREEN = "0007"; // 手动点击进入全屏
    String EVENT_LABEL_SHORT_VIDEO5_LIKE = "0008"; //点赞
    String EVENT_LABEL_SHORT_VIDEO5_CONCERN = "0009"; //关注
    String EVENT_LABEL_SHORT_VIDEO5_TO_LIST = "0005";

    String EVENT_LABEL_SHORT_VIDEO5_TITLE = "0003";
    String EVENT_LABEL_SHORT_VIDEO5_AUTO_FULLSCREEN = "0011"; // 自动滑动导致进入全屏
    String EVENT_LABEL_SHORT_VIDEO5_AJUST_VOLUMN = "0012"; // 全屏调小音量
    String EVENT_LABEL_SHORT_VIDEO5_RECOMMEND = "0010";
    String EVENT_LABEL_SHORT_VIDEO5_AJUST_VIDEO_PROGRESS = "0013"; // 调整播放进度
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_QQ = "0014"; //点击QQ分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_QZONE = "0015"; //点击空间分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_WECHAT_MOMENT = "0016"; //点击微信 朋友圈 分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_WECHAT = "0017"; //点击微信 好友 分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_SINA = "0018"; //点击微博分享按钮

    String EVENT_LABEL_SHORT_VIDEO5_OPEN_DANMU = "0019"; //打开弹幕开关
    String EVENT_LABEL_SHORT_VIDEO5_CLOSE_DANMU = "0020"; //关闭弹幕开关
    String EVENT_LABEL_SHORT_VIDEO5_QUIT_FULLSCREEN = "0021"; //点击退出全屏
    String EVENT_LABEL_SHORT_VIDEO5_ENTER_DANMULIST = "0022"; //点击弹幕列表
    String EVENT_LABEL_SHORT_VIDEO5_DANMU_INPUT = "0023"; //键盘输入弹幕提交


    //优惠券
    String EVENT_LABEL_RECHARGE_PAY_COMPLETED = "0006";//首充有礼 支付完成


    //动态表情
    String EVENT_LABEL_PLUGINS_VOTE = "Vote";//投票


    //性能监控
    String EVENT_LABEL_PERF_MONITOR_START_EXIT = "0001"; //进入大厅了
    String EVENT_LABEL_PERF_MONITOR_LOW_RAM = "0002"; //低端机
    /**
     * Although it sits under the performance heading, this "0001" equals
     * EVENT_LABEL_PERF_MONITOR_START_EXIT. Only the event it is sent with separates them.
     */
    String EVENT_LABEL_OVERSEAS_REGISTER = "0001"; // 海外注册


    //活动中心
    String EVENT_LABEL_ROOM_BTN_1 = "Button_1"; //房间游戏闯关之第一个按钮
    String EVENT_LABEL_ROOM_BTN_2 = "Button_2"; //房间游戏闯关之第二个按钮


    //个人中心
    String EVENT_LABEL_PERSONAL_PAGE_SIGNATURE = "0001";// 个人页-签名修改
    String EVENT_LABEL_PERSONAL_PAGE_WORKS_TAB_SELECT = "0002";// 个人页-作品tab
    String EVENT_LABEL_PERSONAL_PAGE_SHARE = "0003";// 个人页-分享
    /**
     * Shares "0002" with EVENT_LABEL_PERSONAL_PAGE_WORKS_TAB_SELECT, and the next line shares
     * "0001" with EVENT_LABEL_PERSONAL_PAGE_SIGNATURE. The pairs differ only by constant name.
     */
    String EVENT_LABEL_PERSONAL_PAGE_DATA_LONGCLICK_YYNUMBER = "0002";// 个人页- 点击资料集长按PID
    String EVENT_LABEL_PERSONAL_PAGE_DATA_LONGCLICK_LVIEID = "0001";// 个人页-点击资料集长按LViewID
    String EVENT_LABEL_PERSONAL_MEPAY_CLICK = "0009";// 进入我的钱包
    String EVENT_LABEL_PERSONAL_MESSAGECENTER_CLICK = "0007";// 我的-消息
    String EVENT_LABEL_PERSONAL_MYCHAT_CLICK = "0008";// 我的-致谢
    String EVENT_LABEL_PERSONAL_GAME_CLICK = "0011";// 我的-游戏中心
    String EVENT_LABEL_PERSONAL_ANCHOR_CLICK = "0014";// 我是主播
    /**
     * "0002" here is also the value of EVENT_LABEL_PERSONAL_PAGE_WORKS_TAB_SELECT and of the
     * long-click label above.
     */
    String EVENT_LABEL_PROFILE_CLICK = "0002";

    //推送相关事件分析
    String EVENT_LABEL_PUSH_NOTIFY = "0001";//推送消息到达E
    String EVENT_LABEL_PUSH_APP_FOREGROUND = "0002";//前台激活
    String EVENT_LABEL_PUSH_BIND = "0003"; //推送服务绑定
    String EVENT_LABEL_PUSH_UNBIND = "0004";/// 推送服务解绑

    String EVENT_LABEL_PUSH_ABORT = "0005";//推送请求中断
    String EVENT_LABEL_PUSH_APP_RECEIVE = "0006";//应用接收到push
    String EVENT_LABEL_PUSH_YYPUSH_RECEIVE = "0007";//YYPush接收
    String EVENT_LABEL_PUSH_RUNNING = "0008";//进程存活
    String EVENT_LABEL_PUSH_REDIRECT = "0009";//故障重定向
    String EVENT_LABEL_PUSH_LIVE = "LiveNotice";//开播提醒
    String EVENT_LABEL_PUSH_IM = "IM";//Im消息
    String EVENT_LABEL_PUSH_ACT = "Activities";//营销活动
    String EVENT_LABEL_PUSH_MOBILE_LIVE_PREVIEW_AUDIENCE = "LivePreviewAudience"; // 手机直播推送弹框 确认
    /**
     * The STATE1 and STATE2 pairs hold identical values, "0001" and "0002". These also equal
     * EVENT_LABEL_PUSH_NOTIFY and EVENT_LABEL_PUSH_APP_FOREGROUND, so the event sent with them is
     * what keeps them apart.
     */
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE1_SHOW = "0001"; // 推送开关状态弹框show
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE1_CLICK = "0002"; // 推送开关状态弹框点击
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE2_SHOW = "0001"; // 开关直播提醒：用户点击按钮需求统计show
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE2_CLICK = "0002"; // 开关直播提醒：用户点击按钮需求统计click

    //语音相关
    String EVENT_LABEL_RECORD_AUDIO_PRESS = "0001";//按住
    String EVENT_LABEL_RECORD_AUDIO_CANCLE = "0002";//取消
    String EVENT_LABEL_RECORD_AUDIO_CONFIRM = "0003";//确认发送


    //红包
    String EVENT_LABEL_RED_PACKET_USER_ENTRANCE = "0001";//用户发红包入口
    String EVENT_LABEL_RED_PACKET_ANCHOR_ENTRANCE = "0002";//主播发红包入口
    String EVENT_LABEL_RED_PACKET_USER_SEND_CLICK = "0003";//用户发红包点击"塞进红包"
    String EVENT_LABEL_RED_PACKET_ANCHOR_SEND_CLICK = "0004";//主播发红包点击"塞进红包"

    //贵族支付
    String EVENT_LABEL_SHORTCUT_PAY_JOIN = "0001";//点击参加
    String EVENT_LABEL_SHORTCUT_PAY_COMPLETED = "0002";//快捷支付弹窗 提交支付
    String EVENT_LABEL_SHORTCUT_PAY_TO_RECHARGE = "0003";//主播推荐已购买用户快捷支付弹窗-转到充值
    String EVENT_LABEL_SHORTCUT_PAY_EXIT = "0004";//快捷支付弹窗 不参与点击
    String EVENT_LABEL_SHORTCUT_PAY_BTN_COMFIRE = "0005";//参加 直接打开签约参与页面

    //首页搜索相关
    String EVENT_LABEL_SEARCH_THINK_SEARCHBUTTON_CLICK = "0001";//下拉联想匹配搜索按钮点击
    String EVENT_LABEL_SEARCH_THINK_WORD_CLICK = "0003";//下拉联想匹配追>词轮播词点到搜索框
    String EVENT_LABEL_SEARCH_THINK_SHOU_CHANNEL_CLICK = "0004";//下拉联想匹配受彩>道
    String EVENT_LABEL_SEARCH_THINK_PLANE_TICKET_CLICK = "0002";//下拉联想匹配飞机票按钮点击


    String EVENT_LABEL_SEARCH_RESULT_MORE_ANCHOR_CLICK = "0008";//点击更多主播


    String EVENT_LABEL_SEARCH_RESULT_ANCHOR_CLICK = "0001";//点击搜索联想结果主播item
    String EVENT_LABEL_SEARCH_RESULT_ANCHOR_PAGE_ACCESS = "0002";//搜索联想结果主播页面入口
    String EVENT_LABEL_SEARCH_NON_RESULT_ANCHOR_PAGE_ACCESS = "0003";
    /**
     * "0002" and "0003" here equal EVENT_LABEL_SEARCH_RESULT_ANCHOR_PAGE_ACCESS and
     * EVENT_LABEL_SEARCH_NON_RESULT_ANCHOR_PAGE_ACCESS just above.
     */
    String EVENT_LABEL_SEARCH_RESULT_HAS_DATA = "0002";//搜索有数据出现（除主播外，其它数据只有一个算一次）
    String EVENT_LABEL_SEARCH_RESULT_HAS_DATA_TIEZI = "0003";//搜索有数据出现（除主播外，其它数据只有一个算一次）

    String EVENT_LABEL_SEARCH_RESULT_LIVE = "0001"; // 点击搜索联想结果直播
    String EVENT_LABEL_SEARCH_RESULT_LIVING = "0002"; // 点击联想结果直播落地页
    String EVENT_LABEL_SEARCH_RESULT_COMMUNITY = "0004"; // 点击联想结果社区
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI = "0003"; // 点击联想结果短拍
    /**
     * Same "0003" as EVENT_LABEL_SEARCH_RESULT_DUANPAI on the line before.
     */
    String EVENT_LABEL_SEARCH_RESULT_NON_DATA = "0003"; // 点击搜索联想结果无数据


    String EVENT_LABEL_SEARCH_NON_RESULT_ALL = "0001";//搜索联想结果全部无结果出现（所有结果没有数据）

    /**
     * The five constants from here down all hold "0001". Choosing one name over another changes
     * nothing in what is sent.
     */
    String EVENT_LABEL_SEARCH_RESULT_BACKYARD_CLICK = "0001";//点击后院
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_MOBILE_LIVING_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_MOBILE_LIVING_PAGE_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_RESULT_MOBILE_LIVING_WORK_CLICK = "0003";

    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_PAGE_ACCESS = "0002";//进入短拍落地页
    String EVENT_LABEL_SEARCH_NON_RESULT_DUANPAI_PAGE_ACCESS = "0003";
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_TOPIC_CLICK = "0004";//短拍落地页话题点击
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_WORKS_CLICK = "0005";//短拍落地页作品点击
    String EVENT_LABEL_SEARCH_RESULT_SHENQU_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_SHENQU_PAGE_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_RESULT_SHENQU_WORKS_CLICK = "0003";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_PAGE_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_PLANE_ENTER_CLICK = "0003";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_CONTENT_CLICK = "0004";

    String EVENT_LABEL_SEARCH_RESULT_TIEBA_CONTENT_CLICK = "0004";

    String EVENT_LABEL_SEARCH_RESULT_TIEBA_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_NON_RESULT_TIEZI_PAGE_ACCESS = "0003";
    String EVENT_LABEL_SEARCH_RESULT_TIEZI_CONTENT_CLICK = "0005";

    //优化搜索
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_CLICK = "0004"; //点击主播名片(搜索结果-主播)
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_CLUB_CLICK = "0005"; //点击推荐俱乐部（点击到其他落地页）(搜索结果-主播)
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_LIVING_CLICK = "0006";//点击直播落地页入口(搜索结果-主播)
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_LIVE_CLICK = "0007";//点击直播封面 （点击到大直播)(搜索结果-主播)

    /**
     * Values "0015" to "0018" stand apart from the EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_* values
     * "0004" to "0007". Swapping one set for the other changes the reported label even though the
     * names read alike.
     */
    String EVENT_LABEL_SEARCH_ANCHOR_INFO_CLICK = "0015";
    String EVENT_LABEL_SEARCH_ANCHOR_CLUB_CLICK = "0016";
    String EVENT_LABEL_SEARCH_ANCHOR_LIVING_CLICK = "0017";
    String EVENT_LABEL_SEARCH_ANCHOR_LIVE_CLICK = "0018";

    String EVENT_LABEL_SEARCH_RESULT_TAB_ALL_CLICK = "0012";//点击全部(搜索结果-全部)
    String EVENT_LABEL_SEARCH_RESULT_TAB_DUANPAI_CLICK = "0013";//点击短拍(搜索结果-全部)

    String EVENT_LABEL_SEARCH_CONTENT_MODULE_CLICK = "0020"; //搜索顶栏-内容分类点击
    String EVENT_LABEL_SEARCH_TOPIC_MODULE_CLICK = "0019";  //搜索顶栏-家族话题点击
    String EVENT_LABEL_SEARCH_MAIN_CHANNEL_CLICK = "0013";  //我的频道列表-进入当前直播频道（主页频道）
    String EVENT_LABEL_SEARCH_NOMAIN_CHANNEL_CLICK = "0014"; //我的频道列表-进入当前直播频道（非主页频道）
    String EVENT_LABEL_SEARCH_HIS_SHOW_CHANNEL_CLICK = "0015"; //我的频道列表-展开看看
    /**
     * "0014" is also the value of EVENT_LABEL_SEARCH_NOMAIN_CHANNEL_CLICK two lines up.
     */
    String EVENT_LABEL_SEARCH_HIS_CHANNEL_IN = "0014"; //历史访问过的频道中插入频道
    String EVENT_LABEL_SEARCH_RECOMMEND_HIS_CLICK = "0011";//搜索页面进来默认出来的其他历史访问过的频道列表（包含im）  output  点击进入当前直播频道（非主页频道）
    String EVENT_LABEL_SEARCH_EVERYONE_WATCHING_CLICK = "0016";  //搜索页面进来大家都在看的tag点击
    String EVENT_LABEL_SEARCH_NON_RESULT_EVERYONE_WATCHING_CLICK = "0004";  //搜索无结果的时候才显示大家都在看的部分，点击tag后进入频道

    //作品相关
    String EVENT_LABEL_SHENQU_PLAY_ORDER_PLAY = "0003"; //顺序播放
    String EVENT_LABEL_SHENQU_PLAY_NEXT = "0001"; //播放下一个
    String EVENT_LABEL_SHENQU_PLAY_SINGLE_CYCLE = "0002"; //单曲循环

    String EVENT_LABEL_SHENQU_RECOMMEND_0001 = "0001"; //除了主站点击  热门:认证主播
    String EVENT_LABEL_SHENQU_RECOMMEND_0002 = "0002"; //除了主站点击  热门:普通主播
    String EVENT_LABEL_SHENQU_RECOMMEND_0003 = "0003"; //除了主站点击  推荐:认证主播
    String EVENT_LABEL_SHENQU_RECOMMEND_0004 = "0004"; //除了主站点击  推荐:普通主播

    // 照片点击
    String EVENT_LABEL_PHOTO_TAB_CLICK = "0001"; // Tab点击
    String EVENT_LABEL_PHOTO_HOME_SINGLE_CLICK = "0002"; // 照片管理点击
    String EVENT_LABEL_PHOTO_VIEW_ALL_CLICK = "0003"; // 点击查看全部
    String EVENT_LABEL_PHOTO_MORE_CLICK = "0004"; //照片点击
    String EVENT_LABEL_PHOTO_DETAILS_CLICK = "0005"; // 点击照片
    String EVENT_LABEL_PHOTO_SEND_BUTTON = "0006"; // 发到公屏
    String EVENT_LABEL_PHOTO_CREATE_BUTTON = "0007"; // 创建相册
    /**
     * Shares "0007" with EVENT_LABEL_PHOTO_CREATE_BUTTON. The pair two lines down shares "0008" in
     * the same way, so each pair reports an identical label.
     */
    String EVENT_LABEL_PHOTO_CREATE_HOT_UPLOAD_BUTTON = "0007"; //爆照上传
    String EVENT_LABEL_PHOTO_MANAGE_BUTTON = "0008"; // 相册管理
    String EVENT_LABEL_PHOTO_MANAGE_NEW_UPLOAD_BUTTON = "0008"; //相册管理上传新照片
    String EVENT_LABEL_PHOTO_TOP_RIGHT_CORNER = "0009"; // 右上角点击
    String EVENT_LABEL_PHOTO_SHARE_BUTTON = "0010"; // 分享
    String EVENT_LABEL_PHOTO_SAVE_BUTTON = "0011"; // 保存图片
    String EVENT_LABEL_PHOTO_REPORT_BUTTON = "0012"; // 举报按钮点击
    String EVENT_LABEL_PHOTO_UPLOADING_CLICK = "0013"; // 上传操作的点击的Case ID
    String EVENT_LABEL_PHOTO_QUALITY_BUTTON = "0014"; // 改变画质
    String EVENT_LABEL_PHOTO_SEE_BIG_PHOTO = "0015"; // 查看大图



    //照片转视频
    String EVENT_LABEL_PICS_TO_VIDEO_CANCEL = "0001";//生成视频取消
    String EVENT_LABEL_PICS_TO_VIDEO_DONE = "0002";//生成视频成功

}
