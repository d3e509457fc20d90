/*
 * Turns numbered callback messages from the com.medialib.video library into the app's own event
 * objects and posts them on LiveHandler.eventBus. The handler is bound to the Looper passed in, so
 * handleMessage runs on that Looper's thread. It switches on msg.what, casts msg.obj to the
 * payload class paired with that code, and copies the payload's fields into a new event. Every
 * dispatch goes through dispatchEvent, which wraps the event and posts it; some codes only write a
 * log line, and codes with no case are dropped. The handler keeps no state of its own beyond its
 * Looper.
 */
package com.yy.mobile.sdkwrapper.yylive.media;

import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.yy.base.env.EnvConfig;
import com.yy.base.logger.Logger;
import com.yy.framework.core.Event;
import com.yy.mobile.YYHandler;
import com.yy.mobile.sdkwrapper.yylive.LiveHandler;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioStreamInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.CaptureStatus;
import com.yy.mobile.sdkwrapper.yylive.media.event.StreamStatus;
import com.yy.mobile.sdkwrapper.yylive.media.event.FlvHttpStatus;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoStreamInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoStatus;
import com.yy.mobile.sdkwrapper.yylive.media.event.ForwardInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.RenderStatus;
import com.yy.mobile.sdkwrapper.yylive.media.event.EncodeSlowNotify;
import com.yy.mobile.sdkwrapper.yylive.media.event.StatMapInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.PublisherLossInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.NetworkInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioPlayInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioRouteInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.SessionStatMap;
import com.yy.mobile.sdkwrapper.yylive.media.event.ChannelInfo2;
import com.yy.mobile.sdkwrapper.yylive.media.event.FlvStatusInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.ConnectionInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.MuteInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.PlayerInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.PushInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioStateInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.EncodeInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.ForwardStatusInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.FirstFrameInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.PlayAudioState;
import com.yy.mobile.sdkwrapper.yylive.media.event.IFrameRequest;
import com.yy.mobile.sdkwrapper.yylive.media.event.RecordInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.PublishStateInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.RtmpStatusInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.ServerInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.CameraInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MediaVideoHandlerImpl extends YYHandler {
    /**
     * The Looper picks the thread that runs handleMessage for every message sent to this handler;
     * it must be non-null, as the annotation requires, and posting from the bus then happens on
     * that same thread.
     */
    public MediaVideoHandlerImpl(@NonNull Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so in debug builds every message code is logged, including
        // codes no case handles.
        if (EnvConfig.isDebug) {
            Logger.verbose("ImHandler", "mUIHandler handleMessage is called,what:" + msg.what);
        }
        // Codes with no case here, for example 103, 111 or 135, fall through the switch and
        // nothing is posted for them.
        switch (msg.what) {
            case 101:
                // The cast relies on the sender pairing each what code with its payload class; a
                // mismatched payload throws ClassCastException here, while a null msg.obj casts
                // without error and is caught by the check below.
                com.medialib.video.i.bf videoPublishStatusInfo = (com.medialib.video.i.bf) msg.obj;
                if (videoPublishStatusInfo != null) {
                    // Fields a through e are passed to VideoStatus in the same order they sit on
                    // the payload, so reordering either side changes what subscribers receive.
                    dispatchEvent(new VideoStatus(videoPublishStatusInfo.a, videoPublishStatusInfo.b, videoPublishStatusInfo.c, videoPublishStatusInfo.d, videoPublishStatusInfo.e));
                    break;
                }
                break;
            case 102:
                com.medialib.video.i.bp videoWidthAndHeightInfo = (com.medialib.video.i.bp) msg.obj;
                if (videoWidthAndHeightInfo != null) {
                    dispatchEvent(new VideoWidthAndHeightEvent(videoWidthAndHeightInfo));
                }
                break;
            case 105:
                com.medialib.video.i.bt mVideoChannelInfo = (com.medialib.video.i.bt) msg.obj;
                if (mVideoChannelInfo != null) {
                    dispatchEvent(new ChannelInfo2(mVideoChannelInfo.a, mVideoChannelInfo.b, mVideoChannelInfo.c));
                    break;
                }
                break;
            case 106:
                // Unlike most cases, this one reads fields with no null check, as do cases 107,
                // 118, 122, 125 to 129 and 212, so senders of these codes must attach a payload or
                // the handler throws NullPointerException.
                com.medialib.video.i.az mVideoStreamStatusInfo = (com.medialib.video.i.az) msg.obj;
                dispatchEvent(new StreamStatus(mVideoStreamStatusInfo.a, mVideoStreamStatusInfo.b));
                break;
            case 107:
                com.medialib.video.i.ay videoCaptureStatusNotifyInfo = (com.medialib.video.i.ay) msg.obj;
                dispatchEvent(new CaptureStatus(videoCaptureStatusNotifyInfo.a, videoCaptureStatusNotifyInfo.b, videoCaptureStatusNotifyInfo.c));
                break;
            case 108:
                com.medialib.video.i.u videoConnectionInfo = (com.medialib.video.i.u) msg.obj;
                if (videoConnectionInfo != null) {
                    dispatchEvent(new ConnectionInfo(videoConnectionInfo.a, videoConnectionInfo.b, videoConnectionInfo.c));
                    break;
                }
                break;
            case 109:
                com.medialib.video.i.ag mVideoEncodeLibInfo = (com.medialib.video.i.ag) msg.obj;
                if (mVideoEncodeLibInfo != null) {
                    dispatchEvent(new EncodeInfo(mVideoEncodeLibInfo.a, mVideoEncodeLibInfo.b));
                    break;
                }
                break;
            case 110:
                com.medialib.video.i.o videoDecodeSlowNotifyInfo = (com.medialib.video.i.o) msg.obj;
                // Logging happens only when the payload is non-null and field c is strictly
                // greater than field d: c=30, d=20 logs, while c=20, d=20 or c=20, d=30 skip it.
                // No event is posted for this code in either case.
                if (!(videoDecodeSlowNotifyInfo == null || videoDecodeSlowNotifyInfo.c <= videoDecodeSlowNotifyInfo.d)) {
                    Logger.info("ImHandler", "onDecodeSlowNotify streamId:" + videoDecodeSlowNotifyInfo.a + ", bitRate:" + videoDecodeSlowNotifyInfo.b + ", frameRate:" + videoDecodeSlowNotifyInfo.c + ", decodeRate:" + videoDecodeSlowNotifyInfo.d + ", width:" + videoDecodeSlowNotifyInfo.e + ", height:" + videoDecodeSlowNotifyInfo.f);
                    break;
                }
                break;
            case 113:
                com.medialib.video.i.bk visualFlagChangeInfo = (com.medialib.video.i.bk) msg.obj;
                if (visualFlagChangeInfo != null) {
                    // Case 113 is what posts EncodeSlowNotify, built from the payload's field a
                    // alone.
                    dispatchEvent(new EncodeSlowNotify(visualFlagChangeInfo.a));
                    break;
                }
                break;
            case 114:
                com.medialib.video.i.bq mWsRestCodeInfo = (com.medialib.video.i.bq) msg.obj;
                if (mWsRestCodeInfo != null) {
                    dispatchEvent(new PublishStateInfo(mWsRestCodeInfo.a, mWsRestCodeInfo.b));
                    break;
                }
                break;
            case 115:
                com.medialib.video.i.a audioEncodeInfo = (com.medialib.video.i.a) msg.obj;
                if (audioEncodeInfo != null) {
                    dispatchEvent(new AudioStreamInfo(audioEncodeInfo.a, audioEncodeInfo.b, audioEncodeInfo.c, audioEncodeInfo.d, audioEncodeInfo.e));
                    break;
                }
                break;
            case 116:
                com.medialib.video.i.t httpFlvStatusInfo = (com.medialib.video.i.t) msg.obj;
                if (httpFlvStatusInfo != null) {
                    Logger.info("ImHandler", "onFlvHttpStatusNotify uid:" + httpFlvStatusInfo.a + ", flvId:" + httpFlvStatusInfo.c + ", publishId:" + httpFlvStatusInfo.b + ", status:" + httpFlvStatusInfo.d);
                    dispatchEvent(new FlvStatusInfo(httpFlvStatusInfo.a, httpFlvStatusInfo.b, httpFlvStatusInfo.c, httpFlvStatusInfo.d));
                    break;
                }
                break;
            case 118:
                com.medialib.video.i.bb videoPlayStatInfo = (com.medialib.video.i.bb) msg.obj;
                dispatchEvent(new FlvHttpStatus(videoPlayStatInfo.a, videoPlayStatInfo.b, videoPlayStatInfo.c, videoPlayStatInfo.d));
                break;
            case 119:
                // Code 119 only logs field a and posts nothing.
                com.medialib.video.i.q encodeSlowNotifyInfo = (com.medialib.video.i.q) msg.obj;
                if (encodeSlowNotifyInfo != null) {
                    Logger.info("ImHandler", "onEncodeSlowNotify encodeRate:" + encodeSlowNotifyInfo.a);
                    break;
                }
                break;
            case 122:
                com.medialib.video.i.p videoSizeInfo = (com.medialib.video.i.p) msg.obj;
                dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.VideoSizeInfo(videoSizeInfo.a, videoSizeInfo.b, videoSizeInfo.c));
                break;
            case 123:
                com.medialib.video.i.bs mSessionStatMap = (com.medialib.video.i.bs) msg.obj;
                if (mSessionStatMap != null) {
                    // The payload's map of Long to an object is flattened to Long to Long by
                    // keeping only each value's field a. For example, an entry of key 5 whose
                    // value has a = 42 becomes the entry 5 to 42. A fresh map is built per
                    // message, so the posted event never shares the payload's map.
                    Map<Long, Long> map1 = new HashMap<Long, Long>();
                    // An empty source map yields an empty map, and the event is still posted with
                    // fields a and b.
                    for (Iterator<Map.Entry<Long, com.medialib.video.i.av>> iterator = mSessionStatMap.c.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<Long, com.medialib.video.i.av> entry = iterator.next();
                        map1.put(entry.getKey(), entry.getValue().a);
                    }
                    dispatchEvent(new SessionStatMap(mSessionStatMap.a, mSessionStatMap.b, map1));
                    break;
                }
                break;
            case 124:
                com.medialib.video.i.bl mStatMapInfo = (com.medialib.video.i.bl) msg.obj;
                if (mStatMapInfo != null) {
                    Map<Long, Long> map = new HashMap<Long, Long>();
                    // Same flattening as case 123, but the result goes into a StatMapInfo instead
                    // of a SessionStatMap.
                    for (Iterator<Map.Entry<Long, com.medialib.video.i.av>> iterator = mStatMapInfo.c.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<Long, com.medialib.video.i.av> entry = iterator.next();
                        map.put(entry.getKey(), entry.getValue().a);
                    }
                    dispatchEvent(new StatMapInfo(mStatMapInfo.a, mStatMapInfo.b, map));
                    break;
                }
                break;
            case 125:
                com.medialib.video.i.bo mSocketConcludeInfo = (com.medialib.video.i.bo) msg.obj;
                dispatchEvent(new NetworkInfo(mSocketConcludeInfo.a, mSocketConcludeInfo.b, mSocketConcludeInfo.c, mSocketConcludeInfo.d));
                break;
            case 126:
                com.medialib.video.i.r decodeSlowInfo = (com.medialib.video.i.r) msg.obj;
                dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.DecodeSlowInfo(decodeSlowInfo.a, decodeSlowInfo.b, decodeSlowInfo.c, decodeSlowInfo.d, decodeSlowInfo.e));
                break;
            case 127:
                com.medialib.video.i.ax cameraInfo = (com.medialib.video.i.ax) msg.obj;
                dispatchEvent(new CameraInfo(cameraInfo.a, cameraInfo.b));
                break;
            case 128:
                com.medialib.video.i.b audioNoiseSuppressionLevel = (com.medialib.video.i.b) msg.obj;
                // Only field b of this payload reaches AudioCaptureEvent; its other fields are not
                // forwarded.
                dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.AudioCaptureEvent(audioNoiseSuppressionLevel.b));
                break;
            case 129:
                com.medialib.video.i.bg forwardInfo = (com.medialib.video.i.bg) msg.obj;
                dispatchEvent(new ForwardInfo(forwardInfo.a, forwardInfo.b, forwardInfo.c, forwardInfo.d));
                break;
            case 130:
                com.medialib.video.i.br mWirelessInfo = (com.medialib.video.i.br) msg.obj;
                if (mWirelessInfo != null) {
                    dispatchEvent(new AudioRouteInfo(mWirelessInfo.a, mWirelessInfo.b));
                    break;
                }
                break;
            case 131:
                com.medialib.video.i.bm mVideoPublisherLossNotifyInfo = (com.medialib.video.i.bm) msg.obj;
                // Both the payload and its map b must be non-null before anything is logged or
                // looked up, so a null map ends the case silently.
                if (!(mVideoPublisherLossNotifyInfo == null || mVideoPublisherLossNotifyInfo.b == null)) {
                    Logger.info("ImHandler", "onVideoPublisherLossNotifyInfo uid:" + mVideoPublisherLossNotifyInfo.a + ", statMap:" + mVideoPublisherLossNotifyInfo.b);
                    // The lookup uses the constant com.medialib.video.i.aj.a as the key and yields
                    // a boxed Integer, which is null when the key is absent.
                    Integer videoLossStatus = mVideoPublisherLossNotifyInfo.b.get(com.medialib.video.i.aj.a);
                    // Only a stored value of exactly 1 posts an event, and the event always
                    // carries true. A missing key or any other value, such as 0 or 2, posts
                    // nothing, so subscribers never receive a false from this path.
                    if (videoLossStatus != null && videoLossStatus.intValue() == 1) {
                        dispatchEvent(new PublisherLossInfo(mVideoPublisherLossNotifyInfo.a, true));
                        break;
                    }
                }
                break;
            case 132:
                Logger.info("ImHandler", "onRequestIFrameInfo");
                // The payload is never read; each message posts a new, empty IFrameRequest.
                dispatchEvent(new IFrameRequest());
                break;
            case 133:
                com.medialib.video.i.ac muteInfo = (com.medialib.video.i.ac) msg.obj;
                if (muteInfo != null) {
                    // Any nonzero field a becomes true and zero becomes false: 2 gives true, 0
                    // gives false.
                    dispatchEvent(new MuteInfo(muteInfo.a != 0));
                    break;
                }
                break;
            case 134:
                com.medialib.video.i.bj renderStateChangeInfo = (com.medialib.video.i.bj) msg.obj;
                if (renderStateChangeInfo != null) {
                    dispatchEvent(new RenderStatus(renderStateChangeInfo.a, renderStateChangeInfo.b));
                    break;
                }
                break;
            case 136:
                Logger.info("StateManager", "onVideoFirstFrameSeeEvent!");
                com.medialib.video.i.s videoFirstFrameCome = (com.medialib.video.i.s) msg.obj;
                // The event is created before the null check and filled by direct field
                // assignment; when the payload is null it is simply discarded and nothing is
                // posted.
                FirstFrameInfo mFirstFrameInfo = new FirstFrameInfo();
                if (videoFirstFrameCome != null) {
                    // Fields c, b and a of the payload map onto timestamp, streamId and uid
                    // respectively.
                    mFirstFrameInfo.timestamp = videoFirstFrameCome.c;
                    mFirstFrameInfo.streamId = videoFirstFrameCome.b;
                    mFirstFrameInfo.uid = videoFirstFrameCome.a;
                    dispatchEvent(mFirstFrameInfo);
                    break;
                }
                break;
            case 201:
                com.medialib.video.i.ad playerInfo = (com.medialib.video.i.ad) msg.obj;
                if (playerInfo != null) {
                    dispatchEvent(new PlayerInfo(playerInfo.a, playerInfo.b, playerInfo.c));
                    break;
                }
                break;
            case 202:
                com.medialib.video.i.j videoDecodeInfo = (com.medialib.video.i.j) msg.obj;
                if (videoDecodeInfo != null) {
                    dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.DecodeStatus(videoDecodeInfo.a, videoDecodeInfo.b));
                    break;
                }
                break;
            case 203:
                com.medialib.video.i.af pushInfo = (com.medialib.video.i.af) msg.obj;
                if (pushInfo != null) {
                    dispatchEvent(new PushInfo(pushInfo.a));
                    break;
                }
                break;
            case 204:
                com.medialib.video.i.l liveStreamsCountInfo = (com.medialib.video.i.l) msg.obj;
                if (liveStreamsCountInfo != null) {
                    dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.LiveStreamInfo(liveStreamsCountInfo.a, liveStreamsCountInfo.b));
                    break;
                }
                break;
            case 205:
                com.medialib.video.i.m liveStreamStatusInfo = (com.medialib.video.i.m) msg.obj;
                if (liveStreamStatusInfo != null) {
                    dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.LiveStreamStatus(liveStreamStatusInfo.a, liveStreamStatusInfo.b, liveStreamStatusInfo.c));
                    break;
                }
                break;
            case 206:
                com.medialib.video.i.ai playAudioStateInfo = (com.medialib.video.i.ai) msg.obj;
                // The payload appears only in this debug log; the string is built only when the
                // log level is not above debug. The event posted below carries no data, and it is
                // posted whether or not the payload is null.
                if (!Logger.isLogLevelAboveDebug()) {
                    Logger.debug("ImHandler", "onPlayAudioStateNotify playAudioStateInfo = " + playAudioStateInfo);
                }
                dispatchEvent(new PlayAudioState());
                break;
            case 208:
                com.medialib.video.i.e audioCaptureErrorInfo = (com.medialib.video.i.e) msg.obj;
                // Same pattern as code 206: the payload is logged only at debug level, and an
                // empty AudioCaptureError is always posted.
                if (!Logger.isLogLevelAboveDebug()) {
                    Logger.debug("ImHandler", "onAudioCaptureErrorNotify AudioCaptureErrorInfo = " + audioCaptureErrorInfo);
                }
                dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.AudioCaptureError());
                break;
            case 212:
                com.medialib.video.i.f videoCaptureInfo = (com.medialib.video.i.f) msg.obj;
                dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.VideoCaptureInfo(videoCaptureInfo.a));
                break;
            case 222:
                com.medialib.video.i.i_2 mConnectStateInfo = (com.medialib.video.i.i_2) msg.obj;
                if (mConnectStateInfo != null) {
                    // Code 222 posts an RtmpPublishInfo, while code 303 below posts an
                    // RtmpStatusInfo; the two are separate event classes built from different
                    // payload types.
                    dispatchEvent(new com.yy.mobile.sdkwrapper.yylive.media.event.RtmpPublishInfo(mConnectStateInfo.a, mConnectStateInfo.b));
                    break;
                }
                break;
            case 301:
                com.medialib.video.i.ae recordInfo = (com.medialib.video.i.ae) msg.obj;
                if (recordInfo != null) {
                    dispatchEvent(new RecordInfo(recordInfo.a, recordInfo.b, recordInfo.c));
                    break;
                }
                break;
            case 303:
                com.medialib.video.i.ap rtmpPublishInfo = (com.medialib.video.i.ap) msg.obj;
                if (rtmpPublishInfo != null) {
                    // The log shows only fields a and b, which are also the two values passed to
                    // RtmpStatusInfo.
                    Logger.info("ImHandler", "onRtmpPublishStatusInfo appId:" + rtmpPublishInfo.a + ", status:" + rtmpPublishInfo.b);
                    dispatchEvent(new RtmpStatusInfo(rtmpPublishInfo.a, rtmpPublishInfo.b));
                    break;
                }
                break;
            case 304:
                com.medialib.video.i.ah forwardStatusInfo = (com.medialib.video.i.ah) msg.obj;
                if (forwardStatusInfo != null) {
                    // Only fields a and b are logged, but all four fields a through d are
                    // forwarded to ForwardStatusInfo.
                    Logger.info("ImHandler", "onNotifyForwardStatusInfo appId:" + forwardStatusInfo.a + ", status:" + forwardStatusInfo.b);
                    dispatchEvent(new ForwardStatusInfo(forwardStatusInfo.a, forwardStatusInfo.b, forwardStatusInfo.c, forwardStatusInfo.d));
                    break;
                }
                break;
            case 306:
                com.medialib.video.i.aq serverInfo = (com.medialib.video.i.aq) msg.obj;
                if (serverInfo != null) {
                    dispatchEvent(new ServerInfo(serverInfo.a, serverInfo.b));
                    break;
                }
                break;
            case 307:
                com.medialib.video.i.am playAudioState = (com.medialib.video.i.am) msg.obj;
                if (playAudioState != null) {
                    dispatchEvent(new AudioPlayInfo(playAudioState.a, playAudioState.b, playAudioState.c));
                    break;
                }
                break;
            case 308:
                com.medialib.video.i.an audioStateInfo = (com.medialib.video.i.an) msg.obj;
                if (audioStateInfo != null) {
                    dispatchEvent(new AudioStateInfo(audioStateInfo.a, audioStateInfo.b));
                    break;
                }
                break;
            case 309:
                com.medialib.video.i.bd videoStreamInfo = (com.medialib.video.i.bd) msg.obj;
                if (videoStreamInfo != null) {
                    // Building the event is delegated to createVideoInfoEvent because the
                    // payload's fields are nested one level down.
                    dispatchEvent(createVideoInfoEvent(videoStreamInfo));
                    break;
                }
                break;
        }
    }

    /**
     * Copies the thirteen fields a through m of the nested object msg.a, in order, into a
     * VideoStreamInfo. The caller has already checked msg for null, but msg.a is read without a
     * check, so it must be non-null when this runs.
     */
    private VideoStreamInfo createVideoInfoEvent(com.medialib.video.i.bd msg) {
        com.medialib.video.g.bw videoStreamInfo = msg.a;
        return new VideoStreamInfo(videoStreamInfo.a, videoStreamInfo.b, videoStreamInfo.c, videoStreamInfo.d, videoStreamInfo.e, videoStreamInfo.f, videoStreamInfo.g, videoStreamInfo.h, videoStreamInfo.i, videoStreamInfo.j, videoStreamInfo.k, videoStreamInfo.l, videoStreamInfo.m);
    }

    /**
     * Every event posted by handleMessage passes through here, so this is the single place where
     * events reach LiveHandler.eventBus.
     */
    private void dispatchEvent(Object e) {
        // The entry is built from the event, its runtime class and the event again; passing
        // e.getClass() hands over the concrete type, such as VideoStatus, rather than Object.
        Event.Entry entry = ((Event.Entry) null).create(e, e.getClass(), e);
        // Posting happens on the Looper thread that is handling the message, after all of the
        // event's fields have been filled in.
        LiveHandler.eventBus.post(entry);
    }
}
