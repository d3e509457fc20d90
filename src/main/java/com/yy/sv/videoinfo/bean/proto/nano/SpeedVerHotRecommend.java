/*
 * Four protobuf-nano message classes for a request/response exchange: the request sends scalar
 * fields, a string map and a flag, and the response returns a result code, a token, a list of
 * Videoinfo entries, a string map and a list of AdPositions. Each class follows the same cycle.
 * The constructor calls clear() to set defaults. writeTo and computeSerializedSize skip fields
 * still at their defaults and must agree field by field. mergeFrom reads tags until input ends.
 * The response holds Videoinfo and AdPositions as length-delimited submessages, so it hands their
 * encoding and parsing to those classes' own methods.
 */
package com.yy.sv.videoinfo.bean.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;

/**
 * Classes nested in an interface are implicitly public and static, so each message is created
 * directly, for example new SpeedVerHotRecommend.Videoinfo(), with no outer instance.
 */
public interface SpeedVerHotRecommend {

    /**
     * Request message with six fields numbered 1 to 6; the bounds it reports through getMinType
     * and getMaxType are 170 and 7202.
     */
    final class GetSpeedVerHotRecommendVideoListReq extends com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Same value that getMinType returns, but written separately there as a literal, so
         * changing one without the other makes them disagree.
         */
        public static final int min = 170;
        public static final int max = 7202;

        /**
         * Volatile so a thread that sees a non-null reference also sees the fully built array
         * under the double-checked locking in emptyArray().
         */
        private static volatile GetSpeedVerHotRecommendVideoListReq[] _emptyArray;

        /**
         * Returns one shared zero-length array, built on first use, so callers needing an empty
         * array of this type do not allocate a new one each time.
         */
        public static GetSpeedVerHotRecommendVideoListReq[] emptyArray() {
            // Unlocked first check keeps later calls cheap once the array exists.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the first check and taking the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new GetSpeedVerHotRecommendVideoListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear() so every field starts at its default before any merge or write.
         */
        public GetSpeedVerHotRecommendVideoListReq() {
            this.clear();
        }

        /**
         * Resets every field to the default that writeTo skips, so a cleared message serializes to
         * only what the base class writes; returns this for chaining.
         */
        public GetSpeedVerHotRecommendVideoListReq clear() {
            // Set to -1, the value nano messages use for a size not yet computed, so a size cached
            // before the fields changed is not reused.
            cachedSize = -1;
            curAnchorId = 0L;
            curVideoType = 0;
            // Empty string rather than null, because writeTo and computeSerializedSize call equals
            // on this field and need it non-null.
            playingvid = "";
            count = 0;
            // Null means no map entries are written; mergeFrom stores back whatever map
            // mergeMapEntry returns, so starting from null is handled there.
            extendInfo = null;
            youngsters = 0;
            return this;
        }

        public static final int none = 0;

        @Override
        public Uint32 getMaxType() {
            // Built from the literal 7202 rather than from the max constant; see the note on min
            // and max.
            return Uint32.toUInt(7202);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(170);
        }

        /* 
         *当前视频所属用户
         */
        public long curAnchorId;
        /* 
         *当前视频类型
         */
        public int curVideoType;
        /* 
         *当前播放的vid
         */
        public String playingvid;
        /**
         * Sent as field 4, a varint with tag 32; zero is the default and is not written.
         */
        public int count;
        /* 
         *扩展信息
         */
        public java.util.Map<String, String> extendInfo;
        /* 
         *是否未成年用户
         */
        public int youngsters;

        /**
         * Writes only fields that differ from their defaults, in field-number order, then lets the
         * base class append its own output.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            // A zero value is skipped, so a reader that finds no field 1 keeps its default of 0
            // and gets the same value back.
            if (this.curAnchorId != 0L) {
                output.writeInt64(1, this.curAnchorId);
            }
            if (this.curVideoType != 0) {
                output.writeInt32(2, this.curVideoType);
            }
            if (!this.playingvid.equals("")) {
                output.writeString(3, this.playingvid);
            }
            if (this.count != 0) {
                output.writeInt32(4, this.count);
            }
            if (this.extendInfo != null) {
                // Writes each map pair as its own field-5 entry; the two 9s are nano's type code
                // for string, used for both key and value, matching Map<String, String>.
                com.google.protobuf.nano.InternalNano.serializeMapField(output, this.extendInfo,
                                        5, 9,
                                        9);
            }
            if (this.youngsters != 0) {
                output.writeInt32(6, this.youngsters);
            }
            // Base-class output comes after this message's fields; computeSerializedSize counts it
            // too, so the total size and the written bytes stay in step.
            super.writeTo(output);
        }

        /**
         * Must use exactly the same skip conditions as writeTo; if the two disagree, the computed
         * size no longer matches the bytes written.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's size because writeTo also appends the base class's
            // output.
            int size = super.computeSerializedSize();
            if (this.curAnchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, this.curAnchorId);
            }
            if (this.curVideoType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, this.curVideoType);
            }
            if (!this.playingvid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.playingvid);
            }
            if (this.count != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, this.count);
            }
            if (this.extendInfo != null) {
                // Same field number 5 and string type codes as serializeMapField in writeTo, so
                // the size counts every entry written there.
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extendInfo,
                                        5, 9,
                                        9);
            }
            if (this.youngsters != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(6, this.youngsters);
            }
            return size;
        }

        /**
         * Merges wire data into this instance: scalar fields read later overwrite earlier values,
         * and map entries are added to the existing map rather than replacing it.
         */
        @Override
        public GetSpeedVerHotRecommendVideoListReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Fetched once per call and passed to every mergeMapEntry, which uses it to create or
            // reuse the map that entries go into.
            com.google.protobuf.nano.MapFactories.MapFactory entry  = com.google.protobuf.nano.MapFactories.getMapFactory();

            for (;;) {
                // A tag packs field number and wire type as (field << 3) | type; readTag returns 0
                // at the end of input, which ends the loop normally.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch(tag) {
                    default: {
                        // Tags with no case go to WireFormatNano.parseUnknownField; when it returns false, parsing stops and
                        // the partly filled message is returned.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0: field 1 as a varint.
                    case 8: {
                        this.curAnchorId = input.readInt64();
                        break;
                    }
                    
                    case 16: {
                        this.curVideoType = input.readInt32();
                        break;
                    }
                    
                    // 26 = (3 << 3) | 2: field 3 as a length-delimited string.
                    case 26: {
                        this.playingvid = input.readString();
                        break;
                    }
                    
                    case 32: {
                        this.count = input.readInt32();
                        break;
                    }
                    
                    // 42 = (5 << 3) | 2: one map entry message. Inside it the key has tag 10
                    // (field 1, length-delimited) and the value tag 18 (field 2), both strings.
                    // Each entry is put into the map, so a key seen twice keeps its last value.
                    case 42: {
                        this.extendInfo = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, 
                                this.extendInfo, entry,
                                9, 9, null, 10, 18);
                        break;
                    }
                    
                    // 48 = (6 << 3) | 0: field 6 as a varint.
                    case 48: {
                        this.youngsters = input.readInt32();
                        break;
                    }
                    
                }
            }
        }

        @Override
        public String toString() {
            final String rst = super.toString();
            // Falls back to the class name when the base class gives null or an empty string, so
            // logging never prints a blank.
            return (rst == null || rst.isEmpty()) ? "GetSpeedVerHotRecommendVideoListReq" : rst;
        }


    }


    /**
     * Response message: scalar result and token, two repeated submessage lists and a string map;
     * it reports 171 and 7202 as its bounds.
     */
    final class GetSpeedVerHotRecommendVideoListResp extends com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Literal repeated in getMinType; the max matches the request's 7202.
         */
        public static final int min = 171;
        public static final int max = 7202;

        private static volatile GetSpeedVerHotRecommendVideoListResp[] _emptyArray;

        public static GetSpeedVerHotRecommendVideoListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSpeedVerHotRecommendVideoListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetSpeedVerHotRecommendVideoListResp() {
            this.clear();
        }

        /**
         * The lists start as the shared empty arrays, not null, so writeTo, computeSerializedSize
         * and mergeFrom all see length 0 without allocating.
         */
        public GetSpeedVerHotRecommendVideoListResp clear() {
            cachedSize = -1;
            result = 0;
            token = "";
            datalist = Videoinfo.emptyArray();
            extendInfo = null;
            positions = AdPositions.emptyArray();
            return this;
        }

        public static final int none = 0;

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7202);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(171);
        }

        /* 
         *结果
         */
        public int result;
        /**
         * Field 2, length-delimited with tag 18; empty means it is not written.
         */
        public String token;
        /* 
         *结果集合
         */
        public Videoinfo[] datalist;
        /* 
         *后台提供的扩展字段
         */
        public java.util.Map<String, String> extendInfo;
        /* 
         *广告位
         */
        public AdPositions[] positions;

        /**
         * Writes scalars, then each list element and map entry as its own tagged field, then the
         * base class output.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            if (!this.token.equals("")) {
                output.writeString(2, this.token);
            }
            // Each non-null element becomes a separate field-3 message; null slots are skipped, so
            // an array of three with one null writes two entries.
            if (this.datalist != null && this.datalist.length > 0) {
                for (int i = 0; i < this.datalist.length; i++) {
                    Videoinfo element = this.datalist[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.extendInfo != null) {
                com.google.protobuf.nano.InternalNano.serializeMapField(output, this.extendInfo,
                                        4, 9,
                                        9);
            }
            // Same pattern as datalist, for field 5: null elements are dropped.
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    AdPositions element = this.positions[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the same fields writeTo emits; each message size includes the tag and the length
         * prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.result);
            }
            if (!this.token.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.token);
            }
            // Skips null elements exactly as writeTo does, so the sum matches the bytes written.
            if (this.datalist != null && this.datalist.length > 0) {
                for (int i = 0; i < this.datalist.length; i++) {
                    Videoinfo element = this.datalist[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.extendInfo != null) {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extendInfo,
                                        4, 9,
                                        9);
            }
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    AdPositions element = this.positions[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Like the request's mergeFrom, but repeated fields append to the existing arrays instead
         * of replacing them.
         */
        @Override
        public GetSpeedVerHotRecommendVideoListResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            com.google.protobuf.nano.MapFactories.MapFactory entry  = com.google.protobuf.nano.MapFactories.getMapFactory();

            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch(tag) {
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.result = input.readInt32();
                        break;
                    }
                    
                    case 18: {
                        this.token = input.readString();
                        break;
                    }
                    
                    // 26 = (3 << 3) | 2: a run of datalist entries.
                    case 26: {
                        // Counts how many consecutive field-3 tags start here, then leaves the
                        // input where it was, so the whole run is read into one array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,26);
                        int length = this.datalist == null ? 0 : this.datalist.length;
                        // Grows the array by the run length while keeping earlier elements. For
                        // example, 2 existing entries and a run of 3 give a new array of 5, with
                        // slots 0 and 1 copied.
                        Videoinfo[] newArray = new Videoinfo[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.datalist, 0, newArray, 0, length);
                        }
                        // Reads all but the last element. After each one, readTag consumes the
                        // next tag in the run, which the count above says is another field-3 tag.
                        // With the example, this reads slots 2 and 3.
                        for (; length < newArray.length - 1; length++) {
                            newArray[length] = new Videoinfo();
                            input.readMessage(newArray[length]);
                            input.readTag();
                        }
                        // The last element is read without a trailing readTag, so the outer loop's
                        // readTag sees the tag that follows the run.
                        newArray[length] = new Videoinfo();
                        input.readMessage(newArray[length]);
                        this.datalist = newArray;
                        break;
                    }
                    
                    // 34 = (4 << 3) | 2: a map entry with string key and value, tags 10 and 18
                    // inside it.
                    case 34: {
                        this.extendInfo = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, 
                                this.extendInfo, entry,
                                9, 9, null, 10, 18);
                        break;
                    }
                    
                    // 42 = (5 << 3) | 2: a run of AdPositions entries, appended with the same
                    // count, copy and read steps as datalist.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,42);
                        int length = this.positions == null ? 0 : this.positions.length;
                        AdPositions[] newArray = new AdPositions[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.positions, 0, newArray, 0, length);
                        }
                        for (; length < newArray.length - 1; length++) {
                            newArray[length] = new AdPositions();
                            input.readMessage(newArray[length]);
                            input.readTag();
                        }
                        newArray[length] = new AdPositions();
                        input.readMessage(newArray[length]);
                        this.positions = newArray;
                        break;
                    }
                    
                }
            }
        }

        @Override
        public String toString() {
            final String rst = super.toString();
            // Uses the class name when the base class yields nothing.
            return (rst == null || rst.isEmpty()) ? "GetSpeedVerHotRecommendVideoListResp" : rst;
        }


    }


    /**
     * Submessage with one int field, used as the repeated field-5 element of the response.
     */
    final class AdPositions extends com.garvato.core.ent.protos.EntMessageNano {

        private static volatile AdPositions[] _emptyArray;

        /**
         * Shared zero-length array, also used by the response's clear() as the default for
         * positions.
         */
        public static AdPositions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdPositions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AdPositions() {
            this.clear();
        }

        /**
         * Zero is the default, so a cleared instance writes only the base class's output.
         */
        public AdPositions clear() {
            cachedSize = -1;
            position = 0;
            return this;
        }

        /* 
         *广告位
         */
        public int position;

        /**
         * Writes field 1 only when non-zero; a zero position still appears in the response as a
         * zero-length submessage.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.position != 0) {
                output.writeInt32(1, this.position);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.position != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.position);
            }
            return size;
        }

        /**
         * Reads until tag 0 ends the input; for a nested message, readMessage limits the input to
         * the length prefix, so this stops at the submessage's end.
         */
        @Override
        public AdPositions mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch(tag) {
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0: the single varint field.
                    case 8: {
                        this.position = input.readInt32();
                        break;
                    }
                    
                }
            }
        }

        @Override
        public String toString() {
            final String rst = super.toString();
            return (rst == null || rst.isEmpty()) ? "AdPositions" : rst;
        }


    }


    /**
     * Submessage of eleven string fields numbered 1 to 11, used as the repeated field-3 element of
     * the response.
     */
    final class Videoinfo extends com.garvato.core.ent.protos.EntMessageNano {

        private static volatile Videoinfo[] _emptyArray;

        /**
         * Shared zero-length array, also used by the response's clear() as the default for
         * datalist.
         */
        public static Videoinfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Videoinfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Videoinfo() {
            this.clear();
        }

        /**
         * Every string field is set to empty rather than null, because writeTo and
         * computeSerializedSize call equals on each one.
         */
        public Videoinfo clear() {
            cachedSize = -1;
            videoType = "";
            imgUrl = "";
            watchCount = "";
            title = "";
            startTime = "";
            id = "";
            resurl = "";
            dpi = "";
            owneruid = "";
            ownername = "";
            duration = "";
            return this;
        }

        /* 
         *视频类型
         */
        public String videoType;
        /* 
         *视频图片
         */
        public String imgUrl;
        /* 
         *播放量
         */
        public String watchCount;
        /* 
         *视频标题
         */
        public String title;
        /* 
         *开始时间
         */
        public String startTime;
        public String id;
        /* 
         *资源url
         */
        public String resurl;
        /* 
         *分辨率
         */
        public String dpi;
        /* 
         *用户id
         */
        public String owneruid;
        /* 
         *作者名字
         */
        public String ownername;
        /* 
         *时长
         */
        public String duration;

        /**
         * Writes each non-empty string in field order from 1 to 11; an empty string is not sent,
         * and the reader's default restores it.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.videoType.equals("")) {
                output.writeString(1, this.videoType);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(2, this.imgUrl);
            }
            if (!this.watchCount.equals("")) {
                output.writeString(3, this.watchCount);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            if (!this.startTime.equals("")) {
                output.writeString(5, this.startTime);
            }
            if (!this.id.equals("")) {
                output.writeString(6, this.id);
            }
            if (!this.resurl.equals("")) {
                output.writeString(7, this.resurl);
            }
            if (!this.dpi.equals("")) {
                output.writeString(8, this.dpi);
            }
            if (!this.owneruid.equals("")) {
                output.writeString(9, this.owneruid);
            }
            if (!this.ownername.equals("")) {
                output.writeString(10, this.ownername);
            }
            if (!this.duration.equals("")) {
                output.writeString(11, this.duration);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo one field at a time: each non-empty string adds its tag, length prefix
         * and UTF-8 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.videoType.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.videoType);
            }
            if (!this.imgUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.imgUrl);
            }
            if (!this.watchCount.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.watchCount);
            }
            if (!this.title.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            if (!this.startTime.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.startTime);
            }
            if (!this.id.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.id);
            }
            if (!this.resurl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.resurl);
            }
            if (!this.dpi.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.dpi);
            }
            if (!this.owneruid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.owneruid);
            }
            if (!this.ownername.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(10, this.ownername);
            }
            if (!this.duration.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(11, this.duration);
            }
            return size;
        }

        /**
         * Every field is length-delimited, so each tag is (field << 3) | 2; a string read later
         * for the same field replaces the earlier one.
         */
        @Override
        public Videoinfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch(tag) {
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 = (1 << 3) | 2: the first string field.
                    case 10: {
                        this.videoType = input.readString();
                        break;
                    }
                    
                    case 18: {
                        this.imgUrl = input.readString();
                        break;
                    }
                    
                    case 26: {
                        this.watchCount = input.readString();
                        break;
                    }
                    
                    case 34: {
                        this.title = input.readString();
                        break;
                    }
                    
                    case 42: {
                        this.startTime = input.readString();
                        break;
                    }
                    
                    case 50: {
                        this.id = input.readString();
                        break;
                    }
                    
                    case 58: {
                        this.resurl = input.readString();
                        break;
                    }
                    
                    case 66: {
                        this.dpi = input.readString();
                        break;
                    }
                    
                    case 74: {
                        this.owneruid = input.readString();
                        break;
                    }
                    
                    case 82: {
                        this.ownername = input.readString();
                        break;
                    }
                    
                    // 90 = (11 << 3) | 2: the last string field.
                    case 90: {
                        this.duration = input.readString();
                        break;
                    }
                    
                }
            }
        }

        @Override
        public String toString() {
            final String rst = super.toString();
            // Returns the class name when the base class gives null or empty text.
            return (rst == null || rst.isEmpty()) ? "Videoinfo" : rst;
        }


    }
}
