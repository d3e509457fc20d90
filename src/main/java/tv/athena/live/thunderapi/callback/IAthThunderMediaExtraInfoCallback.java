package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import tv.athena.live.thunderapi.ThunderApiTypes;

/**
 * 多媒体扩展消息回调接口
 */
public interface IAthThunderMediaExtraInfoCallback {

    /**
     * Callback to some error.
     *
     * @param error the error code value
     */
    void onSendMediaExtraInfoFailedStatus(int error);

    /**
     * Callback to receive a media extra info.
     *
     * @param mediaInfo  the uid who generated the extra info
     * @param data       the extra info buffer
     * @param sourcetype the media source type
     */
    void onRecvMediaExtraInfo(String mediaInfo, ByteBuffer data, int sourcetype);

    /**
     * Callback to receive mix audio info.
     *
     * @param uid            the uid
     * @param mixAUdioinfos  list of remote mix audio info
     */
    void onRecvMixAudioInfo(String uid, ArrayList<ThunderApiTypes.MixAudioInfo> mixAUdioinfos);

    /**
     * Callback to receive mix video info.
     *
     * @param uid            the uid
     * @param mixVideoinfos  list of remote mix video info
     */
    void  onRecvMixVideoInfo(String uid, ArrayList<ThunderApiTypes.MixVideoInfo> mixVideoinfos);
}
