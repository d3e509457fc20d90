/*
 * Defines the binary messages for medal queries and for combo and task events. Each nested class
 * implements IEntProtocol and reports a max/min type pair. Request classes write their fields into
 * a Pack in a fixed order in toString(ByteString) and leave unString empty. Response classes read
 * the same kind of layout back with Unpack in unString and leave toString empty. Combo and task
 * replies carry a single string: one reply class parses it as a JSON object with org.json and two
 * parse it with Gson into NTCommonInfo. The classes share no mutable state, only the static type
 * constants.
 */
package com.yy.live.module.task.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.live.module.chat.model.bean.NTCommonInfo;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有的协议处理
 *
 */
public class TaskProtocol {

    private static final String TAG = "TaskProtocol";

    /**
     * Sub-message ids. The combo ids reuse 0x1 and 0x2 from the medal ids, so a message is
     * identified only by pairing one of these with a MsgMaxType value.
     */
    public final static class MsgMinType {
        public static final Uint32
                MSG_MIN_USER_MEDAL_REQ = new Uint32(0x1),
                MSG_MIN_USER_MEDAL_REP = new Uint32(0x2),
                MSG_MIN_MEDAL_UPDATE_REQ = new Uint32(0x3),
                MSG_MIN_MEDAL_UPDATE_REP = new Uint32(0x4),
                MSG_MIN_QUERY_MEDAL_CONFIG_REQ = new Uint32(0x5),
                MSG_MIN_QUERY_MEDAL_CONFIG_REP = new Uint32(0x6),

                //combo相关的
                MSG_MIN_COMBO_CLICKED_EVENT_REQ = new Uint32(0x1), //上报combo被点击
                MSG_MIN_COMBO_CLICKED_EVENT_REP = new Uint32(0x2),
                //通用任务的信息
                MSG_MIN_COMMON_TASK_FINISH_REP = new Uint32(0x11),//通用任务完成通知
                MSG_MIN_COMMON_TASK_NOTIFY_REP = new Uint32(0x12); // 任务完成后，返回给端上的信息
    }

    /**
     * Medal messages use MSG_MAX_C_TASK; the combo and task-finish messages use
     * MSG_MAX_J_TASK_COMBO.
     */
    public final static class MsgMaxType {
        public static final Uint32
                MSG_MAX_C_TASK = new Uint32(0x2279),
                MSG_MAX_J_TASK_COMBO = new Uint32(170);
    }

    /**
     * 查询勋章配置文件Key
     */
    public static final String UserMedalWallKey = "UserMedalWallKey"; // 查看用户勋章墙
    public static final String AnchorMedalWallKey = "AnchorMedalWallKey"; // 查看主播勋章墙

    /**
     * Medal data scopes; PQueryShowedMedalReq sends the chosen constant's int value. The nonzero
     * values are distinct powers of two (1, 2, 4, 8, 256), and MOB_DATA_ALL uses 0 with an empty
     * key.
     */
    public enum MEDAL_TYPE {
        MOB_DATA_ALL(0, ""),// 全部都要
        MOB_DATA_CARD(1, "mob_data_card"),
        MOB_DATA_PAGE(2, "mob_data_page"),
        MOB_MEDAL_WALL(4, "mob_medal_wall"),
        MOB_TAILLIGHT(8, "mob_taillight"),
        MOB_PERSONAL_CENTER(256, "mob_personal_center");
        public int value;
        public String key;

        MEDAL_TYPE(int value, String key) {
            this.value = value;
            this.key = key;
        }

        public int getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }
    }


    /**
     * 上报后拉取最新勋章map
     */
    public static class PQueryMedalUpdatedReq implements IEntProtocol {
        /**
         * Static copies of the pair returned by getMaxType and getMinType, so callers can match
         * the message type without an instance.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_C_TASK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_MEDAL_UPDATE_REQ;

        public Map<String, String> extendInfo = new HashMap<String, String>();

        public Uint32 uid;

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_C_TASK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_MEDAL_UPDATE_REQ;
        }

        @Override
        public void unString(ByteString bs) {
        }

        @Override
        public void toString(ByteString bs) {
            // Writes uid, then the extendInfo map. The receiver reads the fields in order, so
            // reordering or adding fields changes the wire layout.
            Pack pack = new Pack();
            pack.push(uid);

            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }
    }

    /**
     * 勋章刷新通知返回
     */
    public static class PQueryMedalUpdatedRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_C_TASK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_MEDAL_UPDATE_REP;

        public Uint32 result; //返回码
        public Uint32 uid;
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_C_TASK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_MEDAL_UPDATE_REP;
        }

        @Override
        public void unString(ByteString bs) {
            // Fields are read strictly in sequence (result, uid, extendInfo), so this order must
            // match the sender's layout or every later field is misread.
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {
        }
    }

    /**
     * 查询用户展示的勋章
     */
    public static class PQueryShowedMedalReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_C_TASK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_USER_MEDAL_REQ;

        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * 用户uid列表
         */
        public List<Uint32> uids;
        /**
         * Must be set before toString runs, which calls type.getValue() and would throw a
         * NullPointerException on null.
         */
        public MEDAL_TYPE type; // 查询类型

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_C_TASK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_USER_MEDAL_REQ;
        }

        @Override
        public void unString(ByteString bs) {
        }

        @Override
        public void toString(ByteString bs) {
            // Layout: the uid collection, then the MEDAL_TYPE int value, then extendInfo. For
            // example, MOB_TAILLIGHT is sent as 8.
            Pack pack = new Pack();
            MarshalContainer.marshalColUint32(pack, uids);
            pack.push(type.getValue());
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }
    }

    /**
     * Medal use rsp
     */
    public static class PQueryShowedMedalRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_C_TASK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_USER_MEDAL_REP;

        public Uint32 result; //返回码
        /**
         * Filled by unString with Uint32 keys mapped to Uint32 lists. It is created empty, so it
         * is never null before parsing.
         */
        public Map<Uint32, List<Uint32>> userInfo = new HashMap<Uint32, List<Uint32>>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_C_TASK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_USER_MEDAL_REP;
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            // After result, the Uint32-to-list map comes before the string map; swapping the two
            // calls would misread both.
            UnmarshalContainer.unmarshalMapUint32ListUint32(unpack, userInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {
        }
    }

    /**
     * 查询勋章资源配置
     */
    public static class PQueryMedalConfigReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_C_TASK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_QUERY_MEDAL_CONFIG_REQ;

        public Map<String, String> extendInfo = new HashMap<String, String>();

        public Uint32 platform;

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_C_TASK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_QUERY_MEDAL_CONFIG_REQ;
        }

        @Override
        public void unString(ByteString bs) {
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            // Only platform and then extendInfo are sent, in that order.
            pack.push(platform);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }
    }

    /**
     * Medal QueryUserMedalConfig rsp
     */
    public static class PQueryMedalConfigRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_C_TASK;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_QUERY_MEDAL_CONFIG_REP;

        public Uint32 result; //返回码
        public String medalVersion;
        public String medalUrl;
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_C_TASK;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.MSG_MIN_QUERY_MEDAL_CONFIG_REP;
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            // The version and url strings follow result, and extendInfo is read last.
            medalVersion = unpack.popString();
            medalUrl = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {
        }
    }

    //---------------------------------//
    //-----消息------------------------//
    //---------------------------------//
    //上报combo被点击
    public static class UploadComobClickedEventReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_J_TASK_COMBO;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_COMBO_CLICKED_EVENT_REQ;

        /**
         * The whole payload is sent as this one string; it defaults to empty rather than null.
         */
        public String parmasStr = "";

        @Override
        public Uint32 getMaxType() {
            return TaskProtocol.MsgMaxType.MSG_MAX_J_TASK_COMBO;
        }

        @Override
        public Uint32 getMinType() {
            return TaskProtocol.MsgMinType.MSG_MIN_COMBO_CLICKED_EVENT_REQ;
        }

        @Override
        public void unString(ByteString bs) {
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(parmasStr);
            bs.setBytes(pack.toBytes());
        }
    }

    //上报combo被点击的返回
    public static class UploadComobClickedEventRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_J_TASK_COMBO;
        public static final Uint32 sMinType = MsgMinType.MSG_MIN_COMBO_CLICKED_EVENT_REP;

        public String resultStr = "";
        public int result;
        public String msg = "";
        public long uid;
        public int count;

        @Override
        public Uint32 getMaxType() {
            return TaskProtocol.MsgMaxType.MSG_MAX_J_TASK_COMBO;
        }

        @Override
        public Uint32 getMinType() {
            return TaskProtocol.MsgMinType.MSG_MIN_COMBO_CLICKED_EVENT_REP;
        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            // The reply is one string that holds a JSON object. optInt, optLong and optString give
            // 0 or an empty string for missing keys, so absent fields read as defaults.
            resultStr = unpack.popString();
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                result = jsonObject.optInt("result");
                msg = jsonObject.optString("msg");
                uid = jsonObject.optLong("uid");
                count = jsonObject.optInt("count");
            } catch (Exception e) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd e=" + e.toString());
                }
            }

        }

        @Override
        public void toString(ByteString bs) {
        }
    }

    /**
     * 收到返回且完成任务
     */
    public static class NComboTaskFinishRsp implements IEntProtocol {
        /**
         * Assigned before the try block, so the raw text is kept even when parsing fails.
         */
        public String reslutStr;
        public NTCommonInfo info;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString byteString) {
            reslutStr = new Unpack(byteString.getBytes()).popString();
            try {
                Gson gson = new Gson();
                // Two-stage parse: first the whole text into NTCommonInfo, then its extendsInfo
                // string into a String-to-String map stored in extInfo. webString keeps the full
                // original text.
                info = gson.fromJson(reslutStr, NTCommonInfo.class);
                if(!MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd ===>originStr=" + reslutStr);
                }
                // Any exception here or in the first parse goes to the catch below, so info may be
                // null or lack extInfo and webString.
                info.extInfo = gson.fromJson(info.extendsInfo, new TypeToken<Map<String, String>>() {
                }.getType());
                info.webString = reslutStr;
                if(!MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd ====>" + info.toString());
                }
            } catch (Exception e) {
                if(!MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd ComboTaskFinishRsp e=" + e.toString());
                }
            }

        }

        @Override
        public void toString(ByteString byteString) {

        }

        /**
         * Static fields are set when the class loads even though they are declared after the
         * methods. They pair sub-id 0x11 with the combo group.
         */
        public static final Uint32
                sMinType = MsgMinType.MSG_MIN_COMMON_TASK_FINISH_REP,
                sMaxType = MsgMaxType.MSG_MAX_J_TASK_COMBO;
    }

    /**
     * 收到返回且完成任务
     */
    public static class ComboTaskFinishNotifyRsp implements IEntProtocol {
        public String reslutStr;
        public NTCommonInfo info;

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString byteString) {
            // Parses the same way as NComboTaskFinishRsp but does not set webString or log the raw
            // text.
            reslutStr = new Unpack(byteString.getBytes()).popString();
            try {
                Gson gson = new Gson();
                info = gson.fromJson(reslutStr, NTCommonInfo.class);
                info.extInfo = gson.fromJson(info.extendsInfo, new TypeToken<Map<String, String>>() {
                }.getType());

            } catch (Exception e) {
                if(!MLog.isLogLevelAboveDebug()){
                    MLog.debug(TAG,"wwd ComboTaskFinishRsp e=" + e.toString());
                }
            }
        }

        @Override
        public void toString(ByteString byteString) {

        }

        /**
         * Sub-id 0x12 in the combo group, which separates this reply from NComboTaskFinishRsp.
         */
        public static final Uint32
                sMinType = MsgMinType.MSG_MIN_COMMON_TASK_NOTIFY_REP,
                sMaxType = MsgMaxType.MSG_MAX_J_TASK_COMBO;
    }
}
