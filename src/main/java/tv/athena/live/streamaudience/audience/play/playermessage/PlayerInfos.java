/*
 * Groups plain public-field holders for player events and statistics, most with a toString built
 * by concatenation for logging. The map-based holders nest: VideoViewerStatInfo keeps its own
 * counters plus one StreamStatInfo per long key, and its toString delegates to theirs. SeiData is
 * the only holder that defines value equality, over its stream id, timestamps and byte payloads,
 * and it prints its first payload through the shared bytesToHex helper. CdnPlayLineInfo copies a
 * StreamLineInfo.CdnLine and cuts its URL down to scheme and host.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import com.yyproto.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.StreamLineInfo;

/**
 * Collection of player related information
 */
@SuppressWarnings("CanBeFinal")
public class PlayerInfos {

    /**
     * Width and height are stored as given, with no range check; uid is a String here, while the
     * stat and FLV holders use a long uid.
     */
    public static class VideoSizeInfo {

        public String uid;
        public int width;
        public int height;

        public VideoSizeInfo(String uid, int width, int height) {
            this.uid = uid;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "VideoSizeInfo{" +
                    "uid=" + uid +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /** The size notice (302) as the players post it: the same fields as VideoSizeInfo. */
    public static class VideoSizeInfo2 extends VideoSizeInfo {

        /**
         * Adds no state; an instanceof VideoSizeInfo test also matches this subclass, so code that
         * must tell the two apart has to test for VideoSizeInfo2 first or compare classes.
         */
        public VideoSizeInfo2(String uid, int width, int height) {
            super(uid, width, height);
        }
    }

    public static class VideoViewLossNotifyInfo {

        /**
         * Starts empty and is filled by whoever builds the notice; being a HashMap it gives no
         * iteration order, so toString lists entries in arbitrary order.
         */
        public Map<Integer, Integer> statMap = new HashMap<>();

        public VideoViewLossNotifyInfo() {
        }

        @Override
        public String toString() {
            // Each entry is appended as ' key:value,'; an empty map yields
            // 'VideoViewLossNotifyInfo{statMap= () }', and one entry with key 1 and value 5 yields
            // 'VideoViewLossNotifyInfo{statMap= ( 1:5,) }'.
            String str = "VideoViewLossNotifyInfo{" + "statMap= (";
            for (Map.Entry<Integer, Integer> kv : statMap.entrySet()) {
                str += " " + kv.getKey() + ":" + kv.getValue() + ",";
            }
            str += ") }";
            return str;
        }
    }

    public static class StreamStatInfo {

        public Map<Integer, Integer> dataMap = new HashMap<>();

        public StreamStatInfo() {
        }

        @Override
        public String toString() {
            String str = "StreamStatInfo{" + "dataMap= (";
            for (Map.Entry<Integer, Integer> kv : dataMap.entrySet()) {
                str += " " + kv.getKey() + ":" + kv.getValue() + ",";
            }
            str += ") }";
            return str;
        }
    }

    public static class VideoViewerStatInfo {

        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<>();
        /**
         * Values must be non-null, because toString calls toString on each one and a null value
         * would throw NullPointerException.
         */
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();

        public VideoViewerStatInfo() {
        }

        @Override
        public String toString() {
            String str = "VideoViewerStatInfo{"
                    + "uid=" + uid;

            str += ", statMap= (";
            for (Map.Entry<Integer, Integer> kv : statMap.entrySet()) {
                str += " " + kv.getKey() + ":" + kv.getValue() + ",";
            }

            str += "), streamMap= (";
            for (Map.Entry<Long, StreamStatInfo> kv : streamMap.entrySet()) {
                // Nested entries use the inner toString, e.g. key 7 holding one counter 1:2 prints
                // ' 7:StreamStatInfo{dataMap= ( 1:2,) } '.
                str += " " + kv.getKey() + ":" + kv.getValue().toString() + " ";
            }

            str += ") }";
            return str;
        }
    }

    public static class VideoStreamStatus {

        public String uid = "";

        /**
         * The only constructor replaces the empty default, so passing null leaves uid null and
         * toString prints 'uid=null'.
         */
        public VideoStreamStatus(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "VideoStreamStatus{" +
                    "uid=" + uid +
                    '}';
        }
    }

    /**
     * First frame information
     */
    public static class FirstFrameSeeInfo {

        public String uid = "";

        public FirstFrameSeeInfo(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "FirstFrameSeeInfo{" +
                    "uid=" + uid +
                    '}';
        }
    }


    /**
     * video flv http status information
     */
    public static class FlvHttpStatusInfo {

        /**
         * Named values for status; the field is a plain int, and neither constructor checks that
         * it matches one of them.
         */
        public static final int FLV_STATUS_0 = 0;
        public static final int FLV_STATUS_1 = 1;
        public static final int FLV_STATUS_2 = 2;

        public long uid = 0;

        public int publishId = 0;

        public int flvId = 0;

        public int status = 0;

        public String flvIp = "";

        /**
         * Leaves uid, publishId, flvId and status at 0 and flvIp empty, for callers that assign
         * the fields afterwards.
         */
        public FlvHttpStatusInfo() {
        }

        public FlvHttpStatusInfo(long uid, int publishId, int flvId, int status, String flvIp) {
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.status = status;
            this.flvIp = flvIp;
        }


        @Override
        public String toString() {
            return "FlvHttpStatusInfo{" +
                    "uid=" + uid +
                    ", publishId=" + publishId +
                    ", flvId=" + flvId +
                    ", status=" + status +
                    ", flvIp=" + flvIp +
                    '}';
        }
    }

    /**
     * Video link information.
     */
    public static class VideoLinkInfo {

        public static final int LINK_STATE_0 = 0;
        public static final int LINK_STATE_1 = 1;
        public static final int LINK_STATE_2 = 2;


        public int appId = 0;   //应用程序id
        public int state = 0;

        public VideoLinkInfo(int appId, int state) {
            this.appId = appId;
            this.state = state;
        }

        @Override
        public String toString() {
            return "VideoLinkInfo{" +
                    "appId=" + appId +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * Video decoder information
     */
    public static class VideoDecoderInfo {

        public String uid;
        public int type = 0;
        public int codecId = 0;

        public VideoDecoderInfo(String uid, int type, int codecId) {
            this.uid = uid;
            this.type = type;
            this.codecId = codecId;
        }

        @Override
        public String toString() {
            return "VideoDecoderInfo{" +
                    "uid='" + uid + '\'' +
                    ", type=" + type +
                    ", codecId=" + codecId +
                    '}';
        }
    }

    /**
     * SEI message data
     */
    public static class SeiData {

        public long streamId;  //流ID
        /** The uid of the anchor the data came with, where the sender knows it. */
        public String uid;
        /**
         * pts and renderStamp take part in equals and hashCode together with streamId; uid and
         * seiName take part in neither.
         */
        public int pts;
        public int renderStamp;
        public String seiName;
        /**
         * One entry per payload, starting empty; equals compares entries by position, so the same
         * payloads in another order are not equal.
         */
        public List<byte[]> dataList = new ArrayList<>();

        @Override
        public String toString() {
            // Only the first payload is dumped; the rest show only in datasize, and uid and
            // seiName are not printed.
            String str = "sei: LiveStreamSeiData streamId: " + streamId + ", pts:" + pts + " renderStamp:" + renderStamp + ", datasize:" + dataList.size();
            if (!dataList.isEmpty()) {
                String hexData = bytesToHex(dataList.get(0));
                // The hex string is twice the byte count, so a 3-byte payload prints
                // data[0].size:3 and size:6; bytesToHex runs a second time for the data part.
                str += ", data[0].size:" + dataList.get(0).length + ", data[0], size:" + hexData.length() + ", data:" + bytesToHex(dataList.get(0));
            }

            return str;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing getClass rather than using instanceof means an instance of any subclass
            // never equals a plain SeiData.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            SeiData seiData = (SeiData) o;

            if (streamId != seiData.streamId) {
                return false;
            }
            if (pts != seiData.pts) {
                return false;
            }
            if (renderStamp != seiData.renderStamp) {
                return false;
            }
            // Byte arrays are compared by contents, so equal contents in distinct arrays match.
            if (dataList.size() != seiData.dataList.size()) {
                return false;
            }
            // Entries are matched by index only after the sizes agree, so the loop never reads
            // past either list; Arrays.equals treats two null entries as equal.
            for (int i = 0; i < dataList.size(); i++) {
                if (!Arrays.equals(dataList.get(i), seiData.dataList.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Built only from fields that equals also checks, so equal objects get equal hashes;
            // payloads are left out, so differing data with the same ids share a hash. E.g. pts 1,
            // renderStamp 2, streamId 3 gives (1*31+2)*31+3 = 1026.
            int result = pts;
            result = 31 * result + renderStamp;
            // The cast keeps only the low 32 bits, so ids that differ only above bit 31 hash
            // alike.
            result = 31 * result + (int) streamId;
            return result;
        }
    }

    public static class FpsInfo {

        public String uid;
        public int frameRate;

        public FpsInfo(String uid, int frameRate) {
            this.uid = uid;
            this.frameRate = frameRate;
        }

        @Override
        public String toString() {

            return "FpsInfo{" +
                    "uid=" + uid +
                    ", frameRate=" + frameRate +
                    '}';
        }
    }

    public static class BitRateInfo {
        public String uid;
        public int bitRate;

        public BitRateInfo(String uid, int bitRate) {
            this.uid = uid;
            this.bitRate = bitRate;
        }


        @Override
        public String toString() {
            return "BitRateInfo{" +
                    "uid=" + uid +
                    ", bitRate=" + bitRate +
                    '}';
        }
    }

    /**
     * Has no toString, so AudioRenderVolumeInfo prints each list entry in Object's default
     * class-name-and-hash form.
     */
    public static class VolumeInfo {
        public String uid;
        public int volume;

        public VolumeInfo(String uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }
    }

    /**
     * Audio Render Volume
     */
    public static class AudioRenderVolumeInfo {
        /**
         * renderId does not appear in toString; only the volume list is printed.
         */
        public int renderId;
        public List<VolumeInfo> volumeInfos = new ArrayList<>();

        @Override
        public String toString() {
            return "AudioRenderVolumeInfo{" +
                    ", mVolumeInfos=" + volumeInfos +
                    '}';
        }
    }

    public static class VideoPlayDelayInfo {

        public int playDelay = 0;
        public VideoPlayDelayInfo(int delay) {
            playDelay = delay;
        }

        @Override
        public String toString() {
            return "VideoPlayDelayInfo{" +
                    "playDelay=" + playDelay +
                    '}';
        }
    }

    public static class ToggleInfo {
        /**
         * Starts false; there is no constructor taking a value, so callers set the field directly.
         */
        public boolean enabled = false;
    }

    public static class ChannelAudioStateInfo {

        public static final int STATE_1 = 1;

        public static final int STATE_2 = 2;

        public static final int STATE_3 = 3;

        public long sid;
        public long subSid;

        public int state;

        public ChannelAudioStateInfo(final long sid, long subSid, int state) {
            this.sid = sid;
            this.subSid = subSid;
            this.state = state;
        }

        @Override
        public String toString() {
            return "ChannelAudioStateInfo{" +
                    "sid=" + sid +
                    ", subSid=" + subSid +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * Live Audio Stream State Info
     */
    public static class LiveAudioStreamStatusInfo {
        public int appId;  //应用程序id
        public int status;
        /**
         * The array reference is stored as passed, so later writes to the caller's array show
         * through here; toString prints 'null' for a null array.
         */
        public String[] actualUids;

        public LiveAudioStreamStatusInfo(int appId, int status, String[] actualUids) {
            this.appId = appId;
            this.status = status;
            this.actualUids = actualUids;
        }

        @Override
        public String toString() {
            return "LiveAudioStreamStatusInfo{" +
                    "appId=" + appId +
                    ", status=" + status +
                    ", actualUids=" + Arrays.toString(actualUids) +
                    '}';
        }
    }

    // ============================Common Method============================
    public static String bytesToHex(byte[] bytes) {
        // A null array gives an empty string, the same result as an empty array.
        if (bytes == null) {
            return "";
        }
        StringBuffer md5str = new StringBuffer();
        int digital;

        for (int i = 0; i < bytes.length; i++) {
            // Widening a byte to int keeps its sign, so 256 is added to negatives to map them onto
            // 0 to 255, e.g. -1 becomes 255.
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            // Integer.toHexString adds no leading zero, so one is prepended below 16; every byte
            // thus yields exactly two lowercase digits, e.g. 10 becomes '0a' and 255 becomes 'ff'.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }


    public static class CdnPlayLineInfo {
        public int urlId;
        public int urlType;
        public String urlDomain;
        public int lineNo;
        public String reason;

        /**
         * A null cdnLine leaves every field at its default: 0 for the ints and null for the
         * strings, which toString prints as 'null'.
         */
        public CdnPlayLineInfo(StreamLineInfo.CdnLine cdnLine) {
            if (cdnLine != null) {
                urlId = cdnLine.urlId;
                lineNo = cdnLine.lineNo;
                reason = cdnLine.reason;
                urlType = cdnLine.urlType;
                urlDomain = extractDomain(cdnLine.url);
            }
        }

        @Override
        public String toString() {
            return "CdnPlayLineInfo{" +
                    "urlId=" + urlId +
                    ", urlType=" + urlType +
                    ", urlDomain='" + urlDomain + '\'' +
                    ", lineNo=" + lineNo +
                    ", reason='" + reason + '\'' +
                    '}';
        }

        /**
         * Extract domain information from url
         */
        private String extractDomain(String url) {
            if (CollectionUtils.isEmpty(url)) {
                return "";
            }

            int start = url.indexOf("http://");
            int protocolLen = 7;
            if (start == -1) {
                start = url.indexOf("https://");
                protocolLen = 8;
            }

            if (start == -1) {
                return "";
            }

            int index = url.indexOf('/', protocolLen);
            if (index == -1) {
                // no path after the host
                return url;
            }
            return url.substring(0, index);
        }
    }
}
