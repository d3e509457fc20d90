// Stand-in for the media SDK's engine (com.thunder.livesdk.ThunderEngine). It keeps the state its
// calls set and reports, through the configured ThunderEventHandler on the main thread, what
// follows from it:
// - joinRoom: connecting, then onJoinRoomSuccess and connected; leaveRoom: onLeaveRoom with the
//   room's duration, and disconnected.
// - local publishing: once joined, previewing (startVideoPreview) with local video not stopped,
//   the video is published in the room (onFirstLocalVideoFrameSent; other engines of the process
//   see it with the encoder's size); local audio likewise once not stopped.
// - remote streams: a uid is reachable when this engine joined a room or subscribed to it across
//   rooms (addSubscribe). A reachable uid whose video is not stopped and has a canvas plays:
//   onRemoteVideoStopped(uid, false), then its first frame (onRemoteVideoPlay, onVideoSizeChanged,
//   its stats with that size, one decoded frame to a registered decode observer); losing a
//   condition stops it again
//   (onRemoteVideoStopped(uid, true)). Its audio plays while reachable and not stopped. The size is
//   the publisher's encoder size when the publisher is an engine of this process, else the
//   canvas view's size.
package com.thunder.livesdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.thunder.livesdk.log.IThunderLogCallback;
import com.thunder.livesdk.video.IGPUProcess;
import com.thunder.livesdk.video.IVideoCaptureObserver;
import com.thunder.livesdk.video.IVideoDecodeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nothing here is captured, encoded, sent or received, unlike the real SDK, which streams camera
 * and microphone media through its servers. This stub only keeps the flags its calls set. It
 * shares published video sizes between the engines of one process through the static PUBLISHED
 * map. From those flags, updateLocal and updateRemote work out the callbacks to post on the main
 * thread.
 */
public class ThunderEngine {
    public static final int CONNECTION_CONNECTING = 0;
    public static final int CONNECTION_CONNECTED = 1;
    public static final int CONNECTION_DISCONNECTED = 2;

    /** Errors of joinRoom and of calls that need a room. */
    public static final int ERROR_INVALID_ARGUMENT = -2;
    public static final int ERROR_ALREADY_IN_ROOM = -3;
    public static final int ERROR_NOT_IN_ROOM = -4;

    private static final String VERSION = "thunder-standin-1.0";

    /** Videos published in each room by the engines of this process: room -> uid -> {width, height}. */
    private static final Map<String, Map<String, int[]>> PUBLISHED = new ConcurrentHashMap<>();
    private static final List<ThunderEngine> ENGINES = new ArrayList<>();

    /** A video the media server carries in room for uid, at width x height (from the stream service). */
    public static void publishFromServer(String room, String uid, int width, int height) {
        if (room == null || room.isEmpty() || uid == null || uid.isEmpty()) {
            return;
        }
        Map<String, int[]> roomVideos = PUBLISHED.get(room);
        if (roomVideos == null) {
            roomVideos = new ConcurrentHashMap<>();
            PUBLISHED.put(room, roomVideos);
        }
        roomVideos.put(uid, new int[]{width, height});
    }

    private static String logFilePath;
    private static IThunderLogCallback logCallback;

    private final ThunderEngineConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    private final Map<String, String> parameters = new HashMap<>();
    private int mediaMode;
    private int roomMode;
    private int area;
    private boolean use64bitUid;
    private int remotePlayType;

    private String room;
    private String uid;
    private byte[] token;
    private long joinedAt;

    private boolean previewing;
    private boolean localVideoStopped = true;
    private boolean localAudioStopped = true;
    private boolean localVideoSent;
    private boolean localAudioSent;
    private boolean localCaptureEnabled = true;
    private boolean frontCamera = true;
    private int captureOrientation;
    private int mirrorMode;
    private float zoom = 1f;
    private boolean torchOn;
    private boolean micDenoise;
    private int voiceChanger;
    private int loudSpeakerVolume = 100;
    private int micVolume = 100;
    private ThunderVideoCanvas localCanvas;
    private ThunderVideoEncoderConfiguration encoderConfig;
    private Bitmap replaceImage;
    private ThunderBoltImage watermark;
    private ThunderMultiVideoViewParam multiView;
    private IGPUProcess gpuProcess;
    private IVideoCaptureObserver captureObserver;
    private IThunderMediaExtraInfoCallback extraInfoCallback;
    private int volumeIntervalMs;
    private int captureVolumeIntervalMs;
    private boolean inputDeviceTest;

    private final Map<String, ThunderVideoCanvas> remoteCanvases = new HashMap<>();
    private final Map<String, Integer> remoteScaleModes = new HashMap<>();
    private final Map<String, Integer> remoteVolumes = new HashMap<>();
    private final Map<String, Boolean> remoteVideoStopped = new HashMap<>();
    private final Map<String, Boolean> remoteAudioStopped = new HashMap<>();
    private boolean allRemoteVideoStopped;
    private boolean allRemoteAudioStopped;
    /** Cross-room subscriptions: uid -> room. */
    private final Map<String, String> subscriptions = new HashMap<>();
    private final Map<String, IVideoDecodeObserver> decodeObservers = new HashMap<>();
    private final Set<String> playingVideo = new HashSet<>();
    private final Set<String> playingAudio = new HashSet<>();
    private final Map<String, int[]> playingSize = new HashMap<>();
    private final Map<String, Long> reachableSince = new HashMap<>();

    private ThunderEngine(ThunderEngineConfig config) {
        this.config = config;
    }

    public static ThunderEngine createEngine(ThunderEngineConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return null;
        }
        ThunderEngine engine = new ThunderEngine(config);
        synchronized (ENGINES) {
            ENGINES.add(engine);
        }
        log("createEngine appId:" + config.appId + ", sceneId:" + config.sceneId);
        return engine;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static int setLogFilePath(String path) {
        logFilePath = path;
        return 0;
    }

    public static int setLogCallback(IThunderLogCallback callback) {
        logCallback = callback;
        return 0;
    }

    private static void log(String msg) {
        IThunderLogCallback cb = logCallback;
        if (cb != null) {
            cb.onThunderLogWithLevel(2, "ThunderEngine", msg);
        }
    }

    private void report(Event event) {
        final ThunderEventHandler handler = config.handler;
        if (handler == null) {
            return;
        }
        main.post(() -> event.on(handler));
    }

    private interface Event {
        void on(ThunderEventHandler handler);
    }

    private int elapsedSince(long since) {
        return (int) (SystemClock.elapsedRealtime() - since);
    }

    // ---- settings

    /** Takes a JSON object of parameters; returns -1 for anything else. */
    public int setParameters(String params) {
        // Keys and values are only stored in a map that nothing here reads, whereas the real SDK
        // uses its parameters to configure the engine.
        try {
            org.json.JSONObject json = new org.json.JSONObject(params);
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                parameters.put(key, json.optString(key));
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * This setter, like the other plain setters below (area, volumes, voice changer, watermark,
     * orientation, mirror mode, capture observers), only stores its value; unlike the real SDK, no
     * audio or video changes because of it.
     */
    public int setMediaMode(int mode) {
        mediaMode = mode;
        return 0;
    }

    public int setRoomMode(int mode) {
        roomMode = mode;
        return 0;
    }

    public int setArea(int area) {
        this.area = area;
        return 0;
    }

    public int setUse64bitUid(boolean enable) {
        use64bitUid = enable;
        return 0;
    }

    public int setRemotePlayType(int type) {
        remotePlayType = type;
        return 0;
    }

    // ---- room

    public int joinRoom(byte[] token, String roomId, String uid) {
        if (roomId == null || roomId.isEmpty() || uid == null || uid.isEmpty()) {
            return ERROR_INVALID_ARGUMENT;
        }
        final String joinRoom;
        final String joinUid;
        synchronized (this) {
            if (room != null) {
                return ERROR_ALREADY_IN_ROOM;
            }
            room = roomId;
            this.uid = uid;
            this.token = token;
            joinedAt = SystemClock.elapsedRealtime();
            joinRoom = room;
            joinUid = uid;
        }
        log("joinRoom room:" + roomId + ", uid:" + uid);
        // The real SDK joins through its servers and reports success or failure later. Here
        // success is posted at once with elapsed 0, and the token is never checked.
        report(h -> h.onConnectionStatus(CONNECTION_CONNECTING));
        final int elapsed = 0;
        report(h -> {
            h.onJoinRoomSuccess(joinRoom, joinUid, elapsed);
            h.onConnectionStatus(CONNECTION_CONNECTED);
        });
        updateLocal();
        updateRemote();
        return 0;
    }

    public int leaveRoom() {
        final ThunderEventHandler.RoomStats stats = new ThunderEventHandler.RoomStats();
        synchronized (this) {
            if (room == null) {
                return ERROR_NOT_IN_ROOM;
            }
            unpublish();
            stats.temp = elapsedSince(joinedAt) / 1000;
            room = null;
            uid = null;
            token = null;
            localVideoSent = false;
            localAudioSent = false;
        }
        updateRemote();
        report(h -> {
            h.onLeaveRoom(stats);
            h.onConnectionStatus(CONNECTION_DISCONNECTED);
        });
        return 0;
    }

    public int updateToken(byte[] token) {
        synchronized (this) {
            if (room == null) {
                return ERROR_NOT_IN_ROOM;
            }
            this.token = token;
        }
        return 0;
    }

    // ---- local publishing

    private void updateLocal() {
        boolean sendVideo;
        boolean sendAudio;
        synchronized (this) {
            boolean videoOn = room != null && previewing && localCaptureEnabled && !localVideoStopped;
            if (videoOn) {
                int[] size = encoderSize();
                Map<String, int[]> roomVideos = PUBLISHED.get(room);
                if (roomVideos == null) {
                    roomVideos = new ConcurrentHashMap<>();
                    PUBLISHED.put(room, roomVideos);
                }
                roomVideos.put(uid, size);
            } else {
                unpublish();
            }
            sendVideo = videoOn && !localVideoSent;
            if (sendVideo) {
                localVideoSent = true;
            }
            if (!videoOn) {
                localVideoSent = false;
            }
            boolean audioOn = room != null && !localAudioStopped;
            sendAudio = audioOn && !localAudioSent;
            if (sendAudio) {
                localAudioSent = true;
            }
            if (!audioOn) {
                localAudioSent = false;
            }
        }
        final int elapsed = elapsedSince(joinedAt);
        if (sendVideo) {
            report(h -> h.onFirstLocalVideoFrameSent(elapsed));
        }
        if (sendAudio) {
            report(h -> h.onFirstLocalAudioFrameSent(elapsed));
        }
        notifyOthers();
    }

    private void unpublish() {
        if (room != null && uid != null) {
            Map<String, int[]> roomVideos = PUBLISHED.get(room);
            if (roomVideos != null) {
                roomVideos.remove(uid);
            }
        }
    }

    /** The encoder's picture size: the view of the local canvas, or 0x0 when there is none. */
    private int[] encoderSize() {
        View view = localCanvas == null ? null : localCanvas.view;
        return view == null ? new int[]{0, 0} : new int[]{view.getWidth(), view.getHeight()};
    }

    private void notifyOthers() {
        List<ThunderEngine> engines;
        synchronized (ENGINES) {
            engines = new ArrayList<>(ENGINES);
        }
        for (ThunderEngine engine : engines) {
            if (engine != this) {
                engine.updateRemote();
            }
        }
    }

    public int startVideoPreview() {
        synchronized (this) {
            previewing = true;
        }
        updateLocal();
        return 0;
    }

    public int stopVideoPreview() {
        synchronized (this) {
            previewing = false;
        }
        updateLocal();
        return 0;
    }

    public boolean isCameraOpen() {
        return previewing && localCaptureEnabled;
    }

    public int enableLocalVideoCapture(boolean enable) {
        synchronized (this) {
            localCaptureEnabled = enable;
        }
        updateLocal();
        return 0;
    }

    public int stopLocalVideoStream(boolean stop) {
        synchronized (this) {
            localVideoStopped = stop;
        }
        updateLocal();
        return 0;
    }

    public int stopLocalAudioStream(boolean stop) {
        synchronized (this) {
            localAudioStopped = stop;
        }
        updateLocal();
        return 0;
    }

    public boolean isAudioCaptureEnabled() {
        return room != null && !localAudioStopped;
    }

    public int setLocalVideoCanvas(ThunderVideoCanvas canvas) {
        localCanvas = canvas;
        updateLocal();
        return 0;
    }

    public int setVideoEncoderConfig(ThunderVideoEncoderConfiguration config) {
        if (config == null) {
            return ERROR_INVALID_ARGUMENT;
        }
        encoderConfig = config;
        return 0;
    }

    /** The settings for a configuration: the current picture size, the configuration's codec. */
    public ThunderVideoEncodeParam getVideoEncoderParam(ThunderVideoEncoderConfiguration config) {
        ThunderVideoEncodeParam param = new ThunderVideoEncodeParam();
        int[] size = encoderSize();
        param.width = size[0];
        param.height = size[1];
        param.codecType = config == null ? 0 : config.playType;
        param.encodedType = config == null ? 0 : config.publishMode;
        return param;
    }

    public Bitmap captureLocalScreenShot() {
        int[] size = encoderSize();
        if (!isCameraOpen() || size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        // The result is a blank bitmap or the scaled replace image, never camera content as the
        // real SDK gives.
        return replaceImage != null ? Bitmap.createScaledBitmap(replaceImage, size[0], size[1], false)
                : Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
    }

    public int getVideoCaptureOrientation() {
        return captureOrientation;
    }

    public int setVideoCaptureOrientation(int orientation) {
        captureOrientation = orientation;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        mirrorMode = mode;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int switchFrontCamera(boolean front) {
        frontCamera = front;
        return 0;
    }

    public int setCaptureReplaceImage(Bitmap image) {
        replaceImage = image;
        return 0;
    }

    public boolean isCameraZoomSupported() {
        return isCameraOpen();
    }

    public float getCameraMaxZoomFactor() {
        // The maximum is a fixed 4 whenever the camera counts as open, where the real SDK asks the
        // device camera.
        return isCameraOpen() ? 4f : 1f;
    }

    /** Returns the zoom in effect: the factor kept within 1 and the maximum. */
    public float setCameraZoomFactor(float factor) {
        zoom = Math.max(1f, Math.min(factor, getCameraMaxZoomFactor()));
        return zoom;
    }

    public int setCameraTorchOn(boolean on) {
        if (!isCameraOpen()) {
            return -1;
        }
        torchOn = on;
        return 0;
    }

    public boolean isCameraFocusSupported() {
        return isCameraOpen();
    }

    public int setCameraFocusPositionInPreview(float x, float y) {
        return isCameraOpen() && x >= 0 && y >= 0 ? 0 : -1;
    }

    public int setVideoWatermark(ThunderBoltImage image) {
        watermark = image;
        return 0;
    }

    /**
     * This observer, like the frame observer below, is only stored and never called; the real SDK
     * hands it captured textures (the frame observer gets captured frames).
     */
    public int registerVideoCaptureTextureObserver(IGPUProcess process) {
        gpuProcess = process;
        return 0;
    }

    public int registerVideoCaptureFrameObserver(IVideoCaptureObserver observer) {
        captureObserver = observer;
        return 0;
    }

    // ---- audio settings

    public int enableCaptureVolumeIndication(int interval, int smooth, int from, int to) {
        captureVolumeIntervalMs = interval;
        return 0;
    }

    public int setAudioVolumeIndication(int interval, int smooth, int from, int to) {
        // The interval is stored, but no volume callbacks are ever posted, unlike the real SDK,
        // which reports volumes at that interval.
        volumeIntervalMs = interval;
        return 0;
    }

    public int enableMicDenoise(boolean enable) {
        micDenoise = enable;
        return 0;
    }

    public boolean isMicDenoiseEnabled() {
        return micDenoise;
    }

    public int setLoudSpeakerVolume(int volume) {
        loudSpeakerVolume = volume;
        return 0;
    }

    public int setMicVolume(int volume) {
        micVolume = volume;
        return 0;
    }

    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        remoteVolumes.put(uid, volume);
        return 0;
    }

    /**
     * The body is empty, so no PCM data is ever delivered, unlike the real SDK, which reports
     * captured audio once this is enabled.
     */
    public void enableCapturePcmDataCallBack(boolean enable, int sampleRate, int channel) {
    }

    public void setVoiceChanger(int type) {
        voiceChanger = type;
    }

    public int startInputDeviceTest() {
        inputDeviceTest = true;
        return 0;
    }

    public int stopInputDeviceTest() {
        inputDeviceTest = false;
        return 0;
    }

    // ---- remote streams

    public int setRemoteVideoCanvas(ThunderVideoCanvas canvas) {
        if (canvas == null || canvas.uid == null) {
            return ERROR_INVALID_ARGUMENT;
        }
        synchronized (this) {
            if (canvas.view == null) {
                remoteCanvases.remove(canvas.uid);
            } else {
                remoteCanvases.put(canvas.uid, canvas);
            }
        }
        updateRemote();
        return 0;
    }

    public int setRemoteCanvasScaleMode(String uid, int mode) {
        remoteScaleModes.put(uid, mode);
        return 0;
    }

    public int setMultiVideoViewLayout(ThunderMultiVideoViewParam param) {
        multiView = param;
        return 0;
    }

    public int stopRemoteVideoStream(String uid, boolean stop) {
        if (uid == null) {
            return ERROR_INVALID_ARGUMENT;
        }
        synchronized (this) {
            remoteVideoStopped.put(uid, stop);
        }
        updateRemote();
        return 0;
    }

    public int stopAllRemoteVideoStreams(boolean stop) {
        synchronized (this) {
            allRemoteVideoStopped = stop;
            remoteVideoStopped.clear();
        }
        updateRemote();
        return 0;
    }

    public int stopRemoteAudioStream(String uid, boolean stop) {
        if (uid == null) {
            return ERROR_INVALID_ARGUMENT;
        }
        synchronized (this) {
            remoteAudioStopped.put(uid, stop);
        }
        updateRemote();
        return 0;
    }

    public int stopAllRemoteAudioStreams(boolean stop) {
        synchronized (this) {
            allRemoteAudioStopped = stop;
            remoteAudioStopped.clear();
        }
        updateRemote();
        return 0;
    }

    /** Subscribes to uid's streams in another room (the first argument is the room). */
    public int addSubscribe(String roomId, String uid) {
        if (roomId == null || uid == null) {
            return ERROR_INVALID_ARGUMENT;
        }
        synchronized (this) {
            subscriptions.put(uid, roomId);
        }
        updateRemote();
        return 0;
    }

    public int removeSubscribe(String roomId, String uid) {
        synchronized (this) {
            if (uid == null || roomId == null || !roomId.equals(subscriptions.get(uid))) {
                return ERROR_INVALID_ARGUMENT;
            }
            subscriptions.remove(uid);
        }
        updateRemote();
        return 0;
    }

    public int registerVideoDecodeFrameObserver(String uid, IVideoDecodeObserver observer) {
        synchronized (this) {
            if (observer == null) {
                decodeObservers.remove(uid);
            } else {
                decodeObservers.put(uid, observer);
            }
        }
        return 0;
    }

    /** A picture of uid's video at its size, while it plays; null otherwise. */
    public Bitmap captureRemoteScreenShot(String uid) {
        int[] size;
        synchronized (this) {
            size = playingVideo.contains(uid) ? playingSize.get(uid) : null;
        }
        if (size == null || size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        // This is a blank bitmap at the played size, not a decoded picture.
        return Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
    }

    public int setMediaExtraInfoCallback(IThunderMediaExtraInfoCallback callback) {
        // The callback is only stored; no media extra info is sent or received, so it is never
        // called.
        extraInfoCallback = callback;
        return 0;
    }

    private String roomOf(String remoteUid) {
        String subscribed = subscriptions.get(remoteUid);
        return subscribed != null ? subscribed : room;
    }

    private boolean isStopped(Map<String, Boolean> perUid, boolean all, String remoteUid) {
        Boolean stopped = perUid.get(remoteUid);
        return stopped != null ? stopped : all;
    }

    private int[] remoteSize(String remoteUid, ThunderVideoCanvas canvas) {
        String remoteRoom = roomOf(remoteUid);
        Map<String, int[]> roomVideos = remoteRoom == null ? null : PUBLISHED.get(remoteRoom);
        int[] published = roomVideos == null ? null : roomVideos.get(remoteUid);
        if (published != null) {
            return published;
        }
        View view = canvas.view;
        // When no engine of this process, and no publishFromServer call, published uid in that
        // room, the size is just the local canvas view's size, not the stream's own size.
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /** Starts and stops the remote videos and audios whose conditions changed, and reports it. */
    private void updateRemote() {
        final List<Event> events = new ArrayList<>();
        synchronized (this) {
            Set<String> uids = new HashSet<>(remoteCanvases.keySet());
            uids.addAll(subscriptions.keySet());
            uids.addAll(remoteVideoStopped.keySet());
            uids.addAll(remoteAudioStopped.keySet());
            uids.addAll(playingVideo);
            uids.addAll(playingAudio);
            long now = SystemClock.elapsedRealtime();
            for (final String remoteUid : uids) {
                if (remoteUid.equals(uid)) {
                    continue;
                }
                boolean reachable = room != null || subscriptions.containsKey(remoteUid);
                if (reachable && !reachableSince.containsKey(remoteUid)) {
                    reachableSince.put(remoteUid, now);
                } else if (!reachable) {
                    reachableSince.remove(remoteUid);
                }
                final ThunderVideoCanvas canvas = remoteCanvases.get(remoteUid);
                boolean videoOn = reachable && canvas != null
                        && !isStopped(remoteVideoStopped, allRemoteVideoStopped, remoteUid);
                if (videoOn && !playingVideo.contains(remoteUid)) {
                    playingVideo.add(remoteUid);
                    final int[] size = remoteSize(remoteUid, canvas);
                    playingSize.put(remoteUid, size);
                    final int elapsed = (int) (now - reachableSince.get(remoteUid));
                    final IVideoDecodeObserver observer = decodeObservers.get(remoteUid);
                    events.add(h -> h.onRemoteVideoStopped(remoteUid, false));
                    events.add(h -> {
                        h.onRemoteVideoPlay(remoteUid, size[0], size[1], elapsed);
                        h.onVideoSizeChanged(remoteUid, size[0], size[1], 0);
                        ThunderEventHandler.RemoteVideoStats stats = new ThunderEventHandler.RemoteVideoStats();
                        stats.width = size[0];
                        stats.height = size[1];
                        stats.delay = elapsed;
                        h.onRemoteVideoStatsOfUid(remoteUid, stats);
                        if (observer != null) {
                            // The observer gets a single zero-filled frame when play starts, where
                            // the real SDK delivers every decoded frame. Its length is
                            // width*height*3/2, so 640x360 gives 345600 bytes.
                            int length = size[0] * size[1] * 3 / 2;
                            observer.onVideoDecodeFrame(remoteUid, size[0], size[1], new byte[length], length, elapsed);
                        }
                    });
                } else if (!videoOn && playingVideo.remove(remoteUid)) {
                    playingSize.remove(remoteUid);
                    events.add(h -> h.onRemoteVideoStopped(remoteUid, true));
                }
                boolean audioOn = reachable && !isStopped(remoteAudioStopped, allRemoteAudioStopped, remoteUid)
                        && (canvas != null || remoteAudioStopped.containsKey(remoteUid) || subscriptions.containsKey(remoteUid));
                if (audioOn && playingAudio.add(remoteUid)) {
                    events.add(h -> h.onRemoteAudioStopped(remoteUid, false));
                } else if (!audioOn && playingAudio.remove(remoteUid)) {
                    events.add(h -> h.onRemoteAudioStopped(remoteUid, true));
                }
            }
        }
        for (Event event : events) {
            report(event);
        }
    }
}
