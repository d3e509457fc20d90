// Stand-in for the media SDK's media-extra-info callback (com.thunder.livesdk.IThunderMediaExtraInfoCallback).
package com.thunder.livesdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Callbacks for a failed media extra info send and for received extra info, mixed audio and mixed
 * video per uid.
 */
public interface IThunderMediaExtraInfoCallback {
    void onSendMediaExtraInfoFailedStatus(int status);

    void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLen);

    void onRecvMixAudioInfo(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> infos);

    void onRecvMixVideoInfo(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> infos);
}
