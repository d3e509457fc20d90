package tv.athena.live.streambase.model;

/**
 * 频道进入相关的回调
 *
 */
public interface ChannelCallback {
    /**
     * 加入某个频道: a join has started (join sends it before the service check; joinWithJson does
     * not send it).
     *
     * @param channel 频道
     */
    void onJoin(Channel2 channel);

    /**
     * 加入频道成功的回调: despite its name, the live kit sends it when a join or joinWithJson has
     * joined the channel; leaving the channel sends onDisconnect.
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
     * 离开频道: the joined channel is left (the live kit's leave).
     */
    void onDisconnect();
}
