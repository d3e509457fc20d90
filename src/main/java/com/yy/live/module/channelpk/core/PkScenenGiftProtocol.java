/*
 * Defines the wire messages for the cross-channel PK gift feature. All four share one max type and
 * are told apart by min types 1 to 4: a request for the current info, its response, a crown-effect
 * notify and a loser-effect notify. Each class implements IEntProtocol: getMaxType and getMinType
 * return its static ids, unString decodes a received payload by popping fields in a fixed order,
 * and toString(ByteString) encodes an outgoing one. Only the request encodes, and only the other
 * three decode. The pop and push order is the wire layout, so it must match the peer exactly.
 */
package com.yy.live.module.channelpk.core;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class PkScenenGiftProtocol {

    public static void registerProtocols() {
    }

    /**
     * All four messages share this max type; the pair of max and min type identifies a message.
     */
    public static final class MsgMaxType {
        public final static Uint32 MSG_MAX_TYPE_CROSSPKARGIFT = new Uint32(9532);
    }

    /**
     * 1 is the request, 2 the response, 3 the crown-effect notify and 4 the loser-effect notify;
     * each class below takes one of them as sMinType.
     */
    public static class MsgMinType {
        public static final Uint32 CROSSPK_ARGIFT_INFO_REQ = new Uint32(1);
        public static final Uint32 CROSSPK_ARGIFT_INFO_RSP = new Uint32(2);
        public static final Uint32 CROSSPK_ARGIFT_CROWNEFFECT_NOTIFY = new Uint32(3);
        public static final Uint32 CROSSPK_ARGIFT_LOSEREFFECT_NOTIFY = new Uint32(4);
    }

    /**
     * Received notice of a loser effect, whose fields match PkLoserGiftInfo by name.
     */
    public static class PCrossPKArGiftLoserEFNotify implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_CROSSPKARGIFT;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_ARGIFT_LOSEREFFECT_NOTIFY;
        public Uint32 mState;
        public Uint32 ltopcid;
        public Uint32 lsubcid;
        public Uint32 loserEfLvl;
        public Uint32 eraserNum;
        public Uint32 cfLENNUM;
        public Uint32 loserEf;
        public Map<String, String> extendInfo = new HashMap<>();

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
            // Decoding starts at the beginning of the payload. Seven Uint32 values come first, in
            // the order below, and the string map follows, so moving any pop shifts every later
            // field.
            Unpack unpack = new Unpack(byteString.getBytes());

            mState = unpack.popUint32();
            ltopcid = unpack.popUint32();
            lsubcid = unpack.popUint32();
            loserEfLvl = unpack.popUint32();
            eraserNum = unpack.popUint32();
            cfLENNUM = unpack.popUint32();
            loserEf = unpack.popUint32();
            // The trailing string-to-string map is decoded into extendInfo, which is created empty
            // when the object is built.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "PCrossPKArGiftLoserEFNotify{" +
                    "mState=" + mState +
                    ", ltopcid=" + ltopcid +
                    ", lsubcid=" + lsubcid +
                    ", loserEfLvl=" + loserEfLvl +
                    ", eraserNum=" + eraserNum +
                    ", cfLENNUM=" + cfLENNUM +
                    ", loserEf=" + loserEf +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Received crown-effect notice for both sides: channel ids and user ids for left and right,
     * accumulated crown counts, the round's freeze time and three more numeric settings. Its
     * fields match PkCrownInfo by name.
     */
    public static class PCrossPKArGiftCrownEFNotify implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_CROSSPKARGIFT;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_ARGIFT_CROWNEFFECT_NOTIFY;
        public Uint32 mState;
        public Uint32 ltopcid;
        public Uint32 lsubcid;
        public Uint32 rtopcid;
        public Uint32 rsubcid;
        public Uint32 luid;
        public Uint32 ruid;
        public Uint32 lgnum;
        public Uint32 rgnum;
        //本轮冻结时间(秒)
        public Uint32 frozenSec;
        public Uint32 cfCFNUM;
        public Uint32 cfCEPNUM;
        public Uint32 crownEf;
        public Map<String, String> extendInfo = new HashMap<>();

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
            // Thirteen Uint32 values come before the map. The user ids sit between the channel ids
            // and the crown counts, so this layout differs from the response's even where the
            // field names are shared.
            Unpack unpack = new Unpack(byteString.getBytes());

            mState = unpack.popUint32();
            ltopcid = unpack.popUint32();
            lsubcid = unpack.popUint32();
            rtopcid = unpack.popUint32();
            rsubcid = unpack.popUint32();
            luid = unpack.popUint32();
            ruid = unpack.popUint32();
            lgnum = unpack.popUint32();
            rgnum = unpack.popUint32();
            frozenSec = unpack.popUint32();
            cfCFNUM = unpack.popUint32();
            cfCEPNUM = unpack.popUint32();
            crownEf = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "PCrossPKArGiftCrownEFNotify{" +
                    "mState=" + mState +
                    ", ltopcid=" + ltopcid +
                    ", lsubcid=" + lsubcid +
                    ", rtopcid=" + rtopcid +
                    ", rsubcid=" + rsubcid +
                    ", luid=" + luid +
                    ", ruid=" + ruid +
                    ", lgnum=" + lgnum +
                    ", rgnum=" + rgnum +
                    ", frozenSec=" + frozenSec +
                    ", cfCFNUM=" + cfCFNUM +
                    ", cfCEPNUM=" + cfCEPNUM +
                    ", crownEf=" + crownEf +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to PCrossPKArGiftInfoReq. One message carries fields that the crown notify, the loser
     * notify and PkScenenConfig each hold in part: crown counts, loser level and eraser count, and
     * both gift ids.
     */
    public static class PCrossPKArGiftInfoRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_CROSSPKARGIFT;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_ARGIFT_INFO_RSP;
        public Uint32 result;
        public Uint32 mState;
        //左topcid
        public Uint32 ltopcid;
        //左subcid
        public Uint32 lsubcid;
        //右topcid
        public Uint32 rtopcid;
        //右subcid
        public Uint32 rsubcid;
        //左边累加皇冠数
        public Uint32 lgnum;
        //右边累加皇冠数
        public Uint32 rgnum;
        //本轮冻结时间(秒)
        public Uint32 frozenSec;
        public Uint32 cfCFNUM;
        public Uint32 cfCEPNUM;
        public Uint32 loserEfLvl;
        public Uint32 eraserNum;
        public Uint32 cfLENNUM;
        public Uint32 cfCROWNGIFTID;
        public Uint32 cfERASERGIFTID;
        public Map<String, String> extendInfo = new HashMap<>();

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
            Unpack unpack = new Unpack(byteString.getBytes());

            // result comes first, ahead of mState, and sixteen Uint32 values are read before the
            // map. Unlike the crown notify this message has no user ids and no crownEf, and unlike
            // the loser notify it has no loserEf.
            result = unpack.popUint32();
            mState = unpack.popUint32();
            ltopcid = unpack.popUint32();
            lsubcid = unpack.popUint32();
            rtopcid = unpack.popUint32();
            rsubcid = unpack.popUint32();
            lgnum = unpack.popUint32();
            rgnum = unpack.popUint32();
            frozenSec = unpack.popUint32();
            cfCFNUM = unpack.popUint32();
            cfCEPNUM = unpack.popUint32();
            loserEfLvl = unpack.popUint32();
            eraserNum = unpack.popUint32();
            cfLENNUM = unpack.popUint32();
            cfCROWNGIFTID = unpack.popUint32();
            cfERASERGIFTID = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "PCrossPKArGiftInfoRsp{" +
                    ", result=" + result +
                    ", mState=" + mState +
                    ", ltopcid=" + ltopcid +
                    ", lsubcid=" + lsubcid +
                    ", rtopcid=" + rtopcid +
                    ", rsubcid=" + rsubcid +
                    ", lgnum=" + lgnum +
                    ", rgnum=" + rgnum +
                    ", frozenSec=" + frozenSec +
                    ", cfCFNUM=" + cfCFNUM +
                    ", cfCEPNUM=" + cfCEPNUM +
                    ", loserEfLvl=" + loserEfLvl +
                    ", eraserNum=" + eraserNum +
                    ", cfLENNUM=" + cfLENNUM +
                    ", cfCROWNGIFTID=" + cfCROWNGIFTID +
                    ", cfERASERGIFTID=" + cfERASERGIFTID +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Outgoing request for the current gift state of one channel, which is named by its top and
     * sub channel id.
     */
    public static class PCrossPKArGiftInfoReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.MSG_MAX_TYPE_CROSSPKARGIFT;
        public static final Uint32 sMinType = MsgMinType.CROSSPK_ARGIFT_INFO_REQ;
        public Uint32 mTopChid;
        public Uint32 mSubChid;
        public Map<String, String> extendInfo = new HashMap<>();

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

        }

        @Override
        public void toString(ByteString byteString) {
            // Writes mTopChid, then mSubChid, then extendInfo, and stores the bytes in the given
            // ByteString. Both ids have no default and start null, so set them before calling
            // this.
            Pack pack = new Pack();
            pack.push(mTopChid);
            pack.push(mSubChid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKArGiftInfoReq{" +
                    "mTopChid=" + mTopChid +
                    ", mSubChid=" + mSubChid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
