/*
 * Defines the flower-sending messages and their wire format: a config query, a send request, the
 * replies to both, and a V2 broadcast that carries a list of send events. Every message class
 * pairs the shared max type with its own min type, and either packs its fields into a ByteString
 * in toString(ByteString) or reads them back in unString. Encoders and decoders push and pop
 * fields in a fixed order that must match the peer byte for byte. The broadcast is the one complex
 * path: a leading flag says whether the event list follows as plain bytes or as a deflate stream
 * that is inflated into a buffer of a declared size before decoding.
 */
package com.yy.live.module.gift.protocol;

import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class FlowerProtocol {
    private static final String TAG = "FlowerProtocol";

    /**
     * Every message class in this file returns this same value from getMaxType, so only the min
     * type tells the flower messages apart.
     */
    public static final class MsgMaxType {
        public static final Uint32 MSG_MAX_MOBILE_FLOWER = new Uint32(3111);
    }

    /**
     * Each message class below returns exactly one of these from getMinType; request and reply of
     * a pair differ only here.
     */
    public static final class MsgMinType {
        public static final Uint32 QUERY_FLWCFG_REQ = new Uint32(1); // 查询送花配置请求
        public static final Uint32 QUERY_FLWCFG_RSP = new Uint32(2); // 查询送花配置回复
        public static final Uint32 SEND_FLOWER_REQ = new Uint32(3); // 送花请求
        public static final Uint32 SEND_FLOWER_RSP = new Uint32(4); // 送花响应
        public static final Uint32 MSGMIN_SEND_FLOWERV2_BCMSG = new Uint32(6); // 送花广播V2
    }

    /**
     * One send record inside the V2 broadcast list; the broadcast decoder fills a list of these
     * from either the plain or the inflated payload.
     */
    public static class SSendFlwBcEvent implements Marshallable {
        public Uint32 num;
        public Uint32 fromId; // 本次送花请求发送者用户id
        public Uint32 toId; // 本次送花请求的接收者用户id
        public String fromName; // 本次送花请求发送者用户名称
        public String toName; // 本次送花请求的接收者用户名称
        public Map<String, String> extendInfo; // 附加内容

        /**
         * Defaults are non-null, so marshall and toString work on a fresh instance without a null
         * check.
         */
        public SSendFlwBcEvent() {
            num = new Uint32(0);
            fromId = new Uint32(0);
            toId = new Uint32(0);
            fromName = "";
            toName = "";
            extendInfo = new HashMap<>();
        }

        @Override
        public void marshall(Pack out) {
            out.push(num);
            out.push(fromId);
            out.push(toId);
            out.push(fromName);
            out.push(toName);
            MarshalContainer.marshalMapStringString(out, extendInfo);
        }

        @Override
        public void unmarshall(Unpack in) {
            num = in.popUint32();
            fromId = in.popUint32();
            toId = in.popUint32();
            fromName = in.popString();
            toName = in.popString();
            UnmarshalContainer.unmarshalMapStringString(in, extendInfo);
        }

        @Override
        public String toString() {
            return " SSendFlwBcEvent" +
                    " {" +
                    "  fromId = " + fromId +
                    " toId = " + toId +
                    " fromName = " + fromName +
                    " toName= " + toName +
                    " num = " + num +
                    " extendInfo = " + extendInfo +
                    " }";
        }
    }

    /**
     * Receive-only broadcast: unString decodes it, and toString(ByteString) writes nothing.
     */
    public static class PSendFlwBroadCastMsgV2 implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_FLOWER;
        public static final Uint32 sMinType = MsgMinType.MSGMIN_SEND_FLOWERV2_BCMSG;
        // deflate cannot expand data by more than this factor
        private static final long MAX_DEFLATE_RATIO = 1032L;
        /**
         * Filled by unString from either payload form; starts empty.
         */
        public List<SSendFlwBcEvent> sSendFlwBcEvents;
        /**
         * Declared uncompressed length of the event list, read only when the flag is 1; it sizes
         * the inflate buffer.
         */
        public Uint32 size;
        public Uint32 isCompressed;
        /**
         * Compressed event bytes when the flag is 1; the one-byte array from the constructor is
         * replaced as soon as a compressed payload is read.
         */
        public byte[] zipData;

        public PSendFlwBroadCastMsgV2() {
            sSendFlwBcEvents = new ArrayList<SSendFlwBcEvent>();
            isCompressed = new Uint32(0);
            size = new Uint32(0);
            zipData = new byte[1];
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
        public void unString(final ByteString in) {
            Unpack unpack = new Unpack(in.getBytes());
            isCompressed = unpack.popUint32();
            if (isCompressed == null) {
                return;
            }

            if (isCompressed.intValue() == 0) {
                try {
                    // Failures while decoding the plain list are logged and swallowed, so the
                    // caller always gets a normal return.
                    UnmarshalContainer.unmarshalColMarshallable(unpack, sSendFlwBcEvents, SSendFlwBcEvent.class);
                } catch (Throwable t) {
                    MLog.error(TAG, t);
                }
            } else {
                if (isCompressed.intValue() == 1) {
                    size = unpack.popUint32();
                    // A missing or non-positive length skips inflation and is logged at the else
                    // branch below.
                    if (size != null && size.intValue() > 0) {
                        zipData = unpack.popBytes32();
                        // Rejects a declared length the compressed bytes could not produce before
                        // any buffer is allocated: with 50 bytes of zipData the limit is 50 * 1032
                        // = 51600, so a claim of 60000 is logged and dropped. The multiply runs in
                        // long, so a large array cannot overflow it.
                        if (zipData == null || size.intValue() > zipData.length * MAX_DEFLATE_RATIO) {
                            MLog.error(TAG, "PSendFlwBroadCastMsgV2 invalid size = " + size);
                            return;
                        }

                        // Sized to the declared length, which the ratio check above bounds
                        // relative to the input.
                        byte[] buffer = new byte[size.intValue()];
                        Inflater inflater = new Inflater();
                        // InflaterInputStream rejects an input-buffer size below 1, and zipData
                        // may be an empty array, hence Math.max.
                        InflaterInputStream zipInputStream = new InflaterInputStream(new ByteArrayInputStream(zipData),
                                inflater, Math.max(1, zipData.length));
                        try {
                            // Each pass reads into the buffer where the last read stopped, until
                            // the buffer is full or the stream reports end with -1.
                            int read = 0;
                            // A single read may return fewer bytes than asked for, so it is
                            // repeated.
                            while (read < size.intValue()) {
                                int n = zipInputStream.read(buffer, read, size.intValue() - read);
                                if (n == -1) {
                                    break;
                                }
                                read += n;
                            }

                            // A short stream only logs a warning; the whole buffer is still
                            // decoded below, with the unfilled tail left as zero bytes.
                            if (size.intValue() != read) {
                                MLog.warn(TAG, "PSendFlwBroadCastMsgV2 diff size = "
                                        + size.intValue() + ", read = " + read
                                );
                            } else {
                                // The check skips building the debug string when debug logging is
                                // off.
                                if (!MLog.isLogLevelAboveDebug()) {
                                    MLog.debug(TAG, "PSendFlwBroadCastMsgV2 size = " + size.intValue());
                                }
                            }

                            // try to unmarshall to info list.
                            UnmarshalContainer.unmarshalColMarshallable(new Unpack(buffer), sSendFlwBcEvents, FlowerProtocol.SSendFlwBcEvent.class);
                        } catch (Throwable t) {
                            // Errors from inflating or decoding are logged, and cleanup in the
                            // finally block still runs.
                            MLog.error(TAG, t);
                        } finally {
                            try {
                                // Closing is wrapped separately, so a close failure cannot skip
                                // inflater.end below.
                                zipInputStream.close();
                            } catch (Throwable e) {
                                MLog.error(TAG, e);
                            }
                            // close does not end an Inflater passed in by the caller, so end is
                            // needed to release its native zlib memory.
                            inflater.end();
                        }
                    } else {
                        MLog.error(TAG, "PSendFlwBroadCastMsgV2 size = " + size);
                    }
                }
            }
        }

        @Override
        public String toString() {
            return " PSendFlwBroadCastMsgV2" +
                    " {" +
                    "  sSendFlwBcEvents = " + sSendFlwBcEvents +
                    " }";
        }
    }

    /**
     * Reply to FlowerSendReq; decoded only, and toString(ByteString) writes nothing.
     */
    public static class FlowerSendRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_FLOWER;
        public static final Uint32 sMinType = MsgMinType.SEND_FLOWER_RSP;
        public Uint32 result; // 返回的结果
        public Uint32 sendednum; // 本次请求送花的个数
        public Uint32 flwOwnedNums; // 当前拥有的花朵数量
        public Uint32 flwRemainSecs;
        public Uint32 toUid;
        public Map<String, String> extendInfo; // 扩展信息

        public FlowerSendRsp() {
            result = new Uint32(0);
            sendednum = new Uint32(0);
            flwOwnedNums = new Uint32(0);
            flwRemainSecs = new Uint32(0);
            toUid = new Uint32(0);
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
            // Fields are read in the server's order: result, sendednum, flwOwnedNums,
            // flwRemainSecs, toUid, then the map.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32();
            sendednum = unpack.popUint32();
            flwOwnedNums = unpack.popUint32();
            flwRemainSecs = unpack.popUint32();
            toUid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "FlowerSendRsp{" +
                    "result = " + result +
                    ", sendedNum = " + sendednum +
                    ", flwOwnedNums = " + flwOwnedNums +
                    ", flwRemainSecs = " + flwRemainSecs +
                    ", toUid = " + toUid +
                    ", extendInfo = }";
        }
    }

    /**
     * Send request; encoded only, and unString reads nothing.
     */
    public static class FlowerSendReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_FLOWER;
        public static final Uint32 sMinType = MsgMinType.SEND_FLOWER_REQ;
        public Uint32 number; // 要送多少朵
        public Uint32 toUid; // 受赠者uid
        public Map<String, String> extendInfo; // 附件信息

        public FlowerSendReq() {
            number = new Uint32(0);
            toUid = new Uint32(0);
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
            // Body is number, toUid, then the map; the order must match what the server expects
            // for SEND_FLOWER_REQ.
            Pack pack = new Pack();
            pack.push(number);
            pack.push(toUid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public String toString() {
            return "FlowerSendReq{" +
                    "number=" + number +
                    ", toUid=" + toUid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to FlowerInfoReq with the flower limits and regrowth timing; decoded only.
     */
    public static class FlowerInfoRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_FLOWER;
        public static final Uint32 sMinType = MsgMinType.QUERY_FLWCFG_RSP;
        public Uint32 result; // 返回的结果
        public Uint32 flwNumMax; // 送花时可选择的最大花束数
        public Uint32 flwIncSecs; // 用户增长鲜花的间隔，单位秒，具体步长见flwIncNum
        public Uint32 flwIncNum; // 用户每次增长的鲜花个数
        public Uint32 flwOwnedNums; // 当前拥有的花朵数量
        public Uint32 flwRemainSecs; // 等待下次增长的时间，单位秒
        public Map<String, String> extendInfo; // 扩展信息

        public FlowerInfoRsp() {
            result = new Uint32(0);
            flwNumMax = new Uint32(0);
            flwIncSecs = new Uint32(0);
            flwIncNum = new Uint32(0);
            flwOwnedNums = new Uint32(0);
            flwRemainSecs = new Uint32(0);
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
            // Six Uint32 fields in declaration order come before the map; a reordering here would
            // shift every later value.
            Unpack unpack = new Unpack(in.getBytes());
            result = unpack.popUint32();
            flwNumMax = unpack.popUint32();
            flwIncSecs = unpack.popUint32();
            flwIncNum = unpack.popUint32();
            flwOwnedNums = unpack.popUint32();
            flwRemainSecs = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "FlowerInfoRsp[" +
                    "result = " + result +
                    ", flwNumMax = " + flwNumMax +
                    ", flwIncSecs = " + flwIncSecs +
                    ", flwIncNum = " + flwIncNum +
                    ", flwOwnedNums = " + flwOwnedNums +
                    ", flwRemainSecs = " + flwRemainSecs +
                    "]";
        }
    }

    /**
     * Config query whose body holds only the extendInfo map; encoded only.
     */
    public static class FlowerInfoReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_MOBILE_FLOWER;
        public static final Uint32 sMinType = MsgMinType.QUERY_FLWCFG_REQ;
        public Map<String, String> extendInfo; // 附加内容

        public FlowerInfoReq() {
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
            // With an empty map the body contains only the map's own encoding of zero entries.
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString in) {

        }

        @Override
        public String toString() {
            return "FlowerInfoReq[" +
                    "extendInfo = " + extendInfo +
                    "]";
        }
    }

}
