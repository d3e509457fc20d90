/*
 * Declares what the live kit calls on the media engine. createEngine takes an app id, scene id,
 * area type and a ThunderApiTypes handler, and returns an IAthThunderEngineApi. The other methods
 * set up logging and room options, join and leave a room by token, and control local capture and
 * publishing, remote subscription and rendering, the camera and input device tests. Methods that
 * return void, a boolean, a float or an object give no result code to check.
 */
package tv.athena.live.thunderapi;

import android.content.Context;
import android.graphics.Bitmap;

import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.entity.MultiVideoLayout;
import tv.athena.live.thunderapi.entity.ThunderBoltImage2;
import tv.athena.live.thunderapi.entity.ThunderVideoCanvas2;
import tv.athena.live.thunderapi.entity.VideoEncoderConfig;
import tv.athena.live.thunderapi.entity.VideoEncoderParam;
import tv.athena.live.thunderapi.factory.PlayerViewFactoryRegistry;

/**
 * The media engine as the live kit uses it (looked up through AxisFacade). Int results are the
 * engine's: 0 for success, anything else a failure.
 */
public interface IAthThunderEngineApi {
    /**
     * When a ThunderEventHandler is passed as the handler, the five callbacks it makes final reach
     * its subclass as copies in its own value types.
     */
    IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType, ThunderApiTypes eventHandler);
    PlayerViewFactoryRegistry getPlayerFactoryManager();
    String getVersion();
    int setLogFilePath(String file_path);
    /**
     * The engine's log lines then arrive through onThunderLogWithLevel with a level, a tag and a
     * message.
     */
    int setLogCallback(IAthThunderLogCallback logCallback);
    int setParameters(String params);
    int setMediaMode(int mode);
    int setRoomMode(int mode);
    int setArea(int area);
    int setUse64bitUid(boolean enable);
    /**
     * The token is raw bytes and the uid a String; updateToken takes a token in the same byte
     * form.
     */
    int joinRoom(byte[] token, String roomId, String uid);
    int leaveRoom();
    int updateToken(byte[] token);
    /**
     * Takes the same four vad parameters, in the same order, as setAudioVolumeIndication.
     */
    int enableCaptureVolumeIndication(int vadSendAllFrames, int vadSmoothFactor, int vadMappingValueFrom, int vadMappingValueTo);
    int setAudioVolumeIndication(int vadSendAllFrames, int vadSmoothFactor, int vadMappingValueFrom, int vadMappingValueTo);
    int enableMicDenoise(boolean bOpen);
    boolean isMicDenoiseEnabled();
    int stopLocalAudioStream(boolean bStop);
    int stopAllRemoteAudioStreams(boolean bStop);
    int stopRemoteAudioStream(String uid, boolean bStop);
    int setLoudSpeakerVolume(int volume);
    int setMicVolume(int volume);
    int setRemoteAudioStreamsVolume(String uid, int volume);
    void enableCapturePcmDataCallBack(boolean bOpen, int samplerate, int channel);
    int setVideoEncoderConfig(VideoEncoderConfig configuration);
    /**
     * Returns the settings picked for encoderConfig instead of a result code. The returned
     * VideoEncoderParam keeps no link back to that config.
     */
    VideoEncoderParam getVideoEncoderParam(VideoEncoderConfig encoderConfig);
    int setLocalVideoCanvas(ThunderVideoCanvas2 canvas);
    int setRemotePlayType(int type);
    /**
     * The canvas's seatIdx selects a seat in a multi-seat view, whose rectangles come from
     * setMultiVideoViewLayout.
     */
    int setRemoteVideoCanvas(ThunderVideoCanvas2 canvas);
    int setRemoteCanvasScaleMode(String uid, int mode);
    int startVideoPreview();
    int stopVideoPreview();
    boolean isCameraOpen();
    int getVideoCaptureOrientation();
    int enableLocalVideoCapture(boolean bEnable);
    Bitmap captureLocalScreenShot();
    boolean isFrontCamera();
    int setCaptureReplaceImage(Bitmap replaceImage);
    int stopLocalVideoStream(boolean bStop);
    int stopRemoteVideoStream(String uid, boolean bStop);
    int stopAllRemoteVideoStreams(boolean bStop);
    int registerVideoCaptureTextureObserver(IAthGPUProcess gpuProcess);
    int registerVideoCaptureFrameObserver(IAthVideoCaptureObserver cb);
    int addSubscribe(String uid, String streamid);
    int removeSubscribe(String uid, String streamid);
    int switchFrontCamera(boolean front);
    boolean isCameraZoomSupported();
    float getCameraMaxZoomFactor();
    /**
     * Returns a float, so the 0-for-success rule does not apply.
     */
    float setCameraZoomFactor(float factor);
    int setCameraTorchOn(boolean on);
    boolean isCameraFocusSupported();
    int setCameraFocusPositionInPreview(float x, float y);
    int setVideoWatermark(ThunderBoltImage2 thunderBoltImage);
    int setVideoCaptureOrientation(int orientation);
    int setLocalVideoMirrorMode(int mirrorMode);
    /**
     * The layout's background bitmap, background position and seat list may each be null, as their
     * Kotlin types allow.
     */
    int setMultiVideoViewLayout(MultiVideoLayout layout);
    /**
     * Registered per uid. Each decoded frame reaches the observer with that uid, the frame size,
     * the bytes, their length and a pts.
     */
    int registerVideoDecodeFrameObserver(String uid, IAthIVideoDecodeObserver observer);
    Bitmap captureRemoteScreenShot(String uid);
    int setMediaExtraInfoCallback(IAthThunderMediaExtraInfoCallback callback);
    /**
     * Returns void, so a failure cannot be seen here.
     */
    void setVoiceChanger(int type);
    boolean isAudioCaptureEnabled();
    int startInputDeviceTest();
    int stopInputDeviceTest();
}
