/*
 * Builds and parses the mobile packet envelope. A MobPacket holds a MobHead and a body and
 * serialises them in that order through Pack and Unpack. The head carries a max and min type
 * followed by a map from Uint16 keys to string values, and its typed setters and getters are views
 * over entries of that map, keyed by KeyEnum numbers. Several setters read runtime globals at call
 * time, and setHdid reads from a CallBack that must be given first through setCallBack. The
 * numeric getters that catch parse errors return 0 for a missing or non-numeric entry.
 */
package com.yy.yyprotocol.base.protos;

import android.annotation.SuppressLint;

import com.yy.base.env.RuntimeContext;
import com.yy.base.guid.GuidFactory;
import com.yy.base.logger.MLog;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.ByteStringable;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.lite.api.ApiHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 移动端包头部
 */
public class PMobcli {

    /**
     * A wire packet: the marshalled head, then the body bytes.
     */
    public static class MobPacket
            implements ByteStringable {

        public MobHead head = new MobHead();
        /**
         * Starts as an empty array, not null, so a packet built without a body can still be
         * serialised.
         */
        public byte[] data = new byte[0];

        /**
         * Only forwards to the head; a null argument is ignored there, so any earlier callback is
         * kept.
         */
        public void setCallBack(CallBack callBack) {
            head.setCallBack(callBack);
        }

        @Override
        public void toString(ByteString out) {
            // Head fields go first and the body follows, the same order unString reads them back
            // in.
            Pack pack = new Pack();
            head.marshall(pack);
            pack.push(data);

            out.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString from) {
            // Must mirror toString: the head is read first, then the body.
            Unpack unpack = new Unpack(from.getBytes());
            head.unmarshall(unpack);
            data = unpack.popBytes();

            // If the first read yields no bytes but input remains, the remaining input is read
            // with popBytesUint32 instead.
            if (data.length == 0 && unpack.size() > 0) {
                try {
                    data = unpack.popBytesUint32();
                } catch (Throwable t) {
                    // Logs the type pair as max.min, e.g. 20001.5, then rethrows so the caller
                    // still sees the decode failure.
                    MLog.error("PMobcli", "popBytesUint32 error, uri=%d.%d", t, head.maxType.intValue(), head.minType.intValue());
                    throw t;
                }
            }
        }
    }

    public static final int MAX_TYPE_START = 20000;

    public static final String CONTENT_TYPE_PROTOBUF = "protobuf";

    /**
     * Supplies the id that setHdid stores under Hdid_Key.
     */
    public static interface CallBack {

        public String getHiidoId();
    }

    /**
     * The packet header; every typed accessor below reads or writes the extend map.
     */
    @SuppressLint("UseSparseArrays")
    public static class MobHead
            implements Marshallable {

        /**
         * 接收超时的内容
         */
        public static final String RECEIVE_TIMEOUT_FALSE_FLAG = "-T";
        public Uint16 maxType = new Uint16(0);                    // 大类型
        public Uint16 minType = new Uint16(0);                    // 小类型
        /**
         * Each lookup builds a new Uint16 from the int key, so entries are matched through
         * Uint16's equals and hashCode.
         */
        public Map<Uint16, String> extend = new HashMap<Uint16, String>();

        /**
         * Null until setCallBack gets a non-null value; while null, setHdid writes nothing.
         */
        private CallBack mCallBack;

        @Override
        public void marshall(Pack out) {
            // Wire order: max type, min type, then the extension map.
            out.push(maxType).push(minType);
            MarshalContainer.marshalMapUint16String(out, extend);
        }

        @Override
        public void unmarshall(Unpack in) {
            // Must read fields in the same order marshall writes them.
            maxType = in.popUint16();
            minType = in.popUint16();
            UnmarshalContainer.unmarshalMapUint16String(in, extend);
        }

        /**
         * Null is ignored, so a callback once set cannot be cleared through this method.
         */
        public void setCallBack(CallBack callBack) {
            if (callBack != null)
                mCallBack = callBack;
        }

        /**
         * Platform codes are stored as decimal strings under Platform_Key, and each code is the
         * constant's ordinal, 0 to 3.
         */
        public enum PlatformEnum {
            Invalid_Platform,
            Android_Platform,
            IPhone_Platform,
            WPhone_Platform, //winphone
            ;

            /**
             * Clamps instead of throwing: -1 gives Invalid_Platform and 7 gives WPhone_Platform.
             */
            public static PlatformEnum getPlatformEnum(int value) {
                if (value < 0) value = 0;
                else if (value >= PlatformEnum.values().length)
                    value = PlatformEnum.values().length - 1;
                return PlatformEnum.values()[value];
            }

            /**
             * Each case returns that constant's own ordinal, so reordering the constants changes
             * the codes sent.
             */
            public int getValue() {
                switch (this) {
                    case Invalid_Platform:
                        return Invalid_Platform.ordinal();
                    case Android_Platform:
                        return Android_Platform.ordinal();
                    case IPhone_Platform:
                        return IPhone_Platform.ordinal();
                    case WPhone_Platform:
                        return WPhone_Platform.ordinal();
                }
                return Invalid_Platform.ordinal();
            }
        }

        /**
         * The number given to each constant, not its ordinal, becomes the map key on the wire, so
         * gaps such as 10 to 20 are allowed.
         */
        public enum KeyEnum {
            Invalid_Key(0),
            Subcid_Key(1),
            Platform_Key(2),//Android Ios WinPhone
            Deviceid_Key(3),
            LoginType_Key(4),
            AppData_Key(5),
            Version_Key(6),
            Tag_MobileActName_key(7),          //移动免流页面流程 接口path
            Tag_MobileAct_id(8),                //移动免流id 验证码id等
            Tag_MobileJsonp_key(9),           //移动免流jsonpCallbackName

            Tag_ContentType_key(10),           //内容类型

            Tag_Anchor_uid(20), //主播的uid
            Tag_Pts(21), //回传拉流的pts

            TestEnv_ToIpPort_Key(60001),      //Ip:port格式
            TestEnv_ToNameGroup_Key(60003),   //名称:组号格式

            Hdid_Key(65011), //hiido统计内部id
            AppID_Key(65012), //应用的AppID
            Channel_Key(65013), //渠道号
            Shumei_Devid(65015), //数美的device id
            ;

            private int v = 0;

            public int getValue() {
                return v;
            }

            KeyEnum(int v) {
                this.v = v;
            }
        }

        /**
         * 获取订阅CID
         */
        public long getSubCid() {
            // A missing entry or non-numeric text makes Long.valueOf throw, which is swallowed, so
            // the result is 0.
            String strCid = getExtend(KeyEnum.Subcid_Key.getValue());
            long cid = 0L;
            try {
                cid = Long.valueOf(strCid);
            } catch (Exception e) {
            }
            return cid;
        }

        /**
         * 设置订阅聊天室CID
         */
        public void setSubCid(long cid) {
            setExtend(KeyEnum.Subcid_Key.getValue(), String.valueOf(cid));
        }

        /**
         * 设置平台为ANDROID
         */
        public void setPlatformAndroid() {
            // Goes through the int overload of setExtend, so the stored value is the string "1".
            setExtend(KeyEnum.Platform_Key.getValue(), PlatformEnum.Android_Platform.getValue());
        }

        /**
         * 设置设备ID
         */
        public void setDevicesId() {
            // Takes the GUID from the factory at call time and replaces any earlier value.
            setExtend(KeyEnum.Deviceid_Key.getValue(), GuidFactory.getInstance().getGuid());
        }

        /**
         * 设置平台为IPHONE
         */
        public void setPlatformIphone() {
            // Stores "2"; setPlatformWinphone below stores "3".
            setExtend(KeyEnum.Platform_Key.getValue(), PlatformEnum.IPhone_Platform.getValue());
        }

        /**
         * 设置平台为WPHONE
         */
        public void setPlatformWinphone() {
            setExtend(KeyEnum.Platform_Key.getValue(), PlatformEnum.WPhone_Platform.getValue());
        }

        /**
         * 获取平台信息
         */
        public PlatformEnum getPlatform() {
            // A missing or bad entry parses to 0 and maps to Invalid_Platform; a value above 3
            // clamps to WPhone_Platform.
            String str = getExtend(KeyEnum.Platform_Key.getValue());
            int value = 0;
            try {
                value = Integer.valueOf(str);
            } catch (Exception e) {
            }
            return PlatformEnum.getPlatformEnum(value);
        }

        /**
         * 获取设备ID
         */
        public String getDevicesId() {
            return getExtend(KeyEnum.Deviceid_Key.getValue());
        }

        public void setProtobufContentType() {
            // Stores "protobuf" under key 10.
            setExtend(KeyEnum.Tag_ContentType_key.getValue(), CONTENT_TYPE_PROTOBUF);
        }

        public String getContentType() {
            return getExtend(KeyEnum.Tag_ContentType_key.getValue());
        }

        public void setTestEnvIpPort(String ip, int port) {
            // Joins ip, a colon and the port, so port 8080 ends the value with ":8080".
            setExtend(KeyEnum.TestEnv_ToIpPort_Key.getValue(), ip + ":" + port);
        }

        public void setTestEnvNameGroup(String name, int group) {
            // Name "svc" with group 3 is stored as "svc:3".
            setExtend(KeyEnum.TestEnv_ToNameGroup_Key.getValue(), (name + ":" + group));
        }

        public long getAnchorUid() {
            return StringUtils.parseLong(getExtend(KeyEnum.Tag_Anchor_uid.getValue()));
        }

        public void setAnchorUid(long anchorUid) {
            setExtend(KeyEnum.Tag_Anchor_uid.getValue(), String.valueOf(anchorUid));
        }

        public long getPTS() {
            return StringUtils.parseLong(getExtend(KeyEnum.Tag_Pts.getValue()));
        }

        public void setPTS(long pts) {
            setExtend(KeyEnum.Tag_Pts.getValue(), String.valueOf(pts));
        }

        public void setExtend(int key, String value) {
            // Replaces any value already stored under the same key.
            extend.put(new Uint16(key), value);
        }

        /**
         * Stores the int as decimal text, e.g. 2 becomes "2".
         */
        public void setExtend(int key, int value) {
            setExtend(key, String.valueOf(value));
        }

        public String getExtend(int key) {
            // Returns null when the key is absent.
            return extend.get(new Uint16(key));
        }

        public void setAppData() {
            // Each call stores a fresh random UUID string, so two packets get different values.
            String appData = UUID.randomUUID().toString();
            setExtend(KeyEnum.AppData_Key.getValue(), String.valueOf(appData));
        }

        /**
         * True unless the app data ends with "-T". App data must be set first; with none,
         * getAppData returns null and endsWith dereferences it.
         */
        public boolean isReceiveTimeout() {
            return !getAppData().endsWith(RECEIVE_TIMEOUT_FALSE_FLAG);
        }

        public String getAppData() {
            return getExtend(KeyEnum.AppData_Key.getValue());
        }

        public void setAppData(boolean receiveTimeout) {
            // Encodes the flag in the value itself: false yields "<uuid>-T", and true leaves the
            // bare UUID.
            StringBuilder sb = new StringBuilder(UUID.randomUUID().toString());

            if (!receiveTimeout) {
                sb.append(RECEIVE_TIMEOUT_FALSE_FLAG);
            }

            setExtend(KeyEnum.AppData_Key.getValue(), sb.toString());
        }

        public long getAppDataLong() {
            try {

                // Any value that is not a decimal long, whether missing or one of the UUID strings
                // set above, yields 0.
                return Long.parseLong(getExtend(KeyEnum.AppData_Key.getValue()));
            } catch (NumberFormatException e) {

                return 0;
            }
        }

        public void setVersion() {
            String version = VersionUtil
                    .getLocalVer(RuntimeContext.sApplicationContext)
                    .getVersionNameWithoutSnapshot();
            setExtend(KeyEnum.Version_Key.getValue(), version);
        }

        public String getVersion() {
            return getExtend(KeyEnum.Version_Key.getValue());
        }

        public void setHdid() {

            // With no callback, nothing is written and any earlier Hdid stays.
            if (mCallBack != null) {

                setExtend(KeyEnum.Hdid_Key.getValue(), mCallBack.getHiidoId());
            }
        }

        public String getHdid() {
            return getExtend(KeyEnum.Hdid_Key.getValue());
        }

        public void setAppId() {
            // Copies the runtime app id at call time.
            setExtend(KeyEnum.AppID_Key.getValue(), RuntimeContext.sAppid);
        }

        public String getAppId() {
            return getExtend(KeyEnum.AppID_Key.getValue());
        }

        public void setChannel() {
            setExtend(KeyEnum.Channel_Key.getValue(), AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext));
        }

        public String getChannel() {
            return getExtend(KeyEnum.Channel_Key.getValue());
        }

        public void setShumeiId() {
            // Read from the ApiHolder properties on each call.
            String shumeiId = ApiHolder.INSTANCE.getProperties().getShumeiDeviceId();
            setExtend(KeyEnum.Shumei_Devid.getValue(), shumeiId);
        }

        public String getShumeiId() {
            return getExtend(KeyEnum.Shumei_Devid.getValue());
        }
    }
}
