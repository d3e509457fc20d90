/*
 * Defines the noble feature's request, response and broadcast messages for the IEntProtocol
 * framework. Each message class is identified by a max type from MsgMaxType paired with a min type
 * from MsgMinType, and exposes these through getMaxType and getMinType. Outgoing requests are
 * filled through public fields and then packed with Pack in toString(ByteString). Incoming
 * messages are read with Unpack in unString(ByteString), after which callers read the public
 * fields or bean. Messages under max type 169 carry one JSON string parsed with org.json; the rest
 * use binary fields in a fixed order followed by maps, so every push and pop order is part of the
 * wire format.
 */
package com.yy.live.module.noble.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.live.module.noble.model.bean.NobleCommenBCBean;
import com.yy.live.module.noble.model.bean.NobleInfoBean;
import com.yy.live.module.noble.model.bean.NobleTypeBean;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NNobleProtocol {

    static Gson gson = new Gson();

    public static void registerProtocols() {
    }

    /**
     * A message is identified by the pair of a max type from here and a min type from MsgMinType,
     * not by either value alone.
     */
    public static final class MsgMaxType {
        /**
         * In this file, every message under this family (task progress, upgrade broadcast, sync,
         * treasure change) carries exactly one string on the wire, which the decoders parse as
         * JSON.
         */
        public static final Uint32 MSG_MAX_NNOBLE_J_PRO = new Uint32(169);

        // 贵族信息c
        public static final Uint32 MSG_MAX_NNOBLE_C_PRO = new Uint32(8801);

        /**
         * 贵族协议
         */
        public static final Uint32 MSG_MAX_NOBLE_V2 = new Uint32(8830);

        /**
         * 贵族特权
         */
        public static final Uint32 MSG_MAX_NOBLE_PRIVILEGE = new Uint32(8831);
    }

    /**
     * In the classes below, min types 100–106 are used with max type 169, 33 with 8801, 1–5 with
     * 8830 and 6–10 with 8831.
     */
    public static final class MsgMinType {

        /**
         * 任务进度
         */
        public static final Uint32 MSG_MIN_NOBLE_TASK_REQ = new Uint32(100);

        /**
         * 任务进度响应
         */
        public static final Uint32 MSG_MIN_NOBLE_TASK_REP = new Uint32(101);

        /**
         * 升级播报
         */
        public static final Uint32 MSG_MIN_GRADE_BROADCAST = new Uint32(102);

        /**
         * 珍宝变化
         */
        public static final Uint32 MSG_MIN_VALUE_CHANGE = new Uint32(105);

        /**
         * 同步贵族信息
         */
        public static final Uint32 MSG_MIN_NOBLE_UPGRADE_NOTIFY = new Uint32(106);

        /**
         * 进场广播
         */
        public static final Uint32 MSG_MIN_NOBLE_ENTER_BROACAST = new Uint32(33);

        // 贵族信息c
        public final static Uint32 MSG_MIN_NOBLE_TYPE_REQ = new Uint32(1);
        public final static Uint32 MSG_MIN_NOBLE_TYPE_RSP = new Uint32(2);
        public final static Uint32 MSG_MIN_NOBLE_INFO_REQ = new Uint32(3);
        public final static Uint32 MSG_MIN_NOBLE_INFO_RSP = new Uint32(4);
        public final static Uint32 MSG_MIN_NOBLE_COMMON_BC = new Uint32(5);

        /**
         * 贵族特权
         */
        public final static Uint32 MSG_MIN_NOBLE_CHAT_REQ = new Uint32(6);
        public final static Uint32 MSG_MIN_NOBLE_CHAT_RSP = new Uint32(7);
        public final static Uint32 MSG_MIN_NOBLE_CHAT_TIMES_REQ = new Uint32(8);
        public final static Uint32 MSG_MIN_NOBLE_CHAT_TIMES_RSP = new Uint32(9);
        public final static Uint32 MSG_MIN_NOBLE_CHAT_BROACAST = new Uint32(10);
    }

    /**
     * 贵族任务进度请求
     */
    public static class NobleTaskProgressReq implements IEntProtocol {

        /**
         * Static so incoming (max, min) pairs can be matched without an instance; the getters
         * below just return these constants.
         */
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NNOBLE_J_PRO;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_TASK_REQ;

        //custom param
        public String reqParams;


        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
            // Serializes the request as a single string, so reqParams must be set before this
            // call; its content is whatever the caller put there.
            Pack pk = new Pack();
            pk.push(reqParams);
            bytes.setBytes(pk.toBytes());
        }

        /**
         * Request-only message, so decoding does nothing and the fields are never filled from
         * bytes.
         */
        @Override
        public void unString(ByteString bytes) {
        }
    }

    /**
     * 贵族任务进度响应
     */
    public static class NobleTaskProgressRep implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NNOBLE_J_PRO;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_TASK_REP;

        /**
         * Null on a fresh instance and stays null unless unString receives a non-empty string that
         * parses as JSON, so callers must null-check it.
         */
        public NNobleTaskBean bean;

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack up = new Unpack(bytes.getBytes());
            // The whole payload is one string that should hold a JSON object.
            String data = up.popString();
            // An empty or null string skips parsing entirely, so bean keeps its prior value (null
            // on a new instance).
            if (!TextUtils.isEmpty(data)) {

                try {

                    // The JSONObject constructor is the only call here that can throw, and bean is
                    // created after it, so a malformed string never leaves a half-filled bean.
                    JSONObject jsonObject = new JSONObject(data);
                    bean = new NNobleTaskBean();
                    // optString and optInt return "" and 0 for missing keys or values that don't
                    // convert, so absent fields read as defaults instead of failing; for example
                    // {"uid":"7","level":3} gives level 3 and treasureValue 0.
                    bean.uid = jsonObject.optString("uid");
                    bean.startFlag = jsonObject.optInt("startFlag");
                    bean.nobleExists = jsonObject.optInt("nobleExists");
                    bean.level = jsonObject.optInt("level");
                    bean.treasureValue = jsonObject.optInt("treasureValue");
                    bean.levelTreasure = jsonObject.optInt("levelTreasure");
                    bean.levelMaxTreasure = jsonObject.optInt("levelMaxTreasure");
                    bean.drawLevel = jsonObject.optInt("drawLevel");
                    bean.dueTime = jsonObject.optString("dueTime");
                } catch (JSONException e) {

                    // The parse error is only logged, not rethrown, so a caller's only sign of
                    // failure is that bean was not set.
                    MLog.info("NobleTaskProgressRep", "wwd NobleTaskProgressRep json error!");
                }
            }
        }
    }

    /**
     * 贵族升级播报
     */
    public static class NNobleUpgradeBroadcastNotify implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NNOBLE_J_PRO;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_GRADE_BROADCAST;

        //custom param
        public String uid;
        public String nick;
        public int level; // (uid,nick,level)
        /**
         * Raw JSON text as received; it is stored before parsing, so it survives even when parsing
         * fails.
         */
        public String result;


        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public void unString(ByteString bytes) {

            Unpack up = new Unpack(bytes.getBytes());
            // Unlike the task-progress decoders, there is no empty check here: an empty string
            // makes the JSONObject constructor throw JSONException, which is caught, leaving uid,
            // nick and level unchanged.
            result = up.popString();
            try {
                JSONObject jsonObject = new JSONObject(result);
                uid = jsonObject.optString("uid");
                nick = jsonObject.optString("nick");
                // level uses optInt, so a missing or non-numeric level becomes 0.
                level = jsonObject.optInt("level");
            } catch (JSONException e) {
                MLog.info("", "");
            }
        }
    }


    /**
     * 贵族同步信息
     */
    public static class NobleUpgradeNotify implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NNOBLE_J_PRO;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_UPGRADE_NOTIFY;

        //custom param
        public String uid;
        public int nobleType;
        /**
         * Raw JSON string from the wire, kept even when parsing fails or it is empty.
         */
        public String resultParmas;


        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack up = new Unpack(bytes.getBytes());
            resultParmas = up.popString();
            // Empty input skips parsing, so uid and nobleType keep their previous or default
            // values.
            if (!TextUtils.isEmpty(resultParmas)) {
                try {
                    JSONObject jsonObject = new JSONObject(resultParmas);
                    uid = jsonObject.optString("uid");
                    // A missing nobleType yields 0 via optInt, which callers cannot tell apart
                    // from an explicit 0.
                    nobleType = jsonObject.optInt("nobleType");
                } catch (JSONException e) {
                    MLog.info("NNobleProtocol.java", "wwd NobleUpgradeNotify json error! " + e.toString());
                }


            }

        }
    }

    /**
     * 贵族珍宝值增加（用于贵族任务进度条增加）
     */
    public static class VulgarValueProgressBc implements IEntProtocol {

        /**
         * Decodes the same JSON keys into the same NNobleTaskBean type as NobleTaskProgressRep, so
         * both messages can drive one progress view; only the min type differs.
         */
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NNOBLE_J_PRO;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_VALUE_CHANGE;

        //custom param
        public NNobleTaskBean bean;

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack up = new Unpack(bytes.getBytes());
            String data = up.popString();
            if (!TextUtils.isEmpty(data)) {
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    // As in NobleTaskProgressRep, bean is assigned only after the JSON text has
                    // parsed, so a parse failure leaves it null on a fresh instance.
                    bean = new NNobleTaskBean();
                    bean.uid = jsonObject.optString("uid");
                    bean.startFlag = jsonObject.optInt("startFlag");
                    bean.nobleExists = jsonObject.optInt("nobleExists");
                    bean.level = jsonObject.optInt("level");
                    bean.treasureValue = jsonObject.optInt("treasureValue");
                    bean.levelTreasure = jsonObject.optInt("levelTreasure");
                    bean.levelMaxTreasure = jsonObject.optInt("levelMaxTreasure");
                    bean.drawLevel = jsonObject.optInt("drawLevel");
                    bean.dueTime = jsonObject.optString("dueTime");
                } catch (JSONException e) {
                    MLog.info("NobleTaskProgressRep", "wwd NobleTaskProgressRep json error! " + e.toString());
                }

            }

        }
    }


    /**
     * 贵族进场广播
     */
    public static class NobleEnterBroadCast implements IEntProtocol {

        /**
         * This message belongs to the 8801 family and uses binary fields rather than JSON.
         */
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NNOBLE_C_PRO;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_ENTER_BROACAST;

        public Uint32 uid;
        public String nick;
        public Uint32 nobleType;
        /**
         * Initialized here because unString fills this map in place instead of replacing it.
         */
        public HashMap<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {

        }

        @Override
        public void unString(ByteString bytes) {
            // Fields are read in wire order uid, nick, nobleType, then a string-to-string map;
            // changing the order of any pop would misread every field after it.
            Unpack unpack = new Unpack(bytes.getBytes());
            uid = unpack.popUint32();
            nick = unpack.popString();
            nobleType = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    public static class NobleTypeReq implements IEntProtocol {
        /**
         * Shares the uid-then-string-map layout with NobleInfoReq; only the min type distinguishes
         * the two requests.
         */
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_V2;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_TYPE_REQ;

        /**
         * Has no default, so it must be set before toString(ByteString) is called.
         */
        public Uint32 uid;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pck = new Pack();
            // uid is pushed before the map; this order is part of the wire format.
            pck.push(uid);
            MarshalContainer.marshalMapStringString(pck, extendInfo);
            byteString.setBytes(pck.toBytes());
        }

        /**
         * The no-argument toString is a readable dump for logging and is unrelated to
         * toString(ByteString), which does the serialization.
         */
        @Override
        public String toString() {
            return "NobleTypeReq{" +
                    "extendInfo=" + extendInfo +
                    ", uid=" + uid +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
        }
    }

    public static class NobleTypeRsp implements IEntProtocol {
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_V2;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_TYPE_RSP;

        /**
         * Created up front so unString can write into it directly; one instance is reused if the
         * same object decodes again.
         */
        public NobleTypeBean bean = new NobleTypeBean();

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            // result, type and level are narrowed with intValue, while uid is read with longValue
            // into a long field.
            bean.result = unpack.popUint32().intValue();
            bean.uid = unpack.popUint32().longValue();
            bean.type = unpack.popUint32().intValue();
            bean.level = unpack.popUint32().intValue();
            // A fresh map on each decode, so entries from an earlier message never carry over into
            // this one.
            bean.extendInfo = new HashMap<>();
            UnmarshalContainer.unmarshalMapStringString(unpack, bean.extendInfo);

            // Optional flags travel as strings inside extendInfo; a missing or empty value leaves
            // the bean field untouched, otherwise safeParseInt converts it, so "1" becomes 1.
            String isOldNoble = bean.extendInfo.get("isOldNobleKey");
            if (!StringUtils.isEmpty(isOldNoble)) {
                bean.isOldNoble = StringUtils.safeParseInt(isOldNoble);
            }
            String oldNobleStatus = bean.extendInfo.get("oldNobleStatus");
            if (!StringUtils.isEmpty(oldNobleStatus)) {
                bean.oldNobleStatus = StringUtils.safeParseInt(oldNobleStatus);
            }
        }
    }

    public static class NobleInfoReq implements IEntProtocol {
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_V2;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_INFO_REQ;

        public Map<String, String> extendInfo = new HashMap<>();
        public Uint32 uid;

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pck = new Pack();
            // Same layout as NobleTypeReq: uid first, then the string map.
            pck.push(uid);
            MarshalContainer.marshalMapStringString(pck, extendInfo);
            byteString.setBytes(pck.toBytes());
        }

        @Override
        public String toString() {
            return "NobleInfoReq{" +
                    "extendInfo=" + extendInfo +
                    ", uid=" + uid +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
        }
    }

    public static class NobleInfoRsp implements IEntProtocol {
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_V2;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_INFO_RSP;

        /**
         * Created up front and written in place by unString.
         */
        public NobleInfoBean bean = new NobleInfoBean();


        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());

            this.bean.result = unpack.popUint32().intValue();
            this.bean.uid = unpack.popUint32().longValue();
            this.bean.type = unpack.popUint32().intValue();
            this.bean.level = unpack.popUint32().intValue();
            // asset is read with popInt64, placed after level and before both maps; shifting it
            // would misalign everything after it.
            this.bean.asset = unpack.popInt64().longValue();
            // Both maps are replaced on each decode so stale keys from an earlier message cannot
            // leak through.
            this.bean.extendInfo = new HashMap<>();
            this.bean.upgradeInfo = new HashMap<>();

            // The Uint32-valued upgradeInfo map comes before the string-valued extendInfo map on
            // the wire, so these two calls must stay in this order.
            UnmarshalContainer.unmarshalMapStringUint32(unpack, this.bean.upgradeInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.bean.extendInfo);

            //进度条特征
            if (this.bean.upgradeInfo.containsKey("next_type")) {
                bean.nextType = this.bean.upgradeInfo.get("next_type").intValue();
            }
            if (this.bean.upgradeInfo.containsKey("next_level")) {
                bean.nextLevel = this.bean.upgradeInfo.get("next_level").intValue();
            }
            if (this.bean.upgradeInfo.containsKey("next_asset")) {
                // next_asset is read with longValue into a long field, unlike the intValue reads
                // around it.
                bean.nextAsset = this.bean.upgradeInfo.get("next_asset").longValue();
            }
            //notice 字段
            if (this.bean.upgradeInfo.containsKey("notice")) {
                bean.notice = this.bean.upgradeInfo.get("notice").intValue();
            }

            // first_in arrives as a string: a parsed value of exactly 1 sets firstIn true, any
            // other number sets it false, and with no key firstIn is false while firstInValue is
            // left untouched; "1" gives true and "2" gives false.
            if (this.bean.extendInfo.containsKey("first_in")) {
                bean.firstInValue = StringUtils.safeParseInt(this.bean.extendInfo.get("first_in"));
                if (bean.firstInValue == 1) {
                    bean.firstIn = true;
                } else {
                    bean.firstIn = false;
                }
            } else {
                bean.firstIn = false;
            }

            // asset_get is likewise read from upgradeInfo only when the key exists.
            if (this.bean.upgradeInfo.containsKey("asset_get")) {
                bean.assetGet = this.bean.upgradeInfo.get("asset_get").intValue();
            }

            // The wire key retain_num fills assetThreshold; the key and the field have different
            // names, so search by key when tracing this value.
            if (this.bean.upgradeInfo.containsKey("retain_num")) {
                bean.assetThreshold = this.bean.upgradeInfo.get("retain_num").intValue();
            }

            // expire_time is read with longValue into a long field.
            if (bean.upgradeInfo.containsKey("expire_time")) {
                bean.expireTime = this.bean.upgradeInfo.get("expire_time").longValue();
            }
            // isOldNobleExpired is parsed whenever its key exists, without the empty-string check
            // that isOldNobleKey and oldNobleStatus get below.
            if (bean.extendInfo.containsKey("isOldNobleExpired")) {
                bean.isOldNobleExpired = StringUtils.safeParseInt(bean.extendInfo.get("isOldNobleExpired"));
            }

            // Same string-flag handling as in NobleTypeRsp, so both responses report the old-noble
            // state in the same way.
            String isOld = bean.extendInfo.get("isOldNobleKey");
            if (!StringUtils.isEmpty(isOld)) {
                bean.isOldNoble = StringUtils.safeParseInt(isOld);
            }
            String oldNobleStatus = bean.extendInfo.get("oldNobleStatus");
            if (!StringUtils.isEmpty(oldNobleStatus)) {
                bean.oldNobleStatus = StringUtils.safeParseInt(oldNobleStatus);
            }
        }
    }

    public static class NobleCommonBC implements IEntProtocol {
        /**
         * A server push in the 8830 family; it has no request counterpart in this file.
         */
        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_V2;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_COMMON_BC;

        public NobleCommenBCBean bean = new NobleCommenBCBean();

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString bytes) {
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());

            // Read order is noticeType, uid, type, level, the signed 64-bit asset, rebate, then
            // one string map; rebate is a Uint32 stored through longValue.
            bean.noticeType = unpack.popUint32().intValue();
            bean.uid = unpack.popUint32().longValue();
            bean.type = unpack.popUint32().intValue();
            bean.level = unpack.popUint32().intValue();
            bean.asset = unpack.popInt64().longValue();
            bean.rebate = unpack.popUint32().longValue();
            // A fresh map for every decode, as in the other 8830 responses.
            bean.extendInfo = new HashMap<>();

            UnmarshalContainer.unmarshalMapStringString(unpack, bean.extendInfo);
        }
    }


    public static class NobleChatReq implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_PRIVILEGE;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_CHAT_REQ;

        /**
         * No default, so it must be assigned before serializing; guardlevel below defaults to 0
         * and may be left as is.
         */
        public Uint32 identity;

        public String nickName; // 用户昵称

        public String sMsg;  // 聊天消息

        /**
         * Sent as the trailing string map; it starts empty, so an untouched request sends an empty
         * map.
         */
        public Map<String, String> mAppData = new HashMap<>();  //应用信息

        public Uint32 guardlevel = new Uint32(0);

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pk = new Pack();
            // Wire order is nickName, identity, guardlevel, sMsg, then the app map;
            // NobleChatBroadCast puts uid first, so each chat message needs its own order.
            pk.push(nickName);
            pk.push(identity);
            pk.push(guardlevel);
            pk.push(sMsg);
            MarshalContainer.marshalMapStringString(pk, mAppData);
            byteString.setBytes(pk.toBytes());
        }

        @Override
        public String toString() {
            return "NobleChatReq{" +
                    ", nickName='" + nickName + '\'' +
                    ", identity=" + identity +
                    ", guardlevel=" + guardlevel +
                    ", sMsg='" + sMsg + '\'' +
                    ", mAppData=" + mAppData +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
        }
    }

    public static class NobleChatRsp implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_PRIVILEGE;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_CHAT_RSP;

        /**
         * Uint32 fields stay null until unString runs.
         */
        public Uint32 result;

        public String sMsg;

        public Uint32 chatLeftCount; // 剩余次数

        public String errorTips;

        /**
         * Keyed by Uint32 rather than String, so it is read with the Uint32-to-string
         * unmarshaller.
         */
        public Map<Uint32, String> extendInfo = new HashMap<>(); //扩展信息

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString byteString) {
        }

        @Override
        public String toString() {
            return "NobleChatRsp{" +
                    "result=" + result +
                    ", sMsg='" + sMsg + '\'' +
                    ", chat_left_count=" + chatLeftCount +
                    ", error_tips='" + errorTips + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());

            // This response puts the message string before result, whereas NobleChatTimesRsp leads
            // with the count, so the two decoders are not interchangeable.
            this.sMsg = unpack.popString();
            this.result = unpack.popUint32();
            this.chatLeftCount = unpack.popUint32();
            this.errorTips = unpack.popString();
            // Fills the existing extendInfo map created at construction.
            UnmarshalContainer.unmarshalMapUint32String(unpack, this.extendInfo);
        }
    }

    public static class NobleChatTimesReq implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_PRIVILEGE;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_CHAT_TIMES_REQ;

        public Uint32 identity;

        /**
         * Defaults to 0, so only identity has to be set before sending.
         */
        public Uint32 guardlevel = new Uint32(0);

        public Map<String, String> mAppData = new HashMap<>();  //应用信息

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pk = new Pack();
            // Same as NobleChatReq without nickName and sMsg: identity, guardlevel, then the app
            // map.
            pk.push(identity);
            pk.push(guardlevel);
            MarshalContainer.marshalMapStringString(pk, mAppData);
            byteString.setBytes(pk.toBytes());
        }

        @Override
        public String toString() {
            return "NobleChatTimesReq{" +
                    "identity=" + identity +
                    ", guardlevel=" + guardlevel +
                    ", mAppData=" + mAppData +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
        }
    }

    public static class NobleChatTimesRsp implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_PRIVILEGE;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_CHAT_TIMES_RSP;

        public Uint32 chatLeftCount;

        public Uint32 result;

        public String errorTips;

        /**
         * Keyed by Uint32, matching the unmarshalMapUint32String call in unString.
         */
        public Map<Uint32, String> extendInfo = new HashMap<>(); //扩展信息

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString byteString) {
        }

        @Override
        public String toString() {
            return "NobleChatTimesRsp{" +
                    "chat_left_count=" + chatLeftCount +
                    ", result=" + result +
                    ", error_tips='" + errorTips + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());

            // Order is chatLeftCount, result, errorTips, map; NobleChatRsp places result after its
            // message string instead.
            this.chatLeftCount = unpack.popUint32();
            this.result = unpack.popUint32();
            this.errorTips = unpack.popString();
            UnmarshalContainer.unmarshalMapUint32String(unpack, this.extendInfo);
        }
    }

    public static class NobleChatBroadCast implements IEntProtocol {

        public static final Uint32 MaxType = MsgMaxType.MSG_MAX_NOBLE_PRIVILEGE;
        public static final Uint32 MinType = MsgMinType.MSG_MIN_NOBLE_CHAT_BROACAST;

        public String nickName;

        public Uint32 uid;

        public Uint32 identity;

        public Uint32 guardlevel;

        /**
         * The only Uint64 field among these messages; it is read with popUint64 between guardlevel
         * and sMsg.
         */
        public Uint64 chattims;

        public String sMsg;

        public Map<Uint32, String> extendInfo = new HashMap<>(); //扩展信息

        @Override
        public Uint32 getMaxType() {
            return MaxType;
        }

        @Override
        public Uint32 getMinType() {
            return MinType;
        }

        @Override
        public void toString(ByteString byteString) {
        }

        /**
         * The log form leaves out uid and chattims, so those two values don't show up in logs
         * built from it.
         */
        @Override
        public String toString() {
            return "NobleChatBroadCast{" +
                    "nickName='" + nickName + '\'' +
                    ", identity=" + identity +
                    ", guardlevel=" + guardlevel +
                    ", sMsg='" + sMsg + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());

            // Wire order is uid, nickName, identity, guardlevel, chattims, sMsg, then the
            // Uint32-keyed map; every later pop depends on the earlier ones consuming exactly
            // their own bytes.
            this.uid = unpack.popUint32();
            this.nickName = unpack.popString();
            this.identity = unpack.popUint32();
            this.guardlevel = unpack.popUint32();
            this.chattims = unpack.popUint64();
            this.sMsg = unpack.popString();
            UnmarshalContainer.unmarshalMapUint32String(unpack, this.extendInfo);
        }
    }
}
