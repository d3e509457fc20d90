/*
 * Forwards audio, video, live-publishing, speech-message and channel calls to one media-video
 * object that is fetched from MediaManager on first use and then cached. Most methods pass their
 * arguments straight through and return whatever the media object returns. Some first convert a
 * wrapper type into the form the media object takes: interface-typed views, speech listeners,
 * wrapper enums, metadata maps, encoded frames and message handlers. Besides the cached media
 * object, the only state is the video-live callback adapter and the listener it wraps, which
 * setVideoLiveCallback keeps in step with each other.
 */
package com.yy.mobile.sdkwrapper.yylive.media;

import com.duowan.mobile.media.SpeechMsgPlayer;
import com.duowan.mobile.media.SpeechMsgRecorder;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.medialib.video.ChannelSessionCallback;
import com.yy.MediaManager;
import com.yy.mobile.sdkwrapper.video.camera.FilterType;
import com.yy.mobile.sdkwrapper.yylive.media.ui.ISpVideoView;
import com.yy.mobile.sdkwrapper.yylive.media.ui.VideoLiveListener;
import com.yy.mobile.sdkwrapper.yylive.media.ui.VideoLiveListenerAdapter;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;
import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YVideoViewExt;
import com.garvato.core.media.yyproto.ConstantsProtoWrapper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * A one-constant enum gives a single process-wide instance, so every caller shares the same cached
 * media object and the same registered video-live callback.
 */
enum MediaVideoProcessor implements IMediaProcessor {
    INSTANCE;

    /**
     * Null until the first getMedia() call; after a non-null fetch every method reuses this same
     * object.
     */
    private com.yy.MediaVideo mMediaVideo;
    /**
     * Adapter that was last handed to the media object as its video-live callback; null after
     * setVideoLiveCallback(null) or before any call.
     */
    private com.medialib.video.VideoLiveCallback mVideoLiveCallback;
    /**
     * Listener wrapped by the current adapter, compared by identity to decide whether the adapter
     * can be kept; it is left in place when null is passed.
     */
    private VideoLiveListener mVideoLiveListener;
    private ListenerWrapper mListenerWrapper;

    /**
     * Every method goes through here rather than reading the field, so the lookup happens on first
     * use; a null result is not cached, so the next call asks MediaManager again and the caller's
     * method call on it throws a NullPointerException.
     */
    private com.yy.MediaVideo getMedia() {
        if (mMediaVideo == null) {
            mMediaVideo = MediaManager.getInstance().getMediaVideo();
        }
        return mMediaVideo;
    }

    public void setServiceType(int uServiceType) {
        getMedia().setServiceType(uServiceType);
    }

    public int getTickCount() {
        return getMedia().getTickCount();
    }

    public int getActuallyBitrate() {
        return getMedia().getActuallyBitrate();
    }

    public int getActuallyFps() {
        return getMedia().getActuallyFps();
    }

    public int setBitRate(int bitrate) {
        return getMedia().setBitRate(bitrate);
    }

    public boolean setVirtualSpeakerVolume(int iVolume) {
        return getMedia().setVirtualSpeakerVolume(iVolume);
    }

    public boolean setVirtualMicVolume(int iVolume) {
        return getMedia().setVirtualMicVolume(iVolume);
    }

    public boolean setLoudspeakerStatus(boolean enable) {
        return getMedia().setLoudspeakerStatus(enable);
    }

    public boolean getLoudspeakerStatus() {
        return getMedia().getLoudspeakerStatus();
    }

    public void setFlvParam(int type, long enable, int bitrates, int framerate, String cover_pic, int open, int gop) {
        getMedia().setFlvParam(type, enable, bitrates, framerate, cover_pic, open, gop);
    }

    public void join(long sid, long ssid) {
        getMedia().join(sid, ssid);
    }

    public void joinMedia() {
        getMedia().joinMedia();
    }

    /**
     * Forwards only; no field here is reset, so the cached media object and the video-live
     * callback stay registered across a leave and a later join.
     */
    @Override
    public void leave() {
        getMedia().leave();
    }

    @Override
    public void startVideo(long sid, long zid) {
        getMedia().startVideo(sid, zid);
    }

    public void stopVideo(long sid, long zid) {
        getMedia().stopVideo(sid, zid);
    }

    public void switchVoice(boolean voiceOn) {
        getMedia().switchVoice(voiceOn);
    }

    public void diagnoseAudio(int index) {
        getMedia().diagnoseAudio(index);
    }

    /**
     * Takes the extension view type directly; interface-typed views go through addSpVideoView,
     * which unwraps them first.
     */
    public void addVideoView(YVideoViewExt localview) {
        getMedia().addVideoView(localview);
    }

    public void removeVideoView(YVideoViewExt localview) {
        getMedia().removeVideoView(localview);
    }

    /**
     * Picks what to register by runtime type: a YVideoViewLayout contributes the view it already
     * holds, from getExistingView(), and a YSpVideoView is registered as itself. Any other
     * ISpVideoView implementation, or null, fails both instanceof tests and is ignored without
     * error.
     */
    @Override
    public void addSpVideoView(ISpVideoView view) {
        if (view instanceof YVideoViewLayout) {
            getMedia().addVideoView(((YVideoViewLayout)view).getExistingView());
        } else if (view instanceof YSpVideoView) {
            getMedia().addVideoView((YSpVideoView)view);
        }
    }

    @Override
    public void removeSpVideoView(ISpVideoView view) {
        if (view instanceof YVideoViewLayout) {
            getMedia().removeVideoView(((YVideoViewLayout)view).getExistingView());
        } else if (view instanceof YSpVideoView) {
            getMedia().removeVideoView((YSpVideoView)view);
        }
    }

    public void changeCodeRate(int sourceType, int rate) {
        getMedia().changeCodeRate(sourceType, rate);
    }

    public void onAppBackground(boolean isShow) {
        getMedia().onAppBackground(isShow);
    }

    public void notifyRtmpStream(final int restream, final boolean enable, final Map<String, String> data) {
        getMedia().notifyRtmpStream(restream, enable, data);
    }

    public void openMic() {
        getMedia().openMic();
    }

    public void closeMic() {
        getMedia().closeMic();
    }

    public void queryMicState() {
        getMedia().queryMicState();
    }

    public void setAudioMode(boolean bMode) {
        getMedia().setAudioMode(bMode);
    }

    public void startAudioPreview() {
        getMedia().startAudioPreview();
    }

    public void stopAudioPreview() {
        getMedia().stopAudioPreview();
    }

    /**
     * Adapts the recorder's notify interface to the caller's RecordListener. Each of the four
     * callbacks forwards its arguments unchanged and in the same order, switching only from the
     * OnX to the onX method names.
     */
    public void startRecordSpeechMsg(String strFilePath, final com.garvato.core.media.yyproto.SpeechMsgListeners.RecordListener listener) {
        getMedia().startRecordSpeechMsg(strFilePath, new SpeechMsgRecorder.SpeechMsgRecorderNotify() {
            @Override
            public void OnAudioVolumeVisual(int iVolume, int iVisualVolume) {
                // The null check sits in each callback rather than before registering, so a null
                // listener still starts the recording and its reports are simply dropped.
                if (listener != null) {
                    listener.onAudioVolumeVisual(iVolume, iVisualVolume);
                }
            }

            @Override
            public void OnAudioRecordError() {
                if (listener != null) {
                    listener.onAudioRecordError();
                }
            }

            @Override
            public void OnStopRecordData(int iChunkSeq, int iSpeechTime) {
                if (listener != null) {
                    listener.onStopRecordData(iChunkSeq, iSpeechTime);
                }
            }

            @Override
            public void OnReachMaxDuration(int i, int i1) {
                if (listener != null) {
                    listener.onReachMaxDuration(i, i1);
                }
            }
        });
    }

    public void stopRecordSpeechMsg() {
        getMedia().stopRecordSpeechMsg();
    }

    public void setRecordSpeechMsgParameter(int iKeyCode, int iKeyValue) {
        getMedia().setRecordSpeechMsgParameter(iKeyCode, iKeyValue);
    }

    public long getRecordedFileTime(String strFilePath) {
        return getMedia().getRecordedFileTime(strFilePath);
    }

    /**
     * Returns true without querying the media object, so the answer does not depend on the device
     * or on any earlier call.
     */
    public boolean isH264EncoderAvailable() {
        return true;
    }

    public String getH264EncoderName() {
        return "";
    }

    public boolean updateIgnoreCodecWhiteList() {
        return true;
    }

    /**
     * Same adaptation as startRecordSpeechMsg, applied to playback: four player callbacks are
     * forwarded to the PlayListener, each one guarded against a null listener.
     */
    public void startPlaySpeechMsg(String strFilePath, final com.garvato.core.media.yyproto.SpeechMsgListeners.PlayListener listener) {
        getMedia().startPlaySpeechMsg(strFilePath, new SpeechMsgPlayer.SpeechMsgPlayerNotify() {
            @Override
            public void OnAudioPlayStatus(int iStatus, int iPlayPos, int iDuration) {
                if (listener != null) {
                    listener.onAudioPlayStatus(iStatus, iPlayPos, iDuration);
                }
            }

            @Override
            public void OnAudioPlayError() {
                if (listener != null) {
                    listener.onAudioPlayError();
                }
            }

            @Override
            public void OnStopPlayData(int iChunkSeq, int iPlayTime) {
                if (listener != null) {
                    listener.onStopPlayData(iChunkSeq, iPlayTime);
                }
            }

            @Override
            public void OnReachMaxPlayTime(int i, int i1) {
                if (listener != null) {
                    listener.onReachMaxPlayTime(i, i1);
                }
            }
        });
    }

    public void stopPlaySpeechMsg() {
        getMedia().stopPlaySpeechMsg();
    }

    /**
     * The media object takes the converted value from ConstantsWrapper.convertAudioSceneMode, not
     * the wrapper enum, so callers never depend on the media library's own constants.
     */
    public void setAudioSceneMode(ConstantsWrapper.AudioSceneMode mode) {
        getMedia().setAudioSceneMode(ConstantsWrapper.convertAudioSceneMode(mode));
    }

    public void startEncodedVideoLive(int type, int width, int height, int framerate, int bitrate, int maxkeyinterval) {
        getMedia().startEncodedVideoLive(type, width, height, framerate, bitrate, maxkeyinterval);
    }

    public void stopEncodedVideoLive(int type) {
        getMedia().stopEncodedVideoLive(type);
    }

    public void startEncodedAudioLive(int samplingrate, int format) {
        getMedia().startEncodedAudioLive(samplingrate, format);
    }

    public void stopEncodedAudioLive() {
        getMedia().stopEncodedAudioLive();
    }

    public boolean resumeEncode() {
        return getMedia().resumeEncode();
    }

    public boolean pauseEncode() {
        return getMedia().pauseEncode();
    }

    public void pushEncodedAudioData(byte[] data, int data_len, int format, int pts) {
        getMedia().pushEncodedAudioData(data, data_len, format, pts);
    }

    public void pushPcmAudioData(byte[] data, int data_len, int samplerate, int channel) {
        getMedia().pushPcmAudioData(data, data_len, samplerate, channel);
    }

    public void PushOuterAudioData(byte[] data, int data_len, int frame_type, int pts) {
        getMedia().pushOuterAudioData(data, data_len, frame_type, pts);
    }

    public void setReverbExParameter(float wet, float dry, float delay, float feedback, float att, float dur, float sat, float mstep, float fifodelay) {
        getMedia().setReverbExParameter(wet, dry, delay, feedback, att, dur, sat, mstep, fifodelay);
    }

    public void setReverbParameter(float wet, float dry, float delay, float feedback, float att, float dur, float sat) {
        getMedia().setReverbParameter(wet, dry, delay, feedback, att, dur, sat);
    }

    public void enableReverb(boolean bEnable) {
        getMedia().enableReverb(bEnable);
    }

    public void enableVoiceChanger(boolean bEnable) {
        getMedia().enableVoiceChanger(bEnable);
    }

    public void setVoiceChangeSemitone(int iSemitone) {
        getMedia().setVoiceChangeSemitone(iSemitone);
    }

    public void setReverbMode(int iMode) {
        getMedia().setReverbMode(iMode);
    }

    public void SetVeoMode(int iMode) {
        getMedia().setVeoMode(iMode);
    }

    public void setBeatTrackDelay(int ndelay) {
        getMedia().setBeatTrackDelay(ndelay);
    }

    public void enableBeatTrackCallBack(boolean bEnable) {
        getMedia().enableBeatTrackCallBack(bEnable);
    }

    public void enableReverbEx(boolean bEnable) {
        getMedia().enableReverbEx(bEnable);
    }

    public void enableVoiceChangerEx(boolean bEnable) {
        getMedia().enableVoiceChangerEx(bEnable);
    }

    public void setVoiceChangeSemitoneEx(int iSemitone) {
        getMedia().setVoiceChangeSemitoneEx(iSemitone);
    }

    public void setReverbExMode(int iMode) {
        getMedia().setReverbExMode(iMode);
    }

    public void enableCaptureVolumeDisplay(boolean bEnable) {
        getMedia().enableCaptureVolumeDisplay(bEnable);
    }

    public void enableRenderVolumeDisplay(boolean bEnable) {
        getMedia().enableRenderVolumeDisplay(bEnable);
    }

    @Override
    public void setConfigs(int type, Map<Integer, Integer> configs) {
        getMedia().setConfigs(type, configs);
    }

    public int getConfig(int type) {
        return getMedia().getConfig(type);
    }

    public int getRunningData(int type) {
        return getMedia().getRunningData(type);
    }

    /**
     * Converts the wrapper frame with EncodedVideoFrame.toMediaFrame before pushing, so callers
     * never build the media library's frame type themselves.
     */
    public void pushEncodedVideoData(EncodedVideoFrame encodeframe) {
        getMedia().pushEncodedVideoData(EncodedVideoFrame.toMediaFrame(encodeframe));
    }

    @Override
    public void changeVideoBroadCastGroup(int opt, long ssid) {
        getMedia().changeVideoBroadCastGroup(opt, ssid);
    }

    /**
     * The metadata map goes through MediaData.toChannelMetaDataMap, the same conversion that
     * setChannelMetaData uses, so both paths send entries in one format.
     */
    public void setForwardChannelMetaData(int uid, long sid, long ssid, Map<Long, MediaData.ChannelMetaData> datas) {
        getMedia().setForwardChannelMetaData(uid, sid, ssid, MediaData.toChannelMetaDataMap(datas));
    }

    public void setChannelMetaData(int forworduid, Map<Long, MediaData.ChannelMetaData> datas) {
        getMedia().setChannelMetaData(forworduid, MediaData.toChannelMetaDataMap(datas));
    }

    public void muteAudioByUid(long uid, int muteFlag) {
        getMedia().muteAudioByUid(uid, muteFlag);
    }

    public void updateEncoderInfo(int iType, int iFrameRate, int iMaxBitrate, int iBitrate, int iGop) {
        getMedia().updateEncoderInfo(iType, iFrameRate, iMaxBitrate, iBitrate, iGop);
    }

    public void setPublishRtmpParam(Boolean enable, String rtmpserver, String rtmpstreamkey) {
        getMedia().setPublishRtmpParam(enable, rtmpserver, rtmpstreamkey);
    }

    public void joinLocalMedia(int eventid) {
        getMedia().joinLocalMedia(eventid);
    }

    public void leaveLocalMedia(int eventid) {
        getMedia().leaveLocalMedia(eventid);
    }

    public void setRtmpPublishExtraParam(int paramType, Map<String, String> paramJson) {
        getMedia().setRtmpPublishExtraParam(paramType, paramJson);
    }

    public int getPublishInitialBitRate(int width, int height) {
        return getMedia().getPublishInitialBitRate(width, height);
    }

    public void sidForward(int link, long srcSid, long srcSsid, int dstSid, boolean isEnable) {
        getMedia().sidForward(link, srcSid, srcSsid, dstSid, isEnable);
    }

    public void invokeRtmpServer(boolean inMainThread, boolean startServer, Map<String, String> data) {
        getMedia().invokeRtmpServer(inMainThread, startServer, data);
    }

    public void operateRtmpClient(long index, int op, Map<String, String> data) {
        getMedia().operateRtmpClient(index, op, data);
    }

    /**
     * Only the per-item map is converted, with MediaData.toMixStreamItemMap; width, height,
     * quality level and frame rate pass through unchanged.
     */
    public void setMixStreamConfig(int width, int height, int qualityLevel, int frameRate, Map<Long, MediaData.MixStreamItem> mixStreamItems) {
        getMedia().setMixStreamConfig(width, height, qualityLevel, frameRate, MediaData.toMixStreamItemMap(mixStreamItems));
    }

    /**
     * Registers the handler held inside the wrapper, not the wrapper itself. Removal unwraps the
     * same way, so a handler is removed by passing any wrapper whose getHandler() returns the
     * handler that was registered.
     */
    @Override
    public void addMsgHandler(MsgHandlerWrapper msgHandler) {
        getMedia().addMsgHandler(msgHandler.getHandler());
    }

    public void removeMsgHandler(MsgHandlerWrapper msgHandler) {
        getMedia().removeMsgHandler(msgHandler.getHandler());
    }

    public void onNetworkStateChange(int newStatus) {
        getMedia().onNetworkStateChange(newStatus);
    }

    public void onSignal2MediaEvent(int i, int i1, byte[] bytes) {
    }

    public void addRenderFrameBuffer(YYRenderFrameBuffer renderFrameBuffer) {
        getMedia().addRenderFrameBuffer(renderFrameBuffer);
    }

    public void removeRenderFrameBuffer(YYRenderFrameBuffer renderFrameBuffer) {
        getMedia().removeRenderFrameBuffer(renderFrameBuffer);
    }

    public void notifyPlayStatus(long sid, long ssid, int isStop) {
        getMedia().notifyPlayStatus(sid, ssid, isStop);
    }

    public void notifyEncodeSlow(float avgCost) {
        getMedia().notifyEncodeSlow(avgCost);
    }

    public void notifyHardwareCodecConfigured(boolean videoEncoderVc10, boolean videoDecoderVc10, boolean videoEncoderVc11, boolean videoDecoderVc11) {
        getMedia().notifyHardwareCodecConfigured(videoEncoderVc10, videoDecoderVc10, videoEncoderVc11, videoDecoderVc11);
    }

    public void onViewPlayEventNotify(long sid, long ssid, int oldState, long viewUid) {
        getMedia().onViewPlayEventNotify(sid, ssid, oldState, viewUid);
    }

    public void onVideoRenderNotify(ArrayList<VideoRenderNotify> renderNotifies) {
        getMedia().onVideoRenderNotify(renderNotifies);
    }

    public void onFirstFrameRenderNotify(long ssid, long sid, long viewUid, long costTime, int gpuAccelerate) {
        getMedia().onFirstFrameRenderNotify(ssid, sid, viewUid, costTime, gpuAccelerate);
    }

    public void onCoefficientOfVariationOfRenderInterval(long ssid, long sid, long viewUid, double coefficientOfVariation) {
        getMedia().onCoefficientOfVariationOfRenderInterval(ssid, sid, viewUid, coefficientOfVariation);
    }

    public void setChannelSessionCallback(ChannelSessionCallback callback) {
        getMedia().setChannelSessionCallback(callback);
    }

    /**
     * The adapter is built when there is none or it wraps another listener, so setting the same
     * listener again keeps the adapter already stored in the field. Passing null clears it.
     */
    public void setVideoLiveCallback(final VideoLiveListener callback) {
        if (callback != null) {
            // Reuse needs both a stored adapter and the same listener object by identity. For
            // example, passing listener A and then A again keeps the first adapter, while passing
            // B next builds a new adapter and stores B.
            if (mVideoLiveCallback == null || mVideoLiveListener != callback) {
                mVideoLiveCallback = new VideoLiveListenerAdapter(callback);
                mVideoLiveListener = callback;
            }
        } else {
            // Only the adapter is cleared. mVideoLiveListener still holds the old listener, so
            // passing that same listener later finds a null adapter and builds a fresh one.
            mVideoLiveCallback = null;
        }
        // Runs on every call, including when the adapter was kept or cleared, so the media object
        // is handed either the current adapter or null each time.
        getMedia().setVideoLiveCallback(mVideoLiveCallback);
    }

    public void videoLivePrepare(int opt) {
        getMedia().videoLivePrepare(opt);
    }

    /**
     * The camera type and rotation wrappers are converted through ConstantsWrapper; the bitrate,
     * frame rate, sample rate, open option and flag values are passed through in the same order.
     */
    public void videoLivePrepareCustom(int openOpt, int videoBitrate, int videoFrameRate, int audioBitrate, int audioSampleRate, ConstantsWrapper.CameraTypeWrapper cameraType, ConstantsWrapper.RotationAngleWrapper angleWrapper, int flag) {
        getMedia().videoLivePrepareCustom(openOpt, videoBitrate, videoFrameRate, audioBitrate, audioSampleRate, ConstantsWrapper.convertCameraType(cameraType), ConstantsWrapper.convertRotationAngle(angleWrapper), flag);
    }

    public void videoLiveClose() {
        getMedia().videoLiveClose();
    }

    public void videoLiveStart(int opt) {
        getMedia().videoLiveStart(opt);
    }

    public void videoLiveStop(int opt) {
        getMedia().videoLiveStop(opt);
    }

    /**
     * The uid set is handed over as given; nothing here filters or checks it, including an empty
     * set.
     */
    public void startVideoServerRecord(int uType, int videoSourceType, String filePath, Set<Long> uids) {
        getMedia().startVideoServerRecord(uType, videoSourceType, filePath, uids);
    }

    public void stopVideoServerRecord(int opt) {
        getMedia().stopVideoServerRecord(opt);
    }

    public void setExtraMetaData(Map<Byte, Integer> extraMetaData) {
        getMedia().setExtraMetaData(extraMetaData);
    }

    public void setExtraAnchorBroadcastData(Map<Integer, Integer> extraAnchorBroadcastData, Map<Integer, String> originalSizeMap) {
        getMedia().setExtraAnchorBroadcastData(extraAnchorBroadcastData, originalSizeMap);
    }

    /**
     * Returns true without calling the media object; the option value is not read.
     */
    public boolean switchCamera(int opt) {
        return true;
    }

    /**
     * Returns true without calling the media object; the option value is not read.
     */
    public boolean setCameraTorchMode(int opt) {
        return true;
    }

    /**
     * Returns true without calling the media object; the watermark bytes and position are not
     * read.
     */
    public boolean setVideoWaterMark(byte[] warterData, int x, int y) {
        return true;
    }

    /**
     * Returns true without calling the media object; none of the arguments, including the origin
     * wrapper, are read.
     */
    public boolean setVideoWaterMarkWithOrigin(byte[] warterData, int x, int y, int size, int support, ConstantsProtoWrapper.WaterMarkOriginWrapper originWrapper) {
        return true;
    }

    public void setGPUImageFilter(FilterType type) {

    }

    public void enableGpuRender(boolean enable) {

    }

    public void switchGpuRender(boolean on) {

    }

    public void updateByAppGround(boolean isBackground) {
        getMedia().updateByAppGround(isBackground);
    }
}
