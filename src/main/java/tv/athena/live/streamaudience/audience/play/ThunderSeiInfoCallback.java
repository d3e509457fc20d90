/*
 * Receives media extra (SEI) data from the Thunder engine, copies it into its own byte array and
 * posts it to PlayerMessageCenter as a PlayerInfos.SeiData message. The mix-video, mix-audio and
 * send-failure callbacks have empty bodies.
 */
package tv.athena.live.streamaudience.audience.play;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderapi.ThunderApiTypes;

/**
 * 接收thunder内部传递的sei信息，并转发到{@link PlayerMessageCenter}
 *
 */
public class ThunderSeiInfoCallback implements IAthThunderMediaExtraInfoCallback{

    private static final String TAG = "ThunderSeiInfoCallback";

    @Override
    public void onRecvMediaExtraInfo(String seiName, ByteBuffer data, int len) {
        // Any failure, such as len being larger than the bytes left in data, is logged and
        // swallowed. In that case no message is posted and the caller does not see the exception.
        try {
            // Copies exactly len bytes and advances data's position by len, so the posted message
            // holds its own array rather than the ByteBuffer.
            byte[] buffer = new byte[len];
            data.get(buffer, 0, buffer.length);

            PlayerInfos.SeiData seiData = new PlayerInfos.SeiData();
            seiData.seiName = seiName;
            // Each callback produces one SeiData with a single entry in dataList.
            seiData.dataList.add(buffer);

            // 201: sei数据消息
            PlayerMessage playerMessage = PlayerMessage.obtain(201, seiData);
            PlayerMessageCenter.INSTANCE.post(playerMessage);
        } catch (Throwable e) {
            StreamLog.errorWithThrowable(TAG, "onRecvMediaExtraInfo: exception:", e);
        }
    }

    @Override
    public void onRecvMixVideoInfo(String s, ArrayList<ThunderApiTypes.MixVideoInfo> arrayList) {

    }

    @Override
    public void onRecvMixAudioInfo(String s, ArrayList<ThunderApiTypes.MixAudioInfo> arrayList) {

    }

    @Override
    public void onSendMediaExtraInfoFailedStatus(int i) {

    }

}
