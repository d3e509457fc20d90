package com.yy.sdk.report.entity;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.MessageLiteOrBuilder;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the report message types. It carries no instance state of its own.
 */
public final class ReportProtoc {

    /**
     * Read side of a report: an ordered list of session messages. Valid indexes for
     * getSessionMessage run from 0 to getSessionMessageCount() - 1.
     */
    public interface ReportOrBuilder extends MessageLiteOrBuilder {

        SessionMessage getSessionMessage(int index);

        int getSessionMessageCount();

        List<SessionMessage> getSessionMessageList();
    }

    /**
     * Read side of one session message: an ordered list of events plus one optional SessionData.
     * Only hasSessionData() tells whether that part was set; getSessionData() alone does not.
     */
    public interface SessionMessageOrBuilder extends MessageLiteOrBuilder {
        Event getEvent(int index);
        int getEventCount();
        List<Event> getEventList();
        SessionData getSessionData();
        boolean hasSessionData();
    }

    /**
     * Pair of optional strings. hasKey() and hasValue() report presence separately, so a pair may
     * carry one without the other.
     */
    public interface KeyValueOrBuilder extends MessageLiteOrBuilder {
        String getKey();
        String getValue();
        boolean hasKey();
        boolean hasValue();
    }

    /**
     * Message type whose fields are read through SessionDataOrBuilder. The nested builder collects
     * values, and its clearX methods take defaults from SessionData.getDefaultInstance(), so they
     * depend on that instance existing.
     */
    public static final class SessionData extends GeneratedMessageLite implements ReportProtoc.SessionDataOrBuilder {

        /**
         * String fields hold either a String or its UTF-8 ByteString until first read.
         */
        public static final class SessionDataBuilder extends GeneratedMessageLite.Builder implements ReportProtoc.SessionDataOrBuilder {
            /**
             * One presence bit per optional field. setX and setXBytes raise it and clearX drops
             * it. Presence is tracked apart from the value, so a field explicitly set to its
             * default still reports hasX() as true. Masks climb one bit per field in declaration
             * order, from 0x04 for dty up to 0x04000000 for machine. Example: after setDty and
             * setSessionType the word is 0x0C; clearDty then leaves 0x08, so hasSessionType()
             * stays true.
             */
            private int bitField0_;
            private Object brand_ = "";

            private Object dty_ = "";
            @Override
            public String getDty() {
                // The field holds only a String or a ByteString. The String setters store a String
                // and the package-private Bytes setters store a ByteString. The cast below relies
                // on this: any other type stored here would throw ClassCastException on the next
                // read.
                Object ref = dty_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    // The decoded String replaces the ByteString in the field. Only the first read
                    // after a Bytes setter pays for UTF-8 decoding; later reads take the String
                    // branch. Reading never touches bitField0_, so presence is unaffected.
                    dty_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object sessionType_ = "";
            @Override
            public boolean hasSessionType() {
                // Tests presence only and says nothing about whether the value is empty. Bit 3
                // (0x08 = 1 << 3), one above the 0x04 used by dty.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            @Override
            public String getSessionType() {
                Object ref = sessionType_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    sessionType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object mid_ = "";
            @Override
            public boolean hasMid() {
                // Bit 4 (0x10 = 1 << 4).
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            @Override
            public String getMid() {
                Object ref = mid_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    mid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object pas_ = "";
            @Override
            public boolean hasPas() {
                // Bit 5 (0x20 = 1 << 5).
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            @Override
            public String getPas() {
                Object ref = pas_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    pas_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object yyuid_ = "";
            @Override
            public boolean hasYyuid() {
                // Bit 6 (0x40 = 1 << 6).
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            @Override
            public String getYyuid() {
                Object ref = yyuid_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    yyuid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object udbid_ = "";
            @Override
            public boolean hasUdbid() {
                // Bit 7 (0x80 = 1 << 7).
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }
            @Override
            public String getUdbid() {
                Object ref = udbid_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    udbid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object appkey_ = "";
            @Override
            public boolean hasAppkey() {
                // Bit 8 (0x100 = 1 << 8).
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }
            @Override
            public String getAppkey() {
                Object ref = appkey_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    appkey_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object platform_ = "";
            @Override
            public boolean hasPlatform() {
                // Bit 9 (0x200 = 1 << 9).
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }
            @Override
            public String getPlatform() {
                Object ref = platform_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    platform_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object pro_ = "";
            @Override
            public boolean hasPro() {
                // Bit 10 (0x400 = 1 << 10).
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }
            @Override
            public String getPro() {
                Object ref = pro_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    pro_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object gam_ = "";
            @Override
            public boolean hasGam() {
                // Bit 11 (0x800 = 1 << 11).
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }
            @Override
            public String getGam() {
                Object ref = gam_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    gam_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object gse_ = "";
            @Override
            public boolean hasGse() {
                // Bit 12 (0x1000 = 1 << 12).
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }
            @Override
            public String getGse() {
                Object ref = gse_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    gse_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object rso_ = "";
            @Override
            public boolean hasRso() {
                // Bit 13 (0x2000 = 1 << 13).
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }
            @Override
            public String getRso() {
                Object ref = rso_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    rso_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object rsoDesc_ = "";
            @Override
            public boolean hasRsoDesc() {
                // Bit 14 (0x4000 = 1 << 14). rsoDesc has its own bit, independent of rso's bit 13,
                // so either can be present without the other.
                return ((bitField0_ & 0x00004000) == 0x00004000);
            }

            @Override
            public String getRsoDesc() {
                Object ref = rsoDesc_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    rsoDesc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object cha_ = "";
            @Override
            public boolean hasCha() {
                // Bit 15 (0x8000 = 1 << 15).
                return ((bitField0_ & 0x00008000) == 0x00008000);
            }
            @Override
            public String getCha() {
                Object ref = cha_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    cha_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object channelDesc_ = "";
            @Override
            public boolean hasChannelDesc() {
                // Bit 16 (0x10000 = 1 << 16). It is independent of cha's bit 15.
                return ((bitField0_ & 0x00010000) == 0x00010000);
            }
            @Override
            public String getChannelDesc() {
                Object ref = channelDesc_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    channelDesc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object ref_ = "";
            @Override
            public boolean hasRef() {
                // Bit 17 (0x20000 = 1 << 17).
                return ((bitField0_ & 0x00020000) == 0x00020000);
            }

            @Override
            public String getRef() {
                Object ref = ref_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    ref_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object refDesc_ = "";
            @Override
            public boolean hasRefDesc() {
                // Bit 18 (0x40000 = 1 << 18). It is independent of ref's bit 17.
                return ((bitField0_ & 0x00040000) == 0x00040000);
            }
            @Override
            public String getRefDesc() {
                Object ref = refDesc_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    refDesc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object ive_ = "";
            @Override
            public boolean hasIve() {
                // Bit 19 (0x80000 = 1 << 19).
                return ((bitField0_ & 0x00080000) == 0x00080000);
            }
            @Override
            public String getIve() {
                Object ref = ive_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    ive_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object uve_ = "";
            @Override
            public boolean hasUve() {
                // Bit 20 (0x100000 = 1 << 20).
                return ((bitField0_ & 0x00100000) == 0x00100000);
            }
            @Override
            public String getUve() {
                Object ref = uve_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    uve_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object bve_ = "";
            @Override
            public boolean hasBve() {
                // Bit 21 (0x200000 = 1 << 21).
                return ((bitField0_ & 0x00200000) == 0x00200000);
            }

            @Override
            public String getBve() {
                Object ref = bve_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    bve_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object lla_ = "";
            @Override
            public boolean hasLla() {
                // Bit 22 (0x400000 = 1 << 22).
                return ((bitField0_ & 0x00400000) == 0x00400000);
            }

            @Override
            public String getLla() {
                Object ref = lla_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    lla_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object os_ = "";
            @Override
            public boolean hasOs() {
                // Bit 23 (0x800000 = 1 << 23).
                return ((bitField0_ & 0x00800000) == 0x00800000);
            }
            @Override
            public String getOs() {
                Object ref = os_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    os_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object sco_ = "";
            @Override
            public boolean hasSco() {
                // Bit 24 (0x1000000 = 1 << 24).
                return ((bitField0_ & 0x01000000) == 0x01000000);
            }
            @Override
            public String getSco() {
                Object ref = sco_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    sco_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object sre_ = "";
            @Override
            public boolean hasSre() {
                // Bit 25 (0x2000000 = 1 << 25).
                return ((bitField0_ & 0x02000000) == 0x02000000);
            }

            @Override
            public String getSre() {
                Object ref = sre_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    sre_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public SessionDataBuilder setDty(String value) {
                // Null is rejected before any state changes. A failed call neither marks the field
                // present nor replaces its value.
                if (value == null) {
                    throw new NullPointerException();
                }
                // OR raises only bit 2 (0x04) and leaves every other field's bit as it was.
                bitField0_ |= 0x00000004;
                dty_ = value;

                return this;
            }
            public SessionDataBuilder clearDty() {
                // AND with the complement drops only this field's bit, e.g. 0x0C & ~0x04 = 0x08.
                bitField0_ = (bitField0_ & ~0x00000004);
                // The value is reset from the default instance rather than left in place. A
                // cleared field therefore reads the same as one never set, and no stale value
                // survives behind a cleared bit.
                dty_ = SessionData.getDefaultInstance().getDty();

                return this;
            }
            /**
             * Package-private, with no null check. The ByteString is stored undecoded and becomes
             * a String on the next getDty(). Callers must pass a non-null value, because that
             * getter dereferences whatever is stored. Returns void, so unlike setDty it cannot be
             * chained.
             */
            void setDtyBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000004;
                dty_ = value;

            }


            /**
             * Same contract as setDty, with bit 3 (0x08). The value is checked first, then the bit
             * is raised, then the value is stored. Returns the builder for chaining.
             */
            public SessionDataBuilder setSessionType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                sessionType_ = value;

                return this;
            }

            /**
             * Clears bit 3 only. Other fields keep both their bits and their values.
             */
            public SessionDataBuilder clearSessionType() {
                bitField0_ = (bitField0_ & ~0x00000008);
                sessionType_ = SessionData.getDefaultInstance().getSessionType();

                return this;
            }

            /**
             * Stores the bytes as they are; getSessionType() decodes them on first read. The
             * non-null precondition of setDtyBytes applies here too.
             */
            void setSessionTypeBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000008;
                sessionType_ = value;

            }

            /**
             * Each String setter below repeats this shape with its own mask. A mask shared by two
             * fields would make clearing one hide the other.
             */
            public SessionDataBuilder setMid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                mid_ = value;

                return this;
            }
            /**
             * Restores the default and drops bit 4. A later hasMid() is false even if the old
             * value matched the default.
             */
            public SessionDataBuilder clearMid() {
                bitField0_ = (bitField0_ & ~0x00000010);
                mid_ = SessionData.getDefaultInstance().getMid();

                return this;
            }

            /**
             * Leaves the decode to getMid(). Until then mid_ holds a ByteString, which is why
             * getMid() checks the type on every call.
             */
            void setMidBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000010;
                mid_ = value;

            }

            public SessionDataBuilder setPas(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                pas_ = value;

                return this;
            }
            public SessionDataBuilder clearPas() {
                bitField0_ = (bitField0_ & ~0x00000020);
                pas_ = SessionData.getDefaultInstance().getPas();

                return this;
            }
            void setPasBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000020;
                pas_ = value;

            }
            public SessionDataBuilder setYyuid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                yyuid_ = value;

                return this;
            }
            public SessionDataBuilder clearYyuid() {
                bitField0_ = (bitField0_ & ~0x00000040);
                yyuid_ = SessionData.getDefaultInstance().getYyuid();

                return this;
            }
            void setYyuidBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000040;
                yyuid_ = value;

            }
            public SessionDataBuilder setUdbid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                udbid_ = value;

                return this;
            }
            public SessionDataBuilder clearUdbid() {
                bitField0_ = (bitField0_ & ~0x00000080);
                udbid_ = SessionData.getDefaultInstance().getUdbid();

                return this;
            }
            void setUdbidBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000080;
                udbid_ = value;

            }
            public SessionDataBuilder setAppkey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                appkey_ = value;

                return this;
            }
            public SessionDataBuilder clearAppkey() {
                bitField0_ = (bitField0_ & ~0x00000100);
                appkey_ = SessionData.getDefaultInstance().getAppkey();

                return this;
            }
            void setAppkeyBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000100;
                appkey_ = value;

            }
            public SessionDataBuilder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                platform_ = value;

                return this;
            }
            public SessionDataBuilder clearPlatform() {
                bitField0_ = (bitField0_ & ~0x00000200);
                platform_ = SessionData.getDefaultInstance().getPlatform();

                return this;
            }
            void setPlatformBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000200;
                platform_ = value;

            }
            public SessionDataBuilder setPro(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                pro_ = value;

                return this;
            }
            public SessionDataBuilder clearPro() {
                bitField0_ = (bitField0_ & ~0x00000400);
                pro_ = SessionData.getDefaultInstance().getPro();

                return this;
            }
            void setProBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000400;
                pro_ = value;

            }
            public SessionDataBuilder setGam(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                gam_ = value;

                return this;
            }
            public SessionDataBuilder clearGam() {
                bitField0_ = (bitField0_ & ~0x00000800);
                gam_ = SessionData.getDefaultInstance().getGam();

                return this;
            }
            void setGamBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000800;
                gam_ = value;

            }
            public SessionDataBuilder setGse(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                gse_ = value;

                return this;
            }
            public SessionDataBuilder clearGse() {
                bitField0_ = (bitField0_ & ~0x00001000);
                gse_ = SessionData.getDefaultInstance().getGse();

                return this;
            }
            void setGseBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00001000;
                gse_ = value;

            }
            public SessionDataBuilder setRso(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00002000;
                rso_ = value;

                return this;
            }
            public SessionDataBuilder clearRso() {
                bitField0_ = (bitField0_ & ~0x00002000);
                rso_ = SessionData.getDefaultInstance().getRso();

                return this;
            }
            void setRsoBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00002000;
                rso_ = value;

            }
            public SessionDataBuilder setRsoDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                rsoDesc_ = value;

                return this;
            }
            public SessionDataBuilder clearRsoDesc() {
                bitField0_ = (bitField0_ & ~0x00004000);
                rsoDesc_ = SessionData.getDefaultInstance().getRsoDesc();

                return this;
            }
            void setRsoDescBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00004000;
                rsoDesc_ = value;

            }
            public SessionDataBuilder setCha(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                cha_ = value;

                return this;
            }
            public SessionDataBuilder clearCha() {
                bitField0_ = (bitField0_ & ~0x00008000);
                cha_ = SessionData.getDefaultInstance().getCha();

                return this;
            }
            void setChaBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00008000;
                cha_ = value;

            }
            public SessionDataBuilder setChannelDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                channelDesc_ = value;

                return this;
            }
            public SessionDataBuilder clearChannelDesc() {
                bitField0_ = (bitField0_ & ~0x00010000);
                channelDesc_ = SessionData.getDefaultInstance().getChannelDesc();

                return this;
            }
            void setChannelDescBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00010000;
                channelDesc_ = value;

            }
            public SessionDataBuilder setRef(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00020000;
                ref_ = value;

                return this;
            }
            public SessionDataBuilder clearRef() {
                bitField0_ = (bitField0_ & ~0x00020000);
                ref_ = SessionData.getDefaultInstance().getRef();

                return this;
            }
            void setRefBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00020000;
                ref_ = value;

            }
            public SessionDataBuilder setRefDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                refDesc_ = value;

                return this;
            }
            public SessionDataBuilder clearRefDesc() {
                bitField0_ = (bitField0_ & ~0x00040000);
                refDesc_ = SessionData.getDefaultInstance().getRefDesc();

                return this;
            }
            void setRefDescBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00040000;
                refDesc_ = value;

            }
            public SessionDataBuilder setIve(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00080000;
                ive_ = value;

                return this;
            }
            public SessionDataBuilder clearIve() {
                bitField0_ = (bitField0_ & ~0x00080000);
                ive_ = SessionData.getDefaultInstance().getIve();

                return this;
            }
            void setIveBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00080000;
                ive_ = value;

            }
            public SessionDataBuilder setUve(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00100000;
                uve_ = value;

                return this;
            }
            public SessionDataBuilder clearUve() {
                bitField0_ = (bitField0_ & ~0x00100000);
                uve_ = SessionData.getDefaultInstance().getUve();

                return this;
            }
            void setUveBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00100000;
                uve_ = value;

            }
            public SessionDataBuilder setBve(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00200000;
                bve_ = value;

                return this;
            }
            public SessionDataBuilder clearBve() {
                bitField0_ = (bitField0_ & ~0x00200000);
                bve_ = SessionData.getDefaultInstance().getBve();

                return this;
            }
            void setBveBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00200000;
                bve_ = value;

            }
            public SessionDataBuilder setLla(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00400000;
                lla_ = value;

                return this;
            }
            public SessionDataBuilder clearLla() {
                bitField0_ = (bitField0_ & ~0x00400000);
                lla_ = SessionData.getDefaultInstance().getLla();

                return this;
            }
            void setLlaBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00400000;
                lla_ = value;

            }
            public SessionDataBuilder setOs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00800000;
                os_ = value;

                return this;
            }
            public SessionDataBuilder clearOs() {
                bitField0_ = (bitField0_ & ~0x00800000);
                os_ = SessionData.getDefaultInstance().getOs();

                return this;
            }
            void setOsBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00800000;
                os_ = value;

            }
            public SessionDataBuilder setSco(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x01000000;
                sco_ = value;

                return this;
            }
            public SessionDataBuilder clearSco() {
                bitField0_ = (bitField0_ & ~0x01000000);
                sco_ = SessionData.getDefaultInstance().getSco();

                return this;
            }
            void setScoBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x01000000;
                sco_ = value;

            }
            public SessionDataBuilder setSre(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x02000000;
                sre_ = value;

                return this;
            }
            public SessionDataBuilder clearSre() {
                bitField0_ = (bitField0_ & ~0x02000000);
                sre_ = SessionData.getDefaultInstance().getSre();

                return this;
            }
            void setSreBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x02000000;
                sre_ = value;

            }
            /**
             * Bit 26 (0x04000000 = 1 << 26), the highest presence bit tested in this builder. The
             * int word has room through bit 31.
             */
            @Override
            public boolean hasMachine() {
                return ((bitField0_ & 0x04000000) == 0x04000000);
            }
            @Override
            public String getMachine() {
                Object ref = machine_;
                // Same lazy decode as the other getters. The first read after a ByteString was
                // stored converts it and caches the result.
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    machine_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public SessionDataBuilder setMachine(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same order as the other String setters: null check, then presence bit 26, then
                // the value.
                bitField0_ |= 0x04000000;
                machine_ = value;

                return this;
            }
            /**
             * Drops bit 26 and restores the default, so hasMachine() and getMachine() again match
             * a builder that never set the field.
             */
            public SessionDataBuilder clearMachine() {
                bitField0_ = (bitField0_ & ~0x04000000);
                machine_ = SessionData.getDefaultInstance().getMachine();

                return this;
            }
            /**
             * Declared after the accessors that read it. Field initializers run as part of
             * construction whatever their position in the class, so machine_ starts as a String
             * before any instance method can use it.
             */
            private Object machine_ = "";
            private Object stringValue27_ = "";
            private Object stringValue28_ = "";
            private Object stringValue29_ = "";
            /**
             * Collections.emptyList() is immutable and shared. Code that adds entries must first
             * swap in a mutable list of its own, or the add throws UnsupportedOperationException.
             */
            private List<KeyValue> keyValue_ = Collections.emptyList();

        }
    }
}
