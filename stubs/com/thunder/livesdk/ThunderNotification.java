// Stand-in for the media SDK's notification values (com.thunder.livesdk.ThunderNotification).
package com.thunder.livesdk;

public class ThunderNotification {
    /** A room's traffic since joining: seconds, bps and byte totals. */
    public static class RoomStats {
        public int totalDuration;
        public int txBitrate;
        public int rxBitrate;
        public int txBytes;
        public int rxBytes;
        public int txAudioBytes;
        public int rxAudioBytes;
        public int txVideoBytes;
        public int rxVideoBytes;
        public int txAudioBitrate;
        public int rxAudioBitrate;
        public int txVideoBitrate;
        public int rxVideoBitrate;
        public int lastmileDelay;
        public int txPacketLossRate;
        public int rxPacketLossRate;
    }
}
