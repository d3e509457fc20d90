/*
 * Defines the gift-config request and reply. The request packs a fixed module id and a string map.
 * The reply carries a URL, a list of Base64 strings that each hold one gift's JSON, and a map, and
 * it turns each list entry into a BaseGiftInfo on its own so that one bad entry does not drop the
 * others.
 */
package com.yy.live.module.gift.protocol;

import android.util.Base64;

import com.yy.base.logger.MLog;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftConfigProtocol {
	/**
	 * Holds the same value as GiftPayConfirmProtocol.MsgMaxType, so gift config and payment
	 * confirm messages differ only by min type.
	 */
	public static final class MsgMaxType {
		public static final Uint32 MSG_MAX_MOBILE_PRESENT = new Uint32(3100); // 礼物相关消息最大值
	}

	public static class MsgMinType {
		public static final Uint32 GIFT_CONFIG_REQ = new Uint32(41); // 礼物配置请求
		public static final Uint32 GIFT_CONFIG_RSP = new Uint32(42); // 礼物配置应答

	}

    /**
     * Encoded only; unString reads nothing.
     */
    public static class PGiftConfigReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.GIFT_CONFIG_REQ;
        public Map<String, String> extendInfo; // 附加内容
        /**
         * Private with no setter, so every request carries the value set in the constructor.
         */
        private Uint32 moduleId;

        public PGiftConfigReq() {
            moduleId = new Uint32(6);
            extendInfo = new HashMap<String, String>();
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
            // moduleId goes before the map; the receiver decodes in this order.
            Pack pack = new Pack();
            pack.push(moduleId);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public String toString() {
            return "PGiftConfigReq{" +
                    "moduleId=" + moduleId +
                    "extendInfo=" + extendInfo +
                    "}";
        }
    }

    /**
     * Decoded only; mGift and extendInfo start empty, while url stays null until unString runs.
     */
    public static class PGiftConfigRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_PRESENT;
        public static final Uint32 sMinType = MsgMinType.GIFT_CONFIG_RSP;
        public List<BaseGiftInfo> mGift;
        public String url;
        public Map<String, String> extendInfo; // 附加内容

        public PGiftConfigRsp() {
            mGift = new ArrayList<BaseGiftInfo>();
            extendInfo = new HashMap<String, String>();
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

        @Override
        public void unString(ByteString in) {
            // Payload order is url, then the list of encoded gift strings, then the map; all three
            // are read before any gift is parsed.
            Unpack unpack = new Unpack(in.getBytes());
            url = unpack.popString();

            List<String> giftConfigs = new ArrayList<String>();
            UnmarshalContainer.unmarshalColString(unpack, giftConfigs);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);

			/*在此调用json,可能会因为json解析出错、list中某个数据解析出错等原因，导致全部的礼物解析都失败，特做容错处理，单独解析每个元素，并fix解析结果*/
            for(String gift: giftConfigs){
                try{
                    // Base64 decoding yields bytes, new String turns them into text with the
                    // platform default charset (UTF-8 on Android), and JsonParser maps that text
                    // onto BaseGiftInfo.
                    BaseGiftInfo info = JsonParser.parseJsonObject(new String(Base64.decode(gift, Base64.DEFAULT)), BaseGiftInfo.class);

                    if(info != null){
                        // The object returned by fixGiftType is what goes into mGift, not info
                        // itself.
                        BaseGiftInfo  info1 = info.fixGiftType(info.getGiftType());
                        mGift.add(info1);
                    }


                }catch (Exception e){
                    // Logs the raw Base64 entry at info level, then moves on to the next entry.
                    MLog.info("PGiftConfigRsp", "decode value: %s fail!", gift);
                }

            }
        }

        @Override
        public String toString() {
            return "PGiftConfigRsp{" +
                    "url=" + url +
                    "mGift=" + mGift +
                    ", extendInfo=" + extendInfo +
                    "}";
        }
    }
}
