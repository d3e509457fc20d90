/*
 * Defines the binary messages used by the noble features, with one static nested class per
 * message. Each message class holds that message's fields and reports its routing pair through
 * getMaxType and getMinType, taken from MsgMaxType and MsgMinType. Outgoing requests create a
 * Pack, push their fields in a fixed order and store the bytes in the ByteString in
 * toString(ByteString). Incoming responses and broadcasts wrap the ByteString's bytes in an Unpack
 * and pop values in the same fixed order in unString. The direction a class does not handle is an
 * empty method. Only the type constants are shared; every other field belongs to one message
 * instance.
 */
package com.yy.live.module.noble.model;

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
import java.util.Vector;

/**
 * Only a namespace: every member is static, so callers write NobleProtocol.NobleChatReq and so on,
 * and the outer class holds no state.
 */
public class NobleProtocol {

    public static void registerProtocols() {
    }

    /**
     * Top-level service types. Each message class copies one of these into its sMaxType, and
     * getMaxType returns it alongside a min type from MsgMinType to route the packet.
     */
    public static final class MsgMaxType {
        /**
         * Used by NobleInfoReq, NobleInfoRsp and the PMobUserAddChannelNotify request and
         * response.
         */
        public static final Uint32 MOBENT_MAX = new Uint32(3110);
        /**
         * Used by the growup card, flash light, honour, query-by-uids, overdue, mall and
         * commission messages, which are most of the classes below.
         */
        public static final Uint32 MSG_MAX_MOBILE_NOBLE = new Uint32(3116);
        /**
         * Used by the five chat messages: NobleChatReq, NobleChatRsp, NobleChatMsgBc,
         * NobleChatRemainReq and NobleChatRemainRsp.
         */
        public static final Uint32 MSG_MAX = new Uint32(2101);
        /**
         * Used only by BuyNobleBc.
         */
        public static final Uint32 NOBLE_MAX = new Uint32(1003);
    }

    /**
     * Sub-types. Values here are grouped by feature, not by max type, so a min value alone does
     * not name a class. For example, HONOUR_UPDATE_REQ (0x145) is paired with
     * MSG_MAX_MOBILE_NOBLE, while the nearby ONUSER_ADD_CHANNEL_NOTIFY values go with MOBENT_MAX.
     */
    public static class MsgMinType {
        /**
         * The response value is the request value plus one (0x12e, 0x12f), as with most pairs
         * below. NOBLE_CHAT_REQ (10) and NOBLE_CHAT_RSP (16) do not follow that pattern.
         */
        public static final Uint32 QUERY_NOBLE_INFO_REQ = new Uint32(0x12e);
        public static final Uint32 QUERY_NOBLE_INFO_RSP = new Uint32(0x12f);

        public static final Uint32 NOBLE_CHAT_REQ = new Uint32(10);
        public static final Uint32 NOBLE_CHAT_RSP = new Uint32(16);
        /**
         * A broadcast with no matching request; NobleChatMsgBc decodes it under MSG_MAX.
         */
        public static final Uint32 NOBLE_CHAT_MSG_BC = new Uint32(19);
        public static final Uint32 NOBLE_CHAT_QUERY_REMAIN_REQ = new Uint32(17);
        public static final Uint32 NOBLE_CHAT_QUERY_REMAIN_RSP = new Uint32(18);


        /**
         * Paired with NOBLE_MAX in BuyNobleBc; no request constant goes with it.
         */
        public static final Uint32 NOBLE_BUY_BC = new Uint32(6);

        //sid =3116
        public static final Uint32 NOBLE_OVERDUE_QUERY_REQ = new Uint32(0x1f5);
        /**
         * Read by NobleOverDueNoticeRsp as the reply to NobleOverDueNoticeReq. 0x1f5 is 501 in
         * decimal, matching the lid named above NobleOverDueNoticeReq.
         */
        public static final Uint32 NOBLE_OVERDUE_QUERY_RSP = new Uint32(0x1f6);
 
        //sid =3110
        public static final Uint32 ONUSER_ADD_CHANNEL_NOTIFY_REQ = new Uint32(0x141);
        /**
         * Sent and received by the PMobUserAddChannelNotify request and response classes, which
         * pair these values with MOBENT_MAX.
         */
        public static final Uint32 ONUSER_ADD_CHANNEL_NOTIFY_RSP = new Uint32(0x142);

        //sid =3116
        public static final Uint32 NOBLE_GROWUP_CARD_QUERY_REQ = new Uint32(0x1f7);
        /**
         * Decoded by PMobNobelGrowupCardRsp after PMobNobelGrowupCardReq is sent.
         */
        public static final Uint32 NOBLE_GROWUP_CARD_QUERY_RSP = new Uint32(0x1f8);
        //查询
        public static final Uint32 NOBLE_GROWUP_QUERY_ACT_LIUGUANG_REQ = new Uint32(0x1f9);
        /**
         * Decoded by PMobNobelActFlastLightRsp, the reply to PMobNobelActFlastLightReq.
         */
        public static final Uint32 NOBLE_GROWUP_QUERY_ACT_LIUGUANG_RSP = new Uint32(0x1fa);
        //点亮流光
        public static final Uint32 NOBLE_GROWUP_SET_ACT_LIUGUANG_REQ = new Uint32(0x1fb);
        /**
         * Decoded by PMobSetNobelActFlastLightRsp, the reply to PMobSetNobelActFlastLightReq.
         */
        public static final Uint32 NOBLE_GROWUP_SET_ACT_LIUGUANG_RSP = new Uint32(0x1fc);
        /**
         * A push with no request value next to it; PMobNobelCardHonour decodes it.
         */
        public static final Uint32 NOBLE_GROWUP_CARD_HONOUR = new Uint32(0x1fd);

        //贵族在线家荣誉值接口
        public static final Uint32 HONOUR_UPDATE_REQ = new Uint32(0x145);

        //query noble info with uids
        public static final Uint32 QUERY_NOBLE_INFO_BY_UIDS_REQ = new Uint32(0x146);
        /**
         * Decoded by PNobleMobQueryInfoByUidsRsp, the reply to PNobleMobQueryInfoByUidsReq.
         */
        public static final Uint32 QUERY_NOBLE_INFO_BY_UIDS_RSP = new Uint32(0x147);

        //贵族商城贵族标志的请求，回包，广播
        public static final Uint32 NOBLE_MALL_MIN_VIPSTAND_REQ = new Uint32(0x1fe);
        /**
         * Decoded by PMobNobelMallVipStandRsp. The two values below are decoded by
         * PMobNobelMallVipStandRemove and PMobNobelMallBroadcast.
         */
        public static final Uint32 NOBLE_MALL_MIN_VIPSTAND_RSP = new Uint32(0x1ff);
        //贵族标志下架
        public static final Uint32 NOBLE_MALL_MIN_VIPSTAND_REMOVE = new Uint32(0x200);
        //贵族标志上架
        public static final Uint32 NOBLE_MALL_MIN_NOBLEMALL_BC = new Uint32(0x201);


       // 贵族提成预警接口
        public static final Uint32 MIN_TYPE_MOBILE_NOBLE_COMMISSION_WARN = new Uint32(0x206);

        // 贵族销售提成明细接口
        public static final Uint32 MIN_TYPE_NOBLE_SALE_COMMISION_REQ = new Uint32(0x207);
        /**
         * Decoded by PMobileNobelSaleCommisionDetailResp, the reply to
         * PMobileNobelSaleCommisionDetailReq.
         */
        public static final Uint32 MIN_TYPE_NOBLE_SALE_COMMISION_RSP = new Uint32(0x208);

    }

    /**
     * Broadcast that is only decoded here: its whole body is one map from Uint32 tag to string,
     * and the tag constants below are the keys to read it with.
     */
    public static class BuyNobleBc implements IEntProtocol{
        
        public static final Uint32 sMaxType = MsgMaxType.NOBLE_MAX;

        public static final Uint32 sMinType = MsgMinType.NOBLE_BUY_BC;
        
        /**
         * These tags are keys into nobleInfo, not positions in the byte stream. Every value comes
         * back as text, so a LEVEL of 3 is read as the string "3".
         */
        public static final Uint32 NICK = new Uint32(7004); //昵称

        public static final Uint32 UID = new Uint32(7003); //用户id
        
        public static final Uint32 TOPCID = new Uint32(7001); //广播用户所在的topcid
        
        public static final Uint32 SUBCID = new Uint32(7002); //广播用户所在的subcid
        
        public static final Uint32 LEVEL = new Uint32(2520); //贵族等级 1-4
        
        public static final Uint32 SOURCE = new Uint32(7007); //贵族来源
        
        public static final Uint32 NOBLE_CREATE_TYPE = new Uint32(7009); //贵族类型


        /**
         * Kept as String to match the String value type of nobleInfo, so a looked-up value can be
         * compared to these with equals.
         */
        public static final String SOURCE_UNKNOWN = "0"; //未知来源
        public static final String SOURCE_PC = "1";  //PC来源
        public static final String SOURCE_MOBILE = "2"; //移动端来源
        public static final String SOURCE_WEBYY = "3"; //网页YY用户来源
        
        /**
         * Two groups share the same naming: "0" to "3" above and "200", "19" and "9" here. Each is
         * a plain string and no range check applies to them.
         */
        public static final String SOURCE_WEB = "200"; //网页YY用户来源
        public static final String Recharge_to_Noble = "19"; //充值中心购买贵族
        public static final String Knight_to_Noble = "9"; // 满足等级的骑士购买贵族
        
        /**
         * Starts empty and is filled in place by unString; the reference itself is never replaced.
         */
        public Map<Uint32,String> nobleInfo = new HashMap<Uint32, String>();

        @Override
        public void unString(ByteString bs) {

            // Wraps the raw bytes once; the single map read below consumes the whole body.
            Unpack data = new Unpack(bs.getBytes());
            UnmarshalContainer.unmarshalMapUint32String(data, nobleInfo);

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
        public void toString(ByteString ret) {
            
        }
        
    }
    
    
    /**
     * Chat broadcast, decoded only. The body is a collection of tag maps, each keyed by the Uint32
     * constants 1 to 9 below.
     */
    public static class NobleChatMsgBc implements IEntProtocol{
        

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX;

        public static final Uint32 sMinType = MsgMinType.NOBLE_CHAT_MSG_BC;
        
        public static final Uint32 NICK = new Uint32(1); //昵称
        
        public static final Uint32 UID = new Uint32(2); //用户id

        public static final Uint32 TOPCID = new Uint32(3); //贵族打在公众场的topcid
        
        public static final Uint32 SUBCID = new Uint32(4); //贵族打在公众场的subcid
        
        public static final Uint32 GROUPID = new Uint32(5); //广播用户所在的groupid
        
        public static final Uint32 AREAID = new Uint32(6); //广播用户所在的areaid
        
        public static final Uint32 MSG = new Uint32(7); //广播内容
        
        public static final Uint32 MDATAKEY = new Uint32(8); //贵族拓展字段Key
        
        public static final Uint32 SOURCE = new Uint32(9); //贵族来源
        
        /**
         * Appended to in place by unString. Each element is one tag map, so read a message's text
         * with msgList.get(i).get(MSG).
         */
        public List<Map<Uint32,String>> msgList = new ArrayList<Map<Uint32,String>>();

        @Override
        public void unString(ByteString bs) {

            Unpack data = new Unpack(bs.getBytes());
            // Reads a count-prefixed collection of Uint32-to-string maps straight into msgList; no
            // other fields follow.
            UnmarshalContainer.unmarshalColMapUint32String(data, msgList);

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
        public void toString(ByteString ret) {
            
        }
        
    }   
 
    /**
     * Request for the remaining free chat count. It is encoded only, and its body is just two
     * string maps, with no scalar fields.
     */
    public static class NobleChatRemainReq implements IEntProtocol{
        

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX;

        public static final Uint32 sMinType = MsgMinType.NOBLE_CHAT_QUERY_REMAIN_REQ;

        /**
         * Values are strings, so a noble level of 2 is sent as "2", within the 1 to 4 range noted
         * above.
         */
        public static final String NOBLE_LEVEL = "noblelevel"; //贵族等级,取值范围1-4
        
        public static final String GUARD_LEVEL = "guardlevel"; //守护类型,取值范围1-5
        
        public Map<String,String> nobleInfo = new HashMap<String,String>();
        
        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public void toString(ByteString bs) {

            // nobleInfo must be marshalled before extendInfo; the receiver tells the two maps
            // apart only by their order.
            Pack data = new Pack();

            MarshalContainer.marshalMapStringString(data, nobleInfo);
            MarshalContainer.marshalMapStringString(data, extendInfo);
            bs.setBytes(data.toBytes());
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
        public void unString(ByteString bs) {
            
        }

    }
    
    /**
     * Reply to NobleChatRemainReq, decoded only. Four Uint32 values come before one string map.
     */
    public static class NobleChatRemainRsp implements IEntProtocol{
        

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX;

        public static final Uint32 sMinType = MsgMinType.NOBLE_CHAT_QUERY_REMAIN_RSP;
        
        public static final String SOURCE_GIFT = "source_gift";
        
        public static final String SOURCE_BUY_NOBLE = "source_buy_noble";
        
        /**
         * Both limit flags use "1" for none and "2" for present, as strings.
         */
        public static final String NICK_LIMIT = "nick_limit"; //昵称限制， value 1：无 2：有
        
        public static final String CHAT_LIMIT = "chat_limit"; //聊天限制， value 1：无 2：有
        
        /**
         * Replaced, not updated, by unString. The initial zero is not one of the listed result
         * codes, so a zero result means nothing was decoded.
         */
        public Uint32 result = new Uint32(0); //返回结果，1/成功，2/uid不存在，3/免费次数为用完，4/剩余免费次数不足
        
        public Uint32 uid = new Uint32(0);  //用户id
        
        public Uint32 maxTimes = new Uint32(0); //最大免费次数
        
        public Uint32 remainTimes = new Uint32(0); //剩余免费次数

        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public void unString(ByteString bs) {

            // The pop order is the wire layout: result, uid, maxTimes, remainTimes, then
            // extendInfo. Swapping two pops would give wrong values without any error.
            Unpack data = new Unpack(bs.getBytes());
            result = data.popUint32();
            uid = data.popUint32();
            maxTimes = data.popUint32();
            remainTimes = data.popUint32();
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);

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
        public void toString(ByteString bs) {
            
        }

    }
    
    /**
     * Outgoing chat message. NobleChatRsp decodes the same first eight fields in the same order,
     * followed by its own result fields.
     */
    public static class NobleChatReq implements IEntProtocol{

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX;

        public static final Uint32 sMinType = MsgMinType.NOBLE_CHAT_REQ;
        
        /**
         * These are string keys for extendInfo. The guard, noble, superstar and priv values are
         * colon-joined text in the form level:nick:gid.
         */
        public static final String KEY_GUARD = "guard";//守卫信息（level:nick:gid）
        public static final String KEY_NOBLE = "noble";//贵族信息（level:nick:gid）
        public static final String KEY_SUPERSTAR = "superstar";//超神信息（level:nick:gid）
        public static final String KEY_CHAT_FROM = "from";//校验信息
        public static final String KEY_CHAT_ISVP = "vp";//贵族、守护、超神标识（guard、noble、superstar）
        public static final String KEY_CHAT_ISOW = "ow";//是否有权限判断（guard、noble、superstar）
        public static final String KEY_CHAT_PRIV = "priv";//私聊信息（level:nick:gid）
        
        /**
         * Defaults to the empty string, so an unset nick or msg still has a value to push.
         */
        public String nick=""; //用户昵称
        public Uint32 fromUid = new Uint32(0);//Uid
        public Uint32 topCid = new Uint32(0); //topCid
        public Uint32 subCid = new Uint32(0); //subCid
        public Uint32 groupId = new Uint32(0); //groupId
        public Uint32 areaId = new Uint32(0); //areaId
        public String msg="";
        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public void toString(ByteString bs) {

            // Push order is nick, fromUid, topCid, subCid, groupId, areaId, msg, then extendInfo.
            // NobleChatRsp pops in this order, so both classes must change together.
            Pack data = new Pack();
            data.push(nick);
            data.push(fromUid);
            data.push(topCid);
            data.push(subCid);
            data.push(groupId);
            data.push(areaId);
            data.push(msg);            
            MarshalContainer.marshalMapStringString(data, extendInfo);            

            
            
            // The ByteString's bytes are replaced as a whole; nothing previously in bs is kept.
            bs.setBytes(data.toBytes());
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
        public void unString(ByteString bs) {
            
        }
    }
    
    /**
     * Reply to NobleChatReq. It echoes the request's eight fields, then adds result, error and
     * extraData.
     */
    public static class NobleChatRsp implements IEntProtocol{
        

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX;

        public static final Uint32 sMinType = MsgMinType.NOBLE_CHAT_RSP;
        
        /**
         * Plain int codes, while the decoded error field is a Uint32, so comparing them needs a
         * conversion on the caller's side.
         */
        public static final int FORBIT = 0;//禁止发言
        public static final int TOO_MANY_NUMBERS = 1;//贵族免费次数已用完
        public static final int ILLEGALITY_ID = 2;//句聊id验证非法
        public static final int CHAT_OVER_LIMIT = 3;//超神聊天次数超过限制

        /**
         * The key into extraData for the remaining free count, for example
         * extraData.get(NOBLE_CHAT_REMAIN).
         */
        public static final Uint32 NOBLE_CHAT_REMAIN = new Uint32(2);//贵族剩余免费次数

        public String nick=""; //用户昵称
        public Uint32 fromUid = new Uint32(0);//Uid
        public Uint32 topCid = new Uint32(0); //topCid
        public Uint32 subCid = new Uint32(0); //subCid
        public Uint32 groupId = new Uint32(0); //groupId
        public Uint32 areaId = new Uint32(0); //areaId
        public String msg="";
        public Map<String,String> extendInfo = new HashMap<String,String>();
        public Uint32 result = new Uint32(0); //发送结果
        public Uint32 error = new Uint32(0); //失败原因
        public Map<Uint32,String> extraData = new HashMap<Uint32,String>(); //额外数据，目前只用到key：2作为贵族剩余免费次数
        
        @Override
        public void unString(ByteString bs) {
            // The first eight pops mirror NobleChatReq.toString; result and error follow, then the
            // Uint32-keyed extraData map last.
            Unpack data = new Unpack(bs.getBytes());
            nick = data.popString();
            fromUid = data.popUint32();
            topCid = data.popUint32();
            subCid = data.popUint32();
            groupId = data.popUint32();
            areaId = data.popUint32();
            msg = data.popString();
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);
            result = data.popUint32();
            error = data.popUint32();
            UnmarshalContainer.unmarshalMapUint32String(data, extraData);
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
        public void toString(ByteString bs) {

            
        }
        
        
        
    }
    
    /**
     * Noble info lookup for a set of uids in one channel, encoded only under MOBENT_MAX.
     */
    public static class NobleInfoReq implements IEntProtocol{

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;

        public static final Uint32 sMinType = MsgMinType.QUERY_NOBLE_INFO_REQ;

        public Uint32 topCid = new Uint32(0);

        public Uint32 subCid = new Uint32(0);

        /**
         * A Vector, which marshalColUint32 accepts as its collection; an empty vector still writes
         * its collection as part of the body.
         */
        public Vector<Uint32> uids = new Vector<Uint32>();
        
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public void unString(ByteString bs) {
            
        }

        @Override
        public void toString(ByteString bs) {

            // topCid and subCid come first, then the uid collection, then extendInfo. The receiver
            // depends on this order.
            Pack data = new Pack();

            data.push(topCid);
            data.push(subCid);
            MarshalContainer.marshalColUint32(data, uids);

            MarshalContainer.marshalMapStringString(data, extendInfo);

            bs.setBytes(data.toBytes());
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }
    }

    /**
     * Reply to NobleInfoReq. It holds a result code, then one tag map per returned user, then
     * extendInfo.
     */
    public static class NobleInfoRsp implements IEntProtocol{

        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;

        public static final Uint32 sMinType = MsgMinType.QUERY_NOBLE_INFO_RSP;
        
        /**
         * Keys into each map of nobleinfo, read for example as
         * nobleinfo.get(i).get(KEY_NOBLE_LEVEL). Value 3 is absent from this key list.
         */
        public static final Uint32 KEY_UID = new Uint32(1);//用户id 
        public static final Uint32 KEY_NICK = new Uint32(2);//昵称
        public static final Uint32 KEY_NOBLE_LEVEL = new Uint32(4);//贵族等级(1-4)
        public static final Uint32 KEY_NOBLE_HAS_SEAT = new Uint32(5);//有无座驾(1:有， 2:无)
        /**
         * Badge flag uses "0" and "1", unlike KEY_NOBLE_HAS_SEAT, which uses "1" for yes and "2"
         * for no.
         */
        public static final Uint32 KEY_NOBLE_ACTNOBLETYPE = new Uint32(77);//有无徽章(0:无， 1:有)

        public Uint32 result = new Uint32(0);

        public List<Map<Uint32,String>> nobleinfo = new ArrayList<Map<Uint32,String>>();
        
        public Map<String, String> extendInfo = new HashMap<String, String>();
        
        @Override
        public void unString(ByteString bs) {

            // The result is popped first. The collection of maps and extendInfo are then filled in
            // place, not replaced.
            Unpack data = new Unpack(bs.getBytes());
            result = data.popUint32();
            UnmarshalContainer.unmarshalColMapUint32String(data, nobleinfo);
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);

        }

        @Override
        public void toString(ByteString bs) {

        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }
    }

    /*******noble growup card**************/
    //主播卡片信息查询
    public static class PMobNobelGrowupCardReq implements IEntProtocol {
        /**
         * Growup card query, encoded only. The body is the uid followed by extendInfo.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_GROWUP_CARD_QUERY_REQ;

        public Uint32 uid=new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString bs) { 
         
        }

        @Override
        public void toString(ByteString bs) {
            // Pushes uid, then extendInfo. PMobNobelGrowupCardRsp carries the answer.
            Pack data = new Pack();
            data.push(uid);
            MarshalContainer.marshalMapStringString(data, extendInfo);

            bs.setBytes(data.toBytes());
        }
        @Override
        public String toString() {
            return "PMobNobelGrowupCardReq{" +
                    "uid=" + uid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
    //主播卡片信息查询回包
    public static class PMobNobelGrowupCardRsp implements IEntProtocol {
        /**
         * Reply to PMobNobelGrowupCardReq, with eleven Uint32 fields before one string map.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_GROWUP_CARD_QUERY_RSP;

        public Uint32 result=new Uint32(0);

        public Uint32 uid=new Uint32(0);
        public Uint32 nobelLevel=new Uint32(0);
        public Uint32 honourLevel=new Uint32(0);
        public Uint32 curHonour=new Uint32(0);
        public Uint32 goalHonour=new Uint32(0);
        public Uint32 nobleEndTime=new Uint32(0);
        /**
         * A non-zero imageId means the dress-up state applies and a photo is shown, per the note
         * beside the field.
         */
        public Uint32 imageId=new Uint32(0);//形象id， 如果IF值不是0，说明在装扮属于的概念中， 走照片显示
        public Uint32 vipType=new Uint32(0); // vip
        public Uint32 nobleUnvalidTime =new Uint32(0);//贵族过期时间

        public Uint32 hasHonourCap =new Uint32(0);//是否可领取荣誉值上限
        /**
         * 1 means an honour-based upgrade and 2 means the seven-day level-4 type, per the note
         * beside the field.
         */
        public Uint32 levelUpgradeType = new Uint32(0);///升级类型荣誉值 1,    7天4级 2
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }


        @Override
        public void unString(ByteString bs) {

            // The eleven Uint32 pops run result, uid, nobelLevel, honourLevel, curHonour,
            // goalHonour, nobleEndTime, imageId, vipType, nobleUnvalidTime, hasHonourCap and
            // levelUpgradeType, then the map. Adding a field means inserting its pop at the
            // matching wire position.
            Unpack data = new Unpack(bs.getBytes());
            result=data.popUint32();

            uid=data.popUint32();
            nobelLevel=data.popUint32();
            honourLevel=data.popUint32();
            curHonour=data.popUint32();
            goalHonour=data.popUint32();
            nobleEndTime=data.popUint32();
            imageId=data.popUint32();
            vipType=data.popUint32();
            nobleUnvalidTime=data.popUint32();
            hasHonourCap =data.popUint32();
            levelUpgradeType = data.popUint32();
            UnmarshalContainer.unmarshalMapStringString(data, extend);
        }

        @Override
        public void toString(ByteString bs) {

            
        }

        @Override
        public String toString() {
            // Lists every decoded field in pop order, which makes a log line easy to match against
            // the wire layout.
            return "PMobNobelGrowupCardRsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", nobelLevel=" + nobelLevel +
                    ", honourLevel=" + honourLevel +
                    ", curHonour=" + curHonour +
                    ", goalHonour=" + goalHonour +
                    ", nobleEndTime=" + nobleEndTime +
                    ", imageId=" + imageId +
                    ", vipType=" + vipType +
                    ", nobleUnvalidTime=" + nobleUnvalidTime +
                    ", hasHonourCap=" + hasHonourCap +
                    ", levelUpgradeType=" + levelUpgradeType +
                    ", extend=" + extend +
                    '}';
        }
    }
    //主播拉取流光卡请求
    public static class PMobNobelActFlastLightReq implements IEntProtocol {
        /**
         * Flash light card query, encoded only, carrying uid and extendInfo.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_GROWUP_QUERY_ACT_LIUGUANG_REQ;

        public Uint32 uid = new Uint32(0);

        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        
        @Override
        public void unString(ByteString bs) {

        }
        
        @Override
        public void toString(ByteString bs) {
            Pack data = new Pack();
            data.push(uid);
            MarshalContainer.marshalMapStringString(data, extendInfo);
            bs.setBytes(data.toBytes());
        }
        @Override
        public String toString() {
            // Prints only uid; extendInfo is sent but not logged.
            return "PMobNobelActFlastLightReq{" +
                "uid=" + uid +
                '}';
        }
    }
    //主播拉取流光卡回包
    public static class PMobNobelActFlastLightRsp implements IEntProtocol {
        /**
         * Reply to PMobNobelActFlastLightReq. Four Uint32 values and two strings come before a
         * list of string maps and a final map.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_GROWUP_QUERY_ACT_LIUGUANG_RSP;

		public Uint32 result=new Uint32(0);
		public Uint32 uid=new Uint32(0);
        public Uint32 isOn=new Uint32(0);//是否开启，1是0否

        public Uint32 curFlashLightId=new Uint32(0);//当前识别id 默认值0
        /**
         * Starts as null, unlike the String fields in other classes here, so toString prints
         * "null" until unString sets it.
         */
        public String sActVersion;//最新icon版本
        public String sActConfPath;//最新配置路径 
        public List<Map<String,String>> vecInfo = new ArrayList<Map<String, String>>();
        /**
         * Package-private, unlike most map fields here, so code outside this package cannot read
         * the decoded extend map.
         */
        Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void unString(ByteString bs) {
            // Order is result, uid, isOn, curFlashLightId, sActVersion, sActConfPath, vecInfo,
            // then extend. The two strings sit between the Uint32 values and the collections.
            Unpack data = new Unpack(bs.getBytes());
            result=data.popUint32();
            uid=data.popUint32();            
            isOn=data.popUint32();
            curFlashLightId=data.popUint32();
            sActVersion=data.popString();
            sActConfPath=data.popString();
            // Fills vecInfo with one string map per entry, appending in place.
            UnmarshalContainer.unmarshalColMapStringString(data,vecInfo);
            UnmarshalContainer.unmarshalMapStringString(data,extend);
        }

        @Override
        public void toString(ByteString bs) {
            
        }

        @Override
        public String toString() {
            // Includes vecInfo.size() as well as vecInfo itself, so an empty list shows as size 0.
            return "PMobNobelActFlastLightRsp{" +
                "result=" + result +
                ", uid=" + uid +
                ",isOn=" + isOn +
                ", curFlashLightId=" + curFlashLightId +
                ", sActVersion='" + sActVersion + '\'' +
                ", sActConfPath='" + sActConfPath + '\'' +
                ", vecInfo.size()=" + vecInfo.size() +
                ", vecInfo=" + vecInfo +
                ", extend=" + extend +
                '}';
        }
    }
    //主播设置流光卡请求
    public static class PMobSetNobelActFlastLightReq implements IEntProtocol {
        /**
         * Sets the active flash light id, encoded only: uid, uFlashLightId, then extendInfo.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_GROWUP_SET_ACT_LIUGUANG_REQ;

        public Uint32 uid=new Uint32(0);
        public Uint32 uFlashLightId=new Uint32(0);
        public Map<String,String> extendInfo = new HashMap<String,String>();
        @Override
        public Uint32 getMaxType() {
            // Returns the MsgMaxType and MsgMinType constants directly. They are the same objects
            // held in sMaxType and sMinType.
            return MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.NOBLE_GROWUP_SET_ACT_LIUGUANG_REQ;
        }


        @Override
        public void unString(ByteString bs) {
            
        }

        @Override
        public void toString(ByteString bs) {
            // The flash light id must follow uid; the reply echoes both back.
            Pack data = new Pack();
			data.push(uid);
			data.push(uFlashLightId);
			MarshalContainer.marshalMapStringString(data,extendInfo);

			bs.setBytes(data.toBytes());
        }
        
        @Override
        public String toString() {
            return "PMobSetNobelActFlastLightReq{" +
                "uid=" + uid +
                ", uFlashLightId=" + uFlashLightId +
                '}';
        }
    }
    //主播设置流光卡回包
    public static class PMobSetNobelActFlastLightRsp implements IEntProtocol {
        /**
         * Reply to PMobSetNobelActFlastLightReq: result, uid and the applied flashLightId, then
         * extend.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_GROWUP_SET_ACT_LIUGUANG_RSP;

        public Uint32 result=new Uint32(0);
        public Uint32 uid=new Uint32(0);
        public Uint32 flashLightId=new Uint32(0);
        /**
         * Package-private, so the decoded extend map is reachable only from this package.
         */
        Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        }

        @Override
        public Uint32 getMinType() {
            return MsgMinType.NOBLE_GROWUP_SET_ACT_LIUGUANG_RSP;
        }


        @Override
        public void unString(ByteString bs) {
            // Three Uint32 pops then the map, matching the field order above.
            Unpack data = new Unpack(bs.getBytes());
            result = data.popUint32();
            uid = data.popUint32();
            flashLightId = data.popUint32();
            UnmarshalContainer.unmarshalMapStringString(data, extend);
        }

        @Override
        public void toString(ByteString bs) {
          
        }
        @Override
        public String toString() {
            return "PMobSetNobelActFlastLightRsp{" +
                "result=" + result +
                ", uid=" + uid +
                ", flashLightId=" + flashLightId +
                ", extend=" + extend +
                '}';
        }
    }

    //PMobNobelCardHonour 贵族荣誉值更新推送
    public static class PMobNobelCardHonour implements IEntProtocol {
        /**
         * Honour update push, decoded only: five Uint32 values and one string map.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_GROWUP_CARD_HONOUR;

        public Uint32 type=new Uint32(0);
        public Uint32 myuid=new Uint32(0);

        public Uint32 honour=new Uint32(0);
        public Uint32 curHonour=new Uint32(0);
        public Uint32 goalHonour=new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString bs) {

            
        }

        @Override
        public void unString(ByteString bs) {
            
            // Pop order is type, myuid, honour, curHonour, goalHonour, then extend.
            Unpack data = new Unpack(bs.getBytes());
            type=data.popUint32();
            myuid=data.popUint32();
            honour=data.popUint32();
            curHonour=data.popUint32();
            goalHonour=data.popUint32();
            UnmarshalContainer.unmarshalMapStringString(data, extend);
        }
        @Override
        public String toString() {
            return "PMobNobelCardHonour{" +
                    "type=" + type +
                    ", myuid=" + myuid +
                    ", honour=" + honour +
                    ", curHonour=" + curHonour +
                    ", goalHonour=" + goalHonour +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * Honour update request, encoded only. Unlike the other requests, its body starts with a
     * string.
     */
    public static class PNobelMobSysHonourUpdateReq implements IEntProtocol{

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;

        public static final Uint32 sMinType = MsgMinType.HONOUR_UPDATE_REQ;

        public String presentid="";

        public Uint32 myuid=new Uint32(0);

        public Uint32 optType=new Uint32(0);

        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public void unString(ByteString bs) {

        }

        @Override
        public void toString(ByteString bs) {

            // presentid is pushed as a string before the two Uint32 fields; its empty default
            // keeps the push from getting null.
            Pack data = new Pack();
            data.push(presentid);
            data.push(myuid);
            data.push(optType);
            MarshalContainer.marshalMapStringString(data, extendInfo);
            bs.setBytes(data.toBytes());
        }
        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public String toString() {
            return "PNobelMobSysHonourUpdateReq{" +
                "presentid=" + presentid +
                ", myuid=" + myuid +
                ", optType=" + optType +
                ", extendInfo=" + extendInfo +
                '}';
        }
    }

    //查看指定用户是否为贵族
    public static class PNobleMobQueryInfoByUidsReq implements IEntProtocol{

        /**
         * Asks which of the given uids have a relation to the anchor in uid, filtered by optType.
         * It is encoded only.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;

        public static final Uint32 sMinType = MsgMinType.QUERY_NOBLE_INFO_BY_UIDS_REQ;

        public Uint32 uid=new Uint32(0); //主播id
        /**
         * 1 means contracted and 2 means exclusive noble, per the note beside the field. The value
         * is sent as a Uint32, with no range check here.
         */
        public Uint32 optType=new Uint32(0); //操作类型，返回与主播有关系的类型即可，1：签约，2：专属贵族
        public List<Uint32> uids = new ArrayList<Uint32>(); //被查询的用户id

        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public void unString(ByteString bs) {


        }

        @Override
        public void toString(ByteString bs) {

            // Push order is anchor uid, optType, the uid list, then extendInfo. An empty uids list
            // still writes its collection as part of the body.
            Pack data = new Pack();
            data.push(uid);
            data.push(optType);
            MarshalContainer.marshalColUint32(data,uids);
            MarshalContainer.marshalMapStringString(data, extendInfo);
            bs.setBytes(data.toBytes());
        }
        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public String toString() {
            // Logs optType and uid but not the uids list being queried.
            return "PNobleMobQueryInfoByUidsReq{" +
                "optType=" + optType +
                ",uid=" + uid +
                ", extendInfo=" + extendInfo +
                '}';
        }
    }

    /**
     * Reply to PNobleMobQueryInfoByUidsReq: result and optType, then one string map per user, then
     * extendInfo.
     */
    public static class PNobleMobQueryInfoByUidsRsp implements IEntProtocol{

        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;

        public static final Uint32 sMinType = MsgMinType.QUERY_NOBLE_INFO_BY_UIDS_RSP;

        public Uint32 result=new Uint32(0);

        public Uint32 optType=new Uint32(0);

        /**
         * The layout of each map depends on optType; the note beside the field describes the case
         * where op_type is 1.
         */
        public List<Map<String,String>> infos = new ArrayList<Map<String,String>>(); //info[i][op_type] == 1时，info[i]的格式，list

        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public void unString(ByteString bs) {
            // Pops the two Uint32 values first, then fills infos and extendInfo in place.
            Unpack data = new Unpack(bs.getBytes());
            result = data.popUint32();
            optType= data.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(data, infos);
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {

        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public String toString() {
            return "PNobleMobQueryInfoByUidsRsp{" +
                "optType=" + optType +
                ", infos=" + infos +
                ", extendInfo=" + extendInfo +
                '}';
        }
    }

    //--------------------PMobUserAddChannelNotify贵族徽章上墙接口
	public static class PMobUserAddChannelNotifyRsp implements IEntProtocol {
        /**
         * Reply to the badge-on-wall notify request, decoded only under MOBENT_MAX.
         */
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.ONUSER_ADD_CHANNEL_NOTIFY_RSP;

		public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
		public Uint32 sourceType = new Uint32(0);

        public Map<String,String> extendInfo = new HashMap<String,String>();


		@Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

		@Override
        public void unString(ByteString bs) {
			// Reads result, uid and sourceType in that order, then the map; the reply does not
			// carry sourceFrom.
			Unpack data = new Unpack(bs.getBytes());
			result = data.popUint32();
			uid = data.popUint32();
			sourceType = data.popUint32();
			
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {
        }
        @Override
        public String toString() {
            return "PMobUserAddChannelNotifyRsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", sourceType=" + sourceType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

	/**
	 * Badge-on-wall notify request, encoded only: uid, sourceType and sourceFrom, then extendInfo.
	 */
	public static class PMobUserAddChannelNotifyReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MOBENT_MAX;
        public static final Uint32 sMinType = MsgMinType.ONUSER_ADD_CHANNEL_NOTIFY_REQ;

        public Uint32 uid = new Uint32(0);
        public Uint32 sourceType = new Uint32(0);//上墙类型

        /**
         * Defaults to 4, the noble source in the listed range, so callers sending a noble notice
         * need not set it.
         */
        public Uint32 sourceFrom = new Uint32(4);//上墙来源  取值范围：1:公会， 2:守卫上墙 3：包月上墙 4：贵族上墙

        public Map<String,String> extendInfo = new HashMap<String,String>();

		@Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

		@Override
        public void unString(ByteString bs) {
        }

        @Override
        public void toString(ByteString bs) {
			// sourceFrom follows sourceType on the wire; PMobUserAddChannelNotifyRsp echoes back
			// only sourceType.
			Pack data = new Pack();
            data.push(uid);
			data.push(sourceType);
			data.push(sourceFrom);
            MarshalContainer.marshalMapStringString(data, extendInfo);
            bs.setBytes(data.toBytes());
        }
    }
    
    //贵族过期查询接口sid3116+lid501
    public static class NobleOverDueNoticeReq implements IEntProtocol{
        
        /**
         * Both the body and the min type follow the sid and lid named in the comment above the
         * class.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;

        public static final Uint32 sMinType = MsgMinType.NOBLE_OVERDUE_QUERY_REQ;

        public Uint32 uid = new Uint32(0);
        
        public Map<String,String> extendInfo = new HashMap<String,String>();
        
        @Override
        public void unString(ByteString bs) {
        }

        @Override
        public void toString(ByteString bs) {

            // The body is uid then extendInfo; an empty extendInfo still writes its map as part of
            // the body.
            Pack data = new Pack();
            
            data.push(uid);

            MarshalContainer.marshalMapStringString(data, extendInfo);

            bs.setBytes(data.toBytes());
        }
        
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
    }

    //贵族过期查询接口回包
    public static class NobleOverDueNoticeRsp implements IEntProtocol{
       
        /**
         * Reply to NobleOverDueNoticeReq, with two strings between the Uint32 fields.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;

        public static final Uint32 sMinType = MsgMinType.NOBLE_OVERDUE_QUERY_RSP;

        public Uint32 result = new Uint32(0);  //返回结果，0/成功，1/未购买贵族，2/已失效贵族，3/贵族未过期

        public Uint32 uid = new Uint32(0);  //用户id

        /**
         * The display flag uses 1 and 2, not 0 and 1, per the note beside the field.
         */
        public Uint32 isOverdue = new Uint32(0); //是否过期 1/不显示，2/显示

        public String overTime = ""; //贵族过期时间

        public String nowTime = ""; //当前时间

        public Uint32 renewNum = new Uint32(0); //续费提醒次数
        
        public Map<String,String> extendInfo = new HashMap<String,String>();
        
        @Override
        public void unString(ByteString bs) {

            // Order is result, uid, isOverdue, overTime, nowTime, renewNum, then extendInfo. The
            // two time strings sit in the middle, so a Uint32 added at the end belongs after
            // renewNum.
            Unpack data = new Unpack(bs.getBytes());
            result = data.popUint32();
            uid = data.popUint32();
            isOverdue = data.popUint32();
            overTime = data.popString();
            nowTime = data.popString();
            renewNum = data.popUint32();
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);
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
        public void toString(ByteString bs) {
        }
    }

    public static class PMobNobelMallVipStandReq implements IEntProtocol{
        /**
         * Mall badge request, encoded only. Its body is just extendInfo.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_MALL_MIN_VIPSTAND_REQ;

        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public void unString(ByteString bs) {

        }

        @Override
        public void toString(ByteString bs) {

            // With no scalar fields, an empty extendInfo makes up the entire body.
            Pack data = new Pack();

            MarshalContainer.marshalMapStringString(data, extendInfo);

            bs.setBytes(data.toBytes());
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
        public String toString() {
            return "PMobNobelMallVipStandReq{" +
                ", extendInfo=" + extendInfo +
                '}';
        }
    }

    /**
     * Reply to PMobNobelMallVipStandReq: a list of string maps followed by extendInfo.
     */
    public static class PMobNobelMallVipStandRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_MALL_MIN_VIPSTAND_RSP;

        /**
         * Package-private, so callers outside this package see only extendInfo and the toString
         * text.
         */
        List<Map<String,String>> nobleList =new ArrayList<Map<String,String>>();

        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString bs) {

        }

        @Override
        public void unString(ByteString bs) {

            // nobleList is read before extendInfo, matching the wire order.
            Unpack data = new Unpack(bs.getBytes());
            UnmarshalContainer.unmarshalColMapStringString(data, nobleList);
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);
        }
        @Override
        public String toString() {
            return "PMobNobelMallVipStandRsp{" +
                    "nobleList=" + nobleList +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Badge-removal push, decoded only. Its body is a Uint32 collection, then extendInfo.
     */
    public static class PMobNobelMallVipStandRemove implements IEntProtocol{
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_MALL_MIN_VIPSTAND_REMOVE;

        /**
         * A Vector, which unmarshalColUint32 fills in place.
         */
        public Vector<Uint32> nobleList = new Vector<Uint32>();

        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public void unString(ByteString bs) {

            // Reads the Uint32 collection before the map.
            Unpack data = new Unpack(bs.getBytes());
            UnmarshalContainer.unmarshalColUint32(data, nobleList);
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {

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
        public String toString() {
            return "PMobNobelMallVipStandRemove{" +
                    "nobleList=" + nobleList +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Badge-listing broadcast. It has the same body layout as PMobNobelMallVipStandRsp but a
     * different min type.
     */
    public static class PMobNobelMallBroadcast implements IEntProtocol{
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.NOBLE_MALL_MIN_NOBLEMALL_BC;

        List<Map<String,String>> nobleList =new ArrayList<Map<String,String>>();

        public Map<String,String> extendInfo = new HashMap<String,String>();

        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public void toString(ByteString bs) {

        }

        @Override
        public void unString(ByteString bs) {

            // Same two reads as PMobNobelMallVipStandRsp, in the same order.
            Unpack data = new Unpack(bs.getBytes());
            UnmarshalContainer.unmarshalColMapStringString(data, nobleList);
            UnmarshalContainer.unmarshalMapStringString(data, extendInfo);

        }
        @Override
        public String toString() {
            return "PMobNobelMallBroadcast{" +
                    "nobleList=" + nobleList +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Commission warning push, decoded only: four Uint32 values and one string map.
     */
    public static class PMobileSaleNobelCommissionWarn implements IEntProtocol{
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.MIN_TYPE_MOBILE_NOBLE_COMMISSION_WARN;


        public Uint32 buyUid = new Uint32(0);
        public Uint32 anchorUid = new Uint32(0);
        public Uint32 uNobleType = new Uint32(0);
        public Uint32 uCommissions = new Uint32(0);

        /**
         * Declared as HashMap instead of Map, unlike the other classes; unmarshalMapStringString
         * still fills it in place.
         */
        public HashMap<String,String> sExpand = new HashMap<String,String>();


        @Override
        public void unString(ByteString bs) {
            // Order is buyUid, anchorUid, uNobleType, uCommissions, then sExpand.
            Unpack data = new Unpack(bs.getBytes());
            buyUid = data.popUint32();
            anchorUid = data.popUint32();
            uNobleType = data.popUint32();
            uCommissions = data.popUint32();

            UnmarshalContainer.unmarshalMapStringString(data, sExpand);
        }

        @Override
        public void toString(ByteString bs) {
        }
        @Override
        public String toString() {
            // Starts with a bare brace instead of the class name, so log lines for this message
            // carry no type label.
            return "{" +
                    "buyUid=" + buyUid +
                    ", anchorUid=" + anchorUid +
                    ", uNobleType=" + uNobleType +
                    ", uCommissions=" + uCommissions +
                    ", sExpand=" + sExpand +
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
    }


    /**
     * 贵族提成详情接口
     */
    public static class PMobileNobelSaleCommisionDetailReq implements IEntProtocol{
        /**
         * Commission detail request, encoded only: anchorid then extend.
         */
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.MIN_TYPE_NOBLE_SALE_COMMISION_REQ;

        public Uint32 anchorid =  new Uint32(0);
        public HashMap<String, String> extend = new HashMap<String, String>();

        @Override
        public void unString(ByteString bs) {

        }

        @Override
        public void toString(ByteString bs) {
            // Pushes the anchor id before the map; the reply echoes it back as anchorid.
            Pack data = new Pack();
            data.push(anchorid);
            MarshalContainer.marshalMapStringString(data, extend);
            bs.setBytes(data.toBytes());
        }
        @Override
        public Uint32 getMaxType() {
            return sMaxType;
        }
        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
    }

    /**
     * Reply to PMobileNobelSaleCommisionDetailReq: result and anchorid, then one string map per
     * entry, then extend.
     */
    public static class PMobileNobelSaleCommisionDetailResp implements IEntProtocol{
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_NOBLE;
        public static final Uint32 sMinType = MsgMinType.MIN_TYPE_NOBLE_SALE_COMMISION_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 anchorid = new Uint32(0);

        /**
         * Package-private and set in the constructor, not inline. They are non-null before
         * unString runs, which fills them in place.
         */
        ArrayList<Map<String,String>> infos;
        HashMap<String, String> extend;

        public PMobileNobelSaleCommisionDetailResp(){
            infos = new ArrayList<Map<String, String>>();
            extend = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString bs) {
            // Pops result and anchorid, then fills infos and extend in that order.
            Unpack data = new Unpack(bs.getBytes());
            result = data.popUint32();
            anchorid = data.popUint32();

            UnmarshalContainer.unmarshalColMapStringString(data, infos);
            UnmarshalContainer.unmarshalMapStringString(data, extend);
        }

        @Override
        public void toString(ByteString bs) {
        }
        @Override
        public String toString() {
            return "{" +
                "result=" + result +
                    ", anchorid=" + anchorid +
                    ", infos=" + infos +
                    ", extend=" + extend +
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
    }
}
