/*
 * Forwards the SDK's media extra-info callbacks to one IAthThunderMediaExtraInfoCallback. The
 * send-failure status and received SEI bytes pass through unchanged, while the lists of mixed
 * audio and video layouts are rebuilt element by element through StatsConverter into the kit's
 * types.
 */
package tv.athena.live.thunderimpl.adapter;

import com.thunder.livesdk.IThunderMediaExtraInfoCallback;
import com.thunder.livesdk.ThunderEventHandler;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import tv.athena.live.thunderapi.ThunderApiTypes;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderimpl.converter.StatsConverter;

/**
 * The media SDK's extra info of a stream (SEI data, mixed audio and video layout), passed to the
 * live kit's callback with the mix infos converted.
 */
public class MediaExtraInfoCallbackAdapter implements IThunderMediaExtraInfoCallback {
    private final IAthThunderMediaExtraInfoCallback callback;

    public MediaExtraInfoCallbackAdapter(IAthThunderMediaExtraInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSendMediaExtraInfoFailedStatus(int status) {
        callback.onSendMediaExtraInfoFailedStatus(status);
    }

    @Override
    public void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLen) {
        // The ByteBuffer is the SDK's own and is passed without copying, with dataLen as given.
        callback.onRecvMediaExtraInfo(uid, data, dataLen);
    }

    @Override
    public void onRecvMixAudioInfo(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> infos) {
        ArrayList<ThunderApiTypes.MixAudioInfo> out = new ArrayList<>();
        // A null list from the SDK becomes an empty list, so the callback never gets null: two
        // infos give two converted entries, in order.
        if (infos != null) {
            for (ThunderEventHandler.MixAudioInfo info : infos) {
                out.add(StatsConverter.Companion.toMixAudioInfo(info));
            }
        }
        callback.onRecvMixAudioInfo(uid, out);
    }

    @Override
    public void onRecvMixVideoInfo(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> infos) {
        ArrayList<ThunderApiTypes.MixVideoInfo> out = new ArrayList<>();
        // Same null-to-empty rule as for the audio infos above.
        if (infos != null) {
            for (ThunderEventHandler.MixVideoInfo info : infos) {
                out.add(StatsConverter.Companion.toMixVideoInfo(info));
            }
        }
        callback.onRecvMixVideoInfo(uid, out);
    }
}
