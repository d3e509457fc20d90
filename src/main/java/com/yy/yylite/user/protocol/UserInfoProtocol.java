/*
 * Defines the request and response messages for a binary protocol in which each message is
 * identified by a max type together with a min type. Requests pack their fields into a ByteString
 * in toString(ByteString), and responses read fields back in unString in a fixed order that must
 * match the peer's layout. registerProtocols adds the certificate request and response classes to
 * ProtosMapper, guarded by a per-instance flag. CertificateStatus is the element type decoded
 * inside both certificate responses.
 */
package com.yy.yylite.user.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.ProtosMapper;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserInfoProtocol {

    /**
     * Adds the four certificate message classes to ProtosMapper on the first call only; later
     * calls on the same object do nothing because the flag stays true.
     */
    public void registerProtocols() {
        if (!registered.get()) {
            ProtosMapper.add(
                    FindCertificateStatusReq.class,
                    FindCertificateStatusRsp.class,
                    FindRealNameCertificateStatusReq.class,
                    FindRealNameCertificateStatusRsp.class);
            registered.set(true);
        }
    }

    /**
     * Guards registerProtocols; it belongs to this instance, so each UserInfoProtocol object
     * tracks its own registration.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * Max types group related messages: both certificate request/response pairs share
     * CERTIFICATE_MAX_TYPE, and the singer pair shares SINGER_MAX_TYPE.
     */
    public static final class MsgMaxType {
        public static final Uint32 MAX_TYPE_3118 = new Uint32(3118);
        public static final Uint32 MAX_TYPE_3119 = new Uint32(3119);
        public static final Uint32 MAX_TYPE_3301 = new Uint32(3301);
        public static final Uint32 CERTIFICATE_MAX_TYPE = new Uint32(3306);
        public static final Uint32 SINGER_MAX_TYPE = new Uint32(3124);
    }

    /**
     * A min type identifies a message only together with its max type; for example, certificate
     * requests and responses use 5 and 6, real-name ones use 7 and 8, and the singer pair uses 341
     * and 342.
     */
    public static class MsgMinType {
        public static final Uint32 MIN_TYPE_1 = new Uint32(1);
        public static final Uint32 MIN_TYPE_2 = new Uint32(2);
        public static final Uint32 MIN_TYPE_3 = new Uint32(3);
        public static final Uint32 MIN_TYPE_4 = new Uint32(4);
        public static final Uint32 MIN_TYPE_605 = new Uint32(605);
        public static final Uint32 MIN_TYPE_606 = new Uint32(606);
        public static final Uint32 MIN_TYPE_607 = new Uint32(607);
        public static final Uint32 MIN_TYPE_608 = new Uint32(608);
        public static final Uint32 MIN_TYPE_ALT_1 = new Uint32(1);
        public static final Uint32 MIN_TYPE_ALT_2 = new Uint32(2);
        public static final Uint32 FIND_CERTIFICATE_STATUS_REQ = new Uint32(5);
        public static final Uint32 FIND_CERTIFICATE_STATUS_RSP = new Uint32(6);
        public static final Uint32 FIND_REAL_NAME_CERTIFICATE_STATUS_REQ = new Uint32(7);
        public static final Uint32 FIND_REAL_NAME_CERTIFICATE_STATUS_RSP = new Uint32(8);
        public static final Uint32 PQUERY_SINGER_IS_STAR_REQ = new Uint32(341);
        public static final Uint32 PQUERY_SINGER_IS_STAR_RSP = new Uint32(342);
    }

    /**
     * Outgoing query for the certificate status of a list of 64-bit user ids, sent under max type
     * 3306 with min type 5.
     */
    public static class FindCertificateStatusReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CERTIFICATE_MAX_TYPE;
        public static final Uint32 sMinType = MsgMinType.FIND_CERTIFICATE_STATUS_REQ;
        /**
         * userid
         */
        public List<Uint64> vuids = new ArrayList<Uint64>();
        /**
         * for extension
         */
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
        public void toString(ByteString str) {
            // Writes vuids as a collection of 64-bit values followed by the string map, then
            // stores the packed bytes in str; the receiver reads them in this same order.
            Pack p = new Pack();
            MarshalContainer.marshalColUint64(p, vuids);
            MarshalContainer.marshalMapStringString(p, extendInfo);
            str.setBytes(p.toBytes());
        }

        @Override
        public void unString(ByteString str) {
        }

        @Override
        public String toString() {
            return "FindCertificateStatusReq { vuids = " + vuids
                    + ", extendInfo = " + extendInfo + " }";
        }
    }

    /**
     * Decoded reply to FindCertificateStatusReq, with one CertificateStatus per queried user in
     * vstatuses.
     */
    public static class FindCertificateStatusRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CERTIFICATE_MAX_TYPE;
        public static final Uint32 sMinType = MsgMinType.FIND_CERTIFICATE_STATUS_RSP;

        /**
         * These defaults (code 0, empty message, empty list and map) are what callers see for any
         * field that unString has not set.
         */
        public Uint32 errcode = new Uint32(0);
        public String errmsg = "";
        public List<CertificateStatus> vstatuses = new ArrayList<CertificateStatus>();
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
        public void unString(ByteString str) {
            // Reads errcode, then errmsg, then the status list, whose elements are each built
            // through CertificateStatus.unmarshall, and finally the extension map; changing this
            // order breaks decoding of every later field.
            Unpack u = new Unpack(str.getBytes());
            errcode = u.popUint32();
            errmsg = u.popString();
            UnmarshalContainer.unmarshalColMarshallable(u, vstatuses, CertificateStatus.class);
            UnmarshalContainer.unmarshalMapStringString(u, extendInfo);
        }

        @Override
        public void toString(ByteString str) {
        }

        @Override
        public String toString() {
            return "FindCertificateStatusRsp { errcode = " + errcode + ", errmsg = " + errmsg + ", vstatuses = " + vstatuses.toString() + ", extendInfo = " + extendInfo + " }";
        }
    }

    /**
     * Same wire layout as FindCertificateStatusReq (64-bit uids, then the map); it differs only in
     * min type 7.
     */
    public static class FindRealNameCertificateStatusReq implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CERTIFICATE_MAX_TYPE;
        public static final Uint32 sMinType = MsgMinType.FIND_REAL_NAME_CERTIFICATE_STATUS_REQ;
        /**
         * uids
         */
        public List<Uint64> vuids = new ArrayList<Uint64>();
        /**
         * for extension
         */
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
        public void toString(ByteString str) {
            // Packs vuids first and extendInfo second, matching the field order the peer expects
            // for this message.
            Pack p = new Pack();
            MarshalContainer.marshalColUint64(p, vuids);
            MarshalContainer.marshalMapStringString(p, extendInfo);
            str.setBytes(p.toBytes());
        }

        @Override
        public void unString(ByteString str) {
        }

        @Override
        public String toString() {
            return "FindRealNameCertificateStatusReq { vuids = " + vuids
                    + ", extendInfo = " + extendInfo + " }";
        }
    }

    /**
     * Same wire layout as FindCertificateStatusRsp, decoded under min type 8.
     */
    public static class FindRealNameCertificateStatusRsp implements IEntProtocol {
        public static final Uint32 sMaxType = MsgMaxType.CERTIFICATE_MAX_TYPE;
        public static final Uint32 sMinType = MsgMinType.FIND_REAL_NAME_CERTIFICATE_STATUS_RSP;

        public Uint32 errcode = new Uint32(0);
        public String errmsg = "";
        public List<CertificateStatus> vstatuses = new ArrayList<CertificateStatus>();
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
        public void unString(ByteString str) {
            // Pops a 32-bit code, a string, the CertificateStatus list and the map in that order;
            // each pop advances the same Unpack cursor.
            Unpack u = new Unpack(str.getBytes());
            errcode = u.popUint32();
            errmsg = u.popString();
            UnmarshalContainer.unmarshalColMarshallable(u, vstatuses, CertificateStatus.class);
            UnmarshalContainer.unmarshalMapStringString(u, extendInfo);
        }

        @Override
        public void toString(ByteString str) {
        }

        @Override
        public String toString() {
            return "FindRealNameCertificateStatusRsp { errcode = " + errcode + ", errmsg = " + errmsg + ", vstatuses = " + vstatuses.toString() + ", extendInfo = " + extendInfo + " }";
        }
    }

    /**
     * One user's entry in a certificate response: unmarshall reads a 64-bit uid and then a 32-bit
     * status, so a single entry takes 12 bytes of the stream.
     */
    public static class CertificateStatus implements Marshallable {
        public Uint64 uid = new Uint64(0);
        public Uint32 status = new Uint32(0);

        @Override
        public void marshall(Pack p) {

        }

        @Override
        public void unmarshall(Unpack u) {
            // uid must be popped before status because the two are read positionally from the
            // shared Unpack.
            uid = u.popUint64();
            status = u.popUint32();
        }

        @Override
        public String toString() {
            return "CertificateStatus{uid=" + uid + ", status=" + status + "}";
        }
    }

    /**
     * Singer-star query; unlike the certificate messages, the uid here is a 32-bit value.
     */
    public static class PQuerySingerIsStarReq implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.SINGER_MAX_TYPE;
        public static final Uint32 sMinType = MsgMinType.PQUERY_SINGER_IS_STAR_REQ;

        public Uint32 uid = new Uint32(0);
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
        public void toString(ByteString str) {
            Pack p = new Pack();
            // The uid goes first as a Uint32, and the extension map follows it.
            p.push(uid);
            MarshalContainer.marshalMapStringString(p, extendInfo);
            str.setBytes(p.toBytes());
        }

        @Override
        public void unString(ByteString str) {

        }

        @Override
        public String toString() {
            return "PQuerySingerIsStarReq{" +
                    "uid=" + uid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to PQuerySingerIsStarReq, carrying a result code, the queried uid and its state.
     */
    public static class PQuerySingerIsStarRsp implements IEntProtocol {

        public static final Uint32 sMaxType = MsgMaxType.SINGER_MAX_TYPE;
        public static final Uint32 sMinType = MsgMinType.PQUERY_SINGER_IS_STAR_RSP;

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 state = new Uint32(0);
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
        public void toString(ByteString str) {
        }

        @Override
        public void unString(ByteString str) {
            // Reads result, uid and state as three consecutive 32-bit values, then the map;
            // swapping any two would silently exchange their values.
            Unpack u = new Unpack(str.getBytes());
            result = u.popUint32();
            uid = u.popUint32();
            state = u.popUint32();
            UnmarshalContainer.unmarshalMapStringString(u, extendInfo);
        }

        @Override
        public String toString() {
            return "PQuerySingerIsStarRsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", state=" + state +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
