/*
 * Defines int reason codes for channel outcomes as constants of a class that cannot be
 * instantiated. DEFAULT_CODE and CODE_0 share the value 0, so a received 0 cannot tell them apart.
 * The values group by range: 0 to 13 for leaving, permission and request problems, 101 to 104 for
 * server and signaling errors, 1001 to 1004 for local request errors, 2001 for state, and 3001 to
 * 3003 for refused entry.
 */
package tv.athena.live.streambase.model;

/**
 * 状态码原因
 *
 */
public final class ReasonCode {
    /**
     * 默认.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * 正常的离开频道
     */
    public static final int CODE_0 = 0;
    /**
     * 您没有这个权限
     */
    public static final int CODE_1 = 1;
    /**
     * 第一次连接失败
     */
    public static final int CODE_2 = 2;
    /**
     * 解析失败
     */
    public static final int CODE_3 = 3;
    /**
     * 请求过多
     */
    public static final int CODE_4 = 4;
    /**
     * 非法请求
     */
    public static final int CODE_5 = 5;
    /**
     * 主播踢了你
     */
    public static final int CODE_10 = 10;
    /**
     * 主频道被关闭
     */
    public static final int CODE_11 = 11;
    /**
     * 主频道状态异常捕获消息
     */
    public static final int CODE_12 = 12;
    /**
     * 子频道被关闭
     */
    public static final int CODE_13 = 13;
    /**
     * 返回错误码不是200
     */
    public static final int CODE_101 = 101;
    /**
     * 返回信息有误
     */
    public static final int CODE_102 = 102;
    /**
     * 密钥加密错误
     */
    public static final int CODE_103 = 103;
    /**
     * 信令网络错误
     */
    public static final int CODE_104 = 104;

    /**
     * 参数为空
     */
    public static final int CODE_1001 = 1001;
    /**
     * 有一个请求在进行中
     */
    public static final int CODE_1002 = 1002;
    /**
     * 有一个请求在进行中
     */
    public static final int CODE_1003 = 1003;

    /**
     * paas join 失败.
     */
    public static final int CODE_1004 = 1004;

    /**
     * 至少有一个在正确状态下.
     */
    public static final int CODE_2001 = 2001;

    /**
     * 类型错误，无法进入.
     */
    public static final int CODE_3001 = 3001;
    /**
     * version错误，无法进入，主要是SDK和服务器解析过程，返回的version校验失败
     */
    public static final int CODE_3002 = 3002;
    /**
     * entId 或者 sceneId  没有或者有问题，请联系上层业务.
     */
    public static final int CODE_3003 = 3003;

    /**
     * The private constructor keeps this class a pure holder of constants.
     */
    private ReasonCode() {
    }
}
