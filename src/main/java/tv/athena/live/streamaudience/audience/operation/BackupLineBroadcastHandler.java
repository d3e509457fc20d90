/*
 * Listens for backup-line broadcasts. Each packet body is decoded into a BackupLineBroadcast. The
 * broadcast is dropped when its channel and sub-channel pair differs from the channel YLKLive
 * currently holds. Otherwise its line info is converted to a StreamLineInfo and passed to the
 * LineListener. Decode errors are logged and swallowed, so the listener is not called for a packet
 * that fails to parse.
 */
package tv.athena.live.streamaudience.audience.operation;

import com.google.protobuf.nano.MessageNano;

import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.IncomingPacket;

/**
 * 备用线路广播
 */
public class BackupLineBroadcastHandler implements Service.BroadcastListener {

    private static final String TAG = "all==pt==bl==OnBackUpStreamLineBroad";

    private final LineListener listener;

    public BackupLineBroadcastHandler(LineListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(IncomingPacket incomingPacket) {
        StreamProto.BackupLineBroadcast broadcast = new StreamProto.BackupLineBroadcast();
        byte[] data = incomingPacket.getBody();
        try {
            MessageNano.mergeFrom(broadcast, data);
        } catch (Throwable t) {
            StreamLog.error(TAG, "broadcast Throwable:" + t);
            // Return here so a message whose decode threw is never compared or forwarded.
            return;
        }

        Channel2 bcChannel = new Channel2(broadcast.channelId, broadcast.subChannelId);
        Channel2 channel = YLKLive.getInstance().getChannel();
        if (!bcChannel.equals(channel)) {
            StreamLog.error(TAG, "broadcast not cur channel so ignore, seq:" + broadcast.seq + ",bcChannel:" + bcChannel + ",channel:" + channel);
            return;
        }

        StreamLog.debug(TAG, "broadcast seq:" + broadcast.seq + ",bcChannel:" + bcChannel + ",hash:" + this.hashCode());

        // A null listener is allowed; the broadcast is then only logged.
        if (listener != null) {
            StreamLineInfo streamLineInfo = StreamLineInfo.fromBackupLine(broadcast.lineInfo);
            listener.onLineSelected(streamLineInfo);
        }
    }

    @Override
    public int getType() {
        return 10588;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 11;
    }

    /**
     * Receives the line carried by a backup-line broadcast for the current channel.
     */
    public interface LineListener {

        void onLineSelected(StreamLineInfo selectLineInfo);
    }
}
