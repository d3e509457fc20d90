/*
 * Maps the IAthThunderEngineApi calls onto one ThunderEngine instance that createEngine builds and
 * stores. Nearly every method follows one pattern: if the stored engine exists, it forwards the
 * arguments and returns the SDK result; otherwise it returns a fixed fallback without touching the
 * SDK. Where the API types differ from the SDK's, parameters are converted on the way in, through
 * ParamConverter or by copying fields. Callback interfaces are wrapped in adapter objects so the
 * SDK can call back into them. A static registry of player-view factories is shared by all
 * instances and filled when the class loads. createEngine must run before any engine-backed call
 * can take effect, while getVersion, setLogFilePath and setLogCallback are static SDK calls that
 * work earlier.
 */
package tv.athena.live.thunderimpl;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.thunder.livesdk.ThunderBoltImage;
import com.thunder.livesdk.ThunderEngine;
import com.thunder.livesdk.ThunderEngineConfig;
import com.thunder.livesdk.ThunderEventHandler;
import com.thunder.livesdk.ThunderVideoEncodeParam;
import com.thunder.livesdk.ThunderVideoEncoderConfiguration;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.entity.ThunderBoltImage2;
import tv.athena.live.thunderapi.entity.MultiVideoLayout;
import tv.athena.live.thunderapi.entity.ThunderVideoCanvas2;
import tv.athena.live.thunderapi.entity.VideoEncoderParam;
import tv.athena.live.thunderapi.entity.VideoEncoderConfig;
import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.ThunderApiTypes;
import tv.athena.live.thunderapi.factory.ViewType;
import tv.athena.live.thunderapi.factory.PlayerViewFactoryRegistry;
import tv.athena.live.thunderimpl.adapter.GpuProcessAdapter;
import tv.athena.live.thunderimpl.adapter.VideoDecodeObserverAdapter;
import tv.athena.live.thunderimpl.adapter.LogCallbackAdapter;
import tv.athena.live.thunderimpl.adapter.MediaExtraInfoCallbackAdapter;
import tv.athena.live.thunderimpl.adapter.VideoCaptureObserverAdapter;
import tv.athena.live.thunderimpl.converter.ParamConverter;
import tv.athena.live.thunderimpl.factory.MultiPlayerFactory;
import tv.athena.live.thunderimpl.factory.WatchPlayerFactory;
import tv.athena.live.thunderimpl.factory.PreviewPlayerFactory;

/**
 * 对应ThunderEngine
 */
@ServiceRegister(serviceInterface = IAthThunderEngineApi.class)
public class AthThunderEngineImpl implements IAthThunderEngineApi {

    /**
     * The registry is static, so every instance of this class hands out the same object, already
     * filled by the static block before any instance is created.
     */
    private static final PlayerViewFactoryRegistry PLAYER_FACTORY_MANAGER = new PlayerViewFactoryRegistry();

    static {
        // Runs once at class initialisation: the MULTI, WATCH and PREVIEW view types are each
        // mapped to their own factory instance.
        PLAYER_FACTORY_MANAGER.registerFactory(ViewType.MULTI, new MultiPlayerFactory());
        PLAYER_FACTORY_MANAGER.registerFactory(ViewType.WATCH, new WatchPlayerFactory());
        PLAYER_FACTORY_MANAGER.registerFactory(ViewType.PREVIEW, new PreviewPlayerFactory());
    }

    /**
     * Stays null until createEngine runs. Each engine-backed method checks it first and falls back
     * instead of calling through: -1 for int and float results, false for most booleans, null for
     * Bitmap and encoder-param results, true for isMicDenoiseEnabled, and a silent no-op for void
     * methods.
     */
    private ThunderEngine mThunderEngine;
    /**
     * Holds the adapter that is handed to the SDK config; it stays null when createEngine receives
     * a null handler, and the engine is then created with a null handler.
     */
    private ThunderEventHandler mThunderEventHandler;

    /**
     * Builds the adapter first, then fills every config field, and only then creates the engine,
     * so the handler is already in the config the SDK reads. Each call replaces mThunderEngine
     * with a newly created engine. serverDomain is fixed at 0 here rather than taken from the
     * caller.
     */
    @Override
    public IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType, ThunderApiTypes eventHandler) {
        if (eventHandler != null) {
            // The caller's handler object is wrapped so the SDK delivers its events through the
            // adapter.
            mThunderEventHandler = new EventHandlerAdapter(eventHandler);
        }
        ThunderEngineConfig config = new ThunderEngineConfig();
        config.context = context;
        config.appId = appId;
        config.sceneId = sceneId;
        config.areaType = areaType;
        config.serverDomain = 0;
        config.handler = mThunderEventHandler;
        mThunderEngine = ThunderEngine.createEngine(config);
        // Returns this rather than a new object, so chained calls on the result use the engine
        // just stored.
        return this;
    }

    /**
     * Needs no engine, so the factories are available even before createEngine is called.
     */
    @NonNull
    @Override
    public PlayerViewFactoryRegistry getPlayerFactoryManager() {
        return PLAYER_FACTORY_MANAGER;
    }

    /**
     * 获取sdk版本
     */
    @Override
    public String getVersion() {
        // A static SDK call, so it works whether or not createEngine has run.
        return ThunderEngine.getVersion();
    }

    /**
     * 设置log 输出目录，比如 ：/log/logfile.txt
     *
     * @param file_path Native SDK log file path
     */
    @Override
    public int setLogFilePath(String file_path) {
        // Also static on ThunderEngine: the path is passed through unchanged and the SDK result
        // returned as-is, with no engine check.
        return ThunderEngine.setLogFilePath(file_path);
    }

    /**
     * 设置日志回调接口
     *
     * @param logCallback 传入null时取消回调
     */
    @Override
    public int setLogCallback(IAthThunderLogCallback logCallback) {
        // Null is passed straight to the SDK to clear the callback; any other value is wrapped in
        // a new LogCallbackAdapter on every call.
        if (null == logCallback) {
            return ThunderEngine.setLogCallback(null);
        } else {
            return ThunderEngine.setLogCallback(new LogCallbackAdapter(logCallback));
        }
    }

    /**
     * 设置SDK参数
     *
     * @param params 参数列表
     */
    @Override
    public int setParameters(String params) {
        // -1 here means only that no engine has been created yet; the same guard and fallback
        // repeat throughout the class.
        if (mThunderEngine != null) {
            return mThunderEngine.setParameters(params);
        } else {
            return -1;
        }
    }

    /**
     * 设置媒体模式
     */
    @Override
    public int setMediaMode(int mode) {
        if (mThunderEngine != null) {
            return mThunderEngine.setMediaMode(mode);
        } else {
            return -1;
        }
    }

    /**
     * Forwards the room mode unchanged; like setMediaMode, it returns -1 when no engine exists.
     */
    @Override
    public int setRoomMode(int mode) {
        if (mThunderEngine != null) {
            return mThunderEngine.setRoomMode(mode);
        } else {
            return -1;
        }
    }

    /**
     * 设置服务器所在地
     */
    @Override
    public int setArea(int area) {
        if (mThunderEngine != null) {
            return mThunderEngine.setArea(area);
        } else {
            return -1;
        }
    }

    /**
     * 是否使用uint64类型的uid
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setUse64bitUid(boolean enable) {
        if (mThunderEngine != null) {
            return mThunderEngine.setUse64bitUid(enable);
        } else {
            return -1;
        }
    }

    /**
     * 加入频道
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int joinRoom(byte[] token, String roomId, String uid) {
        // Token bytes, room id and uid are forwarded unchanged, and success or failure comes from
        // the SDK result.
        if (mThunderEngine != null) {
            return mThunderEngine.joinRoom(token, roomId, uid);
        } else {
            return -1;
        }
    }

    /**
     * 离开房间
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int leaveRoom() {
        if (mThunderEngine != null) {
            return mThunderEngine.leaveRoom();
        } else {
            return -1;
        }
    }

    /**
     * 更新频道的token
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int updateToken(byte[] token) {
        if (mThunderEngine != null) {
            return mThunderEngine.updateToken(token);
        } else {
            return -1;
        }
    }

    /**
     * 开启采集音量提示
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int enableCaptureVolumeIndication(int vadSendAllFrames, int vadSmoothFactor,
                                             int vadMappingValueFrom, int vadMappingValueTo) {
        if (mThunderEngine != null) {
            // The four voice-activity values are forwarded in the same order they arrive.
            return mThunderEngine.enableCaptureVolumeIndication(vadSendAllFrames, vadSmoothFactor, vadMappingValueFrom,
                    vadMappingValueTo);
        } else {
            return -1;
        }
    }

    /**
     * 设置远端用户音量提示
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setAudioVolumeIndication(int vadSendAllFrames, int vadSmoothFactor, int vadMappingValueFrom, int vadMappingValueTo) {
        if (mThunderEngine != null) {
            return mThunderEngine.setAudioVolumeIndication(vadSendAllFrames, vadSmoothFactor, vadMappingValueFrom,
                    vadMappingValueTo);
        } else {
            return -1;
        }
    }

    /**
     * 麦克风降噪开关
     *
     * @param bOpen true --- 打开
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int enableMicDenoise(boolean bOpen) {
        if (mThunderEngine != null) {
            return mThunderEngine.enableMicDenoise(bOpen);
        } else {
            return -1;
        }
    }

    /**
     * 麦克风降噪开关状态检测
     *
     * @return 麦克风降噪状态，引擎未创建时为true
     */
    @Override
    public boolean isMicDenoiseEnabled() {
        // The fallback is true, unlike the other boolean queries here, which return false when no
        // engine exists.
        if (mThunderEngine != null) {
            return mThunderEngine.isMicDenoiseEnabled();
        } else {
            return true;
        }
    }

    /**
     * 停止/恢复发送本地音频流
     *
     * @param bStop true --- 停止, false --- 恢复
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int stopLocalAudioStream(boolean bStop) {
        if (mThunderEngine != null) {
            return mThunderEngine.stopLocalAudioStream(bStop);
        } else {
            return -1;
        }
    }

    /**
     * 停止/恢复接收所有远端音频流
     *
     * @param bStop true --- 停止, false --- 恢复
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int stopAllRemoteAudioStreams(boolean bStop) {
        if (mThunderEngine != null) {
            return mThunderEngine.stopAllRemoteAudioStreams(bStop);
        } else {
            return -1;
        }
    }

    /**
     * 停止/恢复接收指定用户的音频流
     *
     * @param uid   对应用户uid
     * @param bStop true --- 停止, false --- 恢复
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int stopRemoteAudioStream(String uid, boolean bStop) {
        if (mThunderEngine != null) {
            return mThunderEngine.stopRemoteAudioStream(uid, bStop);
        } else {
            return -1;
        }
    }

    /**
     * 设置扬声器音量
     *
     * @param volume 扬声器的音量
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setLoudSpeakerVolume(int volume) {
        if (mThunderEngine != null) {
            return mThunderEngine.setLoudSpeakerVolume(volume);
        } else {
            return -1;
        }
    }

    /**
     * 设置麦克风音量
     *
     * @param volume 麦克风的音量
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setMicVolume(int volume) {
        if (mThunderEngine != null) {
            return mThunderEngine.setMicVolume(volume);
        } else {
            return -1;
        }
    }

    /**
     * 设置某一远端用户音量
     *
     * @param uid    对应用户uid
     * @param volume 远端用户音量
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        if (mThunderEngine != null) {
            return mThunderEngine.setRemoteAudioStreamsVolume(uid, volume);
        } else {
            return -1;
        }
    }

    /**
     * 是否开启音频数据回调
     *
     * @param bOpen      是否开启，true 开启，false关闭
     * @param samplerate 采样率
     * @param channel    声道数
     */
    @Override
    public void enableCapturePcmDataCallBack(boolean bOpen, int samplerate, int channel) {
        // The method returns void, so without an engine the request is dropped and the caller gets
        // no sign of it.
        if (mThunderEngine != null) {
            mThunderEngine.enableCapturePcmDataCallBack(bOpen, samplerate, channel);
        }
    }

    /**
     * 设置视频编码参数
     *
     * @param configuration 视频编码配置
     */
    @Override
    public int setVideoEncoderConfig(VideoEncoderConfig configuration) {
        if (mThunderEngine != null) {
            // Conversion through ParamConverter happens only after the engine check, so with no
            // engine the configuration is never read.
            return mThunderEngine.setVideoEncoderConfig(ParamConverter.INSTANCE.toEncoderConfiguration(configuration));
        }
        return -1;
    }

    /**
     * 获取当前视频编码参数
     *
     * @param encoderConfig 视频编码配置
     * @return 编码参数，引擎未创建时为null
     */
    @Nullable
    @Override
    public VideoEncoderParam getVideoEncoderParam(VideoEncoderConfig encoderConfig) {
        // Only playType and publishMode are taken from encoderConfig to build the SDK
        // configuration, so encoderConfig must be non-null once an engine exists.
        if (mThunderEngine != null) {
            ThunderVideoEncoderConfiguration thunderVideoEncoderConfiguration = new ThunderVideoEncoderConfiguration(encoderConfig.playType, encoderConfig.publishMode);
            ThunderVideoEncodeParam thunderVideoEncodeParam = mThunderEngine.getVideoEncoderParam(thunderVideoEncoderConfiguration);
            // The SDK result is copied field by field into the API type: width, height, codecType,
            // encodedType, frameRate and codeRate.
            VideoEncoderParam videoEncoderParam = new VideoEncoderParam();
            videoEncoderParam.width = thunderVideoEncodeParam.width;
            videoEncoderParam.height = thunderVideoEncodeParam.height;
            videoEncoderParam.codecType = thunderVideoEncodeParam.codecType;
            videoEncoderParam.encodedType = thunderVideoEncodeParam.encodedType;
            videoEncoderParam.frameRate = thunderVideoEncodeParam.frameRate;
            videoEncoderParam.codeRate = thunderVideoEncodeParam.codeRate;
            return videoEncoderParam;
        }
        return null;
    }

    /**
     * 设置本地视频显示
     *
     * @param canvas 本地视频画布
     */
    @Override
    public int setLocalVideoCanvas(ThunderVideoCanvas2 canvas) {
        if (mThunderEngine != null) {
            // The canvas is converted into the SDK type by ParamConverter before it is forwarded.
            return mThunderEngine.setLocalVideoCanvas(ParamConverter.INSTANCE.toVideoCanvas(canvas));
        }
        return -1;
    }

    /**
     * 设置远程视频播放类型
     *
     * @param type 播放类型
     */
    @Override
    public int setRemotePlayType(int type) {
        if (mThunderEngine != null) {
            return mThunderEngine.setRemotePlayType(type);
        }
        return -1;
    }

    /**
     * 设置远程视频播放
     *
     * @param canvas 远程视频画布
     */
    @Override
    public int setRemoteVideoCanvas(ThunderVideoCanvas2 canvas) {
        if (mThunderEngine != null) {
            // Uses the same toVideoCanvas conversion as the local canvas.
            return mThunderEngine.setRemoteVideoCanvas(ParamConverter.INSTANCE.toVideoCanvas(canvas));
        }
        return -1;
    }

    /**
     * Forwards the uid and scale mode unchanged, returning -1 without an engine.
     */
    @Override
    public int setRemoteCanvasScaleMode(String uid, int mode) {
        if (mThunderEngine != null) {
            return mThunderEngine.setRemoteCanvasScaleMode(uid, mode);
        }
        return -1;
    }

    /**
     * 开启视频预览
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int startVideoPreview() {
        // Preview start and stop are separate forwarded calls; each returns -1 when no engine
        // exists.
        if (mThunderEngine != null) {
            return mThunderEngine.startVideoPreview();
        } else {
            return -1;
        }
    }

    /**
     * 停止视频预览
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int stopVideoPreview() {
        if (mThunderEngine != null) {
            return mThunderEngine.stopVideoPreview();
        } else {
            return -1;
        }
    }

    /**
     * 摄像头是否打开
     *
     * @return true --- 是, false --- 否
     */
    @Override
    public boolean isCameraOpen() {
        // Reports false when no engine exists, so a caller cannot tell "no engine" from "camera
        // closed".
        if (mThunderEngine != null) {
            return mThunderEngine.isCameraOpen();
        } else {
            return false;
        }
    }

    /**
     * 获取摄像头当前旋转角度
     *
     * @return 旋转角度，引擎未创建时为-1
     */
    @Override
    public int getVideoCaptureOrientation() {
        // -1 is the fallback when no engine exists; otherwise the SDK's value is returned
        // unchanged.
        if (mThunderEngine != null) {
            return mThunderEngine.getVideoCaptureOrientation();
        } else {
            return -1;
        }
    }

    /**
     * 是否采集本地图像
     *
     * @param bEnable 是否采集本地采集图像, true 允许, false 不允许
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int enableLocalVideoCapture(boolean bEnable) {
        if (mThunderEngine != null) {
            return mThunderEngine.enableLocalVideoCapture(bEnable);
        } else {
            return -1;
        }
    }

    /**
     * 本地视频截图
     *
     * @return 截图，引擎未创建时为null
     */
    @Override
    public Bitmap captureLocalScreenShot() {
        // Returns null without an engine, so callers must handle a missing Bitmap.
        if (mThunderEngine != null) {
            return mThunderEngine.captureLocalScreenShot();
        } else {
            return null;
        }
    }

    /**
     * 是否是使用前置摄像头
     */
    @Override
    public boolean isFrontCamera() {
        if (mThunderEngine != null) {
            return mThunderEngine.isFrontCamera();
        } else {
            return false;
        }
    }

    /**
     * 设置替换图像
     *
     * @param replaceImage 替换图像Bitmap
     */
    @Override
    public int setCaptureReplaceImage(Bitmap replaceImage) {
        if (mThunderEngine != null) {
            return mThunderEngine.setCaptureReplaceImage(replaceImage);
        } else {
            return -1;
        }
    }

    /**
     * 停止/恢复发送本地视频流
     *
     * @param bStop true --- 停止, false --- 恢复
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int stopLocalVideoStream(boolean bStop) {
        if (mThunderEngine != null) {
            return mThunderEngine.stopLocalVideoStream(bStop);
        } else {
            return -1;
        }
    }

    /**
     * 停止/恢复接收指定用户的视频流
     *
     * @param uid   对应用户uid
     * @param bStop true --- 停止, false --- 恢复
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int stopRemoteVideoStream(String uid, boolean bStop) {
        if (mThunderEngine != null) {
            return mThunderEngine.stopRemoteVideoStream(uid, bStop);
        } else {
            return -1;
        }
    }

    /**
     * 停止/恢复接收所有远端视频流
     *
     * @param bStop true --- 停止, false --- 恢复
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int stopAllRemoteVideoStreams(boolean bStop) {
        if (mThunderEngine != null) {
            return mThunderEngine.stopAllRemoteVideoStreams(bStop);
        } else {
            return -1;
        }
    }

    /**
     * 注册视频回调
     *
     * @param gpuProcess 回调接口
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int registerVideoCaptureTextureObserver(IAthGPUProcess gpuProcess) {
        // Without an engine, nothing is registered or cleared. With one, null is passed through to
        // clear the observer, and a non-null process is wrapped in a fresh GpuProcessAdapter on
        // every call.
        if (mThunderEngine != null) {
            if (gpuProcess != null) {
                return mThunderEngine.registerVideoCaptureTextureObserver(new GpuProcessAdapter(gpuProcess));
            } else {
                return mThunderEngine.registerVideoCaptureTextureObserver(null);
            }
        } else {
            return -1;
        }
    }

    /**
     * Follows the same pattern as the texture observer, but wraps the callback in
     * VideoCaptureObserverAdapter; null clears the registration.
     */
    @Override
    public int registerVideoCaptureFrameObserver(IAthVideoCaptureObserver cb) {
        if (mThunderEngine != null) {
            if (cb != null) {
                return mThunderEngine.registerVideoCaptureFrameObserver(new VideoCaptureObserverAdapter(cb));
            } else {
                return mThunderEngine.registerVideoCaptureFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    /**
     * 订阅远端指定用户的指定streamId
     *
     * @param uid      需要订阅的用户ID
     * @param streamid 推流者的streamid
     */
    @Override
    public int addSubscribe(String uid, String streamid) {
        // Subscribes to the given uid and stream id; removeSubscribe below is the matching call
        // with the same argument pair.
        if (mThunderEngine != null) {
            return mThunderEngine.addSubscribe(uid, streamid);
        } else {
            return -1;
        }
    }


    /**
     * 取消订阅远端指定用户的指定streamId
     *
     * @param uid      需要取消订阅的用户ID
     * @param streamid 推流者的streamid
     */
    @Override
    public int removeSubscribe(String uid, String streamid) {
        if (mThunderEngine != null) {
            return mThunderEngine.removeSubscribe(uid, streamid);
        } else {
            return -1;
        }
    }

    /**
     * Forwards the front or back choice; -1 means no engine.
     */
    @Override
    public int switchFrontCamera(boolean front) {
        if (mThunderEngine != null) {
            return mThunderEngine.switchFrontCamera(front);
        }
        return -1;
    }

    @Override
    public boolean isCameraZoomSupported() {
        if (mThunderEngine != null) {
            return mThunderEngine.isCameraZoomSupported();
        }
        return false;
    }

    /**
     * The float zoom methods also fall back to -1 when no engine exists.
     */
    @Override
    public float getCameraMaxZoomFactor() {
        if (mThunderEngine != null) {
            return mThunderEngine.getCameraMaxZoomFactor();
        }
        return -1;
    }

    @Override
    public float setCameraZoomFactor(float factor) {
        // Returns the float the SDK gives back for the requested factor.
        if (mThunderEngine != null) {
            return mThunderEngine.setCameraZoomFactor(factor);
        }
        return -1;
    }

    /**
     * 控制闪光灯
     *
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setCameraTorchOn(boolean on) {
        if (mThunderEngine != null) {
            return mThunderEngine.setCameraTorchOn(on);
        }
        return -1;
    }

    @Override
    public boolean isCameraFocusSupported() {
        if (mThunderEngine != null) {
            return mThunderEngine.isCameraFocusSupported();
        }
        return false;
    }

    /**
     * The x and y values are passed through without any scaling or range check here.
     */
    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        if (mThunderEngine != null) {
            return mThunderEngine.setCameraFocusPositionInPreview(x, y);
        }
        return -1;
    }

    /**
     * 设置视频水印参数
     *
     * @param thunderBoltImage 水印图片参数
     */
    @Override
    public int setVideoWatermark(ThunderBoltImage2 thunderBoltImage) {
        // The parameter of type ThunderBoltImage2 is read through its getters and copied into a
        // new SDK ThunderBoltImage named thunderBoltImage2: url, x, y, height and width. The
        // argument must be non-null once an engine exists.
        if (mThunderEngine != null) {

            ThunderBoltImage thunderBoltImage2 = new ThunderBoltImage();
            thunderBoltImage2.url = thunderBoltImage.getUrl();
            thunderBoltImage2.x = thunderBoltImage.getX();
            thunderBoltImage2.y = thunderBoltImage.getY();
            thunderBoltImage2.height = thunderBoltImage.getHeight();
            thunderBoltImage2.width = thunderBoltImage.getWidth();
            return mThunderEngine.setVideoWatermark(thunderBoltImage2);
        }
        return -1;
    }

    /**
     * 设置本地视频采集输出的方向
     *
     * @param orientation 方向
     */
    @Override
    public int setVideoCaptureOrientation(int orientation) {
        if (mThunderEngine != null) {
            return mThunderEngine.setVideoCaptureOrientation(orientation);
        }
        return -1;
    }

    /**
     * 设置本地视频镜像模式
     *
     * @param mirrorMode 镜像模式
     */
    @Override
    public int setLocalVideoMirrorMode(int mirrorMode) {
        if (mThunderEngine != null) {
            return mThunderEngine.setLocalVideoMirrorMode(mirrorMode);
        }
        return -1;
    }

    /**
     * 设置多人分屏布局
     *
     * @param layout 分屏布局
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setMultiVideoViewLayout(MultiVideoLayout layout) {
        if (mThunderEngine != null) {
            // The layout is converted by ParamConverter.toMultiVideoViewParam before it is
            // forwarded.
            return mThunderEngine.setMultiVideoViewLayout(ParamConverter.INSTANCE.toMultiVideoViewParam(layout));
        }
        return -1;
    }

    /**
     * Registers per uid: a non-null observer is wrapped in VideoDecodeObserverAdapter, and null is
     * forwarded with the same uid to clear that user's observer.
     */
    @Override
    public int registerVideoDecodeFrameObserver(String uid, IAthIVideoDecodeObserver observer) {
        if (mThunderEngine != null) {
            if (observer != null) {
                return mThunderEngine.registerVideoDecodeFrameObserver(uid, new VideoDecodeObserverAdapter(observer));
            } else {
                return mThunderEngine.registerVideoDecodeFrameObserver(uid, null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public Bitmap captureRemoteScreenShot(String uid) {
        // Returns null without an engine, as captureLocalScreenShot does.
        if (mThunderEngine != null) {
            return mThunderEngine.captureRemoteScreenShot(uid);
        } else {
            return null;
        }
    }

    /**
     * 设置多媒体扩展消息回调接口
     *
     * @param callback the media extra info callback
     * @return 0 --- ok, !0: -- fail
     */
    @Override
    public int setMediaExtraInfoCallback(IAthThunderMediaExtraInfoCallback callback) {
        // Same wrap-or-clear pattern: a non-null callback gets a new
        // MediaExtraInfoCallbackAdapter, and null clears it.
        if (mThunderEngine != null) {
            if (callback != null) {
                return mThunderEngine.setMediaExtraInfoCallback(new MediaExtraInfoCallbackAdapter(callback));
            } else {
                return mThunderEngine.setMediaExtraInfoCallback(null);
            }
        } else {
            return -1;
        }
    }

    /**
     * 设置变声模式
     *
     * @param type 变声模式
     */
    @Override
    public void setVoiceChanger(int type) {
        // Void, so without an engine the voice-changer type is silently ignored.
        if (mThunderEngine != null) {
            mThunderEngine.setVoiceChanger(type);
        }
    }

    /**
     * 麦克风状态
     *
     * @return true 打开，false 关闭
     */
    @Override
    public boolean isAudioCaptureEnabled() {
        // Falls back to false when no engine exists, the same value as a closed microphone.
        if (mThunderEngine != null) {
            return mThunderEngine.isAudioCaptureEnabled();
        } else {
            return false;
        }
    }

    /**
     * 开始麦克风输入测试
     *
     * @return 0 成功，!0 失败
     */
    @Override
    public int startInputDeviceTest() {
        // Starts the microphone test; stopInputDeviceTest below ends it, and both return -1
        // without an engine.
        if (mThunderEngine != null) {
            return mThunderEngine.startInputDeviceTest();
        } else {
            return -1;
        }
    }

    /**
     * 停止麦克风输入测试
     *
     * @return 0 成功，!0 失败
     */
    @Override
    public int stopInputDeviceTest() {
        if (mThunderEngine != null) {
            return mThunderEngine.stopInputDeviceTest();
        } else {
            return -1;
        }
    }
}
