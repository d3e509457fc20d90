/*
 * Defines the request, response and broadcast configuration messages and registers them with the
 * protocol mapper for the sMobileSrv service app. Each message reports the shared MAX_TYPE 3314 as
 * its max type and its own MessageTypes value (1, 2 or 3) as its min type, so the pair (3314, n)
 * tells the three apart. Each toString(ByteString) pushes fields into a Pack in a fixed order, and
 * unString pops them back in that same order, so that order is the wire format. The ConfigFilter
 * strings are plain constants that nothing in this file reads.
 */
package com.yy.yylite.unifyconfig.protocol;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Int64;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.lite.bizapiwrapper.yyprotocol.MobileServers;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.ProtosMapperV2;

import java.util.HashMap;
import java.util.Map;

public class ConfigProtocol {

    public static void registerProtocols() {
        // Adds the three message classes to the mapper in one call; a new message class must be
        // added to this array and given its own min type.
        ProtosMapperV2.getInstanceByServiceApp(MobileServers.sMobileSrv)
                .add(new Class[]{
                        MobConfigRequestMsg.class,
                        MobConfigResponseMsg.class,
                        MobConfigBroadcastMsg.class
                });
    }

    public static final class TypeRange {
        public static final Uint32 MAX_TYPE = new Uint32(3314);
    }

    public static final class ConfigFilter {
        public static final String NEWEST = "newest";
        public static final String ALL = "all";
    }

    public static final class MessageTypes {
        /**
         * Each value serves as exactly one message's min type; if two messages shared a value,
         * their (min, max) pairs would be the same.
         */
        public static final Uint32 REQUEST_TYPE = new Uint32(1);
        public static final Uint32 RESPONSE_TYPE = new Uint32(2);
        public static final Uint32 BROADCAST_TYPE = new Uint32(3);
    }

    /**
     * Carries ten scalar fields and one string map, and the field order in toString and unString
     * below must match exactly.
     */
    public static class MobConfigRequestMsg implements IEntProtocol {
        public String bssCode;
        public Int64 bssVersion;
        public String bssMode;
        public String version;
        public String client;
        public String osVersion;
        public String market;
        public String net;
        public String isp;
        public String model;
        /**
         * Initialised here so the map is never null on a fresh instance; unString fills this same
         * map object rather than assigning a new one.
         */
        public Map<String, String> extendInfo = new HashMap();

        public MobConfigRequestMsg() {
        }

        public Uint32 getMaxType() {
            return ConfigProtocol.TypeRange.MAX_TYPE;
        }

        public Uint32 getMinType() {
            return ConfigProtocol.MessageTypes.REQUEST_TYPE;
        }

        public void toString(ByteString b) {
            Pack p = new Pack();
            p.push(this.bssCode);
            // bssVersion is the only non-string scalar in the request, so unString must call
            // popInt64 at this same position.
            p.push(this.bssVersion);
            p.push(this.bssMode);
            p.push(this.version);
            p.push(this.client);
            p.push(this.osVersion);
            p.push(this.market);
            p.push(this.net);
            p.push(this.isp);
            p.push(this.model);
            // The map goes last, after model, and is read last; adding a field anywhere before it
            // shifts every later value on the wire.
            MarshalContainer.marshalMapStringString(p, this.extendInfo);
            b.setBytes(p.toBytes());
        }

        public void unString(ByteString b) {
            // Pops in exactly the push order of toString; a mismatch would, for example, read the
            // bssVersion bytes as a string.
            Unpack up = new Unpack(b.getBytes());
            this.bssCode = up.popString();
            this.bssVersion = up.popInt64();
            this.bssMode = up.popString();
            this.version = up.popString();
            this.client = up.popString();
            this.osVersion = up.popString();
            this.market = up.popString();
            this.net = up.popString();
            this.isp = up.popString();
            this.model = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        public String toString() {
            return "MobConfigRequestMsg{bssCode='" + this.bssCode + '\'' + ", bssVersion=" + this.bssVersion + ", bssMode='" + this.bssMode + '\'' + ", version='" + this.version + '\'' + ", client='" + this.client + '\'' + ", osVersion='" + this.osVersion + '\'' + ", market='" + this.market + '\'' + ", net='" + this.net + '\'' + ", isp='" + this.isp + '\'' + ", model='" + this.model + '\'' + ", extendInfo=" + this.extendInfo + '}';
        }
    }

    public static class MobConfigResponseMsg implements IEntProtocol {
        public Uint32 result;
        public String bssCode;
        public Int64 bssVersion;
        public String bssMode;
        public Map<String, String> configs = new HashMap();
        public Map<String, String> deletes = new HashMap();
        public Map<String, String> extendInfo = new HashMap();

        public MobConfigResponseMsg() {
        }

        public Uint32 getMaxType() {
            return ConfigProtocol.TypeRange.MAX_TYPE;
        }

        public Uint32 getMinType() {
            return ConfigProtocol.MessageTypes.RESPONSE_TYPE;
        }

        public void toString(ByteString b) {
            Pack p = new Pack();
            // result is the first value on the wire, ahead of bssCode, and unString reads it with
            // popUint32.
            p.push(this.result);
            p.push(this.bssCode);
            p.push(this.bssVersion);
            p.push(this.bssMode);
            // The three maps follow the scalars in the order configs, deletes, extendInfo. They
            // have identical types, so decoding in a different order would not fail but would
            // silently swap their contents.
            MarshalContainer.marshalMapStringString(p, this.configs);
            MarshalContainer.marshalMapStringString(p, this.deletes);
            MarshalContainer.marshalMapStringString(p, this.extendInfo);
            b.setBytes(p.toBytes());
        }

        public void unString(ByteString b) {
            // Mirrors toString: Uint32, String, Int64 and String, then the three maps.
            Unpack up = new Unpack(b.getBytes());
            this.result = up.popUint32();
            this.bssCode = up.popString();
            this.bssVersion = up.popInt64();
            this.bssMode = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.configs);
            UnmarshalContainer.unmarshalMapStringString(up, this.deletes);
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }

        public String toString() {
            return "MobConfigResponseMsg{result=" + this.result + ", bssCode='" + this.bssCode + '\'' + ", bssVersion=" + this.bssVersion + ", bssMode='" + this.bssMode + '\'' + ", configs=" + this.configs + ", deletes=" + this.deletes + ", extendInfo=" + this.extendInfo + '}';
        }
    }

    /**
     * Has no maps, only two scalars that identify the configuration and a Uint32 interval.
     */
    public static class MobConfigBroadcastMsg implements IEntProtocol {
        public String bssCode;
        public Int64 bssVersion;
        public Uint32 interval;

        public MobConfigBroadcastMsg() {
        }

        public Uint32 getMaxType() {
            return ConfigProtocol.TypeRange.MAX_TYPE;
        }

        public Uint32 getMinType() {
            return ConfigProtocol.MessageTypes.BROADCAST_TYPE;
        }

        public void toString(ByteString b) {
            Pack p = new Pack();
            // unString below reads these three values in the same order.
            p.push(this.bssCode);
            p.push(this.bssVersion);
            p.push(this.interval);
            b.setBytes(p.toBytes());
        }

        public void unString(ByteString b) {
            Unpack up = new Unpack(b.getBytes());
            this.bssCode = up.popString();
            this.bssVersion = up.popInt64();
            this.interval = up.popUint32();
        }

        public String toString() {
            return "MobConfigBroadcastMsg{bssCode='" + this.bssCode + '\'' + ", bssVersion=" + this.bssVersion + ", interval=" + this.interval + '}';
        }
    }
}
