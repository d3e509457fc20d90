/*
 * Groups three listener interfaces for media events: frame size, first frame, bitrate and network
 * changes; session start, stop, error and info; and a deprecated set of legacy events.
 */
package com.garvato.core.media.yyproto;

public class YyMediaCallbacks {

    public interface AudioCallback {

        void onVideoSize(int width, int height);

        void onFirstFrame();

        /**
         * The new value comes first and the old value second, here and in onNetworkChanged.
         */
        void onBitrateChanged(int newBitrate, int oldBitrate);

        void onNetworkChanged(int newType, int oldType);
    }

    public interface VideoCallback {
        void onStart();

        void onStop(int code, int reason);

        void onError(int code, int reason);

        void onSessionInfo(int sessionId, int sessionStatus, int quality);
    }

    @Deprecated
    public interface LegacyCallback {

        void onEvent(int payload);

        void onReport(int uid, int status, int resCode, String hls);

        void onClose(int uid);
    }
}
