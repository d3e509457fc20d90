/*
 * Defines the client's task-center wire messages as nested classes, each implementing IEntProtocol
 * and identified by a fixed pair of type values from MsgMaxType and MsgMinType. Request classes
 * hold outgoing fields and write them in toString(ByteString) with a Pack, and their unString does
 * nothing. Response and broadcast classes read an incoming buffer in unString with an Unpack,
 * popping fields in a fixed order, and their toString(ByteString) does nothing. Almost every
 * message ends with a string-to-string extendInfo map, written or read after the fixed fields. No
 * state is shared between classes beyond the static type constants.
 */
package com.yy.yylite.module.task.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state or behaviour of its own; it only groups the message classes and the type-value
 * tables they reference.
 */
public class TaskProtocol {

    /**
     * Outer type values for the messages below. MOBENT_MAX is used by every request and response
     * here; BROADCAST_MAX is used only by NewerActivityBroadcast and NotifyTaskFinishResp.
     */
    public static final class MsgMaxType {
        public static final Uint32 MOBENT_MAX = new Uint32(7134);
        public static final Uint32 BROADCAST_MAX = new Uint32(7118);
    }

    /**
     * Inner type values. For each request/response pair the request value is odd and the response
     * is the next integer, so a new pair should keep that pattern and must not reuse a value
     * already taken under the same outer type.
     */
    public static class MsgMinType {
        /**
         * For example, the login request uses 0x3e9 and its response uses 0x3ea, one higher; the
         * pairs below follow the same rule.
         */
        public static final Uint32 MSGMIN_LOGIN_REQUEST = new Uint32(0x3e9);
        public static final Uint32 MSGMIN_LOGIN_RESPONSE = new Uint32(0x3ea);

        //直播看播
        public static final Uint32 MSGMIN_WATCH_LIVE_TIME_REQUEST = new Uint32(0x3eb);
        public static final Uint32 MSGMIN_WATCH_LIVE_TIME_RESPONSE = new Uint32(0x3ec);

        public static final Uint32 MSGMIN_SHARE_REQUEST = new Uint32(0x3ed);
        public static final Uint32 MSGMIN_SHARE_RESPONSE = new Uint32(0x3ee);
        //直播看播

        //入口相关
        public static final Uint32 MSGMIN_TASK_ENTRANCE_REQUEST = new Uint32(0x3ef);
        public static final Uint32 MSGMIN_TASK_ENTRANCE_RESPONSE = new Uint32(0x3f0);

        public static final Uint32 MSGMIN_TASK_RED_START_QUERY_REQUEST = new Uint32(0x3f1);
        public static final Uint32 MSGMIN_TASK_RED_START_QUERY_RESPONSE = new Uint32(0x3f2);

        public static final Uint32 MSGMIN_TASK_RED_START_CONFIRM_REQUEST = new Uint32(0x3f3);
        public static final Uint32 MSGMIN_TASK_RED_START_CONFIRM_RESPONSE = new Uint32(0x3f4);

        public static final Uint32 MSGMIN_TASK_INVITE_RED_START_QUERY_REQUEST = new Uint32(0x3f7);
        public static final Uint32 MSGMIN_TASK_INVITE_RED_START_QUERY_RESPONSE = new Uint32(0x3f8);

        public static final Uint32 MSGMIN_TASK_INVITE_RED_START_CONFIRM_REQUEST = new Uint32(0x3f9);
        public static final Uint32 MSGMIN_TASK_INVITE_RED_START_CONFIRM_RESPONSE = new Uint32(0x3fa);
        //入口相关

        public static final Uint32 MSGMIN_BROADCAST_TASK_FINISH = new Uint32(7026);

        //新人七日活动
        public static final Uint32 MSGMIN_NEWER_ACTIVITY_ICON_REQUEST = new Uint32(0x3fd);
        public static final Uint32 MSGMIN_NEWER_ACTIVITY_ICON_RESPONSE = new Uint32(0x3fe);
        public static final Uint32 MSGMIN_NEWER_ACTIVITY_TASK_REQUEST = new Uint32(0x3ff);
        public static final Uint32 MSGMIN_NEWER_ACTIVITY_TASK_RESPONSE = new Uint32(0x400);
        /**
         * Paired with BROADCAST_MAX in NewerActivityBroadcast, which reads the same body layout as
         * the icon response 0x3fe.
         */
        public static final Uint32 MSGMIN_NEWER_ACTIVITY_ICON_BROADCAST = new Uint32(0x401);

        //签到
        public static final Uint32 MSGMIN_SIGN_IN_STATUS_REQUEST = new Uint32(0x405);
        public static final Uint32 MSGMIN_SIGN_IN_STATUS_RESPONSE = new Uint32(0x406);

        //宝箱
        public static final Uint32 MSGMIN_TREASURE_CHEST_REQUEST = new Uint32(0x40f);
        public static final Uint32 MSGMIN_TREASURE_CHEST_RESPONSE = new Uint32(0x410);


        //红包、封印、金币提示、签到成功等通知(Notify开头)
        public static final Uint32 MSGMIN_PUSH_NOTIFTY = new Uint32(0x1771);

        //看直播领红包
        public static final Uint32 MSGMIN_WTACH_LIVE_TIME_REDBAG_REQUEST = new Uint32(0x407);
        public static final Uint32 MSGMIN_WTACH_LIVE_TIME_REDBAG_RESPONSE = new Uint32(0x408);

    }

    /**
     * 签到状态
     */
    public static class SignInStatusReq implements IEntProtocol {

        /**
         * The value returned by getMaxType; together with sMinType it is the type pair this class
         * reports for the message.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_SIGN_IN_STATUS_REQUEST;

        /**
         * The whole request body. toString(ByteString) writes only this map, so any parameter the
         * server needs must be put into it before sending.
         */
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        /**
         * Replaces the map instead of copying it, so later changes the caller makes to the passed
         * map still reach the next toString(ByteString).
         */
        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Serialises the request: a fresh Pack receives the map, and its bytes become the contents
         * of out. An empty map still produces a valid body holding only the map's encoding.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        /**
         * Left empty because this message is only ever sent, never decoded on this side.
         */
        @Override
        public void unString(ByteString in) {
        }
    }

    public static class SignInStatusResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_SIGN_IN_STATUS_RESPONSE;

        /**
         * Raw integers from the server; their meanings are not interpreted here, so callers
         * compare them against values they define themselves.
         */
        private int signStatus;
        private int isOpen;
        private String skipLink;
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public void setSkipLink(String skipLink) {
            this.skipLink = skipLink;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        /**
         * Debug text only; it has no part in encoding, which goes through toString(ByteString).
         */
        @Override
        public String toString() {
            return "SignInStatusResp{" +
                    "signStatus=" + signStatus +
                    ", isOpen=" + isOpen +
                    ", skipLink='" + skipLink + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads fields in exactly the sender's order: int signStatus, int isOpen, string skipLink,
         * then the map. Swapping any two pops would shift every later read onto the wrong bytes.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            signStatus = unpack.popInt();
            isOpen = unpack.popInt();
            skipLink = unpack.popString();
            // Decoded entries go into the map the field currently holds, so a map passed earlier
            // to setExtendInfo is the one that receives them.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because a response is only decoded, never built and sent by this side.
         */
        @Override
        public void toString(ByteString out) {

        }
    }

    public static class GetTreasureChestReq implements IEntProtocol {

        /**
         * Same MOBENT_MAX outer type as every other request; only sMinType tells this request
         * apart.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TREASURE_CHEST_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Body is only the extension map, encoded the same way as the other map-only requests.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class GetTreasureChestResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TREASURE_CHEST_RESPONSE;

        /**
         * code and message are read before gold, and the whole order of these fields must match
         * the sender byte for byte.
         */
        private int code;
        private String message;
        private int gold;
        private String skipLink;
        private String info;
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public void setSkipLink(String skipLink) {
            this.skipLink = skipLink;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public String toString() {
            return "getTreasureChestResp{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", gold=" + gold +
                    ", skipLink='" + skipLink + '\'' +
                    ", info='" + info + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Layout traced in order: int code, string message, int gold, string skipLink, string
         * info, then the map. The ints and strings alternate, so one skipped pop would make a
         * string read consume an int's bytes.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            code = unpack.popInt();
            message = unpack.popString();
            gold = unpack.popInt();
            skipLink = unpack.popString();
            info = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * No encoding: this class is only decoded.
         */
        @Override
        public void toString(ByteString out) {

        }
    }

    /**
     * 推送信息，前端负责渲染；推送规则（后台负责）由于这个类型的消息比较多，在此不一一定义
     */
    public static class NotifyResp implements IEntProtocol {
        /**
         * Uses MOBENT_MAX, not BROADCAST_MAX, even though the server pushes it; the pair
         * MOBENT_MAX plus 0x1771 identifies it.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_PUSH_NOTIFTY;

        /**
         * These strings start as "" rather than null, so getters return an empty string if
         * unString has not run.
         */
        private String title = "";//标题
        private String msg = "";//内容
        private String skipLink = "";//跳转地址
        private String iconUrl = "";//图标地址
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public void setSkipLink(String skipLink) {
            this.skipLink = skipLink;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads four strings in order (title, msg, skipLink, iconUrl) and then the map; there are
         * no integer fields in this body.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            title = unpack.popString();
            msg = unpack.popString();
            skipLink = unpack.popString();
            iconUrl = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because this push is only decoded.
         */
        @Override
        public void toString(ByteString out) {

        }

        /**
         * Debug text for logging; encoding does not use it.
         */
        @Override
        public String toString() {
            return "NotifyResp{" +
                    "title='" + title + '\'' +
                    ", msg='" + msg + '\'' +
                    ", skipLink='" + skipLink + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * ************************************************************************************************
     * 新人七日活动
     * *************************************************************************************************
     */
    public static class NewerActivityReq implements IEntProtocol {

        /**
         * Icon request for the seven-day newcomer activity; the matching response is
         * NewerActivityResp.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_NEWER_ACTIVITY_ICON_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Like the other map-only requests, the body is the Pack encoding of extendInfo and
         * nothing else.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class NewerActivityResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_NEWER_ACTIVITY_ICON_RESPONSE;

        /**
         * Values for activityStatus: compare activityStatus against HIDE or SHOW to decide
         * visibility.
         */
        public static final int HIDE = 0; //隐藏
        public static final int SHOW = 1; //显示

        /**
         * Values for showStatus, from 0 to 3 in the order given in the field comment below.
         */
        public static final int SHOW_STATUS_NO_GET = 0; //  未领取
        public static final int SHOW_STATUS_DO_TASK = 1; //做任务
        public static final int SHOW_STATUS_GET_REWARD = 2; //  领取
        public static final int SHOW_STATUS_ALL_FINISH = 3; //  全部完成

        private int activityStatus;//活动状态 0隐藏|1显示
        /**
         * The initial -1 differs from 0, which the field comment defines as no popup. It stays -1
         * only if unString never runs, because decoding always overwrites it.
         */
        private int popupSeconds = -1;//弹框秒数，如果为0表示不弹框，大于0则进入程序后在该秒数后弹框一次
        /**
         * serverTime and endTime are read with popLong, so both are 64-bit on the wire, unlike the
         * int fields around them.
         */
        private long serverTime;  //当前服务器时间戳
        private long endTime;       //活动结束时间
        private String nearSkipLink;  //左上角图标地址
        private int nearSkipSeconds;  //左上角图标的倒计时
        private String skipLink = "";  //中间金币图标地址
        private int cash; //当前可领取金钱额度
        private int showStatus;  //  icon 显示状态：0未领取，1做任务,2领取，3全部完成
        /**
         * iconUrls and showTabs start as empty lists, and unString fills these same instances
         * rather than assigning new ones.
         */
        private List<String> iconUrls = new ArrayList<String>();//tab栏活动入口icon地址
        private List<String> showTabs = new ArrayList<String>();// 展示入口的tab
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public List<String> getShowTabs() {
            return showTabs;
        }

        public void setShowTabs(List<String> showTabs) {
            this.showTabs = showTabs;
        }

        public int getPopupSeconds() {
            return popupSeconds;
        }

        public void setPopupSeconds(int popupSeconds) {
            this.popupSeconds = popupSeconds;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getNearSkipLink() {
            return nearSkipLink;
        }

        public void setNearSkipLink(String nearSkipLink) {
            this.nearSkipLink = nearSkipLink;
        }

        public int getNearSkipSeconds() {
            return nearSkipSeconds;
        }

        public void setNearSkipSeconds(int nearSkipSeconds) {
            this.nearSkipSeconds = nearSkipSeconds;
        }

        public List<String> getIconUrls() {
            return iconUrls;
        }

        public void setIconUrls(List<String> iconUrls) {
            this.iconUrls = iconUrls;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public void setSkipLink(String skipLink) {
            this.skipLink = skipLink;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Order on the wire: int activityStatus, string list showTabs, int popupSeconds, long
         * serverTime, long endTime, string nearSkipLink, int nearSkipSeconds, string list
         * iconUrls, string skipLink, int cash, int showStatus, then the map. showTabs comes second
         * here, not near the end as in IndexIconResp, and moving it would misalign every later
         * field.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            activityStatus = unpack.popInt();
            // The list is read into the existing showTabs instance, so any reference a caller
            // already got from getShowTabs sees the decoded entries.
            UnmarshalContainer.unmarshalColString(unpack, showTabs);
            popupSeconds = unpack.popInt();
            // Two consecutive longs; reading either with popInt would take only part of its bytes
            // and shift everything after it.
            serverTime = unpack.popLong();
            endTime = unpack.popLong();
            nearSkipLink = unpack.popString();
            nearSkipSeconds = unpack.popInt();
            UnmarshalContainer.unmarshalColString(unpack, iconUrls);
            skipLink = unpack.popString();
            cash = unpack.popInt();
            showStatus = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because this response and its broadcast subclass are only decoded.
         */
        @Override
        public void toString(ByteString out) {
        }

        /**
         * Debug text only; it is not used for encoding.
         */
        @Override
        public String toString() {
            return "NewerActivityResp{" +
                    "activityStatus=" + activityStatus +
                    ", popupSeconds=" + popupSeconds +
                    ", serverTime='" + serverTime +
                    ", endTime='" + endTime +
                    ", nearSkipLink=" + nearSkipLink +
                    ", skipLink=" + skipLink +
                    ", cash=" + cash +
                    ", showStatus=" + showStatus +
                    ", iconUrls=" + iconUrls +
                    ", showTabs=" + showTabs +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reuses the parent's fields and unString unchanged, so the pushed broadcast must carry
     * exactly the NewerActivityResp layout; only its type pair is different.
     */
    public static class NewerActivityBroadcast extends NewerActivityResp {
        /**
         * These statics hide the parent's fields of the same names but do not change what the
         * parent's methods read.
         */
        public static final Uint32 sMaxType = MsgMaxType.BROADCAST_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_NEWER_ACTIVITY_ICON_BROADCAST;

        /**
         * Overriding is required because the inherited getMaxType would keep returning the
         * parent's MOBENT_MAX; a static field cannot be overridden, only hidden.
         */
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        /**
         * Same reason as getMaxType: without this override the broadcast would report the icon
         * response's 0x3fe instead of 0x401.
         */
        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
    }


    public static class NewerActivityTaskReq implements IEntProtocol {
        /**
         * Task ids the client reports through taskId; the field comments give their meanings (60
         * video watched, 2 live watching, 31 first entry into the task center).
         */
        public static final int TASK_WATCH_VIDEO = 60; //视频看完通知
        public static final int TASK_WATCH_LIVING = 2; //直播间看播通知
        public static final int TASK_FIRST_ENTER_TASK_CENTER = 31; //任务首次进入任务中心

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_NEWER_ACTIVITY_TASK_REQUEST;

        /**
         * The only fixed field in this request; it is written before the map.
         */
        private int taskId;
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Writes int taskId and then the map. For example, taskId 60 with an empty map gives the
         * int 60 followed by an empty map encoding. Boxing with Integer.valueOf selects the push
         * overload that writes the value.
         */
        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.push(Integer.valueOf(taskId));
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    /**
     * Reply to NewerActivityTaskReq, carrying the result and the task id the server handled.
     */
    public static class NewerActivityTaskResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_NEWER_ACTIVITY_TASK_RESPONSE;

        /**
         * Values for result: 0 for success, 1 for finished and -1 for failure, following the
         * constant names.
         */
        public static final int RESULT_SUCESS = 0;
        public static final int RESULT_FINISH = 1;
        public static final int RESULT_FAIL = -1;


        private int result;
        private int taskId;
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads int result, then int taskId, then the map, matching the request's layout with the
         * result put in front.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popInt();
            taskId = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {
        }

        /**
         * Debug text for logging; encoding does not use it.
         */
        @Override
        public String toString() {
            return "NewerActivityTaskResp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 入口
     */
    public static class IndexIconReq implements IEntProtocol {

        /**
         * Entrance icon request; the matching response is IndexIconResp.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_ENTRANCE_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Map-only body, encoded the same way as the other map-only requests.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class IndexIconResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_ENTRANCE_RESPONSE;

        /**
         * Both ints start at 0, which by the field comments means hidden and not logged in today,
         * until unString overwrites them.
         */
        private int status = 0; //icon显示状态 1显示 0隐藏
        private int loginStatus = 0; //用户今日是否登陆 1是 0否
        private String iconUrl = ""; //icon图标地址
        private String skipLink = ""; //点击icon跳转地址
        private List<String> showTabs = new ArrayList<String>();// 展示入口的tab
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLoginStatus() {
            return loginStatus;
        }

        public void setLoginStatus(int loginStatus) {
            this.loginStatus = loginStatus;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public void setSkipLink(String skipLink) {
            this.skipLink = skipLink;
        }

        public List<String> getShowTabs() {
            return showTabs;
        }

        public void setShowTabs(List<String> showTabs) {
            this.showTabs = showTabs;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads int status, int loginStatus, string iconUrl, string skipLink, string list
         * showTabs, then the map. Here showTabs sits after the strings, unlike its second position
         * in NewerActivityResp.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            status = unpack.popInt();
            loginStatus = unpack.popInt();
            iconUrl = unpack.popString();
            skipLink = unpack.popString();
            UnmarshalContainer.unmarshalColString(unpack, showTabs);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because this response is only decoded.
         */
        @Override
        public void toString(ByteString out) {

        }

        @Override
        public String toString() {
            return "IndexIconResp{" +
                    "status=" + status +
                    ", loginStatus=" + loginStatus +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", skipLink='" + skipLink + '\'' +
                    ", showTabs=" + showTabs +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * 用户登陆信息统计
     *
     */
    public static class LoginReq implements IEntProtocol {

        /**
         * Login report request; the matching response is LoginResp.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_LOGIN_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Map-only body, encoded the same way as the other requests above.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class LoginResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_LOGIN_RESPONSE;

        private int status = 0; //0:成功， 其他：失败
        /**
         * Starts at 1 rather than 0, so a consecutive-day count read before decoding shows as one
         * day.
         */
        private int continueDay = 1; //连续登录天数
        /**
         * Holds plain Integers, converted from the unsigned 32-bit values on the wire during
         * unString.
         */
        private List<Integer> golds = new ArrayList<Integer>();
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getContinueDay() {
            return continueDay;
        }

        public void setContinueDay(int continueDay) {
            this.continueDay = continueDay;
        }

        public List<Integer> getGolds() {
            return golds;
        }

        public void setGolds(List<Integer> golds) {
            this.golds = golds;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads int status, int continueDay, a list of unsigned 32-bit values, then the map. The
         * list is decoded into a temporary list and then copied into golds.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            status = unpack.popInt();
            continueDay = unpack.popInt();
            // A temporary list is needed because the container helper fills a list of Uint32,
            // while golds holds Integer.
            ArrayList<Uint32> arrayList = new ArrayList<Uint32>();
            UnmarshalContainer.unmarshalColUint32(unpack, arrayList);
            // Clearing first makes a second decode replace the values instead of appending. For
            // example, golds [5, 10] followed by a decode of [20] leaves [20].
            golds.clear();
            for (Uint32 uint32 : arrayList) {
                // Each wire value becomes an int through Uint32.intValue before it is stored.
                golds.add(uint32.intValue());
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {

        }
    }

    public static class ShareLiveReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_SHARE_REQUEST;

        /**
         * tid and cid are 64-bit and are written as longs; pid and shareChannel are written as
         * strings.
         */
        private long tid;
        private long cid;
        private String pid;
        private String shareChannel;
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getShareChannel() {
            return shareChannel;
        }

        public void setShareChannel(String shareChannel) {
            this.shareChannel = shareChannel;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Writes long tid, long cid, string pid, string shareChannel, then the map. The boxed Long
         * selects the 64-bit push overload, so changing these fields to int would change the wire
         * width.
         */
        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.push(Long.valueOf(tid));
            pack.push(Long.valueOf(cid));
            pack.push(pid);
            pack.push(shareChannel);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        /**
         * Left empty because this request is never decoded here.
         */
        @Override
        public void unString(ByteString in) {

        }
    }

    public static class ShareLiveResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_SHARE_RESPONSE;

        private int status = 0; //0:成功， 其他：失败
        private int goldNum = 0; //金币数量
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGoldNum() {
            return goldNum;
        }

        public void setGoldNum(int goldNum) {
            this.goldNum = goldNum;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads int status, int goldNum, then the map; WatchLiveTimeResp uses the same layout
         * under its own type pair.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            status = unpack.popInt();
            goldNum = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because this response is only decoded.
         */
        @Override
        public void toString(ByteString out) {

        }
    }

    /**
     * 看播金币
     */
    public static class WatchLiveTimeReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_WATCH_LIVE_TIME_REQUEST;

        /**
         * Count of watched minutes; it is sent as a single int before the map.
         */
        private int minute = 0;  //看播分钟数
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Debug text only; encoding goes through toString(ByteString) below.
         */
        @Override
        public String toString() {
            return "WatchLiveTimeReq{" +
                    "minute=" + minute +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * Writes int minute and then the map. For example, minute 5 with an empty map gives the
         * int 5 followed by an empty map encoding.
         */
        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.push(Integer.valueOf(minute));
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class WatchLiveTimeResp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_WATCH_LIVE_TIME_RESPONSE;

        private int status = 0; //0:成功， 其他：失败
        private int goldNum = 0; //金币数量
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGoldNum() {
            return goldNum;
        }

        public void setGoldNum(int goldNum) {
            this.goldNum = goldNum;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Same decode as ShareLiveResp: int status, int goldNum, then the map.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            status = unpack.popInt();
            goldNum = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because this response is only decoded.
         */
        @Override
        public void toString(ByteString out) {

        }
    }

    /**
     * 查询点赞信息
     */
    public static class RedStarQueryReq implements IEntProtocol {

        /**
         * Like-star query request; the matching response is RedStarQueryRsp.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_RED_START_QUERY_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Map-only body, the same encoding as the other map-only requests.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class RedStarQueryRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_RED_START_QUERY_RESPONSE;

        /**
         * Both star values are plain ints, read in the order redStar then finishTaskStar.
         */
        private int redStar;//点赞星星数值
        private int finishTaskStar;//任务已经完成的点赞数值
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getRedStar() {
            return redStar;
        }

        public void setRedStar(int redStar) {
            this.redStar = redStar;
        }

        public int getFinishTaskStar() {
            return finishTaskStar;
        }

        public void setFinishTaskStar(int finishTaskStar) {
            this.finishTaskStar = finishTaskStar;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads int redStar, int finishTaskStar, then the map. InviteRedStarQueryRsp reads the
         * identical layout, so only the type pair separates the two.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            redStar = unpack.popInt();
            finishTaskStar = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because this response is only decoded.
         */
        @Override
        public void toString(ByteString out) {
        }
    }

    /**
     * 点赞
     */
    public static class RedStarConfirmReq implements IEntProtocol {

        /**
         * Like confirmation request; its response is RedStarConfirmRsp.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_RED_START_CONFIRM_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Map-only body, encoded the same way as the other map-only requests.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class RedStarConfirmRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_RED_START_CONFIRM_RESPONSE;

        /**
         * Per the field comment, 0 means success and any other value means failure.
         */
        private int retCode; //0:成功，  其他：失败
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getRetCode() {
            return retCode;
        }

        public void setRetCode(int retCode) {
            this.retCode = retCode;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        /**
         * Reads one int retCode and then the map. The method order in the class does not affect
         * decoding; only the pop order does.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            retCode = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Empty because this response is only decoded.
         */
        @Override
        public void toString(ByteString out) {
        }
    }

    /**
    * -----------------链接点赞任务（分享点赞）---------------------
     * 查询点赞信息
     */
    public static class InviteRedStarQueryReq implements IEntProtocol {

        /**
         * Same body as RedStarQueryReq; the inner type 0x3f7 instead of 0x3f1 is what makes it the
         * link-sharing variant.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_INVITE_RED_START_QUERY_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Map-only body, encoded in the same way as RedStarQueryReq.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class InviteRedStarQueryRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        /**
         * Uses the invite query response type 0x3f8; its fields and their order are the same as in
         * RedStarQueryRsp.
         */
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_INVITE_RED_START_QUERY_RESPONSE;

        private int redStar;//点赞星星数值
        private int finishTaskStar;//任务已经完成的点赞数值
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getRedStar() {
            return redStar;
        }

        public void setRedStar(int redStar) {
            this.redStar = redStar;
        }

        public int getFinishTaskStar() {
            return finishTaskStar;
        }

        public void setFinishTaskStar(int finishTaskStar) {
            this.finishTaskStar = finishTaskStar;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads int redStar, int finishTaskStar, then the map, the same layout as RedStarQueryRsp.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            redStar = unpack.popInt();
            finishTaskStar = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString out) {
        }
    }


    /**
     * 点赞
     */
    public static class InviteRedStarConfirmReq implements IEntProtocol {

        /**
         * Same body as RedStarConfirmReq, sent under the invite confirm type 0x3f9.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_INVITE_RED_START_CONFIRM_REQUEST;

        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Map-only body, encoded in the same way as RedStarConfirmReq.
         */
        @Override
        public void toString(ByteString out) {
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString in) {
        }
    }

    public static class InviteRedStarConfirmRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        /**
         * Uses the invite confirm response type 0x3fa, with the same retCode-then-map layout as
         * RedStarConfirmRsp.
         */
        public static final Uint32 sMinType = MsgMinType.MSGMIN_TASK_INVITE_RED_START_CONFIRM_RESPONSE;

        private int retCode; //0:成功，  其他：失败
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展字段

        public int getRetCode() {
            return retCode;
        }

        public void setRetCode(int retCode) {
            this.retCode = retCode;
        }

        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        /**
         * Reads int retCode and then the map; 0 is success per the field comment.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            retCode = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString out) {
        }
    }
    /**
     *  ---------------------------------------------宝箱广播--------------------------------------------------------
     */

    public static class NotifyTaskFinishResp implements IEntProtocol {

        /**
         * One of only two classes using BROADCAST_MAX, and its inner value 7026 is written in
         * decimal, unlike the hex request and response values.
         */
        public static final Uint32 sMaxType = MsgMaxType.BROADCAST_MAX;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_BROADCAST_TASK_FINISH;

        /**
         * Values to compare against taskTypeId, which the server sends first in the body.
         */
        public static final int TYPE_MERGE = -10;
        public static final int TYPE_INVITE_RED_POCKTE = 20400; // 链接点赞任务（分享链接）类型
        public static final int TYPE_UNLOCK_POCKTE = 207; // 解鎖紅色寶箱值
        /**
         * Starts at 0, which matches none of the three TYPE constants, so before decoding it falls
         * into no special case.
         */
        private int taskTypeId = 0;

        /**
         * The string fields start as "" rather than null, so their getters return an empty string
         * before decoding.
         */
        private String title = ""; //标题 礼物宝箱
        private String msg = ""; //内容 恭喜您获得1元现金红包
        private String skipLink = ""; //跳转地址
        private Map<String, String> extendInfo = new HashMap<String, String>();//扩展

        public int getTaskTypeId() {
            return taskTypeId;
        }

        public void setTaskTypeId(int taskTypeId) {
            this.taskTypeId = taskTypeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }


        public Map<String, String> getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(Map<String, String> extendInfo) {
            this.extendInfo = extendInfo;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public void setSkipLink(String skipLink) {
            this.skipLink = skipLink;
        }

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        /**
         * Reads int taskTypeId, string title, string msg, string skipLink, then the map.
         */
        @Override
        public void unString(ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            taskTypeId = unpack.popInt();
            title = unpack.popString();
            msg = unpack.popString();
            skipLink = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        /**
         * Empty because this broadcast is only decoded.
         */
        @Override
        public void toString(ByteString out) {
        }

        /**
         * Builds the debug text under the name getInfo. Because it does not override
         * Object.toString, string concatenation or logging of the object does not call it; callers
         * must call it directly.
         */
        public String getInfo() {
            return "NotifyTaskFinishResp{" +
                    "taskTypeId=" + taskTypeId +
                    ", title='" + title + '\'' +
                    ", msg='" + msg + '\'' +
                    ", skipLink='" + skipLink + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

}
