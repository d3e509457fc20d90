// Stand-in for the protocol SDK's channel list and user info answers (com.yyproto.protocol.ChannelProto).
package com.yyproto.protocol;

import com.yyproto.base.BaseProtoEvent;
import android.util.SparseArray;
import java.util.Map;
import java.util.TreeMap;

public class ChannelProto {
    /** A channel was added to the user's list. */
    public static class AddChannelSListRes extends BaseProtoEvent {
        public long sid;
        public byte[] nick = new byte[0];

        @Override
        public int getEventType() {
            return 0x2721;
        }
    }

    /** A channel was removed from the user's list. */
    public static class RemoveChannelSListRes extends BaseProtoEvent {
        public long sid;

        @Override
        public int getEventType() {
            return 0x2722;
        }
    }

    /** Properties of channels by id. */
    public static class ChannelInfoListByIdRes extends BaseProtoEvent {
        public TreeMap<Long, ChannelPropsItem> topSid2SubSidsProps = new TreeMap<>();

        @Override
        public int getEventType() {
            return 0x2726;
        }
    }

    /** The user's channels. */
    public static class ChannelListRes extends BaseProtoEvent {
        public int resCode;
        public long uid;
        public ChannelItem[] channels = new ChannelItem[0];

        @Override
        public int getEventType() {
            return 0x271C;
        }
    }

    /** Infos of IM users. */
    public static class IMUInfoRes extends BaseProtoEvent {
        public int resCode;
        public long uid;
        public SubChannelItem[] subChannels = new SubChannelItem[0];

        public long getUid() {
            return uid;
        }

        @Override
        public int getEventType() {
            return 0x271F;
        }
    }

    /** Result of changing the user's info. */
    public static class UInfoModRes extends BaseProtoEvent {
        public int resCode;
        public byte[] limitEndTime;
        public SparseArray<byte[]> extra = new SparseArray<>();

        @Override
        public int getEventType() {
            return 0x2720;
        }
    }

    /** A channel's answer: result and (sub sid -> properties). */
    public static class ChannelPropsItem extends Object {
        public int intProps;
        public TreeMap<Long, SparseArray<byte[]>> strProps = new TreeMap<>();
    }

    /** A channel of the user's list. */
    public static class ChannelItem extends Object {
        public long topSid;
        public long asid;
        public Map<Integer, byte[]> strProps = new java.util.HashMap<>();
        public Map<Integer, Integer> intProps = new java.util.HashMap<>();

        public long getTopSid() {
            return topSid;
        }

        public long getAsid() {
            return asid;
        }

        /** The text property of key, empty when absent. */
        public byte[] getStrProp(int key) {
            byte[] b = strProps.get(key);
            return b == null ? new byte[0] : b;
        }

        public int getIntProp(int key) {
            Integer v = intProps.get(key);
            return v == null ? 0 : v;
        }
    }

    /** An IM user's properties. */
    public static class SubChannelItem extends Object {
        public Map<String, byte[]> props = new java.util.HashMap<>();
    }
}
