/*
 * Protocol-buffer nano message types. The request carries an id, four offsets, a count and a
 * string map. The response carries a result, id, name, the same offsets, an end flag, repeated
 * work entries and a string map. Each work entry is made of eight strings. Each type serializes
 * with writeTo, sizes itself with computeSerializedSize and parses with mergeFrom, and these three
 * must agree on field numbers and on skipping default values. Request and response also report
 * fixed min and max constants as Uint32 values.
 */
package com.yy.sv.videoinfo.bean.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * Holds no members of its own and serves only as a namespace for the three nested message classes.
 */
public interface AnchorWorksList {

    /**
     * Request message whose fields go on the wire as numbers 1 to 7, in the order writeTo uses.
     */
    public static final class QueryAnchorWorksListReq extends
            EntMessageNano {

        /**
         * Volatile, so a thread that sees a non-null value also sees the fully built array that
         * was published under the lock.
         */
        private static volatile AnchorWorksList.QueryAnchorWorksListReq[] _emptyArray;

        /**
         * Double-checked lazy init. The unlocked null check avoids locking once the array is set,
         * and the second check inside the lock stops two threads from each creating one. All
         * callers share one zero-length instance.
         */
        public static AnchorWorksList.QueryAnchorWorksListReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorWorksList.QueryAnchorWorksListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int count;
        public int offsetSq;

        // 主播id
        public long anchorId;

        public int offsetBright;

        public int offsetUpload;

        // 可扩展字段
        public Map<String, String> extendInfo;

        public int offsetRecord;

        /**
         * Sets every field to the default through clear(), so writeTo on a fresh object writes
         * none of these fields.
         */
        public QueryAnchorWorksListReq() {
            clear();
        }

        /**
         * Resets all fields to the values writeTo skips and returns this for chaining. extendInfo
         * becomes null rather than an empty map, and cachedSize -1 marks the serialized size as
         * not yet computed.
         */
        public AnchorWorksList.QueryAnchorWorksListReq clear() {
            anchorId = 0L;
            offsetBright = 0;
            offsetUpload = 0;
            offsetSq = 0;
            offsetRecord = 0;
            count = 0;
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-default fields, so zeros and a null map never reach the wire and a
         * reader's clear() restores them. The conditions here must match computeSerializedSize
         * exactly.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (anchorId != 0L) {
                output.writeInt64(1, anchorId);
            }
            if (offsetBright != 0) {
                output.writeInt32(2, offsetBright);
            }
            if (offsetUpload != 0) {
                output.writeInt32(3, offsetUpload);
            }
            if (offsetSq != 0) {
                output.writeInt32(4, offsetSq);
            }
            if (offsetRecord != 0) {
                output.writeInt32(5, offsetRecord);
            }
            if (count != 0) {
                output.writeInt32(6, count);
            }
            if (extendInfo != null) {
                // Each map entry goes out under field 7, with key and value types 9, which is the
                // protobuf string type.
                InternalNano.serializeMapField(output, extendInfo,7, 9, 9);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, using the same skip conditions. For example,
         * anchorId 5 alone adds one tag byte and one varint byte, so 2 bytes are added to the
         * superclass size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (anchorId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorId);
            }
            if (offsetBright != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, offsetBright);
            }
            if (offsetUpload != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, offsetUpload);
            }
            if (offsetSq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, offsetSq);
            }
            if (offsetRecord != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, offsetRecord);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, count);
            }
            if (extendInfo != null) {
                size += InternalNano.computeMapFieldSize(extendInfo,7, 9, 9);
            }
            return size;
        }

        /**
         * Merges into the current values instead of starting fresh. A scalar takes the last
         * occurrence read, and map entries are added to extendInfo.
         */
        @Override
        public AnchorWorksList.QueryAnchorWorksListReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            final MapFactories.MapFactory extensions = MapFactories.getMapFactory();
            while (true) {
                // Each tag packs the field number and wire type as (field << 3) | type. For
                // example, 8 is field 1 as a varint and 58 is field 7 length-delimited; 0 means
                // the input is exhausted.
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped, so input carrying extra fields still parses. A
                    // false result stops parsing and returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    anchorId = input.readInt64();
                    break;
                }
                case 16: {
                    offsetBright = input.readInt32();
                    break;
                }
                case 24: {
                    offsetUpload = input.readInt32();
                    break;
                }
                case 32: {
                    offsetSq = input.readInt32();
                    break;
                }
                case 40: {
                    offsetRecord = input.readInt32();
                    break;
                }
                case 48: {
                    count = input.readInt32();
                    break;
                }
                case 58: {
                    // Reads one key/value entry, with key tag 10 and value tag 18 (fields 1 and 2,
                    // length-delimited), and puts it into extendInfo. The map comes from the
                    // factory when extendInfo is still null.
                    extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extensions, 9, 9, null, 10, 18);
                    break;
                }
                }
            }
        }

        /**
         * Returns the constant min (0x00A1) wrapped as a Uint32; getMaxType below does the same
         * with max.
         */
        @Override
        public Uint32 getMinType(){
return Uint32.toUInt(min);
}

@Override
public Uint32 getMaxType(){
return Uint32.toUInt(max);
}


        public final static int max = 0x1C22;// 7202
        public final static int none = 0x0000;
        public final static int min = 0x00A1;// 161

        @Override public String toString() {
            String superStr = super.toString();
            // Falls back to the class name when the superclass returns null or an empty string.
            return superStr == null || superStr.isEmpty() ? "QueryAnchorWorksListReq" : superStr;
        }
    }

    /**
     * Response message whose wire fields run from 1 to 10. Repeated WorksInfo entries use field 9
     * and the string map uses field 10.
     */
    public static final class QueryAnchorWorksListResp extends
            EntMessageNano {

        private static volatile AnchorWorksList.QueryAnchorWorksListResp[] _emptyArray;

        /**
         * Same double-checked lazy pattern as the request's emptyArray, giving one shared
         * zero-length array.
         */
        public static AnchorWorksList.QueryAnchorWorksListResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorWorksList.QueryAnchorWorksListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int offsetSq;

        // 主播id
        public long anchorId;

        public int result;
        public static final int none = 0x0000;

        public int offsetUpload;

        public int offsetRecord;

        public int offsetBright;

        /**
         * Not null after clear(): it starts as the shared empty WorksInfo array, and mergeFrom
         * grows it by appending.
         */
        public WorksInfo[] dataList;

        // 可扩展字段
        public Map<String, String> extendInfo;

        public int endFlag;

        public String anchorName;

        public QueryAnchorWorksListResp() {
            clear();
        }

        public AnchorWorksList.QueryAnchorWorksListResp clear() {
            result = 0;
            anchorId = 0L;
            // Starts as "" rather than null, because writeTo and computeSerializedSize call equals
            // on it; an empty name is treated as absent.
            anchorName = "";
            offsetBright = 0;
            offsetUpload = 0;
            offsetSq = 0;
            offsetRecord = 0;
            endFlag = 0;
            dataList = WorksInfo.emptyArray();
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (result != 0) {
                output.writeInt32(1, result);
            }
            if (anchorId != 0L) {
                output.writeInt64(2, anchorId);
            }
            if (!anchorName.equals("")) {
                output.writeString(3, anchorName);
            }
            if (offsetBright != 0) {
                output.writeInt32(4, offsetBright);
            }
            if (offsetUpload != 0) {
                output.writeInt32(5, offsetUpload);
            }
            if (offsetSq != 0) {
                output.writeInt32(6, offsetSq);
            }
            if (offsetRecord != 0) {
                output.writeInt32(7, offsetRecord);
            }
            if (endFlag != 0) {
                output.writeInt32(8, endFlag);
            }
            // Each non-null element is written as its own field-9 message. Null slots are dropped,
            // so a reader gets a shorter array.
            if (dataList != null && dataList.length > 0) {
                for (int i = 0; i < dataList.length; i++) {
                    WorksInfo element = dataList[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (extendInfo != null) {
                InternalNano.serializeMapField(output, extendInfo,10, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            if (anchorId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, anchorId);
            }
            if (!anchorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, anchorName);
            }
            if (offsetBright != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, offsetBright);
            }
            if (offsetUpload != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, offsetUpload);
            }
            if (offsetSq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, offsetSq);
            }
            if (offsetRecord != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, offsetRecord);
            }
            if (endFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, endFlag);
            }
            // Skips null elements exactly as writeTo does, so the computed size matches the bytes
            // written.
            if (dataList != null && dataList.length > 0) {
                for (int i = 0; i < dataList.length; i++) {
                    WorksInfo element = dataList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (extendInfo != null) {
                size += InternalNano.computeMapFieldSize(extendInfo,10, 9, 9);
            }
            return size;
        }

        @Override
        public AnchorWorksList.QueryAnchorWorksListResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            final MapFactories.MapFactory extensions = MapFactories.getMapFactory();
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    result = input.readInt32();
                    break;
                }
                case 16: {
                    anchorId = input.readInt64();
                    break;
                }
                case 26: {
                    anchorName = input.readString();
                    break;
                }
                case 32: {
                    offsetBright = input.readInt32();
                    break;
                }
                case 40: {
                    offsetUpload = input.readInt32();
                    break;
                }
                case 48: {
                    offsetSq = input.readInt32();
                    break;
                }
                case 56: {
                    offsetRecord = input.readInt32();
                    break;
                }
                case 64: {
                    endFlag = input.readInt32();
                    break;
                }
                case 74: {
                    // Counts how many consecutive field-9 entries follow, this one included, so
                    // they can be read in a single pass into an array of that size.
                    final int repeatedArraySize = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    if(dataList == null) {
                        WorksInfo[] newInstance = new WorksInfo[repeatedArraySize];
                        int i = 0;
                        // The first n-1 entries are read and then their following tag is consumed,
                        // since it is known to be 74. The last entry is read without consuming a
                        // tag, which leaves the next tag to the outer loop's readTag.
                        while (i < newInstance.length - 1) {
                            newInstance[i] = new WorksInfo();
                            input.readMessage(newInstance[i]);
                            input.readTag();// skipped tag
                            i++;
                        }

                        newInstance[i] = new WorksInfo();
                        input.readMessage(newInstance[i]);
                        dataList = newInstance;

                    } else {
                        // Appends to the entries already held. With 2 held and 3 arriving, the new
                        // array has 5 slots, the old 2 are copied into slots 0-1, and reading
                        // starts at index 2.
                        WorksInfo[] newInstance = new WorksInfo[repeatedArraySize + dataList.length];
                        int i = newInstance.length - repeatedArraySize;
                        if (i != 0) {
                            System.arraycopy(dataList, 0, newInstance, 0, i);
                        }
                        while (i < newInstance.length - 1) {
                            newInstance[i] = new WorksInfo();
                            input.readMessage(newInstance[i]);
                            input.readTag();// skipped tag
                            i++;
                        }

                        newInstance[i] = new WorksInfo();
                        input.readMessage(newInstance[i]);
                        dataList = newInstance;
                    }
                    break;
                }
                case 82: {
                    // Map entries arrive under field 10 (tag 82), with the same string key/value
                    // layout as the request.
                    extendInfo = InternalNano.mergeMapEntry(input, extendInfo, extensions, 9, 9, null, 10, 18);
                    break;
                }
                }
            }
        }

        @Override
        public Uint32 getMinType(){
return Uint32.toUInt(min);
}

/**
 * Returns max as a Uint32. It is the same value as the request's max, while min here is 0x00A2
 * instead of 0x00A1.
 */
@Override
public Uint32 getMaxType(){
return Uint32.toUInt(max);
}


        public final static int max = 0x1C22;// 7202
        public final static int END = 0x0001;
        public final static int NOT_END = 0x0000;
        public final static int min = 0x00A2;// 162

        @Override public String toString() {
            String superStr = super.toString();
            return superStr == null || superStr.isEmpty() ? "QueryAnchorWorksListResp" : superStr;
        }
    }

    /**
     * Work entry made of eight string fields, written as length-delimited fields 1 to 8. An empty
     * string counts as absent and is not written.
     */
    public static final class WorksInfo extends
            EntMessageNano {

        private static volatile AnchorWorksList.WorksInfo[] _emptyArray;

        public static AnchorWorksList.WorksInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorWorksList.WorksInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String videoType;

        public String duration;

        public String startTime;

        public String title;

        public String watchCount;

        public String id;

        public String resUrl;

        public String imageUrl;

        public WorksInfo() {
            clear();
        }

        /**
         * Resets every field to "" rather than null, because writeTo and computeSerializedSize
         * call equals on each one.
         */
        public AnchorWorksList.WorksInfo clear() {
            videoType = "";
            imageUrl = "";
            resUrl = "";
            id = "";
            watchCount = "";
            startTime = "";
            duration = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        public static final int RECORD = 0x0000;

        public static final int SHENQU = 0x0001;

        public static final int TINY_VIDEO = 0x0002;

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in order 1 to 8, but mergeFrom accepts them in any order because
            // it switches on each tag.
            if (!videoType.equals("")) {
                output.writeString(1, videoType);
            }
            if (!imageUrl.equals("")) {
                output.writeString(2, imageUrl);
            }
            if (!resUrl.equals("")) {
                output.writeString(3, resUrl);
            }
            if (!id.equals("")) {
                output.writeString(4, id);
            }
            if (!watchCount.equals("")) {
                output.writeString(5, watchCount);
            }
            if (!startTime.equals("")) {
                output.writeString(6, startTime);
            }
            if (!duration.equals("")) {
                output.writeString(7, duration);
            }
            if (!title.equals("")) {
                output.writeString(8, title);
            }
            super.writeTo(output);
        }

        /**
         * Example: a title of "ab" alone adds 1 tag byte, 1 length byte and 2 data bytes, so 4
         * bytes on top of the superclass size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!videoType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, videoType);
            }
            if (!imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, imageUrl);
            }
            if (!resUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, resUrl);
            }
            if (!id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, id);
            }
            if (!watchCount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, watchCount);
            }
            if (!startTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, startTime);
            }
            if (!duration.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, duration);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, title);
            }
            return size;
        }

        /**
         * Needs no map factory because this message has no map field. Tags 10 through 66 step by
         * 8, one for each field 1 to 8 with wire type 2.
         */
        @Override
        public AnchorWorksList.WorksInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    videoType = input.readString();
                    break;
                }
                case 18: {
                    imageUrl = input.readString();
                    break;
                }
                case 26: {
                    resUrl = input.readString();
                    break;
                }
                case 34: {
                    id = input.readString();
                    break;
                }
                case 42: {
                    watchCount = input.readString();
                    break;
                }
                case 50: {
                    startTime = input.readString();
                    break;
                }
                case 58: {
                    duration = input.readString();
                    break;
                }
                case 66: {
                    title = input.readString();
                    break;
                }
                }
            }
        }
        @Override public String toString() {
            String superStr = super.toString();
            // Same fallback as the other messages: the class name is used when the superclass
            // string is null or empty.
            return superStr == null || superStr.isEmpty() ? "WorksInfo" : superStr;
        }
    }
}
