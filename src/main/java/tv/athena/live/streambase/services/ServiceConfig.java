/*
 * Holds constants used by the service layer, plus anchor encoder settings as JSON text. The
 * work-thread pair is read by Service.isWorkThread. The resolution config has two presets, keyed 1
 * and 2. Preset 1 is 368x640 at code rate 800 and preset 2 is 544x960 at 1200, both at frame rate
 * 24, and key 2 is marked as default. Each preset's modifyConfig lists the size, code-rate and
 * frame-rate ranges it may move within; for example, preset 2 may drop to 368x640 with code rate
 * 200 to 1000.
 */
package tv.athena.live.streambase.services;

/**
 * 业务配置相关定义
 */
public class ServiceConfig {

    public static final int MAJOR_TYPE = 0x5B;

    // 多线程相关
    public static final int WORK_THREAD_MAX = 9701;
    /**
     * Replies to an operation with max 9701 and min 3 are handled on the receiving thread. Both
     * values must match, so max 9701 with any other min still goes through the dispatcher.
     */
    public static final int WORK_THREAD_MIN = 3;

    public static final String SECONDARY_APP_ID = "YOUR_SECONDARY_APP_ID";
    public static final String DEFAULT_APP_ID = "YOUR_APP_ID";

    /**
     * Anchor 配置使用
     */
    public static final String ANCHOR_RESOLUTION_CONFIG = "{\"anchor\":{\n" +
            "    \"entEncode\":1,\n" +
            "    \"bframeswitch\": 0,\n" +
            "    \"resolutionModifyInterval\":10,\n" +
            "    \"resolution2\":[\n" +
            "        {\n" +
            "            \"key\":1,\n" +
            "            \"width\":368,\n" +
            "            \"height\":640,\n" +
            "            \"codeRate\":800,\n" +
            "            \"currate\":800,\n" +
            "            \"frameRate\":24,\n" +
            "            \"isDefault\":0,\n" +
            "            \"meiyan\":\"\",\n" +
            "            \"encode_id\":200,\n" +
            "            \"param\":\"\",\n" +
            "            \"modifyConfig\":[\n" +
            "                {\n" +
            "                    \"width\":368,\n" +
            "                    \"height\":640,\n" +
            "                    \"minCodeRate\":200,\n" +
            "                    \"maxCodeRate\":800,\n" +
            "                    \"minFrameRate\":15,\n" +
            "                    \"maxFrameRate\":24\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"key\":2,\n" +
            "            \"width\":544,\n" +
            "            \"height\":960,\n" +
            "            \"codeRate\":1200,\n" +
            "            \"currate\":1200,\n" +
            "            \"frameRate\":24,\n" +
            "            \"isDefault\":1,\n" +
            "            \"meiyan\":\"\",\n" +
            "            \"encode_id\":200,\n" +
            "            \"param\":\"\",\n" +
            "            \"modifyConfig\":[\n" +
            "                {\n" +
            "                    \"width\":368,\n" +
            "                    \"height\":640,\n" +
            "                    \"minCodeRate\":200,\n" +
            "                    \"maxCodeRate\":1000,\n" +
            "                    \"minFrameRate\":15,\n" +
            "                    \"maxFrameRate\":24\n" +
            "                },\n" +
            "                {\n" +
            "                    \"width\":544,\n" +
            "                    \"height\":960,\n" +
            "                    \"minCodeRate\":600,\n" +
            "                    \"maxCodeRate\":1200,\n" +
            "                    \"minFrameRate\":15,\n" +
            "                    \"maxFrameRate\":24\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n" +
            "}}";

    /**
     * JSON text with one codec name under blackCodec and seventeen device model strings under
     * blackModel, both inside the anchor object.
     */
    public static final String ANCHOR_BLACKLIST_CONFIG = "{\"anchor\":{\"blackCodec\":[\"OMX.IMG.TOPAZ.VIDEO.Encoder\"],\"blackModel\":[\"SM-N9006\",\"SM-N900\",\"Moto X Pro\",\"HM 2A\",\"Lenovo A938t\",\"HUAWEI P7-L09\",\"HUAWEI P7-L07\",\"L39u\",\"Lenovo A788t\",\"Coolpad 8720L\",\"Coolpad 8705\",\"vivo X5Pro D\",\"SCL-CL00\",\"GT-I9300\",\"HS-X8T\",\"vivo V3M A\",\"vivo X5L\"]}}";

}
