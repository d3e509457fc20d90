package tv.athena.live.streambase.model;

/**
 * 频道进入相关的回调
 *
 */
public interface ChannelCallback {
    /**
     * 加入某个频道
     *
     * @param channel 频道
     */
    void onJoin(Channel2 channel);

    /**
     * 离开频道的回调
     *
     * @param channel 频道
     */
    void onLeave(Channel2 channel);

    /**
     * 加入频道，离开频道错误的回调.
     *
     * @param channelResult 错误码
     * @param msg           错误信息
     */
    void onError(int channelResult, String msg);

    /**
     * 断线
     */
    void onDisconnect();
}
