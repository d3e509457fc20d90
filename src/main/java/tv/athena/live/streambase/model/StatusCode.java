/*
 * Int status codes for channel callbacks: 200 marks normal json, 201 a server error, 220 a failed
 * join and 221 a failed leave; the private constructor blocks instances.
 */
package tv.athena.live.streambase.model;

/**
 * 进出频道等回调的状态码.
 *
 */
public class StatusCode {
    /**
     * 代表json 正常.
     */
    public static final int CODE_200 = 200;
    /**
     * 服务器返回错误.
     */
    public static final int CODE_201 = 201;
    /**
     * 加入失败.
     */
    public static final int CODE_220 = 220;
    /**
     * 离开失败.
     */
    public static final int CODE_221 = 221;

    private StatusCode() {
    }
}
