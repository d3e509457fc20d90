package com.yy.sdk.report.entity;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.Internal;
import com.yy.protobuf.MessageLiteOrBuilder;
import java.util.List;

/**
 * Holder for the report message types; each nested class is a lite protobuf message or the
 * read-only interface it implements.
 */
public final class ReportProtoc {

    /**
     * Read-only view of a report as an ordered list of session messages. getSessionMessageCount is
     * the size of that list, so valid indexes for getSessionMessage run from 0 to the count minus
     * 1.
     */
    public interface ReportOrBuilder
            extends MessageLiteOrBuilder {

        java.util.List<SessionMessage>
        getSessionMessageList();

        SessionMessage getSessionMessage(int index);

        int getSessionMessageCount();
    }

    /**
     * Read-only view of one event. Each scalar field comes as a has/get pair. The getter alone
     * cannot tell an unset field from one set to its default, so check the has method first when
     * that matters. Ext is a repeated key/value list with no has method, and an empty list means
     * no entries.
     */
    public interface EventOrBuilder
            extends MessageLiteOrBuilder {

        boolean hasEid();

        String getEid();

        boolean hasEidDesc();

        String getEidDesc();

        boolean hasNum();

        String getNum();

        boolean hasPro();

        String getPro();

        boolean hasAct();

        String getAct();

        boolean hasDty();

        String getDty();

        boolean hasDur();

        String getDur();

        boolean hasAti();

        String getAti();

        boolean hasContent();

        String getContent();

        boolean hasContentid();

        String getContentid();

        boolean hasSessionId();

        String getSessionId();

        boolean hasGse();

        String getGse();

        boolean hasGam();

        String getGam();

        java.util.List<KeyValue>
        getExtList();

        KeyValue getExt(int index);

        int getExtCount();
    }


    /**
     * One session's attributes, kept as numbered optional fields plus a repeated ext list. Whether
     * each optional field is present is one bit in bitField0_. The value lives in a separate
     * Object field that holds either a String or its UTF-8 bytes.
     */
    public static final class SessionData extends GeneratedMessageLite
            implements SessionDataOrBuilder {
        /**
         * Builds the message from a builder's state; the builder passed in supplies the field
         * values through super.
         */
        private SessionData(SessionData.SessionDataBuilder builder) {
            super(builder);
        }

        /**
         * Leaves every field unset. It is used only to create defaultInstance, whose fields are
         * filled afterwards by initFields in the static block below.
         */
        private SessionData(boolean noInit) {
        }

        private static final long serialVersionUID = 0L;
        /**
         * Static initializers run in textual order, so this declaration must stay above the static
         * block. If the block came first, defaultInstance would still be null there and initFields
         * would throw a NullPointerException.
         */
        private static final SessionData defaultInstance = new SessionData(true);

        static {
            defaultInstance.initFields();
        }

        /**
         * Every caller gets the same shared instance, so it must never be changed. It stands for a
         * message with no fields set.
         */
        public static SessionData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public SessionData getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * These are the wire field numbers. Encoded reports are read back by number, so
         * renumbering or reusing one breaks reading of data already encoded. For the fields with
         * has methods below, field n's presence bit is 1 << (n - 1). For example, ACT (1) is 0x1,
         * MID (5) is 0x10 and REF_DESC (19) is 0x40000.
         */
        public static final int ACT_FIELD_NUMBER = 1;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int DTY_FIELD_NUMBER = 3;
        public static final int SESSION_TYPE_FIELD_NUMBER = 4;
        public static final int MID_FIELD_NUMBER = 5;
        public static final int PAS_FIELD_NUMBER = 6;
        public static final int YYUID_FIELD_NUMBER = 7;
        public static final int UDBID_FIELD_NUMBER = 8;
        public static final int APPKEY_FIELD_NUMBER = 9;
        public static final int PLATFORM_FIELD_NUMBER = 10;
        public static final int PRO_FIELD_NUMBER = 11;
        public static final int GAM_FIELD_NUMBER = 12;
        public static final int GSE_FIELD_NUMBER = 13;
        public static final int RSO_FIELD_NUMBER = 14;
        public static final int RSO_DESC_FIELD_NUMBER = 15;
        public static final int CHA_FIELD_NUMBER = 16;
        public static final int CHANNEL_DESC_FIELD_NUMBER = 17;
        public static final int REF_FIELD_NUMBER = 18;
        public static final int REF_DESC_FIELD_NUMBER = 19;
        public static final int IVE_FIELD_NUMBER = 20;
        public static final int UVE_FIELD_NUMBER = 21;
        public static final int BVE_FIELD_NUMBER = 22;
        public static final int LLA_FIELD_NUMBER = 23;
        public static final int OS_FIELD_NUMBER = 24;
        public static final int SCO_FIELD_NUMBER = 25;
        public static final int SRE_FIELD_NUMBER = 26;
        public static final int MACHINE_FIELD_NUMBER = 27;
        public static final int NET_TYPE_FIELD_NUMBER = 28;
        public static final int SDK_VER_FIELD_NUMBER = 29;
        public static final int ATI_FIELD_NUMBER = 30;
        public static final int EXT_FIELD_NUMBER = 31;
        /**
         * Presence bits, one per optional field in field-number order starting at bit 0. A set bit
         * only says the field was present; its value is held in the matching field below.
         */
        private int bitField0_;
        /**
         * Holds a String or a ByteString, never both; the accessors below convert between the two
         * and store the result here.
         */
        private Object act_;

        @Override
        public boolean hasAct() {
            // Bit 0 (0x1) is field 1, ACT.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        // Each field holds either a String or its UTF-8 bytes; the decoded
        // String is cached only when the bytes are valid UTF-8.
        @Override
        public String getAct() {
            Object ref = act_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // Bytes that are not valid UTF-8 stay in place, so getActBytes still returns
                // exactly the bytes held. The String returned for them is a lossy decoding and is
                // rebuilt on every call.
                if (Internal.isValidUtf8(bs)) {
                    // Swapping the bytes for the String keeps the value intact only because valid
                    // UTF-8 round-trips: copyFromUtf8 on this String gives back the same bytes.
                    act_ = s;
                }
                return s;
            }
        }

        // Converts a cached String back to bytes and keeps the bytes.
        private com.yy.protobuf.ByteString getActBytes() {
            Object ref = act_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                // The field flips back to bytes here. Alternating calls to getAct and getActBytes
                // therefore re-decode and re-encode each time. The store is a plain field write
                // with no lock.
                act_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object sessionId_;

        @Override
        public boolean hasSessionId() {
            // Bit 1 (0x2) is field 2, SESSION_ID.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getSessionId() {
            Object ref = sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    sessionId_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getSessionIdBytes() {
            Object ref = sessionId_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                sessionId_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object dty_;

        @Override
        public boolean hasDty() {
            // Bit 2 (0x4) is field 3, DTY.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getDty() {
            Object ref = dty_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    dty_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getDtyBytes() {
            Object ref = dty_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                dty_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object sessionType_;

        @Override
        public boolean hasSessionType() {
            // Bit 3 (0x8) is field 4, SESSION_TYPE.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getSessionType() {
            Object ref = sessionType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    sessionType_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getSessionTypeBytes() {
            Object ref = sessionType_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                sessionType_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object mid_;

        @Override
        public boolean hasMid() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getMid() {
            Object ref = mid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    mid_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getMidBytes() {
            Object ref = mid_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                mid_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object pas_;

        @Override
        public boolean hasPas() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public String getPas() {
            Object ref = pas_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    pas_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getPasBytes() {
            Object ref = pas_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                pas_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object yyuid_;

        @Override
        public boolean hasYyuid() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public String getYyuid() {
            Object ref = yyuid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    yyuid_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getYyuidBytes() {
            Object ref = yyuid_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                yyuid_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object udbid_;

        @Override
        public boolean hasUdbid() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public String getUdbid() {
            Object ref = udbid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    udbid_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getUdbidBytes() {
            Object ref = udbid_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                udbid_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object appkey_;

        @Override
        public boolean hasAppkey() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public String getAppkey() {
            Object ref = appkey_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    appkey_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getAppkeyBytes() {
            Object ref = appkey_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                appkey_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object platform_;

        @Override
        public boolean hasPlatform() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        @Override
        public String getPlatform() {
            Object ref = platform_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    platform_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getPlatformBytes() {
            Object ref = platform_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                platform_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object pro_;

        @Override
        public boolean hasPro() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        @Override
        public String getPro() {
            Object ref = pro_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    pro_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getProBytes() {
            Object ref = pro_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                pro_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object gam_;

        @Override
        public boolean hasGam() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        @Override
        public String getGam() {
            Object ref = gam_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    gam_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getGamBytes() {
            Object ref = gam_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                gam_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object gse_;

        @Override
        public boolean hasGse() {
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        @Override
        public String getGse() {
            Object ref = gse_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    gse_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getGseBytes() {
            Object ref = gse_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                gse_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object rso_;

        @Override
        public boolean hasRso() {
            // 0x000002000 has one extra leading zero but the same value as 0x00002000: 8192, bit
            // 13. That is the presence bit for field 14, RSO.
            return ((bitField0_ & 0x00002000) == 0x000002000);
        }

        @Override
        public String getRso() {
            Object ref = rso_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    rso_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getRsoBytes() {
            Object ref = rso_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                rso_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object rsoDesc_;

        @Override
        public boolean hasRsoDesc() {
            // Bit 14 (0x4000) is field 15, RSO_DESC.
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }

        @Override
        public String getRsoDesc() {
            Object ref = rsoDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    rsoDesc_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getRsoDescBytes() {
            Object ref = rsoDesc_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                rsoDesc_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object cha_;

        @Override
        public boolean hasCha() {
            // Bit 15 (0x8000) is field 16, CHA.
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }

        @Override
        public String getCha() {
            Object ref = cha_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    cha_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getChaBytes() {
            Object ref = cha_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                cha_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object channelDesc_;

        @Override
        public boolean hasChannelDesc() {
            // Bit 16 (0x10000) is field 17, CHANNEL_DESC.
            return ((bitField0_ & 0x00010000) == 0x00010000);
        }

        @Override
        public String getChannelDesc() {
            Object ref = channelDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    channelDesc_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getChannelDescBytes() {
            Object ref = channelDesc_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                channelDesc_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object ref_;

        @Override
        public boolean hasRef() {
            // Bit 17 (0x20000) is field 18, REF.
            return ((bitField0_ & 0x00020000) == 0x00020000);
        }

        @Override
        public String getRef() {
            Object ref = ref_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    ref_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getRefBytes() {
            Object ref = ref_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                ref_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object refDesc_;

        @Override
        public boolean hasRefDesc() {
            // Bit 18 (0x40000, 1 << 18) is field 19, REF_DESC.
            return ((bitField0_ & 0x00040000) == 0x00040000);
        }

        @Override
        public String getRefDesc() {
            Object ref = refDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    refDesc_ = s;
                }
                return s;
            }
        }

        private Object ive_;

        private Object uve_;

        private Object bve_;

        private Object lla_;

        private Object os_;

        private Object sco_;

        private Object sre_;

        private Object machine_;

        private Object netType_;

        private Object sdkVer_;

        private Object ati_;

        /**
         * Entries of the repeated field 31. A repeated field has no presence bit; an empty list
         * means no entries.
         */
        private List<KeyValue> ext_;

        /**
         * Starts at -1, meaning not yet computed. Any later result is cached here in place of the
         * -1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Starts at -1, meaning the encoded size has not been computed yet.
         */
        private int memoizedSerializedSize = -1;
    }
}
